/*
 * Parses the response for a Carrefour product card; parseResponse adds no parsing of its own and
 * hands the JSON and task straight to NormalProductData.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductcarrefour;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class ProductCarrefourData extends NormalProductData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean parseResponse(JSONObject object, SuningJsonTask task) {

        // An installed Robust patch, if any, decides the boolean result; otherwise the parent's
        // parse result is returned unchanged.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{object, task}, this, changeQuickRedirect,
                false, 4809, new Class[]{JSONObject.class, SuningJsonTask.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return (boolean) localPatchProxyResult.result;
        }
        return super.parseResponse(object, task);
    }

}
