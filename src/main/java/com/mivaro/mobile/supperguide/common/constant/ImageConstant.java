/*
 * Groups image sizes as strings in square pairs of 100, 200 and 400, plus 800 for detail images,
 * so each width equals its height.
 */
package com.mivaro.mobile.supperguide.common.constant;

/**
 * Description : 图片相关的常量类
 */

public class ImageConstant {
    public static final String IMAGE_WIDTH_100 = "100";
    public static final String IMAGE_HEIGHT_100 = "100";
    public static final String IMAGE_WIDTH_200 = "200";
    public static final String IMAGE_HEIGHT_200 = "200";
    public static final String IMAGE_WIDTH_400 = "400";
    public static final String IMAGE_HEIGHT_400 = "400";
    public static final String DETAIL_IMAGE_WIDTH = "800";
    public static final String DETAIL_IMAGE_HEIGHT = "800";
}
