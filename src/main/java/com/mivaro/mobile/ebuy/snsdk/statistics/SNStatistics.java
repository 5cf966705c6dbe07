package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Process-wide singleton that forwards every call to one SNStatisticsInterface. Until one is set,
 * the calls do nothing, except openConnection and loadUrl, which fall back to the plain connection
 * and the plain WebView load.
 */
public class SNStatistics {

	private static SNStatistics sInstance;
	private SNStatisticsInterface snStatisticsInterface;

	public synchronized static SNStatistics getInstance() {
		if (sInstance == null) {
			sInstance = new SNStatistics();
		}
		return sInstance;
	}

	/**
	 * Replaces any earlier interface. Passing null brings back the fallback behaviour.
	 */
	public void setSNStatistics(SNStatisticsInterface snStatisticsInterface) {
		this.snStatisticsInterface = snStatisticsInterface;
	}

	HttpURLConnection openConnection(final URL url) throws IOException{
		if (snStatisticsInterface != null) {
			return snStatisticsInterface.openConnection(url);
		}
		return (HttpURLConnection) url.openConnection();
	}
	
	/**
	 * With no interface registered, the WebView loads the page itself.
	 */
	void loadUrl(WebView webView, String url){
		 if (snStatisticsInterface != null) {
			 snStatisticsInterface.loadUrl(webView, url);
		 } else {
			 webView.loadUrl(url);
		 }
	}
	
	void setCustomData(String module, String id, Object data, boolean collect){
		if (snStatisticsInterface != null) {
			 snStatisticsInterface.setCustomData(module, id, data, collect);
		 }
	}
	 
}
