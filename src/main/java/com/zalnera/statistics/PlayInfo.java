/*
 * Builds the end-of-play report. fill reads the current values from the PPTVVideoViewManager
 * fields and QosManager of a Statistics, stores them as strings in the public fields, and returns
 * a HashMap keyed by PlayInfoKey constants. Statistics calls it on stop, on entering the
 * background and on play errors, after updating the manager's counters. The map's content is also
 * logged as a key=value query string.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

public class PlayInfo {
	
	public String channel_id;// 视频id
	public String program_id;//节目id
	public String play_video_id;// 播放vid
	public String watch_time;//总时长
	public String effective_watch_time;//有效观看时长
	public String playing_buffer_time;//缓冲时长
	public String playing_buffer_count;//卡顿次数
	public String avg_download_speed;// 平均下载速度
	public String is_can_play;//是否播放成功
	public String is_live;//直播1、其他2
	public String playing_delay;//起播延迟
	public String dragging_count;// 拖拽次数
	public String  dragging_buffer_time;// 拖动缓冲时长
	public String bit_ratio;// 当前清晰度
	public String user_mode;// 用户模式
	public String play_status;// 当前播放状态
	
	public Map<String, String> fill(Statistics statistics) {
		
		channel_id = statistics.getPptvVideoViewManager().s_cid;
		
		program_id = statistics.getPptvVideoViewManager().s_sid;
		
		play_video_id = statistics.getPptvVideoViewManager().s_vvid;
		
		// Ad play time is scaled by 1000 and added to watch time before the string conversion,
		// because the sum is evaluated left to right: 15 and 60000 give "75000".
		watch_time = statistics.getPptvVideoViewManager().s_ad_playtime * 1000
				+ statistics.getPptvVideoViewManager().s_watch_time + "";
		
		effective_watch_time = statistics.getPptvVideoViewManager().s_watch_time +"";
		
		
		// Each total adds two QoS values parsed to int: "30" and "45" give "75".
		playing_buffer_time = ParseUtil.parseInt(statistics.getQosManager().getQosValue(11003)) 
                    + ParseUtil.parseInt(statistics.getQosManager().getQosValue(12005)) 
                    + "";
		playing_buffer_count = ParseUtil.parseInt(statistics.getQosManager().getQosValue(11002)) 
                    + ParseUtil.parseInt(statistics.getQosManager().getQosValue(12004)) 
                    + "";
		playing_delay = statistics.getPptvVideoViewManager().s_play_delay + "";
		// The dragging fields take the raw strings for 11002 and 11003 without parsing; these are
		// the first addends of the two sums above.
		dragging_count = statistics.getQosManager().getQosValue(11002);
		dragging_buffer_time = statistics.getQosManager().getQosValue(11003);
		// Average download speed is always reported as "0".
		avg_download_speed = 0 + "";
		is_can_play = statistics.getPptvVideoViewManager().s_play_success + "";
		// Any play type other than PlayType.LIVE reports "2".
		is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1" : "2";
		bit_ratio = statistics.getPptvVideoViewManager().s_bitrate;
		user_mode = statistics.getPptvVideoViewManager().s_userMode;
		play_status = statistics.getPptvVideoViewManager().s_play_status + "";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put(PlayInfoKey.CHANNELID, channel_id);
		map.put(PlayInfoKey.PROGRAMID, program_id);
		map.put(PlayInfoKey.PLAYVEDEOID, play_video_id);
		map.put(PlayInfoKey.WATCHTIME, watch_time);
		map.put(PlayInfoKey.EFFECTIVEWATCHTIME, effective_watch_time);
		map.put(PlayInfoKey.PLAYINGBUFFERTIME, playing_buffer_time);
		map.put(PlayInfoKey.PLAYINGBUFFERCOUNT, playing_buffer_count);
		map.put(PlayInfoKey.PLAYINGDELAY, playing_delay);
		map.put(PlayInfoKey.DRAGGINGCOUNT, dragging_count);
		map.put(PlayInfoKey.DRAGGINGBUFFERTIME, dragging_buffer_time);
		map.put(PlayInfoKey.AVGDOWNLOADSPEED, avg_download_speed);
		map.put(PlayInfoKey.ISCANPLAY, is_can_play);
		map.put(PlayInfoKey.ISLIVE, is_live);
		map.put(PlayInfoKey.BITRATIO, bit_ratio);
		map.put(PlayInfoKey.PLAYSTATUS, play_status);
		
		String str = "";
		// HashMap iteration order is unspecified, so the logged pairs need not follow the order of
		// the puts.
		for (Object element : map.entrySet()) {
			Map.Entry entry = (Map.Entry) element;
			str += entry.getKey()+"="+entry.getValue()+"&";
		}
		// The map always holds 15 distinct keys, so str is never empty when substring drops the
		// trailing &.
		LogUtils.error("PlayInfo: "+str.substring(0, str.length() - 1));
		LogUtils.error("埋点离线日志        卡顿次数:"+statistics.getQosManager().getQosValue(12004)+",卡顿时间:"+statistics.getQosManager().getQosValue(12005));
		
		return map;
	}
}
