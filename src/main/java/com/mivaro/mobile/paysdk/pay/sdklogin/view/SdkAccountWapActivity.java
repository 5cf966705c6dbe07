/*
 * Hosts a WebView that loads either a registration-completion page or a password-change page,
 * depending on the "isRegist" intent extra, with both the page URL and a return-URL prefix read
 * from ConfigNetwork. MyWebViewClient checks every navigation, and once a URL starts with that
 * prefix it shows a success toast and finishes the activity. MyWebChromeClient passes JavaScript
 * prompt text to paseJSJson only in the password flow, which lets the page close the activity with
 * a JSON command. The back button walks the WebView history before finishing, and onDestroy tears
 * the WebView down.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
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
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.statistics.tools.SNInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkAccountWapActivity extends BaseActivity
{
    /**
     * Robust redirect hook: every method first calls PatchProxy.proxy with it, and when the
     * returned result reports isSupported the method's own body is skipped and the proxied result
     * is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "SdkAccountWapActivity";
    private RelativeLayout wapTitleLayout;
    private WebView mWebView; // 网页视图
    private ImageView btnBack;
    private TextView titleView;
    /**
     * Set once in initWebview from the intent; it picks the URLs, the success toast text and
     * whether JS prompts are parsed.
     */
    boolean isRegist;
    String url;
    /**
     * Prefix matched by interceptReturnUrl; it is assigned before loadUrl, so it is set by the
     * time the first navigation callback runs.
     */
    String returnUrl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22367, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // setContentView must run before initWebview, whose findViewById calls would otherwise
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_comm_webview);
        initWebview();

    }

    private void initWebview()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wapTitleLayout = (RelativeLayout) findViewById(R.id.pay_common_wap_layout);
        mWebView = (WebView) findViewById(R.id.wapview);
        titleView = (TextView) findViewById(R.id.sheet_pay_wapview_title_tv);
        // The title stays empty in both flows; in the password flow the whole title bar is hidden
        // later.
        titleView.setText("");
        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        // Back steps through WebView history first and finishes the activity only when there is no
        // page left to return to.
        btnBack.setOnClickListener(new View.OnClickListener()
        {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v)
            {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22371, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mWebView.canGoBack())
                {
                    mWebView.goBack();
                }
                else
                {
                    finish();
                }
            }
        });

        // 从3.0系统（api 11）系统开放searchBoxJavaBridge_，这里要数移除这些接口，避免反射攻击
        if (android.os.Build.VERSION.SDK_INT >= 11)
        {
            // Any exception from the removal calls is swallowed so the rest of the WebView setup
            // still runs.
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    // 移除Android系统隐藏的一系列JavaScript接口
                    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    mWebView.removeJavascriptInterface("accessibilityTraversal");
                    mWebView.removeJavascriptInterface("accessibility");
                }
            }
            catch (Exception e)
            {

            }

        }
        WebSettings webSetting = mWebView.getSettings();
        // Page scripts need JavaScript, and so does the prompt-based bridge that MyWebChromeClient
        // handles.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends client-type and app tokens to the default user agent so the loaded pages can
        // recognise this client.
        String appAgent = webSetting.getUserAgentString();
        appAgent = appAgent.concat(";ClientType/Android;SNYifubao/6.4.0");
        webSetting.setUserAgentString(appAgent);

        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSetting.setSupportZoom(true); // 支持缩放

        // No cache is used, so each visit fetches fresh pages, and the WebView is told not to save
        // form passwords.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSavePassword(false);
        // 取消webview中长按事件
        mWebView.setOnLongClickListener(new View.OnLongClickListener()
        {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });

        mWebView.requestFocus();
        // Both clients are installed before loadUrl, so the very first navigation and prompt
        // already go through them.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // A missing extra defaults to false, which selects the password-change flow.
        isRegist = getIntent().getBooleanExtra("isRegist", false);
        if (isRegist)
        {
            url = ConfigNetwork.getInstance().registCompleteUrl;
            returnUrl = ConfigNetwork.getInstance().registCompletTarget;
        }
        else
        {
            // Only the password flow hides the title bar, and the back button inside it goes with
            // it.
            wapTitleLayout.setVisibility(View.GONE);
            url = ConfigNetwork.getInstance().modifyPwdUrl;
            returnUrl = ConfigNetwork.getInstance().modifyPwdTarget;
        }
        // The URL goes through SNInstrumentation with the WebView instead of a direct
        // mWebView.loadUrl call.
        SNInstrumentation.loadUrl(mWebView, url);
    }

    /**
     * Expects JSON like {"methodName":"closeWebView"}. That value closes the activity and confirms
     * the prompt. Other method names cancel the prompt. Malformed JSON or a missing key is printed
     * and the prompt is cancelled.
     */
    private void paseJSJson(String json, JsPromptResult result)
    {
        if (PatchProxy.proxy(new Object[]{json, result}, this, changeQuickRedirect, false, 22369, new Class[]{String.class, JsPromptResult.class}, Void.TYPE).isSupported) {
            return;
        }
        try
        {
            // getString throws JSONException when "methodName" is absent, which lands in the catch
            // below just like malformed JSON.
            String methodName = new JSONObject(json).getString("methodName");
            if ("closeWebView".equals(methodName))
            {
                // 关闭webview

                finish();
                // finish only schedules teardown, so confirming right after it still answers the
                // page's prompt in the same call.
                result.confirm();
            }
            else
            {
                result.cancel();
            }

        }
        catch (JSONException e)
        {

            e.printStackTrace();
            result.cancel();
        }
    }

    /**
     * Logs page start, finish and load errors, and ends the flow when navigation reaches the
     * return URL.
     */
    private class MyWebViewClient extends WebViewClient
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageFinished(WebView view, String url)
        {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 22373, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageFinished(view, url);
            LogUtils.d(TAG, "onPageFinished:" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 22374, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            LogUtils.d(TAG, "onPageStarted:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 22375, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if(patchProxyResult.isSupported){
                return (boolean) patchProxyResult.result;
            }
            LogUtils.d(TAG, "shouldOverrideUrlLoading:" + url);
            if (TextUtils.isEmpty(url))
            {
                // An empty URL gets a retry toast, and returning false leaves loading to the
                // WebView itself.
                ToastUtil.showMessage("url不能为空，稍后重试！");
                return false;
            }
            if (interceptReturnUrl(url))
            {
                if(isRegist){
                    ToastUtil.showMessage("注册成功，请登录！");
                }else{
                    ToastUtil.showMessage("找回密码成功，请登录！");
                }
                finish();
                return true;
            }
            // Any URL that does not match the prefix gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 22376, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            // The default WebViewClient handling cancels the load on an SSL error; this override
            // only adds a log line.
            super.onReceivedSslError(view, handler, error);
            LogUtils.d(TAG, "onReceivedSslError");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            if (PatchProxy.proxy(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 22377, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.d(TAG, "onReceivedError:" + failingUrl);
        }

        private boolean interceptReturnUrl(String url)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 22378, new Class[]{String.class}, Boolean.TYPE);
            if(patchProxyResult.isSupported){
                return (boolean) patchProxyResult.result;
            }
            // A plain prefix test, so query strings or extra path segments after returnUrl still
            // match.
            return url.startsWith(returnUrl);
        }
    }

    /**
     * Turns JavaScript prompt() calls into commands for the activity instead of showing a dialog.
     */
    private class MyWebChromeClient extends WebChromeClient
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 22372, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
            if(patchProxyResult.isSupported){
                return (boolean) patchProxyResult.result;
            }
            // Only the password flow parses prompt text; in the registration flow every prompt is
            // cancelled. Returning true either way tells the WebView the prompt was handled, so no
            // dialog appears.
            if(!isRegist){
                paseJSJson(message, result);
            }else{
                result.cancel();
            }
            return true;
        }
    }

    @Override
    public void onDestroy()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The field is set to null after destroy, so a second pass skips the WebView teardown.
        if (mWebView != null)
        {
            // History and cache are cleared and child views detached before destroy, which must
            // come last because the WebView cannot be used after it.
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        try
        {
            // Clears the window's decor view as well; any failure is only logged, so destruction
            // still completes.
            ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
            view.removeAllViews();
        }
        catch (Exception e)
        {
            LogUtils.e(e);
        }

    }
}
