/*
 * Runs the speech SDK setup once and reads a remote switch for speech input; getInstance must
 * receive a context before init can do anything.
 */
package com.mivaro.mobile.util;

import android.content.Context;

import com.iflytek.cloud.SpeechUtility;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class IflytekHelper {
    private static Context mContext = null;
    private static IflytekHelper mIflytekHelper = null;
    private static boolean isSpeechSdkInit = false;

    private IflytekHelper() {

    }

    public static IflytekHelper getInstance(Context ct) {
        if (mIflytekHelper == null)
            mIflytekHelper = new IflytekHelper();
        // Only the application context is kept, and a null argument leaves the previous one in
        // place.
        if (ct != null)
            mContext = ct.getApplicationContext();
        return mIflytekHelper;
    }

    /**
     * 初始化讯飞语音SDK
     */
    public void init() {
        if (mContext != null && !isSpeechSdkInit) {
            // The flag is set before the SDK call, so a call that throws is not retried.
            isSpeechSdkInit = true;
            try {
                SpeechUtility.createUtility(mContext, "appid=YOUR_IFLYTEK_APP_ID");
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 判断讯飞语音开关
     */
    public boolean iflytekopen() {
        String iflytekopen = SwitchManager.getInstance(mContext).getSwitchValue("iflytekopen", "1");
        // Asks for the switch with "1" as the default and counts it as on only for "1".
        return "1".equals(iflytekopen);
    }
}
