/*
 * Holds an address as province, city, district and town codes and names, plus pickup-site fields,
 * and reports which region levels are filled. The JSON constructor maps the server's levels one
 * step down in naming: state to province, town to district and street to town. The AddressOption
 * constructor copies only from the PickUpSite, and only when all four arguments are non-null. Each
 * has check needs both the code and the name of its level to be non-empty.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressOption;

import java.io.Serializable;

import org.json.JSONObject;

public class StoreInfo2 implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 61222225L;
    public String takeAddress;
    public String store;
    public String takeCode;
    public String takeName;
    public String takeAddressType;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
    public String townCode;
    public String townName;

    /**
     * 收货地址
     */
    public String address;
    public String postCde;
    public String addrNum;
    public String addrTag;
    public String preferFlag;

    public boolean hasCity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5973, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // For example, a cityCode with an empty cityName gives false.
        return !TextUtils.isEmpty(this.cityCode) && !TextUtils.isEmpty(this.cityName);
    }

    public boolean hasDistrict() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5974, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return !TextUtils.isEmpty(this.districtCode) && !TextUtils.isEmpty(this.districtName);
    }

    public boolean hasProvince() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5972, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return !TextUtils.isEmpty(this.provinceCode) && !TextUtils.isEmpty(this.provinceName);
    }

    public StoreInfo2() {
    }

    public StoreInfo2(AddressOption ai, AddressOption ci, AddressOption di, PickUpSite pickupSite) {
        // If any argument is null, every field stays null, the same as after the no-argument
        // constructor.
        if (ai == null || ci == null || di == null || pickupSite == null) {
            return;
        }

        // ai, ci and di are used only in the null check; every value comes from pickupSite, and
        // townCode, townName and addrTag are left null.
        this.provinceCode = pickupSite.stateCode;
        this.provinceName = pickupSite.stateName;
        this.cityCode = pickupSite.cityCode;
        this.cityName = pickupSite.cityName;
        this.districtCode = pickupSite.townCode;
        this.districtName = pickupSite.townName;
        this.address = "";
        this.postCde = "";
        this.addrNum = "";
        this.preferFlag = "";
        this.takeCode = pickupSite.takeCode;
        this.takeName = pickupSite.takeName;
        this.takeAddress = pickupSite.takeAddress;
        this.store = pickupSite.store;
        this.takeAddressType = pickupSite.takeAddressType;
    }

    public StoreInfo2(JSONObject object) {
        // A null object leaves every field null.
        if (object == null) {
            return;
        }

        this.provinceCode = object.optString("state");
        this.provinceName = object.optString("stateName");
        this.cityCode = object.optString("city");
        this.cityName = object.optString("cityName");
        this.districtCode = object.optString("town");
        this.districtName = object.optString("townName");
        // So townCode and townName hold the JSON street values, which
        // ReceiverAddressItem.getRegionText prints last.
        this.townCode = object.optString("street");
        this.townName = object.optString("streetName");
        this.address = object.optString("address");
        this.postCde = object.optString("postCde");
        this.addrNum = object.optString("addrNum");
        this.preferFlag = object.optString("preferFlag");
        this.takeCode = object.optString("takeCode");
        this.takeName = object.optString("takeName");
        this.takeAddress = object.optString("takeAddress");
        this.store = object.optString("store");
        this.takeAddressType = object.optString("takeAddressType");
    }
}
