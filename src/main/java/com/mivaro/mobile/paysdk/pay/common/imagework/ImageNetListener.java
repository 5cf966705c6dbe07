/*
 * Builds a Volley image listener for an ImageView. The listener shows the given drawable resource
 * both while the image loads and when loading fails, unless changeQuickRedirect supplies a
 * replacement listener.
 */
package com.mivaro.mobile.paysdk.pay.common.imagework;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageNetListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ImageLoader.ImageListener getImageListener(ImageView view, int defaultImageResId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(defaultImageResId)}, null, changeQuickRedirect, true, 21063, new Class[]{ImageView.class, Integer.TYPE}, ImageLoader.ImageListener.class);
        return result.isSupported ? (ImageLoader.ImageListener) result.result : ImageLoader.getImageListener(view, defaultImageResId, defaultImageResId);
    }
}
