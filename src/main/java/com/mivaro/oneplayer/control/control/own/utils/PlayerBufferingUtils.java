/*
 * Tracks buffering reports for on-demand video in static fields, counting how many consecutive
 * reports repeat the same remaining buffer time and playback position. Reports are ignored unless
 * a player exists and is playing, and live streams skip the tracking altogether. The state is
 * static and shared by every caller; reset sets all three values back to zero.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class PlayerBufferingUtils {

    private static int lastBuffingTime = 0;
    private static int lastPlayPosition = 0;
    private static int continueCount = 0;

    public static void reportBuffering(ControlCore controlCore, int bufferTime) {
        if (controlCore.getPlayerManager() == null || !controlCore.getPlayerManager().isVideoPlaying()) {
            return;
        }

        LogUtils.info("control reportBuffering() 剩余缓冲时间：" + bufferTime);

        PlayerManager player = controlCore.getPlayerManager();
        int pos = player.getCurrentPosition();
        if (!controlCore.isLive()) {
            try {
                //缓冲时间和播放位置连续不变的次数
                if (lastBuffingTime == bufferTime && lastPlayPosition == pos) {
                    continueCount++;
                } else {
                    continueCount = 0;
                }
                long id = ParseUtil.parseLong(controlCore.getPlayInfo().getVid());
                LogUtils.info("control setPlayerBufferTime id = " + id);
                // Only a vid that parses to a positive number passes a buffer time on; the last
                // values below are updated either way.
                if (id > 0) {
                    if (continueCount > 3) {
                        setPlayerBufferTime(controlCore.getPlayInfo().getPlayStr(), 0);
                        LogUtils.error("control ~~~block here~~~");
                    } else {
                        setPlayerBufferTime(controlCore.getPlayInfo().getPlayStr(), bufferTime);
                    }
                }
                LogUtils.info("~~~bufferTime->" + bufferTime);
                lastPlayPosition = pos;
                lastBuffingTime = bufferTime;
            } catch (Throwable e) {
                LogUtils.error("error in video view" + e);
            }
        }

    }

    private static void setPlayerBufferTime(String playStr, int bufferTime) {
    }

    public static void reset(){
        lastBuffingTime = 0;
        lastPlayPosition = 0;
        continueCount = 0;
    }
}
