/*
 * Relays Glide's drawable load outcome to the LoadListener through the handler, as the bitmap
 * target does, and also drives animated drawables. The animatable field holds the current drawable
 * only while it is Animatable. maybeUpdateAnimatable sets and starts it on success and clears it
 * on load start, clear and failure. onStart and onStop pause and resume that animation with the
 * lifecycle Glide attaches the target to, so an animation stops while the host is stopped and
 * continues afterwards.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;

public class DrawableTarget extends MeteorTarget<Drawable> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DrawableTarget(Handler handler) {
        super(handler);
    }

    /**
     * Current animated drawable, or null when the last result was not Animatable or the load was
     * reset; onStart, onStop and onLoadCleared read it.
     */
    private Animatable animatable;

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 8808, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadStarted(placeholder);
        // Drops the reference to the previous animation so lifecycle calls no longer reach it; it
        // is not stopped here.
        maybeUpdateAnimatable(null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 8809, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadCleared(placeholder);
        // Stops the animation before forgetting it, because once the field is null onStop can no
        // longer reach it.
        if (animatable != null) {
            animatable.stop();
        }
        maybeUpdateAnimatable(null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 8810, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        if (loadListener != null) {
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8815, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Clears the tracked animation so a later onStart does not restart a drawable
                    // from an earlier load.
                    maybeUpdateAnimatable(null);
                    loadListener.onLoadCompleted(null, new ImageInfo(isCancelled()));
                }
            });
        }
    }

    /**
     * Posts the loaded drawable to the load listener on the handler's thread,
     * starting it first if it is animatable.
     */
    @Override
    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 8811, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadListener != null) {
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8816, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Starting the animation before the listener call means the listener receives
                    // an already running animated drawable; a static drawable just clears the
                    // field.
                    maybeUpdateAnimatable(resource);
                    loadListener.onLoadCompleted(null, new ImageInfo(resource));
                }
            });
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resumes only the animation from the last successful load; with none tracked this does
        // nothing.
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animatable != null) {
            animatable.stop();
        }
    }

    private void maybeUpdateAnimatable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8814, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // instanceof is false for null, so passing null clears the field without stopping
        // anything.
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
