/*
 * Static helpers for plane geometry and random strings: the distance between two points, a point's
 * angle from the positive x-axis in degrees, and a mixed digit and letter string drawn from
 * SecureRandom. Every method first lets the Robust PatchProxy supply a result.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.SecureRandom;

/**
 * 逻辑运算工具类
 */
public class MathUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取两个点之间的距离
     **/
    public static double distance(double x1, double y1, double x2, double y2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(x1), new Double(y1), new Double(x2), new Double(y2)}, null, changeQuickRedirect, true, 18750, new Class[]{double.class, double.class, double.class, double.class}, double.class);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // For example, (0,0) to (3,4) gives sqrt(9 + 16) = 5.0.
        return Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
    }

    /**
     * 获取一个点与X轴正方向角度
     **/
    public static double pointTotoDegrees(double y, double x) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(y), new Double(x)}, null, changeQuickRedirect, true, 18751, new Class[]{double.class, double.class}, double.class);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // atan2 takes y first and, after conversion, returns a value from -180 to 180; y=1, x=0
        // gives 90.
        return Math.toDegrees(Math.atan2(y, x));
    }

    public static String getRandomDigitalLetter(int length) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(length)}, null, changeQuickRedirect, true, 18752, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SecureRandom random = new SecureRandom();
        // A negative length returns an empty string, and a length of zero also returns one because
        // the loop never runs.
        if (length < 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(8);
        for (int i = 0; i < length; i++) {
            // The >>> 1 shift clears the sign bit, so every remainder is non-negative; j = 0, 1 or
            // 2 picks a digit, a lower-case letter or an upper-case letter.
            int j = (random.nextInt() >>> 1) % 3;
            if (j == 0) {
                sb.append((random.nextInt() >>> 1) % 10);
            } else if (j == 1) {
                int m = (random.nextInt() >>> 1) % 26;
                // Offset 97 maps m = 0..25 to 'a'..'z', and offset 65 below maps it to 'A'..'Z'.
                sb.append((char) (m + 97));
            } else {
                int m = (random.nextInt() >>> 1) % 26;
                sb.append((char) (m + 65));
            }
        }
        return sb.toString();
    }
}
