/*
 * Base class for data loaders that act as their own Volley error listener. Subclasses inherit a
 * way to cancel their pending requests and a helper that joins a host, a path and URL-encoded
 * parameters into one URL.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * the helper of loading data
 */
public abstract class NetDataHelper implements Response.ErrorListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 取消请求
	 */
	public void cancelPendingRequests() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10399,
				new Class[0], void.class).isSupported) {
			return;
		}
		VolleyRequestController.getInstance().cancelPendingRequests(this);
	}


	/**
	 * 将URL 和 参数 拼接在一起
	 */
	public String builderUrl(String host, String url, List<NameValuePair> params) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{host, url, params}, this, changeQuickRedirect, false,
				10400, new Class[]{String.class, String.class, List.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer urlString = new StringBuffer(host);
		urlString.append(url);
		urlString.append(URLEncodedUtils.format(params, "UTF-8"));
		LogUtils.d(urlString.toString());
		return urlString.toString();
	}
	
}
