/*
 * Gathers a periodic snapshot of playback state. fill reads QoS values and the view manager's
 * fields from a Statistics and stores them as strings in the public fields. PlayOnlineTask creates
 * a new instance and calls fill on each timer run.
 */
package com.zalnera.statistics;

import android.text.TextUtils;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

public class PlayOnlineInfo {
	
	public String is_live;// 直播1，其他2
	public String channel_id;// 频道id或者点播id
	public String play_video_id;// 播放vid
	public String bit_ratio;// 清晰度
	public String bwtype;
	public String program_nature;// 节目属性
	public String chanrges;// 是否收费
	public String carris_traffic_plan;// 运营商流量套餐
	public String playing_delay;// 播放延迟
	public String dragging_count;// 拖拽次数
	public String dragging_time;// 拖拽时长
	public String cdnip;//如果实际cdnip和返回的cdnip不一样则拼接cdnip，如果一样则上报返回的cdnip。
	public String video_road_id;		// 视频途径
	public String buffering_time;//卡顿总时长
	public String buffering_count;//卡顿总次数
	public String play_status;// 状态

	public Map<String, String> fill(Statistics statistics) {
		// The buffer totals add the 12000/11000 and 12001/11001 values, the same sums Statistics
		// stores in s_buffer_count and s_buffer_time; the drag values below reuse 11000 and 11001
		// alone.
		int buffercount = ParseUtil.parseInt(statistics.getQosManager().getQosValue(12000)) 
                    + ParseUtil.parseInt(statistics.getQosManager().getQosValue(11000)) ;
		int buffertime = ParseUtil.parseInt(statistics.getQosManager().getQosValue(12001)) 
                + ParseUtil.parseInt(statistics.getQosManager().getQosValue(11001)) ;
		
		int dragging_count = ParseUtil.parseInt(statistics.getQosManager().getQosValue(11000));
		int dragging_time = ParseUtil.parseInt(statistics.getQosManager().getQosValue(11001));
		
		channel_id = statistics.getPptvVideoViewManager().s_cid;
		
		video_road_id = statistics.getPptvVideoViewManager().s_cataId;
		
		play_video_id = statistics.getPptvVideoViewManager().s_vvid;
		
		play_status = statistics.getPptvVideoViewManager().s_play_status + "";
		buffering_count = String.valueOf(buffercount);
		buffering_time = String.valueOf(buffertime);
		// cdnip stays null when both values are empty. If only the real one is set, it is used. If
		// both are set and s_cdnip does not contain the real one, they are joined, so "A" and "B"
		// give "A|B". In every other case s_cdnip is used alone.
		if(!TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_cdnip) || !TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_realcdnip)) {
			if(TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_cdnip)) {
				cdnip = statistics.getPptvVideoViewManager().s_realcdnip;
			}else if(!TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_realcdnip) && !statistics.getPptvVideoViewManager().s_cdnip.contains(statistics.getPptvVideoViewManager().s_realcdnip)) {
				cdnip = statistics.getPptvVideoViewManager().s_cdnip + "|" +  statistics.getPptvVideoViewManager().s_realcdnip;
			}else {
				cdnip = statistics.getPptvVideoViewManager().s_cdnip;
			}
		}
		bit_ratio = statistics.getPptvVideoViewManager().s_bitrate;
		bwtype = statistics.getPptvVideoViewManager().s_bwtype;
		chanrges = statistics.getPptvVideoViewManager().s_need_pay;
		program_nature = statistics.getPptvVideoViewManager().s_program_nature;
		carris_traffic_plan = statistics.getPptvVideoViewManager().s_carris_traffic_plan;
		// this. is needed because the local ints share the field names; the fields receive their
		// String form.
		this.dragging_count = String.valueOf(dragging_count);
		this.dragging_time = String.valueOf(dragging_time);
		is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1" : "2";
		playing_delay = statistics.getPptvVideoViewManager().s_play_delay + "";
		
		Map<String, String> map = new HashMap<String, String>();
		
		return map;
	}
}
