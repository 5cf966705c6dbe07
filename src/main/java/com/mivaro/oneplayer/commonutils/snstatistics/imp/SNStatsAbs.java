/*
 * Holds the statistics state for one playback: builder objects for the play, start-play and DAC
 * reports, plus timestamps read from the elapsed-realtime clock. Setters are chained while a
 * session is configured, and resetData restarts the timestamps for a new session. When playback
 * ends, playComplete sends a start report through SNStatsBase if none was sent yet. It then stops
 * power monitoring and fills the stop-time fields of the play and DAC builders before calling
 * onPlayEnd. Report fields are passed as short strings such as "1", "3" and "5".
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.battery.PowerMonitorHelper;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.dac.SNDacOnlineParams;
import com.mivaro.oneplayer.commonutils.snstatistics.dac.SNDacParams;
import com.mivaro.oneplayer.utils.ParseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

public abstract class SNStatsAbs {
    Context mContext;
    SNStatsPlayParams builder;
    SNStatsStartPlayParams startBuilder;
    SNDacParams dacBuilder;
    SNDacOnlineParams dacOnlineBuilder;
    SNStatsBase snStatsBase;

    /**
     * These timestamps come from SystemClock.elapsedRealtime, so durations derived from them are
     * in milliseconds and do not change when the wall clock is adjusted.
     */
    long adTimeBetweenShowAndStart;
    /*起播时需要*/
    long bufferStartTime;
    boolean isRealChangeFt;
    boolean isShowCarrierChoice;
    long bufferChangeFt;
    long sdk_p2pFirstFrameConsuming;

    /**
     * Sets the same starting values as resetData, so the two must be kept in step when a field is
     * added.
     */
    SNStatsAbs() {
        adTimeBetweenShowAndStart = SystemClock.elapsedRealtime();
        bufferStartTime = SystemClock.elapsedRealtime();
        isRealChangeFt = false;
        isShowCarrierChoice = false;
        bufferChangeFt = SystemClock.elapsedRealtime();
        sdk_p2pFirstFrameConsuming = SystemClock.elapsedRealtime();
    }

    /**
     * Each builder setter only stores the reference and returns this, so calls can be chained.
     */
    SNStatsAbs setSNStatsPlayBuilder(SNStatsPlayParams builder) {
        this.builder = builder;
        return this;
    }

    SNStatsAbs setSNStatsStartPlayBuilder(SNStatsStartPlayParams builder) {
        this.startBuilder = builder;
        return this;
    }

    SNStatsAbs setSNDacBuilder(SNDacParams builder) {
        this.dacBuilder = builder;
        return this;
    }

    SNStatsAbs setSNDacOnlineBuilder(SNDacOnlineParams builder) {
        this.dacOnlineBuilder = builder;
        return this;
    }

    SNStatsAbs setContext(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * Returns void, so it has to be the last call of a chain.
     */
    void setSNStatsBaseImp(SNStatsBase statsBase) {
        this.snStatsBase = statsBase;
    }

    void resetData() {
        adTimeBetweenShowAndStart = SystemClock.elapsedRealtime();
        bufferStartTime = SystemClock.elapsedRealtime();
        isRealChangeFt = false;
        isShowCarrierChoice = false;
        bufferChangeFt = SystemClock.elapsedRealtime();
        sdk_p2pFirstFrameConsuming = SystemClock.elapsedRealtime();
    }

    /**
     * Uri.getQueryParameter gives null for an absent key, so an absent or empty parameter becomes
     * "" and callers never receive null.
     */
    String getUrlStrParam(Uri uri, String tag) {
        String path = uri.getQueryParameter(tag);
        if (!TextUtils.isEmpty(path)) {
            return path.trim();
        }
        return "";
    }

    /**
     * Returns null or empty input unchanged; otherwise it URL-decodes as UTF-8 and trims, and
     * falls back to "" if decoding throws.
     */
    private String getDecodeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return param;
        }
        String path = null;
        try {
            path = URLDecoder.decode(param, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return path == null ? "" : path.trim();
    }

    /**
     * The code goes to both builders. Statuses 1 and 4 set play-success to "3" and any other
     * status sets it to "5"; for example, status 5 gives "5".
     */
    void setErrorCodeInfo(int code, int status) {
        if (builder != null) {
            builder.setErrorCode(code);
            builder.setOPerrorCode(code);
            builder.setErrorType(status);
            builder.setIsPlaySuccess((status == 1 || status == 4) ? "3" : "5");
        }
        if (dacBuilder != null) {
            dacBuilder.setErrorcode(code);
        }
    }

    /**
     * Counts as foreground whenever the context, the ActivityManager or the process list is
     * missing. It returns false only when a non-empty list has no foreground entry whose name
     * matches this app's process.
     */
    boolean isRunningForeground(Context context) {
        if (context == null) {
            return true;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        if (appProcessInfos != null && appProcessInfos.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    void playComplete() {
        if (snStatsBase != null && builder != null) {
            // The start report is sent at most once per session, tracked by isSendPlayData, and
            // only when a video id is known.
            if (!snStatsBase.isSendPlayData && !TextUtils.isEmpty(builder.getVideoId())) {
                builder.setPlayStatus("1");
                builder.setStatus("1");
                String vdid = builder.getVideoId();
                if (TextUtils.isEmpty(vdid)) {
                    return;
                }

                //请求了广告且播放时长为0时，用点击播放到现在的时长作为播放时长
                long playTime = ParseUtil.parseLong(builder.getPlayTime());
                long playTimeEffective = ParseUtil.parseLong(builder.getPlayTimeEffective());
                String requestAd = builder.getIsAdRequest();
                if (!TextUtils.isEmpty(requestAd) && requestAd.equals("1") && playTime == 0 && snStatsBase.timePushPlayBtn > 0) {
                    playTime = SystemClock.elapsedRealtime() - snStatsBase.timePushPlayBtn;
                    builder.setPlayTime(playTime);
                }

                int errorCode = builder.getErrorCode();
                // An error code of 0 means none was recorded; 90108 with status 5 marks the play
                // as failed with "5".
                if (errorCode == 0) {
                    //当错误码为0时，默认赋值一个错误码
                    setErrorCodeInfo(90108, 5);
                }
                snStatsBase.onPlayStart();
                //snStatsBase.onPlayStart()之后重新赋值播放时长，供snStatsBase.onPlayEnd()使用
                builder.resetPlayTime();
                builder.setPlayTime(playTime);
                builder.setPlayTimeEffective(playTimeEffective);
            }
        }

        // Power monitoring stops on every completion, even when no builders are set.
        PowerMonitorHelper.getInstance(mContext).stop();

        // This overwrites the "1" used for the start report, so the end report carries status "5".
        if (builder != null) {
            builder.setPlayStatus("5");
            builder.setStatus("5");
            if (snStatsBase != null && snStatsBase.timePushPlayBtn > 0) {
                builder.setTimeBetweenAndReturn(String.valueOf(SystemClock.elapsedRealtime() - snStatsBase.timePushPlayBtn));
            }
            if (snStatsBase != null && !TextUtils.isEmpty(snStatsBase.drm) && snStatsBase.drm.equals("dashInterTrust")) {
                builder.setDrmPlay("1");
            }
        }

        if (dacBuilder != null) {
            if (snStatsBase != null) {
                if (dacBuilder.getIsSuccess() == 1) {
                    // Example: with realPlayTime 2000 ms before now, the watch time is "2.0000"
                    // seconds. The default locale decides the decimal separator.
                    float playST = (SystemClock.elapsedRealtime() - snStatsBase.realPlayTime) / 1000f;
                    dacBuilder.setWatchTime(String.format(Locale.getDefault(), "%.4f", playST));
                } else {
                    dacBuilder.setWatchTime("0");
                }

                // The cast cuts the seconds down to a whole number, so 3999 ms becomes 3.
                dacBuilder.setTimeBwteenAndRetrun((int) ((SystemClock.elapsedRealtime() - snStatsBase.timePushPlayBtn) / 1000L));
            }
            // This is wall-clock epoch seconds, unlike the elapsed-realtime durations above.
            dacBuilder.setPlayStopTime(Long.toString(System.currentTimeMillis() / 1000L));
        }

        // onPlayEnd runs last, so it sees every field set earlier in this method.
        if (snStatsBase != null) {
            snStatsBase.onPlayEnd();
        }
    }

}
