package com.ixraren.ottplayer.protocols.iplayer;

import java.io.Serializable;

/**
 * Carries one program's playback state between the engine and its listeners. Several fields are
 * volatile because engine threads write them while other threads read them.
 */
public class MediaPlayInfo implements Cloneable, Serializable {
	/**
	 * 节目唯一的标识，尽量使用该id研判是否是同一个节目，不要使用url
	 */
	public Program program;

	public volatile String url;
	public int bufferPercent;
	public volatile int currentPos;
	public int bufferedPos;
	public volatile int duration;
	/**
	 * <br/>
	 * <br/>
	 * 开始播放的位置，点播，直播 <br/>
	 * TAIL 从尾开始（实时直播，点播默认），PROBATION 从中间位置开始（会话记录）以各种文件类型开始播放的位置（这个类型比较复杂，比较多）<br/>
	 * <br/>
	 */
	public StartPos startPos = StartPos.NULL.setValue(0);

	/**
	 * 获取当前engine所播放的码流类型
	 *
	 * @uml.property name="currentFt"
	 * @uml.associationEnd
	 */
	public IPlayer.Definition currentFt;

	/**
	 * @uml.property name="stopType"
	 * @uml.associationEnd
	 */
	public IPlayer.StopType stopType;

	/**
	 * <br/>
	 * <br/>
	 * 媒体类型，点播，运营直播，实时直播<br/>
	 * <br/>
	 */
	public MediaType mediaType = MediaType.VOD;

	/**
	 * <br/>
	 * <br/>
	 * 状态status=STOPPED时，用来处理异常：COMPLETED(正常结束),FAILED_TO_LOAD_MEDIA
	 * (init失败),ERROR(prepared失败),MALFORMED(seek失败),INVALID_DATA(file无法打开),IO_ERROR
	 * (网络问题 重新连接...)<br/>
	 * <br/>
	 */
	public int what = Integer.MIN_VALUE;

	/**
	 * <br/>
	 * <br/>
	 * 附加参数，对异常细分,如（what = 500(MEDIA_ERROR_SERVER_DIED)，extra = -1004 (网络问题，重新连接)） <br/>
	 * <br/>
	 */
	public int extra = Integer.MIN_VALUE;

	/**
	 * <br/>
	 * <br/>
	 * 异常时，提示的信息内容<br/>
	 * <br/>
	 */
	public volatile String msg;

	/**
	 * 播放状态状态 <br/>
	 * status change 信号量类,一个信号量间的处理为线程安全的
	 */
	public volatile int status;

	/**
	 * @uml.property name="event"
	 */
	public volatile int event = -1;

	/**
	 * 用于标记该节目是否正在处于缓冲状态
	 *
	 * @uml.property name="buffering"
	 */
	public volatile boolean buffering;

	/**
	 * @uml.property name="bufferingSpeed"
	 */
	public int bufferingSpeed;

	/**
	 * 用于标记是否放入桥接服务器成功，现在用于标记在文件适配器返回返回码为MEDIA_INFO_METADATA_UPDATE时
	 *
	 * @uml.property name="isps"
	 */
	public boolean isps;

	public int w;
	public int h;
	public long splts;

	/**
	 * @uml.property name="drmPlayUrl"
	 */
	public String drmPlayUrl;

	/**
	 * 当前启用的是否是drm
	 *
	 * @uml.property name="isDrm"
	 */
	public boolean isDrm = false;

	/**
	 * drm的license码
	 *
	 * @uml.property name="drmLicense"
	 */
	public int drmLicense = -1;

	/**
	 * drm错误码
	 *
	 * @uml.property name="drmErrorCode"
	 */
	public int drmErrorCode = 0;

	/**
	 * 获取到drm license时的时间戳
	 *
	 * @uml.property name="drmLicenseTime"
	 */
	public long drmLicenseTime = 0L;

	/**
	 * 是否需要上报drm license的结果
	 *
	 * @uml.property name="isDrmNeedSend"
	 */
	public boolean isDrmNeedSend = false;

	/**
	 * 切码流失败重试次数
	 */
	public volatile int retryCount = 0;

	/**
	 * 媒体文件加载总耗时单位毫秒，等同于引擎回拨的加载媒体总时长
	 */
	public long mediaFileLoadTimeMs = -1;

	/**
	 * 第一个关键帧加载耗时
	 */
	public long firstIDRLoadtimeMs = -1;

	public Object extraInfo;

	public Object ppMediaSourceBean;
	public String drmNemoId;

	/**
	 * The URL is cut at "&program.play_xml" so the embedded play XML stays out of logs. For
	 * example, "a?x=1&program.play_xml=..." prints as "a?x=1".
	 */
	@Override
	public String toString() {
		String tmpUrl = null;
		if (null != url && url.contains("&program.play_xml=")) {
			tmpUrl = url.substring(0, url.indexOf("&program.play_xml"));
		}
		return "[MediaPlayInfo][url:" + (tmpUrl == null ? url : tmpUrl) + ",currentPos:" + currentPos + ",duration:" + duration + ",starPos:" + (startPos == null ? "" : startPos.getValue()) + ",stopft:"
				+ currentFt + ",status:" + StatesEnu.getName(status) + ",statusBuff:" + "" + ",mediaType:" + mediaType + ",retryCount:" + retryCount + ",what:" + what + "extra:" + extra;
	}

	/**
	 * This is a shallow copy except for program, which gets its own Program clone. startPos,
	 * extraInfo and ppMediaSourceBean stay shared with the original. A null program throws
	 * NullPointerException, because only CloneNotSupportedException is caught.
	 */
	@Override
	public MediaPlayInfo clone() {
		MediaPlayInfo info = null;
		try {
			info = (MediaPlayInfo) super.clone();
			info.program = program.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return info;
	}
}
