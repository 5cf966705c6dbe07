/*
 * Holds the handler message codes and scale-type constants for the video player. It also starts
 * and stops the PPTV SDK and tracks that in a shared static flag. initPPSDK needs a non-null
 * context and does nothing without one; unintPPSDK tears the SDK down.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.content.Context;

import com.zalnera.sdk.PPTVSdkMgr;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

public class PPVideoConfig {

    /**
     * The message codes run from 1001 to 1010 and must stay distinct so that a handler can switch
     * on them.
     */
    public static final int MSG_UPDATE_PROGRESS = 1001;    //更新播放进度

    public static final int MSG_PLAY_ERROR = 1002;       //视频播放错误
    public static final int MSG_PLAY_BUFFER_START = 1003;      //开始缓冲
    public static final int MSG_PLAY_BUFFER_END = 1004;        //完成缓冲
    public static final int MSG_PLAY_PREPARED = 1005;          //播放准备完毕
    public static final int MSG_PLAY_COMPLETE = 1006;          //播放完成
    public static final int MSG_PLAY_START = 1007;
    public static final int MSG_PLAY_PAUSE = 1008;
    public static final int MSG_PLAY_STOP = 1009;

    public static final int MSG_PLAY_BUFFERING_UPDATE = 1010;  //更新缓冲进度


    /**
     * 云平台视频缩放参数
     */
    public interface VideoScaleType {
        int FIT_XY = 0;

        int FIT_CENTER = 1;

        int CENTER_CROP = 2;
    }


    /**
     * Set true at the start of initPPSDK and false at the start of unintPPSDK, so it records the
     * last call made, not whether the SDK call succeeded.
     */
    public static boolean mIsInit = false;

    public static void initPPSDK(Context context) {
        if (context == null)
            return;
        // Produces the fixed string tunnel=3018&terminalCategory=19.
        String vipareas = String.format("%s=%s&%s=%s", "tunnel", "3018",
                "terminalCategory", "19");
        String onlySighKey = null;

        try {
            mIsInit = true;
            // getExternalCacheDir can return null when external storage is unavailable. The
            // resulting exception falls to the catch below, and the SDK init call is skipped.
            File logPath = new File(context.getExternalCacheDir().getAbsolutePath() + "/logs");
            if (!logPath.exists()) {
                logPath.mkdirs();
            }
            PPTVSdkMgr.getInstance().init(context, onlySighKey, vipareas, null, logPath.getPath());//PPTV SDK初始化
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("pptv sdk init exception");
            }
        }
    }

    public static void unintPPSDK(Context context) {
        if (context == null)
            return;
        try {
            mIsInit = false;
            PPTVSdkMgr.getInstance().unit(context);//PPTV SDK退出
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("pptv sdk uninit exception");
            }
        }
    }
}
