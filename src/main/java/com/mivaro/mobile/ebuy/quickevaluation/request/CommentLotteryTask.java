/*
 * Fetches the comment lottery setup with a GET that sends no parameters, then sorts the reply's
 * data items into a map by modelFullCode. For items coded comment_actCode, only the first tag is
 * kept, as one ModelElement. Items coded comment_prize contribute all their tags, as a List of
 * ModelElement, and other items are ignored. On success the map is the result data, so callers
 * must cast each value according to its key.
 */
package com.mivaro.mobile.ebuy.quickevaluation.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.quickevaluation.model.ModelElement;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//抽奖获取信息
public class CommentLotteryTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are the two model codes. Values are a single ModelElement or a List of them, depending
     * on the key.
     */
    private HashMap<String, Object> resultMap = new HashMap<>();

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8385, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.CMS_API_SUNING_COM + "app/home/commentLottery.json";
    }

    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 8384, new Class[]{SuningNetError.class}, SuningNetResult.class);
        return proxy.isSupported ? (SuningNetResult) proxy.result : new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8386, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        JSONArray dataArray = json.optJSONArray("data");
        // A missing or empty data array fails at once, before any parsing.
        if (dataArray == null || dataArray.length() == 0) {
            return new BasicNetResult(false);
        }
        // A fresh map for each reply keeps entries from an earlier response out of this result.
        this.resultMap = new HashMap<>();
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = dataArray.optJSONObject(i);
            // Null entries are skipped. If two items share a code, the later one replaces the
            // earlier one in the map.
            if (item != null) {
                if (matchModelCode(item, "comment_actCode")) {
                    parseSingleTag(item, "comment_actCode");
                } else if (matchModelCode(item, "comment_prize")) {
                    parseTagList(item, "comment_prize");
                }
            }
        }
        // Success needs at least one stored entry. For example, a reply whose only item is
        // comment_prize with no tag objects fails.
        if (!this.resultMap.isEmpty()) {
            return new BasicNetResult(true, (Object) this.resultMap);
        }
        return new BasicNetResult(false);
    }

    /**
     * No request parameters are sent.
     */
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * True only when the item's modelFullCode equals modelCode exactly, so an item without that
     * key never matches.
     */
    private boolean matchModelCode(JSONObject json, String modelCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, modelCode}, this, changeQuickRedirect, false, 8382, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (modelCode.equals(json.optString("modelFullCode"))) {
            return true;
        }
        return false;
    }

    //解析全部tag，以列表存入结果
    private void parseTagList(JSONObject json, String modelCode) {
        // Entries that are not objects are dropped, e.g. tags [{...}, 7, {...}] give a list of
        // two. The key is stored only if at least one ModelElement was built.
        if (PatchProxy.proxy(new Object[]{json, modelCode}, this, changeQuickRedirect, false, 8381, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray tagArray = json.optJSONArray("tag");
        if (tagArray != null && tagArray.length() != 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < tagArray.length(); i++) {
                if (tagArray.optJSONObject(i) != null) {
                    arrayList.add(new ModelElement(tagArray.optJSONObject(i)));
                }
            }
            if (!arrayList.isEmpty()) {
                this.resultMap.put(modelCode, arrayList);
            }
        }
    }

    //只取第一个tag存入结果
    private void parseSingleTag(JSONObject json, String modelCode) {
        if (!PatchProxy.proxy(new Object[]{json, modelCode}, this, changeQuickRedirect, false, 8383, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            JSONArray tagArray = json.optJSONArray("tag");
            // Only index 0 is checked: if the first tag is not an object, nothing is stored, even
            // when later tags are objects.
            if (tagArray != null && tagArray.length() != 0 && tagArray.optJSONObject(0) != null) {
                this.resultMap.put(modelCode, new ModelElement(tagArray.optJSONObject(0)));
            }
        }
    }
}
