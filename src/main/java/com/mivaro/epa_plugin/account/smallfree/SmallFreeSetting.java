/*
 * Holds a setting read from a JSON result object: amount, status and account number as strings, a
 * list of graduate strings, and a list of accuracy entries, each a map with "usable" and
 * "graduate". Only amount and status have getters.
 */
package com.mivaro.epa_plugin.account.smallfree;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmallFreeSetting {
    private String amount;
    private String status;
    private String accountNo;
    private ArrayList<String> graduates = new ArrayList<String>();
    private ArrayList<HashMap<String, String>> accuracyList = new ArrayList<HashMap<String, String>>();

    /**
     * Missing scalar keys become empty strings through optString, and missing arrays are skipped.
     * The lists are only appended to, so parsing twice into one object repeats their entries.
     */
    public void parse(JSONObject result) throws JSONException {

        amount = result.optString("amount");
        status = result.optString("status");
        accountNo = result.optString("accountNo");
        JSONArray graduatesJsonArr = result.optJSONArray("graduates");
        if (graduatesJsonArr != null) {
            int graduatesLen = graduatesJsonArr.length();
            for (int i = 0; i < graduatesLen; i++) {
                String s = graduatesJsonArr.getString(i);
                graduates.add(s);
            }
        }
        JSONArray accuracyJsonArr = result.optJSONArray("accuracy");
        if (accuracyJsonArr != null) {
            int accuracyLen = accuracyJsonArr.length();
            for (int i = 0; i < accuracyLen; i++) {
                // getJSONObject and getString throw when an entry is not an object or lacks a key.
                // The parse stops there, and the entries read so far are kept.
                JSONObject j = accuracyJsonArr.getJSONObject(i);
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("usable", j.getString("usable"));
                hashMap.put("graduate", j.getString("graduate"));
                accuracyList.add(hashMap);
            }
        }
    }

    public String getAmount() {
        return amount;
    }


    public String getStatus() {
        return status;
    }


}
