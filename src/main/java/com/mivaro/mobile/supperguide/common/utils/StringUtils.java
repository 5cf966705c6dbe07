/*
 * Small string helpers: lenient int parsing, capped zero-padded number formatting, and masking a
 * string down to its first and last characters.
 */
package com.mivaro.mobile.supperguide.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

/**
 * 字符串辅助类
 */
public class StringUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 字符串转int类型
	 *
	 * @param param
	 * @return
	 */
	public static int parseIntByString(String param) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 29201, new Class[]{String.class}, Integer.TYPE);
		if (proxyResult.isSupported)
			return (Integer) proxyResult.result;
		try {
			// Null or non-numeric text, e.g. "12a", gives 0, which cannot be told apart from a
			// real "0".
			return Integer.parseInt(param);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * <p>格式化int类型，多于4位只显示4位 </p>
	 *
	 * @param number
	 * @return
	 */
	public static String formatToString(int number) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(number)}, null, changeQuickRedirect, true, 29202, new Class[]{Integer.TYPE}, String.class);
		if (proxyResult.isSupported)
			return (String) proxyResult.result;
		try {
			// Values of 9999 and above are capped. Smaller values are padded to four digits, e.g.
			// 7 gives "0007", and negatives keep their sign, e.g. -5 gives "-0005".
			if (number >= 9999) {
				return String.valueOf("9999");
			}
			DecimalFormat df = new DecimalFormat("0000");
			return df.format(number);
		} catch (NumberFormatException e) {
			return String.valueOf("0000");
		}
	}

	/**
	 * <p>格式化int类型，多于3位只显示3位 </p>
	 *
	 * @param number
	 * @return
	 */
	public static String formatToString1(int number) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(number)}, null, changeQuickRedirect, true, 29203, new Class[]{Integer.TYPE}, String.class);
		if (proxyResult.isSupported)
			return (String) proxyResult.result;
		try {
			// Same rule with three digits: 1000 gives "999" and 42 gives "042".
			if (number >= 999) {
				return String.valueOf("999");
			}
			DecimalFormat df = new DecimalFormat("000");
			return df.format(number);
		} catch (NumberFormatException e) {
			return String.valueOf("000");
		}
	}

	/**
	 * <p>把指定的字符串中间隐藏
	 *
	 * @param text String
	 * @return String
	 */
	public static String hindMiddle(String text) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 29204, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported)
			return (String) proxyResult.result;
		// Null text throws NullPointerException here, and text that is already masked is returned
		// unchanged.
		if (text.contains("***"))
			return text;
		if (text.length() < 1)
			return "";
		StringBuffer s = new StringBuffer("");
		// Keeps only the first and last characters, so "abcdef" becomes "a***f" and a single "a"
		// becomes "a***a".
		s.append(text.charAt(0));
		s.append("***");
		s.append(text.charAt(text.length() - 1));

		return s.toString();
	}
}
