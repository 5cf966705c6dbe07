/*
 * Runs a bound service whose onBind returns its Messenger's binder, so client messages are handled
 * by IpServiceHandler. It can also load a JavaScript-enabled page in an off-screen WebView whose
 * events go to IpServiceWebViewClient. The WebView's user agent is captured into userAgent before
 * the page loads.
 */
package com.zalnera.sdk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zalnera.videoplayer.utils.LogUtils;

public class IpService extends Service {

	public static final int MESSAGE_REQUEST_IPSERVICE = 1;
	public static final int MESSAGE_RESPONSE_IPSERVICE = 2;

	String userAgent;
	@SuppressLint("HandlerLeak")
	Handler handler = new IpServiceHandler(this);

	/**
	 * Wraps handler, so every message sent through the binder returned by onBind reaches
	 * IpServiceHandler.
	 */
	Messenger messenger = new Messenger(handler);

	Messenger clientMessenger;

	@SuppressLint("SetJavaScriptEnabled")
	void loadServicePage(String did) {
		WebView webView = new WebView(getApplicationContext());
		// With caching off, each call fetches the page again; did is placed in the URL fragment
		// exactly as given.
		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		initUserAgent(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new IpServiceWebViewClient(this));
		webView.loadUrl("https://ads.player.example/ipservice/mobile/service.html#plt=fsaph&did=" + did);
	}

	public void initUserAgent(WebView webView) {
		String ua = null;
		try {
			ua = webView.getSettings().getUserAgentString();

		} catch (Throwable t) {
			LogUtils.error("init agent error:" + t);
		}
		if (!TextUtils.isEmpty(ua)) {
			userAgent = ua;
		} else {
			// The http.agent system property is tried only when the WebView gave no agent; if both
			// are empty, userAgent keeps its previous value, which starts as null.
			try {
				ua = System.getProperty("http.agent");
			} catch (Throwable t) {
				LogUtils.error("init agent error2:" + t);
			}
			if (!TextUtils.isEmpty(ua)) {
				userAgent = ua;
			}
		}

		LogUtils.error("UA:" + userAgent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

}
