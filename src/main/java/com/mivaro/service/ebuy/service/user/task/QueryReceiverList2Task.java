/*
 * Fetches the member's saved contact addresses and turns each entry into an SNReceiver. The URL
 * takes a msi-web-prefixed path on the sit environment, the request has no body parameters, and
 * the response is flagged for encryption. onNetResponse succeeds only when status and code both
 * equal success and result.contactPointList is present. Each list element then goes through the
 * static parseReceiver, which builds a Province, City, District and Town chain and copies location
 * fields onto both the receiver and its address. Any other reply yields a -1 result carrying code,
 * or msg when code is empty.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明：获取常用收货人列表
 */
public class QueryReceiverList2Task extends SuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Case is ignored, so "SIT" also selects the msi-web path.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryContactInfos.do";
        } else {
            return SuningUrl.MY_API_SUNING_COM + "api/member/queryContactInfos.do";
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null rather than an empty list; the query carries no parameters of its own.
        return null;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String status = json.optString("status");
        String code = json.optString("code");
        // Both fields must be exactly "success"; status success with any other code still falls
        // through to the failure result below.
        if ("success".equals(status) && "success".equals(code)) {
            JSONObject addressRoot = json.optJSONObject("result");
            if (addressRoot != null) {
                JSONArray addressJsonArray = addressRoot.optJSONArray("contactPointList");
                // An empty array still gives success with an empty list, while a missing result or
                // missing array falls through to failure.
                if (addressJsonArray!=null){
                    List<SNReceiver> receivers = new ArrayList<>();
                    for (int i = 0; i < addressJsonArray.length(); i++) {
                        JSONObject addressJson = addressJsonArray.optJSONObject(i);
                        receivers.add(parseReceiver(addressJson));
                    }
                    return new BasicNetResult(true, receivers);
                }

            }
        }

        // Example: status "fail", code "" and msg "not logged in" gives BasicNetResult(-1, "not
        // logged in"); when code is non-empty it is returned as-is and msg is ignored.
        if (TextUtils.isEmpty(code)) {
            code = json.optString("msg");
        }
        return new BasicNetResult(-1, code);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Network errors yield a result built from an empty string, not from the error's message.
        return new BasicNetResult("");
    }

    /**
     * 解析 SNReceiver
     *
     * @param json
     */
    public static SNReceiver parseReceiver(JSONObject json) {
        //省
        String provCode = json.optString("state");
        String provName = json.optString("stateName");

        //市
        String cityCode = json.optString("city");
        String cityName = json.optString("cityName");

        //区
        String districtCode = json.optString("town");
        // The district level is read from the town keys and the town level from the street keys,
        // so level names shift by one between the reply and the model.
        String districtName = json.optString("townName");

        //镇
        String streetCode  = json.optString("street");
        String streetName = json.optString("streetName");

        // One timestamp taken at parse time is shared by all four levels, so they carry the same
        // update time rather than any time from the reply.
        long updateDate = System.currentTimeMillis();
        Province province = new Province(provName, "", provCode, "", updateDate);
        // Each level takes its parent, so the Town given to SNAddress reaches back through
        // District and City to Province.
        City city = new City(province, cityName, "", cityCode, "", updateDate);
        District district = new District(city, districtName, "", districtCode, "", updateDate);
        Town town = new Town(district, streetName, "", streetCode, "", updateDate);
        SNAddress address = new SNAddress(town);
        String addressNo = json.optString("addrNum");
        String receiverName = json.optString("cntctPointName");
        String receiverPhone = json.optString("mobileNumMain");
        String postalCode = json.optString("postCde");
        String preferFlag = json.optString("preferFlag");
        // Default only on an exact match; a missing preferFlag reads as "" and gives false.
        boolean isDefReceiver = "100000000010".equals(preferFlag);
        String addressContent = json.optString("address");

        SNReceiver receiver = new SNReceiver(addressNo, receiverName, receiverPhone,
                address, addressContent, postalCode, isDefReceiver);

        String addrType = json.optString("cntctPointType");
        // updateSiteCode is called only for this one contact type; for any other cntctPointType
        // the receiver keeps whatever the constructor set.
        if ("143000000080".equals(addrType)) {
            receiver.updateSiteCode(addrType);
        }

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
        // The same POI and coordinates set on the receiver above are also written onto its
        // SNAddress, so both objects carry the same location.
        address.setPoiName(poiName);
        address.setPoiId(poiId);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return receiver;
    }
}
