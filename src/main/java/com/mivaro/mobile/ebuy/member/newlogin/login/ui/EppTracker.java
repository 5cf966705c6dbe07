/*
 * Sends twelve numbered click events and twelve numbered exposure events to EventTracker, each as
 * a fixed trio of strings. Every method does the same two steps: it asks the Robust PatchProxy
 * whether a patch takes the call, and only if none does, it makes one tracking call. The methods
 * take no arguments, keep no state and need no call order; the only shared value is the static
 * redirect. The method number N is always the suffix of the third string, and the first two
 * strings are the same in all twenty-four methods.
 */
package com.mivaro.mobile.ebuy.member.newlogin.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.login.listener.LoginStepHandler;

// Each method first asks the Robust hot-patch proxy whether a patch handles the call.
public class EppTracker implements LoginStepHandler {
    /**
     * Because it is static, one redirect is shared by every instance and by all twenty-four
     * methods. Nothing in this class assigns it, and each proxy call reads its value at the moment
     * of the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Clicks use the constants 7092 for click 1 through 7103 for click 12, so click N passes 7091
     * plus N; here that is 7091 + 5 = 7096.
     */
    @Override
    public void reportClick5() {
        // The empty Object and Class arrays and Void.TYPE match a method with no parameters and no
        // return value, and false together with this marks an instance call. The numeric constant
        // is the only argument that differs from one method of this class to another.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7096, new Class[0], Void.TYPE).isSupported) {
            // Returning here when a patch reports support skips the tracking call below entirely,
            // so this class sends the event only when no patch has claimed the call.
            return;
        }
        // Clicks go through trackClickTriple and exposures through trackExposureTriple, with the
        // same first two strings. Click 5 and exposure 5 therefore differ only in which tracker
        // method receives "epplhdl5".
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl5");
    }

    @Override
    public void reportClick7() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl7");
    }

    /**
     * Exposures take the twelve constants that follow the clicks, 7104 to 7115, so exposure N
     * passes 7103 plus N; exposure 8 gets 7103 + 8 = 7111.
     */
    @Override
    public void reportExposure8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl8");
    }

    @Override
    public void reportExposure7() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl7");
    }

    @Override
    public void reportClick2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl2");
    }

    @Override
    public void reportClick9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl9");
    }

    @Override
    public void reportExposure5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl5");
    }

    @Override
    public void reportClick8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl8");
    }

    @Override
    public void reportExposure2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl2");
    }

    @Override
    public void reportExposure4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl4");
    }

    @Override
    public void reportExposure3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl3");
    }

    /**
     * Click 1 has the lowest constant in the class, 7092, and the suffix "1" with no zero padding.
     */
    @Override
    public void reportClick1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl1");
    }

    /**
     * Because suffixes are not padded, "epplhdl10" starts with "epplhdl1", the label of click 1,
     * so only a full comparison of labels tells the two apart.
     */
    @Override
    public void reportClick10() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl10");
    }

    @Override
    public void reportClick6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl6");
    }

    @Override
    public void reportExposure6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl6");
    }

    @Override
    public void reportExposure9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl9");
    }

    @Override
    public void reportClick11() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl11");
    }

    @Override
    public void reportExposure12() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl12");
    }

    @Override
    public void reportExposure11() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl11");
    }

    @Override
    public void reportClick4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl4");
    }

    @Override
    public void reportExposure10() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl10");
    }

    @Override
    public void reportClick3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl3");
    }

    @Override
    public void reportExposure1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "epplhdl", "epplhdl1");
    }

    /**
     * Click 12 takes 7103, the last click constant. The exposure range begins right after it at
     * 7104, so the two ranges leave no gap.
     */
    @Override
    public void reportClick12() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "epplhdl", "epplhdl12");
    }
}
