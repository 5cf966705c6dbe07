/*
 * Holds after-sale chat input: shop, order and product details that launchChatForAfterSale copies
 * into a Bundle, plus the common flags inherited from SaleBaseInfo.
 */
package com.mivaro.mobile.base.chat.model;

public class AfterSaleInfo extends SaleBaseInfo {
    public String shopCode;
    public String orderCode;
    public String productId;
    public String factorySendFlag;
    public String shopName;
    public String goodsName;
    public String groupmember;
    public String pageSource;

    // 全品类工单信息
    public String orderProductCode;
    public String orderCost;
    public String orderDatetime;
    public String orderStatus;
    public String cityName;
    public String commodityCategory;
    public String deliveryType;
    public String installType;
    /**
     * launchChatForAfterSale sends this field under the key order_productCode.
     */
    public String productCode;
    public String saleType;

    public String business;
    public String order_productImage;
}
