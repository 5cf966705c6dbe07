/*
 * Declares distinct int task identifiers, each a compile-time constant in the range 1001 to 1023.
 */
package com.mivaro.mobile.supperguide.homepage.main.constants;

public class MainConstant {
    /**
     * These are static final primitives, so callers inline the values when they compile;
     * renumbering one takes effect only after every user is recompiled.
     */
    public static final int HOME_PAGECATEGORY_TASK = 1001;
    public static final int CATEGORY_CMMDTY_TASK = 1002;
    public static final int PURCHASE_GUIDE_TASK = 1003;
    public static final int HOME_PAGETITLE_TASK = 1005;
    public static final int HOME_RECOMMENDED_TASK = 1006;
    public static final int HOME_TVSEARCH_TASK = 1007;
    public static final int HOME_TVDZTJ_TASK = 1008;
    public static final int HOME_TVMOREDZTJ_TASK = 1009;
    public static final int HOME_WXCODE_TASK = 1010;
    public static final int HOME_RECURL_TASK = 1011;
    public static final int HOME_CLOUD_SHELF_TASK = 1012;
    public static final int HOME_CLOUD_EVA_NUM_TASK = 1013;
    public static final int HOME_CLOUD_TASK = 1014;
    public static final int HOME_TV_MANAGER_RECOMMENDED_TASK = 1015;
    public static final int HOME_TV_MANAGER_RECOMMENDED_CMS_TASK = 1016;
    public static final int GET_STOCK_GOODS_LIST_TASK = 1017;
    public static final int GET_GIFT_LIST_TASK = 1018;
    public static final int ARBITRAGE_DESCRPTION_TASK = 1019;
    public static final int QUERY_COUPONS_DETAIL_TASK = 1020;
    public static final int QUERY_EXHIBITION_RULE_TASK = 1021;
    /**
     * The numbers are not contiguous, so they cannot serve as a dense index from 1001 upward, and
     * a new identifier must avoid every value already listed to stay unique.
     */
    public static final int QUERY_EXHIBITION_HOME_TASK = 1023;

}
