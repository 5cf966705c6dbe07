/*
 * Supplies the text names for the play report fields. The constructor gives each inherited key
 * field a fixed string. Many short codes are the same as those in the heartbeat and online key
 * sets, even where the field names differ. Several values, including "sectionid",
 * "PlayStopReason", "DRseq" and "bwtype", are exactly the names that translateMap in
 * SaStatisticManager reads from its context map and renames in its output. Because map keys match
 * by exact text, the values must stay as written.
 */
package com.mivaro.oneplayer.snstats;

import com.mivaro.oneplayer.utils.sastatistic.sdk.PlayInfoKeys;

/**
 * 播放数据采集字段
 *
 */
public class RealPlayInfoKeys extends PlayInfoKeys{

    /**
     * Assignments here overwrite the defaults from the base constructor, because the base
     * constructor runs first.
     */
    public RealPlayInfoKeys() {
        // channelid holds "vdid", the string that the heartbeat keys give to video_id. playvedeoid
        // and the heartbeat playid both hold "plid", and watchtime and play_time both hold "pt".
        channelid = "vdid";
        playvedeoid = "plid";
        watchtime = "pt";
        playstatus = "psts";
        effectivewatchtime = "pte";
        source = "psr";
        playingbuffertime = "pbt";
        playingbuffercount = "pbc";
        playingdelay = "pdl";
        draggingcount = "dgc";
        draggingbuffercount = "dgbc";
        draggingbuffertime = "dgbt";
        avgdownloadspeed = "adls";
        // iscanplay, islive, whetherchanrges and programnat_ture hold "isps", "ptp", "chge" and
        // "pgnt". The heartbeat keys use the same strings for is_play_success, play_type, charges
        // and program_nature.
        iscanplay = "isps";
        tokenid = "tknid";
        islive = "ptp";
        bitratio = "br";
        whetherchanrges = "chge";
        programnat_ture = "pgnt";
        carris_traffic_plan = "ctp";

        cdnip = "cdnip";
        detailcost = "detailcost";
        mp4filename = "MP4FileName";
        // "bwtype" is the name that translateMap reads from the context map. It writes the value
        // back out as "bwtp".
        bwtype = "bwtype";
        romchannel = "romchannel";
        sdkversion = "sdkversion";
        sdkruning = "sdkruning";
        tab = "Tab";
        timeplay = "timeplay";
        playmode = "playmode";
        playmode2 = "playmode2";
        playertype = "playertype";
        // Of the three key sets, only this one defines "PlayStopReason". translateMap copies that
        // entry to "psrs".
        playstopreason = "PlayStopReason";
        playprotocol = "playprotocol";
        playform = "PlayForm";
        thirdsource = "ThirdSource";

        timebwteenandretrun = "TimeBwteenAndRetrun";
        tvsection = "TVSection";
        mobileorderfetch = "mobileOrderFetch";
        timead ="timead";

        // translateMap copies "DRseq" to "rtsd" in the outgoing map.
        drseq = "DRseq";
        ft_now = "ft_now";
        channelchinesename = "ChannelChineseName";
        adseconds = "adseconds";
        mobilestatus= "mobileStatus";
        pvid = "pvid";
        decodemode = "decodemode";
        recstats = "recstats";
        devicepushtype = "devicepushtype";
        timedetail= "timedetail";

        detailready = "detailready";
        // "errorcode" passes through translateMap under the same name.
        errorcode = "errorcode";
        videosecond = "videoSecond";
        mobileplaysource = "mobilePlaySource";
        mobileserver = "mobileserver";
        playerversion = "playerVersion";
        timeall = "timeall";

        channeltype = "channelType";
        // translateMap renames the values under these three names: "sectionid" becomes "lvid",
        // "seriesid" becomes "srid" and "baikeid" becomes "bkid".
        sectionid = "sectionid";
        seriesid = "seriesid";
        baikeid = "baikeid";
        vdnm  = "vdnm";
        cate = "cate";
        bppcateid = "bppcateid";
        bppcate = "bppcate";
        subbppcateid = "subbppcateid";
        subbppcate = "subbppcate";
        aotunavi = "aotunavi";
        bitratebuffertime = "BitrateBufferTime";
        dim_np ="dim_np";
        lianbo = "lianbo";
        playfailureduration = "playfailureduration";
        // translateMap keeps "setid" unchanged and renames "setname" to "setnm".
        setid = "setid";
        setname = "setname";

        // From qb through vvidtype1, each assignment matches RealPlayOnLineInfoKeys one for one.
        // drmplay, set below, has no counterpart there.
        qb = "qb";
        mr1 = "mr1";
        mr2 = "mr2";
        adrequest = "adrequest";
        fad = "fad";
        adresponse = "adresponse";
        adresponsefail = "adresponsefail";
        adrequest1 = "adrequest1";
        fad1 = "fad1";
        addown = "addown";
        addown1 = "addown1";
        adrequest2 = "adrequest2";

        adplay ="adplay";
        adplayfail = "adplayfail";
        sdk_streaming_error_code = "sdk_streaming_error_code";
        sdk_ppbox_error_code = "sdk_ppbox_error_code";
        sdk_peer_error_code = "sdk_peer_error_code";
        programshowconsuming = "programShowConsuming";
        adshowconsuming = "adShowConsuming";
        playconsuming = "playConsuming";
        opver = "Opver";
        ad_play = "ad_play";
        playre = "playre";

        // Both key sets give old_and_new_play the string "playtype", which differs from the "ptp"
        // that islive holds.
        old_and_new_play = "playtype";
        operrorcode = "OPerrorCode";
        mr3 = "mr3";
        mr4 = "mr4";
        mr5 = "mr5";
        adresponse1 = "adresponse1";
        fad2 = "fad2";
        opcj = "opcj";
        opunion = "opunion";
        adrequest3 = "adrequest3";
        xkxsdk_time = "xkxsdk_time";
        vvidtype1 = "vvidtype1";
        drmplay = "drmplay";

        error_type = "error_type";
        // In this block, several field names are spelled differently from the strings they hold.
        // Any code that matches by text sees only the string.
        sdk_videoplayconsuming = "sdk_videoPlayConsuming";
        sdk_p2pfirstframeconsuming = "sdk_p2pFirstFrameConsuming";
        powerre = "powerre";
        apimode = "apimode";
        playResponseConsuming = "playResponseConsuming";
        playInfoAnalyzedConsuming = "playInfoAnalyzedConsuming";
        sdk_mrConsuming = "sdk_mrConsuming";
        sdk_streamingConsuming="sdk_streamingConsuming";
        sdk_playerPrepareConsuming = "sdk_playerPrepareConsuming";
        sdk_playerDNSResolvedConsumign = "sdk_playerDNSResolvedConsuming";
        sdk_playerMediaSeverResponsConsuming = "sdk_playerMediaSeverResponseConsuming";
        sdk_playerAnalyzedStreamerInfoCosuming = "sdk_playerAnalyzedStreamerInfoConsuming";
        sdk_playerRrepareDownloadMediaDataConsuming = "sdk_playerPrepareDownloadMediaDataConsuming";
        sdk_playerGotFirstPackageConsuming = "sdk_playerGotFirstPackageConsuming";
        sdk_playerGotFirstFrameConsuming = "sdk_playerGotFirstFrameConsuming";
        sdk_playerFirstFrameRenderConsuming = "sdk_playerFirstFrameRenderConsuming";
        minimumBufferDataConsuming = "minimumBufferDataConsuming";
        sdk_p2pGotDataConsuming = "sdk_p2pGotDataConsuming";
        sdk_peerPrepareCousming = "sdk_peerPrepareConsuming";
        sdk_peerResponsCDNConsuming = "sdk_peerResponseCDNConsuming";

        sdk_peerGotDataConsuming = "sdk_peerGotDataConsuming";
    }
}
