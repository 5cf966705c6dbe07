/*
 * Defines the short field names used as keys in the report map returned by PlayInfo.fill. Its own
 * fill copies identifiers, source, play success, the live flag, the charge flag and the status
 * from the Statistics view manager into the instance fields, then returns a new HashMap.
 * Statistics.onPlay calls it.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.PlayType;

import java.util.HashMap;
import java.util.Map;

/** 播放统计字段 */
public class PlayInfoKey {
	
	static final String CURRENT_TIME = "ct";
	
	/**
	 * Renaming any of these values renames the field that every onStatisticInfo listener receives
	 * from Statistics.
	 */
	public static final String CHANNELID				= "VideoId";//视频id
	public static final String PROGRAMID				= "Pgid";//节目id
	public static final String PLAYVEDEOID				= "Plid";//播放vid
	public static final String WATCHTIME				= "Pt";//总时长
	public static final String EFFECTIVEWATCHTIME		= "Pte";//有效观看时长
	public static final String PLAYINGBUFFERTIME		= "Pbt";//缓冲时长
	public static final String PLAYINGBUFFERCOUNT		= "Pbc";//卡顿次数
	public static final String PLAYINGDELAY				= "Pdl";//起播时间
	public static final String DRAGGINGCOUNT			= "Dgc";//拖拽次数
	public static final String DRAGGINGBUFFERTIME		= "Dgbt";//拖动缓冲时长
	public static final String AVGDOWNLOADSPEED			= "Adls";// 平均下载速度
	public static final String ISCANPLAY				= "Isps";//是否播放成功
	public static final String ISLIVE					= "Ptp";//直播1、其他2
	public static final String BITRATIO					= "Br";//清晰度
	public static final String PLAYSTATUS					= "PlayState";//当前播放状态
	public String channel_id;// 视频id
	public String play_video_id;// 播放vid
	public String source;// 来源
	public String is_can_play;// 是否播放成功
	public String is_live;// 直播为1，其他为2
	public String whether_chanrges;// 是否收费
	public String play_status;// 当前播放状态
	public String video_road_id;		// 视频途径
	
	public Map<String, String> fill(Statistics statistics) {
		channel_id = statistics.getPptvVideoViewManager().s_cid;
		
		play_video_id = statistics.getPptvVideoViewManager().s_vvid;
		
		source = statistics.getPptvVideoViewManager().s_source;
		
		is_can_play = statistics.getPptvVideoViewManager().s_play_success + "";
		// Same live-flag rule as PlayInfo: "1" only for PlayType.LIVE, "2" for anything else.
		is_live = statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE ? "1": "2";
		whether_chanrges = statistics.getPptvVideoViewManager().s_need_pay;
		// The int status code is turned into a string, so 1 becomes "1".
		play_status = statistics.getPptvVideoViewManager().s_play_status + "";

	    Map<String, String> map = new HashMap<String, String>();
		
		return map;
	}
}
