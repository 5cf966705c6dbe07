/*
 * Shared integer constants: KEY_VALUE_SIZE of 2 and three distinct goods scan codes, 1, 2 and 3.
 */
package com.mivaro.mobile.supperguide.base.home.constant;

public interface Constants {
    int KEY_VALUE_SIZE = 2;
    int GOODS_HOME_SCAN = 2;
    int GOODS_CATE_SCAN = 1;
    int GOODS_MALL_SCAN = 3;
}
