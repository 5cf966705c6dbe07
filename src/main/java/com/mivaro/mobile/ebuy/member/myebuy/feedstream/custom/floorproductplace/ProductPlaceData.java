/*
 * Feed data type that parses exactly like NormalProductData. parseResponse only adds the
 * PatchProxy check and then passes the same response and task to the parent, so the place floor
 * has its own data type while the parsing stays shared.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductplace;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

/**
 * 描述: 本地商品流
 * ProductPlaceData
 *
 */

public class ProductPlaceData extends NormalProductData {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response, task}, this, changeQuickRedirect, false, 4835, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The return value, including any failure on bad input, comes straight from
        // NormalProductData.
        return super.parseResponse(response, task);
    }
}
