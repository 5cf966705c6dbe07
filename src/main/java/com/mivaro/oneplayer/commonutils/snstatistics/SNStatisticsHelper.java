/*
 * Turns one SNStatsPlayParams snapshot into flat string-to-string maps for statistics reporting: a
 * base map and an extension map each for play events, online (in-play) events and heartbeats, plus
 * a single ad map. Every builder first makes sure the matching key-name object has been fetched
 * from SaStatisticHelper and cached in a static field. It then reads getters and public fields off
 * the params object and stores each value under the name that key object supplies, so the name
 * used for each reported field comes from the key object rather than from this class. The four key
 * caches are the only state the builders share, and each is filled lazily on the first call that
 * needs it. A null params object yields a new empty map, and every builder returns a fresh
 * HashMap. Later puts replace earlier ones, so the maps merged at the end of the extension
 * builders can override any computed entry.
 */
package com.mivaro.oneplayer.commonutils.snstatistics;

import android.text.TextUtils;

import com.mivaro.oneplayer.utils.sastatistic.SaStatisticHelper;
import com.mivaro.oneplayer.utils.sastatistic.sdk.AdInfoKeys;
import com.mivaro.oneplayer.utils.sastatistic.sdk.HeartBeatInfoKeys;
import com.mivaro.oneplayer.utils.sastatistic.sdk.PlayInfoKeys;
import com.mivaro.oneplayer.utils.sastatistic.sdk.PlayOnLineInfoKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members. The package-private constructor below means code outside this package
 * cannot create an instance, and no builder needs one.
 */
public class SNStatisticsHelper {

    /**
     * Key-name object for the play-event maps, shared by getPlayParams and getPlayExtMapParams. It
     * is null until getPlayInfoKeys first runs. Once it is non-null it is never replaced, because
     * the loader only assigns while the field is null.
     */
    private static PlayInfoKeys realPlayInfoKeys;
    /**
     * Key-name object for both online builders, loaded by getPlayOnLineInfoKeys under the same
     * set-once-while-null rule.
     */
    private static PlayOnLineInfoKeys realPlayOnLineInfoKeys;
    /**
     * Key-name object for both heartbeat builders, loaded by getHeartBeatInfoKeys under the same
     * set-once-while-null rule.
     */
    private static HeartBeatInfoKeys realHeartBeatInfoKeys;
    /**
     * Key-name object for the ad builder, loaded by getAdInfoKeys under the same
     * set-once-while-null rule.
     */
    private static AdInfoKeys realAdInfoKeys;

    /**
     * Package-private and empty; every builder is static, so an instance would carry no state.
     */
    SNStatisticsHelper() {
    }

    /**
     * Builds the base play-event map with twenty put calls covering source, watch time, success
     * flag, buffering, bitrate, drag counts and ids. Each value is stored under the name taken
     * from the play key object. String values go in unchanged, so a null getter result becomes a
     * null map value, which HashMap accepts.
     */
    public static Map<String, String> getPlayParams(SNStatsPlayParams snStatsPlayParams) {
        // Keys are loaded before the null check, so even a call with null params fills the cache.
        getPlayInfoKeys();
        // Null params give a new empty map rather than null, so callers can iterate over the
        // result or putAll it without a check.
        if (snStatsPlayParams == null) {
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();
        map.put(realPlayInfoKeys.source, snStatsPlayParams.getPlaySource());
        map.put(realPlayInfoKeys.watchtime, snStatsPlayParams.getPlayTime());
        map.put(realPlayInfoKeys.iscanplay, snStatsPlayParams.getIsPlaySuccess());
        map.put(realPlayInfoKeys.playstatus, snStatsPlayParams.getPlayStatus());
        map.put(realPlayInfoKeys.tokenid, snStatsPlayParams.getTokenId());
        map.put(realPlayInfoKeys.programnat_ture, snStatsPlayParams.getProgramNature());
        map.put(realPlayInfoKeys.playingbuffercount, snStatsPlayParams.getPlayBufferCount());
        map.put(realPlayInfoKeys.playingbuffertime, snStatsPlayParams.getPlayBufferTime());
        map.put(realPlayInfoKeys.bitratio, snStatsPlayParams.getBitRatio());
        map.put(realPlayInfoKeys.avgdownloadspeed, snStatsPlayParams.getAvgDownloadSpeed());
        map.put(realPlayInfoKeys.playingdelay, snStatsPlayParams.getPlayDelay());
        map.put(realPlayInfoKeys.effectivewatchtime, snStatsPlayParams.getPlayTimeEffective());
        map.put(realPlayInfoKeys.channelid, snStatsPlayParams.getVideoId());
        map.put(realPlayInfoKeys.whetherchanrges, snStatsPlayParams.getCharge());
        map.put(realPlayInfoKeys.draggingcount, snStatsPlayParams.getDragCount());
        // This key is written only when the key object gives it a non-empty name, so a key set can
        // leave it out without producing an entry under an empty or null key. Its value is the
        // online drag count, not getDragCount, which is used for draggingcount above.
        if(!TextUtils.isEmpty(realPlayInfoKeys.draggingbuffercount)) {
            map.put(realPlayInfoKeys.draggingbuffercount, snStatsPlayParams.getDragCountOnline());
        }
        map.put(realPlayInfoKeys.draggingbuffertime, snStatsPlayParams.getDragBufferTime());
        map.put(realPlayInfoKeys.carris_traffic_plan, snStatsPlayParams.getCarrierType());
        map.put(realPlayInfoKeys.islive, snStatsPlayParams.getPlayType());
        map.put(realPlayInfoKeys.playvedeoid, snStatsPlayParams.getPlayId());

        return map;

    }
    /**
     * Builds the extension map for a play event: player, SDK, ad and category details plus timing
     * breakdowns, followed by two merged maps. Getters that are not plain strings are turned into
     * text with + "". A null object returned by such a getter becomes the four-character text
     * "null", while plain string getters pass null through as a null value.
     */
    public static Map<String, String> getPlayExtMapParams(SNStatsPlayParams snStatsPlayParams) {
        getPlayInfoKeys();
        if (snStatsPlayParams == null) {
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();

        map.put(realPlayInfoKeys.cdnip, snStatsPlayParams.getCdnIp());
        map.put(realPlayInfoKeys.detailcost, snStatsPlayParams.getDetailCost());
        map.put(realPlayInfoKeys.mp4filename, snStatsPlayParams.getMp4FileName());
        map.put(realPlayInfoKeys.bwtype, snStatsPlayParams.getPlayReturnBWType());
        map.put(realPlayInfoKeys.romchannel, snStatsPlayParams.getRomChannel());
        map.put(realPlayInfoKeys.sdkversion, snStatsPlayParams.getSdkVersion());
        map.put(realPlayInfoKeys.sdkruning, snStatsPlayParams.getSdkRuning());
        map.put(realPlayInfoKeys.tab, snStatsPlayParams.getTab());
        map.put(realPlayInfoKeys.playmode, snStatsPlayParams.getPlayMode());
        map.put(realPlayInfoKeys.playmode2, snStatsPlayParams.getPlayModeType());
        map.put(realPlayInfoKeys.playertype, snStatsPlayParams.getPlayerType());
        map.put(realPlayInfoKeys.playstopreason, snStatsPlayParams.getPlayStopReason());
        map.put(realPlayInfoKeys.playprotocol, snStatsPlayParams.getPlayProtocol());
        map.put(realPlayInfoKeys.playform, snStatsPlayParams.getPlayForm());
        map.put(realPlayInfoKeys.thirdsource, snStatsPlayParams.getThirdSource());
        map.put(realPlayInfoKeys.timebwteenandretrun, snStatsPlayParams.getTimeBetweenAndReturn());
        map.put(realPlayInfoKeys.tvsection, snStatsPlayParams.getTvSection());
        map.put(realPlayInfoKeys.mobileorderfetch, snStatsPlayParams.getMobileOrderFetch());
        map.put(realPlayInfoKeys.timead, snStatsPlayParams.getTimeAd());
        map.put(realPlayInfoKeys.drseq, snStatsPlayParams.getDrSeq());
        map.put(realPlayInfoKeys.ft_now, snStatsPlayParams.getFtNow());
        map.put(realPlayInfoKeys.channelchinesename, snStatsPlayParams.getChannelChineseName());
        map.put(realPlayInfoKeys.adseconds, snStatsPlayParams.getAdSeconds());
        map.put(realPlayInfoKeys.mobilestatus, snStatsPlayParams.getMobileStatus());
        map.put(realPlayInfoKeys.pvid, snStatsPlayParams.getPreviousId());
        map.put(realPlayInfoKeys.decodemode, snStatsPlayParams.getDecodeMode());
        map.put(realPlayInfoKeys.recstats, snStatsPlayParams.getRecstats());
        map.put(realPlayInfoKeys.devicepushtype, snStatsPlayParams.getDevicePushType());
        map.put(realPlayInfoKeys.timedetail, snStatsPlayParams.getTimeDetail());
        map.put(realPlayInfoKeys.detailready, snStatsPlayParams.getDetailReady());
        // The error code is converted through string concatenation, so an int 404 is stored as
        // "404", and a null object is stored as "null".
        map.put(realPlayInfoKeys.errorcode, snStatsPlayParams.getErrorCode() + "");
        map.put(realPlayInfoKeys.videosecond, snStatsPlayParams.getVideoSecond());
        map.put(realPlayInfoKeys.mobileplaysource, snStatsPlayParams.getMobilePlaySource());
        map.put(realPlayInfoKeys.mobileserver, snStatsPlayParams.getMobileServer());
        map.put(realPlayInfoKeys.playerversion, snStatsPlayParams.getPlayerVersion());
        map.put(realPlayInfoKeys.timeall, snStatsPlayParams.getTimeAll());
        map.put(realPlayInfoKeys.channeltype, snStatsPlayParams.getChannelType());
        map.put(realPlayInfoKeys.sectionid, snStatsPlayParams.getSectionId());
        map.put(realPlayInfoKeys.seriesid, snStatsPlayParams.getSeriesId());
        map.put(realPlayInfoKeys.baikeid, snStatsPlayParams.getBaikeId());
        map.put(realPlayInfoKeys.vdnm, snStatsPlayParams.getVideoName());
        map.put(realPlayInfoKeys.cate, snStatsPlayParams.getVideoCate());
        map.put(realPlayInfoKeys.bppcateid, snStatsPlayParams.getVideoTopCateId());
        map.put(realPlayInfoKeys.bppcate, snStatsPlayParams.getVideoTopCateName());
        map.put(realPlayInfoKeys.subbppcateid, snStatsPlayParams.getVideoSecendCateId());
        map.put(realPlayInfoKeys.subbppcate, snStatsPlayParams.getVideoSecendCateName());
        map.put(realPlayInfoKeys.aotunavi, snStatsPlayParams.getCityCode());
        map.put(realPlayInfoKeys.bitratebuffertime, snStatsPlayParams.getBitrateBufferTime());
        map.put(realPlayInfoKeys.lianbo, snStatsPlayParams.getLianBo());
        map.put(realPlayInfoKeys.playfailureduration, snStatsPlayParams.getPlayFailureDuration());
        map.put(realPlayInfoKeys.setid, snStatsPlayParams.getSetId());
        map.put(realPlayInfoKeys.setname, snStatsPlayParams.getSetName());
        map.put(realPlayInfoKeys.qb, snStatsPlayParams.getStartPlayTime());
        map.put(realPlayInfoKeys.mr1, snStatsPlayParams.getMobileResponseTime());
        map.put(realPlayInfoKeys.mr2, snStatsPlayParams.getMobileResponseCode());
        map.put(realPlayInfoKeys.adrequest, snStatsPlayParams.getIsAdRequest());
        map.put(realPlayInfoKeys.fad, snStatsPlayParams.getPreAdPlayType());
        map.put(realPlayInfoKeys.adresponse, snStatsPlayParams.getAdResponseTime());
        map.put(realPlayInfoKeys.adresponsefail, snStatsPlayParams.getAdResponseFailMsg());
        map.put(realPlayInfoKeys.adrequest1, snStatsPlayParams.getAdRequestCount());
        map.put(realPlayInfoKeys.fad1, snStatsPlayParams.getfAdLoadTime());
        map.put(realPlayInfoKeys.addown, snStatsPlayParams.getAdDownLoadTimeOutReason());
        map.put(realPlayInfoKeys.addown1, snStatsPlayParams.getAdDownLoadCount());
        map.put(realPlayInfoKeys.adrequest2, snStatsPlayParams.getAdUnRequestReason());
        map.put(realPlayInfoKeys.adplay, snStatsPlayParams.getAllAdPlayFinish());
        map.put(realPlayInfoKeys.adplayfail, snStatsPlayParams.getAdPlayFail());
        //sdk信息统计
        map.put(realPlayInfoKeys.sdk_streaming_error_code, snStatsPlayParams.getSdkStreamingErrorCode());
        map.put(realPlayInfoKeys.sdk_ppbox_error_code, snStatsPlayParams.getSdkPpboxErrorCode());
        map.put(realPlayInfoKeys.sdk_peer_error_code, snStatsPlayParams.getSdkPeerErrorCode());
        map.put(realPlayInfoKeys.programshowconsuming, snStatsPlayParams.getProgramShowConsuming() + "");
        map.put(realPlayInfoKeys.adshowconsuming, snStatsPlayParams.getAdShowConsuming() + "");
        map.put(realPlayInfoKeys.playconsuming, snStatsPlayParams.getPlayConsuming());
        map.put(realPlayInfoKeys.opver, snStatsPlayParams.getOpver());
        map.put(realPlayInfoKeys.ad_play, snStatsPlayParams.getAdPlay());
        map.put(realPlayInfoKeys.playre, snStatsPlayParams.getPlayre());
        map.put(realPlayInfoKeys.old_and_new_play, snStatsPlayParams.getOldAndNewPlay());
        map.put(realPlayInfoKeys.operrorcode, snStatsPlayParams.getOPerrorCode() + "");
        map.put(realPlayInfoKeys.mr3, snStatsPlayParams.getMr3());
        map.put(realPlayInfoKeys.mr4, snStatsPlayParams.getMr4());
        map.put(realPlayInfoKeys.mr5, snStatsPlayParams.getMr5());
        map.put(realPlayInfoKeys.adresponse1, snStatsPlayParams.getAdresponse1());
        map.put(realPlayInfoKeys.fad2, snStatsPlayParams.getFad2());
        map.put(realPlayInfoKeys.opcj, snStatsPlayParams.getOpcj());
        map.put(realPlayInfoKeys.opunion, snStatsPlayParams.getOpunion());
        map.put(realPlayInfoKeys.adrequest3, snStatsPlayParams.getAdrequest3());
        map.put(realPlayInfoKeys.xkxsdk_time, snStatsPlayParams.getXKXAdRequestTime());
        map.put(realPlayInfoKeys.vvidtype1, snStatsPlayParams.getVvidtype1());
        map.put(realPlayInfoKeys.drmplay, snStatsPlayParams.getDrmPlay());
        map.put(realPlayInfoKeys.error_type, snStatsPlayParams.getErrorType() + "");

        map.put(realPlayInfoKeys.sdk_videoplayconsuming, snStatsPlayParams.getSdk_videoPlayConsuming() + "");
        map.put(realPlayInfoKeys.sdk_p2pfirstframeconsuming, snStatsPlayParams.getSdk_p2pFirstFrameConsuming() + "");
        // powerre is reported only when the play status is anything other than "1". Calling
        // "1".equals(...) means a null status also counts as not "1", so the entry is added.
        // Example: status "1" leaves powerre out, while status "2" or null puts it in.
        if (!"1".equals(snStatsPlayParams.getPlayStatus())) {
            map.put(realPlayInfoKeys.powerre, snStatsPlayParams.getPowerExpend() + "");
        }
        map.put(realPlayInfoKeys.apimode, snStatsPlayParams.getApimode() + "");

        map.put(realPlayInfoKeys.playResponseConsuming, snStatsPlayParams.getPlayResponseConsuming() + "");
        map.put(realPlayInfoKeys.playInfoAnalyzedConsuming, snStatsPlayParams.getPlayInfoAnalyzedConsuming() + "");
        map.put(realPlayInfoKeys.sdk_mrConsuming, snStatsPlayParams.getSdk_mrConsuming() + "");
        map.put(realPlayInfoKeys.sdk_streamingConsuming, snStatsPlayParams.getSdk_streamingConsuming() + "");
        map.put(realPlayInfoKeys.sdk_playerPrepareConsuming, snStatsPlayParams.getSdk_playerPrepareConsuming() + "");
        map.put(realPlayInfoKeys.sdk_playerDNSResolvedConsumign, snStatsPlayParams.getSdk_playerDNSResolvedConsumign() + "");
        map.put(realPlayInfoKeys.sdk_playerMediaSeverResponsConsuming, snStatsPlayParams.getSdk_playerMediaSeverResponsConsuming() + "");
        map.put(realPlayInfoKeys.sdk_playerAnalyzedStreamerInfoCosuming, snStatsPlayParams.getSdk_playerAnalyzedStreamerInfoCosuming() + "");
        map.put(realPlayInfoKeys.sdk_playerRrepareDownloadMediaDataConsuming, snStatsPlayParams.getSdk_playerRrepareDownloadMediaDataConsuming() + "");
        map.put(realPlayInfoKeys.sdk_playerGotFirstPackageConsuming, snStatsPlayParams.getSdk_playerGotFirstPackageConsuming() + "");
        map.put(realPlayInfoKeys.sdk_playerGotFirstFrameConsuming, snStatsPlayParams.getSdk_playerGotFirstFrameConsuming() + "");
        map.put(realPlayInfoKeys.sdk_playerFirstFrameRenderConsuming, snStatsPlayParams.getSdk_playerFirstFrameRenderConsuming() + "");
        map.put(realPlayInfoKeys.minimumBufferDataConsuming, snStatsPlayParams.getMinimumBufferDataConsuming() + "");
        map.put(realPlayInfoKeys.sdk_p2pGotDataConsuming, snStatsPlayParams.getSdk_p2pGotDataConsuming() + "");
        map.put(realPlayInfoKeys.sdk_peerPrepareCousming, snStatsPlayParams.getSdk_peerPrepareCousming() + "");
        map.put(realPlayInfoKeys.sdk_peerResponsCDNConsuming, snStatsPlayParams.getSdk_peerResponsCDNConsuming() + "");
        map.put(realPlayInfoKeys.sdk_peerGotDataConsuming, snStatsPlayParams.getSdk_peerGotDataConsuming() + "");

        //播放耗时及缓冲统计字段
        map.put("time_start_to_boxPlay", snStatsPlayParams.getTime_start_to_boxPlay() + "");
        // From here on, keys are literal strings rather than names from the key object, so these
        // fields keep the same names whatever key set is loaded. This entry reads the public
        // playResponseConsuming field directly, whereas the playResponseConsuming key above is
        // filled through the getter.
        map.put("time_playUrl_consuming", snStatsPlayParams.playResponseConsuming + "");
        map.put("time_boxPlay_to_carrierContinue", snStatsPlayParams.getTime_boxPlay_to_carrierContinue() + "");
        map.put("time_boxPlay_to_urlComplete", snStatsPlayParams.getTime_boxPlay_to_urlParams_Complete() + "");
        map.put("time_urlComplete_to_adShow", snStatsPlayParams.getTime_urlComplete_to_adShow() + "");
        map.put("time_urlComplete_to_onPrepared", snStatsPlayParams.getTime_urlComplete_to_onPrepared() + "");
        map.put("time_start_to_onPrepared", snStatsPlayParams.getTime_start_to_onPrepared() + "");

        // Buffer totals are read from public fields and turned into text; a count of 3 becomes
        // "3".
        map.put("total_buffer_time", snStatsPlayParams.total_buffer_time + "");
        map.put("total_buffer_count", snStatsPlayParams.total_buffer_count + "");
        // cutplay is written as a fixed "2". A merged map below can still replace it if that map
        // carries a cutplay key.
        map.put("cutplay", "2");

        map.put("urlscheme", snStatsPlayParams.getUrlscheme());
        map.put("urlhost", snStatsPlayParams.getUrlhost());
        map.put("urlext", snStatsPlayParams.getUrlext());
        map.put("urlfilename", snStatsPlayParams.getUrlfilename());
        map.put("contentsource", snStatsPlayParams.getContentsource());
        // These four use the per-play counters. The online extension builder sends the Online
        // variants under the same literal keys instead.
        map.put("overpbc", snStatsPlayParams.getOverpbc() + "");
        map.put("overpbt", snStatsPlayParams.getOverpbt() + "");
        map.put("underpbc", snStatsPlayParams.getUnderpbc() + "");
        map.put("underpbt", snStatsPlayParams.getUnderpbt() + "");

        // Merge order matters here. Computed entries go in first, then the params' own extra map,
        // then the map passed in from outside, so on a clashing key the outside value wins over
        // both. Null or empty maps are skipped.
        Map<String, String> exteraMap = snStatsPlayParams.getMap();
        if (exteraMap != null && exteraMap.size() > 0) {
            map.putAll(exteraMap);
        }
        //从外界传过来的统计字段
        Map<String, String> extFromoutMap = snStatsPlayParams.getFromOutExtMap();
        if (extFromoutMap != null && extFromoutMap.size() > 0) {
            map.putAll(extFromoutMap);
        }
        // Removes any entry stored under the empty string. Such an entry appears when the key
        // object leaves a field's name empty; several such fields collapse into one "" entry
        // holding the last value put, and this step drops it.
        try {
            map.remove("");
        } catch (Exception e) {

        }
        return map;

    }


    /**
     * Builds the base map for online (in-play) reporting from the online key object. The first
     * fifteen entries are always written. The seven at the end are written only when the key
     * object gives their name as non-empty, so a key set can leave any of them out.
     */
    public static Map<String, String> getPlayOnlineParams(SNStatsPlayParams snStatsPlayParams) {
        getPlayOnLineInfoKeys();
        if (snStatsPlayParams == null) {
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();
        map.put(realPlayOnLineInfoKeys.channelid, snStatsPlayParams.getVideoId());
        map.put(realPlayOnLineInfoKeys.playstatus, snStatsPlayParams.getPlayStatus());
        // Buffering and drag figures come from the Online getters here. bwtype comes from
        // getBandwidthSchedulingType rather than the getPlayReturnBWType used by the play
        // extension map.
        map.put(realPlayOnLineInfoKeys.bufferingcount, snStatsPlayParams.getPlayBufferCountOnline());
        map.put(realPlayOnLineInfoKeys.bufferingtime, snStatsPlayParams.getPlayBufferTimeOnline());
        map.put(realPlayOnLineInfoKeys.cdnip, snStatsPlayParams.getCdnIp());
        map.put(realPlayOnLineInfoKeys.bitratio, snStatsPlayParams.getBitRatio());
        map.put(realPlayOnLineInfoKeys.bwtype, snStatsPlayParams.getBandwidthSchedulingType());
        map.put(realPlayOnLineInfoKeys.charges, snStatsPlayParams.getCharge());
        map.put(realPlayOnLineInfoKeys.program_nature, snStatsPlayParams.getProgramNature());
        map.put(realPlayOnLineInfoKeys.carris_traffic_plan, snStatsPlayParams.getCarrierType());
        map.put(realPlayOnLineInfoKeys.playtype, snStatsPlayParams.getPlayType());
        map.put(realPlayOnLineInfoKeys.dragbuffernum, snStatsPlayParams.getDragCountOnline());
        map.put(realPlayOnLineInfoKeys.dragbuffertime, snStatsPlayParams.getDragBufferTimeOnline());
        map.put(realPlayOnLineInfoKeys.opentoplay, snStatsPlayParams.getPlayDelay());
        map.put(realPlayOnLineInfoKeys.playvedeoid, snStatsPlayParams.getPlayId());


        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.watchtime)) {//观看时长
            // watchtime takes the watched milliseconds, the same getter the online extension map
            // sends as watchmillisec, not the getPlayTime used by getPlayParams.
            map.put(realPlayOnLineInfoKeys.watchtime, snStatsPlayParams.getWatchMillisec());
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.effectivewatchtime)) {//有效观看时长
            map.put(realPlayOnLineInfoKeys.effectivewatchtime, snStatsPlayParams.getPlayTimeEffective());
        }
        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.source)) {//来源
            map.put(realPlayOnLineInfoKeys.source, snStatsPlayParams.getPlaySource());
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.draggingcount)) {//总拖拽次数
            map.put(realPlayOnLineInfoKeys.draggingcount, snStatsPlayParams.getDragCount());
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.avgdownloadspeed)) {//下载速率
            map.put(realPlayOnLineInfoKeys.avgdownloadspeed, snStatsPlayParams.getAvgDownloadSpeed());
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.iscanplay)) {//是否播放成功
            map.put(realPlayOnLineInfoKeys.iscanplay, snStatsPlayParams.getIsPlaySuccess());
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.tokenid)) {//tokenid
            map.put(realPlayOnLineInfoKeys.tokenid, snStatsPlayParams.getTokenId());
        }

        return map;
    }
    /**
     * Builds the online extension map. Unlike getPlayExtMapParams, it adds channel, category,
     * time-stamp and network fields and takes overpbc/underpbc figures from the Online getters. It
     * merges only the outside map, not getMap().
     */
    public static Map<String, String> getPlayOnlineExtMapParams(SNStatsPlayParams snStatsPlayParams) {
        getPlayOnLineInfoKeys();
        if (snStatsPlayParams == null) {
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();
        map.put(realPlayOnLineInfoKeys.channelname, snStatsPlayParams.getChannelName());
        map.put(realPlayOnLineInfoKeys.categoryname, snStatsPlayParams.getCategoryName());
        map.put(realPlayOnLineInfoKeys.timestamp, snStatsPlayParams.getTimeStamp());
        map.put(realPlayOnLineInfoKeys.watchmillisec, snStatsPlayParams.getWatchMillisec());
        map.put(realPlayOnLineInfoKeys.status, snStatsPlayParams.getStatus());
        map.put(realPlayOnLineInfoKeys.sectiontime, snStatsPlayParams.getSectionTime());
        map.put(realPlayOnLineInfoKeys.pure_uid, snStatsPlayParams.getPureUid());
        map.put(realPlayOnLineInfoKeys.ft, snStatsPlayParams.getFt());
        map.put(realPlayOnLineInfoKeys.bwt, snStatsPlayParams.getBwt());
        map.put(realPlayOnLineInfoKeys.isp, snStatsPlayParams.getIsp());
        map.put(realPlayOnLineInfoKeys.decodemode, snStatsPlayParams.getDecodeMode());




        map.put(realPlayOnLineInfoKeys.wifis, snStatsPlayParams.getWifis());
        map.put(realPlayOnLineInfoKeys.cellulars, snStatsPlayParams.getCellulars());
        map.put(realPlayOnLineInfoKeys.cate, snStatsPlayParams.getVideoCate());
        map.put(realPlayOnLineInfoKeys.bppcateid, snStatsPlayParams.getVideoTopCateId());
        map.put(realPlayOnLineInfoKeys.bppcate, snStatsPlayParams.getVideoTopCateName());
        map.put(realPlayOnLineInfoKeys.subbppcateid, snStatsPlayParams.getVideoSecendCateId());
        map.put(realPlayOnLineInfoKeys.subbppcate, snStatsPlayParams.getVideoSecendCateName());
        map.put(realPlayOnLineInfoKeys.section_id, snStatsPlayParams.getSectionId());
        map.put(realPlayOnLineInfoKeys.section_name, snStatsPlayParams.getSectionName());
        map.put(realPlayOnLineInfoKeys.setid, snStatsPlayParams.getSetId());
        map.put(realPlayOnLineInfoKeys.setname, snStatsPlayParams.getSetName());
        map.put(realPlayOnLineInfoKeys.qb, snStatsPlayParams.getStartPlayTime());
        map.put(realPlayOnLineInfoKeys.mr1, snStatsPlayParams.getMobileResponseTime());
        map.put(realPlayOnLineInfoKeys.mr2, snStatsPlayParams.getMobileResponseCode());
        map.put(realPlayOnLineInfoKeys.adrequest, snStatsPlayParams.getIsAdRequest());
        map.put(realPlayOnLineInfoKeys.fad, snStatsPlayParams.getPreAdPlayType());
        map.put(realPlayOnLineInfoKeys.adresponse, snStatsPlayParams.getAdResponseTime());
        map.put(realPlayOnLineInfoKeys.adresponsefail, snStatsPlayParams.getAdResponseFailMsg());
        map.put(realPlayOnLineInfoKeys.adrequest1, snStatsPlayParams.getAdRequestCount());
        map.put(realPlayOnLineInfoKeys.fad1, snStatsPlayParams.getfAdLoadTime());
        map.put(realPlayOnLineInfoKeys.addown, snStatsPlayParams.getAdDownLoadTimeOutReason());
        map.put(realPlayOnLineInfoKeys.addown1, snStatsPlayParams.getAdDownLoadCount());
        map.put(realPlayOnLineInfoKeys.adrequest2, snStatsPlayParams.getAdUnRequestReason());
        map.put(realPlayOnLineInfoKeys.adplay, snStatsPlayParams.getAllAdPlayFinish());
        map.put(realPlayOnLineInfoKeys.adplayfail, snStatsPlayParams.getAdPlayFail());
        //sdk信息统计

        map.put(realPlayOnLineInfoKeys.sdk_streaming_error_code, snStatsPlayParams.getSdkStreamingErrorCode());
        map.put(realPlayOnLineInfoKeys.sdk_ppbox_error_code, snStatsPlayParams.getSdkPpboxErrorCode());
        map.put(realPlayOnLineInfoKeys.sdk_peer_error_code, snStatsPlayParams.getSdkPeerErrorCode());
        map.put(realPlayOnLineInfoKeys.programshowconsuming, snStatsPlayParams.getProgramShowConsuming() + "");
        map.put(realPlayOnLineInfoKeys.adshowconsuming, snStatsPlayParams.getAdShowConsuming() + "");
        map.put(realPlayOnLineInfoKeys.playconsuming, snStatsPlayParams.getPlayConsuming());
        map.put(realPlayOnLineInfoKeys.opver, snStatsPlayParams.getOpver());
        map.put(realPlayOnLineInfoKeys.ad_play, snStatsPlayParams.getAdPlay());
        map.put(realPlayOnLineInfoKeys.playre, snStatsPlayParams.getPlayre());
        map.put(realPlayOnLineInfoKeys.old_and_new_play, snStatsPlayParams.getOldAndNewPlay());
        map.put(realPlayOnLineInfoKeys.operrorcode, snStatsPlayParams.getOPerrorCode() + "");
        map.put(realPlayOnLineInfoKeys.mr3, snStatsPlayParams.getMr3());
        map.put(realPlayOnLineInfoKeys.mr4, snStatsPlayParams.getMr4());
        map.put(realPlayOnLineInfoKeys.mr5, snStatsPlayParams.getMr5());
        map.put(realPlayOnLineInfoKeys.adresponse1, snStatsPlayParams.getAdresponse1());
        map.put(realPlayOnLineInfoKeys.fad2, snStatsPlayParams.getFad2());
        map.put(realPlayOnLineInfoKeys.opcj, snStatsPlayParams.getOpcj());
        map.put(realPlayOnLineInfoKeys.opunion, snStatsPlayParams.getOpunion());
        map.put(realPlayOnLineInfoKeys.adrequest3, snStatsPlayParams.getAdrequest3());
        map.put(realPlayOnLineInfoKeys.xkxsdk_time, snStatsPlayParams.getXKXAdRequestTime());
        map.put(realPlayOnLineInfoKeys.vvidtype1, snStatsPlayParams.getVvidtype1());
        map.put(realPlayOnLineInfoKeys.error_type, snStatsPlayParams.getErrorType() +"");
        map.put(realPlayOnLineInfoKeys.apimode, snStatsPlayParams.getApimode() +"");

        // Five optional keys follow, each written only when the key object names it. Their values
        // go through + "", so a null video name is sent as the text "null" rather than as a null
        // value.
        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.vdnm)) {//视频名称
            map.put(realPlayOnLineInfoKeys.vdnm, snStatsPlayParams.getVideoName() + "");
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.seriesid)) {//剧集id
            map.put(realPlayOnLineInfoKeys.seriesid, snStatsPlayParams.getSeriesId() + "");
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.baikeid)) {//百科id
            map.put(realPlayOnLineInfoKeys.baikeid, snStatsPlayParams.getBaikeId() + "");
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.videosecond)) {//VIDEO SECOND
            map.put(realPlayOnLineInfoKeys.videosecond, snStatsPlayParams.getVideoSecond() + "");
        }

        if(!TextUtils.isEmpty(realPlayOnLineInfoKeys.DRseq)) {//DR数据
            map.put(realPlayOnLineInfoKeys.DRseq, snStatsPlayParams.getDrSeq() + "");
        }

        //播放耗时及缓冲统计字段
        map.put("time_start_to_boxPlay", snStatsPlayParams.getTime_start_to_boxPlay() + "");
        map.put("time_playUrl_consuming", snStatsPlayParams.playResponseConsuming + "");
        map.put("time_boxPlay_to_carrierContinue", snStatsPlayParams.getTime_boxPlay_to_carrierContinue() + "");
        map.put("time_boxPlay_to_urlComplete", snStatsPlayParams.getTime_boxPlay_to_urlParams_Complete() + "");
        map.put("time_urlComplete_to_adShow", snStatsPlayParams.getTime_urlComplete_to_adShow() + "");
        map.put("time_urlComplete_to_onPrepared", snStatsPlayParams.getTime_urlComplete_to_onPrepared() + "");
        map.put("time_start_to_onPrepared", snStatsPlayParams.getTime_start_to_onPrepared() + "");

        // Buffer totals come from the same public fields that the play extension map reads.
        map.put("total_buffer_time", snStatsPlayParams.total_buffer_time + "");
        map.put("total_buffer_count", snStatsPlayParams.total_buffer_count + "");
        //以下四个字段上送在线心跳的累计值
        map.put("overpbc", snStatsPlayParams.getOverpbcOnline() + "");
        map.put("overpbt", snStatsPlayParams.getOverpbtOnline() + "");
        map.put("underpbc", snStatsPlayParams.getUnderpbcOnline() + "");
        map.put("underpbt", snStatsPlayParams.getUnderpbtOnline() + "");

        // cutplay is fixed at "2" here too. It is written before the outside map, so that map can
        // replace it.
        map.put("cutplay", "2");

        //从外界传过来的统计字段
        Map<String, String> extFromoutMap = snStatsPlayParams.getFromOutExtMap();
        // Only the outside map is merged. The params' own extra map, which the play extension
        // builder adds, is not read here.
        if (extFromoutMap != null && extFromoutMap.size() > 0) {
            map.putAll(extFromoutMap);
        }

        return map;
    }

    /**
     * Builds the base heartbeat map from core play identity and state plus the event type. The
     * heartbeat counter is the only entry whose presence depends on the event type; every other
     * entry is written on every call.
     */
    public static Map<String, String> getHeartBeatParams(SNStatsPlayParams snStatsPlayParams) {
        getHeartBeatInfoKeys();
        if (snStatsPlayParams == null) {
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();

        map.put(realHeartBeatInfoKeys.source, snStatsPlayParams.getPlaySource());
        // Heartbeat play time has its own getter and is turned into text; the play maps use
        // getPlayTime instead.
        map.put(realHeartBeatInfoKeys.play_time, snStatsPlayParams.getHbPlayTime() + "");
        map.put(realHeartBeatInfoKeys.is_play_success, snStatsPlayParams.getIsPlaySuccess());
        map.put(realHeartBeatInfoKeys.program_nature, snStatsPlayParams.getProgramNature());
        map.put(realHeartBeatInfoKeys.bitratio, snStatsPlayParams.getBitRatio());
        map.put(realHeartBeatInfoKeys.video_id, snStatsPlayParams.getVideoId());
        map.put(realHeartBeatInfoKeys.charges, snStatsPlayParams.getCharge());
        map.put(realHeartBeatInfoKeys.carrier_type, snStatsPlayParams.getCarrierType());
        map.put(realHeartBeatInfoKeys.play_type, snStatsPlayParams.getPlayType());
        map.put(realHeartBeatInfoKeys.playid, snStatsPlayParams.getPlayId());

        // 只有actionevent=hb(正常心跳)才需要上送heartbeat字段
        String actionevent = snStatsPlayParams.getActionevent();
        // The isEmpty check keeps equals from running on a null event. The match is exact and
        // case-sensitive, so "HB" or " hb" leaves the heartbeat entry out.
        if(!TextUtils.isEmpty(actionevent) && actionevent.equals("hb")) {
            map.put(realHeartBeatInfoKeys.heartbeat, snStatsPlayParams.getHeartbeat() + "");
        }

        // action_event is written whatever the event is, including null, so the key is present in
        // every heartbeat map.
        map.put(realHeartBeatInfoKeys.action_event, snStatsPlayParams.getActionevent());
        // 播放中上送播放速度，暂停时上送0
        map.put(realHeartBeatInfoKeys.play_speed, snStatsPlayParams.isPlay() ? snStatsPlayParams.getPlayspeed() : "0");
        map.put(realHeartBeatInfoKeys.last_vvid, snStatsPlayParams.getLastvvid());

        return map;
    }
    /**
     * Builds the heartbeat extension map from a subset of the play extension fields plus bandwidth
     * and feature fields. The heartbeat-specific extra map from the params is merged at the end.
     */
    public static Map<String, String> getHeartBeatExtMapParams(SNStatsPlayParams snStatsPlayParams) {
        getHeartBeatInfoKeys();
        if (snStatsPlayParams == null) {
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();

        map.put(realHeartBeatInfoKeys.cdnip, snStatsPlayParams.getCdnIp());
        map.put(realHeartBeatInfoKeys.mp4filename, snStatsPlayParams.getMp4FileName());
        map.put(realHeartBeatInfoKeys.bwtype, snStatsPlayParams.getPlayReturnBWType());
        map.put(realHeartBeatInfoKeys.sdkversion, snStatsPlayParams.getSdkVersion());
        map.put(realHeartBeatInfoKeys.sdkruning, snStatsPlayParams.getSdkRuning());
        map.put(realHeartBeatInfoKeys.playmode, snStatsPlayParams.getPlayMode());
        map.put(realHeartBeatInfoKeys.playmode2, snStatsPlayParams.getPlayModeType());
        map.put(realHeartBeatInfoKeys.playertype, snStatsPlayParams.getPlayerType());
        map.put(realHeartBeatInfoKeys.playprotocol, snStatsPlayParams.getPlayProtocol());
        map.put(realHeartBeatInfoKeys.playform, snStatsPlayParams.getPlayForm());
        map.put(realHeartBeatInfoKeys.thirdsource, snStatsPlayParams.getThirdSource());
        map.put(realHeartBeatInfoKeys.drseq, snStatsPlayParams.getDrSeq());
        map.put(realHeartBeatInfoKeys.decodemode, snStatsPlayParams.getDecodeMode());
        map.put(realHeartBeatInfoKeys.errorcode, snStatsPlayParams.getErrorCode() + "");
        map.put(realHeartBeatInfoKeys.videosecond, snStatsPlayParams.getVideoSecond());
        map.put(realHeartBeatInfoKeys.playerversion, snStatsPlayParams.getPlayerVersion());
        map.put(realHeartBeatInfoKeys.channeltype, snStatsPlayParams.getChannelType());
        map.put(realHeartBeatInfoKeys.sectionid, snStatsPlayParams.getSectionId());
        map.put(realHeartBeatInfoKeys.vdnm, snStatsPlayParams.getVideoName());
        map.put(realHeartBeatInfoKeys.aotunavi, snStatsPlayParams.getCityCode());
        map.put(realHeartBeatInfoKeys.lianbo, snStatsPlayParams.getLianBo());
        map.put(realHeartBeatInfoKeys.setid, snStatsPlayParams.getSetId());
        map.put(realHeartBeatInfoKeys.setname, snStatsPlayParams.getSetName());
        // algorithm, stabid and huatiid are always sent as empty strings; no params value feeds
        // them.
        map.put(realHeartBeatInfoKeys.algorithm, "");
        map.put(realHeartBeatInfoKeys.stabid, "");
        map.put(realHeartBeatInfoKeys.huatiid, "");
        map.put(realHeartBeatInfoKeys.seriesid, snStatsPlayParams.getSeriesId());
        map.put(realHeartBeatInfoKeys.baikeid, snStatsPlayParams.getBaikeId());
        map.put(realHeartBeatInfoKeys.pvid, snStatsPlayParams.getPreviousId());
        map.put(realHeartBeatInfoKeys.channelchinesename, snStatsPlayParams.getChannelChineseName());

        //sdk信息统计
        map.put(realHeartBeatInfoKeys.sdk_streaming_error_code, snStatsPlayParams.getSdkStreamingErrorCode());
        map.put(realHeartBeatInfoKeys.sdk_ppbox_error_code, snStatsPlayParams.getSdkPpboxErrorCode());
        map.put(realHeartBeatInfoKeys.sdk_peer_error_code, snStatsPlayParams.getSdkPeerErrorCode());

        map.put(realHeartBeatInfoKeys.opver, snStatsPlayParams.getOpver());
        map.put(realHeartBeatInfoKeys.old_and_new_play, snStatsPlayParams.getOldAndNewPlay());
        map.put(realHeartBeatInfoKeys.operrorcode, snStatsPlayParams.getOPerrorCode() + "");
        map.put(realHeartBeatInfoKeys.opcj, snStatsPlayParams.getOpcj());
        map.put(realHeartBeatInfoKeys.vvidtype1, snStatsPlayParams.getVvidtype1());
        map.put(realHeartBeatInfoKeys.opunion, snStatsPlayParams.getOpunion());
        map.put(realHeartBeatInfoKeys.bwt, snStatsPlayParams.getBwt());
        map.put(realHeartBeatInfoKeys.ft, snStatsPlayParams.getFt());
        // bwtp carries the bandwidth scheduling type, while bwtype above carries the play-return
        // type, so one heartbeat holds both.
        map.put(realHeartBeatInfoKeys.bwtp, snStatsPlayParams.getBandwidthSchedulingType());
        map.put(realHeartBeatInfoKeys.error_type, snStatsPlayParams.getErrorType() + "");

        map.put(realHeartBeatInfoKeys.apimode, snStatsPlayParams.getApimode() + "");
        // The play sequence id is turned into text with + "", so a numeric id like 7 is sent as
        // "7".
        map.put(realHeartBeatInfoKeys.playseqid, snStatsPlayParams.getPlayseqid() + "");

        // The heartbeat extra map is merged last, so its entries replace any computed entry with
        // the same key. A null or empty map is skipped.
        Map<String, String> extMap = snStatsPlayParams.getHbExtMap();
        if (extMap != null && extMap.size() > 0) {
            map.putAll(extMap);
        }

        return map;
    }

    /**
     * Builds the ad statistics map. Five identifying fields are always written, then
     * getStatsAdType picks which extra group is added.
     */
    public static Map<String, String> getAdParams(SNStatsPlayParams snStatsPlayParams) {
        getAdInfoKeys();
        if (snStatsPlayParams == null) {
            return new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();

        map.put(realAdInfoKeys.aci, snStatsPlayParams.getAci());
        map.put(realAdInfoKeys.vv, snStatsPlayParams.getVv());
        map.put(realAdInfoKeys.plf, snStatsPlayParams.getPlf());
        map.put(realAdInfoKeys.posid, snStatsPlayParams.getPosId());
        map.put(realAdInfoKeys.aid, snStatsPlayParams.getAid());

        // Type 1 adds the URL type and URL, for seven put calls in all.
        if (snStatsPlayParams.getStatsAdType() == 1) {
            map.put(realAdInfoKeys.url_tp, snStatsPlayParams.getUrl_tp());
            map.put(realAdInfoKeys.url, snStatsPlayParams.getUrl());
        } else if (snStatsPlayParams.getStatsAdType() == 2) {
            map.put(realAdInfoKeys.net_tp, snStatsPlayParams.getNet_tp());
            map.put(realAdInfoKeys.cnt, snStatsPlayParams.getCnt() + "");
            map.put(realAdInfoKeys.et, snStatsPlayParams.getEt() + "");
            map.put(realAdInfoKeys.rqul, snStatsPlayParams.getRqul());
            map.put(realAdInfoKeys.rqcd, snStatsPlayParams.getRqcd() + "");
            map.put(realAdInfoKeys.mul, snStatsPlayParams.getMul());
            map.put(realAdInfoKeys.mtp, snStatsPlayParams.getMtp());
            map.put(realAdInfoKeys.lc, snStatsPlayParams.getLc() + "");
            map.put(realAdInfoKeys.rsn, snStatsPlayParams.getRsn());
            map.put(realAdInfoKeys.errmsg, snStatsPlayParams.getErrmsg());
        } else if (snStatsPlayParams.getStatsAdType() == 3) {
            map.put(realAdInfoKeys.sequence, snStatsPlayParams.getSequence());
        }

        return map;
    }

    /**
     * Loads the play key object on first use and keeps it. If SaStatisticHelper returns null, the
     * field stays null and the next builder call asks again. The other three loaders follow the
     * same pattern.
     */
    private static void getPlayInfoKeys() {
        if (realPlayInfoKeys == null) {
            realPlayInfoKeys = SaStatisticHelper.getRealPlayInfoKeys();
        }
    }

    /**
     * Same lazy load for the online key object used by both online builders.
     */
    private static void getPlayOnLineInfoKeys() {
        if (realPlayOnLineInfoKeys == null) {
            realPlayOnLineInfoKeys = SaStatisticHelper.getRealPlayOnLineInfoKeys();
        }
    }

    /**
     * Same lazy load for the heartbeat key object used by both heartbeat builders.
     */
    private static void getHeartBeatInfoKeys() {
        if (realHeartBeatInfoKeys == null) {
            realHeartBeatInfoKeys = SaStatisticHelper.getRealHeartBeatInfoKeys();
        }
    }

    /**
     * Same lazy load for the ad key object used by getAdParams.
     */
    private static void getAdInfoKeys() {
        if (realAdInfoKeys == null) {
            realAdInfoKeys = SaStatisticHelper.getRealAdInfoKeys();
        }
    }

}
