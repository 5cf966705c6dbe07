/*
 * A video view built on IjkVideoView that adds its own controller overlay, turns player events
 * into a numeric status that decides which overlay the controller shows, and ties playback to a
 * host fragment's lifecycle. The first initPlayer call runs setupControls, which creates the
 * controller, adds it as a full-size child and registers internal listeners on the parent class.
 * The public setOn*Listener overrides only store the caller's listener, which the internal ones
 * call after updating status. attachToFragmentManager adds a VideoHostFragment whose callbacks
 * pause, resume and release the player. Audio focus is requested or abandoned from the
 * controller's mute state on start, pause and volume changes.
 */
package com.mivaro.mobile.components.media.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.mivaro.mobile.components.media.IjkVideoView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SuningVideoView extends IjkVideoView implements VideoHostFragment.IVideoHost {

    /**
     * Created by the first initPlayer call; setStatus, setTitle, onSizeChanged and most setters
     * use it without a null check, so initPlayer must have run before them.
     */
    private VideoMediaController mediaController;

    public SuningVideoView(Context context) {
        super(context);
    }

    public SuningVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuningVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPlayer(int playerType) {
        super.initPlayer(playerType);
        // The guard makes later initPlayer calls reuse the controller instead of adding a second
        // child and registering the internal listeners again.
        if (mediaController == null)
            setupControls(getContext());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        SuningLog.d(this, "onSizeChanged[w:" + w + ",h:" + h + "]");

        // Keeps the overlay exactly the view's size; the params exist once addView in
        // setupControls has run, and each size change replaces the width and height with the new
        // pixel values.
        if (mediaController.getLayoutParams() != null) {
            mediaController.getLayoutParams().width = w;
            mediaController.getLayoutParams().height = h;
            mediaController.requestLayout();
        }
    }

    /**
     * Caller listeners, stored by the public setters; the internal listeners registered on super
     * in setupControls run first and then pass each event on to these.
     */
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private PauseListener pauseListener;
    private StatusListener statusListener;

    private void setupControls(Context context) {
        setBackgroundColor(Color.BLACK);

        mediaController = new VideoMediaController(context);

        mediaController.setEnabled(false);
        setMediaController(mediaController);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mediaController, lp);

        mediaController.setBackgroundColor(Color.BLACK);

        // The TRUE tag marks that the black background is still in place; the first
        // rendering-start info clears it, so the background turns transparent only once.
        mediaController.setTag(Boolean.TRUE);
        mediaController.setLockVisible(false);
        // The mute toggle sets volume 0 or 1 on both channels; setVolume then also requests or
        // abandons audio focus from the same mute state.
        mediaController.setOnMuteChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    SuningVideoView.this.setVolume(0f, 0f);
                else
                    SuningVideoView.this.setVolume(1f, 1f);
            }
        });

        mediaController.setOnPlayClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // start() recomputes the status afterwards, so loading (3) stays only if the
                // player is not yet in a playback state.
                if (onBuffering) {
                    setStatus(3);
                }
                start();

                mediaController.onPlayStarted();
            }
        });

        mediaController.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setStatus(3);
                retry();
            }
        });

        // Registered on super directly, because this class's own setter would only store the
        // listener as the caller's.
        super.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mp) {
                mediaController.refresh();

                // Status 4 hides all three overlays before autoplay starts.
                if (mediaController.isAutoPlay()) {
                    setStatus(4);
                    start();
                }

                if (preparedListener != null)
                    preparedListener.onPrepared(mp);
            }
        });

        super.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Error shows the error view (2); with no caller listener the error counts as
                // handled (true), otherwise the caller's return value is used.
                setStatus(2);
                if (errorListener != null)
                    return errorListener.onError(mp, what, extra);
                return true;
            }
        });

        super.setOnInfoListener(new IMediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // On info code 10001 the volume is set again from the controller's mute state.
                if (what == 10001) {
                    if (mediaController.isMuted()) {
                        SuningVideoView.this.setVolume(0f, 0f);
                    } else
                        SuningVideoView.this.setVolume(1f, 1f);
                }

                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (mediaController.getTag() != null) {
                        mediaController.setBackgroundColor(Color.TRANSPARENT);
                        mediaController.setTag(null);
                    }
                }

                if (infoListener != null)
                    return infoListener.onInfo(mp, what, extra);

                // Without a caller listener the info is reported as not handled.
                return false;
            }
        });

        super.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion shows the play button (1) so the user can play again.
                setStatus(1);
                if (completionListener != null)
                    completionListener.onCompletion(mp);
            }
        });
    }

    /**
     * Only stores the listener; the player keeps the internal one from setupControls, which calls
     * this one after its own work.
     */
    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnControllerClickListener(View.OnClickListener listener) {
        mediaController.setOnControllerClickListener(listener);
    }

    public interface PauseListener {
        void onVideoPaused();
    }
    public interface StatusListener {
        void onStatusChanged(int status);
    }
    /**
     * Last value passed to setStatus, -1 before the first call; callers pass 4 while playing,
     * which falls to the default branch and hides every overlay.
     */
    private int status = -1;
    // 1 shows the play button, 2 the error view, 3 the loading view; any other value hides all three
    private void setStatus(int status) {
        this.status = status;
        int playButtonVisible;
        // Defaults are error hidden and loading shown; each case changes only what differs, so
        // case 3 just hides the play button.
        int errorViewVisible = View.GONE;
        int loadingVisible = View.VISIBLE;
        switch (this.status) {
            case 1:
                playButtonVisible = View.VISIBLE;
                loadingVisible = View.GONE;
                break;
            case 2:
                playButtonVisible = View.GONE;
                errorViewVisible = View.VISIBLE;
                loadingVisible = View.GONE;
                break;
            case 3:
                playButtonVisible = View.GONE;
                break;
            default:
                loadingVisible = View.GONE;
                playButtonVisible = View.GONE;
                break;
        }
        mediaController.setPlayButtonVisibility(playButtonVisible);
        mediaController.setErrorViewVisibility(errorViewVisible);
        mediaController.setLoadingVisibility(loadingVisible);

        // The listener hears every call, even when the status is the same as before.
        if (statusListener != null)
            statusListener.onStatusChanged(this.status);
    }

    /**
     * Shows loading, sets the path, then calls super.start() rather than this.start(), so status
     * stays 3 and audio focus is not touched here.
     */
    public void playPath(String path) {

        setStatus(3);

        setVideoPath(path);

        super.start();
    }

    private String title;

    @Override
    public void setVideoURI(Uri uri) {
        // A null URI or the URI already set skips super.setVideoURI, so setting the same address
        // twice does nothing.
        if (uri != null) {
            Uri current = getUri();
            if (current == null || !current.equals(uri)) {
                super.setVideoURI(uri);
            }
        }
    }

    public void setProgressVisible(boolean visible) {
        mediaController.setProgressVisible(visible);
    }

    public void setLockVisible(boolean visible) {
        mediaController.setLockVisible(visible);
    }

    public void setTitle(String title) {
        this.title = title;
        mediaController.setTitle(title);
    }
    public void setFullScreenEnabled(boolean visible) {
        mediaController.setFullScreenEnabled(visible);
    }
    /**
     * True from buffering start until the next buffering info of any other code.
     */
    private boolean onBuffering;

    @Override
    protected void onBufferingInfo(int arg) {
        // Any code other than buffering start counts as buffering end; status changes only while
        // playing, so a paused view keeps its play button.
        if (arg == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {

            if (isPlaying())
                setStatus(3);

            onBuffering = true;
        } else {
            if (isPlaying())
                setStatus(4);

            onBuffering = false;
        }
    }

    @Override
    public void start() {
        super.start();

        // In a playback state the status is 4 when playing, else 1; before that the controller
        // refreshes and shows loading. Example: start() before prepare gives 3, then onPrepared
        // with autoplay sets 4.
        if (isInPlaybackState()) {
            setStatus(isPlaying() ? 4 : 1);
        } else {

            mediaController.refresh();
            setStatus(3);
        }
        if (mediaController.isMuted()) {
            ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        } else {
            ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Shows the play button (1) when the player reports it is no longer playing after
        // super.pause(), otherwise 4; the pause listener and focus release follow.
        setStatus(isPlaying() ? 4 : 1);
        if (pauseListener != null)
            pauseListener.onVideoPaused();
        ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    /** Sets the address of the video; it plays when started, or by itself once the user has played. */
    public void setVideoUrl(String url) {
        setVideoPath(url);
    }

    /** Turns the sound off or on, as the mute toggle of the controller does. */
    public void setMuted(boolean muted) {
        mediaController.setMuted(muted);
    }

    public void setSubtitle(String subtitle) {
        mediaController.setSubtitle(subtitle);
    }

    public VideoInfo getVideoInfo() {
        // An empty path is reported when no URI is set.
        String path = getUri() != null ? getUri().toString() : "";
        int position = getCurrentPosition();
        boolean playing = isPlaying();
        boolean muted = mediaController.isMuted();
        return new VideoInfo(path, title, position, playing, muted, isLooping());
    }

    public void attachToActivity(Activity activity) {
        attachToFragmentManager(activity.getFragmentManager());
    }

    private VideoHostFragment video_host;
    /**
     * Three cases: no fragment under the tag adds ours; our own fragment under the tag only
     * rebinds it; another fragment under the tag is removed and ours added in one transaction.
     * Commits allow state loss so attaching still works after the host saved its state.
     */
    public void attachToFragmentManager(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fm_host = fm.findFragmentByTag(VideoHostFragment.TAG);
        if (fm_host == null) {
            // The same fragment instance is reused across later attachments.
            if (video_host == null)
                video_host = new VideoHostFragment();
            ft.add(video_host, VideoHostFragment.TAG);
            video_host.setVideoHost(this);
            ft.commitAllowingStateLoss();
        } else if (fm_host == video_host) {
            video_host.setVideoHost(this);
        } else {
            // host please remove the old one.
            ft.remove(fm_host);

            if (video_host == null)
                video_host = new VideoHostFragment();
            ft.add(video_host, VideoHostFragment.TAG);
            video_host.setVideoHost(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onHostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onHostStart() {
        // Loads the native player libraries once per process and starts native profiling on each
        // host start.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * Set at host pause so host resume restarts only a video that was playing then.
     */
    private boolean playingWhenStop;
    @Override
    public void onHostResume() {
        SuningLog.d(this, "onResume : " + toString());
        if (playingWhenStop)
            start();
    }

    @Override
    public void onHostPause() {
        SuningLog.i(this, "onPause : " + toString());
        if (isPlaying()) {
            playingWhenStop = true;
            // pause() also notifies the pause listener and abandons audio focus.
            pause();
        } else
            playingWhenStop = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onHostStop() {
    }

    @Override
    public void onHostSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onHostDestroy() {
        // Stops playback before releasing the player, then stops background play.
        setFullScreenEnabled(true);
        stopPlayback();
        release(true);
        stopBackgroundPlay();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Before the first initPlayer there is no controller, so only the volume is passed on.
        // Focus follows the mute state, not the arguments: setVolume(0, 0) with the controller
        // unmuted still requests focus.
        if (null != mediaController) {
            if (mediaController.isMuted()) {
                ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
            } else {
                ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }

        super.setVolume(leftVolume, rightVolume);

    }

    @Override
    public String toString() {
        // Adds playback flags, status and controller state to the default text; used by the host
        // resume and pause logs.
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append("[").append("isPlayingWhenStop :").append(playingWhenStop).append("]");
        sb.append("[").append("isOnBuffering :").append(onBuffering).append("]");
        sb.append("[").append("VideoStatus :").append(status).append("]");
        sb.append("[").append("MediaController_Enable :").append(mediaController == null ? "null" : mediaController.isEnabled()).append("]");
        return sb.toString();
    }

    public void setFooterText(String text){
        // Null-checked, unlike most setters, so it can be called before initPlayer.
        if (null != mediaController) {
            mediaController.setFooterText(text);
        }
    }

    /**
     * 隐藏控制器
     */
    public void hideController(){
        if (null != mediaController) {
            mediaController.hide();
        }
    }

}
