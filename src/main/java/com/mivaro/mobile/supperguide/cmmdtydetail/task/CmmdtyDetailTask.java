/*
 * Fetches the basic information for the commodity described by a ProductSet and returns the
 * server's data object. getRequestBody sends commodity, distributor, store and region codes read
 * from that ProductSet. onNetResponse maps the JSON onto ProductSetVo with GsonHelper. It succeeds
 * only when the mapped object exists, reports success and carries non-null data. Network errors
 * and parse exceptions are logged at error level and become failed results.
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
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSetVo;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description : 商品详情页 商品基本信息
 */
public class CmmdtyDetailTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = CmmdtyDetailTask.class.getSimpleName();
    /**
     * Read only when the request body is built; a null value makes getRequestBody throw.
     */
    private ProductSet mProductSet;

    public CmmdtyDetailTask(ProductSet productSet) {
        mProductSet = productSet;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26353, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "/pos-dh/cs4Page/getGoodsBasicInfo.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26354, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        // Both the commodity and distributor codes come from the ProductSet here, whereas the
        // detail-tab task takes them from a sub-commodity bean.
        params.add(new BasicNameValuePair("snCmmdtyCode", mProductSet.getSnCmmdtyCode()));
        params.add(new BasicNameValuePair("distributorCode", mProductSet.getDistributorCode()));
        params.add(new BasicNameValuePair("storeCode", mProductSet.getStoreCode()));
        params.add(new BasicNameValuePair("provinceCode", mProductSet.getProvCode()));
        params.add(new BasicNameValuePair("cityCode", mProductSet.getCityCode()));
        params.add(new BasicNameValuePair("districtCode", mProductSet.getDistrictCode()));
        params.add(new BasicNameValuePair("townCode", mProductSet.getTownCode()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26355, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The whole reply is logged at debug level before parsing. This call sits outside the try
        // block, so a null jsonObject throws here instead of producing a failed result.
        SuningLog.d(TAG, jsonObject.toString());
        super.onNetResponse(jsonObject);
        try {
            ProductSetVo productSetVo = GsonHelper.toType(jsonObject, ProductSetVo.class);
            // Success needs the mapped object, its isSuccess flag and its data. The success
            // payload is the data object itself, not the wrapper.
            if (productSetVo != null && productSetVo.isSuccess() && productSetVo.getData() != null) {
                return new BasicNetResult(true, productSetVo.getData());
            }
            // On any other mapped outcome, the whole ProductSetVo is kept as the failure payload
            // so the caller can still inspect it; it may be null. Parse exceptions instead yield
            // no payload.
            return new BasicNetResult(false, productSetVo);
        } catch (Exception e) {
            SuningLog.e(TAG, "onNetResponse: " + e);
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26356, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The network error is logged at error level before the base class handles it. The failed
        // result carries an empty string.
        SuningLog.e(TAG, "onNetErrorResponse: " + suningNetError);
        super.onNetErrorResponse(suningNetError);
        return new BasicNetResult(false, "");
    }
}
