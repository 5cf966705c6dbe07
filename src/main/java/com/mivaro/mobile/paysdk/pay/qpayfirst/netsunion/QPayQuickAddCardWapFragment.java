/*
 * Hosts a WebView that shows a bank's card-binding page and detects when that page hands control
 * back to the app. mountData copies the launch arguments into fields, and initWebview then sets up
 * the WebView and loads either `url` or the supplied HTML with `url` as its base; onCreateView
 * runs them in that order because loading needs those fields. When the page navigates to an
 * address starting with `backUrl`, the navigation is stopped, a progress view is shown, and after
 * a delay a card-validation request goes out. Its reply either leaves the SDK with an add-card
 * success, restarts the payment flow, or finishes the host activity with RESULT_CANCELED and an
 * error message.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.netsunion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankSuccessBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardRcsList;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * 快捷支付： 收银台添加银行卡 界面: 网银快捷支付(Wap)
 */
public class QPayQuickAddCardWapFragment extends BaseFragment {
    /**
     * Used as the log tag and as the page name passed to the statistics call in onPause.
     */
    public static final String TAG = "QPayQuickAddCardWapFragment";
    /**
     * Passed to every PatchProxy.proxy call below; each method returns the proxy's result and
     * skips its own body whenever isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page to open, and also the base URL when htmlData is given; if empty, nothing is loaded.
     */
    private String url;
    /**
     * Prefix of the page the bank returns to; any navigation matching it starts the result check
     * instead of loading.
     */
    private String backUrl;
    /**
     * Optional HTML to render in place of fetching `url`.
     */
    private String htmlData;
    private WebView netUnionWebView;
    /**
     * Set in initWebview from getActivity(); the cast fails if the host is not a BaseActivity. It
     * is used later for the alert dialog, for setResult/finish, and to restart payment.
     */
    private BaseActivity mBaseActivity;
    private OrderInfoBean payOrderInfo;
    /**
     * Delay in milliseconds, as text, before querying the result; parsed in doDelayCheckResult.
     */
    private String delayQueryTime;
    /**
     * This field and the two after it are only forwarded unchanged to the card-validation request.
     */
    private NoCardRcsList selectCardInfo;
    private String cardsignBankNameValue;
    private String userIdValue;
    /**
     * Chooses between exiting the SDK and re-entering payment after success; it is also sent with
     * the validation request.
     */
    boolean isFrontCashier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 22305, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // attachToRoot is false, so the fragment framework adds the view itself.
        View mView = inflater.inflate(R.layout.paysdk_fragment_qpayquick_web, container, false);
        interceptViewClickListener(mView);
        // Must come before initWebview, which reads url and htmlData to decide what to load.
        mountData();
        initWebview(mView);
        return mView;
    }

    private void mountData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getArguments() must be non-null; a fragment created without arguments throws here.
        url = getArguments().getString("url");
        backUrl = getArguments().getString("backUrl");
        htmlData = getArguments().getString("htmlData");
        delayQueryTime = getArguments().getString("delayQueryTime");
        payOrderInfo = getArguments().getParcelable("payOrderInfo");
        selectCardInfo = getArguments().getParcelable("selectCardInfo");
        cardsignBankNameValue = getArguments().getString("cardsignBankNameValue");
        userIdValue = getArguments().getString("userIdValue");
        // Defaults to false when the launcher did not set it.
        isFrontCashier = getArguments().getBoolean("isFrontCashier", false);
        setHeadTitle(R.string.paysdk_quickadd_netsunion_title);
    }

    private void initWebview(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22307, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captured here rather than in mountData so that it is set before any WebView callback can
        // use it.
        mBaseActivity = (BaseActivity) getActivity();
        netUnionWebView = (WebView) view.findViewById(R.id.quickadd_netsunion_webview);

        // Removes those named JavaScript interfaces before scripting is enabled; any exception is
        // swallowed so the rest of the setup still runs.
        if (android.os.Build.VERSION.SDK_INT >= 11) { // 3.0+
            try { // 屏蔽webView的素有软编漏洞
                if (Build.VERSION.SDK_INT >= 11) {
                    netUnionWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    netUnionWebView.removeJavascriptInterface("accessibilityTraversal");
                    netUnionWebView.removeJavascriptInterface("accessibility");
                }

            } catch (Exception e) {
            }
        }

        WebSettings webSetting = netUnionWebView.getSettings();
        // The bank page needs scripts, while file access stays off, so page scripts cannot read
        // local files.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        // Lets page scripts open windows without a user gesture, which some bank flows rely on.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        netUnionWebView.setHorizontalFadingEdgeEnabled(true);
        netUnionWebView.setHorizontalScrollBarEnabled(true);
        netUnionWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Together with the wide viewport on the next line, this scales the page to the screen
        // width; zoom is then turned off.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= 16) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }

        // 禁止长按弹出系统框
        netUnionWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Both clients are installed before any load, so the very first navigation already passes
        // through the backUrl check.
        netUnionWebView.setWebViewClient(new MyWebViewClient());
        netUnionWebView.setWebChromeClient(new MyWebChromeClient());
        // With no address the user only sees a toast and a blank WebView; the settings above are
        // already applied.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage("网络地址为空");
            return;
        }

        // Plain load when there is no HTML; otherwise the HTML is rendered with `url` as base, so
        // relative links and form targets resolve against it.
        if (TextUtils.isEmpty(htmlData)) {
            netUnionWebView.loadUrl(url);
        } else {
            netUnionWebView.loadDataWithBaseURL(url, htmlData, "text/html", "utf-8", null); // utf-8中杠不能省略
        }
    }

    /**
     * Back-press helper: returns false after stepping back one page in web history, and true once
     * there is no history or the WebView is not on screen, meaning the caller may leave.
     */
    public boolean canFinish() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22308, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (netUnionWebView != null && netUnionWebView.canGoBack() && netUnionWebView.isShown()) {
            netUnionWebView.goBack();
            return false;
        }
        // 刚打开WEBVIEW就回走，则退出插件
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides, detaches, clears children and only then destroys the WebView, so the destroyed
        // view is no longer in the hierarchy.
        if (netUnionWebView != null) {
            netUnionWebView.setVisibility(View.GONE);
            ((ViewGroup) netUnionWebView.getParent()).removeView(netUnionWebView);
            netUnionWebView.removeAllViews();
            netUnionWebView.destroy();
        }
        // When the activity is finishing, the whole decor view is emptied as well; any exception
        // here, such as from a null activity, is ignored so super.onDestroy still runs.
        try {
            ViewGroup view = (ViewGroup) getActivity().getWindow().getDecorView();
            if (getActivity().isFinishing()) {
                view.removeAllViews();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Routes page alerts to a native dialog and cancels prompts.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 22318, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // windows.alert("message")
            showAlertDialog(message, result);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            // Every window.prompt is cancelled with no UI, so the page receives a null answer
            // right away.
            result.cancel();
            return true;
        }

    }

    /**
     * Watches navigation for the return to backUrl and logs page and error events.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 22319, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            LogUtils.d(TAG, "shouldOverrideUrlLoading:" + url);
            SnStatisticUtils.log(TAG, "shouldOverrideUrlLoading",
                    backUrl, "" + url);
            // 拦截到 backUrl 就延迟查询添加卡结果
            if (url != null && backUrl != null && url.startsWith(backUrl)) {
                doDelayCheckResult();
                return true;
            }

            // Every other address goes to the default handling, which lets the WebView load it.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 22320, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
            if (proxyResult.isSupported) {
                return (WebResourceResponse) proxyResult.result;
            }
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 22321, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                return;
            }
            SnStatisticUtils.log(TAG, "onReceivedSslError",
                    "", "" + error);
            // Cancelling aborts the load on any certificate error; the error is only logged first.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 22322, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only non-null errors are logged; the default handling runs either way.
            if (error != null) {
                SnStatisticUtils.log(TAG, "onReceivedError",
                        "", "" + error);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 22323, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d(TAG, "onPageStarted" + url);
            SnStatisticUtils.log(TAG, "onPageStarted",
                    "", url + "");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 22324, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils.d(TAG, "onPageFinished" + url);

            super.onPageFinished(view, url);
        }
    }

    /**
     * 弹出提示窗
     */
    private void showAlertDialog(String msg, final JsResult result) {
        if (PatchProxy.proxy(new Object[]{msg, result}, this, changeQuickRedirect, false, 22312, new Class[]{String.class, JsResult.class}, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 22316, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                result.confirm();
            }
        });
        builder.setCancelable(false);
        // The built dialog is discarded; show() creates and displays its own.
        builder.create();
        builder.show();
    }


    /**
     * 带错误信息返回并结束界面
     */
    private void finishAndReturn(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 22310, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("errorMsg", errorMsg);
        mBaseActivity.setResult(Activity.RESULT_CANCELED, intent);
        mBaseActivity.finish();
    }

    /**
     * Waits, then asks the server whether the card was added. For example, delayQueryTime "1500"
     * waits 1500 ms, while null or "abc" fails parsing and keeps the 1 ms default.
     */
    private void doDelayCheckResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int delayQueryTimeInt = 1;
        try { // 网络传入的延迟时间 单位为毫秒
            delayQueryTimeInt = Integer.parseInt(delayQueryTime);
        } catch (Exception e) {

        }
        // The spinner covers the wait and the request; CardValidateObserver dismisses it.
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        // The Handler uses the current thread's looper; the caller is a WebViewClient callback, so
        // the runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22315, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A new manager is made for each check; the reply goes to a new
                // CardValidateObserver.
                PayAddCardManager payAddCardManager = new PayAddCardManager();
                payAddCardManager.sendCardValidateRequest(payOrderInfo,
                        selectCardInfo, cardsignBankNameValue, userIdValue, true, isFrontCashier, new CardValidateObserver());
            }
        }, delayQueryTimeInt);
    }


    /**
     * Turns the validation reply into one of three exits: SDK success, restarted payment, or
     * finish with an error.
     */
    private class CardValidateObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean msgBean) {
            if (PatchProxy.proxy(new Object[]{msgBean}, this, changeQuickRedirect, false, 22317, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the activity or fragment is already gone, the reply is dropped without touching
            // the UI.
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayQuickAddCardWapFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            // A null reply is treated as a server failure with a generic message.
            if (msgBean == null) {
                finishAndReturn(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            // A network-level error is turned into a user message by VolleyErrorHelper and ends
            // the screen.
            if (msgBean.getError() != null) {
                finishAndReturn(VolleyErrorHelper.getMessage(msgBean.getError()));
                return;
            }

            // 验证成功后退出SDK或重新进入支付流程
            if ("0000".equals(msgBean.getResponseCode())) {
                NoCardBankSuccessBean bean = (NoCardBankSuccessBean) msgBean.getResponseData();
                // The cashier flag is set to "1" before either success path leaves this screen.
                PayKernelApplication.setOpenCashierFlag("1");
                // A front-cashier launch ends the whole SDK with ADD_CARD_SUCCESS; otherwise the
                // payment flow restarts from the host activity.
                if (isFrontCashier) {
                    SDKUtils.exitSDK(SNPay.SDKResult.ADD_CARD_SUCCESS);
                } else {
                    SDKUtils.reCommonPayNoStatis(mBaseActivity);
                }
            } else {
                finishAndReturn(msgBean.getResponseMsg());
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Called after super.onPause, with the quick-add page name and TAG, to match the onResume
        // call below.
        StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_quickadd_sign), TAG);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Marks the page as visible for statistics under the same name used in onPause.
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_quickadd_sign));
    }
}
