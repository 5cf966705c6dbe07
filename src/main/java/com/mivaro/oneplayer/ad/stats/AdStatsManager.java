/*
 * Completes play-failure statistics parameters with the device id, a platform tag and the ad
 * identifiers, records them with SNStatisticsManager, and forwards the same failure to
 * AdOutStatsManager. The singleton holds default vvid, posId and aid from init, which the
 * one-argument sendAdStats uses; the four-argument form takes them explicitly.
 */
package com.mivaro.oneplayer.ad.stats;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatisticsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;

/**
 * 广告统计信息管理类
 */

public class AdStatsManager {

    private static AdStatsManager mInstance = null;
    private Context mContext;
    private String posId;
    private String vvid;
    private String aid;

    private AdStatsManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static AdStatsManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AdStatsManager.class) {
                if (mInstance == null) {
                    mInstance = new AdStatsManager(context);
                }
            }
        }
        return mInstance;
    }

    public void init(String vvid, String posId, String aid) {
        this.vvid = vvid;
        this.posId = posId;
        this.aid = aid;
    }

    public void release() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public void sendAdStats(SNStatsPlayParams params) {
        if (params == null) {
            return;
        }
        sendAdStats(params, vvid, posId, aid);
    }

    /**
     * Overwrites the identifier fields of params, so the values read back below for
     * AdOutStatsManager are the ones just set, together with the caller's et.
     */
    public void sendAdStats(SNStatsPlayParams params, String vvId, String posId, String aid) {
        if (params == null) {
            return;
        }
        params.setAci(GlobalConfig.getUuid(mContext));
        params.setVv(vvId);
        params.setPlf("aph");
        params.setPosId(posId);
        params.setAid(aid);
        SNStatisticsManager.getInstance().setAdParams("pp_ad_PlayFailure_statistics", params);

        AdOutStatsManager.getInstance().sendAdStats(params.getEt(), params.getVv(), params.getPosId(), params.getAid());
    }
}
