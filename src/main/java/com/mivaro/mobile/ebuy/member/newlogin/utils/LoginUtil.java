/*
 * Static helpers for throttling, dialling, string and number formatting, image URLs, the soft
 * keyboard, the clipboard, package checks, resetting stored values and building analytics events.
 * Every method first passes its arguments and a numeric id to PatchProxy.proxy with the class-wide
 * changeQuickRedirect; when the result reports isSupported, the method returns that result, or
 * simply returns if it is void, and skips its own body. The tracking methods build two parallel
 * strings joined with "$@$", one of field names and one of values, and hand them to
 * StatisticsTools.customEvent under an event kind such as "exposure" or "comclick". Several of
 * these overloads only forward to a fuller variant. The only mutable state is lastCheckTime, which
 * isTooFrequent reads and writes. formatCount reuses trimTrailingZeros, arePackagesInstalled
 * reuses isPackageInstalled, and truncateByDisplayWidth reuses isWideChar.
 */
package com.mivaro.mobile.ebuy.member.newlogin.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.NetworkImageModeChecker;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import org.json.JSONObject;

/**
 * 工具类
 */
public class LoginUtil {
    /**
     * Time of the last isTooFrequent call that returned false. It is shared by every caller and
     * starts at 0, so the first call in a process sees a huge delta and passes.
     */
    private static long lastCheckTime;
    /**
     * Robust redirect handed to every PatchProxy.proxy call in this class, each call with its own
     * numeric id. A method runs its own body only when the proxy result's isSupported is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断请求是否短期过于频繁
     *
     * @param milliseconds 毫秒
     */
    public static boolean isTooFrequent(int milliseconds) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(milliseconds)}, null, changeQuickRedirect, true, 7388, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The window is measured from the last allowed call, not the last attempt, because
        // lastCheckTime only changes on the false path. With milliseconds = 500: allowed at t,
        // rejected at t+300, allowed at t+600.
        long now = System.currentTimeMillis();
        long deltaTime = 0L;
        // A zero or negative delta, as when the clock moves back, counts as not too frequent and
        // resets the stamp to now.
        if ((deltaTime = now - lastCheckTime) > 0 && deltaTime < milliseconds) {
            return true;
        }
        lastCheckTime = now;
        return false;
    }

    /**
     * 发起拨号电话
     */
    public static void dialHotline(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7387, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "4000000000"));
        // resolveActivity returns null when no installed app handles the dial intent. Skipping
        // startActivity then avoids an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }

    }

    /**
     * 去掉小数点后面全为0的小数位
     *
     * @param str 小数字符串
     * @return 去掉小数点后全部为0的小数位之后的字符串
     */
    public static String trimTrailingZeros(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 7406, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty string yields null, not "".
        if (str.isEmpty()) return null;
        // Only strings whose dot comes after the first character are trimmed, so "100" and ".50"
        // come back unchanged. Anchored at the end, the lazy zero pattern still spans every
        // trailing zero, so "1.500" becomes "1.5" and "2.00" becomes "2." and then "2".
        if (str.indexOf('.') > 0) {
            // 去掉多余的0
            str = str.replaceAll("0+?$", "");
            // 如最后一位是. 则去掉
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    /**
     * Records a click with the fixed page "click" and module "tid", using the given tid as the
     * element id.
     */
    public static void reportClickTid(String tid) {
        if (PatchProxy.proxy(new Object[]{tid}, null, changeQuickRedirect, true, 7402, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 点击打点
        String pageid = "click";
        String modid = "tid";
        String eleid = tid;

        StatisticsTools.customEvent(pageid, modid, eleid);
    }


    public static String buildImageUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 7391, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty url returns "" with no size suffix.
        if (TextUtils.isEmpty(url)) return "";
        StringBuilder sb = new StringBuilder();
        // A missing "//" prefix is added, making the result protocol-relative. The size suffix is
        // appended after the whole url, including any extension it already has: "a/b.jpg" becomes
        // "//a/b.jpg_200w_200h_4e_85Q.webp" when shouldReduceImage() is false, and gets the
        // 400w_400h variant when it is true.
        if (!url.startsWith("//")) {
            sb.append("//");
        }
        sb.append(url);

        if(NetworkImageModeChecker.shouldReduceImage()){
            sb.append("_400w_400h_4e_85Q.webp");
        } else {
            sb.append("_200w_200h_4e_85Q.webp");
        }

        return sb.toString();
    }

    public static void showSoftInput(Context context, EditText view) {
        if (PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 7389, new Class[]{Context.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case neither call is made. Otherwise
        // showSoftInput on view runs first and the toggle with SHOW_FORCED follows.
        if (inputManager != null) {
            inputManager.showSoftInput(view, 0);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void showToast(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 7390, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the message for a string resource id through the shared toaster component.
        SuningToaster.showMessage(context, resId);
    }

    public static boolean[] arePackagesInstalled(Context context, String[] packages) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packages}, null, changeQuickRedirect, true, 7392, new Class[]{Context.class, String[].class}, boolean[].class);
        if (proxyResult.isSupported) {
            return (boolean[]) proxyResult.result;
        }
        // Results line up with packages by index, each one filled by isPackageInstalled. An empty
        // array gives an empty result.
        boolean[] results = new boolean[packages.length];
        for (int i = 0, len = results.length; i < len; i++) {
            results[i] = isPackageInstalled(context, packages[i]);
        }
        return results;
    }

    /**
     * 推荐曝光打点
     *
     * @param pageId     当前打点页面id
     * @param moduleId   当前打点模块id
     * @param elementId  当前打点元素id
     * @param elementTp  元素类型
     * @param goodsId    商品id
     * @param shopId     门店code，到店业务会用
     * @param supplierId 商家编号
     * @param cuxiaoId   促销id
     * @param recValue   推荐值，默认传本地算法编号rec，如果传了推荐值，则发送所传的值
     * @param activityId 活动id
     * @param targetUrl  目标链接
     */
    public static void trackExposureDetailed(String pageId, String moduleId, String elementId, String elementTp, String goodsId, String shopId, String supplierId, String cuxiaoId, String recValue, String activityId, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{pageId, moduleId, elementId, elementTp, goodsId, shopId, supplierId, cuxiaoId, recValue, activityId, targetUrl}, null, changeQuickRedirect, true, 7398, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two builders grow in lockstep. Each key appended to eleName gets its value appended
        // to eleValue at the same position, so the n-th "$@$" segment of one names the n-th
        // segment of the other.
        StringBuilder eleName = null;
        StringBuilder eleValue = null;
        eleName = new StringBuilder();
        eleName.append("pageid");
        eleName.append("$@$").append("modid");
        eleName.append("$@$").append("eleid");

        eleValue = new StringBuilder();
        // The three leading values are appended as given. StringBuilder turns a null into the text
        // "null", so these slots are never skipped.
        eleValue.append(pageId);
        eleValue.append("$@$").append(moduleId);
        eleValue.append("$@$").append(elementId);

        // eletp and prdid go in only as a pair, when both elementTp and goodsId are non-empty. If
        // either is missing, both keys are left out so names and values stay aligned.
        if (!TextUtils.isEmpty(elementTp) && !TextUtils.isEmpty(goodsId)) {
            eleName.append("$@$").append("eletp");
            eleName.append("$@$").append("prdid");

            eleValue.append("$@$").append(elementTp);
            eleValue.append("$@$").append(goodsId);
        }
        if (!TextUtils.isEmpty(shopId)) {
            eleName.append("$@$").append("shopid");
            eleValue.append("$@$").append(shopId);
        }
        if (!TextUtils.isEmpty(supplierId)) {
            eleName.append("$@$").append("supid");
            eleValue.append("$@$").append(supplierId);
        }
        if (!TextUtils.isEmpty(cuxiaoId)) {
            eleName.append("$@$").append("adid");
            eleValue.append("$@$").append(cuxiaoId);
        }
        // recvalue is the only optional key that is always sent: the given value when non-empty,
        // otherwise the literal "rec".
        if (!TextUtils.isEmpty(recValue)) {
            eleName.append("$@$").append("recvalue");
            eleValue.append("$@$").append(recValue);
        } else {
            eleName.append("$@$").append("recvalue");
            eleValue.append("$@$").append("rec");
        }
        if (!TextUtils.isEmpty(activityId)) {
            eleName.append("$@$").append("activityid");
            eleValue.append("$@$").append(activityId);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            eleName.append("$@$").append("targeturl");
            eleValue.append("$@$").append(targetUrl);
        }

        // Example: pageId "p", moduleId "m", elementId "e" and every optional argument empty give
        // names "pageid$@$modid$@$eleid$@$recvalue" and values "p$@$m$@$e$@$rec". These go out as
        // an "exposure" event, with the names as module and the values as element.
        String pageid = "exposure";
        String modid = eleName.toString();
        String eleid = eleValue.toString();

        StatisticsTools.customEvent(pageid, modid, eleid);
    }

    public static void resetLoginPreferences() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Six stored values are rewritten one put at a time. has_Enter_Login is set to true, while
        // the others go back to 0, "" or false.
        SuningSP.getInstance().putPreferencesVal("safescore_showtime", 0L);
        SuningSP.getInstance().putPreferencesVal("reduction_showtime", 0L);
        SuningSP.getInstance().putPreferencesVal("has_Enter_Login", true);
        SuningSP.getInstance().putPreferencesVal("invite_friend_barcode_url", "");
        SuningSP.getInstance().putPreferencesVal("cityMag", "");
        SuningSP.getInstance().putPreferencesVal("should_hide_amount", false);
    }

    /**
     * 按字节长度截取字符串
     */
    public static String truncateByDisplayWidth(String s, int maxByte) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s, new Integer(maxByte)}, null, changeQuickRedirect, true, 7394, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // The order of the guards matters. A zero limit or a null or empty s yields "" before
            // the sign test; only after that does any negative limit mean no truncation, returning
            // s whole.
            if (maxByte == 0 || s == null || s.equals("")) return "";
            if (maxByte < 0) return s;
            int count = 0;
            char[] cs = s.toCharArray();
            StringBuilder sb = new StringBuilder();
            // Each character isWideChar reports as wide costs 2 units and any other costs 1. The
            // loop stops as soon as count reaches maxByte.
            for (char i : cs) {
                if (count >= maxByte)
                    break;
                if (isWideChar(i)) {
                    // A wide character that would need the last single unit is dropped, along with
                    // everything after it, so no character straddles the limit. For "ab中文" with
                    // maxByte 3: a→1, b→2, then 中 would need 4, so "ab" is returned. With maxByte
                    // 4 the result is "ab中".
                    if (count + 1 == maxByte) {
                        return sb.toString();
                    }
                    count += 2;
                    sb.append(i);
                } else {
                    count++;
                    sb.append(i);
                }
            }
            return sb.toString();
        } catch (Exception e) {
        }
        // Any exception raised inside the try ends up here and returns s unchanged.
        return s;
    }

    /**
     * 是否为宽字符，英文一个长度，非英文两个长度
     */
    public static boolean isWideChar(char c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 7395, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // getBytes uses the platform default charset, UTF-8 on Android. ASCII encodes to one byte,
        // while non-ASCII letters such as accented Latin or CJK encode to two or three, so those
        // count as wide.
        byte[] bs = String.valueOf(c).getBytes();
        return bs.length != 1;
    }

    /**
     * 推荐点击打点 公共逻辑
     *
     * @param pageId     当前打点页面id
     * @param moduleId   当前打点模块id
     * @param eleIndex   当前打点元素index
     * @param elementId  当前打点元素id
     * @param goodsId    商品id
     * @param shopId     门店code，到店业务会用
     * @param supplierId 商家编号
     * @param cuxiaoId   促销id
     * @param recValue   推荐值，默认传本地算法编号rec，如果传了推荐值，则发送所传的值
     * @param activityId 活动id
     * @param targetUrl  目标链接
     */
    public static void trackComClickIndexed(String pageId, String moduleId, int eleIndex, String elementId, String goodsId, String shopId, String supplierId, String cuxiaoId, String recValue, String activityId, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{pageId, moduleId, new Integer(eleIndex), elementId, goodsId, shopId, supplierId, cuxiaoId, recValue, activityId, targetUrl}, null, changeQuickRedirect, true, 7396, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same pair-building as trackExposureDetailed, with one difference: the value under the
        // eleid key is eleIndex. elementId is what fills the eletp slot alongside goodsId.
        StringBuilder eleName = new StringBuilder();
        eleName.append("pageid");
        eleName.append("$@$").append("modid");
        eleName.append("$@$").append("eleid");

        StringBuilder eleValue = new StringBuilder();
        eleValue.append(pageId);
        eleValue.append("$@$").append(moduleId);
        eleValue.append("$@$").append(eleIndex);

        if (!TextUtils.isEmpty(elementId) && !TextUtils.isEmpty(goodsId)) {
            eleName.append("$@$").append("eletp");
            eleName.append("$@$").append("prdid");

            eleValue.append("$@$").append(elementId);
            eleValue.append("$@$").append(goodsId);
        }
        if (!TextUtils.isEmpty(shopId)) {
            eleName.append("$@$").append("shopid");
            eleValue.append("$@$").append(shopId);
        }
        if (!TextUtils.isEmpty(supplierId)) {
            eleName.append("$@$").append("supid");
            eleValue.append("$@$").append(supplierId);
        }
        if (!TextUtils.isEmpty(cuxiaoId)) {
            eleName.append("$@$").append("adid");
            eleValue.append("$@$").append(cuxiaoId);
        }
        if (!TextUtils.isEmpty(recValue)) {
            eleName.append("$@$").append("recvalue");
            eleValue.append("$@$").append(recValue);
        } else {
            eleName.append("$@$").append("recvalue");
            eleValue.append("$@$").append("rec");
        }
        if (!TextUtils.isEmpty(activityId)) {
            eleName.append("$@$").append("activityid");
            eleValue.append("$@$").append(activityId);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            eleName.append("$@$").append("targeturl");
            eleValue.append("$@$").append(targetUrl);
        }

        // Sent under the event kind "comclick". With index 2 and no optional fields, the values
        // read "p$@$m$@$2$@$rec".
        String pageid = "comclick";
        String modid = eleName.toString();
        String eleid = eleValue.toString();

        StatisticsTools.customEvent(pageid, modid, eleid);
    }

    /**
     * 推荐曝光打点
     *
     * @param pageId     当前打点页面id
     * @param moduleId   当前打点模块id
     * @param eleIndex   当前打点元素index
     * @param elementId  当前打点元素id
     * @param goodsId    商品id
     * @param shopId     门店code，到店业务会用
     * @param supplierId 商家编号
     * @param cuxiaoId   促销id
     * @param recValue   推荐值，默认传本地算法编号rec，如果传了推荐值，则发送所传的值
     * @param activityId 活动id
     */
    public static void trackComClickByIndex(String pageId, String moduleId, int eleIndex, String elementId, String goodsId, String shopId, String supplierId, String cuxiaoId, String recValue, String activityId) {
        if (PatchProxy.proxy(new Object[]{pageId, moduleId, new Integer(eleIndex), elementId, goodsId, shopId, supplierId, cuxiaoId, recValue, activityId}, null, changeQuickRedirect, true, 7400, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to trackExposure with the index turned into decimal text, so 3 becomes "3". The
        // event therefore goes out as "exposure", with no targeturl pair.
        trackExposure(pageId, moduleId, String.valueOf(eleIndex), elementId, goodsId, shopId, supplierId, cuxiaoId, recValue, activityId);
    }

    /**
     * 推荐点击打点
     *
     * @param pageId     当前打点页面id
     * @param moduleId   当前打点模块id
     * @param eleIndex   当前打点元素index
     * @param elementId  当前打点元素id
     * @param goodsId    商品id
     * @param shopId     门店code，到店业务会用
     * @param supplierId 商家编号
     * @param cuxiaoId   促销id
     * @param recValue   推荐值，默认传本地算法编号rec，如果传了推荐值，则发送所传的值
     * @param activityId 活动id
     * @param targetUrl  目标链接
     */
    public static void trackComClick(String pageId, String moduleId, String eleIndex, String elementId, String goodsId, String shopId, String supplierId, String cuxiaoId, String recValue, String activityId, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{pageId, moduleId, eleIndex, elementId, goodsId, shopId, supplierId, cuxiaoId, recValue, activityId, targetUrl}, null, changeQuickRedirect, true, 7397, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same layout as trackComClickIndexed, except eleIndex arrives as text and is appended as
        // given, so a null index becomes "null".
        StringBuilder eleName = new StringBuilder();
        eleName.append("pageid");
        eleName.append("$@$").append("modid");
        eleName.append("$@$").append("eleid");

        StringBuilder eleValue = new StringBuilder();
        eleValue.append(pageId);
        eleValue.append("$@$").append(moduleId);
        eleValue.append("$@$").append(eleIndex);

        if (!TextUtils.isEmpty(elementId) && !TextUtils.isEmpty(goodsId)) {
            eleName.append("$@$").append("eletp");
            eleName.append("$@$").append("prdid");

            eleValue.append("$@$").append(elementId);
            eleValue.append("$@$").append(goodsId);
        }
        if (!TextUtils.isEmpty(shopId)) {
            eleName.append("$@$").append("shopid");
            eleValue.append("$@$").append(shopId);
        }
        if (!TextUtils.isEmpty(supplierId)) {
            eleName.append("$@$").append("supid");
            eleValue.append("$@$").append(supplierId);
        }
        if (!TextUtils.isEmpty(cuxiaoId)) {
            eleName.append("$@$").append("adid");
            eleValue.append("$@$").append(cuxiaoId);
        }
        if (!TextUtils.isEmpty(recValue)) {
            eleName.append("$@$").append("recvalue");
            eleValue.append("$@$").append(recValue);
        } else {
            eleName.append("$@$").append("recvalue");
            eleValue.append("$@$").append("rec");
        }
        if (!TextUtils.isEmpty(activityId)) {
            eleName.append("$@$").append("activityid");
            eleValue.append("$@$").append(activityId);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            eleName.append("$@$").append("targeturl");
            eleValue.append("$@$").append(targetUrl);
        }

        String pageid = "comclick";
        String modid = eleName.toString();
        String eleid = eleValue.toString();

        StatisticsTools.customEvent(pageid, modid, eleid);
    }

    /**
     * 推荐点击打点
     *
     * @param pageId     当前打点页面id
     * @param moduleId   当前打点模块id
     * @param eleIndex   当前打点元素index
     * @param elementId  当前打点元素id
     * @param goodsId    商品id
     * @param shopId     门店code，到店业务会用
     * @param supplierId 商家编号
     * @param cuxiaoId   促销id
     * @param recValue   推荐值，默认传本地算法编号rec，如果传了推荐值，则发送所传的值
     * @param activityId 活动id
     */
    public static void trackComClickNoTarget(String pageId, String moduleId, int eleIndex, String elementId, String goodsId, String shopId, String supplierId, String cuxiaoId, String recValue, String activityId) {
        if (PatchProxy.proxy(new Object[]{pageId, moduleId, new Integer(eleIndex), elementId, goodsId, shopId, supplierId, cuxiaoId, recValue, activityId}, null, changeQuickRedirect, true, 7399, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes "" as targetUrl, which the isEmpty check treats as absent, so no targeturl pair
        // is sent.
        trackComClickIndexed(pageId, moduleId, eleIndex, elementId, goodsId, shopId, supplierId, cuxiaoId, recValue, activityId, "");
    }

    /**
     * 推荐曝光打点
     *
     * @param pageId     当前打点页面id
     * @param moduleId   当前打点模块id
     * @param eleIndex   当前打点元素index
     * @param elementId  当前打点元素id
     * @param goodsId    商品id
     * @param shopId     门店code，到店业务会用
     * @param supplierId 商家编号
     * @param cuxiaoId   促销id
     * @param recValue   推荐值，默认传本地算法编号rec，如果传了推荐值，则发送所传的值
     * @param activityId 活动id
     */
    public static void trackExposure(String pageId, String moduleId, String eleIndex, String elementId, String goodsId, String shopId, String supplierId, String cuxiaoId, String recValue, String activityId) {
        if (PatchProxy.proxy(new Object[]{pageId, moduleId, eleIndex, elementId, goodsId, shopId, supplierId, cuxiaoId, recValue, activityId}, null, changeQuickRedirect, true, 7401, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same layout as trackComClick, but there is no targetUrl parameter. recvalue and an
        // optional activityid are the last possible pairs, and the event kind is "exposure".
        StringBuilder eleName = new StringBuilder();
        eleName.append("pageid");
        eleName.append("$@$").append("modid");
        eleName.append("$@$").append("eleid");

        StringBuilder eleValue = new StringBuilder();
        eleValue.append(pageId);
        eleValue.append("$@$").append(moduleId);
        eleValue.append("$@$").append(eleIndex);

        if (!TextUtils.isEmpty(elementId) && !TextUtils.isEmpty(goodsId)) {
            eleName.append("$@$").append("eletp");
            eleName.append("$@$").append("prdid");

            eleValue.append("$@$").append(elementId);
            eleValue.append("$@$").append(goodsId);
        }
        if (!TextUtils.isEmpty(shopId)) {
            eleName.append("$@$").append("shopid");
            eleValue.append("$@$").append(shopId);
        }
        if (!TextUtils.isEmpty(supplierId)) {
            eleName.append("$@$").append("supid");
            eleValue.append("$@$").append(supplierId);
        }
        if (!TextUtils.isEmpty(cuxiaoId)) {
            eleName.append("$@$").append("adid");
            eleValue.append("$@$").append(cuxiaoId);
        }
        if (!TextUtils.isEmpty(recValue)) {
            eleName.append("$@$").append("recvalue");
            eleValue.append("$@$").append(recValue);
        } else {
            eleName.append("$@$").append("recvalue");
            eleValue.append("$@$").append("rec");
        }
        if (!TextUtils.isEmpty(activityId)) {
            eleName.append("$@$").append("activityid");
            eleValue.append("$@$").append(activityId);
        }

        String pageid = "exposure";
        String modid = eleName.toString();
        String eleid = eleValue.toString();

        StatisticsTools.customEvent(pageid, modid, eleid);
    }

    /**
     * 获取剪切板内容
     */
    public static CharSequence getClipboardText(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7403, new Class[]{Context.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        // Any exception from fetching the service or the primary clip is swallowed and leaves clip
        // null, so the method returns null.
        ClipboardManager clipboard = null;
        ClipData clip = null;
        try {
            clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip = clipboard.getPrimaryClip();
        } catch (Exception e) {
        }
        // Only the first item is read. ClipData.Item.getText returns null for an item that holds
        // no text, so callers can get null even when a clip exists.
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).getText();
        }
        return null;

    }

    public static String formatTwoDecimals(String sourceStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceStr}, null, changeQuickRedirect, true, 7404, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null sourceStr throws at contains inside the try and is caught, so null comes back.
        // Text without a dot, or text that fails to parse, is returned unchanged.
        String result = sourceStr;
        try {
            if (result.contains(".")) {

                // fraction keeps the dot, so a length above 2 means at least two fraction digits.
                // "1.5" is returned untouched, while "3.14159" becomes "3.14" and "1.50" stays "1.50".
                String fraction = result.substring(result.indexOf('.'));
                if (fraction.length() > 2) {
                    double value = Double.parseDouble(result);
                    // %.2f rounds half up to two places, so "2.999" becomes "3.00".
                    result = String.format("%.2f", value);
                }
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 格式化为x.x或者x.xW+
     *
     * @param sourceStr 数字字符串
     * @param devider   除数
     */
    public static String formatCount(String sourceStr, double devider) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceStr, new Double(devider)}, null, changeQuickRedirect, true, 7405, new Class[]{String.class, Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // On a parse failure or any other exception the original text is returned, so a null
        // sourceStr returns null.
        String strValue = sourceStr;
        try {
            double dValue = Double.parseDouble(strValue);
            dValue = dValue / devider;
            // Values above 10000 after the division are shown in units of 10000 with "W+"
            // appended. Exactly 10000 stays in the plain branch.
            if (dValue > 10000) {
                dValue /= 10000;
                // 减去0.0499999后保留一位小数，近似截断
                dValue -= 0.0499999;
                // Example with devider 1: "123456" → 12.3456 → 12.2956 after the shift → "12.3" →
                // "12.3W+". A result at or below zero after the shift becomes "0".
                if (dValue > 0) {
                    strValue = trimTrailingZeros(String.format("%.1f", dValue)) + "W+";
                } else {
                    strValue = "0";
                }
            } else {
                // 减去0.0499999后保留一位小数，近似截断
                dValue -= 0.0499999;
                // Example with devider 1: "25" → 24.9500001 → "25.0" → "25" after
                // trimTrailingZeros. "0.04" → -0.0099999, which is not above zero, so "0" is
                // returned.
                if (dValue > 0) {
                    strValue = trimTrailingZeros(String.format("%.1f", dValue));
                } else {
                    strValue = "0";
                }
            }
        } catch (Exception e) {
        }
        return strValue;
    }

    public static void reportWithJson(String account, String pageId, String eventId, String reason,
                                      JSONObject extraJson) {
        if (PatchProxy.proxy(new Object[]{account, pageId, eventId, reason, extraJson}, null, changeQuickRedirect, true, 7407, new Class[]{String.class, String.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The JSON text is joined directly after eventId with no separator, and "{}" is used when
        // extraJson is null. For example, "E1" with {"a":1} gives E1{"a":1}. The fourth argument
        // is always null and reason goes last.
        BusyStatisticHelper.reportFailure(account, pageId, eventId + (extraJson == null ? "{}" : extraJson.toString()), null, reason);
    }

    public static void reportWithExtra(String account, String pageId, String eventId, String reason,
                                       String extra) {
        if (PatchProxy.proxy(new Object[]{account, pageId, eventId, reason, extra}, null, changeQuickRedirect, true, 7408, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as reportWithJson, but the extra is taken as raw text. A null extra becomes "{}",
        // while an empty one adds nothing to eventId.
        BusyStatisticHelper.reportFailure(account, pageId, eventId + (extra == null ? "{}" : extra), null, reason);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 7409, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // getInstallerPackageName throws IllegalArgumentException when no package of that name
            // is installed, so reaching the return means it exists. The installer name itself is
            // not used, and any exception yields false.
            context.getPackageManager().getInstallerPackageName(packageName);
            return true;
        } catch (Exception e) {
            StringBuilder errorStr = new StringBuilder();
            errorStr.append("packageManager->").append(e);
            return false;
        }
    }

    public static void hideSoftInput(Activity loginActivity) {
        if (PatchProxy.proxy(new Object[]{loginActivity}, null, changeQuickRedirect, true, 7410, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) loginActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A focused view is needed for its window token. With nothing focused, or no input method
        // service, the keyboard is left as it is.
        View focusView = loginActivity.getCurrentFocus();
        if (inputManager != null && focusView != null) {
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

}
