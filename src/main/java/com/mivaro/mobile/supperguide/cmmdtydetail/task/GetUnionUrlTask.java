/*
 * Asks the four-page service for a commodity's promotion link on behalf of a guide and returns the
 * link string. setParam stores the commodity, supplier and guide codes, and getRequestBody sends
 * them under the service's own key names. onNetResponse succeeds only with code "000000" and a
 * non-empty data string. Otherwise it passes the task to StatisticsToolsUtil.bizCustomData and
 * fails with the reply's msg text. Each method returns the PatchProxy hook's result instead when
 * the hook reports isSupported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task;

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
 * 获取商品推广链接
 */
public class GetUnionUrlTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = GetUnionUrlTask.class.getSimpleName();

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26385, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "pos-dh/cps4Page/getPromoteUrl.tk";
    }

    private String partNumber;
    private String supplierCode;
    private String guiderCustno;

    /**
     * Must be called before the task runs; the values are stored unchanged and read by
     * getRequestBody.
     */
    public void setParam(String partNumber, String supplierCode, String guiderCustno) {
        this.partNumber = partNumber;
        this.supplierCode = supplierCode;
        this.guiderCustno = guiderCustno;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26386, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        // Field names differ from the wire keys: partNumber is sent as cpsGoodsCode and
        // guiderCustno as guiderCustNo.
        params.add(new BasicNameValuePair("cpsGoodsCode", partNumber));
        params.add(new BasicNameValuePair("supplierCode", supplierCode));
        params.add(new BasicNameValuePair("guiderCustNo", guiderCustno));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26387, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        super.onNetResponse(jsonObject);
        // Logs the full reply at error level on every response.
        Log.e(TAG, "onNetResponse: " + jsonObject.toString());
        String code = jsonObject.optString("code");
        if ("000000".equals(code)) {
            String promoteUrl = jsonObject.optString("data");
            // A success code alone is not enough: a reply of {"code":"000000","data":""} has an
            // empty link and falls through to the failure path.
            if (!TextUtils.isEmpty(promoteUrl)) {
                return new BasicNetResult(true, promoteUrl);
            }
        }
        // Reached for every reply not returned above, whether the code differed or the link was
        // empty.
        StatisticsToolsUtil.bizCustomData(this);
        // optString yields an empty string when msg is absent, so the failure message may be
        // empty.
        String msg = jsonObject.optString("msg");
        return new BasicNetResult(msg);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26388, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        super.onNetErrorResponse(suningNetError);
        // The failure carries the network error's message, the same shape GetStoreEmployeeTask
        // returns.
        return new BasicNetResult(suningNetError.getMessage());
    }
}
