/*
 * Requests the detail-tab HTML for one sub-commodity and returns the HTML string as the result.
 * The request body mixes commodity and distributor codes from the SubCmmdtyInfoVO with store and
 * region codes from the ProductSet, so both objects must be given to the constructor. The
 * inherited task machinery calls getUrl and getRequestBody to send the request. It then calls
 * onNetResponse or onNetErrorResponse to turn the reply into a BasicNetResult. Success requires a
 * "code" of "000000"; every other path yields a failed result.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.SubCmmdtyInfoVO;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description : 商品详情页 商品详情 TAB
 */
public class CmmdtyDetailInfoTask extends SGSuningJsonTask {
    /**
     * Shared by all instances and passed to each PatchProxy.proxy call below. When the proxy
     * reports isSupported, the proxy's result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = CmmdtyDetailInfoTask.class.getSimpleName();
    private ProductSet mProductSet;
    private SubCmmdtyInfoVO mSubCmmdtyInfoVO;

    public CmmdtyDetailInfoTask(ProductSet productSet,SubCmmdtyInfoVO subCmmdtyInfoVO) {
        mProductSet = productSet;
        mSubCmmdtyInfoVO = subCmmdtyInfoVO;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26349, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "pos-dh/cs4Page/getDetailsHtml.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26350, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Parameters are read when this method runs, not in the constructor, so later changes to
        // either bean show up in the request. A null bean here throws NullPointerException.
        List<NameValuePair> params = new ArrayList<>();
        // Commodity and distributor codes come from the sub-commodity bean, while the store and
        // the province, city, district and town codes come from the product set.
        params.add(new BasicNameValuePair("snCmmdtyCode", mSubCmmdtyInfoVO.getSubCmmdtyCode()));
        params.add(new BasicNameValuePair("distributorCode",mSubCmmdtyInfoVO.getSubCmmdtyDistributeCode()));
        params.add(new BasicNameValuePair("storeCode", mProductSet.getStoreCode()));
        params.add(new BasicNameValuePair("provinceCode", mProductSet.getProvCode()));
        params.add(new BasicNameValuePair("cityCode", mProductSet.getCityCode()));
        params.add(new BasicNameValuePair("districtCode", mProductSet.getDistrictCode()));
        params.add(new BasicNameValuePair("townCode", mProductSet.getTownCode()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26351, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        super.onNetResponse(jsonObject);
        try {
            // optString yields an empty string when "code" is absent. That fails the equality
            // check and falls through to the failed result at the end.
            String returnCode = jsonObject.optString("code");
            if ("000000".equals(returnCode)) {
                // A missing "data" field also reads as an empty string, so a "000000" reply
                // without data still counts as success with empty HTML.
                String detailsHtml = jsonObject.optString("data");
                return new BasicNetResult(true, detailsHtml);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "onNetResponse: " + e);
            // Any exception during parsing is logged and reported as a failure with no payload.
            return new BasicNetResult(false);
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26352, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        super.onNetErrorResponse(suningNetError);
        // Network errors give a failed result carrying an empty string, whereas parse failures
        // carry no payload.
        return new BasicNetResult(false, "");
    }

}
