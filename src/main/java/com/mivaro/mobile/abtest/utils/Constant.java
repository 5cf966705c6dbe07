/*
 * Holds string keys for A/B test data; the version and the user test program each have an old and
 * a new key, and the default program has one.
 */
package com.mivaro.mobile.abtest.utils;

/**
 * 常量类
 */
public class Constant {

    public static final String SP_KEY_AB_TEST_V9 = "sp_key_ab_test_v9";
    public static final String SP_KEY_NEW_AB_TEST_V9 = "sp_key_new_ab_test_v9";
    public static final String SP_KEY_AB_USER_TEST_PROGRAME = "sp_key_ab_user_test_programe";
    public static final String SP_KEY_NEW_AB_USER_TEST_PROGRAME = "sp_key_new_ab_user_test_programe";
    public static final String SP_KEY_AB_DEFAULT_TEST_PROGRAME = "sp_key_ab_default_test_programe";
}
