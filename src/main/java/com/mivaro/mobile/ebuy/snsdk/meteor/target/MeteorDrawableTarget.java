/*
 * Relays Glide's drawable load outcome to the LoadListener and tracks animated drawables exactly
 * as the handler-posting drawable target does. The difference is that it calls the listener
 * directly, on the thread Glide uses for the callback, instead of posting through mHandler.
 * Because nothing is deferred, isCancelled and the animation state are read the moment the
 * callback arrives, and the listener runs on that thread. onStart and onStop pause and resume the
 * current animation with the attached lifecycle.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;

public class MeteorDrawableTarget extends MeteorTarget<Drawable> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MeteorDrawableTarget(Handler handler) {
        super(handler);
    }

    /**
     * Animated drawable from the last successful load, or null; it is cleared on load start, clear
     * and failure.
     */
    private Animatable animatable;

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 8817, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadStarted(placeholder);
        // Forgets the previous animation without stopping it.
        maybeUpdateAnimatable(null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 8818, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadCleared(placeholder);
        // Stopped before the reference is dropped, because afterwards onStop could no longer reach
        // it.
        if (animatable != null) {
            animatable.stop();
        }
        maybeUpdateAnimatable(null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 8819, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        if (loadListener != null) {
            maybeUpdateAnimatable(null);
            // Cancellation is judged at failure time, since the call is not posted.
            loadListener.onLoadCompleted(null, new ImageInfo(isCancelled()));
        }
    }

    /**
     * Hands the loaded drawable straight to the load listener,
     * starting it first if it is animatable.
     */
    @Override
    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 8820, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadListener != null) {
            maybeUpdateAnimatable(resource);
            // The drawable goes in as the sole ImageInfo argument, and the transition is ignored.
            loadListener.onLoadCompleted(null, new ImageInfo(resource));
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pauses the tracked animation when the lifecycle stops; onStart restarts it.
        if (animatable != null) {
            animatable.stop();
        }
    }

    private void maybeUpdateAnimatable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 8823, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null fails the instanceof test, so a null argument clears the field.
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
