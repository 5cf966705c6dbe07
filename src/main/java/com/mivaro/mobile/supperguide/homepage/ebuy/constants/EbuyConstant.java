/*
 * Holds string codes for category types 1 to 4 and the id of the home data loading task.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.constants;

public class EbuyConstant {

    public static final String CATE_TYPE_1 = "1";

    public static final String CATE_TYPE_2 = "2";

    public static final String CATE_TYPE_3 = "3";

    public static final String CATE_TYPE_4 = "4";

    public static final int TASK_ID_GET_EBUY_HOME_DATA = 1;// 获取易购首页数据
}
