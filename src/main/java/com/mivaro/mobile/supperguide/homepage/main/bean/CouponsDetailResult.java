/*
 * Holds a coupon-detail response: CouponsDetailResult adds one data payload to what it inherits
 * from BaseRespBean, and the nested CouponsDetail carries the coupon itself as a flat set of
 * string properties. Each field's @SerializedName fixes the JSON key Gson reads and writes. The
 * payload must match that key, not the Java field name. Both toString methods first ask the Robust
 * PatchProxy whether a patch replaces them, and only build their own text when it does not. The
 * outer one embeds the inner one's output through string concatenation. Most setters return the
 * object itself so calls can be chained.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

/**
 * 功能：优惠券详情解析
 */
public class CouponsDetailResult extends BaseRespBean {
    /**
     * Static hook the Robust patch runtime can fill; toString passes it to PatchProxy.proxy so an
     * installed patch can supply the result in place of the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson fills this from the response's "data" object; when that key is absent or null the field
     * stays null, so callers of getData must check it before reading any coupon property.
     */
    @SerializedName("data")
    private CouponsDetail data;

    public CouponsDetail getData() {
        return data;
    }

    /**
     * Returns this rather than void, so the call can be chained with further calls on the same
     * result.
     */
    public CouponsDetailResult setData(CouponsDetail data) {
        this.data = data;
        return this;
    }

    @Override
    public String toString() {
        // Passes no arguments and expects a String back; when PatchProxy reports isSupported, its
        // value is returned unchanged and the concatenation below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30432, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With data null this yields CouponsDetailResult{data=null}; otherwise concatenation calls
        // CouponsDetail.toString and inserts that text in place.
        return "CouponsDetailResult{" +
                "data=" + data +
                '}';
    }

    /**
     * 优惠券详情
     */
    public static class CouponsDetail {
        /**
         * Being a static nested class, CouponsDetail can be created by Gson or by callers without
         * an enclosing CouponsDetailResult; this is its own Robust hook, separate from the outer
         * one, passed by its toString to PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Every property below is a String even where the name suggests a count, amount or time,
         * such as limitNum or useEndTime; a caller that compares or computes must parse it and
         * cope with null, empty or non-numeric text, since nothing here converts or validates.
         */
        @SerializedName("storeCode")
        private String storeCode;
        @SerializedName("getStartTime")
        private String getStartTime;
        /**
         * Forms a pair with getStartTime under its own JSON key; this class never compares the
         * two, so ordering between start and end is not enforced here.
         */
        @SerializedName("getEndTime")
        private String getEndTime;
        @SerializedName("limitNum")
        private String limitNum;
        @SerializedName("couponSuperPosition")
        private String couponSuperPosition;
        /**
         * useStartTime and useEndTime are a second pair of time strings, kept apart from the
         * getStartTime/getEndTime pair; neither pair is parsed or compared in this class.
         */
        @SerializedName("useStartTime")
        private String useStartTime;
        @SerializedName("useEndTime")
        private String useEndTime;
        @SerializedName("couponCount")
        private String couponCount;
        @SerializedName("couponScope")
        private String couponScope;
        @SerializedName("couponTemplateId")
        private String couponTemplateId;
        @SerializedName("couponType")
        private String couponType;
        /**
         * validateType and validateDays arrive as independent strings; nothing here derives one
         * from the other or from the use times.
         */
        @SerializedName("validateType")
        private String validateType;
        @SerializedName("validateDays")
        private String validateDays;
        @SerializedName("valueConfirm")
        private String valueConfirm;
        /**
         * The raw amounts couponValueMax, couponValue, couponPreValue and couponLimitValue each
         * have a *Str counterpart further down read from its own JSON key, so setting one never
         * updates the other.
         */
        @SerializedName("couponValueMax")
        private String couponValueMax;
        @SerializedName("couponValue")
        private String couponValue;
        @SerializedName("couponPreValue")
        private String couponPreValue;
        @SerializedName("couponLimitValue")
        private String couponLimitValue;
        @SerializedName("couponTitle")
        private String couponTitle;
        @SerializedName("couponTypeName")
        private String couponTypeName;
        /**
         * couponLimitValueMsg and couponLimitDateMsg are taken as sent; no code here builds them
         * from the limit value or the dates.
         */
        @SerializedName("couponLimitValueMsg")
        private String couponLimitValueMsg;
        @SerializedName("couponLimitDateMsg")
        private String couponLimitDateMsg;
        @SerializedName("couponValueMaxStr")
        private String couponValueMaxStr;
        @SerializedName("couponValueStr")
        private String couponValueStr;
        @SerializedName("couponPreValueStr")
        private String couponPreValueStr;
        @SerializedName("couponLimitValueStr")
        private String couponLimitValueStr;

        @Override
        public String toString() {
            // Same patch check as the outer toString, through this class's own hook.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30433, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Some String fields are printed without quotes and some with, so limitNum "5" and
            // couponTitle null come out as limitNum=5 and couponTitle='null'; the quoting says
            // nothing about the field's type.
            return "CouponsDetail{" +
                    "storeCode='" + storeCode + '\'' +
                    ", getStartTime='" + getStartTime + '\'' +
                    ", getEndTime='" + getEndTime + '\'' +
                    ", limitNum=" + limitNum +
                    ", couponSuperPosition=" + couponSuperPosition +
                    ", useStartTime='" + useStartTime + '\'' +
                    ", useEndTime='" + useEndTime + '\'' +
                    ", couponCount=" + couponCount +
                    ", couponScope='" + couponScope + '\'' +
                    ", couponTemplateId='" + couponTemplateId + '\'' +
                    ", couponType=" + couponType +
                    ", validateType=" + validateType +
                    ", validateDays=" + validateDays +
                    ", valueConfirm=" + valueConfirm +
                    ", couponValueMax=" + couponValueMax +
                    ", couponValue=" + couponValue +
                    ", couponPreValue=" + couponPreValue +
                    ", couponLimitValue=" + couponLimitValue +
                    ", couponTitle='" + couponTitle + '\'' +
                    ", couponTypeName='" + couponTypeName + '\'' +
                    ", couponLimitValueMsg='" + couponLimitValueMsg + '\'' +
                    ", couponLimitDateMsg='" + couponLimitDateMsg + '\'' +
                    ", couponValueMaxStr='" + couponValueMaxStr + '\'' +
                    ", couponValueStr='" + couponValueStr + '\'' +
                    ", couponPreValueStr='" + couponPreValueStr + '\'' +
                    ", couponLimitValueStr='" + couponLimitValueStr + '\'' +
                    '}';
        }

        public String getCouponValueMaxStr() {
            return couponValueMaxStr;
        }

        /**
         * This and the other three *Str setters return void, so none of them can sit inside a
         * setter chain.
         */
        public void setCouponValueMaxStr(String couponValueMaxStr) {
            this.couponValueMaxStr = couponValueMaxStr;
        }

        public String getCouponValueStr() {
            return couponValueStr;
        }

        public void setCouponValueStr(String couponValueStr) {
            this.couponValueStr = couponValueStr;
        }

        public String getCouponPreValueStr() {
            return couponPreValueStr;
        }

        public void setCouponPreValueStr(String couponPreValueStr) {
            this.couponPreValueStr = couponPreValueStr;
        }

        public String getCouponLimitValueStr() {
            return couponLimitValueStr;
        }

        public void setCouponLimitValueStr(String couponLimitValueStr) {
            this.couponLimitValueStr = couponLimitValueStr;
        }

        public String getCouponLimitDateMsg() {
            return couponLimitDateMsg;
        }

        /**
         * From here on each setter returns this, so
         * detail.setStoreCode(code).setCouponTitle(title) compiles, while appending
         * setCouponValueStr to such a chain ends it with void.
         */
        public CouponsDetail setCouponLimitDateMsg(String couponLimitDateMsg) {
            this.couponLimitDateMsg = couponLimitDateMsg;
            return this;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public CouponsDetail setStoreCode(String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        /**
         * The field name itself begins with get, so its accessors are getGetStartTime and
         * setGetStartTime; renaming the field changes these method names but not the JSON key
         * fixed by the annotation.
         */
        public String getGetStartTime() {
            return getStartTime;
        }

        public CouponsDetail setGetStartTime(String getStartTime) {
            this.getStartTime = getStartTime;
            return this;
        }

        public String getGetEndTime() {
            return getEndTime;
        }

        public CouponsDetail setGetEndTime(String getEndTime) {
            this.getEndTime = getEndTime;
            return this;
        }

        public String getLimitNum() {
            return limitNum;
        }

        public CouponsDetail setLimitNum(String limitNum) {
            this.limitNum = limitNum;
            return this;
        }

        public String getCouponSuperPosition() {
            return couponSuperPosition;
        }

        public CouponsDetail setCouponSuperPosition(String couponSuperPosition) {
            this.couponSuperPosition = couponSuperPosition;
            return this;
        }

        public String getUseStartTime() {
            return useStartTime;
        }

        public CouponsDetail setUseStartTime(String useStartTime) {
            this.useStartTime = useStartTime;
            return this;
        }

        public String getUseEndTime() {
            return useEndTime;
        }

        public CouponsDetail setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
            return this;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public CouponsDetail setCouponCount(String couponCount) {
            this.couponCount = couponCount;
            return this;
        }

        public String getCouponScope() {
            return couponScope;
        }

        public CouponsDetail setCouponScope(String couponScope) {
            this.couponScope = couponScope;
            return this;
        }

        public String getCouponTemplateId() {
            return couponTemplateId;
        }

        public CouponsDetail setCouponTemplateId(String couponTemplateId) {
            this.couponTemplateId = couponTemplateId;
            return this;
        }

        public String getCouponType() {
            return couponType;
        }

        public CouponsDetail setCouponType(String couponType) {
            this.couponType = couponType;
            return this;
        }

        public String getValidateType() {
            return validateType;
        }

        public CouponsDetail setValidateType(String validateType) {
            this.validateType = validateType;
            return this;
        }

        public String getValidateDays() {
            return validateDays;
        }

        public CouponsDetail setValidateDays(String validateDays) {
            this.validateDays = validateDays;
            return this;
        }

        public String getValueConfirm() {
            return valueConfirm;
        }

        public CouponsDetail setValueConfirm(String valueConfirm) {
            this.valueConfirm = valueConfirm;
            return this;
        }

        public String getCouponValueMax() {
            return couponValueMax;
        }

        public CouponsDetail setCouponValueMax(String couponValueMax) {
            this.couponValueMax = couponValueMax;
            return this;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public CouponsDetail setCouponValue(String couponValue) {
            this.couponValue = couponValue;
            return this;
        }

        public String getCouponPreValue() {
            return couponPreValue;
        }

        public CouponsDetail setCouponPreValue(String couponPreValue) {
            this.couponPreValue = couponPreValue;
            return this;
        }

        public String getCouponLimitValue() {
            return couponLimitValue;
        }

        public CouponsDetail setCouponLimitValue(String couponLimitValue) {
            this.couponLimitValue = couponLimitValue;
            return this;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public CouponsDetail setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
            return this;
        }

        public String getCouponTypeName() {
            return couponTypeName;
        }

        public CouponsDetail setCouponTypeName(String couponTypeName) {
            this.couponTypeName = couponTypeName;
            return this;
        }

        public String getCouponLimitValueMsg() {
            return couponLimitValueMsg;
        }

        public CouponsDetail setCouponLimitValueMsg(String couponLimitValueMsg) {
            this.couponLimitValueMsg = couponLimitValueMsg;
            return this;
        }
    }
}
