/*
 * Wraps one OnePlayerView and exposes it through the AbsBasePlayerController API. Each public call
 * first checks that the view still exists and reads the view's numeric play state, then forwards
 * the call or writes a log line explaining why it was skipped. Most failures are logged and turned
 * into a default return value rather than thrown. Starting a source follows a fixed order: stop,
 * pick buffer sizes from SettingConfig, set the data source, then prepare with a start position.
 * After release the view reference is null, so every later call only logs and returns its default.
 */
package com.mivaro.oneplayer.player.core;

import android.content.Context;
import android.view.View;

import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.commonutils.playerapi.data.AccurateRecorderOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.player.base.OnePlayerView;
import com.mivaro.oneplayer.player.utils.PlayerLogUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.playerkernel.sdk.AccurateRecorderOptionsBean;

public class ControlCore extends AbsBasePlayerController {

    /**
     * Log tag for this instance; the constructor appends the view's toString() so that log lines
     * from several players can be told apart.
     */
    private String mPlayerName;

    private Context mContext;

    private OnePlayerView mPlayerView;

    /**
     * Options captured at construction; the constructor reads the player name, media options bean,
     * container and audio-manager flag from them.
     */
    private PlayerOptions mOptions ;

    /**
     * Margin in milliseconds that seekTo keeps before the end of the media; a target inside the
     * last 5000 ms is pulled back to duration minus 5000.
     */
    private static final int SEEK_FIX_PARAM = 5000;


    /**
     * 初始化类
     */
    public ControlCore(Context context, PlayerOptions option) {
        // The view is built and initialized here, so every other method can assume a view exists
        // until release() sets it to null.
        this.mContext = context;
        this.mPlayerName = option.mPlayerName;
        this.mOptions = option;
        mPlayerView = new OnePlayerView(context, mPlayerName);

        mPlayerView.initialize(option.mMediaPlayerOptionsBean, option.mPlayerContainer,option.isControlAudioManager);
        // The name is extended only after the view exists, because the suffix is the view's own
        // toString().
        mPlayerName = mPlayerName + mPlayerView.toString();
    }

    @Override
    public void prepareAsync(String dataSource, int cacheType, boolean isLiveStream) {
        try {
            // -1 as start position means no offset; the four-argument overload maps any value that
            // is zero or less to 0.
            prepareAsync(dataSource, -1, cacheType, isLiveStream);
        } catch (Exception e) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::prepareAsync失败!", e);
        }
    }

    /**
     * Reloads the player with a new source. Order matters: stop first, because setDataSource only
     * proceeds in idle (0) or stopped (6) state. Next the buffer limits are chosen and the source
     * is set. Prepare runs last, and it only proceeds once the state has left idle and error.
     */
    @Override
    public void prepareAsync(String data, int startPosMs, int cacheType, boolean isLiveStream) {
        if (mPlayerView != null) {
            // stop itself only acts in states 2-5 and 7. From idle, initialize or stopped it just
            // logs and changes nothing, which is harmless here.
            stop(false);
            int bufferTime;
            int startPlayMaxBufferTime;
            // Live streams and on-demand streams read separate max-buffer and start-play buffer
            // durations from settings.
            if (isLiveStream) {// 直播
                bufferTime = SettingConfig.PlayerInfo.getLiveBufferDurationMax(mContext);
                startPlayMaxBufferTime = SettingConfig.PlayerInfo
                        .getLiveBufferDurationStartPlay(mContext);
            } else {// 点播
                bufferTime = SettingConfig.PlayerInfo.getVodBufferDurationMax(mContext);
                startPlayMaxBufferTime = SettingConfig.PlayerInfo
                        .getVodBufferDurationStartPlay(mContext);
            }
            // Render-start buffer time is the same for live and on-demand; it becomes the timeMs
            // argument of prepareAsyncWithStartPos.
            int StartBufferMaxBufferTime = SettingConfig.PlayerInfo.getRenderStartBufferTime(mContext);
            setDataSource(data, cacheType, bufferTime, startPlayMaxBufferTime);
            // Clamps the start offset so nothing negative reaches the view; for example, -1 from
            // the three-argument overload or -500 both become 0.
            if (startPosMs > 0) {
                prepareAsyncWithStartPos(startPosMs,true,StartBufferMaxBufferTime);
            } else {
                prepareAsyncWithStartPos(0,true,StartBufferMaxBufferTime);
            }
            PlayerLogUtils.error("播放器::" + mPlayerName + "::prepareAsync startPlayTimeMs "+startPlayMaxBufferTime);
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    /**
     * Main prepare path, called with accurate seek always true from prepareAsync. It runs only
     * when the state is neither error (-1) nor idle (0). If setDataSource did not move the player
     * out of idle, this logs and prepares nothing.
     */
    private void prepareAsyncWithStartPos(int startPosMs,boolean isAccurateSeek,int timeMs) {
        if (mPlayerView != null) {
            if (isInInitializeState()) {
                try {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::prepareAsyncWithStartPos::startPosMs="+startPosMs+", isAccurateSeek="+isAccurateSeek + ", renderStartBufferTimeMs="+ timeMs);
                    mPlayerView.prepareAsyncWithStartPos(startPosMs,isAccurateSeek,timeMs);
                } catch (Exception e) {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::prepareAsyncWithStartPos失败!", e);
                }
            } else {
                // State is read a second time only to put its name in the log line.
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用prepareAsyncWithStartPos");
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    /**
     * Single-argument variant that passes only the start position to the view. It has the same
     * state guard as the three-argument overload.
     */
    private void prepareAsyncWithStartPos(int startPosMs) {
        if (mPlayerView != null) {
            if (isInInitializeState()) {
                try {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::prepareAsyncWithStartPos："+
                            " "+startPosMs);
                    mPlayerView.prepareAsyncWithStartPos(startPosMs);
                } catch (Exception e) {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::prepareAsyncWithStartPos失败!", e);
                }
            } else {
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用prepareAsyncWithStartPos");
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    /**
     * Plain prepare with no start position, under the same guard: not error, not idle.
     */
    private void prepareAsync() {
        if (mPlayerView != null) {
            if (isInInitializeState()) {
                try {
                    mPlayerView.prepareAsync();
                } catch (Exception e) {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::prepareAsync失败!", e);
                }
            } else {
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用prepareAsync");
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    /**
     * The second parameter is the cacheType forwarded from prepareAsync under the name playerId.
     * bufferTime and minBufferTime receive the max-buffer and start-play durations chosen there.
     */
    private void setDataSource(String data, int playerId, int bufferTime, int minBufferTime) {
        if (mPlayerView != null) {
            try {
                // Only idle or stopped players accept a new source; in any other state the call is
                // logged and the old source stays.
                if (isIdleState() || isStopedState()) {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::cacheType= " + playerId);
                    mPlayerView.setDataSource(data, playerId, bufferTime, minBufferTime);
                } else {
                    int state = getCurrentPlayState();
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                            + getStringTypePlayState(state) + "状态不能调用setDataSource");
                }
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::setDataSource失败!", e);
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public void preload(String dataSource) {
        if (mPlayerView != null) {
            try {
                // Preloading is refused in error and idle states; it needs a player that has at
                // least reached the initialize state.
                if (isInInitializeState()) {
                    mPlayerView.preLoadDataSource(dataSource);
                } else {
                    int state = getCurrentPlayState();
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                            + getStringTypePlayState(state) + "状态不能调用preload");
                }
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::preload失败!", e);
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public boolean isPlaying() {
        if (mPlayerView != null) {
            try {
                // Error state answers false without querying the view. Any exception also yields
                // false, so callers never get an exception from this method.
                if (isErrorState()) {// 出错了直接返回false
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::error 状态不能调用isPlaying!");
                    return false;
                } else {
                    return mPlayerView.isPlaying();
                }
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::isPlaying失败!", e);
                return false;
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return false;
        }
    }

    @Override
    public int getCurrentPlayState() {
        if (mPlayerView != null) {
            try {
                // Returns 0 (idle) when the view is missing or throws. The state helpers below
                // therefore treat a failed read as idle, which blocks prepare, seek and the
                // setters.
                return mPlayerView.getCurrentPlayState();
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::getCurrentPlayState失败!", e);
                return 0;
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return 0;
        }
    }

    @Override
    public int getVideoScalingMode() {
        if (mPlayerView != null) {
            // Scaling mode is read only in states 1-7. Otherwise the method falls through to the
            // default 1.
            if (isInInitializeState() ) {
                return  mPlayerView.getVideoScalingMode();
            } else {
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用getVideoScalingMode");
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
        return 1;
    }

    @Override
    public void setOnPlayerListener(PlayerListener onPlayerListener) {
       // The listener is handed to the view without any state check; when the view is missing it
       // is dropped and only a log line is written.
       if (mPlayerView != null){
           mPlayerView.setOnPlayerListener(onPlayerListener);
       }else {
           PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
       }
    }

    @Override
    public View getView() {
        if (mPlayerView != null) {
            return mPlayerView.getView();

        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            // Callers get null after release() or if the view is missing.
            return null;
        }
    }

    @Override
    public void start() {
        if (mPlayerView != null) {
            try {
                // Start is forwarded only when isPlaying() is false. Because isPlaying() also
                // returns false in error state or when the view throws, those cases still reach
                // the view's start.
                if (!isPlaying()) {// 没在播放的时候，
                    mPlayerView.start();
                } else {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::播放器正在播放，请先调用pause方法!");
                }
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::start失败!", e);
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public void stop(boolean holdLastFrame) {
        if (mPlayerView != null) {
            // 已经处于停止状态时不再调用stop
            if (isInPreparingState() && !isStopedState()) {
                try {
                    mPlayerView.stop(holdLastFrame);
                } catch (Exception e) {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::stop失败!", e);
                }
            } else {
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用stop");
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public void pause() {
        if (mPlayerView != null) {
            try {
                // Pause is forwarded only while isPlaying() is true, so pausing an already paused
                // or stopped player is a logged no-op.
                if (isPlaying()) {// 正在播放的时候
                    mPlayerView.pause();
                } else {
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::播放器不在播放，请先调用start方法!");
                }
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::pause失败!", e);
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public void release() {
        if (mPlayerView != null) {
            try {
                // The reference is cleared only if release returned normally; if release throws,
                // the view is kept and the failure is logged.
                mPlayerView.release();
                mPlayerView = null;
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::release失败!", e);
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public void seekTo(int msec) {

        if (mPlayerView != null) {
            try {
                // Seeking requires states 3-7 (prepared or later), because only then does
                // getDuration report a real length.
                if (isInPlaybackState()) {
                    int max = getDuration();
                    // Worked cases: duration 60000 and target 58000 gives 55000. Duration 3000
                    // gives max(0, -2000) = 0. A negative duration (getDuration failed) forces 0.
                    // A duration of exactly 0 leaves the target unchanged.
                    if (max > 0 && msec > max - SEEK_FIX_PARAM) {
                        msec = Math.max(0, max - SEEK_FIX_PARAM);
                    }else if(max < 0){
                        msec = 0;
                    }
                    mPlayerView.seekTo(msec);
                } else {
                    int state = getCurrentPlayState();
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                            + getStringTypePlayState(state) + "状态不能调用seekTo方法!");
                }
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::seekTo失败!", e);
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public void setPlayRate(float rate) {
        if (mPlayerView != null) {
            try {
                // Rate changes are accepted in any state except error and idle, so they can be
                // applied before prepare completes.
                if (isInInitializeState()) {
                    mPlayerView.setPlayRate(rate);
                } else {
                    int state = getCurrentPlayState();
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                            + getStringTypePlayState(state) + "状态不能调用setPlayRate");
                }
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::setPlayRate失败!", e);
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public void grabDisplayShot(String paramString) {
        if (mPlayerView != null) {
            try {
                // Screenshots need a prepared-or-later state (3-7); paramString is passed through
                // unchanged.
                if (isInPlaybackState()) {
                    mPlayerView.grabDisplayShot(paramString);
                } else {
                    int state = getCurrentPlayState();
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                            + getStringTypePlayState(state) + "状态不能调用grabDisplayShot");

                }
            } catch (Exception e) {
                PlayerLogUtils.error("播放器::" + mPlayerName + "::grabDisplayShot失败!", e);

            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mPlayerView != null) {
            try {
                if (isInPlaybackState()) {
                    // The debug line and the return value come from two separate reads, so the
                    // logged position can differ slightly from the one returned.
                    PlayerLogUtils.debug("播放器::" + mPlayerName + "::getCurrentPosition： "+ mPlayerView.getCurrentPosition());
                    return mPlayerView.getCurrentPosition();
                } else {
                    int state = getCurrentPlayState();
                    PlayerLogUtils.debug("播放器::" + mPlayerName + "::"
                            + getStringTypePlayState(state) + "状态不能调用getCurrentPosition!");
                }
            } catch (Exception e) {
                PlayerLogUtils.debug("播放器::" + mPlayerName + "::getCurrentPosition失败!"+e);
            }
        } else {
            PlayerLogUtils.debug("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
        // -1 signals no position: the view is missing, the state is before prepared, or the read
        // threw.
        return -1;

    }

    @Override
    public int getDuration() {
        if (mPlayerView != null) {
            try {
                // Duration is available only in states 3-7; otherwise the method returns -1, which
                // seekTo handles by seeking to 0.
                if (isInPlaybackState()) {
                    return mPlayerView.getDuration();
                } else {
                    int state = getCurrentPlayState();
                    PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                            + getStringTypePlayState(state) + "状态不能调用getCurrentPosition!");
                }
            } catch (Exception e) {
                PlayerLogUtils.error("getDuration失败!", e);
            }
        } else {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
        }
        return -1;
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        if (mPlayerView == null){
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInInitializeState()) {
                // The scale rate is reset to 1.0 before the mode is applied, so a mode change
                // discards any 0.5, 0.7 or custom rate set earlier.
                mPlayerView.setVideoScaleRate(1.0f);
                mPlayerView.setVideoScalingMode(videoScalingMode);
                PlayerLogUtils.error("播放器::" + mPlayerName + "::videoScaling::"+videoScalingMode);
            } else {
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用setVideoScalingMode");
            }
        } catch (Exception e) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::setVideoScalingMode失败!",e);
        }
    }

    @Override
    public void setVideoScaleRate50() {
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setVideoScaleRate50");
        if (mPlayerView == null){
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInInitializeState()) {
                mPlayerView.setVideoScaleRate(0.5f);

            } else{
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用setVideoScaleRate50");
            }
        } catch (Exception e) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::setVideoScaleRate50失败!",e);
        }
    }

    @Override
    public void setVideoScaleRate70() {
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setVideoScaleRate70");
        if (mPlayerView == null){
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInInitializeState()) {
                mPlayerView.setVideoScaleRate(0.7f);
            } else {
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用setVideoScaleRate70");
            }
        } catch (Exception e) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::setVideoScaleRate70失败!",e);
        }
    }

    @Override
    public void setVideoScaleRate(float rate) {
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setVideoScaleRate::scaleRate="+rate);
        if (mPlayerView == null){
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInInitializeState()) {
                mPlayerView.setVideoScaleRate(rate);
            } else {
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用setVideoScaleRate");
            }
        } catch (Exception e) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::setVideoScaleRate失败!",e);
        }
    }

    @Override
    public void setVolume(float volume) {
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::setVolume::volume="+volume);
        if (mPlayerView == null) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return;
        }
        try {
            if (isInInitializeState()) {
                // Negative volumes are clamped to 0 (for example -0.3 becomes 0); values above
                // zero are passed through unchanged.
                if (volume <0) volume = 0;
                PlayerLogUtils.error("播放器::" + mPlayerName + "::真正执行::setVolume::volume="+volume);
                mPlayerView.setVolume(volume);
            } else{
                int state = getCurrentPlayState();
                PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                        + getStringTypePlayState(state) + "状态不能调用setVolume");
            }

        } catch (Exception e) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::setVolume失败!",e);
        }
    }

    @Override
    public void accurateRecordStart(String urlPath) {
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::accurateRecordStart::url="+urlPath);
        if (mPlayerView == null) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return;
        }

        // Recording needs a prepared-or-later state (3-7). Unlike most methods here there is no
        // try/catch, so exceptions from the view reach the caller.
        if (isInPlaybackState()) {
            mPlayerView.accurateRecordStart(urlPath);
        } else {
            int state = getCurrentPlayState();
            PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                    + getStringTypePlayState(state) + "状态不能调用accurateRecordStart::url= "+urlPath);
        }
    }

    @Override
    public void accurateRecordStart(AccurateRecorderOptions options) {
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::accurateRecordStart::options="+options.toString());
        if (mPlayerView == null) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return;
        }
        if (isInPlaybackState()) {
            // Copies the API-level options field by field into the SDK bean the view expects. For
            // example, getUrl() becomes publishUrl and getBitrateKbps() becomes
            // publishBitrateKbps.
            AccurateRecorderOptionsBean dataBean = new AccurateRecorderOptionsBean();
            dataBean.hasAudio = options.isHasAudio();
            dataBean.hasVideo = options.isHasVideo();
            dataBean.publishUrl = options.getUrl();
            dataBean.publishFps = options.getFps();
            dataBean.publishVideoWidth = options.getVideoWidth();
            dataBean.publishVideoHeight = options.getVideoHeight();
            dataBean.publishBitrateKbps = options.getBitrateKbps();
            dataBean.publishMaxKeyFrameIntervalMs = options.getMaxKeyFrameIntervalMs();
            mPlayerView.accurateRecordStart(dataBean);
        } else {
            int state = getCurrentPlayState();
            PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                    + getStringTypePlayState(state) + "状态不能调用accurateRecordStart::options= "+options.toString());
        }
    }

    @Override
    public void accurateRecordStop(boolean discard) {
        PlayerLogUtils.error("播放器::" + mPlayerName + "::执行::accurateRecordStop::isCancel="+discard);
        if (mPlayerView == null) {
            PlayerLogUtils.error("播放器::" + mPlayerName + "::mPlayerView is null !");
            return;
        }

        // Stop is gated on state 3-7 like start. discard is forwarded as-is, and exceptions from
        // the view are not caught.
        if (isInPlaybackState()) {
            mPlayerView.accurateRecordStop(discard);
        } else {
            int state = getCurrentPlayState();
            PlayerLogUtils.error("播放器::" + mPlayerName + "::"
                    + getStringTypePlayState(state) + "状态不能调用accurateRecordStop::isCancel= "+discard);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Looping is forwarded in any state; when the view is missing the call is silently
        // ignored.
        if (mPlayerView != null){
            mPlayerView.setLooping(looping);
        }
    }

    /**
     * True for states 3-7 (prepared, playing, paused, stopped, completed) and also for any value
     * outside -1..7.
     */
    private boolean isInPlaybackState() {
        int state = getCurrentPlayState();
        return state != -1
                && state != 0
                && state != 1
                && state != 2;
    }

    /**
     * True for every state except error (-1) and idle (0), so it covers initialize and everything
     * after it.
     */
    private  boolean isInInitializeState(){
        int state = getCurrentPlayState();
        return state != -1
                && state != 0;
    }

    /**
     * True for states 2-7, meaning preparing or any later state, despite the name suggesting only
     * preparing.
     */
    private boolean isInPreparingState(){
        int state = getCurrentPlayState();
        return state != -1
                && state != 1
                && state != 0;
    }
    /**
     * Because getCurrentPlayState returns 0 when the view fails, a failed read never counts as an
     * error state here.
     */
    private boolean isErrorState() {
        return getCurrentPlayState() == -1;
    }

    private boolean isIdleState() {
        int state = getCurrentPlayState();
        return state == 0;
    }

    /**
     * Only state 6 counts as stopped; a completed player (7) does not, so setDataSource refuses it
     * until stop() has run.
     */
    private boolean isStopedState() {
        return getCurrentPlayState() == 6;
    }


    /**
     * Maps the numeric states used by the helpers above to names for log lines only; any other
     * value logs as an unknown state.
     */
    private String getStringTypePlayState(int state) {
        switch (state) {
            case -1:
                return "STATE_ERROR";
            case 0:
                return "STATE_IDLE";
            case 1:
                return "STATE_INITIALIZE";
            case 2:
                return "STATE_PREPARING";
            case 3:
                return "STATE_PREPARED";
            case 4:
                return "STATE_PLAYING";
            case 5:
                return "STATE_PAUSED";
            case 6:
                return "STATE_STOPED";
            case 7:
                return "STATE_PLAY_COMPLETED";
            default:
                return "未知的播放状态!";
        }
    }

    @Override
    public void setConcatClip(int currentClipEndPosition, int nextClipStartPosition) {
        if (mPlayerView == null) {
            return;
        }
        // The state is read only for the log line. The clip boundaries are forwarded in any state,
        // and a missing view returns silently without logging.
        int currentState = getCurrentPlayState();
        mPlayerView.setConcatClip(currentClipEndPosition,nextClipStartPosition);
        LogUtils.error(  "播放器::"+mPlayerName+"::"+ getStringTypePlayState(currentState)
                + "currentClipEndPosition: "+currentClipEndPosition+" nextClipStartPosition: "+nextClipStartPosition);
    }

    @Override
    public void setConcatClip(int currentClipEndPosition, int nextClipStartPosition, boolean isAccurate) {
        if (mPlayerView == null) {
            return;
        }
        // Same as the two-argument form, plus the isAccurate flag; the state is again used only
        // for logging.
        int currentState = getCurrentPlayState();
        mPlayerView.setConcatClip(currentClipEndPosition,nextClipStartPosition,isAccurate);
        LogUtils.error(  "播放器::"+mPlayerName+"::"+ getStringTypePlayState(currentState)
                + "currentClipEndPosition: "+currentClipEndPosition+" nextClipStartPosition: "
                +nextClipStartPosition+"isAccurate:" + isAccurate);
    }

    @Override
    public void setDataCacheTimeMs(int dataCacheTimeMs) {
        if (mPlayerView == null) {
            return;
        }
        // The cache time is forwarded with no state check; the state read before the call only
        // labels the log line.
        int currentState = getCurrentPlayState();
        mPlayerView.setDataCacheTimeMs(dataCacheTimeMs);
        LogUtils.error(  "播放器::"+mPlayerName+"::"+ getStringTypePlayState(currentState)
                + "setDataCacheTimeMs: "+dataCacheTimeMs);
    }
}
