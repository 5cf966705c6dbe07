/*
 * Handles the answer to the public-key request. On response code "0000" it decrypts the hex
 * "responseData" field with AESEncrypt and stores the result in the static
 * SNSafeKeyboard.publicKey, which isInitialize and getPublicKey read. An empty result reports
 * "0002". Any other response code shows the server message as a toast and reports it under
 * "UNKOWN".
 */
package com.mivaro.mobile.mpaas.safekeyboard;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.symencrypt.AESEncrypt;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardErrorNotifier;
import com.mivaro.mobile.mpaas.safekeyboard.util.LogUtils2;

import org.json.JSONException;

public class PublicKeyResponseListener implements Response.Listener<NetworkBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SNSafeKeyboard keyboard;
    final Context context;

    PublicKeyResponseListener(SNSafeKeyboard keyboard, Context context) {
        this.keyboard = keyboard;
        this.context = context;
    }

    @Override
    public void onResponse(NetworkBean networkBean) {
        if (PatchProxy.proxy(new Object[]{networkBean}, this, changeQuickRedirect, false, 17931, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("0000".equals(networkBean.getResponseCode())) {
            try {
                // The decrypted value goes into the shared static before the emptiness check, so a
                // failed decryption leaves publicKey null or empty and isInitialize returns false.
                SNSafeKeyboard.publicKey = AESEncrypt.decryptHex("PLACEHOLDER_KEY_", networkBean.getResult().getString("responseData"));
                if (TextUtils.isEmpty(SNSafeKeyboard.publicKey)) {
                    KeyboardErrorNotifier.notifyKeyboardError("0002", "公钥解密失败");
                }
            } catch (JSONException e1) {
                // A missing or malformed "responseData" field is only logged: no error is notified
                // and publicKey keeps its previous value.
                LogUtils2.logError(e1);
            }
            // Returning here keeps the success path from falling through to the toast and the
            // "UNKOWN" error.
            return;
        }
        Toast.makeText(context, networkBean.getResponseMsg(), Toast.LENGTH_SHORT).show();
        KeyboardErrorNotifier.notifyKeyboardError("UNKOWN", networkBean.getResponseMsg());
    }
}
