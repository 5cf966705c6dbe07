/*
 * Holds string constants gathered in one interface, with names grouped by prefixes such as JSON_,
 * MAP_, CMS_, FIRST_/FRIST_ and SIGN_. Each field is implicitly public static final. Because each
 * is a compile-time constant, its value is copied into every class that reads it, so changing a
 * value needs those classes rebuilt too. A class that implements the interface can use the names
 * without qualification. Several similar names hold different strings and two different names hold
 * the same one, so it is the value, not the name, that has to match.
 */
package com.mivaro.mobile.ebuy.member.myebuy;

public interface MyEbuyKeys {

    /**
     * The value repeats the name exactly, unlike most constants here, whose values are short or
     * unrelated to their names.
     */
    String SWITCH_IS_CLOSE = "SWITCH_IS_CLOSE";
    /**功能列表 key 键*/
    String JSON_FUNC = "app_con";
    String JSON_NEW_PERSON_FUNC = "moretools";
    /**悬浮窗*/
    String JSON_PULL = "myapp_pullsur";
    /**悬浮窗*/
    String MAP_PULL = "mpr";
    /**功能列表*/
    String MAP_FUNC = "mf";
    /**头部中间内容*/
    String JSON_HEAD_MIDDLE = "msi_cloud_drill";
    /**头部中间内容*/
    String MAP_HEAD_MIDDLE = "mhd";
    /**中超图标*/
    String JSON_HEAD_ZHONGCHAO = "zhongchaoicon";

    /**必备工具*/
    String MAP_QUERY_ESSENTIAL_TOOLS= "map_query_essential_tools";

    String JSON_ESSENTIAL_TOOL = "enAllTool";

    /**
     * The three MY_EBUY_ANVY_ values share the "anvy_" prefix and differ only in the suffix.
     */
    String MY_EBUY_ANVY_AZ = "anvy_az";
    String MY_EBUY_ANVY_WX = "anvy_wx";
    String MY_EBUY_ANVY_OTHER = "anvy_other";

    String SUPER_BG = "kppic";
    String SUPER_COLOR_LIGHT = "capsulequan";
    String SUPER_COLOR_NORMAL = "capsuleword";
    String SUPER_COLOR_PROGRESS_LIGHT = "capsulepercent";
    String SUPER_COLOR_PROGRESS_NORMAL = "capsulereceive";
    String SUPER_WORD_COLOR = "wordcolour";

    /** My_Ebuy 推荐位 开始*/
    String MAP_REC_PRO_AD = "recommendFloorData";
    /**
     * JSON_REC_PRO_DATA, JSON_REC_PRO_BG and the later JSON_PRO_DATA and JSON_PRO_BG_DATA all hold
     * different strings despite their similar names.
     */
    String JSON_REC_PRO_DATA = "kengweimingxi";
    String JSON_REC_PRO_BG = "backgroundpic";
    //超级会员
    String MAP_SUPER_VIP_PRIVILEGE="mySuperFloorData";
    String JSON_SUPER_PEOPLE_MORE="morerights";
    String JSON_SUPER_HEAD_URL="headurl";
    String JSON_SUPER_LOOP_DESC="superword";
    String JSON_SUPER_DESC="normalcard";

    String JSON_NEW_PEOPLE_MORE="moreinfo";
    String JSON_NEW_PEOPLE_PIC="xrpicture";

    /** My_Ebuy 推荐位 结束 */

    //banner广告位
    String CMS_DOWN_PROMOTION_AD = "bigSaleAdvertise";
    /**
     * MAP_NEW_PERSON_GIFT holds "newPersonGift", while NEW_PERSON_GIFT further down holds a
     * different string, so the two are not interchangeable.
     */
    String MAP_NEW_PERSON_GIFT="newPersonGift";

    /** My_Ebuy 抬头页面 开始 */
    String STATUS = "status";
    String FRIST_PROPERTY_DATA = "propertyData";
    String PROD_PRICE_FLAG = "prodPriceFlag";
    //配置参数
    String MAP_CONFIGURE_PACKAGE="Configure_package";
    String SHOP_FAVORITE_COUNT="shopFavoriteCount";
    String PRODUCT_FAVORITE_COUNT="productFavoriteCount";
    String READ_CHARITY="myCharity";
    String BONUS_AMOUNT = "bonusAmount";

    String PARAMS_BIZ = "paramsBiz";
    /**星合会员卡*/
    String CARD_DOWN_PROMOTION = "xingHeCard";

    String PARAMS_CARUREFOUR = "params_carrefour_fav";
    String PARAMS_CARUREFOUR_KEY = "params_carrefour_key";
    String PARAMS_GUS_FAV_LIVE_SWITCH="liveSwicth";
    String MAP_CARREFOUR_LBS_DIALOG = "carrfour_lbs_dialog";

    /**
     * Names here mix the FIRST_ and FRIST_ spellings. Renaming one changes only the identifier,
     * and every reference must follow, while the value stays the same.
     */
    String FIRST_ALL_FARM = "farmScore";//all farm
    String FRIST_SN_CARD = "snCard";//苏宁sn卡
    String FIRST_CONSUME_PAGER = "consumePaper";
    String FRIST_COUPON_COUNT = "couponCount";//优惠券数量
    String FRIST_RED_BAG = "redBag";//红包数量
    String FRIST_POINT_NUM = "pointNum";//积分个数
    String FRIST_BIR_FLOW = "resBirthdayInfo";
    String FRIST_ALL_OWANCE = "allowance";//津贴
    String FIRST_ALL_RED_PACKET = "expireWord";
    String FIRST_ALWAYS_BUY_NUM = "always_buy_num";//常买商品
    String FIRST_ALWAYS_BUY_PRICE_FALG = "always_buy_price_flag";//常买价格标识

    String DY_BASE = "dyBase";//底部动态入口
    String CARD_DOWN_COUPON = "dyyhq";//优惠券
    String CARD_DOWN_ASSETS = "dyjr";//金融资产
    String CARD_DOWN_BANGKE = "dybk";//帮客推荐
    String CARD_DOWN_DA_REN = "dygzdr";//关注达人
    String CARD_DOWN_OLD_CHANG_NEW = "yjhxjj";
    String CARD_DOWN_FRUIT = "dylsg";
    String CARD_TITLE = "dzcard";
    String CARD_DETAIL_TITLE = "mydz";
    String MAP_ARRIVE_MEMBER = "arrive_member";
    String JSON_BIRTHDAY_JJ= "birthjj";
    /**
     * This name and the two below are lower case and equal to their values. A field of the same
     * name in an implementing class hides the constant there, so the bare name then refers to that
     * field.
     */
    String channel = "channel";            // 渠道号
    String nowDate = "nowDate";
    String queryMemberBaseInfo = "queryMemberBaseInfo";//获取个人信息
    /**
     * ASSET_INFO and ASSEST_INFO hold the same string, so either name yields an identical key and
     * the two cannot be told apart by value.
     */
    String ASSET_INFO = "asset";           // 资产红点信息
    String ASSEST_INFO = "asset";
    String ASSEST_LQB = "assetLqb";
    String ASSEST_RXD = "assetRxd";
    String ASSEST_RXF = "assetRxf";
    String ASSEST_SNK = "assetSnk";
    String ACCOUNTAUTH = "accountauth";
    String ACCOUNT_CMS_DETAIL1 = "detail1";
    String ACCOUNT_CMS_DETAIL2 = "detail2";
    String ACCOUNT_CMS_DETAIL3 = "detail3";
    String MY_BABY_INFO = "myBaby";
    String INVOICE_INFO = "invoice";       // 发票信息
    String ASK_INFO = "ask";               // 疑问和建议信息
    String FRESH_INFO = "sNFresh";         // 生鲜到家 信息
    String SERVICE_CARD = "sNChat";
    String APPLIIANCES_INFO = "sNAppliances";
    String REDBABY_INFO = "sNRedBaby";     // 红孩子 红点信息
    String MARKET_INFO = "sNMarket";
    String SELECT_CARD = "select";
    String JSON_SHENGT_V="switchvlevel";
    String BUYER_SHOW_DATA = "buyerShowData";//买家秀
    String RETURN_SERVICE_URL="returnServiceURL";//退换货
    String SHOP_PROMOTION_FLAG="shopPromotionFlag";
    String HEAD_PIC = "headpic";
    String JSON_PROPERTY = "property";

    /**
     * Holds "fcouponCount", which differs from FRIST_COUPON_COUNT only by the leading f.
     */
    String QUERY_COUPON = "fcouponCount";         // 优惠券数
    String CMS_ALL_AREA_DIALOG_SWITCH = "qjfc";//全局浮层
    String ALL_AREA_DIALOG_CONTENT_TYPE = "allAreaDialog_sugType";//全局浮层
    String ALL_AREA_DIALOG_CONTENT = "allAreaDialog";

    String HEAD_VIEW_BG_COMMON_USER = "pthead";//普通会员
    String HEAD_VIEW_BG_VIP_USER = "superhead";//超级会员

    String JSON_SUNING_TOOL = "suningtool";
    /**
     * The digits at the end are part of the value, here and in JSON_ORDERCONTENT.
     */
    String JSON_ALLNEWORDER ="allOrderNow0413";//全部订单
    String JSON_ORDER_SUPER ="orderhead";
    String JSON_PROKET ="pocket";//口袋
    String ORDERS_IN_RETURN_COUNTS = "ordersInReturnCounts";//全部退款统计个数
    String ORDER_BACK_SALE_LISTS = "orderBackSaleLists";//全部退款
    String JSON_ORDERCONTENT = "orderContent0413";
    String JSON_ORDER_SUPER_DETAIL ="ordermore";
    String JSON_STOCKHOLDER_DESC ="certinterest";
    /**
     * Differs from JSON_STOCKHOLDER_DESC only by the trailing 2.
     */
    String JSON_HWG_AUTH_DESC ="certinterest2";//未实名和海外购入口，弹窗内容
    String JSON_NEW_COMMON_TOOLS = "newCommonTools";//常用工具

    String MAP_POPBASE_DIALOG = "popUpBaseData";
    String MAP_QueryFirstIconTitle = "queryFirstIconTitle";
    String NEW_PERSON_POPUP = "newPersonPopup";//新人弹窗接口

    String JSON_RECOMMEND_IMG = "buttonImage";// 图片
    String JSON_LAOX_IMAGE = "laoximage";

    String JSON_PRO_BG_DATA = "atimg";
    String JSON_PRO_DATA = "elecont";
    String MAP_QuerySuperDocLetters = "QuerySuperDocLetters";
    String JSON_CHANNEL_LIST = "channellist";

    String JSON_NEW_PEOPLE_REWARD="reward";
    String NEW_PERSON_GIFT="xrlcjj";


    //金融常用工具
    String JSON_STEWARD = "lcjj01";//财富管家
    String JSON_STEWARD_TITLE = "btms";//标题
    /**
     * Holds "mkjj0", which is also the start of each of the five other mkjj values below it. It is
     * a distinct string but a prefix of theirs.
     */
    String JSON_STEWARD_FRUIT = "mkjj0";
    String JSON_STEWARD_RXF = "mkjj03";
    String JSON_STEWARD_TRADE = "mkjj02";
    String JSON_STEWARD_EVA = "mkjj01";
    String JSON_STEWARD_HOME = "mkjj04";
    String JSON_STEWARD_PHONE = "mkjj05";

    String JSON_JLF_DATA = "citylbsfloorc";
    String JSON_JLF_CITY_DATA = "citysetallowed";

    /**
     * This holds "queryCouponList", while REC_QUERY_COUPON_LIST holds "recommendInfo".
     */
    String QUERY_COUPON_LIST = "queryCouponList"; //优惠券列表接口
    String CMS_DOWN_APPOINTMENT = "yuyueAppointment"; //预约专区
    String CMS_DOWN_CARD = "card";
    String CMS_DOWN_LOAD = "loan";
    String CMS_DOWN_ASSETS = "ebuyProperty";//我的资产
    String CMS_DOWN_QUAN = "coupon111";//卡券专区
    String CMS_DOWN_GUS_FAV = "yourLove";
    String CMS_DOWN_REC_PRO = "bigsalemarketjj";//大促营销位
    String CMS_BOTTOM_EVA_SWITCH = "quickjudge";//底部即时反馈开关
    String POC_MONEY_AND_SNCARD = "pocMoneyAndSNCard";
    String CMS_DOWN_COMMON_TOOLS = "toolsDemote";//降级编码
    String CMS_DOWN_CARREFOUR = "carrefour";

    /**
     * Differs from the "asset" value of ASSET_INFO only by the trailing s.
     */
    String MAP_ASSETS = "assets";
    String JSON_HEAD_MEMBER_CODE_COMMON = "commonQRcode";//普通会员推广码
    String JSON_HEAD_MEMBER_CODE_PROMOTION = "bigsaleQRcode";// 大促会员推广码
    String SIGN_BRANCH_PAY = "branchPayFormInfo";
    String SIGN_DEFAULT_PAY = "resPayType";
    String SIGN_ALIPAY_CONTRACT = "aliPayContractRelation";
    String SIGN_WECHAT_CONTRACT = "weChatContractRelation";
    String SIGN_EPP_CONTRACT = "eppContractRelation";
    String SIGN_PAY_SEQUENCE = "resPaySequence";

    String CMS_DOWN_MEMBER_BUYER_SHOW = "mjshowjj";//买家秀

    /**
     * The value is CMS_DOWN_MEMBER_BUYER_SHOW's value with "dc" appended.
     */
    String CMS_DOWN_MEMBER_BUYER_SHOW_PROMOTION = "mjshowjjdc";//买家秀-促销

    String CMS_MEMBER_INFO_LEVELJJ = "leveljj";

    String CMS_POPUP_NUMBER = "popupnumber";

    /**
     * These two use snake_case values, unlike the single word held by CMS_POPUP_NUMBER.
     */
    String CMS_POPUP_NUMBER_LIMIT_TIME = "cms_popup_number_limit_time";
    String CMS_POPUP_NUMBER_LIMIT_NO = "cms_popup_number_limit_no";

    String CMS_QUAN_TYPE = "yhqqh01";

    /**
     * From here the constants are sorted by name, and most values are the camelCase form of the
     * name; for example, WAIT_PAY_COUNT holds "waitPayCount". FEED_JUMP, JSON_FEED_BACK,
     * POINT_GAME and REC_QUERY_COUPON_LIST do not follow that pattern.
     */
    String FEED_JUMP = "feedjump";
    String JSON_FEED_BACK = "questiona";
    String MY_EBUY_REVIEWS = "myEbuyReviews";
    String OFTEN_BUY = "oftenBuy";
    String POINT_GAME = "pointPark";
    String QUERY_MEMBER_BONUS_INFO_SWITCH = "queryMemberBonusInfoSwitch";
    String QUERY_ORDER_COUNT = "queryOrderCount";
    String QUERY_ORDER_LIST_V_2 = "queryOrderListV2";
    String QUERY_RECOMMEND_PRICE_LABEL = "queryRecommendPriceLabel";
    String QUERY_TRACE_COUNT_SWITCH = "queryTraceCountSwitch";
    String REC_QUERY_COUPON_LIST = "recommendInfo";
    String REQ_GET_POINTS = "reqGetPoints";
    String REQ_GET_QUALIFICATION_DATA = "reqGetQualificationData";
    String TRACE_COUNT = "traceCount";
    String WAIT_PAY_COUNT = "waitPayCount";
    String WAIT_RECEIVE_COUNT = "waitReceiveCount";
}
