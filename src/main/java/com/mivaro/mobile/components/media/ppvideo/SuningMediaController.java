/*
 * A touch-driven overlay for a video view: it inflates a title bar, a middle area with play/pause,
 * retry and loading views, a bottom bar with seek bar and time labels, a thin bottom progress bar
 * and a cover image. Touches go through a GestureDetector to onDown, which either toggles the
 * bottom bar or, while playing, the middle play button. A Handler hides each of these again after
 * a delay. Progress is kept on a 0–1000 scale between setProgress and the seek listener, which
 * share the mProgressDragging flag. setAnchorView wires those listeners and the scale, and
 * setMediaPlayer supplies the player most methods call.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.media.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.Formatter;
import java.util.Locale;

/**
 * PP视频控制器控件
 *
 * @see ISNPPMediaController
 */
public class SuningMediaController extends FrameLayout implements ISNPPMediaController, GestureDetector.OnGestureListener {
    /**
     * Shared by all instances. Each method passes it to PatchProxy.proxy first. When the proxy
     * reports the call as supported, the method returns at once, with the proxy's result for
     * non-void methods, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by setMediaPlayer. setProgress checks it for null, but doPauseResume,
     * updatePausePlay, hideMiddlePlayBtn, onDown's non-bottom-control branch and the seek listener
     * call it directly, so it must be set before those run.
     */
    private MediaController.MediaPlayerControl mPlayer;
    /**
     * Reused buffer that mFormatter writes into; stringForTime clears it before every format.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * Notified from onVisibleChanged each time the bottom bar actually changes visibility.
     */
    private ISNPPMediaController.OnVisibleChangedListener mVisibleChangedListener;
    /**
     * Called from onSingleTapUp.
     */
    private OnVideoClickListener mOnVideoClickListener;

    private ViewGroup mTitleLayout;
    private TextView mTitleView;
    private View mBackButton;

    private ViewGroup mMControlLayout; // 中间控制条
    private ImageView mMPauseButton;
    /**
     * Error panel holding the retry tip and button; hidden in init and toggled only through
     * setMiddleReloadVisibility.
     */
    private LinearLayout mReloadLayout;
    private TextView mTvReloadTip;
    private Button mBtnReload;
    private ProgressBar mMLoadingBar;

    private ViewGroup mBControlLayout; // 底部控制条
    private SeekBar mProgressBar;
    private TextView mTVCurrentTime;
    private TextView mTVTotalTime;
    private View mFullScreenButton;
    /**
     * Thin progress bar shown in place of the bottom control bar when mBottomProgressEnable is
     * set; onVisibleChanged swaps the two.
     */
    private ProgressBar mBottomProgressBar;

    private ImageView mImgCover; // 视频封面
    /**
     * Still null when init attaches it to the button, so the full-screen button has no click
     * listener until setOnFullScreenListener is called.
     */
    private View.OnClickListener mFullScreenListener;
    private LinearLayout mLayoutController;
    /**
     * True while the user drags the seek bar, so setProgress leaves the thumb and labels alone
     * under the finger.
     */
    private boolean mProgressDragging;
    private GestureDetector mGestureDetector;
    /**
     * FADE_OUT and MIDDLE_PLAY_FADE_OUT are message codes for mHandler; DEFAULT_TIME_OUT is in
     * milliseconds and used by show() and showMiddlePlayBtn.
     */
    private final static int FADE_OUT = 1;
    private final static int MIDDLE_PLAY_FADE_OUT = 2;
    private final static int SINGLE_TAP = 3;
    private final static int DEFAULT_TIME_OUT = 3000;
    private boolean isDoubleClick = false;

    private boolean mBottomProgressEnable = false; // 底部进度条是否显示
    /**
     * Read on every onDown: true toggles the bottom bar, false toggles the middle play button
     * instead.
     */
    private boolean mBottomControlEnable = true; // 底部控制条是否可操作

    // ----------------------------------------------------------------
    // 构造方法
    // ----------------------------------------------------------------
    public SuningMediaController(Context context) {
        // All three constructors run init after super, so the views exist before any setter can be
        // called.
        super(context);
        init(context);
    }

    public SuningMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuningMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // ----------------------------------------------------------------
    // 初始化
    // ----------------------------------------------------------------

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1292, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses this class as the OnGestureListener, so onDown, onSingleTapUp and the other
        // callbacks below receive the touches passed in by onTouchEvent.
        mGestureDetector = new GestureDetector(getContext(), this);
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.cpt_ppvideo_extra_controller, this, true);
        mLayoutController = (LinearLayout) findViewById(R.id.cpt_ll_media_bootom_root);
        mTitleLayout = (ViewGroup) findViewById(R.id.rl_pp_video_title_extra);
        // Child views are looked up inside their own container, so ids only need to be unique
        // within each section.
        mTitleView = (TextView) mTitleLayout.findViewById(R.id.tv_pp_video_title_desc);
        mBackButton = mTitleLayout.findViewById(R.id.iv_pp_video_title_back);

        mMControlLayout = (ViewGroup) findViewById(R.id.fl_ppvideo_extra_middle_control);
        mMPauseButton = (ImageView) mMControlLayout.findViewById(R.id.ib_ppvideo_middle_play_pause);
        mReloadLayout = (LinearLayout) mMControlLayout.findViewById(R.id.layout_pp_play_error);
        mTvReloadTip = (TextView) mMControlLayout.findViewById(R.id.tv_ppvideo_extra_reload_tip);
        mBtnReload = (Button) mMControlLayout.findViewById(R.id.btn_error_retry);
        // The retry panel and loading spinner start hidden whatever the layout declares.
        mReloadLayout.setVisibility(View.GONE);
        mMLoadingBar = (ProgressBar) mMControlLayout.findViewById(R.id.pb_ppvideo_extra_loading);
        mMLoadingBar.setVisibility(View.GONE);

        mBControlLayout = (ViewGroup) findViewById(R.id.fl_ppvideo_extra_bottom_control);
        mProgressBar = (SeekBar) mBControlLayout.findViewById(R.id.seekbar_ppvideo_mediacontroller_progress);
        mTVCurrentTime = (TextView) mBControlLayout.findViewById(R.id.tv_ppvideo_time_current);
        mTVTotalTime = (TextView) mBControlLayout.findViewById(R.id.tv_ppvideo_total_time);
        mFullScreenButton = mBControlLayout.findViewById(R.id.ib_ppvideo_full_screen);
        mFullScreenButton.setOnClickListener(mFullScreenListener);

        mImgCover = (ImageView) findViewById(R.id.iv_ppvideo_cover);
        mBottomProgressBar = (ProgressBar) findViewById(R.id.progressbar_pp_video_progress);

        mFormatBuilder = new StringBuilder();
        // Uses the device's default locale, so digits in the time labels follow it.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        setFocusable(true);
        setFocusableInTouchMode(true);
        // FOCUS_AFTER_DESCENDANTS lets a focusable child take focus before this view does; the
        // view then asks for focus itself.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        requestFocus();
    }

    /**
     * 控制播放和暂停
     */
    private void doPauseResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only toggles playback; the middle button icon is refreshed separately through
        // updatePlayState.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 1294, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1295, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // A disabled controller returns false, so it does not consume touches.
        if (!isEnabled()) {
            return false;
        }
        // onDown always returns true, so the detector reports ACTION_DOWN as consumed and the rest
        // of the gesture keeps arriving here.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Example: 3,725,000 ms gives 3725 s, so 5 s, 2 min, 1 h, which formats as "1:02:05"; 65,000
     * ms gives "01:05". Hours are not wrapped, and minutes are zero-padded only in the short form.
     */
    private String stringForTime(int timeMs) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{timeMs}, this, changeQuickRedirect, false, 1296, new Class[]{Integer.TYPE}, String.class);

        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Resets the shared buffer; otherwise the Formatter would append to the previous result.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the bar is VISIBLE, so onVisibleChanged(false) fires once per actual
        // hide. INVISIBLE keeps the bar's layout space.
        if (isShowing(mBControlLayout)) {
            mBControlLayout.setVisibility(INVISIBLE);
            onVisibleChanged(false);
        }
    }

    @Override
    public boolean isShowing() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1298, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Reports only the bottom control bar, not the title or middle views.
        return isShowing(mBControlLayout);
    }

    @Override
    public void setAnchorView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1299, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view argument is ignored. This wires the pause button and seek bar listeners and
        // sets both bars' max to 1000, the scale that setProgress and onProgressChanged assume.
        mMPauseButton.setOnClickListener(mPauseListener);
        mProgressBar.setOnSeekBarChangeListener(mSeekListener);
        mProgressBar.setMax(1000);
        mBottomProgressBar.setMax(1000);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    @Override
    public void show(int timeout) {
        if (PatchProxy.proxy(new Object[]{timeout}, this, changeQuickRedirect, false, 1300, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refreshes progress before the bar becomes visible so stale values aren't shown; the
        // listener fires only on a hidden-to-visible change.
        if (!isShowing(mBControlLayout)) {
            setProgress();
            mBControlLayout.setVisibility(VISIBLE);
            onVisibleChanged(true);
        }

        // A non-zero timeout first removes any pending FADE_OUT, so the most recent call's timeout
        // decides when the bar hides.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);

            Message msg = mHandler.obtainMessage(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Returns the current position in milliseconds, or 0 without touching any view when there is
     * no player or a drag is in progress.
     */
    public int setProgress() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1301, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        if (mPlayer == null || mProgressDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // The 1000L makes the product a long, so long positions can't overflow int. Example:
            // position 90,000 of duration 360,000 gives 250.
            long pos = 1000L * position / duration;
            mProgressBar.setProgress((int) pos);
            showBottomProgress((int) pos);
        } else {
            mProgressBar.setProgress(0);
            showBottomProgress(0);
        }
        // Buffer percentage runs 0–100; multiplying by 10 maps it onto the 1000 max.
        int percent = mPlayer.getBufferPercentage();
        mProgressBar.setSecondaryProgress(percent * 10);

        // A duration of 0 is shown as unknown, with "--:--" in both labels.
        mTVTotalTime.setText(duration == 0 ? "--:--" : stringForTime(duration));
        if (duration == 0) {
            mTVCurrentTime.setText("--:--");
        } else {
            mTVCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    private void showBottomProgress(int progress){
        if(PatchProxy.proxy(new Object[]{progress},this,changeQuickRedirect,false,1302,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // The thin bar is updated only while visible; it picks up the current value on the next
        // setProgress after it appears.
        if(mBottomProgressBar.getVisibility() == View.VISIBLE){
            mBottomProgressBar.setProgress(progress);
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-argument form hides the bar again after 3000 ms.
        show(DEFAULT_TIME_OUT);
    }

    @Override
    public void updatePlayState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updatePausePlay();
    }

    private void updatePausePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check covers the button; mPlayer is used unchecked below.
        if (mMPauseButton == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            mMPauseButton.setImageResource(R.drawable.cpt_ppvideo_media_embed_pause);
        } else {
            mMPauseButton.setImageResource(R.drawable.cpt_ppvideo_media_embed_play);
        }
    }

    @Override
    public void setOnVisibleChangedListener(ISNPPMediaController.OnVisibleChangedListener listener) {
        mVisibleChangedListener = listener;
    }

    public void setOnFullScreenListener(View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 1306, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mFullScreenListener = l;
        // The button is assigned in init, so after construction the listener is attached at once
        // and replaces the null one set earlier.
        if (mFullScreenButton != null) {
            mFullScreenButton.setOnClickListener(mFullScreenListener);
        }
    }

    public void setFullScreenEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1307, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GONE also removes the button from the bar's layout.
        mFullScreenButton.setVisibility(isEnable ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1308, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Disables the middle button and seek bar along with this view; onTouchEvent then ignores
        // touches too.
        mMPauseButton.setEnabled(enabled);
        mProgressBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    // ----------------------------------------------------------------
    // 对外其他接口
    // ----------------------------------------------------------------

    /**
     * 点击视频中央，展示播放按钮
     */
    private void showMiddlePlayBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the button only if hidden, but always restarts the hide timer, so repeated taps
        // keep it up for another DEFAULT_TIME_OUT.
        if (!isShowing(mMPauseButton)) {
            setMiddlePlayVisibility(VISIBLE);
        }
        if (mHandler != null) {
            mHandler.removeMessages(MIDDLE_PLAY_FADE_OUT);
            Message msg = mHandler.obtainMessage(MIDDLE_PLAY_FADE_OUT);
            mHandler.sendMessageDelayed(msg, DEFAULT_TIME_OUT);
        }

    }

    /**
     * 隐藏播放按钮
     */
    private void hideMiddlePlayBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides only while playing, so when paused the play button stays visible even after
        // MIDDLE_PLAY_FADE_OUT fires.
        if (isShowing(mMPauseButton) && mPlayer.isPlaying()) {
            setMiddlePlayVisibility(GONE);
        }
    }


    /**
     * Drives seeking from the seek bar. Dragging blocks setProgress through mProgressDragging
     * until the touch ends.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 1330, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            // A one-hour timeout (3,600,000 ms) keeps the bar from fading during the drag; the
            // flag then stops setProgress from moving the thumb.
            show(3600000);
            mProgressDragging = true;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (PatchProxy.proxy(new Object[]{bar, Integer.valueOf(progress), fromuser ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1331, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (!fromuser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Converts thousandths back to milliseconds. Example: duration 360,000 and progress
            // 250 give 90,000. It seeks on every user change. The time label is set here because
            // setProgress is suppressed while dragging.
            long duration = mPlayer.getDuration();
            long newposition = (duration * progress) / 1000L;
            if(SuningLog.logEnabled){
                SuningLog.e("onProgressChanged==onProgressChanged:"+newposition);
            }
            mPlayer.seekTo((int) newposition);
            mTVCurrentTime.setText(stringForTime((int) newposition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 1332, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clears the flag before setProgress, which would otherwise return early. show then
            // replaces the one-hour timeout with the normal 3000 ms.
            mProgressDragging = false;
            setProgress();
            show(DEFAULT_TIME_OUT);
        }
    };

    /**
     * Attached by setAnchorView; setMiddlePlayClickListener replaces it, so whichever is called
     * last decides what the middle button does.
     */
    private final View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1329, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            doPauseResume();
            show(DEFAULT_TIME_OUT);
        }
    };

    /**
     * 判断控制条是否显示
     */
    private boolean isShowing(View controlBar) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{controlBar}, this, changeQuickRedirect, false, 1311, new Class[]{View.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Only VISIBLE counts as showing; INVISIBLE and GONE are both treated as hidden.
        return controlBar.getVisibility() == VISIBLE;
    }

    /**
     * 视频控制条可见状态改变监听
     */
    private void onVisibleChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1312, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The title follows the bar only when setTitleEnable stored a Boolean true tag; a null or
        // non-Boolean tag leaves it untouched.
        boolean isTitleEnable = false;
        Object tag = mTitleLayout.getTag();
        if (tag != null && tag instanceof Boolean) {
            isTitleEnable = (Boolean) tag;
        }
        if (isTitleEnable) {
            mTitleLayout.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        // When enabled, the thin bar takes the opposite visibility of the control bar. When
        // disabled, it is always GONE.
        if(mBottomProgressEnable) {
            mBottomProgressBar.setVisibility(visible ? GONE : VISIBLE);
        }else{
            mBottomProgressBar.setVisibility(GONE);
        }
        if (mVisibleChangedListener != null) {
            mVisibleChangedListener.onVisibleChanged(visible);
        }
    }

    public void setTitleEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1313, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The tag is what onVisibleChanged reads later. The title's visibility changes
        // immediately, whatever the bar's state.
        mTitleLayout.setTag(isEnable);
        mTitleLayout.setVisibility(isEnable ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1314, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleView.setText(title);
    }

    /**
     * 设置控制栏背景 #AARRGGBB
     */
    public void setControllerBg(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 1315, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws on anything else. The
        // exception is caught and logged, and the background stays unchanged.
        try {
            mLayoutController.setBackgroundColor(Color.parseColor(value));
        } catch (Exception e) {
            if(SuningLog.logEnabled){
                SuningLog.e(e.getMessage());
            }
        }
    }

    public void setOnBackClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1316, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBackButton.setOnClickListener(listener);
    }

    /**
     * 设置<设置播放按钮监听>
     */
    public void setMiddlePlayClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1317, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces mPauseListener from setAnchorView, or is replaced by it, depending on call
        // order.
        mMPauseButton.setOnClickListener(listener);
    }

    /**
     * 设置重试提示文案
     */
    public void setErrorInfo(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1318, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvReloadTip.setText(text);
    }

    /**
     * 设置重试监听
     */
    public void setMiddleReloadClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1319, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBtnReload.setOnClickListener(listener);
    }

    public boolean isLoadingVisible() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1320, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // True only when VISIBLE; INVISIBLE and GONE both return false.
        return (mMLoadingBar.getVisibility() == VISIBLE);
    }

    /**
     * 设置loading
     */
    public void setMiddleLoadingVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 1321, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Expects View.VISIBLE, INVISIBLE or GONE.
        mMLoadingBar.setVisibility(visibility);
    }

    /**
     * 设置重试
     */
    public void setMiddleReloadVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 1322, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mReloadLayout.setVisibility(visibility);
    }

    /**
     * 设置播放按钮
     */
    public void setMiddlePlayVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 1323, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mMPauseButton.setVisibility(visibility);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1324, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // With bottom control enabled, each touch-down toggles the bottom bar, and show() uses the
        // 3000 ms timeout. Otherwise the middle button toggles only while playing, and touches do
        // nothing while paused.
        if (mBottomControlEnable) {
            if (isShowing()) {
                hide();
            } else {
                show();
            }
        } else {
            // 点击状态更新
            if (mPlayer.isPlaying()) {
                if (isShowing(mMPauseButton)) {
                    hideMiddlePlayBtn();
                } else {
                    showMiddlePlayBtn();
                }
            }
        }
        // Always true, so the detector goes on to deliver onSingleTapUp for the same gesture.
        return true;
    }

    /**
     * Show-press, scroll, long-press and fling gestures are ignored, and the scroll and fling
     * callbacks return false.
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1325, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Runs after onDown has already toggled the controls for this touch. Returning false
        // leaves the tap unconsumed.
        if (mOnVideoClickListener != null) {
            mOnVideoClickListener.onVideoClick();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Created with the looper of the thread that constructs this view, so the delayed hides run on
     * that thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1333, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case MIDDLE_PLAY_FADE_OUT:
                    hideMiddlePlayBtn();
                    break;
                case SINGLE_TAP:
                    isDoubleClick = false;
                    break;
            }
        }
    };

    public void showCoverImage(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 1326, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL hides the cover. Otherwise the cover is shown at once and the image
        // is loaded into it with the video_cover_background resource passed to the loader.
        if (!TextUtils.isEmpty(imgUrl)) {
            mImgCover.setVisibility(VISIBLE);
            Meteor.with(getContext()).loadImage(imgUrl, mImgCover, R.drawable.video_cover_background);
        } else {
            hideCoverImage();
        }
    }

    public void showCoverImage(String imgUrl, ImageView.ScaleType type) {
        if (PatchProxy.proxy(new Object[]{imgUrl, type}, this, changeQuickRedirect, false, 1327, new Class[]{String.class, ImageView.ScaleType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the scale type before loading so it applies to the new image; it is set even when
        // the URL is empty and the cover gets hidden.
        mImgCover.setScaleType(type);
        showCoverImage(imgUrl);
    }

    public void hideCoverImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mImgCover.setVisibility(GONE);
    }

    public void setBottomProgressEnable(boolean isEnable){
        // Takes effect on the next onVisibleChanged; the thin bar's current visibility is not
        // changed here.
        this.mBottomProgressEnable = isEnable;
    }

    public void setBottomControlEnable(boolean isEnable){
        // Read on each onDown; it does not show or hide anything by itself.
        this.mBottomControlEnable = isEnable;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        mOnVideoClickListener = onVideoClickListener;
    }

    /**
     * Callback fired from onSingleTapUp on each single tap of the controller.
     */
    public interface OnVideoClickListener {
        void onVideoClick();
    }
}
