/*
 * Contract for one verification-code handler: isMsgCode tests a message, and showMsgCodeDialog
 * shows a dialog for a mobile number.
 */
package com.mivaro.mobile.manager.msgcode;

import android.app.Activity;

/**
 * @Desc    消息验证码，比如接口使用超时使用此验证
 */
public interface IMsgCode {
    public void showMsgCodeDialog(Activity activity, String mobile);
    public boolean isMsgCode(String msg);
}
