/*
 * Holds one chart's label fields and its product items. The JSON constructor copies labelCode,
 * labelName and labelType when present, BangDanData sets the items afterwards, and buildUrl
 * combines the labels with the address from getUrl. Keys missing from the JSON leave the matching
 * field null.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbangdan;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataBase;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamItemData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedChartModel extends FeedStreamDataBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String labelName;
    private String labelCode;
    private String labelType;
    /**
     * Starts empty, so getItems returns a non-null list until setItems replaces it; setItems keeps
     * the caller's list reference, so the caller's later changes show through.
     */
    private List<FeedStreamItemData> items = new ArrayList<>();
    private String url;

    public void setItems(List<FeedStreamItemData> items) {
        this.items = items;
    }

    public FeedChartModel() {
    }

    public String getLabelCode() {
        return this.labelCode;
    }

    public String getLabelName() {
        return this.labelName;
    }

    public String getLabelType() {
        return this.labelType;
    }

    public List<FeedStreamItemData> getItems() {
        return this.items;
    }

    /**
     * Returns the same fixed address on every call and stores it in url first; the JSON
     * constructor never sets this field.
     */
    public String getUrl() {
        url = "m.store.example?adTypeCode=210035";
        return this.url;
    }

    public FeedChartModel(JSONObject json) {
        // has() guards each key, so a missing key leaves the field null rather than taking the
        // empty-string default of optString.
        if (json.has("labelCode")) {
            labelCode = json.optString("labelCode");
        }

        if (json.has("labelName")) {
            labelName = json.optString("labelName");
        }

        if (json.has("labelDes")) {
            json.optString("labelDes");
        }

        if (json.has("labelType")) {
            labelType = json.optString("labelType");
        }

        if (json.has("labelTypeName")) {
            json.optString("labelTypeName");
        }

    }
}
