/*
 * Hosts a WebView page whose address and fallback title arrive as Intent extras, and hands control
 * back to the caller once the page navigates to a backUrl named in the starting address. onCreate
 * sets the layout and calls initWebview. initWebview restricts the WebView settings, extends the
 * user agent and records backUrl through executeBackUrl before loading the page. MyWebViewClient
 * watches each navigation for backUrl, cancels on SSL errors and refreshes the title when pages
 * finish. MyWebChromeClient passes received titles to setHeadTitle and JavaScript alerts to
 * showAlertDialog. Both the back icon and the back key step through WebView history before closing
 * the activity.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.statistics.tools.SNInstrumentation;

public class CommonWapActivity extends BaseActivity {

    /**
     * Consulted by PatchProxy.proxy at the top of each method; a result with isSupported makes the
     * method return at once, using the proxy's value where one is needed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CommonWapActivity";
    /**
     * Starting address from the LOAD_URL extra; backUrl is read from it, and stays null when the
     * address has no backUrl parameter.
     */
    private String url;
    /**
     * Intent extra keys: the address to load, and the title shown when the page's own title is not
     * usable.
     */
    public static final String LOAD_URL = "url";
    public static final String DEFAULT_TITLE = "defTitle";
    private String defTitle;

    private WebView mWebView;
    private TextView titleBar;
    private ImageView btnBack;
    private String backUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19215, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_kernel_comm_webview);
        initWebview();
    }

    /**
     * @Description:初始化webview并加载url
     */
    private void initWebview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19216, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mWebView = (WebView) this.findViewById(R.id.wapview);
        titleBar = (TextView) this.findViewById(R.id.sheet_pay_wapview_title_tv);
        titleBar.setVisibility(View.VISIBLE);
        btnBack = (ImageView) this.findViewById(R.id.imageView_back);
        btnBack.setVisibility(View.VISIBLE);

        // removeJavascriptInterface exists from API 11 on; dropping these names keeps page script
        // from reaching objects the system WebView may register under them, and any failure is
        // ignored.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    mWebView.removeJavascriptInterface("accessibilityTraversal");
                    mWebView.removeJavascriptInterface("accessibility");
                }
            } catch (Exception e) {
            }
        }

        // Runs before the first load below, so whatever it prepares applies from the very first
        // request.
        WebViewCookieUtils.syncCookie(this);

        WebSettings setting = mWebView.getSettings();

        // JavaScript, and windows opened by script, are allowed; file access is off, and from API
        // 16 file URLs also cannot reach other files or origins.
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 16) {
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Overview mode with a wide viewport fits wide pages to the screen width; zoom is turned
        // off.
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);

        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);


        // Pages are never served from the HTTP cache, and the WebView does not offer to save form
        // passwords.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setSavePassword(false);
        // 设置userAgent
        final String baseUserAgent = setting.getUserAgentString();
        // The appended text is ";ClientType/Android;SNPaySdk/" followed by the app's version name,
        // added to the end of the default agent string.
        setting.setUserAgentString(baseUserAgent.concat(";ClientType/Android" + ";SNPaySdk/" + DeviceInfoUtil.getVerName(getApplicationContext())));

        // Consuming every long press suppresses the WebView's text selection and context menus.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        url = getIntent().getStringExtra(LOAD_URL);
        defTitle = getIntent().getStringExtra(DEFAULT_TITLE);
        // With no address a toast is shown and nothing loads; the back-icon listener below is
        // never set, so only the back key closes the activity.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage("网络地址为空");
            return;
        }

        // backUrl must be known before loading starts so that shouldOverrideUrlLoading can match
        // it from the first navigation.
        executeBackUrl(url);
        SNInstrumentation.loadUrl(mWebView, url);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19222, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Steps back through history while possible and finishes the activity at the first
                // page; nothing happens while the WebView is not shown.
                if (null != mWebView && mWebView.canGoBack() && mWebView.isShown()) {
                    mWebView.goBack();
                } else if (null != mWebView && !mWebView.canGoBack() && mWebView.isShown()) {
                    finish();
                }
            }
        });
    }

    /**
     * @Description:解析url中的backUrl参数
     */
    private void executeBackUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 19217, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        LogUtils.d(TAG, url);
        // Only addresses containing the text backUrl are parsed; otherwise backUrl keeps its
        // earlier value, which is null in a new activity.
        if (url != null && url.contains("backUrl")) {
            backUrl = FunctionUtils.getStringValueByKey(url, "backUrl");
        }
        LogUtils.d(TAG, "backUrl:" + backUrl);
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // History and cache are cleared before destroy, and clearCache(true) also deletes the disk
        // files; destroy must come last, as the WebView cannot be used afterwards.
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * 弹出JS alert提示框
     */
    private void showAlertDialog(String message, final JsResult result) {
        if (PatchProxy.proxy(new Object[]{message, result}, this, changeQuickRedirect, false, 19219, new Class[]{String.class, JsResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Not cancelable and offering only OK, so the page's alert stays up until OK is pressed,
        // which confirms the JsResult and lets the waiting script continue.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19223, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                result.confirm();
            }
        });
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    private class MyWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 19224, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            // Titles the page reports go through setHeadTitle, which may keep the default title
            // instead.
            CommonWapActivity.this.setHeadTitle(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 19225, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Returning true tells the WebView that this activity shows the alert itself and will
            // confirm the result.
            CommonWapActivity.this.showAlertDialog(message, result);
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webview, url}, this, changeQuickRedirect, false, 19226, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            LogUtils.d(TAG, "shouldOverrideUrlLoading:" + url);
            // Prefix match: with backUrl set to some address P, any navigation to an address
            // starting with P sets result code 1 and finishes the activity. The load is not
            // blocked; the default return value still lets the WebView go on handling it.
            if ((url != null) && (backUrl != null) && url.startsWith(backUrl)) {
                CommonWapActivity.this.setResult(1);
                CommonWapActivity.this.finish();
            }
            return super.shouldOverrideUrlLoading(webview, url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 19227, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each SSL error cancels that load, so no certificate problem is ever passed over.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 19228, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogUtils.d("errorCode", "" + errorCode);
            try {
                // Stops any further loading once an error arrives; a failure to stop is only
                // logged.
                CommonWapActivity.this.mWebView.stopLoading();
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 19229, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.i(TAG, "onPageStarted-url=" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 19230, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.i(TAG, "pageFinish");
            LogUtils.i(TAG, url);
            // Starts empty so that, if getTitle throws, setHeadTitle falls back to defTitle.
            String title = "";
            try {
                title = view.getTitle();
            } catch (Exception e) {
            }
            CommonWapActivity.this.setHeadTitle(title);
            super.onPageFinished(view, url);
        }


    }

    @Override
    public void setHeadTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 19220, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A page title is shown only when it contains Chinese text; otherwise defTitle is used if
        // present, and with neither the bar keeps its current text. A title made only of Latin
        // letters, for example, shows defTitle.
        if (!TextUtils.isEmpty(title) && EpaInputRuleUtil.isHaveChinese(title)) {
            this.titleBar.setText(title);
        } else if (!TextUtils.isEmpty(defTitle)) {
            this.titleBar.setText(defTitle);
        }

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19221, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The back key steps through WebView history and leaves the activity in the normal way at
        // the first page; unlike the back icon, it does not check whether the WebView is shown.
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
