/*
 * Holds the reply to a QR-code content request: a response code, the url string for the code, and
 * a message. QRCodeNetDataHelper builds one from each non-null response and passes it to its
 * listener.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 二维码收款bean类
 *
 */
public class QRCodeStringBean {

    public static ChangeQuickRedirect changeQuickRedirect;
	private String responseCode;
    private String url;
	private String responseMsg;

	public QRCodeStringBean(JSONObject jsonObject) {
		setProperties(jsonObject);
	}

	public void setProperties(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15302, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each key is checked before it is read, so an absent key leaves its field null. The keys
        // are ResponseCode and ResponseMsg with capitals, but url in lower case.
        if (jsonObject.has("ResponseCode")) {
			responseCode = jsonObject.optString("ResponseCode");
		}
        if (jsonObject.has("url")) {
            url = jsonObject.optString("url");
        }
        if (jsonObject.has("ResponseMsg")) {
            responseMsg = jsonObject.optString("ResponseMsg");
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getUrl() {
        return url;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
