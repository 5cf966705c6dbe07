/*
 * Shared string codes and integer task ids for the choiceness goods screens; GOODS_LIST_TASK and
 * FILTER_TASK are set as ids on the list and filter network tasks that the repository sends.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.constants;

public interface ChoicenessConstants {

    String SORT_COMPREHENSIVE = "1";
    String SORT_SALES = "2";
    String SORT_RECOMMEND = "6";

    int CHOICENESS_TASK_SPEC_PARAM_TASK_ID = 1104;

    int GOODS_LIST_TASK = 1001;

    int FILTER_TASK = 1002;

    String FAIL_ONSALE = "00";
    String FAIL_NOSALE = "01";
    String FAIL_SOUDOUT = "02";
    String FAIL_OUTOFSTOCK = "03";
    String FAIL_PUT_OFF = "04";
    String FAIL_PL_ON = "05";
    String FAIL_PL_PRE = "06";
    String FAIL_NO = "07";
    String FAIL_FRO = "08";
    String FAIL_NO_YE = "09";
    String FAIL_NO_PRICE = "10"; // 无价格库存
}
