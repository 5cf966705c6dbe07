package com.zalnera.videoplayer.Vast;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VastAdPolicyParserTest {

    private static final String POLICY = "<Policy><LinearRules><OnStart>"
            + "<If><And>"
            + "<ProgramVideoLength><GreaterThanOrEqualTo>600</GreaterThanOrEqualTo></ProgramVideoLength>"
            + "<WatchTimeSinceLastAd><GreaterThan>300</GreaterThan></WatchTimeSinceLastAd>"
            + "</And></If>"
            + "<Then><Ad>maxl=30&amp;maxc=2</Ad></Then>"
            + "<Else><Ad>maxl=15&amp;maxc=1</Ad></Else>"
            + "</OnStart></LinearRules></Policy>";

    private static String preroll(long videoLength, long sinceLastAd, String xml) {
        return new VastAdPolicyParser(videoLength, sinceLastAd, VendorAdUtil.Vast.VAST_PREROLL_AD, xml, false)
                .parsePolicy().policystr;
    }

    @Test
    public void longVideoLongAfterTheLastAdGetsTheLongerBreak() {
        assertEquals("maxl=30&maxc=2", preroll(1200, 900, POLICY));
    }

    @Test
    public void anAdShortlyBeforeTakesTheElseBranch() {
        // And stops at the first false condition: 120 s since the last ad is not more than 300.
        assertEquals("maxl=15&maxc=1", preroll(1200, 120, POLICY));
    }

    @Test
    public void unknownLengthsCountAsLongAndBrokenXmlGivesNoAds() {
        assertEquals("maxl=30&maxc=2", preroll(-1, -1, POLICY));
        assertEquals(VastAdPolicyParser.NO_STRATEGY, preroll(1200, 900, "<Policy><LinearRules>"));
    }

    @Test
    public void withoutPolicyTextALongVideoGetsTheLongerBreak() {
        assertEquals("maxl=30&maxc=2", preroll(1200, 900, null));
    }
}
