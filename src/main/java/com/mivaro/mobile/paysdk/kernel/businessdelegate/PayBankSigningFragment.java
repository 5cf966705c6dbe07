/*
 * Builds the signing page as a LinearLayout holding a WebView created in code. The WebView renders
 * the html string from the arguments, using url as its base URL. initWebview enables JavaScript
 * and zoom and turns off file access, form data saving and password saving. It also swallows long
 * presses and installs a client that shows the shared ProgressView when the page navigates and
 * dismisses it on finish or error, logging each event to SnStatisticUtils. JavaScript alerts
 * become native dialogs, and onDestroy tears down the WebView and clears the activity's decor
 * view.
 */
package com.mivaro.mobile.paysdk.kernel.businessdelegate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;

/**
 * 银行签约中间的WebView，
 */
public class PayBankSigningFragment extends BaseFragment {

    /**
     * Read in onCreate from the arguments set by PayBankSigningActivity; they must be present
     * before onCreateView, because initWebview loads them at once.
     */
    private String url;
    private String htmlData;
    private WebView  mWebView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        htmlData = bundle.getString("htmlData");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setBackgroundColor(Color.parseColor("#fff2f2f2"));
        mWebView = new WebView(getActivity());
        view.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
        // Must follow the assignment of mWebView, because initWebview configures that instance and
        // starts the load.
        initWebview();
        return view;
    }

    private void initWebview() {
        // removeJavascriptInterface exists from API 11; any exception is ignored so the remaining
        // settings still apply.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                if (Build.VERSION.SDK_INT >= 11) {
                    mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    mWebView.removeJavascriptInterface("accessibilityTraversal");
                    mWebView.removeJavascriptInterface("accessibility");
                }
            } catch (Exception ignored) {
            }
        }
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setHorizontalFadingEdgeEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

      // Together these two settings make the page use its declared viewport width and start zoomed
      // out to fit the screen.
      webSetting.setLoadWithOverviewMode(true);
      webSetting.setUseWideViewPort(true);

      webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        // These two file-URL settings exist only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        webSetting.setSaveFormData(false);
        webSetting.setSavePassword(false);

        // 禁止长按复制
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no text-selection menu opens.
                return true;
            }
        });

        // Focus is requested so page inputs can take keyboard input.
        mWebView.requestFocus();

        MyWebViewClient myWebVWClient = new MyWebViewClient();
        mWebView.setWebViewClient(myWebVWClient);
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(myWebChromeClient);
        // The html string is rendered as if it had been served from url, so its relative links and
        // scripts resolve against that address; passing null means no history URL.
        mWebView.loadDataWithBaseURL(url, htmlData, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        try {
            // Clearing the whole decor view empties the host activity's window; any failure, such
            // as getActivity returning null, is ignored so super.onDestroy still runs.
            ViewGroup v = (ViewGroup) getActivity().getWindow().getDecorView();
            v.removeAllViews();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Runs for navigations started by the page, such as redirects to the bank; super
            // normally returns false, so the WebView loads the URL itself while the progress view
            // shows.
            ProgressView.getInstance().showSDKProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false);
            SnStatisticUtils.log("商业委托银行启动", url + "", "", "");
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress view shown at navigation is closed here or in onReceivedError.
            ProgressView.getInstance().dismissProgress();
            SnStatisticUtils.log("商业委托银行结束", url + "", "", "");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            ProgressView.getInstance().dismissProgress();
            if(request!=null){
                SnStatisticUtils.log("商业委托银行出错", request.getUrl().toString() + "", "", "" + error.getDescription());
            }

        }

    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            LogUtils.d("onJsAlert: " + url);
            showAlertDialog(message, result);
            // Returning true tells the WebView this code handles the alert, so the script waits
            // until result.confirm is called.
            return true;
        }
    }

    private void showAlertDialog(String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        // A non-cancelable dialog ensures OK, and therefore result.confirm, is the only way out,
        // so the page never stays blocked on the alert.
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }
}
