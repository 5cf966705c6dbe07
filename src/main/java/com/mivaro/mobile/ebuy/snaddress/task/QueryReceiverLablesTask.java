/*
 * Loads receiver addresses with a parameterless GET request whose response body is flagged for
 * encryption, and turns each contact point into an SNReceiver. onNetResponse walks
 * data.result.contactPointList and calls parseReceiver once per entry, keeping array order.
 * parseReceiver builds a Province, City, District and Town chain plus an SNAddress from the entry,
 * then fills receiver, POI and label fields. Success is reported whenever that list is present,
 * even if empty; a missing level or a network error gives a failed result.
 */
package com.mivaro.mobile.ebuy.snaddress.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.ReceiverLabelModel;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryReceiverLablesTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.F_M_SUNING_COM + "gw/appAddressInterest.do";
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No request parameters are supplied for this task.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        if (object != null) {
            // The full response text is built and logged only when logging is enabled, which
            // avoids the toString cost otherwise.
            if (SuningLog.logEnabled) {
                SuningLog.e("receiverList = " + object.toString());
            }
            // 数据
            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj != null) {
                JSONObject addressRoot = dataObj.optJSONObject("result");
                if (addressRoot != null) {
                    JSONArray addressJsonArray = addressRoot.optJSONArray("contactPointList");
                    if (addressJsonArray != null) {
                        List<SNReceiver> receivers = new ArrayList<>();
                        // Every array index produces one receiver, so the result list has the same
                        // length and order as the array.
                        for (int i = 0; i < addressJsonArray.length(); i++) {
                            JSONObject addressJson = addressJsonArray.optJSONObject(i);
                            receivers.add(parseReceiver(addressJson));
                        }
                        // An empty contactPointList still counts as success, with an empty list.
                        return new BasicNetResult(true, receivers);
                    }
                }
            }
        }
        // Reached when the body is null or when data, result or contactPointList is absent or of
        // the wrong JSON type.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    /**
     * Every field is read with optString, so a missing key becomes an empty string instead of an
     * exception, and the receiver is always returned with whatever values were present.
     */
    private SNReceiver parseReceiver(JSONObject json) {
        // 收件人的地址
        String provCode = json.optString("state");
        String provName = json.optString("stateName");
        String cityCode = json.optString("city");
        String cityName = json.optString("cityName");
        String districtCode = json.optString("town");
        String districtName = json.optString("townName");
        String streetCode = json.optString("street");
        String streetName = json.optString("streetName");

        // One timestamp is shared by all four area levels so they carry the same update time; each
        // level is built from its parent, giving a town linked to its district, city and province,
        // with empty strings for the unused constructor fields.
        long updateDate = System.currentTimeMillis();
        Province province = new Province(provName, "", provCode, "", updateDate);
        City city = new City(province, cityName, "", cityCode, "", updateDate);
        District district = new District(city, districtName, "", districtCode, "", updateDate);
        Town town = new Town(district, streetName, "", streetCode, "", updateDate);
        SNAddress address = new SNAddress(town);
        String addressNo = json.optString("addrNum");
        String receiverName = json.optString("cntctPointName");
        String receiverPhone = json.optString("mobileNumMain");
        String postalCode = json.optString("postCde");

        String preferFlag = json.optString("preferFlag");
        boolean isDefReceiver = false;
        // Only this exact preferFlag value marks the default receiver; any other value, including
        // an empty one, leaves the flag false.
        if ("100000000010".equals(preferFlag)) {
            isDefReceiver = true;
        }
        String addressContent = json.optString("address");
        SNReceiver receiver = new SNReceiver(addressNo, receiverName, receiverPhone,
                address, addressContent, postalCode, isDefReceiver);
        String addrType = json.optString("cntctPointType");
        // The site code is updated only when the contact point type equals this exact literal, and
        // the type string itself is what gets passed.
        if ("143000000080".equals(addrType)) {
            receiver.updateSiteCode(addrType);
        }
        // 关于POI相关的数据
        String latitude = json.optString("latitude");
        String longitude = json.optString("longitude");
        String poiId = json.optString("poiId");
        String poiName = json.optString("poiName");

        receiver.setLatitude(latitude);
        receiver.setLongitude(longitude);
        receiver.setPoiId(poiId);
        receiver.setPoiName(poiName);
        receiver.setPoiSource(json.optString("poiSource"));
        receiver.setSupplyDetailAddress(json.optString("supplyDetailAddress"));
        receiver.setAddressFusionFlag(json.optString("fusionFlag"));
        receiver.setAddrTag(json.optString("addrTag"));

        // The POI id, name and coordinates are copied onto both the receiver and its SNAddress, so
        // either object can be read for them.
        address.setPoiName(poiName);
        address.setPoiId(poiId);
        address.setLatitude(latitude);
        address.setLongitude(longitude);

        JSONArray tagInfoJsonArray = json.optJSONArray("tagInfos");
        List<ReceiverLabelModel> labelModelList = new ArrayList<>();
        // Non-object tag entries are skipped, and the label list is set only when at least one
        // label was parsed, so a receiver without tags keeps whatever label list it already has.
        if (tagInfoJsonArray != null && tagInfoJsonArray.length() > 0) {
            int length = tagInfoJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject tagJsonObj = tagInfoJsonArray.optJSONObject(i);
                if (tagJsonObj != null) {
                    // 新建标签对象
                    ReceiverLabelModel receiverLabelModel = new ReceiverLabelModel(tagJsonObj);
                    labelModelList.add(receiverLabelModel);
                }
            }
            if (!labelModelList.isEmpty()) {
                // 设置收货人所对应的标签
                receiver.setReceiverLabelList(labelModelList);
            }
        }
        // Every receiver parsed here gets receiver type 1.
        receiver.setReceiverType(1);
        receiver.setFusionFlagIsValid(json.optString("fusionFlagIsValid"));

        return receiver;
    }
}
