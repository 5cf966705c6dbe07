/*
 * Lists the SharedPreferences key names for first launch, OUM version and data, the authority
 * table version, a video link and update and cache settings; changing a key string means values
 * saved under the old key are no longer read.
 */
package com.mivaro.mobile.supperguide.common.constant;

/**
 * 存储在SharedPreferences中键值对
 */
public interface SPConstants {
    /**
     * 初次进入应用默认显示的页面
     */
    String IS_FIRST_ENTER_IN_APP = "is_first_enter_in_app2";
    /**
     * OUM版本号
     */
    String OUM_VERSION_NO = "OUM_VERSION_NO";
    /**
     * OUM的key值
     */
    String OUM_DATA = "OUM_DATA";
    /**
     * 权限表的版本号
     */
    String AUTHORITYDB_VERSION = "authoritydb_version";
    /**
     * 视频预览地址
     */
    String VEDIO_LINK_URL = "VEDIO_LINK_URL";
    /**
     * 登录后切换到电器选购,3秒轮播提示
     */
    String IS_FIRST_SWITCH_TO_SUNING_CHOICE = "is_first_switch_to_suning_choice";

    /**
     * These last keys cover an update flag, an app id and a home category cache.
     */
    String GRAY_UPDATE_FLAG = "grayUpdateFlag";
    String APPID = "appid";
    String EBUY_HOME_CATE_CACHE = "ebuy_home_cate_cache";

}
