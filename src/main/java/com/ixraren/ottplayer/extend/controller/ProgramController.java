/*
 * Keeps a queue of programs and drives one player agent through them on a dedicated handler
 * thread. Public calls such as offer, insert, popAll, pause and resume mostly post messages to
 * ControlHandler, which runs doPreload2, doPlay2, doPause, doResume, doPopAll or stopPlayer on
 * that thread. The agent's status callbacks arrive in internalListener. It posts the next start or
 * preload, updates currentProgram and startedProgram, and then forwards each status to the
 * caller's listener. Image programs (url type 1) never reach the agent: the view shows them and
 * the controller raises their status callbacks itself.
 */
package com.ixraren.ottplayer.extend.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixraren.ottplayer.extend.contract.IProgramManager;
import com.ixraren.ottplayer.extend.systemplayer.HPlayerAgent;
import com.ixraren.ottplayer.protocols.iplayer.BaseStatusListener;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.protocols.logger.LoggerBaseExport;
import com.ixraren.ottplayer.protocols.utils.CollectionUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.SystemUtil;
import com.ixraren.ottplayer.utils.RightsUtil;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.videoview.ImageCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ProgramController extends LoggerBaseExport implements IProgramManager {
	/**
	 * Message codes dispatched in ControlHandler.handleMessage. For POPALL, arg1 carries the stop
	 * type's ordinal.
	 */
	private static final int MSG_PRELOAD = 0;
	private static final int MSG_START = 1;
	private static final int MSG_REMOVE = 3;
	private static final int MSG_RESUME = 4;
	private static final int MSG_PAUSE = 5;
	private static final int MSG_POPALL = 6;
	private static final int MSG_DESTROY = 7;
	/**
	 * Programs waiting to play, head first; doPlay2 only ever starts the head. insert reassigns
	 * this field from CollectionUtils results rather than changing it in place.
	 */
	private ConcurrentLinkedQueue<MediaPlayInfo> pendingTasks = new ConcurrentLinkedQueue<MediaPlayInfo>();
	
	/** 播放内核 */
	HPlayerAgent player;
	/** 控制器状态：-1 IDLE，0 WORKING，1 ENDED，2 PAUSED */
	private int controllerStatus = 1;
	/** 当前即将开始播放的节目 */
	private volatile MediaPlayInfo currentProgram;
	/** 记录真实开始了播放的节目 */
	private volatile MediaPlayInfo startedProgram;
	/** 是否有图片正在预加载 */
	private volatile boolean picPreloading = false;
	private BaseStatusListener statusListener;
	/** 用于和渲染控制交互的实例 */
	BaseVideoView videoView;
	private HandlerThread handlerThread;
	ControlHandler handler;
	private String lastLog;
	
	/**
	 * The thread must be started before getLooper can hand its looper to the handler. Agent
	 * callbacks are routed to internalListener from construction on.
	 */
	public ProgramController(){
		handlerThread = new HandlerThread("pc_control");
		handlerThread.start();
		handler = new ControlHandler(handlerThread.getLooper(),this);
		player = new HPlayerAgent();
		player.setStatusListener(internalListener);
	}
	
	@Override
	public void offer(MediaPlayInfo info) {
		logInfo("offer", "[offer a program to the list:" + (info == null ? " program is null" : "url:" + info.url) + "][controllerStatus:" + controllerStatus + "]");
		// Programs offered while ENDED (1) or PAUSED (2) are dropped, so start() must come first.
		// In IDLE or WORKING a program with a non-empty url is queued and preloaded; null programs
		// and empty urls are ignored silently.
		if (controllerStatus == 1 || controllerStatus == 2) {
			logInfo("offer", "can not offer a program ,the controller is ended /paused status,should invoke start() first");
			return;
		}
		if (info != null && !TextUtils.isEmpty(info.url)) {
			pendingTasks.add(info);
			reportToConsole(info, "A");
			requestPreload(info);
		}
	}

	@Override
	public void setVolume(float volume) {
		if (player != null) 
			player.setVolume(volume);
		else
			loggerWarn("ProgramController", "setVolume", "setVolume fail Have you done the offer");
	}

	@Override
	public void releaseController() {
		if (player != null)
			player.release();
		if (handlerThread != null)
		handlerThread.quit();
		if(videoView != null)
			videoView.releaseVideoView();
	}

	@Override
	public void pause() {
		handler.sendEmptyMessage(MSG_PAUSE);
	}

	@Override
	public void setPlaybackSpeed(float speed) {
		logDebug("setPlaybackSpeed", "setPlaybackSpeed:" + speed);
		if (player != null) 
			player.setPlaybackSpeed(speed);
		else
			loggerWarn("ProgramController", "setPlaybackSpeed", "setPlaybackSpeed fail Have you done the offer");
	}

	@Override
	public void offer(List<MediaPlayInfo> infos) {
		// Each item goes through the single-item offer, so the status check and url filter apply
		// per item; a null list throws NullPointerException.
		for (MediaPlayInfo info : infos) {
			offer(info);
		}
	}

	@Override
	public void doStart(MediaPlayInfo info) {
		logDebug("doStart", "method invoke");
		// WORKING is set on the calling thread before the start message is queued, so doPlay2's
		// controllerStatus == 0 check passes when the message runs.
		setStatus(0);
		handler.obtainMessage(MSG_START, info).sendToTarget();
	}

	/**
	 * 插入一个节目，插入后请求一次预加载。
	 * 
	 * @param anchor
	 *            参考点，不在队列中时插入到队首
	 * @param newInfo
	 *            将要插入的数据
	 */
	@Override
	public void insert(MediaPlayInfo anchor, MediaPlayInfo newInfo) {
		// When the queue is empty or anchor is not in it, newInfo becomes the head; otherwise
		// CollectionUtils.insert places it relative to anchor. Unlike offer, there is no status
		// check and no url filter.
		if (pendingTasks.isEmpty()) {
			pendingTasks = CollectionUtils.offerFirst(newInfo, pendingTasks);
		} else if (pendingTasks.contains(anchor)) {
			pendingTasks = CollectionUtils.insert(anchor, newInfo, pendingTasks);
		} else {
			pendingTasks = CollectionUtils.offerFirst(newInfo, pendingTasks);
		}
		reportToConsole(newInfo, "A");
		requestPreload(newInfo);
	}

	@Override
	public int getPosition() {
		// Returns 0 when no agent exists.
		int position = 0;
		if (player != null) 
			position = player.getPosition();
		else
			loggerWarn("ProgramController", "getPosition", "getPosition fail Have you done the offer");
		return position;
	}

	@Override
	public int getDuration() {
		int duration = 0;
		if (player != null) 
			duration = player.getDuration();
		else
			loggerWarn("ProgramController", "getDuration", "getDuration fail Have you done the offer");
		return duration;
	}

	@Override
	public void seek(int pos) {
		logDebug("seek", "seek to pos:" + pos);
		if (player != null) 
			player.seek(pos);
		else
			loggerWarn("ProgramController", "seek", "seek fail Have you done the offer");
	}

	@Override
	public int getSpeed() {
		int speed = 0;
		if (player != null)
			speed = player.getSpeed();
		else
			loggerWarn("ProgramController", "getSpeed", "getSpeed fail Have you done the offer");
		return speed;
	}

	/**
	 * Only moves the controller to IDLE (-1). Prepared programs then post START, but doPlay2 plays
	 * nothing until the status is WORKING.
	 */
	@Override
	public ProgramController start() {
		if (controllerStatus != -1) {
			setStatus(-1);
		}
		return this;
	}

	@Override
	public void resume() {
		handler.sendEmptyMessage(MSG_RESUME);
	}

	@Override
	public void stop() {
		logDebug("stop", "stop method invoked!!");
		// A second stop returns at once once the controller is ENDED.
		if (controllerStatus == 1)
			return;
		// ENDED is set before anything is stopped, so the STOPPED callbacks raised below and by
		// destroy post no start or preload for the next queued program.
		setStatus(1);
		// An image program has no agent playback, so the view is cleared and STOPPED is reported
		// by hand; that callback also removes it from the queue.
		if (videoView != null && (currentProgram != null && currentProgram.program.getUrlType() == 1)) {
			videoView.showImage(null, false, false, null);
			currentProgram.status = StatesEnu.STATUS_STOPPED;
			if (internalListener != null)
				internalListener.onStatus(StatesEnu.STATUS_STOPPED, currentProgram);
		}
		pendingTasks.clear();
		logDebug("stop", "clear  task list and stop all preload program");
		if (player != null) {
			player.destroy(IPlayer.StopType.DESTROY);
		} else {
			loggerWarn("ProgramController", "stop", "stop fail Have you done the offer");
		}
		loggerError("ProgramController", "stop", "=======the controller is in ENDED status =======");
	}

	@Override
	public void command(int command) {
		// Command 0 runs stop on a separate thread and passes the command to the agent straight
		// away, without waiting for stop to finish.
		if (command == 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					stop();
				}
			}).start();
			player.sendCommand(0);
		}
		if (command == 1) {
			// Command 1 captures the current program, stops everything, then sets WORKING (offer
			// drops programs while ENDED) and offers it again on a fresh queue. If nothing was
			// current, offer ignores the null.
			final MediaPlayInfo program = currentProgram;
			new Thread(new Runnable() {
				@Override
				public void run() {
					stop();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            setStatus(0);
                            offer(program);
                        }
                    }).start();
				}
			}).start();
		}
	}

	@Override
	public synchronized void popAll(MediaPlayInfo newInfo, IPlayer.StopType type) {
		logDebug("popAll", "[popAll  p&& offer a new program(" + newInfo.hashCode() + ")to the list:" + newInfo.url + ",pos:" + newInfo.currentPos + "]");
		setStatus(-1);
		if (TextUtils.isEmpty(newInfo.url))
			return;
		// 重建节目列表，并请求预加载
		pendingTasks.clear();
		pendingTasks.add(newInfo);
		reportToConsole(newInfo, "A");
		logDebug("popAll", "[popAll a program to the list:" + newInfo.url + "]" + ",pendingSize:" + pendingTasks.size());
		if (isPlaying() && videoView != null) {
			videoView.showImage(null, false, false, null);
		}
		// Any POPALL still waiting is removed, so only the latest replacement runs. The stop type
		// travels as its ordinal and is mapped back with values() in handleMessage.
		handler.removeMessages(MSG_POPALL);
		handler.obtainMessage(MSG_POPALL, type.ordinal(), type.ordinal(), newInfo).sendToTarget();
	}

	@Override
	public void remove(MediaPlayInfo info) {
		// The argument is swapped for the queued entry with the same sourceHashcode, so another
		// object for the same source can still be removed.
		logDebug("remove", "remove  the program:" + info.program.url + ",program.sourceCode:" + info.program.sourceHashcode);
		info = findSameSource(info);
		if (pendingTasks.contains(info)) {
			// A video program leaves the queue at once, and the agent stops it on the handler
			// thread with NEW_PROGRAM. An image program is removed by the hand-raised STOPPED
			// callback, unless its stopType is ON_SURFACE_WINDOW_DESTROY.
			if (info.program.getUrlType() == 0) {
				removeProgram(info);
				// 通知播放内核停止并移除该节目
				handler.obtainMessage(MSG_REMOVE, info).sendToTarget();
			} else {
				// 图片节目手动回调停止状态
				videoView.showImage(info.url, false, info.program.getSourceType() == 1, null);
				info.status = StatesEnu.STATUS_STOPPED;
				if (null != internalListener) {
					internalListener.onStatus(StatesEnu.STATUS_STOPPED, info);
				}
			}
		} else {
			logInfo("remove", " warning: the  program is invalid!!!");
		}
	}

	@Override
	public IProgramManager setSurface(BaseVideoView view) {
		// doPreload2, doPlay2 and doResume dereference videoView, so a non-null view must be set
		// before programs are offered.
		this.videoView = view;
		if (player != null) {
			player.bindSurfaceView(view.getPlayerView());
		}
		return this;
	}
	@Override
	public IProgramManager setMediaStatusListener(BaseStatusListener statusListener) {
		this.statusListener = statusListener;
		return this;
	}

	/**
	 * Called by the agent and by the controller itself from several threads. It only posts
	 * messages and updates the volatile program fields, then forwards to statusListener.
	 */
	private BaseStatusListener internalListener = new BaseStatusListener() {
		@Override
		public void onStatus(int status, MediaPlayInfo mediaInfo) {
			logDebug("onStatus()", "on program(" + mediaInfo.hashCode() + ")status:" + StatesEnu.getName(status) + ",program:" + mediaInfo.program.url + ",stopType:" + mediaInfo.stopType + ",currentFt:" + mediaInfo.currentFt);
			switch (status) {
			case StatesEnu.STATUS_PREPARED:
				// doPlay2 ignores this start unless the program is the queue head and the status
				// is WORKING.
				handler.obtainMessage(MSG_START, mediaInfo).sendToTarget();
				break;
			case StatesEnu.STATUS_STARTED:
				logDebug("onStatus()", "on program preloaded it firstIdr:" + mediaInfo.firstIDRLoadtimeMs + "---mediaFileLoadTime:" + mediaInfo.mediaFileLoadTimeMs);
				// A program counts as playing only once currentProgram and startedProgram are the
				// same object, which is what isPlaying checks.
				startedProgram = mediaInfo;
				currentProgram = startedProgram;
				reportToConsole(mediaInfo, "P");
				break;
			case StatesEnu.STATUS_STOPPED:
				// A stop caused by surface destruction keeps the program queued, so doResume can
				// start it again.
				if (!(IPlayer.StopType.ON_SURFACE_WINDOW_DESTROY == mediaInfo.stopType)) {
					removeProgram(mediaInfo);
				}
				if (currentProgram != mediaInfo) {
					logDebug("onStatus", "on a preloaded program stopped,type:" + mediaInfo.stopType);
				} else {
					logDebug("onStatus", "on current program stopped,type:" + mediaInfo.stopType);
					// A non-live program stopped by surface destruction stays current, so doResume
					// can restart it; live programs are cleared.
					if (IPlayer.StopType.ON_SURFACE_WINDOW_DESTROY == mediaInfo.stopType && mediaInfo.mediaType != MediaType.LIVE) {
						
					} else {
						currentProgram = null;
					}
					// 换引擎、换码率、时移及surface销毁引起的停止不切换到下一个节目
					if (!pendingTasks.isEmpty() && mediaInfo.stopType != IPlayer.StopType.CHANGE_ENGINE &&
							mediaInfo.stopType != IPlayer.StopType.CHANGE_FT &&
							mediaInfo.stopType != IPlayer.StopType.LIVE_SHIFT &&
							mediaInfo.stopType != IPlayer.StopType.ON_SURFACE_WINDOW_DESTROY) {
						// WORKING starts the new head, IDLE only preloads it, and ENDED or PAUSED
						// post nothing. Example: with queue [A, B] in WORKING, A stopping for a
						// reason outside the four listed removes A and posts START for B.
						if (controllerStatus == 0) {
							logInfo("onStatus", "on program finished.start a new one,url:" + pendingTasks.peek().program.url + ",hash:" + pendingTasks.peek().hashCode());
							handler.obtainMessage(MSG_START, pendingTasks.peek()).sendToTarget();
						} else if (controllerStatus == -1) {
							logInfo("onStatus", "on program finished.prepare a new one,url:" + pendingTasks.peek().program.url + ",hash:" + pendingTasks.peek().hashCode());
							handler.obtainMessage(MSG_PRELOAD, pendingTasks.peek()).sendToTarget();
						}
					}
				}
				break;
			case StatesEnu.STATUS_ERROR:
				// Only an error on the queue head makes it current. Because it is current but not
				// started, doPlay2 then treats later starts for it as already in hand.
				if (pendingTasks.isEmpty() || pendingTasks.peek() != mediaInfo) {
					break;
				}
				currentProgram = mediaInfo;
				logDebug("onStatus", "the head program  is error.");
				break;
			default:
				break;
			}
			if (statusListener != null) {
				statusListener.onStatus(status, mediaInfo);
			}
		}

		@Override
		public void onEvent(int event, MediaPlayInfo mediaInfo) {
			logDebug("onEvent", "event:" + EventEnu.getName(event) + ",info:" + mediaInfo.toString());
			if (statusListener != null) {
				statusListener.onEvent(event, mediaInfo);
			}
			// The caller's listener sees the event first. Surface destruction is then handled on
			// the handler thread through MSG_DESTROY, and surface creation queues a resume.
			if (event == EventEnu.EVENT_SURFACE_DESTROY) {
				handler.sendEmptyMessage(MSG_DESTROY);
				return;
			}
			if (event == EventEnu.EVENT_SURFACE_CREATE) {
				resume();
			}
		}
	};

	
	
	/**
	 * 在待播队列中查找sourceHashcode相同的节目
	 * 
	 * @param info 要查找的节目
	 * @return 队列中sourceHashcode相同的节目，找不到时返回传入的节目
	 */
	private MediaPlayInfo findSameSource(MediaPlayInfo info) {
		// Returns the first match in queue order.
		if (pendingTasks != null) {
			for (MediaPlayInfo item : pendingTasks) {
				if (item.program.sourceHashcode == info.program.sourceHashcode) {
					return item;
				}
			}
		}
		return info;
	}

	/**
	 * Package-visible so EngineStopTask can request a preload; the preload itself runs on the
	 * handler thread.
	 */
	final void requestPreload(MediaPlayInfo info) {
		if (info != null) {
			handler.obtainMessage(MSG_PRELOAD, info).sendToTarget();
		}
	}

	/**
	 * 从待播队列中移除节目
	 * 
	 */
	private void removeProgram(MediaPlayInfo info) {
		// A failed removal is only logged.
		if (pendingTasks.remove(info)) {
			logInfo("removeProgram:", "program(" + info.hashCode() + ")removed,success");
			reportToConsole(info, "R");
		} else {
			logInfo("removeProgram:", "program(" + info.hashCode() + ")removed,failed!");
		}
	}

	/** 处理节目预加载 */
	private void doPreload2(MediaPlayInfo mediaInfo) {
		// Video programs go to the agent, with the last argument false while an image preload is
		// pending. Image programs are reported PREPARED at once, one at a time: picPreloading
		// stays true until doPlay2 shows an image, and other image preloads are skipped until
		// then.
		if (mediaInfo != null) {
			if (mediaInfo.program.getUrlType() == 0) {
				logInfo("doPreload()", "preparing media,pendingSize:" + pendingTasks.size() + ",preload url:" + mediaInfo.program.url);
				player.preload(mediaInfo, videoView.getPlayerView(), !picPreloading);
				logInfo("doPreload()", "finished,url:" + mediaInfo.program.url);
			} else {
				logInfo("doPreload()", "preparing media,pendingSize:" + pendingTasks.size() + ",replace head:" + ",preload url:" + mediaInfo.program.url);
				// 图片预加载，直接回调预加载完成
				if (internalListener != null && !picPreloading) {
					mediaInfo.status = StatesEnu.STATUS_PREPARED;
					picPreloading = true;
					internalListener.onStatus(StatesEnu.STATUS_PREPARED, mediaInfo);
					logInfo("doPreload()", "finished,url:" + mediaInfo.program.url);
				}
			}
		} else {
			logInfo("doPreload()", "preload media quit with strategy full size or this program  is already preloaded");
		}
	}
	
	/**
	 * Holds the controller weakly, so queued messages do not keep it reachable; messages that
	 * arrive after it is collected are dropped. Everything dispatched here runs in order on the
	 * pc_control thread.
	 */
	static class ControlHandler extends Handler {
		private WeakReference<ProgramController> weakReference;

		public ControlHandler(Looper looper, ProgramController controller) {
			super(looper);
			weakReference = new WeakReference<ProgramController>(controller);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (weakReference == null || weakReference.get() == null)
				return;
			switch (msg.what) {
			case MSG_PRELOAD:
				weakReference.get().doPreload2((MediaPlayInfo) msg.obj);
				break;
			case MSG_START:
				weakReference.get().doPlay2((MediaPlayInfo) msg.obj);
				break;
			case MSG_REMOVE:
				weakReference.get().player.remove((MediaPlayInfo) msg.obj, IPlayer.StopType.NEW_PROGRAM);
				break;
			case MSG_RESUME:
				weakReference.get().doResume();
				break;
			case MSG_PAUSE:
				weakReference.get().doPause();
				break;
			case MSG_POPALL:
				IPlayer.StopType type = IPlayer.StopType.values()[msg.arg1];
				weakReference.get().doPopAll((MediaPlayInfo) msg.obj, type);
				break;
			case MSG_DESTROY:
				weakReference.get().stopPlayer(IPlayer.StopType.ON_SURFACE_WINDOW_DESTROY);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Returns whether something was resumed or started. An image program is given STARTED status
	 * and re-reported as PREPARED, which posts a START. A paused video is resumed by the agent.
	 * After a surface-loss pause (status PAUSED), the unfinished current program is started again,
	 * or the queue head when nothing is current.
	 */
	protected boolean doResume() {
		loggerDebug("ProgramMachine", "doResume", "currentStartingProgram:" + currentProgram + ",startedProgram:" + startedProgram + "，status：" + controllerStatus);
		if (currentProgram != null && currentProgram.program.getUrlType() == 1) {
			loggerDebug("ProgramMachine", "doResume", "currentStartingProgram is pic,info hash:" + currentProgram.hashCode());
			if (internalListener != null) {
				currentProgram.status = StatesEnu.STATUS_STARTED;
				internalListener.onStatus(StatesEnu.STATUS_PREPARED, currentProgram);
				return true;
			} else {
				loggerWarn("ProgramMachine", "doResume", "statusListener is null");
			}
		} else if (player != null && currentProgram != null) {
			if (currentProgram.status == StatesEnu.STATUS_PAUSED) {
				return player.resume();
			}
			// surface销毁时未播完的节目，在surface恢复后重新开始播放
			if (controllerStatus == 2 && currentProgram.stopType == IPlayer.StopType.ON_SURFACE_WINDOW_DESTROY && (currentProgram.duration - currentProgram.currentPos) >= 2) {
				setStatus(0);
				loggerDebug("ProgramMachine", "doResume", "resume  for the uncompleted video program for surface resume");
				MediaPlayInfo[] infos = pendingTasks.toArray(new MediaPlayInfo[] {});
				// Clears the surface-destruction stop type left on queued programs, so it no
				// longer applies to their later stops.
				for (MediaPlayInfo info : infos) {
					info.stopType = null;
				}
				boolean ret = player.start(currentProgram, videoView.getPlayerView());
				// currentProgram is set again by the STARTED callback.
				currentProgram = null;
				return ret;
			}
		} else {
			loggerWarn("ProgramMachine", "doResume", "4");
			// Reached when no program is current. With a queued head and PAUSED status, the head
			// is started directly on the agent.
			if (currentProgram == null && pendingTasks.peek() != null && controllerStatus == 2) {
				setStatus(0);
				MediaPlayInfo[] infos = pendingTasks.toArray(new MediaPlayInfo[] {});
				for (MediaPlayInfo info : infos) {
					info.stopType = null;
				}
				loggerDebug("ProgramMachine", "doResume", "resume  for next(last program is competed and stopped) video program for surface resume");
				return player.start(pendingTasks.peek(), videoView.getPlayerView());
			}
			loggerWarn("ProgramMachine", "doResume", "resume fail Have you done the offer");
			return false;
		}
		loggerWarn("ProgramMachine", "doResume", "5");
		return false;
	}
	
	private void stopPlayer(IPlayer.StopType stopType) {
		// PAUSED lets doResume recognise this surface-loss stop later, and it keeps the STOPPED
		// callback from advancing the queue. The position is stored in startPos before destroy is
		// called.
		setStatus(2);
		// record current time
		if (currentProgram != null)
			currentProgram.startPos.setValue(getPosition());
		player.destroy(stopType);
	}
	
	private void doPopAll(final MediaPlayInfo info, final IPlayer.StopType type) {
		logDebug("doPopAll", "[popAll  p&& offer a new program(" + (info == null ? "null" : String.valueOf(info.hashCode())) + ")to the list.,pos:" + (info == null ? "-1" : String.valueOf(info.currentPos)) + "]");
		logDebug("doPopAll", type.name());
		// On MediaTek hardware the surface is reset through the view first. SurfaceResetTask then
		// posts EngineStopTask back to this handler, which destroys, clears the engine on
		// CHANGE_ENGINE, requests a preload and sets WORKING. On other hardware the same steps run
		// here directly, with setPlayer(null) clearing the agent's engine.
		if (SystemUtil.isHardWareVendorMediaTek() ) {
			logDebug("doPopAll", "MTK changeEng reset surface");
			videoView.post(new SurfaceResetTask(this,type,info));
		} else {
			player.destroy(type);
			if (type == IPlayer.StopType.CHANGE_ENGINE) {
				player.setPlayer(null);
			}
			// With a null program the status stays IDLE, as popAll set it.
			if (info != null) {
				doPreload2(info);
				setStatus(0);
			}
		}
	}
	
	/**
	 * Each line carries the controller's hash, queue size and thread id, so output from several
	 * controllers and threads can be told apart.
	 */
	private void logInfo(String method, String msg) {
		StringBuilder sb = new StringBuilder();
		sb.append("[ProgramMachine]");
		sb.append("[").append(method).append("]");
		sb.append("[TOKEN:").append(this.hashCode()).append("]");
		sb.append("[pend size:" + pendingTasks.size() + "]");
		sb.append("[ThreadId:" + Thread.currentThread().getId() + "]");
		sb.append("[msg:").append(msg).append("]");
		LogUtils.i("PLAYER--", sb.toString());
	}

	protected void doPause() {
		loggerDebug("ProgramMachine", "doPause", "currentStartingProgram:" + currentProgram + ",startedProgram:" + startedProgram);
		// The agent cannot pause an image, so PAUSED is set and reported by hand.
		if (currentProgram != null && currentProgram.program.getUrlType() == 1) {
			if (internalListener != null) {
				currentProgram.status = StatesEnu.STATUS_PAUSED;
				internalListener.onStatus(StatesEnu.STATUS_PAUSED, currentProgram);
			}
		} else if (player != null) {
			player.pause();
		} else {
			loggerWarn("ProgramController", "pause", "pause fail Have you done the offer");
		}
	}

	/** 处理节目播放 */
	private synchronized void doPlay2(final MediaPlayInfo mediaInfo) {
		logInfo("doPlay", "doPlay() with controlStatus:" + controllerStatus + ",pendingTaskSize:" + pendingTasks.size() + ",playing:" + isPlaying() + ",hash:" + (mediaInfo == null ? " object is null" : String.valueOf(mediaInfo.hashCode())) + ",target:" + (mediaInfo != null ? mediaInfo.program.url : " info is null"));
		// Starts a program only when the status is WORKING, the queue is not empty, nothing is
		// playing, the program is not already current and it is the head; any other call is logged
		// and dropped. Example: with queue [A, B], a START for B does nothing until A leaves the
		// queue and B is posted again.
		if (controllerStatus == 0 && !pendingTasks.isEmpty() && !isPlaying()) {
			if (mediaInfo != currentProgram) {
				MediaPlayInfo head = pendingTasks.peek();
				// 只播放队首节目
				if (head != mediaInfo) {
					logInfo("doPlay", "this task is not on the top!!!quit");
					return;
				}
				if (head.program.getUrlType() == 0) {
					logInfo("doPlay", " url:" + head.program.url);
					// currentProgram is set only when the agent accepts the start, so after a
					// failure a later START for the head can try again.
					boolean ret = player.start(head, videoView.getPlayerView());
					if (ret) {
						currentProgram = head;
						logInfo("doPlay", "currentStartingProgram,set:" + currentProgram);
					}
					logInfo("doPlay", " url:" + head.program.url + ",result:" + ret + ",hash:" + head.hashCode());
				} else {
					currentProgram = head;
					logInfo("doPlay", "start image");
					// The error callback sets what = 143 and goes straight to the caller's
					// listener, bypassing internalListener, so an image error does not advance the
					// queue.
					videoView.showImage(head.url, true, head.program.getSourceType() == 1, new ImageCallback() {
						@Override
						public void showError() {
							mediaInfo.what = 143;
							if (statusListener != null) {
								statusListener.onStatus(StatesEnu.STATUS_ERROR, mediaInfo);
							}
						}
					});
					// Releases the image preload slot, so the next image can be prepared.
					picPreloading = false;
					mediaInfo.status = StatesEnu.STATUS_STARTED;
					mediaInfo.isps = true;
					if (internalListener != null) {
						internalListener.onStatus(StatesEnu.STATUS_STARTED, mediaInfo);
					}
				}
				logInfo("doPlay", "start play:" + head.url + ",playing:" + isPlaying() + ",hash:" + head.hashCode());
			} else {
				logInfo("doPlay", "current program is on handling,plz wait,currentStartingProgram " + currentProgram);
			}
			return;
		}
		logInfo("doPlay", "quit with controllerStatus:" + controllerStatus + ",pendingTask:" + pendingTasks.size() + ",isPlaying:" + isPlaying());
	}

	void setStatus(int status) {
		// Values other than -1, 0 and 2 are logged as ENDED.
		loggerError("ProgramMachine", "setStatus", status == -1 ? "IDLE" : status == 0 ? "WORKING" : status == 2 ? "PAUSED" : "ENDED");
		controllerStatus = status;
	}

	/**
	 * Same format as logInfo, but at debug level.
	 */
	private void logDebug(String method, String msg) {
		StringBuilder sb = new StringBuilder();
		sb.append("[ProgramMachine]");
		sb.append("[").append(method).append("]");
		sb.append("[TOKEN:").append(this.hashCode()).append("]");
		sb.append("[pend size:" + pendingTasks.size() + "]");
		sb.append("[ThreadId:" + Thread.currentThread().getId() + "]");
		sb.append("[msg:").append(msg).append("]");
		LogUtils.d("PLAYER--", sb.toString());
	}
	
	private void reportToConsole(MediaPlayInfo mediaPlayInfo, String action) {
		// Only with admin rights: the console gets the caller's action letter, the status, the
		// url's last 8 characters (a 20-character url keeps characters 12 to 19, a 5-character one
		// stays whole) and the default engine. Any exception, such as a missing view, is
		// swallowed.
		if (RightsUtil.isAdmin()) {
			try {
				lastLog = mediaPlayInfo.program.url.length() > 8 ? mediaPlayInfo.program.url.substring(mediaPlayInfo.program.url.length() - 8) : mediaPlayInfo.program.url;
				lastLog = action + "," + mediaPlayInfo.status + "," + lastLog + ",E" + HPlayerAgent.getDefaultEngine();
				videoView.addConsoleLog("[" + lastLog + "]");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True only after the STARTED callback for the same object that is current; a program whose
	 * start is still pending, or one made current by an error, does not count.
	 */
	private boolean isPlaying() {
		return currentProgram != null && currentProgram == startedProgram;
	}
}
