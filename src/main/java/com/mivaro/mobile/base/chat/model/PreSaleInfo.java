/*
 * Holds pre-sale chat input. launchChatForPreSale uses isLy, factorySendFlag and shopCode to
 * choose shop-code or group routing, then copies the remaining fields into a Bundle.
 */
package com.mivaro.mobile.base.chat.model;

public class PreSaleInfo extends SaleBaseInfo {
    public String shopCode;
    public boolean isLy;
    public String productId = null;
    public String shopName;
    public String goodsName;
    public String groupmember;
    public String factorySendFlag;
    public String goodsPrice;
    public String brandCode;
    public String productUrl;
    public String supportName;
    public String classCode;
    public String productCode;
    public String b2cGroupId;
    public String productType;
    public String brandId;
}
