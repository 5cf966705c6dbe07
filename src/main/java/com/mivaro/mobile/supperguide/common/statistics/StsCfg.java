/*
 * Holds the constants that screens hand to the statistics code when they record a click or a page
 * view. It has no methods and no state beyond compile-time constants. Constants come in a few
 * shapes. Annotated ones keep their own field name as their value, and put a seven-digit event
 * code and a description in CfgReflect. Plain ones hold the seven-digit code itself. Page titles
 * join a readable label and a number with an underscore, and a few bare three-digit page numbers
 * stand alone. Within a page, the codes mostly begin with that page's title number.
 */
package com.mivaro.mobile.supperguide.common.statistics;

import com.mivaro.mobile.supperguide.common.statistics.reflect.CfgReflect;

/**
 * Fields of an interface are implicitly public, static and final, so the written modifiers add
 * nothing. Any class can read these fields or inherit them by implementing the interface. Each
 * String initialised from a literal is a compile-time constant that the compiler copies into
 * referring classes, so changing a value needs those classes rebuilt.
 */
public interface StsCfg {

    /*************** tab bar 点击埋点 ****************/
    //点击开单
    @CfgReflect(cfgDesc = "点击开单", cfgValue = "1000101")
    public static final String CLICK_EVENT_TAB_BILLING = "CLICK_EVENT_TAB_BILLING";
    //点击工作台
    @CfgReflect(cfgDesc = "点击工作台", cfgValue = "1000201")
    public static final String CLICK_EVENT_TAB_WORKBENCH = "CLICK_EVENT_TAB_WORKBENCH";
    //点击购物车
    @CfgReflect(cfgDesc = "点击购物车", cfgValue = "1000301")
    public static final String CLICK_EVENT_TAB_CART = "CLICK_EVENT_TAB_CART";
    //点击我的
    @CfgReflect(cfgDesc = "点击我的", cfgValue = "1000401")
    public static final String CLICK_EVENT_TAB_MY = "CLICK_EVENT_TAB_MY";
    /**********************************************************/


    /******************我的页面****************************/
    //点击修改密码
    @CfgReflect(cfgDesc = "点击修改密码", cfgValue = "1290101")
    public static final String CLICK_EVENT_MYINFO_CHANGE_PSD = "CLICK_EVENT_MYINFO_CHANGE_PSD";
    //点击销售战报
    @CfgReflect(cfgDesc = "点击销售战报", cfgValue = "1290202")
    public static final String CLICK_EVENT_SALES_REPORT = "CLICK_EVENT_SALES_REPORT";
    //点击登出
    @CfgReflect(cfgDesc = "点击退出登录", cfgValue = "1290301")
    public static final String CLICK_EVENT_LOGOUT = "CLICK_EVENT_LOGOUT";
    //点击日结
    @CfgReflect(cfgDesc = "点击去日结", cfgValue = "1290401")
    public static final String CLICK_EVENT_SHIFT = "CLICK_EVENT_SHIFT";
    //点击日结并退出
    @CfgReflect(cfgDesc = "点击退出", cfgValue = "1290402")
    public static final String CLICK_EVENT_SHIFT_LOGOUT = "CLICK_EVENT_SHIFT_LOGOUT";

    /*****************************************************/


    //字段信息
    public static final String MST_STATISTICS_TITLE_LOGIN_CODE = "账号登陆_101";
    /**
     * Page titles keep the label_number shape of the login title above, here with the number 102;
     * the category-page codes CLICK_EVENT_CATE_THREE, CLICK_EVENT_ORDER_SEARCH and
     * CLICK_EVENT_ORDER_SCAN start with the same 102.
     */
    public static final String ORDER_CATE_LIST = "分类页_102";
    /**
     * Number 103 continues the title sequence; titles 104 and 105 for the search and scan pages
     * are declared far below as GO_SEARCH and GO_CAPTURE.
     */
    public static final String GOODS_LIST = "商品搜索列表_103";
    //商品搜索
    public static final String[] GOODD_SEARCH_KEY_STATS = {"0080102", "历史关键字"};
    /**
     * Cart title 107; its number matches the leading 107 of cart-item codes such as
     * CLICK_EVENT_PRICE_CHANGE (1070101) and CLICK_EVENT_CLEAR (1070401).
     */
    public static final String MST_STATISTICS_TITLE_SHOPCART1_CODE = "购物车1_107";
    /**
     * Title 108; the codes on this page start with 108, for example CLICK_EVENT_GUEST 1080101,
     * CLICK_EVENT_DELIVERY 1080201 and CLICK_EVENT_CONFIRM_BILLING 1080501.
     */
    public static final String MST_STATISTICS_TITLE_CONFIRM_BILLING_CODE = "确认开单_108";
    /**
     * Title 109 pairs with the guest-form codes 1090101 to 1090501, including the gender and
     * age-band buttons.
     */
    public static final String MST_STATISTICS_TITLE_GUEST_INFO_CODE = "顾客信息_109";
    /**
     * Title 110 pairs with the delivery-form codes 1100101 (name) through 1100601 (back), which
     * rise by 100 per control.
     */
    public static final String MST_STATISTICS_TITLE_DELIVERY_INFO_CODE = "配送信息_110";
    /**
     * Title 111; the bare number "111" appears again below as PSC_STATISTICS_TITLE_SHOPCART4_CODE,
     * and the success-page and payment codes start 1110.
     */
    public static final String MST_STATISTICS_TITLE_BILLING_SUCCESS_CODE = "开单成功_111";
    /**
     * Title 112 pairs with the annotated order-list codes 1120101 to 1120601.
     */
    public static final String PRODUCT_ORDER_LIST = "商品订单_112";
    /**
     * Three titles, numbered 113, 114 and 115, split one detail screen by order state, so a screen
     * reporting a view must choose the constant that matches the order it shows.
     */
    public static final String ORDER_DETAIL_UNPAY = "订单详情_113";//未收钱
    /**
     * The paid-state buttons CLICK_EVENT_ORDER_DETAIL_PAYED_LOGISTIC (1140101) and
     * ..._PAYED_RETURN_CHANGHE (1140201) share this title's 114.
     */
    public static final String ORDER_DETAIL_PAYED = "订单详情_114";//已收钱
    /**
     * CLICK_EVENT_ORDER_DETAIL_CANCELED_BACK (1150101) is the code that starts with this title's
     * 115.
     */
    public static final String ORDER_DETAIL_CANCELED = "订单详情_115";//已取消
    /**
     * Title 116; the PSC_ORDERS_* codes and CLICK_EVENT_LOGISTIC_BACK all begin 1160, and
     * PSC_TITLE_ORDER_LIST repeats 116 as a bare number.
     */
    public static final String LOGISTIC_INFO = "物流信息_116";
    /**
     * Title 117 pairs with the return-list codes 1170101 to 1170601, which appear both annotated
     * and as plain CLICK_EVENT_RETURN_ORDER_* values.
     */
    public static final String RETURN_ORDER_LIST = "退货单_117";
    /**
     * Title 118; the pending-refund detail buttons use codes 1180101 to 1180301.
     */
    public static final String RETURN_DETAILS_NO_REFUND = "待退款详情页_118";
    /**
     * Title 119 pairs with 1190101 (back) and 1190201 (print receipt).
     */
    public static final String RETURN_DETAILS_REFUNDED = "已退款详情_119";
    /**
     * Title 120 pairs with 1200101, the back button on this cancelled-return detail page.
     */
    public static final String RETURN_DETAILS_CANCELED = "已取消退货单详情_120";

    // 工作台
    public static final String BRENCH_PRODUCT_QUERY = "工作台商品查询_113";
    public static final String BRENCH_PRODUCT_MESSAGE = "工作台商品详情_114";
    public static final String BRENCH_CODE_MANAGE = "工作台串码管理_115";

    // 门店退换货
    public static final String RETURNS_REQUEST = "退换货申请页_121";
    /**
     * Title 122; the return-record page's back, cancel, confirm and cancel-refund buttons use
     * codes beginning 1220.
     */
    public static final String RETURN_CHANGE_RECORDER_STATISTICS = "退换货记录_122";
    /**
     * Title 123; the out-stock list codes below run 1230101 to 1230501.
     */
    public static final String OUT_STOCK_LIST = "出库列表_123";
    /**
     * Title 124; the out-stock detail codes run 1240101 to 1240501.
     */
    public static final String OUT_STOCK_DETAILS = "出库单详情_124";
    /**
     * Titles jump from 124 to 126 here; 125 appears only as the prefix of
     * CLICK_EVENT_OUT_STOCK_DETAILS_BACKED (1250101).
     */
    public static final String IN_STOCK_LIST = "入库列表_126";
    /**
     * Title 127 pairs with the in-stock detail codes; 128 appears only in
     * CLICK_EVENT_IN_STOCK_DETAILS_BACKED (1280101).
     */
    public static final String IN_STOCK_DETAILS = "入库单详情_127";
    /*****************退换货 start*********************/
    //点击换货
    @CfgReflect(cfgDesc="点击换货", cfgValue="1210202")
    public static final String CLICK_EVENT_CLICK_EXCHANGE_TAB_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_EXCHANGE_TAB_IN_RETURN_PAGE";
    //点击退货
    @CfgReflect(cfgDesc="点击退货", cfgValue="1210201")
    public static final String CLICK_EVENT_CLICK_RETURN_TAB_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_RETURN_TAB_IN_RETURN_PAGE";
    //减少数量
    @CfgReflect(cfgDesc="减少数量", cfgValue="1210301")
    public static final String CLICK_EVENT_CLICK_DECREASE_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_DECREASE_IN_RETURN_PAGE";
    //增加数量
    @CfgReflect(cfgDesc="增加数量", cfgValue="1210302")
    public static final String CLICK_EVENT_CLICK_INCREASE_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_INCREASE_IN_RETURN_PAGE";
    //点击退货退款金额
    @CfgReflect(cfgDesc="点击退款金额", cfgValue="1210401")
    public static final String CLICK_EVENT_CLICK_REFUND_MONEY_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_REFUND_MONEY_IN_RETURN_PAGE";
    //点击退货原因
    @CfgReflect(cfgDesc="点击退货原因", cfgValue="1210501")
    public static final String CLICK_EVENT_CLICK_REFUND_REASON_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_REFUND_REASON_IN_RETURN_PAGE";
    //点击退货备注
    @CfgReflect(cfgDesc="点击退货备注", cfgValue="1210701")
    public static final String CLICK_EVENT_CLICK_REFUND_BACKUP_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_REFUND_BACKUP_IN_RETURN_PAGE";
    //点击是否二次销售
    @CfgReflect(cfgDesc="点击是否二次销售", cfgValue="1210601")
    public static final String CLICK_EVENT_CLICK_SELL_TWICE_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_SELL_TWICE_IN_RETURN_PAGE";
    //点击换货备注
    @CfgReflect(cfgDesc="点击换货备注", cfgValue="1210901")
    public static final String CLICK_EVENT_CLICK_EXCHANGE_BACKUP_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_EXCHANGE_BACKUP_IN_RETURN_PAGE";
    //点击换货原因
    @CfgReflect(cfgDesc="点击换货原因", cfgValue="1210801")
    public static final String CLICK_EVENT_CLICK_EXCHANGE_REASON_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_EXCHANGE_REASON_IN_RETURN_PAGE";
    //点击退换货记录
    @CfgReflect(cfgDesc="点击退换货记录", cfgValue="1210101")
    public static final String CLICK_EVENT_CLICK_RECORDER_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_RECORDER_IN_RETURN_PAGE";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1211001")
    public static final String CLICK_EVENT_CLICK_BACK_IN_RETURN_PAGE = "CLICK_EVENT_CLICK_BACK_IN_RETURN_PAGE";
    //点击单个退货单
    @CfgReflect(cfgDesc="点击单个退货单", cfgValue="1170501")
    public static final String CLICK_EVENT_CLICK_RETURN_ORDER_ITEM = "CLICK_EVENT_CLICK_RETURN_ORDER_ITEM";
    //点击搜索框
    @CfgReflect(cfgDesc="点击搜索框", cfgValue="1170201")
    public static final String CLICK_EVENT_CLICK_SEARCHBOX = "CLICK_EVENT_CLICK_SEARCHBOX";
    //点击商品订单
    @CfgReflect(cfgDesc="点击商品订单", cfgValue="1170101")
    public static final String CLICK_EVENT_CLICK_ORDER = "CLICK_EVENT_CLICK_ORDER";
    //点击确认
    @CfgReflect(cfgDesc="点击确认", cfgValue="1170102")
    public static final String CLICK_EVENT_CLICK_SURE = "CLICK_EVENT_CLICK_SURE";

    //点击取消
    @CfgReflect(cfgDesc="点击取消", cfgValue="1180103")
    public static final String CLICK_EVENT_CLICK_CANCEL_REFUND_CANCEL = "CLICK_EVENT_CLICK_CANCEL_REFUND_CANCEL";
    //点击确定
    @CfgReflect(cfgDesc="点击确定", cfgValue="1180102")
    public static final String CLICK_EVENT_CLICK_CANCEL_REFUND_SURE = "CLICK_EVENT_CLICK_CANCEL_REFUND_SURE";
    //点击取消退货款
    @CfgReflect(cfgDesc="点击取消退货款", cfgValue="1180101")
    public static final String CLICK_EVENT_CLICK_CANCEL_REFUND = "CLICK_EVENT_CLICK_CANCEL_REFUND";
    //点击退款
    @CfgReflect(cfgDesc="点击退款", cfgValue="1180301")
    public static final String CLICK_EVENT_CLICK_REFUND_IN_ORDER_DETAIL = "CLICK_EVENT_CLICK_REFUND_IN_ORDER_DETAIL";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1220201")
    public static final String CLICK_EVENT_CLICK_BACK_IN_RETURN_RECORDER_PAGE = "CLICK_EVENT_CLICK_BACK_IN_RETURN_RECORDER_PAGE";
    //点击取消
    @CfgReflect(cfgDesc="点击取消", cfgValue="1220103")
    public static final String CLICK_EVENT_CLICK_CANCEL_IN_RETURN_RECORDER_PAGE = "CLICK_EVENT_CLICK_CANCEL_IN_RETURN_RECORDER_PAGE";
    //点击确定
    @CfgReflect(cfgDesc="点击确定", cfgValue="1220102")
    public static final String CLICK_EVENT_CLICK_SURE_IN_RETURN_RECORDER_PAGE = "CLICK_EVENT_CLICK_SURE_IN_RETURN_RECORDER_PAGE";
    //点击取消退款
    @CfgReflect(cfgDesc="点击取消退款", cfgValue="1220101")
    public static final String CLICK_EVENT_CLICK_CANCEL_REFUND_IN_RETURN_RECORDER_PAGE = "CLICK_EVENT_CLICK_CANCEL_REFUND_IN_RETURN_RECORDER_PAGE";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1150101")
    public static final String CLICK_EVENT_ORDER_DETAIL_CANCELED_BACK = "CLICK_EVENT_ORDER_DETAIL_CANCELED_BACK";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1200101")
    public static final String CLICK_EVENT_CANCELED_RETURN_ORDER_DETAIL_BACK = "CLICK_EVENT_CANCELED_RETURN_ORDER_DETAIL_BACK";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1180201")
    public static final String CLICK_EVENT_WAIT_RETURN_ORDER_DETAIL_BACK = "CLICK_EVENT_WAIT_RETURN_ORDER_DETAIL_BACK";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1190101")
    public static final String CLICK_EVENT_RETURNED_RETURN_ORDER_DETAIL_BACK = "CLICK_EVENT_RETURNED_RETURN_ORDER_DETAIL_BACK";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1170401")
    public static final String CLICK_EVENT_CLICK_BACK = "CLICK_EVENT_CLICK_BACK";
    //点击取消
    @CfgReflect(cfgDesc="点击取消", cfgValue="1170103")
    public static final String CLICK_EVENT_CLICK_CANCEL = "CLICK_EVENT_CLICK_CANCEL";
    //点击退款
    @CfgReflect(cfgDesc="点击退款", cfgValue="1170601")
    public static final String CLICK_EVENT_CLICK_REFUND_IN_LIST = "CLICK_EVENT_CLICK_REFUND_IN_LIST";
    //点击取消退货
    @CfgReflect(cfgDesc="点击取消退货", cfgValue="1170301")
    public static final String CLICK_EVENT_CANCEL_ORDER = "CLICK_EVENT_CANCEL_ORDER";
    //点击打印小票
    @CfgReflect(cfgDesc="点击打印小票", cfgValue="1190201")
    public static final String CLICK_EVENT_CLICK_PRINT_IN_RETURN_DETAIL = "CLICK_EVENT_CLICK_PRINT_IN_RETURN_DETAIL";
    //员工切换门店
    public static final String CLICK_EVENT_STAFF_SWITCH_STORES = "1200101";
    /**
     * Plain codes, so callers pass the seven digits themselves rather than a field name; they
     * count up by one from 1200101, one code per store choice named in each constant.
     */
    public static final String CLICK_EVENT_STAFF_SWITCH_STORE1 = "1200102";
    public static final String CLICK_EVENT_STAFF_SWITCH_STORE2 = "1200103";
    public static final String CLICK_EVENT_STAFF_SWITCH_STOREN = "1200104";
    /**
     * Last of the store-switch run: 1200105, one above CLICK_EVENT_STAFF_SWITCH_STOREN.
     */
    public static final String CLICK_EVENT_STAFF_SWITCH_STORE_ALL = "1200105";

    //取消退货
    public static final String CLICK_EVENT_CANCEL_RETURN_SHOP = "1220101";
    /**
     * These plain values equal the cfgValue of the annotated return-record constants: 1220101
     * cancel refund, 1220102 sure, 1220103 cancel, and 1220201 back.
     */
    public static final String CLICK_EVENT_CANCEL_RETURN_SHOP_CONFIRM = "1220102";
    public static final String CLICK_EVENT_CANCEL_RETURN_SHOP_CANCEL = "1220103";
    public static final String CLICK_EVENT_CANCEL_RETURN_SHOP_BACK = "1220201";

    /*****************退换货 end*********************/

    /*****************出库 start*********************/
    @CfgReflect(cfgDesc="点击商品入库", cfgValue="1230101")
    public static final String CLICK_EVENT_OUT_STOCK_LIST_GOODS = "CLICK_EVENT_OUT_STOCK_LIST_GOODS";

    /**
     * The value is a literal copy of the field name, so renaming the field also needs the literal
     * edited to keep the two equal; the code itself lives only in cfgValue.
     */
    @CfgReflect(cfgDesc="点击搜索框", cfgValue="1230201")
    public static final String CLICK_EVENT_OUT_STOCK_LIST_SEACH = "CLICK_EVENT_OUT_STOCK_LIST_SEACH";

    /**
     * List codes rise by 100 per control: 1230101 goods, 1230201 search, 1230301 item, 1230401
     * back, 1230501 scan.
     */
    @CfgReflect(cfgDesc="点击单个出库单", cfgValue="1230301")
    public static final String CLICK_EVENT_OUT_STOCK_LIST_ITEM = "CLICK_EVENT_OUT_STOCK_LIST_ITEM";

    @CfgReflect(cfgDesc="点击返回", cfgValue="1230401")
    public static final String CLICK_EVENT_OUT_STOCK_LIST_BACK = "CLICK_EVENT_OUT_STOCK_LIST_BACK";

    /**
     * Scan is the fifth list control, hence 1230501.
     */
    @CfgReflect(cfgDesc="点击扫码", cfgValue="1230501")
    public static final String CLICK_EVENT_OUT_STOCK_LIST_SCAN = "CLICK_EVENT_OUT_STOCK_LIST_SCAN";

    /**
     * Detail-page codes switch to the 124 prefix and again rise by 100 per control, from 1240101
     * here to 1240501 for delete.
     */
    @CfgReflect(cfgDesc="点击录入商品标识", cfgValue="1240101")
    public static final String CLICK_EVENT_OUT_STOCK_DETAILS_INPUT_GOODS_IMEI = "CLICK_EVENT_OUT_STOCK_DETAILS_INPUT_GOODS_IMEI";

    @CfgReflect(cfgDesc="点击备注", cfgValue="1240201")
    public static final String CLICK_EVENT_OUT_STOCK_DETAILS_REMARK = "CLICK_EVENT_OUT_STOCK_DETAILS_REMARK";

    /**
     * Confirm-out-stock button, third control on the detail page: 1240301.
     */
    @CfgReflect(cfgDesc="点击出库", cfgValue="1240301")
    public static final String CLICK_EVENT_OUT_STOCK_DETAILS_OK = "CLICK_EVENT_OUT_STOCK_DETAILS_OK";

    @CfgReflect(cfgDesc="点击返回", cfgValue="1240401")
    public static final String CLICK_EVENT_OUT_STOCK_DETAILS_BACK = "CLICK_EVENT_OUT_STOCK_DETAILS_BACK";

    /**
     * Delete is the fifth detail control, so its code is 1240501.
     */
    @CfgReflect(cfgDesc="点击删除", cfgValue="1240501")
    public static final String CLICK_EVENT_OUT_STOCK_DETAILS_DELETE = "CLICK_EVENT_OUT_STOCK_DETAILS_DELETE";

    /**
     * The back code on page 125 is 1250101, and no other code in this interface uses that prefix.
     */
    @CfgReflect(cfgDesc="点击返回", cfgValue="1250101")
    public static final String CLICK_EVENT_OUT_STOCK_DETAILS_BACKED = "CLICK_EVENT_OUT_STOCK_DETAILS_BACKED";
    /*****************出库 end*********************/

    /*****************入库 start*********************/
    @CfgReflect(cfgDesc="点击商品入库", cfgValue="1260101")
    public static final String CLICK_EVENT_IN_STOCK_LIST_GOODS = "CLICK_EVENT_IN_STOCK_LIST_GOODS";

    /**
     * The in-stock block mirrors the out-stock block control for control, with prefixes 126, 127
     * and 128 in place of 123, 124 and 125.
     */
    @CfgReflect(cfgDesc="点击搜索框", cfgValue="1260201")
    public static final String CLICK_EVENT_IN_STOCK_LIST_SEACH = "CLICK_EVENT_IN_STOCK_LIST_SEACH";

    @CfgReflect(cfgDesc="点击单个出库单", cfgValue="1260301")
    public static final String CLICK_EVENT_IN_STOCK_LIST_ITEM = "CLICK_EVENT_IN_STOCK_LIST_ITEM";

    @CfgReflect(cfgDesc="点击返回", cfgValue="1260401")
    public static final String CLICK_EVENT_IN_STOCK_LIST_BACK = "CLICK_EVENT_IN_STOCK_LIST_BACK";

    /**
     * Scan on the in-stock list: 1260501, the counterpart of 1230501.
     */
    @CfgReflect(cfgDesc="点击扫码", cfgValue="1260501")
    public static final String CLICK_EVENT_IN_STOCK_LIST_SCAN = "CLICK_EVENT_IN_STOCK_LIST_SCAN";

    @CfgReflect(cfgDesc="点击录入商品标识", cfgValue="1270101")
    public static final String CLICK_EVENT_IN_STOCK_DETAILS_INPUT_GOODS_IMEI = "CLICK_EVENT_IN_STOCK_DETAILS_INPUT_GOODS_IMEI";

    @CfgReflect(cfgDesc="点击备注", cfgValue="1270201")
    public static final String CLICK_EVENT_IN_STOCK_DETAILS_REMARK = "CLICK_EVENT_IN_STOCK_DETAILS_REMARK";

    /**
     * Confirm-in-stock on the detail page: 1270301, third detail control as in the out-stock
     * block.
     */
    @CfgReflect(cfgDesc="点击入库", cfgValue="1270301")
    public static final String CLICK_EVENT_IN_STOCK_DETAILS_OK = "CLICK_EVENT_IN_STOCK_DETAILS_OK";

    @CfgReflect(cfgDesc="点击返回", cfgValue="1270401")
    public static final String CLICK_EVENT_IN_STOCK_DETAILS_BACK = "CLICK_EVENT_IN_STOCK_DETAILS_BACK";

    @CfgReflect(cfgDesc="点击删除", cfgValue="1270501")
    public static final String CLICK_EVENT_IN_STOCK_DETAILS_DELETE = "CLICK_EVENT_IN_STOCK_DETAILS_DELETE";

    /**
     * Back on page 128 is 1280101, counterpart of CLICK_EVENT_OUT_STOCK_DETAILS_BACKED.
     */
    @CfgReflect(cfgDesc="点击返回", cfgValue="1280101")
    public static final String CLICK_EVENT_IN_STOCK_DETAILS_BACKED = "CLICK_EVENT_IN_STOCK_DETAILS_BACKED";
    /*****************入库 end*********************/

    /*****************商品订单 start*********************/
    @CfgReflect(cfgDesc="点击单个订单", cfgValue="1120101")
    public static final String CLICK_EVENT_PRODUCT_ORDER_ITEM = "CLICK_EVENT_PRODUCT_ORDER_ITEM";

    /**
     * Order-list codes start 1120; search is the second control: 1120201.
     */
    @CfgReflect(cfgDesc="点击搜索框", cfgValue="1120201")
    public static final String CLICK_EVENT_PRODUCT_ORDER_SEARCH = "CLICK_EVENT_PRODUCT_ORDER_SEARCH";

    /**
     * The cancel-order button and its two dialog choices share 11203 and differ in the last two
     * digits: 01 opens, 02 confirms, 03 dismisses.
     */
    @CfgReflect(cfgDesc="点击取消订单", cfgValue="1120301")
    public static final String CLICK_EVENT_PRODUCT_ORDER_CANCEL_ORDER = "CLICK_EVENT_PRODUCT_ORDER_CANCEL_ORDER";

    @CfgReflect(cfgDesc="点击确认", cfgValue="1120302")
    public static final String CLICK_EVENT_PRODUCT_ORDER_CONFIRM = "CLICK_EVENT_PRODUCT_ORDER_CONFIRM";

    /**
     * Dismissing the cancel dialog is 1120303, third under the 11203 group.
     */
    @CfgReflect(cfgDesc="点击取消", cfgValue="1120303")
    public static final String CLICK_EVENT_PRODUCT_ORDER_CANCEL = "CLICK_EVENT_PRODUCT_ORDER_CANCEL";

    @CfgReflect(cfgDesc="点击返回", cfgValue="1120401")
    public static final String CLICK_EVENT_PRODUCT_ORDER_BACK = "CLICK_EVENT_PRODUCT_ORDER_BACK";

    @CfgReflect(cfgDesc="点击退货单", cfgValue="1120501")
    public static final String CLICK_EVENT_RETURN_ORDER = "CLICK_EVENT_RETURN_ORDER";

    /**
     * Go-to-checkout on the order list is 1120601; the detail page's own checkout code is 1130301.
     */
    @CfgReflect(cfgDesc="点击去收银", cfgValue="1120601")
    public static final String CLICK_EVENT_PRODUCT_ORDER_TO_PAY = "CLICK_EVENT_PRODUCT_ORDER_TO_PAY";
    /*****************商品订单 end*********************/

    /*****************订单详情 start*********************/
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1130201")
    public static final String CLICK_EVENT_ORDER_DETAIL_UNPAY_BACK = "CLICK_EVENT_ORDER_DETAIL_UNPAY_BACK";
    //点击取消
    @CfgReflect(cfgDesc="点击取消", cfgValue="1130103")
    public static final String CLICK_EVENT_ORDER_DETAIL_UNPAY_CANCEL = "CLICK_EVENT_ORDER_DETAIL_UNPAY_CANCEL";
    //点击取消订单
    @CfgReflect(cfgDesc="点击取消订单", cfgValue="1130101")
    public static final String CLICK_EVENT_ORDER_DETAIL_UNPAY_CANCEL_ORDER = "CLICK_EVENT_ORDER_DETAIL_UNPAY_CANCEL_ORDER";
    //点击确认
    @CfgReflect(cfgDesc="点击确认", cfgValue="1130102")
    public static final String CLICK_EVENT_ORDER_DETAIL_UNPAY_CONFIRM = "CLICK_EVENT_ORDER_DETAIL_UNPAY_CONFIRM";
    //点击去收银
    @CfgReflect(cfgDesc="点击去收银", cfgValue="1130301")
    public static final String CLICK_EVENT_ORDER_DETAIL_TO_PAY = "CLICK_EVENT_ORDER_DETAIL_TO_PAY";
    //点击修改订单
    @CfgReflect(cfgDesc="点击修改订单", cfgValue="1130601")
    public static final String CLICK_EVENT_ORDER_DETAIL_MODIFY_ORDER = "CLICK_EVENT_ORDER_DETAIL_MODIFY_ORDER";
    //点击退换货
    @CfgReflect(cfgDesc="点击退换货", cfgValue="1140201")
    public static final String CLICK_EVENT_ORDER_DETAIL_PAYED_RETURN_CHANGHE = "CLICK_EVENT_ORDER_DETAIL_PAYED_RETURN_CHANGHE";
    //点击打印小票
    @CfgReflect(cfgDesc="点击打印小票", cfgValue="1120501")
    public static final String CLICK_EVENT_ORDER_DETAIL_PRINT_TICKET = "CLICK_EVENT_ORDER_DETAIL_PRINT_TICKET";
    //点击查看物流
    @CfgReflect(cfgDesc="点击查看物流", cfgValue="1140101")
    public static final String CLICK_EVENT_ORDER_DETAIL_PAYED_LOGISTIC = "CLICK_EVENT_ORDER_DETAIL_PAYED_LOGISTIC";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1130401")
    public static final String CLICK_EVENT_ORDER_DETAIL_PAYED_BACK = "CLICK_EVENT_ORDER_DETAIL_PAYED_BACK";
    //物流信息返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1160101")
    public static final String CLICK_EVENT_LOGISTIC_BACK = "CLICK_EVENT_LOGISTIC_BACK";
    //点击预计送达时间
    @CfgReflect(cfgDesc="点击预计送达时间", cfgValue="1360101")
    public static final String CLICK_EVENT_DISTRIBUTION_TIME_IN_ORDER_DETAIL = "CLICK_EVENT_DISTRIBUTION_TIME_IN_ORDER_DETAIL";
    //点击预计安装时间
    @CfgReflect(cfgDesc="点击预计安装时间", cfgValue="1360201")
    public static final String CLICK_EVENT_INSTALL_TIME_IN_ORDER_DETAIL = "CLICK_EVENT_INSTALL_TIME_IN_ORDER_DETAIL";
    /*****************订单详情 end*********************/



    //点击确认修改
    @CfgReflect(cfgDesc="点击确认修改", cfgValue="1300401")
    public static final String CLICK_EVENT_CHANGE_PSD = "CLICK_EVENT_CHANGE_PSD";

    //确认开单返回
    @CfgReflect(cfgDesc="返回", cfgValue="1080601")
    public static final String CLICK_EVENT_CONFIRM_BACK = "CLICK_EVENT_CONFIRM_BACK";

    //确认开单
    @CfgReflect(cfgDesc="确认开单", cfgValue="1080501")
    public static final String CLICK_EVENT_CONFIRM_BILLING = "CLICK_EVENT_CONFIRM_BILLING";

    //点击订单扫码
    @CfgReflect(cfgDesc="点击扫码", cfgValue="1020305")
    public static final String CLICK_EVENT_ORDER_SCAN = "CLICK_EVENT_ORDER_SCAN";

    //点击订单搜索
    @CfgReflect(cfgDesc="点击搜索", cfgValue="1020304")
    public static final String CLICK_EVENT_ORDER_SEARCH = "CLICK_EVENT_ORDER_SEARCH";


    //商品信息
    @CfgReflect(cfgDesc="修改价格", cfgValue="1070101")
    public static final String CLICK_EVENT_PRICE_CHANGE = "CLICK_EVENT_PRICE_CHANGE";

    /**
     * Price input shares the 10701 group with price change, the two taking 01 and 02.
     */
    @CfgReflect(cfgDesc="价格输入", cfgValue="1070102")
    public static final String CLICK_EVENT_PRICE_INPUT = "CLICK_EVENT_PRICE_INPUT";

    /**
     * The three quantity controls share 10703: 01 decreases, 02 increases, 03 edits directly.
     */
    @CfgReflect(cfgDesc="减少数量", cfgValue="1070301")
    public static final String CLICK_EVENT_COUNT_SUB = "CLICK_EVENT_COUNT_SUB";

    @CfgReflect(cfgDesc="增加数量", cfgValue="1070302")
    public static final String CLICK_EVENT_COUNT_ADD = "CLICK_EVENT_COUNT_ADD";

    @CfgReflect(cfgDesc="编辑数量", cfgValue="1070303")
    public static final String CLICK_EVENT_COUNT_INPUT = "CLICK_EVENT_COUNT_INPUT";

    /**
     * Both this and CLICK_EVENT_BACK_TO_SHOPCART carry the same description but different codes,
     * 1070701 on page 107 and 1080701 on page 108, so the caller picks by the page the button sits
     * on.
     */
    @CfgReflect(cfgDesc="返回购物车", cfgValue="1070701")
    public static final String CLICK_EVENT_BACK_TO_CURRENT = "CLICK_EVENT_BACK_TO_CURRENT";

    @CfgReflect(cfgDesc="返回购物车", cfgValue="1080701")
    public static final String CLICK_EVENT_BACK_TO_SHOPCART = "CLICK_EVENT_BACK_TO_SHOPCART";

    /**
     * Billing from the cart is 1070601, distinct from the tab-bar billing code 1000101.
     */
    @CfgReflect(cfgDesc="点击开单", cfgValue="1070601")
    public static final String CLICK_EVENT_BILLING = "CLICK_EVENT_BILLING";

    @CfgReflect(cfgDesc="查看蓝A", cfgValue="1070801")
    public static final String CLICK_EVENT_BLUE_A = "CLICK_EVENT_BLUE_A";

    /**
     * Clear-invalid-items is 1070501; clearing the whole cart is 1070401.
     */
    @CfgReflect(cfgDesc="清空失效商品", cfgValue="1070501")
    public static final String CLICK_EVENT_CLEAR_INVALID = "CLICK_EVENT_CLEAR_INVALID";

    @CfgReflect(cfgDesc="点击清空购物车", cfgValue="1070401")
    public static final String CLICK_EVENT_CLEAR = "CLICK_EVENT_CLEAR";

    /**
     * Long press and the delete it leads to share 10702: 01 for the press, 02 for the delete.
     */
    @CfgReflect(cfgDesc="长按商品", cfgValue="1070201")
    public static final String CLICK_EVENT_ITEM_LONG_CLICK = "CLICK_EVENT_ITEM_LONG_CLICK";

    @CfgReflect(cfgDesc="删除商品", cfgValue="1070202")
    public static final String CLICK_EVENT_ITEM_DELETE = "CLICK_EVENT_ITEM_DELETE";

    /**
     * The dialog code 1070901 differs from the view code 1070801 above only in the fifth digit.
     */
    @CfgReflect(cfgDesc="蓝A弹框", cfgValue="1070901")
    public static final String CLICK_EVENT_BLUE_A_DIALOG = "CLICK_EVENT_BLUE_A_DIALOG";


    //顾客信息
    @CfgReflect(cfgDesc="顾客信息", cfgValue="1080101")
    public static final String CLICK_EVENT_GUEST = "CLICK_EVENT_GUEST";

    /**
     * Back and save on the guest form are 1090501 and 1090401, the last two controls on page 109.
     */
    @CfgReflect(cfgDesc="返回", cfgValue="1090501")
    public static final String CLICK_EVENT_GUEST_BACK = "CLICK_EVENT_GUEST_BACK";

    @CfgReflect(cfgDesc="保存", cfgValue="1090401")
    public static final String CLICK_EVENT_GUEST_SAVE = "CLICK_EVENT_GUEST_SAVE";

    /**
     * The gender buttons share 10902 with the name field (1090201): man is 02, woman is 03.
     */
    @CfgReflect(cfgDesc="先生", cfgValue="1090202")
    public static final String CLICK_EVENT_MAN = "CLICK_EVENT_MAN";

    @CfgReflect(cfgDesc="女士", cfgValue="1090203")
    public static final String CLICK_EVENT_WOMAN = "CLICK_EVENT_WOMAN";

    @CfgReflect(cfgDesc="备注输入框", cfgValue="1080401")
    public static final String CLICK_EVENT_REMARK = "CLICK_EVENT_REMARK";

    @CfgReflect(cfgDesc="手机号输入框", cfgValue="1090101")
    public static final String CLICK_EVENT_GUEST_MOBILE = "CLICK_EVENT_GUEST_MOBILE";

    @CfgReflect(cfgDesc="称呼输入框", cfgValue="1090201")
    public static final String CLICK_EVENT_GUEST_NAME = "CLICK_EVENT_GUEST_NAME";

    /**
     * The age bands take 1090301 to 1090305 in rising order; a guest aged 25 falls in the 20-29
     * description, so a caller reports CLICK_EVENT_TWENTY (1090302).
     */
    @CfgReflect(cfgDesc="10-19", cfgValue="1090301")
    public static final String CLICK_EVENT_TEN = "CLICK_EVENT_TEN";

    @CfgReflect(cfgDesc="20-29", cfgValue="1090302")
    public static final String CLICK_EVENT_TWENTY = "CLICK_EVENT_TWENTY";

    @CfgReflect(cfgDesc="30-39", cfgValue="1090303")
    public static final String CLICK_EVENT_THIRTY = "CLICK_EVENT_THIRTY";

    /**
     * Fourth age band, code 1090304.
     */
    @CfgReflect(cfgDesc="40-60", cfgValue="1090304")
    public static final String CLICK_EVENT_FORTY = "CLICK_EVENT_FORTY";

    /**
     * Fifth and last age band, 1090305.
     */
    @CfgReflect(cfgDesc="60以上", cfgValue="1090305")
    public static final String CLICK_EVENT_SIXTY = "CLICK_EVENT_SIXTY";



    //配送信息
    @CfgReflect(cfgDesc="配送信息", cfgValue="1080201")
    public static final String CLICK_EVENT_DELIVERY = "CLICK_EVENT_DELIVERY";

    /**
     * The seller code 1080301 has the confirm-billing prefix 108, not the delivery prefix 110,
     * though it is declared in this group.
     */
    @CfgReflect(cfgDesc="销售员", cfgValue="1080301")
    public static final String CLICK_EVENT_SELLER = "CLICK_EVENT_SELLER";

    /**
     * Delivery time on the confirm-billing page is 1080801; the separate time-picker page uses
     * 1320101.
     */
    @CfgReflect(cfgDesc="配送时间", cfgValue="1080801")
    public static final String CLICK_EVENT_DELIVER_TIME = "CLICK_EVENT_DELIVER_TIME";

    /**
     * Coupon scanning uses two codes on page 108: 1080901 opens the scan and 1081001 records
     * aiming the frame.
     */
    @CfgReflect(cfgDesc="扫描框对准二维码", cfgValue="1081001")
    public static final String CLICK_EVENT_GET_SCAN_CODE = "CLICK_EVENT_GET_SCAN_CODE";

    @CfgReflect(cfgDesc="扫码优惠券二维码", cfgValue="1080901")
    public static final String CLICK_EVENT_SCAN_COUPON = "CLICK_EVENT_SCAN_COUPON";

    /**
     * Delivery form fields rise by 100 per control: 1100101 name, 1100201 mobile, 1100301 area,
     * 1100401 address, 1100501 save, 1100601 back.
     */
    @CfgReflect(cfgDesc="姓名输入框", cfgValue="1100101")
    public static final String CLICK_EVENT_DELIVERY_NAME = "CLICK_EVENT_DELIVERY_NAME";

    @CfgReflect(cfgDesc="手机号输入框", cfgValue="1100201")
    public static final String CLICK_EVENT_DELIVERY_MOBILE = "CLICK_EVENT_DELIVERY_MOBILE";

    @CfgReflect(cfgDesc="区域选择", cfgValue="1100301")
    public static final String CLICK_EVENT_DELIVERY_AREA = "CLICK_EVENT_DELIVERY_AREA";


    /**
     * Address is the fourth delivery control, 1100401.
     */
    @CfgReflect(cfgDesc="地址输入", cfgValue="1100401")
    public static final String CLICK_EVENT_DETAIL_ADDRESS = "CLICK_EVENT_DETAIL_ADDRESS";

    @CfgReflect(cfgDesc="保存", cfgValue="1100501")
    public static final String CLICK_EVENT_DELIVERY_SAVE = "CLICK_EVENT_DELIVERY_SAVE";

    /**
     * Back closes the delivery sequence at 1100601.
     */
    @CfgReflect(cfgDesc="返回", cfgValue="1100601")
    public static final String CLICK_EVENT_DELIVERY_BACK = "CLICK_EVENT_DELIVERY_BACK";

    /**
     * Switching from scan to manual entry is 1081101, one group after the scan-frame code 1081001.
     */
    @CfgReflect(cfgDesc="点击切换手动输入", cfgValue="1081101")
    public static final String CLICK_EVENT_SCAN_MANUAL = "CLICK_EVENT_SCAN_MANUAL";

    //开单成功
    @CfgReflect(cfgDesc="点击继续开单", cfgValue="1110301")
    public static final String CLICK_EVENT_CONTINUE_PAY = "CLICK_EVENT_CONTINUE_PAY";

    /**
     * Checkout from the success page is 1110401, distinct from continue-billing 1110301.
     */
    @CfgReflect(cfgDesc="点击去收银", cfgValue="1110401")
    public static final String CLICK_EVENT_TO_PAY = "CLICK_EVENT_TO_PAY";

    @CfgReflect(cfgDesc="完成", cfgValue="1110101")
    public static final String CLICK_EVENT_BILLING_COMPLETE = "CLICK_EVENT_BILLING_COMPLETE";


    //收银
    @CfgReflect(cfgDesc="支付宝支付", cfgValue="1110202")
    public static final String CLICK_EVENT_PAY_BY_ALIPAY = "CLICK_EVENT_PAY_BY_ALIPAY";

    /**
     * Payment-method buttons share 11102: 01 bank card, 02 and 03 for the other two methods.
     */
    @CfgReflect(cfgDesc="银行卡支付", cfgValue="1110201")
    public static final String CLICK_EVENT_PAY_BY_BANKCARD = "CLICK_EVENT_PAY_BY_BANKCARD";

    @CfgReflect(cfgDesc="微信支付", cfgValue="1110203")
    public static final String CLICK_EVENT_PAY_BY_WXPAY = "CLICK_EVENT_PAY_BY_WXPAY";

    /**
     * The leave-payment prompt's two choices share 11105: 01 stays, 02 leaves.
     */
    @CfgReflect(cfgDesc="点击我再想想", cfgValue="1110501")
    public static final String CLICK_EVENT_LET_ME_SEE = "CLICK_EVENT_LET_ME_SEE";

    @CfgReflect(cfgDesc="点击完成", cfgValue="1110101")
    public static final String CLICK_EVENT_PAY_COMPLETE = "CLICK_EVENT_PAY_COMPLETE";

    @CfgReflect(cfgDesc="点击狠心离开", cfgValue="1110502")
    public static final String CLICK_EVENT_QUIT_PAY = "CLICK_EVENT_QUIT_PAY";

    //选择支付方式
    @CfgReflect(cfgDesc="点击银行卡支付", cfgValue="1350101")
    public static final String CLICK_EVENT_PAY_TYPE_BANKCARD = "CLICK_EVENT_PAY_TYPE_BANKCARD";

    /**
     * The method dialog uses page prefix 135, with choices 1350101 to 1350104 and close as
     * 1350201.
     */
    @CfgReflect(cfgDesc="点击支付宝支付", cfgValue="1350102")
    public static final String CLICK_EVENT_PAY_TYPE_ALIPAY = "CLICK_EVENT_PAY_TYPE_ALIPAY";

    @CfgReflect(cfgDesc="点击微信支付", cfgValue="1350103")
    public static final String CLICK_EVENT_PAY_TYPE_WXPAY = "CLICK_EVENT_PAY_TYPE_WXPAY";

    /**
     * The manual-entry option is the fourth choice, 1350104.
     */
    @CfgReflect(cfgDesc="点击补录收款信息", cfgValue="1350104")
    public static final String CLICK_EVENT_PAY_TYPE_BULU = "CLICK_EVENT_PAY_TYPE_BULU";

    /**
     * Close sits in its own 13502 group rather than after the four method choices.
     */
    @CfgReflect(cfgDesc="点击关闭", cfgValue="1350201")
    public static final String CLICK_EVENT_PAY_TYPE_CLOSE = "CLICK_EVENT_PAY_TYPE_CLOSE";


    //价格选择
    @CfgReflect(cfgDesc="点击门店现货", cfgValue="1030101")
    public static final String CLICK_EVENT_STORE_SPOT = "CLICK_EVENT_STORE_SPOT";

    /**
     * The two price sources share 10301: 01 store stock, 02 platform delivery.
     */
    @CfgReflect(cfgDesc="点击平台配送", cfgValue="1030102")
    public static final String CLICK_EVENT_SUNING_JIA = "CLICK_EVENT_SUNING_JIA";

    //商品搜索
    @CfgReflect(cfgDesc="点击搜索", cfgValue="1030201")
    public static final String CLICK_EVENT_GOODS_LIST_SEARCH = "CLICK_EVENT_GOODS_LIST_SEARCH";


    /**
     * Search-list scan is 1030301; the scan page itself has its own code, 1050101.
     */
    @CfgReflect(cfgDesc="点击扫码", cfgValue="1030301")
    public static final String CLICK_EVENT_GOODS_LIST_SCAN = "CLICK_EVENT_GOODS_LIST_SCAN";

    @CfgReflect(cfgDesc="点击购物车", cfgValue="1030501")
    public static final String CLICK_EVENT_GOODS_CRAT = "CLICK_EVENT_GOODS_CRAT";

    @CfgReflect(cfgDesc="点击返回", cfgValue="1030601")
    public static final String CLICK_EVENT_GOODS_LIST_RETURN = "CLICK_EVENT_GOODS_LIST_RETURN";

    /**
     * Viewing the floor price is 1030701 and closing that dialog is 1030901.
     */
    @CfgReflect(cfgDesc="点击查底价", cfgValue="1030701")
    public static final String CLICK_EVENT_SEE_PRICE = "CLICK_EVENT_SEE_PRICE";

    @CfgReflect(cfgDesc="点击关闭", cfgValue="1030901")
    public static final String CLICK_EVENT_DISMISS_PRICE_DIALOG = "CLICK_EVENT_DISMISS_PRICE_DIALOG";

    /**
     * The sort buttons share 10310, but the declaration order does not follow the codes: all is
     * 01, count is 02, price is 03 and filter is 04.
     */
    @CfgReflect(cfgDesc="点击综合排序", cfgValue="1031001")
    public static final String CLICK_EVENT_ALL_SORT = "CLICK_EVENT_ALL_SORT";

    @CfgReflect(cfgDesc="点击价格排序", cfgValue="1031003")
    public static final String CLICK_EVENT_PRICE_SORT = "CLICK_EVENT_PRICE_SORT";

    /**
     * Sales-count sort is 1031002 although it is declared after the price sort, 1031003.
     */
    @CfgReflect(cfgDesc="点击销量排序", cfgValue="1031002")
    public static final String CLICK_EVENT_COUNT_SORT = "CLICK_EVENT_COUNT_SORT";

    @CfgReflect(cfgDesc="点击筛选", cfgValue="1031004")
    public static final String CLICK_EVENT_SELECT_SORT = "CLICK_EVENT_SELECT_SORT";

    /**
     * This tab is 1030801 on the goods-list page 103.
     */
    @CfgReflect(cfgDesc="点击苏宁易购", cfgValue="1030801")
    public static final String CLICK_EVENT_CPS_TAB = "CLICK_EVENT_CPS_TAB";

    /**
     * On the authorization form the account field is 1310101 and the password 1310102, the reverse
     * of their declaration order; title 131 is MST_STATISTICS_TITLE_PRICE_AUTHORIZE.
     */
    @CfgReflect(cfgDesc="点击密码输入框", cfgValue="1310102")
    public static final String  CLICK_EVENT_ACCREDIT_PASSWORD = "CLICK_EVENT_ACCREDIT_PASSWORD";
    @CfgReflect(cfgDesc="点击账号输入框", cfgValue="1310101")
    public static final String  CLICK_EVENT_ACCREDIT_ACCOUNT = "CLICK_EVENT_ACCREDIT_ACCOUNT";

    /**
     * Plain code on the category page 102; the annotated order search and scan codes there are
     * 1020304 and 1020305.
     */
    public static final String CLICK_EVENT_CATE_THREE = "1020301";

    /**
     * Each plain value equals the cfgValue of the matching CLICK_EVENT_PAY_TYPE_* constant; for
     * example ..._PAY_BY_BULU and CLICK_EVENT_PAY_TYPE_BULU are both 1350104.
     */
    public static final String CLICK_EVENT_CHOICE_PAY_DIALOG_PAY_BY_UNION = "1350101";
    public static final String CLICK_EVENT_CHOICE_PAY_DIALOG_PAY_BY_ALIPAY = "1350102";
    public static final String CLICK_EVENT_CHOICE_PAY_DIALOG_PAY_BY_WX = "1350103";
    public static final String CLICK_EVENT_CHOICE_PAY_DIALOG_PAY_BY_BULU = "1350104";
    public static final String CLICK_EVENT_CHOICE_PAY_DIALOG_CLOSE = "1350201";

    /**
     * Confirming a typed coupon number is 1081201, the next group after manual entry 1081101.
     */
    @CfgReflect(cfgDesc="点击确认优惠券号", cfgValue="1081201")
    public static final String CLICK_EVENT_CONFIRM_COUPONS_CODE = "CLICK_EVENT_CONFIRM_COUPONS_CODE";



    /**
     * Search-page codes start 104, matching GO_SEARCH; the box is 1040101, clearing history
     * 1040301 and cancel 1040401.
     */
    @CfgReflect(cfgDesc="点击搜索框", cfgValue="1040101")
    public static final String CLICK_EVENT_SEARCH_CONTENT = "CLICK_EVENT_SEARCH_CONTENT";
    @CfgReflect(cfgDesc="点击清空历史搜索", cfgValue="1040301")
    public static final String CLICK_EVENT_SEARCH_HISTORY_CLEAR = "CLICK_EVENT_SEARCH_HISTORY_CLEAR";
    @CfgReflect(cfgDesc="点击取消", cfgValue="1040401")
    public static final String CLICK_EVENT_SEARCH_HISTORY_CANCLE = "CLICK_EVENT_SEARCH_HISTORY_CANCLE";

    //登录
    @CfgReflect(cfgDesc="输入手机号", cfgValue="1010101")
    public static final String CLICK_EVENT_LOGIN_PHONE = "CLICK_EVENT_LOGIN_PHONE";
    /**
     * Login controls share 10101 and count 01 to 04: phone, password, login, then the visibility
     * toggle.
     */
    @CfgReflect(cfgDesc="输入密码", cfgValue="1010102")
    public static final String CLICK_EVENT_LOGIN_SECRECT = "CLICK_EVENT_LOGIN_SECRECT";
    @CfgReflect(cfgDesc="登录", cfgValue="1010103")
    public static final String CLICK_EVENT_LOGIN_LOGIN = "CLICK_EVENT_LOGIN_LOGIN";
    /**
     * The visibility toggle is the fourth login control, 1010104.
     */
    @CfgReflect(cfgDesc="显示/隐藏密码", cfgValue="1010104")
    public static final String CLICK_EVENT_LOGIN_CANSEE_SECRECT = "CLICK_EVENT_LOGIN_CANSEE_SECRECT";
    //点击确认密码输入框
    @CfgReflect(cfgDesc="点击确认密码输入框", cfgValue="1300301")
    public static final String CLICK_EVENT_PSD_CONFIRM = "CLICK_EVENT_PSD_CONFIRM";
    //点击旧密码输入框
    @CfgReflect(cfgDesc="点击原密码输入框", cfgValue="1300101")
    public static final String CLICK_EVENT_OLD_PSD = "CLICK_EVENT_OLD_PSD";
    //点击新密码输入框
    @CfgReflect(cfgDesc="点击新密码输入框", cfgValue="1300201")
    public static final String CLICK_EVENT_NEW_PSD = "CLICK_EVENT_NEW_PSD";

    //修改密码
    //点击改变密码页面的返回按钮
    @CfgReflect(cfgDesc="点击返回", cfgValue="1300501")
    public static final String CLICK_EVENT_CHANGE_PSD_BACK = "CLICK_EVENT_CHANGE_PSD_BACK";





    /*********物流信息页的埋点**********/
    public static final String PSC_ORDERS_CHOOSE_DATE = "1160101";
    /**
     * The order-state tabs share 11602 and count up: 01 all, 02 waiting payment, 03 waiting
     * shipment, 04 waiting receipt.
     */
    public static final String PSC_ORDERS_CLICK_ALL = "1160201";
    public static final String PSC_ORDERS_WAIT_PAY = "1160202";
    public static final String PSC_ORDERS_WAIT_SHIP = "1160203";
    public static final String PSC_ORDERS_WAIT_RECEIPT = "1160204";

    /**
     * Query and cancel extend the 11601 group that begins with choose-date 1160101: query is 03
     * and cancel is 04.
     */
    public static final String PSC_ORDERS_QUERY_ORDER = "1160103";
    public static final String PSC_ORDERS_QUERY_CANCEL = "1160104";

    /**
     * Per-order actions share 11603: 01 go pay, 02 logistics.
     */
    public static final String PSC_ORDERS_GO_PAY = "1160301";
    public static final String PSC_ORDERS_LOGISTICS = "1160302";


    /*********确认开单的埋点**********/
    public static final String PSC_CART2_POS_ON_DELIVERY = "1100303";
    //配送预约页
    public static final String MST_STATISTICS_TITLE_DELIVER_RESERVATION = "配送预约_132";
    //点击配送预约返回
    public static final String CLICK_EVENT_DELIVER_TIME_RESERVATION = "1310101";
    //点击配送预约取消
    public static final String CLICK_EVENT_DELIVER_TIME_CANCEL = "1310301";
    //点击配送预约确认
    public static final String CLICK_EVENT_DELIVER_TIME_CONFIRM = "1310201";

    /**
     * The scan page uses prefix 105, matching GO_CAPTURE: 1050101 for recognition and 1050201 for
     * back.
     */
    @CfgReflect(cfgDesc="扫码识别", cfgValue="1050101")
    public static final String CLICK_EVENT_SCAN_CODE = "CLICK_EVENT_SCAN_CODE";

    @CfgReflect(cfgDesc="点击返回", cfgValue="1050201")
    public static final String CLICK_EVENT_SCAN_CODE_RETURN = "CLICK_EVENT_SCAN_CODE_RETURN";

    //配送时间选择页
    @CfgReflect(cfgDesc="点击配送时间", cfgValue="1320101")
    public static final String CLICK_EVENT_CLICK_DISTRIBUTION_TIME = "CLICK_EVENT_CLICK_DISTRIBUTION_TIME";

    /**
     * Time-picker codes start 132: 1320101 select, 1320201 confirm, 1320301 back.
     */
    @CfgReflect(cfgDesc="点击确定", cfgValue="1320201")
    public static final String CLICK_EVENT_CLICK_SURE_IN_DISTRIBUTION_PAGE = "CLICK_EVENT_CLICK_SURE_IN_DISTRIBUTION_PAGE";

    @CfgReflect(cfgDesc="点击返回", cfgValue="1320301")
    public static final String CLICK_EVENT_CLICK_BACK_IN_DISTRIBUTION_PAGE = "CLICK_EVENT_CLICK_BACK_IN_DISTRIBUTION_PAGE";


    //点击提货&退货
    @CfgReflect(cfgDesc="点击提货&退货", cfgValue="1060201")
    public static final String CLICK_EVENT_WB_PICK_RETURN = "CLICK_EVENT_WB_PICK_RETURN";

    //点击订单查询
    @CfgReflect(cfgDesc="点击订单查询", cfgValue="1060101")
    public static final String CLICK_EVENT_WB_ORDER = "CLICK_EVENT_WB_ORDER";

    //点击苏宁易购订单
    @CfgReflect(cfgDesc="点击苏宁易购订单", cfgValue="1060501")
    public static final String CLICK_EVENT_WB_SN_ORDER = "CLICK_EVENT_WB_SN_ORDER";

    //点击交班日结
    @CfgReflect(cfgDesc="点击交班日结", cfgValue="1060301")
    public static final String CLICK_EVENT_WB_HANDOVER = "CLICK_EVENT_WB_HANDOVER";

    //点击收银绑定
    @CfgReflect(cfgDesc="点击收银绑定", cfgValue="1060401")
    public static final String CLICK_EVENT_WB_BIND = "CLICK_EVENT_WB_BIND";


    /***苏宁易购的统计******/
    public static final String MST_STATISTICS_TITLE_SN_ORDER_CODE = "苏宁易购订单_143";
    //返回
    @CfgReflect(cfgDesc="返回", cfgValue="1430101")
    public static final String CLICK_EVENT_SN_ORDER_BACK = "CLICK_EVENT_SN_ORDER_BACK";
    //我的订单
    @CfgReflect(cfgDesc="我的订单", cfgValue="1430301")
    public static final String CLICK_EVENT_SN_ORDER_MY = "CLICK_EVENT_SN_ORDER_MY";
    //搜索
    @CfgReflect(cfgDesc="搜索", cfgValue="1430401")
    public static final String CLICK_EVENT_SN_ORDER_SEARCH = "CLICK_EVENT_SN_ORDER_SEARCH";
    //全部
    @CfgReflect(cfgDesc="全部订单", cfgValue="1430201")
    public static final String CLICK_EVENT_SN_ORDER_ALL = "CLICK_EVENT_SN_ORDER_ALL";
    //全部tab
    @CfgReflect(cfgDesc="全部", cfgValue="1430501")
    public static final String CLICK_EVENT_SN_ORDER_LIST_ALL = "CLICK_EVENT_SN_ORDER_LIST_ALL";
    //已结算tab
    @CfgReflect(cfgDesc="已结算", cfgValue="1430601")
    public static final String CLICK_EVENT_SN_ORDER_LIST_END = "CLICK_EVENT_SN_ORDER_LIST_END";
    //已支付tab
    @CfgReflect(cfgDesc="已支付", cfgValue="1430701")
    public static final String CLICK_EVENT_SN_ORDER_LIST_PAIED = "CLICK_EVENT_SN_ORDER_LIST_PAIED";
    //已失效tab
    @CfgReflect(cfgDesc="已失效", cfgValue="1430801")
    public static final String CLICK_EVENT_SN_ORDER_LIST_INVALID = "CLICK_EVENT_SN_ORDER_LIST_INVALID";

    /******我的*******/
    //日结
    //点击立即结算
    @CfgReflect(cfgDesc="点击立即结算", cfgValue="1330201")
    public static final String CLICK_EVENT_POS_SETTLEMENT = "CLICK_EVENT_POS_SETTLEMENT";
    //点击立即打印
    @CfgReflect(cfgDesc="点击立即打印", cfgValue="1330101")
    public static final String CLICK_EVENT_POS_PRINTER = "CLICK_EVENT_POS_PRINTER";
    //点击确认日结并退出
    @CfgReflect(cfgDesc="点击确认日结并退出", cfgValue="1330301")
    public static final String CLICK_EVENT_CONFIRM_SETTLEMENT = "CLICK_EVENT_CONFIRM_SETTLEMENT";
    //点击确定
    @CfgReflect(cfgDesc="点击确定", cfgValue="1330302")
    public static final String CLICK_EVENT_CONFIRM = "CLICK_EVENT_CONFIRM";
    //点击取消
    @CfgReflect(cfgDesc="点击取消", cfgValue="1330303")
    public static final String CLICK_EVENT_CANCLE = "CLICK_EVENT_CANCLE";
    //点击返回
    @CfgReflect(cfgDesc="点击返回", cfgValue="1330401")
    public static final String CLICK_EVENT_SETTLEMENT_RETURN = "CLICK_EVENT_SETTLEMENT_RETURN";

    //收银绑定页
    @CfgReflect(cfgDesc="点击返回", cfgValue="1340101")
    public static final String CLICK_EVENT_BIND_RETURN = "CLICK_EVENT_BIND_RETURN";
    /**
     * Bind-page controls rise by 100 per control from 1340101: back, name field 1340201, bind
     * 1340301, done 1340401.
     */
    @CfgReflect(cfgDesc="点击pos机名称输入框", cfgValue="1340201")
    public static final String CLICK_EVENT_INPUT_POS_NAME = "CLICK_EVENT_INPUT_POS_NAME";
    @CfgReflect(cfgDesc="点击收银绑定", cfgValue="1340301")
    public static final String CLICK_EVENT_CONFIRM_BIND = "CLICK_EVENT_CONFIRM_BIND";
    /**
     * Done is the last bind control, 1340401.
     */
    @CfgReflect(cfgDesc="点击完成", cfgValue="1340401")
    public static final String CLICK_EVENT_COMPLETE = "CLICK_EVENT_COMPLETE";

    //点击订单列表
    public static final String CLICK_EVENT_ORDER_LIST = "1170101";
    /**
     * Plain forms of the annotated return-list codes: 1170401 equals CLICK_EVENT_CLICK_BACK,
     * 1170201 equals CLICK_EVENT_CLICK_SEARCHBOX and 1170102 equals CLICK_EVENT_CLICK_SURE.
     */
    public static final String CLICK_EVENT_RETURN_ORDER_BACK = "1170401";
    public static final String CLICK_EVENT_RETURN_ORDER_SEARCH = "1170201";
    public static final String CLICK_EVENT_RETURN_ORDER_CONFIRM = "1170102";
    public static final String CLICK_EVENT_RETURN_ORDER_CANCEL = "1170103";
    /**
     * 1170301 matches the cfgValue of CLICK_EVENT_CANCEL_ORDER.
     */
    public static final String CLICK_EVENT_RETURN_ORDER_CANCEL_ORDER = "1170301";
    public static final String CLICK_EVENT_RETURN_ORDER_ITEM = "1170501";
    /**
     * 1170601 matches the cfgValue of CLICK_EVENT_CLICK_REFUND_IN_LIST.
     */
    public static final String CLICK_EVENT_RETURN_ORDER_RETURN_MONEY = "1170601";
    //退换货申请页面
    public static final String RETURNS_RECODE = "1210101";//退换货申请页面-退换货记录
    /**
     * Each value here except REPLAY_PRODUCT and RETURN_MONEY equals the cfgValue of an annotated
     * ..._IN_RETURN_PAGE constant; for example RETURNS_REPLAY and the exchange-tab constant both
     * carry 1210202.
     */
    public static final String RETURNS_REPLAY = "1210202";//退换货申请页面-换货
    public static final String RETURNS_RETURN = "1210201";//退换货申请页面-退货
    public static final String DEL_NUMBER = "1210301";//退换货申请页面-减少数量
    public static final String ADD_NUMBER = "1210302";//退换货申请页面-添加数量
    public static final String RETURNS_MONEY = "1210401";//退换货申请页面-退款金额
    public static final String RETURNS_RESON = "1210501";//退换货申请页面-退货原因
    public static final String RETURNS_REMARK = "1210701";//退换货申请页面-退货备注
    public static final String SECOND_SALE = "1210601";//退换货申请页面-是否二次销售
    /**
     * 1211201 has no annotated counterpart in this interface, so only this plain form exists.
     */
    public static final String REPLAY_PRODUCT = "1211201";//退换货申请页面-换货商品
    public static final String REPLAY_REMARK = "1210901";//退换货申请页面-换货备注
    public static final String REPLAY_RESON = "1210801";//退换货申请页面-换货原因
    /**
     * 1211101 likewise exists only in plain form.
     */
    public static final String RETURN_MONEY = "1211101";//退换货申请页面-影响金额
    public static final String RETURNS_BACK = "1211001";//退换货申请页面-返回
    //已取消退货单详情页面
    public static final String CLICK_EVENT_RETURN_DETAILS_CANCELED_BACK = "1200101";//已取消退货单详情页面-返回
    //已退款-退货单详情页面
    public static final String CLICK_EVENT_RETURN_DETAILS_REFUNDED_BACK = "1190101";//已退款-退货单详情页面-返回
    /**
     * Equals the cfgValue of CLICK_EVENT_CLICK_PRINT_IN_RETURN_DETAIL.
     */
    public static final String CLICK_EVENT_RETURN_DETAILS_PRINT_TICKET = "1190201";//已退款-退货单详情页面-打印小票
    //待退款-退货单详情页面
    public static final String CLICK_EVENT_RETURN_DETAILS_CANCEL_RETURNS = "1180101";//待退款-退货单详情页面-取消退货单
    /**
     * The cancel dialog codes share 11801 with the cancel-return button 1180101: 03 dismisses, 02
     * confirms.
     */
    public static final String CLICK_EVENT_RETURN_DETAILS_DIALOG_CANCEL = "1180103";//待退款-退货单详情页面-取消
    public static final String CLICK_EVENT_RETURN_DETAILS_DIALOG_CONFIRM = "1180102";//待退款-退货单详情页面-取消确定
    public static final String CLICK_EVENT_RETURN_DETAILS_NO_REFUND_BACK = "1180201";//待退款-退货单详情页面-返回
    /**
     * Equals the cfgValue of CLICK_EVENT_CLICK_REFUND_IN_ORDER_DETAIL.
     */
    public static final String CLICK_EVENT_RETURN_DETAILS_RETURN_MONEY = "1180301";//待退款-退货单详情页面-退货单详情页面
    /**
     * Title 131; the authorization-form codes 1310101 and 1310102 start with the same 131.
     */
    public static final String MST_STATISTICS_TITLE_PRICE_AUTHORIZE = "授权_131"; //价格授权
    //交班日结
    public static final String SHIFT_SETTLEMENT = "交班日结_133";
    //收银绑定
    public static final String GET_MONEY_BIND = "收银绑定_134";
    /*****************订单详情 start*********************/
    //点击取消订单
    public static final String PSC_ORDER_DETAIL_CANCEL = "1170101";

    //点击确认取消订单
    public static final String PSC_ORDER_DETAIL_CONFIRM_CANCEL = "1170102";

    //点击去支付
    public static final String PSC_ORDER_DETAIL_GO_PAY = "1170104";

    //点击拒绝取消
    public static final String PSC_ORDER_DETAIL_REFUSE_CANCEL = "1170103";

    //点击复制
    public static final String PSC_ORDER_DETAIL_COPY = "1170105";

    //点击查看物流明细
    public static final String PSC_ORDER_DETAIL_CLICK_LOGISTICS_DETAIL = "1170106";

    //点击该商品的物流信息
    public static final String PSC_ORDER_DETAIL_LOGISTICS = "1170107";


    //点击一次性收款
    public static final String PSC_CART2_PAY_ONELINE = "1100301";

    /*****************订单详情 end*********************/

    /*****************购物车4 start*********************/
    //返回继续开单
    public static final String PSC_CART4_BACK_TO_HOME = "1110102";

    //返回订单列表
    public static final String PSC_CART4_BACK_TO_ORDER_LIST = "1110101";

    //订单详情返回
    public static final String PSC_CART4_BACK = "1110301";
    //添加喜欢
    public static final String PSC_CART4_INTEREST_SHOP = "1110201";

    /*****************购物车4 end*********************/

    /***字段信息****/
    public static final String PSC_TITLE_ORDER_LIST = "116";
    /**
     * Bare page numbers with no label, unlike the underscore titles; 117 matches the number in
     * RETURN_ORDER_LIST.
     */
    public static final String PSC_TITLE_ORDER_DETAIL_LIST = "117";
    public static final String PSC_STATISTICS_TITLE_SHOPCART4_CODE = "111";

    //商品搜索
    public static final String GO_SEARCH = "搜索页_104";
    /**
     * Scan page 105; its codes are CLICK_EVENT_SCAN_CODE and CLICK_EVENT_SCAN_CODE_RETURN.
     */
    public static final String GO_CAPTURE = "扫描页_105";

    // 购物车3
    public static final String CLICK_EVENT_SHOPCART3_LET_ME_SEE = "1110501";
    /**
     * Plain counterparts of the success-page and payment codes: 1110501 and 1110502 match
     * CLICK_EVENT_LET_ME_SEE and CLICK_EVENT_QUIT_PAY.
     */
    public static final String CLICK_EVENT_SHOPCART3_EXIT = "1110502";
    public static final String CLICK_EVENT_SHOPCART3_CONTINUE_PAY = "1110301";
    public static final String CLICK_EVENT_SHOPCART3_GOTO_PAY = "1110401";
    /**
     * 1110201 to 1110203 match the cfgValue of CLICK_EVENT_PAY_BY_BANKCARD and the two methods
     * after it.
     */
    public static final String CLICK_EVENT_SHOPCART3_CHOICE_PAY_METHOD_UNION =                                "1110201";
    public static final String CLICK_EVENT_SHOPCART3_CHOICE_PAY_METHOD_ALIPAY =                                "1110202";
    public static final String CLICK_EVENT_SHOPCART3_CHOICE_PAY_METHOD_WX =                                    "1110203";

    // 修改订单
    public static final String MODIFY_ORDER="修改订单页_136";
    /**
     * Modify-order codes start 136; 1360101 and 1360201 equal the cfgValue of the order-detail
     * delivery-time and install-time constants.
     */
    public static final String MODIFY_ORDER_DELIVERY_TIME="1360101";//修改订单-配送预约时间
    public static final String MODIFY_ORDER_INSTALL_TIME="1360201";//修改订单-预约安装时间
    public static final String MODIFY_ORDER_CONFIRM_MODIFY="1360301";//修改订单-确认修改
    /**
     * Back is the fourth control on page 136.
     */
    public static final String MODIFY_ORDER_BACK="1360401";//修改订单-返回

    // 修改价格
    public static final String MST_STATISTICS_TITLE_EDIT_PRICE_CODE = "修改价格_138";

    /**
     * Edit-price codes start 138, matching MST_STATISTICS_TITLE_EDIT_PRICE_CODE, and rise by 100
     * per control from 1380101.
     */
    @CfgReflect(cfgDesc="返回", cfgValue="1380101")
    public static final String CLICK_EVENT_EDIT_PRICE_BACK = "CLICK_EVENT_EDIT_PRICE_BACK";

    @CfgReflect(cfgDesc="输入价格", cfgValue="1380201")
    public static final String CLICK_EVENT_EDIT_PRICE_INPUT = "CLICK_EVENT_EDIT_PRICE_INPUT";

    @CfgReflect(cfgDesc="保存", cfgValue="1380301")
    public static final String CLICK_EVENT_EDIT_PRICE_SAVE = "CLICK_EVENT_EDIT_PRICE_SAVE";

    /**
     * Cancel and close share 13804: 01 cancels the request, 02 closes.
     */
    @CfgReflect(cfgDesc="取消申请", cfgValue="1380401")
    public static final String CLICK_EVENT_EDIT_PRICE_CANCEL = "CLICK_EVENT_EDIT_PRICE_CANCEL";

    @CfgReflect(cfgDesc="关闭", cfgValue="1380402")
    public static final String CLICK_EVENT_EDIT_PRICE_CLOSE = "CLICK_EVENT_EDIT_PRICE_CLOSE";

    /**
     * Show and hide guide price use separate groups, 1380501 and 1380601.
     */
    @CfgReflect(cfgDesc="查看导购限价", cfgValue="1380501")
    public static final String CLICK_EVENT_EDIT_PRICE_SHOW_PRICE = "CLICK_EVENT_EDIT_PRICE_SHOW_PRICE";

    @CfgReflect(cfgDesc="隐藏导购限价", cfgValue="1380601")
    public static final String CLICK_EVENT_EDIT_PRICE_HIDE_PRICE = "CLICK_EVENT_EDIT_PRICE_HIDE_PRICE";

    // 设置
    public static final String SETTING_PAGE_TP = "122";
    /**
     * Settings codes share 1220 with page number SETTING_PAGE_TP; the account-info group counts 01
     * to 05 and then 07.
     */
    public static final String SETTING_ACCOUNT_INFO = "1220101";
    public static final String SETTING_MODIFY_INFO = "1220102";
    public static final String SETTING_UPDATE_INFO_AREA = "1220103";
    public static final String SETTING_UPDATE_INFO_DETAIL = "1220104";
    public static final String SETTING_UPDATE_INFO_DELETE_CATEGORY = "1220105";
    public static final String SETTING_UPDATE_INFO_COMMIT = "1220107";
    /**
     * The later settings codes sit in separate groups: 1220301 password, 1220501 help and 1220601
     * version.
     */
    public static final String SETTING_UPDATE_INFO_UPDATELOGINPAW = "1220301";
    public static final String SETTING_HELP_CENTER = "1220501";
    public static final String SETTING_VERSION_INFO = "1220601";
}
