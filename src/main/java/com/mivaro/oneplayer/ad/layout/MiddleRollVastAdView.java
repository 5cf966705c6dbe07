/*
 * Plays a mid-roll VAST ad (image or video) inside the main video and runs a pre-load countdown
 * before it. Once the download succeeds, the creative flag is set from the current ad's style.
 * preCountDown then either marks the countdown done at once (creative) or starts a 100 ms timer
 * task. While the main video plays, that task sends remaining-time messages 14 and, after 5000 ms,
 * message 13. The player listener's onPrepared calls startAd, which proceeds only after
 * preCountDownShown is set. The flags preCountDownShown, inPreCountDown and isCreative are shared
 * between the timer task, the listener and reset.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.oneplayer.ad.IOutAdPlayerListener;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.R;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.AdStatusEnums;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MiddleRollVastAdView extends VastAdView
{

    private static final int TIME_PRE = 100;// 倒计时刷新间隔（毫秒）
    /**
     * Returned by getAdTotalLoop, so the ad runs a single loop.
     */
    private static final int MIDROLL_TOTAL_LOOP = 1;
    /**
     * Passed as arg2 of message 4 in startAd to tell ordinary from creative mid-rolls.
     */
    public static final int ORDINARY_MIDROLL = 0;
    public static final int CREATIVE_MIDROLL = 1;

    public static final int PRE_LOAD_AD_TIME = 10000;
    /**
     * Length of the pre-load countdown in milliseconds; at TIME_PRE 100 this is 50 ticks during
     * which the main video is playing.
     */
    public static final int PRE_LOAD_COUNT_TIME = 5000;

    private ImageView adImageView;

    private ShowCountDownTimer showTimerTask;
    private Timer adShowCountDownTimer;

    private AudioManager mAudioManager;
    /**
     * Set once the pre-load countdown has completed or was skipped for a creative ad; startAd does
     * nothing until it is true, and resume stops reviving the timer task once it is set.
     */
    private boolean preCountDownShown;
    /**
     * True while the countdown is ticking; it keeps preCountDown from starting a second timer and
     * limits message 11 to the first tick.
     */
    private boolean inPreCountDown;
    private Context mContext;
    private IOutPlayerController videoPlayerController;

    public MiddleRollVastAdView(Context context)
    {
        super(context);
        this.mContext = context;
        initViews();
    }

    @Override
    public boolean reset()
    {
        // The flags are cleared only when the base reset succeeds, so a refused reset keeps the
        // countdown state.
        if (super.reset())
        {
            isCreative = false;
            preCountDownShown = false;
            inPreCountDown = false;
            return true;
        } else
            return false;
    }

    private void initViews()
    {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.ad_middle_layout, this);
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        adImageView = (ImageView) findViewById(R.id.image_ad);
        // The whole view is clickable; the click is posted as message 11 with the current
        // impression id rather than handled here.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                vastProcessHandler
                        .sendMessage(vastProcessHandler.obtainMessage(11, adImpId, 0, null));
            }
        });

    }

    /**
     * Any exception while reading the current ad, such as a missing ad, falls through to the
     * non-creative default.
     */
    public void setCreative()
    {
        try
        {
            String middleAdStyle = adInfoManager.getCurrentAd().middleAdStyle;
            if ("1".equals(middleAdStyle))
            {
                isCreative = true;
                return;
            }
        } catch (Exception e)
        {
            LogUtils.error("adlog midAd: setCreative 错误");
        }

        isCreative = false;
    }

    public void preCountDown()
    {
        // Without a current ad there is nothing to count down for, so neither flag changes.
        if (adInfoManager == null || adInfoManager.getCurrentAd() == null)
        {
            return;
        }

        // Creative mid-rolls skip the pre-load countdown: marking it shown lets startAd proceed at
        // once, and any running timer is torn down.
        if (isCreative)
        {
            preCountDownShown = true;
            destroyCountDown();
        } else
        // 预加载倒计时已经弹出，不在显示
        {
            if (!preCountDownShown && !inPreCountDown)
                goneAdContent();
        }
    }

    /**
     * 对预加载广告view的处理
     */
    private void goneAdContent()
    {
        LogUtils.info("adlog midRoll: goneAdContent");
        adShowCountDownTimerStart();
    }

    /**
     * A TimerTask cannot be scheduled twice, so a fresh task is made each time while the Timer
     * itself is reused. It starts with no delay and fires every TIME_PRE ms.
     */
    protected void adShowCountDownTimerStart()
    {
        if (adShowCountDownTimer == null)
        {
            adShowCountDownTimer = new Timer();
        }
        showTimerTask = new ShowCountDownTimer();
        showTimerTask.passTime = 0;
        showTimerTask.isStop = false;
        adShowCountDownTimer.schedule(showTimerTask, 0, TIME_PRE);
    }

    @Override
    protected boolean pause()
    {
        // While the pre-countdown is ticking, pausing only sets the task's stop flag, so passTime
        // freezes where it is. The buffering monitor is reset, and the base pause is used only
        // when no countdown is active.
        if (showTimerTask != null && !showTimerTask.hasStop())
        {
            showTimerTask.stop();
            if (bufferingMonitor != null)
            {
                bufferingMonitor.resetMonitor();
            }
            return true;
        } else
        {
            return super.pause();
        }
    }

    public void startAd()
    {
        // This runs from onPrepared, and before the countdown has finished the call is ignored.
        if (preCountDownShown)
        {
            LogUtils.info("adlog midRoll:ad player vast ad on prepared 2");
            // arg2 carries CREATIVE_MIDROLL (1) or ORDINARY_MIDROLL (0).
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(4, adImpId,
                    isCreative ? CREATIVE_MIDROLL : ORDINARY_MIDROLL, null));
            outerPlayerController.seekTo(videoAdSeekInMil);

            VastAdInfo adInfo = adInfoManager.getCurrentAd();
            if (adInfo != null && bufferingMonitor != null && adBlockConfig != null)
            {
                // The time budget is the allowed block time plus the ad duration in ms, minus
                // buffering already spent. For example, 3000 + 15 s * 1000 - 500 = 17500 ms.
                long adTotalTime = adBlockConfig.pieceMaxBlockedTime + adInfo.duration * 1000L
                        - bufferingMonitor.getSingleBufferTime();
                LogUtils.info("adlog midRoll: midRoll + maxBlockedTime: " + adBlockConfig.pieceMaxBlockedTime
                        + " adTotalTime: " + adTotalTime);
                setTotalTimeHandler(adTotalTime);
            }
        }
    }

    /**
     * Shows the current ad by its play mode, then starts the ad countdown. Any failure is reported
     * as message 10 and returns before the countdown starts.
     */
    private void showAdContent()
    {
        LogUtils.info("adlog midRoll:midRoll showAdContent");
        VastAdInfo adInfo = adInfoManager.getCurrentAd();
        if (adInfo != null)
        {
            setAdMute(adInfo);
            if (adInfo.playMode == VastAdInfo.PlayMode.IMAGE)
            {
                String imgUrl = adInfo.localPath;
                Bitmap bitmap = AdUtils.getBitmapByLocalPath(mContext, imgUrl);
                if (bitmap == null)
                {
                    // A missing bitmap is reported as an IMAGE_NOT_DOWNLOAD statistic, with lc 1
                    // if the file download had succeeded and 2 otherwise. The exception is
                    // swallowed so that message 10 is still sent.
                    try
                    {
                        SNStatsPlayParams myPlayParams = new SNStatsPlayParams();
                        myPlayParams.setStatsAdType(2);
                        myPlayParams.setNet_tp(NetworkUtils.getNetworkState(mContext));
                        myPlayParams.setCnt(1);
                        myPlayParams.setEt(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                        myPlayParams.setMul(adInfo.currentMediaFile == null ? "" : adInfo.currentMediaFile.getUrl());
                        myPlayParams.setMtp(adInfo.currentMediaFile == null ? "" : adInfo.currentMediaFile.getType());
                        myPlayParams.setLc(adInfo.isFileDownSuc == true ? 1 : 2);
                        AdStatsManager.getInstance(mContext).sendAdStats(myPlayParams);
                    } catch (Exception e)
                    {
                        LogUtils.error("adlog: midroll showad error, message:" + e.getMessage());
                    }
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(10,
                            adImpId, 0, null));
                    return;
                }

                adImageView.setVisibility(View.VISIBLE);
                adImageView.setImageBitmap(bitmap);
                adviewHandler.sendEmptyMessage(10);
            } else if (adInfo.playMode == VastAdInfo.PlayMode.VIDEO)
            {
                adImageView.setVisibility(View.GONE);
                outerPlayerController.start();
                adviewHandler.sendEmptyMessage(10);
            } else
            {
                vastProcessHandler
                        .sendMessage(vastProcessHandler.obtainMessage(10, adImpId, 0, null));
                return;
            }
            setAndStartCountDown(adInfo);
        } else
        {
            LogUtils.error("adlog midRoll: midRoll never happen, show ad can not be null");
        }
    }

    @Override
    public boolean showAd()
    {
        if (!super.showAd())
        {
            return false;
        }

        // The base showAd has to accept first; a missing info manager is then reported as message
        // 10.
        if (adInfoManager == null)
        {
            LogUtils.error("adlog midRoll: never happen, show ad can not be null");
            vastProcessHandler.sendEmptyMessage(10);
            return false;

        }

        // Message 15 is queued before the content is shown.
        vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(15, adImpId, 0, null));
        showAdContent();
        return false;
    }

    private void setAdMute(VastAdInfo adInfo)
    {
        // Only VIDEO ads change the music stream. It is unmuted first, then ends muted exactly
        // when adInfo.mute is true.
        if (adInfo != null && adInfo.playMode == VastAdInfo.PlayMode.VIDEO)
        {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, adInfo.mute);
            LogUtils.info("adlog midRoll: set ad mute VOL: " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    @Override
    protected void onAdFinish()
    {
    }

    @Override
    protected void onAdError()
    {
    }

    @Override
    public boolean stopAd(int closeType)
    {
        if (super.stopAd(closeType))
        {
            // The view is hidden only when the base class accepted the stop.
            setVisibility(View.GONE);
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    protected void skipAd()
    {
        // The music stream is unmuted before delegating, so a skipped muted video ad does not
        // leave the player silent.
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        super.skipAd();
    }

    @Override
    protected void onAdClick()
    {
        // The click is dropped when there is no info manager or the current ad is not clickable.
        if (adInfoManager == null || !adInfoManager.adCanClick())
        {
            return;
        }

        adClickJump();
    }

    @Override
    public boolean setAdData(final AdParam adParam, Handler handler, IOutPlayerController playerController,
            IOutInfoProvider outInfoProvider)
    {
        if (super.setAdData(adParam, handler, playerController, outInfoProvider))
        {
            // Captured after the base call, because that is what assigns outerPlayerController;
            // the stop paths use this copy.
            videoPlayerController = outerPlayerController;
            outAdPlayerListener = new IOutAdPlayerListener.SimpleAdPLayerListener()
            {

                @Override
                public void onPrepared()
                {
                    // Prepare callbacks that arrive in any other status are only logged.
                    if (adStatus == AdStatusEnums.PREPAREING)
                    {
                        if (bufferingMonitor != null)
                            bufferingMonitor.onPrepared();
                        // When a pause was requested during preparation, the ad stays prepared but
                        // is not started; message 12 and startAd are skipped.
                        if (targetAdStatus == AdStatusEnums.PAUSE)
                        {
                            LogUtils.info("adlog midroll ad has been pause");
                            return;
                        }

                        adviewHandler.sendEmptyMessage(12);
                        startAd();
                    } else
                    {
                        LogUtils.info("adlog midRoll: vast ad on prepared fails, wrong adstatus: "
                                + adStatus.name());
                    }
                }

                @Override
                public boolean onError(int what, int extra)
                {
                    // Errors and completion both clear the creative flag and hand control to the
                    // process handler, as message 10 or as message 9 with arg2 1.
                    isCreative = false;
                    LogUtils.info("adlog midRoll:ad player vast ad onError");
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(10,
                            adImpId, 0));
                    return true;
                }

                @Override
                public void onCompletion()
                {
                    isCreative = false;
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(9,
                            adImpId, 1, null));
                }

                @Override
                public boolean onInfo(int what, int extra)
                {
                    if (bufferingMonitor != null)
                    {
                        // Info code 0 marks buffering start and 1 marks buffering end; other codes
                        // are ignored, and false is always returned.
                        if (what == 0)
                        {
                            bufferingMonitor.onBufferingStart();
                        } else if (what == 1)
                        {
                            bufferingMonitor.onBufferingEnd();
                        }
                    }
                    return false;
                }

            };

            return true;
        }
        return false;

    }

    @Override
    protected void destroyCountDown()
    {
        // The task is flagged stopped before cancel, in case a runnable it already posted to the
        // handler checks the flag. Both the task and the Timer are nulled, because a cancelled
        // Timer cannot schedule again and adShowCountDownTimerStart only creates one when the
        // field is null.
        if (showTimerTask != null)
        {

            showTimerTask.stop();
            showTimerTask.cancel();
            showTimerTask = null;
        }
        if (adShowCountDownTimer != null)
        {

            adShowCountDownTimer.cancel();
            adShowCountDownTimer.purge();
            adShowCountDownTimer = null;
        }

        super.destroyCountDown();
    }

    @Override
    protected boolean resume(boolean isPlayer)
    {
        // Only a countdown that is paused and not yet finished is revived here; every other case
        // goes to the base resume with false, whatever isPlayer was.
        if (null != showTimerTask && showTimerTask.hasStop() && !preCountDownShown)
        {
            showTimerTask.resume();

            return true;
        } else
        {
            return super.resume(false);
        }
    }

    /**
     * Pre-load countdown task. run executes on the Timer thread, but the counting is posted to
     * adviewHandler, so passTime and the view flags change on that handler's thread.
     */
    private class ShowCountDownTimer extends TimerTask
    {
        int passTime = 0;
        boolean isStop = false;

        public void stop()
        {
            isStop = true;
        }

        public void resume()
        {
            isStop = false;
        }

        public boolean hasStop()
        {
            return isStop;
        }

        @Override
        public void run()
        {
            LogUtils.info("adlog midRoll: midRoll showCountDownTimer: " + passTime + outInfoProvider.videoPlaying());

            // A stopped task keeps being scheduled but does nothing, which lets resume continue
            // from the same passTime.
            if (isStop)// 广告暂停
            {
                return;
            }
            if (adviewHandler == null)
            {
                return;
            }

            adviewHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Ticks count only while the main video is playing, so the 5000 ms is playing
                    // time, not wall time.
                    if (!outInfoProvider.videoPlaying())
                    {
                        return;
                    }
                    passTime += TIME_PRE;
                    // inPreCountDown becomes true on the first tick's else branch, so message 11
                    // goes out once per countdown.
                    if (!inPreCountDown)
                    {
                        LogUtils.info("adlog midRoll: midRoll AD_PRE_COUNTDOWN event send");
                        Message message = new Message();
                        message.what = 11;
                        message.arg1 = adParam.showCountDown ? 1 : 0;
                        adviewHandler.sendMessage(message);
                    }

                    LogUtils.info("adlog midRoll: midRoll showCountDown: " + adParam.showCountDown);
                    // Reached after 50 playing ticks: message 13 with left time 0 is sent, the
                    // flags switch to finished, and the task stops and cancels itself.
                    if (passTime >= MiddleRollVastAdView.PRE_LOAD_COUNT_TIME)
                    {
                        AdCountDownData countDownData = new AdCountDownData();
                        countDownData.setType(1);
                        countDownData.setLeftTime(0);
                        countDownData.setShowCountDown(adParam.showCountDown);
                        Message message = new Message();
                        message.what = 13;
                        message.obj = countDownData;
                        vastProcessHandler.sendMessage(message);

                        passTime = 0;
                        preCountDownShown = true;
                        inPreCountDown = false;
                        stop();
                        cancel();
                    } else
                    {
                        inPreCountDown = true;
                        AdCountDownData countDownData = new AdCountDownData();
                        countDownData.setType(1);
                        // Remaining time, for example 5000 - 100 = 4900 ms after the first tick.
                        countDownData.setLeftTime(MiddleRollVastAdView.PRE_LOAD_COUNT_TIME - passTime);
                        countDownData.setShowCountDown(adParam.showCountDown);

                        Message message = new Message();
                        message.what = 14;
                        message.obj = countDownData;
                        vastProcessHandler.sendMessage(message);
                    }
                }
            });

        }

    }

    @Override
    protected int getAdTotalLoop()
    {
        return MIDROLL_TOTAL_LOOP;
    }

    /**
     * After the single loop the view hides, the ad player stops and the music stream is unmuted,
     * which undoes setAdMute.
     */
    @Override
    protected void onAdLoopFinish()
    {
        setVisibility(View.GONE);
        videoPlayerController.stop();
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    protected void onAdStoped()
    {
        videoPlayerController.stop();
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

        LogUtils.info("adlog midRoll: set ad mute:getMode " + mAudioManager.getMode() + " MUTE: "
                + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    protected void onAdDownloadSuccess()
    {
        // The creative decision is made once the media is downloaded, which is before preCountDown
        // reads isCreative.
        setCreative();
        if (bufferingMonitor != null)
        {
            bufferingMonitor.onPrepared();
        }

    }

    @Override
    protected boolean isADBlockMonitorEnable()
    {
        // Block monitoring needs a config with enableBlockMonitor set; a null config disables it.
        return adBlockConfig != null && adBlockConfig.enableBlockMonitor;
    }

}
