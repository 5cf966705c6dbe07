package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将以米为单位的距离格式化为展示文案。
     * <p>
     * 不小于1000米时按公里展示（保留一位小数）；否则按米展示。
     * 非缩写时在前面加上距离前缀。
     *
     * @param meters 以米为单位的距离
     * @param simple 是否缩写
     * @return 格式化后的文案，无法解析或为负数时返回空字符串
     */
    public static String formatDistance(String meters, boolean simple) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{meters, new Byte(simple ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5363, new Class[]{String.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(meters)) {
            return "";
        }

        long meterValue = 0;
        try {
            // Only whole numbers parse; "12.5", text, or values beyond long range return an empty
            // string.
            meterValue = Long.parseLong(meters);
        } catch (NumberFormatException ex) {
            return "";
        }

        // At 1000 and above, the distance is shown in kilometres with one decimal in the default
        // locale, so 1500 gives "1.5" and the decimal mark follows the device locale.
        if (meterValue >= 1000) {
            if (simple) {
                return BaseModule.getApplication().getString(R.string.myebuy_address_kilometer, String.format(Locale.getDefault(), "%.1f", meterValue / 1000.0));
            }
            // The non-simple form prepends the distance prefix string to the same unit text.
            return BaseModule.getApplication().getString(R.string.myebuy_address_distance)
                    + BaseModule.getApplication().getString(R.string.myebuy_address_kilometer, String.format(Locale.getDefault(), "%.1f", meterValue / 1000.0));
        }

        // Negative distances return an empty string.
        if (meterValue < 0 || meterValue >= 1000) {
            return "";
        }

        if (simple) {
            return BaseModule.getApplication().getString(R.string.myebuy_address_meter, Long.toString(meterValue));
        }

        return BaseModule.getApplication().getString(R.string.myebuy_address_distance)
                + BaseModule.getApplication().getString(R.string.myebuy_address_meter, Long.toString(meterValue));
    }

    /**
     * 安全转换
     */
    public static long toLongOr(String str, int defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Integer(defValue)}, null, changeQuickRedirect, true, 5369, new Class[]{String.class, int.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        // The int default is widened to long. Empty, null or unparseable input, including values
        // beyond long range, returns that default.
        long value = (long) defValue;
        if (!TextUtils.isEmpty(str)) {
            try {
                value = Long.parseLong(str);
            } catch (Exception ex) {
                String message = "" + ex;
            }
        }
        return value;
    }

    /**
     * 是否为数字
     */
    public static boolean isNumeric(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5365, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Accepts an optional sign, digits, and an optional fraction with at least one digit:
        // "-3.5" and "+7" match, while "1.", ".5" and "1e3" do not. The pattern is compiled on
        // every call.
        Pattern pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$");
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }

    /**
     * 安全转换
     */
    public static int toInt(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5370, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Overflow such as "3000000000" makes parseInt throw, which leaves the result at
                // 0.
                i = Integer.parseInt(str);
            } catch (Exception ex) {
                String message = "" + ex;
            }
        }
        return i;
    }

    public static String buildSignature(List<NameValuePair> params, String ak) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params, ak}, null, changeQuickRedirect, true, 5364, new Class[]{List.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Sorts the caller's list in place by name. The sort is stable, so pairs with the same
        // name keep their relative order.
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair param1, NameValuePair param2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param1, param2}, this, changeQuickRedirect, false, 5371, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (int) proxyResult.result;
                }
                return param1.getName().compareTo(param2.getName());
            }
        });

        StringBuilder sb = new StringBuilder();
        // Names and values are joined with no separators, so [(b,2),(a,1)] with ak "k" yields
        // "a1b2k" before it is hashed by SNEncryptionUtil.getMD5Str.
        for (NameValuePair pair : params) {
            sb.append(pair.getName());
            sb.append(pair.getValue());
        }

        sb.append(ak);
        return SNEncryptionUtil.getMD5Str(sb.toString());
    }

    public static double toDouble(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5366, new Class[]{String.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }

        return toDoubleOr(str, 0d);
    }

    /**
     * 安全转换
     */
    public static double toDoubleOr(String str, double defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Double(defValue)}, null, changeQuickRedirect, true, 5367, new Class[]{String.class, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }

        double value = defValue;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Double.parseDouble also accepts forms such as "1e3" and "NaN", which isNumeric
                // would reject.
                value = Double.parseDouble(str);
            } catch (Exception ex) {
                String message = "" + ex;
            }
        }
        return value;
    }

    /**
     * 安全转换
     */
    public static int toIntOr(String str, int defValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Integer(defValue)}, null, changeQuickRedirect, true, 5368, new Class[]{String.class, int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        int value = defValue;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Decimal text such as "3.0" fails parseInt and falls back to defValue.
                value = Integer.parseInt(str);
            } catch (Exception ex) {
                String message = "" + ex;
            }
        }
        return value;
    }
}
