/*
 * Turns one feed item's JSON response into the fields the fruits card shows. parseResponse copies
 * jumpUrl and score, and maps cropStatus to a status text and a success flag. FruitsViewHolder
 * reads these through the getters after a parse that returned true. Only the codes "0000" and
 * "9999" yield true.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.fruits;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class FruitsData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String statusText;
    private String score;
    private boolean success;
    private String jumpUrl;

    FruitsData() {

    }

    @Override
    public boolean parseResponse(JSONObject rootObj, SuningJsonTask task) {
        // When a hot patch is installed for this method, PatchProxy runs it, and its result is
        // returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootObj, task}, this, changeQuickRedirect, false, 4875, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        jumpUrl = rootObj.optString("jumpUrl");
        String temScore = rootObj.optString("score");
        String status = rootObj.optString("cropStatus");
        // "0000" sets success with one status string and "9999" clears it with another. Any other
        // code, "1021" included, returns false before score is stored.
        if (TextUtils.equals("0000", status)) {
            success = true;
            statusText = TextFormatUtil.getString2(R.string.myebuy_content35);
        } else if (TextUtils.equals("9999", status)) {
            statusText = TextFormatUtil.getString2(R.string.myebuy_content36);
            success = false;
        } else if (TextUtils.equals("1021", status)) {
            return false;
        } else {
            return false;
        }

        score = temScore;
        return true;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getScore() {
        return score;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isSuccess() {
        return success;
    }
}
