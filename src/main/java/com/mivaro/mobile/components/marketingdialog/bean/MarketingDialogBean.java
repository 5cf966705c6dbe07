/*
 * Holds the parameters of one marketing pop-up (city, activity, product and store codes, token,
 * system code, web URL, display type and timing) as plain properties, with no parsing or
 * validation. Each field starts null and changes only through its setter. The attached
 * MarketingDialogBaseBean carries the parsed pop-up content, which can be a JLFCouponModel because
 * that class extends it.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class MarketingDialogBean {
    /**
     * Static redirect slot for the patch library, shared across all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cityCode;//地区编码
    private String actId;//活动Id
    private String prdCode;//商品编码
    private String prdMark;
    private String prdName;//商品名称
    private String storeCode;//门店编码
    private String storeName;//门店名称
    private String systemCode;
    private String token;
    private String webUrl;
    /**
     * Kept separately from the dataMapKey set on a MarketingDialogBaseBean; nothing in this class
     * copies one to the other.
     */
    private String dataMapKey;
    private String timeType;
    private String showType;
    /**
     * Stored as a raw string; this class does not parse it.
     */
    private String popupInfo;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getPopupInfo() {
        return popupInfo;
    }

    public void setPopupInfo(String popupInfo) {
        this.popupInfo = popupInfo;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Declared as the base type, so coupon-specific getters such as getCouponModel need a cast to
     * JLFCouponModel after an instanceof check; the field is null until set.
     */
    private MarketingDialogBaseBean marketingDialogBaseBean;

    public MarketingDialogBaseBean getMarketingDialogBaseBean() {
        return marketingDialogBaseBean;
    }

    public void setMarketingDialogBaseBean(MarketingDialogBaseBean marketingDialogBaseBean) {
        this.marketingDialogBaseBean = marketingDialogBaseBean;
    }


    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDataMapKey() {
        return dataMapKey;
    }

    public void setDataMapKey(String dataMapKey) {
        this.dataMapKey = dataMapKey;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public String getPrdMark() {
        return prdMark;
    }

    public void setPrdMark(String prdMark) {
        this.prdMark = prdMark;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
}
