/*
 * Asks the risk service to send an SMS login code, carrying whichever risk check the user passed.
 * A caller creates the task with a phone number and may set a ticket, a risk type and a matching
 * code. buildRequestJson reads these fields only when getRequestBody runs, so the setters must be
 * called before the body is built. The JSON is AES-encoded into the single form field
 * _x_rdsy_block_ and posted to the send-code path. onNetResponse reports replies whose status is
 * not COMPLETE but still returns a successful result with the parsed model, while a transport
 * error gives a failed result.
 */
package com.mivaro.mobile.ebuy.member.newlogin.rdsy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.RdsySendSmsCodeModel;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AccountEncryptor;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SendSmsCodeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty and is sent as the code only when the risk type is isSlideVerifyCode.
     */
    private String slideCode = "";
    /**
     * Sent as the code only when the risk type is isIarVerifyCode; it stays empty until setIarCode
     * is called.
     */
    private String iarCode="";
    /**
     * Null when the task is built with the no-arg constructor and setPhoneNum is never called.
     */
    private String phoneNum;
    /**
     * Put as-is under ticket; with Android's JSONObject a null ticket removes the key, so no
     * ticket field is sent.
     */
    private String ticket;
    /**
     * Picks which stored code goes into the request; a null, empty or unknown value sends
     * isNullVerifyCode with an empty code.
     */
    private String riskType;


    public SendSmsCodeTask() {
    }



    public SendSmsCodeTask(String phone) {
        this.phoneNum = phone;
        this.slideCode="";
    }
    public void setIarCode(String iarCode) {
        this.iarCode = iarCode;
    }


    // Does not store the value; slideCode keeps its initial value.
    public void setSlideCode(String slideCode) {
    }

    public void setPhoneNum(String phone) {
        this.phoneNum = phone;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6876, new Class[0], List.class);
        if (result.isSupported)
            return (List<NameValuePair>) result.result;
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        String para = buildRequestJson();
        try {
            para = buildRequestJson();
            // Only the encoded JSON is sent; if encoding throws, para becomes null and the
            // returned list is empty.
            para = AESUtils.encodeAESBase64UrlSafe(buildRequestJson());
        } catch (Exception e) {
            para = null;
        }
        if (para != null) {
            nameValuePairs.add(new BasicNameValuePair("_x_rdsy_block_", para));
        }
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6875, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Relative path appended to the configured risk-service host, the same host the need-code
        // check uses.
        return SuningUrl.RDSY_SUNING_COM + "rdsy/sendCode.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6878, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported)
            return (SuningNetResult) result.result;
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6877, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported)
            return (SuningNetResult) result.result;
        RdsySendSmsCodeModel rdsySendSmsCodeModel = new RdsySendSmsCodeModel(json);
        // A status other than COMPLETE is reported with the server code in the tag, but the task
        // still returns success, so the model's status shows whether the SMS was sent. For
        // example, code E1 gives the tag Login-dxdlrdsysend-E1.
        if (!"COMPLETE".equals(rdsySendSmsCodeModel.getStatus())) {
            String errorCode = rdsySendSmsCodeModel.getCode();
            LoginUtil.reportWithExtra("\u53d1\u9001\u77ed\u4fe1\u63a5\u53e3", "Login-dxdlrdsysend-" + errorCode, "\u62a5\u9519",
                    getPageName(), rdsySendSmsCodeModel.getDecodeObj().toString());
        }
        return new BasicNetResult(true, rdsySendSmsCodeModel);
    }

    private String buildRequestJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6874, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sceneId", "PASSPORT");
            jsonObject.put("stepFlag", "3D58885D2B0CB135703770C03852E8CB");
            jsonObject.put("appCode", "0BDBB2C325525E986D55EF50CA66D056");
            // The top-level phoneNum is encrypted, while the same number goes in plain form into
            // userName and cntctMobileNum below.
            jsonObject.put("phoneNum", AccountEncryptor.encrypt(phoneNum));
            jsonObject.put("ticket", ticket);

            // The emptiness check runs before the switch because switching on a null String
            // throws; null and empty both take the else branch.
            if (!TextUtils.isEmpty(riskType)) {
                switch (riskType) {
                    // For example, riskType isIarVerifyCode with iarCode 482913 sends riskType
                    // isIarVerifyCode and code 482913, while isSlideVerifyCode sends the current
                    // slideCode.
                    case "isSlideVerifyCode":
                        jsonObject.put("riskType", "isSlideVerifyCode");
                        jsonObject.put("code", slideCode);
                        break;
                    case "isIarVerifyCode":
                        jsonObject.put("riskType", "isIarVerifyCode");
                        jsonObject.put("code", iarCode);
                        break;
                    // Any other risk type is sent as isNullVerifyCode with an empty code, the same
                    // as when no type was set.
                    default:
                        jsonObject.put("riskType", "isNullVerifyCode");
                        jsonObject.put("code", "");

                }
            } else {
                jsonObject.put("riskType", "isNullVerifyCode");
                jsonObject.put("code", "");

            }

            // This data block carries the same keys and fixed values as the need-code request, so
            // both calls report the same device, channel and app version.
            JSONObject dataObj = new JSONObject();
            dataObj.put("ways", "duanxindl");
            dataObj.put("channel", "MOBILE");
            dataObj.put("orderChannel", "208000202003");
            dataObj.put("dfpToken", DeviceFpManager.getToken());
            dataObj.put("detect"
                    , MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER));
            dataObj.put("appVersion", LoginApplication.getInstance().getDeviceInfoService().versionName);
            dataObj.put("loginTheme", "b2c");
            if (!TextUtils.isEmpty(phoneNum)) {
                dataObj.put("userName", phoneNum);
                dataObj.put("cntctMobileNum", phoneNum);
            }
            jsonObject.put("data", dataObj);
        } catch (Exception e) {
        }

        // An exception while filling stops the filling early, and the keys put so far are still
        // returned as JSON.
        return jsonObject.toString();
    }
}
