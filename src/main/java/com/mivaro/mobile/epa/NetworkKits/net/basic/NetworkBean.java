/*
 * Response wrapper that keeps the reply as a JSONObject and extracts responseCode and responseMsg.
 * The JSON constructor runs the private setProperties, which unwraps an encrypted body through
 * EpaEncrypt.pbeDecrypt when the encryptFalg key is present. Both getters map a missing code or
 * message to an empty string.
 */
package com.mivaro.mobile.epa.NetworkKits.net.basic;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求成功后返回json基础类
 */
public class NetworkBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String mResponseCode;
    protected String mResponseMsg;
    public JSONObject result;

    /**
     * Leaves both codes null, which the getters report as "".
     */
    public NetworkBean() {
        result = new JSONObject();
    }

    /**
     * A JSONException from decryption is only logged. result then holds the raw object passed in,
     * and the codes stay unset.
     */
    public NetworkBean(JSONObject json) {
        try {
            setProperties(json);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    private void setProperties(JSONObject result) throws JSONException {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10456, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果是加密格式，需要解密处理
        if (null != result && result.has("encryptFalg")) {
            try {
                String responseStr = result.optString("responseContent");
                // With empty responseContent nothing is assigned, so result stays null after the
                // JSON constructor and no codes are read.
                if (!TextUtils.isEmpty(responseStr)) {
                    String decrypt = EpaEncrypt.pbeDecrypt(responseStr);
                    this.result = new JSONObject(decrypt);
                }
            } catch (Exception e) {
                this.result = result;
                throw new JSONException(e.getMessage());
            }
        } else {
            this.result = result;
        }
        if (null != this.result) {
            // optString yields "" for an absent key, unlike getString, so reading these two never
            // throws.
            mResponseCode = this.result.optString("responseCode");
            mResponseMsg = this.result.optString("responseMsg");
        }
    }

    public String getResponseCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10457, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(mResponseCode)) {
            return "";
        } else {
            return mResponseCode;
        }
    }

    public String getResponseMsg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10458, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(mResponseMsg)) {
            return "";
        } else {
            return mResponseMsg;
        }
    }

    public JSONObject getResult() {
        return result;
    }
}
