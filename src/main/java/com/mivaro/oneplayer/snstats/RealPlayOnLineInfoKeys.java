/*
 * Supplies the text names for online play report fields. The constructor assigns one fixed string
 * to each inherited key field. Most short codes, such as "vdid", "plid", "psts" and "pt", are the
 * same as in the play key set. A few differ, notably bwtype and the section id key, which change
 * what translateMap in SaStatisticManager can match.
 */
package com.mivaro.oneplayer.snstats;

import com.mivaro.oneplayer.utils.sastatistic.sdk.PlayOnLineInfoKeys;

/**
 * 在线播放数据采集字段
 *
 */
public class RealPlayOnLineInfoKeys extends PlayOnLineInfoKeys{
    public RealPlayOnLineInfoKeys(){

        // These run after the base-class constructor, so they replace any defaults it set.
        channelid = "vdid";
        playvedeoid = "plid";
        playstatus = "psts";
        bufferingcount = "pbc";
        bufferingtime = "pbt";
        cdnip = "cdnip";
        bitratio = "br";
        // Here bwtype holds "bwtp", the name that translateMap writes as output. The other two key
        // sets hold "bwtype", the name it reads.
        bwtype = "bwtp";
        charges = "chge";
        program_nature = "pgnt";
        carris_traffic_plan = "ctp";
        // The field playtype holds "ptp", while old_and_new_play below holds "playtype". The field
        // name and the string do not line up.
        playtype = "ptp";
        dragbuffernum = "dgbc";
        dragbuffertime = "dgbt";
        opentoplay = "pdl";
        watchtime = "pt";
        effectivewatchtime = "pte";
        source = "psr";
        draggingcount = "dgc";
        avgdownloadspeed = "adls";
        iscanplay = "isps";
        tokenid = "tknid";
        channelname = "channelname";
        categoryname = "categoryname";
        timestamp = "timestamp";
        watchmillisec = "watchmillisec";
        status = "status";
        sectiontime = "sectiontime";
        pure_uid = "pure_uid";
        ft = "ft";
        bwt = "bwt";
        isp = "isp";
        decodemode = "decodemode";
        wifis = "wifis";
        cellulars = "cellulars";
        cate = "cate";
        bppcateid = "bppcateid";
        bppcate = "bppcate";
        subbppcateid = "subbppcateid";
        subbppcate = "subbppcate";
        // translateMap also maps "section_id" to "lvid". It checks "section_id" after "sectionid",
        // so this value wins when both names are present.
        section_id = "section_id";
        section_name = "section_name";
        setid = "setid";
        setname = "setname";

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
        error_type = "error_type";

        apimode = "apimode";

        vdnm = "vdnm";

        seriesid = "seriesid";
        baikeid = "baikeid";
        // Same "videoSecond" as in the other key sets. translateMap's "vdtm" lookup
        // is case-sensitive and uses "videoSecond".
        videosecond = "videoSecond";
        // In this key set the field is spelled DRseq rather than drseq, and it holds the same
        // "DRseq" string.
        DRseq = "DRseq";
    }
}
