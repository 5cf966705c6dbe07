/*
 * Shows a pre-roll VAST ad inside an inflated layout, either as a still image or as a video driven
 * by the outer player controller. showAd first checks the base class and takes the current ad from
 * adInfoManager. It then applies the mute rule, reports the outcome to vastProcessHandler as
 * message 15 on success or 10 on failure, and starts the countdown. The music-stream mute is
 * turned off again whenever the ad is skipped, stopped or its loop ends, and userSetMute returns
 * to true at those points.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.R;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

public class PreRollVastAdView extends VastAdView {

    /**
     * Returned by getAdTotalLoop, so the base class is told a pre-roll has one loop.
     */
    private static final int PREROLL_TOTAL_LOOP = 1;
    private Context mContext;
    private ImageView adImageView;
    private AudioManager mAudioManager;
    /**
     * Combined with the ad's own mute flag by AND in setAdMute. reset, onAdLoopFinish and
     * onAdStoped set it back to true, so the next ad starts from its own mute flag.
     */
    private boolean userSetMute = true;

    public PreRollVastAdView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    /**
     * userSetMute goes back to true only when the base reset succeeds; a refused reset leaves it
     * unchanged and returns false.
     */
    @Override
    public boolean reset() {
        if (super.reset()) {
            userSetMute = true;
            return true;
        }

        return false;
    }

    /**
     * Inflates the layout with this view as its parent, then hides the whole view until showAd
     * runs.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ad_preroll_layout, this);
        setVisibility(View.GONE);

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        adImageView = (ImageView) findViewById(R.id.image_ad);
        // A click anywhere on the view posts message 11 to vastProcessHandler, with adImpId in
        // arg1.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                                11, adImpId,
                                0, null));
            }
        });
    }

    /**
     * Returns false without touching the view when the base class refuses. Past that point, only
     * two paths return true: an image whose bitmap loads, and a video. Every other path posts
     * message 10 and returns false.
     */
    @Override
    public boolean showAd() {
        if (!super.showAd()) {
            return false;
        }

        if (adInfoManager == null) {
            LogUtils.error("adlog: never happen, show ad can not be null");
            // sendEmptyMessage leaves arg1 at 0, unlike the later code-10 messages, which carry
            // adImpId.
            vastProcessHandler.sendEmptyMessage(10);
            return false;
        }

        VastAdInfo adInfo = adInfoManager.getCurrentAd();
        if (adInfo == null) {
            LogUtils.error("adlog: never happen, show ad can not be null");
            vastProcessHandler.sendEmptyMessage(10);
            return false;
        }

        // Runs before the mode branch; for anything but a video it returns without touching the
        // audio stream.
        setAdMute(adInfo);

        if (adInfo.playMode == VastAdInfo.PlayMode.IMAGE) {
            String imgUrl = adInfo.localPath;
            Bitmap bitmap = AdUtils.getBitmapByLocalPath(mContext, imgUrl);

            // The image view is made visible before the bitmap is checked, so it stays visible on
            // the failure path too.
            adImageView.setVisibility(View.VISIBLE);
            if (bitmap == null) { // 图片获取失败
                try {
                    // Reports the missing image as a stats event. The media URL and type are empty
                    // strings when currentMediaFile is null, and lc is 1 when isFileDownSuc is
                    // true, otherwise 2. Any exception here is only logged, so the failure message
                    // below is still posted.
                    SNStatsPlayParams params = new SNStatsPlayParams();
                    params.setStatsAdType(2);
                    params.setNet_tp(NetworkUtils.getNetworkState(mContext));
                    params.setCnt(1);
                    params.setEt(AdErrorEnum.IMAGE_NOT_DOWNLOAD.val());
                    params.setMul(adInfo.currentMediaFile == null ? "" : adInfo.currentMediaFile.getUrl());
                    params.setMtp(adInfo.currentMediaFile == null ? "" : adInfo.currentMediaFile.getType());
                    params.setLc(adInfo.isFileDownSuc ? 1 : 2);
                    AdStatsManager.getInstance(mContext).sendAdStats(params);
                } catch (Exception e) {
                    LogUtils.error("adlog: preroll showad error, message:" + e.getMessage());
                }

                vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                        10, adImpId, 0, null));
                return false;
            }

            adImageView.setImageBitmap(bitmap);
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                    15, adImpId, 0, null));
        } else if (adInfo.playMode == VastAdInfo.PlayMode.VIDEO) { // 视频广告
            // The image view is hidden and the outer controller started before message 15 is
            // posted; adviewHandler receives message 10 in between.
            adImageView.setVisibility(View.GONE);
            // 激活controller
            outerPlayerController.start();

            adviewHandler.sendEmptyMessage(10);

            // 播放广告视频
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                    15, adImpId, 0, null));
        } else {
            // A play mode other than IMAGE or VIDEO counts as a failure and skips the countdown.
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(
                    10, adImpId, 0, null));
            return false;
        }

        // 计时器控制同图片

        setAndStartCountDown(adInfo);

        // Reached only on the image and video success paths, after setAndStartCountDown has run.
        return true;
    }

    // 设置自动mute
    private void setAdMute(VastAdInfo adInfo) {
        // Only video ads change the stream mute; image ads and a null ad leave the music stream as
        // it is.
        if (adInfo == null || adInfo.playMode != VastAdInfo.PlayMode.VIDEO) {
            return;
        }

        // 服务器配置允许静音,同时用户未mute广告与视频，当前广告设置静音
        adInfo.mute = adInfo.mute && userSetMute;
        // Example: a server flag of true with userSetMute true keeps mute true, while a server
        // flag of false gives false whatever userSetMute holds.
        LogUtils.info("adlog: set ad mute: " + adInfo.mute);

        // 先开启 后关闭
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

        // 根据服务器下发mute来判断广告是否静音
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, adInfo.mute);
    }

    /**
     * Left empty, so this view adds nothing when the base class reports a finish.
     */
    @Override
    protected void onAdFinish() {
    }

    /**
     * Left empty, so this view adds nothing when the base class reports an error.
     */
    @Override
    protected void onAdError() {
    }
    /**
     * The view is hidden only when the base class accepts the stop, and the base result is passed
     * through.
     */
    @Override
    public boolean stopAd(int closeType) {
        if (super.stopAd(closeType)) {
            setVisibility(View.GONE);
            return true;
        }

        return false;
    }
    /**
     * Unmutes the music stream before the base skip runs, so skipping a muted video ad does not
     * leave the stream muted.
     */
    @Override
    protected void skipAd() {
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        super.skipAd();
    }
    /**
     * Jumps only when an ad manager exists and reports the current ad as clickable; otherwise the
     * click is ignored.
     */
    @Override
    protected void onAdClick() {
        if (adInfoManager != null && adInfoManager.adCanClick()) {
            adClickJump();
        }
    }
    /**
     * Adds nothing to the base setup and returns exactly what the base class returns.
     */
    @Override
    public boolean setAdData(AdParam adParam, Handler vastProcessHandler,
                             IOutPlayerController outerPlayerController,
                             IOutInfoProvider adInfoProvider) {
        if (super.setAdData(adParam, vastProcessHandler, outerPlayerController, adInfoProvider)) {
            return true;
        }

        return false;

    }

    @Override
    protected int getAdTotalLoop() {
        return PREROLL_TOTAL_LOOP;
    }

    /**
     * Hides the view and restores the audio defaults: userSetMute back to true and the music
     * stream unmuted.
     */
    @Override
    protected void onAdLoopFinish() {
        setVisibility(View.GONE);
        userSetMute = true;
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * Restores audio the same way as onAdLoopFinish, but leaves visibility to stopAd.
     */
    @Override
    protected void onAdStoped() {
        userSetMute = true;
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * False when no adBlockConfig is set; otherwise follows its enableBlockMonitor flag.
     */
    @Override
    protected boolean isADBlockMonitorEnable() {
        return (adBlockConfig != null && adBlockConfig.enableBlockMonitor);
    }

    /**
     * Left empty, so a finished material download needs no extra step in this view.
     */
    @Override
    protected void onAdDownloadSuccess() {
    }

}
