/*
 * Network request for the fingerprint payment endpoint. It passes the caller's URL, body and
 * listeners unchanged to NetworkBeanRequest and only supplies its own headers: a terminal type, a
 * channel value and a package name, all taken from DeviceInfo2.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.DeviceInfo2;

import java.util.HashMap;
import java.util.Map;

public class FpPayRequest extends NetworkBeanRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FpPayRequest(String url, String requestBody, Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11973, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A new map is built on each call and holds just these three entries; nothing from the
        // parent's getHeaders is merged in.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fpTerminalType", DeviceInfo2.getSourceType());//fpTerminalType 需要插在head
        params.put("fpEppVersion", DeviceInfo2.getChannel());//fpEppVersion 需要插在head
        params.put("appId", DeviceInfo2.getPackageName2());//appId 需要插在head
        return params;
    }
}
