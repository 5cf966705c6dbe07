/*
 * Parses one content object of the article feed into fields that the holder reads. The constructor
 * copies a field only when its key is present, so absent keys leave it null. For image URL, view
 * count and like count it takes the first of two alternative keys. The "displayJson" object is
 * passed to parseDisplayJson, which may replace the image list.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floortuwen;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedContentModel extends FeedStreamDataBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;

    public String handwork;

    public String contentId;

    public String imageUrl;

    public String nick;

    public String faceUrl;

    /**
     * 浏览数
     */
    public String viewCount;

    public String desc;

    /**
     * 点赞数
     */
    private String likeCount;

    private List<String> imageUrls = new ArrayList<>();

    public FeedContentModel(JSONObject contentObject) {
        // Each has() check leaves the field null when the key is absent, instead of the empty
        // string optString returns for a missing key.
        if (contentObject.has("title")) {
            title = contentObject.optString("title");
        }
        String contentType;
        if (contentObject.has("contentType")) {
            contentType = contentObject.optString("contentType");
        }
        if (contentObject.has("handwork")) {
            handwork = contentObject.optString("handwork");
        }
        if (contentObject.has("contentId")) {
            contentId = contentObject.optString("contentId");
        }

        String contentSource;
        if (contentObject.has("componType")) {
            contentSource = contentObject.optString("componType");
        }

        // imgUrl takes precedence. With both "imgUrl":"a" and "imageUrl":"b" present, imageUrl
        // becomes "a".
        if (contentObject.has("imgUrl")) {
            imageUrl = contentObject.optString("imgUrl");
        } else if (contentObject.has("imageUrl")) {
            imageUrl = contentObject.optString("imageUrl");
        }
        if (contentObject.has("nick")) {
            nick = contentObject.optString("nick");
        }
        if (contentObject.has("faceUrl")) {
            faceUrl = contentObject.optString("faceUrl");
        }

        int viewCntCount;
        // viewCount keeps the raw text, so a non-numeric or very large value reaches the holder
        // unchanged and the holder decides how to show it. visitorVolume is read only when viewCnt
        // is missing.
        if (contentObject.has("viewCnt")) {
            viewCntCount = contentObject.optInt("viewCnt");
            viewCount = contentObject.optString("viewCnt");
        } else if (contentObject.has("visitorVolume")) {
            viewCntCount = contentObject.optInt("visitorVolume");
            viewCount = contentObject.optString("visitorVolume");
        }
        if (contentObject.has("desc")) {
            desc = contentObject.optString("desc");
        }

        if (contentObject.has("extraJson")) {
            JSONObject extraJsonObject = contentObject.optJSONObject("extraJson");
            if (extraJsonObject != null) {
                try {
                    int extraJsonObjectHeight = 0;
                    int extraJsonObjectWidth = 0;
                    if (extraJsonObject.has("ImageHeight")) {
                        extraJsonObjectHeight = extraJsonObject.optInt("ImageHeight");
                    }
                    if (extraJsonObject.has("ImageWidth")) {
                        extraJsonObjectWidth = extraJsonObject.optInt("ImageWidth");
                    }
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                }
            }
        }
        String filterJumpurl = null;
        if (contentObject.has("jumpurl")) {
            filterJumpurl = contentObject.optString("jumpurl");
        }
        if (contentObject.has("pictureUrl")) {
            filterJumpurl = contentObject.optString("pictureUrl");
        }
        // likeCnt wins over praisePoints. The value is private and read only through getLikeCount.
        if (contentObject.has("likeCnt")) {
            likeCount = contentObject.optString("likeCnt");
        } else if (contentObject.has("praisePoints")) {
            likeCount = contentObject.optString("praisePoints");
        }

        // optJSONObject returns null when the value is not a JSON object; parseDisplayJson handles
        // that with its null check.
        if (contentObject.has("displayJson")) {
            JSONObject displayJson = contentObject.optJSONObject("displayJson");
            parseDisplayJson(displayJson);
        }
    }

    /**
     * Replaces imageUrls with a new list only when "image" is a non-empty array; otherwise the
     * empty list from the field initializer stays. Only object entries with a non-empty imageUrl
     * and componType exactly "3" are kept. Given [{imageUrl "x", componType "3"}, {imageUrl "y",
     * componType "1"}], only "x" is kept.
     */
    private void parseDisplayJson(JSONObject displayJson) {
        if (PatchProxy.proxy(new Object[]{displayJson}, this, changeQuickRedirect, false, 4864,
                        new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != displayJson && displayJson.has("image")) {
            JSONArray imageJsonArray = displayJson.optJSONArray("image");
            if (imageJsonArray != null && imageJsonArray.length() > 0) {
                imageUrls = new ArrayList<>();
                for (int i = 0, length = imageJsonArray.length(); i < length; i++) {
                    JSONObject imageJson = imageJsonArray.optJSONObject(i);
                    if (null != imageJson
                            && !TextUtils.isEmpty(imageJson.optString("imageUrl"))
                            && !TextUtils.isEmpty(imageJson.optString("componType"))
                            && TextUtils.equals("3", imageJson.optString("componType"))) {
                        imageUrls.add(imageJson.optString("imageUrl"));
                    }
                }
            }
        }
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

}
