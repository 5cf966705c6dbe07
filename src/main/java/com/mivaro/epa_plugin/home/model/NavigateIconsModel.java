/*
 * Parses the "navigateIcons" array of a response into both a map keyed by appFunction and an
 * ordered list. getIconList gives callers a non-null list.
 */
package com.mivaro.epa_plugin.home.model;

import java.util.ArrayList;
import java.util.Map;

import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;

import org.json.JSONObject;

public class NavigateIconsModel extends IconParser {
    public Map<String, HomeNoticeInfo> iconMap;
    public ArrayList<HomeNoticeInfo> iconList;

    public NavigateIconsModel() {
    }

    public NavigateIconsModel(JSONObject json) {
        // A null response leaves both iconMap and iconList null.
        if (json == null) return;
        iconMap = parseIconMap(json.optJSONArray("navigateIcons"));
        // The same array is parsed twice, so the map and the list hold separate HomeNoticeInfo
        // objects.
        iconList = parseIconList(json.optJSONArray("navigateIcons"));
    }

    public ArrayList<HomeNoticeInfo> getIconList() {
        // Creates an empty list on first call when nothing was parsed, and later calls return that
        // same list.
        if (iconList == null) iconList = new ArrayList<>();
        return iconList;
    }
}
