/*
 * Names target pages as digit-string codes: link, store, home menu, rebate, orders, refunds,
 * notices, application progress and product detail. The class holds only these constants, with no
 * routing logic, and the codes are not kept in numeric order.
 */
package com.mivaro.mobile.yunxin.depend;

/**
 * 页面路由
 */


public class YunXinRouter {

    /**
     * 链接
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_HTML = "1002";
    /**
     * 店铺
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_STORE = "2002";
    /**
     * 访客或店铺
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_GUEST_OR_STORE = "2000";
    /**
     * 跳转主菜单
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_HOME = "2001";
    /**
     * 返现详情
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_REBATE_DETAIL = "2005";
    /**
     * 进货抵扣
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_PURCHASE_DEDUCTIBLE_DETAIL = "2006";
    /**
     * 支付订单详情
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_PAY_ORDER_DETAIL = "2007";
    /**
     * 订单详情页
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_ORDER_DETAIL = "2008";
    /**
     * 退货退款详情页
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_REFUND_DETAIL = "2009";
    /**
     * 跳转我的订单
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_ORDER_LIST = "2010";
    /**
     * 公告列表
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_NOTICE_LIST = "2003";
    /**
     * 公告详情
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_NOTICE_DETAIL = "3010";
    /**
     * 申请进度
     */
    public static final String YUNXIN_PAGE_ROUTER_TOGO_APPLY_PROGRESS = "2020";

    /**
     * Product detail page code. "2018" sits between "2010" and "2020", but nothing in the class
     * depends on that order.
     */
    public static final String YUNXIN_PAGE_ROUTER_GOTO_PRODUCTDETAIL = "2018";


}
