/*
 * Posts one batch of product params to a query endpoint and turns the reply into EigenvalueVOModel
 * objects. The helper first sets the params and the flag, then calls execute. getRequestBody wraps
 * the JSON string from getParams in a single form field. onNetResponse parses the reply into
 * either a success result carrying a model list or a failure result.
 */
package com.mivaro.mobile.ebuy.transaction.service.Eigenvalue;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductColorsQueryTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<QueryColorsPrdParam> productParams;
    /**
     * Sent as "1" when true and as an empty string when false; the constructor starts it at false.
     */
    private boolean queryFlag;

    public ProductColorsQueryTask() {
        super(-1);
        queryFlag = false;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }


    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9590, new Class[0], String.class);
        // The endpoint is the shopping base URL followed by a fixed path.
        return proxyResult.isSupported ? (String) proxyResult.result : SuningUrl.SHOPPING_SUNING_COM + "character/queryCharacterV3.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9591, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> nameValuePairsList = new ArrayList<>();
        // The whole payload is one form field named data, holding the JSON text built by
        // getParams.
        nameValuePairsList.add(new BasicNameValuePair("data", getParams()));
        return nameValuePairsList;
    }

    public String getParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9592, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            LocationService lService = getLocationService();

            String cityCode = "";
            String districtCode = "";
            // City and district come from the first param of the batch; the codes on the other
            // params are never read.
            if (productParams != null && !productParams.isEmpty()) {
                cityCode = productParams.get(0).getCityCode();
                districtCode = productParams.get(0).getDistrictCode();
            }

            // A null or empty code falls back to the location service, and to an empty string when
            // no service is available.
            if (TextUtils.isEmpty(cityCode)) {
                cityCode = lService != null ? lService.getCityPDCode() : "";
            }
            if (TextUtils.isEmpty(districtCode)) {
                districtCode = lService != null ? lService.getAddress().getLesDistrictCode5() : "";
            }

            jsonObject.put("cityCode", cityCode);
            jsonObject.put("districtCode", districtCode);
            jsonObject.put("publishDate", ConstantUtil.getPublishDate(TSSystemProperty.CCF));
            jsonObject.put("channelType", "02");
            jsonObject.put("queryFlag", queryFlag ? "1" : "");
            jsonObject.put("cmmdtyList", getCmmdtyArray());
        } catch (JSONException e) {
            SuningLog.e("ProductColorsQueryTask JSONException", e);
        }
        return jsonObject.toString();
    }


    private JSONArray getCmmdtyArray() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9593, new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray jar = new JSONArray();
        // A task with no params sends an empty cmmdtyList array.
        if (productParams == null) {
            return jar;
        }

        for (QueryColorsPrdParam prdInfo : productParams) {
            JSONObject job = new JSONObject();
            // A failed put skips just that product; the array keeps the others.
            try {
                job.put("shopCode", prdInfo.getShopCode());
                job.put("merchantCode", prdInfo.getMerchantCode());
                job.put("cmmdtyCode", prdInfo.getCmmdtyCode());
                job.put("activityType", prdInfo.getActivityType());
                job.put("productKind", prdInfo.getProductKind());
                jar.put(job);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jar;
    }

    public void setParams(List<QueryColorsPrdParam> prdInfoList) {
        this.productParams = prdInfoList;
    }

    public void setQueryFlag(boolean queryFlag) {
        this.queryFlag = queryFlag;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9594, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A success result needs code "1" and a non-empty data array. For example, code "1" with
        // data [] yields a failure result, and so does a missing code.
        String result = json.optString("code");
        if ("1".equals(result)) {
            JSONArray dataJar = json.optJSONArray("data");
            List<EigenvalueVOModel> mList = new ArrayList<>();
            if (dataJar != null && dataJar.length() > 0) {
                for (int i = 0; i < dataJar.length(); i++) {
                    JSONObject tempJson = dataJar.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the data array.
                    if (tempJson == null) {
                        continue;
                    }
                    EigenvalueVOModel model = new EigenvalueVOModel(tempJson);
                    mList.add(model);
                }

                return new BasicNetResult(true, mList);
            }
        }
        return new BasicNetResult(false);
    }
}
