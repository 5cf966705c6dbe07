/*
 * Feed model for ad items that reuses NormalProductData's response parsing unchanged.
 * parseResponse defers to the superclass unless a Robust patch supplies a result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.ad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct.NormalProductData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

/**
 * 广告model
 */

public class AdData extends NormalProductData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package, such as AdDataFactory, can create instances.
     */
    AdData() {}

    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, task}, this, changeQuickRedirect, false, 4674, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.parseResponse(response, task);
    }
}
