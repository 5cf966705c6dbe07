/*
 * Sends playback statistics through one shared instance that wraps the statistics SDK wrapper.
 * init must run first: it stores the context and the send flag, and while the flag is false no
 * report reaches the SDK. Play and play-online reports are handed to an optional StatsCallback
 * before the flag is checked, so the callback gets them even when sending is off. The
 * SNStatisticsHelper methods turn the play parameters into maps, and setTypeParams or
 * setCustomEvent forward those maps with exceptions caught.
 */
package com.mivaro.oneplayer.commonutils.snstatistics;

import android.content.Context;

import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.sastatistic.SaStatisticHelper;
import com.mivaro.oneplayer.utils.sastatistic.sdk.SaStatisticWrapper;

import java.util.Map;

public class SNStatisticsManager {

    private static SNStatisticsManager mInstance = null;
    public static final String STATS_AD_ERROR = "pp_ad_PlayFailure_statistics";
    public static final String STATS_AD_PREBG = "ad_prebg";
    public static final String STATS_AD_MONITOR = "pp_ad_monitor";
    private final SaStatisticWrapper saStatisticWrapper;
    private boolean isNeedSendStat;
    private Context mContext;
    private StatsCallback statsCallback;

    private SNStatisticsManager() {
        saStatisticWrapper = SaStatisticHelper.getSaStatisticWrapper();
    }

    /**
     * Double-checked lock: the class lock is taken only while no instance exists, and the
     * constructor fetches the SDK wrapper at that moment, once.
     */
    public static SNStatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (SNStatisticsManager.class) {
                if (mInstance == null) {
                    mInstance = new SNStatisticsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The context and the flag are stored here. Until this runs, the flag is false and every
     * report is dropped.
     */
    public void init(Context context, boolean isNeedSendStat) {
        this.mContext = context;
        this.isNeedSendStat = isNeedSendStat;
    }

    /**
     * Reports are dropped here unless init set the flag, and any exception from the wrapper is
     * caught and ignored without a log line.
     */
    public void setCustomEvent(String eventType, String curl, Map eviMap) {
        if (!isNeedSendStat) {
            return;
        }
        try {
            saStatisticWrapper.setCustomEvent(eventType, curl, eviMap);
        } catch (Exception e) {
        }
    }

    /**
     * Sent as a custom event with an empty URL string and the ad map built from the params.
     */
    public void setAdParams(String eventType, SNStatsPlayParams snStatsPlayParams) {
        setCustomEvent(eventType, "", SNStatisticsHelper.getAdParams(snStatsPlayParams));
    }

    public void setHeartBeatEvent(SNStatsPlayParams snStatsPlayParams) {
        setTypeParams(23, SNStatisticsHelper.getHeartBeatParams(snStatsPlayParams), SNStatisticsHelper
                .getHeartBeatExtMapParams(snStatsPlayParams));
    }

    /**
     * The helper maps are built twice, once for the callback and once for the SDK, so the
     * callback, tagged 1, still runs when sending is off.
     */
    public void setPlayParams(SNStatsPlayParams snStatsPlayParams) {
        if (statsCallback != null) {
            statsCallback
                    .onStatisticInfo(SNStatisticsHelper.getPlayParams(snStatsPlayParams), SNStatisticsHelper
                            .getPlayExtMapParams(snStatsPlayParams), 1);
        }
        if (!isNeedSendStat) {
            return;
        }
        setTypeParams(15, SNStatisticsHelper.getPlayParams(snStatsPlayParams), SNStatisticsHelper
                .getPlayExtMapParams(snStatsPlayParams));
    }

    /**
     * Same order as setPlayParams, with callback tag 2 and SDK data type 16.
     */
    public void setPlayOnlineParams(SNStatsPlayParams snStatsPlayParams) {
        if (statsCallback != null) {
            statsCallback
                    .onStatisticInfo(SNStatisticsHelper.getPlayOnlineParams(snStatsPlayParams), SNStatisticsHelper
                                    .getPlayOnlineExtMapParams
                                            (snStatsPlayParams),
                            2);
        }
        if (!isNeedSendStat) {
            return;
        }
        setTypeParams(16, SNStatisticsHelper.getPlayOnlineParams(snStatsPlayParams), SNStatisticsHelper
                .getPlayOnlineExtMapParams(snStatsPlayParams));
    }

    /**
     * The flag is checked again here because setHeartBeatEvent reaches this method without
     * checking it; failures are logged, not thrown.
     */
    private void setTypeParams(int dataType, Map<String, String> map, Map<String, String> extMap) {
        if (!isNeedSendStat) {
            return;
        }
        try {
            saStatisticWrapper.setTypeParams(mContext, dataType, "oneplayer", map, extMap);
            LogUtils.debug("SNStats sdk dataType = " + dataType + ",map:" + map + "=============extMap:" + extMap);
        } catch (Exception e) {
            LogUtils.error("SNStatisticsManager Exception:" + e);
        }
    }

    public void setStatsCallback(StatsCallback statsCallback) {
        this.statsCallback = statsCallback;

    }

}
