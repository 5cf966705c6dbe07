package com.mivaro.sastatistics.tools.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivaro.sastatistics.tools.db.DatabaseHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The event database of the statistics SDK: events saved before an upload are resent only once that
 * upload failed, and failed events come back grouped by the device data they were taken with.
 */
@RunWith(RobolectricTestRunner.class)
public class BizDataDiskTest {

    private final AbsBizData.CustomBiz custom = new AbsBizData.CustomBiz(AbsBizData.CUSTOM_BIZ);

    @Before
    public void setUp() {
        DatabaseHolder.init(RuntimeEnvironment.getApplication());
    }

    private static AbsBizData.CustomEventInfo event(String name) {
        AbsBizData.CustomEventInfo info = new AbsBizData.CustomEventInfo();
        info.eventName = name;
        return info;
    }

    private static SysData sys(String session) {
        SysData sysData = new SysData();
        sysData.sessionId = session;
        return sysData;
    }

    private static String names(UploadData data) {
        StringBuilder sb = new StringBuilder();
        for (AbsBizData.Info info : data.getDiskBizInfoList()) {
            sb.append(((AbsBizData.CustomEventInfo) info).eventName).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * The next upload-failed group of these sessions. The statistics database is one for the test
     * run, and other tests' statistics may leave failed groups in it (at any time, from their
     * upload threads): those are skipped and dropped.
     */
    private UploadData failedGroupOf(String... sessions) {
        for (int i = 0; i < 1000; i++) {
            UploadData data = custom.selectUploadFailDataGroupBySysData(20);
            if (data == null) {
                return null;
            }
            if (data.getSysData() != null && Arrays.asList(sessions).contains(data.getSysData().sessionId)) {
                return data;
            }
            AbsBizData.deleteAll(data.getDiskBizInfoList());
        }
        return null;
    }

    @Test
    public void savedEventsAreResentOnlyAfterTheirUploadFailed() {
        AbsBizData.CustomEventInfo saved = event("saved");
        custom.insertDisk(AbsBizData.CUSTOM_BIZ, sys("s1"), Arrays.asList(saved));
        assertNull(failedGroupOf("s1"));

        AbsBizData.changeTargetDataToUploadFailStatus(AbsBizData.CUSTOM_BIZ, Arrays.asList(saved));
        UploadData retry = failedGroupOf("s1");
        assertEquals("saved", names(retry));
        assertEquals("s1", retry.getSysData().sessionId);

        // Accepted on the retry: the rows go.
        AbsBizData.deleteAll(retry.getDiskBizInfoList());
        assertNull(failedGroupOf("s1"));
    }

    @Test
    public void failedEventsComeBackOneDeviceDataGroupAtATimeAndOnlyForTheirType() {
        AbsBizData.insertUploadFailBizToDisk(AbsBizData.CUSTOM_BIZ, sys("s1"), Arrays.asList(event("a"), event("b")));
        AbsBizData.insertUploadFailBizToDisk(AbsBizData.CUSTOM_BIZ, sys("s2"), Arrays.asList(event("c")));
        AbsBizData.insertUploadFailBizToDisk(AbsBizData.COMCLICK_BIZ, sys("s1"), Arrays.asList(event("click")));

        UploadData first = failedGroupOf("s1", "s2");
        AbsBizData.deleteAll(first.getDiskBizInfoList());
        UploadData second = failedGroupOf("s1", "s2");
        AbsBizData.deleteAll(second.getDiskBizInfoList());

        List<String> groups = Arrays.asList(names(first), names(second));
        assertEquals(true, groups.contains("a b") && groups.contains("c"));
        assertNull(failedGroupOf("s1", "s2"));
    }
}
