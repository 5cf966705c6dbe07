/*
 * Keeps one process-wide location override and resolves which location address code should use.
 * The override comes first, then the location service's cached location. Only getAddressLocation,
 * and only when both are absent, asks the smart localizer for a fresh fix. The static field is
 * shared by every caller and changes only through setLocation.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;

/**
 * location的类
 */
public class SNAddressLocationHelper {

    private static final String TAG = "SNAddressLocationHelper";
    /**
     * Robust patch hook. When a patch is installed here and supports a method, that method returns
     * the patch's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The override stored by setLocation. While it is null, lookups fall back to the location
     * service.
     */
    private static EBuyLocation mAddressLocation = null;

    private SNAddressLocationHelper() {
    }

    /**
     * Passing null clears the override, so the service location is used again.
     */
    public static void setLocation(EBuyLocation location) {
        mAddressLocation = location;
    }

    /**
     * Synchronous, and it never starts locating. When there is no override it returns the
     * service's location without checking it.
     */
    public static EBuyLocation getLocation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8467, new Class[0], EBuyLocation.class);
        if (proxy.isSupported) {
            return (EBuyLocation) proxy.result;
        }
        if (mAddressLocation != null) {
            return mAddressLocation;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("SNAddressLocationHelper", " getLocation LocationService getLocation ");
        }
        return Module.getLocationService().getLocation();
    }


    /**
     * Answers at once from the override or the cached location when either exists. Otherwise the
     * callback fires later from the localizer, and the success flag from the localizer is ignored.
     */
    public static void getAddressLocation(final OnQueryLocationCallBack queryLocationCallBack) {
        if (PatchProxy.proxy(new Object[]{queryLocationCallBack}, null, changeQuickRedirect, true, 8468, new Class[]{OnQueryLocationCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        EBuyLocation addressLocation = null;
        if (mAddressLocation == null) {
            if (SuningLog.logEnabled) {
                SuningLog.e("SNAddressLocationHelper", "getAddressLocation addressLocation is null");
            }
            addressLocation = Module.getLocationService().getLocation();
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e("SNAddressLocationHelper", "getAddressLocation addressLocation not null");
            }
            addressLocation = mAddressLocation;
        }
        if (addressLocation != null) {
            if (SuningLog.logEnabled) {
                SuningLog.e("SNAddressLocationHelper", "getAddressLocation location not null");
            }
            if (queryLocationCallBack != null) {
                queryLocationCallBack.onQueryLocationResult(addressLocation);
            }
        } else {
            Localizer.getSmartLocalizer((SNApplication) Module.getApplication()).locate(new Localizer.OnInterceptedCallback() {
                @Override
                public void onDataDelivered(boolean result, EBuyLocation location) {
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), location}, this, changeQuickRedirect, false, 8469, new Class[]{Boolean.TYPE, EBuyLocation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (SuningLog.logEnabled) {
                        SuningLog.e("SNAddressLocationHelper", "getAddressLocation Strategy location result");
                    }
                    if (queryLocationCallBack != null) {
                        queryLocationCallBack.onQueryLocationResult(location);
                    }
                }
            });
        }
    }


    /**
     * Unlike the SNAddressHelper callback of the same name, this one carries an EBuyLocation, not
     * an SNAddress.
     */
    public interface OnQueryLocationCallBack {
        void onQueryLocationResult(EBuyLocation location);
    }
}
