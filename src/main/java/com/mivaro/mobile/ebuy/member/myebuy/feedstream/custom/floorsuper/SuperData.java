/*
 * Holds the data for a floor with three product images and one "get more" link. parseResponse
 * reads the "imageList" array into two lists that line up by index, one image URL and one target
 * URL per entry, and stores "feedSuperJumpUrl" as the floor link. The getters return those same
 * list objects, and the holder indexes them at positions 0 to 2.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorsuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳转链接
     */
    private String jumpUrl;

    private List<String> imageUrls;

    private List<String> targetUrls;

    public SuperData() {
        imageUrls = new ArrayList<>();
        targetUrls = new ArrayList<>();
    }

    @Override
    public boolean parseResponse(JSONObject rootObject, SuningJsonTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootObject, task}, this, changeQuickRedirect, false, 4855,
                new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        JSONArray jsonArray = rootObject.optJSONArray("imageList");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // optString gives an empty string, not null, when a key is absent, so an entry still
            // adds to both lists and they stay aligned.
            String imageUrl = jsonObject.optString("imageUrl");
            String targetUrl = jsonObject.optString("targetUrl");
            imageUrls.add(imageUrl);
            targetUrls.add(targetUrl);
        }
        jumpUrl = rootObject.optString("feedSuperJumpUrl");
        // Both lists get one add per array entry, so their sizes match. An array of 2 entries
        // returns false; an array of 4 returns true, and the fourth entry is never shown.
        return imageUrls.size() >= 3 && targetUrls.size() >= 3;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getTargetUrls() {
        return targetUrls;
    }

}
