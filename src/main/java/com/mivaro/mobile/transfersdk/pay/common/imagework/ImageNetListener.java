/*
 * Builds Volley image listeners for an ImageView, passing the same drawable resource as both the
 * default and the error image. The view shows that image while the request is pending and keeps it
 * if the load fails.
 */
package com.mivaro.mobile.transfersdk.pay.common.imagework;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageNetListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ImageLoader.ImageListener getImageListener(ImageView imageView, int resource) {
        // The static patch check passes null as the target because there is no instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageView, new Integer(resource)}, null, changeQuickRedirect, true, 31839, new Class[]{ImageView.class, Integer.TYPE}, ImageLoader.ImageListener.class);
        if (result.isSupported) {
            return (ImageLoader.ImageListener) result.result;
        }
        return ImageLoader.getImageListener(imageView, resource, resource);
    }
}
