/*
 * Groups the constant values that describe a VAST ad: ordering preference, MIME type strings for
 * image and video creatives, play mode and countdown UI style. AdCountDownMsg compares its stored
 * playMode and adUi ints against PlayMode and AdUIMode with ==.
 */
package com.mivaro.oneplayer.control.bridge.adModel;

import java.io.Serializable;

public class VastAdInfo implements Serializable {
    public static class AdOrder{
        //inline优先
        public static int INLINE_FIRST = 1;
        //wrapper优先
        public static int WRAPPER_FIRST = 2;
    }
    public static class AdFormat{
        public static final String IMG_JPEG = "image/jpeg";
        public static final String IMG_PNG = "image/png";
        public static final String VIDEO_3GP = "video/3gpp";
        public static final String VIDEO_MP4 = "video/mp4";
        public static final String VIDEO_FLV = "video/x-flv";
    }

    public static class PlayMode {
        public static int UNKNOW = 0;
        public static int IMAGE = 1;
        public static int VIDEO = 2;
    }

    public static class AdUIMode {
        /**
         * UI样式 显示"全部"倒计时信息以及关闭按钮
         */
        public static int SHOWCloseBtn = 0;
        public static int SHOWAll = 1;
        /**
         * UI样式 去除所有UI
         */
        public static int HIDEALL = 2;
    }
}
