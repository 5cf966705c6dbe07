/*
 * Base activity for the SDK screens. It logs each lifecycle callback with the concrete subclass
 * name, hides the title bar and resets resource configuration to defaults at creation. It
 * registers each instance with SDKBackStackManager by pushing it in onCreate and appending its
 * name on every onResume. Subclasses that return a view from getTopView get that view stripped in
 * onDestroy. Key presses go to the shared ProgressView first, which can stop the activity's own
 * key handling.
 */
package com.mivaro.mobile.paysdk.kernel.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivaro.mobile.paysdk.kernel.SDKBackStackManager;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;

/**
 * Activity基类
 * Activity各种状态进行切换管理
 * 
 */
public abstract class RootActivity extends FragmentActivity{
	private static final String TAG = "main";
	/**
	 * Evaluated at construction from the runtime class, so the logs name the subclass (for example
	 * "PayBankSigningActivity"), not RootActivity.
	 */
	private String mClassName = getClass().getSimpleName();

	/**
	 * 是否会使用到菜单
	 * 
	 * @param menu
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	public void finalize() throws Throwable {
		LogUtils.i(TAG, String.format("finalize %s", mClassName));
		super.finalize();
	}

	/***
	 * 重新创建Activity
	 *
	 * Bundle savedInstanceState
	 * */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, String.format("onCreate %s", mClassName));
		// requestWindowFeature must run before content is set, so subclasses must call
		// super.onCreate before setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 使用默认配置
		Resources res = getResources();
		// A fresh Configuration with setToDefaults replaces the current resource configuration, so
		// resources resolve with default values such as a font scale of 1 whatever the system
		// setting is.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		// The push happens on every creation, including recreation after a configuration change or
		// process restore.
		SDKBackStackManager.getInstance().pushActivity(this);

	}

	/**
	 * 销毁Activity
	 */
	public void onDestroy() {
		super.onDestroy();
		if (getTopView() != null)
			unbindDrawables(getTopView());
		LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
	}

	/**
	 * Hook for subclasses; the default null makes onDestroy skip the drawable cleanup.
	 */
	public View getTopView() {
		return null;
	}

	/**
	 * 处理在onNewIntent
	 * 
	 * @param i
	 */
	public void onNewIntent(Intent i) {
		super.onNewIntent(i);

		LogUtils.i(TAG, String.format("onNewIntent %s", mClassName));
	}

	public void onPause() {
		super.onPause();
		LogUtils.i(TAG, String.format("onPause %s", mClassName));
	}

	public void onRestart() {
		super.onRestart();
		LogUtils.i(TAG, String.format("onRestart %s", mClassName));
	}

	public void onResume() {
		super.onResume();
		LogUtils.i(TAG, String.format("onResume %s", mClassName));
		// Runs on every resume, not only the first, so returning to this screen records its name
		// again.
		SDKBackStackManager.getInstance().appendStackInfo(getClass().getSimpleName());
	}

	public void onStart() {
		super.onStart();
		LogUtils.i(TAG, String.format("onStart %s", mClassName));
	}

	public void onStop() {
		super.onStop();
		LogUtils.i(TAG, String.format("onStop %s", mClassName));
	}

	// 释放背景并移除子View
	private void unbindDrawables(View view) {
		// Resource id 0 clears the background drawable; only the view's direct children are
		// removed, one level deep.
		if (view != null)
			view.setBackgroundResource(0);
		if (view instanceof ViewGroup) {
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 由进度框决定是否拦截按键
		if(!ProgressView.getInstance().onKeyDown(keyCode, event)){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
