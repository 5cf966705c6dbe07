/*
 * Reads fields of an AdvancedAuthInfoBeanNew as yes/no answers about an account's verification
 * state. Each check compares one field with a fixed code, putting the literal on the left, so a
 * null field gives false. The bean itself must not be null. A supported Robust patch result
 * replaces each check.
 */
package com.mivaro.mobile.epa.advancedauth.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.advancedauth.bean.AdvancedAuthInfoBeanNew;

public class AdvancedAuthInfoBeanUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否已经进行了账户的高级认证
     *
     * @return true 已经进行了账户高级认证
     */
    public static boolean isAccountAdvancedAuthed(AdvancedAuthInfoBeanNew aaibn) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aaibn}, null, changeQuickRedirect, true, 10848, new Class[]{AdvancedAuthInfoBeanNew.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the exact code "02" counts. Any other value, including null or "2", gives false.
        if ("02".equals(aaibn.authLevel)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否已经进行了最低级别实名认证
     */
    public static boolean isAccountAuthed(AdvancedAuthInfoBeanNew aaibn) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aaibn}, null, changeQuickRedirect, true, 10849, new Class[]{AdvancedAuthInfoBeanNew.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the exact code "01" counts, so an account whose level is "02" gets false here even
        // though isAccountAdvancedAuthed returns true for it. A caller asking for "at least basic"
        // must check both methods.
        if ("01".equals(aaibn.authLevel)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断Advanced认证流程是否已经申请过了
     *
     * @return true：已经提交认证，处理中； false： 无认证或者认证失败
     */
    public static boolean isAdvancedAuthPending(AdvancedAuthInfoBeanNew infoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{infoBean}, null, changeQuickRedirect, true, 10850, new Class[]{AdvancedAuthInfoBeanNew.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any value other than exactly "1", including null, gives false.
        if ("1".equals(infoBean.isExistsAdvanced)) {
            return true;
        }
        return false;
    }

    public static boolean isOCRAuthed(AdvancedAuthInfoBeanNew infoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{infoBean}, null, changeQuickRedirect, true, 10851, new Class[]{AdvancedAuthInfoBeanNew.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // equalsIgnoreCase against "1" acts as an exact match, because a digit has no case. The
        // result is true only when ocrStatus is "1".
        return "1".equalsIgnoreCase(infoBean.ocrStatus);
    }

    public static boolean isRealityAuthed(AdvancedAuthInfoBeanNew infoBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{infoBean}, null, changeQuickRedirect, true, 10852, new Class[]{AdvancedAuthInfoBeanNew.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Follows the same rule as the OCR check, applied to realityStatus.
        return "1".equalsIgnoreCase(infoBean.realityStatus);
    }


}
