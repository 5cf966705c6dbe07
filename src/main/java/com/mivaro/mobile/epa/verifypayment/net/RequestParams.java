/*
 * Collects request parameters in one JSONObject through chained put calls and hands them out
 * either as that object or as an encrypted string. getAESEncryptedParams URL-encodes the JSON
 * text, encrypts it with EpaEncrypt, then URL-encodes the ciphertext again.
 */
package com.mivaro.mobile.epa.verifypayment.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = RequestParams.class.getSimpleName();
    /**
     * getSignedParams and getParams return this same instance, so later puts show up in objects
     * already handed out.
     */
    JSONObject jsonObject= new JSONObject();

    /**
     * Returns this for chaining; a JSONException, e.g. from a NaN Double, is printed and that pair
     * is dropped while the chain continues.
     */
    public RequestParams put(String key, Object value) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 17581, new Class[]{String.class, Object.class}, RequestParams.class);
        if (result.isSupported) {
            return (RequestParams) result.result;
        }
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String urlEncode(String s) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17582, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Spaces become '+' and other unsafe characters become UTF-8 percent escapes, e.g. "a
            // b&" becomes "a+b%26"; null is returned only if UTF-8 were unsupported.
            return URLEncoder.encode(s,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject getSignedParams(){

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17583, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // parameters may hold the password hash, so their content is not logged
        LogUtils.e(TAG,"getSignedParams");
        return jsonObject;
    }

    public String getAESEncryptedParams(){

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17584, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The JSON is URL-encoded before encryption and the ciphertext after it, so recovering the
        // parameters takes URL-decoding, decrypting, then URL-decoding again.
        String data = EpaEncrypt.encrypt(null, urlEncode(getSignedParams().toString()));
        LogUtils.e(TAG,"data:"+data);
        return urlEncode(data);
    }


    public JSONObject getParams(){
        return jsonObject;
    }
}
