/*
 * Static entry point that opens URL connections through the SNStatistics singleton, falling back
 * to url.openConnection when nothing is registered.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类说明：HttpURLConnection替代方法，通过SNStatistics打开连接
 */
public class HttpUrlConnectionUtils {

	public static HttpURLConnection openConnection(URL url)
			throws IOException {
		return SNStatistics.getInstance().openConnection(url);
	}
	
}
