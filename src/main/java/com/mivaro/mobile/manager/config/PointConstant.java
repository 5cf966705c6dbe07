/*
 * Holds shared constants: result codes for adding favorites, tracking parameter keys, category and
 * service codes, layout numbers for list rows, expand style numbers and response codes that ask
 * for login. Several fields are public static but not final, such as the category codes,
 * PHONE_SIM_STATE, SENTCOUNT, the login flags and isGotoCityActivity. These act as process-wide
 * state that any caller can change, and nothing here synchronizes access to them.
 */
package com.mivaro.mobile.manager.config;

@Deprecated
public final class PointConstant {/**
     * 列表数据获取错误
     */
    public static final int MSG_ADD_FAVOR_ERROR = 0x01;

    /**
     * 重复商品错误
     */
    public static final int MSG_ADD_FAVOR_DUPLICATED = 0x02;

    /**
     * 操作完成成功
     */
    public static final int MSG_ADD_FAVOR_SUCCESS = 0x00;

    public static final String EBUY_SHOP_CODE = "0000000000";// 优易购店铺代码

    /**
     * Not final, so it stays -1 until some caller assigns a value.
     */
    public static int PHONE_SIM_STATE = -1;
    /**
     * These category codes are public and not final, so any class can overwrite them at runtime;
     * code that copies the literal strings will not see such changes.
     */
    public static String CATEGORY_FISRST = "223503";
    public static String PHONE_RECHARGE = "223504";
    public static String UTILITY_FEES = "223508";
    public static String WATER_CHARGES = "223509";
    public static String ELECTRICITY_CHARGES = "223510";
    public static String GAS_CHARGES = "223511";

    /**
     * 埋点用的字段..
     */
    public final static String KEY_PRODUCTCODE = "productCode";

    public final static String KEY_PRODUCT_ID = "productId";

    /**
     * Both flash-sale keys are tracking parameter names; the second value is snake_case, unlike
     * the camelCase keys around it, and must be kept exactly as written.
     */
    public final static String KEY_IS_RUSH = "isRush";// 秒杀

    public final static String KEY_RUSH_XGRPPU_ID = "xgrppu_id";// 秒杀

    public final static String KEY_RATING = "rating";

    public final static String KEY_CITY_CODE = "cityCode";

    public final static String KEY_DISTRICT_CODE = "districtCode";

    public final static String KEY_SHOP_CODE = "shopCode";

    public final static String KEY_KIND_BOOK_CODE = "bookCode";
    public final static String KEY_KIND_BROWSER_HISTORY_ENTERINTO_DETAIL = "enterIntoDetail"; //浏览历史点击进入详情页

    /**
     * 用来处理请求提交成功60秒倒数问题
     */
    public static int SENTCOUNT = 0;

    // 界面方式 ：一行大图(0) 、两行大图(2) 、一行小图(1) 、三行小图 (3) 、一行一大两小 (4)、一行三小
    /**
     * 一行大图 one row big image
     */
    public static final int ONE_BIG_ROW = 0;

    /**
     * 一行小图 one row small image
     */
    public static final int ONE_SMALL_ROW = 1;

    /**
     * 两行大图 two row big image
     */
    public static final int TWO_BIG_ROW = 2;

    /**
     * 三行小图 three row small image
     */
    public static final int THREE_SMALL_ROW = 3;

    /**
     * 一行一大两小
     */
    public static final int ONE_BIG_IMAGE = 4;

    /**
     * 一行三小图
     */
    public static final int THREE_SMALL_IMAGE = 3;

    /**
     * 一行两小图
     */
    public static final int TWO_SMALL_IMAGE = 6;

    /**
     * 一行一小图
     */
    public static final int ONE_SMALL_IMAGE = 2;

    /**
     * 仅一行一大
     */
    public static final int ONLY_ONE_BIG_IMAGE = 1;

    /**
     * 只有文字
     */
    public static final int ONLY_TEXT = 5;

    /**
     * Both response codes are non-final strings, so callers comparing against them see any runtime
     * reassignment.
     */
    public static String REPONSE_NEEDlOGON_ERROR = "5015";
    public static String REPONSE_NEEDlOGON_ERROR2 = "_ERR_MEMBER_TYPE";

    public static final int ROW_ONE = 1;
    public static final int ROW_TWO = 2;
    public static final int ROW_THREE = 3;

    /**
     * Expand style numbers run from 1 to 9 with no gaps, so a new style needs a value that is not
     * yet used.
     */
    public static final int EXPAND_ONE = 1;
    public static final int EXPAND_TWO = 2;
    public static final int EXPAND_THREE_UNLIN = 3;
    public static final int EXPAND_THREE_LINE = 4;
    public static final int EXPAND_FIVE_ROUND = 5;
    public static final int EXPAND_ONE_ROUND = 6;
    public static final int EXPAND_THREE_ROUND = 7;
    public static final int EXPAND_TWO_ROUND_A = 8;
    public static final int EXPAND_TWO_ROUND_B = 9;

    /**
     * TRAVEL_CODE and HOTELS_CODE are non-final strings, like the category codes above.
     */
    public static String TRAVEL_CODE = "1006";

    public static String HOTELS_CODE = "1007";

    /**
     * 层级来源的key
     */
    public final static String WAP_VIEW_TYPE = "wapViewType";
    /**
     * Key names for page type and level source; LEVEL_SOURCE is the capitalised "Level", unlike
     * the lower-case values beside it.
     */
    public final static String PAGETYPE = "pagetype";
    public final static String ONE_LEVEL_SOURCE = "oneLevel";
    public final static String TWO_LEVEL_SOURCE = "twoLevel";
    public final static String LEVEL_SOURCE = "Level";

    /**
     * 如果登录成功以后才要做添加常购清单和抽将用1记录
     */
    public static String IF_LOGIN_SUCCESS_AND_ADD_FAVOR = "false";


    /**
     * 如果登录成功以后要做的事，现记录下
     */
    public static String IF_LOGIN_SUCCESS = "false";

    /**
     * Like the two flags above, this holds the text "false" rather than a boolean, so readers must
     * compare strings to test it.
     */
    public static String STATUS_ADD_FAVOR_AFTER_LOGIN = "false";


    /**
     * 如果没有选择城市，来主站分类的时候必须先选择城市
     */
    public static boolean isGotoCityActivity = false;
}
