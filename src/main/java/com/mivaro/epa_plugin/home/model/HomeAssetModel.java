/*
 * Parses the home asset response into ready-made fields: yesterday's income and the eyes status as
 * strings, an optional safe banner, an optional asset link, and the list of asset cards read from
 * "confList". The no-argument constructor leaves every field null except an empty JSON object.
 */
package com.mivaro.epa_plugin.home.model;

import com.mivaro.epa_plugin.home.bean.AssertInfo;
import com.mivaro.epa_plugin.home.bean.HomeAssetItem;
import com.mivaro.epa_plugin.home.bean.SafeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAssetModel {
    private final String tag = "HomeAssetModel";
    public JSONObject json;
    public SafeInfo safe;
    public AssertInfo assertInfo;
    public List<HomeAssetItem> assets;
    public String yesterdayIncome;
    public String eyeStatus;

    public HomeAssetModel() {
        json = new JSONObject();
    }

    public HomeAssetModel(JSONObject json) {
        this.json = json;
        // optString returns "" for a missing key, so these two fields are never null after
        // parsing.
        yesterdayIncome = json.optString("yesterdayAllIncome");
        eyeStatus=json.optString("eyesStatus");
        // Null when the response has no "safe" object.
        safe = parseSafe(json.optJSONObject("safe"));
        assertInfo = parseAssert(json.optJSONObject("assert"));
        // Never null from this constructor: a missing "confList" gives an empty list.
        assets = parseAssets(json.optJSONArray("confList"));
    }

    private SafeInfo parseSafe(JSONObject safeJson) {
        if (safeJson == null) return null;
        SafeInfo info = new SafeInfo();
        info.text = safeJson.optString("message");
        info.color = safeJson.optString("color");
        info.iconUrl = safeJson.optString("imageUrl");
        info.url = safeJson.optString("url");
        // Kept as the raw string from "isOpen", not turned into a boolean.
        info.enabled = safeJson.optString("isOpen");
        return info;
    }

    private AssertInfo parseAssert(JSONObject assertJson) {
        if (assertJson == null) return null;
        AssertInfo info = new AssertInfo();
        info.text = assertJson.optString("value");
        info.url = assertJson.optString("url");
        return info;
    }

    private List<HomeAssetItem> parseAssets(JSONArray assetJsonArray) {
        // An empty list rather than null, so callers can iterate it without a check.
        if (assetJsonArray == null) return new ArrayList<HomeAssetItem>();
        List<HomeAssetItem> list = new ArrayList<>();
        int length = assetJsonArray.length();
        for (int i = 0; i < length; i++) {
            // This local json hides the field of the same name; it is the current card's object.
            JSONObject json = assetJsonArray.optJSONObject(i);
            HomeAssetItem item = new HomeAssetItem();
            item.cardDesc = json.optString("cdesc");
            // optInt gives 0 when the key is missing or not a number, and the same holds for
            // urlId.
            item.confId = json.optInt("confId");
            item.buryPoint = json.optString("bpoint");
            item.cardValue = json.optString("cvalue");
            item.iconUrl = json.optString("icon");
            item.title = json.optString("name");
            item.type = json.optString("type");
            item.url = json.optString("url");
            item.urlCode = json.optString("urlCode");
            item.urlId = json.optInt("urlId");
            item.actionValue = json.optString("avalue");
            // Cards keep their order in the response.
            list.add(item);
        }
        return list;
    }
}
