/*
 * Sends user feedback with device logs through the other FeedBackManager's singleton. Each upload
 * first sets a filter listener naming six log files and an info listener that supplies error code,
 * version, log path, device id, channel, phone model and feedback URLs. It then starts the upload
 * and passes success or failure on to the caller's FeedBackListener. The listeners are set on a
 * shared singleton just before each call, so the latest caller's listeners are the ones in place.
 * autoUploadWhiteListFeedBack builds the same kind of listeners but hands them to WhiteListManager
 * for timed uploads.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.os.Build;

import com.zalnera.transform.GlobalParam;
import com.zalnera.videoplayer.utils.UtilMethod;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.feedback.IFeedBackFilterListener;
import com.mivaro.oneplayer.feedback.IFeedBackInfoListener;
import com.mivaro.oneplayer.feedback.IFeedBackListener;
import com.mivaro.oneplayer.utils.PackageUtils;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedBackManager {

	/**
	 * The plain http endpoints are picked when CommonEncryptionUtil.isEncrypt is false; the https
	 * ones below when it is true.
	 */
	private final static String FEEDBACK_URL = "http://feedback.vendor.example/api/api/errorLog";
	private final static String FEEDBACK_UPLOAD_URL = "http://feedback.vendor.example/api/api/do_upload";

	private final static String FEEDBACK_URL_ENCRYPT = "https://feedback-api.vendor.example/api/api/errorlog_oneplayer_v3";
	private final static String FEEDBACK_UPLOAD_URL_HTTPS = "https://feedback-api.vendor.example/api/api/do_upload";
	private final Context context;
	/**
	 * Assigned only by getInstance and holds the application context.
	 */
	public static FeedBackManager mFeedBackManager;

	/**
	 * Registers the context with the other singleton at construction, so it is set before any
	 * upload from this class.
	 */
	private FeedBackManager(Context context) {
		this.context = context;
		com.mivaro.oneplayer.feedback.FeedBackManager.getInstance().initContext(context);
	}

	/**
	 * Double-checked creation: only the first caller's context is used, and later arguments are
	 * ignored. That first context must be non-null, and its application context is stored rather
	 * than the caller's, e.g. an Activity.
	 */
	public static FeedBackManager getInstance(Context context) {
		if (mFeedBackManager == null) {
			synchronized (FeedBackManager.class) {
				if (mFeedBackManager == null) {
					mFeedBackManager = new FeedBackManager(context.getApplicationContext());
				}
			}
		}

		return mFeedBackManager;
	}

	public void uploadFeedBack(String pfkw, String id, String userName, boolean isVip, boolean withMeasureSeed,
							   String mesureSeedResult, String content, String category, final FeedBackListener feedBackListener) {
		LogUtils.error("snbridge#feedback#uploadFeedBack");
		// The measure-seed text is forwarded unchanged.
		String measureSeedCause = mesureSeedResult;
		// Replaces whatever filter was set before, including one installed by a WhiteListManager
		// auto upload.
		com.mivaro.oneplayer.feedback.FeedBackManager.getInstance().setFeedBackFilterListener(new IFeedBackFilterListener() {
			@Override
			public List<String> fileFilter() {
				List<String> fileList = new ArrayList<String>();
				fileList.add("MediaPlayer.log");
				fileList.add("PeerLog");
				fileList.add("ppbox.log");
				fileList.add("pptvsdk.log");
				fileList.add("streamingsdk.log");
				fileList.add("oneplayer.log");
				return fileList;
			}
		});


		com.mivaro.oneplayer.feedback.FeedBackManager.getInstance().setFeedBackInfoListener(new IFeedBackInfoListener() {

			@Override
			public String getErrorCode() {
				// Concatenation with "" turns the error code into its text form.
				return GlobalParam.sErrorCode + "";
			}

			@Override
			public String getPlayer() {
				return PackageUtils.getVersionName(context);
			}

			@Override
			public String getLogPath() {
				String result = UtilMethod.getSafePath(GlobalParam.sLogPath,context);
				LogUtils.error("snbridge#feedback#getLogPath:" + result);
				return result;
			}

			@Override
			public String getDiskID() {
				// The device id here comes from UtilMethod.getUUID, while the auto-upload path
				// reads GlobalConfig.getUuid.
				return UtilMethod.getUUID(context);
			}

			@Override
			public String getChannel() {
				return GlobalParam.sChannel;
			}

			@Override
			public String getIdentifyCode() {
				return "";
			}

			@Override
			public String getPhone() {
				// A device with model X on release 13 reports "X_13".
				return Build.MODEL+"_"+Build.VERSION.RELEASE;
			}

			@Override
			public String getBackUrl() {
				return "http://www.vendor.example";
			}

			@Override
			public String getExtra1() {
				return PackageUtils.getVersionName(context);
			}

			@Override
			public String getExtra2() {
				// The system property can be unset, in which case this returns null.
				return System.getProperty("http.agent");
			}

			@Override
			public String feedBackURL() {
				// The flag is read at each call, so a change between uploads takes effect on the
				// next one.
				if(CommonEncryptionUtil.isEncrypt){
					return FEEDBACK_URL_ENCRYPT;
				}else{
					return FEEDBACK_URL;
				}
			}

			@Override
			public String feedBackUploadURL() {
				if(CommonEncryptionUtil.isEncrypt){
					return FEEDBACK_UPLOAD_URL_HTTPS;
				}else{
					return FEEDBACK_UPLOAD_URL;
				}
			}
		});


		// Adapts the callback interface; a null feedBackListener makes both results silently
		// dropped.
		com.mivaro.oneplayer.feedback.FeedBackManager.getInstance().uploadFeedBack(pfkw, id, userName, isVip, withMeasureSeed,
				measureSeedCause, content, category, new IFeedBackListener() {
					@Override
					public void onSuccess(int feedbackID) {
						if (feedBackListener != null) {
							feedBackListener.onSuccess(feedbackID);
						}
					}



					@Override
					public void onFail(String errorMsg) {
						if (feedBackListener != null) {
							feedBackListener.onFail(errorMsg);
						}
					}
				});
	}

	/**
	 *
	 * @param id  用户id
	 * @param userName
	 * @param content
	 * @param category
	 * @param feedBackListener
	 */
	public void uploadFeedBack( String id, String userName,String content, String category, final FeedBackListener feedBackListener) {
		// Short form: a fixed keyword, VIP state from GlobalParam, and no measure seed.
		String pfkw = "suning_aphone_pperror";
		boolean isVip = GlobalParam.sIsVip;
		boolean withMeasureSeed = false;
		String measureSeedCause = "";
		uploadFeedBack(pfkw, id, userName, isVip, withMeasureSeed,
				measureSeedCause, content, category, feedBackListener);
	}

	/**
	 * 自动上传白名单
	 */
	public void autoUploadWhiteListFeedBack(final FeedBackListener feedBackListener) {

		LogUtils.error("snbridge#feedback#autoUploadWhiteListFeedBack");

		// The same six log files as uploadFeedBack.
		IFeedBackFilterListener feedBackFilterListener = new IFeedBackFilterListener() {
			@Override
			public List<String> fileFilter() {
				List<String> fileList = new ArrayList<String>();
				fileList.add("MediaPlayer.log");
				fileList.add("PeerLog");
				fileList.add("ppbox.log");
				fileList.add("pptvsdk.log");
				fileList.add("streamingsdk.log");
				fileList.add("oneplayer.log");
				return fileList;
			}
		};

		IFeedBackInfoListener feedBackInfoListener = new IFeedBackInfoListener() {

			@Override
			public String getErrorCode() {
				return GlobalParam.sErrorCode + "";
			}

			@Override
			public String getPlayer() {
				return PackageUtils.getVersionName(context);
			}

			@Override
			public String getLogPath() {
				String result = UtilMethod.getSafePath(GlobalParam.sLogPath,context);
				LogUtils.error("snbridge#feedback#getLogPath:" + result);
				return result;
			}

			@Override
			public String getDiskID() {
				// Uses the same id source that WhiteListManager checks against the whitelist.
				return GlobalConfig.getUuid(context);
			}

			@Override
			public String getChannel() {
				return GlobalParam.sChannel;
			}

			@Override
			public String getIdentifyCode() {
				return "";
			}

			@Override
			public String getPhone() {
				return Build.MODEL+"_"+Build.VERSION.RELEASE;
			}

			@Override
			public String getBackUrl() {
				return "http://www.vendor.example";
			}

			@Override
			public String getExtra1() {
				return PackageUtils.getVersionName(context);
			}

			@Override
			public String getExtra2() {
				String ua="";
				// The empty default survives only if the lookup throws; an unset property still
				// yields null.
				try{
					ua=System.getProperty("http.agent");
				}catch(Throwable t){
					t.printStackTrace();
				}
				return ua;
			}

			@Override
			public String feedBackURL() {
				if(CommonEncryptionUtil.isEncrypt){
					return FEEDBACK_URL_ENCRYPT;
				}else{
					return FEEDBACK_URL;
				}
			}

			@Override
			public String feedBackUploadURL() {
				if(CommonEncryptionUtil.isEncrypt){
					return FEEDBACK_UPLOAD_URL_HTTPS;
				}else{
					return FEEDBACK_UPLOAD_URL;
				}
			}
		};


		// Nothing is sent here; WhiteListManager keeps these listeners and uploads on its own
		// timer.
		WhiteListManager.autoUploadWhiterList(context, feedBackFilterListener, feedBackInfoListener, feedBackListener);
	}

}
