/*
 * Asks the risk-check service whether an SMS-login attempt needs a verification code, and wraps
 * the reply. getRequestBody calls buildRequestJson to build a fixed-scene JSON with the device
 * fingerprint, the risk parameters and the optional phone number. It AES-encodes that JSON in
 * URL-safe form and posts it as the single form field _x_rdsy_block_ to the URL from getUrl.
 * onNetResponse parses the reply into a model, reports any status other than COMPLETE, and returns
 * a successful result carrying the model, while a transport error gives a failed result with no
 * data.
 */
package com.mivaro.mobile.ebuy.member.newlogin.rdsy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.RdsyNeedVerifyCodeModel;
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

public class NeedVerifyCodeTask2 extends SuningJsonTask {
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; when the returned
     * result is marked supported, its value is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the task is built with the no-arg constructor, in which case the user name fields
     * are left out of the request.
     */
    private String phoneNum;
    private String buildRequestJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6869, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sceneId", "PASSPORT");
            jsonObject.put("stepFlag", "8763EC7BB5D7EEE18EDD1E4BD59A1679");
            jsonObject.put("appCode", "0BDBB2C325525E986D55EF50CA66D056");
            JSONObject data = new JSONObject();
            data.put("ways", "duanxindl");
            data.put("channel", "MOBILE");
            data.put("orderChannel", "208000202003");
            // dfpToken and detect tie the request to this device; with Android's JSONObject a null
            // value removes the key instead of storing null.
            data.put("dfpToken", DeviceFpManager.getToken());
            data.put("detect"
                    , MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER));
            data.put("appVersion", LoginApplication.getInstance().getDeviceInfoService().versionName);
            data.put("loginTheme", "b2c");
            // The same number goes into both userName and cntctMobileNum; a null or empty number
            // adds neither key.
            if (!TextUtils.isEmpty(phoneNum)){
                data.put("userName",phoneNum);
                data.put("cntctMobileNum",phoneNum);
            }
            jsonObject.put("data", data);
        } catch (Exception e) {
        }
        // An exception while filling stops the filling early, and the keys already put are still
        // serialized and returned.
        return jsonObject.toString();
    }
    public NeedVerifyCodeTask2(String phoneNumber){
        this.phoneNum=phoneNumber;
    }

    public NeedVerifyCodeTask2() {
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6871,new Class[0],List.class);
        if(result.isSupported)return (List<NameValuePair>) result.result;
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The whole JSON is encoded as one URL-safe Base64 AES block, so the payload travels in a
        // single form field.
        String para = buildRequestJson();
        try {
            para = AESUtils.encodeAESBase64UrlSafe(para);
        } catch (Exception e) {
            para = null;
        }
        // If encoding throws, the list is returned empty and the POST carries no parameters.
        if (para != null) {
            nameValuePairs.add(new BasicNameValuePair("_x_rdsy_block_", para));
        }
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6870,new Class[0],String.class);
        if(result.isSupported)return (String) result.result;
        // Relative path appended to the configured risk-service host constant.
        return SuningUrl.RDSY_SUNING_COM + "rdsy/needVerifyCode.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,6873,new Class[]{SuningNetError.class},SuningNetResult.class);
        if(result.isSupported)return (SuningNetResult) result.result;
        // No model is attached, so the success flag must be checked before any data is read.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json},this,changeQuickRedirect,false,6872,new Class[]{JSONObject.class},SuningNetResult.class);
        if(result.isSupported)return (SuningNetResult) result.result;
        RdsyNeedVerifyCodeModel rdsyNeedVerifyCodeModel = new RdsyNeedVerifyCodeModel(json);
        // A missing status or any status other than COMPLETE is reported with the server code
        // appended to the tag, along with the decoded reply. For example, code E1 gives the tag
        // Login-dxdlrdsyneed-E1.
        if (!"COMPLETE".equals(rdsyNeedVerifyCodeModel.getStatus())) {
            String errorCode = rdsyNeedVerifyCodeModel.getCode();
            LoginUtil.reportWithExtra("\u9875\u9762\u98ce\u63a7", "Login-dxdlrdsyneed-" + errorCode, "\u51fa\u73b0\u98ce\u63a7\u9a8c\u8bc1\u7801",
                    "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginSecondActivity", rdsyNeedVerifyCodeModel.getDecodeObj().toString());
        }
        // The result is marked successful whatever the status, so whether a code is needed must be
        // read from the attached model.
        return new BasicNetResult(true, rdsyNeedVerifyCodeModel);
    }

}
