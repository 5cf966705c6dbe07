/*
 * Forwards a keyboard error code and message to the error listener registered on SNSafeKeyboard.
 * When no listener is registered, the error is dropped without any log.
 */
package com.mivaro.mobile.mpaas.safekeyboard.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.mpaas.safekeyboard.SNSafeKeyboard;

/**
 * Desc: 错误监听控制类
 *
 */
public final class KeyboardErrorNotifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通知监听
     *
     * @param msgCode  错误码
     * @param msgValue 错误内容
     */
    public static void notifyKeyboardError(String msgCode, String msgValue) {
        // If a loaded patch takes over the call, no listener is notified by this body.
        if (PatchProxy.proxy(new Object[]{msgCode, msgValue}, null, changeQuickRedirect, true, 18053, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SNSafeKeyboard.getOnReceiveKeyboardError() != null) {
            SNSafeKeyboard.getOnReceiveKeyboardError().handleError(msgCode, msgValue);
        }
    }
}
