/*
 * Feed data with no content of its own. parseResponse ignores its arguments and returns true, and
 * the package-private constructor limits creation to this package.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class FeedStreamNoMoreDataData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;

    FeedStreamNoMoreDataData() {
    }

    @Override
    public boolean parseResponse(JSONObject jsonObject, SuningJsonTask taskBase) {
        return true;
    }
}
