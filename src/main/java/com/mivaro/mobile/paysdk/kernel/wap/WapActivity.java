/*
 * Shows one web page whose address arrives in the launch Intent extras under LOAD_URL, after the
 * SDK's stored cookies have been copied into the WebView cookie jar. Pages reach native code
 * through JavaScript prompt(): MyWebChromeClient passes each prompt from the loaded origin to
 * parseJSJson. parseJSJson sends the two button and close commands to H5JsParseUnit and every
 * other methodName to ScapJsParseUnit. The title bar and the back and close buttons are driven by
 * page callbacks and those commands. Most methods first ask PatchProxy whether a replacement is
 * registered in changeQuickRedirect, and if one is, they return its result without running their
 * own body.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ScapJsParseUnit;
import com.mivaro.statistics.tools.SNInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class WapActivity extends BaseActivity {
    public static final String TAG = "WapActivity";
    /**
     * Static hook passed to the PatchProxy.proxy calls in this class, including those in the
     * nested and anonymous classes; when a call reports isSupported, the method stops there.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * WebView
     */
    private WebView mWebView;

    private ImageView btnBack, btnClose;

    private TextView titleBar;

    /**
     * 加载的网络地址
     */
    private String url;

    /**
     * Extra key for the page address. The value read under it becomes url, the origin that
     * isSameOrigin checks every prompt against, so with no address every prompt is cancelled.
     */
    public final static String LOAD_URL = "url";

    private RelativeLayout commonWapLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19329,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebview, whose findViewById lookups would otherwise
        // find no views.
        setContentView(R.layout.pay_kernel_certificate_webview);
        initWebview();
    }

    private void initWebview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebView = (WebView) findViewById(R.id.wapview);
        titleBar = (TextView) this.findViewById(R.id.sheet_pay_wapview_title_tv);
        btnBack = (ImageView) this.findViewById(R.id.imageView_back);
        btnClose = (ImageView) this.findViewById(R.id.imageView_close);
        commonWapLayout = (RelativeLayout) findViewById(R.id.pay_common_wap_layout);
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    // Drops these named bridge objects if the WebView has them, so page script
                    // reaches native code only through prompt(); any exception is swallowed so
                    // setup continues.
                    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    mWebView.removeJavascriptInterface("accessibilityTraversal");
                    mWebView.removeJavascriptInterface("accessibility");
                }
            } catch (Exception exc) {
            }
        }
        /**
         * 同步cookie
         */
        WebViewCookieUtils.syncCookie(this);
        // JavaScript must stay on because both alert dialogs and the prompt-based command channel
        // depend on it; file access is turned off at every level the API offers.
        final WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        // No HTTP cache is used, and onDestroy also clears the cache, so page content is not kept
        // after this screen closes.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSavePassword(false);
        String agent = webSetting.getUserAgentString();
        // The page and its server see these client markers on every request; the version part
        // comes from DeviceInfoUtil.getVerName.
        webSetting.setUserAgentString(agent.concat(";ClientType/Android;SNYifubao/" + DeviceInfoUtil.getVerName(getApplicationContext()) + ";HwScap/1.0"));

        // Returning true consumes every long press, which stops the WebView's default long-press
        // handling such as text selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing loads and no message appears; with extras but an empty address
        // only the toast appears and the page stays blank.
        if (bundle != null) {
            url = bundle.getString(LOAD_URL);
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showMessage("网络地址为空");
            } else {
                SNInstrumentation.loadUrl(mWebView, url);
            }
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19335,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Steps back through page history while there is any, and closes the screen on the
                // first page; while the WebView is not shown, a tap does nothing.
                if (mWebView != null && mWebView.canGoBack() && mWebView.isShown()) {
                    mWebView.goBack();
                } else if (mWebView != null && !mWebView.canGoBack() && mWebView.isShown()) {
                    finish();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19336,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * js alert弹框
     *
     * @param message
     * @param result
     */
    private void showAlertDialog(String message, final JsResult result) {
        if (PatchProxy.proxy(new Object[]{message, result}, this, changeQuickRedirect, false, 19331,
                new Class[]{String.class, JsResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog cannot be cancelled and its only button calls result.confirm(), so the page's
        // alert() stays blocked until the user taps OK.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("提示");
        b.setMessage(message);
        b.setPositiveButton(android.R.string.ok,
                new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                19337, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        result.confirm();
                    }
                });
        b.setCancelable(false);
        b.create();
        b.show();
    }

    /**
     * js prompt 解析方法
     *
     * @param jsonData 数据
     */
    private void parseJSJson(String jsonData, JsPromptResult jsPromptResult) {
        if (PatchProxy.proxy(new Object[]{jsonData, jsPromptResult}, this, changeQuickRedirect, false, 19332,
                new Class[]{String.class, JsPromptResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Expects a message like
        // {"methodName":"showBackAndClose","jsonValue":"{\"isBack\":\"true\",\"isClose\":\"false\"}"}.
        // jsonValue is optional and stays null when absent; it is read as a string and handed on
        // unparsed.
        try {
            JSONObject json = new JSONObject(jsonData);
            String methodName = json.getString("methodName");
            String jsonValue = null;
            if (json.has("jsonValue")) {
                jsonValue = json.getString("jsonValue");
            }
            if (isH5Api(methodName)) {
                H5JsParseUnit jsParseUnit = new H5JsParseUnit();
                jsParseUnit.parseH5Method(methodName, jsonValue, jsPromptResult);
            } else {
                // On this path the result object is passed to the unit, and this method does not
                // confirm it itself.
                ScapJsParseUnit jsParseUnit = ScapJsParseUnit.getInstance(this, mWebView);
                jsParseUnit.parseJson(methodName, jsonValue, jsPromptResult);
            }
        } catch (JSONException e) {
            // A message that is not JSON or lacks methodName is logged and the prompt confirmed,
            // so the page's prompt() call still returns.
            LogUtils.logException(e);
            jsPromptResult.confirm();
        }
    }

    private boolean isH5Api(String methodName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{methodName}, this, changeQuickRedirect, false, 19333,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The match is exact and case-sensitive; a null name gives false and goes to
        // ScapJsParseUnit.
        if ("showBackAndClose".equals(methodName) || "closeSCAP".equals(methodName)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isSameOrigin(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri loaded = Uri.parse(url);
        return TextUtils.equals(page.getScheme(), loaded.getScheme())
                && TextUtils.equals(page.getHost(), loaded.getHost())
                && page.getPort() == loaded.getPort();
    }

    /**
     * Routes page UI requests: the page title to titleBar, alert() to a native dialog, and
     * prompt() to the command parser.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 19339,
                    new Class[]{WebView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 19340,
                    new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d(TAG, "onReceivedTitle");
            super.onReceivedTitle(view, title);
            // The bar becomes visible on the first title callback even for an empty title, and an
            // empty title keeps the previous text.
            titleBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleBar.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this,
                    changeQuickRedirect, false, 19341,
                    new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            showAlertDialog(message, result);
            // Returning true tells the WebView the alert is handled here, so it shows no dialog of
            // its own and waits for result.
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, defaultValue, result}, this,
                    changeQuickRedirect, false, 19342,
                    new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // The url parameter shadows the field; isSameOrigin compares it with the field. A
            // prompt from another origin, for example after navigating to another site, is
            // cancelled, so the page's prompt() returns null and no command runs.
            if (!isSameOrigin(url)) {
                result.cancel();
                return true;
            }
            parseJSJson(message, result);
            // Returning true means the WebView shows no prompt box and waits for result to be
            // completed by the parsing path.
            return true;
        }
    }

    /**
     * Leaves link navigation to the WebView, refuses pages with certificate errors, stops loading
     * on errors and logs page starts and finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 19343,
                    new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // The default returns false, so followed links load inside this same WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            if (PatchProxy.proxy(new Object[]{webView, handler, sslError}, this, changeQuickRedirect, false, 19344,
                    new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any certificate error aborts that load, so such a page is never shown.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false,
                    19345, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d(TAG, "errorCode: " + errorCode);
            try {
                // A failure while stopping is only logged, so the error callback still reaches
                // super.
                mWebView.stopLoading();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 19346,
                    new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.i(TAG, "onPageStarted=" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 19347,
                    new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.i(TAG, "onPageFinished=" + url);
            super.onPageFinished(view, url);
        }
    }

    /**
     * 处理js解析的h5独有接口
     */
    class H5JsParseUnit {
        /**
         * Handles only the two names isH5Api accepts. For showBackAndClose, jsondata needs isBack
         * and isClose, and a button shows only when its value's text is exactly "true":
         * {"isBack":"true","isClose":"false"} shows back and hides close. Both values are read
         * before any button changes, so a JSON error leaves both as they were. The prompt is
         * confirmed on both paths either way.
         */
        void parseH5Method(String method, String jsondata, JsPromptResult jsPromptResult) {
            if (PatchProxy.proxy(new Object[]{method, jsondata, jsPromptResult}, this, changeQuickRedirect, false, 19338,
                    new Class[]{String.class, String.class, JsPromptResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("showBackAndClose".equals(method)) {
                JSONObject json;
                try {
                    json = new JSONObject(jsondata);
                    String isBack = json.getString("isBack");
                    String isClose = json.getString("isClose");
                    if (isBack.equals("true")) {
                        btnBack.setVisibility(View.VISIBLE);
                    } else {
                        btnBack.setVisibility(View.GONE);
                    }
                    if (isClose.equals("true")) {
                        btnClose.setVisibility(View.VISIBLE);
                    } else {
                        btnClose.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    LogUtils.logException(e);
                }
                jsPromptResult.confirm();
            } else if ("closeSCAP".equals(method)) {
                finish();
                jsPromptResult.confirm();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // History and cache are cleared before destroy(), since the WebView must not be used after
        // it is destroyed; super.onDestroy runs last.
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.destroy();
        super.onDestroy();
    }

}
