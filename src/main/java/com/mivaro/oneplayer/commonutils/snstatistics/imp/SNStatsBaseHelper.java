/*
 * Gives outside code access to the statistics callbacks and parameter objects held in SNStatsBase.
 * The constructor passes the context and the two send flags to initData, and the getters then
 * return the ad, player-control and player callbacks that the player calls into. Both parameter
 * objects are created on first request, and later calls return that same instance.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.imp;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class SNStatsBaseHelper extends SNStatsBase{

    public SNStatsBaseHelper(Context context, boolean isNeedSendStat, boolean isNeedSendBip) {
        initData(context, isNeedSendStat, isNeedSendBip);
    }

    public IAdCallBack getPreAdCallBack() {
        return snStatsPreAdImp;
    }

    public IAdCallBack getSNStatsMidAdImp() {
        return snStatsMidAdImp;
    }

    public IAdCallBack getSNStatsEndAdImp() {
        return statsEndAdImp;
    }

    public IPlayerControlCallBack getPlayerControlCallBack() {
        return snStatsPlayerControlImp;
    }

    public IPlayerCallBack getPlayerCallBack() {
        return snStatsPlayerImp;
    }

    public SNStatsPlayParams getPlayParams() {
       return  getSNStatsPlayParams();
    }
    public SNStatsPlayParams getSNStatsPlayParams() {
        if(builder==null){
            builder = new SNStatsPlayParams();
        }

        return builder;
    }

    public SNStatsStartPlayParams getStartPlayParams() {
        if(startBuilder == null){
            startBuilder = new SNStatsStartPlayParams();
        }
        // setStartPlayInfo runs on every call, not only when startBuilder is first created; only
        // the log below is gated by isSendStartPlayLog, so it prints at most once while that flag
        // stays true.
        setStartPlayInfo();
        if(!isSendStartPlayLog){
            isSendStartPlayLog = true;
            LogUtils.error("透传给体育APP的起播日志："+ startBuilder.toString());
        }

        return startBuilder;
    }
}
