/*
 * Binds downloaded image bytes to a view through Glide's target callbacks. An ImageView gets the
 * bytes and drawables as its image, and any other view gets them as its background. Each start,
 * clear or failure first drops the previous bytes with setResource(null) and then shows the given
 * placeholder or error drawable. A successful load binds the new bytes instead. When a load
 * listener is set, both success and failure are reported by posting to the main handler, so the
 * listener runs on that handler's thread.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.cache.ViewBytesBinder;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.LoadUtil;

/**
 * @description: 支持将byte[]展示到ImageView和普通View中
 */
public class ViewByteArrayTarget extends MeteorViewTarget<View, byte[]> {
    /**
     * Robust hot-patch hook: when a patch is loaded for a method, PatchProxy reports isSupported
     * and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewByteArrayTarget(View view, Handler mainHandler) {
        super(view, mainHandler);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5378, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadStarted(placeholder);
        setResource(null);
        setDrawable(placeholder);
    }

    /**
     * A failure is also reported through onLoadCompleted, with an empty ImageInfo, because this
     * target calls no other listener method.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 5379, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed(errorDrawable);
        // Drops bytes bound by an earlier load so that only the error drawable remains on the
        // view.
        setResource(null);
        setDrawable(errorDrawable);
        if (loadListener != null) {
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5384, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    loadListener.onLoadCompleted(view, new ImageInfo());
                }
            });
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5380, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadCleared(placeholder);
        setResource(null);
        setDrawable(placeholder);
    }

    /**
     * resource is final so the posted runnable can read it later. The ImageInfo is built from
     * those same bytes by LoadUtil.getGifDrawable, and a null view passes null resources to it.
     */
    @Override
    public void onResourceReady(final byte[] resource, Transition<? super byte[]> transition) {
        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 5381, new Class[]{byte[].class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        setResource(resource);
        if (loadListener != null) {
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5385, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    loadListener.onLoadCompleted(view, new ImageInfo(
                            LoadUtil.getGifDrawable(view != null ? view.getResources() : null, resource)));
                }
            });
        }
    }

    /**
     * Empty, as is onStop, so the host lifecycle's start and stop do nothing to this target.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void setDrawable(Drawable defaultDrawable) {
        if (PatchProxy.proxy(new Object[]{defaultDrawable}, this, changeQuickRedirect, false, 5382, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // An ImageView shows the drawable in its image slot. Every other view takes it as its
        // background and loses any background it had.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(defaultDrawable);
        } else {
            view.setBackgroundDrawable(defaultDrawable);
        }
    }

    public void setResource(byte[] resource) {
        if (PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 5383, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same split as setDrawable: an ImageView goes to the ImageView overload of
        // ViewBytesBinder.bind, and other views go to the View overload.
        if (view instanceof ImageView) {
            ViewBytesBinder.bind((ImageView) view, resource);
        } else {
            ViewBytesBinder.bind(view, resource);
        }
    }
}
