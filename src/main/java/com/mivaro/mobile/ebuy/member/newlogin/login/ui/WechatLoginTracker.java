/*
 * Sends login-flow analytics for the WeChat channel, with the same shape as the QQ tracker but a
 * different second string and third-string prefix. Twelve numbered steps each get an exposure
 * method and a click method, and every method makes exactly one EventTracker call whose third
 * string ends in the step number. No fields beyond the patch hook are kept, so calls are
 * independent of order and repetition. Whichever LoginStepHandler is handed to AgreementTextHelper
 * or UnionLoginSuccessController receives steps 5 to 7 and step 12 from them.
 */
package com.mivaro.mobile.ebuy.member.newlogin.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.login.listener.LoginStepHandler;

/**
 * 微信登录埋点
 */
public class WechatLoginTracker implements LoginStepHandler {
    /**
     * Static hook read by all twenty-four guards; a guard that reports isSupported makes its
     * method return before the event call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exposeStep1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first two strings are the same in every method of this class; only the third changes
        // with the step.
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl1");
    }

    @Override
    public void clickStep1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Click counterpart of exposeStep1, sending the same three strings through
        // trackClickTriple so both events share one key.
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl1");
    }

    @Override
    public void exposeStep2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl2");
    }

    @Override
    public void clickStep2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl2");
    }

    @Override
    public void exposeStep3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each step's exposure and click carry the same third string, so a click can be matched to
        // the exposure that preceded it.
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl3");
    }

    @Override
    public void clickStep3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl3");
    }

    @Override
    public void exposeStep4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl4");
    }

    @Override
    public void clickStep4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl4");
    }

    @Override
    public void exposeStep5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl5");
    }

    @Override
    public void clickStep5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from AgreementSpan.onClick when the span for the first agreement string is
        // tapped.
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl5");
    }

    @Override
    public void exposeStep6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl6");
    }

    @Override
    public void clickStep6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from AgreementSpan.onClick for the third agreement string.
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl6");
    }

    @Override
    public void exposeStep7() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl7");
    }

    @Override
    public void clickStep7() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from AgreementSpan.onClick for the second agreement string, so steps 6 and 7 do
        // not follow the on-screen order.
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl7");
    }

    @Override
    public void exposeStep8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl8");
    }

    @Override
    public void clickStep8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl8");
    }

    @Override
    public void exposeStep9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl9");
    }

    @Override
    public void clickStep9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl9");
    }

    @Override
    public void exposeStep10() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // From step 10 on, the suffix has two digits, with no padding on the single-digit steps.
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl10");
    }

    @Override
    public void clickStep10() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl10");
    }

    @Override
    public void exposeStep11() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl11");
    }

    @Override
    public void clickStep11() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl11");
    }

    @Override
    public void exposeStep12() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // UnionLoginSuccessController fires this once, while wiring its login button in initViews.
        EventTracker.trackExposureTriple("Y6o2", "vxlhdl", "vxlhdl12");
    }

    @Override
    public void clickStep12() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // UnionLoginSuccessController fires this after a button tap, once finishWithResult has
        // already requested the finish. It still runs, because finish only schedules the close.
        EventTracker.trackClickTriple("Y6o2", "vxlhdl", "vxlhdl12");
    }
}
