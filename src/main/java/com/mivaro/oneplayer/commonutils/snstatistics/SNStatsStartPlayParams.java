/*
 * Holds the measurements of one playback start: error codes and messages, timing costs,
 * first-frame download figures and start-delay timestamps, all filled through setters. Four inner
 * classes give read-only views over subsets of those fields. Each view is created lazily, once per
 * object, and reads the outer fields at call time, so later setter calls or resetData show through
 * a view that was already handed out. The error details (vvid and two messages) are folded with
 * the current time into one JSON-like string, which setSdk_error_data and resetData rebuild.
 * resetData returns every field to zero or empty so one object can be reused for the next start.
 */
package com.mivaro.oneplayer.commonutils.snstatistics;

import android.text.TextUtils;

/**
 * 收集SNStats参数
 */

public class SNStatsStartPlayParams {


    /* 统计SDK上报字段*/
    //公共字段
    private long errorCode;
    //错误码，0表示没有错误
    private String errorMsg;
    //错误信息
    private int sdk_errorSource;
    //错误来源
    private int playFt;
    //码流类型
    //性能
    private long sdk_streamSdkConsuming;
    //播流SDK部分耗时
    private long sdk_requestAdConsuming;
    //请求广告数据耗时：
    private long sdk_p2pFirstFrameConsuming;
    //p2p首帧耗时
    private long sdk_videoPlayConsuming;
    //正片首帧耗时
    private long sdk_downloadAdConsuming;
    //广告视频下载耗时:
    private int playADType;
    //广告类型
    private int downloadSpeed;
    //下载速度
    private long merge_asConsuming;
    //下合并文件所用时间
    //p2p默认统计
    private int sdk_p2pErrorCode;
    //错误码，0表示没有错误
    private String sdk_p2pErrorMsg;
    //错误信息
    private int sdk_p2pErrorSource;
    //错误来源
    //--------------------------------------------------

    //首帧下载
    private long sdk_firstFrameDownloadSize; //首帧下载大小
    //首帧下载大小
    private long sdk_firstFrameDownloadTime;//首帧下载时间
    //首帧下载时间

    /*错误信息*/
    private int sdk_streaming_error_code;
    //播流sdk 错误码
    private int sdk_player_error_code;
    //播放器 错误码
    private int sdk_p2psdk_error_code;
    //P2P错误码
    private int sdk_peer_error_code;
    //内核错误码
    private int sdk_dlna_error_code;//投屏错误码
    /**
     * These three must stay declared above sdk_error_data, because instance initializers run in
     * text order and moving them below would put the word null into its first text. Only
     * setSdk_error_data and resetData change them.
     */
    private String sdk_error_data_vvid = "";//错误详情
    private String sdk_error_data_p2psdkMsg = "";// 错误详情
    private String sdk_error_data_peerMsg = "";
    /**
     * This JSON-like text is built when the object is created, from the three detail fields
     * (all empty at that point) and the current time in milliseconds. setSdk_error_data and
     * resetData build it again from the current fields, and getSdk_error_data returns it.
     */
    private String sdk_error_data = "{\"vvid\":\"" + sdk_error_data_vvid + "\"," + "\"time\":\"" +
            System.currentTimeMillis
                    () + "\"," + "\"p2psdk_error_msg\":\"" + sdk_error_data_p2psdkMsg + "\"," +
            "\"peer_error_msg\":\"" + sdk_error_data_peerMsg +
            "\"}";

    /*启动延迟子段*/
    private long sdk_playerRequestServerTime;   //请求服务器时间戳(毫秒)
    //请求服务器时间戳(毫秒)
    private long sdk_playerGotFirstPacketTime;   //接收第一个二进制包的时间：
    //接收第一个二进制包的时间：
    private long sdk_p2PGotRequestTime;   //服务器转发给p2p的请求时间：
    //服务器转发给p2p的请求时间：
    private long sdk_p2PSendFirstPacketTime;   //p2p返回给服务器的时间：
    //p2p返回给服务器的时间：
    private long sdk_peerReceiveConnectTime;    //p2p sdk收到客户端的连接时间（毫秒）
    //p2p sdk收到客户端的连接时间（毫秒）
    private long sdk_peerRequestCdnTime;    //p2p sdk发送到CDN的时间（毫秒）：
    //p2p sdk发送到CDN的时间（毫秒）：
    private long sdk_peerResponseCdnTime;    //p2p sdk收到CDN的时间（毫秒）：
    //p2p sdk收到CDN的时间（毫秒）：
    private long sdk_peerSendDataTime;    //p2p sdk返回二进制数据的时间（毫秒）
    //p2p sdk返回二进制数据的时间（毫秒）

    private PPTVPlayCost pptvPlayCost;
    /**
     * These cached views, like pptvPlayCost above, stay null until their getter first runs, and
     * toString prints null for any view not yet requested.
     */
    private PPTVPlayErrorCode pptvPlayErrorCode;

    private PPTVPrePlayInfo pptvPrePlayInfo;
    private PPBoxPeerStartTimeBean ppBoxPeerStartTimeBean;


    /**
     * A non-static inner class, so it needs an outer instance and each getter reads the outer
     * field at call time; it keeps no copy of its own.
     */
    public class PPTVPlayCost {
        /*性能*/
        //播流SDK部分耗时
        public long getSdk_streamSdkConsuming() {
            return sdk_streamSdkConsuming;
        }

        //请求广告数据耗时：
        public long getSdk_requestAdConsuming() {
            // Returns whichever ran later: setSdk_requestAdConsuming, or setMerge_asConsuming with
            // a positive ad part.
            return sdk_requestAdConsuming;
        }

        //p2p首帧耗时
        public long getSdk_p2pFirstFrameConsuming() {
            return sdk_p2pFirstFrameConsuming;
        }

        //正片首帧耗时
        public long getSdk_videoPlayConsuming() {
            return sdk_videoPlayConsuming;
        }

        //广告视频下载耗时:
        public long getSdk_downloadAdConsuming() {
            return sdk_downloadAdConsuming;
        }

        //广告类型
        public int getPlayADType() {
            return playADType;
        }


    }

    public class PPTVPlayErrorCode {
        /*错误信息*/
        //播流sdk 错误码
        public int getSdk_streaming_error_code() {
            return sdk_streaming_error_code;
        }

        //播放器 错误码
        public int getSdk_player_error_code() {
            return sdk_player_error_code;
        }

        //P2P错误码
        public int getSdk_p2psdk_error_code() {
            return sdk_p2psdk_error_code;
        }

        //内核错误码
        public int getSdk_peer_error_code() {
            return sdk_peer_error_code;
        }

        //投屏错误码
        @Deprecated
        public int getSdk_dlna_error_code() {
            // Still readable though deprecated; it stays 0 unless the deprecated setter runs.
            return sdk_dlna_error_code;
        }

        /**
         * Returns the text as last built, so its time is when setSdk_error_data, resetData or
         * construction last ran, not when this getter is called.
         */
        public String getSdk_error_data() {
            return sdk_error_data;
        }

    }

    /**
     * Player-side and p2p-side start timestamps; the peer-side ones are in PPBoxPeerStartTimeBean
     * instead.
     */
    public class PPTVPrePlayInfo {
        /*启动延迟子段*/
        //请求服务器时间戳(毫秒)
        public long getSdk_playerRequestServerTime() {
            return sdk_playerRequestServerTime;
        }

        //接收第一个二进制包的时间：
        public long getSdk_playerGotFirstPacketTime() {
            return sdk_playerGotFirstPacketTime;
        }

        //服务器转发给p2p的请求时间：
        public long getSdk_p2PGotRequestTime() {
            return sdk_p2PGotRequestTime;
        }

        //p2p返回给服务器的时间：
        public long getSdk_p2PSendFirstPacketTime() {
            return sdk_p2PSendFirstPacketTime;
        }

    }

    /**
     * Peer-side timestamps in milliseconds; all four read 0 until set, and again after resetData.
     */
    public class PPBoxPeerStartTimeBean {


        //p2p sdk收到客户端的连接时间（毫秒）
        public long getSdk_peerReceiveConnectTime() {
            return sdk_peerReceiveConnectTime;
        }

        //p2p sdk发送到CDN的时间（毫秒）：
        public long getSdk_peerRequestCdnTime() {
            return sdk_peerRequestCdnTime;
        }

        //p2p sdk收到CDN的时间（毫秒）：
        public long getSdk_peerResponseCdnTime() {
            return sdk_peerResponseCdnTime;
        }

        //p2p sdk返回二进制数据的时间（毫秒）
        public long getSdk_peerSendDataTime() {
            return sdk_peerSendDataTime;
        }


    }

    /**
     * Creates the view on first call and returns that same instance afterwards; because it reads
     * fields live, it never needs to be rebuilt.
     */
    public PPTVPlayCost getPPTVPlayCost() {
        if (pptvPlayCost == null) {
            pptvPlayCost = new PPTVPlayCost();
        }
        return pptvPlayCost;
    }

    public PPTVPlayErrorCode getPPTVPlayErrorCode() {
        if (pptvPlayErrorCode == null) {
            pptvPlayErrorCode = new PPTVPlayErrorCode();
        }
        return pptvPlayErrorCode;
    }

    public PPTVPrePlayInfo getPPTVPrePlayInfo() {
        if (pptvPrePlayInfo == null) {
            pptvPrePlayInfo = new PPTVPrePlayInfo();
        }
        return pptvPrePlayInfo;
    }


    public PPBoxPeerStartTimeBean getPPBoxPeerStartTimeBean() {
        if (ppBoxPeerStartTimeBean == null) {
            ppBoxPeerStartTimeBean = new PPBoxPeerStartTimeBean();
        }
        return ppBoxPeerStartTimeBean;
    }


    //错误码
    public long getErrorCode() {
        // Zero means no error, and resetData puts 0 back.
        return errorCode;
    }

    //错误信息
    public String getErrorMsg() {
        // Null on a new object, since the field has no initializer; after resetData it is an empty
        // string instead.
        return errorMsg;
    }

    //错误来源
    public int getSdk_errorSource() {
        return sdk_errorSource;
    }

    //码流类型
    public int getCurrentFt() {
        // Returns the stream type stored by setPlayFt; there is no getPlayFt.
        return playFt;
    }

    //下载速度
    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    //下合并文件所用时间
    public long getMerge_asConsuming() {
        // A running total built up across setMerge_asConsuming calls and cleared only by
        // resetData.
        return merge_asConsuming;
    }

    //p2p错误码
    public int getSdk_p2pErrorCode() {
        return sdk_p2pErrorCode;
    }

    //p2p错误信息
    public String getSdk_p2pErrorMsg() {
        // Null until set, and an empty string after resetData.
        return sdk_p2pErrorMsg;
    }

    //p2p错误来源
    public int getSdk_p2pErrorSource() {
        return sdk_p2pErrorSource;
    }

    //首帧下载大小
    public long getSdk_firstFrameDownloadSize() {
        return sdk_firstFrameDownloadSize;
    }

    //首帧下载时间
    public long getSdk_firstFrameDownloadTime() {
        return sdk_firstFrameDownloadTime;
    }


    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSdk_errorSource(int sdk_errorSource) {
        this.sdk_errorSource = sdk_errorSource;
    }

    public void setPlayFt(int playFt) {
        this.playFt = playFt;
    }

    public void setSdk_streamSdkConsuming(long sdk_streamSdkConsuming) {
        this.sdk_streamSdkConsuming = sdk_streamSdkConsuming;
    }

    public void setSdk_requestAdConsuming(long sdk_requestAdConsuming) {
        this.sdk_requestAdConsuming = sdk_requestAdConsuming;
    }

    public void setSdk_p2pFirstFrameConsuming(long sdk_p2pFirstFrameConsuming) {
        this.sdk_p2pFirstFrameConsuming = sdk_p2pFirstFrameConsuming;
    }

    public void setSdk_videoPlayConsuming(long sdk_videoPlayConsuming) {
        this.sdk_videoPlayConsuming = sdk_videoPlayConsuming;
    }

    public void setSdk_downloadAdConsuming(long sdk_downloadAdConsuming) {
        this.sdk_downloadAdConsuming = sdk_downloadAdConsuming;
    }

    public void setPlayADType(int playADType) {
        this.playADType = playADType;
    }

    public void setDownloadSpeed(int downloadSpeed) {

        this.downloadSpeed = downloadSpeed;
    }

    /**
     * @param ad_merge_asConsuming   片头片尾耗时
     * @param play_merge_asConsuming 正片耗时
     */
    public void setMerge_asConsuming(long ad_merge_asConsuming, long play_merge_asConsuming) {
        // A positive ad part also overwrites sdk_requestAdConsuming, replacing any earlier value;
        // zero or a negative ad part leaves that field alone.
        if (ad_merge_asConsuming > 0) {
            setSdk_requestAdConsuming(ad_merge_asConsuming);
        }
        // Both parts are added to the running total rather than replacing it. Example: total 100,
        // then a call with (30, 50) gives 180 and a request-ad cost of 30; a later call with (0,
        // 20) gives 200 and keeps 30.
        this.merge_asConsuming = this.merge_asConsuming + ad_merge_asConsuming + play_merge_asConsuming;
    }

    public void setSdk_p2pErrorCode(int sdk_p2pErrorCode) {
        this.sdk_p2pErrorCode = sdk_p2pErrorCode;
    }

    public void setSdk_p2pErrorMsg(String sdk_p2pErrorMsg) {
        this.sdk_p2pErrorMsg = sdk_p2pErrorMsg;
    }

    public void setSdk_p2pErrorSource(int sdk_p2pErrorSource) {
        this.sdk_p2pErrorSource = sdk_p2pErrorSource;
    }

    public void setSdk_firstFrameDownloadSize(long sdk_firstFrameDownloadSize) {
        this.sdk_firstFrameDownloadSize = sdk_firstFrameDownloadSize;
    }

    public void setSdk_firstFrameDownloadTime(long sdk_firstFrameDownloadTime) {
        this.sdk_firstFrameDownloadTime = sdk_firstFrameDownloadTime;
    }


    /**
     * The error-code setters only store their value; sdk_error_data changes only through
     * setSdk_error_data or resetData.
     */
    public void setSdk_streaming_error_code(int sdk_streaming_error_code) {
        this.sdk_streaming_error_code = sdk_streaming_error_code;
    }

    public void setSdk_player_error_code(int sdk_player_error_code) {
        this.sdk_player_error_code = sdk_player_error_code;
    }

    public void setSdk_p2psdk_error_code(int sdk_p2psdk_error_code) {
        this.sdk_p2psdk_error_code = sdk_p2psdk_error_code;
    }

    public void setSdk_peer_error_code(int sdk_peer_error_code) {
        this.sdk_peer_error_code = sdk_peer_error_code;
    }

    //投屏错误码
    @Deprecated
    public void setSdk_dlna_error_code(int sdk_dlna_error_code) {
        this.sdk_dlna_error_code = sdk_dlna_error_code;
    }

    /**
     * Stores the details and rebuilds sdk_error_data with a fresh time. When vvid is null or
     * empty, the call leaves every field and the stored text unchanged.
     */
    public void setSdk_error_data(String vvid, String p2psdkMsg, String peerMsg) {
        if (!TextUtils.isEmpty(vvid)) {
            this.sdk_error_data_vvid = vvid;
        }
        if (!TextUtils.isEmpty(vvid)) {
            this.sdk_error_data_p2psdkMsg = p2psdkMsg;
        }
        if (!TextUtils.isEmpty(vvid)) {
            this.sdk_error_data_peerMsg = peerMsg;
        }
        if (!TextUtils.isEmpty(vvid)) {
            updateSdkErrorData();
        }
    }

    /**
     * The time is the current milliseconds at rebuild, and a null detail appears as the word null.
     * Example: vvid v1 with both messages empty gives
     * {"vvid":"v1","time":"<now>","p2psdk_error_msg":"","peer_error_msg":""}.
     */
    private void updateSdkErrorData() {
        this.sdk_error_data = "{\"vvid\":\"" + sdk_error_data_vvid + "\"," + "\"time\":\"" +
                System.currentTimeMillis() + "\"," + "\"p2psdk_error_msg\":\"" + sdk_error_data_p2psdkMsg + "\"," +
                "\"peer_error_msg\":\"" + sdk_error_data_peerMsg +
                "\"}";
    }

    /**
     * The timestamp setters store the given milliseconds as they are; read them back through
     * getPPTVPrePlayInfo or getPPBoxPeerStartTimeBean.
     */
    public void setSdk_playerRequestServerTime(long sdk_playerRequestServerTime) {
        this.sdk_playerRequestServerTime = sdk_playerRequestServerTime;
    }

    public void setSdk_playerGotFirstPacketTime(long sdk_playerGotFirstPacketTime) {
        this.sdk_playerGotFirstPacketTime = sdk_playerGotFirstPacketTime;
    }

    public void setSdk_p2PGotRequestTime(long sdk_p2PGotRequestTime) {
        this.sdk_p2PGotRequestTime = sdk_p2PGotRequestTime;
    }

    public void setSdk_p2PSendFirstPacketTime(long sdk_p2PSendFirstPacketTime) {
        this.sdk_p2PSendFirstPacketTime = sdk_p2PSendFirstPacketTime;
    }

    public void setSdk_peerReceiveConnectTime(long sdk_peerReceiveConnectTime) {
        this.sdk_peerReceiveConnectTime = sdk_peerReceiveConnectTime;
    }

    public void setSdk_peerRequestCdnTime(long sdk_peerRequestCdnTime) {
        this.sdk_peerRequestCdnTime = sdk_peerRequestCdnTime;
    }

    public void setSdk_peerResponseCdnTime(long sdk_peerResponseCdnTime) {
        this.sdk_peerResponseCdnTime = sdk_peerResponseCdnTime;
    }

    public void setSdk_peerSendDataTime(long sdk_peerSendDataTime) {
        this.sdk_peerSendDataTime = sdk_peerSendDataTime;
    }

    /**
     * Returns every measurement to its starting state so the object can serve the next playback.
     * The two message fields become empty strings, not null as on a new object, and views already
     * handed out see the zeros at once.
     */
    public void resetData() {
        this.errorCode = 0;
        //错误码，0表示没有错误
        this.errorMsg = "";
        //错误信息
        this.sdk_errorSource = 0;
        //错误来源
        this.playFt = 0;
        //码流类型
        //性能
        this.sdk_streamSdkConsuming = 0;
        //播流SDK部分耗时
        this.sdk_requestAdConsuming = 0;
        //请求广告数据耗时：
        this.sdk_p2pFirstFrameConsuming = 0;
        //p2p首帧耗时
        this.sdk_videoPlayConsuming = 0;
        //正片首帧耗时
        this.sdk_downloadAdConsuming = 0;
        //广告视频下载耗时:
        this.playADType = 0;
        //广告类型
        this.downloadSpeed = 0;
        //下载速度
        this.merge_asConsuming = 0;
        //下合并文件所用时间
        //p2p默认统计
        this.sdk_p2pErrorCode = 0;
        //错误码，0表示没有错误
        this.sdk_p2pErrorMsg = "";
        //错误信息
        this.sdk_p2pErrorSource = 0;
        //错误来源
        //--------------------------------------------------

        //首帧下载
        this.sdk_firstFrameDownloadSize = 0;
        //首帧下载大小
        this.sdk_firstFrameDownloadTime = 0;

        /*错误信息*/
        this.sdk_streaming_error_code = 0;
        //播流sdk 错误码
        this.sdk_player_error_code = 0;
        //播放器 错误码
        this.sdk_p2psdk_error_code = 0;
        //P2P错误码
        this.sdk_peer_error_code = 0;
        //内核错误码
        this.sdk_dlna_error_code = 0;//投屏错误码
        // sdk_error_data is built again below from the emptied detail fields.
        this.sdk_error_data_vvid = "";//错误详情
        this.sdk_error_data_p2psdkMsg = "";// 错误详情
        this.sdk_error_data_peerMsg = "";
        // Order matters here: calling it before the three assignments above would keep the old
        // details in the text.
        updateSdkErrorData();

        /*启动延迟子段*/
        this.sdk_playerRequestServerTime = 0;   //请求服务器时间戳(毫秒)
        this.sdk_playerGotFirstPacketTime = 0;   //接收第一个二进制包的时间：
        this.sdk_p2PGotRequestTime = 0;   //服务器转发给p2p的请求时间：
        this.sdk_p2PSendFirstPacketTime = 0;   //p2p返回给服务器的时间：
        this.sdk_peerReceiveConnectTime = 0;    //p2p sdk收到客户端的连接时间（毫秒）
        this.sdk_peerRequestCdnTime = 0;    //p2p sdk发送到CDN的时间（毫秒）：
        this.sdk_peerResponseCdnTime = 0;    //p2p sdk收到CDN的时间（毫秒）：
        this.sdk_peerSendDataTime = 0;    //p2p sdk返回二进制数据的时间（毫秒）
    }

    @Override
    public String toString() {
        // Lists every field. The four view classes do not override toString, so each view prints
        // as its class name and hash, or as null when it was never requested.
        return "SNStatsStartPlayParams{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", sdk_errorSource=" + sdk_errorSource +
                ", playFt=" + playFt +
                ", sdk_streamSdkConsuming=" + sdk_streamSdkConsuming +
                ", sdk_requestAdConsuming=" + sdk_requestAdConsuming +
                ", sdk_p2pFirstFrameConsuming=" + sdk_p2pFirstFrameConsuming +
                ", sdk_videoPlayConsuming=" + sdk_videoPlayConsuming +
                ", sdk_downloadAdConsuming=" + sdk_downloadAdConsuming +
                ", playADType=" + playADType +
                ", downloadSpeed=" + downloadSpeed +
                ", merge_asConsuming=" + merge_asConsuming +
                ", sdk_p2pErrorCode=" + sdk_p2pErrorCode +
                ", sdk_p2pErrorMsg='" + sdk_p2pErrorMsg + '\'' +
                ", sdk_p2pErrorSource=" + sdk_p2pErrorSource +
                ", sdk_firstFrameDownloadSize=" + sdk_firstFrameDownloadSize +
                ", sdk_firstFrameDownloadTime=" + sdk_firstFrameDownloadTime +
                ", sdk_streaming_error_code=" + sdk_streaming_error_code +
                ", sdk_player_error_code=" + sdk_player_error_code +
                ", sdk_p2psdk_error_code=" + sdk_p2psdk_error_code +
                ", sdk_peer_error_code=" + sdk_peer_error_code +
                ", sdk_dlna_error_code=" + sdk_dlna_error_code +
                ", sdk_error_data_vvid='" + sdk_error_data_vvid + '\'' +
                ", sdk_error_data_p2psdkMsg='" + sdk_error_data_p2psdkMsg + '\'' +
                ", sdk_error_data_peerMsg='" + sdk_error_data_peerMsg + '\'' +
                ", sdk_error_data='" + sdk_error_data + '\'' +
                ", sdk_playerRequestServerTime=" + sdk_playerRequestServerTime +
                ", sdk_playerGotFirstPacketTime=" + sdk_playerGotFirstPacketTime +
                ", sdk_p2PGotRequestTime=" + sdk_p2PGotRequestTime +
                ", sdk_p2PSendFirstPacketTime=" + sdk_p2PSendFirstPacketTime +
                ", sdk_peerReceiveConnectTime=" + sdk_peerReceiveConnectTime +
                ", sdk_peerRequestCdnTime=" + sdk_peerRequestCdnTime +
                ", sdk_peerResponseCdnTime=" + sdk_peerResponseCdnTime +
                ", sdk_peerSendDataTime=" + sdk_peerSendDataTime +
                ", pptvPlayCost=" + pptvPlayCost +
                ", pptvPlayErrorCode=" + pptvPlayErrorCode +
                ", pptvPrePlayInfo=" + pptvPrePlayInfo +
                ", ppBoxPeerStartTimeBean=" + ppBoxPeerStartTimeBean +
                '}';
    }
}
