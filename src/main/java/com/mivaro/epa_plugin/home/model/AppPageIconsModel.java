/*
 * Parses the "apppageIcons" array of a response into icon groups keyed by each group's iconTypeCn,
 * keeping response order. While parsing, it picks out the "myWalletBankCard" icon from the
 * "myWalletNavigationBar" group. The parsing of each group's "icons" array is inherited from
 * IconParser.
 */
package com.mivaro.epa_plugin.home.model;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPageIconsModel extends IconParser {
    public JSONObject json;

    public HomeNoticeInfo bankCardIcon;
    /**
     * Keyed by group type; each inner map is keyed by the icon's appFunction.
     */
    public Map<String, LinkedHashMap<String, HomeNoticeInfo>> iconsByType;

    public AppPageIconsModel() {
        iconsByType = new LinkedHashMap<>();
        json = new JSONObject();
    }

    public AppPageIconsModel(JSONObject json) {
        iconsByType = new LinkedHashMap<>();
        this.json = json;
        JSONArray array = json.optJSONArray("apppageIcons");
        // With no "apppageIcons" array the map stays empty and bankCardIcon stays null.
        if (array == null) return;
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            String type = object.optString("iconTypeCn");
            LinkedHashMap<String, HomeNoticeInfo> icons = parseIconMap(object.optJSONArray("icons"));
            if ("myWalletNavigationBar".equals(type) && icons != null) {
                bankCardIcon = icons.get("myWalletBankCard");
            }
            // A later group with the same type replaces the earlier one, but keeps the earlier
            // one's place in the order.
            if (icons != null) iconsByType.put(type, icons);
        }
    }
}
