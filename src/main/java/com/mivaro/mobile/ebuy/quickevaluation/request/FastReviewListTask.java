/*
 * Fetches the items offered for quick review with a GET request and turns the JSON reply into
 * EvaluationInfo objects, each carrying up to three EvaluationLabel entries. onNetResponse checks
 * returnCode and popUpSign, maps each item's fields, and filters its labels. It then returns
 * either every item or only the first, as chosen by the constructor flag. Any failure, a network
 * error included, yields a BasicNetResult with success false. Every overridden method except
 * getMethod first calls PatchProxy.proxy and returns its result when that result reports
 * isSupported.
 */
package com.mivaro.mobile.ebuy.quickevaluation.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.quickevaluation.model.EvaluationInfo;
import com.mivaro.mobile.ebuy.quickevaluation.model.EvaluationLabel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FastReviewListTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, onNetResponse returns every parsed item; when false, it returns only the first.
     */
    private boolean returnAll;

    public FastReviewListTask(boolean returnAll) {
        this.returnAll = returnAll;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8399, new Class[0], String.class);
        if (!result.isSupported) {
            return SuningUrl.REVIEW_SUNING_COM + "mobile/fastReview.do";
        }
        return (String) result.result;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8400, new Class[0], List.class);
        if (!result.isSupported) {
            List<NameValuePair> list = new ArrayList<>();
            // The request carries one fixed versionNumber parameter and nothing else.
            list.add(new BasicNameValuePair("versionNumber", "20201126"));
            return list;
        }
        return (List<NameValuePair>) result.result;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8401, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (!result.isSupported) {
            // optString gives "" for a missing key, so an absent returnCode counts as failure. The
            // failure carries errorMsg, which may be empty.
            String returnCode = jsonObject.optString("returnCode");
            String errorMsg = jsonObject.optString("errorMsg");
            if (!TextUtils.equals("0", returnCode)) {
                return new BasicNetResult(false, errorMsg);
            }
            // A popUpSign other than "0" fails the result without a message, even though
            // returnCode succeeded.
            if (!TextUtils.equals("0", jsonObject.optString("popUpSign"))) {
                return new BasicNetResult(false);
            }
            JSONArray fastReviewArray = jsonObject.optJSONArray("fastReviewsNewVOList");
            // isNull(0) is true both for an empty array (index 0 is out of range) and for a JSON
            // null first entry. Either case falls through to the failure at the end.
            if (fastReviewArray != null && !fastReviewArray.isNull(0)) {
                List<EvaluationInfo> reviewList = new ArrayList<>();
                for (int i = 0; i < fastReviewArray.length(); i++) {
                    JSONObject jsonData = fastReviewArray.optJSONObject(i);
                    // Entries that are not objects are skipped without failing the response.
                    if (jsonData != null) {
                        EvaluationInfo item = new EvaluationInfo();
                        // Server keys land in setters with different names: orderId in title,
                        // orderItemId in subtitle, omsorderId in content, omsorderItemId in hint,
                        // orderOnlineFlag in pageId. PublishReviewTask reads these same getters
                        // back under the order-id keys, so this mapping and that one must change
                        // together.
                        item.setExtraStatus(jsonData.optString("partNumber"));
                        item.setExtraTitle(jsonData.optString("catentryId"));
                        item.setExtraSubtitle(jsonData.optString("catentryName"));
                        item.setTitle(jsonData.optString("orderId"));
                        item.setPageId(jsonData.optString("orderOnlineFlag"));
                        item.setSubtitle(jsonData.optString("orderItemId"));
                        item.setContent(jsonData.optString("omsorderId"));
                        item.setHint(jsonData.optString("omsorderItemId"));
                        item.setGroupId(jsonData.optString("productImgUrl"));
                        item.setExtraTip(jsonData.optString("reviewInterstFlag"));
                        item.setExtraContent(jsonData.optString("isLimitFlag"));
                        List<EvaluationLabel> labelList = new ArrayList<>();
                        JSONArray labelArray = jsonData.optJSONArray("labelList");
                        if (labelArray != null && labelArray.length() != 0) {
                            int length = labelArray.length();
                            // Keep at most three complete labels per item
                            for (int label = 0; label < length; ) {
                                JSONObject data = labelArray.optJSONObject(label);
                                if (data == null) {
                                    // The loop has no update clause, so every path that continues
                                    // must advance label itself, as done here for a non-object
                                    // entry.
                                    label++;
                                    continue;
                                }
                                EvaluationLabel labelItem = new EvaluationLabel();
                                labelItem.setDescription(data.optString("labelId"));
                                labelItem.setText(data.optString("labelName"));
                                labelItem.setKey(data.optString("labelWords"));
                                labelItem.setTag(data.optString("labelType"));
                                // A label counts only when labelId, labelName and labelWords are
                                // all non-empty; labelType may be empty. Example: five labels
                                // where the second lacks labelName keep the first, third and
                                // fourth, and the break stops the loop before the fifth.
                                if (!TextUtils.isEmpty(labelItem.getDescription()) && !TextUtils.isEmpty(labelItem.getText()) && !TextUtils.isEmpty(labelItem.getKey())) {
                                    labelList.add(labelItem);
                                    if (labelList.size() == 3) {
                                        break;
                                    }
                                }
                                label++;
                            }
                        }
                        // Every object entry is added even when none of its labels qualified; its
                        // label list is then empty.
                        item.setLabels(labelList);
                        reviewList.add(item);
                    }
                }
                // The list is still empty when no entry was an object, and that also ends in the
                // failure below.
                if (!reviewList.isEmpty()) {
                    if (returnAll) {
                        return new BasicNetResult(true, reviewList);
                    }
                    // Only the first item is handed out unless all were requested
                    return new BasicNetResult(true, reviewList.subList(0, 1));
                }
            }
            return new BasicNetResult(false);
        }
        return (SuningNetResult) result.result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8402, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors give a plain failure with no message, unlike a returnCode failure, which
        // carries errorMsg.
        return new BasicNetResult(false);
    }

}
