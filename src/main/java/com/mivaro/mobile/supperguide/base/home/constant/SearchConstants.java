/*
 * Search constants: task ids 0 for hot words and 3 for the search list, the result code key with
 * its success value "0", and the search type key.
 */
package com.mivaro.mobile.supperguide.base.home.constant;

public class SearchConstants {
    public static final int GET_HOT_WORKS_TASK = 0; // 热词
    public static final int GET_SEARCH_LIST_TASK = 3; // 获取搜索列表

    public static final String RESULT_CODE = "resultCode";
    public static final String RESULT_SUCCESS = "0";

    public static final String SEARCH_TYPE_KEY = "0";
}
