/*
 * Holds the shop-only input for launchSimpleChat, which sends just the shop code and name.
 */
package com.mivaro.mobile.base.chat.model;

public class SimpleChatInfo extends SaleBaseInfo {
    public String shopCode;
    public String shopName;
}
