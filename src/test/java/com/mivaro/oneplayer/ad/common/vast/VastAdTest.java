package com.mivaro.oneplayer.ad.common.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.commonutils.adconstants.VastMidRollAdPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VastAdTest {

    private static final String VAST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<VAST version=\"3.0\">"
            + "<Ad id=\"ad-1\" sequence=\"1\"><InLine>"
            + "<AdSystem>test</AdSystem><AdTitle>Spring sale</AdTitle>"
            + "<Impression><![CDATA[http://monitor.test/imp]]></Impression>"
            + "<Creatives><Creative sequence=\"1\"><Linear skipoffset=\"00:00:05\">"
            + "<Duration>00:00:15</Duration>"
            + "<TrackingEvents><Tracking event=\"start\" offset=\"00:00:03\">http://monitor.test/start</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://shop.test/sale</ClickThrough>"
            + "<ClickTracking>http://monitor.test/click</ClickTracking></VideoClicks>"
            + "<MediaFiles>"
            + "<MediaFile id=\"img\" type=\"image/jpeg\" bitrate=\"350\" width=\"1280\" height=\"720\">http://cdn.test/a.jpg</MediaFile>"
            + "<MediaFile id=\"hi\" type=\"video/mp4\" bitrate=\"1200\" width=\"1920\" height=\"1080\">http://cdn.test/hi.mp4</MediaFile>"
            + "<MediaFile id=\"lo\" type=\"video/mp4\" bitrate=\"300\" width=\"640\" height=\"360\">http://cdn.test/lo.mp4</MediaFile>"
            + "<MediaFile id=\"mid\" type=\"video/mp4\" bitrate=\"500\" width=\"1280\" height=\"720\">http://cdn.test/mid.mp4</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad>"
            + "<Ad id=\"ad-2\" sequence=\"2\"><Wrapper><AdSystem>third</AdSystem>"
            + "<VASTAdTagURI>http://third.test/vast.xml</VASTAdTagURI></Wrapper></Ad>"
            + "</VAST>";

    @Test
    public void vastDocumentGivesItsAdsAndTheVideoClosestToTheAdBitrate() {
        ArrayList<VastAdInfo> ads = new VastAdInfoParser(VAST).parse();

        assertEquals(2, ads.size());
        VastAdInfo first = ads.get(0);
        assertEquals("ad-1", first.getId());
        assertEquals(VastAdInfo.AdOrder.INLINE_FIRST, first.getOrder());
        VastAdInfo.InLine.Creative.Linear linear = first.getInLine().getCreatives().get(0).getLinear();
        assertEquals("00:00:15", linear.getDuration());
        assertEquals(3, linear.getTrackingEvents().get(0).getProgressOffset());
        assertEquals("http://shop.test/sale", linear.getVideoClicks().get(0).getClickThroughUrl());
        assertEquals("http://third.test/vast.xml", ads.get(1).getWrapper().getVastAdTagUri());
        assertEquals(VastAdInfo.AdOrder.WRAPPER_FIRST, ads.get(1).getOrder());

        // With no setting saved the ad bitrate is 360: the 300 kbps video wins over 500 and 1200,
        // and the image is never chosen.
        VastAdInfo.InLine.Creative.Linear.MediaFile chosen =
                VastMediaFileChooser.chooseMediaFileByFt(linear.getMediaFiles(), RuntimeEnvironment.getApplication());
        assertEquals("http://cdn.test/lo.mp4", chosen.getUrl());
    }

    @Test
    public void creativeExtensionWithoutSomeFlagsKeepsItsAd() {
        ArrayList<VastAdInfo> ads = new VastAdInfoParser("<VAST version=\"3.0\"><Ad id=\"ad-3\"><InLine>"
                + "<Creatives><Creative><Linear><Duration>00:00:05</Duration><CreativeExtensions>"
                + "<CreativeExtension><Mute>true</Mute></CreativeExtension></CreativeExtensions>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>").parse();

        assertEquals(1, ads.size());
        assertEquals(true, ads.get(0).getInLine().getCreatives().get(0).getLinear().getCreativeExtensions().get(0).getMute());
    }

    @Test
    public void emptyOrBrokenVastGivesNoAds() {
        assertNull(new VastAdInfoParser("<VAST version=\"3.0\"></VAST>").parse());
        assertNull(new VastAdInfoParser("<VAST><Ad>").parse());
    }

    @Test
    public void midRollPolicyReadsItsSlotsAndRejectsBadJson() {
        VastMidRollAdPolicy policy = VastMidRollPolicyParser.parsePolicy(
                "{\"count\":2,\"playtime\":[{\"time\":300,\"index\":1,\"replay\":1,\"countDownFlag\":0},"
                        + "{\"time\":900,\"index\":2,\"replay\":0,\"countDownFlag\":1}]}");

        assertEquals(2, policy.getCount());
        assertEquals(900, policy.getPlayTimes().get(1).getTime());
        assertEquals(true, policy.getPlayTimes().get(0).isReplay());
        assertEquals(true, policy.getPlayTimes().get(1).isCountDownFlag());
        assertNull(VastMidRollPolicyParser.parsePolicy("{count:"));
        assertNull(VastMidRollPolicyParser.parsePolicy(""));
    }
}
