/*
 * Sends the four ids given at construction as request parameters in a GET to the
 * queryRcyAprsPrice.tk path, then parses the JSON reply with Gson into RcyAprsPriceBean. Only code
 * "000000" gives a success result carrying the bean. Unlike the list task, a different code, a
 * parse exception or a network error all give a failure built without the bean.
 */
package com.mivaro.mobile.supperguide.oldfornew.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.mivaro.mobile.supperguide.oldfornew.model.RcyAprsPriceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance serves one request: the ids are fixed in the constructor and read only when the
 * parameter list is built.
 */
public class QueryRcyAprsPriceTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String goodsTypeId;
    private String paramSpecsId;
    private String paramFuncId;
    private String paramAgeId;

    /**
     * Values are stored as given, null included; nothing is validated or trimmed.
     */
    public QueryRcyAprsPriceTask(String goodsTypeId, String paramSpecsId, String paramFuncId, String paramAgeId) {
        this.goodsTypeId = goodsTypeId;
        this.paramSpecsId = paramSpecsId;
        this.paramFuncId = paramFuncId;
        this.paramAgeId = paramAgeId;
    }

    /**
     * No patch hook here, unlike the other overrides.
     */
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31293, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Shares the base URL with the list task; only the final path segment differs.
        return new StringBuilder(SuningUrl.FOUR_PAGE_BASE_URL)
                .append("pos-dh/rcyAprsPage/queryRcyAprsPrice.tk")
                .toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31294, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Each field is sent under its own name, in this order; for example, ids ("a", "b", "c",
        // "d") give goodsTypeId=a, paramSpecsId=b, paramFuncId=c, paramAgeId=d.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("goodsTypeId", goodsTypeId));
        params.add(new BasicNameValuePair("paramSpecsId", paramSpecsId));
        params.add(new BasicNameValuePair("paramFuncId", paramFuncId));
        params.add(new BasicNameValuePair("paramAgeId", paramAgeId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 31295, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The base result is discarded; only the parsed body decides the outcome.
        super.onNetResponse(response);
        SuningNetResult result = null;
        try {
            Gson gson = new GsonBuilder().create();
            RcyAprsPriceBean rcyAprsPrice = gson.fromJson(response.toString(), RcyAprsPriceBean.class);
            // Example: code "000000" yields BasicNetResult(true, bean), while any other code
            // yields BasicNetResult(false), so the parsed bean and its code do not travel with the
            // failure.
            if (rcyAprsPrice != null && "000000".equals(rcyAprsPrice.getCode())) {
                result = new BasicNetResult(true, rcyAprsPrice);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            // A malformed body lands here and is reported as a plain failure after the trace is
            // printed.
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31296, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors return the same single-argument failure as a bad body or a non-"000000"
        // code.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }

}
