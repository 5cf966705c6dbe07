/*
 * Receives a loaded Drawable with no view attached and starts playback when it is a GifDrawable.
 * The result is posted to the inherited load listener on the inherited mHandler, and a failure
 * posts an empty ImageInfo instead.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;

/**
 * GifDrawable
 *
 */

public class GifDrawableTarget extends MeteorTarget<Drawable> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GifDrawableTarget(Handler handler) {
        super(handler);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (!PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 5366, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            // The parent handles the failure first; the listener gets a null view and an empty
            // ImageInfo.
            super.onLoadFailed(errorDrawable);
            if (loadListener != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5368, new Class[0], Void.TYPE).isSupported) {
                            loadListener.onLoadCompleted(null, new ImageInfo());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResourceReady(final Drawable resource, Transition<? super Drawable> glideAnimation) {

        if (!PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 5367, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
            // Only a GifDrawable is started; any other drawable is passed to the listener
            // unchanged.
            if (resource != null && resource instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) resource;
                gifDrawable.start();
                // isRunning is checked after the first start, and start is called once more when
                // it still reports not running.
                if (!gifDrawable.isRunning()) {
                    gifDrawable.start();
                }
            }
            if (loadListener != null) {
                // Playback is started before the listener is posted, so the listener receives a
                // GIF that has already been started.
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5369, new Class[0], Void.TYPE).isSupported) {
                            loadListener.onLoadCompleted(null, new ImageInfo(resource));
                        }
                    }
                });
            }
        }
    }
}
