/*
 * Asks the server for the URL of a QR code image for one commodity shared by a guider. The caller
 * fills a RequestParams builder and hands it over through setRequestParams before the task runs;
 * getRequestBody then reads four of its fields into form pairs. The reply counts as successful
 * only when its code is "000000" and data.spQrcodeUrl is non-empty, in which case the URL string
 * is the result. Every other reply is reported to StatisticsToolsUtil and turned into a result
 * built from the server's msg.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task.cps;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 获取微信码图片url
 */

public class GetWxCodeImageTask extends SGSuningJsonTask {


    /**
     * Robust sets this static field when a patch for the class is loaded; each method checks it
     * through PatchProxy first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the parameters from setRequestParams. It stays null until that call, and
     * getRequestBody dereferences it directly.
     */
    private RequestParams rp;

    private static final String TAG = "GetWxCodeImageTask";


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // A patch may supply the URL; otherwise the path is appended to the shared base URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26393, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "pos-dh/sharedPage/getYGQrCodeInfo.tk";
    }

    public void setRequestParams(RequestParams rp) {
        this.rp = rp;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26394, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // setRequestParams must have been called first, or rp.cmmdtyCode throws a
        // NullPointerException. Fields that were never set on the builder are sent as pairs with
        // null values.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cmmdtyCode", rp.cmmdtyCode));
        params.add(new BasicNameValuePair("distributorCode", rp.distributorCode));
        params.add(new BasicNameValuePair("guiderCustNo", rp.guiderCustNo));
        params.add(new BasicNameValuePair("storeCode", rp.storeCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 26395, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        super.onNetResponse(object);
        Log.e(TAG, "onNetResponse: " + object.toString());
        // optString returns an empty string when "code" is missing, so a reply without a code goes
        // to the failure path. A success code with no data object, or with an empty spQrcodeUrl,
        // also falls through to it.
        String resultCode = object.optString("code");
        if ("000000".equals(resultCode)) {
            JSONObject data = object.optJSONObject("data");
            String spQrcodeUrl = data != null ? data.optString("spQrcodeUrl") : null;
            if (!TextUtils.isEmpty(spQrcodeUrl)) {
                return new BasicNetResult(true, spQrcodeUrl);
            }
        }
        // Only replies that fail the success checks reach here. They are passed to bizCustomData
        // with this task, and the server's msg (an empty string if absent) becomes the result.
        StatisticsToolsUtil.bizCustomData(this);
        String msg = object.optString("msg");
        return new BasicNetResult(msg);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26396, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        super.onNetErrorResponse(error);
        // Network failures carry the error's message into the result instead of the server's msg.
        return new BasicNetResult(error.getMessage());
    }


    /**
     * Fluent builder: each setter stores one value and returns the same instance, so calls chain,
     * as in new RequestParams().cmmdtyCode("A").storeCode("S"). The outer task reads the private
     * fields directly, which Java allows for nested classes.
     */
    public static class RequestParams {


        public static ChangeQuickRedirect changeQuickRedirect;
        private String cmmdtyCode;
        private String storeCode;
        private String width;
        private String suffix;
        private String distributorCode;
        private String guiderCustNo;

        public RequestParams cmmdtyCode(String cmmdtyCode) {
            this.cmmdtyCode = cmmdtyCode;
            return this;
        }

        public RequestParams storeCode(String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        public RequestParams width(String width) {
            this.width = width;
            return this;
        }

        public RequestParams suffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public RequestParams distributorCode(String distributorCode) {
            this.distributorCode = distributorCode;
            return this;
        }

        public RequestParams guiderCustNo(String guiderCustNo) {
            this.guiderCustNo = guiderCustNo;
            return this;
        }
    }
}
