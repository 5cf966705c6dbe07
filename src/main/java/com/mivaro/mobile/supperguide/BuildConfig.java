package com.mivaro.mobile.supperguide;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.mivaro.mobile.supperguide";
    public static final String BUILD_TYPE = "debug_prd";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 540;
    public static final String VERSION_NAME = "5.4.0";
    public static final boolean LOG_DEBUG = true;
}
