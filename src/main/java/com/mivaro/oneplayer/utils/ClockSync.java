/*
 * Keeps a network-synced clock: initClock fetches a seconds timestamp once on a pool thread, and
 * getMillisTime then advances it with the monotonic elapsedRealtime. Until a fetch succeeds,
 * readers get the device clock.
 */
package com.mivaro.oneplayer.utils;

import android.os.SystemClock;

import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 时间同步
 */
public class ClockSync {

    private static final String TIME_URL = "http://time.example/";
    /**
     * Set before the fetch is queued so repeated calls don't start parallel fetches; reset on any
     * failure so a later initClock retries.
     */
    private static boolean inited = false;
    
    private static volatile long savedTime;
    private static long baseTime;
    
    public static void initClock(){
        if(inited){
            return;
        }
        inited = true;
        ThreadPool.add(new Runnable(){
            
            @Override
            public void run() {
                try {
                    Map<String, String> header = new HashMap<String, String>();
                    header.put("User-Agent", NetworkUtils.USER_AGENT);
                    
                    BaseLocalModel netModel = HttpUtils.httpGet(TIME_URL, "", header);
                    String data = netModel.getData();
                    
                    // Drops any fractional part, e.g. "1234.56" becomes "1234"; a leading "." is
                    // not stripped, so parsing fails and the sync is retried later.
                    int index = data.indexOf(".");
                    if(index > 0){
                        data = data.substring(0, index);
                    }
                    long time = ParseUtil.parseLong(data);
                    // ParseUtil.parseLong returns 0 for unparseable text, so a non-numeric body
                    // lands here and allows a retry.
                    if( time <= 0){
                        inited = false;
                    }else{
                        LogUtils.error("jdoe sync time success");
                        // baseTime is written before the volatile savedTime, so a reader that sees
                        // savedTime > 0 also sees the matching baseTime.
                        baseTime = SystemClock.elapsedRealtime();
                        savedTime = time * 1000;
                    }
                } catch (Exception e) {
                    inited = false;
                }
            }
        });
    }
    
    
    public static long getTime(){
        return getMillisTime() / 1000;
    }
    
    public static long getMillisTime(){
        // Example: savedTime 5000000, baseTime 100 and elapsedRealtime now 350 give 5000250 ms;
        // getTime truncates that to 5000 seconds.
        if( savedTime > 0){
            return savedTime + SystemClock.elapsedRealtime() - baseTime;
        }
        return System.currentTimeMillis();
    }
}
