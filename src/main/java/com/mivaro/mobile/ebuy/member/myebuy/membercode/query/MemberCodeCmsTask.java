/*
 * Fetches a fixed JSON resource from the CMS host and turns its data array into a map keyed by
 * each entry's modelFullCode. A reply counts as success only when code is "1" and data is a
 * non-empty array. Anything else is reported through BusyStatisticHelper and yields a failed
 * result with null data. The map's value type depends on the key: a tag list, the whole
 * MemberCodeCmsInfo, or a single String. Callers must therefore cast each value by its key.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.query;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.MemberCodeCmsInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.Tag;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberCodeCmsTask extends SuningJsonTask {

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String code = response.optString("code");
        // A code of "1" with a missing or empty data array still falls through to the failure
        // report below.
        if ("1".equals(code)) {
            JSONArray dataArray = response.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                // The map can still be empty here if no entry has tags or a recognized
                // modelFullCode.
                return new BasicNetResult(true, buildCmsMap(dataArray));
            }
        }
        BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-CMS接口调用", "msi-huiyuanma-0015", response.toString(), this, getActivityClassName());
        // On failure the result's data is null rather than an empty map.
        return new BasicNetResult(false, null);
    }

    @Override
    public String getUrl() {
        return SuningUrl.CMS_API_SUNING_COM + "app/home/yigouhuiyuanma.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are sent; the resource is addressed by its URL alone.
        return null;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error's message is dropped here, unlike in the sign tasks.
        return new BasicNetResult(false);
    }

    /**
     * Keys not listed below are ignored. Because HashMap.put replaces earlier values, a later
     * entry with the same modelFullCode wins. For example, two "carinfo" entries leave only the
     * second one's tags. The exception is a conditional key whose later entry fails its check: for
     * "yindaowenan", a later entry with an empty first elementDesc does not overwrite an earlier
     * valid one.
     */
    private Map<String, Object> buildCmsMap(JSONArray dataArray) {
        Map<String, Object> cmsMap = new HashMap<>();
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject returns null when the element is not a JSON object.
            MemberCodeCmsInfo info = new MemberCodeCmsInfo(dataArray.optJSONObject(i));
            ArrayList<Tag> tags = info.getTags();
            // Entries with null or empty tags are skipped for every key, including the keys that
            // store the whole info object.
            if (tags != null && !tags.isEmpty()) {
                String modelFullCode = info.getModelFullCode();
                if ("huiyuanmawenan".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, tags);
                } else if ("mianmizhifuwenan".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, tags);
                } else if ("newquanyi".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, tags);
                } else if ("suningtckg".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, tags);
                } else if ("yindaowenan".equals(modelFullCode)) {
                    // Only the first tag's elementDesc is checked; the tags after it are not
                    // examined.
                    if (!TextUtils.isEmpty(tags.get(0).getElementDesc())) {
                        cmsMap.put(modelFullCode, tags);
                    }
                } else if ("yifubaolianjie".equals(modelFullCode)) {
                    // Kept only if the first tag carries a non-empty linkUrl.
                    if (!TextUtils.isEmpty(tags.get(0).getLinkUrl())) {
                        cmsMap.put(modelFullCode, tags);
                    }
                } else if ("suningkatz".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, tags);
                } else if ("huiyuanmagg".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, tags);
                } else if ("ggneirong".equals(modelFullCode)) {
                    // From here through "weixinzhifuwa", the whole MemberCodeCmsInfo is stored
                    // instead of its tag list.
                    cmsMap.put(modelFullCode, info);
                } else if ("zhifubaoedu".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, info);
                } else if ("zhifubaozhifuwa".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, info);
                } else if ("yifubaoedu".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, info);
                } else if ("suningzhifuwa".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, info);
                } else if ("weixinedu".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, info);
                } else if ("weixinzhifuwa".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, info);
                } else if ("newcitySet".equals(modelFullCode)) {
                    if (!TextUtils.isEmpty(tags.get(0).getElementName())) {
                        // Stores just the first tag's elementName as a String, not a list.
                        cmsMap.put(modelFullCode, tags.get(0).getElementName());
                    }
                }else if ("paylisttt".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, tags);
                }else if ("carinfo".equals(modelFullCode)) {
                    cmsMap.put(modelFullCode, tags);
                } else if("newcodeSetD".equals(modelFullCode)){
                    cmsMap.put(modelFullCode, tags);
                }
            }
        }
        return cmsMap;
    }

    private String getActivityClassName() {
        // Passed only to the failure report as the screen the call is attributed to.
        return "com.mivaro.mobile.ebuy.member.myebuy.membercode.ui.MembershipCodeAcitivty";
    }
}
