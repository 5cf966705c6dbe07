/*
 * Shows an agreement page in a WebView under a title bar. It loads the URL from the
 * "agreement_url" extra, or the bundled authLetter.html asset when that extra is missing or empty.
 * onCreate sets up the title bar first and then the WebView. The page-finished and received-title
 * callbacks both pass titles to setHeadTitle, which shortens long titles that contain Chinese.
 * Once any load error sets hasNetError, both callbacks show a not-found string instead of the page
 * title, and nothing in this class clears the flag. The title bar back button and the hardware
 * back key both step back through WebView history while it can go back and is shown, and otherwise
 * leave the page.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseActivity2;
import com.mivaro.mobile.epa.primaryrealname.view.TitleView;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * description :协议页面
 */

public class PrnAgreementActivity extends BaseActivity2 {

    public static final String TAG = "AgreementActivity" ;
    private TitleView titleView;
    private WebView webView;
    private boolean hasNetError = false;

    @Override
    public int getContentLayout() {

        return R.layout.prn_sdk_activity_agreement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        titleView.applyDefaultStyle();
        // The back listener reads this field when it is clicked, not when it is created, so
        // initView can attach it before the field is assigned.
        webView = (WebView) findViewById(R.id.layout_prn_web);
        initWebView(webView);
    }

    /**
     * 初始化视图
     */
    private void initView(){
        //初始化标题栏
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackBtnVisible(true);
        titleView.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (webView!=null&&webView.canGoBack()&&webView.isShown()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView(WebView webView){
        Intent intent = getIntent();
        String url = "";
        if(intent!=null){
            // getStringExtra gives null when the extra is absent; the TextUtils.isEmpty check
            // below treats null and "" the same, so either case loads the local asset.
            url = intent.getStringExtra("agreement_url");
        }

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // The file-URL access setters exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


                LogUtils.d(TAG, "currentUrl pageStart " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d(TAG, "currentUrl pageFinish " + url);
                // If getTitle throws, the title stays "" rather than aborting the callback.
                String title = "";
                try {
                    title = view.getTitle();
                } catch (Exception ignore) {

                }
                if(hasNetError) { // 如果网络连接失败，这时会找不到网页标题
                    // 找不到网页
                    setHeadTitle(ResUtil.getString(PrnAgreementActivity.this, R.string.prn_sdk_not_find_page));
                }else {
                    setHeadTitle(title);
                }

                try {

                    super.onPageFinished(view, url);
                } catch (Exception ignore) {
                    LogUtils.logException(ignore);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The flag is set for any failed request, not just the main page, and it stays set
                // for later pages too.
                hasNetError = true;
                super.onReceivedError(view, request, error);
            }

            // Any certificate error cancels the load, and no branch lets the connection continue.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书问题，取消连接
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.d(TAG, "onReceivedTitle");
                super.onReceivedTitle(view, title);
                // This can fire before or after onPageFinished; both set the title, so the later
                // call decides what is shown.
                setHeadTitle(hasNetError ? ResUtil.getString(PrnAgreementActivity.this, R.string.prn_sdk_not_find_page) : title);
            }
        });
        if(TextUtils.isEmpty(url))
        {
            // If the asset cannot be read, getFromAssets returns "", so an empty page loads with
            // no error shown.
            webView.loadDataWithBaseURL("", getFromAssets("authLetter.html"), "text/html", "utf-8", "");
        }else {
            webView.loadUrl(url);
        }
    }

    /**
     * 设置头部标题
     * @param title 标题，含中文且超过8个字符时截断
     */
    private void setHeadTitle(String title) {

        // A 10-character title containing Chinese becomes its first 8 characters plus "...", 11
        // characters in all. A title with no Chinese is kept whole at any length.
        if(!TextUtils.isEmpty(title) && title.length() > 8 && EditInputRuleUtil.isHaveChinese(title)) {
            title = title.substring(0, 8).concat("...");
        }
        titleView.setTitle(title);
        LogUtils.d(TAG,"setHeadTitle:"+ title);
    }

    /**
     * 读取本地assets 内网页
     * @param fileName 文件名称
     * @return 文件内容，读取失败时为空串
     */
    public String getFromAssets(String fileName){
        String result = "";
        InputStream in = null;
        try {
            in = getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call, and the whole
            // buffer is then decoded as UTF-8.
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same conditions as the title bar back button: history is consumed first, and only
        // then does the default key handling close the activity.
        if (webView!=null&&keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()&&webView.isShown()) {
            webView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
