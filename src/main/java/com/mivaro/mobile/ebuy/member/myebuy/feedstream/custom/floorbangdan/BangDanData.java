/*
 * Parses a chart floor's response into a FeedChartModel that holds the label fields and the items
 * parsed from "skus". It accepts the floor only when at least four items were parsed, and the view
 * holder later reads the model through getChartModel.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbangdan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamItemData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.List;

import org.json.JSONObject;

public class BangDanData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on every parse that isn't redirected, even a rejected one, and null until parseResponse
     * runs.
     */
    FeedChartModel chartModel;

    BangDanData() {
    }

    @Override
    public boolean parseResponse(JSONObject bodyJson, SuningJsonTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bodyJson, task}, this, changeQuickRedirect, false, 4679, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        chartModel = new FeedChartModel(bodyJson);
        List<FeedStreamItemData> items = parseItems(bodyJson, "skus");
        // Four is the number of slots the view holder binds; with three items the method returns
        // false and the model keeps its empty item list.
        if (items.size() >= 4) {
            chartModel.setItems(items);
        } else {
            return false;
        }
        return true;
    }

    public FeedChartModel getChartModel() {
        return chartModel;
    }
}
