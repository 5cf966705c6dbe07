/*
 * Bundle key names for routing parameters. WEBVIEW_URL equals the "url" key that
 * ModuleDefaultPageRouter.toWebview reads, so a caller filling a web-view bundle should use it for
 * the address to load.
 */
package com.mivaro.mobile.supperguide.base.service;

public class RouterKey {
    public static final String WEBVIEW_URL = "url";
    public static final String LOGINID = "loginId";
    public static final String SHOPID = "shopId";

    public static final String CITY_CODE = "cityCode";

    public final static String PURCHASE_MODE = "purchaseMode";
    public final static String PLATFORM_CODE = "platformCode";
    public static final String BUSINESS_TYPE = "businessType";

    public static final String SEARCH_KEYWORD = "keyWord";
    public static final String SEARCH_SEARCHTYPE = "searchType";

    public static final String SEARCH_ZSKEYWORD = "zskeyWord";//自上而下搜索关键字
    public static final String SEARCH_ZSSEARCHTYPE= "zsSearchType";//自上而下搜索类型

}
