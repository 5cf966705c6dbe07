/*
 * Reads a product's set of string flags from JSON, one optString per key, and exposes six of them
 * through getters. The existing comments treat "Y" as the set value. Nothing here compares or
 * normalizes, so callers must do the "Y" test themselves, and a missing key reads as an empty
 * string.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class VendorProductFlagModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String jnbtFlag;  //="Y" 表示商品展示0元购
    private String ybFlag;  //="Y" 表示商品展示薪抵工行
    private String hyFlag;  //="Y" 商品是否海印商品
    private String giftFlag;  //="Y" 商品是否为赠品（不能去评价）
    private String mptmFlag;  //="Y"  是否以旧换新产品
    private String pptvCardFlag;  //= "Y"  是否PPTV会员卡商品
    private String carServiceFlag; //="Y" 商品是否含有汽车卡服务
    private String canAddCartFlag; //="Y" 可添加到购物车
    private String lyHwgFlag; //="Y"  乐语活物购商品
    private String pgOneFlag;  //="Y" 拼团订单一团长(两人都是团长)
    private String pgTwoFlag; //拼团订单二团长(一人团一人团员)
    private String returnInsuranceMainFlag; //是否退货运费险主单展示："Y":是 ; ""或者null或"N" :否
    private String fsFlag; //="Y" 延长保修
    private String couponFlag; //="Y"  是否显示优惠券图标

    /**
     * VendorProductModel builds this only when its itemFlag value is a JSON object, so a product
     * without flags holds null rather than an instance full of empty strings. Values are stored
     * verbatim, so "y" or "true" stay exactly as sent.
     */
    public VendorProductFlagModel(JSONObject mJsonObj) {
        this.jnbtFlag = mJsonObj.optString("jnbtFlag");
        this.ybFlag = mJsonObj.optString("ybFlag");
        this.hyFlag = mJsonObj.optString("hyFlag");
        this.giftFlag = mJsonObj.optString("giftFlag");
        this.mptmFlag = mJsonObj.optString("mptmFlag");
        this.pptvCardFlag = mJsonObj.optString("pptvCardFlag");
        this.carServiceFlag = mJsonObj.optString("carServiceFlag");
        this.canAddCartFlag = mJsonObj.optString("canAddCartFlag");
        this.lyHwgFlag = mJsonObj.optString("lyHwgFlag");
        this.pgOneFlag = mJsonObj.optString("pgOneFlag");
        this.pgTwoFlag = mJsonObj.optString("pgTwoFlag");
        this.returnInsuranceMainFlag = mJsonObj.optString("returnInsuranceMainFlag");
        this.fsFlag = mJsonObj.optString("fsFlag");
        this.couponFlag = mJsonObj.optString("couponFlag");
    }


    public String getCouponFlag() {
        return couponFlag;
    }

    public String getFsFlag() {
        return fsFlag;
    }

    public String getHyFlag() {
        return hyFlag;
    }

    public String getLyHwgFlag() {
        return lyHwgFlag;
    }

    public String getMptmFlag() {
        return mptmFlag;
    }

    public String getYbFlag() {
        return ybFlag;
    }
}
