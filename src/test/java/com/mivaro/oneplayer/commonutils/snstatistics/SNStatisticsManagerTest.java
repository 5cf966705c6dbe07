package com.mivaro.oneplayer.commonutils.snstatistics;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The online play report carries each field under its own key. */
@RunWith(RobolectricTestRunner.class)
public class SNStatisticsManagerTest {

    @After
    public void tearDown() {
        SNStatisticsManager.getInstance().setStatsCallback(null);
    }

    @Test
    public void onlineReportSendsDragBufferCountAndTimeApart() {
        final Map<String, String> sent = new HashMap<>();
        SNStatisticsManager.getInstance().setStatsCallback(new StatsCallback() {
            @Override
            public void onStatisticInfo(Map<String, String> map, Map<String, String> extMap, int type) {
                sent.putAll(map);
            }
        });
        SNStatsPlayParams params = new SNStatsPlayParams();
        params.setDragCount();
        params.setDragCount();
        params.setDragBufferTime(750);

        SNStatisticsManager.getInstance().setPlayOnlineParams(params);

        assertEquals("2", sent.get("dgbc"));
        assertEquals("750", sent.get("dgbt"));
    }
}
