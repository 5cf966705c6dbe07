/*
 * Builds log request URLs or POST bodies from key/value entries. Port and log entries are appended
 * to one query string by appendUrlParam and a trailing '&' is trimmed. The whole string is then
 * turned into bytes, optionally gzipped, shifted byte by byte with the log source's key and
 * Base64-encoded. getLogUrl appends that text to the base URL, while getPostResult puts it in a
 * data field beside the source's name and returns URL and body separately. When extra arguments
 * are passed, the base URL is used as a String.format pattern.
 */
package com.zalnera.dac.logclient;

import lordevan.org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Map;

public class Base64LogUrlGenerator extends LogUrlGenerator {

	/**
	 * Looked up once in the constructor; stays null if the lookup throws.
	 */
	private Charset _charsetUtf8;

	public Base64LogUrlGenerator(DataLogSource logSource) {
		super(logSource);
		try {
			_charsetUtf8 = Charset.forName("UTF-8");
		} catch (IllegalCharsetNameException e) {
		} catch (IllegalArgumentException e) {
		}
	}
	
	/**
	 * Byte i gets keyBytes[i % keyCount] added with byte wraparound, so the key repeats along the
	 * payload; the key must be non-empty, since i % 0 throws.
	 */
	protected String encodeUrlParams(String urlParams, boolean gzip) {
		byte[] rawBytes = null;
		try {
			rawBytes = urlParams.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset, so the bytes then depend on the device.
			rawBytes = urlParams.getBytes();
		}
		if (gzip) {
			try {
				// If compression throws, the uncompressed bytes are encoded and no error reaches
				// the caller.
				rawBytes = gzip(rawBytes);
			} catch (IOException e) {
				//ignore
			}
		}
		byte[] keyBytes = getLogSource().getKeyBytes();
		int keyCount = keyBytes.length;
		for(int i=0; i<rawBytes.length; i++)
		{
			// The compound assignment narrows back to byte, so overflow wraps instead of failing:
			// 0x70 + 0x20 = 144, stored as -112.
			rawBytes[i] += keyBytes[i % keyCount];
		}
		return Base64.encodeBase64String(rawBytes);
	}

	@Override
	public String getLogUrl(Map.Entry<String, String>[] port,
			Map.Entry<String, String>[] log, Object... param1param2) {
		StringBuilder urlParams = new StringBuilder();
		if(port != null) {
			appendUrlParam(urlParams, port);
		}
		if(log != null) {
			appendUrlParam(urlParams, log);
		}
		// Removes one trailing '&' so the payload ends at the last value: "a=1&b=2&" becomes
		// "a=1&b=2".
		if (urlParams.length() > 0 && urlParams.charAt(urlParams.length() - 1) == '&') {
			urlParams.deleteCharAt(urlParams.length() - 1);
		}
		String baseUrl = getLogSource().getBaseUrl();
		// With arguments, "base/%s?" and "x" give "base/x?"; without them a '%' in the base URL is
		// kept as is.
		if (param1param2 != null && param1param2.length > 0) {
			return String.format(baseUrl, param1param2)
					+ encodeUrlParams(urlParams.toString(), false);
		}
		// The URL form never gzips; only getPostResult can.
		return baseUrl + encodeUrlParams(urlParams.toString(), false);
	}
	
	@Override
	public PostResult getPostResult(Map.Entry<String, String>[] port, Map.Entry<String, String>[] log, boolean gzip, Object... param1param2) {
		StringBuilder urlParams = new StringBuilder();
		if(port != null) {
			appendUrlParam(urlParams, port);
		}
		if(log != null) {
			appendUrlParam(urlParams, log);
		}
		if (urlParams.length() > 0 && urlParams.charAt(urlParams.length() - 1) == '&') {
			urlParams.deleteCharAt(urlParams.length() - 1);
		}
    	String baseUrl = getLogSource().getBaseUrl();
    	
		StringBuilder params = new StringBuilder();
		// Body fields: key is the log source's name, c=gzip appears only when compressed, and data
		// carries the encoded payload.
		params.append("key=" + getLogSource().name());
		if (gzip) {
			params.append("&c=gzip");
			params.append("&data=" + encodeUrlParams(urlParams.toString(), true));
		} else {
			params.append("&data=" + encodeUrlParams(urlParams.toString(), false));
		}
		
		// One trailing '?' is dropped because the parameters travel in the body, not the query
		// string.
		if(baseUrl.length() > 0 && baseUrl.charAt(baseUrl.length() - 1) == '?' ) {
			baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
		}	
		// Formatting runs on the already trimmed base URL.
		if (param1param2 != null && param1param2.length > 0) {
			return new PostResult(String.format(baseUrl, param1param2), params.toString());
		}
		return new PostResult(baseUrl, params.toString());
	}	
}
