/*
 * Parses the coupon floor of the feed. parseResponse keeps at most the first three coupons and
 * tags each with a tracking point, while parseCouponList keeps every coupon for the full list.
 * Both add to the same quanInfoList, which views read through getQuanInfoList. A response counts
 * as failed when isSuccess is not "1" and errorCode is not SWITCH_IS_CLOSE, and that failure is
 * reported through BusyStatisticHelper.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponData extends FeedStreamBaseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both parse methods append to this list without clearing it, so parsing twice into one
     * instance keeps the earlier coupons.
     */
    private List<QuanInfo> quanInfoList = new ArrayList<>();

    CouponData() {
    }

    @Override
    public boolean parseResponse(JSONObject object, SuningJsonTask who) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, who}, this,
                changeQuickRedirect, false, 4703, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        object.optString("couponCount");
        String isSuccess = object.optString("isSuccess");
        JSONArray couponList = object.optJSONArray("couponList");
        String errorCode = object.optString("errorCode");
        // Outcomes: isSuccess "1" with a non-empty list gives true, even if every entry is
        // skipped; "1" with a missing or empty list gives false. Any other value gives true for
        // SWITCH_IS_CLOSE and otherwise false after a failure report.
        if ("1".equals(isSuccess)) {
            if (couponList != null && couponList.length() >= 1) {
                // Caps the floor at three coupons: a list of five yields three, a list of two
                // yields two.
                int dataLength = Math.min(couponList.length(), 3);
                for (int i = 0; i < dataLength; i++) {
                    // Entries that are null or not objects are skipped, but the index still
                    // advances, so tracking points follow list positions rather than the count
                    // added.
                    if (couponList.optJSONObject(i) != null) {
                        QuanInfo quanInfo = new QuanInfo(couponList.optJSONObject(i), "1");
                        // Each coupon gets tracking point 13912040 plus its index, so the one at
                        // index 2 gets "13912042".
                        quanInfo.setBuriedPoint(String.valueOf(13912040 + i));  //多张券曝光的 埋点
                        quanInfoList.add(quanInfo);
                    }
                }
                return true;
            } else {
                return false ;
            }
        } else {
            if (!"SWITCH_IS_CLOSE".equals(errorCode)) {
                BusyStatisticHelper.reportStartAndFailure("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u65b0\u4f18\u60e0\u5238\u5217\u8868\u63a5\u53e3", "msi-youhuiquan-20003", object.toString(),who,"");
                return false;
            } else {
                return true ;
            }
        }
    }


    /**
     * 优惠券 展示全部
     */
    public boolean parseCouponList(JSONObject object, SuningJsonTask who) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, who}, this,
                changeQuickRedirect, false, 4704, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        object.optString("couponCount");
        String isSuccess = object.optString("isSuccess");
        JSONArray couponList = object.optJSONArray("couponList");
        String errorCode = object.optString("errorCode");
        if ("1".equals(isSuccess)) {
            if (couponList != null && couponList.length() >= 1) {
                // Unlike parseResponse, there is no cap and no tracking point is set.
                int dataLength = couponList.length();
                for (int i = 0; i < dataLength; i++) {
                    if (couponList.optJSONObject(i) != null) {
                        QuanInfo quanInfo = new QuanInfo(couponList.optJSONObject(i), "1");
                        quanInfoList.add(quanInfo);
                    }
                }
                return true;
            } else {
                return false ;
            }
        } else {
            if (!"SWITCH_IS_CLOSE".equals(errorCode)) {
                BusyStatisticHelper.reportStartAndFailure("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u65b0\u4f18\u60e0\u5238\u5217\u8868\u63a5\u53e3", "msi-youhuiquan-20003", object.toString(),who,"");
                return false;
            } else {
                return true ;
            }
        }
    }


    public List<QuanInfo> getQuanInfoList() {
        return quanInfoList;
    }

    /**
     * Replaces the list reference itself, so later parses add into the list passed here.
     */
    public void setQuanInfoList(List<QuanInfo> quanInfoList) {
        this.quanInfoList = quanInfoList;
    }

}
