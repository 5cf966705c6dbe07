/*
 * Loads one page of product reviews and parses the reply into a list of EvaListItemInfo. It
 * chooses among three review-list URL formats, each of which puts every parameter in the path.
 * There are no constructor arguments, so one of the setParams overloads must run before the task
 * is sent: getUrl reads the product and page fields, and onNetResponse reads the status. A status
 * of "install" switches parsing to installation reviews, each wrapped inside an otherwise empty
 * EvaListItemInfo. Failures of any kind return a result built from -1 and an empty string.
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
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaInstallListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaListTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of the URL segments: type, type value, product code, shop id, label name and selected
     * label position are all read from it.
     */
    private EvaluateProduct mEveluateInfo;
    private int mLoadPageNum;
    /**
     * Selects both the URL format and the parsing branch. It must be non-null by the time a
     * response arrives, because onNetResponse calls equals on it.
     */
    private String mStatus;
    private String mUserImpression;


    /**
     * Leaves mUserImpression as it was, so a value from an earlier call survives; only the
     * impression URL reads it.
     */
    public void setParams(EvaluateProduct eveluateInfo, String status, int loadPageNum) {
        this.mEveluateInfo = eveluateInfo;
        this.mStatus = status;
        this.mLoadPageNum = loadPageNum;
    }

    public void setParams(EvaluateProduct eveluateInfo, String status, int loadPageNum, String userImpression) {
        this.mEveluateInfo = eveluateInfo;
        this.mStatus = status;
        this.mLoadPageNum = loadPageNum;
        this.mUserImpression = userImpression;
    }

    /**
     * Stores the page after the last one loaded: loadedPageNum 2 requests page 3, and 0 requests
     * page 1.
     */
    public void setParams(EvaListRequestParam requestInfo) {
        this.mEveluateInfo = requestInfo.mEvaluateProduct;
        this.mStatus = requestInfo.mStatus;
        this.mLoadPageNum = requestInfo.loadedPageNum + 1;
        this.mUserImpression = requestInfo.mUserImPression;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26361, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (this.mEveluateInfo == null) {
            return "";
        }
        String url;
        // The order of checks matters. A selected label (selectPosition other than -1) wins only
        // when the status is "total", and "user-impression" is checked next. Anything else,
        // including "total" with no label selected, uses the plain list.
        if (mEveluateInfo.selectPosition != -1 &&
            "total".equals(mStatus)) {
            url = requestReviewsByLables();
        } else if ("user-impression".equals(mStatus)) {
            url = requestReviewsByImpressionLabel();
        } else {
            url = requestReviews();
        }
        return url;
    }

    private String requestReviewsByImpressionLabel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26362, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path is type, double dash, product code, shop id, the literal total, page,
        // impression, then page size 10. For example, with type x, code p, shop s, page 2 and
        // impression i, the tail is x--p-s-total-2-i-10-.htm.
        return "https://review.store.example/mobile/reviewsClusterByLables/" +
                mEveluateInfo.prdType +
                "--" +
                mEveluateInfo.productCode +
                "-" +
                mEveluateInfo.shopId +
                "-total-" +
                mLoadPageNum +
                "-" +
                mUserImpression +    //用户印象
                "-10-.htm"; //每页10条
    }

    private String requestReviews() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26363, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url;
        // The status goes into the path as given, followed by the page, the literal default and
        // page size 10.
        url = SuningUrl.REVIEW_SUNING_COM + "mobile/getReviewList/" +
                mEveluateInfo.prdType +
                "-" +
                mEveluateInfo.prdTypeVal +
                "-" +
                mEveluateInfo.shopId +
                "-" +
                mStatus +
                "-" +
                mLoadPageNum +
                "-default-10-----.htm"; //每页10条

        return url;
    }

    private String requestReviewsByLables() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26364, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only reached with status "total", so the status segment is always total here; the label
        // name follows the page.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/reviewsByLables/" +
                mEveluateInfo.prdType +
                "-" +
                mEveluateInfo.prdTypeVal +
                "-" +
                mEveluateInfo.shopId +
                "-" +
                mStatus +
                "-" +
                mLoadPageNum +
                "-" +
                mEveluateInfo.labelName +
                "-10-.htm"; //每页十条
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26365, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Nothing is sent in the body; all request data travels in the URL path.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26366, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A returnCode of "1" marks success; a missing code reads as an empty string and fails.
        String isSucess = jsonObject.optString("returnCode");

        if (!mStatus.equals("install")) {
            if (isSucess != null && "1".equals(isSucess) &&
                    jsonObject.has("commodityReviews")) {

                List<EvaListItemInfo> listItemInfo = new ArrayList<EvaListItemInfo>();
                JSONArray commodityReviews;
                commodityReviews = jsonObject.optJSONArray("commodityReviews");
                // A key that is present but does not hold an array gives null here and falls
                // through to failure. An empty array still succeeds with an empty list.
                if (commodityReviews != null) {
                    int reviewSize = commodityReviews.length();
                    for (int i = 0; i < reviewSize; i++) {
                        try {
                            listItemInfo.add(new EvaListItemInfo(commodityReviews.getJSONObject(i)));
                        } catch (JSONException e) {
                            // A review that cannot be read is logged and skipped, so the list may
                            // be shorter than the array.
                            SuningLog.e(this, e);
                        }
                    }
                    return new BasicNetResult(true, listItemInfo);
                }
            }
        } else {// 如果加载的是安装评价tab下的列表
            if (isSucess != null && "1".equals(isSucess) &&
                    jsonObject.has("doneInstallReviews")) { //如果有安装评价
                List<EvaListItemInfo> listItemInfo = new ArrayList<EvaListItemInfo>();
                JSONArray reviewArray;
                reviewArray = jsonObject.optJSONArray("doneInstallReviews");
                if (reviewArray != null) {
                    int reviewSize = reviewArray.length();
                    for (int i = 0; i < reviewSize; i++) {
                        try {
                            // The parsed install data is attached to an empty EvaListItemInfo, so
                            // both branches return lists of the same item type.
                            EvaListItemInfo evaInfo = new EvaListItemInfo();
                            EvaInstallListItemInfo installEvaInfo = new EvaInstallListItemInfo(reviewArray.getJSONObject(i));
                            evaInfo.setEvaInstallListItemInfo(installEvaInfo);
                            listItemInfo.add(evaInfo);
                        } catch (JSONException e) {
                            SuningLog.e(this, e);
                        }
                    }
                    return new BasicNetResult(true, listItemInfo);
                }
            }
        }
        // Reached on a non-"1" code, a missing array key or a non-array value. The result is built
        // from -1 rather than from a boolean.
        return new BasicNetResult(-1, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26367, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors produce the same -1 result as a failed reply.
        return new BasicNetResult(-1, "");
    }
}
