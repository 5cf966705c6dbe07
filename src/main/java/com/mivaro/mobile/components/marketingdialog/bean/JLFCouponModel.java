/*
 * Builds a coupon pop-up model from a JSON response. The constructor records the time type and
 * data-map key, then follows dataMap[dataMapKey] to one nested object, and parseCoupon copies its
 * task fields, image addresses, links and URLs into private fields that are exposed only through
 * getters. The first entry of the nested resList becomes a CouponModel, which splits the icon
 * string and strips the 元 suffix from the amount. The instance is filled once, at construction,
 * and only districtCode has a setter, so every other field is read-only afterward.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JLFCouponModel extends MarketingDialogBaseBean {
    /**
     * Static redirect slot passed to PatchProxy.proxy in parseCoupon; being static, it is shared
     * by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not filled from JSON; stays null until setDistrictCode is called.
     */
    private String districtCode;
    private String channel;

    private String taskId;
    private String taskName;//任务名

    private String receiveUrl;
    private String doneUrl;

    private String appLink;
    private String miniLink;
    private String miniUrl;
    private String wapLink;

    private String storeNameImg; //店铺名称的图片
    private String addressBgImg;
    private String oneHourBgImg; //1小时 背景图片
    private String halfDasyBgImg; //半日达 背景图片
    private String beforeButImg; //前面按钮样式
    private String afterButImg; //后面按钮样式

    private String oneHourImg;
    private String halfDaysImg;

    private String couponBgImg;
    private String haveReceiveImg;
    private String gpsIcon;
    private String promiseHalfImg;//半日达图标
    private String promiseOneImg;//一小时达图标


    /**
     * Built from the first resList entry only; stays null when resList is missing or empty, or
     * when its first item is not an object.
     */
    private CouponModel couponModel;

    public JLFCouponModel(JSONObject jsonObject) {
        // Time type and key go to the inherited setters before any check, so they are kept even
        // when the coupon body is absent.
        setTimeType(jsonObject.optString("timeType"));
        setDataMapKey(jsonObject.optString("dataMapKey"));
        String dataMapKey = jsonObject.optString("dataMapKey");
        // Each early return below leaves every parsed field null, so callers must null-check the
        // getters; for example, a response without dataMap yields a model with only timeType and
        // dataMapKey set.
        if (TextUtils.isEmpty(dataMapKey)) {
            return;
        }
        if (!jsonObject.has("dataMap")) {
            return;
        }
        JSONObject couponJson = jsonObject.optJSONObject("dataMap");
        if (couponJson == null) {
            return;
        }
        if (!couponJson.has(dataMapKey)) {
            return;
        }
        // The key picks which entry of dataMap holds this pop-up's coupon data; for example,
        // {"dataMapKey":"k","dataMap":{"k":{...}}} parses dataMap.k.
        JSONObject coupon = couponJson.optJSONObject(dataMapKey);
        if (coupon == null) {
            return;
        }
        parseCoupon(coupon);
    }

    private void parseCoupon(JSONObject couponJson) {
        // When the patch proxy reports the call as handled, the parsing below is skipped and no
        // fields are set here.
        if (PatchProxy.proxy(new Object[]{couponJson}, this, changeQuickRedirect, false, 748, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString yields an empty string for absent keys, so after a completed parse these
        // fields are empty rather than null.
        channel = couponJson.optString("channel");
        taskId = couponJson.optString("taskId");
        taskName = couponJson.optString("taskName");
        oneHourBgImg = couponJson.optString("oneHourBgImg");
        halfDasyBgImg = couponJson.optString("halfDasyBgImg");
        beforeButImg = couponJson.optString("beforeButImg");
        afterButImg = couponJson.optString("afterButImg");
        storeNameImg = couponJson.optString("storeNameImg");
        couponBgImg = couponJson.optString("couponBgImg");
        haveReceiveImg = couponJson.optString("haveReceiveImg");
        gpsIcon = couponJson.optString("gpsIcon");
        doneUrl = couponJson.optString("doneUrl");
        receiveUrl = couponJson.optString("receiveUrl");
        promiseHalfImg = couponJson.optString("promiseHalfImg");
        promiseOneImg = couponJson.optString("promiseOneImg");
        JSONArray couponList = couponJson.optJSONArray("resList");
        if (couponList != null && couponList.length() > 0) {
            // Any further resList entries are ignored.
            JSONObject couponModelJson = couponList.optJSONObject(0);
            if (couponModelJson != null) {
                couponModel = new CouponModel(couponModelJson);
            }
        }
        oneHourImg = couponJson.optString("oneHourImg");
        halfDaysImg = couponJson.optString("halfDaysImg");
        appLink = couponJson.optString("appLink");
        miniLink = couponJson.optString("miniLink");
        miniUrl = couponJson.optString("miniUrl");
        wapLink = couponJson.optString("wapLink");
        addressBgImg = couponJson.optString("addressBgImg");

    }

    /**
     * 半日达标签图标
     */
    public String getPromiseHalfImg() {
        return promiseHalfImg;
    }

    /**
     * 一小时达标签图标
     */
    public String getPromiseOneImg() {
        return promiseOneImg;
    }


    public String getMiniUrl() {
        return miniUrl;
    }

    public String getMiniLink() {
        return miniLink;
    }

    public String getChannel() {
        return channel;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAddressBgImg() {
        return addressBgImg;
    }

    public String getGpsIcon() {
        return gpsIcon;
    }

    public String getHaveReceiveImg() {
        return haveReceiveImg;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getOneHourBgImg() {
        return oneHourBgImg;
    }

    public String getHalfDasyBgImg() {
        return halfDasyBgImg;
    }

    public String getBeforeButImg() {
        return beforeButImg;
    }

    public String getAfterButImg() {
        return afterButImg;
    }

    public String getStoreNameImg() {
        return storeNameImg;
    }

    public String getWapLink() {
        return wapLink;
    }

    public String getCouponBgImg() {
        return couponBgImg;
    }

    public String getDoneUrl() {
        return doneUrl;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public String getOneHourImg() {
        return oneHourImg;
    }

    public String getHalfDaysImg() {
        return halfDaysImg;
    }


    public CouponModel getCouponModel() {
        return couponModel;
    }

    /**
     * Public-field view of one coupon resource; its values are copied once in the constructor.
     */
    public static class CouponModel {
        public String couponId;   //优惠券ID

        public String amount;     //优惠券金额（已去掉“元”）

        public List<String> iconList;       //优惠券图标（由逗号分隔的字符串拆分）

        public String endDate;    //有效期(结束日期)

        public String startDate;    //有效期(开始日期)

        public String viceName;   //副标题

        public String remark;

        public String resId;

        public String resName;

        public String resType;


        public CouponModel(JSONObject json) {
            couponId = json.optString("couponId");
            String icon = json.optString("icon");
            if (!TextUtils.isEmpty(icon)) {
                // split drops trailing empty pieces and the loop skips inner ones, so "a,,b,"
                // gives iconList [a, b]; an empty icon leaves iconList null.
                String[] iconArray = icon.split(",");
                if (iconArray != null && iconArray.length > 0) {
                    iconList = new ArrayList<>();
                    for (int i = 0; i < iconArray.length; i++) {
                        if (!TextUtils.isEmpty(iconArray[i])) {
                            iconList.add(iconArray[i]);
                        }
                    }
                }
            }
            String amountPrice = json.optString("amount");
            if (!TextUtils.isEmpty(amountPrice)) {
                // Removes every 元 character, so "20元" becomes "20"; a missing or empty amount
                // leaves the field null instead of empty.
                amountPrice = amountPrice.replace("元", "");
                amount = amountPrice;
            }
            // Dates are kept as the strings received, with no parsing or format check.
            endDate = json.optString("endDate");
            startDate = json.optString("startDate");
            viceName = json.optString("viceName");
            resType = json.optString("resType");
            resName = json.optString("resName");
            resId = json.optString("resId");
        }

    }

}
