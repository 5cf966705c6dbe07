/*
 * Converts ad failure types into numbered error codes and posts them as AdStatsEvent messages to a
 * Handler supplied through init. Callers use the process-wide instance from getInstance. The int
 * overload maps the failure type to a code string and builds the event, and the event overload
 * does the posting. Nothing is sent until init has stored a handler, and after release the next
 * getInstance returns a fresh instance whose handler must be set again.
 */
package com.mivaro.oneplayer.ad.stats;

import android.os.Handler;
import android.os.Message;

import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.control.model.AdStatsEvent;

/**
 * 广告统计信息管理类
 */

public class AdOutStatsManager {
    /**
     * Lazily created single instance; release clears it.
     */
    private static AdOutStatsManager mInstance = null;
    /**
     * Target for stats messages; while it is null, every send is silently dropped.
     */
    private Handler adViewEventHandler;

    private AdOutStatsManager() {

    }

    public static AdOutStatsManager getInstance() {
        if (mInstance == null) {
            synchronized (AdOutStatsManager.class) {
                if (mInstance == null) {
                    mInstance = new AdOutStatsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must be called before sending, otherwise each event is discarded at the null check in
     * sendAdStats(AdStatsEvent).
     */
    public void init(Handler adViewEventHandler) {
        this.adViewEventHandler = adViewEventHandler;
    }

    /**
     * Drops only the static reference, so later getInstance calls build a new instance with no
     * handler.
     */
    public void release() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public void sendAdStats(int et, String vv, String posId, String aid) {
        // Failure types numbered above MID_AD_PRE_COUNT_DOWN_BLOCK are ignored entirely, so that
        // enum value is the upper bound of what gets reported.
        if (et > AdErrorEnum.MID_AD_PRE_COUNT_DOWN_BLOCK.val()) {
            return;
        }
        // Each listed failure type maps to one fixed code string. A value at or below the bound
        // that matches none of them still produces an event, with the code left at this initial
        // value.
        String errorCode = "";
        if (et == AdErrorEnum.REQ_POLICY_FAIL.val()) {
            errorCode = "player-ad-20080";
        } else if (et == AdErrorEnum.REQ_VAST_FAIL.val()) {
            errorCode = "player-ad-20081";
        } else if (et == AdErrorEnum.REQ_THIRD_VAST_FAIL.val()) {
            errorCode = "player-ad-20082";
        } else if (et == AdErrorEnum.REQ_JP_FAIL.val()) {
            errorCode = "player-ad-20083";
        } else if (et == AdErrorEnum.REQ_THIRD_MONITOR_FAIL.val()) {
            errorCode = "player-ad-20084";
        } else if (et == AdErrorEnum.PARSE_VAST_FAIL.val()) {
            errorCode = "player-ad-20085";
        } else if (et == AdErrorEnum.PLAY_FAIL.val()) {
            errorCode = "player-ad-20086";
        } else if (et == AdErrorEnum.EMPTY_AD.val()) {
            errorCode = "player-ad-20087";
        } else if (et == AdErrorEnum.IMAGE_NOT_DOWNLOAD.val()) {
            errorCode = "player-ad-20088";
        } else if (et == AdErrorEnum.AD_INTERNAL_ERR.val()) {
            errorCode = "player-ad-20089";
        } else if (et == AdErrorEnum.JS_ERROR.val()) {
            errorCode = "player-ad-20090";
        } else if (et == AdErrorEnum.PLAY_START_ERROR_20.val()) {
            errorCode = "player-ad-20091";
        } else if (et == AdErrorEnum.AD_SINGLE_BLOCK.val()) {
            errorCode = "player-ad-20092";
        } else if (et == AdErrorEnum.AD_BLOCK_SKIP_ALL.val()) {
            errorCode = "player-ad-20093";
        } else if (et == AdErrorEnum.AD_TOTAL_BLOCK.val()) {
            errorCode = "player-ad-20094";
        } else if (et == AdErrorEnum.MID_AD_PRE_COUNT_DOWN_BLOCK.val()) {
            errorCode = "player-ad-20095";
        }
        AdStatsEvent event = new AdStatsEvent();
        event.setErrorCode(errorCode);
        event.setVvid(vv);
        event.setPosId(posId);
        event.setAid(aid);
        sendAdStats(event);
    }

    public void sendAdStats(AdStatsEvent event) {
        if (adViewEventHandler == null || event == null) {
            return;
        }
        // The event travels as obj with what set to 19, which the handler's owner must use to
        // recognise it.
        Message message = new Message();
        message.what = 19;
        message.obj = event;
        adViewEventHandler.sendMessage(message);
    }
}
