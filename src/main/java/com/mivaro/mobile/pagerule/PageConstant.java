/*
 * Defines integer page codes, one per page, grouped into nested interfaces by business module so
 * each module's pages share a numeric range. Every value is six digits, and the leading digits
 * mark the module: for example 290011 belongs to the 29xxxx sales range. Interface fields are
 * implicitly public static final compile-time constants, so callers get the values inlined and
 * must be recompiled when a value changes. The constants can also be used directly as switch case
 * labels.
 */
package com.mivaro.mobile.pagerule;

/**
 * 全局页面Code
 * 规范：
 * 1.	页面code和页面对象对应，一个页面对象对应一个页面code；
 * 2.	页面Code须在此类中定义，方便全局管理
 * 3.	页面code的范围值，须按各模块要求划分
 */


public class PageConstant {

    /**易购首页及各种基本组件**/
    public interface EbuyPageCode {
        /**
         * Base app pages use the 100xxx range, numbered from 100001. A new page here should take
         * an unused 100xxx value.
         */
        int PAGE_HOME = 100001;           //首页容器
        int PAGE_HOME_PERSONAL = 100002;  //首页-我的易购
        int PAGE_GUIDE = 100003;          //课程向导
        int PAGE_PERSONAL = 100005;       //个人中心
        int PAGE_COMPANY_SETTING = 100006;
        int PAGE_TO_CATEGORY = 100007;    //传送门 分类页
        int PAGE_TO_SHARE = 100008;       //传送门 分享
        int PAGE_TO_PPTV = 100009;        //传送门 PPTV
        int PAGE_TO_SCAN_ADD_GOODS = 100010;    //传送门 扫码下单添加商品
        int PAGE_TO_DM_PREVIEW = 100011;    //传送门 尺寸码预览
        int PAGE_PICK_BD_RED = 100012;      //传送门  百度云推送红点
        int PAGE_MINI_PROGRAM = 100013;     //传送门  小程序Activity
        int PAGE_PRIVACY_SETTING = 100014;     //隐私设置
        int PAGE_SERVICE_MANAGE = 100015;  //授权管理
        int PAGE_SETTING_FONT = 100016;    // 字号

    }

    /**苏宁发现**/
    public interface FindPageCode {
        /**
         * Discovery pages use the 210xxx range.
         */
        int FIND_MY_ATTENTION = 210001;    //我关注的
        int SN_JW = 210002;
        int FIND_V_BUY_VIDEO = 210003;    //大v品购视频
        int FIND_HHFY = 210004;    //欢欢翻译视频
        int SN_TOP_NEWS = 210005;    //苏宁头条
        int WELFARE_TODAY = 210007; //今日彩票
    }

    /**苏宁社交**/
    public interface SocialPageCode {
        /**
         * Social pages use the 220xxx range, numbered in declaration order.
         */
        int PAGE_TO_SOCIAL = 220001;    //苏宁社交
        int PAGE_TO_SOCIAL_ME = 220002;  //苏宁社交-我
        int PAGE_TO_SOCIAL_NEW_HOME = 220003;  //苏宁社交--首页
        int PAGE_TO_SOCIAL_DT = 220004;     //苏宁社交--动态
        int PAGE_TO_SOCIAL_MAP = 220005;
    }

    /**云信**/
    public interface YunXinPageCode {
        /**
         * Messaging pages use 240xxx, while the two feedback codes further down use 241xxx, so one
         * interface spans two sub-ranges.
         */
        int PAGE_MSG_CENTER = 240001;     //消息中心
        int PAGE_ONLINE_CUSTOMER = 240002;// 在线客服聊天界面
        int PAGE_POINT_CHAT = 240003; //IM点对点聊天
        int PAGE_MESSAGE_SETTING = 240004;      // 消息免打扰
        int PAGE_STANDARD_POINT_CHAT = 240005;   //IM规范单聊
        int PAGE_STANDARD_GROUP_CHAT = 240006;   //IM规范群聊
        int GROUP_SHARE_PRODUCT = 240007;   //商品分享
        int PAGE_MSG_BRABD_SETTING = 240008; // 品牌免打扰
        int PAGE_CALENDAR = 240010; //电子日历
        int PAGE_RTC_CALL = 240012;
        int PAGE_FEEDBACK = 241001;       //我要反馈
        int PAGE_MY_FEEDBACK = 241002;       //我的反馈
    }

    /**商品详情**/
    public interface CommodityPageCode {
        /**
         * Product detail codes start at 252013 rather than at 252001.
         */
        int PAGE_TO_COMMODITY = 252013;//商品详情
        int PAGE_TO_COMMODITY_FOR_RESOUNT = 252014; //商品复购
    }

    /**外采--海外购**/
    public interface OverSeaPageCode {
        /**
         * Overseas purchase codes sit in the 261xxx range.
         */
        int PAGE_ROUTER_ID_HAIWAIGOU = 261150;//外采--海外购主页
        int PAGE_ROUTER_ID_BRAND = 261261;    //品牌列表页
    }

    /**营销中心**/
    public interface SalesPageCode {
        /**
         * Sales codes are not declared in numeric order: the first one listed is 290008, and
         * 290001 appears lower down. Read all entries before choosing a free value.
         */
        int PAGE_TOMORROW_FORECAST = 290008;    //明日预告 领劵
        int PAGE_OVERSEA_SALE = 290003;    //直采--海外购
        int PAGE_WHOLE_SALE = 290002;    //批发
        int PAGE_SEC_KILL = 290011;    //秒杀
        int PAGE_NINE_NINE = 290012;    //99特卖
        int PAGE_NINE_NINE_NEW = 290015;    //99特卖 新版
        int PAGE_ONSALE_ZTT = 290013;    //组团团
        int PAGE_PRESELL_ZTT = 290014;   //预售
        int PAGE_GLOBAL_SALE = 290001;    // 全球购
        int PAGE_BRAND_THEME_ACTIVITY = 290004;        //品牌秒杀 品牌主题页
        int PAGE_ROBBRAND_GOODS_ACTIVITY = 290005;     //品牌商品页面
        int PAGE_ROBBRAND_TAB_ACTIVITY = 290006;       //品牌活动tab页面
        int PAGE_ROBBRAND_LISTS_ACTIVITY = 290007;     //品牌活动列表
        int PAGE_SOLDOUT_SOON = 290009;                //即将售罄
    }

    /**搜索**/
    public interface SearchPageCode {
        /**
         * Search codes start at 340000, the only module besides category that begins at a round
         * 0000 suffix.
         */
        int PAGE_ROUTER_ID_SEARCH = 340000;          //综合搜索
        int PAGE_ROUTER_ID_CHANNEL_SEARCH = 340001;     //频道内搜索
        int PAGE_ROUTER_ID_SEARCH_INPUT = 340002;          //综合搜索输入框
        int PAGE_ROUTER_ID_CHANNEL_SEARCH_INPUT = 340003;          //频道内搜索输入框
        int PAGE_ROUTER_ID_SEARCH_SHOP = 340004;          //搜索小店
        int PAGE_ROUTER_ID_COUPON_SEARCH = 340005;       //优惠券搜索
        int PAGE_ROUTER_ID_RECOMMEND_FIND_SIMILARITY = 340007;       //推荐找同款
        int PAGE_ROUTER_ID_PINGOU_SEARCH_INPUT = 340008;            //拼购搜索输入框
        int PAGE_ROUTER_ID_PINGOU_SEARCH = 340009;                  //拼购搜索结果页
        int PAGE_ROUTER_ID_SECONDHANDCAR_INPUT = 340010;            //二手车搜索输入框
        int PAGE_ROUTER_ID_SECONDHANDCAR_SEARCH = 340011;           //二手车搜索结果页


    }

    /**分类**/
    public interface CategoryPageCode {
        /**
         * Category pages use 350xxx. Both the app-wide category page and the in-channel category
         * page live here.
         */
        int PAGE_ROUTER_ID_CATEGORY = 350000;          //分类
        int PAGE_ROUTER_ID_CHANNEL_CATEGORY = 350001;     //频道内分类
    }

    /**个人中心**/
    public interface PersonalPageCode {
        /**
         * Member center pages use 360xxx, which is separate from the 100005 personal page in the
         * base interface.
         */
        int PERSONAL_MAIN_PAGE_CODE = 360001;  //个人中心
    }

    /**首页 快报 & 慧生活 频道页**/
    public interface ChannelPageCode {
        /**
         * Several constants are declared in one statement, and each name gets the value written
         * beside it. For example, NEW_FRESH is 380006 and HOMEAPP_PAGE_PANIC is 380014.
         */
        int HOUSEHOLD_PAGE_SUBCHANNEL = 380001, HOUSEHOLD_PAGE_BRAND = 380002, HOUSEHOLD_PAGE_CATEGORY = 380003;
        int HOUSEHOLD_PAGE_RANKINGLIST = 380004, HOUSEHOLD_PAGE_PACKAGES = 380005, NEW_FRESH = 380006;
        int HOMEAPP_PAGE_HOME = 380007, HOMEAPP_PAGE_CATEGORY = 380008, HOMEAPP_PAGE_PANIC = 380014;
        int CHANNEL_BOOK = 380010;
        int NEWFRESH_PAGE_CATEGORY = 380011;
        int SN_MARKET_PAGE_NEW_HOME = 380012;
        int SN_MARKET_PAGE_GRASS= 380013;
        int CHANNEL_CATEGORY = 380018;      //首页 ->分类

        /**
         * TrialPageCode repeats these two names with 470xxx values. Code that imports both
         * interfaces must qualify the names to get the intended number.
         */
        int TRIAL_APPLY_INFO_PAGE_CODE = 380015;        //试用
        int TRIAL_REPORT_EDIT_PAGE_CODE = 380016;        //试用
    }

    /**拼购**/
    public interface PinBuyPageCode {
        /**
         * Group-buy pages use 390xxx.
         */
        int SHOP_CART_PAGE = 390001; //购物车页拼购

        int HOME_RECCOMEND_PAGE = 390003; // 拼购主页容器

        int PIN_GOU_SEARCH_RESULT_ACTIVITY = 390004;//搜索结果页

        int PIN_GOU_SEARCH_LIST_ACTIVITY = 390005;//搜索商品列表

        int IN_FIND_GOODS_ACTIVITY = 390006;// 去找商品

        int PAGE_VIRTUAL = 390007;// 虚拟专区

        int PAGE_EIGHT_SPECIAL = 390008;


        int PIN_COUPON_LIST = 390009;//拼购卡券列表

        int PIN_MY_PINBUY = 390011;// 我的参与的拼购商品列表容器

        int PIN_COLLECTION_LIST = 390012;//拼购收藏夹

        int PIN_SHOP_SEARCH_RESULT_ACTIVITY = 390013;//小店内搜索结果页

        int PIN_HOME_PAGE_NEW = 390014; //拼购新首页

        int PIN_HOME_NEW_PREVIEW = 390015; //新首页预售
    }



    /**商城个人中心**/
    public interface MemberPageCode {
        /**
         * Member and login pages use 280xxx.
         */
        int PAGE_QUICKER_LOGIN = 280001;//新版登陆
        int PAGE_DOUBLE_CHECK_LOGIN = 280002;//编辑二次安全验证页面
        int PAGE_BARCODE_LOGIN = 280005;//条形码登陆页
        int ALL_ESSENTIAL_TOOLS = 280007;//亲友同购全部工具
        int PAGE_QUICK_LOGIN_4_DIALOG = 280011;// 快速登录
    }

    /**交易中心**/
    public interface TransactionPageCode {
        // 新订单中心列表页
        int TS_ORDER_LAP_PAGE = 270001;
        // 退货订单列表页
        int TS_ORDER_LWRP_PAGE = 270002;
        // 退货订单详情页
        int TS_ORDER_LWPP_PAGE = 270003;
        // 订单详情页
        int TS_ORDER_DETAIL_PAGE = 270004;
        //退款售后页
        int TS_ORDER_LLP_PAGE = 270005;
        //订单详情物流信息
        int TS_ORDER_LDP_PAGE = 270006;
        //订单搜索列表
        int TS_ORDER_SLP_PAGE = 270007;
        //订单中心->小客服常问模块首页
        int TS_ORDER_ALWAYS_PAGE = 270008;
        //订单中心->订单跟踪
        int TS_ORDER_ESINFOS_PAGE = 270009;

        //优惠券中心页
        int TS_COUPON_CENTER_PAGE = 272401;

        //我的优惠券页
        int TS_COUPON_MYCP_PAGE = 272402;

        //优惠券SPP页面
        int TS_COUPON_SP_PAGE=272403;

        int TS_COUPON_SRP_PAGE=272404;

        int TS_COUPON_MYCDP_PAGE=272405;

        int TS_COUPON_ALLOWANCE_PAGE = 272407;//津贴


        /*购物车*/
        int TS_CART1_M_PAGE = 271001;

        /**
         * The two cart codes share the 273 prefix, and 273001 is declared after 273002.
         */
        int TS_CART_RSP_PAGE = 273002;

        int TS_CART2_M_PAGE = 273001;

        int TS_CART4_RSP_PAGE = 274003;

        int TS_OTHER_PAY_PAGE = 274002;

        int TS_CART3_M_PAGE = 274001;

        int WAP_PAY_PAGE = 274004;
    }

    /**生活钱包**/
    public interface WalletPageCode {
        /**
         * Wallet pages use 230xxx, numbered consecutively from 230001 to 230009.
         */
        int PAYMENT_CODE_ACTIVITY = 230001;
        int PWD_CHECK_ACTIVITY = 230002;
        int REAL_NAME_AUTH_ACTIVITY = 230003;
        int EPAPP_QRCODE_HANDLE_PAGE = 230004;
        int RXD_ENTRANCE_ACTIVITY = 230005;
        int COMMON_FUNCTION_PAGE = 230006;
        int MEMBER_CODE_PAGE = 230007;
        int RIDING_CODE_PAGE = 230008;
        int APPLET_CODE_PAGE = 230009;
    }

    /**webview**/
    public interface WebViewPageCode {
        /**
         * The web view has a single code, 110001, in its own 110xxx range.
         */
        int PAGE_TO_WEBVIEW = 110001;
    }

    /**条形码**/
    public interface BarcodePageCode {
        int PAGE_TO_BARCODE = 331001;
    }

    /**车**/
    public interface CarPageCode {
        /**
         * Car pages use 440xxx, and 440004 is declared after 440005.
         */
        int PAGE_CAR = 440001;//车主页
        int SECOND_HAND_CAR_ACTIVITY = 440002;
        int AFTER_CAR_MARKET_ACTIVITY = 440005;
        int PAGE_TRAVEL_MAIN_ACTIVITY = 440004;
        int PAGE_TRAVEL_O2O_LIST = 440006;
    }
    /**试用**/
    public interface TrialPageCode {
        /**
         * These values reuse the names in ChannelPageCode, but the numbers differ: 470001 here
         * versus 380015 there.
         */
        int TRIAL_APPLY_INFO_PAGE_CODE = 470001;        //试用申请信息页
        int TRIAL_REPORT_EDIT_PAGE_CODE = 470002;        //试用报告编辑页
    }

    /**房产**/
    public interface FangchanCode {
        /**
         * Property pages use 430xxx.
         */
        int FC_HOME_ACTIVITY = 430001;
        int WEB_RTC_CALL_ACTIVITY = 430007;

    }

    /**
     * Nearby pages use 410xxx.
     */
    public interface NearbyPageCode {
        int PAGE_MY_GUIDEN = 410001;
        int PAGE_STORE_BUY = 410002;
        int PAGE_SERVICE = 410003;
        int PAGE_ORDER = 410004;
    }

    /**AR视频录制页**/
    public interface ARVideoPageCode {
        /**
         * AR recording pages use 420xxx.
         */
        int AR_SHORT_VIDEO_RECORD = 420004;            // AR短视频录制页号
        int AR_SHORT_VIDEO_RECORD_SAME = 420007;       // 同款短视频录制页页号
    }

    public interface SNLivePageCode {
        /**
         * Live pages use 400xxx.
         */
        int LIVE_NEW_ROOM = 400001;         //创建直播间入口(苏宁直播)


    }
}
