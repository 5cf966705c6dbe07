/*
 * Builds the coupon variant of the store dialog entry from a JSON object. Flat image, link and
 * task strings are copied first, then the first resList entry becomes a nested CouponResBean
 * holding the coupon's amount, names and dates. City, district and store codes are not read from
 * JSON and arrive only through their setters. The receive-success flag starts false until a caller
 * records a successful claim.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.dialog.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarrefourCouponBean extends CarreFourLBSBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String taskId;
    private String taskName;
    // 所在区编码
    private String districtCode;
    // 未领取时的立即领取按钮
    private String beforeButImg;
    // 已领取时的立即领取按钮
    private String afterButImg;
    // 优惠券背景
    private String couponBgImg;
    // 店铺名称
    private String storeNameImg;
    // 店码
    private String storeCode;
    // 已经领取图样
    private String haveReceiveImg;
    // 渠道号
    private String channel;
    // resList 中的第一条券信息
    private CouponResBean couponResBean;
    // 1小时达卡片
    private String promiseOneImg;
    // 半日达卡片
    private String promiseHalfImg;
    // 半日达背景图片
    private String halfDasyBgImg;
    // 1小时达背景图片
    private String oneHourBgImg;
    // 所在市编码
    private String cityCode;
    // GPS图标
    private String gpsIcon;
    // 确认领取页
    private String doneUrl;
    // 领取地址
    private String receiveUrl;
    /**
     * Defaults to false and changes only through setReceiveSuccess; it is not part of the JSON
     * input.
     */
    private boolean isReceiveSuccess;

    /**
     * The argument must be non-null; each missing string key yields an empty string through
     * optString.
     */
    public CarrefourCouponBean(JSONObject optJSONObject) {
        taskId = optJSONObject.optString("taskId");
        taskName = optJSONObject.optString("taskName");
        oneHourBgImg = optJSONObject.optString("oneHourBgImg");
        halfDasyBgImg = optJSONObject.optString("halfDasyBgImg");
        beforeButImg = optJSONObject.optString("beforeButImg");
        afterButImg = optJSONObject.optString("afterButImg");
        storeNameImg = optJSONObject.optString("storeNameImg");
        couponBgImg = optJSONObject.optString("couponBgImg");
        haveReceiveImg = optJSONObject.optString("haveReceiveImg");
        promiseOneImg = optJSONObject.optString("promiseOneImg");
        promiseHalfImg = optJSONObject.optString("promiseHalfImg");
        gpsIcon = optJSONObject.optString("gpsIcon");
        channel = optJSONObject.optString("channel");
        doneUrl = optJSONObject.optString("doneUrl");
        receiveUrl = optJSONObject.optString("receiveUrl");
        // Only the first resList entry is kept; later entries are ignored.
        JSONArray resList = optJSONObject.optJSONArray("resList");
        // A missing or empty resList ends construction here, so couponResBean stays null and the
        // activity type is never set to the coupon flag; callers need to null-check
        // getCouponResBean.
        if (resList == null || resList.length() <= 0) {
            return;
        }
        JSONObject jsonObject = resList.optJSONObject(0);
        // optJSONObject gives null when the first element is not an object, which takes the same
        // early exit as an empty list.
        if (jsonObject == null) {
            return;
        }
        couponResBean = new CouponResBean(jsonObject);
        // Reached only after a coupon entry was parsed, so a bean reports the coupon flag only
        // when it carries a CouponResBean.
        setActivityType(FLAG_COUPON_ACTIVITY);
    }

    public boolean isReceiveSuccess() {
        return isReceiveSuccess;
    }

    public void setReceiveSuccess(boolean receiveSuccess) {
        isReceiveSuccess = receiveSuccess;
    }

    public String getPromiseHalfImg() {
        return promiseHalfImg;
    }

    public String getBeforeButImg() {
        return beforeButImg;
    }

    public String getAfterButImg() {
        return afterButImg;
    }

    public String getCouponBgImg() {
        return couponBgImg;
    }

    public String getStoreNameImg() {
        return storeNameImg;
    }

    /**
     * Null when resList was missing, empty or started with a non-object element.
     */
    public CouponResBean getCouponResBean() {
        return couponResBean;
    }

    public String getHaveReceiveImg() {
        return haveReceiveImg;
    }

    public String getPromiseOneImg() {
        return promiseOneImg;
    }

    public String getHalfDasyBgImg() {
        return halfDasyBgImg;
    }

    public String getOneHourBgImg() {
        return oneHourBgImg;
    }

    public String getGpsIcon() {
        return gpsIcon;
    }

    public String getChannel() {
        return channel;
    }

    public String getDoneUrl() {
        return doneUrl;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getStoreCode() {
        return storeCode;
    }
    /**
     * City, district and store codes are set by callers after construction; until then their
     * getters return null.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
    /**
     * Coupon details parsed from the first resList entry by the outer constructor; its fields have
     * getters but no setters.
     */
    public static class CouponResBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String amount;
        private String couponId;
        private String icon;
        private String remark;
        private String resId;
        private String resName;
        private int resType;
        private long startDate;
        private long endDate;
        private String viceName;

        /**
         * Reads eight keys; optLong gives 0 for a missing or non-numeric startDate or endDate, so
         * absent dates show up as 0.
         */
        public CouponResBean(JSONObject jsonObject) {
            amount = jsonObject.optString("amount");
            couponId = jsonObject.optString("couponId");
            icon = jsonObject.optString("icon");
            resName = jsonObject.optString("resName");
            startDate = jsonObject.optLong("startDate");
            endDate = jsonObject.optLong("endDate");
            viceName = jsonObject.optString("viceName");
            remark = jsonObject.optString("remark");
        }

        public String getViceName() {
            return viceName;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public String getRemark() {
            return remark;
        }

        public String getAmount() {
            return amount;
        }

        public String getCouponId() {
            return couponId;
        }

        public String getIcon() {
            return icon;
        }

        public String getResId() {
            return resId;
        }

        public String getResName() {
            return resName;
        }

        public int getResType() {
            return resType;
        }
    }
}
