/*
 * Supplies the text names under which heartbeat report fields are keyed. The constructor assigns a
 * fixed string to each key field it inherits, so any code that reads keys from an instance gets
 * these strings. Several of them, such as "sectionid", "seriesid", "baikeid", "setid", "DRseq" and
 * "errorcode", are the same names that translateMap in SaStatisticManager looks up in its context
 * map.
 */
package com.mivaro.oneplayer.snstats;

import com.mivaro.oneplayer.utils.sastatistic.sdk.HeartBeatInfoKeys;

/**
 * 实时心跳数据采集字段
 *
 */
public class RealHeartBeatInfoKeys extends HeartBeatInfoKeys{

    /**
     * These assignments run after the base-class constructor has finished. They therefore replace
     * any value it gave the same fields.
     */
    public RealHeartBeatInfoKeys(){
        source = "psr";
        play_time = "pt";
        is_play_success = "isps";
        program_nature = "pgnt";
        bitratio="br";
        video_id = "vdid";
        charges = "chge";
        play_type = "ptp";
        carrier_type = "ctp";
        heartbeat = "heartbeat";
        action_event = "actionevent";
        play_speed = "playspeed";
        last_vvid = "lastvvid";
        playid = "plid";
        cdnip = "cdnip";
        mp4filename = "MP4FileName";
        bwtype = "bwtype";
        sdkversion = "sdkversion";
        sdkruning = "sdkruning";
        playmode = "playmode";
        playmode2 = "playmode2";
        playertype = "playertype";
        playprotocol = "playprotocol";
        playform = "PlayForm";
        thirdsource = "ThirdSource";
        drseq = "DRseq";
        decodemode = "decodemode";
        errorcode = "errorcode";
        videosecond = "videoSecond";
        playerversion = "playerVersion";
        channeltype = "channelType";
        sectionid = "sectionid";
        vdnm = "vdnm";
        aotunavi = "aotunavi";
        lianbo = "lianbo";
        setid = "setid";
        setname = "setname";
        algorithm = "algorithm";
        stabid = "stabid";
        huatiid = "huatiid";
        seriesid = "seriesid";
        baikeid = "baikeid";
        pvid = "pvid";
        channelchinesename = "ChannelChineseName";
        mobileorderfetch = "mobileOrderFetch";
        sdk_streaming_error_code = "sdk_streaming_error_code";
        sdk_ppbox_error_code = "sdk_ppbox_error_code";
        sdk_peer_error_code = "sdk_peer_error_code";
        opver = "Opver";
        // old_and_new_play holds "playtype" and play_type holds "ptp", so they are two separate
        // keys.
        old_and_new_play = "playtype";
        operrorcode = "OPerrorCode";
        opcj = "opcj";
        vvidtype1 = "vvidtype1";
        opunion = "opunion";
        // bwt, bwtp and the earlier bwtype each have their own string in this key set.
        bwt = "bwt";
        ft = "ft";
        bwtp = "bwtp";
        error_type = "error_type";
        apimode = "apimode";
        playseqid = "playseqid";
    }
}
