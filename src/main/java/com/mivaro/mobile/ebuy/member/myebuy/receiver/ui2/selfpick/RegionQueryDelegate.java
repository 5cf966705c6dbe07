/*
 * A public entry point that forwards each call unchanged to the package-private methods of
 * RegionQuery, so code outside this package can load region lists and search for pickup sites.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.callback.AddressListCallback;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressInfo;

/**
 * Every method passes the caller's own callback straight through, so results and failures arrive
 * exactly as RegionQuery delivers them.
 */
public final class RegionQueryDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadProvinces(final AddressListCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 5818, new Class[]{AddressListCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        RegionQuery.loadProvinces(callback);
    }

    public static void loadCities(final AddressInfo provInfo, final AddressListCallback callback) {
        if (PatchProxy.proxy(new Object[]{provInfo, callback}, null, changeQuickRedirect, true, 5819, new Class[]{AddressInfo.class, AddressListCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        RegionQuery.loadCities(provInfo, callback);
    }

    public static void loadDistricts(final AddressInfo cityInfo, final AddressListCallback callback) {
        if (PatchProxy.proxy(new Object[]{cityInfo, callback}, null, changeQuickRedirect, true, 5820, new Class[]{AddressInfo.class, AddressListCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // This keeps RegionQuery's early return, so a null city, or a city with no province, never
        // reaches the callback.
        RegionQuery.loadDistricts(cityInfo, callback);
    }

    /**
     * As in RegionQuery, the coordinates come in longitude-then-latitude order; swapping them
     * would search at the wrong place without any error.
     */
    public static void searchNearbySites(String pageNo, String provinceCode, String cityCode, String districtCode,
                                         boolean supportCod, boolean supportNoReason, String sort, boolean supportNight,
                                         double lng, double lat, final AddressListCallback callback) {
        // The boolean arguments go to the proxy boxed as Byte values of 1 or 0, and the doubles as
        // Double, while the Class array still lists the primitive types.
        if (PatchProxy.proxy(new Object[]{pageNo, provinceCode, cityCode, districtCode, new Byte(supportCod ? (byte) 1 : (byte) 0), new Byte(supportNoReason ? (byte) 1 : (byte) 0), sort, new Byte(supportNight ? (byte) 1 : (byte) 0), new Double(lng), new Double(lat), callback}, null, changeQuickRedirect, true, 5821, new Class[]{String.class, String.class, String.class, String.class, boolean.class, boolean.class, String.class, boolean.class, double.class, double.class, AddressListCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        RegionQuery.searchNearbySites(districtCode, lng, lat, callback);
    }

}
