/*
 * Static helpers for the folding-screen pages. They colour substrings of a TextView, parse numbers
 * without failing, build image URLs, render simple HTML text, read string resources, convert dp to
 * px and read a remote switch. The image URL builders all ask isGetHighQuality to pick between a
 * 400 and a 200 size argument, so network type and the device image mode decide which size is
 * requested. Every method first offers its call to PatchProxy; when the returned result reports
 * isSupported, that result replaces the method's own work.
 */
package com.mivaro.mobile.foldingscreen;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.Map;

public class FSTSCommonUtil {

    private static final String TAG = "FSTSCommonUtil";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 在TextView的content中，设置一段子字符串的颜色
     *
     * @param content   总字符串
     * @param tv        显示这段字符串的TextView
     * @param subString 子字符串
     * @param color     颜色
     */
    public static void setTextColor(String content, TextView tv, String subString, int color) {
        // An empty content or subString returns without touching the TextView. Otherwise only the
        // first occurrence is coloured: content "Total 99" with subString "99" gives span 6 to 8.
        if (PatchProxy.proxy(new Object[]{content, tv, subString, new Integer(color)}, null, changeQuickRedirect, true, 17746, new Class[]{String.class, TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(content) || TextUtils.isEmpty(subString)) {
            return;
        }
        int fstart = content.indexOf(subString);
        int fend = fstart + subString.length();
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the span from
        // taking its colour.
        style.setSpan(redSpan, fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    /**
     * 在TextView的content中，设置两段子字符串的颜色
     *
     * @param content     总字符串
     * @param tv          显示这段字符串的TextView
     * @param subString1  子字符串1
     * @param color1      颜色1
     * @param subString2  子字符串2
     * @param color2      颜色2
     */
    public static void setTextColor(String content, TextView tv, String subString1, int color1, String subString2, int color2) {
        // Any empty argument among content, subString1 or subString2 skips the whole update, so
        // neither colour is applied.
        if (PatchProxy.proxy(new Object[]{content, tv, subString1, new Integer(color1), subString2, new Integer(color2)}, null, changeQuickRedirect, true, 17747, new Class[]{String.class, TextView.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(content) || TextUtils.isEmpty(subString1) || TextUtils.isEmpty(subString2)) {
            return;
        }
        int fstart = content.indexOf(subString1);
        int fend = fstart + subString1.length();
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color1);
        style.setSpan(redSpan, fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each substring is looked up separately in the full content and coloured at its first
        // occurrence, so the two spans may overlap.
        fstart = content.indexOf(subString2);
        fend = fstart + subString2.length();
        redSpan = new ForegroundColorSpan(color2);
        style.setSpan(redSpan, fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    /**
     * 在TextView的content中，设置多段子字符串的颜色
     *
     * @param content
     * @param tv
     * @param map key -- 子字符串
     *            value -- 颜色
     */
    public static void setTextColor(String content, TextView tv, Map<String, Integer> map) {
        // Only a null or empty map is screened here; content is not checked for emptiness as the
        // other overloads do.
        if (PatchProxy.proxy(new Object[]{content, tv, map}, null, changeQuickRedirect, true, 17748, new Class[]{String.class, TextView.class, Map.class}, Void.TYPE).isSupported || null == map || map.size() <= 0) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // Entries are applied in the map's iteration order, one span per key at that key's first
        // occurrence in content.
        for(Map.Entry<String, Integer> entry : map.entrySet())  {
            String subString = entry.getKey();
            int color = entry.getValue().intValue();
            int fstart = content.indexOf(subString);
            int fend = fstart + subString.length();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            style.setSpan(redSpan, fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(style);
    }

    /**
     * 在TextView的content中，设置start到end的颜色
     *
     * @param content
     * @param tv
     * @param start
     * @param end
     * @param color
     */
    public static void setTextColor(String content, TextView tv, int start, int end, int color) {
        // start and end are used as given, as character offsets into content with end exclusive.
        if (PatchProxy.proxy(new Object[]{content, tv, new Integer(start), new Integer(end), new Integer(color)}, null, changeQuickRedirect, true, 17749, new Class[]{String.class, TextView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(content)) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        style.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    /**
     * 解析double字符串，错误返回0
     *
     * @param str
     * @return
     */
    public static double parserDouble(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17750, new Class[]{String.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // Null and "" give 0, and so does any text Double.parseDouble rejects, which is also
        // logged; a caller cannot tell a parsed 0 from a failure.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * 解析int字符串，错误返回0
     *
     * @param str
     * @return
     */
    public static int parserInt(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 17751, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Null and "" give 0. Text like "12.5", or a value outside the int range such as
        // "3000000000", makes Integer.parseInt throw, so it is logged and also gives 0.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            SuningLog.e(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * 获取图片URL
     *
     * @param formatType
     * @param imagePath
     * @return
     */
    public static String getUrl(String formatType, String imagePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formatType, imagePath}, null, changeQuickRedirect, true, 17752, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty formatType chooses buildImgURI without a format. Otherwise buildImgMoreURI gets
        // the format, and in both cases the size argument is 400 or 200 depending on
        // isGetHighQuality.
        if (TextUtils.isEmpty(formatType)) {
            if (isGetHighQuality()) {
                return ImageUrlBuilder.buildImgURI(imagePath, 1, 400);
            } else {
                return ImageUrlBuilder.buildImgURI(imagePath, 1, 200);
            }
        } else {
            if (isGetHighQuality()) {
                return ImageUrlBuilder.buildImgMoreURI(imagePath, formatType, 1, 400);
            } else {
                return ImageUrlBuilder.buildImgMoreURI(imagePath, formatType, 1, 200);
            }
        }
    }

    /**
     * 根据图片类型获取图片URL
     *
     * @param formatType    图片格式类型
     * @param imagePath     图片路径
     * @param imageSize     图片类型
     * @return
     */
    public static String getUrl(String formatType, String imagePath, String imageSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formatType, imagePath, imageSize}, null, changeQuickRedirect, true, 17753, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The same choice as the two-argument getUrl, with imageSize passed on to the builder.
        if (TextUtils.isEmpty(formatType)) {
            if (isGetHighQuality()) {
                return ImageUrlBuilder.buildImgURI(imagePath, 1, 400, imageSize);
            } else {
                return ImageUrlBuilder.buildImgURI(imagePath, 1, 200, imageSize);
            }
        } else {
            if (isGetHighQuality()) {
                return ImageUrlBuilder.buildImgMoreURI(imagePath, formatType, 1, 400, imageSize);
            } else {
                return ImageUrlBuilder.buildImgMoreURI(imagePath, formatType, 1, 200, imageSize);
            }
        }
    }

    /**
     * 根据完整路径获取图片URL
     *
     * @param imagePath
     * @return
     */
    public static String getUrl(String imagePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePath}, null, changeQuickRedirect, true, 17754, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty input gives "". Otherwise "//" is added only if it is not already there, then a
        // fixed size suffix: "img/a.jpg" on the low-quality path becomes
        // "//img/a.jpg_200w_200h_4e_85Q.webp".
        if (!TextUtils.isEmpty(imagePath)) {
            StringBuilder stringBuilder = new StringBuilder();
            if (!imagePath.startsWith("//")) {
                stringBuilder.append("//");
            }
            stringBuilder.append(imagePath);
            if (isGetHighQuality()) {
                stringBuilder.append("_400w_400h_4e_85Q.webp");
            } else {
                stringBuilder.append("_200w_200h_4e_85Q.webp");
            }
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    public static boolean isGetHighQuality() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17755, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        NetConnectService ns = BaseModule.getNetConnectService();
        DeviceInfoService ds = BaseModule.getDeviceInfoService();
        boolean isMobileNet = ns.getNetworkType() == NetConnectService.NETWORK_TYPE_MOBILE;
        // getImageMode is called twice, once for each of the two mode values accepted.
        boolean isHighImageModel = (ds.getImageMode() == 2 || ds.getImageMode() == 1);


        // Gives false only when the device is on a mobile network and its image mode is 1 or 2; on
        // any other network type the result is true whatever the mode.
        return !(isMobileNet && isHighImageModel);
    }

    /**
     * 根据html标签设置TextView内容。如果没有标签直接展示已有文本
     *
     * @param textView
     * @param text     待显示文本
     */
    public static void setText(TextView textView, String text) {
        // Empty text returns early, so the TextView keeps whatever it showed before rather than
        // being cleared.
        if (PatchProxy.proxy(new Object[]{textView, text}, null, changeQuickRedirect, true, 17756, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(text)) {
            return;
        }
        // Only text with a closing font tag is parsed as HTML; any other text, even if it has
        // other tags, is shown literally.
        if (text.contains("</font>")) {
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setText(text);
        }
    }

    /**
     * 获取应用字符串资源
     *
     * @param id
     * @return
     */
    public static String getString(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 17757, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the application from BaseModule, so no Activity or View context is needed.
        return BaseModule.getApplication().getString(id);
    }

    /**
     * 获取应用字符串资源
     *
     * @param id
     * @param formatArgs
     * @return
     */
    public static String getString(int id, Object... formatArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), formatArgs}, null, changeQuickRedirect, true, 17758, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // formatArgs are passed as the format arguments for the resource string's placeholders.
        return BaseModule.getApplication().getString(id, formatArgs);
    }

    /**
     * 将dp转换为px
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dp2px(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 17759, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The cast truncates toward zero: 3.3dp at density 1.5 gives 4.95, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 检查折叠屏开关
     * @param context
     * @return
     */
    public static boolean openFolderSwitch(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17760, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when the "folder" switch value equals "1". The default passed to the lookup is
        // "1", so if the manager returns that default the result is true.
        return "1".equals(SwitchManager.getInstance(context).getSwitchValue("folder", "1"));
    }
}
