/*
 * Computes a request signature. sortParameters merges the URL with the parameter values, sorts
 * them, joins them with commas and appends the salt. encodeMd5 then hashes that string with MD5
 * into uppercase hex. Parameter names never enter the signed string, only their values.
 */
package com.mivaro.mobile.supperguide.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SignUtil {

	private static String ALGORITHM = "MD5";
	private static String salt = "SALT_PLACEHOLDER";
	public static String TOKEN = "token";
	public static String SIGH = "sign";
	public static String VERSION = "version";
	public static String APPTYPE = "apptype";
	public static String APPKEY = "appkey";

	private static String getRequestBody(List<NameValuePair> nameValuePairs) {

		StringBuilder stringBuilder = new StringBuilder();

		// Only values that pass GeneralUtils.isNotNullOrZeroLenght are kept. A repeated name keeps
		// its last value because HashMap.put overwrites.
		Map<String, String> map = new HashMap<String, String>();
		Iterator iterator = nameValuePairs.iterator();
		while (iterator.hasNext()) {
			NameValuePair nameValuePair = (NameValuePair) iterator.next();
			if (GeneralUtils.isNotNullOrZeroLenght(nameValuePair.getValue())) {
				map.put(nameValuePair.getName(), nameValuePair.getValue());
			}
		}

		stringBuilder.append(JSON.toJSONString(map));

		return stringBuilder.toString();
	}

	public static String sortParameters(String url, List<NameValuePair> nameValuePairs) {
		List<String> list = new ArrayList<String>();
		list.add(url);
		StringBuffer buffer = new StringBuffer();
		if (GeneralUtils.isNotNullOrZeroSize(nameValuePairs)) {
			JSONObject map = JSON.parseObject(getRequestBody(nameValuePairs));
			for (Map.Entry<String, Object> m : map.entrySet()) {
				list.add(m.getValue().toString());
			}
		}

		Object[] array = list.toArray();
		// Natural String order places the URL among the values. For example, URL "b" with values
		// "c" and "a" gives "a,b,c," and then the salt.
		Arrays.sort(array);
		for (Object s : array)
			buffer.append(s).append(",");
		buffer.append(salt);
		return buffer.toString();
	}

	public static String encodeMd5(String url, List<NameValuePair> nameValuePairs) {
		String sb = sortParameters(url, nameValuePairs);
		try {
			MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
			byte[] cipherData = digest.digest(sb.getBytes("utf-8"));
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < cipherData.length; i++) {
				// OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps two of them
				// with any leading zero. For example, byte 0x0A gives "10a" and then "0A".
				builder.append(Integer.toHexString((cipherData[i] & 0xff) | 0x100).toUpperCase().substring(1, 3));
			}
			return builder.toString();
		} catch (Exception e) {
			SuningLog.e(e.getMessage());
		}
		// Null means the digest or the UTF-8 encoding failed, which was only logged.
		return null;
	}
}
