/*
 * Drives map point selection for the shared AddressFormState, plus a fallback region picker.
 * openMapPage launches the map page and passes the current address as a starting SNReceiver only
 * when the form's region is complete. handleIntent reads the returned SnPoi and either fills the
 * form or, when the POI or its region is missing, shows a TipsDialog. Confirming that dialog, or
 * calling correctCurrentAddress, builds an SNAddress from the known region, asks LocationService
 * to correct it, and opens SelectAreaDialog preset with the corrected address or the original one.
 * The area picked there is written back by applyCorrectedAddress.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.c.TipsDialog;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.selfpick.RegionCodeUtils;
import com.mivaro.mobile.ebuy.poiaddress.AddrHelper;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

/**
 * POI 地址处理：跳转地图选点、回填选点结果、纠正区划并弹出省市区选择。
 */
public class PoiAddressHandler {

    private AddressActionCallback callback;
    /**
     * The dialog is created once, and its confirm listener reads pendingPoi at click time, so it
     * always acts on the POI from the latest showPoiDialog call.
     */
    private TipsDialog poiDialog;
    private SNBaseActivity activity;
    private AddressFormState formState;
    // 纠正弹窗确认时使用的最近一次 POI
    private SnPoi pendingPoi;

    public PoiAddressHandler(SNBaseActivity activity, AddressFormState formState) {
        this.activity = activity;
        this.formState = formState;
    }

    public void setCallback(AddressActionCallback callback) {
        this.callback = callback;
    }

    // ─── 跳转地图选点页 ───

    public void openMapPage(boolean allowSkipMap) {
        EventTracker.trackClickTriple("139", "4", "13904173");
        SNReceiver address = null;
        // An incomplete region sends a null starting address, so the map page opens with no
        // preset.
        if (formState.isAddressComplete()) {
            // Every region level gets the same timestamp. The province code is passed twice, and
            // the district code is joined with the city code through RegionCodeUtils.
            long timestamp = System.currentTimeMillis();
            Province province = new Province(
                    emptyIfNull(formState.provinceName),
                    emptyIfNull(formState.provinceCode),
                    emptyIfNull(formState.provinceCode),
                    "", timestamp);
            City city = new City(
                    province,
                    emptyIfNull(formState.cityName),
                    "",
                    emptyIfNull(formState.cityCode),
                    "", timestamp);
            District district = new District(
                    city,
                    emptyIfNull(formState.districtName),
                    "",
                    RegionCodeUtils.joinRegionCode(
                            emptyIfNull(formState.cityCode),
                            formState.districtCode),
                    "", timestamp);
            Town town = new Town(district,
                    emptyIfNull(formState.townName),
                    "",
                    emptyIfNull(formState.townCode),
                    "", timestamp);
            SNAddress snAddress = new SNAddress(town);
            SNReceiver temp = new SNReceiver(
                    "", "",
                    snAddress,
                    emptyIfNull(formState.addressContent),
                    "", false);
            temp.setPoiId(formState.poiId);
            temp.setPoiName(formState.poiName);
            temp.setSupplyDetailAddress(formState.supplyDetailAddress);
            temp.updateAddressContent(formState.addressContent);
            temp.setPoiSource(formState.poiSource);
            temp.setAddressFusionFlag(formState.addressFusionFlag);
            // With an empty detail address, the start address is sent only when allowSkipMap is
            // true, and it carries the stored coordinates. With a non-empty detail address, it is
            // always sent with its coordinates blanked. For example, a complete region, an empty
            // address and allowSkipMap false still give null.
            if (TextUtils.isEmpty(formState.addressContent)) {
                if (allowSkipMap) {
                    temp.setLongitude(formState.longitude);
                    temp.setLatitude(formState.latitude);
                    address = temp;
                }
            } else {
                temp.setLongitude("");
                temp.setLatitude("");
                address = temp;
            }
        }
        AddrHelper.startMapAddrPage(activity, 1024, address, true);
    }

    // ─── 纠正当前表单中的地址 ───

    public void correctCurrentAddress() {
        // Both the province name and code are required. Without them the picker opens with no
        // preset address.
        if (!TextUtils.isEmpty(formState.provinceName) && !TextUtils.isEmpty(formState.provinceCode)) {
            long timestamp = System.currentTimeMillis();
            Province province = new Province(formState.provinceName, formState.provinceCode, formState.provinceCode, "", timestamp);
            City city = new City(province, formState.cityName, "", formState.cityCode, "", timestamp);
            District district = new District(city, formState.districtName, "",
                    RegionCodeUtils.joinRegionCode(emptyIfNull(formState.cityCode), formState.districtCode), "", timestamp);
            Town town = new Town(district, formState.townName, "", formState.townCode, "", timestamp);
            final SNAddress target = new SNAddress(town);
            correctAddress2(target);
        } else {
            showAreaDialog(null);
        }
    }

    public void correctAddress2(final SNAddress target) {
        // Correction is asynchronous. A null result falls back to the uncorrected target, so the
        // picker opens in both cases.
        activity.getLocationService().correctAddress(target, new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(SNAddress result) {
                if (result != null) {
                    showAreaDialog(result);
                } else {
                    showAreaDialog(target);
                }
            }
        });
    }

    // ─── 展示纠正弹窗 ───

    private void showPoiDialog(final SnPoi poi) {
        // pendingPoi is overwritten on every call, possibly with null, which later makes
        // correctPoi open an empty picker.
        pendingPoi = poi;
        if (poiDialog == null) {
            poiDialog = new TipsDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    correctPoi(pendingPoi);
                    EventTracker.trackClickTriple("139", "4", "13904175");
                }
            });
        }
        poiDialog.show();
        EventTracker.trackExposureTriple("139", "4", "13904175");
    }

    private void applyCorrectedAddress(SNAddress result) {
        // A null selection leaves the form untouched and does not stop loading.
        if (result == null) {
            return;
        }
        formState.provinceName = result.getProvinceName();
        formState.cityName = result.getCityName();
        formState.districtName = result.getDistrictName();
        formState.townName = result.getTownName();
        formState.provinceCode = result.getProvincePDCode();
        formState.cityCode = result.getCityPDCode();
        formState.districtCode = result.getDistrictPDCode();
        formState.townCode = result.getTownPDCode();
        // fusionFlagSet is cleared after a manual region choice, whereas a complete map result
        // sets it to true. POI fields and coordinates are left as they were.
        formState.fusionFlagSet = false;
        formState.buildAddressSummary();
        if (callback != null) {
            callback.setLoading(false);
        }
    }

    // ─── 处理地图选点结果 ───

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        SnPoi bean = intent.getParcelableExtra("localePoiBean");
        // A missing POI still shows the dialog, and confirming it opens the picker with an empty
        // address.
        if (bean == null) {
            // 未返回 POI → 直接弹纠正弹窗
            showPoiDialog(null);
            return;
        }
        // All eight region codes and names must be non-empty, otherwise the partial POI goes to
        // the dialog and the form is not touched.
        if (TextUtils.isEmpty(bean.getProvCode()) || TextUtils.isEmpty(bean.getProvName())
                || TextUtils.isEmpty(bean.getCityCode()) || TextUtils.isEmpty(bean.getCityName())
                || TextUtils.isEmpty(bean.getDistrictCode()) || TextUtils.isEmpty(bean.getDistrictName())
                || TextUtils.isEmpty(bean.getTownCode()) || TextUtils.isEmpty(bean.getTownName())) {
            // 有 POI 但区划不完整 → 纠正弹窗
            showPoiDialog(bean);
            return;
        }

        // 区划完整 → 直接填充
        formState.provinceCode = bean.getProvCode();
        formState.provinceName = bean.getProvName();
        formState.cityCode = bean.getCityCode();
        formState.cityName = bean.getCityName();
        formState.districtCode = bean.getDistrictCode();
        formState.districtName = bean.getDistrictName();
        formState.townCode = bean.getTownCode();
        formState.townName = bean.getTownName();
        // The detail address is taken from the POI name, with null replaced by "".
        formState.addressContent = bean.getPoiName();
        if (formState.addressContent == null) {
            formState.addressContent = "";
        }
        formState.poiId = bean.getPoiId();
        formState.poiName = bean.getPoiName();
        formState.supplyDetailAddress = bean.getAddress();
        formState.latitude = bean.getLocLat();
        formState.longitude = bean.getLocLng();
        formState.hasDefaultFlag = true;
        // poiSource gets the fixed code only when both poiId and poiName are non-empty, and ""
        // otherwise.
        formState.poiSource = (!TextUtils.isEmpty(bean.getPoiId()) && !TextUtils.isEmpty(bean.getPoiName()))
                ? "273000000020" : "";
        formState.fusionFlagSet = true;
        formState.buildAddressSummary();
        if (callback != null) {
            callback.setLoading(false);
        }
    }

    // ─── 根据 POI 构造地址并纠正 ───

    private void correctPoi(SnPoi bean) {
        // A null POI skips correction and goes straight to an empty picker.
        if (bean == null) {
            showAreaDialog(new SNAddress());
            return;
        }
        long timestamp = System.currentTimeMillis();
        // The region is built the same way as in correctCurrentAddress, but from the POI's own
        // codes and names, with only the city code null-guarded for the district join.
        Province province = new Province(bean.getProvName(), bean.getProvCode(), bean.getProvCode(), "", timestamp);
        City city = new City(province, bean.getCityName(), "", bean.getCityCode(), "", timestamp);
        District district = new District(city, bean.getDistrictName(), "",
                RegionCodeUtils.joinRegionCode(emptyIfNull(bean.getCityCode()), bean.getDistrictCode()), "", timestamp);
        Town town = new Town(district, bean.getTownName(), "", bean.getTownCode(), "", timestamp);
        SNAddress snAddress = new SNAddress(town);
        correctAddress2(snAddress);
    }

    private void showAreaDialog(SNAddress address) {
        // The picker's title, area type and hidden location option are fixed here, and its
        // selection is applied through applyCorrectedAddress.
        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
        builder.setAddress(address);
        builder.setDisplayTitle("收货地址");
        builder.setAreaType(3);
        builder.setShowLocationAddress(false);
        builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(SNAddress result) {
                applyCorrectedAddress(result);
            }
        });
        // The picker is not shown over a finishing activity, and in that case no selection can
        // arrive.
        if (!activity.isFinishing()) {
            builder.show(activity.getFragmentManager());
        }
    }

    // ─── 工具方法 ───

    private String emptyIfNull(String value) {
        // Both null and "" map to "", and any other value is returned unchanged.
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
