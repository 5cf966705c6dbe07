/*
 * Parses the outer JSON through BasicBean first. When the reply has an encryptFalg key, whatever
 * its value, it decrypts responseContent with sKey and parses the decrypted JSON again.
 */
package com.mivaro.mobile.epa.oss.model;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import org.json.JSONObject;

/**
 * 返回内容加密时，用 sKey 解密后重新解析
 */
public class OssBean extends BasicBean {


    public OssBean(String sKey, JSONObject json) {
        super(json);
        if (json.has("encryptFalg")) {
            try {
                String responseData = json.getString("responseContent");
                if (!TextUtils.isEmpty(responseData)) {
                    String strData = EpaEncrypt.pbeDecrypt(responseData, sKey);
                    JSONObject jData = new JSONObject(strData);
                    // The decrypted object replaces the stored full JSON, and its fields overwrite
                    // the outer ones. Any failure is logged and leaves the outer parse in place.
                    setJsonObject(jData);
                    setProperties(jData);
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
    }
}
