/*
 * Carries the parameters needed to build a play link, filled in through the nested builder and
 * then frozen into a public, mutable item by build(). The item's constructor copies every builder
 * field one by one, so a field added to one class must also be added to the other and to the
 * constructor. Most builder setters return the builder for chaining, but setCid, setAllowFt,
 * setJumpType, setStreamFormat and setGettingPlayUrlListener return void and must be called as
 * separate statements. Unset fields keep Java defaults, except streamFormat (-1) and
 * isstartedp2psdk (0).
 */
package com.mivaro.oneplayer.ppstreaming.model;

import android.content.Context;

import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

// 播放线路需要的信息
public class BuildPlayLinkItem {

    /** 全局上下文 */
    public Context ctx;
    /** 内容ID */
    public String cid;
    /** 对应CDN网站的ID */
    public String sid;
    /** 视频ID */
    public String vid;
    /** 来源 */
    public String viewFrom;
    /** 请求码率 */
    public int ft;
    /** 当前播放源提供的清晰度 */
    public String allowFt;
    /** 上一次的码率 */
    public int lastFt;
    /** 是否为Vip用户 */
    public boolean isVip;
    /** 用户是否登录 */
    public boolean isLogin;
    /** 登录令牌 */
    public String loginToken;
    /** 视频会话唯一id */
    public String vvid;
    /** 端口 */
    public short port;
    /** 播放列表 */
    public String[] playlist;
    /** PPI参数 */
    public String ppiParam;
    /** 盒子投屏的监听 */
    public StreamSdkManager.IOnPlayUpdateListener boxPlayListener;
    /** 获取播放链接使用，从外部传入 */
    public StreamSdkManager.IOnGettingPlayUrlListener gettingPlayUrlListener;
    /** 直播回看时seek到的时间 */
    public long liveSeekTime;
    /** 构建方式 */
    public int buildType;
    /** 调起播放器的原因 */
    public int reason;
    /** 是否为移动网络直播清晰度 */
    public boolean isPlayerMobileLiveQuality;
    /** 是否为音频 */
    public boolean isAudio;
    /**
     * Copied from the builder, where it can only be set through the void setJumpType.
     */
    public String jumpType;
    /** 请求的流数量 */
    public int streamNum;
    /** 协议 */
    public String protocol;
    /** 流格式 */
    public int streamFormat;
    /** 是否已经初始化p2psdk 0 未初始化 1 已初始化 */
    public int isstartedp2psdk;
    /** 调用方类型 */
    public int callerType;

    /**
     * Package-private, so code outside this package creates items only through
     * BuildPlayLinkBuilder.build(). Values are copied at this moment, but the playlist array,
     * context and listeners are shared references, so later changes to the array passed to
     * setPlaylist show up in the item.
     */
    BuildPlayLinkItem(BuildPlayLinkBuilder builder) {
        ctx = builder.ctx;
        cid = builder.cid;
        sid = builder.sid;
        vid = builder.vid;
        viewFrom = builder.viewFrom;
        ft = builder.ft;
        allowFt = builder.allowFt;
        lastFt = builder.lastFt;
        isVip = builder.isVip;
        isLogin = builder.isLogin;
        loginToken = builder.loginToken;
        vvid = builder.vvid;
        // Callers must pass a short to setPort, so a port above 32767 needs a cast and becomes
        // negative.
        port = builder.port;
        playlist = builder.playlist;
        ppiParam = builder.ppiParam;
        boxPlayListener = builder.boxPlayListener;
        gettingPlayUrlListener = builder.gettingPlayUrlListener;
        liveSeekTime = builder.liveSeekTime;
        buildType = builder.buildType;
        reason = builder.reason;
        isPlayerMobileLiveQuality = builder.isPlayerMobileLiveQuality;
        isAudio = builder.isAudio;
        jumpType = builder.jumpType;
        streamNum = builder.streamNum;
        protocol = builder.protocol;
        streamFormat = builder.streamFormat;
        isstartedp2psdk = builder.isstartedp2psdk;
        callerType = builder.callerType;
    }

    /**
     * Mutable builder; build() can be called more than once, and each call gives a separate item
     * holding the builder's current values.
     */
    public static class BuildPlayLinkBuilder {

        /** 全局上下文 */
        private Context ctx;
        /** 内容ID */
        private String cid;
        /** 对应CDN网站的ID */
        private String sid;
        /** 视频ID */
        private String vid;
        /** 来源 */
        private String viewFrom;
        /** 请求码率 */
        private int ft;
        /** 当前播放源提供的清晰度 */
        private String allowFt;
        /** 上一次的码率 */
        private int lastFt;
        /** 是否为Vip用户 */
        private boolean isVip;
        /** 用户是否登录 */
        private boolean isLogin;
        /** 登录令牌 */
        private String loginToken;
        /** 视频会话唯一id */
        private String vvid;
        /** 端口 */
        private short port;
        /** 播放列表 */
        private String[] playlist;
        /** PPI参数 */
        private String ppiParam;
        /** 盒子投屏的监听 */
        private StreamSdkManager.IOnPlayUpdateListener boxPlayListener;
        /** 获取播放链接使用 */
        private StreamSdkManager.IOnGettingPlayUrlListener gettingPlayUrlListener;
        /** 直播回看时seek到的时间 */
        private long liveSeekTime;
        /** 构建方式 */
        private int buildType;
        /** 调起播放器的原因 */
        private int reason;
        /** 是否为移动网络直播清晰度 */
        private boolean isPlayerMobileLiveQuality;
        /** 是否为音频 */
        private boolean isAudio;
        /**
         * Has no chainable setter; only setJumpType writes it.
         */
        private String jumpType;
        /** 请求的流数量 */
        private int streamNum;
        /** 协议 */
        public String protocol;
        /** 流格式 */
        private int streamFormat = -1;
        /** 是否已经初始化p2psdk 0 未初始化 1 已初始化 */
        private int isstartedp2psdk = 0;
        /** 调用方类型 */
        public int callerType;

        public String getCid() {
            return cid;
        }

        /**
         * Returns void, so it cannot sit inside a setter chain; call it on the builder variable
         * before build().
         */
        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getAllowFt() {
            return allowFt;
        }

        /**
         * Returns void like setCid; the value is copied into the item's allowFt.
         */
        public void setAllowFt(String allowFt) {
            this.allowFt = allowFt;
        }

        public BuildPlayLinkBuilder setCtx(Context ctx) {
            this.ctx = ctx;
            return this;
        }

        public String getJumpType() {
            return jumpType;
        }

        /**
         * Returns void, so it must be a separate statement before build().
         */
        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public BuildPlayLinkBuilder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        public BuildPlayLinkBuilder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public int getStreamFormat() {
            return streamFormat;
        }

        /**
         * Returns void; without this call the built item keeps -1.
         */
        public void setStreamFormat(int streamFormat) {
            this.streamFormat = streamFormat;
        }

        public BuildPlayLinkBuilder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public BuildPlayLinkBuilder setViewFrom(String viewFrom) {
            this.viewFrom = viewFrom;
            return this;
        }

        public BuildPlayLinkBuilder setFt(int ft) {
            this.ft = ft;
            return this;
        }

        public BuildPlayLinkBuilder setLastFt(int lastFt) {
            this.lastFt = lastFt;
            return this;
        }

        public BuildPlayLinkBuilder setVip(boolean isVip) {
            this.isVip = isVip;
            return this;
        }

        public BuildPlayLinkBuilder setLogin(boolean isLogin) {
            this.isLogin = isLogin;
            return this;
        }

        public BuildPlayLinkBuilder setLoginToken(String loginToken) {
            this.loginToken = loginToken;
            return this;
        }

        public BuildPlayLinkBuilder setVvid(String vvid) {
            this.vvid = vvid;
            return this;
        }

        public BuildPlayLinkBuilder setPort(short port) {
            this.port = port;
            return this;
        }

        public BuildPlayLinkBuilder setPlaylist(String[] playlist) {
            this.playlist = playlist;
            return this;
        }

        public BuildPlayLinkBuilder setPpiParam (String ppiParam) {
            this.ppiParam = ppiParam;
            return this;
        }

        public BuildPlayLinkBuilder setBoxPlayListener(StreamSdkManager.IOnPlayUpdateListener boxPlayListener) {
            this.boxPlayListener = boxPlayListener;
            return this;
        }

        /**
         * Returns void, so set the listener in its own statement before build(), or the item gets
         * null.
         */
        public void setGettingPlayUrlListener(StreamSdkManager.IOnGettingPlayUrlListener gettingPlayUrlListener) {
            this.gettingPlayUrlListener = gettingPlayUrlListener;
        }

        public BuildPlayLinkBuilder setLiveSeekTime(long liveSeekTime) {
            this.liveSeekTime = liveSeekTime;
            return this;
        }

        public BuildPlayLinkBuilder setBuildType(int type) {
            this.buildType = type;
            return this;
        }

        public BuildPlayLinkBuilder setReason(int reason) {
            this.reason = reason;
            return this;
        }

        public BuildPlayLinkBuilder setPlayerMobileLiveQuality(boolean isPlayerMobileLiveQuality) {
            this.isPlayerMobileLiveQuality = isPlayerMobileLiveQuality;
            return this;
        }

        public BuildPlayLinkBuilder setAudio(boolean isAudio) {
            this.isAudio = isAudio;
            return this;
        }

        public BuildPlayLinkBuilder setStreamNum(int streamNum) {
            this.streamNum = streamNum;
            return this;
        }

        /**
         * Takes a snapshot; setter calls made after this do not change the item already returned.
         */
        public BuildPlayLinkItem build() {
            return new BuildPlayLinkItem(this);
        }

        /**
         * Chainable even though its name lacks the set prefix; per the field comment, 1 means the
         * p2p sdk is started and 0 means it is not.
         */
        public BuildPlayLinkBuilder isstartedp2psdk(int isstartedp2psdk) {
            this.isstartedp2psdk = isstartedp2psdk;
            return this;
        }

        /**
         * Writes the public callerType field and returns the builder for chaining.
         */
        public BuildPlayLinkBuilder setCallerType(int type) {
            this.callerType = type;
            return this;
        }
    }
}
