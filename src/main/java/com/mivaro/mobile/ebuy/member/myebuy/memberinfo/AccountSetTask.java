/*
 * Fetches the account-settings page config as a GET with no body. On a response it picks the first
 * tag of each "data" entry whose modelFullCode is detail1, detail2 or detail3, and stores it as a
 * TagItem under that same code. onNetResponse walks the array, matchesModelCode chooses the key,
 * and putTagItem writes into detailMap, which then becomes the payload of the successful result. A
 * null response, a missing or empty "data" array, or a network error each give a failed result.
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

public class AccountSetTask extends SuningJsonTask {

    /**
     * Kept on the task instance, filled only by putTagItem and handed to the success result; a key
     * appears only when its entry carried at least one tag.
     */
    private final HashMap<String, Object> detailMap = new HashMap<String, Object>();

    /**
     * optString yields an empty string when the field is absent, so an item without modelFullCode
     * never matches any of the non-empty codes passed in.
     */
    private boolean matchesModelCode(JSONObject item, String modelCode) {
        if (modelCode.equals(item.optString("modelFullCode"))) {
            return true;
        }
        return false;
    }

    private void putTagItem(JSONObject item, String key) {
        JSONArray tags = item.optJSONArray("tag");
        // An entry with no "tag" array, or an empty one, adds nothing, so its key is left out of
        // the map rather than mapped to null.
        if (tags == null || tags.length() == 0) {
            return;
        }
        // Only the first tag is used; later tags are ignored, and a non-object element at index 0
        // also adds nothing.
        JSONObject tag = tags.optJSONObject(0);
        if (tag != null) {
            // A later entry with the same code replaces the TagItem stored earlier under that key.
            detailMap.put(key, new TagItem(tag));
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
        return SuningUrl.LIB_SUNING_COM + "app/home/AccountSet.json";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if (response == null) {
            return new BasicNetResult(false);
        }
        JSONArray data = response.optJSONArray("data");
        if (data == null || data.length() == 0) {
            return new BasicNetResult(false);
        }

        int size = data.length();
        for (int i = 0; i < size; i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }
            if (matchesModelCode(item, "detail1")) {
                putTagItem(item, "detail1");
            } else if (matchesModelCode(item, "detail2")) {
                putTagItem(item, "detail2");
            } else if (matchesModelCode(item, "detail3")) {
                putTagItem(item, "detail3");
            }
        }
        // Success is returned even when no entry matched, in which case this response adds no keys
        // to the map.
        return new BasicNetResult(true, detailMap);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
