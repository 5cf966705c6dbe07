/*
 * Describes one preload request, keyed either by a content id or by a direct url, with type
 * choosing which field counts.
 */
package com.mivaro.oneplayer.commonutils.mediastation.model;

import android.text.TextUtils;

public class PreloadItem {
    public static int TYPE_CID = 0;
    public static int TYPE_URL = 1;

    public int type = -1;
    public String cid;
    public String url;

    @Override
    public String toString() {
        return "PreloadItem type: " + type + " cid:" + cid + " url:" + url;
    }

    /**
     * Returns true only when the type matches and the matching field is non-empty; for example, an
     * item of type TYPE_URL with only cid set yields false.
     */
    public static boolean isValid(PreloadItem item) {
        if (item == null) {
            return false;
        }

        if (item.type == TYPE_CID && !TextUtils.isEmpty(item.cid)) {
            return true;
        } else if (item.type == TYPE_URL && !TextUtils.isEmpty(item.url)) {
            return true;
        }

        return false;
    }

}
