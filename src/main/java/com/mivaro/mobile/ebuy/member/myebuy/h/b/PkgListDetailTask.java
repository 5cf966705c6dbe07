/*
 * Describes a GET request for package detail lists. getUrl joins the order host constant with a
 * fixed path, and getRequestBody sends the client type and the order service version.
 * onNetResponse turns a reply into a result, and onNetErrorResponse turns a transport failure into
 * one. A successful result carries the parsed, non-empty package list. Failures come back as
 * unsuccessful results, and they carry the server's message when it sends one.
 */
package com.mivaro.mobile.ebuy.member.myebuy.h.b;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyOrederBannerDetailList;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：获取快递详情
 */

public class PkgListDetailTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        // A hot patch can replace the URL; otherwise the path is appended directly to the host
        // constant, with no separator added.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SuningUrl.ORDER_SUNING_COM);
        sb.append("mobile/v2/logistic/queryMyPkgListDetail.do");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4927, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("clientType", "android"));
        // The version is read from the transaction service for the OFS property each time the body
        // is built, never cached here.
        params.add(new BasicNameValuePair("version", ServiceLocator.getInstance().getTransactionService().getVersion(TSSystemProperty.OFS)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4928, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Starts as a plain failure. The branches below only replace it when they have something
        // to report, so an exception thrown while parsing returns whatever was set before it.
        BasicNetResult localNetResult = new BasicNetResult(false);
        try {
            // A retCode of "0" marks success. In that case the whole reply is turned back into a
            // string and mapped by Gson onto MyOrederBannerDetailList.
            if ("0".equals(jsonObject.optString("retCode"))) {
                Gson gson = new Gson();
                MyOrederBannerDetailList myOrederBannerDetailList = gson.fromJson(String.valueOf(jsonObject), MyOrederBannerDetailList.class);
                // A null object, a missing list or an empty list keeps the plain failure, even
                // though retCode was "0".
                if (myOrederBannerDetailList != null && myOrederBannerDetailList.getPkgList() != null && myOrederBannerDetailList.getPkgList().size() > 0) {
                    localNetResult = new BasicNetResult(true, myOrederBannerDetailList.getPkgList());
                }
            } else {
                // For any other retCode, a non-empty errMsg becomes a result built with 0, -1 and
                // the message; without a message, the plain failure stays.
                String errorMessage = jsonObject.optString("errMsg");
                if (!TextUtils.isEmpty(errorMessage)) {
                    localNetResult = new BasicNetResult(0, -1, errorMessage);
                }
            }
        } catch (Exception e) {
        }
        return localNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 4929, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Transport errors give a bare failure with no message, unlike PkgListTask, which supplies
        // a common error string.
        return new BasicNetResult(false);
    }
}
