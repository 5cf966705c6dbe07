/*
 * Submits payment for one or more orders with a POST request and returns the string the server
 * provides for the payment step. The constructors only store the order ids, query business number,
 * pay modes and, optionally, a risk-management pay code. getRequestBody adds client info, a device
 * fingerprint token and risk detection data to these, and refreshes the fingerprint token as a
 * side effect. onNetResponse turns retCode "0" into a successful result holding sdkPayStr, and
 * turns any other code into a failure holding errMsg, calling the matching success or failure hook
 * first.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Name:EppPaySubmitTask.java
 */
public class EppPaySubmitTask extends CartBaseTask {
    private String orderIds;
    private String queryBizNo;
    private String payModes;
    private String riskManagePayCode;

    /**
     * Leaves riskManagePayCode null, yet getRequestBody still adds a payCode pair built from it.
     */
    public EppPaySubmitTask(String orderIds, String queryBizNo, String payModes) {
        super(R.string.ts_pay_statistic_cart3_module_20003);
        this.orderIds = orderIds;
        this.queryBizNo = queryBizNo;
        this.payModes = payModes;
    }

    public EppPaySubmitTask(String orderIds, String queryBizNo, String payModes, String riskManagePayCode) {
        super(R.string.ts_pay_statistic_cart3_module_20003);
        this.orderIds = orderIds;
        this.queryBizNo = queryBizNo;
        this.payModes = payModes;
        this.riskManagePayCode = riskManagePayCode;
    }

    @Override
    public int getMethod() {
        // Unlike the other tasks here, which use GET, this task uses POST.
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        // The relative endpoint path is appended to a base host constant, so the host changes with
        // that constant.
        return SuningUrl.ORDER_SUNING_COM + "mobile/v3/pay/eppPaySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // 参数
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderIds));
        nameValuePairs.add(new BasicNameValuePair("queryBizNo", queryBizNo));
        nameValuePairs.add(new BasicNameValuePair("payModes", payModes));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        nameValuePairs.add(new BasicNameValuePair("version", ConstantUtil.getPublishDate(TSSystemProperty.OFS)));
        // The token is read before updateToken runs, so this request carries the value held at
        // call time, and every build of the body triggers a refresh.
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();

        // The risk detection parameter is collected for the VOUCHER scene using the application
        // context.
        nameValuePairs.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(),Collector.SCENE.VOUCHER)));
        nameValuePairs.add(new BasicNameValuePair("payCode", riskManagePayCode));

        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("retCode");
        // The literal-first equals is null-safe, and optString returns an empty string for a
        // missing key, so an absent retCode takes the failure branch.
        if ("0".equals(code)) {
            onResponsSuccess();
            // The payload is sdkPayStr, which is an empty string when the key is missing, while
            // the result is still marked successful.
            return new BasicNetResult(true, jsonObject.optString("sdkPayStr"));
        } else {
            // The failure hook gets the raw retCode and errMsg before the failed result is built,
            // so code "7" with errMsg "x" reports ("7", "x").
            String msg = jsonObject.optString("errMsg");
            onResponsFail(code, msg);
            return new BasicNetResult(msg);
        }
    }

}
