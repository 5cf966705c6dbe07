/*
 * Fetches review counts for one product from the review service and turns the first entry of the
 * reply into an EvaluateInfo. A caller sets the product with setParams. The SuningJsonTask base
 * then uses getUrl and getRequestBody, and hands the reply to onNetResponse or a failure to
 * onNetErrorResponse. All request data travels in the URL path, so the body list is empty. Each
 * method first asks the PatchProxy hook and returns the hook's result when it reports isSupported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评价数量
 */

public class GetEvaluateNumberTask extends SuningJsonTask {
    /**
     * Static hook passed to PatchProxy.proxy at the top of each method below; a method body runs
     * only when the hook does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getUrl reads the fields of this object, so setParams must be called before the task is run.
     */
    private EvaluateProduct mEvaluateProduct;

    public void setParams(EvaluateProduct mEvaluateProduct) {
        this.mEvaluateProduct = mEvaluateProduct;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26368, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Joins type, type value and shop id with dashes and ends with five dashes; for example,
        // prdType "A", prdTypeVal "123" and shopId "456" give REVIEW_SUNING_COM +
        // "mobile/getReviewCnt/A-123-456-----.htm".
        return SuningUrl.REVIEW_SUNING_COM + "mobile/getReviewCnt/" + mEvaluateProduct.prdType + "-"
                + mEvaluateProduct.prdTypeVal + "-" + mEvaluateProduct.shopId
                + "-----.htm";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26369, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<NameValuePair>) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();

        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26370, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Stays empty when the key is absent, so the "1" check below then fails.
        String returnCode = "";
        if (jsonObject.has("returnCode")) {
            returnCode = jsonObject.optString("returnCode");
        }

        // Success needs returnCode "1", a reviewCounts array and at least one element in it; only
        // element 0 is read, and any later elements are ignored.
        if ("1".equals(returnCode) && jsonObject.has("reviewCounts")) {
            JSONArray jsonArray = jsonObject.optJSONArray("reviewCounts");
            if (jsonArray != null) {
                int size = jsonArray.length();
                if (size > 0) {
                    try {
                        JSONObject json = jsonArray.getJSONObject(0);
                        return new BasicNetResult(true, getEveLuateNum(json));
                    } catch (JSONException e) {
                        SuningLog.e(this, e);
                    }
                }
            }

        }
        // Failure result for every path that did not return success above; it has the same shape
        // as the one from onNetErrorResponse.
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26371, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        return new BasicNetResult(-1, "");
    }

    /**
     * Maps one reviewCounts entry into an EvaluateInfo. Missing int keys read as 0 through optInt,
     * and a missing qualityStar reads as NaN through optDouble.
     */
    private EvaluateInfo getEveLuateNum(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26372, new Class[]{JSONObject.class}, EvaluateInfo.class);
        if (proxy.isSupported) {
            return (EvaluateInfo) proxy.result;
        }

        EvaluateInfo mEveluateInfo = new EvaluateInfo();
        mEveluateInfo.setAgainReviewCount(jsonObject.optInt("againCount"));// 追评数量
        mEveluateInfo.setBadCount(jsonObject.optInt("oneStarCount"));//差评数量
        // Good reviews combine the four- and five-star counts: fourStarCount 30 plus fiveStarCount
        // 70 gives 100, while bad reviews above count one-star only.
        mEveluateInfo.setGoodCount(jsonObject.optInt("fourStarCount") + jsonObject.optInt("fiveStarCount"));//好评数量
        // Medium reviews combine the two- and three-star counts: twoStarCount 5 plus
        // threeStarCount 10 gives 15.
        mEveluateInfo.setNormalCount(jsonObject.optInt("twoStarCount") + jsonObject.optInt("threeStarCount"));//中评数量
        mEveluateInfo.setOrderShowCount(jsonObject.optInt("picFlagCount"));// 晒单数
        mEveluateInfo.setScore(jsonObject.optDouble("qualityStar"));// 得分
        mEveluateInfo.setTotalCount(jsonObject.optInt("totalCount"));//总评论数
        mEveluateInfo.setSmallVideoCount(jsonObject.optInt("smallVideoCount"));//晒单视频
        mEveluateInfo.setInstallCount(jsonObject.optInt("installCount"));
        return mEveluateInfo;
    }
}
