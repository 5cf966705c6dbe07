/*
 * Holds one IShare and hands share() to its sendShareReq, so callers choose the platform by the
 * IShare they pass in.
 */
package com.mivaro.mobile.epa.kits.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分享上下文，具可扩展性，如扩展到浏览器打开、复制URL等
 */
public class ShareContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IShare share;

    /**
     * share is not checked here; a null one fails when share() is called.
     */
    public ShareContext(IShare share) {
        this.share = share;
    }

    public void share() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        share.sendShareReq();
    }
}
