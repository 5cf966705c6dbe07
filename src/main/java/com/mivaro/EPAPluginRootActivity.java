/*
 * Root activity that logs each lifecycle step, resets the resource configuration to defaults,
 * reports page views to CustomStatisticsProxy on resume and pause, and routes Handler messages to
 * dispatchMessage. Subclasses supply the TrackInfo through getStatisticsManager, and
 * EPAPluginBaseActivity passes the handler created in onCreate to its fragments.
 */
package com.mivaro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.TrackInfo;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class EPAPluginRootActivity extends Activity {
	/**
	 * Taken from the runtime class, so log lines name the concrete subclass.
	 */
	private String className = this.getClass().getSimpleName();
	protected Handler handler;
	public Activity activity = this;

	@Override
	protected void finalize() throws Throwable {
		Logger.info("main",
				String.format("finalize %s", className));
		super.finalize();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("main", String.format("onCreate %s",
				className));
		// Created in onCreate, so the handler is null before then.
		handler = new ActivityHandler(this);

		CustomStatisticsProxy.setIsStart(true);
		// requestWindowFeature must run before setContentView, so subclasses must set their layout
		// only after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources res = getResources();
		// Applying a fresh default Configuration sets the font scale to 1, so the system font-size
		// setting does not change the plugin's layout.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public void onDestroy() {
		super.onDestroy();
		Logger.info("main",
				String.format("onDestroy %s", className));
	};

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.info("main", String.format("onNewIntent %s",
				className));
	}

	public void onPause() {
		super.onPause();

		// Page id and parameters are read at pause time, so they reflect the last page name set
		// while the page was shown.
		CustomStatisticsProxy.onPauseForSA(activity,
                getStatisticsManager().getPageId(), "",
                getStatisticsManager().toLogString(), "",
                getStatisticsManager().toParamMap());

		Logger.info("main",
				String.format("onPause %s", className));
	};

	public void onRestart() {
		super.onRestart();
		Logger.info("main",
				String.format("onRestart %s", className));
	};

	public void onResume() {
		super.onResume();

		Map<String, String> extralParams = new HashMap<>();
		extralParams.put("sdk_nm", "rhqb");

		// Resume reports only the log string plus a fixed extra parameter; the page id is sent on
		// pause.
		CustomStatisticsProxy.onResumeForSA(this, "",
                getStatisticsManager().toLogString(), extralParams);
		Logger.info("main",
				String.format("onResume %s", className));
	};

	public void onStart() {
		super.onStart();
		Logger.info("main",
				String.format("onStart %s", className));
	};

	public void onStop() {
		super.onStop();
		Logger.info("main",
				String.format("onStop %s", className));
	};

	public abstract TrackInfo getStatisticsManager();

	/**
	 * Holds the activity weakly so queued messages do not keep a finished activity alive; messages
	 * that arrive after it is collected are dropped.
	 */
	private static class ActivityHandler extends Handler {
		WeakReference<EPAPluginRootActivity> activityRef;

		ActivityHandler(EPAPluginRootActivity activity) {
			super();
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			EPAPluginRootActivity activity = activityRef.get();
			if (activity != null) {
				activity.dispatchMessage(msg);
			}
		}
	}

	/**
	 * Empty hook that subclasses override to handle messages.
	 */
	public void dispatchMessage(Message msg) {

	}

	public void launchActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public void launchActivity(Intent intent) {
		startActivity(intent);
	}
}
