/*
 * Sends login-flow analytics for the QQ channel. Each of twelve numbered steps has an exposure
 * method and a click method, and each method makes one EventTracker call with two fixed leading
 * strings and a third string ending in its step number. The class holds no state, so its methods
 * may be called in any order and any number of times. When this tracker is the handler passed in,
 * AgreementSpan calls clickStep5, clickStep6 and clickStep7, and UnionLoginSuccessController calls
 * exposeStep12 and clickStep12.
 */
package com.mivaro.mobile.ebuy.member.newlogin.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.login.listener.LoginStepHandler;

/**
 * QQ登录埋点
 */
public class QqLoginTracker implements LoginStepHandler {
    /**
     * One static hook for all twenty-four methods; when a guard reports isSupported, the method
     * returns before any event is sent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void exposeStep1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exposures go through trackExposureTriple. The click for the same step sends the
        // identical three strings through trackClickTriple, so the two events pair up by their
        // third string.
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl1");
    }

    @Override
    public void clickStep1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same three strings as exposeStep1; only the EventTracker method differs.
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl1");
    }

    @Override
    public void exposeStep2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl2");
    }

    @Override
    public void clickStep2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl2");
    }

    @Override
    public void exposeStep3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Step numbers are plain suffixes: step 3 ends in 3, and every other step follows the same
        // pattern.
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl3");
    }

    @Override
    public void clickStep3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl3");
    }

    @Override
    public void exposeStep4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl4");
    }

    @Override
    public void clickStep4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl4");
    }

    @Override
    public void exposeStep5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exposure and click for a step are separate calls; firing one never fires the other.
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl5");
    }

    @Override
    public void clickStep5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached from AgreementSpan.onClick after the page for the first agreement string has
        // been opened.
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl5");
    }

    @Override
    public void exposeStep6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl6");
    }

    @Override
    public void clickStep6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached from AgreementSpan.onClick for the third agreement string, not the second.
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl6");
    }

    @Override
    public void exposeStep7() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl7");
    }

    @Override
    public void clickStep7() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reached from AgreementSpan.onClick for the second agreement string, so steps 6 and 7 are
        // swapped relative to the order of the strings on screen.
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl7");
    }

    @Override
    public void exposeStep8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl8");
    }

    @Override
    public void clickStep8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl8");
    }

    @Override
    public void exposeStep9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl9");
    }

    @Override
    public void clickStep9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl9");
    }

    @Override
    public void exposeStep10() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two-digit steps simply append 10, 11 or 12, so the third string has no zero padding and
        // sorts after step 1 as text.
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl10");
    }

    @Override
    public void clickStep10() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl10");
    }

    @Override
    public void exposeStep11() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl11");
    }

    @Override
    public void clickStep11() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl11");
    }

    @Override
    public void exposeStep12() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // UnionLoginSuccessController calls this once from initViews, while the login button is
        // being wired.
        EventTracker.trackExposureTriple("Y6o2", "qqlhdl", "qqlhdl12");
    }

    @Override
    public void clickStep12() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // UnionLoginSuccessController calls this on a button tap, after finishWithResult has
        // already asked the activity to finish. The event is still sent, because finish does not
        // stop the current method.
        EventTracker.trackClickTriple("Y6o2", "qqlhdl", "qqlhdl12");
    }
}
