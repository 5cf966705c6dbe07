/*
 * Fills the region part of the shared AddressFormState from the device's current location.
 * startLocation does nothing when the form already has an address or when no location is
 * available. Otherwise a RegionResolver turns the location into an SNAddress and a Town, and
 * applyArea copies their names and codes and rebuilds the address summary.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress;

import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.RegionResolver;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;

/**
 * 位置定位：使用当前位置自动定位地址到区域字段。
 */
public class LocationAddressHandler {

    private SNBaseActivity activity;
    private AddressFormState formState;
    /**
     * The callback is optional and is null-checked before use.
     */
    public AddressActionCallback callback;

    public LocationAddressHandler(SNBaseActivity activity, AddressFormState formState) {
        this.activity = activity;
        this.formState = formState;
    }

    public void setCallback(AddressActionCallback callback) {
        this.callback = callback;
    }

    public void startLocation() {
        // 已有地址，跳过
        if (!formState.isAddressEmpty()) {
            return;
        }
        LocationService locationService = activity.getLocationService();
        RegionResolver resolver = new RegionResolver();
        // The listener is attached before resolveRegion runs, and it applies a result only when
        // both the address and the town are present.
        resolver.setListener(new RegionResolver.ResolveCallback() {
            @Override
            public void onResolved(SNAddress snAddress, Town town) {
                if (snAddress != null && town != null) {
                    applyArea(snAddress, town);
                }
            }
        });
        // With no location, nothing is resolved, and the callback is never told to stop loading.
        EBuyLocation location = locationService.getLocation();
        if (location != null) {
            resolver.resolveRegion(locationService, location);
        }
    }

    /**
     * 应用定位到的区域。
     */
    public void applyArea(SNAddress snAddress, Town town) {
        if (snAddress == null) {
            return;
        }
        // Province, city and district come from the SNAddress, and the town name and code come
        // from the Town. The summary is rebuilt after all eight fields are set.
        formState.provinceName = snAddress.getProvinceName();
        formState.cityName = snAddress.getCityName();
        formState.districtName = snAddress.getDistrictName();
        formState.townName = town.getName();
        formState.provinceCode = snAddress.getProvincePDCode();
        formState.cityCode = snAddress.getCityPDCode();
        formState.districtCode = snAddress.getDistrictPDCode();
        formState.townCode = town.getPdCode();
        formState.buildAddressSummary();
        if (callback != null) {
            callback.setLoading(false);
        }
    }
}
