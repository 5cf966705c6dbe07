/*
 * Holds process-wide status for the home-page link animations: a preload status for the link
 * video, one for the link picture, an overall display status and a flag for whether a home link
 * started the video animation. A single lazily created instance keeps these values in fields. Code
 * that preloads media sets a status, and the home page later reads it back through the same
 * instance. The two home getters return the stored status only when a preference switch, read on
 * every call, is stored as "1".
 */
package com.mivaro.mobile.util;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class DMBaseUtil {

    private static DMBaseUtil mDMBaseUtil = null;
    public static final String SP_KEY_DM_HOME_LINK_ANIM = "sp_key_dm_home_link_anim";
    public static final String SP_KEY_DM_HOME_PIC_LINK_ANIM = "sp_key_dm_home_pic_link_anim";

    private DMBaseUtil() {
    }

    /**
     * @desc 获取管理类实体
     */
    public static DMBaseUtil getInstance() {
        // The instance is created on the first call and reused after that; every call also writes
        // the instance to the error log.
        if (mDMBaseUtil == null)
            mDMBaseUtil = new DMBaseUtil();
        SuningLog.e("33337------DMBaseUtil-----getInstance-----mDMBaseUtil：" + mDMBaseUtil);
        return mDMBaseUtil;
    }


    /**
     * 0:无播放资源 1:预下载完成 -1:未知
     */
    private int mLinkVideoStatus = -1;
    public static final int DM_LINK_VIDEO_STATUS_NONE = 0;
    public static final int DM_LINK_VIDEO_STATUS_READY = 1;
    public static final int DM_LINK_VIDEO_STATUS_UNKNOW = -1;


    /**
     * Returns -1 (unknown) until setLinkVideoStatus is first called, so readers can tell "not
     * checked yet" apart from 0, "nothing to play".
     */
    public int getLinkVideoStatus() {
        return mLinkVideoStatus;
    }

    /**
     * 首页链接动画开关打开时返回预下载链接视频状态，否则返回0
     */
    public int getHomeLinkVideoStatus() {
        // With the switch off the result is 0, the same value as DM_LINK_VIDEO_STATUS_NONE; with
        // it on and nothing set yet, the stored -1 comes through.
        boolean dMToHomepage = isHomeLinkAnimOpen();
        if (dMToHomepage) {
            return mLinkVideoStatus;
        }
        return 0;
    }


    /**
     * @param mLinkVideoStatus DM_LINK_VIDEO_STATUS_NONE = 0 DM_LINK_VIDEO_STATUS_READY=1
     *                         预下载链接视频状态
     */
    public void setLinkVideoStatus(int mLinkVideoStatus) {
        this.mLinkVideoStatus = mLinkVideoStatus;
    }

    private boolean mIsHomeVideoAnim;

    /**
     * @desc 判断首页中链接是否触发了视频动画效果
     */
    public boolean isHomeVideoAnim() {
        return mIsHomeVideoAnim;
    }

    /**
     * @param mIsHomeVideoAnim 判断首页中链接是否触发了视频动画效果
     */
    public void setIsHomeVideoAnim(boolean mIsHomeVideoAnim) {
        this.mIsHomeVideoAnim = mIsHomeVideoAnim;
    }

    /**
     * @desc 判断dm服务首页是否开启
     */
    public static boolean isHomeLinkAnimOpen() {
        // A missing preference falls back to "0", so the switch stays off until "1" is stored; any
        // other value also counts as off.
        String dMToHomepage = SuningSP.getInstance().getPreferencesVal(SP_KEY_DM_HOME_LINK_ANIM, "0");
        if ("1".equals(dMToHomepage)) {
            return true;
        }
        return false;
    }

    /**
     * 0:不在展示范围内 1:在提前触发展示：在触发线之前，背景视频已下载完成，并提前展示顶部缩小版视频 2：flutter启播，延迟kill原生拖尾视频
     */
    private int mDMStatus = -1;

    public static final int DM_STATUS_NO_SHOW = 0;
    public static final int DM_STATUS_PREPARE = 1;
    public static final int DM_STATUS_SHOWING = 2;
    public static final int DM_STATUS_UNKNOWN = -1;


    /**
     * Returns -1 until setDMStatus is first called; reads and writes both log the value.
     */
    public int getDMStatus() {
        SuningLog.e("33337------DMBaseUtil-----getDMStatus-----mDMStatus：" + mDMStatus);
        return mDMStatus;
    }

    public void setDMStatus(int mDMStatus) {
        this.mDMStatus = mDMStatus;
        SuningLog.e("33337------DMBaseUtil-----setDMStatus-----mDMStatus：" + mDMStatus);
    }


    /**
     * Starts at DM_LINK_PIC_STATUS_NONE, unlike the video status, so an unset picture status reads
     * as 0 rather than -1.
     */
    private int mLinkPicStatus = DM_LINK_PIC_STATUS_NONE;

    // 0:无播放资源 1:图片预加载完成
    public static final int DM_LINK_PIC_STATUS_NONE = 0;
    public static final int DM_LINK_PIC_STATUS_READY = 1;

    /**
     * 获取预下载图片链接状态
     */
    public int getHomeLinkPicStatus() {
        // When the picture switch preference is off, the result is 0 whatever status is stored.
        boolean dMToHomepage = isHomePicAnim();
        if (dMToHomepage) {
            return mLinkPicStatus;
        }
        return 0;
    }


    /**
     * 0:无播放资源 1:图片预加载完成
     */
    public int getLinkPicStatus() {
        return mLinkPicStatus;
    }

    /**
     * @param mLinkPicStatus DM_LINK_PIC_STATUS_NONE = 0 DM_LINK_PIC_STATUS_READY=1
     *                       预下载链接图片状态
     */
    public void setLinkPicStatus(int mLinkPicStatus) {
        this.mLinkPicStatus = mLinkPicStatus;
    }

    private boolean mIsHomePicAnim;

    /**
     * @desc 首页开关控制链接替换状态
     */
    public boolean isHomePicAnim() {
        String dMToHomepage = SuningSP.getInstance().getPreferencesVal(SP_KEY_DM_HOME_PIC_LINK_ANIM, "0");
        if ("1".equals(dMToHomepage)) {
            return true;
        }
        return false;
    }

    /**
     * @param mIsHomePicAnim 判断首页中链接是否触发了图片播放
     */
    public void setIsHomePicAnim(boolean mIsHomePicAnim) {
        this.mIsHomePicAnim = mIsHomePicAnim;
    }
}
