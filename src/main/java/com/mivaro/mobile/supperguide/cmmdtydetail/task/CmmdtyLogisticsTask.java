/*
 * Fetches delivery information for the commodity in a ProductSet and writes it back into that same
 * ProductSet. The request adds a fixed quantity plus stock, combination and supplier flags to the
 * usual commodity, store and region codes. onNetResponse maps the reply to ProductSetVo and
 * succeeds only when the data carries non-empty delivery info. In that case it stores the text on
 * the shared ProductSet before returning, so any holder of that instance sees the update. Every
 * other outcome is a failed result.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task;

import android.text.TextUtils;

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
 * description :  商品详情页 物流信息
 */
public class CmmdtyLogisticsTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = CmmdtyLogisticsTask.class.getSimpleName();
    /**
     * The same instance the caller passed in. onNetResponse mutates it, so it serves as both
     * request input and output.
     */
    private ProductSet mProductSet;

    public CmmdtyLogisticsTask(ProductSet productSet) {
        mProductSet = productSet;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26357, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "pos-dh/cs4Page/getLogistics.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26358, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("distributorCode", mProductSet.getDistributorCode()));
        params.add(new BasicNameValuePair("snCmmdtyCode", mProductSet.getSnCmmdtyCode()));
        // Quantity is fixed at one unit; the ProductSet does not supply it.
        params.add(new BasicNameValuePair("quantity", "1"));
        params.add(new BasicNameValuePair("storeCode", mProductSet.getStoreCode()));
        params.add(new BasicNameValuePair("provinceCode", mProductSet.getProvCode()));
        params.add(new BasicNameValuePair("cityCode", mProductSet.getCityCode()));
        params.add(new BasicNameValuePair("districtCode", mProductSet.getDistrictCode()));
        params.add(new BasicNameValuePair("townCode", mProductSet.getTownCode()));
        // The three flag values are forwarded unchanged from the ProductSet getters.
        params.add(new BasicNameValuePair("isStock", mProductSet.getIsStock()));
        params.add(new BasicNameValuePair("combinationlFlag", mProductSet.getCombinationCmmdtyFlag()));
        params.add(new BasicNameValuePair("cpSupplierFlag", mProductSet.getCpSupplierFlag()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26359, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        super.onNetResponse(jsonObject);
        try {
            ProductSetVo productSetVo = GsonHelper.toType(jsonObject, ProductSetVo.class);
            // TextUtils.isEmpty treats both null and an empty string as missing. A successful
            // reply with blank delivery info therefore still fails and leaves the ProductSet
            // untouched.
            if (productSetVo != null && productSetVo.isSuccess() && productSetVo.getData() != null && !TextUtils.isEmpty(productSetVo.getData().getDeliveryInfo())) {
                mProductSet.setDeliveryInfo(productSetVo.getData().getDeliveryInfo());
                // Unlike CmmdtyDetailTask, the payload here is the whole ProductSetVo wrapper
                // rather than its data object.
                return new BasicNetResult(true, productSetVo);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "onNetResponse: " + e);
            // Exceptions from the mapping or the write-back are logged and reported as a failure
            // with no payload.
            return new BasicNetResult(false);
        }
        // Reached when the reply did not map, reported failure, lacked data or had empty delivery
        // info.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26360, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        super.onNetErrorResponse(suningNetError);
        // A network error leaves the ProductSet untouched; the failure carries an empty string.
        return new BasicNetResult(false, "");
    }
}
