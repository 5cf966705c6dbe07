/*
 * Converts between the "pois" JSON array and AddressResolutionModel lists and reads a tzone from
 * them. getTzone returns the tzone of the first entry flagged "02". getAddressTzone builds a tzone
 * from an address's city, district and town codes.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.AddressResolutionModel;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressResolutionUtil {

    private static final String TAG = AddressResolutionUtil.class.getSimpleName();

    public static List<AddressResolutionModel> parseAddressResolutionData(JSONObject jsonObject) {
        // The returned list is never null; it is empty when the object is null or "pois" is
        // missing or empty.
        List<AddressResolutionModel> addressResolutionList = new ArrayList<>();

        if (jsonObject != null) {

            // {"pois":[{"sizeflag":"02","tzone":"11202","parmapname":"江宁区"},{"sizeflag":"01","tzone":"111","parmapname":"江宁区"}],"resultCode":"0000"}

            JSONArray jsonArray = jsonObject.optJSONArray("pois");
            if (jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject itemJSONObject = jsonArray.optJSONObject(i);

                    // Every array slot produces a model, in array order.
                    AddressResolutionModel addressResolutionModel = new AddressResolutionModel(itemJSONObject);

                    addressResolutionList.add(addressResolutionModel);
                }
            }
        }
        return addressResolutionList;
    }

    public static String getTzone(List<AddressResolutionModel> addressResolutionModelList) {
        // Stays "" when the list is null or empty, or no entry has sizeflag "02".
        String tzone = "";
        if (addressResolutionModelList != null && !addressResolutionModelList.isEmpty()) {
            Iterator<AddressResolutionModel> iterator = addressResolutionModelList.iterator();
            while (iterator.hasNext()) {
                AddressResolutionModel addressResolutionModel = iterator.next();
                // Only the first "02" entry counts. With the sample above, the entry
                // {"sizeflag":"02","tzone":"11202"} gives "11202".
                if ("02".equals(addressResolutionModel.sizeflag)) {
                    tzone = addressResolutionModel.tzone;
                    break;
                }
            }
        }
        return tzone;
    }

    public static void addressResolutionToJSONObject(JSONObject jsonObject, List<AddressResolutionModel> addressResolutionModelList) {
        if (jsonObject != null) {
            if (addressResolutionModelList != null && !addressResolutionModelList.isEmpty()) {
                try {
                    if (addressResolutionModelList != null && !addressResolutionModelList.isEmpty()) {
                        JSONArray jsonArray = new JSONArray();
                        for (AddressResolutionModel addressResolutionModel : addressResolutionModelList) {
                            jsonArray.put(addressResolutionModel.toJSONObject());
                        }
                        // putOpt replaces any existing "pois" value. A null or empty list leaves
                        // the object untouched.
                        jsonObject.putOpt("pois", jsonArray);
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed; if one occurs before putOpt, nothing is
                    // written.
                    SuningLog.e(e.getMessage());
                }
            }
        }
    }

    /**
     * 根据地址的城市、区、城镇编码拼出tzone
     * @param address
     * @return
     */
    public static String getAddressTzone(SNAddress address) {
        // Stays "" when the address is null.
        String tzone = "";

        if (address != null) {
            String cityCode = address.getCityPDCode();
            String districtCode2 = address.getLesDistrictCode2();
            String districtCode5= address.getLesDistrictCode5();
            String districtCode7 = address.getLesDistrictCode7();
            String townCode2 = address.getTownPDCode();


            // The branches are tried in order: a 5-character district code with a 2-character town
            // code, then a 7-character district code alone, then city plus 2-character district
            // plus town. The last one uses "99" as the town. For example, district5 "ABCDE" with
            // town "FG" gives "ABCDEFG", and with no town, city "ABC" and district2 "DE" give
            // "ABCDE99".
            if (!TextUtils.isEmpty(districtCode5) && districtCode5.length() == 5 && !TextUtils.isEmpty(townCode2) && townCode2.length() == 2) {
                tzone = districtCode5 + townCode2;
            } else if(!TextUtils.isEmpty(districtCode7) && districtCode7.length() == 7){
                tzone = districtCode7;
            } else if(!TextUtils.isEmpty(townCode2) && townCode2.length() == 2) {
                tzone = cityCode + districtCode2 + townCode2;
            } else {
                tzone = cityCode + districtCode2 + "99";
            }

        }
        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "tzone= " + tzone);
        }
        return tzone;
    }
}
