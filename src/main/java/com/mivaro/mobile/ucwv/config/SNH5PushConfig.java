/*
 * Holds one process-wide push callback in a static field and forwards show or hide requests to it;
 * setYXPushInterface must be called first, because until a callback is set, setAllowShowPush does
 * nothing.
 */
package com.mivaro.mobile.ucwv.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SNH5PushConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced on each setYXPushInterface call; setting null turns later setAllowShowPush calls
     * into no-ops.
     */
    private static YXPushInterface mYxPushInterface;

    public static void setYXPushInterface(YXPushInterface yxPushInterface) {
        mYxPushInterface = yxPushInterface;
    }

    public static void setAllowShowPush(boolean isShowPush) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowPush ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32114,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (mYxPushInterface != null) {
            mYxPushInterface.setAllowShow(isShowPush);
        }
    }

    public interface YXPushInterface {
        void setAllowShow(boolean isAllowShowPush);
    }

}
