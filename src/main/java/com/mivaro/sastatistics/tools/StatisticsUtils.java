/*
 * Static helpers for the statistics code: turning a packed date string into epoch milliseconds,
 * pairing delimited key and value lists, building MD5-based random ids, checking a runtime
 * permission across SDK levels and detecting the OS brand. No state is kept between calls.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class StatisticsUtils {

    /**
     * Expects exactly the 17-digit layout year, month, day, hour, minute, second, millisecond in
     * the default time zone; returns -1 when parsing fails, so callers must test for -1.
     */
    public static long parseTime(String fst) {
        long timestamp = -1;
        try{
            DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date date = sdf.parse(fst);
            timestamp = date.getTime();
        }catch (ParseException e){
            Logger.logErrorWithThrowable(StatisticsUtils.class.getSimpleName(), e.getMessage(), e);
        }
        return timestamp;
    }

    public static String currentTimestamp() {
        return String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Splits both strings on the literal "$@$" and pairs items by position, padding the shorter
     * list with "": keys "a$@$b$@$c" with values "1$@$2" give a=1, b=2, c="". A repeated key keeps
     * its last value; a null argument gives an empty map.
     */
    public static Map<String, String> zipToMap(String keys, String vals) {
        Map<String, String> map = new HashMap<String, String>();

        if (keys == null || vals == null) return map;

        String[] keyarray = keys.split("\\$@\\$");
        String[] valarray = vals.split("\\$@\\$");

        int max = (keyarray.length > valarray.length) ? keyarray.length : valarray.length;
        for (int i = 0; i < max; i++) {
            String key = (i < keyarray.length)?keyarray[i]:"";
            String val = (i < valarray.length)?valarray[i]:"";
            map.put(key, val);
        }
        return map;
    }

    /**
     * nextInt(899999) + 100000 yields 100000 to 999998; the millisecond time, that number and the
     * non-empty prefix are joined and hashed into 32 lowercase hex characters.
     */
    public static String generateVisitorId(String prefix) {
        Random random = new Random();
        String randomPart = String.valueOf(random.nextInt(899999) + 100000);
        StringBuilder guid = new StringBuilder();
        guid.append(String.valueOf(System.currentTimeMillis()));
        guid.append(randomPart);

        return md5(guid.toString() + ((TextUtils.isEmpty(prefix)) ? "" : prefix));
    }

    /**
     * Returns null if the digest or the UTF-8 charset cannot be obtained.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops a leading zero, so byte 0x0a would become "a" and shift
            // every later digit without this padding.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Below API 23 permissions are granted at install, so true is returned; apps targeting older
     * SDKs go through PermissionChecker, which also accounts for app-op state. Any exception
     * counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                } else{
                    return PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                }
            } catch (Exception e) {
               return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Calls getOsBrand on a vendor class found by reflection; only an exact match with the one
     * recognised value is reported, and "android" is returned otherwise, including when the class
     * or method is absent.
     */
    public static String getOsBrand(){
        String brand = "";

        try {
            Class c = Class.forName("com.huawei.system.BuildEx");
            Object o = c.getMethod("getOsBrand").invoke(c);
            if("harmony".equals(o)){
                brand = "harmony";
            }else{
                brand = "android";
            }
        } catch (Throwable e) {
            brand = "android";
        }

        return brand;
    }

}
