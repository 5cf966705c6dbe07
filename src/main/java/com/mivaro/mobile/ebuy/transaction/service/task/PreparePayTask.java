/*
 * Sends a POST request that prepares payment for one order and reads back the data needed to
 * continue. The body combines fixed store and channel fields with the order id, pay type, client
 * info and device and risk tokens. onNetResponse accepts the reply only when isSuccess is "1" and
 * sdkString is non-empty, then returns sdkString and standardFlag as a two-element array.
 * Otherwise it passes errorCode and errorDesc to onResponsFail. The URL, body and response methods
 * each return a supported Robust patch result first.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PreparePayTask extends CartBaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mOrderId;
    private String mPrepareType;

    /**
     * prepareType is sent as payType. Both values are stored without checks.
     */
    public PreparePayTask(String orderId, String prepareType) {
        super(R.string.ts_pay_statistic_cart3_module_20007);
        mOrderId = orderId;
        mPrepareType = prepareType;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,10072,new Class[0],String.class);
        if(proxyResult.isSupported){
            return (String)proxyResult.result;
        }
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/toPrePay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,10073,new Class[0],List.class);
        if(proxyResult.isSupported){
            return (List)proxyResult.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        /**
         * 固定字段
         */
        nameValuePairs.add(new BasicNameValuePair("storeId", "10052"));
        nameValuePairs.add(new BasicNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new BasicNameValuePair("langId", "-7"));
        nameValuePairs.add(new BasicNameValuePair("paymentChannel", "MOBILE"));
        /**
         * 业务字段
         */
        nameValuePairs.add(new BasicNameValuePair("orderId", mOrderId));
        nameValuePairs.add(new BasicNameValuePair("payType", mPrepareType));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        // The current dfpToken is read into the body before updateToken is called, so this request
        // carries the value held before the update.
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
         DeviceFpManager.updateToken();
         String nuemerical = MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER);
         // detect uses the VOUCHER scene, as the coupon tasks do.
         nameValuePairs.add(new BasicNameValuePair("detect", nuemerical));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject},this, changeQuickRedirect,false,10074,new Class[]{JSONObject.class},SuningNetResult.class);
        if(proxyResult.isSupported){
            return (SuningNetResult)proxyResult.result;
        }
        SuningNetResult result;
        // optString returns "" for missing keys, so a reply without isSuccess or sdkString fails.
        // For example, {"isSuccess":"1","sdkString":""} goes to the else branch.
        String isSuccess = jsonObject.optString("isSuccess");
        String sdkString = jsonObject.optString("sdkString");
        String standardFlag = jsonObject.optString("standardFlag");
        if ("1".equals(isSuccess) && !TextUtils.isEmpty(sdkString)) {
            // Index 0 holds sdkString and index 1 holds standardFlag, which is "" when the key is
            // absent.
            String[] responseResult = {sdkString, standardFlag};
            onResponsSuccess();
            result = new BasicNetResult(true, responseResult);
        } else {
            String errorMessage = jsonObject.optString("errorDesc");
            onResponsFail(jsonObject.optString("errorCode"), errorMessage);
            // Unlike the coupon tasks, failure here returns a BasicNetResult built from the
            // errorDesc text rather than a model. errorCode reaches only onResponsFail.
            result = new BasicNetResult(errorMessage);
        }
        return result;
    }
}
