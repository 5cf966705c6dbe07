/*
 * Data model for a vegetable product floor. parseResponse wraps the item JSON in a
 * VegetableProductItem and returns true only when that item produced sale-cut text. An item
 * without a usable saleCut value is therefore rejected. VegetableHolder later reads the parsed
 * item through getGoodsItem.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorproductvegetable;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class VegetableData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected VegetableProductItem goodsItem;

    /**
     * Package-private, so only code in this package, such as VegetableFactory, can create
     * instances.
     */
    VegetableData() {

    }

    @Override
    public boolean parseResponse(JSONObject rs, SuningJsonTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rs, task}, this, changeQuickRedirect, false, 4844, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (rs == null) {
            return false;
        }
        goodsItem = new VegetableProductItem(rs);
        // A missing saleCut, or one that is the text "null", leaves getSaleCutText null, so the
        // result is false even though goodsItem is already assigned.
        if (TextUtils.isEmpty(goodsItem.getSaleCutText())) {
            return false;
        }
        return true;
    }

    public VegetableProductItem getGoodsItem() {
        return goodsItem;
    }
}
