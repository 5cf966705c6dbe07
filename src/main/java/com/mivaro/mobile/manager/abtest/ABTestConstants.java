/*
 * Holds constant values that other code refers to by name: string keys, five-digit id strings such
 * as 33090, ids written as two numbers joined by a hyphen such as 19-40, count strings, relative
 * request paths, long ids from 1 to 30 and int ids in the 0x411111xx range. The interface declares
 * no methods, so nothing here runs. Each value is a compile-time constant, and Java copies such
 * constants into the classes that read them. A changed value therefore reaches a caller only once
 * that caller is recompiled as well.
 */
package com.mivaro.mobile.manager.abtest;

/**
 * Fields of an interface are implicitly public, static and final, so the differing modifier orders
 * below all declare the same kind of constant. A class that implements this interface can use
 * every name unqualified, and a field added here becomes visible to all such classes.
 */
public interface ABTestConstants {
    /**
     * The text of each literal, not the Java name, is what gets matched wherever these strings
     * serve as keys. Renaming a field is therefore harmless, while editing its literal breaks the
     * link to anything already keyed by the old text.
     */
    public static final String SP_HTTPS_BLACKLIST = "sp_https_blacklist";//黑名单
    public static final String AHTTPSON = "AhttpsOn";//https开关
    public static final String SP_SPECIAL_SELLING_STATE = "sp_special_selling_state";//特色精选状态
    public static final String SP_IS_SHOW1212 = "sp_isshow1212";
    /**
     * The five-digit ids are Strings, not numbers, so they compare with equals and keep their
     * exact digits. SELF_WILLED_FLOOR and PULL_REFRESH_FLOOR_ID differ only in their last digit,
     * 33090 against 33092.
     */
    public static final String SELF_WILLED_FLOOR = "33090";
    public static final String PULL_REFRESH_FLOOR_ID = "33092";
    public static final String TEMPLATE_33130 = "33130";
    public static final String TEMPLATE_33145 = "33145";//模板ID 9个免单
    public static final String TEMPLATE_33146 = "33146";//模板ID 限时抢购
    public static final String SP_IS_SHOW_TAB_SEARCH = "sp_isshowtabsearch";
    public static final String SEARCH_TOP_FLOOR_ID = "33065";//A版本主页二楼固定id
    public static final String SP_MP_AB_TEST = "mpABTest";
    public static final String SP_SIJI_AB_TEST = "sijiye";//新人AB版
    public static final String SP_HWG_AB_TEST = "hwgABTest";//海外购
    public static final String SP_COMMODITY_AB_TEST = "commdityAB"; //新AB版
    public static final String SP_PERSONAL_AB_TEST = "exclusiveAB";//独家AB版
    public static final String SP_HOME_AB_TEST = "shouye";//主页改版
    public static final String SP_GOSHOP_AB_TEST = "goshopAB";//去逛逛改版
    public static final String SP_SERVER_TIME_OFFSET = "sp_server_time_offset";//本地时间与服务器时间差值
    public static final String SP_V6 = "sp_v6";
    /**
     * The long constants ending in _UID are declared out of order across this file, but together
     * they take each value from 1 to 30 exactly once. This one is 26, between
     * HOME_B_MODEL_CONTENT_MODELS_UID at 25 and HOME_B_PRODUCT_MODEL_UID at 27, so a new one that
     * must stay distinct would take 31.
     */
    public static final long HOME_B_MODEL_UID = 26;
    /**
     * This path ends in a slash and has no leading slash, so text appended to it becomes the next
     * path segment: appending 123 gives app/cusHome/123. AB_TEST, mts-web/abTest/, follows the
     * same shape.
     */
    public static final String CMS_HOME_FLOOR = "app/cusHome/";
    public static final String SP_HOME_A_AB_TEST = "switchnewhpage";//判断是否 主页新版AB版
    public static final String NG_RECOMMEND_FLOOR_URL_SUF = "api/get590RecQinD.do";//A网关千人千面后缀
    public static final String HOME_A_NG_THOUSAND_REC_URL_SUF = "api/get590ShjCsh.do";//A网关千人千面实时后缀
    public static final String SP_HOME_GENDER = "sp_gender";//主页性别信息
    public static final String HOME_PALM_A_B_SWITCH = "homerecom";
    public static final String HOME_ADN_HANDGRAB_SWITCH_NAME = "Qmoblie";
    public static final String TEMPLATE_33155 = "33155"; // 首页活动新版模板
    public static final String TEMPLATE_33160 = "33160"; // 首页活动黑色版模板
    public final static String TAB_FLOOR_NEW_ID = "33107"; // 新的Tab
    public static final String SP_CATEGORY_HAI_GOU_IS_SHOW = "sp_haigou_isshow";//是否显示海购favicon
    public static final String HOME_VIDEO_FILE_DOWNLOAD_ACTION = "home_video_file_download_action";
    public static final long DIRECT_SEED_MODELS_UID = 4; //直播楼层id
    public static final String NEW_YEAR_PACKETS_FLOOR_ID = "33132";
    public static final String HOME_SPECIAL_BOY_MODEL= "home_special_boy_model";
    public static final String HOME_SPECIAL_GIRL_MODEL = "home_special_girl_model";
    public final static String TAB_FLOOR_ID = "33081";//A版本主页tab楼层id
    public final static String NEW_PALM_FLOOR_ID = "33070";//A版本主页二楼大屏营销id
    public static final String FLOATING_CAN_DRAG_FLOOR_ID = "33818";
    public static final long PROMOTE_HORIZONTAL_MODELS_UID = 12; //一横滑楼层id
    public static final long PROMOTION_FLOOR_MODELS_UID = 13; //多fit or 横排 楼层id
    public static final long SPECIAL_SELLING_MODELS_UID = 14; //特色精选楼层id
    public static final long THEME_CLUB_MODELS_UID = 16; //主题会场楼层id
    public static final long THOUSAND_OF_PEOPLE_MODELS_UID = 17;// 千人千面楼层
    public static final long TIPS_MODELS_UID = 18; //首页tips 接口楼层id
    public static final long ADVERTORIAL_MODELS_UID = 19; // 软文ID
    public static final long BILL_MODELS_UID = 20; // 票务ID
    public static final long DOYEN_MODELS_UID = 21; // 名家楼层ID
    public static final long HOME_B_GUESS_LIKE_MODELS_UID = 22; // 主页B版猜你喜欢楼层ID
    public static final long HOME_B_PRODUCT_MODELS_UID = 23; // 主页B版商品推荐楼层ID
    public static final long HOME_B_STORE_MODELS_UID = 24; // 主页B版精选门店ID
    public static final long HOME_B_MODEL_CONTENT_MODELS_UID = 25; // 主页B版内容楼层ID
    public static final long HOME_B_PRODUCT_MODEL_UID = 27; // 主页B版商品推荐楼层ID
    public static final long HOME_TAB_CATEGORY_MODELS_UID = 28; // tab分类ID
    public static final long HOME_A_VIDEO_MODELS_UID = 30; // 本地视频播放
    public static final long HOME_NEW_PRODUCT_MODELS_UID = 29; // 新品发售
    public static final long HOME_MODELS_UID = 1; //tips 楼层ID
    public static final long HOME_MODELS_CONTENT_UID = 2; //tips 楼层品牌热卖ID
    public static final long HOME_RECOMMEND_MODELS_UID = 7; //千人千面楼层id
    public static final long GUESS_LIKE_MODELS_UID = 5;
    public static final long HOME_NOTICE_MODELS_UID = 6;
    public static final long PALM_ROB_FLOOR_MODELS_UID = 8;
    public static final long PALM_ROB_MODELS_UID = 9;
    public static final long PRICE_MODELS_UID = 10;
    public static final long PRODUCT_MODELS_UID = 11;
    public static final long STORE_MODELS_UID = 15;
    /**
     * The Java name and the key text differ here. The key is home_act_the_same_day, and only that
     * text matters to any lookup; SP_FOR_HOME_DRAG_FLOOR_SHOW likewise holds
     * home_drag_floor_the_same_day.
     */
    public static final String SP_FOR_HOME_LIST_VIEW_AUTO_DOWN = "home_act_the_same_day"; // 商品从死到活的倒计时
    /**
     * Unlike the five-digit floor ids, this id uses the hyphenated two-number form that the scene
     * and channel ids further down also use.
     */
    public static final String HOME_HORIZONTAL_BANNER_2_ID = "01-01"; //轮播的一横滑楼层id
    public static final String BRAN_DAY_ACTIVITY_ID = "brand_day_activity_id"; //品牌日活动id
    /**
     * These four cache keys are distinct strings, so each keeps its own entry wherever they serve
     * as keys. home_a_banner_and_more_recommend_ids and home_a_banner_more_recommend_ids differ
     * only by the and_ part.
     */
    public final static String HOME_A_CPM_IDS = "home_a_cpm_ids"; //CPM广告id缓存
    public final static String HOME_A_BANNER_RECOMMEND_IDS = "home_a_banner_recommend_ids"; //离开banner缓存id
    public final static String HOME_A_BANNER_AND_MORE_RECOMMEND_IDS = "home_a_banner_and_more_recommend_ids"; //banner及更多推荐缓存id
    public final static String HOME_A_BANNER_MORE_RECOMMEND_IDS = "home_a_banner_more_recommend_ids"; //更多推荐缓存id
    public static final long CPM_MODELS_UID = 3; // 每日特卖楼层id
    public static final String CPM_FLOOR_ID = "33089"; //A版本主页三楼cpm 点击查看相似id
    /**
     * The _2 constants, here and for BRAN_DAY_LAST_TIME, hold separate texts rather than aliases,
     * so each pair names two independent values.
     */
    public static final String BRAN_DAY_ACTIVITY_ID_2 = "brand_day_activity_id_2"; //底部浮层品牌日活动id
    public final static String HOME_A_SP_BANNER = "home_a_sp_banner_json"; //特色精选
    public static final String BRAN_DAY_LAST_TIME = "brand_day_last_time"; //tab 最后一次点击的时间
    public static final String BRAN_DAY_LAST_TIME_2 = "brand_day_last_time_2"; //tab 最后一次点击的时间2
    public static final String AB_TEST = "mts-web/abTest/";
    /**
     * Every int id in this file, hex or decimal, lies in the 0x411111xx range, and checked one by
     * one, none repeats. For example, 0x41111133 is 1091637555 in decimal. A new id must avoid all
     * listed values, including the decimal ones further down.
     */
    public static final int TIPS_REFRESH_ID = 0x41111133; // tips 刷新的id
    public static final int GET_CMP_AD_REQUEST_ID = 0x41111121; // CPM 广告的id
    public static final int GET_AB_TEST_ID = 0x4111112D; // A/B版本切换
    public static final int GET_CMS_HOME_FLOOR_REQUEST_ID = 0x4111111D; // cms主页楼层的id
    public static final int GET_CITY_FLOOR_REQUEST_ID = 0x41111111; // 城市楼层的id
    public static final String PROMOTION_FLOOR_ID = "33083"; //A版本模板33083 多fit：头模板id
    public static final String SPECIAL_FLOOR_URL = "api/getCityChannelData.do";// 城市楼层链接
    /**
     * Keeping this as a String preserves the leading zero. Written as the int literal 025 it would
     * be read as octal and equal 21.
     */
    public static final String LES_CITY_CODE = "025";
    public static final String NEW_PERSON_DIALOG_FLOOR_ID = "33114";
    public static final String SWITCH_IS_NEED_PUSH = "isNeedPush"; //是否需要push
    public static final String SWITCH_IS_NEED_MI_PUSH = "isNeedMiPush"; //小米是否需要push
    public static final String SWITCH_IS_NEED_HUAWEI_PUSH = "isNeedHuaWeiPush"; //华为是否需要push
    public static final String SWITCH_IS_NEED_MEIZU_PUSH = "isNeedMeiZuPush"; //魅族是否需要push
    public static final String SWITCH_IS_NEED_UMENG_PUSH = "isNeedUMengPush"; //友盟是否需要push
    public static final String TICKET_CENTER_SCENE_ID = "19-17"; //票务中心
    public static final String HOME_A_PROMOTE_HORIZONTAL_TRANSPARENT_SCENE_ID = "16-72";
    public static final String HOME_A_PROMOTE_HORIZONTAL_WHITE_SCENE_ID = "16-73";
    public static final String HOME_GUESS_LIKE_TAB_FLAG = "home_guess_like_tab_flag";//首页猜你喜欢选中Tab flag
    public static final String HOME_GUESS_LIKE_TAB_PRODUCT_LIST = "home_guess_like_tab_product_list";//猜你喜欢tab list
    public static final String HOME_GUESS_LIKE_TAB_TITLE = "home_guess_like_tab_title";//猜你喜欢tab title
    public static final String BABY_SCENE_ID = "10-69";//母婴 主题日
    public static final String BIG_PARTY_CHANNEL_ID = "10-58";//大聚惠
    public static final String GOODS_CHANNEL_ID = "10-55";//苏宁超市 店铺推荐
    public static final String TIPS_CHANNEL_ID = "10-59";//街道码头
    public static final String SUPER_MARKET_SCENE_ID = "10-61";//品质厨房
    public static final String CHART_SCENE_ID = "6-64";//排行旁
    public static final String HOME_APPLIANCES_SCENE_ID = "10-62"; //家电
    public static final String HOME_A_SMART_SORT_SCENE_ID = "11-52";
    /**
     * HOME_A_BILLING_SCENE_ID and HOME_A_THOUSAND_BILLING_SCENE_ID both hold 19-40, and
     * HOME_A_SPECIAL_SELLING_SCENE_ID and HOME_A_THOUSAND_SPECIAL_SCENE_ID both hold 19-14. Each
     * pair is equal by equals, so the two names of a pair cannot both appear as case labels in one
     * string switch.
     */
    public static final String HOME_A_BILLING_SCENE_ID = "19-40"; //billing
    /**
     * Counts such as this one are Strings (4, 8, 50, 12, 1, 4, 6), ready to drop into text.
     * Arithmetic on them needs Integer.parseInt first, since "4" + 1 gives "41", not 5.
     */
    public static final String HOME_A_BILLING_COUNT = "4";
    public static final String HOME_A_THEME_CLUB_SCENE_ID = "19-7"; //国内
    public static final String HOME_A_THEME_CLUB_COUNT = "8";
    public static final String HOME_A_THEME_OVERSEAS_SCENE_ID = "16-66"; //海外
    public static final String HOME_A_ROB_PALM_SCENE_ID = "1-77"; //首页抢购
    public static final String HOME_A_GUESS_LIKE_SCENE_ID = "11-61"; //我为你推荐
    public static final String HOME_A_GUESS_LIKE_COUNT = "50";
    public static final String HOME_GUESS_LIKE_SCENE_ID = "11-50"; //首页猜你喜欢
    public static final String HOME_A_SPECIAL_SELLING_SCENE_ID = "19-14"; //首页特色精选
    public static final String HOME_A_RECOMMEND_ON_SALE_COUNT = "12";
    public static final String HOME_A_PROMOTE_FLOOR_SCENE_ID = "16-48"; //首页营销楼层
    public static final String HOME_A_OVERSEAS_SCENE_ID = "19-26"; //海外
    public static final String HOME_A_OVERSEAS_COUNT = "1";
    public static final String HOME_A_HOT_MARKET_SCENE_ID = "18-107"; //热销市场
    public static final String HOME_A_REC_STORE_SCENE_ID = "18-7"; //推荐门店
    public static final String HOME_A_REC_STORE_COUNT = "4";
    public static final String HOME_A_LIGHT_SCENE_ID = "19-32"; //艾锋会 -- 轻奢侈
    public static final String HOME_A_PRECISION_MARKET_PRODUCT_SCENE_ID = "19-29"; //艾锋会 -- 精准营销
    public static final String HOME_A_THOUSAND_BILLING_SCENE_ID = "19-40"; //秒杀刚表（千人千面）
    public static final String HOME_A_THOUSAND_SPECIAL_SCENE_ID = "19-14"; //艾丰会 --特卖市场（千人千面）
    public static final String HOME_A_THOUSAND_POLAR_SCENE_ID = "19-33"; //艾丰会 --极品尖货（千人千面）
    public static final String HOME_A_CONTENT_SCENE_ID = "19-46";//首页-go购物，易发现
    public static final String HOME_A_VIDEO_SCENE_ID = "19-47";//视频楼层
    public static final String HOME_A_VIDEO_COUNT = "6";
    public static final String HOT_MARKET_URL_SUF = "api/getNewHotMarket.do";
    public static final String TEMPLATE_ID_33182 = "33182"; // 爆款
    public static final String TEMPLATE_ID_33183 = "33183"; // 热门分类
    public static final String HOME_FLOOR_PALM_URL_SUF = "api/getZsHomeData.do";
    /**
     * RECOMMEND_PALM_URL_SUF and HOME_THOUSAND_PEOPLE_SUF hold the same path,
     * recommend-portal/dyBase.jsonp. They are separate fields, so changing one leaves the other as
     * it was.
     */
    public static final String RECOMMEND_PALM_URL_SUF = "recommend-portal/dyBase.jsonp";
    /**
     * The path ends in id= with no value, so whatever is appended becomes that query value:
     * appending 42 yields huichangrec.html?id=42.
     */
    public final static String HOME_THEME_CLUB_PAGE_URL_SUF = "huichangrec.html?id=";
    public final static String HOME_THOUSAND_PEOPLE_SUF = "recommend-portal/dyBase.jsonp";//千人千面前半段
    public final static String HOME_THOUSAND_PEOPLE_TOW_SUF = "api/recHome.do";//千人千面前半段 实时ng
    /**
     * The text res_recommend is a prefix of the six other res_recommend_ values, so only an exact
     * equals comparison tells RES_RECOMMEND apart from them.
     */
    public final static String RES_CMS = "res_cms";
    public final static String RES_RECOMMEND_THEME_OVERSEAS = "res_recommend_theme_overseas";
    public final static String RES_RECOMMEND_BILLING = "res_recommend_billing";
    public final static String RES_RECOMMEND_STORE = "res_recommend_store";
    public final static String RES_RECOMMEND_LIGHT = "res_recommend_light";
    public final static String RES_RECOMMEND_MARKETING = "res_recommend_marketing";
    public final static String RES_RECOMMEND_THEME = "res_recommend_theme";
    public final static String RES_RECOMMEND = "res_recommend";
    /**
     * One declaration holds all of these template ids, so each shares the public final static
     * String modifiers, and the note after a value belongs to that id. Each name ending in digits
     * carries the same digits as its value, as with TEMPLATE_ID_33236 holding 33236; a new entry
     * should keep that pattern. TEMPLATE_ID_33232 and TEMPLATE_ID_33153 carry the same note but
     * hold different ids, as do TEMPLATE_ID_33208 and TEMPLATE_ID_33219.
     */
    public final static String TEMPLATE_ID_33237 = "33237"//A网关千人千面所有楼层的、模板id
            ,TEMPLATE_ID_33236 = "33236" //秒杀砸表
            ,TEMPLATE_ID_33235 = "33235" // 会场推荐
            ,TEMPLATE_ID_33234 = "33234"//新人专享
            ,TEMPLATE_ID_33233 = "33233"//热销市场
            ,TEMPLATE_ID_33232 = "33232"//三横滑
            ,TEMPLATE_ID_33230 = "33230"//为你推荐
            ,TEMPLATE_ID_33229 = "33229"//全球购
            ,TEMPLATE_ID_33228 = "33228"//特色精选
            ,TEMPLATE_ID_33227 = "33227"//极品尖货
            ,TEMPLATE_ID_33226 = "33226"//艾锋会
            ,TEMPLATE_33125 = "33125" // 为你推荐-早秒
            ,TEMPLATE_ID_33177 = "33177"//多fit
            ,TEMPLATE_ID_33153 = "33153"//三横滑
            ,TEMPLATE_33124 = "33124"//热销
            ,TEMPLATE_ID_33208 = "33208"//秒杀刚表
            ,TEMPLATE_ID_33219 = "33219"//秒杀刚表
            ,TEMPLATE_ID_33224 = "33224"//热销
            ,TEMPLATE_ID_33225 = "33225"//艾锋会
            ,TEMPLATE_ID_33179 = "33179"//AB测试模版
            ,TEMPLATE_ID_33180 = "33180"//AB测试模版
            ,TEMPLATE_ID_33181 = "33181"//AB测试模版
            ,TEMPLATE_ID_33187 = "33187"//Emai关联 专享
            ,TEMPLATE_ID_33196 = "33196"//Emai关联 特色精选
            ,TEMPLATE_ID_33197 = "33197"//Emai关联 品牌推荐
            ,TEMPLATE_ID_33200 = "33200"//Emai关联 本地精选
            ,TEMPLATE_ID_33203 = "33203"//Emai关联 秒杀砸表&无忧退货
            ,TEMPLATE_ID_33213 = "33213"//地址问候
            ,TEMPLATE_ID_33220 = "33220"//主题会场
            ,TEMPLATE_ID_33166 = "33166"//限时抢购
            ,TEMPLATE_ID_33172 = "33172"//荣拥甄选
            ,TEMPLATE_33158 = "33158"//一级分类标签
            ,TEMPLATE_33157 = "33157"//为半推荐
            ,TEMPLATE_33164 = "33164"//猜你喜欢 - 跑马灯
            , TEMPLATE_ID_33168 = "33168"//会员卡入口
            , TEMPLATE_ID_33169 = "33169"//瀑布企
            , TEMPLATE_33159 = "33159"//猜你喜欢 - 二级流
            , TEMPLATE_ID_33165 = "33165" //限时特惠
            , TEMPLATE_ID_33129 = "33129" //品质精选
            , TEMPLATE_ID_33131 = "33131" //新品上架
            , TEMPLATE_ID_33185 = "33185" //新人专享
            , TEMPLATE_ID_33186 = "33186" //好货为你
            , TEMPLATE_ID_33188 = "33188" //微爽好货
            , TEMPLATE_ID_33189 = "33189" //热门会场
            , TEMPLATE_ID_33193 = "33193" //双11预热
            , TEMPLATE_ID_33194 = "33194" //双11大分会场
            , TEMPLATE_ID_33195 = "33195" //双11秒杀商品
            ,
            TEMPLATE_ID_33204 = "33204", TEMPLATE_ID_33205 = "33205", TEMPLATE_ID_33201 = "33201", TEMPLATE_ID_33202 = "33202", TEMPLATE_ID_33199 = "33199", TEMPLATE_ID_33218 = "33218", TEMPLATE_ID_33217 = "33217", TEMPLATE_ID_33216 = "33216", TEMPLATE_ID_33215 = "33215", TEMPLATE_ID_33214 = "33214", TEMPLATE_ID_33212 = "33212", TEMPLATE_ID_33211 = "33211", TEMPLATE_ID_33223 = "33223"
            , TEMPLATE_ID_33222 = "33222", TEMPLATE_ID_33126 = "33126", TEMPLATE_ID_33156 = "33156";

    /**
     * 尾屏
     */
    public final static String TEMPLATE_33122 = "33122"//刷新item
            ,TEMPLATE_33123 = "33123";//btnitem

    //本地广播
    public static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    //刷新开关轮询时间 5秒
    public static final int NOTICE_SWITCH_DURATION = 5 * 1000;

    //主页楼层信息
    public static final String HOME_FLOORS = "homefloors_json";
    /**
     * String keys are case-sensitive, so the mixed capitals in sp_AndroidGifSwitch below are part
     * of that key.
     */
    public static final String HOME_CMS_EXPOSURE_SWITCH = "home_cms_exposure_switch";
    public static final String SP_HOME_MARKETING_ACT_TIME = "sp_home_marketing_act_time";
    public static final String SP_HOME_GIF_SWITCH = "sp_AndroidGifSwitch";
    public static final String SP_ABTESTVERSION = "sp_abtestversion";
    public static final String SP_ABTESTVALUES = "sp_abtestvalues";
    public static final String SP_CITY_FLOORS = "sp_city_floors";
    public static final String SP_CHANNEL_FLOORS = "sp_channel_floors";
    public static final String SP_WEATHERVERSION = "sp_weatherversion";
    public static final String SP_SMART_FLOOR = "sp_smartfloor";

    /**
     * These decimal request ids sit in the same range as the hex ids. The values 1091637529 to
     * 1091637532 are 0x41111119 to 0x4111111C, which fill the gap just below
     * GET_CMS_HOME_FLOOR_REQUEST_ID at 0x4111111D.
     */
    public static final int GET_NGINX_HOME_VERSION_REQUEST_ID = 1091637532; // 判断商圈二楼楼层变化
    public static final int GET_NG_HOME_RECOMMEND_FLOOR_REQUEST_ID = 1091637530; // 39楼层推荐后缀
    public static final int GET_NG_SPECIAL_HOME_FLOOR_REQUEST_ID = 1091637529; // 城市楼层推荐后缀
    public static final String SP_SWITCH_CONFIG_VERSION = "sp_switchconfigversion";
    public static final String PALM_FLOORS_HISTORY_RECOMMEND = "palm_floors_data_recommend_json";
    public static final String PALM_FLOORS_HISTORY_PARTY = "palm_floors_data_party_json";
    public static final String SP_FOR_HOME_DRAG_FLOOR_SHOW = "home_drag_floor_the_same_day";

    public static final int GET_SWITCH_REQUEST_ID = 1091637531; //后台开关配置id

    /**
     * 1091637558 is 0x41111136, which falls between GET_CMS_FLOOR_TEST_ID at 0x41111135 and
     * GET_CMS_FLOOR_AND_PALM_REQUEST_ID at 0x41111137.
     */
    public static final int GET_NG_THOUSANDS_OF_PEOPLE_REQUEST_ID = 1091637558; // 千人千面的楼层id id

    public static final String PALM_SERVER_TIME_URL = "api/ct.do";

    /**
     * The floor flags are the one-character strings 1, 2 and 3. Compare them with equals, since ==
     * matches only when the other side is the same interned instance.
     */
    public static final String NORMAL_FLOOR_FLAG = "1";
    public static final String CITY_FLOOR_FLAG = "2";
    public static final String CHANNEL_FLOOR_FLAG = "3";

    /**
     * Whatever the name suggests, the value is another five-digit template id string, 33120.
     */
    public final static String EIGHT_WITH_VERSION = "33120";//8位实时数据模板id

    /**
     * 1091637570 is 0x41111142, which falls between GET_CMS_SERVER_TIME_2_REQUEST_ID at 0x41111141
     * and GET_PROMOTE_HORIZONTAL_REQUEST_ID at 0x41111143.
     */
    public static final int GET_SPECIAL_SELLING_REQUEST_ID = 1091637570; // 特色精选

    /**
     * This is a fully qualified class name held as plain text. Renaming or moving that class
     * leaves the literal unchanged, so a comparison against the class's real name would stop
     * matching.
     */
    public static final String HOME_CURRENT_ACTIVITY_NAME = "com.mivaro.mobile.ebuy.base.host.MainActivity";//主页当前的页面名字
    public static final String OVERSEAS = "104";//国际频道id

    public static final String REDPACKET_SERVER_TIME = "home_redpacket_server_time";//直播推流的服务器时间key

    // http request id
    public final static int GET_HTTPSCONFIG_REQUEST_ID = 0x41111131; // 获取Https配置
    /**
     * The hex ids below continue the 0x411111xx range. The largest value in this file is
     * 0x4111114C, so 0x4111114D is the next value above everything listed.
     */
    public final static int GET_SELF_WILLED_STATE = 0x41111120;//主页自由打造楼层状态
    public final static int GET_PRODUCT_PRICE_LIST_REQUEST_ID = 0x4111111E;//自由打造商品价格信息
    public final static int GET_PALM_ROB_COUNT_DOWN_REQUEST_ID = 0x4111111F;//主页二楼今日秒杀楼层
    public final static int GET_CMS_SERVER_TIME_REQUEST_ID = 0x41111115;//主页的服务器时间
    public final static int GET_CMS_SERVER_TIME_2_REQUEST_ID = 0x41111141;//主页的服务器时间
    public final static int GET_CMS_FLOOR_TEST_ID = 0x41111135;//测试用的 楼层id
    public final static int GET_CMS_FLOOR_AND_PALM_REQUEST_ID = 0x41111137; //两个楼层一起加载
    public final static int GET_REC_PALM_REQUEST_ID = 0x41111138;//为你推荐楼层
    public final static int GET_HOT_MARKET_REQUEST_ID = 0x41111139;//热销市场楼层
    public final static int GET_PROMOTE_HORIZONTAL_REQUEST_ID = 0x41111143;//一横滑楼层
    public final static int GET_GAME_CHECK_LEVEL_REQUEST_ID = 0x41111144;//游戏判断是否邀请好友
    public final static int GET_GAME_FREE_COUPON_REQUEST_ID = 0x41111145;//游戏领取代金券
    /**
     * The _2 variant holds 0x41111146 while GET_GAME_CHECK_LEVEL_REQUEST_ID holds 0x41111144, so
     * the two stay distinguishable wherever ids are compared.
     */
    public final static int GET_GAME_CHECK_LEVEL_REQUEST_ID_2 = 0x41111146;//游戏判断是否邀请好友
    public final static int GET_HOME_A_CONTENT_FLOOR_REQUEST_ID = 0x41111147;//内容楼层
    public final static int GET_NEW_PROMOTE_HORIZONTAL_REQUEST_ID = 0x4111114C;//新一横滑楼层

    public final static int HOME_DIRECT_SEED_REQUEST_ID = 0x4111113E; // 直播楼层的id
    public final static int HOME_NEWPERSON_LOGINED_REQUEST_ID = 0x4111113F; // 新人专享已经登录的id
    public final static int HOME_NEWPERSON_UNLOGIN_REQUEST_ID = 0x41111140; // 新人专享没登录的id
    public final static int HOME_B_ENTRANCE_ICON_REQUEST_FAILED = 0x4111113A; //B入口图标请求失败
    /**
     * TASK_DEF_HINT and GALLERY_REFRESH_MESSAGE_ID share the range with the request ids, so any
     * value chosen here must stay distinct from those too.
     */
    public final static int TASK_DEF_HINT = 0x41111123; //B版默认垂直图片
    public final static int GALLERY_REFRESH_MESSAGE_ID = 0x41111134; //走马灯一发送延迟刷新msg
    public final static int HOME_A_LIKE_NEW_REQUEST_ID = 0x4111113C; // 为你推荐新的ng接口
    public final static int HOME_A_LIKE_OLD_REQUEST_ID = 0x4111113B; // 为你推荐旧的nginx
    public final static int HOME_A_O2O_REQUEST_ID = 0x4111113D; // o2o
    public final static int HOME_A_LIKE_NEW_FIRST_PAGE_REQUEST_ID = 0x41111148; // 为你推荐楼层，首页用
    public final static int HOME_A_LIKE_TAB_FIRST_PAGE_REQUEST_ID = 0x41111149; // 为你推荐楼层，首页独立TAB用
    public final static int HOME_A_PRECISION_MARKET_PRODUCT_REQUEST_ID = 0x4111114A; // 精准营销
    public final static int HOME_A_LIGHT_REQUEST_ID = 0x4111114B; // 轻奢侈


}
