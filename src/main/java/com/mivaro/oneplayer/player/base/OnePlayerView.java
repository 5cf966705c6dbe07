/*
 * Wraps a PlayerKernelWrapper obtained from PlayerKernelHelper and forwards each playback call to
 * it only when the wrapper is non-null, logging each call. Alongside it, an integer state is kept
 * in mCurrentState and pushed to the registered PlayerListener through onStateChange. Callers
 * drive the state forward with initialize, setDataSource, prepareAsync, start, pause, stop and
 * release, each of which sets the state right after forwarding, whatever the kernel does. Kernel
 * callbacks installed by setOnPlayerListener then move the state to prepared, error or completed
 * before reaching the listener. Most callbacks are dropped while the state is 0, the idle value
 * that initialize and release set. Key-up events on the kernel's view toggle play and pause
 * through onKeyUp once the state is past preparing.
 */
package com.mivaro.oneplayer.player.base;

import android.content.Context;
import android.media.AudioManager;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.player.utils.PlayerErrorCodeUtils;
import com.mivaro.oneplayer.player.utils.PlayerLogUtils;
import com.mivaro.oneplayer.utils.playerkernel.PlayerKernelHelper;
import com.mivaro.oneplayer.utils.playerkernel.sdk.AccurateRecorderOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaPlayerOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.PlayerKernelWrapper;
import com.mivaro.oneplayer.utils.playerkernel.sdk.VideoViewListener;

public class OnePlayerView {
    /**
     * 播放器状态：-1 出错，0 空闲，1 已设置数据源，2 准备中，3 已准备，4 播放中，5 暂停，6 停止，7 播放完成
     */
    protected int mCurrentState = 0;
    /**
     * 当前播放器名称
     */
    private String mPlayerName;
    /**
     * Set only by setOnPlayerListener with a non-null argument; until then onStateChange does
     * nothing, so state changes made before registration are never reported.
     */
    private PlayerListener mPlayerListener;
    /**
     * 播放器内核封装适配类
     */
    private final PlayerKernelWrapper playerKernelWrapper;
    /**
     * 系统音频管理类对象
     */
    private AudioManager mAudioManager;
    /**
     * 当前设备最大允许的音量值
     */
    private int mMaxVolume;
    /**
     * 视频显示模式
     */
    private int mVideoScalingMode;

    /**
     * The wrapper may come back null, and every method below checks for that. The error-code table
     * is initialized here because the onError callback later looks messages up in it.
     */
    public OnePlayerView(Context context, String playerName) {

        // 创建播放器内核封装适配类
        playerKernelWrapper = PlayerKernelHelper.getPlayerKernelWrapper(context);

        // 初始化播放器SDK的错误码列表
        PlayerErrorCodeUtils.init();

        this.mPlayerName = playerName;
        PlayerLogUtils.error("播放器::" + mPlayerName + "::创建对象!");

        //获取系统音频对象
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // If the audio service is unavailable, mMaxVolume keeps its default of 0.
        if (null != mAudioManager) {
            this.mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            PlayerLogUtils.error("播放器::" + mPlayerName + "::获取当前播放器最大音量::" + mMaxVolume);
        }

        // The instance's toString() is appended only after the volume log, so the first log lines
        // show the bare name and every later line shows name plus instance identity.
        this.mPlayerName = mPlayerName + this.toString();

        // 设置播放器的按键监听
        if ( null != playerKernelWrapper && null != playerKernelWrapper.getView() ) {
            // Only key-up events on the kernel's view are routed to onKeyUp(). The listener is
            // attached only when the wrapper has a view at construction time.
            playerKernelWrapper.getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event ) {
                    // Key-down events always return false, so only the matching key-up can be
                    // consumed, and only when onKeyUp reports it handled the key.
                    return event.getAction() == KeyEvent.ACTION_UP && onKeyUp(keyCode, event);
                }
            });
        }

    }

    /**
     * 初始化播放器参数
     *
     * @param options               播放器初始化参数
     * @param viewType              纹理图类型
     * @param isControlAudioManager 播放器是否控制系统音量
     */
    public void initialize( MediaPlayerOptionsBean options, int viewType, boolean isControlAudioManager ) {

        // 播放器初始化
        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.initialize(options, viewType, isControlAudioManager);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::initialize! ");

        // The state is reset to idle even if the player was playing before. While the state is 0,
        // kernel callbacks are ignored and stop() returns early.
        mCurrentState = 0;

        // 回调状态
        onStateChange(mCurrentState);

    }

    /**
     * 设置数据源路径
     *
     * @param path            播放视频的路径
     * @param type            直播or点播
     * @param dataCacheTimeMs
     * @param startPlayTimeMs
     */
    public void setDataSource( String path, int type, int dataCacheTimeMs, int startPlayTimeMs ) {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.setDataSource(path, type, dataCacheTimeMs, startPlayTimeMs);

        }
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setDataSource::path=" + path);

        // The state becomes 1 even when no wrapper exists, so the tracked state reflects calls
        // made, not kernel confirmation.
        mCurrentState = 1;

        // 回调状态
        onStateChange(mCurrentState);

    }

    /**
     * Same as the four-argument overload, but leaves cache time and start position to the kernel
     * wrapper's own handling.
     */
    public void setDataSource( String path, int type ) {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.setDataSource(path, type);

        }
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setDataSource::path=" + path);

        mCurrentState = 1;

        // 回调状态
        onStateChange(mCurrentState);

    }

    public void prepareAsync() {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.prepareAsync();


        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::prepareAsync!");

        // The state stays at 2 until the kernel's onPrepared callback moves it to 3 or onError
        // moves it to -1, and only if a listener was registered to install those callbacks.
        mCurrentState = 2;

        // 回调状态
        onStateChange(mCurrentState);

    }

    /**
     * 设置从startPosMs时间开始播放
     *
     * @param startPosMs
     */
    public void prepareAsyncWithStartPos( int startPosMs ) {

        if ( null != playerKernelWrapper ) {
            // Same state handling as prepareAsync, with the start offset in milliseconds passed
            // through unchanged.
            playerKernelWrapper.prepareAsyncWithStartPos(startPosMs);

        }
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::prepareAsyncWithStartPos::startPosMs=" + startPosMs);


        mCurrentState = 2;

        // 回调状态
        onStateChange(mCurrentState);

    }

    /**
     * 设置从startPosMs时间开始播放,带渲染出来时的缓存时长属性
     *
     * @param startPosMs              开始播放位置
     * @param renderStartBufferTimeMs 开始缓存时长
     */
    public void prepareAsyncWithStartPos( int startPosMs, boolean isAccurateSeek, int renderStartBufferTimeMs ) {

        if ( null != playerKernelWrapper ) {
            // Passes the accurate-seek flag and render buffer time straight to the kernel, then
            // sets the state to preparing as the other prepare methods do.
            playerKernelWrapper.prepareAsyncWithStartPos(startPosMs, isAccurateSeek, renderStartBufferTimeMs);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::prepareAsyncWithStartPos::startPosMs=" + startPosMs + ", isAccurateSeek=" + isAccurateSeek + ", renderStartBufferTimeMs=" + renderStartBufferTimeMs);


        mCurrentState = 2;

        // 回调状态
        onStateChange(mCurrentState);

    }

    /**
     * @param url 预加载播放的资源
     */
    public void preLoadDataSource( String url ) {

        if ( null != playerKernelWrapper ) {
            // Preloading does not touch mCurrentState or notify the listener.
            playerKernelWrapper.preLoadDataSource(url);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::preLoadDataSource::url=" + url);

    }

    /**
     * 播放
     */
    public void start() {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.start();


        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::start!");

        // Also reached from onKeyUp to resume from paused, stopped or completed states, without
        // waiting for any kernel confirmation.
        mCurrentState = 4;

        // 回调状态
        onStateChange(mCurrentState);

    }

    /**
     * 暂停
     */
    public void pause() {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.pause();

        }
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::pause!");

        // onKeyUp calls this when a toggle or stop key arrives during playback.
        mCurrentState = 5;

        // 回调状态
        onStateChange(mCurrentState);

    }

    /**
     * 空闲、出错或停止时视为未播放，否则查询内核
     *
     * @return boolean
     */
    public boolean isPlaying() {

        boolean isPlaying = false;

        // Idle, error and stopped answer false without asking the kernel. For example, after
        // stop() sets 6, this returns false even if the kernel were still running. Every other
        // state, including completed (7), defers to the kernel, and a null wrapper also yields
        // false.
        if ( mCurrentState == 0
                || mCurrentState == -1
                || mCurrentState == 6 ) {

            isPlaying = false;

        } else {

            if ( null != playerKernelWrapper ) {
                isPlaying = playerKernelWrapper.isPlaying();

            }

        }

        return isPlaying;

    }

    /**
     * 停止播放
     */
    public void stop( boolean blackDisplay ) {

        // Stopping while idle is a no-op with no state callback. From any other state, including
        // error, the kernel is stopped and the state becomes 6.
        if ( mCurrentState == 0 ) {
            return;

        }

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.stop(blackDisplay);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::stop!");

        mCurrentState = 6;

        // 回调状态
        onStateChange(mCurrentState);

    }

    /**
     * seek到指定时间点
     *
     * @param seek 单位毫秒
     */
    public void seekTo( int seek ) {

        if ( null != playerKernelWrapper ) {
            // Seeking leaves the state unchanged. The kernel's seek-complete callback is forwarded
            // to the listener unless the state is idle by then.
            playerKernelWrapper.seekTo(seek);

        }
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::seekTo!");

    }

    /**
     * 设置播放速率
     *
     * @param playRate
     */
    public void setPlayRate( float playRate ) {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.setPlayRate(playRate);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setPlayRate!");

    }

    /**
     * 获取播放器视图的截屏操作
     *
     * @param path 图片存储的路径
     */
    public void grabDisplayShot( String path ) {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.grabDisplayShot(path);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::grabDisplayShot!");

    }

    /***
     * 获取当前播放器播放到的时间
     *
     * @return
     */
    public int getCurrentPosition() {

        int currentPosition = 0;

        // Only idle and error short-circuit to 0. Unlike isPlaying, a stopped player (6) still
        // asks the kernel for its position.
        if ( mCurrentState == 0 || mCurrentState == -1 ) {
            // 空闲或出错时直接返回0
            currentPosition = 0;

        } else {

            if ( null != playerKernelWrapper ) {
                currentPosition = playerKernelWrapper.getCurrentPosition();

            }
        }

        return currentPosition;

    }

    /**
     * 获取数据源的全部时长
     *
     * @return
     */
    public int getDuration() {
        int duration = 0;

        // The duration is read from the kernel in every state, and is 0 only when there is no
        // wrapper.
        if ( null != playerKernelWrapper ) {
            duration = playerKernelWrapper.getDuration();

        }

        return duration;

    }

    /**
     * 销毁播放器
     */
    public void release() {

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::release!");

        // The state drops to idle and is reported before the kernel is released, so any callback
        // the kernel fires during or after release hits the idle guards and is dropped.
        mCurrentState = 0;

        // 回调状态
        onStateChange(mCurrentState);

        // Wall-clock time around the kernel release is measured only for the log line below.
        long start = System.currentTimeMillis();
        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.release();

        }
        long end = System.currentTimeMillis();

        long warpTime = end - start;
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::release耗时：" + warpTime);

    }

    /**
     * 设置视频画面的缩放模式
     *
     * @param videoScaling
     */
    public void setVideoScalingMode( int videoScaling ) {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.setVideoScalingMode(videoScaling);

        }

        // Stored even without a wrapper; getVideoScalingMode returns this last value, or 0 if this
        // was never called.
        this.mVideoScalingMode = videoScaling;

    }

    /**
     * 获取播放器的界面显示模式
     *
     * @return
     */
    public int getVideoScalingMode() {

        return mVideoScalingMode;
    }

    /**
     * 获取播放器当前的状态
     *
     * @return
     */
    public int getCurrentPlayState() {
        return mCurrentState;
    }

    /**
     * 准确seek功能，开始录制调用
     *
     * @param url 保存视频的地址
     */
    public void accurateRecordStart( String url ) {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.accurateRecordStart(url);
        }
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::accurateRecordStart!::url= " + url);

    }

    /**
     * 准确按帧查找功能，开始录制
     *
     * @param accurateRecorderOptionsBean 播放器准确seek功能的配置类
     */
    public void accurateRecordStart( AccurateRecorderOptionsBean accurateRecorderOptionsBean ) {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.accurateRecordStart(accurateRecorderOptionsBean);
        }
        // The options object must be non-null, because toString() is called on it for logging
        // after it has been forwarded.
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::accurateRecordStart!::options= " + accurateRecorderOptionsBean.toString());

    }

    /**
     * 准确seek功能 结束录制
     *
     * @param isCancel 是否取消
     */
    public void accurateRecordStop( boolean isCancel ) {

        if ( null != playerKernelWrapper ) {
            // Recording calls never change mCurrentState.
            playerKernelWrapper.accurateRecordStop(isCancel);
        }
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::accurateRecordStop!::isCancel= " + isCancel);

    }

    /**
     * 设置播放器回调接口
     *
     * @param listener 封装后的的回调接口
     */
    public void setOnPlayerListener( final PlayerListener listener ) {

        // A null listener is ignored, leaving any earlier listener and kernel callbacks in place.
        // Each non-null call installs a fresh kernel listener bound to the new PlayerListener.
        if ( listener != null ) {
            mPlayerListener = listener;

            if ( null != playerKernelWrapper ) {
                playerKernelWrapper.setListener(new VideoViewListener() {
                    @Override
                    public void onPrepared() {

                        // 播放器处于空闲状态时忽略回调
                        if ( mCurrentState == 0 ) {
                            return;
                        }

                        PlayerLogUtils.error("播放器::" + mPlayerName + "::回调::onPrepared接口!");

                        // Prepared (3) is the first state that onKeyUp treats as playback, so
                        // toggle keys start working from here.
                        mCurrentState = 3;

                        // 回调状态
                        onStateChange(mCurrentState);

                        listener.onPrepared();

                    }

                    @Override
                    public void onError( int what, int extra ) {

                        // 播放器处于空闲状态时忽略回调
                        if ( mCurrentState == 0 ) {
                            return;
                        }

                        PlayerLogUtils.error("播放器::" + mPlayerName + "::回调::onError接口::what=" + what + "::extra=" + extra);


                        mCurrentState = -1;

                        // 回调状态
                        onStateChange(mCurrentState);

                        // The message text comes from the table that PlayerErrorCodeUtils.init()
                        // filled in the constructor; what and extra pass through as received from
                        // the kernel.
                        ErrMsg errorMsg = new ErrMsg(what, extra, 2, PlayerErrorCodeUtils.getErrorMsg(what));

                        listener.onError(errorMsg);

                    }

                    @Override
                    public void onInfo( int what, int extra ) {

                        // Info events are forwarded without logging, and only while not idle.
                        if ( mCurrentState == 0 ) {
                            return;
                        }

                        listener.onInfo(what, extra);

                    }

                    @Override
                    public void onCompletion() {

                        // 播放器处于空闲状态时忽略回调
                        if ( mCurrentState == 0 ) {
                            return;
                        }

                        PlayerLogUtils.error("播放器::" + mPlayerName + "::回调::onCompletion接口!");


                        // Completed (7) is not excluded by isPlaying, setVolume or
                        // getCurrentPosition, so these still consult the kernel after playback
                        // ends.
                        mCurrentState = 7;

                        // 回调状态
                        onStateChange(mCurrentState);

                        listener.onCompletion();

                    }

                    @Override
                    public void onVideoSizeChanged( int width, int height ) {

                        // This is the only callback without an idle guard, so size changes reach
                        // the listener even after release or before initialize.
                        PlayerLogUtils.error("播放器::" + mPlayerName + "::回调::onVideoSizeChanged接口::width=" + width + "::height=" + height);

                        listener.onVideoSizeChanged(width, height);

                    }

                    @Override
                    public void onBufferingUpdate( int percent ) {

                        // 播放器处于空闲状态时忽略回调
                        if ( mCurrentState == 0 ) {
                            return;
                        }

                        // Every buffering percentage is logged, so this line fires as often as the
                        // kernel reports buffering progress.
                        PlayerLogUtils.error("播放器::" + mPlayerName + "::回调::onBufferingUpdate接口::percent=" + percent);

                        listener.onBufferingUpdate(percent);

                    }

                    @Override
                    public void OnSeekComplete() {

                        // 播放器处于空闲状态时忽略回调
                        if ( mCurrentState == 0 ) {
                            return;
                        }

                        PlayerLogUtils.error("播放器::" + mPlayerName + "::回调::OnSeekComplete接口!");

                        // The kernel's OnSeekComplete is relayed to the listener's onSeekComplete,
                        // which is spelled differently.
                        listener.onSeekComplete();

                    }

                });
            }
        }

    }

    /**
     * 设置播放器音量，空闲、出错或停止时不生效
     *
     * @param seekBarValue 音量值
     */
    public void setVolume( float seekBarValue ) {

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行:: setVolume! v: " + seekBarValue + " mCurrentState： " + mCurrentState);

        // The log line comes first, so ignored calls in idle, error or stopped states still appear
        // in the log. The value passes to the kernel unscaled; mMaxVolume plays no part.
        if ( mCurrentState == 0
                || mCurrentState == -1
                || mCurrentState == 6 ) {

            return;

        }

        if ( null != playerKernelWrapper ) {

            playerKernelWrapper.setVolume(seekBarValue);

        }

    }

    /**
     * State changes are delivered to the current listener in the same call, in the order they are
     * set.
     */
    private void onStateChange( int state ) {

        if ( null != mPlayerListener ) {
            mPlayerListener.onStateChange(state);

        }

    }

    /**
     * 播放器按键监听
     */
    private boolean onKeyUp( int keyCode, KeyEvent event ) {

        // ESC，BACK，音量键，菜单键，通话键不处理
        boolean flag = ( keyCode != KeyEvent.KEYCODE_ESCAPE && keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL );

        // 未进入播放状态时不处理按键
        int playState = getCurrentPlayState();
        // True for prepared, playing, paused, stopped and completed (3 to 7). For example,
        // pressing ENTER while stopped (6) passes the filter, isPlaying() returns false for state
        // 6, so start() runs and the state becomes 4.
        boolean isInPlaybackState = ( playState != -1
                && playState != 0 && playState != 1 && playState != 2 );

        // Duplicate of flag; the excluded keys always fall through to return false, so the view
        // keeps its default handling of them.
        boolean isKeyCodeSupported = flag;
        if ( isInPlaybackState && isKeyCodeSupported ) {
            if ( keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER ) {

                if ( isPlaying() ) {
                    pause();

                } else {
                    start();

                }
                return true;

            } else if ( keyCode == KeyEvent.KEYCODE_MEDIA_STOP ) {

                // A media-stop key only pauses the player, and still returns false, so the event
                // is not reported as consumed.
                if ( isPlaying() ) {
                    pause();

                }

            }
        }

        // Also reached for keys outside playback states and for any key not matched above.
        return false;

    }

    /**
     * 设置是否循环播放
     *
     * @param isLooping
     */
    public void setLooping( boolean isLooping ) {

        if ( null != playerKernelWrapper ) {
            playerKernelWrapper.setLooping(isLooping);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setLooping!::isLooping= " + isLooping);

    }

    /**
     * 获取屏幕画面的显示视图，供VideoView布局之用
     *
     * @return View 布局视图
     */
    public View getView() {
        View displayView = null;

        if ( null != playerKernelWrapper ) {
            // The result may be null when no kernel wrapper could be created, so layout code must
            // check before adding it.
            displayView = playerKernelWrapper.getView();

        }
        return displayView;

    }

    /**
     * 空实现
     */
    public void initialize( MediaPlayer.MediaPlayerOptions options, int viewType ) {

    }

    /**
     * 调节画面的缩放比
     *
     * @param videoScaling 缩放比
     */
    public void setVideoScaleRate( float videoScaling ) {

        if ( null != playerKernelWrapper ) {
            // Unlike the scaling mode, the scale rate is not stored locally, so there is no getter
            // for it.
            playerKernelWrapper.setVideoScaleRate(videoScaling);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setVideoScaleRate!::videoScaling= " + videoScaling);

    }

    /**
     * 设置当前片段结束位置和下一片段开始位置
     */
    public void setConcatClip( int currentClipEndPosition, int nextClipStartPosition ) {

        if ( null != playerKernelWrapper ) {
            // Clip boundaries go straight to the kernel; the tracked state does not change.
            playerKernelWrapper.setConcatClip(currentClipEndPosition, nextClipStartPosition);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setConcatClip!::currentClipEndPosition= " + currentClipEndPosition + ",nextClipStartPosition=" + nextClipStartPosition);

    }

    public void setConcatClip( int currentClipEndPosition, int nextClipStartPosition, boolean isAccurate ) {

        if ( null != playerKernelWrapper ) {
            // Adds an accuracy flag for the clip switch; otherwise it behaves like the
            // two-argument overload.
            playerKernelWrapper.setConcatClip(currentClipEndPosition, nextClipStartPosition, isAccurate);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setConcatClip!::currentClipEndPosition= " + currentClipEndPosition + ",nextClipStartPosition=" + nextClipStartPosition + ",isAccurate=" + isAccurate);

    }

    /**
     * 设置播放视频缓冲的时长
     *
     * @param ms 视频缓冲时长
     */
    public void setDataCacheTimeMs( int ms ) {

        if ( null != playerKernelWrapper ) {
            // Changes only the cache time, unlike the four-argument setDataSource, which also sets
            // the state to 1.
            playerKernelWrapper.setDataCacheTimeMs(ms);

        }

        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setDataCacheTimeMs!::ms= " + ms);

    }

}
