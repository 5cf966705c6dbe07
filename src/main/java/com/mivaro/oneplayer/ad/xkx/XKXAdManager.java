/*
 * Lets xkx SDK ads replace the media of entries in a VAST ad list before playback, then reports
 * exposure, clicks and video progress back to that SDK. checkXKXAd requests one SDK ad per entry,
 * and each outcome is recorded in responseMap. Once every entry has an outcome, the listener
 * receives the updated list. A timer delivers the list as it stands if that has not happened in
 * time, and loadFinish lets only the first of the two paths notify.
 */
package com.mivaro.oneplayer.ad.xkx;

import android.content.Context;
import android.view.View;

import com.mivaro.oneplayer.ad.common.AdUtils;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.ad.layout.VastAdView;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.xkxsdk.XKXSdkHelper;
import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXAdResponse;
import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXSdkWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class XKXAdManager {

    public static final String XKX_SDK = "xkx";
    private ArrayList<VastAdInfo> adInfoList;
    private String posId;
    private XKXSdkWrapper xkxSdkManager;
    private OnAdInfoUpdateListener adInfoUpdateListener;
    /**
     * Outcome per request id, which is the entry's playIndex; a null value means no SDK ad for
     * that entry. Its size compared with the list size decides completion.
     */
    private HashMap<Integer, XKXAdResponse> responseMap;
    /**
     * Set once the listener has been notified for the current check; later responses are then not
     * applied.
     */
    private boolean loadFinish = false;
    private int xkxRequestTimeOut;
    private VastAdView adView;
    /**
     * Stays 0 unless an xkx request is made for position id 300001, in which case the elapsed time
     * is reported to AdSsaInfoManager.
     */
    private long requestStartTime = 0;
    private long requestEndTime = 0;

    public XKXAdManager(Context context, String posId) {
        this.posId = posId;
        responseMap = new HashMap<>();
        xkxRequestTimeOut = SettingConfig.AdInfo.getXKXRequestTimeout(context);

        // Selects the SDK wrapper slot: 300001 gives 1, 300003 gives 2, any other id gives 0.
        int position = 0;
        if (posId.equals("300001")) {
            position = 1;
        } else if (posId.equals("300003")) {
            position = 2;
        }

        xkxSdkManager = XKXSdkHelper.getXKXSdkWrapper(context, position);
    }

    public void checkXKXAd(VastAdView adView, ArrayList<VastAdInfo> adInfoList,
                           final OnAdInfoUpdateListener adInfoUpdateListener) {
        this.adView = adView;
        this.adInfoList = adInfoList;
        this.adInfoUpdateListener = adInfoUpdateListener;

        // With nothing to check, the listener gets the list straight away, even when it is null.
        if (this.adInfoList == null || this.adInfoList.isEmpty()) {
            adInfoUpdateListener.onAdInfoUpdate(this.adInfoList);
            return;
        }

        // Reset on each call so a reused manager starts a fresh round of counting.
        loadFinish = false;
        responseMap.clear();
        for (VastAdInfo adInfo : this.adInfoList) {
            if (adInfo == null) {
                continue;
            }
            loadXKXAd(adInfo);
        }
        // Timeout fallback on the view's message queue: after xkxRequestTimeOut milliseconds the
        // list is delivered with whatever media has been swapped in so far, unless completion
        // already did so.
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadFinish) {
                    return;
                }
                if (requestStartTime != 0) {
                    requestEndTime = System.currentTimeMillis();
                    AdSsaInfoManager.getAdSsaInfoManager().setXKXAdRequestTime(requestEndTime - requestStartTime);
                    LogUtils.error("xkx request timeout: " + (requestEndTime - requestStartTime) + "ms");
                }

                loadFinish = true;
                adInfoUpdateListener.onAdInfoUpdate(XKXAdManager.this.adInfoList);
            }
        }, xkxRequestTimeOut);
    }

    private void loadXKXAd(final VastAdInfo adInfo) {
        try {
            // Entries for another SDK, or a missing wrapper, count as answered at once with no ad,
            // so the completion count can still reach the list size.
            if (!XKX_SDK.equals(adInfo.sdkName) || xkxSdkManager == null) {
                updateAdIndo(adInfo.playIndex, null);
                return;
            }
            if (requestStartTime == 0 && posId.equals("300001")) {
                requestStartTime = System.currentTimeMillis();
            }
            // playIndex is passed as the request id and used in onResponse as an index into
            // adInfoList, so each entry's playIndex must equal its position in the list.
            xkxSdkManager.loadXKXAd(adInfo.playIndex, adInfo.sdkPositionId, new XKXSdkWrapper.OnXKXResponseListener() {
                @Override
                public void onResponse(int requestId, XKXAdResponse adResponse) {
                    if (adResponse == null) {
                        LogUtils.error("xkx onResponse: adResponse = null");
                        updateAdIndo(requestId, null);
                        return;
                    }
                    // A late response is recorded as no ad and not applied, since the listener
                    // already has the list.
                    if (loadFinish){
                        LogUtils.error("xkx onResponse: loadFinish = true");
                        updateAdIndo(requestId, null);
                        return;
                    }
                    VastAdInfo adInfo = adInfoList.get(requestId);
                    if (adInfo == null) {
                        LogUtils.error("xkx onResponse: adInfo = null");
                        updateAdIndo(requestId, null);
                        return;
                    }
                    // Source type 1 becomes a five-second image ad and 0 a video ad using the
                    // SDK's duration. Either way the URL becomes the entry's current media file,
                    // typed by AdUtils from the URL. Other types leave the media unchanged but
                    // still mark the entry as xkx.
                    if (adResponse.getSourceType() == 1) {
                        adInfo.playMode = VastAdInfo.PlayMode.IMAGE;
                        adInfo.duration = 5;

                        VastAdInfo.InLine.Creative.Linear.MediaFile.Builder builder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
                        builder.setUrl(adResponse.getImageUrl());
                        builder.setType(AdUtils.changeFormatToType(adResponse.getImageUrl()));
                        adInfo.currentMediaFile = builder.getMediaFile();
                    } else if (adResponse.getSourceType() == 0) {
                        adInfo.playMode = VastAdInfo.PlayMode.VIDEO;
                        adInfo.duration = adResponse.getDuration();

                        VastAdInfo.InLine.Creative.Linear.MediaFile.Builder builder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
                        builder.setUrl(adResponse.getVideoUrl());
                        builder.setType(AdUtils.changeFormatToType(adResponse.getVideoUrl()));
                        adInfo.currentMediaFile = builder.getMediaFile();
                    }
                    if(adInfo.trackingEvents != null){
                        adInfo.videoClicks.clear();
                    }
                    adInfo.isXKX = true;
                    updateAdIndo(requestId, adResponse);
                }
            });
        } catch (Exception e) {
            // A failure while requesting counts as an empty answer for that entry, keeping the
            // completion count correct.
            LogUtils.error("xkx load catch exception: " + e);
            updateAdIndo(adInfo.playIndex, null);
        }
    }

    /**
     * Keyed by request id, so a repeated report for one entry overwrites rather than counts twice.
     * With three entries and two recorded, a third distinct id brings the size to 3, equal to the
     * list size, and the listener is called once.
     */
    private void updateAdIndo(int requestId, XKXAdResponse adResponse) {
        if (responseMap != null) {
            responseMap.put(requestId, adResponse);
        }
        if (responseMap != null && adInfoList != null && responseMap.size() == adInfoList.size()) {
            if (loadFinish) {
                return;
            }
            if (requestStartTime != 0) {
                requestEndTime = System.currentTimeMillis();
                AdSsaInfoManager.getAdSsaInfoManager().setXKXAdRequestTime(requestEndTime - requestStartTime);
                LogUtils.error("xkx requestTime: " + (requestEndTime - requestStartTime) + "ms");
            }
            loadFinish = true;
            if (adInfoUpdateListener != null) {
                adInfoUpdateListener.onAdInfoUpdate(adInfoList);
            }
        }
    }

    private boolean isXKXAd(VastAdInfo adInfo) {
        return adInfo != null && adInfo.isXKX;
    }

    public void onAdExposure(VastAdInfo adInfo, View adView) {
        if (!isXKXAd(adInfo)) {
            return;
        }
        if (xkxSdkManager != null) {
            xkxSdkManager.onAdExposure(adInfo.playIndex, adView);
        }
    }

    public void onAdClick(VastAdInfo adInfo, View adView) {
        if (!isXKXAd(adInfo)) {
            return;
        }
        if (xkxSdkManager != null) {
            xkxSdkManager.onAdClick(adInfo.playIndex, adView);
        }
    }

    public void onVideoStart(VastAdInfo adInfo) {
        // Video callbacks are forwarded only for xkx video ads; image ads skip them.
        if (!isXKXAd(adInfo) || adInfo.playMode != VastAdInfo.PlayMode.VIDEO) {
            return;
        }
        if (xkxSdkManager != null) {
            xkxSdkManager.onVideoStart(adInfo.playIndex);
        }
    }

    public void onVideoClose(VastAdInfo adInfo, int milliseconds) {
        if (!isXKXAd(adInfo) || adInfo.playMode != VastAdInfo.PlayMode.VIDEO) {
            return;
        }
        if (xkxSdkManager != null) {
            xkxSdkManager.onVideoClose(adInfo.playIndex, milliseconds);
        }
    }

    public void onVideoFullScreen(VastAdInfo adInfo, int milliseconds) {
        if (!isXKXAd(adInfo) || adInfo.playMode != VastAdInfo.PlayMode.VIDEO) {
            return;
        }
        if (xkxSdkManager != null) {
            xkxSdkManager.onVideoFullScreen(adInfo.playIndex, milliseconds);
        }
    }

    public void onVideoComplete(VastAdInfo adInfo) {
        if (!isXKXAd(adInfo) || adInfo.playMode != VastAdInfo.PlayMode.VIDEO) {
            return;
        }
        if (xkxSdkManager != null) {
            xkxSdkManager.onVideoComplete(adInfo.playIndex);
        }
    }

    public void onVideoError(VastAdInfo adInfo, int what, int extra) {
        if (!isXKXAd(adInfo) || adInfo.playMode != VastAdInfo.PlayMode.VIDEO) {
            return;
        }
        if (xkxSdkManager != null) {
            xkxSdkManager.onVideoError(adInfo.playIndex, what, extra);
        }
    }

    /**
     * Receives the ad list once per check, after every entry is resolved or the timeout fires.
     */
    public interface OnAdInfoUpdateListener {
        void onAdInfoUpdate(ArrayList<VastAdInfo> adInfoList);
    }
}
