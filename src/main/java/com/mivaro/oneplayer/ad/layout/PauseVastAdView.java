/*
 * Shows a VAST ad as a still image while the main video is paused, running the shared countdown
 * for up to 20 loops. showAd loads the locally downloaded bitmap and starts the countdown. A
 * missing bitmap, video mode or any other mode is handed back to the process handler as message
 * 10. Taps on the image become message 11, and onAdClick opens the ad's target only when it is
 * clickable.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.oneplayer.ad.R;
import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.stats.AdStatsManager;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

public class PauseVastAdView extends VastAdView
{
    /**
     * Returned by getAdTotalLoop, letting the base class repeat the pause ad up to 20 loops.
     */
    private static final int PAUSE_TOTAL_LOOP = 20;

    private ImageView adImageView;

    public PauseVastAdView(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.ad_pause_layout, this);
        adImageView = (ImageView) findViewById(R.id.image_ad);

        // Only the image, not the whole view, forwards clicks as message 11 with the impression
        // id.
        adImageView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(11, adImpId,
                        0, null));
            }
        });
    }

    @Override
    public boolean showAd()
    {
        if (!super.showAd())
        {
            return false;
        }

        // Message 15 is sent only when a current ad exists, before the bitmap is checked.
        VastAdInfo adInfo = adInfoManager.getCurrentAd();
        if (adInfo != null)
        {
            vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(15, adImpId, 0,
                    null));
            if (adInfo.playMode == VastAdInfo.PlayMode.IMAGE)
            {
                String imgUrl = adInfo.localPath;
                Bitmap mBitmap = AdUtils.getBitmapByLocalPath(mContext, imgUrl);
                // A failed bitmap load is logged as an IMAGE_NOT_DOWNLOAD statistic, with lc 1 if
                // the download reported success and 2 otherwise. A failure while sending stats is
                // swallowed so that message 10 still follows.
                if (mBitmap == null)
                {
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
                        LogUtils.error("adlog: pause showad error, message:" + e.getMessage());
                    }
                    vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(10,
                            adImpId, 0, null));
                    return false;
                }
                adImageView.setVisibility(View.VISIBLE);
                adImageView.setImageBitmap(mBitmap);
                setAndStartCountDown(adInfo);
            } else if (adInfo.playMode == VastAdInfo.PlayMode.VIDEO)
            {
                vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(10, adImpId,
                        0, null));
                return false;
            } else
            {
                vastProcessHandler.sendMessage(vastProcessHandler.obtainMessage(10, adImpId,
                        0, null));
                return false;
            }
            // true is returned only after an image is on screen and the countdown has started.
            return true;
        } else
        {
            LogUtils.error("adlog: never happen, show ad can not be null");
            vastProcessHandler.sendEmptyMessage(10);
        }
        return false;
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
    protected void onAdClick()
    {
        // The click is ignored without an info manager or when the current ad is not clickable.
        if (adInfoManager == null || !adInfoManager.adCanClick())
        {
            return;
        }

        adClickJump();
    }

    @Override
    protected int getAdTotalLoop()
    {
        return PAUSE_TOTAL_LOOP;
    }

    @Override
    protected void onAdLoopFinish()
    {
        super.onAdLoopFinish();
    }

    @Override
    protected void onAdStoped()
    {
    }

    @Override
    protected void onAdDownloadSuccess()
    {
    }
}
