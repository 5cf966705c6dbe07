/*
 * Keeps offline ad tracking records in one local file and later replays them to the monitoring
 * endpoints. write encrypts the four fields of each TrackingNode with ThreeDESUtil, puts them
 * behind fixed tags, URL-encodes each record and stores the records joined by "|", working on a
 * ThreadPool thread. sendLogToServer, also on the pool, reads the file back through read, sends
 * one monitor request per record and then deletes the file. Every file access runs under the
 * static mLock, and any failure while reading or writing deletes the whole file.
 */
package com.mivaro.oneplayer.ad.offline;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.SendMonitorRequest;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.utils.encryptutils.ThreeDESUtil;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 统计信息管理类, 离线广告统计信息写入本地； 从本地读取；发送广告统计信息到外网。
 */
public class StatisticsInfoManager {

	/**
	 * Record separator. It cannot occur inside a record, because URLEncoder percent-encodes "|" as
	 * %7C.
	 */
	private final String splitString = "|";
	/**
	 * Each tag marks where one encrypted field starts inside a record, so read requires the order
	 * tracking, event, SDK monitor, media URL.
	 */
	private final String TRACK_TAG = "TRACK_TAG:";
	private final String EVENT_TAG = "EVENT_TAG:";
	private final String SDK_MONITOR_TAG = "SDKMONITOR_TAG";
	private final String MEDIA_URL = "MEDIA_URL_TAG";
	private final int DES_KEY = 6;
	/**
	 * Static so that separate instances, such as the new one UnicomReceiver creates for each
	 * broadcast, share one lock over the single log file.
	 */
	private static final Object mLock = new Object();

	/**
	 * 统计信息写入本地
	 * @param logs  统计信息列表
	 * @param append  是否追加（如果不追加，之前的统计信息会被删除）
	 */
	public void write(final ArrayList<TrackingNode> logs, final boolean append) {
		// The write runs off the caller's thread, so the caller gets no result and cannot tell
		// whether it succeeded.
		ThreadPool.add(new Runnable() {

			@Override
			public void run() {
				synchronized (mLock) {
					long writeStartTime = System.currentTimeMillis();

					// Null or empty input leaves the file untouched, even when append is false.
					if (logs == null || logs.size() <= 0) return;
					String logstr = "";

					try{
						// For tracking "a" and event "b", a record is "TRACK_TAG:" + Encode("a") +
						// "EVENT_TAG:" + Encode("b") + "SDKMONITOR_TAG" + ..., URL-encoded and
						// followed by "|". The trailing separator leaves an empty last piece,
						// which String.split in read drops.
						for (TrackingNode node : logs) {
							// Nodes without tracking or event are skipped. If every node is
							// skipped, logstr stays empty and saveFile is still called with it.
							if (node == null || !node.isValid()) continue;
							String trackEncode = ThreeDESUtil.Encode(node.getTracking(), 6);
							String eventEncode = ThreeDESUtil.Encode(node.getEvent(), 6);
							String sdkEncode   = ThreeDESUtil.Encode(node.getSdkMonitor(), 6);
							String mediaUrlEncode = ThreeDESUtil.Encode(node.getMediaFileUrl(), 6);
							logstr = logstr + URLEncoder.encode(TRACK_TAG + trackEncode + EVENT_TAG + eventEncode + SDK_MONITOR_TAG + sdkEncode + MEDIA_URL + mediaUrlEncode, "utf-8") + splitString;
						}
						LogUtils.debug("adlog: offline: write logstr: "  + logstr );

						String filePath = DirectoryManager.getOfflineAdLogPath();
						File file = new File(filePath);
						if (!file.exists()) file.createNewFile(); 

						// With append false all earlier records are replaced; with true these
						// records follow them.
						AdUtils.saveFile(logstr, file, append);
                        LogUtils.debug("adlog statistics write time: "  + (System.currentTimeMillis() - writeStartTime));

					}catch(Exception e){
                        LogUtils.error("" + e.getMessage());
						deleteLogFile();
						return;
					}
				}
			}
		});
	}

	/**
	 * 从本地读取统计信息
	 * @return
	 */
	private ArrayList<TrackingNode> read() {
		// Only sendLogToServer calls this, and it already holds mLock; Java monitors are
		// reentrant, so the nested lock does not block. Returns null for an empty file or on
		// failure, otherwise a list that is empty when no record passes the checks.
		synchronized (mLock) {
			long readStartTime = System.currentTimeMillis();

			String filePath = DirectoryManager.getOfflineAdLogPath();
			File file = new File(filePath);
			try{
				String content = AdUtils.getFileContent(file);
				if (TextUtils.isEmpty(content)) return null;
				// The separator is escaped because split takes a regular expression, in which a
				// bare "|" would match the empty string.
				String[] logs = content.split("\\" + splitString);
				ArrayList<TrackingNode> result = new ArrayList<TrackingNode>();
				if (logs == null) return null;
				for (int i=0; i < logs.length; i++)
				{
					if (TextUtils.isEmpty(logs[i])) continue;
					String log = URLDecoder.decode(logs[i], "utf-8");
					if (TextUtils.isEmpty(log)) continue;
					int trackIndex = log.indexOf(TRACK_TAG);
					int eventIndex = log.indexOf(EVENT_TAG);
					int sdkMoniIndex = log.indexOf(SDK_MONITOR_TAG);
					int mediaUrlIndex = log.indexOf(MEDIA_URL);

					if (trackIndex < 0) continue;
					// Skips records whose tags are missing or out of order; indexOf gives -1 for a
					// missing tag, which fails these checks. In
					// "TRACK_TAG:aEVENT_TAG:bSDKMONITOR_TAGcMEDIA_URL_TAGd" the indexes are 0, 11,
					// 22 and 37, and 37 + 13 = 50 < 51, so the fields are "a", "b", "c" and "d".
					// The tracking, event and SDK monitor parts may be empty, but the media URL
					// part may not.
					if ((eventIndex < trackIndex + TRACK_TAG.length()) 
							|| (sdkMoniIndex < eventIndex + EVENT_TAG.length()) 
							|| (sdkMoniIndex + SDK_MONITOR_TAG.length() > mediaUrlIndex)
							|| (mediaUrlIndex + MEDIA_URL.length() >= log.length())) continue;

					TrackingNode node = new TrackingNode();
					String traString = ThreeDESUtil.Decode(log.substring(trackIndex + TRACK_TAG.length(), eventIndex), 6);
					node.setTracking(traString);
					LogUtils.debug("adlog: offline: read log result.track: " + traString );
					String eventString = ThreeDESUtil.Decode(log.substring(eventIndex + EVENT_TAG.length(), sdkMoniIndex), 6);
					node.setEvent(eventString);
					LogUtils.debug("adlog: offline: read log result.event: " + eventString);
					String sdkmoniString = ThreeDESUtil.Decode(log.substring(sdkMoniIndex + SDK_MONITOR_TAG.length(), mediaUrlIndex), 6);
					node.setSdkMonitor(sdkmoniString);
					LogUtils.debug("adlog: offline: read log result.SdkMonitor: " + sdkmoniString);
					String mediaUrlString = ThreeDESUtil.Decode(log.substring(mediaUrlIndex + MEDIA_URL.length()), 6);
					node.setMediaFileUrl(mediaUrlString);
					LogUtils.debug("adlog: offline: read log result.MEDIA_URL: " + mediaUrlString);

					result.add(node);
				}

		      LogUtils.debug("adlog statistics read time: "  + (System.currentTimeMillis() - readStartTime));

				return result;
			}catch(Exception e){
				LogUtils.error("adlog: ex: " + e.getMessage());
				deleteLogFile();
				return null;
			}
		}
	}
	
	/**
	 * 发送统计信息到外网
	 * @param context
	 */
	public void sendLogToServer(final Context context){
		ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				// Reading, sending and deleting happen under one hold of mLock, so no write can
				// add records between the read and the delete.
				synchronized (mLock) {
					LogUtils.debug("adlog: offline pre ad sendLogToServer");
					ArrayList<TrackingNode> trackNodes = read();
					// An empty result returns before deleteLogFile, so a file whose records read
					// skipped entirely stays on disk.
					if (trackNodes == null || trackNodes.isEmpty()) return;

					for (TrackingNode trackNode : trackNodes)
					{
						if (trackNode == null) continue;

						// Click records are flagged for sendMonitor, and start records also pass
						// their media file URL.
						boolean isClick = false;
						if (TrackingNode.CLICK.equals(trackNode.getEvent()))
						{
							isClick = true;
						}

						if (TrackingNode.START.equals(trackNode.getEvent()))
						{
							SendMonitorRequest.sendMonitor(context, trackNode.getTracking(), trackNode.getSdkMonitor(), isClick,  trackNode.getMediaFileUrl());
						}else{
							SendMonitorRequest.sendMonitor(context, trackNode.getTracking(), trackNode.getSdkMonitor(), isClick);
						}
						
						//miaozhen monitor
						addTraceMiaozhen(trackNode.getTracking(), trackNode.getSdkMonitor());
					}
					// The file is removed once every record has been handed to SendMonitorRequest,
					// so a later call does not send these records again.
					deleteLogFile();
				}
			}
		});
	}
	
	/**
	 * 妙针类型监控地址检查
	 * @param tracking 
	 * @param sdkMonitor
	 */
	private void addTraceMiaozhen(String tracking, String sdkMonitor) {
		try {
			if (!TextUtils.isEmpty(tracking) && !TextUtils.isEmpty(sdkMonitor)) {
				if (sdkMonitor.contains("miaozhen")) {
					String[] urls = SendMonitorRequest.splitUrls(tracking);
					for (int i = 0; i < urls.length; i++) {
						if (urls[i].contains("miaozhen")) {
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除本地统计信息缓存文件
	 */
	private void deleteLogFile() {
		// Takes no lock itself; every caller shown already holds mLock.
		LogUtils.debug("adlog: deleteLogFile");
		try {
			String filePath = DirectoryManager.getOfflineAdLogPath();
            File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			LogUtils.error("adlog: ex: " + e.getMessage());
		}
	}

	/**
	 * 统计信息池
	 */
	public static class TrackingNode implements Serializable{
		private static final long serialVersionUID = 1L;
		public static final String START = "start";
		public static final String FIRST_QUARTILE = "firstQuartile";
		public static final String MID_POINT = "midpoint";
		public static final String THIRD_QUARTILE = "thirdQuartile";
		public static final String COMPLETE = "complete";
		public static final String CLICK = "click";

		private String tracking;
		private String event;
		private String sdkMonitor;
		private String mediaFileUrl;

		public String getMediaFileUrl() {
			return mediaFileUrl;
		}

		public void setMediaFileUrl(String mediaFileUrl) {
			this.mediaFileUrl = mediaFileUrl;
		}

		public String getSdkMonitor() {
			return sdkMonitor;
		}
		public void setSdkMonitor(String sdkMonitor) {
			this.sdkMonitor = sdkMonitor;
		}
		public String getEvent() {
			return event;
		}
		public void setEvent(String event) {
			this.event = event;
		}
		public String getTracking() {
			return tracking;
		}
		public void setTracking(String tracking) {
			this.tracking = tracking;
		}
		/**
		 * A node needs tracking and event to be written; sdkMonitor and mediaFileUrl may be empty.
		 */
		public boolean isValid(){
			return !(TextUtils.isEmpty(tracking) || TextUtils.isEmpty(event));
		}
	}
}
