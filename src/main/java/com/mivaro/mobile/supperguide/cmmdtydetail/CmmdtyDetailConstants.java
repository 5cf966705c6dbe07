/*
 * Integer ids that tag the goods-detail network tasks, such as detail, logistics, review counts,
 * reviews, spec parameters and CPS price requests.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail;

/**
 * 商品详情常量类
 */
public class CmmdtyDetailConstants {


    // 跟网络相关的常量
    public static final int GET_GOODS_DETAIL_TASK = 1;
    public static final int GET_LOGISTICS_TASK = 2;
    public static final int GET_EVA_NUM_TASK = 3;
    public static final int GET_CPS_GOODS_DETAIL_TASK = 11;
    /**
     * The ids are not sequential (1, 2, 3, 11, 134 to 136, 1002 to 1004), but all are distinct.
     * Keep any new id distinct from every one of them.
     */
    public static final int GET_UNION_URL_TASK = 134;
    public static final int GET_STORE_EMPLOYEE_TASK = 135;


    /*****************************商品详情网络请求id****************************/
    /**
     * 获取评价Tab的列表Task   1002
     *
     */
    public static final int TASK_GET_EVA_TAB_TASK_ID = 1002;

    /**
     * 评价列表任务 1003
     *
     */
    public static final int TASK_EVALIST_TASK_ID = 1003;

    /**
     * 商品详情参数数据源任务
     *
     */
    public static final int TASK_SPEC_PARAM_TASK_ID = 1004;

    /**
     * 获取CPS佣金价格数据源任务
     *
     */
    public static final int TASK_GET_CPS_PRICE_ID = 136;

}
