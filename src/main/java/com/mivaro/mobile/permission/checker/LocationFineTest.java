/*
 * Checks whether GPS-level location is usable by this app. It passes when the GPS or passive
 * provider is accessible, when the device has no GPS, or when GPS is switched off, and without a
 * patch redirect it fails only when GPS is enabled yet absent from the providers the app may
 * access.
 */
package com.mivaro.mobile.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 定位权限（精准定位）
 */
public class LocationFineTest implements PermissionTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    LocationFineTest(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean test() throws Throwable {
        PatchProxyResult hookResult = null;
        if (changeQuickRedirect != null) {
            hookResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22610, new Class[0], boolean.class);
        } else {
            hookResult = new PatchProxyResult();
        }

        if (!hookResult.isSupported) {
            LocationManager locationManager = ((LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE));

            List<String> providerList = locationManager.getProviders(true);

            // Either provider appearing among the enabled, accessible ones counts as proof of
            // access.
            if (providerList.contains(LocationManager.GPS_PROVIDER) || providerList.contains(LocationManager.PASSIVE_PROVIDER)) {
                return true;
            }

            // Without GPS hardware there is no provider to test, so the check passes.
            if (!this.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
                return true;
            }

            // GPS enabled but not accessible gives false; GPS switched off gives true, since
            // nothing can be concluded.
            return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return (boolean) hookResult.result;
        }
    }
}
