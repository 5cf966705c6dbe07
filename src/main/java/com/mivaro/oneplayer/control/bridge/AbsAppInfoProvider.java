package com.mivaro.oneplayer.control.bridge;

import android.view.ViewGroup;

import com.mivaro.oneplayer.control.bridge.model.UserModel;

import java.util.Map;

/**
 * These defaults turn every ad slot off, supply no ad parent views, user model or statistics map,
 * and refuse playback off wifi. A host app must override whatever it supports.
 */
public abstract class AbsAppInfoProvider implements IAppInfoProvider {


    @Override
    public boolean preAdEnable() {
        return false;
    }

    public boolean endAdEnable() {
        return false;
    }

    @Override
    public boolean pauseAdEnable() {
        return false;
    }

    /**
     * 中插广告是否在授权期内
     */
    @Override
    public boolean midAdEnable() {
        return false;
    }

    @Override
    public int getPreInvalidateReason() {
        return 0;
    }

    @Override
    public ViewGroup getPauseAdParent() {
        return null;
    }

    public ViewGroup getMidAdParent() {
        return null;
    }

    /**
     * 提供需要拼接的广告机相关信息,返回null，不会对广告相关数据进行拼接加工
     */
    @Override
    public Map<String, String> getSnsStatisticsMap() {
        return null;
    }

    @Override
    public UserModel getUserModel() {
        return null;
    }

    @Override
    public boolean skipTitlesAndTrailers() {
        return false;
    }


    /**
     * 片头开始播放的实际位置
     */
    public long getStartPlayPosition() {
        // The default of 0 reports that playback starts at the very beginning.
        return 0;
    }

    /**
     * @return long[]
     * 返回值长度: long[]长度必须为2
     * long[0]:continueFlag 0不续播 1续播
     * long[1]:seekNumber 续播有效 续播点 单位秒
     */
    public long[] position() {
        // Both slots default to -1, which is neither documented continueFlag value (0 or 1).
        // Overrides must still return an array of exactly two elements.
        long[] positions = new long[]{-1L, -1L};

        return positions;
    }

    /**
     * disableCarrierCheck indicate whether the client check openFlow switch when cid info tried on carrier network.
     *
     * @return A boolean for disabling the check on demand. When its return value is true,
     * request new cid info after the check and make the judgement whether the switch is open to determine how to use the carrier network. <br/>
     * When the return value of disableCarrierCheck is false, the SDK doesn't check the switch's state. It just use carrier data network as usual.
     */
    @Override
    public boolean disableCarrierCheck() {
        return false;
    }

    /**
     * 非wifi是否能够播放
     */
    @Override
    public boolean videoCanPlay() {
        return false;
    }


}
