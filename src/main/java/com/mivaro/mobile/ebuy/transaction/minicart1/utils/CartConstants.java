/*
 * Holds shared cart constants: shop-type keys, remote switch keys, quantity limits and an error
 * text. Also has two static helpers that read remote switch values through SwitchManager.
 * isShowCART_B16000_ON uses getSwitchValue to turn the cart1_B1600 switch into a boolean.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class CartConstants {
    public static final String SUNING_CARREFOUR_SHOP = "suning_carrefour_shop";
    public static final String SUNING_FAMOUS_SHOP_CODE = "suning_famous_shop";
    public static final String SUNING_SN_OVERSEA_SHOP_CODE = "suning_oversea_shop";
    public static final String SUNING_OVERSEA_COMMONLY_SHOP = "suning_oversea_commonly_shop";
    public static final String VEGETABLE_SHOP = "vegetable_shop";
    /**
     * Kept as a String so the ten leading zeros survive; as a number it would collapse to 0.
     */
    public static final String SUNING_SHOP_CODE = "0000000000";

    public static final String KEY_CART_PAGE_SOURCE = "pagesource";
    public static final int CART_EVENT_QUERY = 1002;

    public static final String CART1_UPDATE_TIME_SWITCH = "cart1_updateTime";

    public static final String KEY_IS_FROM_CART1 = "is_from_cart1";
    /**
     * Switch keys for remote configuration; their values are read through getSwitchValue.
     */
    public static final String CART1_UPDATE_IS_OPEN_CONFIG = "cart1_m_switchname1";
    public static final String CART1_UPDATE_NUM_CONFIG = "cart1_m_switchname2";
    public static final String CART1_UPDATE_TICK_CONFIG = "cart1_m_switchname3";
    public static final String CART1_PRODUCT_NUM_CONFIG = "cart1_m_switchname4";
    /**
     * Redirect slot read by PatchProxy in both methods below; whenever the proxy result is not
     * supported, the original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String CART1_QUERY_ERROR_DESC_B1600 = "抱歉，系统出了一点小问题，请您稍后再试（B1600）";

    public static final int MIN_NUMBER = 1;
    // 加车标准最大加购数量
    public static final int MAX_NUMBER = 99;
    // 企购商品最大加购数量
    public static final int COMPANY_MAX_NUMBER = 999;
    // 服务的最大加购量
    public static final int MAX_DONATE_NUMBER = 99999;
    /**
     * Declared non-final, so it can be reassigned at run time; the value ends with an empty adId
     * parameter for callers to append to.
     */
    public static String URL_MAKE_ORDER = "https://m.mivaro.com?adTypeCode=340005&adId=";

    /**
     * 是否开启cart_B1600接口请求，由开关cart1_B1600控制
     *
     * @return
     */
    public static boolean isShowCART_B16000_ON() {
        // When PatchProxy reports the call as supported, its substituted result is returned
        // instead of the switch lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9331, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The literal comes first, so a null switch value gives false instead of throwing; a
        // missing switch falls back to "0", which is also false.
        return "1".equals(getSwitchValue("cart1_B1600", "0"));
    }

    public static String getSwitchValue(String switchKey, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{switchKey, defaultValue}, null, changeQuickRedirect, true, 9332, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to the SwitchManager instance for the application context; defaultValue is
        // passed through for switches with no value.
        return SwitchManager.getInstance(Module.getApplication()).getSwitchValue(switchKey, defaultValue);
    }
}
