/*
 * Parses an anytime product entry exactly as NormalProductData does, adding only its own
 * PatchProxy hook ahead of the shared parsing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductanytime;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class ProductAnytimeData extends NormalProductData {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response, task}, this, changeQuickRedirect, false, 4805, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Delegating keeps the parent's null check, its branch on request type and its promotion
        // fallbacks unchanged.
        return super.parseResponse(response, task);

    }
}
