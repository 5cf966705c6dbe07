/*
 * Decides whether the caring edition is active and opens the dialog that changes it. The decision
 * uses two preference values: a feature flag under "ACaringVersion" and the user's switch under
 * CaringVersionButtonSwitch. Its public methods are static and the constructor is private, so no
 * instance is needed. CaringDialog reads and writes the same keys through the public constants.
 */
package com.mivaro.mobile.components.marketingdialog.caringedition;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class CaringEditionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These keys are shared with CaringDialog. Changing a value leaves data already stored under
     * the old key unread.
     */
    public static String CaringVersionButtonSwitch = "ACaringVersionButtonSwitch";
    public static String LastFontScaleModeBeforeCaringEditionChange = "LastFontScaleModeBeforeCaringEditionChange";

    private boolean isOpen = true;

    private CaringEditionHelper() {

    }

    public static boolean getCaringEditionState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 753, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // "0" means the caring edition feature is switched off
        String aCaringVersion = SuningSP.getInstance().getPreferencesVal("ACaringVersion", "1");
        // Any value other than "0", including the default "1" when nothing is stored, defers to
        // the user's switch. The switch defaults to false, so with neither key stored the result
        // is false.
        if (!"0".equals(aCaringVersion)) {
            return SuningSP.getInstance().getPreferencesVal(CaringVersionButtonSwitch, false);
        }
        return false;
    }

    public static void showCaringEditionDialog(Activity activity, CaringEditionHelper.CaringListening listening) {
        if (PatchProxy.proxy(new Object[]{activity, listening}, null, changeQuickRedirect, true, 754, new Class[]{Activity.class, CaringEditionHelper.CaringListening.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or listener returns silently, without calling onClose.
        if (activity == null) {
            return;
        }
        if (listening == null) {
            return;
        }
        String aCaringVersion = SuningSP.getInstance().getPreferencesVal("ACaringVersion", "1");
        // With the feature flag at "0" the dialog is skipped and onClose is called directly.
        // Callers then continue down the same path as when a user closes the dialog.
        if ("0".equals(aCaringVersion)) {
            listening.onClose();
        } else {
            CaringDialog customDialog = new CaringDialog(activity);
            customDialog.setCaringListening(listening);
            customDialog.show();
        }
    }

    /**
     * Callbacks from CaringDialog. onSwitch runs after the preference and scale mode are written
     * and before the FontScaleEvent is posted. onClose runs on each dismissal that keeps the
     * current state.
     */
    public interface CaringListening {
        void onSwitch(boolean open);

        void onShow();

        void onClose();
    }
}
