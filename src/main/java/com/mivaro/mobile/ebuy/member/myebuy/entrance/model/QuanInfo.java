/*
 * Holds one coupon card for display, built from one of two JSON shapes chosen by qType: a held
 * coupon ("1") or an activity coupon ("2"). The constructor maps both shapes onto shared fields.
 * It then turns the raw coupon type code into a small category and uses that category's default
 * type name when none was read. getEbuyCouponParams copies the activity ids of a coupon into a
 * GetEbuyCouponParams object and adds the current city and fixed caller values.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.module.BaseModule;

import org.json.JSONObject;

public class QuanInfo{
    /**
     * These are the qType values the JSON constructor accepts; any other value leaves the
     * shape-specific fields and qType null.
     */
    public static final String TYPE_QUAN = "1";
    public static final String TYPE_REMQUAN = "2";
    public static final String TYPE_NOQUAN = "2-1";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts true and is shared by both accessor pairs below, so either pair reads and writes the
     * same flag.
     */
    private boolean isNoExposured = true;
    private String couponId;//易购券码
    private String couponTypeName;//券类型名称
    private String couponShowType;//券展示类型
    private String couponValue;//券金额
    private String couponRulesShowMsg;//券规则提示
    private String promotionLabel;//营销标签
    private String url;//券跳转地址
    private String couponLabelLeft;//左角标
    private String couponLabelRight;//右角标
    private String sourceActivityId;
    private String couponType;//优惠券类型
    // 1=云券，2=易券，3=无敌券，4=运费券，5=税费券
    private String businessLabel;//业务角标 可能为空
    private String qType;//券类型，1或2
    private String actId;
    private String actKey;
    private String buriedPoint;
    private String point;

    /**
     * Leaves every field null except the exposure flag, which starts true.
     */
    public QuanInfo() {
    }

    public void setqType(String qType) {
        this.qType = qType;
    }

    public String getQType() {
        return qType;
    }

    public String getActId() {
        return actId;
    }

    public String getActKey() {
        return actKey;
    }

    public String getSourceActivityId() {
        return sourceActivityId;
    }

    public String getCouponLabelLeft() {
        return couponLabelLeft;
    }

    public String getCouponLabelRight() {
        return couponLabelRight;
    }

    public String getUrl() {
        return url;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public String getCouponShowType() {
        return couponShowType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getCouponRulesShowMsg() {
        return couponRulesShowMsg;
    }

    public String getPromotionLabel() {
        return promotionLabel;
    }

    public String getBusinessLabel() {
        return businessLabel;
    }

    /**
     * obj must be non-null, since couponType is read from it whatever qType is.
     */
    public QuanInfo(JSONObject obj, String qType) {
        if (TYPE_QUAN.equals(qType)) {
            couponId = obj.optString("couponId");
            couponTypeName = obj.optString("couponTypeName");
            couponShowType = obj.optString("couponShowType");
            couponValue = obj.optString("couponValue");
            couponRulesShowMsg = obj.optString("couponRulesShowMsg");
            promotionLabel = obj.optString("promotionLabel");
            url = obj.optString("useLink");
            couponLabelLeft = obj.optString("couponLabelLeft");
            couponLabelRight = obj.optString("couponLabelRight");
            sourceActivityId = obj.optString("sourceActivityId");
            businessLabel = obj.optString("businessLabel");
            this.qType = TYPE_QUAN;
        } else if (TYPE_REMQUAN.equals(qType)) {
            actId = obj.optString("actId");
            actKey = obj.optString("actKey");
            couponShowType = obj.optString("valueType");
            couponValue = obj.optString("couponAmount");
            couponRulesShowMsg = obj.optString("rewardsDesc");
            promotionLabel = obj.optString("actDesc");
            this.qType = TYPE_REMQUAN;
        }
        // optString returns an empty string for a missing key, and that falls through to category
        // "2".
        couponType = obj.optString("couponType");

        // the raw coupon type code is always mapped; its name is only a fallback
        String defaultTypeName;
        // For example "10010" becomes "4" with default name 运费券, while an empty or unlisted code
        // becomes "2" with 易券.
        if ("10009".equals(couponType) || "10013".equals(couponType)) {
            couponType = "3";
            defaultTypeName = "无敌券";
        } else if ("10010".equals(couponType) || "10011".equals(couponType)) {
            couponType = "4";
            defaultTypeName = "运费券";
        } else if ("10001".equals(couponType) || "10002".equals(couponType) || "10003".equals(couponType)) {
            couponType = "1";
            defaultTypeName = "云券";
        } else if("10015".equals(couponType)) {
            couponType = "5";
            defaultTypeName = "税费券";
        } else {
            couponType = "2";
            defaultTypeName = "易券";
        }
        // A name read from JSON wins; only an empty one takes the default of the matched category.
        if (TextUtils.isEmpty(couponTypeName)) {
            couponTypeName = defaultTypeName;
        }
    }

    /**
     * Reads the ids from the argument, not from this object, so couponInfo must be non-null; only
     * the "2" shape sets actId and actKey, so a "1" coupon yields null ids.
     */
    public GetEbuyCouponParams getEbuyCouponParams(QuanInfo couponInfo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{couponInfo}, this, changeQuickRedirect, false, 3976,
                new Class[]{QuanInfo.class}, GetEbuyCouponParams.class);
        // A patch that handles the call returns its own params object instead.
        if (result.isSupported) {
            return (GetEbuyCouponParams) result.result;
        }
        GetEbuyCouponParams couponInfoParams = new GetEbuyCouponParams();
        couponInfoParams.setActId(couponInfo.getActId());
        couponInfoParams.setActKey(couponInfo.getActKey());
        String cityPDCode = BaseModule.getLocationService().getCityPDCode();
        // An empty city code from the location service falls back to a fixed default code.
        couponInfoParams.setCityId(TextUtils.isEmpty(cityPDCode) ? "025" : cityPDCode);
        // The remaining fields are the same constants on every call.
        couponInfoParams.setModeClassName("com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        couponInfoParams.setSourceId("9153");
        couponInfoParams.setCallerId("1001");
        return couponInfoParams;
    }

    public boolean isNoExposured() {
        return isNoExposured;
    }

    public void setNoExposured(boolean noExposured) {
        isNoExposured = noExposured;
    }

    public boolean isIsNoExposured() {
        return isNoExposured;
    }

    public void setIsNoExposured(boolean isNoExposured) {
        this.isNoExposured = isNoExposured;
    }

    public String getBuriedPoint() {
        return buriedPoint;
    }

    public void setBuriedPoint(String buriedPoint) {
        this.buriedPoint = buriedPoint;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

}
