/*
 * Shows a Glide-loaded Bitmap in a View, as the image of an ImageView and otherwise as a
 * BitmapDrawable background. Placeholder, error and cleared drawables go through setDrawable after
 * the bitmap is cleared. Results are posted, together with the view, to the inherited load
 * listener on the inherited mHandler.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;

/**
 * ViewBitmap
 *
 */

public class ViewBitmapTarget extends MeteorViewTarget<View, Bitmap> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewBitmapTarget(View view, Handler handler) {
        super(view, handler);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (!PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5370, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            super.onLoadStarted(placeholder);
            // The bitmap is cleared first and the placeholder drawn second, so the placeholder is
            // what stays displayed; for a view other than ImageView, the null bitmap briefly
            // becomes an empty BitmapDrawable background before the placeholder replaces it.
            setResource(null);
            setDrawable(placeholder);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (!PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 5371, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            super.onLoadFailed(errorDrawable);
            setResource(null);
            setDrawable(errorDrawable);
            if (loadListener != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5376, new Class[0], Void.TYPE).isSupported) {
                            // Unlike the drawable and byte-array targets, this passes the view
                            // itself to the listener, here with an empty ImageInfo.
                            loadListener.onLoadCompleted(view, new ImageInfo());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (!PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5372, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            super.onLoadCleared(placeholder);
            setResource(null);
            setDrawable(placeholder);
        }
    }

    @Override
    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> glideAnimation) {

        if (!PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, 5373, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
            setResource(resource);
            if (loadListener != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5377, new Class[0], Void.TYPE).isSupported) {
                            // The view's Resources go into ImageInfo with the bitmap; a null view
                            // yields null Resources.
                            loadListener.onLoadCompleted(view, new ImageInfo(view != null ? view.getResources() : null, resource));
                        }
                    }
                });
            }
        }
    }

    /**
     * A Bitmap carries no animation, so there is nothing to start or stop.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void setDrawable(Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5374, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    public void setResource(Bitmap resource) {

        if (!PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 5375, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(resource);
            } else {
                // Each call wraps the bitmap in a new BitmapDrawable built with the view's
                // Resources.
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), resource));
            }
        }
    }
}
