/*
 * Shows a Glide-loaded Drawable in a View: an ImageView receives it as its image, and any other
 * view as its background. Placeholder, error and cleared states are drawn through setResource. A
 * loaded result goes through setResourceInternal, which also starts it when it is Animatable and
 * remembers it so onStart and onStop can resume and pause the animation with the lifecycle.
 * Results are reported to the inherited listener through the inherited mHandler.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;

/**
 * DrawableView
 *
 */

public class DrawableViewTarget extends MeteorViewTarget<View, Drawable> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Animatable instance, null if the supplied resource is not animatable.
     */
    private Animatable mAnimatable;

    public DrawableViewTarget(View view, Handler handler) {
        super(view, handler);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (!PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5356, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            super.onLoadStarted(placeholder);
            // Shown through setResource, so an animated placeholder is displayed but neither
            // started nor tracked in mAnimatable.
            setResource(placeholder);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (!PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5357, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            super.onLoadCleared(placeholder);
            // Passing null empties the image or background and drops the tracked animation.
            setResource(null);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (!PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 5358, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            super.onLoadFailed(errorDrawable);
            // The error drawable replaces whatever was shown; the listener then gets a null view
            // and an empty ImageInfo.
            setResource(errorDrawable);
            if (loadListener != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5364, new Class[0], Void.TYPE).isSupported) {
                            loadListener.onLoadCompleted(null, new ImageInfo());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResourceReady(final Drawable resource, Transition<? super Drawable> glideAnimation) {

        if (!PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 5359, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
            setResourceInternal(resource);
            if (loadListener != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5365, new Class[0], Void.TYPE).isSupported) {
                            // The listener receives the same drawable that was shown, wrapped in
                            // ImageInfo, with a null view.
                            loadListener.onLoadCompleted(null, new ImageInfo(resource));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5360, new Class[0], Void.TYPE).isSupported) {
            // mAnimatable is null unless the last loaded result was Animatable, so only such
            // results are restarted or paused here.
            if (mAnimatable != null) {
                mAnimatable.start();
            }
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5361, new Class[0], Void.TYPE).isSupported) {
            if (mAnimatable != null) {
                mAnimatable.stop();
            }
        }
    }

    private void setResourceInternal(Drawable resource) {
        if (!PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 5362, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            // resource要在animation启动之前设置。
            setResource(resource);
            // setResource resets mAnimatable to null, so the assignment must come after it; in the
            // other order the drawable would animate but no longer be tracked by onStart and
            // onStop.
            if (resource != null && resource instanceof Animatable) {
                mAnimatable = (Animatable) resource;
                mAnimatable.start();
            }
        }
    }

    public void setResource(Drawable resource) {
        if (!PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 5363, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            // Cleared on every display change so onStart and onStop never act on a drawable that
            // is no longer shown.
            mAnimatable = null;
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(resource);
            } else {
                // Views other than ImageView show the drawable as their background.
                view.setBackgroundDrawable(resource);
            }
        }
    }
}
