/*
 * Wraps one article item. parseResponse builds a FeedContentModel from the whole root object and
 * accepts the item unless PatchProxy supplies the result. The holder reads the model through
 * getContent.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floortuwen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

/**
 * 图文楼层数据
 */
public class TuWenData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 内容
     */
    private FeedContentModel content;

    /**
     * Package-private, so only classes in this package, such as TuwenItem, can create it.
     */
    TuWenData() {
    }

    @Override
    public boolean parseResponse(JSONObject rootObject, SuningJsonTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootObject, task}, this, changeQuickRedirect, false, 4865,
                new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        content = new FeedContentModel(rootObject);
        return true;
    }

    public FeedContentModel getContent() {
        return content;
    }
}
