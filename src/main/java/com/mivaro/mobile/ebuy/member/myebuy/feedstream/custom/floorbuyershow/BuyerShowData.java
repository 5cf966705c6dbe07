/*
 * Holds one buyer-show feed item. parseResponse wraps the whole JSON object in a FeedContentModel,
 * and the view holder reads it back through getContentModel.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorbuyershow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floortuwen.FeedContentModel;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

/**
 * 类描述：买家秀
 */

public class BuyerShowData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until parseResponse runs, so getContentModel returns null before that.
     */
    private FeedContentModel contentModel;

    /**
     * Package-private, so instances are made inside this package, as BuyerShowDataFactory does.
     */
    BuyerShowData() {
    }

    @Override
    public boolean parseResponse(JSONObject object, SuningJsonTask who) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, who}, this,
                changeQuickRedirect, false, 4694, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // No field of the object is checked, so any response yields true and a new model replaces
        // the old one.
        contentModel = new FeedContentModel(object);
        return true;
    }

    public FeedContentModel getContentModel() {
        return contentModel;
    }
}
