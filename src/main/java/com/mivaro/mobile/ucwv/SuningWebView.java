/*
 * Implements an abstract web view over the UC WebView that routes page loads, calls from
 * JavaScript to native plugins, and host activity events through a PluginManager. Construction
 * runs init, which builds the view and chrome clients, the plugin manager, a WebviewBridge over a
 * NativeToJsMessageQueue, and the JavaScript interfaces that feed that bridge. The manager must
 * exist before plugins are added or interfaces are exposed. Loads made through loadUrl first
 * adjust file-access settings and rewrite the URL, then either load at once or reset plugins and
 * load on the UI thread. onBeforPageLoad starts a simulated progress bar that a weakly bound
 * handler advances every 100 ms, and one plugin slot receives activity and permission results.
 */
package com.mivaro.mobile.ucwv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.modify.ConnectURLModifier;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.config.ConfigManager;
import com.mivaro.mobile.ucwv.export.SNWebViewBridgeInterface;
import com.mivaro.mobile.ucwv.export.SNWebViewBridgeInterfaceImpl;
import com.mivaro.mobile.ucwv.jsbridge.SNJSBridge;
import com.mivaro.mobile.ucwv.model.PluginExposeModel;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginEntry;
import com.mivaro.mobile.ucwv.plugin.PluginManager;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.ucwv.plugin.Snapp;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.mobile.ucwv.utils.H5DebugUtil;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply the loading view through displayLoadView and hideLoadView. They may also
 * override the client factories and listPluginEntrys, and those overrides run from the
 * constructors before subclass fields are initialised.
 */
public abstract class SuningWebView extends WebView implements WebviewInterface {
	private static final String TAG = "SuningWebView";

    /**
     * Single slot for the plugin waiting on an activity or permission result.
     * setActivityResultCallback, startActivityForResult and requestPermissions each overwrite it,
     * so only the latest caller is answered.
     */
    private Plugin activityResultCallback = null;
    public boolean isFreshedTitle = false;

	protected PluginManager pluginManager;
	public WebviewBridge bridge;

	protected SNPluginInterface pluginInterface; // 供调用方处理插件呈现的处理类

	private Context mContext;
	private WebviewInterface mWebviewInterface;
	private SNWebViewClient mWebViewClient;
	private SNWebChromeClient mWebChromeClient;
	private ResourceApi resourceApi;

	/**
	 * When true, progress climbs to 80 over 8 seconds and stops there. Otherwise it climbs to 90
	 * over 9 seconds.
	 */
	boolean enableFinishWhen80Percent = false;//80%进度直接结束进度条动画
	boolean is80FinishedOnce = false;//模拟的进度在80%的时候是否完成

    protected String mPageTitle;//供调用方设置的，框架只负责取
	protected String mStatisticTitle;


	private List<PluginEntry> pluginEntries;

    private OnPageLoadListener mOnPageLoadListener;//供调用方实现这个接口，以便了解页面的加载情况。
    private OnReceivedErrorListener mOnReceivedErrorListener;//供调用方实现这个接口，以便了解错误，增加自自处理逻辑
    private OnReceivedHttpErrorListener mHttpErrorListener;//供调用方实现这个接口，以便了解网络错误，增加自自处理逻辑
    private OnVideoFullScreenListener mFullScreenListener;//供调用方实现这个接口，以便处理视频全屏的显示与隐藏
    private WebGLStatusListener mWebGLStatusListener;

	/**
	 * Key codes whose presses are forwarded to the page; setButtonPlumbedToJs only admits volume
	 * up, volume down and back.
	 */
	private HashSet<Integer> boundKeyCodes = new HashSet<>();
	/**
	 * Event time of the last menu key release, kept so that a second release with the same or an
	 * earlier time does not fire menubutton again.
	 */
	private long lastMenuEventTime = 0L;

    /**
     * Cached pool handed to plugins through getThreadPool; it creates threads on demand and reuses
     * idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

	/**
	 * Set only after super.coreDestroy returns, so hasDestroyed still reports false while that
	 * teardown runs.
	 */
	private boolean destroyed = false;

	/**
	 * Stored by setPageSource and prefixed to every statistic title.
	 */
	private String mPageSource; //页面来源    h2 - h5 -

	/**
	 * -1 means no WebGL status has been reported yet; setSurportWebGL stores 0 or 1.
	 */
	private int isSurportWebGL = -1;

	private static final int MSG_UPDATE_PROGRESS = 0x1101;
	private static final boolean KEEPRUNNING = true;
	private static final long PROGRESS_DELAY_DURATOIN = 100;
	/**
	 * Built with the constructing thread's looper, so the view must be created on a thread that
	 * has one, normally the main thread.
	 */
	private Handler mHandler = new ProgressHandler(this);
	/**
	 * Each run sends one MSG_UPDATE_PROGRESS. The next run is scheduled from handleMessage, not
	 * here, so the chain ends as soon as handleMessage stops rescheduling.
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if(KEEPRUNNING){
				if(mHandler!=null){
					mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
				}
			}
		}
	};

	/**
	 * The handler refers to the view only weakly and ignores messages that arrive once the view
	 * has been collected.
	 */
	private static class ProgressHandler extends Handler{
		WeakReference<SuningWebView> mReference;
		ProgressHandler(SuningWebView suningWebView){
			mReference = new WeakReference<SuningWebView>(suningWebView);
		}

		@Override
		public void handleMessage(Message msg) {
			SuningWebView suningWebView = mReference.get();
			if(suningWebView != null){
				suningWebView.handleMessage(msg);
			}
		}
	}

	/**
	 * Each tick adds 100 ms and maps the total to a percentage; for example, the 30th tick in
	 * default mode gives 3000 ms and 60. The animation ends without a final update once progress
	 * passes 90 in default mode (9000 ms, value 91) or reaches 80 in 80-percent mode (8000 ms,
	 * value 81). Otherwise the value goes to the plugin interface, when one is set, and the next
	 * tick is scheduled.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_UPDATE_PROGRESS:
				mCurProgressTime += PROGRESS_DELAY_DURATOIN;
				int virtualProgress = getVirtualProgress(mCurProgressTime);
				if (SuningLog.logEnabled) {
					SuningLog.d("sn_webview", "update virtual progress: " + virtualProgress);
				}
				// && binds tighter than ||, so this reads as (default mode and above 90) or
				// (80-percent mode and at least 80).
				if (!enableFinishWhen80Percent && virtualProgress > 90 || enableFinishWhen80Percent && virtualProgress >= 80) {
					removeProgressDelay();
				} else {
					if(pluginInterface!=null){
						pluginInterface.setLoadingProgress(virtualProgress);
					}
					sendProgressDelay();
				}
				break;

			default:
				break;
		}
	}

	// 记录当前进度条时间
	private int mCurProgressTime = 0;

    /**
     * URL passed to the latest onBeforPageLoad call; getStatisticTitle falls back to it.
     */
    private String curLoadUrl;
	private String firstLoadUrl;

	public interface OnVideoFullScreenListener {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

	public interface WebGLStatusListener {
        void surportWebGL(boolean surport);
    }

	/**
	 * Every constructor calls init with the given context, so that context decides what
	 * getActivity and getAppCompatActivity return.
	 */
	public SuningWebView(Context context) {
		super(context);
		init(context);
	}

	public SuningWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SuningWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

    public void setPageTitle(String title) {
        this.mPageTitle = title;
    }

	/**
	 * Order matters here. The clients exist before instrumentation is attached, the PluginManager
	 * exists before addPlugin and exposePlugin register services, and the bridge exists before
	 * exposeJsInterface wraps it. setOnPageLoadListener(null) drops any listener, so listeners
	 * must be set after construction. Calling init again, as initIfNecessary does, rebuilds the
	 * clients, the manager and the bridge.
	 */
	public void init(Context context) {
		this.mContext = context;
		mWebViewClient = makeWebViewClient(context);
		mWebChromeClient = makeWebChromeClient(context);

		SNUcInstrument.setWebViewListener(this, null, mWebViewClient, mWebChromeClient);

		setOnPageLoadListener(null);
		mWebviewInterface = makeWebviewInterface();

		// Entries come from the overridable listPluginEntrys, which returns an empty list by
		// default.
		pluginEntries = listPluginEntrys();
		pluginManager = new PluginManager(this, mWebviewInterface, pluginEntries);
		bridge = new WebviewBridge(pluginManager, new NativeToJsMessageQueue(this, mWebviewInterface));
        resourceApi = new ResourceApi(getContext(), pluginManager);

        // The App service is registered on every init, in addition to the entries given to the
        // manager.
        addPlugin("App", Snapp.class.getName());
        exposePlugin(); // 把注册插件的插件暴露出来

		// ConfigManager receives -1 when the package cannot be resolved.
		int verCode = getVersionCode(context);
		ConfigManager.initWebViewSettings(this, verCode);
		exposeJsInterface();
	}

    /**
     * Returns the installed versionCode of the app's own package, or -1 when the package name is
     * empty or the lookup throws NameNotFoundException.
     */
    private int getVersionCode(Context context) {
        String apkname = context.getPackageName();
        if (TextUtils.isEmpty(apkname)) {
            return -1;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(apkname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if(SuningLog.logEnabled) {
				SuningLog.e(TAG, e);
			}
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        } else {
            return -1;
        }
    }

	/**
	 * Engine exceptions are logged, when logging is on, and swallowed, so callers never see them.
	 */
	public void stopLoading() {
		try {
			super.stopLoading();
		} catch (Exception e) {
			if(SuningLog.logEnabled) {
				SuningLog.e(TAG + " stopLoading", e);
			}
		}
	}

	public void setEnableFinishWhen80Percent(boolean enableFinishWhen80Percent) {
		this.enableFinishWhen80Percent = enableFinishWhen80Percent;
	}

	public SNWebViewClient getSNWebViewClient() {
		return mWebViewClient;
	}

	public SNWebChromeClient getWebChromeClient() {
		return mWebChromeClient;
	}

    public PluginManager getPluginManager() {
        return pluginManager;
    }

	/**
	 * Does not load the URL itself; it hands the URL to the plugin manager's URL override
	 * handling.
	 */
	public void loadNewUrl(String url) {
		pluginManager.onOverrideUrlLoading(url);
	}

	public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
		this.mOnPageLoadListener = onPageLoadListener;
	}

	/**
	 * Records the URL, clears any menu buttons the previous page set, and re-arms the 80-percent
	 * flag. A listener that returns true from onBeforePageLoad takes over, and then neither the
	 * loading view nor the simulated progress starts.
	 */
	public void onBeforPageLoad(WebView view, String url) {
        this.curLoadUrl = url;
        if (pluginInterface != null) {
            pluginInterface.setMenuButtonList(null);
        }

        is80FinishedOnce = false;

		if (mOnPageLoadListener == null || !mOnPageLoadListener.onBeforePageLoad(view, url)) {
			displayLoadView();
			startVirtualProgress();
		}
	}

	/**
	 * Clearing pending ticks before posting a new one keeps a single tick chain running when pages
	 * load back to back. Without it, two chains would advance the time twice as fast.
	 */
	private void startVirtualProgress() {
		mCurProgressTime = 0;
		removeProgressDelay();
		sendProgressDelay();
	}

	/**
	 * Piecewise linear in elapsed milliseconds, using integer division. In 80-percent mode, 2000
	 * ms gives 2000*15/1000 = 30 and 6000 ms gives 60 + 2000*5/1000 = 70. In default mode, 1500 ms
	 * gives 30, 4000 ms gives 60 + 1000*10/1000 = 70, and 7000 ms gives 80 + 2000*5/2000 = 85.
	 * Negative times fall through to the last branch.
	 */
	private int getVirtualProgress(int curTime) {
		int virtualProgress;
		if (enableFinishWhen80Percent) {
			if (curTime >= 0 && curTime < 4000) {
				// 4秒内 进度从0增长到60
				virtualProgress = (curTime * 15 / (1000));
			} else if (curTime >= 4000 && curTime < 8000) {
				// 4秒内 进度从60增长到80
				int elapsed = (curTime - 4000);
				// Reaches at most 79 here, at 7900 ms, because 8000 ms falls into the next branch.
				virtualProgress = 60 + (elapsed * 5 / (1000));
			} else {
				// 之后就一直停在81，直到加载完毕
				virtualProgress = 81;
			}
		} else {
			if (curTime >= 0 && curTime < 3000) {
				// 3秒内 进度从0增长到60
				virtualProgress = (curTime * 20 / (1000));
			} else if (curTime >= 3000 && curTime < 5000) {
				// 2秒内 进度从60增长到80
				int elapsed = (curTime - 3000);
				// At most 60 + 1900*10/1000 = 79 before 5000 ms moves into the next range.
				virtualProgress = 60 + (elapsed * 10 / (1000));
			} else if (curTime >= 5000 && curTime < 9000) {
				// 4秒内 进度从80增长到90
				int elapsed = (curTime - 5000);
				// Grows one point every 400 ms and tops out at 89 at 8900 ms.
				virtualProgress = 80 + (elapsed * 5 / (2000));
			} else {
				// 之后就一直停在91，直到加载完毕
				virtualProgress = 91;
			}
		}
		return virtualProgress;
	}

	/**
	 * Restores image loading first, then hides the loading view unless the listener returns true
	 * from onAfterPageLoad.
	 */
	public void onAfterPageLoad(WebView view, String url) {

		resetImageSetting();

		if (mOnPageLoadListener == null || !mOnPageLoadListener.onAfterPageLoad(view, url)) {
			hideLoadView();
		}
	}

	/**
	 * Writes each setting only when it differs, re-enabling automatic image loading and network
	 * images that may have been switched off for the load.
	 */
	public void resetImageSetting() {
		WebSettings webSettings = getSettings();
		if (!webSettings.getLoadsImagesAutomatically()) {
			webSettings.setLoadsImagesAutomatically(true);
		}
		if (webSettings.getBlockNetworkImage()) {
			webSettings.setBlockNetworkImage(false);
		}
	}

	/**
	 * Keeps at most the first two dash-separated parts, ending with a dash: a-b-c becomes a-b-.
	 * Two-part input such as a-b stays as it is, and because split drops trailing empty strings,
	 * a-b- also stays. Null or empty input is replaced by the act_statictics_wap_default string
	 * resource.
	 */
	public void setPageSource(String pageSource) {
		if(!TextUtils.isEmpty(pageSource) && pageSource.contains("-")){
			String[] split = pageSource.split("-");
			if(split != null && split.length > 2){
				pageSource = split[0] + "-" + split[1] + "-";
			}
		}
		this.mPageSource = pageSource;
		if(TextUtils.isEmpty(mPageSource)){
			mPageSource = getContext().getString(R.string.act_statictics_wap_default);
		}
	}

	public void setJSAlertEnable(boolean enable) {
		mWebChromeClient.setJSAlertEnable(enable);
	}

	public void loadUrlIns(String url) {
		loadUrl(url);
	}

	@Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        checkFileAccess(url);
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        try {
            URL targetURL = new URL(url);
            ConnectURLModifier urlFilter = SuningCaller.getInstance().getConnectURLModifier();
            if (urlFilter != null) {
                URL newURL = urlFilter.modifyConnectURL(targetURL);
                if (SuningLog.logEnabled) {
                    SuningLog.e("sn_webview", "loadUrl modify url = " + newURL.toString());
                }
                loadTmpUrl(newURL.toString());
            } else {
                loadTmpUrl(url);
            }
        } catch (MalformedURLException e) {
            loadTmpUrl(url);
        }
    }

    private void checkFileAccess(String url) {
        try {
            getSettings().setAllowUniversalAccessFromFileURLs(false);
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowFileAccess(true);
            if (!TextUtils.isEmpty(url) && !url.startsWith("javascript:")) {
                if (url.startsWith("file://")) {
                    getSettings().setJavaScriptEnabled(false);
                } else {
                    getSettings().setJavaScriptEnabled(true);
                }
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

	/**
	 * Hook with no default behaviour; subclasses override it.
	 */
	public void handleTitle(String title) {
	}

	/**
	 * The listener decides first. Only when it is absent or returns false does the plugin manager
	 * receive the URL, and its answer becomes the result.
	 */
	public boolean handleRedirect(WebView view, String url) {
		boolean result = false;
		if (mOnPageLoadListener != null) {
			result = mOnPageLoadListener.handleRedirect(view, url);
		}

		return result ? result : pluginManager.onOverrideUrlLoading(url);
	}

	/**
	 * Hook with no default behaviour; subclasses show their own loading view here.
	 */
	public void displayLoadView() {
	}

	/**
	 * Hook with no default behaviour; subclasses hide their loading view here.
	 */
	public void hideLoadView() {
	}

	/**
	 * The cast throws ClassCastException for any client that is not an SNWebViewClient, before the
	 * engine sees it. The typed reference is what handleDestroy and getSNWebViewClient use.
	 */
	@Deprecated
	@Override
	public void setWebViewClient(WebViewClient client) {
		mWebViewClient = (SNWebViewClient) client;
		super.setWebViewClient(client);
	}

	/**
	 * setJSAlertEnable, setPluginInterface and the permission callback all act on the client
	 * stored here, so it must be an SNWebChromeClient.
	 */
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		mWebChromeClient = (SNWebChromeClient) client;
		super.setWebChromeClient(client);
	}

	public SNWebViewClient makeWebViewClient(Context context) {
		return new SNWebViewClient(context, this);
	}

	public SNWebChromeClient makeWebChromeClient(Context context) {
		return new SNWebChromeClient(context, this);
	}

    public ResourceApi getResourceApi() {
        return resourceApi;
    }

	/**
	 * Treats a null plugin manager as a sign that init never ran, and runs init with the view's
	 * own context.
	 */
	private void initIfNecessary() {
		if (pluginManager == null) {
			if(SuningLog.logEnabled) {
				SuningLog.w(TAG, "CordovaWebView.init() was not called. This will soon be required.");
			}
			init(getContext());
		}
	}

	public boolean shouldRequestFocusOnInit() {
		return true;
	}

	public void addPlugin(String pluginName, String pluginClass) {
		this.pluginManager.addService(pluginName, pluginClass);
	}

	/**
	 * Registers every plugin name and class listed by a fresh PluginExposeManager, in list order.
	 */
	public void exposePlugin() {
		PluginExposeManager pem = PluginExposeManager.newInstance();
		List<PluginExposeModel> clazzes = pem.getPluginClazzes();
		for (int i = 0; i < clazzes.size(); i++) {
			PluginExposeModel plugin = clazzes.get(i);
			addPlugin(plugin.getPluginName(), plugin.getPluginClassName());
		}
	}

	/**
	 * On API 11 to 18, the built-in searchBoxJavaBridge_ and accessibility interfaces are removed
	 * first. Below API 17 nothing is added, so pages get no native bridge there. Otherwise, two
	 * ExposedJsApi objects wrapping the same bridge are added under two names, along with an
	 * SNJSBridge for this view.
	 */
	private void exposeJsInterface() {
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
			removeJavascriptInterface("searchBoxJavaBridge_");
			removeJavascriptInterface("accessibility");
			removeJavascriptInterface("accessibilityTraversal");
		}

		if (Build.VERSION.SDK_INT < 17) {
			if(SuningLog.logEnabled) {
				SuningLog.i("SuningWebView", "Disabled addJavascriptInterface() bridge since Android version is old.");
			}
			return;
		}
        addJavascriptInterface(new ExposedJsApi(bridge), "_snappNative");
        addJavascriptInterface(new ExposedJsApi(bridge), "_snegappNative");
		addJavascriptInterface(new SNJSBridge(this), "SNEBuyJSBridge");
	}

	/**
	 * about:blank and javascript: URLs load at once on the calling thread, without resetting
	 * plugins. Any other URL goes through loadUrlIntoView, which resets plugins first, so the
	 * document events fired through javascript: URLs below never reinitialise plugins.
	 */
	private void loadTmpUrl(String url) {
		if (url.equals("about:blank") || url.startsWith("javascript:")) {
			loadUrlNow(url);
		} else {
			loadUrlIntoView(url);
		}
	}

	private void loadUrlIntoView(String url) {
		loadUrlIntoView(url, true);
	}

	/**
	 * When recreatePlugins is true, the URL is recorded in loadedUrl and the plugin manager is
	 * reinitialised synchronously on the caller's thread. The load itself then runs on the UI
	 * thread: through the host activity when there is one, inline when already on the main looper,
	 * or posted to a main-looper handler otherwise.
	 */
	private void loadUrlIntoView(final String url, final boolean recreatePlugins) {

		if (SuningLog.logEnabled) {
			SuningLog.d(TAG, "loadUrlIntoView url = " + url + " \n recreatePlugins = " + recreatePlugins);
		}

		initIfNecessary();

		final SuningWebView view = this;
		if (recreatePlugins) {
			this.loadedUrl = url;
			pluginManager.init();
		}

		Runnable loadTask = new Runnable() {
			@Override
			public void run() {
				view.loadUrlNow(url);
			}
		};
		Activity activity = mWebviewInterface.getActivity();
		if (activity != null) {
			activity.runOnUiThread(loadTask);
		} else if (Looper.myLooper() == Looper.getMainLooper()) {
			loadTask.run();
		} else {
			new Handler(Looper.getMainLooper()).post(loadTask);
		}
	}

	/**
	 * Last URL passed to loadUrlIntoView with plugin recreation.
	 */
	String loadedUrl;

	/**
	 * When logging is enabled, the URL first passes through H5DebugUtil.performHttpsUrl. Engine
	 * exceptions are swallowed, so a failed load shows up only in the log.
	 */
	void loadUrlNow(String url) {
		try {
			super.loadUrl(SuningLog.logEnabled ? H5DebugUtil.performHttpsUrl(url) : url);
		} catch (Exception e) {
			if(SuningLog.logEnabled) {
				SuningLog.e(TAG, e);
			}
		}
	}

	/**
	 * Queues the result for the callback id on the bridge's native-to-JS queue instead of
	 * evaluating script directly.
	 */
	public void sendPluginResult(PluginResult pluginResult, String callbackId) {
		bridge.getMessageQueue().addPluginResult(pluginResult, callbackId);
	}

	public void postMessage(String id, Object data) {
		if (pluginManager != null) {
			pluginManager.postMessage(id, data);
		}
	}

	/**
	 * Returns false when there is no history entry to go back to, leaving the back action to the
	 * caller.
	 */
	public boolean backHistory() {
		if (super.canGoBack()) {
			super.goBack();
			return true;
		}
		return false;
	}

	public void showWebPage(String url, boolean openExternal, boolean clearHistory, HashMap<String, Object> params) {
		if(SuningLog.logEnabled) {
			SuningLog.d(TAG, String.format("showWebPage(%s, %b, %b, HashMap", url, openExternal, clearHistory));
		}

		if (clearHistory) {
			clearHistory();
		}

		if (!openExternal) {
			if (url.startsWith("file://")) {
				loadUrl(url);
				return;
			} else if (SuningLog.logEnabled) {
				SuningLog.w(TAG, "showWebPage: Cannot load URL into webview since it is not in white list.  Loading into browser instead. (URL=" + url + ")");
			}
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			if ("file".equals(uri.getScheme())) {
				intent.setDataAndType(uri, resourceApi.getMimeType(uri));
			} else {
				intent.setData(uri);
			}
			mWebviewInterface.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if(SuningLog.logEnabled) {
				SuningLog.e(TAG, e);
			}
		}
	}

	/**
	 * Reads an extra from the host activity's launching intent, lowercasing the key with the
	 * default locale first, so extras must be stored under lowercase names. A missing bundle or
	 * extra gives defaultValue; any other value is returned through toString.
	 */
	public String getProperty(String name, String defaultValue) {
		Bundle bundle = mWebviewInterface.getActivity().getIntent().getExtras();
		if (bundle == null) {
			return defaultValue;
		}
        name = name.toLowerCase(Locale.getDefault());
        Object p = bundle.get(name);
        if (p == null) {
            return defaultValue;
        }
        return p.toString();
    }

	/**
	 * Bound volume keys are consumed and become volumedown or volumeup document events, while a
	 * bound back key falls through to default handling. The menu key hides the soft keyboard and
	 * opens the options menu only while a child view has focus.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys bound to JS fire document events
		if (boundKeyCodes.contains(keyCode)) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				loadUrl("javascript:snapp.fireDocumentEvent('volumedown');");
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				loadUrl("javascript:snapp.fireDocumentEvent('volumeup');");
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			// Hide the soft keyboard and open the options menu if a child has focus
			View childView = this.getFocusedChild();
			if (childView != null) {
				InputMethodManager imm = (InputMethodManager) mWebviewInterface.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(childView.getWindowToken(), 0);
				}
				mWebviewInterface.getActivity().openOptionsMenu();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The menu key still reaches default handling after its event fires. The search key is always
	 * consumed and fires searchbutton, whether or not it is bound.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Fire the menubutton event only once per event time
			if (lastMenuEventTime < event.getEventTime()) {
				loadUrl("javascript:snapp.fireDocumentEvent('menubutton');");
			}
			lastMenuEventTime = event.getEventTime();
			return super.onKeyUp(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			loadUrl("javascript:snapp.fireDocumentEvent('searchbutton');");
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Only volume down, volume up and back may be bound or unbound; any other code throws
	 * IllegalArgumentException. Binding an already bound code, or unbinding an unbound one,
	 * changes nothing.
	 */
	public void setButtonPlumbedToJs(int keyCode, boolean override) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_BACK:
				if (override) {
					boundKeyCodes.add(keyCode);
				} else {
					boundKeyCodes.remove(keyCode);
				}
				return;
			default:
				throw new IllegalArgumentException("Unsupported keycode: " + keyCode);
		}
	}

	public boolean isButtonPlumbedToJs(int keyCode) {
		return boundKeyCodes.contains(keyCode);
	}

	/**
	 * Fires the page's pause event before notifying plugins. pauseTimers would pause JavaScript
	 * timers for every web view, but onPause, the only caller, passes true, so it is skipped.
	 */
	private void handlePause(boolean keepRunning) {
		if (SuningLog.logEnabled) {
			SuningLog.d(TAG, "Handle the pause");
		}
        loadUrl("javascript:try{snapp.fireDocumentEvent('pause');}catch(e){" + "console.log('exception firing pause event from native');};");
        if (pluginManager != null) {
            pluginManager.onPause(keepRunning);
        }
		// If app doesn't want to run in background
		if (!keepRunning) {
			// Pause JavaScript timers. This affects all webviews.
			pauseTimers();
		}
	}

	/**
	 * Fires the resume event before plugins are told. Timers are resumed on every call, whatever
	 * keepRunning is.
	 */
	private void handleResume(boolean keepRunning) {
		loadUrl("javascript:try{snapp.fireDocumentEvent('resume');}catch(e){" + "console.log('exception firing resume event from native');};");
        if (pluginManager != null) {
            pluginManager.onResume(keepRunning);
        }

		resumeTimers();
	}

	/**
	 * Order matters: the page gets its destroy event before about:blank replaces it, and then
	 * plugins and both clients are torn down. This does not call destroy, so the engine view lives
	 * until destroy is called separately.
	 */
	public void handleDestroy() {
		ConfigManager.resetImageSetting(this);
		loadUrl("javascript:try{snapp.require('snapp/channel').onDestroy.fire();}catch(e){console.log('exception firing destroy event from native');};");

		loadUrl("about:blank");
        if (pluginManager != null) {
            pluginManager.onDestroy();
        }

		if (mWebViewClient != null) {
            mWebViewClient.destroy();
        }
		if (mWebChromeClient != null) {
            mWebChromeClient.destroy();
        }
	}

	/**
	 * Final, so subclasses cannot skip notifying the page and plugins after the engine resumes.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		handleResume(true);
	}

	@Override
	public final void onPause() {
		super.onPause();
		handlePause(true);
	}

	public void onNewIntent(Intent intent) {
        if (pluginManager != null) {
            pluginManager.onNewIntent(intent);
        }
	}

	/**
	 * Without a full-screen listener, the request to show a custom view is ignored.
	 */
	public void showCustomView(View view, WebChromeClient.CustomViewCallback callback){
		if(mFullScreenListener != null){
			mFullScreenListener.onShowCustomView(view, callback);
		}
	}

	public void hideCustomView(){
		if(mFullScreenListener != null){
			mFullScreenListener.onHideCustomView();
		}
	}

	/**
	 * Plugins are reinitialised after the engine restores its history, which requires init to have
	 * created the manager.
	 */
	@Override
	public WebBackForwardList restoreState(Bundle savedInstanceState) {
		WebBackForwardList myList = super.restoreState(savedInstanceState);
		if(SuningLog.logEnabled) {
			SuningLog.d(TAG, "WebView restoration crew now restoring!");
		}

		pluginManager.init();
		return myList;
	}

	/**
	 * Shares one handler across the plugin manager, this view's progress updates and the chrome
	 * client.
	 */
	public void setPluginInterface(SNPluginInterface pluginInterface) {
		pluginManager.setPluginInterface(pluginInterface);
		this.pluginInterface = pluginInterface;
		getWebChromeClient().setSNpluginInterface(pluginInterface);
	}

	public SNPluginInterface getPluginInterface() {
		return pluginInterface;
	}

    public String getPageTitle() {
        return mPageTitle;
    }

	public String getStatisticTitle() {
		String statisticTitle = mStatisticTitle;
		if (TextUtils.isEmpty(statisticTitle)) { // 如果没设置
			statisticTitle = getCurLoadUrl();
		}
		return mPageSource + statisticTitle;
	}

	/**
	 * Returns no extra entries by default; subclasses override this to add plugins, and it runs
	 * during construction.
	 */
	public List<PluginEntry> listPluginEntrys() {
		return new ArrayList<PluginEntry>();
	}

	/**
	 * Final and returns this, so the plugin manager and message queue always work with the view
	 * itself.
	 */
	public final WebviewInterface makeWebviewInterface() {
		return this;
	}

	@Override
	public void setActivityResultCallback(Plugin activityResultCallback) {
		this.activityResultCallback = activityResultCallback;
	}

	/**
	 * Remembers the plugin before launching, so that onActivityResult can route the answer; this
	 * requires a host activity.
	 */
	@Override
	public void startActivityForResult(Plugin command, Intent intent, int requestCode) {
		this.activityResultCallback = command;
		getActivity().startActivityForResult(intent, requestCode);
	}

	/**
	 * Results go to whichever plugin claimed the slot last, and the slot is not cleared
	 * afterwards.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Plugin callback = activityResultCallback;
		if (callback != null) {
			callback.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * The request goes through getActivity and is dropped when the context is not an activity,
	 * although the plugin still takes the result slot.
	 */
	@Override
	public void requestPermissions(Plugin plugin, Activity activity, String[] permissions, int requestCode) {
		this.activityResultCallback = plugin;
		if (getActivity() != null) {
			ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
		}
	}

	/**
	 * Both the waiting plugin and the chrome client receive every permission result, so either of
	 * them may have made the request.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		Plugin callback = activityResultCallback;

		// Forward the results to the current callback plugin, if any
		if (callback != null) {
			callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

		if (mWebChromeClient != null) {
			mWebChromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public boolean cacheUsable() {
        return false;
    }

	/**
	 * Non-null only when the construction context is itself an Activity; views built from an
	 * application context get null.
	 */
	@Override
	public Activity getActivity() {
		if (mContext != null && mContext instanceof Activity) {
			return (Activity) mContext;
		}
		return null;
	}

    @Override
    public AppCompatActivity getAppCompatActivity() {
        if (mContext != null && mContext instanceof AppCompatActivity) {
            return (AppCompatActivity) mContext;
        }
		return null;
	}

	public String getCurLoadUrl() {
		return curLoadUrl;
	}

    /**
     * The error listener is told first, then the page-load listener; neither can stop the other
     * from being called.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mOnReceivedErrorListener != null) {
            mOnReceivedErrorListener.onReceivedError(view, errorCode, description, failingUrl);
        }
		if (mOnPageLoadListener != null) {
			mOnPageLoadListener.onReceivedError(view, errorCode, description, failingUrl);
		}
    }

	public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
		if (mHttpErrorListener != null){
			mHttpErrorListener.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
		}
	}

    public OnReceivedErrorListener getOnReceivedErrorListener() {
        return mOnReceivedErrorListener;
    }

    public void setOnReceivedErrorListener(OnReceivedErrorListener onReceivedErrorListener) {
        this.mOnReceivedErrorListener = onReceivedErrorListener;
    }

	public void setOnReceivedHttpErrorListener(OnReceivedHttpErrorListener listener){
		this.mHttpErrorListener = listener;
	}

	public boolean hasDestroyed() {
		return destroyed;
	}

	@Override
	public void coreDestroy() {
		super.coreDestroy();
		destroyed = true;
	}

	/**
	 * Pending progress ticks are removed before the engine is destroyed, so that no tick touches a
	 * torn-down view.
	 */
	@Override
	public void destroy() {
		SNUcInstrument.quitWebView(this);
		removeProgressDelay();
		super.destroy();
	}

	/**
	 * With logging enabled, anything other than SNWebViewBridgeInterfaceImpl throws
	 * RuntimeException. With logging off, any implementation is passed to the plugin manager.
	 */
	public void setWebViewBridgeInterface(SNWebViewBridgeInterface snwvbi) {
		if (SuningLog.logEnabled && !(snwvbi instanceof SNWebViewBridgeInterfaceImpl)) {
			throw new RuntimeException("recommend SNWebViewBridgeInterfaceImpl instead");
		}
		if (pluginManager != null) {
			pluginManager.setWebViewBridgeInterface(snwvbi);
		}
	}

	//0:不支持,1:支持
	public void setSurportWebGL(int statusCode){
		isSurportWebGL = statusCode;
	}

	public WebGLStatusListener getWebGLStatusListener() {
		return mWebGLStatusListener;
	}

	/**
	 * A status stored before the listener arrives is replayed at once: 1 reports true, 0 reports
	 * false, and -1 reports nothing. A status set later through setSurportWebGL is not pushed to
	 * the listener.
	 */
	public void setWebGLStatusListener(WebGLStatusListener mWebGLStatusListener) {
		this.mWebGLStatusListener = mWebGLStatusListener;
		if(isSurportWebGL != -1){
			this.mWebGLStatusListener.surportWebGL(isSurportWebGL == 1);
		}
	}

	public String getFirstLoadUrl() {
		return firstLoadUrl;
	}

	public void setFirstLoadUrl(String mFirstLoadUrl) {
		this.firstLoadUrl = mFirstLoadUrl;
	}

	public void setOnVideoFullScreenListener(OnVideoFullScreenListener listener) {
		this.mFullScreenListener = listener;
	}

	/**
	 * Schedules one tick 100 ms ahead; handleMessage calls this again to keep the chain going.
	 */
	private void sendProgressDelay() {
		if (mHandler != null) {
			mHandler.postDelayed(progressRunnable, PROGRESS_DELAY_DURATOIN);
		}
	}

	/**
	 * Cancels the pending tick runnable; startVirtualProgress and destroy rely on this to stop or
	 * restart the chain.
	 */
	private void removeProgressDelay() {
		if (mHandler != null) {
			mHandler.removeCallbacks(progressRunnable);
		}
	}
}
