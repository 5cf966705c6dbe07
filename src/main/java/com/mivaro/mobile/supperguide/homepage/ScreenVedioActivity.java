/*
 * Plays one video URL, read from shared preferences, on a standby page and starts it over each
 * time playback completes. onCreate binds the views, fills the request parameters, creates the
 * player controller and a PlayerProgressControl whose callback is progress(), then starts
 * playback. The controller's status and event callbacks write the shared fields isplay, mStatus
 * and mDuration, which play(), stop(), onPause(), seekTo() and progress() then read to choose
 * between pause, resume, restart and seek. D-pad left and right seek in steps of ten percent, any
 * other key or the back image closes the page, and the lifecycle methods pause, resume and release
 * the controller.
 */
package com.mivaro.mobile.supperguide.homepage;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.core.BaseSceneController;
import com.ixraren.ottplayer.core.ControllerProvider;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.protocols.iplayer.StatesEnu;
import com.ixraren.ottplayer.statistic.play.PlayModuleMessenger;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.PlayerProgressControl;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * 描述：待机页视频播放组件
 *
 */
public class ScreenVedioActivity extends SuningActivity implements
        PlayerProgressControl.ProgressCallBack,
        SeekBar.OnSeekBarChangeListener,View.OnClickListener{
    /**
     * Log tag for the messages this activity writes with SuningLog, apart from the listener logs,
     * which use their own tag.
     */
    private static final String TAG = "ScreenVedioActivity";
    /**  播放器容器 */
    public FrameLayout mPlayerFl;
    /**  播放框  */
    public FrameLayout mVedioFrame;
    /**  播放按钮  */
    public Button mVedioPlayButton;
    /** 当前播放时间   */
    public TextView mCurrentTimeTv;
    /**  视频播放加载界面  */
    public LinearLayout mVideoLoadingLl;
    /**  视频播放总时间  */
    public TextView mVideoTotalTimeTv;
    /**  视频加载界面图标 */
    public ImageView mVideoLoadingIv;
    /**  播放进度条  */
    public SeekBar mSeekBar;
    /**  播放视图  */
    private BaseVideoView videoView;
    /**  是否已经在播放**/
    public boolean isplay = false;
    /**  播放总时间   **/
    private int mDuration = 0;
    /**  播放当前进度时间  */
    private int playProgress = 0;
    /**  播放当前进度的值**/
    private long lastPosition = 0L;
    /**  场景控制器  **/
    private BaseSceneController controller;
    /**  播放进度控制器  **/
    public PlayerProgressControl mControl;
    /**  播放状态 */
    private int mStatus;
    /**
     * Set once by initMap() before the first playback and attached as videoParams to every Program
     * that playVid() builds, so each restart sends the same parameters.
     */
    private HashMap<String, String> playParameters = new HashMap<String, String>();
    public static final String APP_ID = "300015";
    /** 视频播放地址 */
    private String playUrl = "";
    /** 视频返回按钮 */
    private ImageView mBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_vedio_layout);
        initView();
        // Must run after initView(), because init() calls videoView.init() and play() shows or
        // hides views that initView() looks up.
        initData();
        initListener();
    }

    public void initView() {
        mPlayerFl = (FrameLayout) findViewById(R.id.player_fl);
        mVedioFrame = (FrameLayout) findViewById(R.id.vedio_frame);
        videoView = (BaseVideoView) findViewById(R.id.video_view);
        mVedioPlayButton = (Button) findViewById(R.id.vedio_play_button);
        mVideoLoadingLl = (LinearLayout) findViewById(R.id.video_loading_ll);
        mCurrentTimeTv = (TextView) findViewById(R.id.current_play_time_tv);
        mVideoTotalTimeTv = (TextView) findViewById(R.id.video_total_time_tv);
        mSeekBar = (SeekBar) findViewById(R.id.play_sb);
        mVideoLoadingIv = (ImageView) findViewById(R.id.video_loading_iv);
        mBack = (ImageView) findViewById(R.id.iv_cmmdty_detail_back);
        mBack.setOnClickListener(this);
    }

    public void initListener() {
        mVedioPlayButton.setOnClickListener(this);
        mVedioFrame.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     *
     * 初始化数据，开始播放
     *
     */
    private void initData(){
        initMap();
        // init() creates mControl and controller, so it must come before play(); play() calls
        // mControl.start() right away and would otherwise have nothing to start.
        init();
        playUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL", "");
        play();
    }

    private void play() {
        // A null or empty stored URL closes the page instead of playing anything.
        if(playUrl == null || "".equals(playUrl)){
            finish();
        }else{
            // Toggles: when nothing is playing, playback starts from zero; when something is
            // playing, stop() pauses or resumes it, depending on the last recorded status.
            if (!isplay) {//点击时，未播放，开始播放
                playProgress = 0;
                isplay = true;
                //开始记时
                mControl.start();
                playVid(playUrl);//点播方法
                hidePlayView();
            }else {//点击时，已播放，暂停播放
                stop();
            }
        }
    }


    /**
     * 播放
     *
     * @param cid   视频地址
     *
     */
    private void playVid(String cid) {
        SuningLog.i(TAG, "cid==" + cid);

        // Stops any current program before offering a new one, so the restart that follows a
        // completed playback begins on a stopped controller.
        if (controller != null) {
            controller.stop();
        }
        Program ep = new Program();
        ep.playbackSpeed = 1;//倍速 单位倍速
        ep.url = cid;//地址
        // Starting at offset 0 matches playProgress being reset to 0 in play(), so every call
        // plays the URL from the beginning.
        ep.startOffset = 0;//起播进度
        ep.opsEnable = true;
        ep.setSourceType(0);//设置源类型
        ep.videoParams = playParameters;//参数
        if (controller != null) {
            controller.offer(ep, false);//及时播放
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Moves ten seek-bar units and clamps at 0: progress 37 seeks to 27 and progress 6
                // seeks to 0, while at 0 nothing is sent but the key is still consumed.
                if (mSeekBar.getProgress() != 0) {
                    if (mSeekBar.getProgress() > 10) {
                        seekTo(mSeekBar.getProgress() - 10);
                    } else {
                        seekTo(0);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Mirror of the left key, clamped at 100: progress 95 seeks to 100, and at 100 the
                // key is consumed without a seek.
                if (mSeekBar.getProgress() != 100) {
                    if (mSeekBar.getProgress() < 90) {
                        seekTo(mSeekBar.getProgress() + 10);
                    } else {
                        seekTo(100);
                    }
                }
                return true;
            default:
                //其他按键退出待机页
                finish();
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        // Resumes only if playback was started and has not ended since, because the status
        // callback clears isplay on statuses 6 and 8.
        if (controller != null && isplay) {
            controller.resume();//恢复播放
            mControl.start();
            hidePlayView();
        }
        SuningLog.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        if (controller != null) {
            // The ticker and the player are paused here unless the last recorded status is 7.
            if(mStatus != 7){
                mControl.stop();
                controller.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The progress control is released first; controller is then set to null, so a later
        // progress() call returns early instead of querying a released controller.
        mControl.release();
        if (controller != null) {
            controller.stop();//停止播放
            controller.releaseController();//销毁控制器
            controller = null;
        }
        super.onDestroy();
    }

    public void init() {
        videoView.init(false);
        mControl = new PlayerProgressControl();
        mControl.setProgressCallBack(this);
        //初始化
        controller = ControllerProvider.createInstance();
        controller.start();//启动控制器
        controller.setSurface(videoView);//设置播放视图
        controller.register(new PlayModuleMessenger());//注册消息实现，用例，集成统计模块的
        controller.addPlayStatusListener(new IFreshPlayStatusListener() {
            @Override
            public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {//播放状态监听
                SuningLog.i("demo--", "demo onStatus:" + StatesEnu.getName(status) + "---Type:" + (mediaPlayInfo.program.getSourceType() == 0 ? "PPTV" : "OTHER") + "---url:" + mediaPlayInfo.program.url);

                // mStatus is updated only for statuses 5, 7 and 8; stop() and onPause() read it to
                // choose between pausing and resuming.
                if(status == 5){
                    mStatus = 5;
                }
                //结束播放
                if (status == 6){
                    // Status 6 always clears isplay; when the stop type is COMPLETED, play() sees
                    // isplay false and offers the same URL again, which keeps the video looping.
                    isplay = false;
                    if (mediaPlayInfo.stopType == IPlayer.StopType.COMPLETED){
                        SuningLog.i(TAG, "IPlayer.StopType.COMPLETED");
                        isplay = false;
                        play();
                    }
                }
                if(status == 7){
                    mStatus = 7;
                }
                if(status == 8){
                    mStatus = 8;
                    isplay = false;
                }

            }

            @Override
            public void onEvent(int status, MediaPlayInfo mediaPlayInfo) {
                SuningLog.i("demo--", "demo onEvent:" + EventEnu.getName(status)
                        + "---info.event:" + EventEnu.getName(mediaPlayInfo.event)
                        + "---Type:" + (mediaPlayInfo.program.getSourceType() == 0 ? "PPTV" : "OTHER") + "---url:" + mediaPlayInfo.program.url);
                switch (status) {
                    // Event 0 is where mDuration is set; before that it is 0, so seekTo() always
                    // seeks to 0 and progress() skips refreshing the bar.
                    case 0:
                        mDuration =controller.getDuration();
                        showTotalTime(formatDuring(mDuration));
                        break;
                    // Event 4 shows the loading layout, and events 5 and 7 hide it again.
                    case 4:
                        //播放缓冲
                        showBuffering();
                        break;
                    case 5:
                    case 7:
                        hidePlayLoadingView();
                        break;
                }
            }

            @Override
            public void adNonExistent() {
            }

            @Override
            public void adCountDown(int remainTime) {
            }


            @Override
            public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {
                if (mediaPlayInfo.program.getSourceType() == 0) {
                    if (mediaPlayInfo.ppMediaSourceBean != null) {
                        PPMediaSourceBean ppMediaSourceBean = (PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean;
                        SuningLog.d("demo--", "urls:" + ppMediaSourceBean.urls.toString());
                    }

                }
            }

            @Override
            public void onError(MediaPlayInfo mediaPlayInfo, SdkError sdkError) {

                // The error code and message go to the video view's console log, and the toast is
                // posted to the UI thread because this runs inside a player callback.
                videoView.addConsoleLog("[ error:" + sdkError.getErrorCode() + ",msg:" + sdkError.getErrorMsg() + "]");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(getApplicationContext(),"加载视频失败");
                    }
                });
            }

            @Override
            public void adCountDownFinish() {
                SuningLog.i("demo--", "adCountDownFinish");
            }

            @Override
            public void adRequestBegin() {

            }

            @Override
            public void adRequestError(AdStatisticsFields adStatisticsFields) {

            }

            @Override
            public void adRequestSuccess(String pos, HashMap<Program, FreshAdBean> hashMap) {

            }
        });
    }

    private void initMap() {
        playParameters.put("live_start_time", "2019-04-11 09:50:00");
        playParameters.put("type", "tv.android");
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        // Joins the stored store code with a fixed second part; a store code of A1 gives
        // "storeCode-A1,snCmmdtyCode-snCmmdtyCode".
        String extra = "storeCode-" + storeCode + "," + "snCmmdtyCode-" + "snCmmdtyCode";
        playParameters.put("extra",extra);
        playParameters.put("media_type", "0");
    }

    /**
     * 时间格式化 时分秒
     *
     * @param timestamp 时长
     * @return 格式化后的时间
     */
    private String formatDuring(long timestamp) {
        // The three locals hold hour, minute and second parts: 3725 gives 1, 2 and 5 and formats
        // as "01:02:05", while 125 is under 3600 and formats as "02:05"; zero or negative input
        // gives "00:00".
        if (timestamp > 0) {
            long day = (timestamp % 86400) / 3600;
            long hours = (timestamp % 3600) / 60;
            long minutes = timestamp % 60;
            if(timestamp < 3600)
            {
                return String.format(Locale.getDefault(),"%02d:%02d", hours, minutes);
            }else {
                return String.format(Locale.getDefault(),"%02d:%02d:%02d", day, hours, minutes);
            }
        } else {
            return "00:00";
        }
    }

    /**
     *  显示当前播放时间
     *
     * @param currentTime  视频当前播放时间
     *
     */
    public void showCurrentTime(final String currentTime) {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                mCurrentTimeTv.setText(currentTime);
            }
        });
    }

    /**
     *  显示总时间
     *
     * @param totalTime  视频总时间
     *
     */
    public void showTotalTime(final String totalTime){
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                mVideoTotalTimeTv.setText(totalTime);
            }
        });
    }

    /**
     *  显示缓冲加载界面
     *
     */
    public void showBuffering() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                mVideoLoadingLl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     *  更新播放进度条
     *
     * @param currentProgress  视频当前的播放进度
     *
     */
    public void updateProgress(final int currentProgress) {
        // Unlike the other view updates here, this call sets the progress directly and is not
        // posted through runOnUiThread.
        mSeekBar.setProgress(currentProgress);
    }

    /**
     *  隐藏播放暂停按钮
     *
     */
    public void hidePlayView() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                mVedioPlayButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     *  显示播放暂停按钮
     *
     */
    public void showPlayView() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                mVedioPlayButton.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 跳转到拖动进度的位置读取播放
     *
     * @param progress  视频当前的播放进度
     *
     */
    public void seekTo(int progress) {
        // Converts a 0 to 100 bar value into a player position: with mDuration 200 and progress 35
        // this gives 200 * 35 / 100 = 70.
        playProgress = mDuration * progress / 100;
        // The progress control is started again before the seek, so the bar and time label keep
        // refreshing after a seek made while paused.
        mControl.start();
        controller.seekTo(playProgress);
    }

    @Override
    public void progress() {
        if (controller == null) {
            return;
        }
        long position = ((long) controller.getPosition());//当前进度
        // A reading of 0 after a positive one is shown as the full duration, so the bar reaches
        // the end rather than jumping back to zero; lastPosition is then reset so that the next 0
        // reading is taken as a plain 0.
        if (lastPosition > 0 && position == 0){
            position = mDuration;
            lastPosition = 0;
            SuningLog.i(TAG, "lastPosition == " + lastPosition);
        }else {
            lastPosition = position;
        }

        SuningLog.i(TAG, "currentPosition == " + position);
        String currentTime = formatDuring(position);//当前播放时间，格式化为"时:分:秒"显示
        // Nothing is drawn at position 0 or before the duration is known; otherwise, position 50
        // with mDuration 200 sets the bar to 50 * 100 / 200 = 25.
        if (position > 0 && mDuration != 0) {
            int currentProgress = ((int) ((position * 100) / mDuration));
            //刷新播放进度条显示
            updateProgress(currentProgress);
            SuningLog.i(TAG, "currentTime == " + currentTime);
            showCurrentTime(currentTime);//刷新当前播放时间显示
        }
    }

    /**
     * 暂停或恢复播放
     */
    public void stop() {
        if (controller != null) {
            // Status 5 pauses the ticker and the player and shows the play button; any other
            // recorded status resumes both and hides it.
            if (mStatus == 5) {
                mControl.pause();
                controller.pause();//控制暂停播放
                showPlayView();
            } else {
                mControl.start();
                SuningLog.i(TAG, "controller resume");
                controller.resume();//控制恢复播放
                hidePlayView();
            }
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // After a drag the loading layout is shown first and then the seek is made to the released
        // value; the layout is hidden again when event 5 or 7 arrives.
        showLoadingView();
        seekTo(seekBar.getProgress());
    }

    /**
     *  显示播放加载界面
     *
     */
    @Override
    public void showLoadingView() {
        mVideoLoadingLl.setVisibility(View.VISIBLE);
        // Each call builds and starts a new animator that turns the loading icon a full 360
        // degrees every 1000 ms at constant speed and repeats indefinitely.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mVideoLoadingIv,
                View.ROTATION, 0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The play button and the video frame share one action, so tapping either toggles
            // playback through play().
            case R.id.vedio_play_button:
            case R.id.vedio_frame:
                play();
                break;
            case R.id.iv_cmmdty_detail_back:
                finish();
                break;
        }
    }

    /**
     *  隐藏播放加载界面
     *
     */
    public void hidePlayLoadingView() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                mVideoLoadingLl.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public String getPagerStatistics() {
        return "pageid:lsyhj111_pgcate:10009_pgtitle:待机页_lsyshopid";
    }
}
