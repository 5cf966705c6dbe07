/*
 * Holds one video floor item for the feed. parseResponse wraps the JSON in a FeedVideoModel, and
 * DurianVideoViewHolder reads it back through getVideoModel.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floordurian;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

/**
 * 榴莲视频楼层数据
 */
public class DurianData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until parseResponse receives a non-null object.
     */
    private FeedVideoModel videoModel;

    /**
     * Package-private, so instances are created inside this package, for example by
     * DurianDataFactory.
     */
    DurianData() {
    }

    @Override
    public boolean parseResponse(JSONObject json, SuningJsonTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, task}, this, changeQuickRedirect, false, 4738, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null object returns false and leaves any earlier model in place.
        if (json == null) {
            return false;
        }
        videoModel = new FeedVideoModel(json);
        return true;
    }

    public FeedVideoModel getVideoModel() {
        return videoModel;
    }
}
