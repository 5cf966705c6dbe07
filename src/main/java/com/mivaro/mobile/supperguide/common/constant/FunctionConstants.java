package com.mivaro.mobile.supperguide.common.constant;

/**
 * Description : 此类定义了掌上指南的所有内部 模块的 功能id，功能id是Int类型的
 * 商城模块的功能id 从1000开始
 */

public interface FunctionConstants {
    /**
     * 店长
     */
    String MANAGER = "1";
    /**
     * 营业员
     */
    String SALES_PERSON = "2";
    /**
     * 收银员
     */
    String CASHIER = "3";
    /**
     * 库存管理
     */
    String LIBRARY_MANAGEMENT = "4";
    /**
     * 采购
     */
    String PURCHASE = "5";
    /**
     * 财务
     */
    String FINANCE = "6";
    /**
     * 游客
     */
    String VISITOR = "visitor";
    /**
     * 审核中
     */
    String ACCOUNT_REVIEWING = "account_Reviewing";
    /**
     * 审核未通过
     */
    String ACCOUNT_REVIEW_FAIL = "account_review_fail";
    /**
     * 审核成功无小店
     */
    String ACCOUNT_REVIEW_SUCCESS_NO_STORES = "account_review_success_no_stores";
    /**
     * 小店审核中
     */
    String STORE_REVIEWING = "store_reviewing";
    /**
     * 小店审核不通过
     */
    String STORE_REVIEW_FAIL = "store_review_fail";
    /**
     * 审核通过
     */
    String STORE_REVIEW_SUCCESS = "store_review_success";
    /**
     * 商城-->商品浏览
     */
    int FUNCTION_SHOP_PRODUCT_BROWSING = 1000;
    /**
     * 商城-->门店查询
     */
    int FUNCTION_SHOP_QUERY = 1001;
    /**
     * 商城-->添加购物车
     */
    int FUNCTION_SHOP_ADD_SHOPCART = 1002;
    /**
     * 商城-->提交订单
     */
    int FUNCTION_SHOP_SUBMIT_ORDER = 1003;
    /**
     * 商城-->回顾订单
     */
    int FUNCTION_SHOP_REVIEW_ORDER = 1004;
    /**
     * 商城-->支付订单

     */
    int FUNCTION_SHOP_PAY_ORDER = 1005;
    /**
     * 商城-->盘点库存
     */
    int FUNCTION_INVENTORY_CHECK = 1006;

    /**
     * 商城-->库存查询
     */
    int FUNCTION_INVENTORY_QUERY = 1007;

    /**
     * 商品-->价格管理
     */
    int FUNCTION_PRICE_MANAGEMENT = 1008;

    /**
     * 商城-->销售明细
     */
    int FUNCTION_SALES_DETAILS=1009;

    /**
     * 商品-->销售开单
     */
    int FUNCTION_SALES_BILLING=1010;
    /**
     * 退货记录
     */
    int FUNCTION_RETURN_RECORDS=1011;
    /**
     * 商品查询
     */
    int FUNCTION_COMMODITY_QUERY=1012;
    /**
     * 门店管理
     */
    int FUNCTION_STORES_MANAGEMENT=1013;
    /**
     * 员工管理
     */
    int FUNCTION_STAFF_MANAGEMENT=1014;
    /**
     * pos机管理
     */
    int FUNCTION_POS_MANGEMENT=1015;
    /**
     * 交接班 里面也要添加
     */
    int FUNCTION_SHIFT_CLASSES=1016;
    /**
     * 收银统计
     */
    int FUNCTION_CASH_REGISTER_STATISTICS=1017;
    /**
     * 对账
     */
    int FUNCTION_RECONCILIATION=1018;
    /**
     * 账号
     */
    int FUNCTION_ACCOUNT=1019;
    /**
     * 设置
     */
    int FUNCTION_SETTING=1020;
    /**
     * 头像
     */
    int FUNCTION_HEAD_PIC=1021;
    /**
     * 审批流程图
     */
    int FUNCTION_REVIEW_FLOW_CHART=1022;
    /**
     * 采购订单
     */
    int FUNCTION_PURCHASE_ORDER=1023;
    /**
     * 补录发票  里面也要添加
     */
    int FUNCTION_MAKE_UP_INVOICE=1024;
    /**
     * 付款单
     */
    int FUNCTION_PAYMENT_ORDER=1025;
}
