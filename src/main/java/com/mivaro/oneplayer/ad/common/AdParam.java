/*
 * Carries the request parameters for one ad slot: the slot id, ids of the content being played,
 * program length, seconds since the last ad of that kind, and many public flags and strings that
 * callers write directly. The three constructors set progressively more fields, and everything
 * else comes from setters or direct field writes. getFinalId and isOfflinePreAd derive answers
 * from several fields, and the title and type getters turn null into "".
 */
package com.mivaro.oneplayer.ad.common;

import android.text.TextUtils;

public class AdParam {
    //播放控制方式
    public static final int FULL = 0;
    /**
     * Compared with ctype by isOfflinePreAd.
     */
    public static final String OFFLINE_CTYPE = "105";
    /**
     * Starts at FULL (0); it is public and has no setter, so callers assign it directly.
     */
    public int controlMode = FULL;
    private String adId;//广告位的id
    private String vvid;
    private String chid;
    private String clid;
    private long videoLength;
    private long durationSinceLastAd;//距上次播放该类型广告的时间，单位s
    private String videoTitle;
    private String videoType;
    public boolean localPlay;
    public String setId;
    public String sectionId;
    private int live;
    public int mrindex;
    //是否显示倒计时
    public boolean showCountDown;
    public String ctype;
    public String vid;
    public String userName;
    public String fileName;
    public String isVip;
    public boolean isPreLoad;
    public String utm;
    public String source;
    public String platform;

    public AdParam(String adId) {
        this.adId = adId;
    }

    public AdParam(String adId, String vvid, String chid, String clid, long videoLength) {
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = videoLength;
    }

    /**
     * Parameter names differ from the fields: programVideoLength is stored in videoLength and
     * watchTimeSinceLastAd in durationSinceLastAd, which the renamed getters below read back.
     */
    public AdParam(String adId, String vvid, String chid, String clid, long programVideoLength, long watchTimeSinceLastAd) {
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.videoLength = programVideoLength;
        this.durationSinceLastAd = watchTimeSinceLastAd;
    }

    public String getVvid() {
        return vvid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getClid() {
        return clid;
    }

    public void setClid(String clid) {
        this.clid = clid;
    }

    public long getProgramVideoLength() {
        return videoLength;
    }

    public void setProgramVideoLength(long programVideoLength) {
        this.videoLength = programVideoLength;
    }

    public long getWatchTimeSinceLastAd() {
        return durationSinceLastAd;
    }

    public void setWatchTimeSinceLastAd(long watchTimeSinceLastAd) {
        this.durationSinceLastAd = watchTimeSinceLastAd;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Never returns null: an unset title reads as "", so callers can concatenate or compare it
     * without a null check.
     */
    public String getVideoTitle() {
        if (videoTitle != null) {
            return videoTitle;
        }
        return "";
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    /**
     * Same null-to-empty rule as getVideoTitle.
     */
    public String getVideoType() {
        return videoType == null ? "" : videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Prints only some fields; ctype, vid, userName, fileName, isVip, isPreLoad, utm, source,
     * platform and controlMode are left out of the output.
     */
    @Override
    public String toString() {
        return "AdParam{" +
                "adId='" + adId + '\'' +
                ", vvid='" + vvid + '\'' +
                ", chid='" + chid + '\'' +
                ", clid='" + clid + '\'' +
                ", videoLength=" + videoLength +
                ", durationSinceLastAd=" + durationSinceLastAd +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoType='" + videoType + '\'' +
                ", localPlay=" + localPlay +
                ", setId='" + setId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", live='" + live + '\'' +
                ", mrindex='" + mrindex + '\'' +
                ", showCountDown='" + showCountDown + '\'' +
                '}';
    }

    /**
     * Picks the first non-empty value of sectionId, chid and setId. For example, an empty
     * sectionId and a chid of "c1" give "c1"; if both are empty, setId is returned even when it is
     * null or empty.
     */
    public String getFinalId() {
        return TextUtils.isEmpty(sectionId) ? TextUtils.isEmpty(getChid()) ? setId : getChid() : sectionId;
    }

    /**
     * True only when the slot id is exactly "300001" and ctype equals OFFLINE_CTYPE; a null or
     * empty ctype gives false.
     */
    public boolean isOfflinePreAd() {
        return "300001".equals(adId) && !TextUtils.isEmpty(ctype) && OFFLINE_CTYPE.equals(ctype);
    }
}
