/*
 * Wraps a PPTVView player and a SuningMediaController overlay in one FrameLayout and exposes them
 * through MediaController.MediaPlayerControl. Player callbacks reach mPlayerStatusListener, which
 * turns most of them into numbered Messages for mHandler. The handler calls onVideoStatus, which
 * stores the shared mVideoStatus code, updates the controller's middle buttons and informs the
 * status listener. isPlaying, start, pause and the click handlers all read that code, so every
 * state change must go through onVideoStatus. attachIn adds a headless LifecycleFragment whose
 * onPause, onResume and onDestroy pause, resume and destroy playback. Audio focus is requested
 * when playback starts or volume becomes nonzero, and is abandoned on pause, zero volume, or
 * completion without looping.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.mobile.components.media.R;
import com.mivaro.mobile.components.media.view.LifecycleFragment;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;
import java.util.Map;

/**
 * 基于PPTVView的视频播放组件
 *
 */

public class SuningVideoView extends FrameLayout implements MediaController
        .MediaPlayerControl, LifecycleFragment.LifecycleListener {

    /**
     * Tag for the log calls that pass it; several log calls omit it.
     */
    private static final String TAG = "SuningVideoView";
    private Context mContext;
    private String mVideoPath;
    private PPTVView mVideoView;
    private String mVideoTitle;
    private SuningMediaController mMediaController;
    private boolean isOnBuffering;
    /**
     * Status codes used in this class: -1 before any event, 4 playing (also set while loading or
     * buffering), 1 paused, 2 error, 3 a transient value set by the middle button while buffering,
     * 5 completed. Only onVideoStatus writes it.
     */
    private int mVideoStatus = -1;
    /**
     * When true, startPlay asks PPVideoManager for a loop play parameter, and completion keeps
     * audio focus because playback continues.
     */
    private boolean mLoopPlay = false;

    private FrameLayout mVideoContainer;
    private LifecycleFragment mLifecycleFragment;

    /**
     * 视频显示类型
     */
    private int mVideoScaleType = 1;

    /**
     * Live play list parameter, used by startPlay only when mVideoPath is empty.
     */
    private String mPlayListParam;

    private IPPMediaPlayer.OnCompletionListener mOnCompletionListener;

    private IPPMediaPlayer.OnPreparedListener mOnPreparedListener;

    private IPPMediaPlayer.OnErrorListener mOnErrorListener;

    private IPPMediaPlayer.OnVideoProgressChangeListener mProgressListener;

    private IPPMediaPlayer.OnBufferListener mOnBufferListener;

    private IPPMediaPlayer.OnStartedListener mOnStartedListener;

    private IPPMediaPlayer.OnVideoStatusChangeListener mVideoStatusChangeListener;

    /**
     * Unlike the other listeners, this one is called straight from the player callback without
     * going through mHandler.
     */
    private IPPMediaPlayer.OnStatisticInfoListener mOnStatisticInfoListener;

    private ISNPPMediaController.OnVisibleChangedListener mOnVisibleChangeListener;

    /**
     * Built without an explicit Looper, so it runs on the Looper of the thread that constructs the
     * view. Codes: 1001 progress, 1002 error, 1003 and 1004 buffer start and end, 1005 prepared,
     * 1006 completion, 1007 started, 1010 buffering percent.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    // Status 2 shows the reload button. arg1 carries the player's err value and
                    // arg2 its what value, and only arg2 goes to the error statistics.
                    onVideoStatus(2);
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(msg.arg1, msg.arg2);
                    }
                    PPBusyStatistic.errorStatistic(mContext, msg.arg2);
                    break;
                case 1003:
                    // The flag must be set before onVideoStatus runs so that the loading spinner
                    // appears and the middle play button is hidden. Status 4 is reapplied only
                    // when already playing, which refreshes the controller without starting
                    // playback.
                    isOnBuffering = true;
                    if (isPlaying()) {
                        onVideoStatus(4);
                    }
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferStart();
                    }
                    break;
                case 1004:
                    // Clearing the flag first makes the reapplied status 4 hide the loading
                    // spinner again.
                    isOnBuffering = false;
                    if (isPlaying()) {
                        onVideoStatus(4);
                    }
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferEnd();
                    }
                    break;

                case 1005:
                    // Handles the player's prepared event on the handler thread.
                    onPrepared();
                    break;
                case 1006:
                    // Status 5 is stored before the listeners run, so isCompleted already returns
                    // true inside onCompletion.
                    onVideoStatus(5);
                    onVideoCompleted();
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion();
                    }
                    // With looping on, focus is kept because the player continues.
                    if (!mLoopPlay) {
                        abandonAudioFocus();
                    }
                    break;
                case 1007:
                    // Marks playback as started even when startPlay already set status 4, so the
                    // controller refreshes once real playback begins.
                    onVideoStatus(4);
                    if (mOnStartedListener != null) {
                        mOnStartedListener.onStarted();
                    }
                    break;
                // The controller reads the position itself through getCurrentPosition. Listeners
                // receive the raw pos from onProgressUpdate in arg1; duration is not forwarded.
                case 1001:
                    // 视频进度改变
                    mMediaController.setProgress();
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChanged(msg.arg1);
                    }
                    break;
                // arg1 is the percentage passed to onBufferingUpdate. It only reaches the buffer
                // listener, since getBufferPercentage always returns 0.
                case 1010:
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferingUpdate(msg.arg1);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Runs once the player reports prepared. It applies the scale type chosen with
     * setVideoScaleType, removes the cover image, tells the listener, and then takes audio focus.
     */
    private void onPrepared() {
        // 设置视频显示类型
        enableScaleType();
        // 隐藏封面图
        hideCoverImage();
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
        // 播放视频获取音乐焦点
        requestAudioFocus();
    }

    /**
     * Stops the player with async set to false and hides the overlay, so the replay button from
     * status 5 is shown without the rest of the controls.
     */
    private void onVideoCompleted() {
        if (mVideoView != null) {
            mVideoView.stop(false);
        }
        mMediaController.hide();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (SuningLog.logEnabled) {
            SuningLog.d(this, "onSizeChanged[w:" + w + ",h:" + h + "]");
        }
        // Keeps the controller overlay the same size as this view. Nothing is resized while the
        // controller has no layout params yet.
        if (mMediaController.getLayoutParams() != null) {
            mMediaController.getLayoutParams().width = w;
            mMediaController.getLayoutParams().height = h;
            mMediaController.requestLayout();
        }
    }

    public SuningVideoView(Context context) {
        super(context);
        init(context);
    }

    public SuningVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuningVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置视频渲染方式
     *
     * @param render 渲染方式
     */
    @Deprecated
    public void setRender(int render) {

    }


    /**
     * 视频控制器初始化
     *
     * @param context context.
     */
    private void init(Context context) {
        // The layout must supply these three ids with these view types, because the results are
        // cast and then used without null checks.
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.cpt_layout_ppvideo_player, this);
        mVideoContainer = (FrameLayout) findViewById(R.id.fl_video_container);
        mVideoView = (PPTVView) findViewById(R.id.view_pp_video_view);
        mMediaController = (SuningMediaController) findViewById(R.id.view_pp_video_controller);

        setBackgroundColor(Color.BLACK);
        mMediaController.setEnabled(true);
        mMediaController.setTitleEnable(false);
        mVideoView.initVideoView(context, null);
        // With this view set as the media player, the controller calls start, pause, seekTo,
        // getDuration and isPlaying defined here.
        mMediaController.setMediaPlayer(this);
        mMediaController.setAnchorView(this);
        mMediaController.hide();
        // 中间控制选择按钮事件
        mMediaController.setMiddlePlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example of a tap while buffering: status becomes 3, which hides both middle
                // buttons and makes isPlaying false. The check below therefore calls start, which
                // resumes when a position exists or otherwise calls startPlay.
                if (isOnBuffering) {
                    // 显示ui
                    onVideoStatus(3);
                }

                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });

        // 中间加载按钮事件
        mMediaController.setMiddleReloadClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryVideo();
            }
        });

        // 组件显示隐藏监听
        mMediaController.setOnVisibleChangedListener(new ISNPPMediaController.OnVisibleChangedListener() {
            @Override
            public void onVisibleChanged(boolean isShow) {
                // During playback the middle play button follows the controller's visibility. In
                // every other state it stays visible so the user can start playback.
                if (isPlaying()) {
                    mMediaController.setMiddlePlayVisibility(isShow ? View.VISIBLE : View.GONE);
                } else {
                    mMediaController.setMiddlePlayVisibility(View.VISIBLE);
                }
                if (mOnVisibleChangeListener != null) {
                    mOnVisibleChangeListener.onVisibleChanged(isShow);
                }
            }
        });

        // Every player event enters through mPlayerStatusListener.
        mVideoView.setOnPlayerStatusListener(mPlayerStatusListener);

    }

    /**
     * 设置视频地址，https地址会被转换为http地址
     *
     * @param path 视频路径
     */
    public void setVideoPath(String path) {
        this.mVideoPath = path;
        if (!TextUtils.isEmpty(mVideoPath)) {
            Uri uri = Uri.parse(mVideoPath);
            String scheme = "https";
            if (scheme.equalsIgnoreCase(uri.getScheme())) {
                String schemeName = "http";
                mVideoPath = schemeName + uri.toString().substring(scheme.length());
            }
        }

    }


    /**
     * 设置视频URI
     *
     * @param uri
     */
    public void setVideoURI(Uri uri) {
        if (uri == null) {
            return;
        }

        // A null Uri leaves the previous path in place.
        String newPath = uri.toString();

        setVideoPath(newPath);
    }

    /**
     * 开始播放（网络、本地）
     */
    public void startPlay() {
        // If neither a path nor a play list is set, startPlay does nothing. When both are set, the
        // path wins.
        if (TextUtils.isEmpty(mVideoPath) && TextUtils.isEmpty(mPlayListParam)) {
            return;
        }
        try {
            // The SDK flag is static and shared by all instances. destory clears it, so the next
            // startPlay on any view initialises the SDK again.
            if (!PPVideoConfig.mIsInit) {
                PPVideoConfig.initPPSDK(mContext);
            }
            if (!TextUtils.isEmpty(mVideoPath)) {
                // Looping is requested through this parameter, so setLoopPlay must be called
                // before startPlay to take effect.
                String playParam = PPVideoManager.getInstance().getPlayParam(mLoopPlay);
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "playParam == " + playParam);
                }
                mVideoView.playUrl(getContext(), mVideoPath, playParam);
            } else if (!TextUtils.isEmpty(mPlayListParam)) {
                mVideoView.play(mContext, mPlayListParam);

            }
            // Status 4 is set as soon as play is requested, before onStarted arrives, so isPlaying
            // is already true while the stream loads.
            onVideoStatus(4);

            requestAudioFocus();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "startPlay error:" + e.getMessage());
            }
            onVideoStatus(2);
        }
    }

    /**
     * 设置直播播放参数
     *
     * @param playList 直播地址
     */
    public void setPlayListParam(String playList) {
        mPlayListParam = playList;
    }

    /**
     * Used by the reload button. A positive position means a session exists, so it resumes;
     * otherwise it replays from the start. Unlike restart, it does not request audio focus.
     */
    public void retryVideo() {
        // 点击刷新播放
        if (mVideoView != null) {
            if (mVideoView.getCurrentPosition() > 0) {
                mVideoView.resume();
            } else {
                mVideoView.replay();
            }
            onVideoStatus(4);
        }

    }

    public void restart() {
        if (mVideoView != null) {
            mVideoView.replay();
            onVideoStatus(4);

            requestAudioFocus();
        }
    }

    /**
     * While start play complete return true
     *
     * @return true while play has start
     */
    public boolean hasStart() {
        // Same as isPlaying, so it returns false again after pause, error or completion.
        return isPlaying();
    }

    @Override
    public void start() {
        // Does nothing in status 4. A positive position resumes the existing session; position 0
        // starts over through startPlay, which needs a path or a play list.
        if (mVideoView != null && !isPlaying()) {
            if (mVideoView.getCurrentPosition() > 0) {
                mVideoView.resume();

                requestAudioFocus();
                onVideoStatus(4);
            } else {
                startPlay();
            }
        }
    }

    @Override
    public void pause() {
        // Acts only in status 4, including while buffering. It sets status 1, which shows the
        // middle play button, and then releases focus.
        if (mVideoView != null && isPlaying()) {
            mVideoView.pause(false);
            onVideoStatus(1);

            abandonAudioFocus();
        }
    }

    /**
     * isPlayingWhenStop is written by onPause, so playback resumes only if it was running when the
     * host paused.
     */
    public void resume() {
        // 切回前台时恢复之前的播放
        if (isPlayingWhenStop) {
            start();
        }
    }

    @Override
    public int getDuration() {
        if (mVideoView != null) {
            // The cast binds before the multiplication, so the player value is truncated and then
            // scaled by 1000, for example 125 becomes 125000. The player value is treated as
            // seconds.
            return (int) mVideoView.getDuration() * 1000;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (mVideoView != null) {
            if (SuningLog.logEnabled) {
                SuningLog.e("seekTo===" + msec / 1000);
            }
            // Integer division turns milliseconds into seconds for the player, so 90500 ms seeks
            // to 90 and drops the fraction.
            mVideoView.seek(msec / 1000);
        }
    }

    @Override
    public boolean isPlaying() {
        if (SuningLog.logEnabled) {
            SuningLog.e("isplaying==" + mVideoStatus);
        }
        // True only for status 4, which also covers buffering and the gap between startPlay and
        // onStarted.
        return mVideoStatus == 4;
    }

    @Override
    public int getBufferPercentage() {
        // These MediaPlayerControl answers are constants and do not depend on the player's state.
        return 0;
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Stores the status and recomputes the overlay. Example: status 4 with the controller showing
     * and no buffering shows the play button; status 4 while buffering hides it and shows the
     * loading spinner.
     */
    public void onVideoStatus(int videoStatus) {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "onVideoStatus==" + videoStatus);
        }
        mVideoStatus = videoStatus;
        // Both buttons start hidden, so any code not listed here (-1, 3 or another value) hides
        // both.
        int middlePlayBtnVisibility = View.GONE;
        int middleReloadVisibility = View.GONE;
        switch (mVideoStatus) {
            case 4:
                middlePlayBtnVisibility = mMediaController.isShowing() && !isOnBuffering ? View.VISIBLE : View.GONE;
                break;
            case 1:
                middlePlayBtnVisibility = View.VISIBLE;
                break;
            case 2:
                middleReloadVisibility = View.VISIBLE;
                break;
            case 5:
                middlePlayBtnVisibility = View.VISIBLE;
                break;
            default:
                break;
        }
        mMediaController.setMiddlePlayVisibility(middlePlayBtnVisibility);
        mMediaController.setMiddleReloadVisibility(middleReloadVisibility);
        // Evaluated after mVideoStatus is assigned, so the spinner shows only while buffering in
        // status 4.
        mMediaController.setMiddleLoadingVisibility(isOnBuffering && isPlaying() ? View.VISIBLE : View.GONE);
        mMediaController.updatePlayState();

        if (mVideoStatusChangeListener != null) {
            mVideoStatusChangeListener.onVideoStatusChanged(mVideoStatus);
        }
    }

    private void setMiddleLoadingVisibility(int visibility) {
        mMediaController.setMiddleLoadingVisibility(visibility);
    }

    /**
     * All player events pass through here, so the handler processes them in arrival order on its
     * own thread.
     */
    private void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 销毁
     */
    public void destory() {
        // Clears the shared SDK initialisation first, then detaches the player and drops its
        // listener so no more events arrive, and finally releases it. Exceptions are logged and
        // swallowed.
        try {
            if (mVideoView != null) {
                if (PPVideoConfig.mIsInit) {
                    PPVideoConfig.unintPPSDK(mContext);
                }
                mVideoView.unInitVideoView();
                mVideoView.setOnPlayerStatusListener(null);

                release();
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "destory exception" + e.getMessage());
            }
        }

    }

    /**
     * 释放播放器
     */
    public void release() {
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * Passes async straight to the player. Unlike pause, it does not change mVideoStatus or audio
     * focus.
     */
    public void stop(boolean async) {
        if (mVideoView != null) {
            mVideoView.stop(async);
        }
    }

    public void attachIn(Activity activity) {
        attachIn(activity.getFragmentManager());
    }

    public void attachIn(Fragment fragment) {
        attachIn(fragment.getFragmentManager());
    }

    /**
     * Ensures the manager holds a LifecycleFragment under LifecycleFragment.TAG with this view as
     * a listener. With none present, this view's fragment is added. If this view's fragment is
     * already there, only the listener is registered. If another fragment is there, it is removed
     * and this view's fragment is added when not already added. The transaction is committed only
     * inside the add branches.
     */
    public void attachIn(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag(LifecycleFragment.TAG);
        if (existing == null) {
            if (mLifecycleFragment == null) {
                mLifecycleFragment = new LifecycleFragment();
            }
            // commitAllowingStateLoss lets attaching succeed after the host has saved its state;
            // the fragment is then not part of the saved state.
            fragmentTransaction.add(mLifecycleFragment, LifecycleFragment.TAG);
            mLifecycleFragment.addLifecycleListener(this);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            if (existing == mLifecycleFragment) {
                mLifecycleFragment.addLifecycleListener(this);
            } else {
                fragmentTransaction.remove(existing);
                if (mLifecycleFragment == null) {
                    mLifecycleFragment = new LifecycleFragment();
                }
                if (!mLifecycleFragment.isAdded()) {
                    fragmentTransaction.add(mLifecycleFragment, LifecycleFragment.TAG);
                    mLifecycleFragment.addLifecycleListener(this);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        resume();
    }

    // 页面onPause时是否正在播放
    private boolean isPlayingWhenStop;

    /**
     * Records whether playback was running so onResume can restart it, and pauses, which also
     * releases audio focus.
     */
    @Override
    public void onPause() {
        if (isPlaying()) {
            isPlayingWhenStop = true;
            pause();
        } else {
            isPlayingWhenStop = false;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Releases the player and the shared SDK when the host is destroyed; the view cannot play
        // again until a new player is set up.
        destory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Takes a snapshot: a null path is reported as an empty string, and position, mute and
     * completion are read at call time.
     */
    public VideoInfo getVideoInfo() {
        return new VideoInfo(TextUtils.isEmpty(mVideoPath) ? "" : mVideoPath, mVideoTitle, getCurrentPosition
                (), isPlaying(), isMute(), isCompleted());
    }

    /**
     * Moves the other view's PPTVView into this one so its playback carries on here. Both
     * containers drop their players, and this view's own player is torn down unless it is the same
     * instance. The other view still references the adopted player, so calling destory on it would
     * uninitialise and release the player now shown here.
     */
    public void proceedWith(SuningVideoView videoView) {
        if (videoView == null) {
            return;
        }
        videoView.removeVideoView();
        removeVideoView();
        if (mVideoView != null && mVideoView != videoView.mVideoView) {
            mVideoView.unInitVideoView();
            mVideoView.setOnPlayerStatusListener(null);
            mVideoView.release();
        }
        mVideoView = videoView.mVideoView;
        // Callbacks of the adopted player now update this view's status and listeners instead of
        // the other view's.
        mVideoView.setOnPlayerStatusListener(mPlayerStatusListener);
        mVideoContainer.addView(mVideoView);
    }

    /**
     * 设置音量
     */
    public void setVolume(float volume) {
        // Zero volume gives up focus, and any other value requests it, even while paused.
        if (mVideoView != null) {
            mVideoView.setVolume(volume);
            if (volume == 0) {
                abandonAudioFocus();
            } else {
                requestAudioFocus();
            }
        }
    }

    public float getVolume() {
        return mVideoView != null ? mVideoView.getVolume() : 0.0f;
    }

    /**
     * Exact comparison with 0. Without a player, getVolume returns 0, so the view counts as muted
     * and requestAudioFocus does nothing.
     */
    public boolean isMute() {
        return getVolume() == 0.0f;
    }

    public void setLoopPlay(boolean isloopPlay) {
        this.mLoopPlay = isloopPlay;
    }

    /**
     * True only after a completion event, until another status replaces it.
     */
    public boolean isCompleted() {
        return mVideoStatus == 5;
    }

    public int getVideoStatus() {
        return mVideoStatus;
    }

    public void setErrorText(String tipText) {
        mMediaController.setErrorInfo(tipText);
    }

    public void showCoverImage(String imageUrl) {
        if (mMediaController != null) {
            mMediaController.showCoverImage(imageUrl);
        }
    }

    public void showCoverImage(String imageUrl, ImageView.ScaleType scaleType) {
        if (mMediaController != null) {
            mMediaController.showCoverImage(imageUrl, scaleType);
        }
    }

    public void hideCoverImage() {
        if (mMediaController != null) {
            mMediaController.hideCoverImage();
        }
    }

    public void hideMediaController() {
        if (mMediaController != null) {
            mMediaController.hide();
        }
    }

    public void setMuteEnable(boolean mute) {
        setMute(mute);
    }

    public void setControllerBg(String hexRGB) {
        mMediaController.setControllerBg(hexRGB);
    }

    public void setMute(boolean mute) {
        // Unmuting always sets volume 1, not the level in use before muting.
        setVolume(mute ? 0f : 1f);
    }

    public void setTitleLayoutEnable(boolean enable) {
        mMediaController.setTitleEnable(enable);
    }

    public void setVideoTitle(String title) {
        mVideoTitle = title;
        mMediaController.setTitle(mVideoTitle);
    }

    public void removeVideoView() {
        mVideoContainer.removeView(mVideoView);
    }

    public void setOnBackListener(OnClickListener backListener) {
        mMediaController.setOnBackClickListener(backListener);
    }

    public void setMediaControllerEnable(boolean enable) {
        mMediaController.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setOnVisibleChangedListener(ISNPPMediaController.OnVisibleChangedListener listener) {
        mOnVisibleChangeListener = listener;
    }

    public void setOnVideoStatusChangeListener(IPPMediaPlayer.OnVideoStatusChangeListener videoStatusChangeListener) {
        mVideoStatusChangeListener = videoStatusChangeListener;
    }

    public void setOnFullScreenListener(OnClickListener onFullScreenListener) {
        mMediaController.setOnFullScreenListener(onFullScreenListener);
    }

    public void setFullScreenEnable(boolean enable) {
        mMediaController.setFullScreenEnable(enable);
    }

    public void setOnCompletionListener(IPPMediaPlayer.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnPreparedListener(IPPMediaPlayer.OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnErrorListener(IPPMediaPlayer.OnErrorListener errorListener) {
        mOnErrorListener = errorListener;
    }

    public void setOnVideoProgressChangeListener(IPPMediaPlayer.OnVideoProgressChangeListener listener) {
        mProgressListener = listener;
    }

    public void setOnBufferListener(IPPMediaPlayer.OnBufferListener onBufferListener) {
        mOnBufferListener = onBufferListener;
    }

    public void setOnStartListener(IPPMediaPlayer.OnStartedListener onStartListener) {
        mOnStartedListener = onStartListener;
    }

    public void setOnStatisticInfoListener(IPPMediaPlayer.OnStatisticInfoListener listener) {
        mOnStatisticInfoListener = listener;
    }

    public void setBottomProgressEnable(boolean enable) {
        mMediaController.setBottomProgressEnable(enable);
    }

    public void setKeepLastFrame(boolean keep) {
        if (mVideoView != null) {
            mVideoView.setKeepLastFrame(keep);
        }
    }

    public void setBottomControlEnable(boolean enable) {
        mMediaController.setBottomControlEnable(enable);
    }

    /**
     * @param videoType 视频显示类型
     */
    public void setVideoScaleType(int videoType) {
        mVideoScaleType = videoType;
    }

    private void enableScaleType() {
        if (mVideoView == null) {
            return;
        }
        List<Integer> scaleTypeList = mVideoView.getScaleTypeList();
        // The index must fit the list the player reports. Example: the default 1 needs at least
        // two entries, otherwise the player's current scale is kept.
        if (scaleTypeList != null && scaleTypeList.size() > mVideoScaleType && mVideoScaleType >= 0) {
            mVideoView.changeScaleType(mVideoScaleType);
        }
    }

    /**
     * Clips the player's TextureView to a rounded rectangle whose radius is given in pixels. It
     * does nothing below Lollipop or while no TextureView exists yet, so call it once the player
     * has created one.
     */
    public void setRoundCorners(final float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mVideoView != null && mVideoView
                .getTextureView() != null) {
            ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    //获得控件的尺寸
                    Rect selfRect = new Rect(0, 0, view.getWidth(), view.getHeight());

                    // 设置矩形、圆角半径
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The outline is rebuilt from the view's current size each time it is
                        // requested, so the corners still fit after a resize.
                        outline.setRoundRect(selfRect, radius);
                    }
                }
            };

            //给控件添加轮廓提供者
            mVideoView.getTextureView().setOutlineProvider(outlineProvider);
            //设置剪切为true，这样就可以按照设置的圆角半径来剪切视图了
            mVideoView.getTextureView().setClipToOutline(true);
        }
    }

    /**
     * 获取ppplayer对象
     *
     * @return
     */
    public PPTVView getPPTVView() {
        return mVideoView;
    }

    /**
     * 获取音乐焦点
     */
    private void requestAudioFocus() {
        // Skipped when muted. Transient focus is requested for the music stream with a null
        // listener, so focus loss is never reported back to this view.
        if (!isMute()) {
            AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(null,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * 丢弃音乐焦点
     */
    private void abandonAudioFocus() {
        // Abandons with the same null listener used when requesting, and does so even if no focus
        // was taken.
        AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    public void setOnVideoClickListener(SuningMediaController.OnVideoClickListener listener) {
        if (mMediaController != null) {
            mMediaController.setOnVideoClickListener(listener);
        }
    }

    /**
     * Player callback object. Buffering, completion, error, prepared, started and progress events
     * become handler messages, and statistics go straight to their listener. All other callbacks
     * only log or do nothing.
     */
    BasePlayerStatusListener mPlayerStatusListener = new BasePlayerStatusListener() {
        @Override
        public void onError(int err, int what, int extra) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onError:i>>" + err + "");
                SuningLog.e(TAG, "onError:i1>>" + what + "");
                SuningLog.e(TAG, "onError:i2>>" + extra + "");
            }

            Message msg = Message.obtain();
            msg.what = 1002;
            msg.arg1 = err;
            // Only err and what are forwarded; extra appears only in the log.
            msg.arg2 = what;
            sendMessage(msg);
        }

        @Override
        public void onBufferingUpdate(int percentage) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onBufferingUpdate:" + percentage + "");
            }
            Message msg = Message.obtain();
            msg.what = 1010;
            msg.arg1 = percentage;
            sendMessage(msg);
        }

        @Override
        public void changFtStart(int ft) {

        }

        @Override
        public void changFtEnd(int ft) {

        }

        @Override
        public void onAdLoading() {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdCountDown(int count) {

        }

        @Override
        public void onAdError(int what, int extra) {

        }

        @Override
        public void onAdWebViewVisibleChanged(int visibility) {

        }

        @Override
        public void onAdFinished() {

        }

        @Override
        public void onLoading(boolean isLoading) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onLoading:" + isLoading + "");
            }
        }

        @Override
        public void onVideoLoop() {

        }

        @Override
        public void onGetFirstKeyFrame(int type) {

        }

        @Override
        public void onAdSizeChanged(int width, int height) {

        }

        @Override
        public void onBufferStart() {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onBufferStart:");
            }
            Message msg = Message.obtain();
            msg.what = 1003;
            sendMessage(msg);
        }

        @Override
        public void onBufferEnd() {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onBufferEnd");
            }
            Message msg = Message.obtain();
            msg.what = 1004;
            sendMessage(msg);
        }

        @Override
        public void onCompletion() {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onCompletion");
            }
            Message msg = Message.obtain();
            msg.what = 1006;
            sendMessage(msg);
        }

        @Override
        public void onPrepared() {
            if (SuningLog.logEnabled) {
                // mVideoStatus is read here outside the handler, so the logged value may be one
                // step behind.
                SuningLog.e(TAG, "onPrepared:" + mVideoStatus);
            }
            Message msg = Message.obtain();
            msg.what = 1005;
            sendMessage(msg);
        }

        @Override
        public void onStarted() {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onStarted");
            }
            Message msg = Message.obtain();
            msg.what = 1007;
            sendMessage(msg);
        }

        @Override
        public void onStoped() {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onStoped");
            }
        }

        @Override
        public void onPaused() {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onPaused:");
            }
        }

        @Override
        public void onPlayInfoErrorCode(String errorCode, String errorInfo) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onPlayInfoErrorCode:+s>>>>" + errorInfo);
            }
        }

        @Override
        public void onSeekStartFromUser() {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onSeekStartFromUser");
            }
        }

        @Override
        public void onSeekComplete(int pos, int duration) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onSeekComplete:i>>" + pos + "");
                SuningLog.e(TAG, "onSeekComplete:i1>>" + duration + "");
            }


        }

        @Override
        public void onProgressUpdate(int pos, int duration) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onProgressUpdate:>>i" + pos + "");
                SuningLog.e(TAG, "onProgressUpdate:>>i1" + pos + "");
            }

            Message msg = Message.obtain();
            msg.what = 1001;
            // Only pos is sent; the duration reported with it is dropped.
            msg.arg1 = pos;
            sendMessage(msg);
        }

        @Override
        public void onResolutionChanged(int resolution) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onResolutionChanged");
            }
        }

        @Override
        public void onStatus(int newStatus) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onStatus:" + newStatus + "");
            }
        }

        @Override
        public void onSizeChanged(int width, int height) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onSizeChanged:i>>" + width + "");
                SuningLog.e(TAG, "onSizeChanged:i1" + height + "");
            }
        }

        @Override
        public void onAdClick(String url, int type) {

        }

        @Override
        public void onSubmitPeerLog(String result) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "onSubmitPeerLog:s>>" + result + "");
            }
        }

        @Override
        public void onPauseAdView() {

        }

        @Override
        public void onPauseAdFinished() {

        }

        @Override
        public void onAdHasLink(boolean hasLink) {

        }

        @Override
        public void onStatisticInfo(Map<String, String> pushMap, Map<String, String> callBackMap, int appType) {
            // Passes the maps through unchanged, on the thread that delivers the callback.
            if (mOnStatisticInfoListener != null) {
                mOnStatisticInfoListener.onStatisticInfo(pushMap, callBackMap, appType);
            }
        }
    };

}
