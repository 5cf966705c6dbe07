/*
 * Builds a GET request that asks the server to merge a temporary cart into the cloud cart, and
 * parses the reply. The constructor stores the temporary cart id and settlement flag.
 * getRequestBody turns them into parameters together with client, version and token fields.
 * onNetResponse turns the reply into either a successful result carrying a Cart1CloudMerge or a
 * failure carrying an error message. Network errors go to the base class unchanged. Each
 * overridden method except getMethod first lets PatchProxy supply its result.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudMerge;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;
import com.mivaro.mobile.ebuy.transaction.service.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TsEncryptParamUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 合并临时购物车到云购物车
 *
 */
public class Cart1CloudMergeTask extends CartBaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String tempCartId;
    /**
     * Sent as a request parameter and also exposed through isSettlementFlag, so whoever handles
     * the result can read the value this task was created with.
     */
    private boolean settlementFlag;

    public Cart1CloudMergeTask(String tempCartId, boolean settlementFlag) {
        super(-1);
        this.tempCartId = tempCartId;
        this.settlementFlag = settlementFlag;
    }

    public boolean isSettlementFlag() {
        return settlementFlag;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9248, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/mergeShoppingCart.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9249, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("tempCartId", tempCartId));
        // The boolean goes over the wire as "1" for true and "0" for false.
        params.add(new BasicNameValuePair("settlementFlag", settlementFlag ? "1" : "0"));
        params.add(new BasicNameValuePair("operationTerminal", "01"));
        params.add(new BasicNameValuePair("supportYB", "1"));
        params.add(new BasicNameValuePair("publishDate", ConstantUtil.getPublishDate(TSSystemProperty.CCF)));
        params.add(new BasicNameValuePair("terminalVersion", Cart1Utils.getClientInfo()));
        // The token is encryptRequestBody() encrypted with the device id. If that yields an empty
        // string, the plain device id is sent as the token and encryFlag is left out; encryFlag
        // "1" appears only alongside an encrypted token.
        String encryptToken = TsEncryptParamUtil.encrypt(Cart1Utils.getDeviceId(), encryptRequestBody());
        if (TextUtils.isEmpty(encryptToken)) {
            params.add(new BasicNameValuePair("token", Cart1Utils.getDeviceId()));
        } else {
            params.add(new BasicNameValuePair("encryFlag", "1"));
            params.add(new BasicNameValuePair("token", encryptToken));
        }
        params.add(new BasicNameValuePair("channelType", "02"));
        params.add(new BasicNameValuePair("operationEquipment", "02"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 9250, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String errorMsg = "";
        // Success needs code exactly "1", a "data" object, and isSuccess "Y" in it. For example,
        // code "1" with isSuccess "N" keeps that data's errorMessage for the failure result.
        if (jsonObject.has("code") && "1".equals(jsonObject.optString("code"))) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                Cart1CloudMerge cart1CloudMerge = new Cart1CloudMerge(data);
                if ("Y".equals(cart1CloudMerge.isSuccess)) {
                    return new BasicNetResult(true, cart1CloudMerge);
                } else {
                    errorMsg = cart1CloudMerge.errorMessage;
                }
            }
        }
        // The top-level "msg" is used only when no error message was taken from the data. If
        // neither exists, the failure result carries an empty string.
        if (TextUtils.isEmpty(errorMsg) && jsonObject.has("msg")) {
            errorMsg = jsonObject.optString("msg");
        }
        return new BasicNetResult(errorMsg);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9251, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // After the patch check this adds nothing, so error handling is exactly that of
        // CartBaseTask.
        return super.onNetErrorResponse(error);
    }
}
