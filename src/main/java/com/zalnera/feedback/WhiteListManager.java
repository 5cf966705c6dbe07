/*
 * Periodically uploads feedback logs for devices that are on a whitelist. autoUploadWhiterList
 * creates a manager with the given listeners, cancels the previous static instance's timer, and
 * starts a Timer that runs WhiteListAutoUploadTask at once and then every mCheckTimeInterval
 * minutes. Each run, autoUpload needs both listeners, a whitelisted device id in at least one
 * scene, and a new playback since the last success. The first upload goes out at once; later ones
 * go only while the app is not in the foreground. A success clears mInitPlayer and the
 * new-playback flag, so nothing more is sent until another video plays.
 */
package com.zalnera.feedback;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.transform.GlobalParam;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.feedback.IFeedBackFilterListener;
import com.mivaro.oneplayer.feedback.IFeedBackInfoListener;
import com.mivaro.oneplayer.feedback.IFeedBackListener;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WhiteListManager {

	private Context mContext;
	/* 定时检查间隔,单位：分钟 */
	private int mCheckTimeInterval = 1;
	private IFeedBackFilterListener mFeedBackFilterListener;
	private IFeedBackInfoListener mFeedBackInfoListener;
	private FeedBackListener mFeedBackListener;
	/*播放器初始化*/
	private boolean mInitPlayer = true;
	private Timer whiteUploadTime = null;
	private WhiteListAutoUploadTask whiteListAutoUploadTask;
	/* 当前自动上传的实例 */
	private static WhiteListManager sAutoUploadManager;

	public WhiteListManager(Context context) {
		mContext = context;
		mInitPlayer = true;
	}

	public void setFeedBackInfoListener(IFeedBackInfoListener feedBackInfoListener) {
		mFeedBackInfoListener = feedBackInfoListener;
	}

	public void setFeedBackFilterListener(IFeedBackFilterListener feedBackFilterListener) {
		mFeedBackFilterListener = feedBackFilterListener;
	}

	public void setFeedBackListener(FeedBackListener feedBackListener) {
		mFeedBackListener = feedBackListener;
	}

	/**
	 * 自动上传白名单
	 */
	public static void autoUploadWhiterList(Context context, IFeedBackFilterListener feedBackFilterListener, IFeedBackInfoListener feedBackInfoListener,
											FeedBackListener feedBackListener) {
		// With a null context nothing is scheduled and any earlier timer keeps running.
		if (context == null) {
			return;
		}

		WhiteListManager whiteListManager = new WhiteListManager(context);
		whiteListManager.setFeedBackFilterListener(feedBackFilterListener);
		whiteListManager.setFeedBackInfoListener(feedBackInfoListener);
		whiteListManager.setFeedBackListener(feedBackListener);
		// Cancelling the old timer keeps one auto-upload timer across calls; a run already in
		// progress on it is not interrupted.
		if (sAutoUploadManager != null && sAutoUploadManager.whiteUploadTime != null) {
			sAutoUploadManager.whiteUploadTime.cancel();
			sAutoUploadManager.whiteUploadTime = null;
		}
		sAutoUploadManager = whiteListManager;
		whiteListManager.startAutoUpload();
	}

	/**
	 * 启动定时任务
	 */
	public void startAutoUpload() {
		LogUtils.error("startAutoUpload whiteUploadTime=" + whiteUploadTime);
		// 防止重复获取白名单
		if (whiteUploadTime != null) {
			// purge drops cancelled tasks from the old timer's queue before the reference is
			// released.
			whiteUploadTime.cancel();
			whiteUploadTime.purge();
			whiteUploadTime = null;
		}
		whiteUploadTime = new Timer();
		whiteListAutoUploadTask = new WhiteListAutoUploadTask(this);
		// Delay 0 runs the first check right away on the timer thread, then with a fixed delay of
		// 1 * 60 * 1000 = 60,000 ms.
		whiteUploadTime.schedule(whiteListAutoUploadTask, 0, mCheckTimeInterval * 60 * 1000);

	}

	/**
	 * Called on the Timer's thread; each early return just waits for the next period.
	 */
	public void autoUpload() {
		if (mFeedBackInfoListener == null || mFeedBackFilterListener == null) {
			return;
		}
		// 先判断是否在白名单内

		boolean imeiContainWhiteList = imeiContainWhiteList(mContext);
		if (imeiContainWhiteList == false) {
			LogUtils.error("WhiteListManager 不上报，not contain imei in all scenes");
			return;
		}

		if (GlobalConfig.isPlayNewVideo() == false) {
			LogUtils.error("WhiteListManager 不上报，上次上报之后未产生新的播放行为，无需上报");
			return;
		}

		// Once one upload has succeeded, uploading also needs the app to be out of the foreground.
		if (mInitPlayer) {
			uploadFeedBack();
		} else {
			// 是否初始化出来,app是否在后台
			boolean isRunning = isRunningForeground(mContext);
			if (isRunning == false) {
				uploadFeedBack();
			} else {
				LogUtils.error("WhiteListManager 不上报，非播放器初始化，并且应用不在后台");
			}
		}
	}

	private void uploadFeedBack() {
		LogUtils.error("WhiteListManager 开始自动上报");
		String pfkw = "suning_aphone_pperror";
		String id = "";
		String content = "onePlayer自动上传";
		String category = "onePlayer白名单用户自动上传feedback";
		boolean withMeasureSeed = false;
		String measureSeedCause = "";
		// A null username is sent as an empty string.
		String userName = PPTVSdkMgr.getInstance().getUsername() == null ? "" : PPTVSdkMgr.getInstance().getUsername();

		// Overwrites the shared singleton's listeners, just as FeedBackManager.uploadFeedBack
		// does.
		com.mivaro.oneplayer.feedback.FeedBackManager.getInstance().setFeedBackFilterListener(mFeedBackFilterListener);
		com.mivaro.oneplayer.feedback.FeedBackManager.getInstance().setFeedBackInfoListener(mFeedBackInfoListener);

		com.mivaro.oneplayer.feedback.FeedBackManager.getInstance().uploadFeedBack(pfkw, id, userName, GlobalParam.sIsVip, withMeasureSeed,
				measureSeedCause, content, category, new IFeedBackListener() {
					@Override
					public void onSuccess(int feedbackID) {
						// Clearing both flags means later runs need a new video and a backgrounded
						// app.
						mInitPlayer = false;
						GlobalConfig.setPlayNewVideo(false);
						LogUtils.error("WhiteListManager 自动上报成功" + feedbackID);
						if (mFeedBackListener != null) {
							mFeedBackListener.onSuccess(feedbackID);
						}
					}

					@Override
					public void onFail(String errorMsg) {
						LogUtils.error("WhiteListManager 自动上报失败，" + errorMsg);
						if (mFeedBackListener != null) {
							mFeedBackListener.onFail(errorMsg);
						}
					}
				});
	}

	/**
	 * 所有场景的IMEI是否在白名单内
	 *
	 * @param context
	 * @return
	 */
	private boolean imeiContainWhiteList(Context context) {
		if (context == null) {
			return false;
		}

		String imei = GlobalConfig.getUuid(context);
		ArrayList<String> scenes = GlobalConfig.getScenes();
		// An empty device id or no scenes counts as not whitelisted.
		if (TextUtils.isEmpty(imei) || scenes == null || scenes.isEmpty()) {
			LogUtils.error("WhiteListManager 白名单检查失败，scenes = " + scenes + "imei = " + imei);
			return false;
		}

		for (String scene : scenes) {
			// The device counts as whitelisted when any scene's setting for the app id equals 1.
			if (SettingConfig.FeedBack.getIMEIContainWhiteList(context, GlobalConfig.getAppid(), scene) == 1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断应用是否在前台
	 *
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private boolean isRunningForeground(Context context) {
		// Each case that cannot be determined, including a thrown exception, counts as foreground,
		// which blocks non-initial uploads.
		if (context == null) {
			return true;
		}

		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (activityManager == null) {
				return true;
			} else {
				List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
				if (appProcessInfos == null || appProcessInfos.size() <= 0) {
					return true;
				}

				// 前台
				for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
					// Foreground means a process with this app's process name at
					// IMPORTANCE_FOREGROUND; any other result counts as background.
					if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
							&& appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
						return true;
					}
				}
				// 后台
				return false;
			}
		} catch (Exception e) {
			return true;
		}
	}
}
