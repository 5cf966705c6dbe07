/*
 * Parses the new-person coupon feed item. The first entry of taskStatusInfoDTO supplies the title,
 * the image choice and an optional expiry, and the root object supplies appUrl. When that entry's
 * flag is "true" and it lists resources, the first resource's expireTime minus getQuantity()
 * becomes remainingTime. NewPersonCouponViewHolder uses remainingTime to show or hide a countdown.
 * The parse succeeds only when title, image URL and appUrl are all non-empty.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.coupon;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPersonCouponData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imageUrl;
    private String appUrl;
    private long remainingTime;
    private String title;

    NewPersonCouponData() {

    }

    @Override
    public boolean parseResponse(JSONObject rootObj, SuningJsonTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootObj, task}, this, changeQuickRedirect, false, 4881, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        JSONArray jsonArray = rootObj.optJSONArray("taskStatusInfoDTO");
        title = jsonArray.optJSONObject(0).optString("textOne");
        JSONArray resList = jsonArray.optJSONObject(0).optJSONArray("resList");
        String trueTime = "";
        // With any other flag, or with a missing or empty resList, no expiry is read and trueTime
        // stays empty.
        if (TextUtils.equals("true", jsonArray.optJSONObject(0).optString("flag"))) {
            if (resList != null && resList.length() > 0) {
                trueTime = resList.optJSONObject(0).optString("expireTime");
                if (TextUtils.isEmpty(trueTime)) {
                    return false;
                }
                try {
                    // Example: an expireTime of 7200000 and a getQuantity() of 3600000 give
                    // 3600000, one hour, which is kept and counted down. A non-numeric value
                    // throws NumberFormatException, which is caught below and rejects the item.
                    remainingTime = Long.parseLong(trueTime) - Long.parseLong(getQuantity());
                    // A value above 24 hours in milliseconds (86,400,000) is zeroed, so the coupon
                    // shows without its countdown; zero or less (expired) rejects the item.
                    if (remainingTime > 24 * 3600 * 1000l) {
                        remainingTime = 0;
                    } else if (remainingTime <= 0) {
                        return false;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    return false;
                }
            }

        } else {
            remainingTime = 0;
        }

        // The choice depends on whether an expiry was read, not on remainingTime. An expiry more
        // than a day away therefore shows pictureTwo with no countdown.
        if (TextUtils.isEmpty(trueTime)) {
            imageUrl = jsonArray.optJSONObject(0).optString("pictureOne");
        } else {
            imageUrl = jsonArray.optJSONObject(0).optString("pictureTwo");
        }
        appUrl = rootObj.optString("appUrl");

        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(appUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getTitle() {
        return title;
    }
}
