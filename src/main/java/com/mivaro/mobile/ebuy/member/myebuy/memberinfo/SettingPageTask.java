/*
 * Fetches the settings page config as a GET with no body. For each response it fills a fresh map
 * with the first tag of each "data" entry whose modelFullCode is certinterest, certinterest2 or
 * birthjj, keyed by that code. matchesModelCode chooses the key, and putTagItem adds a TagItem to
 * the map passed in. The result succeeds only when at least one tag was collected; an empty or
 * absent "data" array, no tagged matching entries, or a network error all give a failed result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingPageTask extends SuningJsonTask {

    private boolean matchesModelCode(JSONObject item, String modelCode) {
        if (modelCode.equals(item.optString("modelFullCode"))) {
            return true;
        }
        return false;
    }

    /**
     * Takes the target map as a parameter, so each onNetResponse call fills its own map instead of
     * keeping state on the task.
     */
    private void putTagItem(JSONObject item, String key, HashMap<String, Object> info) {
        JSONArray tags = item.optJSONArray("tag");
        // With no tag array, or an empty one, the key is simply absent from the map.
        if (tags == null || tags.length() == 0) {
            return;
        }
        JSONObject tag = tags.optJSONObject(0);
        if (tag != null) {
            // A later entry with the same code replaces the TagItem stored earlier under that key.
            info.put(key, new TagItem(tag));
        }
    }


    @Override
    public int getMethod() {
                return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.CMS_API_SUNING_COM + "app/home/SettingPage.json";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        if (data == null || data.length() == 0) {
            return new BasicNetResult(false);
        }
        // Created on each call, so the results of separate responses never mix.
        HashMap<String, Object> info = new HashMap<>();
        int size = data.length();
        for (int i = 0; i < size; i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // An item that matches certinterest skips the other checks; because a code equals at
            // most one value, the two inner checks can each fire for different items but never for
            // the same one.
            if (matchesModelCode(item, "certinterest")) {
                putTagItem(item, "certinterest", info);
            } else {
                if (matchesModelCode(item, "certinterest2")) {
                    putTagItem(item, "certinterest2", info);
                }
                if (matchesModelCode(item, "birthjj")) {
                    putTagItem(item, "birthjj", info);
                }
            }
        }
        // A response whose entries all lack tags or matching codes is treated as failure, even
        // though its "data" array was non-empty.
        if (!info.isEmpty()) {
            return new BasicNetResult(true, info);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
