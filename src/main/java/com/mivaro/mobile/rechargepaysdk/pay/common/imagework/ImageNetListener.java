/*
 * Builds a Volley ImageListener for an ImageView, with one drawable resource used both as the
 * placeholder while loading and as the image shown on error.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.imagework;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 为ImageView 创建网络图片加载监听器
 */
public class ImageNetListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ImageLoader.ImageListener getImageListener(ImageView imageView, int defaultID) {
        // Static method, so the proxy gets null as the target and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageView, Integer.valueOf(defaultID)}, null, changeQuickRedirect, true, 22895, new Class[]{ImageView.class, Integer.TYPE}, ImageLoader.ImageListener.class);
        if (result.isSupported) {
            return (ImageLoader.ImageListener) result.result;
        }
        return ImageLoader.getImageListener(imageView, defaultID, defaultID);
    }
}
