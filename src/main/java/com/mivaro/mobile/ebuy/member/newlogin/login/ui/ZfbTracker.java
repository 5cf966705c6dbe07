/*
 * Sends twelve numbered click events and twelve numbered exposure events to EventTracker, using
 * the same first string as EppTracker but "zfblhdl" in place of "epplhdl". Each method first
 * offers the call to the Robust PatchProxy and returns early if a patch supports it; otherwise it
 * makes exactly one tracking call. The methods have no parameters, no return value, no fields of
 * their own and no required order. Method number N always maps to the suffix N on the third
 * string.
 */
package com.mivaro.mobile.ebuy.member.newlogin.login.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.login.listener.LoginStepHandler;

// Each method first asks the Robust hot-patch proxy whether a patch handles the call.
public class ZfbTracker implements LoginStepHandler {
    /**
     * There is one static redirect for the whole class, read by all twenty-four proxy calls. It is
     * never written in this class, so its value comes from whatever has set it before a call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Click constants here run from 7116 for click 1 to 7127 for click 12, so click N passes 7115
     * plus N; click 5 gives 7115 + 5 = 7120.
     */
    @Override
    public void reportClick5() {
        // Apart from the numeric constant, this call passes the same arguments as every other
        // method: no arguments, no parameter types, an instance flag of false with this, and a
        // void return type.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7120, new Class[0], Void.TYPE).isSupported) {
            // The early return makes the proxy result decide between the two paths, so a supported
            // patch suppresses the trackClickTriple call that follows.
            return;
        }
        // The third string joins the shared prefix "zfblhdl" with the method number, so click 5
        // reports "zfblhdl5". Exposure 5 sends the same string through trackExposureTriple
        // instead.
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl5");
    }

    @Override
    public void reportClick7() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl7");
    }

    /**
     * Exposure constants continue straight after the clicks, 7128 to 7139, so exposure N passes
     * 7127 plus N; exposure 8 gets 7127 + 8 = 7135.
     */
    @Override
    public void reportExposure8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl8");
    }

    @Override
    public void reportExposure7() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl7");
    }

    @Override
    public void reportClick2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl2");
    }

    @Override
    public void reportClick9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl9");
    }

    @Override
    public void reportExposure5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl5");
    }

    @Override
    public void reportClick8() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl8");
    }

    @Override
    public void reportExposure2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl2");
    }

    @Override
    public void reportExposure4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl4");
    }

    @Override
    public void reportExposure3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl3");
    }

    /**
     * Click 1 passes 7116, which is one past 7115, the highest constant used in EppTracker. As a
     * result, the constants of the two tracker classes do not overlap.
     */
    @Override
    public void reportClick1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl1");
    }

    /**
     * The label "zfblhdl10" begins with "zfblhdl1", the label of click 1, because the numbers are
     * not zero-padded. A prefix match on labels would therefore not separate the two events.
     */
    @Override
    public void reportClick10() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl10");
    }

    @Override
    public void reportClick6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl6");
    }

    @Override
    public void reportExposure6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl6");
    }

    @Override
    public void reportExposure9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl9");
    }

    @Override
    public void reportClick11() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl11");
    }

    @Override
    public void reportExposure12() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl12");
    }

    @Override
    public void reportExposure11() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl11");
    }

    @Override
    public void reportClick4() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl4");
    }

    @Override
    public void reportExposure10() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl10");
    }

    @Override
    public void reportClick3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl3");
    }

    @Override
    public void reportExposure1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("Y6o2", "zfblhdl", "zfblhdl1");
    }

    /**
     * Click 12 takes 7127, the last click constant. Exposure 1 picks up at 7128, so the two ranges
     * are adjacent.
     */
    @Override
    public void reportClick12() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("Y6o2", "zfblhdl", "zfblhdl12");
    }
}
