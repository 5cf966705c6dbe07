/*
 * Holds the shared parameters of an ad statistics report on top of the heartbeat parameters, as
 * plain getter and setter pairs with no validation. The three int constants name report kinds 1 to
 * 3, and statsAdType holds the chosen kind, though its setter accepts any int. resetData clears
 * every field added here after the parent's own reset, so one instance can be reused for a new
 * report.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

/**
 * 广告统计公共参数.
 */
public class StatsAdParams extends StatsHeartBeatParams {
    /** 监测统计 */
    public static final int MONITOR_STATS = 1;
    /** 广告播放错误统计 */
    public static final int ERROR_STATS = 2;
    /** 统计类型 3 */
    public static final int PREBG_STATS = 3;

    /** 统计广告类型 */
    private int statsAdType;

    /** 广告创意id */
    private String aci;
    /** 广告视频id */
    private String vv;
    /** 广告适配内容 */
    private String plf;
    /** 广告位id */
    private String posId;
    /** 广告id */
    private String aid;
    /** 监播地址类型 */
    private String url_tp;
    /** 监播地址 */
    private String url;
    /** 网络类型 */
    private String net_tp;
    /** 监播次数：当前监播地址调用次数 */
    private int cnt;
    /** 监播耗时：当前监播地址请求时间 */
    private int et;

    /**
     * 容器加载素材url
     */
    private String rqul;

    /**
     * 容器接收HTTP请求状态码
     */
    private int rqcd;

    /**
     * 素材url
     */
    private String mul;

    /**
     * 素材类型
     */
    private String mtp;
    /**
     * load耗时：素材下载耗时
     */
    private int lc;

    /**
     * rsn, errmsg and sequence carry no documenting comment; like the other String fields they
     * start as null and become "" only after resetData runs.
     */
    private String rsn;

    private String errmsg;

    private String sequence;

    /**
     * Returns whatever int was last set, or 0 after resetData; nothing ties it to MONITOR_STATS,
     * ERROR_STATS or PREBG_STATS.
     */
    public int getStatsAdType() {
        return statsAdType;
    }

    public void setStatsAdType(int statsAdType) {
        this.statsAdType = statsAdType;
    }

    public String getAci() {
        return aci;
    }

    public void setAci(String aci) {
        this.aci = aci;
    }

    public String getVv() {
        return vv;
    }

    public void setVv(String vv) {
        this.vv = vv;
    }

    public String getPlf() {
        return plf;
    }

    public void setPlf(String plf) {
        this.plf = plf;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUrl_tp() {
        return url_tp;
    }

    public void setUrl_tp(String url_tp) {
        this.url_tp = url_tp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNet_tp() {
        return net_tp;
    }

    public void setNet_tp(String net_tp) {
        this.net_tp = net_tp;
    }

    public int getCnt() {
        return cnt;
    }

    /**
     * Stores the call count as given; no increment or bound is applied here.
     */
    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getEt() {
        return et;
    }

    /**
     * Stores the request time as an int exactly as passed, with no unit conversion.
     */
    public void setEt(int et) {
        this.et = et;
    }

    public String getRqul() {
        return rqul;
    }

    public void setRqul(String rqul) {
        this.rqul = rqul;
    }

    public int getRqcd() {
        return rqcd;
    }

    /**
     * Stored as given, so 0 after a reset is indistinguishable from a recorded code of 0.
     */
    public void setRqcd(int rqcd) {
        this.rqcd = rqcd;
    }

    public String getMul() {
        return mul;
    }

    public void setMul(String mul) {
        this.mul = mul;
    }

    public String getMtp() {
        return mtp;
    }

    public void setMtp(String mtp) {
        this.mtp = mtp;
    }

    public int getLc() {
        return lc;
    }

    public void setLc(int lc) {
        this.lc = lc;
    }

    public String getRsn() {
        return rsn;
    }

    public void setRsn(String rsn) {
        this.rsn = rsn;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns every field of this class to "" or 0, so values from a previous ad report cannot
     * leak into the next one built from the same instance.
     */
    @Override
    protected void resetData() {
        // The parent's reset runs first, then the fields added here are cleared.
        super.resetData();
        // Back to 0, which matches none of the three type constants until a new type is set.
        statsAdType = 0;
        aci = "";
        vv = "";
        plf = "";
        posId = "";
        aid = "";
        url_tp = "";
        url = "";
        net_tp = "";
        cnt = 0;
        et = 0;
        rqul = "";
        rqcd = 0;
        mul = "";
        mtp = "";
        lc = 0;
        rsn = "";
        errmsg = "";
        sequence = "";
    }
}
