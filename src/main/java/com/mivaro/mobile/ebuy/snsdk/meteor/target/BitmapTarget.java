/*
 * Relays Glide's bitmap load outcome to the LoadListener set on the base class. It always does so
 * by posting a runnable to the base's handler, so the listener runs on that handler's thread,
 * which is the main thread when no handler was given. Failure and success both end in
 * onLoadCompleted with a null first argument; only the ImageInfo differs.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;

public class BitmapTarget extends MeteorTarget<Bitmap> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapTarget(Handler handler) {
        super(handler);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // When the PatchProxy guard reports isSupported, the redirect has already handled the call
        // and the body is skipped; every method here opens the same way.
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 8804, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        // Without a listener, the failure only reaches the superclass and nothing is posted.
        if (loadListener != null) {
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8806, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // isCancelled() is read when the runnable runs, not when the failure arrives.
                    loadListener.onLoadCompleted(null, new ImageInfo(isCancelled()));
                }
            });
        }
    }

    /**
     * Posts the loaded bitmap to the load listener on the handler's thread.
     */
    @Override
    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 8805, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadListener != null) {
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8807, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The bitmap goes in as the second ImageInfo argument, with null first, and
                    // the transition is ignored.
                    loadListener.onLoadCompleted(null, new ImageInfo(null, resource));
                }
            });
        }
    }
}
