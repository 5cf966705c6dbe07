/*
 * Turns a server result code and message into text for the user. Each method first asks PatchProxy
 * whether a patch on changeQuickRedirect supplies the result, and returns that result if so.
 * isBusinessError treats any non-empty code other than the success code that does not contain
 * DAS_SYS as a business error. The three-argument showFailedMessage uses it to choose between the
 * server message, an OUM copywriting entry and a default, then shows the choice as a toast.
 */
package com.mivaro.mobile.supperguide.common.constant;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.oum.MSTOUMDetail;

import java.util.List;

/**
 * 掌上指南—网络异常或错误工具类
 *
 */

public final class SGNetBackUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LOAD_ERROR = "服务器开小差了，请稍后再试。";
    private static final String DY_FLAG = "A";
    private static final String DAS_SYS = "DAS_SYS";

    //返回错误信息，为空时返回默认提示
    public static String showFailedMessage(String code, String msg) {
        // When the proxy reports the call as supported, its result replaces the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, msg}, null, changeQuickRedirect, true, 27149, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String message = null;

        // The code plays no part; a null or empty msg yields LOAD_ERROR, and any other text comes
        // back unchanged.
        if (GeneralUtils.isNotNullOrZeroLenght(msg)) {
            message = msg;
        } else {
            message = LOAD_ERROR;
        }
        return message;
    }

    /**
     * 判断是否是业务性错误
     */
    public static boolean isBusinessError(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 27150, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean flag = false;
        // Example: "000000" gives false, "DAS_SYS_01" gives false through contains, "E100" gives
        // true, and a null or empty code gives false.
        if (GeneralUtils.isNotNullOrZeroLenght(code)
                && !code.equals(Constants.SUCCESS_CODE) && !code.contains(DAS_SYS)) {
            flag = true;
        }
        return flag;
    }

    /**
     * 弹出异常信息
     */
    public static void showFailedMessage(String code, String msg, String defaultMsg) {
        if (PatchProxy.proxy(new Object[]{code, msg, defaultMsg}, null, changeQuickRedirect, true, 27151, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroLenght(code) && code.equals(Constants.SUCCESS_CODE)) {
            return;
        }
        if (GeneralUtils.isNotNullOrZeroLenght(code)) {
            // A code whose last part after the final underscore is "A", such as "E12_A", shows msg
            // as it is, even when empty, before any OUM lookup.
            String[] split = code.split("_");
            if (split.length > 0 && DY_FLAG.equals(split[split.length - 1])) {
                ToastUtil.showMessage(msg);
                return;
            }
            // Otherwise the first OUM entry whose exception code equals the code supplies the
            // copywriting text.
            List<MSTOUMDetail> oumList = AuthorityManager.getOUMData();
            if (GeneralUtils.isNotNullOrZeroSize(oumList)) {
                for (MSTOUMDetail bean : oumList) {
                    if (code.equals(bean.getExceptionCode())) {
                        ToastUtil.showMessage(bean.getCopywriting());
                        return;
                    }
                }
            }
        }
        // Reached for empty codes and for codes with no OUM match; only a business error may show
        // msg, so a DAS_SYS code here always shows defaultMsg.
        if (isBusinessError(code)) {
            if (GeneralUtils.isNotNullOrZeroLenght(msg)) {
                ToastUtil.showMessage(msg);
            } else {
                ToastUtil.showMessage(defaultMsg);
            }
        } else {
            ToastUtil.showMessage(defaultMsg);
        }
    }

}
