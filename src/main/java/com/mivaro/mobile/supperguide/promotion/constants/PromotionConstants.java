/*
 * Numeric ids that tag network tasks so the presenters' onNetResult switches can tell replies
 * apart. The presenters repeat these values as literals.
 */
package com.mivaro.mobile.supperguide.promotion.constants;

public interface PromotionConstants {
    int TASK_ID_GET_CLOUD_SHELF_INFO = 1;
    int GET_CONFIGURE_URL_TASK_2_ID = 2;
    int SEARCH_ALL_CMMDTY = 3;
    int GET_GOODS_LIST_EXTENDS_INFO = 4;
    int PAGE_SEARCH_CMMDTY = 5;
    int QUERY_CATEGORYS = 6;
    int SEARCH_CMMDTY = 7;
    int SEARCH_YSPZZX = 8;
    int QUERY_ACTIVITY_INFO = 9;
}
