/*
 * Feed data entry for one pin-buy product. parseResponse turns the whole response object into a
 * single PinBuyProductInfo stored in productInfo3, which PinBuyViewHolder reads through
 * getProductInfo3 when binding.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductpinbuy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

/**
 * 描述: 拼购商品流
 * ProductPinBuyData
 *
 */

public class ProductPinBuyData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 拼购商品
    protected PinBuyProductInfo productInfo3;

    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response, task}, this, changeQuickRedirect, false, 4823, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null response reports failure and leaves productInfo3 unchanged, so getProductInfo3
        // returns null unless an earlier parse succeeded.
        if (response == null) {
            return false;
        }
        // Any non-null object counts as success; missing keys only produce empty fields.
        productInfo3 = new PinBuyProductInfo(response);
        return true;
    }

    public PinBuyProductInfo getProductInfo3() {
        return productInfo3;
    }
}
