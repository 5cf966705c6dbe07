/*
 * Shared ad constants grouped in nested holders: play mode codes for no request, image and video
 * results; MIME type strings for the image and video formats; ordering of inline versus wrapper
 * ads; and UI display modes. The outer class itself holds no fields.
 */
package com.mivaro.oneplayer.commonutils.adconstants;

import java.io.Serializable;

public class VastAdInfo implements Serializable {

    /**
     * 广告播放模式
     */
    public static class PlayMode {
        /**
         * 未知模式，未进行广告请求的情况下会返回此种模式的视频类型
         */
        public static int UNKNOW = 0;
        /**
         * 视频网络请求返回的是图片广告
         */
        public static int IMAGE = 1;
        /**
         * 视频网络请求返回的是视频广告
         */
        public static int VIDEO = 2;
    }

    /**
     * 广告类型
     */
    public static class AdFormat {
        public static final String IMG_PNG = "image/png";
        public static final String IMG_JPEG = "image/jpeg";
        public static final String VIDEO_3GP = "video/3gpp";
        public static final String VIDEO_MP4 = "video/mp4";
        public static final String VIDEO_FLV = "video/x-flv";
    }

    /**
     * 广告排序
     */
    public static class AdOrder {
        /**
         * inline在前，封装在后的排序
         */
        public static int INLINE_FIRST = 1;

        public static int WRAPPER_FIRST = 2;
    }

    /**
     * 广告的UI展示类型
     * 1、只展示关闭按钮
     * 2、全部展示
     * 3、隐藏所有UI
     */
    public static class AdUIMode {
        /**
         * Codes run 0 to 2: 0 shows only the close button, 1 shows all UI, 2 hides it all.
         */
        public static int SHOWCloseBtn = 0;
        public static int SHOWAll = 1;
        public static int HIDEALL = 2;
    }

}
