/*
 * Holds four share fields that the constructor reads from a JSON object, one key each, through
 * JsonHelper.getJsonString. The fields are exposed only through getters, and they are protected so
 * subclasses can set them. It implements Serializable, so instances can go through Java
 * serialization.
 */
package com.mivaro.epa_plugin.utils.custom_view.model;

import com.mivaro.epa_plugin.utils.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class ShareData implements Serializable {
    protected String shareUrl;
    protected String imageUrl;
    protected String shareTitle;
    protected String shareContent;

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }


    /**
     * Each key is read on its own; what a missing key yields is decided by
     * JsonHelper.getJsonString.
     */
    public ShareData(JSONObject jsonObject) {
        shareUrl = JsonHelper.getJsonString(jsonObject, "shareUrl");
        imageUrl = JsonHelper.getJsonString(jsonObject, "imageUrl");
        shareTitle = JsonHelper.getJsonString(jsonObject, "shareTitle");
        shareContent = JsonHelper.getJsonString(jsonObject, "shareContent");
    }
}
