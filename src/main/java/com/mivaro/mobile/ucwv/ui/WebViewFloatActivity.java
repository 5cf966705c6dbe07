/*
 * Shows a web page in a panel two thirds of the screen high, with a close button, and answers the
 * page's calls through the SNPluginInterface methods implemented here. onCreate sets a UCCore
 * parameter from a switch value, inflates the layout and calls initData. initData reads the URL,
 * body and flags from the launching Intent, wires the page listener and the JavaScript bridges,
 * then loads the page. The lifecycle callbacks forward to mBusyWebView; onDestroy tears it down
 * and sets it to null, so the other methods check it for null first.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.OnPageLoadListener;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.utils.EncodingUtils;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCCore;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewFloatActivity extends SuningBaseActivity implements SNPluginInterface {
    private static String TAG = "WebViewFloatActivity";
    /**
     * Intent extra key for mHandleRedirect; when the extra is absent the flag defaults to false.
     */
    private static final String HANDLE_REDIRECT = "handle_redirect";
    /**
     * When true, each redirect the web view reports opens a new web view screen and is reported
     * back as handled.
     */
    private boolean mHandleRedirect;
    /**
     * webview的实例
     */
    protected BusyWebView mBusyWebView;
    /**
     * Filled from the "background" extra; if it is null or empty, nothing loads and the activity
     * finishes.
     */
    public String mLoadUrl = "";
    /**
     * Request body from the "param" extra, sent only when isPost is true; null is replaced by ""
     * before loadPage.
     */
    protected String mLoadParam = "";
    private boolean isPost = false;
    private ImageView mImgClose;
    private LinearLayout mLayoutWeb;
    /**
     * Every PatchProxy.proxy call in this class passes this field; when the result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 页面加载状态侦听器
     *
     * @see OnPageLoadListener
     */
    OnPageLoadListener mOnPageLoadListener = new OnPageLoadListener() {
        // Each anonymous class has its own changeQuickRedirect, so a replacement for its methods
        // is looked up apart from the activity's.
        public static ChangeQuickRedirect changeQuickRedirect;

        // Returns false without acting, as onAfterPageLoad and onReceivedError also do.
        @Override
        public boolean onBeforePageLoad(WebView view, String url) {
            return false;
        }

        @Override
        public boolean onAfterPageLoad(WebView view, String url) {
            return false;
        }

        @Override
        public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            return false;
        }

        @Override
        public boolean handleRedirect(WebView view, String url) {
            // Example: with handle_redirect true, a redirect to url starts a new web view screen
            // for url and returns true; with it false, nothing starts and false is returned.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32394, new Class[]{WebView.class, String.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            if (mHandleRedirect) {
                SuningBaseIntent intent = new SuningBaseIntent(WebViewFloatActivity.this);
                intent.toWebView(url);
            }
            return mHandleRedirect;
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32374, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The switch value defaults to "0" when it is unset.
        String showSwv = SwitchManager.getInstance(this).getSwitchValue(
                "CIFUSeUCWeb9", "0");
        // "0" sets swv=true; any other value sets swv=false.
        if ("0".equals(showSwv)) {
            UCCore.setParam("swv=true");
        } else {
            UCCore.setParam("swv=false");
        }
        setContentView(R.layout.activity_ucwv_bottom_float_webview);
        mBusyWebView = (BusyWebView) findViewById(R.id.webview_float_bottom);
        mImgClose = findViewById(R.id.img_ucwv_close_float);
        mLayoutWeb = findViewById(R.id.layout_float_webview_container);
        // Tapping the close icon only finishes the activity, through finishSelf.
        mImgClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32393, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                finishSelf();
            }
        });
        // initData may call finish when no URL was given, but onCreate still goes on to size the
        // container, because finish does not return from onCreate.
        initData();
        initWebViewLayoutParams();
    }

    /**
     * 初始化WebView的Container容器的高度
     */
    private void initWebViewLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32375, new Class[0], void.class).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutWeb.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: on a screen 1920 pixels high this gives 1920 * 2 / 3 = 1280; multiplying before
        // dividing keeps the integer math from truncating 2 / 3 to zero.
        layoutParams.height = getDeviceInfoService().getScreenHeight(this) * 2 / 3;
        mLayoutWeb.setLayoutParams(layoutParams);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32376, new Class[0], void.class).isSupported) {
            return;
        }
        Intent intent = getIntent();
        mLoadUrl = intent.getStringExtra("background");
        mLoadParam = intent.getStringExtra("param");
        isPost = intent.getBooleanExtra("isPost", false);
        mHandleRedirect = intent.getBooleanExtra(HANDLE_REDIRECT, false);
        // Both null and an empty string count as missing: a toast is shown and the activity
        // finishes before any web view setup.
        if (TextUtils.isEmpty(mLoadUrl)) {
            displayToast(R.string.ucwv_request_no_data);
            finishSelf();
            return;
        }
        // Listener, bridges and the password setting are applied before loadPage, so they are in
        // place when the first page starts loading.
        mBusyWebView.setPluginInterface(this);
        mBusyWebView.setOnPageLoadListener(mOnPageLoadListener);
        initNativeProto();
        initmmds();
        disableSavePassword();
        // The first-load URL is set only for the duration of the loadPage call and cleared to ""
        // right after it.
        mBusyWebView.setFirstLoadUrl(mLoadUrl);
        loadPage(isPost, mLoadUrl, mLoadParam == null ? "" : mLoadParam);
        mBusyWebView.setFirstLoadUrl("");
    }

    /**
     * 注册风控相关的js接口
     */
    private void initmmds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32377, new Class[0], void.class).isSupported) {
            return;
        }
        // Below API level 17 no bridge is added; initNativeProto uses the same cutoff.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        // If adding the bridge throws, the error is logged only when logging is enabled, and the
        // page loads without "nativeMmds".
        if (mBusyWebView != null && !mBusyWebView.hasDestroyed()) {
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
     * 初始化DeviceFpInter，做指纹sdk的可见性支持
     */
    private void initNativeProto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32378, new Class[0], void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        // When fpInterSucc runs depends on DeviceFpManager; on success the fingerprint object is
        // exposed to the page as "nativeProto".
        DeviceFpManager.getDeviceFpInter(new DeviceFpManager.IDeviceFpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fpInterSucc(DeviceFpInter fpInter) {
                if (PatchProxy.proxy(new Object[]{fpInter}, this, changeQuickRedirect, false, 32395, new Class[]{DeviceFpInter.class}, void.class).isSupported) {
                    return;
                }
                // mBusyWebView is checked again here because onDestroy sets it to null.
                if (mBusyWebView != null && fpInter != null) {
                    try {
                        mBusyWebView.addJavascriptInterface(fpInter, "nativeProto");
                    } catch (Exception e) {
                        if (SuningLog.logEnabled) {
                            SuningLog.e(TAG, "DeviceFp exception");
                        }
                    }
                }
            }

            // On failure no "nativeProto" bridge is added and errMsg is not used.
            @Override
            public void fpInterFail(String errMsg) {

            }
        });
    }

    /**
     * Public, so it can also be called later to load another URL through the same login check.
     */
    public void loadPage(boolean isPost, String url, String param) {
        if (PatchProxy.proxy(new Object[]{isPost ? (byte) 1 : (byte) 0, url, param}, this, changeQuickRedirect, false, 32379, new Class[]{boolean.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("---webview---", "url = " + url);
        }
        UserService userService = getUserService();
        if (SuningLog.logEnabled) {
            SuningLog.e("---webview---", "isLogin = " + userService.isLogin());
        }
        // Example: a URL containing isSNMobileLogin while the user is logged out calls gotoLogin
        // and loads nothing; once logged in, the same URL loads by POST or GET like any other.
        if (url.contains("isSNMobileLogin") && !userService.isLogin()) {
            gotoLogin();
        } else if (isPost) {
            // The body is turned into UTF-8 bytes because postUrl takes the request body as a byte
            // array.
            mBusyWebView.postUrl(url, EncodingUtils.getBytes(param, "utf-8"));
        } else {
            mBusyWebView.loadUrlIns(url);
        }
    }

    /**
     * Title, pull-refresh and menu requests from the page are ignored by this panel.
     */
    @Override
    public void showTitle(String titleText) {

    }

    @Override
    public void enableTitleShow(boolean isShow) {

    }

    @Override
    public void enablePullRefresh(boolean isOn) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject titleObj) {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32380, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        if (mBusyWebView != null) {
            mBusyWebView.onResume();
            //禁止webview缩放
            mBusyWebView.getSettings().setBuiltInZoomControls(false);
            // The script calls snclient_viewDidAppear only if the page defines it as a function
            // and catches any error, so a page without it is unaffected; it runs on every resume,
            // including the first.
            String url = "javascript:try{if(snclient_viewDidAppear && typeof(snclient_viewDidAppear) == 'function'){snclient_viewDidAppear()};}catch(e){console.log('exception snclient_viewDidAppear');};";
            mBusyWebView.loadUrl(url);
        }
    }

    @Override
    public void setSATitle(String title) {

    }

    @Override
    public String getStatisticsTitle() {
        // The statistics title is always empty for this screen.
        return "";
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32381, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        if (mBusyWebView != null) {
            mBusyWebView.onPause();
            // Zoom controls are switched off on each pause, as built-in zoom is on each resume.
            mBusyWebView.getSettings().setDisplayZoomControls(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32382, new Class[0], void.class).isSupported) {
            return;
        }
        //增加关闭WebView-UC
        if (mBusyWebView != null) {
            // JavaScript is turned off and the view hidden before handleDestroy and destroy; any
            // exception is logged and swallowed, so super.onDestroy is still reached.
            try {
                SNUcInstrument.quitWebView(mBusyWebView);
                if (null != mBusyWebView.getSettings()) {
                    mBusyWebView.getSettings().setJavaScriptEnabled(false);
                }
                mBusyWebView.setVisibility(View.GONE);
                mBusyWebView.handleDestroy();
                ViewGroup parent = (ViewGroup) mBusyWebView.getParent();
                // This removes every child of the web view's parent, not only the web view.
                parent.removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
                // Set to null last; the null checks in the other methods then skip the destroyed
                // view.
                mBusyWebView = null;
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, e);
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 32383, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Only the first event of a held back key is handled; other keys and repeats return false,
        // and a back press is consumed whenever onBackKeyPressed returns true.
        return (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0) && onBackKeyPressed();
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32384, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // With history, the page's closeWap is called if defined and the view goes back one entry
        // while the activity stays open; with no history, or no web view, the activity finishes.
        // Without a patch, both paths return true.
        if (mBusyWebView != null && mBusyWebView.canGoBack()) {
            String url = "javascript:try{if(closeWap && typeof(closeWap) == 'function'){closeWap()};}catch(e){console.log('exception closeWap');};";
            mBusyWebView.loadUrl(url);
            mBusyWebView.goBack();
            return true;
        }

        // 没有webview的返回，直接关闭界面
        finishSelf();
        return true;
    }

    @Override
    public void finishSelf() {
        // Finishing goes through here so the close icon, the back key and a missing URL share one
        // exit.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32385, new Class[0], void.class).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32386, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // A back request from the page takes the same path as the hardware back key.
        return onBackKeyPressed();
    }

    @Override
    public void setMenuButtonList(JSONArray menus) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 32387, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // The result is forwarded to the web view after the activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
        if (mBusyWebView != null) {
            mBusyWebView.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void setSmarketFlag(boolean isSmarket) {

    }

    /**
     * Reloads the current page; it assumes onDestroy has not yet cleared mBusyWebView.
     */
    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32388, new Class[0], void.class).isSupported) {
            return;
        }
        mBusyWebView.reload();
    }

    @Override
    public boolean isNotClose() {
        // Returns false, and isShortCut also returns false; the setters beside them store nothing.
        return false;
    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void setIsShotCut(boolean isShortCut) {

    }

    @Override
    public void setShareInfoStr(String shareInfoStr) {

    }

    /**
     * Loading progress is not shown in this panel, so the three progress callbacks are empty.
     */
    @Override
    public void setLoadingProgress(int progress) {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public String getPageTitle() {
        PatchProxyResult retProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32389, new Class[0], String.class);
        if (retProxy.isSupported) {
            return (String) retProxy.result;
        }
        // Returns "" once onDestroy has cleared the web view.
        return mBusyWebView != null ? mBusyWebView.getPageTitle() : "";

    }

    @Override
    public void callCustomBlock(String protocolStr) {
        if (PatchProxy.proxy(new Object[]{protocolStr}, this, changeQuickRedirect, false, 32390, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The protocol string is only logged, and only when logging is enabled; no action is
        // taken.
        if (SuningLog.logEnabled) {
            SuningLog.e("WebViewActivity", "into callCustomBlock\nprotocolStr = " + protocolStr);
        }
    }

    /**
     * android 6.0权限
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 32391, new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        // The web view receives the permission result before the activity's own handler.
        if (mBusyWebView != null) {
            mBusyWebView.onRequestPermissionsResult(
                    requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 禁止WebView保存密码
     */
    private void disableSavePassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32392, new Class[0], void.class).isSupported) {
            return;
        }
        if (mBusyWebView != null) {
            // Called from initData before the first load, so the setting is already in effect on
            // the first page.
            mBusyWebView.getSettings().setSavePassword(false);
        }
    }
}
