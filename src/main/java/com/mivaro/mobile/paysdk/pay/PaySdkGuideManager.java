/*
 * Decides whether a given guide applies by comparing a lead type string with fixed literals. For
 * some types it also checks device support or a stored boolean switch. The switches are read
 * through the Application held by CashierApplication, so that must already be set. Every check
 * returns false for a null lead info, and a null lead type fails each comparison because the
 * literal is the receiver of equals.
 */
package com.mivaro.mobile.paysdk.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PayLeadInfo;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;

public class PaySdkGuideManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static PaySdkGuideManager instance = null;

    /**
     * Lazily creates the one instance on first call. The method is synchronized, so concurrent
     * first calls still share a single object.
     */
    public static synchronized PaySdkGuideManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19357, new Class[0], PaySdkGuideManager.class);
        if (proxyResult.isSupported) {
            return (PaySdkGuideManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new PaySdkGuideManager();
        }
        return instance;
    }

    public boolean isGuideBind(PayLeadInfo payLeadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payLeadInfo}, this, changeQuickRedirect, false, 19358, new Class[]{PayLeadInfo.class}, Boolean.TYPE);
        // This is an exact, case-sensitive match, so a lead type of "bind_user" gives false.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : payLeadInfo != null && "BIND_USER".equals(payLeadInfo.getLeadType());
    }

    public boolean isGuideNewAccountFreeze(PayLeadInfo payLeadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payLeadInfo}, this, changeQuickRedirect, false, 19359, new Class[]{PayLeadInfo.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : payLeadInfo != null && "UPLOAD_IDCARD_GUIDE".equals(payLeadInfo.getLeadType());
    }

    /**
     * This overload applies the same UPLOAD_IDCARD_GUIDE test to the single-click-pay lead info
     * type.
     */
    public boolean isGuideNewAccountFreeze(SingleClickPayNewLeadInfo leadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{leadInfo}, this, changeQuickRedirect, false, 19360, new Class[]{SingleClickPayNewLeadInfo.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : leadInfo != null && "UPLOAD_IDCARD_GUIDE".equals(leadInfo.getLeadType());
    }

    public boolean isGuideFingerPrint(PayLeadInfo payLeadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payLeadInfo}, this, changeQuickRedirect, false, 19361, new Class[]{PayLeadInfo.class}, Boolean.TYPE);
        // True only when all three hold: the type is FINGER_PRINT, IfaaSdkHelper.isSupported(1)
        // passes, and the stored fingerPaySwitch is false, with an absent value counting as false.
        // For example, FINGER_PRINT on a supported device with the flag stored as true gives
        // false.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : (payLeadInfo == null || !"FINGER_PRINT".equals(payLeadInfo.getLeadType()) || !IfaaSdkHelper.isSupported(1) || SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fingerPaySwitch", false)) ? false : true;
    }

    public boolean isGuideSimplePwd(PayLeadInfo payLeadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payLeadInfo}, this, changeQuickRedirect, false, 19362, new Class[]{PayLeadInfo.class}, Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : payLeadInfo != null && "SIMPLE_PWD".equals(payLeadInfo.getLeadType());
    }

    public boolean isGuideJotPay(PayLeadInfo payLeadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payLeadInfo}, this, changeQuickRedirect, false, 19363, new Class[]{PayLeadInfo.class}, Boolean.TYPE);
        // This uses the same pattern as the fingerprint check but with no device test. JOT_PAY
        // gives true unless flashingPaySwitch is stored as true.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : (payLeadInfo == null || !"JOT_PAY".equals(payLeadInfo.getLeadType()) || SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "flashingPaySwitch", false)) ? false : true;
    }

    public boolean isGuideFastPay(PayLeadInfo payLeadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payLeadInfo}, this, changeQuickRedirect, false, 19364, new Class[]{PayLeadInfo.class}, Boolean.TYPE);
        // SINGLE_CLICK_PAY gives true unless fastPaySwitch is stored as true.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : (payLeadInfo == null || !"SINGLE_CLICK_PAY".equals(payLeadInfo.getLeadType()) || SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fastPaySwitch", false)) ? false : true;
    }

    public boolean isGuideNewFastPay(PayLeadInfo payLeadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payLeadInfo}, this, changeQuickRedirect, false, 19365, new Class[]{PayLeadInfo.class}, Boolean.TYPE);
        // OPEN_SCP depends on the switch, but UPDATE_SCP does not. With fastPaySwitch true,
        // OPEN_SCP gives false while UPDATE_SCP still gives true.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : payLeadInfo != null && (("OPEN_SCP".equals(payLeadInfo.getLeadType()) && !SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fastPaySwitch", false)) || "UPDATE_SCP".equals(payLeadInfo.getLeadType()));
    }
}
