/*
 * Static helpers for the mini cart screens: they color and size parts of TextView text, do decimal
 * price arithmetic on strings, build product image URLs, read device, user, location and switch
 * settings from the Module services, keep a temporary cart id in preferences and send it as a
 * cookie, and log click and exposure statistics. Every public method first hands its arguments to
 * PatchProxy with changeQuickRedirect and a fixed method number, and returns the proxy's result
 * without running its own body when isSupported is true. Apart from that redirect field and the
 * stored temporary cart id, the helpers share no state, so they can be called in any order.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.math.BigDecimal;
import java.util.List;

public class Cart1Utils {

    /**
     * Preferences key for the temporary cart id; getTempCartId and updateTempCartId both go
     * through this one constant, so they always read and write the same entry.
     */
    private static final String KEY_TEMPCART_ID = "tempCartId";
    public static final String SP_CART1_QUICK_CLEAN_DIALOG = "cart1_sp_quickclean_dialog";
    /**
     * Passed to every PatchProxy.proxy call in this class; the isSupported answer from that call
     * decides whether the local method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing, leaving the TextView untouched, when either string is empty; otherwise the
     * view always receives the full text, even when redText does not occur in it. Example: "Total
     * 3 items" with redText "3" colors index 6 to 7.
     */
    public static void setTextColor(String allTextStr, TextView allTextTv, String redText, int color) {
        if (PatchProxy.proxy(new Object[]{allTextStr, allTextTv, redText, new Integer(color)}, null, changeQuickRedirect, true, 9295, new Class[]{String.class, TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(allTextStr) && !TextUtils.isEmpty(redText)) {
            int fstart = allTextStr.indexOf(redText);
            int fend = fstart + redText.length();
            SpannableStringBuilder style = new SpannableStringBuilder(allTextStr);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            // only color the text when it was found
            if (fstart >= 0) {
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of
                // the range does not take the color. Only the first occurrence of redText is
                // colored.
                style.setSpan(redSpan, fstart, fend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            allTextTv.setText(style);
        }
    }

    /**
     * Only the two fragments are checked for emptiness, so allTextStr must be non-null because
     * indexOf is called on it. Each fragment is searched on its own and colored at its first
     * occurrence, e.g. "Save 5 of 20" with "5" and "20" colors index 5 to 6 with color and index
     * 10 to 12 with color1. A fragment that is not found is simply skipped.
     */
    public static void setTextColor(String allTextStr, TextView allTextTv, String redText, int color, String redText1, int color1) {
        if (PatchProxy.proxy(new Object[]{allTextStr, allTextTv, redText, new Integer(color), redText1, new Integer(color1)}, null, changeQuickRedirect, true, 9296, new Class[]{String.class, TextView.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(redText) && !TextUtils.isEmpty(redText1)) {
            int fstart = allTextStr.indexOf(redText);
            int fend = fstart + redText.length();
            SpannableStringBuilder style = new SpannableStringBuilder(allTextStr);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            if (fstart >= 0) {
                style.setSpan(redSpan, fstart, fend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            fstart = allTextStr.indexOf(redText1);
            fend = fstart + redText1.length();
            ForegroundColorSpan redSpan1 = new ForegroundColorSpan(color1);
            if (fstart >= 0) {
                style.setSpan(redSpan1, fstart, fend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            allTextTv.setText(style);
        }
    }

    /**
     * Colors a range given by the caller rather than one found by search, so fstart and fend must
     * lie within allTextStr with fstart not after fend, or setSpan throws. An empty string leaves
     * the TextView unchanged.
     */
    public static void setTextColor(String allTextStr, TextView allTextTv, int fstart, int fend, int color) {
        if (PatchProxy.proxy(new Object[]{allTextStr, allTextTv, new Integer(fstart), new Integer(fend), new Integer(color)}, null, changeQuickRedirect, true, 9297, new Class[]{String.class, TextView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(allTextStr)) {
            SpannableStringBuilder style = new SpannableStringBuilder(allTextStr);
            style.setSpan(new ForegroundColorSpan(color), fstart, fend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            allTextTv.setText(style);
        }
    }

    /**
     * Returns a span where the first character uses bigSize, the characters before the decimal
     * point use smallSize and the point with everything after it uses bigSize again; sizes are
     * converted from sp to pixels through DimenUtils. Example "¥12.50": index 0 big, "12" small,
     * ".50" big. priceStr must be non-null because its length is read first.
     */
    public static SpannableString setPriceView(Context mContext, String priceStr, int bigSize, int smallSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext, priceStr, new Integer(bigSize), new Integer(smallSize)}, null, changeQuickRedirect, true, 9298, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        int textLength = priceStr.length();
        SpannableString spanStr = new SpannableString(priceStr);
        // A string of length 0 or 1 gets no spans and is returned as plain text.
        if (textLength > 1) {
            spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, bigSize)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (priceStr.contains(".")) {
                int pointIndex = priceStr.indexOf(".");
                // The point must sit at index 2 or later to leave at least one small character
                // between the first character and the point; with the point at index 1, as in
                // "1.5", everything after the first character is drawn small.
                if (pointIndex > 1) {
                    spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, smallSize)), 1, pointIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, bigSize)), pointIndex, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, smallSize)), 1, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Without a decimal point, as in "¥99", only the first character is big and the
                // rest small.
                spanStr.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, smallSize)), 1, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanStr;
    }

    /**
     * An empty or null operand counts as "0.00"; a non-numeric string makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public static String subBigDecimal(String minuend, String subtrahend) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{minuend, subtrahend}, null, changeQuickRedirect, true, 9299, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String subtrahstart = TextUtils.isEmpty(minuend) ? "0.00" : minuend;
        String subtrahend1 = TextUtils.isEmpty(subtrahend) ? "0.00" : subtrahend;
        BigDecimal nSubtrahstart = new BigDecimal(subtrahstart);
        BigDecimal nSubtrahend = new BigDecimal(subtrahend1);
        BigDecimal result = nSubtrahstart.subtract(nSubtrahend);
        double resultReal = result.doubleValue();
        // Values from ten million up skip the double path, because Double.toString switches to
        // exponent notation from 1.0E7 up. Smaller results go through double, so "3.00" minus
        // "1.00" gives "2.0" and "12.50" minus "2.00" gives "10.5".
        if (resultReal >= 10000000)
            return result.toPlainString();
        // Results of zero or below come back as "0", e.g. "1.00" minus "3.00" gives -2 and returns
        // "0".
        return resultReal > 0 ? "" + resultReal : "0";
    }

    /**
     * Empty operands count as "0.00", and toPlainString avoids exponent notation. BigDecimal keeps
     * the larger scale, so "1.5" plus an empty string gives "1.50" and "1.25" plus "2" gives
     * "3.25".
     */
    public static String addBigDecimal(String augend, String augend1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{augend, augend1}, null, changeQuickRedirect, true, 9300, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String augstart = TextUtils.isEmpty(augend) ? "0.00" : augend;
        String augend2 = TextUtils.isEmpty(augend1) ? "0.00" : augend1;
        BigDecimal nAugstart = new BigDecimal(augstart);
        BigDecimal nAugend = new BigDecimal(augend2);
        return nAugstart.add(nAugend).toPlainString();
    }

    /**
     * Empty operands count as "0.00"; the product's scale is the sum of both scales, so "2.5"
     * times "3" gives "7.5" while "2.5" times an empty string gives "0.000".
     */
    public static String multiplyBigDecimal(String multiplicand, String multiplier) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{multiplicand, multiplier}, null, changeQuickRedirect, true, 9301, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String augstart = TextUtils.isEmpty(multiplicand) ? "0.00" : multiplicand;
        String augend = TextUtils.isEmpty(multiplier) ? "0.00" : multiplier;
        BigDecimal nAugstart = new BigDecimal(augstart);
        BigDecimal nAugend = new BigDecimal(augend);
        return nAugstart.multiply(nAugend).toPlainString();
    }

    /**
     * Needs a focused view with a window token; with no focus or no token it returns without
     * hiding anything. HIDE_NOT_ALWAYS leaves a keyboard that the user explicitly forced open in
     * place.
     */
    public static void hideImm(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 9302, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (binder != null && imm != null) {
                imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Picks the ImageUrlBuilder call by whether a custom image URL is present, and passes 400 when
     * isSmall is true and 200 when it is false.
     */
    public static String getStaticUrl(String customImageUrl, String partNumber, boolean isSmall) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{customImageUrl, partNumber, new Byte(isSmall ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9303, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url;
        if (TextUtils.isEmpty(customImageUrl)) {
            if (isSmall) {
                url = ImageUrlBuilder.buildImgURI(partNumber, 1, 400);
            } else {
                url = ImageUrlBuilder.buildImgURI(partNumber, 1, 200);
            }
        } else {
            if (isSmall) {
                url = ImageUrlBuilder.buildImgMoreURI(partNumber, customImageUrl, 1, 400);
            } else {
                url = ImageUrlBuilder.buildImgMoreURI(partNumber, customImageUrl, 1, 200);
            }
        }
        return url;
    }

    /**
     * Prepends "//" when the URL lacks it and appends a webp suffix carrying 400 for isSmall and
     * 200 otherwise, e.g. "abc" with isSmall false gives "//abc_200w_200h_4e_85Q.webp". An empty
     * or null URL returns an empty string.
     */
    public static String getDynamicUrl(String originUrl, boolean isSmall) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originUrl, new Byte(isSmall ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9304, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(originUrl)) {
            StringBuilder sb = new StringBuilder();
            if (!originUrl.startsWith("//")) {
                sb.append("//");
            }
            sb.append(originUrl);
            if (isSmall) {
                sb.append("_400w_400h_4e_85Q.webp");
            } else {
                sb.append("_200w_200h_4e_85Q.webp");
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Joins a fixed prefix with the app version name and channel id using "|" separators; returns
     * an empty string when no device service is available.
     */
    public static String getClientInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 9305, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DeviceInfoService mDeviceInfoService = Module.getDeviceInfoService();
        if (mDeviceInfoService != null) {
            return "MOBILE|02|01|" + mDeviceInfoService.versionName + "|" + mDeviceInfoService.channelID;
        }
        return "";
    }

    /**
     * Returns the device id from the device service, or an empty string when that service is
     * missing.
     */
    public static String getDeviceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 9306, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DeviceInfoService mDeviceInfoService = Module.getDeviceInfoService();
        if (mDeviceInfoService != null) {
            return mDeviceInfoService.deviceId;
        }
        return "";
    }

    /**
     * Maps five exact level-number strings to "V0" through "V4"; a null user, or any other value
     * including null, gives an empty string.
     */
    public static String getCustLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 9307, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        UserInfo userInfo = Module.getUserService().getUserInfo();
        if (userInfo != null) {
            String userLev = userInfo.custLevelNum;
            if ("161000000100".equals(userLev)) {
                return "V0";
            } else if ("161000000110".equals(userInfo.custLevelNum)) {
                return "V1";
            } else if ("161000000120".equals(userInfo.custLevelNum)) {
                return "V2";
            } else if ("161000000130".equals(userInfo.custLevelNum)) {
                return "V3";
            } else if ("161000000140".equals(userInfo.custLevelNum)) {
                return "V4";
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * Reads the stored temporary cart id and, only when it is non-empty, registers it as the
     * "mtisTempCartId" cookie for the showTempCartInfo.do address, so it reflects whatever
     * updateTempCartId last stored.
     */
    public static void setTempCartIdCookie() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 9308, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String tempCartId = getTempCartId();
        if (!TextUtils.isEmpty(tempCartId)) {
            SuningCaller.getInstance().addCookie(SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/showTempCartInfo.do", "mtisTempCartId", tempCartId);
        }
    }

    /**
     * Returns an empty string when no temporary cart id has been stored yet.
     */
    public static String getTempCartId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 9309, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SuningSP mSP = SuningSP.getInstance();
        return mSP.getPreferencesVal(KEY_TEMPCART_ID, "");
    }

    /**
     * Overwrites the stored id; setTempCartIdCookie picks up the new value the next time it runs.
     */
    public static void updateTempCartId(String tempCartId) {
        if (PatchProxy.proxy(new Object[]{tempCartId}, null, changeQuickRedirect, true, 9310, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningSP mSP = SuningSP.getInstance();
        mSP.putPreferencesVal(KEY_TEMPCART_ID, tempCartId);
    }

    /**
     * Empty input and any string Integer.parseInt rejects, such as "12.5" or "abc", both return 0,
     * with the parse error logged.
     */
    public static int parserInt(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 9311, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            SuningLog.e(e.getMessage());
            return 0;
        }
    }

    /**
     * Same rules as parserInt for floats: empty or unparseable input returns 0 after logging the
     * error under a fixed tag.
     */
    public static float parserFloat(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 9312, new Class[]{String.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            SuningLog.e("TSCommonUtil", e.getMessage());
            return 0;
        }
    }

    /**
     * Starts at the 400 ms default and reads per-type delays only when the "cart1_m_switchname1"
     * switch equals "1"; "check" and "delete" both read switchname3 and "quantity" reads
     * switchname2, while other types keep 400. Example: switch on, type "quantity", switchname2
     * "800" gives 800. An empty or unparseable switch value parses to 0 through parserInt, and
     * only -1 falls back to 400.
     */
    public static int getDelayMills(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 9313, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int updateDelayMills = UPDATE_DELAY_MILLIS;
        String isUpdateTimeOn = Cart1Utils.getSwitchConfigValue("cart1_m_switchname1");
        if ("1".equals(isUpdateTimeOn)) {
            if ("check".equals(type)) {
                updateDelayMills = Cart1Utils.parserInt(Cart1Utils.getSwitchConfigValue("cart1_m_switchname3"));
            } else if ("quantity".equals(type)) {
                updateDelayMills = Cart1Utils.parserInt(Cart1Utils.getSwitchConfigValue("cart1_m_switchname2"));
            } else if ("delete".equals(type)) {
                updateDelayMills = Cart1Utils.parserInt(Cart1Utils.getSwitchConfigValue("cart1_m_switchname3"));
            }
        }
        return updateDelayMills != -1 ? updateDelayMills : UPDATE_DELAY_MILLIS;
    }

    /**
     * Reads a switch from SwitchConfigManager with an empty string as the default when the switch
     * is absent.
     */
    public static String getSwitchConfigValue(String switchName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{switchName}, null, changeQuickRedirect, true, 9314, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SwitchConfigManager.getInstance(Module.getApplication()).getSwitchValue(switchName, "");
    }

    /**
     * Default delay used by getDelayMills when the switch is off, the type is unknown or the
     * configured value is -1.
     */
    private static final int UPDATE_DELAY_MILLIS = 400;

    /**
     * Returns true only for the eight error codes listed; any other code, and null, gives false,
     * since equals is called on the literals.
     */
    public static boolean isShowDialogForSettleEC(String errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, null, changeQuickRedirect, true, 9315, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if ("MINERR_0001".equals(errorCode) || "MINERR_0002".equals(errorCode) || "MINERR_0003".equals(errorCode) ||
                "MINERR_0005".equals(errorCode) || "SYS_FC".equals(errorCode) || "CCF_FC".equals(errorCode) || "CSC-00-0003".equals(errorCode) || "403".equals(errorCode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty input gives "0". Only when a dot appears after the first character are trailing zeros
     * stripped and then a trailing dot, so "2.50" becomes "2.5", "2.00" becomes "2." and then "2",
     * while "100" and ".50" come back unchanged.
     */
    public static String subZeroAndDot(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 9316, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        // The lazy "0+?" still reaches the end of the string because of the "$" anchor, so the
        // whole run of trailing zeros is removed, not just one.
        return value.indexOf(".") > 0 ? value.replaceAll("0+?$", "").replaceAll("[.]$", "") : value;
    }

    /**
     * Falls back to "025" only when no location service exists; otherwise the service's city code
     * is returned as given.
     */
    public static String getCityId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 9317, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String cityCode = "025";
        LocationService eBuyLocation = Module.getLocationService();
        if (eBuyLocation != null) {
            cityCode = eBuyLocation.getCityPDCode();
        }
        return cityCode;
    }

    /**
     * Returns an empty string when the user service is missing, otherwise the service's login
     * customer number.
     */
    public static String getCustNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 9318, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String custNum = "";
        UserService userService = Module.getUserService();
        if (userService != null) {
            custNum = userService.getLoginCustNum();
        }
        return custNum;
    }

    /**
     * HTML font tag pair used by setFont to wrap text in a fixed orange color for views that
     * render HTML markup.
     */
    private static final String COLOR_START = "<font color='#ff5500'>";
    private static final String COLOR_END = "</font>";

    /**
     * Wraps the text in the color tags; a null argument is concatenated as the text "null".
     */
    public static String setFont(String goods) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goods}, null, changeQuickRedirect, true, 9319, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return COLOR_START + goods + COLOR_END;
    }

    /**
     * Joins the product codes of at most the first five items with "-", e.g. codes A, B, C give
     * "A-B-C". A null or empty list returns an empty string.
     */
    public static String getProductCodes(List<Cart1CloudProductInfo> productInfos) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productInfos}, null, changeQuickRedirect, true, 9320, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (productInfos != null && !productInfos.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Caps the loop at five items so longer lists contribute only their first five codes.
            int size = productInfos.size() <= 5 ? productInfos.size() : 5;
            for (int i = 0; i < size; i++) {
                Cart1CloudProductInfo productInfo = productInfos.get(i);
                sb.append("-").append(productInfo.getProductCode());
            }
            // The leading "-" added before every code is dropped here; a lone "-" from a single
            // empty code leaves length 1 and returns an empty string.
            if (sb.length() > 1) {
                return sb.substring(1);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Builds a key string and a value string in parallel, joined by "$@$", and logs them as a
     * "comclick" event. The eletp and prdid pair is added only when both eleType and prdId are
     * non-empty, so key and value always hold the same number of fields. Example: "p", "m", "e"
     * give key "pageid$@$modid$@$eleid" and value "p$@$m$@$e".
     */
    public static void setSPMClick(String pageId, String modId, String eleId, String eleType, String prdId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId, eleType, prdId}, null, changeQuickRedirect, true, 9321, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder key = new StringBuilder();
        key.append("pageid$@$modid$@$eleid");
        StringBuilder value = new StringBuilder();
        value.append(pageId).append("$@$").append(modId).append("$@$").append(eleId);
        if (!TextUtils.isEmpty(eleType) && !TextUtils.isEmpty(prdId)) {
            key.append("$@$eletp$@$prdid");
            value.append("$@$").append(eleType).append("$@$").append(prdId);
        }
        StatisticsTools.customEvent("comclick", key.toString(), value.toString());
    }

    /**
     * Builds the same key and value layout as setSPMClick, including the rule that eleType and
     * prdId are added only together, but logs it as an "exposure" event.
     */
    public static void setSPMExp(String pageId, String modId, String eleId, String eleType, String prdId) {
        if (PatchProxy.proxy(new Object[]{pageId, modId, eleId, eleType, prdId}, null, changeQuickRedirect, true, 9322, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder key = new StringBuilder();
        key.append("pageid$@$modid$@$eleid");
        StringBuilder value = new StringBuilder();
        value.append(pageId).append("$@$").append(modId).append("$@$").append(eleId);
        if (!TextUtils.isEmpty(eleType) && !TextUtils.isEmpty(prdId)) {
            key.append("$@$eletp$@$prdid");
            value.append("$@$").append(eleType).append("$@$").append(prdId);
        }
        StatisticsTools.customEvent("exposure", key.toString(), value.toString());
    }

    /**
     * Returns an empty string when the location service or its address is missing.
     */
    public static String getTownName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 9323, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        LocationService locationService = Module.getLocationService();
        if (locationService != null) {
            SNAddress snAddress = locationService.getAddress();
            if (snAddress != null) {
                return snAddress.getTownName();
            }
        }
        return "";
    }

    /**
     * Null-safe check that returns false unless both the cart info and its head info exist, then
     * delegates to the head info.
     */
    public static boolean isSuperMember(Cart1CloudInfo cart1CloudInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cart1CloudInfo}, null, changeQuickRedirect, true, 9324, new Class[]{Cart1CloudInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (cart1CloudInfo != null && cart1CloudInfo.headInfo != null) {
            return cart1CloudInfo.headInfo.isSuperMember();
        }
        return false;
    }

    /**
     * True only when the head info's paidType equals the exact code "F2000030"; a missing cart or
     * head gives false.
     */
    public static boolean isNormalSuperMember(Cart1CloudInfo cart1CloudInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cart1CloudInfo}, null, changeQuickRedirect, true, 9325, new Class[]{Cart1CloudInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (cart1CloudInfo != null && cart1CloudInfo.headInfo != null) {
            return "F2000030".equals(cart1CloudInfo.headInfo.paidType);
        }
        return false;
    }

    /**
     * True only when paidType equals the exact code "F2000020"; a missing cart or head gives
     * false.
     */
    public static boolean isExperienceSuperMember(Cart1CloudInfo cart1CloudInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cart1CloudInfo}, null, changeQuickRedirect, true, 9326, new Class[]{Cart1CloudInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (cart1CloudInfo != null && cart1CloudInfo.headInfo != null) {
            return "F2000020".equals(cart1CloudInfo.headInfo.paidType);
        }
        return false;
    }

    /**
     * Needs only the cart info, not its head info; returns "0" when the cart info is null,
     * otherwise its all-amount value.
     */
    public static String getPayAmount(Cart1CloudInfo cart1CloudInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cart1CloudInfo}, null, changeQuickRedirect, true, 9327, new Class[]{Cart1CloudInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (cart1CloudInfo != null) {
            return cart1CloudInfo.getAllAmount();
        }
        return "0";
    }

    /**
     * Requires both the cart info and its head info, returning "0" if either is missing.
     */
    public static String getSalesAmount(Cart1CloudInfo cart1CloudInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cart1CloudInfo}, null, changeQuickRedirect, true, 9328, new Class[]{Cart1CloudInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (cart1CloudInfo != null && cart1CloudInfo.headInfo != null) {
            return cart1CloudInfo.headInfo.getSalesAmount();
        }
        return "0";
    }

    /**
     * True only when the cart info and head info both exist and the head info's canMj check
     * passes.
     */
    public static boolean showMj(Cart1CloudInfo cart1CloudInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cart1CloudInfo}, null, changeQuickRedirect, true, 9329, new Class[]{Cart1CloudInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (cart1CloudInfo != null && cart1CloudInfo.headInfo != null && cart1CloudInfo.headInfo.canMj()) {
            return true;
        }
        return false;
    }

    /**
     * True only when the cart info and head info both exist and the head info's canHg check
     * passes.
     */
    public static boolean showHg(Cart1CloudInfo cart1CloudInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cart1CloudInfo}, null, changeQuickRedirect, true, 9330, new Class[]{Cart1CloudInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (cart1CloudInfo != null && cart1CloudInfo.headInfo != null && cart1CloudInfo.headInfo.canHg()) {
            return true;
        }
        return false;
    }
}
