/*
 * Shares to the WeChat Moments timeline instead of a chat. Both constructors pass straight to
 * WXShare, and generateShareContent builds the request as the base does, then switches its scene
 * to WXSceneTimeline.
 */
package com.mivaro.mobile.epa.kits.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXTimelineShare extends WXShare {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WXTimelineShare(Activity act, String shareTitle, String shareDescription, String shareUrl, Bitmap bitmap) {
        super(act, shareTitle, shareDescription, shareUrl, bitmap);
    }

    public WXTimelineShare(Activity act, String shareTitle, String shareDescription, String shareUrl, Bitmap bitmap, String appKey) {
        super(act, shareTitle, shareDescription, shareUrl, bitmap, appKey);
    }

    @Override
    public void generateShareContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.generateShareContent();
        // This must run after the super call, because the base replaces req with a new request
        // each time it builds.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
    }

}
