/*
 * Receives an image Glide loaded as a byte array and passes it to the inherited load listener as a
 * GIF drawable built by LoadUtil.getGifDrawable, displaying nothing itself. Both outcomes are
 * posted to the inherited mHandler, so the listener runs on that handler's thread. Nothing is
 * posted when no listener is set.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;

/**
 * 字节数组
 *
 */

public class ByteArrayTarget extends MeteorTarget<byte[]> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ByteArrayTarget(Handler handler) {
        super(handler);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (!PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 5348, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            // The parent handles the failure first; the listener then gets a null view and an
            // empty ImageInfo as the failure signal.
            super.onLoadFailed(errorDrawable);
            if (loadListener != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5350, new Class[0], Void.TYPE).isSupported) {
                            loadListener.onLoadCompleted(null, new ImageInfo());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResourceReady(final byte[] resource, Transition<? super byte[]> glideAnimation) {

        if (!PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 5349, new Class[]{byte[].class, Transition.class}, Void.TYPE).isSupported) {
            // The byte array is converted inside the posted Runnable, so decoding happens on the
            // handler's thread rather than in this callback.
            if (loadListener != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5351, new Class[0], Void.TYPE).isSupported) {
                            loadListener.onLoadCompleted(null, new ImageInfo(LoadUtil.getGifDrawable(null, resource)));
                        }
                    }
                });
            }
        }
    }
}
