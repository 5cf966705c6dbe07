/*
 * Picks which NetworkRequest implementation sends each request, based on one static switch that
 * defaults to off.
 */
package com.mivaro.mobile.epa.NetworkKits.net.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkRequestFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 根据isOKHttpOpen是否为true，采用OKHTTP或者HttpUrlconnection的网络请求方式
	 */
    private static boolean isOKHttpOpen = false;// 网络库请求OKHTTP OFF
    
    public static boolean isOKHttpOpen() {
        return isOKHttpOpen;
    }

    public static void setOKHttpOpen(boolean isOKHttpOpen) {
        NetworkRequestFactory.isOKHttpOpen = isOKHttpOpen;
    }
	

	/**
	 * Each call returns a new instance: an OKHttpNetworkRequest while the switch is on, and an
	 * HttpUrlConnectionNetworkRequest otherwise.
	 */
	public static NetworkRequest getNetworkRequest() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10638, new Class[0], NetworkRequest.class);
		if (proxyResult.isSupported) {
			return (NetworkRequest)proxyResult.result;
		} else if (isOKHttpOpen()) {
			return new OKHttpNetworkRequest();
		} else {
			return new HttpUrlConnectionNetworkRequest();
		}
	}
}
