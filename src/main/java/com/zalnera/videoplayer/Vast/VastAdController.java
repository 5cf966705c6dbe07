/*
 * Runs the sequence of ads for one ad slot. loadVastAd stores the slot parameters and passes
 * loading to VastAdInfoManager, which calls back through the IAdPlayStatusListener methods as ad
 * info and each ad's media arrive. The material load callbacks record a state per slot in
 * adMaterialStates and start the first slot whose earlier slots have all failed. After that,
 * onAdPlayed and onAdError move on through playNextAd until the manager has no more ads, and
 * onAdFinished resets the indices and asks adPlayController to play the main video. adIndex and
 * currentAdInfo are shared between these callbacks and the runnables posted to the UI thread.
 */
package com.zalnera.videoplayer.Vast;

import static com.zalnera.videoplayer.Vast.VendorAdUtil.Vast.VAST_PAUSE_AD;
import static com.zalnera.videoplayer.Vast.VendorAdUtil.Vast.VAST_PREROLL_AD;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVVideoView;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.PlayMode;
import com.zalnera.videoplayer.statistics.AdLocation;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.utils.ConfigUtil;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/* 
 * Controller for playing VAST ads
 * */
public class VastAdController implements IAdPlayStatusListener, IAdUiEventListener {
    Context context;
    PPTVVideoView videoView;
    
    AdParam adParam;
    DACWatch playWatch;
    DACWatch clickWatch;
    BasePlayerStatusListener playStatusListener = null; // 播放器状态监听器
    IAdPlayController adPlayController;
    private ArrayList<VastAdInfo> vastAdInfos;
    /**
     * Starts at -1 and is incremented before each ad is shown, so the first ad shown has index 0;
     * onAdFinished sets it back to -1.
     */
    private volatile int adIndex = -1;
    // 广告素材状态：等待加载、加载成功、加载失败
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADED = 1;
    private static final int STATE_FAILED = 2;
	/**
	 * One entry per ad info, created in onAdInfosLoadSucceed; each entry stays STATE_IDLE until
	 * its material callback marks it STATE_LOADED or STATE_FAILED.
	 */
	private volatile int[] adMaterialStates;;
    /**
     * Holds the adIndex whose play time was last counted, so onAdStarted counts each ad only once
     * even when the ad starts again after a pause.
     */
    private volatile int playCountTimes = -1;
    private boolean webViewShowing = false;
    private VastAdInfo currentAdInfo = null;
    
    
    VastAdInfoManager adInfoManager; // 广告信息模块
    
    /**
     * onDisplayAdStart stores the watch time that getTimeSinceLastAd reads on the next load; the
     * other callbacks do nothing.
     */
    private IAdMonitorListener adMonitorListener = new IAdMonitorListener() {
		
		@Override
		public void onDisplayAdStart() {
			saveLastAdWatchTime();
		}
		
		@Override
		public void onDisplayAdEnd() {
			
		}
		
		@Override
		public void onClickAdStart() {
			
		}
		
		@Override
		public void onClickAdEnd() {
			
		}
	 };
    
    public VastAdController(Context context, PPTVVideoView videoView, PPTVVideoViewManager videoViewManager) {
        this.context = context;
        this.videoView = videoView;

        adInfoManager = new VastAdInfoManager(videoViewManager);
    }

    /**
     * Stores epoch seconds under a key chosen by ad id; ad ids other than preroll and pause store
     * nothing.
     */
    private void saveLastAdWatchTime() {
        long now = System.currentTimeMillis() / 1000;
        if (adParam.getAdId().equals(VAST_PREROLL_AD)) {
            ConfigUtil.putLastAdWatchTime(context, "PLAYER_LAST_AD_WATCHTIME", now);
        } else if (adParam.getAdId().equals(VAST_PAUSE_AD)) {
            ConfigUtil.putLastAdWatchTime(context, "PAUSE_LAST_AD_WATCHTIME", now);
        }

    }

    // 当前时间减去上次广告播放的时间
    private long getTimeSinceLastAd() {
        // Example: stored 1000 and now 1600 gives 600 seconds. For other ad ids lastAdWatchTime
        // stays 0, so the result is the current epoch seconds.
        long now = System.currentTimeMillis() / 1000;
        long lastAdWatchTime = 0;
        if (adParam.getAdId().equals(VAST_PREROLL_AD)) {
            lastAdWatchTime = ConfigUtil.getLastAdWatchTime(context, "PLAYER_LAST_AD_WATCHTIME");
        } else if (adParam.getAdId().equals(VAST_PAUSE_AD)) {
            lastAdWatchTime = ConfigUtil.getLastAdWatchTime(context, "PAUSE_LAST_AD_WATCHTIME");
        }
        return now - lastAdWatchTime;
    }

    private void prepareToPlayAd(VastAdInfo adInfo) {
        LogUtils.error("VastAdController prepareToPlayAd");
        // Advanced before the download check, so a skipped ad still uses up its index.
        adIndex++;
        if (adInfo.isFileDownSuc == false) {
            // If the file was not downloaded, the ad is skipped, and the main video starts only
            // when the skipped ad was the last one. Example: with 3 ads, skipping at adIndex 2
            // gives 2 >= 2, so pleasePlayVideo is called.
            if (adIndex >= adInfoManager.getAdCount()-1) {
                if (adPlayController != null) adPlayController.pleasePlayVideo();
            }
            return;
        }
        
        if (adPlayController != null) { 
        	adPlayController.isAdExist(adInfo.isFileDownSuc);
        	if (adIndex == adInfoManager.getAdCount()-1) {
        		adPlayController.onLastAdStarted();
        	}
        }
        // Preroll only: tells the listener whether a click-through link exists; passing false
        // sends no tracking requests.
        if (playStatusListener != null && VAST_PREROLL_AD.equals(adParam.getAdId())) {
            String clickUrl = handleClickTrackings(adInfo, false);
            if(clickUrl == null) {
            	playStatusListener.onAdHasLink(false);
            } else {
            	playStatusListener.onAdHasLink(true);
            }
        }
        if (adInfo.playMode == PlayMode.IMAGE) {
            if (adPlayController != null) {
                String path = adInfo.currentMediaFile.getUrl();
                Bitmap bitmap = AdUtils.loadImgFromSdcard(context, path);
                // An unreadable image deletes the cached file and moves on through onAdPlayed,
                // which posts playNextAd.
                if (bitmap == null) {
                	AdUtils.removeAdFile(path);;
                	adMonitorListener.onDisplayAdEnd();
                	onAdPlayed();
                	return;
                }
                adPlayController.prepareToPlayImageAd(bitmap);
            }
            // Play time is counted even when adPlayController is null.
            countPlayTime(adInfo);
        } else if (adInfo.playMode == PlayMode.VIDEO) {
            loadVideoAd(adInfo);
        }
    }

    /**
     * The listener runs on the UI thread through loadVideoAdUrl and uses adPlayController without
     * a null check, so a controller must be set before a video ad loads.
     */
    private void loadVideoAd(VastAdInfo adInfo) {
        OnGetVideoAdUrlListener listener = new OnGetVideoAdUrlListener() {

            @Override
            public void onGetVideoUrlSucceed(VastAdInfo videoAdInfo, String videoAdUrl) {
                adPlayController.prepareToPlayVideoAd(videoAdInfo.videoSdcardUrl, videoAdInfo.vvId, videoAdUrl);
            	// The last ad signals onLastAdDownLoad once its URL is ready.
            	if (adIndex == adInfoManager.getAdCount()-1) {
            		adPlayController.onLastAdDownLoad();
            	}
            }
            
        };
        
        loadVideoAdUrl(adInfo, listener);
    }
    
    /**
     * 播放下个广告
     */
    final void playNextAd() {
    	// When the manager has nothing left, the display ends and the sequence finishes as a
    	// normal completion.
    	currentAdInfo = adInfoManager.getNextAvailableVastAdInfo();
    	
        if (currentAdInfo == null) {
        	adMonitorListener.onDisplayAdEnd();
            onAdFinished(true);
        } else {
            prepareToPlayAd(currentAdInfo);
        }
    }
    
    /**
     * Must be called before any callback that reads adParam. The time since the last ad is stored
     * on adParam before loading so the policy step can use it.
     */
    public void loadVastAd(AdParam adParam, IAdPlayController adPlayController) {
        this.adPlayController = adPlayController;
        this.adParam = adParam;
        
        adParam.setWatchTimeSinceLastAd(getTimeSinceLastAd());
        adInfoManager.loadVastAdInfo(context, adParam, this, adMonitorListener);
    }


    /**
     * The URL is read from currentMediaFile on a worker thread and delivered on the UI thread; if
     * context is null, postToUiThread drops the runnable and the listener never runs.
     */
    private void loadVideoAdUrl(final VastAdInfo adInfo, final OnGetVideoAdUrlListener listener) {
        // 在后台线程获取视频广告地址，结果回到UI线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String videoAdUrl = adInfo.currentMediaFile.getUrl();
                postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetVideoUrlSucceed(adInfo, videoAdUrl);
                    }
                });
            }
        }).start();

    }

    private void postToUiThread(Runnable runnable) {
        if (context != null) {
            videoView.runOnUiThread(runnable);
        }
    }

    /**
     * Same as the image branch of prepareToPlayAd but does not advance adIndex, so callers
     * increment it first.
     */
    private void playImageAd(VastAdInfo adInfo) {
        if (adPlayController != null) {
        	String path = adInfo.currentMediaFile.getUrl();
        	Bitmap bitmap = AdUtils.loadImgFromSdcard(context, path);
        	if (bitmap == null) {
            	AdUtils.removeAdFile(path);;
            	adMonitorListener.onDisplayAdEnd();
            	onAdPlayed();
            	return;
        	}
            adPlayController.prepareToPlayImageAd(bitmap);
        }
        countPlayTime(adInfo);
    }

    /**
     * 统计广告播放时长
     */
    private void countPlayTime(final VastAdInfo adInfo) {
        adInfoManager.countPlayTime(adInfo, adInfo.duration);
    }

    /**
     * 广告上的click to detail被点
     */
    public void clickToDetail() {
        // Passing true sends each distinct click-tracking URL; the returned click-through link,
        // possibly null, goes to onAdClick.
        onAdClick(currentAdInfo, handleClickTrackings(currentAdInfo, true));
    }

    /**
     * 广告上的skip ad被点
     */
    public void clickToSkip() {
    	// Ends the display record; onSkipAdClick itself does nothing.
    	if (adMonitorListener != null) adMonitorListener.onDisplayAdEnd();
        onSkipAdClick(currentAdInfo);
    }

    /**
     * 获取广告数量
     */
    public int getAdCount() {
        return adInfoManager.getAdCount();
    }

    /**
     * 获取当前广告位置
     * 
     * @return 当前广告的序号
     */
    public int getAdIndex() {
        return adIndex;
    }

    public void playBackupAd() {
        // Falls back to playNextAd when the manager has no backup ad.
        currentAdInfo = adInfoManager.getBackupAdInfo();
        if (currentAdInfo == null) {
            playNextAd();
        } else {
            prepareToPlayAd(currentAdInfo);
        }
    }

    public void setPlayStatusListener(BasePlayerStatusListener listener) {
        this.playStatusListener = listener;
    }

    public void stop() {
        adInfoManager.stop();
    }
    
    /**
     * Returns null when adInfo or its clickTrackings is null, even if a click-through exists.
     * Otherwise it returns the first click-through URL and, when sendMonitor is true, sends each
     * distinct tracking URL once. Example: trackings A, B, A send A and B.
     */
    private String handleClickTrackings(final VastAdInfo adInfo, boolean sendMonitor) {
        String clickUrl = null;
        if (adInfo == null || adInfo.clickTrackings == null) {
            return clickUrl;
        }

        List<ClickThrough> videoClicks = adInfo.videoClicks;
        if (videoClicks != null && !videoClicks.isEmpty()) {
            clickUrl = videoClicks.get(0).getClickThroughUrl();
        }
        // Maybe has several same click trackings, delete the same.
        List<ClickTracking> delDuplicateTrackings = new ArrayList<ClickTracking>();
        for (int i = 0; i < adInfo.clickTrackings.size(); i++) {
            boolean isExists = false;
            ClickTracking clickTracking = adInfo.clickTrackings.get(i);
            String clickTrackingUrl = clickTracking.getClickTrackingUrl();
            for (int j = 0; j < delDuplicateTrackings.size(); j++) {
                if (delDuplicateTrackings.get(j).getClickTrackingUrl().equals(clickTrackingUrl)) {
                    isExists = true;
                    break;
                }
            }
            if (!isExists) {
                delDuplicateTrackings.add(clickTracking);
            }
        }
        if (!delDuplicateTrackings.isEmpty()) {
            for (int i = 0; i < delDuplicateTrackings.size(); i++) {
                String clickTrackingUrl = delDuplicateTrackings.get(i).getClickTrackingUrl();
                if (sendMonitor) {
                	SendMonitorRequest.sendMonitor(context, clickTrackingUrl, adInfo.sdkMonitor ,true);
                }
            }
        }
        // An empty click-through is turned into null, so callers only have to test for null.
        if (clickUrl == null || clickUrl.equalsIgnoreCase("")) {
            clickUrl = null;
        }
        return clickUrl;
    }

    /**
     * Builds an error log or a play log. vvid is set only when info is given, and the position is
     * always the preroll position.
     */
    protected BaseBipLog getBaseBipData(boolean bError, AdParam info) {
        BaseBipLog log = bError ? (new AdErrorLog()) : (new AdPlayLog());
        log.setAdUid(CookieUtils.getCookieByKey(context, "http://ads.example/delivery/vast/3.0draft/", "aduid"));
        if (info != null) {
            log.setVvid(info.getVvid());
        }
        log.setPlatform(BipHelper.s_appplt);
        log.setPositionId(AdPosition.VAST_PREROLL_AD);
        log.setOsv(Build.VERSION.RELEASE);
        log.setVer(DeviceInfo.getAppVersionName(context));
        log.setMake(Build.MANUFACTURER);
        log.setAreaCode(AdLocation.getinstance().getCityCode());
        return log;
    }






    @Override
    public void onAdStarted() {

        LogUtils.error("onAdStarted: mCountTimes=" + playCountTimes + ", mCurrentAdIndex=" + adIndex);
        // A set pause flag means this start is a resume. On resume, time is counted only for an
        // index not yet counted and only when the manager reports no time left. On a fresh start
        // it is counted once per index. Example: index 0 counted, then a restart at index 0 is not
        // counted again.
        if (adInfoManager.getAdPause()) {
            LogUtils.error("adResume");
            adInfoManager.setAdPause(false);
            if (playCountTimes != adIndex) {
                playCountTimes = adIndex;
                if (adInfoManager.getCurrentAdLeftTime() == 0) {
                    LogUtils.error("getCurrentAdLeftTime() == 0");
                    countPlayTime(currentAdInfo);
                }
            } else {
                LogUtils.error("adResume: mCountTimes==mCurrentAdIndex==" + playCountTimes);
            }
        } else {
            adInfoManager.setAdPause(false);
            if (playCountTimes != adIndex) {
                countPlayTime(currentAdInfo);
                playCountTimes = adIndex;
            } else {
                LogUtils.error("mCountTimes==mCurrentAdIndex==" + playCountTimes);
            }
        }
    }

    @Override
    public void onAdInfosLoading() {
        if (playStatusListener != null) {
            playStatusListener.onAdLoading();
        }
    }

    @Override
    public void onAdInfosLoadSucceed(ArrayList<VastAdInfo> adInfos) {
    	LogUtils.info("jdoe condition onAdInfosLoadSuccess => 广告信息加载完成");
    	vastAdInfos = adInfos;
        // Sized from the loaded list, so slot i matches vastAdInfos.get(i); every slot starts
        // waiting.
        adMaterialStates = new int[vastAdInfos.size()];
        for (int i = 0; i < adMaterialStates.length; i++) {
        	adMaterialStates[i] = STATE_IDLE;
        }
    }

    @Override
    public void onAdInfosLoadFailed() {
        postToUiThread(new Runnable() {
            public void run() {
                // 不做任何处理
            }
        });
    }

    @Override
    public void onAdPaused() {
        // onAdStarted reads this flag to tell a resume from a fresh start.
        adInfoManager.setAdPause(true);
    }

    @Override
    public void onAdResumed() {
        LogUtils.error("onAdResumed: mCountTimes=" + playCountTimes + ", mCurrentAdIndex=" + adIndex);
        adInfoManager.setAdPause(false);

    }

    @Override
    public void onAdError(int what, int extra) {
        Log.e("video_sdk", "onAdError: what=" + what + ", extra=" + extra);
        if (playStatusListener != null) {
            playStatusListener.onAdError(what, extra);
        }
        // Moves to the next ad right away on the calling thread, unlike onAdPlayed, which posts to
        // the UI thread.
        playNextAd();
    }

    @Override
    public void onAdPlayed() {
        LogUtils.error("onAdPlayed");
        postToUiThread(new Runnable() {
            public void run() {
            	LogUtils.error("VastAdController onAdPlayed: 当前广告播完，播放下一个");
                playNextAd();

            }
        });
    }

    @Override
    public void onAdFinished(final boolean isNormal) {
        LogUtils.error("onAdFinished");
        
        // Reset before posting, so a new load that starts before the runnable runs begins again
        // from index 0.
        adIndex = -1;
        playCountTimes = -1;
        postToUiThread(new Runnable() {		// 在UI线程中结束广告
			
			@Override
			public void run() {
				if (adPlayController != null) adPlayController.pleasePlayVideo(); // 广告都播放完成，播放正片
		        if (playStatusListener != null) {
		            playStatusListener.onAdOver(isNormal);
		            playStatusListener.onAdWebViewVisibleChanged(View.GONE);
		        }
		        
		        adInfoManager.setAdPause(false);
			}
		});
    }

    @Override
    public void onAdClick(VastAdInfo adInfo, String link) {
    	if (playStatusListener != null && adParam != null) {
    		LogUtils.error("onAdClick info.getId =" + adParam.getAdId());
    		// Preroll clicks use type 1 and pause clicks type 2; other ad ids are ignored.
    		if (VAST_PREROLL_AD.equals(adParam.getAdId())) {
    			playStatusListener.onAdClick(link, 1);
    		} else if (VAST_PAUSE_AD.equals(adParam.getAdId())) {
    			playStatusListener.onAdClick(link, 2);
    		}
    	}
    }

    @Override
    public void onSkipAdClick(VastAdInfo adInfo) {
    }

    @Override
    public void onAdWebViewShow() {
        // While the web view shows, the current ad is paused, and it is restarted when the view
        // hides; nothing happens when no ad is current.
        webViewShowing = true;
        if (currentAdInfo != null && adPlayController != null) {
            adPlayController.pleasePauseAd();
        }
        if (playStatusListener != null)
            playStatusListener.onAdWebViewVisibleChanged(View.VISIBLE);
    }

    @Override
    public void onAdWebViewHidden() {
        webViewShowing = false;
        if (currentAdInfo != null && adPlayController != null) {
            adPlayController.pleaseStartAd();
        }
        if (playStatusListener != null)
            playStatusListener.onAdWebViewVisibleChanged(View.GONE);
    }
    
    public void onBuffering(boolean isBuffering) {
    	// Buffering sets the same pause flag as onAdPaused, so a start after buffering counts as a
    	// resume in onAdStarted.
    	adInfoManager.setAdPause(isBuffering);
    }

	@Override
	public void onTimesCountDown(int currentTime, int totalTime) {
		// Countdown is forwarded for preroll only.
		if (playStatusListener != null && adParam != null && VAST_PREROLL_AD.equals(adParam.getAdId())) {
            playStatusListener.onAdCountDown((int)currentTime);
		}
	}

	@Override
	public void onAdSizeChanged(int width, int height) {
		if (playStatusListener != null) {
			playStatusListener.onAdSizeChanged(width, height);
		}
	}

	@Override
	public void onAdLast5Second() {
		if (adPlayController != null) {
			adPlayController.onAdLast5Second();
		}
		
	}

	@Override
	public void onAdBuffering(boolean buff) {
	}

	 /**
     * 第一个视频广告的返回时间
     */
	@Override
	public void onFristAdDownLoad(long time) {
		if (adPlayController != null) {
			adPlayController.onFristAdDownLoad(time);
		}
    }

	@Override
	public void onAdMaterialLoadSucceed(int index, boolean isBackupAd, VastAdInfo adInfo) {
		
		LogUtils.error("onAdMaterialLoadSucceed: index="+index+", isBackupAd:"+isBackupAd+", url=" + adInfo.currentMediaFile.getUrl() +", adMaterialIndexs.length="+adMaterialStates.length);
		// Signals onLastAdDownLoad when the last slot's material finishes, whether or not that
		// slot plays.
		if (adPlayController != null && index == adMaterialStates.length-1) {
        	adPlayController.onLastAdDownLoad();
        }
		String strst = "";
		for (int i=0; i<adMaterialStates.length; i++) {
			strst += adMaterialStates[i] + " ";
		}
		LogUtils.error("adMaterialIndexs: " + strst);
    	if (adMaterialStates != null) {
    		adMaterialStates[index] = STATE_LOADED;
    	}
    	// Scan from slot 0. An earlier waiting slot means wait. An earlier loaded slot has already
    	// started, so return. Reaching this index with only failures before it means this slot
    	// plays now. Example: [FAILED, LOADED(index 1), IDLE] breaks at i=1 and starts; [IDLE,
    	// LOADED(index 1)] returns at i=0.
    	for (int i=0; i<adMaterialStates.length; i++) {
        	if (adMaterialStates[i] == STATE_IDLE) {	// 前面还有素材在等待加载
        		return;
        	} else if (adMaterialStates[i] == STATE_LOADED) {
        		if (i == index) {
					break;
				} else {
					return;
				}
        	}
        }
    	// 当前素材是第一个加载成功的素材
    	if (adPlayController != null) adPlayController.onAdStarted();
    	// Set before posting because the runnable reads currentAdInfo, not adInfo.
    	currentAdInfo = adInfo;
    	postToUiThread(new Runnable() {		
			@Override
			public void run() {
				// The video path goes through prepareToPlayAd, which advances adIndex; the image
				// path advances adIndex here before calling playImageAd directly.
				if (currentAdInfo.playMode == PlayMode.VIDEO) {
					 prepareToPlayAd(currentAdInfo);
				} else if (currentAdInfo.playMode == PlayMode.IMAGE) {
					adIndex++;
					playImageAd(currentAdInfo);
				}
			}
		});
        
	}

	@Override
	public void onAdMaterialLoadFail(int index, boolean isBackupAd, VastAdInfo adInfo) {
		LogUtils.error("onAdMaterialLoadFail: index="+index+", isBackupAd="+isBackupAd);
		if (adInfo != null && adInfo.currentMediaFile != null) {
			LogUtils.info("asmith onAdMaterialLoadFail index:" + index + "isBackupAd:" + isBackupAd + " url:" + adInfo.currentMediaFile.getUrl());
		}
		// Same last-slot signal as on success, so the controller is told once the last slot
		// finishes, whether it loaded or failed.
		if (adPlayController != null && index == adMaterialStates.length-1) {
        	adPlayController.onLastAdDownLoad();
        }
    	if (adMaterialStates != null) {
    		adMaterialStates[index] = STATE_FAILED;
    	}
    	
    	// When every slot has failed, the sequence finishes normally and the main video plays.
    	int report=0;
    	for (int i=0; i<adMaterialStates.length; i++) {
        	if (adMaterialStates[i] == STATE_FAILED) {
        		report++; 
        	}
        }
    	if (report == adMaterialStates.length){
    		// 所有广告素材都加载失败
	    	adMonitorListener.onDisplayAdEnd();
            onAdFinished(true);
    	} else {
    		// A later loaded slot that was waiting on this one starts once every slot before it failed.
    		for (int i=0; i<adMaterialStates.length; i++) {
    			// Example: [FAILED(index 0), LOADED, IDLE] reaches i=1, 1 > 0, so slot 1 starts. A
    			// loaded slot before this index has already started, so the scan just returns.
    			if (adMaterialStates[i] == STATE_IDLE) {
    				return;
    			} else if (adMaterialStates[i] == STATE_LOADED) {
    				if (i > index) {
    					if (adPlayController != null) adPlayController.onAdStarted();
    					// Takes the ad info at the same position as the state slot.
    					currentAdInfo = vastAdInfos.get(i);
    					postToUiThread(new Runnable() {
    						@Override
    						public void run() {
    							if (currentAdInfo.playMode == PlayMode.VIDEO) {
    								prepareToPlayAd(currentAdInfo);
    							} else if (currentAdInfo.playMode == PlayMode.IMAGE) {
    								adIndex++;
    								playImageAd(currentAdInfo);
    							}
    						}
    					});
    				}
    				return;
    			}
    		}
    	}
    	
		
	}
}
