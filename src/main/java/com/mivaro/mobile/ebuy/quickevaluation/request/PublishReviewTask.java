/*
 * Posts one quick review for a single order item. The body is a JSON array holding one object,
 * built in getPostBody from the EvaluationInfo passed to setReviewItem. The reply counts as
 * success only when returnCode is "1"; any other code or a network error gives a failed
 * BasicNetResult. getUrl, getPostBody and both response handlers first call PatchProxy.proxy and
 * return its result when that result reports isSupported.
 */
package com.mivaro.mobile.ebuy.quickevaluation.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.quickevaluation.model.EvaluationInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishReviewTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as an empty EvaluationInfo, so getPostBody can run without a prior setReviewItem.
     * Passing null to the setter removes that guarantee.
     */
    private EvaluationInfo reviewItem = new EvaluationInfo();

    public void setReviewItem(EvaluationInfo reviewItem) {
        this.reviewItem = reviewItem;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8403, new Class[0], String.class);
        if (!result.isSupported) {
            return SuningUrl.REVIEW_SUNING_COM + "mobileMulti/publishMultiCmmdtyReview.do";
        }
        return (String) result.result;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Supplies no name/value pairs. The body this class provides is the JSON string from
        // getPostBody, with the content type declared above.
        return null;
    }

    @Override
    public String getPostBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8404, new Class[0], String.class);
        if (!result.isSupported) {
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject = new JSONObject();
                // Online orders send their ids as source order ids
                if ("1".equals(reviewItem.getPageId())) {
                    jsonObject.put("sourceOrderId", reviewItem.getTitle());
                    jsonObject.put("sourceOrderItemId", reviewItem.getSubtitle());
                } else {
                    jsonObject.put("orderId", reviewItem.getTitle());
                    jsonObject.put("orderItemId", reviewItem.getSubtitle());
                }
                // Android's JSONObject.put removes the key when the value is null, so a getter
                // that returns null leaves that field out of the object.
                jsonObject.put("omsOrderId", reviewItem.getContent());
                jsonObject.put("omsOrderItemId", reviewItem.getHint());
                jsonObject.put("deviceType", reviewItem.getType());
                jsonObject.put("sourceSystem", reviewItem.getPlatform());
                jsonObject.put("reviewContent", reviewItem.getStatus());
                jsonObject.put("ordinaryContent", reviewItem.getTip());
                // guideWordContent is always present, as "" when the image field is empty or null.
                // serviceAttribute and deliverAttribute below are left out entirely in that case.
                if (!TextUtils.isEmpty(reviewItem.getImage())) {
                    jsonObject.put("guideWordContent", reviewItem.getImage());
                } else {
                    jsonObject.put("guideWordContent", "");
                }
                jsonObject.put("qualityStar", reviewItem.getValue());
                if (!TextUtils.isEmpty(reviewItem.getScore())) {
                    jsonObject.put("serviceAttribute", reviewItem.getScore());
                }
                if (!TextUtils.isEmpty(reviewItem.getLabel())) {
                    jsonObject.put("deliverAttribute", reviewItem.getLabel());
                }
                // orderOnlineFlag repeats pageId, so the server also receives the flag that chose
                // the id keys above.
                jsonObject.put("orderOnlineFlag", reviewItem.getPageId());
                jsonObject.put("reviewLabels", reviewItem.getLink());
                jsonObject.put("imgIds", reviewItem.getIcon());
                jsonObject.put("videoId", reviewItem.getAction());
                jsonObject.put("anonFlag", reviewItem.getGroupId());
                // quickpublish is fixed at "1" in every body this task builds.
                jsonObject.put("quickpublish", "1");
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.getMessage();
            }
            // The array holds at most one element. It stays empty, serialised as "[]", only if a
            // put threw before jsonArray.put was reached.
            return jsonArray.toString();
        } else {
            return (String) result.result;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8405, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (!result.isSupported) {
            // Success here needs returnCode "1", whereas FastReviewListTask treats "0" as success.
            // A missing code reads as "" and fails.
            if ("1".equals(jsonObject.optString("returnCode"))) {
                return new BasicNetResult(true);
            }
            return new BasicNetResult(false);
        }
        return (SuningNetResult) result.result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8406, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors map to the same plain BasicNetResult(false) as a non-"1" return code, so
        // the result alone does not tell the two apart.
        return new BasicNetResult(false);
    }

}
