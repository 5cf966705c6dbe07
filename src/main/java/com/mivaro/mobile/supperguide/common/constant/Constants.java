/*
 * Holds shared constant values as interface fields, which Java makes implicitly public, static and
 * final. They cover the response success code, review status numbers, role and account codes, and
 * string keys under which login, store, region and custom setting values are stored or looked up.
 * SGNetBackUtils compares server codes with SUCCESS_CODE to tell success apart from errors, and
 * NetConstant.NET_RESULT_SUCCESS holds the same "000000" text.
 */
package com.mivaro.mobile.supperguide.common.constant;

/**
 * Description : 常量类
 */

public interface Constants {
    /**
     * 返回响应成功,code
     */
    String SUCCESS_CODE = "000000";
    /**
     * 登录信息
     */
    String LOGIN_USERNAME = "userName";
    /**
     * Status value for a passed review, set beside -1 for not passed and 0 for under review; these
     * are ints, while most other codes here are strings.
     */
    int EXAMINATION_PASSED = 1;
    /**
     * 店铺资质审核未通过状态
     */
    int AUDIT_NOT_PASSED = -1;
    /**
     * 审核中状态
     */
    int IS_UNDER_REVIEW = 0;
    /**
     * These are key names, not values, for the review status and the store details.
     */
    String AUDIT_STATUS = "audit_status";
    String STORE_INFO = "store_info";
    String STORE_CODE = "store_code";
    String STORE_NAME = "store_name";
    String DELIVERY_ADDRESS = "delivery_address";
    /**
     * 登陆的账号类型 0表示一般加盟用户，1表示子账号，2表示强制推送转换成夫妻店用户
     **/
    String USER_TYPE = "userType";
    /**
     * Value of the USER_TYPE entry that marks a sub-account, kept as the string "1" rather than an
     * int.
     */
    String CHILD_ACCOUNT = "1";
    /**
     * 标识该账号是否为主账号 mainFlag 0 ：主账号 1 ：子账号
     */
    String MAIN_FLAG = "mainFlag";
    /**
     * MAIN_FLAG value for a main account; the sub-account value "1" has no constant of its own
     * here.
     */
    String MAIN_ACCOUNT = "0";
    /**
     * 客户编号
     */
    String CUST_NO = "cust_no";
    /**
     * 主账号的手机号码
     */
    String MAIN_ACCOUNT_MOBILE = "mobile";
    /**
     * 主账号的客户编号
     */
    String MERCHANT_CUSTNO = "merchant_custNo";
    /**
     * 小店角色判断：     1   主账号（店长）   2  店员（夫妻店）    3  子帐号     4  理货员    5  采购员  6 总部财务人员
     */
    String ROLE_CODE = "roleCode";
    /**
     * 小店角色判断
     */
    String ROLE_CODE_MANAGER = "1";//店长
    String ROLE_CODE_ASSISTANT = "2";//店员（夫妻店）
    String ROLE_CODE_CASHIER = "3";//子帐号（收银员）
    String ROLE_CODE_KEEPER = "4";//理货员
    String ROLE_CODE_BUYER = "5";//采购员
    String ROLE_CODE_ACCOUNTANT = "6";//总部财务人员
    /**
     * 收银权限
     */
    String JURISDICTION_CASHIER = "1";
    /**
     * Pairs with JURISDICTION_CASHIER: "0" is the value for the case without cashier rights.
     */
    String JURISDICTION_SHOPER = "0";
    /**
     * 控制账号新旧状态
     */
    String NEW_FLAG = "newFlag";
    /**
     * 控制账号权限，判断Visitor为游客、phoneAccount手机账号、cardAccount二维码账号
     */
    String ACCOUNT_JURISDICTION_JUDGE = "jurisdiction";
    /**
     * 服务端系统异常码及提示
     */
    String SHOW_SERVICE_ERROR = "DAS_SYS";
    /**
     * The same text is declared again as SGNetBackUtils.LOAD_ERROR, so changing one of them leaves
     * the other as it was.
     */
    String SHOW_SERVICE_ERROR_TIP = "服务器开小差了，请稍后再试。";
    /**
     * 页面初始化请求开始
     */
    String DATA_NULL = "data_null";
    String HELP_HTML_URL = "help_html_url";
    /**
     * 是否需要跳转到登陆页
     */
    String FLAG_NEED_GO_TO_LOGIN = "needGoToLogin";
    /**
     * 默认渠道
     */
    String DEFAULT_CHANNAL = "defaultChannal";
    /**
     * 主渠道
     */
    String MAIN_CHANNAL = "mainChannal";
    /**
     * Key for the POS store entry, grouped with the channel keys.
     */
    String POS_STORE = "posStore";
    /**
     * 登录后，门店所属的地域范围
     */
    String PROV_ID = "provId";//省
    String PROV_NAME = "provName";
    String CITY_ID = "cityId";//市
    String CITY_NAME = "cityName";
    String DISTRICT_ID = "districtId";//区
    String DISTRICT_NAME = "districtName";
    /**
     * The town level has only an id key, with no matching name key.
     */
    String TOWN_ID = "townId";//街道
    /**
     * 输出限制长度
     */
    int PP_CUT_WH = 400;
    /**
     * 区分是加盟商还是夫妻店账号
     */
    //加盟商
    String FRANCHISEE = "1";
    //夫妻店
    String HUSBAND_AND_WIFE_SHOP = "2";
    /**
     * 设备类型:区分是Pos机还是其他设备
     */
    String EQUIPMENT_TYPE = "ispos";
    /**
     * 自定义 Logo URL
     */
    String CUSTOM_LOGO_URL = "CUSTOM_LOGO_URL";
    /**
     * Keys for a custom splash logo, given both as a URL and as a local file path.
     */
    String CUSTOM_FLASH_LOGO_URL = "CUSTOM_FLASH_LOGO_URL";
    String CUSTOM_FLASH_LOGO_FILE_PATH = "CUSTOM_FLASH_LOGO_FILE_PATH";
    /**
     * 订单二维码
     */
    String CUSTOM_SETTING_QRCODE = "CUSTOM_SETTING_QRCODE";
    /**
     * 自定义反馈
     */
    String CUSTOM_FEEDBACK_TEXT = "CUSTOM_FEEDBACK_TEXT";
    /**
     * Image key paired with the feedback text key.
     */
    String CUSTOM_FEEDBACK_IMG = "CUSTOM_FEEDBACK_IMG";
    /**
     * 小店商品词拆分
     */
    String HOT_WORD = "hotWord";
    String POS_NAME = "posName";
}
