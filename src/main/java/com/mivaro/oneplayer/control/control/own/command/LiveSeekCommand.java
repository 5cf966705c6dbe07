/*
 * Seeks within a live stream to a given time. It stops the player and stores the time as both the
 * play info seek time and the core's stop position. Then it refreshes the box play info through
 * the stream, fetches a new play string and restarts the player from the start of that string.
 * On-demand content is refused with a log entry.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class LiveSeekCommand extends Command {
    /**
     * Target time written to seekTime and the stop position; 0 means back to the original live
     * point.
     */
    private final int mDTime;

    public LiveSeekCommand(ControlCore controlCore, int dTime) {
        super(controlCore);
        this.mDTime = dTime;
    }

    @Override
    public void execute() {
        if (mControlCore == null || mControlCore.getPlayInfo() == null) {
            return;
        }
        if (! mControlCore.isLive()) {
            LogUtils.error("control点播无法执行直播回看");
            return;
        }
        mControlCore.getFlowManage().setAndGoSeek(2);
        if (mControlCore.getPlayerManager() != null) {
            mControlCore.getPlayerManager().stop();
            // The network-change receiver is registered only when a player manager exists to be
            // stopped.
            mControlCore.registNetChangeReceiver();
        }

        //刷新playInfo的seekTime
        PlayInfo playInfo = mControlCore.getPlayInfo();
        playInfo.setSeekTime(mDTime);
        //刷新停止位置
        mControlCore.setStopPosition(mDTime);

        // liveBack runs from this callback, so the new play string is requested only after box
        // play info has come back.
        PlayHelper.callStreamForPlayInfo(mControlCore, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {
                liveBack();
            }
        });
    }

    private void liveBack() {
        //重新获取playStr
        int ft = mControlCore.getPlayInfo().getFt();
        PlayHelper.getPlayerStrFromStream(mControlCore, ft, new Function<String, Long>() {
            @Override
            public void apply(String playUrl, Long serialNum) {
                if (mControlCore.getPlayerManager() != null) {
                    if (mControlCore.getLiveDelayTimeStat() != null) {
                        // The delay stat is reset when mDTime is 0 and otherwise set to mDTime
                        // (for example, 30 sets a delay of 30); then the player prepares the
                        // refreshed play string from position 0.
                        if (mDTime == 0) {
                            //直播回看拖回到初始位置点
                            mControlCore.getLiveDelayTimeStat().reset();
                        } else {
                            //直播回看拖其他位置点
                            mControlCore.getLiveDelayTimeStat().setLiveDelay(mDTime);
                        }
                    }
                    mControlCore.getPlayerManager().prepare(mControlCore.getPlayInfo().getPlayStr(), 0L);
                    mControlCore.getPlayerManager().start();
                }
            }
        });
    }
}
