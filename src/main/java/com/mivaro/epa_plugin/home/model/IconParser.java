/*
 * Turns arrays of icon JSON objects into HomeNoticeInfo objects, either as an ordered map keyed by
 * appFunction or as an ordered list. The icon model classes extend it and share its single
 * parseIcon conversion. A null array gives null from both parseIconMap and parseIconList.
 */
package com.mivaro.epa_plugin.home.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class IconParser {
    /**
     * Map keys follow the array's order. If a key repeats, the later icon replaces the earlier one
     * but keeps the first one's place in the order.
     */
    public LinkedHashMap<String, HomeNoticeInfo> parseIconMap(JSONArray array) {
        if (array == null) return null;
        LinkedHashMap<String, HomeNoticeInfo> map = new LinkedHashMap<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject icon = array.optJSONObject(i);
            String key = icon.optString("appFunction");
            HomeNoticeInfo info = parseIcon(icon);
            if (info != null) map.put(key, info);
        }
        return map;
    }

    public ArrayList<HomeNoticeInfo> parseIconList(JSONArray array) {
        // Unlike the map, the list keeps icons with duplicate appFunction values.
        if (array == null) return null;
        ArrayList<HomeNoticeInfo> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // Entries that are not JSON objects give null from parseIcon and are skipped.
            HomeNoticeInfo info = parseIcon(array.optJSONObject(i));
            if (info != null) list.add(info);
        }
        return list;
    }

    public HomeNoticeInfo parseIcon(JSONObject icon) {
        if (icon == null) return null;
        HomeNoticeInfo info = new HomeNoticeInfo();
        info.appFunction = icon.optString("appFunction");
        info.appFunctionName = icon.optString("appFunctionName");
        // title and iconUrl copy appFunctionName and appPicUrl, so code that reads either name
        // gets the same value.
        info.title = info.appFunctionName;
        info.appPicUrl = icon.optString("appPicUrl");
        info.iconUrl = info.appPicUrl;
        info.appPicSelectedUrl = icon.optString("appPicSelectedUrl");
        info.imgWord = icon.optString("imgWord");
        info.joinType = icon.optInt("joinType");
        info.signUrl = icon.optString("signUrl");
        info.url = icon.optString("url");
        // the pages route an icon by its function (type 0), its page (1) or mini program (2)
        info.urlCode = info.appFunction;
        // joinType is 0 when missing, so an icon with no joinType is routed by its function.
        info.type = info.joinType;
        return info;
    }
}
