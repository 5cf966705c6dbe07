/*
 * Lenient parsing helpers that turn strings into numbers, booleans, dates and formatted text,
 * returning a default (0, false or null) instead of throwing.
 */
package com.mivaro.oneplayer.utils;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil {

	public static int parseInt(String str) {
		return parseInt(str, 0);
	}

	public static int parseInt(String str, int defaultValue) {
		try {
			// Null, empty, "12a" or out-of-range text all throw inside Integer.parseInt and yield
			// defaultValue; a leading sign such as "-7" is accepted.
			return Integer.parseInt(str);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long parseLong(String str) {
		return parseLong(str, 0);
	}

	public static long parseLong(String str, long defaultValue) {
		try {
			return Long.parseLong(str);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static float parseFloat(String str) {
		return parseFloat(str, 0);
	}

	public static float parseFloat(String str, float defaultValue) {
		try {
			return Float.parseFloat(str);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static double parseDouble(String str) {
		return parseDouble(str, 0);
	}

	public static double parseDouble(String str, double defaultValue) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static boolean parseBoolean(String str) {
		return parseBoolean(str, false);
	}

	public static boolean parseBoolean(String str, boolean defaultValue) {
		try {
			// Boolean.parseBoolean does not throw, so defaultValue is never returned: only "true"
			// in any case gives true, and anything else, including null, gives false.
			return Boolean.parseBoolean(str);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static Date parseDate(String date, String format){
		try{			    
	        // An invalid pattern makes the SimpleDateFormat constructor throw, which is logged as
	        // a warning; an unparseable date returns null without logging.
	        DateFormat inputDf = new SimpleDateFormat(format);
	        try {
			    return inputDf.parse(date);
	        } catch (Exception e) {
				return null;
			}
		}catch(Exception e){
		    LogUtils.warn(e.toString());
		    return null;
		}
	}
	
	public static String parseDateToString(Date date, String format){
		try{			    
	        DateFormat inputDf = new SimpleDateFormat(format);
	        try {
			    return inputDf.format(date);
	        } catch (Exception e) {
				return null;
			}
		}catch(Exception e){
            LogUtils.warn(e.toString());
		    return null;
		}
	}
	
    public static String parseFloatToStringWith2Digit(float floatValue) {
        try {
            BigDecimal b = new BigDecimal(floatValue);  
            // BigDecimal(float) keeps the float's exact binary value before rounding, e.g. 2.5f
            // gives "2.50"; NaN or infinity makes the constructor throw, falling back to text such
            // as "NaN".
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
        }
        return floatValue + "";
    }
}
