/*
 * Parses a settings response whose "apppageIcons" array holds one icon group. A "myWalletSetting"
 * group fills an icon map and an icon list, and a "privacySetting" group fills the privacy icon
 * list. Any other shape leaves all three fields null.
 */
package com.mivaro.epa_plugin.home.model;

import java.util.ArrayList;
import java.util.Map;

import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingIconsModel extends IconParser {
    public JSONObject json;

    public Map<String, HomeNoticeInfo> iconMap;
    public ArrayList<HomeNoticeInfo> iconList;
    public ArrayList<HomeNoticeInfo> privacyIcons;

    public SettingIconsModel() {
    }

    public SettingIconsModel(JSONObject json) {
        this.json = json;
        JSONArray array = json.optJSONArray("apppageIcons");
        if (array == null) return;
        // Only an array with exactly one group is read; an empty array, or one with two or more
        // groups, leaves every field null.
        if (array.length() == 1) {
            JSONObject icons = array.optJSONObject(0);
            // The wallet group is matched on iconTypeCn, but the privacy group below is matched on
            // iconTypeKey.
            if ("myWalletSetting".equals(icons.optString("iconTypeCn"))) {
                iconMap = parseIconMap(icons.optJSONArray("icons"));
                iconList = parseIconList(icons.optJSONArray("icons"));
            } else if ("privacySetting".equals(icons.optString("iconTypeKey"))) {
                privacyIcons = parseIconList(icons.optJSONArray("icons"));
            }
        }
    }
}
