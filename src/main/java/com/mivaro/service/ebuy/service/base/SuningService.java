/*
 * Extends Server and holds six service-name keys; only SALE is upper case, so a key must match
 * exactly.
 */
package com.mivaro.service.ebuy.service.base;

import com.mivaro.mobile.service.Server;

public interface SuningService extends Server {
    String SALE = "SALE";
    String LOCATION = "location";
    String NET_CONNECT = "net_connect";
    String USER = "user";
    String DEVICE_INFO = "device_info";
    String SHOP_CART = "shop_cart";
}
