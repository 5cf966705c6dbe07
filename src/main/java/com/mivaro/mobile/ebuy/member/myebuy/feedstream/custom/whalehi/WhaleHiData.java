/*
 * Holds the nine text fields of one feed-stream card. parseResponse fills them from a JSON object,
 * and plain getters read them back. The constructor is package-private, so instances are created
 * inside this package, for example by the factory. Every field is null until parseResponse runs.
 * Its boolean result tells the caller whether all nine fields arrived non-empty.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.whalehi;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

public class WhaleHiData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String diffCoins;
    private String buttonName;
    private String activityUrl;
    private String currCoins;
    private String myTotalCoinsName;
    private String coinsName;
    private String diffCoinsName;
    private String activityName;
    private String activityPic;

    /**
     * Package-private, so only code in this package, such as WhaleHiDataFactory, can create an
     * instance.
     */
    WhaleHiData() {
    }


    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        // When a hot patch is registered on changeQuickRedirect, the proxy reports isSupported and
        // the patch's result is returned instead of running the body below; the other guarded
        // methods in these files work the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, task}, this, changeQuickRedirect, false, 4918, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // optString returns an empty string rather than null for a missing key, so after parsing
        // every field holds a string, even when the method returns false.
        diffCoins = response.optString("diffCoins");
        buttonName = response.optString("buttonName");
        activityUrl = response.optString("activityUrl");
        currCoins = response.optString("currCoins");
        myTotalCoinsName = response.optString("myTotalCoinsName");
        coinsName = response.optString("coinsName");
        diffCoinsName = response.optString("diffCoinsName");
        activityName = response.optString("activityName");
        activityPic = response.optString("activityPic");
        // True only when all nine strings are non-empty. A single missing key, for example
        // activityPic, makes the result false, but the fields already read stay set on the object.
        return !TextUtils.isEmpty(diffCoins) && !TextUtils.isEmpty(buttonName)
                && !TextUtils.isEmpty(activityUrl) && !TextUtils.isEmpty(currCoins)
                && !TextUtils.isEmpty(myTotalCoinsName)
                && !TextUtils.isEmpty(coinsName)
                && !TextUtils.isEmpty(diffCoinsName)
                && !TextUtils.isEmpty(activityName)
                && !TextUtils.isEmpty(activityPic);
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getMyTotalCoinsName() {
        return myTotalCoinsName;
    }

    public String getCurrCoins() {
        return currCoins;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getCoinsName() {
        return coinsName;
    }

    public String getDiffCoinsName() {
        return diffCoinsName;
    }

    public String getDiffCoins() {
        return diffCoins;
    }

    public String getActivityName() {
        return activityName;
    }
}
