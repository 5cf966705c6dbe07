/*
 * Provides a base for screens that can run either as an ordinary Activity or as a plugin whose
 * window and lifecycle belong to a host proxy Activity. attach switches the instance into plugin
 * mode by setting mFrom to 1 and storing the proxy. From then on, content views, resources,
 * windows, system services, receivers and fragments are forwarded to that proxy, and lifecycle
 * callbacks skip the superclass. onCreate must run after attach: it picks up the plugin manager,
 * the intent extras and the source code, and the source code later shapes finish and the
 * statistics title. It also wires shared helpers: a weak-reference handler, toasts, JSON network
 * task callbacks, event-bus handlers and a login flow that queues listeners until a UserEvent
 * arrives.
 */
package com.mivaro.dl.ebuy.dynamicload;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginPackage;
import com.mivaro.dl.ebuy.dynamicload.utils.DLConfigs;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.event.BackstageEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.base.event.WebViewOnTopEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public abstract class SuningDLBaseActivity extends DLStatisticsActivity
		implements DLPlugin, EventBusSubscriber {
	
	/**
	 * These values are compared with mSource, which is read from the "source" extra in onCreate.
	 * In plugin mode, WAP, DM, PUSH and GO make finish also open the host home screen, and WAP
	 * alone adds a prefix to the statistics title.
	 */
	public final static int SOURCE_DEFAULT = 0;
	public final static int SOURCE_DM = 1;
	public final static int SOURCE_PUSH = 2; // 推送
	public final static int SOURCE_WAP = 3; // wap
	public final static int SOURCE_BARCODE = 4; // 条形码
	public final static int SOURCE_DM_HOME = 5;
	public final static int SOURCE_WEBVIEW = 6; // WebView
	public final static int SOURCE_GO = 7;

	// 0: 独立运行, 1: 作为插件由代理activity加载
	protected int mFrom = 0;
	private static final String TAG = "DLBasePluginActivity";
	// 代理的activity
	protected Activity mProxyActivity;
	// 组件的packageInfo
	protected DLPluginPackage mPluginPackage;
	// 管理加载的插件
	protected DLPluginManager mPluginManager;
	/**
	 * Copied from the plugin manager in onCreate, so it is null before that.
	 */
	public Context ebuyContext;
	// 是否处于暂停状态，在onResume/onPause中设置
	protected boolean mIsPaused;

	/**
	 * Created in onCreate as an EBuyHandler, so messages are dispatched to handleMessage only
	 * while this activity is still reachable.
	 */
	protected Handler mHandler;
	/**
	 * Holds the intent extras, or savedInstanceState when there is no intent at all.
	 */
	private Bundle mBundle;
	/**
	 * Stays SOURCE_DEFAULT (0) unless the extras contain "source".
	 */
	protected int mSource;

	// 是否添加了一个插件加载的弹框
	private boolean isAddInnerLoadView = false;
	// 是否设置了ContentView
	protected boolean isSetContentView = false;
	/**
	 * The Activity used as Context for starting screens, showing toasts and looking up the
	 * application: the proxy in plugin mode, this instance otherwise. It is set by attach or
	 * onCreate and is null before either runs.
	 */
	public Activity that;
	/**
	 * 判断当前是否创建标志位
	 */
	protected boolean isOnCreate = false;

	/**
	 * 跳转界面动画__进入开始 *
	 */
	private int enterAnimStart = R.anim.activity_slide_right_ins;
	/**
	 * 跳转界面动画__退出开始 *
	 */
	private int exitAnimStart = R.anim.activity_slide_left_out;
	/**
	 * 跳转界面动画__进入结束
	 **/
	private int enterAnimEnd = R.anim.activity_slide_left_ins;
	/**
	 * 跳转界面动画__退出结束
	 **/
	private int exitAnimEnd = R.anim.activity_slide_right_outs;

	/**
	 * Listeners waiting for the result of a login page opened by gotoLogin. It is created lazily,
	 * and a non-empty list means a login is pending; the UserEvent handler empties it.
	 */
	private List<LoginListener> mLoginListenerList;

	protected int yunxinAnimTopIn = R.anim.activity_yunxin_top_in;
	protected int yunxinAnimTopOut = R.anim.activity_yunxin_top_out;
	protected int yunxinAnimScaleBig = R.anim.activity_yunxin_scale_big_show_in;
	protected int yunxinAnimScaleSmall = R.anim.activity_yunxin_scale_small_hide_out;
	protected int yunxinAnimHideOut = R.anim.activity_yunxin_hide_out;

	// 4.2.2上显示Toast期间getPackageName返回宿主包名
	private boolean is422ToastShow;
	/**
	 * Returned by getPackageName in plugin mode while is422ToastShow is set.
	 */
	private final static String PACKAGE_NAME_FOR_422 = "com.mivaro.mobile";

	protected View mTitleLayout;

	/**
	 * Created lazily by getPageStatisticsData and reused afterwards.
	 */
	private StatisticsData mStatisticsData;

	/**
	 * Supplies the base page title for getPagerStatistics; a null title is passed through without
	 * a prefix.
	 */
	public abstract String getStatisticsTitle();

	@Override
	public void attach(Activity proxyActivity, DLPluginPackage aPackage) {
		if (SuningLog.logEnabled)
			SuningLog.d(TAG, "attach: proxyActivity= " + proxyActivity);
		mFrom = 1;
		if (SuningLog.logEnabled)
			SuningLog.i(this, "----SuningDLBaseActivity---attach---mFrom-"
					+ mFrom);
		mProxyActivity = proxyActivity;
		that = mProxyActivity;
		// 动态加载的插件包(apk)信息
		mPluginPackage = aPackage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// In plugin mode the proxy holds the real Activity state, so super.onCreate is skipped.
		// Standalone, the instance acts as its own proxy, so all the forwarding code below works
		// unchanged.
		if (mFrom == 0) {
			super.onCreate(savedInstanceState);
			mProxyActivity = this;
			that = mProxyActivity;
		}
		// Needs that, which is set either by attach or by the branch above.
		mPluginManager = DLPluginManager.getInstance(that);
		ebuyContext = mPluginManager.ebuyContext;
		mHandler = new EBuyHandler(this);
		Bundle savedIntent = null;
		if (getIntent() != null) {
			savedIntent = getIntent().getExtras();
			mBundle = savedIntent;
		}
		if (savedIntent != null)
			if (savedIntent.containsKey("source")) {

				mSource = savedIntent.getInt("source");
			}
		// When no intent exists but saved state does, an intent is rebuilt from that state so
		// later getIntent callers still see the restored extras.
		if (getIntent() == null && savedInstanceState != null) {
			mBundle = savedInstanceState;
			Intent intent = new Intent();
			intent.putExtras(savedInstanceState);
			setIntent(intent);
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Each setContentView overload sets isSetContentView. In plugin mode the view goes into
		// the proxy's window, because that is the window on screen.
		if (mFrom == 0) {
			super.setContentView(view, params);
		} else {
			mProxyActivity.setContentView(view, params);
		}
		isSetContentView = true;
	}

	@Override
	public void setContentView(View view) {
		if (mFrom == 0) {
			super.setContentView(view);
		} else {
			mProxyActivity.setContentView(view);
		}
		isSetContentView = true;
	}

	@Override
	public void setContentView(int layoutResID) {
		if (mFrom == 0) {
			super.setContentView(layoutResID);
		} else {
			mProxyActivity.setContentView(layoutResID);
		}
		isSetContentView = true;
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		if (mFrom == 0) {
			super.addContentView(view, params);
		} else {
			mProxyActivity.addContentView(view, params);
		}
	}

	/**
	 * Plugin layouts are inflated into the proxy's window, so view lookups must search there.
	 */
	@Override
	public View findViewById(int id) {
		if (mFrom == 0) {
			return super.findViewById(id);
		} else {
			return mProxyActivity.findViewById(id);
		}
	}

	@Override
	public Intent getIntent() {
		if (mFrom == 0) {
			return super.getIntent();
		} else {
			return mProxyActivity.getIntent();
		}

	}

	@Override
	public ClassLoader getClassLoader() {
		if (mFrom == 0) {
			return super.getClassLoader();
		} else {
			return mProxyActivity.getClassLoader();
		}
	}

	@Override
	public Resources getResources() {
		if (mFrom == 0) {
			return super.getResources();
		} else {
			return mProxyActivity.getResources();
		}
	}

	/**
	 * The flag is true only when isShow is set and the release string is exactly "4.2.2"; on
	 * "4.2.1" it stays false even during a toast.
	 */
	private void onToast(boolean isShow) {
		String sysVersion = android.os.Build.VERSION.RELEASE;
		is422ToastShow = isShow && "4.2.2".equals(sysVersion);
	}

	/**
	 * In plugin mode this reports the plugin's package name, unless a toast is being built on
	 * 4.2.2, in which case PACKAGE_NAME_FOR_422 is returned instead.
	 */
	@Override
	public String getPackageName() {
		if (mFrom == 0) {
			return super.getPackageName();
		} else {
			return is422ToastShow ? PACKAGE_NAME_FOR_422
					: mPluginPackage.packageName;
		}
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		if (mFrom == 0) {
			return super.getLayoutInflater();
		} else {
			return mProxyActivity.getLayoutInflater();
		}
	}

	@Override
	public MenuInflater getMenuInflater() {
		if (mFrom == 0) {
			return super.getMenuInflater();
		} else {
			return mProxyActivity.getMenuInflater();
		}
	}

	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		if (mFrom == 0) {
			return super.getSharedPreferences(name, mode);
		} else {
			return mProxyActivity.getSharedPreferences(name, mode);
		}
	}

	@Override
	public Context getApplicationContext() {
		if (mFrom == 0) {
			return super.getApplicationContext();
		} else {
			return mProxyActivity.getApplicationContext();
		}
	}

	@Override
	public WindowManager getWindowManager() {
		if (mFrom == 0) {
			return super.getWindowManager();
		} else {
			return mProxyActivity.getWindowManager();
		}
	}

	@Override
	public Window getWindow() {
		if (mFrom == 0) {
			return super.getWindow();
		} else {
			return mProxyActivity.getWindow();
		}
	}

	@Override
	public Object getSystemService(String name) {
		if (mFrom == 0) {
			return super.getSystemService(name);
		} else {
			return mProxyActivity.getSystemService(name);
		}
	}

	/**
	 * Delegates to finish(true), then applies the closing slide pair to mProxyActivity, which is
	 * this instance when running standalone.
	 */
	@Override
	public void finish() {
		finish(true);
		mProxyActivity.overridePendingTransition(enterAnimEnd, exitAnimEnd);
	}

	/**
	 * In plugin mode some sources open the host home screen before the proxy finishes. For
	 * example, mSource 2 (push) starts the home screen, while 6 (WebView) only finishes the proxy.
	 */
	public void finish(boolean needanim) {
		if (mFrom == 0) {
			super.finish();
		} else {

			if (SuningLog.logEnabled)
				SuningLog.d(this, "---sendBroadcast--1111--");
			if (mSource == SOURCE_WAP || mSource == SOURCE_DM
					|| mSource == SOURCE_PUSH || mSource == SOURCE_GO) {
				startHomeActivity();
				if (SuningLog.logEnabled)
					SuningLog
							.d(this, "---sendBroadcast--com.mivaro.mobile.ebuy.tabChanedHome--");
			}
			mProxyActivity.finish();
		}
	}

	/**
	 * Targets the host's main class by explicit name with tab index 0. FLAG_ACTIVITY_CLEAR_TOP
	 * removes the activities above an existing instance of it.
	 */
	public void startHomeActivity(){
		if (SuningLog.logEnabled) {
			SuningLog.i(this, "startHomeActivity--1--");
		}
		Intent homeIntent = new Intent();
		homeIntent.setClassName("com.mivaro.mobile.ebuy",
				"com.mivaro.mobile.ebuy.host.MainActivity");
		homeIntent.putExtra("main_tab_index", 0);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		that.startActivity(homeIntent);
	}

	/**
	 * In plugin mode, back goes through finish, so the source-based home navigation and the
	 * closing animation both apply.
	 */
	@Override
	public void onBackPressed() {
		if (mFrom == 0) {
			super.onBackPressed();
		} else {
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mFrom == 0) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * In plugin mode the result must be set on the proxy, since the proxy is the activity that
	 * actually finishes.
	 */
	public void setPluginResult(int resultCode, Intent data) {
		if (mFrom == 0) {
			super.setResult(resultCode, data);
		} else {
			mProxyActivity.setResult(resultCode, data);
		}
	}

	/**
	 * In this and the lifecycle callbacks that follow, super is called only when running
	 * standalone; in plugin mode they do no framework work.
	 */
	@Override
	public void onStart() {
		if (mFrom == 0) {
			super.onStart();
		}
	}

	@Override
	public void onRestart() {
		if (mFrom == 0) {
			super.onRestart();
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (mFrom == 0) {
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (mFrom == 0) {
			super.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (mFrom == 0) {
			super.onNewIntent(intent);
		}
	}

	@Override
	public void onResume() {
		if (mFrom == 0) {
			super.onResume();
		} else {
			if (SuningLog.logEnabled) {
				SuningLog.d("", "onResume()----dl base-------");
			}
		}
		// Updated in both modes, after any call to super.
		mIsPaused = false;
	}

	@Override
	public void onPause() {
		if (mFrom == 0) {
			super.onPause();
		}
		mIsPaused = true;
	}

	@Override
	public void onStop() {
		if (mFrom == 0) {
			super.onStop();
		}
	}

	@Override
	public void onDestroy() {
		if (mFrom == 0) {
			super.onDestroy();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false in plugin mode reports the event as not consumed.
		if (mFrom == 0) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mFrom == 0) {
			return super.onKeyUp(keyCode, event);
		}
		return false;
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		if (mFrom == 0) {
			super.onWindowAttributesChanged(params);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (mFrom == 0) {
			super.onWindowFocusChanged(hasFocus);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true in plugin mode lets the menu be shown.
		if (mFrom == 0) {
			return super.onCreateOptionsMenu(menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mFrom == 0) {
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

	public int startPluginActivity(DLIntent dlIntent) {
		// A request code of -1 makes this a plain start that expects no result.
		return startPluginActivityForResult(dlIntent, -1);
	}

	/**
	 * Starts the activity and then always applies the forward slide pair on that. The
	 * three-argument overload applies no transition of its own.
	 */
	public int startPluginActivityForResult(DLIntent dlIntent, int requestCode) {
		int result = startPluginActivityForResult(dlIntent, requestCode, true);
		that.overridePendingTransition(enterAnimStart, exitAnimStart);
		return result;
	}

	public int startPluginActivity(DLIntent dlIntent, boolean needAnim) {
		return startPluginActivityForResult(dlIntent, -1, needAnim);
	}

	public int startPluginActivityForResult(DLIntent dlIntent, int requestCode,
			boolean needAnim) {
		// When the intent names no plugin package, plugin mode defaults it to this plugin's
		// package, so targets in the same package resolve. Standalone mode leaves it unset for the
		// manager. The manager's result code is returned unchanged.
		if (mFrom == 1
				&& (dlIntent.getPluginPackage() == null)) {
			// find in same plugin
			dlIntent.setPluginPackage(mPluginPackage.packageName);
		}
		int result = mPluginManager.startPluginActivityForResult(that,
				dlIntent, requestCode);
		return result;
	}

	//启动host端activity
	public void startHostActivity(Intent intent) {
		// Starting through that makes the host Activity the caller in plugin mode; the forward
		// slide pair is then applied.
		that.startActivity(intent);
		that.overridePendingTransition(enterAnimStart, exitAnimStart);
	}
	
	public void startHostActivityForResult(Intent intent,int requestCode) {
		that.startActivityForResult(intent, requestCode);
		that.overridePendingTransition(enterAnimStart, exitAnimStart);
	}

	public int startPluginService(DLIntent dlIntent) {
		// Uses the same default-package rule as plugin activity starts.
		if (mFrom == 1
				&& (dlIntent.getPluginPackage() == null)) {
			// find in same plugin
			dlIntent.setPluginPackage(mPluginPackage.packageName);
		}
		return mPluginManager.startPluginService(that, dlIntent);
	}

	public int stopPluginService(DLIntent dlIntent) {
		if (mFrom == 1
				&& (dlIntent.getPluginPackage() == null)) {
			// find in same plugin
			dlIntent.setPluginPackage(mPluginPackage.packageName);
		}
		return mPluginManager.stopPluginService(that, dlIntent);
	}

	public int bindPluginService(DLIntent dlIntent, ServiceConnection conn,
			int flag) {
		// Binding and unbinding pass that's application context to the manager rather than the
		// activity itself.
		if (mFrom == 1
				&& (dlIntent.getPluginPackage() == null)) {
			// find in same plugin
			dlIntent.setPluginPackage(mPluginPackage.packageName);
		}
		return mPluginManager.bindPluginService(that.getApplicationContext(),
				dlIntent, conn, flag);
	}

	public int unBindPluginService(DLIntent dlIntent, ServiceConnection conn) {
		if (mFrom == 1
				&& (dlIntent.getPluginPackage() == null)) {
			// find in same plugin
			dlIntent.setPluginPackage(mPluginPackage.packageName);
		}
		return mPluginManager.unBindPluginService(that.getApplicationContext(),
				dlIntent, conn);
	}

	/**
	 * Synchronized so that the three toast methods cannot overlap. The 4.2.2 flag is raised around
	 * makeText and show, so getPackageName calls made during them see the host name. The flag is
	 * cleared as soon as show returns.
	 */
	public synchronized void displayToast(int resId) {
		
		onToast(true);
		Toast toast = Toast.makeText(that, resId, Toast.LENGTH_SHORT);
		toast.show();
		
		onToast(false); 
	}

	public synchronized void displayToast(CharSequence text) {
	
		onToast(true);
		Toast toast = Toast.makeText(that, text, Toast.LENGTH_SHORT);
		toast.show();
		onToast(false);
	}

	public synchronized void displayToastTwo(CharSequence text) {
		onToast(true);
		Toast.makeText(that, text, Toast.LENGTH_LONG).show();
		onToast(false);
	}


	/**
	 * Returns backRecycle, which is false unless a subclass overrides it.
	 */
	public boolean back() {
		return backRecycle();
	}

	protected boolean backRecycle() {
		return false;
	}

	
	/**
	 * In plugin mode, receivers are registered and unregistered on that, which is the proxy.
	 */
	@Override
	public Intent registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		if (mFrom == 0) {
			return super.registerReceiver(receiver, filter);
		} else {
			return that.registerReceiver(receiver, filter);
		}
	}
	
	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		if (mFrom == 0) {
			super.unregisterReceiver(receiver);
		} else {
			that.unregisterReceiver(receiver);
		}
	}
	
	/**
	 * Holds the activity only through a weak reference, so pending messages do not keep it alive.
	 * Once the activity is collected, messages are dropped.
	 */
	private static class EBuyHandler extends Handler {
		WeakReference<SuningDLBaseActivity> mmActivityReference;

		EBuyHandler(SuningDLBaseActivity activity) {
			mmActivityReference = new WeakReference<SuningDLBaseActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message message) {
			SuningDLBaseActivity activity = mmActivityReference.get();
			if (activity != null)
				activity.handleMessage(message);
		}
	}

	/**
	 * Hook for subclasses; it does nothing by default.
	 */
	public void handleMessage(Message message) {
	}


	/**
	 * Each service getter casts the host application to SNApplication, so it throws
	 * ClassCastException if the application is any other type.
	 */
	public SNApplication getSNApplication() {
		return (SNApplication) that.getApplication();
	}

	public UserService getUserService() {
		return ((SNApplication) that.getApplication()).getUserService();
	}

	public LocationService getLocationService() {
		return ((SNApplication) that.getApplication()).getLocationService();
	}

	public SaleService getSaleService() {
		return ((SNApplication) that.getApplication()).getSaleService();
	}

	public DeviceInfoService getDeviceInfoService() {
		return ((SNApplication) that.getApplication()).getDeviceInfoService();
	}

	/**
	 * For example, a title T with mSource 3 becomes "wap引流" + T. A title that already has the
	 * prefix is left as it is, and null stays null. Subclasses change the result only through
	 * getStatisticsTitle.
	 */
	@Override
	public final String getPagerStatistics() {
		String result = getStatisticsTitle();
		if (mSource == SOURCE_WAP) {
			if (result != null && !result.startsWith("wap引流")) {
				result = "wap引流" + result;
			}
		}
		return result;
	}

	@Override
	public StatisticsData getPageStatisticsData() {
		if (mStatisticsData == null) {
			mStatisticsData = new StatisticsData();
			// The page URL is the runtime class name of the concrete subclass.
			mStatisticsData.setPageUrl(this.getClass().getName());
		}
		return mStatisticsData;
	}

	@Override
	public Looper getMainLooper() {
		// Always read from that, which is this instance when running standalone after onCreate.
		return that.getMainLooper();
	}

	// ========================eventbus回调函数======================
	@Override
	public void onSuningEvent(UserEvent event) {
		// For example, with two queued listeners and the user logged in, both receive 1. With no
		// login they receive 3. Null entries queued by gotoLogin() are skipped. Clearing the list
		// lets the next gotoLogin open a new login page.
		if (mLoginListenerList != null && !mLoginListenerList.isEmpty()) {
			// 根据用户的登陆结果通知: 1 成功, 3 失败
			int result = 3;
			if (getUserService().isLogin()) {
				result = 1;
			}
			for (LoginListener listener : mLoginListenerList) {
				if (listener == null)
					continue;
				listener.onLoginResult(result);
			}
			mLoginListenerList.clear();
		}
	}

	@Override
	public void onSuningEvent(ExitAppEvent event) {
		// Goes through finish(), so the source-based home start and the animation apply here too.
		finish();
	}

	@Override
	public void onSuningEvent(BackstageEvent event) {

	}

	@Override
	public void onSuningEvent(MessageEvent event) {
	}

	@Override
	public void onSuningEvent(WebViewOnTopEvent event) {
	}

	@Override
	public void onSuningEvent(ProcessStateEvent event) {
	}

	// ====================网络请求==============
	public final void executeNetTask(SuningJsonTask task) {
		// A null task is ignored. The shared listener is set before execute, so the task's result
		// reaches onNetResult.
		if (task != null) {
			task.setOnResultListener(mNetResultLitener);
			task.execute();
		}
	}

	private SuningNetTask.OnResultListener mNetResultLitener = new SuningNetTask.OnResultListener() {

		@Override
		public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
			// Only SuningJsonTask results are forwarded; results from other task types are
			// dropped.
			if (task instanceof SuningJsonTask) {
				onNetResult((SuningJsonTask) task, result);
			} 
		}
	};

	/**
	 * @param task
	 * @param result
	 *            任务返回结果
	 */
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
	}

	// ================================登录接口==============================

	public synchronized void gotoLogin() {
		gotoLogin(null);
	}

	/**
	 * Trace: on the first call while logged out, the list is created, the listener (even null) is
	 * queued and the login page is routed. A second call before the UserEvent finds a non-empty
	 * list, queues the listener if it is not already present, and returns without opening another
	 * page. When already logged in, the listener gets 1 at once and nothing is queued.
	 */
	public synchronized void gotoLogin(LoginListener listener) {
		if (mLoginListenerList == null) {
			mLoginListenerList = new ArrayList<>();
		} else if (!mLoginListenerList.isEmpty()) {
			// 等待登陆中
			if (!mLoginListenerList.contains(listener)) {
				mLoginListenerList.add(listener);
			}
			return;
		}

		// 如果是登陆状态，则直接回调登录成功
		if (!getUserService().isLogin()) {
			// 如果是未登陆状态，则跳转登陆页面进行登陆
			mLoginListenerList.add(listener);
			com.mivaro.mobile.module.Module.pageRouter(that, 0, 1052, null);
		} else if (listener != null) {
			listener.onLoginResult(1);
		}
	}

	public void startCargoDetailActivity(Bundle bundle) {
		BaseModule.pageRouter(that, 0, 252013, bundle);
	}

	public void startWebViewActivity(Bundle bundle){
		Intent intent = new Intent();
		// The explicit component is built from that's package name plus a class name from
		// DLConfigs. Starting it through startHostActivity applies the slide animation.
		intent.setClassName(that.getPackageName(), DLConfigs.WEBVIEW_ACTIVITY_CLASS_NAME);
		intent.putExtras(bundle);
		startHostActivity(intent);
	}

	public void startSearchActivity(Bundle bundle){
		Intent intent = new Intent();
		intent.setClassName(that.getPackageName(), DLConfigs.SEARCH_ACTIVITY_CLASS_NAME);
		intent.putExtras(bundle);
		startHostActivity(intent);
	}

	public void startShareActivityForResult(Bundle bundle) {
		Intent intent = new Intent();
		intent.setClassName(that.getPackageName(), DLConfigs.SHARE_ACTIVITY_CLASS_NAME);
		intent.putExtras(bundle);
		// Uses request code 2, distinct from the 3 used for image cropping, so a result handler
		// can tell the two apart.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
		startHostActivityForResult(intent,2);
	}
	
    public void startCropImageActivityForResult(Bundle bundle){
    	Intent intent = new Intent();
		intent.setClassName(that.getPackageName(), DLConfigs.CROP_IMAGE_ACTIVITY_CLASS_NAME);
		intent.putExtras(bundle);
		startHostActivityForResult(intent,3);
    }

	@Override
	public FragmentManager getFragmentManager() {
		// In plugin mode, fragment and loader managers come from the proxy, which owns the real
		// Activity state.
		if (mFrom == 0) {
			return super.getFragmentManager();
		} else {
			return mProxyActivity.getFragmentManager();
		}
	}

	@Override
	public LoaderManager getLoaderManager() {
		if (mFrom == 0) {
			return super.getLoaderManager();
		} else {
			return mProxyActivity.getLoaderManager();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// In plugin mode nothing is done here; subclasses override this to handle permission
		// results.
		if (mFrom == 0) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
