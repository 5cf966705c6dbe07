/*
 * Builds environment-specific callback addresses for identity activation and account setup on top
 * of the base network configuration. The single instance is created when the class is first
 * initialized and takes the environment ConfigCashier holds at that moment. A later environment
 * change reaches these fields only through another setUrl call.
 */
package com.mivaro.mobile.transfersdk.pay.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络版本配置
 *
 */
public final class ConfigNetwork extends com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared before the URL fields, yet instance field initializers run before the constructor
     * body, so the prefixes are already set when the constructor calls setUrl.
     */
    private static ConfigNetwork instance = new ConfigNetwork();
    /** 激活完成回跳连接-完整版 */
    public String activateCompleteUrl = "";
    public String actCompleteSit = "https://mpaysit.pay-test.example/epwm/identity/toIdentityVerification.htm?source=3&backUrl=";
    public String actCompletePre = "https://mpaypre.pay-test.example/epwm/identity/toIdentityVerification.htm?source=3&backUrl=";
    public String actCompletePreXg = "https://mpayprexg.pay-test.example/epwm/identity/toIdentityVerification.htm?source=3&backUrl=";
    public String actCompletePrd = "https://mpay.pay.example/epwm/identity/toIdentityVerification.htm?source=3&backUrl=";
    /** 激活完成跳转中间目标页 */
    public String shiftCompletTarget = "https://www.pay.example/paysdk/shift/success.htm";
    /** 充值激活完成跳转-完整版 */
    public String shiftCompleteUrl = "";
    public String shiftCompleteUrlSit = "https://mpaysit.pay-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=sdk&backUrl=";
    public String shiftCompleteUrlPre = "https://mpaypre.pay-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=sdk&backUrl=";
    public String shiftCompleteUrlPreXg = "https://mpayprexg.pay-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=sdk&backUrl=";
    public String shiftCompleteUrlPrd = "https://mpay.pay.example/epwm/category/doAccountCategoryInit.htm?terminalType=sdk&backUrl=";


    private ConfigNetwork() {
        setUrl(ConfigCashier.getInstance().getEnvironment());
    }

    public static ConfigNetwork getInstance() {
        return instance;
    }

    @Override
    public void setUrl(String environment) {
        if (PatchProxy.proxy(new Object[]{environment}, this, changeQuickRedirect, false, 31908,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The base class is configured first. Each full URL is then a per-environment prefix with
        // a target appended, e.g. "pre" joins actCompletePre with authCompletTarget.
        super.setUrl(environment);
        // Matching is exact and case-sensitive. Any other value leaves both full URLs as they
        // were, which is empty if no earlier call matched.
        if ("prd".equals(environment)) {
            activateCompleteUrl = actCompletePrd + authCompletTarget;
            shiftCompleteUrl = shiftCompleteUrlPrd + shiftCompletTarget;
        } else if ("pre".equals(environment)) {
            activateCompleteUrl = actCompletePre + authCompletTarget;
            shiftCompleteUrl = shiftCompleteUrlPre + shiftCompletTarget;
        } else if ("prexg".equals(environment)) {
            activateCompleteUrl = actCompletePreXg + authCompletTarget;
            shiftCompleteUrl = shiftCompleteUrlPreXg + shiftCompletTarget;
        } else if ("sit".equals(environment)) {
            activateCompleteUrl = actCompleteSit + authCompletTarget;
            shiftCompleteUrl = shiftCompleteUrlSit + shiftCompletTarget;
        }
    }
}
