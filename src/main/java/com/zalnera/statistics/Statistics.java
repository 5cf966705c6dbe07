/*
 * Turns player lifecycle callbacks into playback statistics. Each callback writes a status code
 * and counters into the shared s_ fields of the PPTVVideoViewManager. PlayInfo, PlayInfoKey and
 * PlayOnlineInfo read these back through getPptvVideoViewManager and getQosManager. timeHelper is
 * started and stopped around play and pause to give the watch time, and bufferTimeHelper times
 * buffering spans. onStop and onEnterBackground build a PlayInfo report and pass it to the
 * manager's player status listener; onSetDataSource clears the counters for a new source.
 */
package com.zalnera.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.ixraren.qos.QosManager;

import java.util.HashMap;
import java.util.Map;

public class Statistics {

    /**
     * Status codes 3, 4 and 5 are written as literals below. 4 follows the end of buffering, the
     * end of a seek and entering the background; 3 follows pausing and stopping; 5 follows errors.
     */
    private static final int STATE_PLAYING = 1;
    private static final int STATE_BUFFERING = 2;

    private Context context = null;
    public long mCurrentTime = 0;
    private PPTVVideoViewManager videoViewManager;

    private TimeHelper timeHelper = new TimeHelper(0);
    private BufferTimeHelper bufferTimeHelper = new BufferTimeHelper(this);
    
    private QosManager qosManager;
    /**
     * Most handlers use both managers without null checks, so both must be non-null by the time
     * callbacks arrive.
     */
    public Statistics(PPTVVideoViewManager videoViewManager
	    , QosManager qosManager){
        this.videoViewManager = videoViewManager;
        this.qosManager = qosManager;
    }

    public void init(Context context) {
        this.context = context;
    }

    public PPTVVideoViewManager getPptvVideoViewManager() {
        return videoViewManager;
    }
    
	public QosManager getQosManager() {
		return qosManager;
	}

    public void onSetDataSource() {
        LogUtils.error("onSetDataSource: ControlMode=" + videoViewManager.s_controlmode + ", UserMode=" + videoViewManager.s_userMode + ", MembershipId=" + videoViewManager.s_userName + ", VipType=" + videoViewManager.s_userType + ", PhoneCode=" + videoViewManager.s_phone_code  + ", ext=" + videoViewManager.s_common_ext);

        // Zeroing the counters and resetting the timer here keeps the previous source's figures
        // out of the next report.
        videoViewManager.s_play_status = STATE_PLAYING;
        videoViewManager.s_buffer_count = 0;
        videoViewManager.s_buffer_time = 0;
        videoViewManager.s_drag_count = 0;
        videoViewManager.s_drag_time = 0;
        videoViewManager.s_play_delay = 0;
        videoViewManager.s_max_buffer_count = 0;
        videoViewManager.s_max_buffer_time = 0;
        timeHelper.reset();
    }

    public void onPrepared() {
        LogUtils.error("Statistics onPrepared");
        // Only an item with s_sid or s_cid set is marked successful; without either, onPrepared
        // changes nothing.
        if (!TextUtils.isEmpty(videoViewManager.s_sid) || !TextUtils.isEmpty(videoViewManager.s_cid)) {
            videoViewManager.s_play_status = STATE_PLAYING;
            videoViewManager.s_play_success = 1;
        }
    }

    public void onError() {
        LogUtils.error("Statistics onError");
        videoViewManager.s_play_status = 5;
        videoViewManager.s_play_success = 0;
    }

    public void onBuffer(boolean isBuffer) {
        LogUtils.error("Statistics onBuffer: " + isBuffer);
        // Buffering sets 2 and starts bufferTimeHelper. When buffering ends, the status becomes 4,
        // the helper stops, and its continuous count and max duration are copied.
        videoViewManager.s_play_status = isBuffer ? STATE_BUFFERING : 4;
        if (isBuffer) {
            bufferTimeHelper.start();
        } else {
            bufferTimeHelper.stop();
            videoViewManager.s_max_buffer_count = bufferTimeHelper.getContinuousCardonCount();
            videoViewManager.s_max_buffer_time = bufferTimeHelper.getMaxDuration();
        }
        if (!isBuffer) {
            // The totals come from QoS rather than local counting: values "2" and "1" give
            // s_buffer_count 3.
            videoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getQosValue(12000)) + ParseUtil.parseInt(qosManager.getQosValue(11000));
            videoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getQosValue(12001)) + ParseUtil.parseInt(qosManager.getQosValue(11001));
        }
        
    }

    public void onSeek(boolean isSeek) {
        LogUtils.error("Statistics onSeek: " + isSeek);
        videoViewManager.s_play_status = isSeek ? STATE_BUFFERING : 4;
        if (!isSeek) {
            // The drag figures use only 11000 and 11001, which are also part of the buffer totals.
            videoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getQosValue(11000));
            videoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getQosValue(11001));
        }
    }

    public void onStart() {
        LogUtils.error("Statistics onStart");
        videoViewManager.s_play_status = STATE_PLAYING;
        timeHelper.start();
    }

    public void onPause() {
        LogUtils.error("Statistics onPause");
        videoViewManager.s_play_status = 3;
        timeHelper.stop();
    }

    public void onEnterBackground() {
        LogUtils.error("Statistics onEnterBackground");

        if (!TextUtils.isEmpty(videoViewManager.s_sid) || !TextUtils.isEmpty(videoViewManager.s_cid)) {
            videoViewManager.s_play_status = 4;
            timeHelper.stop();
            // The helper is stopped before its duration is read; the long is cast to int for
            // s_watch_time, which PlayInfo reports.
            videoViewManager.s_watch_time = (int) timeHelper.getDuration();
            videoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getQosValue(12000)) + ParseUtil.parseInt(qosManager.getQosValue(11000));
            videoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getQosValue(12001)) + ParseUtil.parseInt(qosManager.getQosValue(11001));
            videoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getQosValue(11000));
            videoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getQosValue(11001));

            // 生成报文
            Map<String, String> playInfo = new PlayInfo().fill(this);

            // 通知播放状态监听者
            if(playInfo != null && playInfo.size() > 0) {
                // PlayInfo.fill always returns 15 entries, so when a listener is set it receives
                // the map, with null and 1 as the other arguments.
                if(videoViewManager.getPlayerStatusListener() != null)
                    videoViewManager.getPlayerStatusListener().onStatisticInfo(playInfo, null, 1);
            }
            // Clears bufferTimeHelper's max duration after each report.
            resetMaxDuration();
        }
    }

    public void onStop() {
        LogUtils.error("Statistics onStop");

        // Unlike the other handlers, this one allows a null view manager; qosManager is still used
        // without a check.
        if (videoViewManager != null && (!TextUtils.isEmpty(videoViewManager.s_sid) || !TextUtils.isEmpty(videoViewManager.s_cid))) {
            videoViewManager.s_play_status = 3;
            videoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getQosValue(12000)) + ParseUtil.parseInt(qosManager.getQosValue(11000));
            videoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getQosValue(12001)) + ParseUtil.parseInt(qosManager.getQosValue(11001));
            videoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getQosValue(11000));
            videoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getQosValue(11001));
            timeHelper.stop();
            // Every manager field that PlayInfo.fill reads is updated above this call, so the
            // report holds the values from this stop.
            videoViewManager.s_watch_time = (int) timeHelper.getDuration();

            // 生成报文
            Map<String, String> playInfo = new PlayInfo().fill(this);
            LogUtils.error("pptvVideoViewManager.getPlayerStatusListener : " + videoViewManager.getPlayerStatusListener());

            // 通知播放状态监听者
            if(playInfo != null && playInfo.size() > 0) {
                if(videoViewManager.getPlayerStatusListener() != null)
                    videoViewManager.getPlayerStatusListener().onStatisticInfo(playInfo, null, 1);
            }
            resetMaxDuration();
            
        }
    }
    
    /**
     * Sets status 1 and success when an id is present, then builds a PlayInfoKey map.
     */
    public void onPlay() {
    	if (!TextUtils.isEmpty(videoViewManager.s_sid) || !TextUtils.isEmpty(videoViewManager.s_cid)) {
            videoViewManager.s_play_status = 1;
            videoViewManager.s_play_success = 1;
            
            Map<String, String> playInfo = new PlayInfoKey().fill(this);
            if (playInfo != null && playInfo.size() == 0) {
            	
            }
            
    	}
    }
    
    /**
     * Sets the same codes as onError; the PlayInfo map built here only reaches the log inside
     * fill, and no listener is called.
     */
    public void onPlayError(String errorMsg) {
    	videoViewManager.s_play_status = 5;
        videoViewManager.s_play_success = 0;
        
        new PlayInfo().fill(this);
    }
    
    
    
    /**
     * pgid comes from s_sid, and err is the player error code as a string.
     */
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pgid", videoViewManager.s_sid);
        params.put("err", videoViewManager.s_player_errorcode + "");
        return params;
    }

    public void resetMaxDuration() {
        bufferTimeHelper.resetMaxDuration();
    }
}
