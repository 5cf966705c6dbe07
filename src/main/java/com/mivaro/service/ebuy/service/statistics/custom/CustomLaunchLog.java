/*
 * Measures launch time: onLaunchStart stamps the start once, onLaunchResume turns elapsed
 * milliseconds into a duration once, and getLogMap adds both as text; check isValid before saving.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CustomLaunchLog extends CustomLog {
    private static final String KEY_LAUNCH_START = "launch_start";
    private static final String KEY_LAUNCH_DURATION = "launch_duration";

    private long launchStartTime = 0;
    private long launchDuration = 0;

    public CustomLaunchLog() {
        setLogType(TYPE_LOCAL);
    }

    /**
     * Only the first call records the start and returns true; later calls keep the first stamp.
     */
    public boolean onLaunchStart() {
        if (launchStartTime == 0) {
            launchStartTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Example: start 1000 ms, resume 1350 ms stores 350; a duration of 0 leaves the guard open, so
     * a later resume recomputes it.
     */
    public boolean onLaunchResume() {
        if (launchDuration == 0) {
            launchDuration = System.currentTimeMillis() - launchStartTime;
            return true;
        }
        return false;
    }

    public boolean isValid() {
        return launchStartTime > 0 && launchDuration > 0;
    }

    @Override
    public Map<String, Object> getLogMap() {
        Map<String, Object> map = super.getLogMap();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        map.put(KEY_LAUNCH_START, sdf.format(new Date(launchStartTime)));
        map.put(KEY_LAUNCH_DURATION, String.valueOf(launchDuration));
        return map;
    }
}
