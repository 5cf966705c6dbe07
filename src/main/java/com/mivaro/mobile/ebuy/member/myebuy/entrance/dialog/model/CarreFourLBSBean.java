/*
 * Abstract base for location-based store dialog entries, holding the store name, delivery type and
 * activity type that the ad and coupon beans share. Each subclass sets its own activity type in
 * its constructor; store name and delivery type are filled only through the setters.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.dialog.model;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class CarreFourLBSBean {
    /**
     * 活动类型- 优惠券活动
     */
    public static final String FLAG_COUPON_ACTIVITY = "1";
    /**
     * 活动类型- 广告活动
     */
    public static final String FLAG_AD_ACTIVITY = "2";
    /**
     * 1小时达标志
     */
    public static final String FLAG_ONE_HOUR_ARRIVE = "1";
    /**
     * 半日达标志
     */
    public static final String FLAG_HALF_DAY_ARRIVE = "2";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String storeName;
    /**
     * Holds FLAG_ONE_HOUR_ARRIVE or FLAG_HALF_DAY_ARRIVE, which reuse the strings "1" and "2" of
     * the activity flags, so compare it only against the delivery pair.
     */
    private String deliveryQos;
    private String activityType;

    /**
     * 获取活动类型
     *
     * @return 1：代金券活动， 2：广告活动
     */
    public String getActivityType() {
        return activityType;
    }

    /**
     * 获取配送类型
     *
     * @return 1：一小时达；2：半日达；
     */
    public String getDeliveryQos() {
        return deliveryQos;
    }

    /**
     * 获取门店名称
     *
     * @return 门店名称
     */
    public String getStoreName() {
        return storeName;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setDeliveryQos(String deliveryQos) {
        this.deliveryQos = deliveryQos;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
