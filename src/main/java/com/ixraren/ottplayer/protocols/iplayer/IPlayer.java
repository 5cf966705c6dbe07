/*
 * Abstract base that every playback engine extends: callers hand it a MediaPlayInfo through start
 * or preload, drive it with pause, resume, seekTo and the speed and volume setters, and end it
 * through remove, popAll, reset, release or destroy with a StopType giving the reason. Engines
 * report back by setting status or event on a MediaPlayInfo and calling notifyStatusChange or
 * notifyEventChange, which forward to the BaseStatusListener passed to setListener. Definition
 * converts between quality levels and integer ft codes, and the logger helpers tag each line with
 * class, instance and thread.
 */
package com.ixraren.ottplayer.protocols.iplayer;

import android.os.Looper;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

/**
 *
 * 播放引擎的父类
 */
public abstract class IPlayer {
    /**
     * Prefix for every log line written by the logger helpers below and by RatioSurfaceView.
     */
    public static final String TAG = "ENGINE--";

    // 引擎出口至音视频同步状态
    public static final int P2P_BUFFER_STATUS = 201;

    public volatile boolean canSwitchStream;                 // you can set value to false when on loading stream
                                                             // or you can set value to true, you can switch bitrate

    public volatile boolean isNoPerceptionSwitch;
    public boolean isInCDNRefreshMode;                       // when cdn stream onError, pptv donot stop engine,
                                                             // he just refresh stream
    protected boolean isLiveShifting;                        // true when user was shifting for live video
    public int lastPauseMts;

    /**
     * Declared volatile so a write from one thread is visible to reads on other threads.
     */
    public volatile MediaPlayInfo currentInfo;

    public final int SURFACE_WAIT_MILLIS = 3000;


    /**
     * 设置状态监听
     */
    public abstract void setListener(BaseStatusListener listener);

    /**
     * 设置需要绑定的view（用于视频渲染）
     * 这里包含了 surface resize mode等信息
     */
    public abstract void bindSurfaceView(IResizeModeView view);

    /**
     * 启动播放
     */
    public abstract boolean start(MediaPlayInfo info);

    /**
     * 暂停播放
     */
    public abstract void pause();

    /**
     * 重新播放
     */
    public abstract void resume();

    /**
     * 获取当前位置相对片源的起始位置的毫秒差
     */
    public abstract int getPosition();

    /**
     * 重置播放状态，但引擎依然保持内部资源，可 loadMedia
     */
    public abstract void reset();

    /**
     * 释放所有资源
     */
    public abstract void release();

    /**
     * 销毁
     */
    public abstract void destroy(StopType type);

    /**
     * 获取片源总时长
     */
    public abstract int getDuration();

    /**
     * 引擎定位到某时间点播放
     */
    public abstract void seekTo(final int mts);

    /**
     * 获取当前程序播放速率
     */
    public abstract int getSpeed();

    /**
     * 从头播放，跳至会话记录之前一次播放记录的位置，以跟上次播放进度有所连续性
     *
     * @param isStartFromSessionPauseMts 用来判断拉起后第一次的触发是否是断点续播或者离开直播节点
     */
    public abstract void preload(final MediaPlayInfo mediaPlayInfo, boolean isStartFromSessionPauseMts);

    /**
     * 移除某个节目，并释放资源
     */
    public abstract void remove(final MediaPlayInfo programInfo, StopType stopType);

   /**
    * 设置音量信息
    */
    public abstract void setVolume(final float leftVolume);


    /**
     * 设置播放速率
     * <br/> 0≤rate＜1为慢放；1为正常；rate＞1为快放
     * <br/> 因cpu原因，可能出现sdk中给的实际播放速率与设置的速率不符，出现sdk中的速率比设置的速率小
     * @param playbackSpeed 播放速率
     */
    public abstract void setPlaybackSpeed(final float playbackSpeed);

    /**
     * 清空所有待播放program
     */
    public abstract void popAll(final MediaPlayInfo playInfo, StopType type);

    /**
     * 向引擎发送指令
     */
    public abstract void sendCommand(final int cmd);

    /**
     * Picture quality levels, convertible to and from integer ft codes.
     */
    public enum Definition {
        SMOOTH, HD, SD, BD, ORIGINAL, FOURKILO, DOLBY;

        /**
         * Maps each level to its ft code: SMOOTH, HD, SD, BD and ORIGINAL give 0 to 4 in that
         * order, FOURKILO gives 14 and DOLBY gives 22; a null argument throws NullPointerException
         * at the switch.
         */
        public static int toFt(Definition ft) {
            int result = 0;
            switch (ft) {
                case SMOOTH:
                    result = 0;
                    break;

                case DOLBY:
                    result = 22;
                    break;

                case FOURKILO:
                    result = 14;
                    break;

                case HD:
                    result = 1;
                    break;

                case SD:
                    result = 2;
                    break;

                case BD:
                    result = 3;
                    break;

                case ORIGINAL:
                    result = 4;
                    break;
            }

            return result;
        }

        /**
         * Inverse of toFt: codes 0, 1, 2, 3, 4, 14 and 22 map back to their levels, while 5, 6 and
         * every unknown code fall back to SMOOTH, so toFt(getDefinitionViaFt(5)) gives 0, not 5.
         */
        public static Definition getDefinitionViaFt(int ft) {
            Definition result = Definition.SMOOTH;
            switch (ft) {
                case 14:
                    result = FOURKILO;
                    break;

                case 22:
                    result = DOLBY;
                    break;

                case 4:
                    result = ORIGINAL;
                    break;

                case 3:
                    result = BD;
                    break;

                case 2:
                    result = SD;
                    break;

                case 1:
                    result = HD;
                    break;

                case 0:
                case 5:
                case 6:
                    result = SMOOTH;
                    break;
                default:
                    result = SMOOTH;
            }

            return result;
        }
    }

    /**
     * Builds lines shaped like [ClassName:hash][method][ThreadId:id][msg:text]; the four logger
     * methods differ only in the log level they pass to LogUtils.
     */
    protected void logger_v(String methodName, String tag) {
        LogUtils.v(TAG, "[" + this.getClass().getSimpleName() + ":" + this.hashCode() + "][" + methodName + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + tag + "]");
    }

    protected void logger_i(String methodName, String tag) {
        LogUtils.i(TAG, "[" + this.getClass().getSimpleName() + ":" + this.hashCode() + "][" + methodName + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + tag + "]");
    }

    protected void logger_d(String methodName, String tag) {
        LogUtils.d(TAG, "[" + this.getClass().getSimpleName() + ":" + this.hashCode() + "][" + methodName + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + tag + "]");
    }

    protected void logger_e(String methodName, String tag) {
        LogUtils.e(TAG, "[" + this.getClass().getSimpleName() + ":" + this.hashCode() + "][" + methodName + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + tag + "]");
    }

    /**
     * True when the caller runs on the thread whose Looper is rightLooper; on a thread with no
     * Looper, myLooper returns null, so passing null matches exactly those threads.
     */
    protected boolean verifyThread(Looper rightLooper) {

        return (Looper.myLooper() == rightLooper);
    }

    /**
     * Rejects a null listener or info with an error log, otherwise logs and forwards info.status
     * to onStatus; info.program must be non-null because its url is read for the log line.
     */
    protected void notifyStatusChange(BaseStatusListener baseStatusListener, MediaPlayInfo playInfo) {
        if (baseStatusListener == null || playInfo == null) {
            logger_e("notifyStatusChange", "exception:" + (baseStatusListener == null ? "listener is null" : (playInfo == null ? "info is null" : "")));
            return;
        }

        logger_d("notifyStatusChange", "on program (" + playInfo.hashCode() + ")" + StatesEnu.getName(playInfo.status)
                + "，url:" + playInfo.program.url);
        baseStatusListener.onStatus(playInfo.status, playInfo);
    }

    /**
     * Same checks as notifyStatusChange, but forwards info.event to onEvent and also logs
     * bufferedPos.
     */
    protected void notifyEventChange(BaseStatusListener baseStatusListener, MediaPlayInfo playInfo) {

        if (baseStatusListener == null || playInfo == null) {
            logger_e("notifyEventChange", "exception:" + (baseStatusListener == null ? "listener is null" : (playInfo == null ? "info is null" : "")));
            return;
        }

        logger_d("notifyEventChange", "on program (" + playInfo.hashCode() + ")" + EventEnu.getName(playInfo.event)
                + "，url:" + playInfo.program.url + ",buferPos:" + playInfo.bufferedPos);
        baseStatusListener.onEvent(playInfo.event, playInfo);
    }

    /**
     * Reason for stopping, passed to destroy, remove and popAll so an engine can tell a quality or
     * engine switch, a CDN refresh or a live shift from a real end of playback.
     */
    public enum StopType {
        /**
         * 播放新节目
         */
        NEW_PROGRAM,
        /**
         * 完成播放
         */
        COMPLETED,
        /**
         * 销毁工作
         */
        DESTROY,
        /**
         * 由于windowSurface消失造成的停止
         */
        ON_SURFACE_WINDOW_DESTROY,
        /**
         * 改变清晰度
         */
        CHANGE_FT,
        /**
         * 改变engine
         */
        CHANGE_ENGINE,
        /**
         * 直播点播切换
         */
        LIVE_SHIFT,
        /**
         * 原地CDN地址刷新
         */
        CDN_REFRESH,
        /**
         * 停止播放，引擎继续运存在
         * V2.3分站版act切换
         */
        STOP_V23;
    }
}
