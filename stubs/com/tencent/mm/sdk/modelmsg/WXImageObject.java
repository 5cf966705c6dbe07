/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk; a sharing/sign-in SDK that no registry
 * serves under this name): a plain stand-in. WeChat is never reported installed and nothing is
 * sent.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Shared image, kept as PNG bytes.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            imageData = out.toByteArray();
        }
    }
}
