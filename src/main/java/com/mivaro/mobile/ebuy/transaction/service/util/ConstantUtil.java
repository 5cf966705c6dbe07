/*
 * Collects shared keys, interface codes, user-facing messages and page-marker values for the cart
 * and transaction screens, together with two small helpers. getPublishDate maps a backend system
 * to its interface publish-date string. getSwitchValue reads a runtime switch through
 * SwitchManager, using the application held by TSService. Everything is static, so no instance
 * state is shared beyond the constants themselves.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

/**
 * The class is declared abstract but has no abstract methods. This only stops direct
 * instantiation; it does not stop subclassing.
 */
public abstract class ConstantUtil {
    public static final String SHOP_CART_FRAGMENT_PATH = "com.mivaro.mobile.ebuy.transaction.shopcart.ShopcartFragment";
    public static final String SUNING_SHOP_CODE = "0000000000";//(自营)
    /**
     * 优惠类型--送券
     */
    public static final String ORDER_FULL_OF_GIFTS = "24";

    /**
     * 活动类型-无活动
     */
    public static final String TYPE_NO_ACTIVITY = "type_no_activity";
    /**
     * 产品类型-无货
     */
    public static final String TYPE_NO_STOCK = "type_no_stock";


    /**
     * 接口兼容地址
     */
    public static final String CCF_GWC1_20000 = "ccf-gwc1-20000"; //直接购买
    /**
     * Codes follow the ccf-module-number form. The gwc1 and minic1 families are distinct even
     * where the numbers match, as with 20001 and 20003.
     */
    public static final String CCF_GWC1_20001 = "ccf-gwc1-20001"; //加入购物车
    public static final String CCF_GWC1_20003 = "ccf-gwc1-20003"; //购物车信息
    public static final String CCF_MINIC1_20001 = "ccf-minic1-20001"; //购物车信息  mini
    public static final String CCF_MINIC1_20002 = "ccf-minic1-20002"; //购物车信息  mini
    public static final String CCF_MINIC1_20003 = "ccf-minic1-20003"; //购物车信息  mini

    public static final String CCF_GWC1_20061 = "ccf-gwc1-20061"; //购物车勾选商品
    public static final String CCF_GWC1_20062 = "ccf-gwc1-20062"; //购物车取消勾选商品

    /**
     * CCF_GWC1_SETTLE_403 and CCF_GWC1_403_ERROR_MSG hold identical text but are separate
     * constants. Editing one message leaves the other unchanged.
     */
    public static final String CCF_GWC1_SETTLE_403 = "前方拥挤，休息一下呗，我们马上回来(B1403)";//进入提交订单页面结算403错误统一提示
    public static final String CCF_GWC1_20062_DETAIL = "优惠换购去换购接口返回数据为空"; // 优惠换购去换购接口返回数据为空
    public static final String CCF_GWC1_20134_DETAIL = "数量修改请求失败"; //数量修改请求失败
    public static final String CCF_GWC1_403_ERROR_MSG = "前方拥挤，休息一下呗，我们马上回来(B1403)";// 未登录状态领取优惠券 需要SNLogin
    /**
     * The constants without the _DETAIL suffix are interface identifiers, while the _DETAIL ones
     * are user-facing messages. This code pairs with CCF_GWC1_20134_DETAIL above.
     */
    public static final String CCF_GWC1_20134 = "ccf-gwc1-20134";
    public static final String CCF_GWC1_20131_DETAIL = "去结算接口请求失败"; //去结算接口请求失败
    public static final String CCF_GWC1_20041 = "ccf-gwc1-20041"; // 确认订单-查询地址接口
    /**
     * 接口发布时间
     */
    public static final String NET_VERSION_OFS = "20200229"; //OFS
    /**
     * CPF and CCF share the same date string while OFS has its own. Bumping one system's value
     * means editing only its constant.
     */
    public static final String NET_VERSION_CPF = "20210407"; //CPF
    public static final String NET_VERSION_CCF = "20210407"; //CCF

    /**
     * Compares the argument by reference against the three enum constants and returns the first
     * match. For example, CPF returns NET_VERSION_CPF. Because == is used, a null argument raises
     * no exception and falls through to the default.
     */
    public static String getPublishDate(TSSystemProperty systemProperty) {
        if (systemProperty == TSSystemProperty.CCF){
            return NET_VERSION_CCF;
        } else if (systemProperty == TSSystemProperty.CPF) {
            return NET_VERSION_CPF;
        } else if (systemProperty == TSSystemProperty.OFS) {
            return NET_VERSION_OFS;
        }
        // Any system other than CCF, CPF or OFS, including null, gets this fixed default string.
        return "20180625";//其他系统使用默认版本号
    }

    /**
     * 开关获取
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getSwitchValue(String key, String defaultValue) {
        // The manager is looked up on every call rather than cached. If
        // TSService.getmSNApplication() returns null, this line throws NullPointerException.
        return SwitchManager.getInstance(TSService.getmSNApplication().getApplication()).getSwitchValue(key, defaultValue);
    }

    public static final String CART_TSSDK_DEMOTION_ON = "tssdkdemotion";

    /**
     * 购物车跳首页 type值设置
     */
    public static final String FROM_CART2 = "cart2";
    public static final String FROM_PRODUCT_DETAIL = "product_detail";
    public static final String FROM_COMMODITY_MAIN = "commodity_main";
    /**
     * FROM_PINGO is upper case unlike its neighbours, and string comparison is case-sensitive, so
     * it must be matched exactly.
     */
    public static final String FROM_PINGO = "PINGO";

    /**
     * 二次还原页面
     */
    public static final int CART_RESTORE_PAGE = 273002;//二次还原
    public static final String KEY_DELIVERY_INFO = "delivery_info";//快递派送
    public static final String KEY_PICKUP_PROVINCE = "province_code";//快递自提
    public static final String KEY_PICKUP_CITY = "city_code";
    public static final String KEY_PICKUP_DISTRICT = "district_code";
    public static final String KEY_PICKUP_TOWN = "town_code";
    public static final String KEY_PICKUP_NAME = "pickup_name";//提货人大写名称
    public static final String KEY_PICKUP_CODE = "pickup_code";//提货人手机号
    public static final String KEY_SUPER_TIP_CHECK = "cmody_super_checked";//超值购购物车勾选状态
    public static final String KEY_PINGOU_MIN_CNT = "pingou_sale_min_count";//聚合品类页拼购品类最小起购量
    public static final String KEY_PINGOU_HWG = "pingou_haiwaigou_product";//拼购是否包含海外购

    public static final String KEY_CART_RESTORE_SHOP_CODE = "key_cart_restore_shop_code";//二次还原页shopCode
    public static final String KEY_CART_RESTORE_COMMDY_CODE = "key_cart_restore_commdy_code";//二次还原页commdyCode

    public static final String KEY_CONFDELIINFO_DATA = "pin_confDeliInfo_data";//邻店荣耀保存参数
    /**
     * KEY_PAGE_TYPE and KEY_FROM are both described as page-marker keys but have different string
     * values. Sender and receiver must use the same constant.
     */
    public static final String KEY_PAGE_TYPE = "key_type";//页面跳转到首页携带的页面标示key
    public static final String KEY_FROM = "from";//页面跳转到首页携带的页面标示key

    public static final String ACTIVITY_NORMAL = "01";//活动状态

    public static final String KEY_CART2_TYPE = "key_cart2_type";//自购车标记是从哪里进入的关键字
    /**
     * This is the value stored under KEY_CART2_TYPE; it is a string, not an int, so comparisons
     * must use equals.
     */
    public static final String KEY_CART2_TYPE_VALUE = "3";//从抽屉进入

    /**
     * Task ids run 260 to 265 and then jump to 272 and 273. Nothing here enforces uniqueness, so a
     * new id must be chosen by hand to avoid the existing ones.
     */
    public static int TASK_GET_COUPONS_SYSTEM_TIME = 260;//系统时间
    public static int TASK_GET_COUPONS_EBUY_PROGRESS = 261;//商城进度
    public static int TASK_GET_COUPONS_FINANCIAL_PROGRESS = 262;//金融进度
    public static int TASK_GET_COUPON_FREE = 263;//免费领取优惠券
    public static int TASK_GET_CLOUD_DIAMOND = 264;//云钻券
    public static int TASK_GET_FINANCIAL_COUPON = 265;//金融领取云钻券
    public static int TASK_GET_INTEREST_RREE = 272;//金融利息
    public static int TASK_GET_COUPON_ADVERT = 273;//广告图

}
