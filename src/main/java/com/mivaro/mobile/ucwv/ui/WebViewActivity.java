package com.mivaro.mobile.ucwv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snlive.sdk.manager.SNFloatWindowManger;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.ucwv.OnPageLoadListener;
import com.mivaro.mobile.ucwv.OnReceivedErrorListener;
import com.mivaro.mobile.ucwv.OnReceivedHttpErrorListener;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.config.SNH5PushConfig;
import com.mivaro.mobile.ucwv.model.ScreenCutShareModel;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.ui.title.IWebViewTitleInterface;
import com.mivaro.mobile.ucwv.ui.title.MenuManager;
import com.mivaro.mobile.ucwv.ui.title.ShareInfo;
import com.mivaro.mobile.ucwv.ui.title.TitleInfo;
import com.mivaro.mobile.ucwv.ui.title.WebviewTitleBar;
import com.mivaro.mobile.ucwv.utils.EncodingUtils;
import com.mivaro.mobile.ucwv.utils.GiftShareUtil;
import com.mivaro.mobile.ucwv.utils.SPMUtil;
import com.mivaro.mobile.ucwv.utils.SoftKeyBoardHelper;
import com.mivaro.mobile.ucwv.utils.UploadUtils;
import com.mivaro.mobile.ucwv.utils.Utils;
import com.mivaro.mobile.ucwv.utils.WebViewBitmapUtils;
import com.mivaro.mobile.ucwv.utils.WebViewErrorUtil;
import com.mivaro.mobile.ucwv.utils.WebViewShareHelper;
import com.mivaro.mobile.ucwv.utils.WebViewTranslucentUtil;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.mobile.ucwv.view.SelectPicture;
import com.mivaro.mobile.ucwv.view.WebviewErrorLayout;
import com.mivaro.mobile.ucwv.view.ptr.PullRefreshWebview;
import com.mivaro.mobile.util.HomeUrlParamUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.PraisedEvent;
import com.mivaro.service.ebuy.service.base.event.ProcessStateEvent;
import com.mivaro.service.ebuy.service.base.event.WebViewEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends SuningBaseActivity implements SNPluginInterface, IWebViewTitleInterface {
    /**
     * Passed as the redirect object to every PatchProxy.proxy call made by this class's own
     * methods; the anonymous inner classes each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG = "WebViewActivity";
    /**
     * Request codes checked in onActivityResult. Together with the literal 241, these codes pick
     * the file-chooser branch; any other request code goes to WebViewShareHelper and then to the
     * web view.
     */
    public static final int FILECHOOSER_RESULTCODE = 1014;
    public static final int FILECHOOSER_CAMEAR = 1015;
    public static final int FILECHOOSER_NATIVE = 1016;
    public static final int FILECHOOSER_VIDEO_RECORD = 1017;
    //未加载完成页面名
    private static final String ERROR_NOT_LOAD_PAGE_NAME = "tag=500000;pgtitle=H5页面未加载完成";
    //页面未埋点错误页面名
    private static final String ERROR_PAGE_FINISH_PAGE_NAME = "tag=500001;pgtitle=页面未埋点";
    //网页加载失败页面名
    private static final String ERROR_WEB_PAGE_NAME = "10009-null-null/null-网页加载失败-null-null-null";
    //url中含有此参数时使用透明状态栏
    private static final String STATUS_BAR_TRANSPARENT = "wx_navbar_transparent=true";
    /**
     * Content view taken from mPtrWebview in onCreate and set to null at the end of onDestroy,
     * which is why most callbacks check it for null first.
     */
    protected BusyWebView mBusyWebView;
    /**
     * Starts as the Intent extra "background" with any router parameters appended by getData.
     * onMoreMenuClick later overwrites it with the web view's current URL, so share defaults
     * follow the page being shown.
     */
    public String mLoadUrl = "";
    private ScreenCutShareModel mScreenCutShareModel;
    private boolean isShortCut = false;
    /**
     * Filled from the web view title in onMoreMenuClick; setShareInfoStr falls back to it when the
     * page gives no usable title, using an empty string if it is null.
     */
    public String mWapTitle = "";
    /**
     * Raw POST body from the Intent extra "param"; loadPage encodes it as UTF-8 bytes only when
     * isPost is true, and onCreate passes an empty string when it is null.
     */
    protected String mLoadParam = "";
    private boolean isShowTitle = true;
    private boolean isPost = false;
    /**
     * When true, finishSelf does nothing and initTitle hides the back and close buttons, so only
     * onBackBtnClick or external code can close the activity.
     */
    private boolean isNotClose = false;
    private PullRefreshWebview mPtrWebview;
    private WebviewTitleBar mWebviewTitleBar;
    private ProgressBar mProgressBar;
    private WebviewErrorLayout mLoadErrorLayout;
    private LinearLayout mLayoutWebViewRoot;
    private String mTitle;
    private String mWebviewSource;
    private String mBackActivityName;
    /**
     * Tracks whether setTranslucentBar has taken effect, so setTranslucentBar and
     * clearTranslucentBar only change window flags on a real state change.
     */
    private boolean mIsTranslucentBar = false;
    private boolean mIsHideHeadAttention =false;
    /**
     * Layer page name sent by the page. setNewStatisticData pads it to seven dash-separated
     * fields, while setNewPageTitleByPass stores it unchanged.
     */
    private String mStatisticData;
    /**
     * One-shot statistics title: getStatisticsTitle returns it once and then clears it, so the
     * next call falls back to the web view's statistic title.
     */
    private String mSATitle;
    //页面是否加载完成
    private boolean mPageLoadFinished = false;
    //设置统计数据时webview加载的url
    private String mStatisticsUrl;
    /**
     * Set to ERROR_WEB_PAGE_NAME on a load error or a main-frame HTTP error and cleared in
     * onBeforePageLoad; when non-empty it takes priority over page-supplied names in
     * getPageStatisticsData.
     */
    private String mErrorPageName;

    /**
     * Message indicator state (dot, count text, count shown) kept by initTitleBarMessage and
     * onMessageUpdate and handed to MenuManager.showMenu.
     */
    private boolean isShowDot = false;
    private String numText = "";
    private boolean isShowNum = false;
    /**
     * Hosts the fullscreen video view between onShowCustomView and onHideCustomView; its
     * visibility is GONE otherwise.
     */
    private FrameLayout mLayoutVideoContainer;
    //统计动态数据
    private StatisticsData upDateStatisticsData;

    //当前网络
    private ConnectivityManager mConnectivityManager;
    private MenuManager mMenuManager;
    protected ShareInfo mShareInfo;
    public String mImageServiceUrl;
    public String bestieContent;
    public int bestieCount;
    public String bestieHeadUrl;
    /**
     * Output path of the picked picture; set in the chooser branch of onActivityResult when
     * mSelectPicture exists, and read by the request-241 branch.
     */
    private String bestieImageOutPath;
    public SelectPicture mSelectPicture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32268, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setSatelliteMenuVisible(false);
        // A switch value of "0", which is also the default when the switch is missing, sets the
        // UCCore parameter swv=true; any other value sets swv=false. This runs before the layout
        // that contains the web view is inflated.
        String switchKey="CIFUSeUCWeb9";
        String switchValue=SwitchManager.getInstance(this).getSwitchValue(switchKey,"0");//获取开关，取不到默认为 0
        if("0".equals(switchValue)){
            UCCore.setParam("swv=true");
        }else{
            UCCore.setParam("swv=false");
        }

        // The theme has to be applied before setContentView so the inflated layout picks it up;
        // the same extra later makes the root, the pull container and the web view transparent.
        boolean isBGTransparent = getIntent().getBooleanExtra("bg_color_transparent", false);
        if (isBGTransparent) {
            setTheme(R.style.UCTransNoTitleBar);
        } else {
            setTheme(R.style.Theme_Ucwv_Translucent_False);
        }
        setContentView(R.layout.activity_ucwv_webview_uc);
        mLayoutWebViewRoot = (LinearLayout) findViewById(R.id.layout_webview_root);
        mPtrWebview = (PullRefreshWebview) findViewById(R.id.ucwv_pull_refresh_webview);
        if (isBGTransparent) {
            mLayoutWebViewRoot.setBackgroundColor(Color.TRANSPARENT);
            mPtrWebview.setBackgroundColor(Color.TRANSPARENT);
            mPtrWebview.getContentView().setBackgroundColor(Color.TRANSPARENT);
        }
        mWebviewTitleBar = (WebviewTitleBar) findViewById(R.id.webview_title_bar_ucwv);
        mProgressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        mLoadErrorLayout = (WebviewErrorLayout) findViewById(R.id.layout_ucwv_load_error);
        mLayoutVideoContainer = (FrameLayout) findViewById(R.id.fl_video_full_screen);
        // getData must run before initTitle, which reads isNotClose, and before the empty-URL
        // check below, which relies on mLoadUrl.
        getData();
        initTitle();
        // The receiver is registered before the early returns below, so onDestroy unregisters it
        // even when no page is loaded.
        registerNetChangeReceiver();

        // With no URL the activity shows a toast and calls finishSelf; when isNotClose is true
        // finishSelf does nothing, so the activity stays open on an empty web view.
        if (TextUtils.isEmpty(mLoadUrl)) {
            displayToast(R.string.ucwv_request_no_data);
            finishSelf();
            return;
        }

        //打开的是易购app自身的下载地址时直接回到首页
        if (mLoadUrl != null && mLoadUrl.contains("mapp.mivaro.com/a.php") && mLoadUrl.contains("pack=com.mivaro.mobile.ebuy")) {
            displayToast(R.string.ucwv_webview_ebuy_already_open);
            SuningBaseIntent suningIntent = new SuningBaseIntent(this);
            suningIntent.toHome();
            finish();
            return;
        }

        // Hides the title bar when isShowTitle is false or the URL contains SNMWCshopInfoView;
        // otherwise shows it with the Intent title when one exists.
        initTile(mLoadUrl);

        // Pull-to-refresh comes from the Intent and defaults to off; onBeforePageLoad turns it off
        // again for every page, so a page must re-enable it through enablePullRefresh.
        boolean enablePullRefresh = getIntent().getBooleanExtra("webview_enable_pull_refresh", false);
        mPtrWebview.setPullRefreshEnabled(enablePullRefresh);
        mBusyWebView = mPtrWebview.getContentView();
        mBusyWebView.setPageTitle(mTitle);
        mBusyWebView.setPageSource(mWebviewSource);
        // Registers this activity as the target of the web view's plugin calls, which is how page
        // script reaches the SNPluginInterface methods below.
        mBusyWebView.setPluginInterface(this);

        // Both JavaScript interfaces are set up before the first load. nativeMmds is added at
        // once, while nativeProto is added only when the device fingerprint callback succeeds,
        // which can happen later.
        initNativeProto();

        initmmds();

        mMenuManager = new MenuManager(this, mBusyWebView);
        mMenuManager.setOnRefreshListener(new MenuManager.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32351, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshWebView();
            }
        });
        // Switch "wapfinish80", default "1": only the value "1" lets the web view treat a page as
        // finished at 80 percent progress.
        final String value = SwitchManager.getInstance(this).getSwitchValue("wapfinish80", "1");
        if ("1".equals(value)) {
            mBusyWebView.setEnableFinishWhen80Percent(true);
        } else {
            mBusyWebView.setEnableFinishWhen80Percent(false);
        }
        // The first URL is stored before loading. If the network is up, the page loads and the
        // stored URL is cleared; otherwise it stays, so the first refreshWebView call loads it
        // instead of calling reload on a view that never loaded anything.
        mBusyWebView.setFirstLoadUrl(mLoadUrl);
        disableSavePassword();
        if (WebviewUtils.isNetworkAvailable()) {
            loadPage(isPost, mLoadUrl, (mLoadParam == null) ? "" : mLoadParam);
            mBusyWebView.setFirstLoadUrl("");
        } else {
            // Offline start: the error layout is shown and the progress bar is set to 15 so the
            // retry screen shows some progress.
            showErrorVisibility(View.VISIBLE);
            setLoadingProgress(15);
        }

        mBusyWebView.setOnReceivedErrorListener(new OnReceivedErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 32363, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the error layout, marks the statistics page name as a load failure and
                // reports the failing URL, the error code as a string and the description to
                // WebViewErrorUtil.
                showErrorVisibility(View.VISIBLE);
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "onReceivedError==");
                }
                mErrorPageName = ERROR_WEB_PAGE_NAME;
                WebViewErrorUtil.onReceivedError(failingUrl, errorCode + "", description);
            }

        });

        mBusyWebView.setOnReceivedHttpErrorListener(new OnReceivedHttpErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse resp) {
                if (PatchProxy.proxy(new Object[]{view, request, resp}, this, changeQuickRedirect, false, 32365, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "onReceivedHttpError==");
                }
                // Only main-frame responses count; subresource HTTP errors are only logged. Unlike
                // onReceivedError, this listener does not show the error layout.
                if (mBusyWebView != null && resp != null && request.isForMainFrame()) {
                    mErrorPageName = ERROR_WEB_PAGE_NAME;
                    WebViewErrorUtil.onReceivedHttpError(mBusyWebView.getCurLoadUrl(), resp.getStatusCode() + "", resp.getReasonPhrase());
                }
            }
        });

        mBusyWebView.setOnPageLoadListener(new OnPageLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onBeforePageLoad(WebView view, String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32366, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "onBeforePageLoad==");
                }
                // Runs at the start of every page load and resets per-page state: the finished
                // flag, dynamic statistics, status bar mode, title bar extras, pull refresh, the
                // error layout, the error page name, menu style, the header-attention flag and
                // screenshot share data. It returns false.
                mPageLoadFinished = false;
                doUpdateStatisBiz();

                // A URL carrying the transparent flag gets a translucent status bar on API 21 and
                // above, which hides the title bar; below 21 the title bar stays visible. Any
                // other URL clears translucency and makes sure the title bar is shown.
                if (!TextUtils.isEmpty(url) && url.contains(STATUS_BAR_TRANSPARENT)) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        setTranslucentBar();
                    } else {
                        if (mWebviewTitleBar.getVisibility() != View.VISIBLE) {
                            mWebviewTitleBar.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    clearTranslucentBar();
                    if (mWebviewTitleBar.getVisibility() != View.VISIBLE) {
                        mWebviewTitleBar.setVisibility(View.VISIBLE);
                    }
                }

                mWebviewTitleBar.clearRightShare();
                mWebviewTitleBar.hideFollowTitle();
                mWebviewTitleBar.setSearchBtnVisibility(View.GONE);
                mPtrWebview.setPullRefreshEnabled(false);
                showErrorVisibility(View.GONE);
                //重置错误页面名
                mErrorPageName = "";
                if (mMenuManager != null) {
                    mMenuManager.setShowNewStyle(true);
                }

                mIsHideHeadAttention = false;
                mScreenCutShareModel = null;
                // WebViewErrorUtil.start here is paired with WebViewErrorUtil.success in
                // onAfterPageLoad for each page.
                WebViewErrorUtil.start();
                return false;
            }

            @Override
            public boolean onAfterPageLoad(WebView view, String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32367, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Once set, getPageStatisticsData reports a page with no H5 statistics as
                // ERROR_PAGE_FINISH_PAGE_NAME instead of ERROR_NOT_LOAD_PAGE_NAME.
                mPageLoadFinished = true;
                WebViewErrorUtil.success();
                return false;
            }

            // Both callbacks only return false and take no other action.
            @Override
            public boolean handleRedirect(WebView webView, String url) {

                return false;
            }

            @Override
            public boolean onReceivedError(WebView view, int errorCode,
                                           String description, String failingUrl) {
                return false;
            }
        });

        mBusyWebView.setOnVideoFullScreenListener(new SuningWebView.OnVideoFullScreenListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 32368, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Entering fullscreen forces landscape and swaps the container's children for the
                // page's video view, filling it. onHideCustomView below forces portrait and
                // empties the container again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mLayoutVideoContainer.removeAllViews();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutVideoContainer.addView(view, lp);
                mLayoutVideoContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32369, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mLayoutVideoContainer.removeAllViews();
                mLayoutVideoContainer.setVisibility(View.GONE);
            }
        });

        // The retry button uses the same refreshWebView path as the menu's refresh action, so it
        // also honours a stored first URL and the network check.
        mLoadErrorLayout.setOnRetryLoadListener(new WebviewErrorLayout.OnRetryLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRetryLoad() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32370, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshWebView();
            }
        });
        checkLiveFloatWindow();
        compatStatusBar();
    }

    /**
     * Applies translucency and soft-keyboard assistance when the launch URL carries the
     * transparent flag. If onBeforePageLoad has already made the bar translucent, the
     * mIsTranslucentBar guard turns setTranslucentBar into a no-op.
     */
    private void compatStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mLoadUrl) && mLoadUrl.contains(STATUS_BAR_TRANSPARENT)) {
            SoftKeyBoardHelper.assistActivity(this);
            setTranslucentBar();
        }
    }

    private void disableSavePassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null) {
            mBusyWebView.getSettings().setSavePassword(false);
        }
    }

    /**
     * Shows the live float window only when the Intent extra snlive_enter_source is true; the
     * default is false.
     */
    private void checkLiveFloatWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean fromLive = this.getIntent().getBooleanExtra("snlive_enter_source",
                false);
        if (fromLive) {
            SNFloatWindowManger.getInstance().showFloatDialog(this);
        }
    }

    /**
     * When online, the error layout is hidden. A non-blank stored first URL, which remains when
     * onCreate started offline, is loaded once and then cleared; otherwise the current page
     * reloads. When offline, the error layout is shown with progress 15. Exceptions are only
     * logged.
     */
    private void refreshWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (WebviewUtils.isNetworkAvailable()) {
                showErrorVisibility(View.GONE);
                if (mBusyWebView.getFirstLoadUrl() == null || TextUtils.isEmpty(mBusyWebView.getFirstLoadUrl().trim())) {
                    mBusyWebView.reload();
                } else {
                    mBusyWebView.loadUrl(mBusyWebView.getFirstLoadUrl());
                    mBusyWebView.setFirstLoadUrl("");
                }
            } else {
                showErrorVisibility(View.VISIBLE);
                setLoadingProgress(15);
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    /**
     * 注册网络变化广播
     */
    private void registerNetChangeReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Listens for ConnectivityManager.CONNECTIVITY_ACTION; netWorkReceiver turns each
            // broadcast into a notice() call on the page. A registration failure is only logged.
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netWorkReceiver, mFilter);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    private void initmmds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds the Collector singleton as window.nativeMmds only on API 17 and above and only
        // while the web view has not been destroyed; a failure is logged and ignored.
        if (Build.VERSION.SDK_INT >= 17  && mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
            try {
                mBusyWebView.addJavascriptInterface(Collector.getInstance(), "nativeMmds");
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "initmmds exception");
                }
            }
        }
    }

    /**
     * 注入设备指纹接口
     */
    private void initNativeProto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks DeviceFpManager for the fingerprint interface on API 17 and above; on success it is
        // exposed as window.nativeProto, and a failure callback does nothing.
        if (Build.VERSION.SDK_INT >= 17) {
            DeviceFpManager.getDeviceFpInter(new DeviceFpManager.IDeviceFpCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void fpInterSucc(DeviceFpInter inter) {
                    if (PatchProxy.proxy(new Object[]{inter}, this, changeQuickRedirect, false, 32371, new Class[]{DeviceFpInter.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mBusyWebView != null && inter != null) {
                        try {
                            mBusyWebView.addJavascriptInterface(inter, "nativeProto");
                        } catch (Exception e) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e(TAG, "DeviceFp exception");
                            }
                        }
                    }
                }

                @Override
                public void fpInterFail(String erroInfo) {

                }
            });
        }
    }

    /**
     * 加载Webview
     */
    public void loadPage(String postUrl) {
        if (PatchProxy.proxy(new Object[]{postUrl}, this, changeQuickRedirect, false, 32276, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Plain GET load; postParams is null because the GET branch never reads it.
        loadPage(false, postUrl, null);
    }

    public void loadPage(boolean isPost, String postUrl, String postParams) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPost ? (byte) 1 : (byte) 0), postUrl, postParams}, this, changeQuickRedirect, false, 32277, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //对manzuo地址的特殊处理
        if (postUrl.contains("manzuo")) {
            postUrl = SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=manzuowap"
                    + "&targetUrl="
                    + URLEncoder.encode(postUrl) + "&mode=restrict&cancelOptimize=true";
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("---webview---", "url = " + postUrl);
        }
        UserService userService = getUserService();
        if (SuningLog.logEnabled) {
            SuningLog.e("---webview---", "isLogin = " + userService.isLogin());
        }
        // 如果url中包含"isSNMobileLogin"且没有登录，则跳转登录
        if (postUrl.contains("isSNMobileLogin") && !userService.isLogin()) {
            gotoLogin();
            return;
        }
        if (isPost) {
            // The POST body is the UTF-8 bytes of postParams; the GET path uses loadUrlIns rather
            // than loadUrl.
            mBusyWebView.postUrl(postUrl, EncodingUtils.getBytes(postParams, "utf-8"));
        } else {
            mBusyWebView.loadUrlIns(postUrl);
        }
    }

    /**
     * 获取页面传递的参数
     */
    private void getData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads all launch options from the Intent. Missing string extras stay null, while
        // booleans take the defaults shown.
        Intent intent = getIntent();

        mTitle = intent.getStringExtra("activityName");
        mLoadUrl = intent.getStringExtra("background"); // 加载的url
        isShortCut = intent.getBooleanExtra("param_shortcut", false);
        mLoadParam = intent.getStringExtra("param");
        isShowTitle = intent.getBooleanExtra("isShowTitle", true);
        isPost = intent.getBooleanExtra("isPost", false);
        mWebviewSource = intent.getStringExtra("webview_source");
        mBackActivityName = intent.getStringExtra("activity_name_on_back");
        isNotClose = intent.getBooleanExtra("webview_isnotclose", false);

        String bundleParams = HomeUrlParamUtil.getUrlParamsByHomeRouter(this.getIntent().getExtras(), this);
        if (!TextUtils.isEmpty(bundleParams) && !TextUtils.isEmpty(mLoadUrl)) {
            if (mLoadUrl.contains("?")) {
                if (mLoadUrl.endsWith("?")) {
                    if (bundleParams.startsWith("&") && bundleParams.length() >= 1) {
                        bundleParams = bundleParams.substring(1);
                    }
                    mLoadUrl = mLoadUrl + bundleParams;
                } else {
                    if (!bundleParams.startsWith("&")) {
                        bundleParams = "&" + bundleParams;
                    }
                    mLoadUrl = mLoadUrl + bundleParams;
                }
            } else {
                if (bundleParams.startsWith("&") && bundleParams.length() >= 1) {
                    bundleParams = bundleParams.substring(1);
                }
                mLoadUrl = mLoadUrl + "?" + bundleParams;
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "second bundleUrl==" + mLoadUrl);
            }
        }
    }

    private void initTile(String loadUrl) {
        if (PatchProxy.proxy(new Object[]{loadUrl}, this, changeQuickRedirect, false, 32279, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShowTitle || (loadUrl != null && loadUrl.contains("SNMWCshopInfoView"))) {
            mWebviewTitleBar.setVisibility(View.GONE);
        } else {
            mWebviewTitleBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTitle)) {
                mWebviewTitleBar.showTitleTxt(mTitle);
            }
        }
    }

    @Override
    public void showTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 32280, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mWebviewTitleBar.showTitleTxt(title);
    }

    public void showTitle(TitleInfo pageData) {
        if (PatchProxy.proxy(new Object[]{pageData}, this, changeQuickRedirect, false, 32281, new Class[]{TitleInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        mWebviewTitleBar.showTitle(pageData);
    }

    @Override
    public void enableTitleShow(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32282, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (enable) {
            mWebviewTitleBar.setVisibility(View.VISIBLE);
        } else {
            mWebviewTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void enablePullRefresh(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32283, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mPtrWebview.setPullRefreshEnabled(enable);
    }

    @Override
    public void showTitleFromJsonStr(JSONObject pageData) {
        if (PatchProxy.proxy(new Object[]{pageData}, this, changeQuickRedirect, false, 32284, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the page's JSON in a TitleInfo and shows it the same way as showTitle(TitleInfo).
        TitleInfo t_pageData = new TitleInfo(pageData);
        mWebviewTitleBar.showTitle(t_pageData);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // webview onresume exception
        try {
            super.onResume();
            if (mBusyWebView != null) {
                mBusyWebView.onResume();
                mBusyWebView.getSettings().setBuiltInZoomControls(false);
                mBusyWebView.loadUrl("javascript:try{if(snclient_viewDidAppear && typeof(snclient_viewDidAppear) == \'function\'){snclient_viewDidAppear()};}catch(e){console.log(\'exception snclient_viewDidAppear\');};");

            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 当需要与页面标题不同的统计标题时在这里设定
     */
    @Override
    public void setSATitle(String saTitle) {
        if (PatchProxy.proxy(new Object[]{saTitle}, this, changeQuickRedirect, false, 32286, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If a statistics title is already set, the statistics pause/resume pair closes the
        // current page record before the new title applies. An empty saTitle leaves the old value
        // in place.
        if (!TextUtils.isEmpty(mSATitle)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }
        if (!TextUtils.isEmpty(saTitle)) {
            mSATitle = saTitle;
        }
    }

    /**
     * 提供给统计模块调用的方法，返回统计标题
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32287, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // One-shot read: after setSATitle("A"), the first call returns "A" and clears it, and the
        // next call returns the web view's statistic title, or null if there is no web view.
        String statistisTitle = null;
        if (TextUtils.isEmpty(mSATitle) && mBusyWebView != null) {
            statistisTitle = mBusyWebView.getStatisticTitle();
        } else {
            statistisTitle = mSATitle;
            mSATitle = null;
        }
        return statistisTitle;
    }

    /**
     * h5传递统计数据
     */
    public void setNewStatisticData(String statisticData) {
        if (PatchProxy.proxy(new Object[]{statisticData}, this, changeQuickRedirect, false, 32288, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "setNewStatisticData " + statisticData);
        }
        // Existing H5 statistics are flushed with a pause/resume pair before being replaced; an
        // empty statisticData only triggers that flush.
        if (!TextUtils.isEmpty(mStatisticData)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }
        if (!TextUtils.isEmpty(statisticData)) {
            //客户端统计数据补齐
            String[] arrayData = statisticData.split("-");
            if (arrayData.length < 7) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < (7 - arrayData.length); i++) {
                    sb.append("-");
                    sb.append("null");
                }
                if (statisticData.endsWith("-")) {
                    statisticData = statisticData + sb.toString().replaceFirst("-", "");
                } else {
                    statisticData = statisticData + sb.toString();
                }
            }
            mStatisticData = statisticData;
            if (mBusyWebView != null) {
                // Records the URL at the moment the name arrives; getPageStatisticsData reports
                // this URL with the name even if the page navigates later.
                mStatisticsUrl = mBusyWebView.getUrl();
            }
            setPageStatisticsData(getPageStatisticsData());
        }
    }

    /**
     * 添加需要 bypass 的Title
     */
    public void setNewPageTitleByPass(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 32289, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "setNewPageTitleByPass " + title);
        }
        // Same flow as setNewStatisticData, but the title is stored as the layer page name without
        // padding.
        if (!TextUtils.isEmpty(mStatisticData)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }
        if (!TextUtils.isEmpty(title)) {
            mStatisticData = title;
            if (mBusyWebView != null) {
                mStatisticsUrl = mBusyWebView.getUrl();
            }
            setPageStatisticsData(getPageStatisticsData());
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32290, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        // Priority: a copy of the dynamic data from updatePageTitle; then an error page name with
        // the current URL; then, when the page gave no name, one of two fixed names chosen by
        // mPageLoadFinished with the current URL or mLoadUrl as fallback; otherwise the page's
        // name with the URL captured when it was set.
        if (null != upDateStatisticsData) {
            return getUpDateStatisticsData();
        }
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        if (!TextUtils.isEmpty(mErrorPageName)) {
            pageStatisticsData.setLayerPageName(mErrorPageName);
            if (mBusyWebView != null) {
                pageStatisticsData.setPageUrl(mBusyWebView.getUrl());
            }
        } else {
            String h5Url = getWebViewLoadUrl();
            if (TextUtils.isEmpty(mStatisticData)) {
                if (mPageLoadFinished) {
                    pageStatisticsData.setLayerPageName(ERROR_PAGE_FINISH_PAGE_NAME);
                } else {
                    pageStatisticsData.setLayerPageName(ERROR_NOT_LOAD_PAGE_NAME);
                }
                pageStatisticsData.setPageUrl(TextUtils.isEmpty(h5Url) ? mLoadUrl : h5Url);
            } else {
                pageStatisticsData.setLayerPageName(mStatisticData);
                pageStatisticsData.setPageUrl(mStatisticsUrl);
            }
        }
        return pageStatisticsData;
    }

    /**
     * 获取Webview 加载的地址
     */
    private String getWebViewLoadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32291, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns "" without a web view; getUrl can still return null, so callers test with
        // TextUtils.isEmpty.
        if (mBusyWebView == null) {
            return "";
        }
        return mBusyWebView.getUrl();
    }

    /**
     * 监听网络变化，并通知页面当前网络状态
     */
    private BroadcastReceiver netWorkReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 32364, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Maps connectivity to a status: "0" for no network or an unavailable one, "1" for
            // Wi-Fi, "2" for any other type. The page's notice(status) is called only when
            // window.networkChangeShopNotice is truthy.
            String action = intent.getAction();
            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = null;
                if (mConnectivityManager != null) {
                    mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                }
                String status = "0";
                if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                    if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        status = "1";
                    } else {
                        status = "2";
                    }
                }
                if (mBusyWebView != null) {
                    mBusyWebView.loadUrl("javascript:try{if(window.networkChangeShopNotice && notice && typeof(notice) == 'function'){notice(" + status + ")};}catch(e){console.log('exception notice');};");
                }
            }
        }
    };

    /**
     * 暂停
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Pauses the web view after the activity and turns off on-screen zoom controls.
        if (mBusyWebView != null) {
            mBusyWebView.onPause();
            mBusyWebView.getSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // webview destroy exception
        try {
            // Teardown order matters: H5 push is allowed again and dynamic statistics are cleared,
            // then JavaScript is turned off, the view is hidden, handleDestroy runs, the parent's
            // children and the view's own children are removed, and only then is destroy called
            // and the field set to null.
            SNH5PushConfig.setAllowShowPush(true);//添加H5弹框控制
            clearUpdateStatisticsData();
            if (mBusyWebView != null) {
                SNUcInstrument.quitWebView(mBusyWebView);
                if (mBusyWebView.getSettings() != null) {
                    mBusyWebView.getSettings().setJavaScriptEnabled(false);
                }
                mBusyWebView.setVisibility(View.GONE);
                mBusyWebView.handleDestroy();
                ViewGroup vie = (ViewGroup) mBusyWebView.getParent();
                vie.removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
                mBusyWebView = null;
            }
            // Everything is inside one try, so an exception skips the steps after it;
            // super.onDestroy still runs afterwards.
            if (netWorkReceiver != null) {
                unregisterReceiver(netWorkReceiver);
            }
            mWebviewTitleBar.onDestory();
            mMenuManager.onDestory();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
        }
        super.onDestroy();
    }

    /**
     * 物理键响应监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 32294, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Only the first back-key event (repeat count 0) reaches onBackKeyPressed. Any other key,
        // or a repeated back event, returns false without calling the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && onBackKeyPressed();
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32295, new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // With history, the page's closeWap hook runs before goBack and the close button appears.
        // Without history, finishSelf runs. true is returned in both cases, so the key is consumed
        // even when isNotClose keeps the activity open.
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            mBusyWebView.loadUrl("javascript:try{if(closeWap && typeof(closeWap) == \'function\'){closeWap()};}catch(e){console.log('exception closeWap');};");
            mBusyWebView.goBack();
            mWebviewTitleBar.showClose();
            return true;
        } else {
            finishSelf();
            return true;
        }
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when isNotClose is true. When the back-target name equals the order list
        // class name, the activity routes with a fixed page code through WebViewModule and does
        // not call finish itself.
        if (!isNotClose) {
            if (!TextUtils.isEmpty(mBackActivityName) && "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity"
                    .equals(mBackActivityName)) {
                WebViewModule.pageRouter(this, 0, 270001, new Bundle());
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32297, new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return onBackKeyPressed();
    }

    @Override
    public boolean isNotClose() {
        return isNotClose;
    }

    @Override
    public void setMenuButtonList(JSONArray data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 32298, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // Old-style menu: dealOldMenuButtonList with isNewStyle false; setMoreMenuList is the
        // new-style counterpart.
        dealOldMenuButtonList(data, false);
    }

    private void dealOldMenuButtonList(JSONArray data, boolean isNewStyle) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(isNewStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32299, new Class[]{JSONArray.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (mMenuManager == null) {
                return;
            }
            // A null array clears the menu buttons. Otherwise the style is set first, then each
            // element is cast to JSONObject; any cast or parse error is caught and logged, and the
            // whole list is dropped without calling setMenuButtonList.
            if (data == null) {
                mMenuManager.setMenuButtonList(null);
                return;
            }
            mMenuManager.setShowNewStyle(isNewStyle);
            int len = data.length();
            List<MenuManager.MenuButton> menuButtonList = new ArrayList<MenuManager.MenuButton>();
            for (int i = 0; i < len; i++) {
                JSONObject btnJson = (JSONObject) data.get(i);
                MenuManager.MenuButton menuBtn = new MenuManager.MenuButton(btnJson);
                menuButtonList.add(menuBtn);
            }
            mMenuManager.setMenuButtonList(menuButtonList);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("showRightButtons", e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 32300, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A file-chooser request code with a result other than RESULT_OK releases the pending
        // chooser callback through clearValueCallBack, so the page is not left waiting.
        if (requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_CAMEAR || requestCode == 241 || requestCode == FILECHOOSER_NATIVE || requestCode == FILECHOOSER_VIDEO_RECORD) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case FILECHOOSER_NATIVE: // 桂米展示
                        if (mBusyWebView != null) {
                            // Tells the page the native display flow succeeded by calling
                            // sendGuiMiShowSuccess directly, with no typeof guard.
                            mBusyWebView.loadUrl("javascript:sendGuiMiShowSuccess()");
                        }
                        break;
                    case 241:
                        // Needs a picture path from an earlier chooser result. Without an image
                        // service URL it calls toBestieFileChooser; otherwise it builds one
                        // "images" form file named bitmapHash + ".jpg" and uploads it. If the
                        // bitmap cannot be read, the file is still sent without a name or data.
                        if (bestieImageOutPath != null) {

                            if (TextUtils.isEmpty(mImageServiceUrl)) {
                                toBestieFileChooser(bestieContent, bestieCount, bestieHeadUrl, bestieImageOutPath);
                            } else {
                                UFile file = new UFile();
                                file.setFormName("images");
                                Bitmap map = WebViewBitmapUtils.getBitmapFromSd(bestieImageOutPath);
                                if (map != null) {
                                    file.setFileName(map.hashCode() + ".jpg");
                                    file.setData(Utils.bitmap2byteArr(map));
                                }
                                List<UFile> files = new ArrayList<UFile>();
                                files.add(file);

                                uploadImage(mImageServiceUrl, files);
                            }
                        }

                        break;
                    case FILECHOOSER_RESULTCODE:
                    case FILECHOOSER_CAMEAR:
                        if (mBusyWebView != null) {
                            // The Uri[] callback is preferred and the single-Uri callback is the
                            // fallback. When a SelectPicture is attached, its output path is set
                            // to pic_6.jpg under Utils.getImageFilePath and stored in
                            // bestieImageOutPath before the result is handed to it.
                            ValueCallback<Uri[]> valueCallbackHigh = mBusyWebView.getWebChromeClient()
                                    .getValueCallbackHigh();
                            if (valueCallbackHigh != null) {
                                dealActivityResultHigh(valueCallbackHigh, data);
                            } else {
                                dealActivityResult(data);
                            }
                            if (mSelectPicture != null) {
                                File imageFilePath = Utils.getImageFilePath(this);
                                File out = new File(imageFilePath, "pic_6.jpg");
                                bestieImageOutPath = out.getPath();
                                mSelectPicture.setFileOutPath(bestieImageOutPath);
                                mSelectPicture.handlePicResult(resultCode, data);
                            }
                        }
                        break;
                    case FILECHOOSER_VIDEO_RECORD:
                        onVideoCatpure(data);
                        break;

                }

            } else {
                clearValueCallBack();
            }

        } else {
            // Codes outside the file-chooser set go to the share helper first and then to the web
            // view, so share results and web view requests are both served.
            if (mBusyWebView != null) {
                WebViewShareHelper.onShareResult(requestCode, resultCode, data, mBusyWebView);
                mBusyWebView.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void uploadImage(final String url, final List<UFile> files) {
        if (PatchProxy.proxy(new Object[]{url, files}, this, changeQuickRedirect, false, 32301, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uploads on a new thread because upload does network I/O, then posts the result to the
        // page on the UI thread. A failed upload gives a null imageUrl, so the page receives
        // uploadSuccess('null').
        Thread thread = new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32372, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final String imageUrl = upload(url, files);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mBusyWebView != null) {
                            mBusyWebView.loadUrl("javascript:uploadSuccess(\'" + imageUrl + "\')");
                        }
                    }
                });
            }
        };
        thread.start();

    }

    /**
     * 接口上传，成功时返回图片地址
     */
    private String upload(final String url, final List<UFile> files) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, files}, this, changeQuickRedirect, false, 32302, new Class[]{String.class, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = null;
        try {
            // A RuntimeException from the upload is logged and treated like an empty response,
            // which shows the generic failure toast.
            result = UploadUtils.uploadFile(url, null, files);
            if (SuningLog.logEnabled) {
                SuningLog.d(" = UploadPicActivity upload = ", result);
            }

        } catch (RuntimeException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
        }

        if (result != null) {
            try {
                JSONObject dataJsonObj = new JSONObject(result);
                String errorCode = dataJsonObj.getString("errorCode");
                // An errorCode other than "1" (case-insensitive) means success and returns the
                // "url" field. "1" shows errorMessage, or the default text if it is empty. A
                // missing key raises JSONException, which is logged, and null is returned without
                // a toast.
                if (!"1".equalsIgnoreCase(errorCode)) {
                    String imageUrl = dataJsonObj.getString("url");
                    return imageUrl;

                } else {
                    String errorMessage = dataJsonObj.getString("errorMessage");
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = getString(R.string.bestie_upload_fail);
                    }
                    showUploadToast(errorMessage);
                }
            } catch (JSONException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, e);
                }
            }
        } else {
            showUploadToast(getString(R.string.bestie_upload_fail));
        }
        return null;
    }

    private void showUploadToast(final String message) {
        // Called from the upload thread, so the toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuningToaster.showMessage(WebViewActivity.this, message);
            }
        });
    }

    private void toBestieFileChooser(String content, int count, String headUrl, String out) {
    }

    /**
     * 标题栏初始化
     */
    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With isNotClose, back and close are hidden and no listeners are set. Otherwise close
        // records a click event and calls finishSelf, and back goes through onBackBtnClick. Close
        // starts hidden; back navigation in the web view shows it.
        if (isNotClose()) {
            mWebviewTitleBar.enableShowClose(false);
            mWebviewTitleBar.hideBack();
        } else {
            mWebviewTitleBar.setCloseListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32373, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setClickEvent("1100101");
                    finishSelf();
                }
            });

            mWebviewTitleBar.setBackListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32352, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onBackBtnClick();
                }
            });
        }
        mWebviewTitleBar.hideClose();
        // Sets the message indicator before any page loads; onMessageUpdate keeps it current
        // afterwards.
        initTitleBarMessage();
        mWebviewTitleBar.setMenuListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32353, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onMoreMenuClick();
            }
        });
        mWebviewTitleBar.setFollowListener(new WebviewTitleBar.OnFollowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClickFollow(String followStatus) {
                if (PatchProxy.proxy(new Object[]{followStatus}, this, changeQuickRedirect, false, 32354, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mBusyWebView == null || mBusyWebView.hasDestroyed()) {
                    return;
                }
                // followStatus is placed unquoted into the sendFollowedPdpjStatus call, so the
                // page receives it as a JavaScript literal; a login from the follow flow reloads
                // the page through refreshWebView.
                mBusyWebView.loadUrl("javascript:try{if(sendFollowedPdpjStatus && typeof(sendFollowedPdpjStatus) == \'function\'){sendFollowedPdpjStatus(" + followStatus + ")};}catch(e){console.log('exception sendFollowedPdpjStatus');};");
            }

            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32355, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mBusyWebView == null || mBusyWebView.hasDestroyed()) {
                    return;
                }

                refreshWebView();
            }
        });
    }

    /**
     * 标题栏消息处理
     */
    private void initTitleBarMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 1 shows a dot and type 2 shows the count text, but only when logged in; a
        // logged-out user or any other type clears the mark. Type 1 also saves numText for the
        // menu.
        MessageEvent _messageEvent = getUserService().getLatestMessage();
        if (_messageEvent.messageType == 1) {
            if (getUserService().isLogin()) {
                isShowDot = true;
                WebViewActivity.this.numText = _messageEvent.numText;
                mWebviewTitleBar.showDotMark(true, true, "");
            } else {
                isShowDot = false;
                mWebviewTitleBar.showDotMark(false, true, "");
            }

        } else if (_messageEvent.messageType == 2) {
            if (getUserService().isLogin()) {
                WebViewActivity.this.numText = _messageEvent.numText;
                mWebviewTitleBar.showDotMark(true, false, WebViewActivity.this.numText);
                isShowNum = true;
            } else {
                mWebviewTitleBar.showDotMark(false, true, "");
                isShowNum = false;
            }
        } else {
            isShowDot = false;
            isShowNum = false;
            mWebviewTitleBar.showDotMark(false, true, "");
        }
    }

    private void obtainShareInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView == null || mBusyWebView.hasDestroyed()) {
            return;
        }
        // Asks the page to run doShareURL. loadUrl evaluates the script asynchronously, so
        // mShareInfo is not updated by the time this returns.
        mBusyWebView.loadUrl("javascript:try{if(doShareURL && typeof(doShareURL) == \'function\'){doShareURL()};}catch(e){console.log('exception doShareURL');};");
    }

    public BusyWebView getWebView() {
        return mBusyWebView;
    }

    public void autoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.gotoLogin();
    }

    public void onSuningEvent(WebViewEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32307, new Class[]{WebViewEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only TYPE_REFRESH events act, with a plain reload through refreshView.
        if (event.getEventType() == WebViewEvent.TYPE_REFRESH) {
            refreshView();
        }
    }

    public void onSuningEvent(ProcessStateEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32308, new Class[]{ProcessStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }

        long duration = event.backSecondTime;
        // Runs only for state 2 with a non-zero backSecondTime; the page's deactivated hook gets a
        // JSON string, e.g. {"duration":12}.
        if (event.state == 2 && duration != 0) {
            JSONObject parm = new JSONObject();
            try {
                parm.putOpt("duration", duration);
            } catch (Exception e) {
            }

            String paramStr = parm.toString();
            SuningLog.i("Danny", "--onSuningEvent---ProcessStateEvent:" + paramStr);
            if (mBusyWebView != null) {
                mBusyWebView.loadUrl("javascript:try{if(deactivated && typeof(deactivated) == 'function'){deactivated('" + paramStr + "')};}catch(e){console.log('exception deactivated : ' + e.message);};");
            }

        }
    }

    /*点赞事件监听*/
    public void onSuningEvent(PraisedEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32309, new Class[]{PraisedEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String contentID = event.contentId;
        String userID = event.userId;
        // contentId and userId are placed unquoted, e.g. "123", "456" and praised give
        // updateList(123,456,1); not praised passes 0. updateList is called without a typeof
        // guard.
        int isPraised = event.isPraised ? 1 : 0;
        mBusyWebView.loadUrl("javascript:updateList(" + contentID + "," + userID + "," + isPraised + ")");
    }

    @Override
    public void onMessageUpdate(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32310, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same mapping as initTitleBarMessage; in addition, a type-2 update for a logged-in user
        // passes the count to the menu.
        if (event.messageType == 1) {
            if (getUserService().isLogin()) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewActivity onMessageUpdate showDot login");
                }
                isShowDot = true;
                numText = event.numText;
                mWebviewTitleBar.showDotMark(true, true, "");
            } else {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewActivity onMessageUpdate showDot not login");
                }
                isShowDot = false;
                mWebviewTitleBar.showDotMark(false, true, "");
            }

        } else if (event.messageType == 2) {
            if (getUserService().isLogin()) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewActivity onMessageUpdate showNum login");
                }
                numText = event.numText;
                mWebviewTitleBar.showDotMark(true, false, numText);
                isShowNum = true;
                if (mMenuManager != null) {
                    mMenuManager.updateMessageNum(isShowNum, numText);
                }
            } else {
                if (SuningLog.logEnabled) {
                    SuningLog.e("---message---", "WebViewActivity onMessageUpdate showNum not login");
                }
                mWebviewTitleBar.showDotMark(false, true, "");
                isShowNum = false;
            }
        } else {
            isShowDot = false;
            isShowNum = false;
            mWebviewTitleBar.showDotMark(false, true, "");
        }
    }

    @Override
    public void setLoadingProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 32311, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setProgress(progress);

    }

    @Override
    public void hideLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32313, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Used by the error listener, onBeforePageLoad and refreshWebView; mLoadErrorLayout must have
     * been found in onCreate.
     */
    private void showErrorVisibility(int visibility) {
        mLoadErrorLayout.setVisibility(visibility);
    }

    @Override
    public void setSmarketFlag(boolean isSmarket) {
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike refreshWebView, this reload does not check the network or the stored first URL.
        mBusyWebView.reload();
    }

    @Override
    public boolean isShortCut() {
        return isShortCut;
    }

    @Override
    public void setIsShotCut(boolean isShotCut) {
        isShortCut = isShotCut;
    }

    /**
     * 解析分享信息
     */
    @Override
    public void setShareInfoStr(String shareInfoStr) {
        if (PatchProxy.proxy(new Object[]{shareInfoStr}, this, changeQuickRedirect, false, 32315, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parses a comma-separated, position-based string: 0 appType, 1 title, 2 context, 3
        // shareimg, 4 shareurl, 5 wxCircle flag, 6 posterImgUrl, 7 posterQrCodeUrl, 8 giftContent,
        // 9 longPostImgUrl, 10 pusherProductType, 11 pusherChannel, 12 shopCode. A comma inside a
        // value shifts every later field. A null string still replaces mShareInfo with an empty
        // ShareInfo.
        ShareInfo shareInfo = new ShareInfo();
        String url = mLoadUrl;
        url = (url == null) ? "" : url;
        String title = mWapTitle;
        title = (title == null) ? "" : title;
        if (shareInfoStr != null) {
            boolean isWxCircleTitle = false;
            // The default share URL is the last loaded URL with every "_1." replaced by "_0.",
            // e.g. "p_1.html" becomes "p_0.html"; field 4 can override it.
            shareInfo.shareurl = url.replace("_1.", "_0.");
            // split drops trailing empty fields, so "1,T,," yields two entries and the context is
            // filled by the later default.
            String[] userShareInfo = shareInfoStr.split(",");
            if (userShareInfo.length > 0) {
                shareInfo.appType = userShareInfo[0];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== appType", shareInfo.appType);
                }
                // An empty or "undefined" appType becomes "0"; an empty or "undefined" title falls
                // back to mWapTitle.
                if (TextUtils.isEmpty(shareInfo.appType)
                        || "undefined".equalsIgnoreCase(shareInfo.appType)) {
                    shareInfo.appType = "0";
                }
            }
            if (userShareInfo.length > 1) {
                shareInfo.title = userShareInfo[1];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== title ", shareInfo.title);
                }
                if (TextUtils.isEmpty(shareInfo.title) || "undefined".equalsIgnoreCase(shareInfo.title)) {
                    shareInfo.title = title;
                }
            }

            if (userShareInfo.length > 2) {
                shareInfo.context = userShareInfo[2];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== context", shareInfo.context);
                }
                // An empty, "undefined" or exactly "null" context becomes the default share text;
                // for shareimg the same placeholders become an empty string.
                if (TextUtils.isEmpty(shareInfo.context) || "undefined".equalsIgnoreCase(shareInfo.context) || "null".equals(shareInfo.context)) {
                    shareInfo.context = getString(R.string.act_webview_shareinfo_default);
                }
            }

            if (userShareInfo.length > 3) {
                shareInfo.shareimg = userShareInfo[3];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== shareimg", shareInfo.shareimg);
                }
                if ("undefined".equalsIgnoreCase(shareInfo.shareimg) || "null".equals(shareInfo.shareimg) || TextUtils.isEmpty(shareInfo.shareimg)) {
                    shareInfo.shareimg = "";
                }

            }

            if (userShareInfo.length > 4) {
                String shareurl = userShareInfo[4];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== shareurl", shareurl);
                }
                if (!TextUtils.isEmpty(shareurl) && !"undefined".equalsIgnoreCase(shareurl) && !"null".equalsIgnoreCase(shareurl)) {
                    shareInfo.shareurl = shareurl;
                }
            }

            if (userShareInfo.length > 5) {
                String wxCircleTitle = userShareInfo[5];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== wxCircle", wxCircleTitle);
                }
                // Only the exact value "1" makes the WeChat-circle title the plain title.
                if (!TextUtils.isEmpty(wxCircleTitle) && "1".equals(wxCircleTitle)) {
                    isWxCircleTitle = true;
                }
            }
            if (userShareInfo.length > 6) {
                String posterImgUrl = userShareInfo[6];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== posterImgUrl", posterImgUrl);
                }
                if (!TextUtils.isEmpty(posterImgUrl) && !"undefined".equalsIgnoreCase(posterImgUrl) && !"null".equalsIgnoreCase(posterImgUrl)) {
                    shareInfo.posterImgUrl = posterImgUrl;
                }
            }

            if (userShareInfo.length > 7) {
                String posterQrCodeUrl = userShareInfo[7];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== posterQrCodeUrl", posterQrCodeUrl);
                }
                if (!TextUtils.isEmpty(posterQrCodeUrl) && !"undefined".equalsIgnoreCase(posterQrCodeUrl) && !"null".equalsIgnoreCase(posterQrCodeUrl)) {
                    shareInfo.posterQrCodeUrl = posterQrCodeUrl;
                }
            }

            if (userShareInfo.length > 8) {
                String giftContent = userShareInfo[8];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== giftContent", giftContent);
                }
                if (!TextUtils.isEmpty(giftContent) && !"undefined".equalsIgnoreCase(giftContent) && !"null".equalsIgnoreCase(giftContent)) {
                    shareInfo.giftContent = giftContent;
                }
            }

            if (userShareInfo.length > 9) {
                String longPostImgUrl = userShareInfo[9];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== longPostImgUrl", longPostImgUrl);
                }
                if (!TextUtils.isEmpty(longPostImgUrl) && !"undefined".equalsIgnoreCase(longPostImgUrl) && !"null".equalsIgnoreCase(longPostImgUrl)) {
                    shareInfo.longPostImgUrl = longPostImgUrl;
                }
            }

            if (userShareInfo.length > 10) {
                String pusherProductType = userShareInfo[10];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== pusherProductType", pusherProductType);
                }
                if (!TextUtils.isEmpty(pusherProductType) && !"undefined".equalsIgnoreCase(pusherProductType) && !"null".equalsIgnoreCase(pusherProductType)) {
                    shareInfo.pusherProductType = pusherProductType;
                }
            }

            if (userShareInfo.length > 11) {
                String pusherChannel = userShareInfo[11];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== pusherChannel", pusherChannel);
                }
                if (!TextUtils.isEmpty(pusherChannel) && !"undefined".equalsIgnoreCase(pusherChannel) && !"null".equalsIgnoreCase(pusherChannel)) {
                    shareInfo.pusherChannel = pusherChannel;
                }
            }

            if (userShareInfo.length > 12) {
                String shopCode = userShareInfo[12];
                if (SuningLog.logEnabled) {
                    SuningLog.d("==webview saveShareInfo== shopCode", shopCode);
                }
                if (!TextUtils.isEmpty(shopCode) && !"undefined".equalsIgnoreCase(shopCode) && !"null".equalsIgnoreCase(shopCode)) {
                    shareInfo.shopCode = shopCode;
                }
            }

            // Covers strings with fewer than three fields, where the context was never set.
            if (TextUtils.isEmpty(shareInfo.context)) {
                shareInfo.context = getString(R.string.act_webview_shareinfo_default);
            }

            // Example: title "Hello" and context "Buy" give the circle title "Hello,Buy", or just
            // "Hello" when field 5 is "1".
            if (isWxCircleTitle) {
                shareInfo.wxCircleTitle = shareInfo.title;
            } else {
                shareInfo.wxCircleTitle = shareInfo.title + "," + shareInfo.context;
            }
        }
        mShareInfo = shareInfo;
        if (mMenuManager != null) {
            mMenuManager.setShareInfo(shareInfo);
        }
        showTitleRightShareBtn();
    }

    public void setShareInfoJson(String shareInfoJson) {
        if (PatchProxy.proxy(new Object[]{shareInfoJson}, this, changeQuickRedirect, false, 32316, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An empty string leaves the current share info unchanged. A parse failure is logged
            // and the previous mShareInfo stays.
            if (!TextUtils.isEmpty(shareInfoJson)) {
                JSONObject jsonShareInfo = new JSONObject(shareInfoJson);
                mShareInfo = new ShareInfo(jsonShareInfo);

                if (mMenuManager != null) {
                    mMenuManager.setShareInfo(mShareInfo);
                }

                showTitleRightShareBtn();
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }

    }

    private void showTitleRightShareBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebviewTitleBar.showRightShareBtn(mShareInfo);
    }

    @Override
    public String getPageTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32318, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns "" when the web view is gone, as after onDestroy.
        return mBusyWebView != null ? mBusyWebView.getPageTitle() : "";
    }

    @Override
    public void callCustomBlock(String protocolStr) {
        if (PatchProxy.proxy(new Object[]{protocolStr}, this, changeQuickRedirect, false, 32319, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only logs the protocol string; no other action is taken.
        if (SuningLog.logEnabled) {
            SuningLog.e("WebViewActivity", "into callCustomBlock\n" + "protocolStr = " + protocolStr);
        }
    }

    public void showRightCartBtn(String isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 32320, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the string "1" shows the cart button. Each show records an exposure, each click
        // records a click, and routing uses a fixed page code through BaseModule.
        if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
            SPMUtil.setExposureSpmClick("aI68zhaAaA", "0ms4sze", "4");//曝光
            mWebviewTitleBar.showShopCartBtn();
            mWebviewTitleBar.setShopCartListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32356, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SPMUtil.setSpmClick("aI68zhaAaA", "0ms4sze", "4");
                    BaseModule.pageRouter(WebViewActivity.this, 0, 271001, new Bundle());
                }
            });
        } else {
            mWebviewTitleBar.hideShopCartBtn();
        }
    }

    public void showRightShareBtn(String isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 32321, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only "1" shows the button. Share info is requested from the page after a 300 ms delay on
        // the title bar, and clicks share the latest mShareInfo; any other value hides the button.
        if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
            SPMUtil.setExposureSpmClick("aI68zhaAaA", "0ms4sze", "3");
            mWebviewTitleBar.setShowRightShare(true);
            mWebviewTitleBar.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32357, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    obtainShareInfo();
                }
            }, 300);
            mWebviewTitleBar.setShareListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32358, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SPMUtil.setSpmClick("aI68zhaAaA", "0ms4sze", "3");
                    toShare();
                }
            });
        } else {
            mWebviewTitleBar.hideShareBtn();
        }
    }

    /**
     * toShare分享
     */
    private void toShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until share info exists. A gift-card share records an extra click. The
        // fourth argument joins title and context with a comma; the literal arguments fill
        // positions in the helper's fixed parameter list.
        if (mShareInfo != null) {
            //礼品卡分享
            if (GiftShareUtil.isShowGiftShare(mShareInfo)) {
                SPMUtil.setSpmClick("afqqIN6aab", "share", "share_gift");
            }
            WebViewShareHelper.toShare(this, mShareInfo.title, mShareInfo.context, mShareInfo.title + "," + mShareInfo.context, mShareInfo.wxCircleTitle, mShareInfo.shareurl, mShareInfo.shareimg,
                    "", -1, "", "", 1000, "", mShareInfo.posterImgUrl, mShareInfo.posterQrCodeUrl, mShareInfo.giftContent, mShareInfo.longPostImgUrl, mShareInfo.pusherProductType, mShareInfo.pusherChannel, mShareInfo.shopCode
                    , mShareInfo.miniProgramUserName, mShareInfo.miniProgramPath, mShareInfo.miniProgramScreenshot, mShareInfo.tokenMessage, 20190);
        }
    }

    public void showRightSearchBtn(String isShow) {
        if (PatchProxy.proxy(new Object[]{isShow}, this, changeQuickRedirect, false, 32323, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only "1" shows the search button, whose click routes with fromType "0"; any other value
        // hides it. onBeforePageLoad also hides it for every new page.
        if (!TextUtils.isEmpty(isShow) && "1".equals(isShow)) {
            if (mWebviewTitleBar != null) {
                SPMUtil.setExposureSpmClick("aI68zhaAaA", "0ms4sze", "5");
                mWebviewTitleBar.setSearchBtnVisibility(View.VISIBLE);
                mWebviewTitleBar.setSearchListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32359, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SPMUtil.setSpmClick("aI68zhaAaA", "0ms4sze", "5");
                        Bundle extras = new Bundle();
                        extras.putString("fromType", "0");
                        Module.pageRouter(WebViewActivity.this, 0, "340002", extras);
                    }
                });
            }
        } else {
            if (mWebviewTitleBar != null) {
                mWebviewTitleBar.setSearchBtnVisibility(View.GONE);
            }
        }
    }

    public void setNavFollowInfo(final String title, final boolean isFollowed, final boolean isGrayBtn, final boolean isShowTip, final String tipText) {
        if (PatchProxy.proxy(new Object[]{title, new Byte(isFollowed ? (byte) 1 : (byte) 0), new Byte(isGrayBtn ? (byte) 1 : (byte) 0), new Byte(isShowTip ? (byte) 1 : (byte) 0), tipText}, this, changeQuickRedirect, false, 32324, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // runOnUiThread runs the update at once on the UI thread and posts it otherwise, so the
        // title bar is only touched from the UI thread; the same holds for the two methods below.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32360, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mWebviewTitleBar.setNavFollowInfo(title, isFollowed, isGrayBtn, isShowTip, tipText);
            }
        });
    }

    public void setNavFollowTipHidden(final boolean isHidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32325, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32361, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mWebviewTitleBar.hideFollowTip(isHidden);
            }
        });
    }

    public void setNavFollowBtnStatus(final boolean isFollowed, final boolean isGrayBtn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFollowed ? (byte) 1 : (byte) 0), new Byte(isGrayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32326, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32362, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mWebviewTitleBar.setNavFollowBtnStatus(isFollowed, isGrayBtn);
            }
        });
    }

    /**
     * Android 5.0(api 21）版本处理方案
     */
    private void dealActivityResultHigh(ValueCallback<Uri[]> valueCallback, Intent data) {
        if (PatchProxy.proxy(new Object[]{valueCallback, data}, this, changeQuickRedirect, false, 32327, new Class[]{ValueCallback.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri[] results = null;
        File tempFile;
        try {
            // With no returned Intent, the camera capture is assumed to be the file the web view
            // named in a fixed directory under external storage. It is turned into a URI only if
            // the file exists.
            if (data == null) {
                //没有返回数据时使用拍照保存的文件
                String sdCardDirectory = Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + "Suning" + File.separator;
                String imagePath = sdCardDirectory + mBusyWebView.getFileName();
                tempFile = new File(imagePath);
                if (tempFile.exists()) {
                    results = new Uri[]{getRealURI(tempFile)};
                }
            } else {
                Uri result = data.getData();
                if (result != null) {
                    results = new Uri[]{result};
                }
            }

            // Delivering a result is followed by destoryValueCallBack; having nothing to deliver
            // calls clearValueCallBack, so the pending chooser callback is released either way. An
            // exception is only logged.
            if (results != null) {
                valueCallback.onReceiveValue(results);
                destoryValueCallBack();
            } else {
                clearValueCallBack();
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "h5 upload image android 5.0 exception");
            }
        }
    }

    private void dealActivityResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 32328, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        File tempFile;
        try {
            // Acts only when the single-Uri callback is pending. The camera-file fallback applies
            // only when the Intent itself is null; an Intent without a URI clears the callback.
            ValueCallback<Uri> uploadMessage = mBusyWebView.getWebChromeClient()
                    .getValueCallback();
            if (uploadMessage != null) {
                Uri result = data == null ? null : data.getData();
                //没有返回数据时使用拍照保存的文件
                if (result == null && data == null) {
                    String sdCardDirectory = Environment
                            .getExternalStorageDirectory()
                            + File.separator
                            + "Suning" + File.separator;
                    String imagePath = sdCardDirectory + mBusyWebView.getFileName();
                    tempFile = new File(imagePath);
                    if (tempFile.exists()) {
                        result = getRealURI(tempFile);
                    }
                }

                if (result != null) {
                    uploadMessage.onReceiveValue(result);
                    destoryValueCallBack();
                } else {
                    clearValueCallBack();
                }
            }

        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "h5 upload image android 4.0+ exception");
            }
        }
    }

    private void clearValueCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the chrome client after null checks; onActivityResult and the result
        // handlers call this when no file was chosen, and call destoryValueCallBack below after a
        // value was delivered.
        if (mBusyWebView != null && mBusyWebView.getWebChromeClient() != null) {
            mBusyWebView.getWebChromeClient().clearValueCallBack();
        }
    }

    private void destoryValueCallBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBusyWebView != null && mBusyWebView.getWebChromeClient() != null) {
            mBusyWebView.getWebChromeClient().destoryValueCallBack();
        }
    }

    public String getCurrentLoadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32343, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without a web view this returns the class's simple name, "WebViewActivity", instead of a
        // URL.
        if (mBusyWebView != null) {
            return mBusyWebView.getCurLoadUrl();
        }
        return this.getClass().getSimpleName();
    }

    /**
     * 权限申请结果同时回调给webview
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 32331, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The web view receives the permission result before the superclass.
        if (mBusyWebView != null) {
            mBusyWebView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private Uri getRealURI(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 32332, new Class[]{File.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        Uri photoURI = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(this,
                    PluginExposeManager.newInstance().getAppFileProvider(),
                    file);
        } else {
            photoURI = Uri.fromFile(file);
        }
        return photoURI;
    }

    /**
     * 透明栏
     * 全局的方法
     */
    public void enableTranslucentBar(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32333, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (enable) {
            setTranslucentBar();
        } else {
            clearTranslucentBar();
        }
    }

    /**
     * 清除全局透明状态栏
     */
    public void clearTranslucentBar() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Acts only on API 21 and above and only while translucent: it restores the title bar,
            // removes the layout-under-status-bar flags and paints the status bar black.
            if (Build.VERSION.SDK_INT >= 21 && getWindow() != null && mIsTranslucentBar) {
                mWebviewTitleBar.setVisibility(View.VISIBLE);
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.BLACK);
                mIsTranslucentBar = false;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 全局透明状态栏
     */
    public void setTranslucentBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Acts only on API 21 and above and only when not already translucent: it hides the
            // title bar, lets content draw under the status bar and makes the bar transparent.
            if (Build.VERSION.SDK_INT >= 21 && getWindow() != null && !mIsTranslucentBar) {
                mWebviewTitleBar.setVisibility(View.GONE);
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //布局扩充到状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                mIsTranslucentBar = true;
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 改变状态栏样式
     *
     * @param type 0 黑色模式, 1 亮色模式
     */
    public void changeStatusBarStyle(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 32336, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 0 selects black mode and 1 selects light mode; any other value is ignored.
        if (type == 0) {

            WebViewTranslucentUtil.setStatusBarBlackMode(this);
        } else if (type == 1) {

            WebViewTranslucentUtil.setStatusBarLightMode(this);
        }
    }

    private void onBackBtnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Differs from onBackKeyPressed: it records a back statistic, and with isNotClose set it
        // still finishes through finishWapBtn once there is no history to go back to.
        SPMUtil.setBackStatistics();
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            mBusyWebView.loadUrl("javascript:try{if(closeWap && typeof(closeWap) == \'function\'){closeWap()};}catch(e){console.log('exception closeWap');};");

            mBusyWebView.goBack();
            mWebviewTitleBar.showClose();
        } else if (!isNotClose) {
            if (!TextUtils.isEmpty(mBackActivityName) && "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity"
                    .equals(mBackActivityName)) {
                WebViewModule.pageRouter(WebViewActivity.this, 0, 270001, new Bundle());
            } else {
                finishWapBtn();
            }
        } else {
            finishWapBtn();
        }
    }

    private void finishWapBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mSource comes from the base activity; when it is 3, a route with a fixed page code is
        // started before finishing.
        if (mSource == 3) {
            BaseModule.pageRouter(WebViewActivity.this, 0, 100001, null);
        }
        finish();
    }

    private void onVideoCatpure(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 32339, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Uri[] callback is preferred and the single-Uri one is the fallback. If data is null,
        // the NullPointerException is caught and logged; destoryValueCallBack runs after the try
        // in every case while the web view is alive.
        if (mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
            try {
                Uri uri = data.getData();
                Uri[] uris = new Uri[]{uri};
                ValueCallback<Uri[]> mUploadMessagesAboveL = mBusyWebView
                        .getWebChromeClient().getValueCallbackHigh();
                if (mUploadMessagesAboveL != null) {
                    mUploadMessagesAboveL.onReceiveValue(uris);
                } else {
                    ValueCallback<Uri> mUploadMessage = mBusyWebView
                            .getWebChromeClient().getValueCallback();
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(uri);
                    }
                }
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, e.getMessage());
                }
            }
            destoryValueCallBack();
        }

    }

    @Override
    public void setMoreMenuList(JSONArray data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 32340, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // New-style menu: dealOldMenuButtonList with isNewStyle true.
        dealOldMenuButtonList(data, true);
    }

    @Override
    public void showTopPopMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onMoreMenuClick();
    }

    /**
     * 点击更多功能菜单
     */
    public void onMoreMenuClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refreshes mLoadUrl and mWapTitle from the page being shown so share defaults follow
        // navigation, asks the page for share info, then opens the menu under the title bar's menu
        // button with the message indicator state.
        if (mBusyWebView == null || mBusyWebView.hasDestroyed()) {
            return;
        }
        SPMUtil.setMoreStatistics();

        mLoadUrl = mBusyWebView.getUrl();
        mWapTitle = mBusyWebView.getTitle();
        obtainShareInfo();
        if (mMenuManager != null) {
            mMenuManager.showMenu(mWebviewTitleBar.mBtnMenu, mWapTitle, mLoadUrl, isShowDot, isShowNum, numText);
        }
    }

    public void setIsHideHeadAttention(boolean isCloseHeadAttention) {
        // Flag stored for other callers; onBeforePageLoad resets it to false for every page.
        mIsHideHeadAttention = isCloseHeadAttention;
    }

    public boolean isHideHeadAttention() {
        return mIsHideHeadAttention;
    }

    public void setScreenShortShareInfo(String shareInfoJson) {
        if (PatchProxy.proxy(new Object[]{shareInfoJson}, this, changeQuickRedirect, false, 32344, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared in onBeforePageLoad, so a screenshot share only applies to the page that set it.
        mScreenCutShareModel = new ScreenCutShareModel(shareInfoJson);
    }

    public ScreenCutShareModel getScreenShortShareInfo() {
        return mScreenCutShareModel;
    }

    /**
     * 是否需要截图分享
     */
    @Override
    public boolean isNeedScreenShotShare() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32345, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // true only when the page supplied screenshot share data and ScreenCutShareModel.isValid
        // accepts it.
        if (mScreenCutShareModel != null && mScreenCutShareModel.isValid()) {
            return true;
        }
        return false;
    }

    public void saveScreenCutToDisk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the web view to the base activity's screenshot saver.
        saveScreenShotViewToDisk(mBusyWebView);
    }

    public void removeLiveFloatWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the live float window through removeFloatWithoutStop.
        SNFloatWindowManger.getInstance().removeFloatWithoutStop();
    }

    //此方法在onBeforePageLoad中调用，因为目前页面重新加载都会调用
    //统计数据 有动态变化后的数据要使用动态变化的数据
    private void doUpdateStatisBiz() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //有动态变化
        if (null != upDateStatisticsData) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
            //置空，下次需要重新获取原来的数据
            clearUpdateStatisticsData();
        }
    }

    /**
     * 获取最新的数据
     */
    private StatisticsData getUpDateStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32349, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        // Returns a new object carrying only the page URL and layer name, so the stored data
        // cannot be changed through the returned copy and other base fields are not included.
        if (upDateStatisticsData != null) {
            StatisticsData statisticsData = new StatisticsData();
            statisticsData.setPageUrl(upDateStatisticsData.getPageUrl());
            statisticsData.setLayerPageName(upDateStatisticsData.getLayerPageName());
            return statisticsData;
        }
        return null;

    }

    public void updatePageTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 32350, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (SuningLog.logEnabled) {
            SuningLog.d(TAG, "updatePageTitle= " + title);
        }
        // Starts from the base activity's statistics, replaces the URL with the current page URL
        // and the layer name with title, and publishes it. Until the next page load,
        // getPageStatisticsData returns copies of this data.
        upDateStatisticsData = super.getPageStatisticsData();
        //修改动态变化的浏览器上地址
        upDateStatisticsData.setPageUrl(getWebViewLoadUrl());
        upDateStatisticsData.setLayerPageName(title);
        setPageStatisticsData(upDateStatisticsData);
    }

    private void clearUpdateStatisticsData() {
        // Called by doUpdateStatisBiz and onDestroy; afterwards getPageStatisticsData uses its
        // error and H5 rules again.
        upDateStatisticsData = null;
    }
}
