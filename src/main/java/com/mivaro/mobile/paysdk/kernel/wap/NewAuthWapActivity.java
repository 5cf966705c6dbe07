/*
 * Hosts a WebView for a cardholder pre-authorization H5 page and turns the page's navigation into
 * an activity result. initWebview configures the WebView, installs MyWebViewClient and
 * MyWebChromeClient, and loads the URL passed in the intent extra "url". MyWebViewClient watches
 * each URL. A page whose URL starts with the configured advanceAuthUrl is hidden while it loads;
 * once it finishes, its cookie is stored and the activity ends with result 3. Reaching
 * authCompletTarget ends the activity with result 2. The back key walks the WebView history first
 * and only then asks, via showBackDialog, whether to abandon, which also yields result 2.
 * JavaScript alerts go to a native dialog and prompts are cancelled.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.statistics.tools.SNInstrumentation;

/**
 * 持卡人预授权H5
 *
 */

public class NewAuthWapActivity extends BaseActivity {
    /**
     * Set by the hot-patch framework. When a patch is present, each PatchProxy.proxy call below
     * can report isSupported, and the method then returns the patched result instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebView mWebView;
    /**
     * URL read from the launching intent; it stays null when the intent carries no extras.
     */
    private String url;
    private RelativeLayout commonWapLayout;
    private TextView titleBar;

    /**
     * Ends the flow once the advance-auth page has finished loading. The page URL goes to
     * WebViewCookieUtils.setCookie with true before finish(), so the cookie call completes before
     * the caller receives result 3.
     */
    private void executeAdvanceAuth(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 19238, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        WebViewCookieUtils.setCookie(url, true);
        setResult(3);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19239, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must supply wapview, sheet_pay_wapview_title_tv and pay_common_wap_layout,
        // which initWebview looks up right after this.
        setContentView(R.layout.pay_kernel_comm_webview);
        initWebview();
    }

    private void initWebview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebView = (WebView) findViewById(R.id.wapview);
        titleBar = (TextView) findViewById(R.id.sheet_pay_wapview_title_tv);
        commonWapLayout = (RelativeLayout) findViewById(R.id.pay_common_wap_layout);
        // The common header is hidden from the start, and onReceivedTitle hides it again, together
        // with the title bar, each time a page title arrives.
        commonWapLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    // Removes these named JavaScript bridges from the WebView so page scripts
                    // cannot reach them; any exception is swallowed and setup continues.
                    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    mWebView.removeJavascriptInterface("accessibilityTraversal");
                    mWebView.removeJavascriptInterface("accessibility");
                }
            } catch (Exception ignore) {

            }
        }
        // Runs before the first loadUrl below, so whatever cookie state it syncs is already in
        // place when the page is first requested.
        WebViewCookieUtils.syncCookie(this);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // JavaScript is on and may open windows, while file access is off, including access from
        // file URLs on API 16 and later.
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        // With no cache, every load goes to the network; with saving turned off, the WebView does
        // not keep form passwords.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSavePassword(false);

        String userAgent = webSetting.getUserAgentString();
        // Appends a client-type marker and the app's version name to the default agent; for a
        // version name v the agent becomes "<default>;ClientType/Android;SNYifubao/v".
        webSetting.setUserAgentString(userAgent.concat(";ClientType/Android;SNYifubao/" + DeviceInfoUtil.getVerName(getApplicationContext())));
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming every long press keeps the WebView's default long-press handling, such
                // as text selection, from starting.
                return true;
            }
        });
        mWebView.requestFocus();
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            // An empty or missing url shows a toast and leaves the WebView blank. With no extras
            // at all, nothing is loaded and no toast appears.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showMessage("网络地址为空");
                return;
            }
            SNInstrumentation.loadUrl(mWebView, url);
        }
    }

    /**
     * Back navigates the WebView history while any remains; with none left it opens the abandon
     * dialog instead of closing. Either way the back key is consumed, so the activity never
     * finishes directly from this key. Other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 19241, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            showBackDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Maps page URLs to WebView visibility and activity results. The prefix test and the
     * exact-match test read their targets from ConfigNetwork on every call.
     */
    private class MyWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 19250, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Hides the WebView while an advance-auth URL loads, so the user does not see that
            // page before onPageFinished closes the activity; any other URL makes the WebView
            // visible again. Returning the superclass value leaves the load itself to the WebView.
            if (url != null && url.startsWith(ConfigNetwork.getInstance().advanceAuthUrl)) {
                mWebView.setVisibility(View.INVISIBLE);
            } else {
                mWebView.setVisibility(View.VISIBLE);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 19251, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any SSL error cancels the load rather than proceeding; the user sees no dialog and
            // the page simply stops.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 19252, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d("errorCode", "" + errorCode);
            try {
                // Stops the current load after an error. A failure while stopping is only logged,
                // so the callback still reaches the superclass.
                mWebView.stopLoading();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 19253, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d("NewAuthWapActivity", "onPageStarted-url=" + url);
            // Exact match only, checked when the page starts: a URL with extra query text after
            // authCompletTarget does not match. On a match the activity finishes with result 2
            // before the page content loads.
            if (ConfigNetwork.getInstance().authCompletTarget.equals(url)) {
                setResult(2);
                finish();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 19254, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.i("onPageFinished", url);
            // Uses the same prefix test as shouldOverrideUrlLoading. Because executeAdvanceAuth
            // calls finish(), this is the last page the activity handles.
            if (url != null && url.startsWith(ConfigNetwork.getInstance().advanceAuthUrl)) {
                executeAdvanceAuth(url);
            }
            super.onPageFinished(view, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 19247, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
        }

        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 19248, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d("ChromeClient", "onReceivedTitle");
            // Every title received hides both the title bar and the common header, whatever the
            // title text is.
            titleBar.setVisibility(View.GONE);
            commonWapLayout.setVisibility(View.GONE);
            super.onReceivedTitle(view, title);
        }

        /**
         * Returning true tells the WebView the alert is handled here. The script stays blocked
         * until OK confirms the JsResult in showAlertDialog.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 19249, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            showAlertDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String origin, String message, String defaultValue, JsPromptResult result) {
            // Every prompt() is cancelled without showing anything, so the page's prompt call gets
            // null.
            result.cancel();
            return true;
        }
    }

    /**
     * The dialog is not cancelable, so OK is the only way out, and OK confirms the JsResult.
     * Without that confirm the page's alert would never return.
     */
    private void showAlertDialog(String message, final JsResult result) {
        if (PatchProxy.proxy(new Object[]{message, result}, this, changeQuickRedirect, false, 19242, new Class[]{String.class, JsResult.class}, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19244, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                result.confirm();
            }
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * Shown when back is pressed with no WebView history left. It cannot be dismissed by touching
     * outside or by pressing back, so the user must choose a button.
     */
    private void showBackDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_confrim);
        CustomDialog.setContent(bundle, "尚未完善信息，确定放弃当前操作？");
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19245, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only closes the dialog and leaves the page where it was.
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19246, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                // Confirm reports result 2, the same code used when authCompletTarget is reached,
                // and then closes the activity.
                setResult(2);
                finish();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }
}
