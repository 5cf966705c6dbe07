/*
 * Checks each image Glide delivers by passing it to BitmapAssert, along with the target's view
 * when the target is a ViewTarget. Both callbacks return false, so Glide still hands the result or
 * the failure to the target as usual.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.BitmapAssert;

public class MeteorRequestListener implements RequestListener {

    private static final String TAG = "MeteorRequestListener";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Failures are not inspected; false leaves error handling to Glide and the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The boolean flag is passed to the proxy boxed as a Byte of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8803, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only Drawable and Bitmap resources are checked; null or any other resource type passes
        // straight through.
        if (resource != null) {
            if (resource instanceof Drawable) {
                if (target instanceof ViewTarget) {
                    BitmapAssert.assertDrawable((Drawable) resource, model, ((ViewTarget) target).getView());
                } else {
                    BitmapAssert.assertDrawable((Drawable) resource, model);
                }
            } else if (resource instanceof Bitmap) {
                if (target instanceof ViewTarget) {
                    BitmapAssert.assertBitmap((Bitmap) resource, model, ((ViewTarget) target).getView());
                } else {
                    BitmapAssert.assertBitmap((Bitmap) resource, model);
                }
            }
        }
        // Returning false means the check never consumes the resource, so the target still
        // receives it.
        return false;
    }
}
