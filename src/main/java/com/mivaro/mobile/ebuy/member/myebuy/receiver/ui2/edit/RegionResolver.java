/*
 * Maps a located place's province, city and district names to the service's region objects,
 * querying LocationService one level at a time. resolveRegion finds the province, and its callback
 * calls resolveCity, then resolveDistrict, then resolveTown, each running only inside the previous
 * query's callback. At each level the first item whose name contains the located name, or is
 * contained by it, is taken. An empty name, an empty list or no match ends the chain silently.
 * Only the town step notifies the listener.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;

import java.util.List;

public class RegionResolver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten by every town query; it is null unless the matched district returned exactly one
     * town.
     */
    private Town town;
    /**
     * If null, resolution still runs but its result is dropped; it must be set before the town
     * query returns.
     */
    private ResolveCallback listener;

    public void setListener(ResolveCallback listener) {
        this.listener = listener;
    }

    public void resolveRegion(LocationService service, EBuyLocation location) {
        if (PatchProxy.proxy(new Object[]{service, location}, this, changeQuickRedirect, false, 5756, new Class[]{LocationService.class, EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty province stops the chain here, and the listener is never called.
        if (TextUtils.isEmpty(location.province)) {
            return;
        }
        service.queryProvinceList(false, provinces -> {
            if (PatchProxy.proxy(new Object[]{provinces}, this, changeQuickRedirect, false, 5757, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (provinces == null || provinces.isEmpty()) {
                return;
            }
            // Matching works in both directions, so located "Jiangsu Province" matches listed
            // "Jiangsu" and the reverse; list order decides which of several matches wins.
            for (Province province : provinces) {
                if (!TextUtils.isEmpty(province.getName())
                        && (location.province.contains(province.getName()) || province.getName().contains(location.province))) {
                    resolveCity(service, province, location);
                    return;
                }
            }
        });
    }

    private void resolveCity(LocationService service, Province province, EBuyLocation location) {
        if (PatchProxy.proxy(new Object[]{service, province, location}, this, changeQuickRedirect, false, 5753, new Class[]{LocationService.class, Province.class, EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty city name ends the chain before any city query.
        if (TextUtils.isEmpty(location.cityName)) {
            return;
        }
        service.queryCityList(province, false, cities -> {
            if (PatchProxy.proxy(new Object[]{cities}, this, changeQuickRedirect, false, 5758, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (cities == null || cities.isEmpty()) {
                return;
            }
            for (City city : cities) {
                // Uses the same first-match, two-way containment rule as the province level.
                if (!TextUtils.isEmpty(city.getName())
                        && (location.cityName.contains(city.getName()) || city.getName().contains(location.cityName))) {
                    resolveDistrict(service, city, location);
                    return;
                }
            }
        });
    }

    private void resolveDistrict(LocationService service, City city, EBuyLocation location) {
        if (PatchProxy.proxy(new Object[]{service, city, location}, this, changeQuickRedirect, false, 5754, new Class[]{LocationService.class, City.class, EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty district name ends the chain before any district query.
        if (TextUtils.isEmpty(location.district)) {
            return;
        }
        service.queryDistrictList(city, false, districts -> {
            if (PatchProxy.proxy(new Object[]{districts}, this, changeQuickRedirect, false, 5759, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (districts == null || districts.isEmpty()) {
                return;
            }
            for (District district : districts) {
                if (!TextUtils.isEmpty(district.getName())
                        && (location.district.contains(district.getName()) || district.getName().contains(location.district))) {
                    // The town step no longer needs location, because the district alone decides
                    // the query.
                    resolveTown(service, district);
                    return;
                }
            }
        });
    }

    private void resolveTown(LocationService service, District district) {
        if (PatchProxy.proxy(new Object[]{service, district}, this, changeQuickRedirect, false, 5755, new Class[]{LocationService.class, District.class}, Void.TYPE).isSupported) {
            return;
        }
        service.queryTownList(district, towns -> {
            if (PatchProxy.proxy(new Object[]{towns}, this, changeQuickRedirect, false, 5760, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // 只返回1个街道时记录该街道
            if (towns != null && towns.size() == 1) {
                town = towns.get(0);
            } else {
                // Zero or several towns give null, because no single town can be chosen.
                town = null;
            }
            // The address is built from the matched district only, and the listener is called even
            // when town is null.
            SNAddress address = new SNAddress(district);
            if (listener != null) {
                listener.onResolved(address, town);
            }
        });
    }

    @FunctionalInterface
    public interface ResolveCallback {
        /**
         * Receives the address built from the matched district and either the single town or null.
         */
        void onResolved(SNAddress address, Town town);
    }
}
