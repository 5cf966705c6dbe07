/*
 * Checks whether network-based location is usable by this app. Without a patch redirect, test
 * returns false only when the network provider is enabled on the device yet missing from the
 * providers this app may use.
 */
package com.mivaro.mobile.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 定位权限（粗定位）
 */
public class LocationCoarseTest implements PermissionTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    LocationCoarseTest(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean test() throws Throwable {
        PatchProxyResult hookResult = null;
        if (changeQuickRedirect != null) {
            hookResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22609, new Class[0], boolean.class);
        } else {
            hookResult = new PatchProxyResult();
        }

        if (!hookResult.isSupported) {
            LocationManager locationManager = ((LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE));

            // getProviders(true) lists enabled providers the caller may access, so finding the
            // network provider here shows access works.
            if (locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }

            // A device without network location hardware offers nothing to test, so the check
            // passes.
            if (!this.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)) {
                return true;
            }

            // The provider was not listed; if it is enabled anyway, the omission points to missing
            // access and false is returned, while a disabled provider gives true.
            return !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } else {
            return (boolean) hookResult.result;
        }
    }

}
