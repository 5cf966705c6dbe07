/*
 * Reads the visitor's three switches for ad pushes, product recommendations and message pushes
 * from shared preferences, where each is stored as a string.
 */
package com.mivaro.mobile.util;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class PrivacyUtil {
    /**
     * 广告、促销推送状态
     */
    public static final String KEY_AD_STATE = "advertisementstate2";
    /**
     * 商品推荐状态
     */
    public static final String KEY_COMMENT_STATE = "commendstate2";
    /**
     * 消息推送状态
     */
    public static final String KEY_MESSAGE_STATE = "messagestate2";

    /**
     * 获取游客下广告、促销推送状态
     */
    public static String getVisitorAdverState() {
        // Each getter returns "1" when the key has never been stored, so an unset switch reads the
        // same as a stored "1".
        return SuningSP.getInstance().getPreferencesVal(KEY_AD_STATE, "1");
    }

    /**
     * 获取游客下商品推荐状态
     */
    public static String getVisitorGoodsState() {
        return SuningSP.getInstance().getPreferencesVal(KEY_COMMENT_STATE, "1");
    }

    /**
     * 获取游客下消息推送状态
     */
    public static String getVisitorPromotionInfoState() {
        return SuningSP.getInstance().getPreferencesVal(KEY_MESSAGE_STATE, "1");
    }

}
