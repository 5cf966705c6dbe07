/*
 * Builds one saved delivery address from a JSON object, derives delivery and pickup kind codes
 * from raw fields, and orders addresses by creation time. The constructor fills fields in one
 * pass, mostly through the inherited getString, and computes deliveryType and pickupType along the
 * way. isShip, isPick, isCenterPick and isDefault then compare stored fields with fixed values.
 * compareTo parses createdTime on every call, so a sort parses each address's time many times.
 * Each method first offers the call to PatchProxy.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class MemberDeliveryInfo extends Cart1BaseModel implements Comparable<MemberDeliveryInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String aId;
    public String deliveryType;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String districtCode;
    public String districtName;
    public String townCode;
    public String townName;
    public String detailAddress;
    public String receiverName;
    public String receiverMobile;
    public String receiverTel;
    public String selfPickupType;
    public String selfTakeLocaleCode;
    public String selfTakeShopCode;
    public String deliverRegionCode;
    public String postalCode;
    public String defaultAddress;
    public String idNumber;
    public String receiverBakMobile;
    public String pickUpLimit;
    public String centerPickUpLimit;
    public String recDeliveryLimit;
    public String addrTag;
    public String cntctPointType;
    public String storeName;
    public String judge;
    public String pickupType;
    public String storeAddrFlag;
    public String longitude;
    public String latitude;
    public String poiId;
    public String poiName;
    public String poiSource;
    public String addressFusionFlag;
    public String supplyDetailAddress;
    public String createdTime;
    private String hasSavedInfo;
    private String addressCode;

    public MemberDeliveryInfo(boolean success, JSONObject joAddress) {
        // optString yields "" for a missing key, so only the exact value "1" gives "02"; anything
        // else, including a missing key, gives "01".
        this.deliveryType = joAddress.optString("pickupAddress").equals("1") ? "02" : "01";
        this.aId = getString(joAddress, "addressID");
        this.hasSavedInfo = getString(joAddress, "hasSavedInfo");
        this.provinceCode = getString(joAddress, "provinceCode");
        this.provinceName = getString(joAddress, "provinceName");
        this.cityCode = getString(joAddress, "cityCode");
        this.cityName = getString(joAddress, "cityName");
        this.districtCode = getString(joAddress, "districtCode");
        this.districtName = getString(joAddress, "districtName");
        this.townCode = getString(joAddress, "townCode");
        this.townName = getString(joAddress, "townName");
        // For "02" entries, keeps only the text before the first full-width opening bracket:
        // "Abc（xyz）" becomes "Abc", and a name without that bracket stays whole.
        if ("02".equals(this.deliveryType)) {
            this.townName = this.townName.split("（")[0];
        }
        this.detailAddress = getString(joAddress, "detailAddress");
        this.receiverName = getString(joAddress, "receiverName");
        this.receiverMobile = getString(joAddress, "receiverMobile");
        this.receiverTel = getString(joAddress, "receiverTel");
        // Read with optString, so a missing key gives an empty string, which the pickupType step
        // below then compares with "6".
        this.selfPickupType = joAddress.optString("selfPickupType");
        this.selfTakeLocaleCode = joAddress.optString("selfPickupCode");
        this.selfTakeShopCode = getString(joAddress, "selfTakeShopCode");
        this.deliverRegionCode = getString(joAddress, "deliveryRegionCode");
        this.postalCode = getString(joAddress, "postalCode");
        this.defaultAddress = getString(joAddress, "defaultAddress");
        this.idNumber = getString(joAddress, "idNumber");
        this.receiverBakMobile = getString(joAddress, "receiverBakMobile");
        this.pickUpLimit = getString(joAddress, "pickUpLimit");
        this.centerPickUpLimit = getString(joAddress, "centerPickUpLimit");
        this.recDeliveryLimit = getString(joAddress, "recDeliveryLimit");
        this.addrTag = getString(joAddress, "addrTag");
        this.cntctPointType = getString(joAddress, "cntctPointType");
        this.judge = getString(joAddress, "judge");
        // Must run after cntctPointType is set above, because isCenterPick reads it. The value
        // "143000000100" gives "03"; otherwise selfPickupType "6" gives "02" and anything else
        // gives "01". For example, "143000000100" together with selfPickupType "6" still gives
        // "03".
        if (isCenterPick()) {
            this.pickupType = "03";
        } else {
            this.pickupType = this.selfPickupType.equals("6") ? "02" : "01";
        }
        this.storeAddrFlag = getString(joAddress, "storeAddrFlag");
        this.longitude = getString(joAddress, "longitude");
        this.latitude = getString(joAddress, "latitude");
        this.poiId = getString(joAddress, "poiId");
        this.poiName = getString(joAddress, "poiName");
        this.poiSource = getString(joAddress, "poiSource");
        this.addressFusionFlag = getString(joAddress, "addressFusionFlag");
        this.supplyDetailAddress = getString(joAddress, "supplyDetailAddress");
        this.createdTime = getString(joAddress, "createdTime");
    }

    public boolean isShip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9723, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "01".equals(this.deliveryType);
    }

    public boolean isPick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9724, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Excludes center pickup, so a "02" entry whose cntctPointType is "143000000100" counts
        // only as isCenterPick. A "01" entry is isShip whatever its cntctPointType.
        return "02".equals(this.deliveryType) && !isCenterPick();
    }

    public boolean isCenterPick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9725, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "143000000100".equals(this.cntctPointType);
    }

    public boolean isDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9726, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only "1" marks the default; null or any other value gives false.
        return "1".equals(this.defaultAddress);
    }

    /**
     * Parses createdTime as "yyyy-MM-dd HH:mm:ss" in the device's default locale, using a new
     * formatter on each call. A ParseException leaves the result at 0, so such entries sort after
     * every address whose parsed time is later than the epoch.
     */
    private long getCreateTimeMillis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9727, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long millis = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            millis = simpleDateFormat.parse(this.createdTime).getTime();
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return millis;
    }

    // newer addresses sort first
    @Override
    public int compareTo(MemberDeliveryInfo o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9728, new Class[]{MemberDeliveryInfo.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A larger time means -1, so that entry sorts earlier. For example, this=2000 and o=1000
        // returns -1. Equal times return 0.
        return Long.compare(o.getCreateTimeMillis(), getCreateTimeMillis());
    }
}
