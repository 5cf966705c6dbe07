package com.mivaro.mobile.supperguide.category.constants;

/**
 * 分类接口请求task编号
 */

public class CategoryConstant {
    /**精选分类接口编号*/
    public static final int GET_CHOICENESS_CATEGORY_TASK = 1001;
    /**展览目录接口编号*/
    public static final int QUERY_EXHIBITION_CATALOG_LIST_TASK = 1002;
}
