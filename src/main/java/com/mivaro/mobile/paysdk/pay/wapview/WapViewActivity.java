/*
 * Loads a URL passed in the launching intent's extras into a WebView, and reports back to the
 * caller through the activity result when the page starts loading one of the configured callback
 * URLs. initWebview copies the app's stored cookies into the WebView, turns off file access and
 * removes three named JavaScript interfaces. It then reads the isOverseas, isAuth, protolTag and
 * shift extras. Those flags decide which header setH5Title shows and how onKeyDown handles the
 * back key. The chrome client turns page titles into the header and JavaScript alerts into native
 * dialogs, and the view client watches page starts for callback URLs. onDestroy detaches and
 * destroys the WebView.
 */
package com.mivaro.mobile.paysdk.pay.wapview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.statistics.tools.SNInstrumentation;

/**
 * 
 * @ClassName: WapViewActivity 
 * @Description: wap页面
 *
 */
public class WapViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Comes from the "url" extra; when it is empty only a toast is shown and nothing is loaded.
     */
    private String TargetUrl;//加载URL
    private TextView titleBar;
    /**
     * Header container; it starts hidden and only setH5Title makes it visible again.
     */
    private RelativeLayout commonWapLayout;
    private WebView mWebView;
    private boolean protolTag = false;//协议
    private boolean isAuth = false;//是否实名认证过来的
    private boolean isOverseas = false;  //境外卡回调判断
    /**
     * When true, the back key gets default handling ahead of every other flag, and a title with no
     * Chinese characters becomes a fixed account-type header.
     */
    private boolean isShift = false;  //用户转换
            
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_comm_webview);
        initWebview();
    }
    
    /**
     * 
     * @Title:  initWebview   
     * @Description: 初始化webview    
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        mWebView = (WebView) findViewById(R.id.wapview);
        titleBar = (TextView) findViewById(R.id.sheet_pay_wapview_title_tv);
        commonWapLayout = (RelativeLayout) findViewById(R.id.pay_common_wap_layout);
        // The header starts hidden so that it appears only after a page title has passed through
        // setH5Title.
        commonWapLayout.setVisibility(View.GONE);
        
        // Any exception from removing the interfaces is swallowed, so the rest of the setup still
        // runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    mWebView.removeJavascriptInterface("accessibilityTraversal");
                    mWebView.removeJavascriptInterface("accessibility");
                }
            } catch(Exception mE) {
                
            }
        }
        
        // Cookies are pushed before the load below so the first request carries them; no URL is
        // passed, so the fallback domain comes from sdkServiceUrl.
        WebViewCookieUtils.syncCookie(this);
        
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        
        if (android.os.Build.VERSION.SDK_INT >= 16 ) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSavePassword(false);
        String userAgent = webSetting.getUserAgentString();
        // The stock agent string "X" becomes "X;ClientType/Android;SNPaySdk/" followed by
        // KernelConfig.BUILDER_VERSION.
        String newUserAgent = userAgent + ";ClientType/Android;SNPaySdk/"+KernelConfig.BUILDER_VERSION;
        webSetting.setUserAgentString(newUserAgent);
        // 禁用掉webview的长按和文字选择
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.requestFocus();
        // Both clients are installed before the first load, so the first page start and the first
        // title already reach them.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
       
        // With no extras at all, no URL is loaded and no message is shown.
        Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            TargetUrl = mBundle.getString("url");
            // isOverseas is read before the empty-URL check, so it is set even when loading stops;
            // the other flags are read only when their key exists and otherwise stay false.
            isOverseas = mBundle.getBoolean("isOverseas");
            // Returning here leaves isAuth, protolTag and isShift false and the WebView blank.
            if (TextUtils.isEmpty(TargetUrl)) {
                ToastUtil.showMessage("网络地址为空");
                return;
            }
            if (mBundle.containsKey("isAuth")) {
                isAuth = mBundle.getBoolean("isAuth");
            }
            if (mBundle.containsKey("protolTag")) {
                protolTag = mBundle.getBoolean("protolTag");
            }
            if (mBundle.containsKey("shift")) {
                isShift = mBundle.getBoolean("shift");
            }
            SNInstrumentation.loadUrl(mWebView, TargetUrl);
        }    
    }

    @Override
    public void onClick(View v) {
    }
    
    /**
     * A title is shown only when it is non-empty and EpaInputRuleUtil.isHaveChinese accepts it.
     * Otherwise the text is fixed by the flags. If both isShift and isOverseas are set, the
     * overseas text is written last and wins. If neither is set, the header stays hidden because
     * onReceivedTitle hid it first.
     */
    public void setH5Title(String details){
        if (!TextUtils.isEmpty(details) && EpaInputRuleUtil.isHaveChinese(details)) {
            commonWapLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setText(details);
        } else {
            if (isShift) {
                commonWapLayout.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setText("账户类型");
            }
            if (isOverseas) {
                commonWapLayout.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setText("实名认证");
            }
        }
    }

    /**
     * Shows a modal for a page's JavaScript alert. Because it cannot be cancelled, the only way
     * out is the OK button, and that button calls result.confirm() to release the page's alert
     * call.
     */
    private void showAlertDialog(String msg, final JsResult result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(WapViewActivity.this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setCancelable(false);
        // The dialog returned by create() is not kept; show() builds and displays the one the user
        // sees.
        builder.create();
        builder.show();
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            LogUtils.d("ChromeClient", "onReceivedTitle");
            super.onReceivedTitle(view, title);
            // The header is hidden on every new title, so a later title that fails the setH5Title
            // checks clears the previous header.
            titleBar.setVisibility(View.GONE);
            commonWapLayout.setVisibility(View.GONE);
            setH5Title(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                final JsResult result) {
        	// Returning true tells the WebView that the app's own dialog handles the alert.
        	showAlertDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, final JsPromptResult result) {
            // Every prompt is cancelled with no UI, so a prompt() call in the page returns null.
            result.cancel();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i("WapViewActivity", "shouldOverrideUrlLoading-url=" + url);
            // The default returns false, so the WebView loads every URL itself and this override
            // only logs it.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any certificate error the load is cancelled rather than continued.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            LogUtils.d("errorCode", errorCode + "");
            try {
            	// A failure while stopping is logged, so the superclass still gets the error.
            	mWebView.stopLoading();
            } catch (Exception e) {
            	LogUtils.logException(e);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.i("WapViewActivity", "onPageStarted-url=" + url);
            // URLs are checked in order: a prefix match on epwmRegistTarget or an exact match on
            // epwmCompleteTarget loads epwmIdentity. An exact epwmIdentityTarget finishes with
            // result 1, authCompletTarget with 2, and shiftCompletTarget finishes without a
            // result. For example, starting authCompletTarget returns 2 to the caller.
            if (url.startsWith(ConfigNetwork.getInstance().epwmRegistTarget) || ConfigNetwork.getInstance().epwmCompleteTarget.equals(url)) {
                // 实名认证回调处理
            	SNInstrumentation.loadUrl(mWebView, ConfigNetwork.getInstance().epwmIdentity);
            }else if(ConfigNetwork.getInstance().epwmIdentityTarget.equals(url)){
                setResult(1);
                finish();
            }else if(ConfigNetwork.getInstance().authCompletTarget.equals(url)){
                setResult(2);
                finish();
            } else if (ConfigNetwork.getInstance().shiftCompletTarget.equals(url)) { //用户转换回调
                // No setResult is called here, so the caller gets RESULT_CANCELED, the activity
                // default, because no other path sets a result before this one.
                finish();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.i("WebViewClient", "pageFinish");
            LogUtils.i("WebViewClient", url);
            super.onPageFinished(view, url);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key priority: isShift first, then isOverseas, then protolTag, then isAuth. For
        // example, with both isOverseas and isAuth set, the overseas confirmation dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShift) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && isOverseas) {
            //境外卡跳转实名认证
            showBackDialog(true);
        
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && protolTag) {
            if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK) {
                super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && isAuth) {
            // In the isAuth flow, back steps through WebView history first. Only on the first page
            // does the confirmation appear, so after two navigations the third press shows the
            // dialog.
            if (mWebView != null && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                showBackDialog(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * fromAuth is true for the overseas flow and false for the isAuth flow, and it only chooses
     * the question text. The left button just dismisses the dialog; the right button also sets
     * RESULT_CANCELED and finishes. The static CustomDialog listeners are set before show.
     */
    private void showBackDialog(boolean fromAuth){
        Bundle arguments = new Bundle();
        arguments.putBoolean("isCancelable",false);
        CustomDialog.setLeftBtnTxt(arguments, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(arguments, R.string.paysdk_confrim);

        if (fromAuth) {
            CustomDialog.setContent(arguments, "是否放弃实名认证？");
        } else {
            CustomDialog.setContent(arguments, "尚未完成高级实名认证，确定放弃当前操作？");
        }


        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        CustomDialog.show(getSupportFragmentManager(),arguments);
    }
    
    
    @Override
    public void onDestroy() {
    	// The WebView is hidden, cleared and removed from its parent before destroy(), because it
    	// should not still be attached when it is destroyed.
    	if (mWebView != null) {
            mWebView.setVisibility(View.GONE);    
            mWebView.clearHistory();    
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    	try {
    		// A failure while clearing the window's views is logged, so super.onDestroy still
    		// runs.
    		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
    		viewGroup.removeAllViews();
		} catch (Exception e) {
			LogUtils.e(e);
		}
    	super.onDestroy();
    }

}
