/*
 * Turns player events into heartbeat records for SNStatisticsManager. Both onEvent and onHBEvent
 * first call updateCommonSNStatsPlayParams, which refreshes the heartbeat play time and advances
 * playseqid. They then set the action event and pass the same mutable SNStatsPlayParams to
 * setHeartBeatEvent. onHBEvent also stores the current position, uses the event "hb" and is
 * skipped while the app is not in the foreground. Because the caller's object is changed in place,
 * the sequence id keeps growing across calls on one instance.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.heartbeat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.ParseUtil;

import java.util.Iterator;
import java.util.List;

public class SNStatsHeartBeat {

    /**
     * Before playback has a time (playTime parses to zero or less), hbPlayTime is the time since
     * timePushPlayBtn: pressed at 10000 ms and now 12500 gives 2500. Otherwise it is playTime plus
     * the span since timeWithoutStop, added only when status is "4": 30000 plus 5000 gives 35000.
     * With neither stamp positive, hbPlayTime keeps its old value.
     */
    private static void updateCommonSNStatsPlayParams(SNStatsPlayParams snStatsPlayParams) {
        long time = ParseUtil.parseLong(snStatsPlayParams.getPlayTime());
        if (time <= 0){
            if(snStatsPlayParams.timePushPlayBtn > 0) {
                //playTime为0或者空，补充刚打开起操作到点击播放的时间
                final long pt = SystemClock.elapsedRealtime() - snStatsPlayParams.timePushPlayBtn;
                snStatsPlayParams.setHbPlayTime(pt);
            }
        }else{
            //播放中时补上最近一次连续播放的时长
            if(snStatsPlayParams.timeWithoutStop > 0){
                long pt = 0;
                String status = snStatsPlayParams.getStatus();
                if (!TextUtils.isEmpty(status) && status.equals("4")) pt = SystemClock.elapsedRealtime() - snStatsPlayParams.timeWithoutStop;
                snStatsPlayParams.setHbPlayTime(time + pt);
            }
        }
        // Advanced on every call, even when no time was set.
        snStatsPlayParams.setPlayseqid(snStatsPlayParams.getPlayseqid() + 1);
    }

    public static void onEvent(String event, SNStatsPlayParams snStatsPlayParams) {
        if (snStatsPlayParams == null){
            return;
        }
        updateCommonSNStatsPlayParams(snStatsPlayParams);
        snStatsPlayParams.setActionevent(event);
        SNStatisticsManager.getInstance().setHeartBeatEvent(snStatsPlayParams);
    }

    public static void onHBEvent(Context context, long currentPosition, SNStatsPlayParams snStatsPlayParams) {
        if (context != null && !isRunningForeground(context)){
            return;
        }
        if (snStatsPlayParams == null){
            return;
        }
        updateCommonSNStatsPlayParams(snStatsPlayParams);
        snStatsPlayParams.setHeartbeat(currentPosition);
        snStatsPlayParams.setActionevent("hb");
        SNStatisticsManager.getInstance().setHeartBeatEvent(snStatsPlayParams);
    }

    /**
     * Answers true whenever it cannot tell: a null service, an empty process list or any
     * exception.
     */
    private static boolean isRunningForeground(Context context) {
        if (context == null)
            return true;
        boolean result = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null)
                result = true;
            else {
                List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
                if (appProcessInfoList == null || appProcessInfoList.size() <= 0)
                    result = true;
                else
                    for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
                        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                            result = true;
                            break;
                        }
                    }
            }
        } catch (Exception e) {
            result = true;
        }
        return result;
    }
}
