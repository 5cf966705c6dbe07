/*
 * Data model for a ranking-list product floor. It parses each feed item with the normal product
 * parsing and adds no fields of its own. Only a patch registered on changeQuickRedirect can change
 * how the item is parsed.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductrankinglist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class ProductRankingListData extends NormalProductData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        // If a Robust patch has claimed this call, its boxed Boolean result is returned and the
        // inherited parse is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, task}, this, changeQuickRedirect, false, 4840, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.parseResponse(response, task);
    }
}
