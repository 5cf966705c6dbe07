/*
 * Builds and runs a GET request for one page of coupons for the feed, then turns the JSON reply
 * into a list of QuanInfo items with tracking tags. A caller first picks a time type with one of
 * the queryTimeType methods or with refreshByTimeType; each of these fills the shared parameter
 * list and records timeType. The network framework then reads getUrl, getMethod and getRequestBody
 * and passes the reply to onNetResponse. That method parses through CouponData, using
 * parseCouponList on refresh and parseResponse otherwise. It then numbers the items' tags from a
 * base chosen by timeType and the refresh flag.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Feed流优惠券列表查询接口
 */
public class CouponListTask extends SuningJsonTask {
    /**
     * Static redirect checked by each PatchProxy.proxy call; when the call reports isSupported,
     * the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parameters sent as the request body; only buildRequestParams adds to this list.
     */
    private List<NameValuePair> requestParams = new ArrayList<>();
    /**
     * Set to true only by refreshByTimeType; it decides which CouponData parser runs and which tag
     * bases apply in onNetResponse.
     */
    private boolean isRefresh;
    /**
     * Last time type passed to buildRequestParams, read back in onNetResponse to pick the base for
     * the tracking tags.
     */
    private String  timeType;

    /**
     * Leaves isRefresh false, so the reply goes through parseResponse and the non-refresh tag
     * bases; the two methods below differ only in the time type string.
     */
    public void queryTimeType1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buildRequestParams("1");
    }

    public void queryTimeType5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buildRequestParams("5");
    }

    public void queryTimeType6() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        buildRequestParams("6");
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns the live list, so one of the query or refresh methods must run before the task
        // executes, or the body is empty.
        return requestParams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4731, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.QUAN_SUNING_COM + "mobile/queryCouponList.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4737, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Every network error becomes a failed result with no payload; the error object is not
        // passed on.
        return new BasicNetResult(false);
    }

    private void buildRequestParams(String timeType) {
        if (PatchProxy.proxy(new Object[]{timeType}, this, changeQuickRedirect, false, 4730, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the parameters are built so that onNetResponse can match the tag base to
        // the type that was requested.
        this.timeType = timeType;
        requestParams.add(new BasicNameValuePair("timeRange", "-1"));
        requestParams.add(new BasicNameValuePair("timeType", timeType));
        requestParams.add(new BasicNameValuePair("isDeleted", "0"));
        requestParams.add(new BasicNameValuePair("couponStatus", "2"));
        requestParams.add(new BasicNameValuePair("storeType", "-1"));
        requestParams.add(new BasicNameValuePair("couponType", "-1"));
        requestParams.add(new BasicNameValuePair("couponDonationStatus", "-1"));
        // Always requests the first page with 12 items.
        requestParams.add(new BasicNameValuePair("pageNo", "1"));
        requestParams.add(new BasicNameValuePair("pageSize", "12"));
        requestParams.add(new BasicNameValuePair("mobileVersionNo", ConstantUtil.getPublishDate(TSSystemProperty.CPF)));
        requestParams.add(new BasicNameValuePair("versionNo", BaseModule.getDeviceInfoService().versionName));
        requestParams.add(new BasicNameValuePair("pictureFlag", ""));
        // When the location service gives a null or empty city code, the request falls back to
        // "025".
        String cityPDCode = Module.getLocationService().getAddress().getCityPDCode();
        if (TextUtils.isEmpty(cityPDCode)) {
            cityPDCode = "025";
        }
        requestParams.add(new BasicNameValuePair("cityId", cityPDCode));
        requestParams.add(new BasicNameValuePair("channel", ""));
        requestParams.add(new BasicNameValuePair("expireBeforeX", ""));
        requestParams.add(new BasicNameValuePair("fromSource", "1"));
    }

    /**
     * Accepts any string; "8" is handled only here, since only the refresh branch of onNetResponse
     * has a tag base for it.
     */
    public void refreshByTimeType(String timeType) {
        if (PatchProxy.proxy(new Object[]{timeType}, this, changeQuickRedirect, false, 4735, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        isRefresh = true;
        buildRequestParams(timeType);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 4736, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null reply fails before any parsing.
        if (null == json) {
            return new BasicNetResult(false);
        }
        //错误处理
        if (!TextUtils.equals("1", json.optString("isSuccess"))) {
            // An isSuccess value other than the string "1", including a missing key, reports the
            // raw JSON for statistics and returns a failed result.
            BusyStatisticHelper.reportStartAndFailure("我的易购-feed流优惠券-查询优惠券接口异常", "msi-quan-20052", json.toString(), this, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
            return new BasicNetResult(false);
        }

        CouponData data = new CouponData();
        // A refresh parses the coupon list directly; the initial query uses the general response
        // parser.
        if (isRefresh) {
            data.parseCouponList(json, this);
        } else {
            data.parseResponse(json, this);
        }

        // feed流优惠券埋点
        if (isRefresh) {
            // On refresh, only the first five items get tags. For timeType "5" the items at
            // indexes 0 to 4 get 13912062 to 13912066 and later items keep whatever tag they had.
            // A type with no base (initTag 0) tags nothing.
            int initTag = 0;
            if (TextUtils.equals(timeType, "1")) {
                initTag = 13912057;
            } else if (TextUtils.equals(timeType, "5")) {
                initTag = 13912062;
            } else if (TextUtils.equals(timeType, "6")) {
                initTag = 13912067;
            } else if (TextUtils.equals(timeType, "8")) {
                initTag = 13912052;
            }
            if (initTag != 0) {
                int index = 0;
                for (QuanInfo each : data.getQuanInfoList()) {
                    if (index < 5) {
                        each.setBuriedPoint(String.valueOf(initTag++));
                    }
                    index++;
                }
            }
        } else {
            // Without refresh, every item is tagged in order with no cap. For "1" the tags run
            // 13912037, 13912038, and so on. An unlisted type keeps initTag at 0, so the tags
            // start from "0".
            int initTag = 0;
            if (TextUtils.equals(timeType, "1")) {
                initTag = 13912037;
            } else if (TextUtils.equals(timeType, "5")) {
                initTag = 13912040;
            } else if (TextUtils.equals(timeType, "6")) {
                initTag = 13912043;
            }
            for (QuanInfo each : data.getQuanInfoList()) {
                each.setBuriedPoint(String.valueOf(initTag++));
            }
        }

        // The result carries the list as CouponData returns it, even when that list is empty.
        return new BasicNetResult(true, data.getQuanInfoList());
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }
}
