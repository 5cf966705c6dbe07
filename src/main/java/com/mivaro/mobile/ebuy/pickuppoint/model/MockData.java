/*
 * Builds fixed sample JSON objects by parsing literal strings, so every call yields the same
 * content. The pickup point's keys line up with the fields PickupModel reads, and the virtual city
 * object holds a list whose entries line up with VirtualStoreModel's fields.
 */
package com.mivaro.mobile.ebuy.pickuppoint.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MockData {

    /**
     * The result has no "sk_store_code" or "attributes" key, so a PickupModel built from it gets
     * "" for the sk store code and an empty attribute list. Numeric values such as "distance": 0
     * and "storeType": 1 come out as "0" and "1" through that class's optString calls.
     */
    public static JSONObject getPickupPoint() {
        // The variable stays null if parsing fails, and that null is what the method returns.
        JSONObject pickupPoint = null;

        try {
            pickupPoint = new JSONObject("{\n" +
                    "    \"address\": \"江苏省南京市玄武区示例大道1号示例大楼\",\n" +
                    "    \"adminStatus\": \"0\",\n" +
                    "    \"bizHours\": \"09:00-21:00\",\n" +
                    "    \"cityCode\": \"511\",\n" +
                    "    \"cityName\": \"镇江市\",\n" +
                    "    \"contactPerson\": \"张三\",\n" +
                    "    \"contactTel\": \"13800000000\",\n" +
                    "    \"detailAddr\": \"示例街道示例路1号示例小区\",\n" +
                    "    \"distance\": 0,\n" +
                    "    \"districtCode\": \"51103\",\n" +
                    "    \"districtName\": \"丹徒区\",\n" +
                    "    \"idAuthStatus\": \"\",\n" +
                    "    \"isPlat\": 0,\n" +
                    "    \"locLat\": 32.08841,\n" +
                    "    \"locLng\": 118.892283,\n" +
                    "    \"platAddressCode\": \"\",\n" +
                    "    \"provCode\": \"100\",\n" +
                    "    \"provName\": \"江苏省\",\n" +
                    "    \"realName\": \"\",\n" +
                    "    \"retailStoreCode\": \"\",\n" +
                    "    \"storeCode\": \"993U\",\n" +
                    "    \"storeName\": \"张三掌柜\",\n" +
                    "    \"storePics\": \"https://oss.example/nsafs/store/0000000000/S01.png;https://oss.example/nsafs/store/0000000000/S02.png;https://oss.example/nsafs/store/0000000000/S05.png;https://oss.example/nsafs/store/0000000000/S03.png;https://oss.example/nsafs/store/0000000000/S04.png\",\n" +
                    "    \"storeStatus\": \"0\",\n" +
                    "    \"storeType\": 1,\n" +
                    "    \"townCode\": \"5110399\",\n" +
                    "    \"townName\": \"全区\",\n" +
                    "    \"userId\": \"\"\n" +
                    "}");
        } catch (JSONException e) {
            // A parse failure is only printed here, so callers receive null rather than an
            // exception.
            e.printStackTrace();
        }

        return pickupPoint;
    }

    /**
     * The result holds a cityCode and a "virtualStoreList" array with two store entries. None of
     * the entries has an "isGray" key, so a VirtualStoreModel built from one of them reports
     * isGray as "".
     */
    public static JSONObject getVirtualCities() {
        // Stays null if parsing fails, and that null is what the method returns.
        JSONObject pickupCity = null;

        try {
            pickupCity = new JSONObject("{\n" +
                    "    \"cityCode\": \"025\",\n" +
                    "    \"virtualStoreList\": [\n" +
                    "        {\n" +
                    "            \"bizMode\": \"a\",\n" +
                    "            \"merchantCode\": \"R5016\",\n" +
                    "            \"storeChar\": \"27\",\n" +
                    "            \"storeCode\": \"8884\",\n" +
                    "            \"storeFormat\": \"M1\",\n" +
                    "            \"storeName\": \"示例南京站\",\n" +
                    "            \"storeType\": \"0\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"bizMode\": \"a,b,c,d,e\",\n" +
                    "            \"merchantCode\": \"R1010\",\n" +
                    "            \"storeChar\": \"27\",\n" +
                    "            \"storeCode\": \"721Z\",\n" +
                    "            \"storeFormat\": \"9\",\n" +
                    "            \"storeName\": \"示例路店\",\n" +
                    "            \"storeType\": \"0\"\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}");
        } catch (JSONException e) {
            // As in getPickupPoint, the failure is printed and the method returns null instead of
            // throwing.
            e.printStackTrace();
        }

        return pickupCity;
    }
}
