/*
 * Parses one video item of the feed from JSON. Title, duration, cover URL, content id and handwork
 * are the fields that DurianVideoViewHolder reads. Each field is assigned only when its key
 * exists, so absent keys leave that field null.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floordurian;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataBase;

import org.json.JSONObject;

/**
 * 榴莲视频楼层数据
 */
public class FeedVideoModel extends FeedStreamDataBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;// 视频名称
    private String videoTime;// 视频时长
    private String imageUrl;// 视频封面图url
    private String contentId;

    /**
     * Public and read directly by the view holder, which sends "rec" in tracking when this is null
     * or empty.
     */
    public String handwork;

    /**
     * The JSON must be non-null; DurianData.parseResponse checks for this before constructing the
     * model.
     */
    public FeedVideoModel(JSONObject json) {

        if (json.has("imageUrl")) {
            imageUrl = json.optString("imageUrl");
        }
        if (json.has("videoTime")) {
            videoTime = json.optString("videoTime");
        }
        if (json.has("title")) {
            title = json.optString("title");
        }
        if (json.has("faceUrl")) {
            String string = json.optString("faceUrl");
        }
        if (json.has("nick")) {
            String string = json.optString("nick");
        }
        if (json.has("videoUrl")) {
            String string = json.optString("videoUrl");
        }
        if (json.has("contentId")) {
            contentId = json.optString("contentId");
        }
        if (json.has("jumpurl")) {
            String string = json.optString("jumpurl");
        }
        if (json.has("handwork")) {
            handwork = json.optString("handwork");
        }
        // 浏览量
        if (json.has("viewCnt")) {
            String string = json.optString("viewCnt");
        } else {
            String string = parseVisitorVolume(json);
        }
    }

    /**
     * 浏览量
     */
    private String parseVisitorVolume(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4739, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // optString gives an empty string for a missing key; the literal text "null" is also
        // turned into an empty string.
        String visitorVolume = json.optString("visitorVolume");
        if (TextUtils.isEmpty(visitorVolume) || "null".equals(visitorVolume)) {
            visitorVolume = "";
        }
        return visitorVolume;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getContentId() {
        return contentId;
    }

}
