/*
 * Uploads the statistics JSON periodically. startTimer schedules a StatTimerTask on a
 * java.util.Timer, and only when running is false and the global mecdnOpen switch is on. Each tick
 * calls uploadStats, which drops calls within 2 s of the last accepted one. The remaining work
 * runs on ThreadPool2: build the JSON, POST it, and read the reply's err field, where 0 means
 * accepted. StatUploader is a lazily created singleton.
 */
package com.mivaro.maa.stat;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.SumasLog;
import com.mivaro.maa.thread.ThreadPool2;
import com.mivaro.maa.util.AppInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class StatUploader {
    public boolean running = false;
    public Timer timer = null;
    public StatTimerTask uploadTask = null;
    private long lastUploadTime = 0;
    /**
     * Defaults to 120 s; startTimer replaces it when given a positive number of seconds.
     */
    private long intervalMillis = 120 * 1000;

    private static volatile StatUploader instance = null;

    private StatUploader() {
    }

    public static StatUploader getInstance() {
        if (null == instance) {
            synchronized (StatUploader.class) {
                if (null == instance) {
                    instance = new StatUploader();
                }
            }
        }
        return instance;
    }

    public final void startTimer(int intervalSecond) {
        try {
            // running is set here and not reset in this class, so the timer is scheduled at most
            // once.
            if (!running && MAAGlobal.mecdnOpen) {
                SumasLog.debug("MAATimer", "startStatTimer");
                running = true;
                if (intervalSecond > 0) {
                    // The 1000L factor keeps the multiplication in long.
                    this.intervalMillis = intervalSecond * 1000L;
                }
                if (timer == null) {
                    timer = new Timer();
                }
                if (uploadTask == null) {
                    uploadTask = new StatTimerTask();
                }
                if (timer != null && uploadTask != null) {
                    // The first upload comes one interval after scheduling, then one interval
                    // after each previous run, as Timer.schedule uses fixed delay.
                    timer.schedule(uploadTask, intervalMillis, intervalMillis);
                }
            }
        } catch (Exception e) {
            SumasLog.error("MAATimer", "StatTimerTask--startTimer failure");
        }
    }


    public final void uploadStats(final Context context) {
        if (GlobalContext.getContext() == null) {
            return;
        }
        // abs also throttles when the clock has moved backwards. lastUploadTime is set before the
        // background work runs, so a failed upload still blocks calls for the next 2000 ms.
        if (Math.abs(System.currentTimeMillis() - lastUploadTime) <= 2 * 1000) {
            SumasLog.warn("MAATimer", "interval time too short");
        } else {
            lastUploadTime = System.currentTimeMillis();
            SumasLog.debug("MAATimer", "try to post StatToMecdn");
            ThreadPool2.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        // The network check uses the passed context, while the earlier guard
                        // checks the global one.
                        if (!AppInfo.isNetworkAvailable(context)) {
                            return;
                        }

                        // Building the JSON resets MaaStat's counters, so counts from a failed
                        // upload are not sent again.
                        String statData = MAAStatBean.buildStatJson();
                        if (TextUtils.isEmpty(statData)) {
                            return;
                        }
                        SumasLog.debugFormat("MAATimer", "statData:%s", statData);
                        // The endpoint is produced by AppInfo.decode from a fixed string.
                        URL url = new URL(AppInfo.decode("aHR0cDovL2RjYWdlbnQubWVjZG4uc3luYWNhc3QuY29tL3YxL2FwaS9tYWFxb3M="));
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        // Connect and read each time out after 20 s.
                        conn.setConnectTimeout(20 * 1000);
                        conn.setReadTimeout(20 * 1000);
                        conn.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
                        conn.setDoOutput(true);
                        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                        out.write(statData.getBytes("UTF-8"));
                        out.flush();
                        out.close();
                        final int statusCode = conn.getResponseCode();
                        // Only a 200 reply body is read; any other status is just logged.
                        if (statusCode == 200) {
                            StringBuilder sb = new StringBuilder();
                            InputStream is = conn.getInputStream();
                            BufferedReader br = new BufferedReader(new InputStreamReader(is));

                            String readLine = null;
                            while ((readLine = br.readLine()) != null) {
                                sb.append(readLine);
                            }
                            String jStr = sb.toString();
                            is.close();
                            SumasLog.debugFormat("MAATimer", "maa stat response: %s", jStr);
                            //解析
                            if (!TextUtils.isEmpty(jStr)) {
                                // A missing err field gives -1 and counts as failure; a reply that
                                // is not JSON throws and is caught below.
                                int code = new JSONObject(jStr).optInt("err", -1);
                                if (code == 0) {
                                    SumasLog.debug("MAATimer", "stat upload suc");
                                    return;
                                }
                            }
                            SumasLog.debug("MAATimer", "stat upload response parse err");
                            return;
                        }
                        SumasLog.debug("MAATimer", "stat upload failure, statusCode = " + statusCode);
                    } catch (Throwable e) {
                        SumasLog.errorWithStack("MAATimer", "stat upload throw failure", e);
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });
        }
    }

    /**
     * An inner class tied to the enclosing uploader and created only by startTimer; it runs on the
     * Timer thread, and uploadStats moves the network work to the pool.
     */
    public final class StatTimerTask extends TimerTask {
        private StatTimerTask() {
        }

        @Override
        public final void run() {
            // Passes the global context, so the network check uses the same context the guard
            // tests.
            uploadStats(GlobalContext.getContext());
        }
    }
}
