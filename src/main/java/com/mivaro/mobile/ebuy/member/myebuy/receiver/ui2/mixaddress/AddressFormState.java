/*
 * Holds the fields of a receiver-address form and fills them from the Intent that opened the form.
 * init reads the "isSelf" extra to pick a source: either flat string extras (loadFromIntent) or a
 * parcelled SNReceiver (loadFromEditReceiver). It then snapshots the result into contentValues and
 * calls the listener's onReset. The four region names are also joined into addressSummary, which
 * the snapshot reads. isAddressComplete and isAddressEmpty test the region fields afterwards.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SiteSelection;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.List;

public class AddressFormState {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 0 when the form starts without an address number. loadFromIntent sets 1 when one is present;
     * loadFromEditReceiver copies the "edit_state" int extra as given, defaulting to 0.
     */
    public int editState = 0;
    public String addressNo = "";
    public String receiverName = "";
    public String receiverPhone = "";
    public String provinceCode = "";
    public String cityCode = "";
    public String districtCode = "";
    public String townCode = "";
    public String provinceName = "";
    public String cityName = "";
    public String districtName = "";
    public String townName = "";
    public String addressContent = "";
    public String remark = "";
    public boolean defaultEnabled = true;
    public boolean editMode = false;
    public String poiName = "";
    public String poiId = "";
    public String supplyDetailAddress = "";
    public String addressFusionFlag = "";
    public String poiSource = "";
    public String latitude = "";
    public String longitude = "";

    public String extraText = "";
    public String extraInfo;
    /**
     * True when the incoming addressFusionFlag was "1"; the stored flag itself is rewritten to "0"
     * at the same point in both loaders.
     */
    public boolean fusionFlagSet = false;
    public String tagName;
    public String isSelfFlag;

    public SiteSelection addressModel;
    public String remarkTag;
    public boolean hasDefaultFlag;
    public boolean preferDefault;

    public List<SiteSelection> receiverList;

    //store address info;
    public ContentValues contentValues;
    /**
     * One buffer reused across rebuilds: buildAddressSummary clears and refills it, and
     * fillContentValues reads it.
     */
    public StringBuilder addressSummary = new StringBuilder();

    public boolean fusionPending;

    /**
     * Called only at the end of init, so it must be set through setChangeListener before init to
     * receive onReset.
     */
    public AddressActionCallback changeListener;

    /**
     * Fills the form from individual string extras when the intent carries no "isSelf" value.
     */
    private void loadFromIntent(Intent intent) {
        // When an installed patch reports the call as supported, PatchProxy has already handled it
        // and the body is skipped; every method below begins with the same guard.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5922, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        addressNo = intent.getStringExtra("addrNum");
        // An empty or absent "addrNum" means a new address (state 0); any non-empty value such as
        // "12" gives state 1.
        if (TextUtils.isEmpty(addressNo)) {
            editState = 0;
        } else {
            editState = 1;
        }
        tagName = intent.getStringExtra("addrTag");
        receiverName = intent.getStringExtra("cntctPointName");
        receiverPhone = intent.getStringExtra("mobileNumMain");
        intent.getStringExtra("postCde");
        // Only an exact match with this fixed flag string makes the address preferred; a missing
        // extra yields null and therefore false.
        preferDefault = "100000000010".
                equals(intent.getStringExtra("preferFlag"));
        provinceCode = intent.getStringExtra("state");
        provinceName = intent.getStringExtra("stateName");

        cityCode = intent.getStringExtra("city");
        cityName = intent.getStringExtra("cityName");

        districtCode = intent.getStringExtra("town");
        districtName = intent.getStringExtra("townName");

        townCode = intent.getStringExtra("street");
        townName = intent.getStringExtra("streetName");

        addressContent = intent.getStringExtra("address");

        poiId = intent.getStringExtra("poiId");
        poiName = intent.getStringExtra("poiName");
        poiSource = intent.getStringExtra("poiSource");

        supplyDetailAddress = intent.getStringExtra("supplyDetailAddress");
        addressFusionFlag = intent.getStringExtra("addressFusionFlag");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");

        if ("1".equals(addressFusionFlag)) {
            fusionFlagSet = true;
            addressFusionFlag = "0";
        }

        // getStringExtra returns null for absent keys. Only the text fields shown to the user are
        // replaced with "". The region codes, poiId, poiSource, addressFusionFlag, latitude and
        // longitude keep whatever was returned, null included.
        if (tagName == null) {
            tagName = "";
        }

        if (receiverName == null) {
            receiverName = "";
        }

        if (receiverPhone == null) {
            receiverPhone = "";
        }

        if (provinceName == null) {
            provinceName = "";
        }

        if (cityName == null) {
            cityName = "";
        }

        if (districtName == null) {
            districtName = "";
        }

        if (townName == null) {
            townName = "";
        }

        if (addressContent == null) {
            addressContent = "";
        }

        if (poiName == null) {
            poiName = "";
        }

        if (supplyDetailAddress == null) {
            supplyDetailAddress = "";
        }

        // Runs after the names are normalised, so absent names add nothing to the summary.
        buildAddressSummary();
    }

    /**
     * Fills the form from the SNReceiver parcelled under "editing_receiver". tagName and editState
     * are overwritten even when that parcel is missing, while the other fields then keep their
     * current values.
     */
    private void loadFromEditReceiver(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5923, new Class[]{Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        tagName = intent.getStringExtra("tagName");
        editState = intent.getIntExtra("edit_state",
                0);
        SNReceiver addedReceiver =
                intent.getParcelableExtra("editing_receiver");

        if (addedReceiver != null) {
            receiverName = addedReceiver.getReceiverName();
            receiverPhone = addedReceiver.getReceiverPhone();
            addressContent = addedReceiver.getAddressContent();
            addressNo = addedReceiver.getAddressNo();

            provinceCode = addedReceiver.getAddress().getProvincePDCode();
            cityCode = addedReceiver.getAddress().getCityPDCode();
            districtCode = addedReceiver.getAddress().getDistrictPDCode();
            townCode = addedReceiver.getAddress().getTownPDCode();
            preferDefault = "100000000010".equals(addedReceiver.getPreferFlag());

            provinceName = addedReceiver.getAddress().getProvinceName();
            cityName = addedReceiver.getAddress().getCityName();
            districtName = addedReceiver.getAddress().getDistrictName();
            townName = addedReceiver.getAddress().getTownName();
            // The summary is rebuilt here from the receiver's names as returned, without the
            // empty-string replacement used in loadFromIntent.
            buildAddressSummary();

            poiId = addedReceiver.getPoiId();
            poiName = addedReceiver.getPoiName();
            poiSource = addedReceiver.getPoiSource();
            supplyDetailAddress = addedReceiver.getSupplyDetailAddress();
            addressFusionFlag = addedReceiver.getAddressFusionFlag();
            latitude = addedReceiver.getLatitude();
            longitude = addedReceiver.getLongitude();

            if ("1".equals(addressFusionFlag)) {
                fusionFlagSet = true;
                addressFusionFlag = "0";
            }

            if (poiName == null) {
                poiName = "";
            }

            if (supplyDetailAddress == null) {
                supplyDetailAddress = "";
            }
        }
    }

    /**
     * Builds a fresh ContentValues snapshot each call, keyed by the form's widget names. It must
     * run after the summary is built because it copies addressSummary's current text.
     */
    private void fillContentValues() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5924, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        contentValues = new ContentValues();
        contentValues.put("mNameEditText", receiverName);
        contentValues.put("mTelEditText", receiverPhone);
        contentValues.put("mSelectDetailAddressTextView", addressSummary.toString());
        contentValues.put("mAddressEditText", addressContent);
        // The boolean is stored as text: preferDefault true gives "1", false gives "0".
        contentValues.put("mSetDefaultAdress", preferDefault ? "1" : "0");

        // A null or empty tag is stored as "", so the "tagName" key is always present in the
        // snapshot.
        if (!TextUtils.isEmpty(tagName)) {
            contentValues.put("tagName", tagName);
        } else {
            contentValues.put("tagName", "");
        }
    }

    /**
     * Entry point: creates a new addressModel, loads the fields from one of the two sources,
     * snapshots them, then notifies the listener.
     */
    public void init(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5925, new Class[]{Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        addressModel = new SiteSelection();

        isSelfFlag = intent.getStringExtra("isSelf");
        // Any non-empty "isSelf" value selects the parcelled-receiver path; an absent or empty one
        // selects the flat-extras path.
        if (TextUtils.isEmpty(isSelfFlag)) {
            loadFromIntent(intent);
        } else {
            loadFromEditReceiver(intent);
        }

        // The snapshot is taken only after loading finishes, so it reflects the loaded values and
        // the already-built summary.
        fillContentValues();
        if (changeListener != null) {
            changeListener.onReset();
        }
    }

    /**
     * Joins the four region names with no separator: province "A", city "B", district "" and town
     * "D" give "ABD". StringBuilder appends a null name as the text "null".
     */
    public void buildAddressSummary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5926, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        addressSummary.setLength(0);
        addressSummary.append(provinceName);
        addressSummary.append(cityName);
        addressSummary.append(districtName);
        addressSummary.append(townName);
    }

    public void setChangeListener(AddressActionCallback changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 判断省市区镇是否均已选择
     */
    public boolean isAddressComplete() {
        // Returns true only when the code and the name of all four levels (province, city,
        // district, town) are non-empty; the first empty one returns false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5928, new Class[0],
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (TextUtils.isEmpty(cityCode)) {
            return false;
        }
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }
        if (TextUtils.isEmpty(provinceCode)) {
            return false;
        }
        if (TextUtils.isEmpty(provinceName)) {
            return false;
        }
        if (TextUtils.isEmpty(districtCode)) {
            return false;
        }
        if (TextUtils.isEmpty(districtName)) {
            return false;
        }
        if (TextUtils.isEmpty(townCode)) {
            return false;
        }
        if (TextUtils.isEmpty(townName)) {
            return false;
        }

        return true;
    }

    public boolean isAddressEmpty() {
        // Looks only at the four names, not the codes; it returns true only when every name is
        // null or empty. A partly filled address is neither empty nor complete.
        PatchProxyResult proxy1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5927, new Class[0],
                Boolean.TYPE);
        if (proxy1.isSupported) {
            return (boolean) proxy1.result;
        }
        if (!TextUtils.isEmpty(provinceName)) {
            return false;
        }

        if (!TextUtils.isEmpty(cityName)) {
            return false;
        }

        if (!TextUtils.isEmpty(districtName)) {
            return false;
        }

        if (!TextUtils.isEmpty(townName)) {
            return false;
        }

        return true;

    }
}
