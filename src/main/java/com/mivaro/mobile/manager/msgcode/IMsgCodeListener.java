/*
 * Callback that MsgCodeManager.setMsgCodeResult calls with whether verification succeeded.
 */
package com.mivaro.mobile.manager.msgcode;

public interface IMsgCodeListener {
    void displyResult(boolean isSucc);
}
