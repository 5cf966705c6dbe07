/*
 * Posts a single form field named "infos" to a URL and, on HTTP 200, parses the first response
 * line into static fields of DeviceParams. That line is split on underscores into a token, an
 * integer base and a BigInteger power, and the receive time is stored as start. Other status codes
 * are only logged; network and parse errors propagate to the caller. The client's connection
 * manager is shut down whether or not the request succeeds.
 */
package com.mivaro.detect.util;

import android.util.Log;

import com.mivaro.detect.service.DeviceParams;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpHandler {
    
	/**
	 * Milliseconds, applied to both the connect timeout and the socket read timeout.
	 */
	private static final int CONNECTION_TIMEOUT = 10000;

	public static void send(String serverURL, String infos)
			throws Exception {
		// 设置参数
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和Socket超时
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, CONNECTION_TIMEOUT);
		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_0);
		HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);

		List<NameValuePair> param = new ArrayList<NameValuePair>();
		BasicNameValuePair basicNameValuePair = new BasicNameValuePair("infos",
				infos);
		param.add(basicNameValuePair);
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(param,
				HTTP.UTF_8);
		HttpPost httpPost = new HttpPost(serverURL);
		httpPost.setParams(httpParameters);
		httpPost.setEntity(entity);
		HttpClient httpClient = new DefaultHttpClient();
		try {
		HttpResponse httpResponse = httpClient.execute(httpPost);

		int sCode = httpResponse.getStatusLine().getStatusCode();
		if (sCode == 200) {
			HttpEntity responseEntity = httpResponse.getEntity();
			InputStream is = responseEntity.getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					Charset.forName("UTF-8")));
			try {
			// Expects at least three underscore-separated parts, e.g. "abc_3_12345" gives token
			// "abc", base 3 and pow 12345; fewer parts throw ArrayIndexOutOfBoundsException, a
			// non-numeric part throws NumberFormatException, and an empty body makes readLine
			// return null so split throws NullPointerException. Fields are assigned in order, so a
			// failure partway leaves the earlier ones already updated.
			String[] sts = br.readLine().split("_");
			DeviceParams.token = sts[0];
			DeviceParams.base = Integer.parseInt(sts[1]);
			DeviceParams.pow = new BigInteger(sts[2]);
			DeviceParams.start = System.currentTimeMillis();
			} finally {
				br.close();
			}
		} else {
			Log.e("detect", new StringBuilder(String.valueOf(sCode)).toString());
		}
		} finally {
			// Runs even when execute or parsing throws, releasing the client's connections before
			// the exception reaches the caller.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
