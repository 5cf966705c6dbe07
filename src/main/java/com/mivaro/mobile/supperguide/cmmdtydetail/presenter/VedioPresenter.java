/*
 * Drives video playback for a product detail screen and loads its evaluation list. init builds a
 * progress timer and a playback controller bound to the given video view, and registers a status
 * listener. play, stop and seekTo then steer that controller, while the listener updates the
 * shared fields mStatus, isplay and mDuration and refreshes the view. The timer calls back into
 * progress, which turns the controller's position into a percentage and time text. init must run
 * before play, stop or seekTo, because those use the controller and timer it creates.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.presenter;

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
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.VideoInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.EvaluateDataSource;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.EvaluateRepository;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyVedioInfoFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.PlayerProgressControl;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.IVedioView;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VedioPresenter extends PSCBaseFragmentPresenter<IVedioView> implements CmmdtyProxyPresenter,PlayerProgressControl.ProgressCallBack {

    private static final String TAG = "VedioPresenter";
    private String playUrl = "";
    
    private CmmdtyVedioInfoFragment fragment;
    private IVedioView vedioView;
    private EvaluateDataSource evaluateRepositroy;
    /**
     * Extra parameters attached to every program offered in playCid; initMap fills them once and
     * the same map is reused for each play.
     */
    private HashMap<String, String> playParameters = new HashMap<>();
    public VideoInfo mVideoInfo; //视频参数

    public static final String APP_ID = "yunhuojia.app.tv";

    /**
     * 播放器状态，由onStatus回调更新
     */
    public int mStatus;


    /**
     * Created in init and null until then, which is why progress and stop check it before use.
     */
    public BaseSceneController controller;
    /**
     * Set to true when play starts a video. It is cleared on completion, on status 8 and on error.
     * While it is true, play toggles pause or resume instead of restarting.
     */
    public boolean isplay = false;
    /**
     * Total length read from the controller on event 0. It stays 0 until then, and progress skips
     * percentage updates while it is 0.
     */
    private int mDuration = 0;
    private int playProgress = 0;
    public PlayerProgressControl mControl;
    public long currentPosition;
    /**
     * Last position shown; progress compares against it to skip repeated updates for an unchanged
     * position.
     */
    private long lastPosition = 0;
    
    /**
     * initMap later reads the SN code from the view passed here, so the view must be usable by the
     * time init runs.
     */
    public VedioPresenter(CmmdtyVedioInfoFragment vedioFragment, IVedioView view) {
        super();
        this.fragment = vedioFragment;
        this.evaluateRepositroy = new EvaluateRepository(vedioFragment,this);
        this.vedioView = view;
    }

    @Override
    public void detachView() {
        
    }

    /**
     * 初始化视频控制类，处理滑动进度条，播放时间的显示等的控制
     * 初始化视频参数map
     * 开启调度器并添加播放监听器
     */
    public void init(final BaseVideoView videoPlayer) {
        // 初始化播放参数
        initMap();
        mControl = new PlayerProgressControl();
        // This presenter receives the timer's progress callbacks, which land in progress().
        mControl.setProgressCallBack(this);
        //-初始化调度器
        controller = ControllerProvider.createInstance();

        //调度器开启
        controller.start();
        //设置播放视频视图Surface
        controller.setSurface(videoPlayer);
        controller.register(new PlayModuleMessenger());
        //设置画面比例
        controller.changeScale(0);
        //添加播放监听器
        controller.addPlayStatusListener(new IFreshPlayStatusListener() {
            @Override
            public void adRequestBegin() {

            }
            @Override
            public void adRequestSuccess(String sdkKey, HashMap<Program, FreshAdBean> adBeanMap) {
            }
            @Override
            public void adRequestError(AdStatisticsFields statisticsFields) {
            }
            @Override
            public void adNonExistent() {
            }
            @Override
            public void adCountDown(int msec) {
            }
            @Override
            public void adCountDownFinish() {
                SuningLog.i("demo--", "adCountDownFinish");
            }
            // Only statuses 5, 6, 7 and 8 are recorded into mStatus. Any other status leaves the
            // previous value, so stop decides between pause and resume from the last of those
            // four.
            @Override
            public void onStatus(int status, MediaPlayInfo ayInfo) {
                SuningLog.i("demo--", "demo onStatus:" + StatesEnu.getName(status) + "---Type:" +
                        (ayInfo.program.getSourceType() == 0 ? "PPTV" : "OTHER") + "---url:" + ayInfo.program.url);
                
                if (status == 5) {
                    mStatus = 5;
                }

                if (status == 6) {
                    mStatus = 6;
                    // isplay is cleared first so that the following play call takes its start
                    // branch. It then restarts the same video from offset 0 instead of toggling
                    // pause.
                    if (ayInfo.stopType == IPlayer.StopType.COMPLETED) {
                        SuningLog.i(TAG, "IPlayer.StopType.COMPLETED");
                        isplay = false;
                        play(mVideoInfo, 0);// 循环播放
                    }
                }

                if (status == 7) {
                    mStatus = 7;
                }
                
                if (status == 8) {
                    mStatus = 8;
                    isplay = false;
                }


            }

            @Override
            public void onEvent(int event, MediaPlayInfo ayInfo) {
                SuningLog.i("demo--", "demo onEvent:" + EventEnu.getName(event) + "---info.event:" + EventEnu.getName(ayInfo.event) + "---Type:"
                        + (ayInfo.program.getSourceType() == 0 ? "PPTV" : "OTHER") + "---url:" + ayInfo.program.url +"event=="+event
                );
                switch (event) {
                    case 4:
                        //当前缓冲开始
                        vedioView.showBuffering();
                        break;
                    case 5:
                    case 7:
                        //隐藏loading
                        vedioView.hidePlayLoadingView();
                        break;
                    // The duration read here is formatted by formatDuring, so a value of 3725
                    // shows as 01:02:05 in the total time.
                    case 0:
                        //当前点播/回看视音频.播放总时长
                        mDuration = controller.getDuration();
                        vedioView.showTotalTime(formatDuring(mDuration));
                        vedioView.hidePlayLoadingView();
                        break;
                }
                
            }

            @Override
            public void onDataPrepared(MediaPlayInfo dptInfo) {
                // Only programs with source type 0 are inspected here, and only to log their urls.
                if (dptInfo.program.getSourceType() == 0) {
                    //准备好数据，可以获取一些参数
                    if (dptInfo.ppMediaSourceBean != null) {
                        PPMediaSourceBean mediaSourceBean = (PPMediaSourceBean) dptInfo.ppMediaSourceBean;
                        SuningLog.d("demo--", "urls:" + mediaSourceBean.urls.toString());
                    }
                }
            }

            @Override
            public void onError(MediaPlayInfo ayInfo, SdkError error) {
                // Clearing isplay makes the next play call start a fresh program rather than
                // toggle a failed one.
                isplay = false;
                videoPlayer.addConsoleLog("[ error:"+error.getErrorCode()+",msg:"+error.getErrorMsg()+"]");
                if(fragment != null && fragment.getActivity() != null){
                    // The toast is posted through runOnUiThread. The fragment and activity are
                    // checked again inside the Runnable, since either may be gone by the time it
                    // runs.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(VedioPresenter.this.fragment != null && VedioPresenter.this.fragment.getActivity() != null){
                                ToastUtil.showMessage(VedioPresenter.this.fragment.getActivity(),"加载视频失败");
                            }
                        }
                    });
                }
                //停止播放
                if(mvpView != null){
                    mvpView.hidePlayView();
                }
            }
        });
        
    }

    /**
     * Fills the shared parameter map. The store code falls back to an empty default when none is
     * stored. The extra entry joins it with the view's SN code, for example
     * storeCode-A1,snCmmdtyCode-B2.
     */
    public void  initMap () {
        playParameters.put("live_start_time", "2019-04-11 09:50:00");
        playParameters.put("type", "tv.android");
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code","");
        String snCode = vedioView.getSnCmmdtyCode();
        String extraInfo = "storeCode-" + storeCode + ",snCmmdtyCode-" + snCode;
        playParameters.put("extra", extraInfo);
        playParameters.put("media_type", "0");
    }

    // 播放
    public void play(VideoInfo videoInfo, int startOffset) {
        // A null video is ignored. Otherwise it is kept in mVideoInfo so the completion handler
        // can restart it.
        if (videoInfo == null) {
            return;
        }
        
        mVideoInfo = videoInfo;

        if(!isplay){
            StatisticsToolsUtil.setClickEvent(StsCfg.VEDIO_CLICK_PLAY);
            // 释放之前的播放进度条
            mControl.stop();
            playProgress = 0;
            isplay = true;
            playCid(videoInfo.getVideoUrl(), startOffset);
            vedioView.hidePlayView();
        }else {
            /**
             * 正在播放时切换暂停/继续播放
             */
            stop();
        }
    }
    
    /**
     * Stops whatever the controller is playing, then offers a fresh program with the cid as url,
     * normal speed, the given start offset and the shared parameters. It then restarts the
     * progress timer.
     */
    private void playCid(String cid, int startOffset) {
        SuningLog.i(TAG, "cid==" + cid);
        /**
         * 添加data，准备播放
         * program.startOffset：视频偏移
         */
        controller.stop();
        Program epItem = new Program();
        epItem.playbackSpeed = 1.0F;
        epItem.url = playUrl;
        epItem.url = cid;
        epItem.startOffset = startOffset;
        epItem.opsEnable = true;
        epItem.setSourceType(0);

        //设置播放参数
        epItem.videoParams = playParameters;
        controller.offer(epItem, false);
        mControl.start();
    }

    /*** 根据进度跳转播放进度 ***/
    public void seekTo(int progress) {
        // Converts a percentage into a position. Multiplying before dividing keeps integer
        // precision: 50 with mDuration 240 gives 12000 / 100 = 120, whereas 50 / 100 first would
        // give 0.
        playProgress = progress * mDuration / 100;
        SuningLog.i(TAG, "playProgress == " + playProgress);
        controller.seekTo(playProgress);
    }

    /**
     * 进度回调
     * 在此进行播放进度的控制
     */
    @Override
    public void progress() {
        // Progress callbacks arriving before init created the controller are ignored.
        if (vedioView == null || controller == null) {
            return;
        }
        
        currentPosition = controller.getPosition();
        SuningLog.i(TAG, "currentPosition == " + currentPosition);
        SuningLog.i(TAG, "lastPosition == " + lastPosition);
        //位置未变化时不更新
        if (lastPosition == currentPosition) {
            return;
        } else {
            lastPosition = currentPosition;
        }
        String currentTime = formatDuring(currentPosition);
        if (mDuration != 0) {
            // A position of 60 in a duration of 240 gives 6000 / 240 = 25. The mDuration check
            // above avoids a division by zero before event 0 has supplied the duration.
            int progress = (int) (currentPosition * 100 / mDuration);
            vedioView.updateProgress(progress);
            SuningLog.i(TAG, "currentTime == " + currentTime);
            vedioView.showCurrentTime(currentTime);
        }
    }

    /**
     * 状态为5时暂停播放，否则继续播放
     */
    public void stop() {
        if (controller == null) {
            return;
        }
        // Pauses only when the last recorded status is 5. Any other value, including 0 before any
        // status arrives, resumes instead. The timer is paused or started together with the
        // controller, so progress callbacks follow playback.
        if(mStatus == 5){
            StatisticsToolsUtil.setClickEvent(StsCfg.VEDIO_CLICK_PAUSE);
            mControl.pause();
            controller.pause();
            vedioView.showPlayView();
        }else{
            mControl.start();
            SuningLog.i(TAG, "controller resume");
            StatisticsToolsUtil.setClickEvent(StsCfg.VEDIO_CLICK_PLAY);
            controller.resume();
            vedioView.hidePlayView();
        }
    }

    /**
     * Splits the value as seconds. For 125 that gives minutes 2 and seconds 5, shown as 02:05. For
     * 3725 it gives hours 1, minutes 2 and seconds 5, shown as 01:02:05. Values below 3600 omit
     * hours, and zero or negative values give 00:00. Hours wrap every 86400.
     */
    private String formatDuring(long mss) {
        if (mss > 0) {
            long hours = (mss % (60 * 60 * 24)) / (60 * 60);
            long minutes = (mss % (60 * 60)) / 60;
            long seconds = mss % 60;
            if (mss < (60 * 60)) {
                return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            } else {
                return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
            }
        } else {
            return "00:00";
        }
    }

    public void getEvaList(EvaListRequestParam param) {
        // Requests go through the repository created in the constructor.
        if (evaluateRepositroy != null) {
            evaluateRepositroy.getEvaluateList(param);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // The base class sees every result first; null tasks or results stop here.
        if (task == null || result == null) {
            return;
        }
        // Only task id 1003 is handled. A successful result whose list
        // GeneralUtils.isNullOrZeroSize rejects is reported to the view as a failure, the same as
        // a failed request.
        if(task.getId() ==  1003) {
            if (result.isSuccess()) {
                List<EvaListItemInfo> evaListItemInfoList = (List<EvaListItemInfo>) result.getData();
                if (!GeneralUtils.isNullOrZeroSize(evaListItemInfoList)) {
                    vedioView.onGetEvaListSuccess(evaListItemInfoList);
                } else {
                    vedioView.onGetEvaListFailure();
                }
            } else {
                vedioView.onGetEvaListFailure();
            }
        }
    }
}
