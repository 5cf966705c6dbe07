/*
 * Shared keys and codes for home-page navigation: config value types, skip targets, and the search
 * flag values that tell the choiceness, ebuy and store-stock searches apart.
 */
package com.mivaro.mobile.supperguide.homepage;

public interface HomePageConstants {

    String CONFIG_VALUE_WORDS = "1";
    String CONFIG_VALUE_URL = "2";
    String CONFIG_VALUE_CATEGORY = "3";
    String CONFIG_VALUE_CATEGORY_BRAND = "4";//频道品牌

    String NEW_SEARCH_TEXT = "tv_search_text";//搜索title
    String SKIP_TYPE_SEARCH_WORDS = "0";//跳搜索页
    String SKIP_TYPE_CATEGORY = "1";//跳分类页 三级页/品牌馆
    String CHOICENESS_HOME_THREE_CATEGORY="three_category_list";//精选home banner点击跳三级页

    /**
     * Values stored under this key are expected to be one of the three search flags that follow.
     */
    String SEARCH_FLAG_KEY = "search_flag";
    String CHOICENESS_SEARCH_FLAG = "0";
    String EBUY_SEARCH_FLAG = "1";
    String STORE_SPOT_SEARCH_FLAG = "2";
    String SEARCH_STATISTICS = "search_statistics";

    public static final int PAGE_CHANGE_EVENT = 123456;
}
