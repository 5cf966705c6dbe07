/*
 * String page ids matched by ModulePageRouter.pageSkip's switch, compared by string equality.
 * PAGE_STORE and PAGE_COLLECTION have no case there, so routing either one opens nothing and shows
 * no fallback page.
 */
package com.mivaro.mobile.supperguide.base.service;

public class PageId {
    public static final String PAGE_WEBVIEW = "1001";
    public static final String PAGE_LOGIN = "1002";
    public static final String PAGE_STORE = "1003";
    public static final String PAGE_GOODSDETAIL = "1004";
    public static final String PAGE_CUSTOMER = "1005";
    public static final String PAGE_SHOPCART = "1006";
    public static final String PAGE_COLLECTION = "1007";
    public static final String PAGE_HOME = "1008";
    public static final String PAGE_MESSAGE_LIST = "1009";
    public static final String PAGE_GOODS_STANDARD = "1010";
    public static final String PAGE_CSTORE_HOME = "1011";
    public static final String PAGE_TO_SEARCH_FROM_DETAIL = "1012";
}
