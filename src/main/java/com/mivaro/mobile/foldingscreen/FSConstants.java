/*
 * Shared values for the cart model: the default shop code, the bundle keys for the commodity page,
 * and its router id.
 */
package com.mivaro.mobile.foldingscreen;

public class FSConstants {
    public static final String SUNING_SHOP_CODE = "0000000000";

    public static final String KEY_SHOP_CODE = "shopCode";
    public static final String KEY_PRODUCTTYPE = "productType";
    public static final String KEY_PRODUCTCODE = "productCode";
    public static final String KEY_VENDORCODE = "vendorCode";

    public static final int COMMODITY_MAIN_PAGE = 252013;
}
