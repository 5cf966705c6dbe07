/*
 * Shared login constants: string state and result keys, the text code for a successful task, and
 * small integer ids for individual login requests.
 */
package com.mivaro.mobile.supperguide.login.constants;

/**
 * 描述：登录常量类
 */

public class LoginConstant {

    public static final String GOTOMAIN_STATE = "login_gotomain";
    public static final int GOTOMAIN_NOMESSAGE = 0;

    public static final int QUERY_TIME_TASK = 1001;
    public static final int BIND_TASK_ID = 1002;
    public static final int QUERY_STORE_INFO_TASK = 1003;
    public static final int UN_BIND_TASK = 1004;
    public static final String TASK_SUCCESS = "000000";
    public static final String SELECT_RESULT_STRING = "storeCode";
    public static final String SELECT_STORECODE = "storeCode";
    public static final String SELECT_RESULT_CODE_STRING = "resultCode";
    public static final int QUERY_BIND_STATUS_TASK = 1004;
    public static final int BASE_UN_BIND_TASK = 1005;
    public static final int GET_MATERIALGOODS_TASK = 1006;
    /**
     * Both flag codes are strings, so compare them with equals against string fields; comparing
     * with == or against ints will not match.
     */
    public static final String NEED_JUMP_FILL_DATA = "2";
    // 无商店
    public static final String LOGIN_NO_MERCHANT = "8";
}
