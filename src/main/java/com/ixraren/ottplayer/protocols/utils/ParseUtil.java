/*
 * Lenient converters from strings to numbers, booleans and dates. Each one catches the parse
 * failure, logs it and returns the default value, or null for dates, instead of throwing.
 * forMatVersionCode cuts a version string just before a chosen occurrence of a separator.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 解析相关类
 */
public class ParseUtil {

	private static String TAG = "ParseUtil";
	
	public static int parseInt(String num) {
		return parseInt(num, 0);
	}

	/**
	 * Null or empty text returns defValue before parsing. Text such as " 12" or "12.5" fails in
	 * Integer.parseInt and also returns defValue, logged at info level rather than error.
	 */
	public static int parseInt(String num, int defValue) {
		int res = defValue;
		try {
			if(num == null || num.isEmpty()){
				return defValue;
			}
			res = Integer.parseInt(num);
		} catch (Exception e) {
			LogUtils.i(TAG, "parseInt Exception: " + e.toString());
		}
		return res;
	}

	public static long parseLong(String num) {
		return parseLong(num, 0);
	}
	
	/**
	 * Long.parseLong throws NumberFormatException on null, which is caught, so null also returns
	 * defValue.
	 */
	public static long parseLong(String num, long defValue) {
		long res = defValue;
		try {
			res = Long.parseLong(num);
		} catch (Exception e) {
			LogUtils.e(TAG, "parseLong Exception: " + e.toString());
		}
		return res;
	}
	
	public static float parseFloat(String num) {
		return parseFloat(num, 0f);
	}

	/**
	 * An empty or null string returns defValue without being parsed or logged.
	 */
	public static float parseFloat(String num, float defValue) {
		if(TextUtils.isEmpty(num)) {
			return defValue;
		}
		float res = defValue;
		try {
			res = Float.parseFloat(num);
		} catch (Exception e) {
			LogUtils.e(TAG, "parseFloat Exception: " + e.toString());
		}
		return res;
	}

	public static double parseDouble(String num) {
		return parseDouble(num, 0d);
	}

	/**
	 * Double.parseDouble throws NullPointerException on null, and the broad catch turns that into
	 * defValue as well.
	 */
	public static double parseDouble(String num, double defValue) {
		double res = defValue;
		try {
			res = Double.parseDouble(num);
		} catch (Exception e) {
			LogUtils.e(TAG, "parseDouble Exception: " + e.toString());
		}
		return res;
	}

	public static boolean parseBoolean(String b) {
		return parseBoolean(b, false);
	}

	/**
	 * Boolean.parseBoolean does not throw. It returns true only for "true" in any letter case and
	 * false for everything else, including null, and that result is what comes back.
	 */
	public static boolean parseBoolean(String b, boolean defValue) {
		boolean res = defValue;
		try {
			res = Boolean.parseBoolean(b);
		} catch (Exception e) {
			LogUtils.e(TAG, "parseBoolean Exception: " + e.toString());
		}
		return res;
	}

	/**
	 * Creates a new SimpleDateFormat in the default locale on each call, so calls share no
	 * formatter state. A bad pattern, or text that cannot be parsed, returns null.
	 */
	public static Date parseDate(String time, String dateFormat) {
		Date res = null;
		try {
			DateFormat inputDf = new SimpleDateFormat(dateFormat);
			res = inputDf.parse(time);
		} catch (Exception e) {
			LogUtils.e(TAG, "parseDate Exception: " + e.toString());
		}
		return res;
	}

	/**
	 * A null date or a bad pattern is caught and gives null.
	 */
	public static String parseDateToString(Date time, String dateFormat) {
		String res = null;
		try {
			DateFormat inputDf = new SimpleDateFormat(dateFormat);
			res = inputDf.format(time);
		} catch (Exception e) {
			LogUtils.e(TAG, "parseDateToString Exception: " + e.toString());
		}
		return res;
	}

	/**
	 * 根据规则转换版本号，只返回指定位符前的信息，以小数点为例：假如versionCode:1.2.3.4,rule:.,sum:1
	 * 返回结果为：1; sum : 2;返回结果为1.2; sum : 3;返回结果为1.2.3
	 * 
	 * @param versionCode
	 *            版本号
	 * @param rule
	 *            分隔符值
	 * @param sum
	 *            分隔符总数
	 */
	public static String forMatVersionCode(String versionCode, char rule, int sum) {
		if (versionCode == null)
			return null;
		char[] v = versionCode.toCharArray();
		int temp = 0;
		int index = 0;
		for (int i = 0; i < v.length; i++) {
			if (v[i] == rule) {
				temp++;
				if (temp == sum) {
					index = i;
				}
			}
		}
		if (temp < sum)
			return versionCode;
		return versionCode.substring(0, index);
	}
}
