/*
 * Fills a pane with either a web page or an FSRecommendNewView, both looked up under the given
 * root view. The presenter is built with a SuningBaseActivity, or with a plain Activity and a
 * version code. The one that is set decides which activity handles links and which version goes
 * into the user agent. initWebview shows the web view and loads a fixed page, while
 * initRecommendView shows the recommendation view and starts its request.
 */
package com.mivaro.mobile.foldingscreen;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开屏(右侧 显示内容逻辑处理 类)
 */

public class FSRightContentPresenter {

    private static final String FROM_ACTIVITY = "FSRightContentPresenter";
    public static ChangeQuickRedirect changeQuickRedirect;

    WebView mWvRightContent;
    FSRecommendNewView mCawbRightRecommendview;
    private SuningBaseActivity baseActivity;
    private Activity mActivity;
    private int mVersionCode;

    /**
     * Leaves mActivity null. The callbacks below check baseActivity first.
     */
    public FSRightContentPresenter(SuningBaseActivity activity) {
        baseActivity = activity;
    }

    /**
     * Leaves baseActivity null, so mActivity and versionCode are used instead.
     */
    public FSRightContentPresenter(Activity ac , int versionCode){
        mActivity = ac;
        mVersionCode = versionCode;
    }

    public void initWebview(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 17734, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mWvRightContent = rootView.findViewById(R.id.wv_right_content);
        mCawbRightRecommendview = rootView.findViewById(R.id.cawb_right_recommendview);

        // Each init method sets the visibility of both views, so the one that ran last decides
        // which is shown.
        mWvRightContent.setVisibility(View.VISIBLE);
        mCawbRightRecommendview.setVisibility(View.GONE);

        mWvRightContent.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 17736, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Every link load is handed to homeBtnForward. Returning true stops the WebView
                // from loading it itself.
                if (baseActivity!=null ) {
                    BaseModule.homeBtnForward(baseActivity, url);
                }else{
                    BaseModule.homeBtnForward(mActivity, url);
                }
                return true;
            }
        });

        WebSettings settings = mWvRightContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired, and goes to
        // the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片

        settings.setDefaultTextEncodingName("utf-8"); //设置编码格式

        //UA中加入应用标识和版本号
        String ua = settings.getUserAgentString();
        // replaceFirst takes a regex, but ";" has no special meaning there. The markers and
        // version code go in right after the first semicolon, and a user agent without one is left
        // unchanged.
        if (baseActivity!=null) {
            ua = ua.replaceFirst(";", ";SNEBUY-APP;SNEBUY-APP " + baseActivity.getDeviceInfoService().versionCode + ";SNCLIENT-WAP;");
        }else{
            ua = ua.replaceFirst(";", ";SNEBUY-APP;SNEBUY-APP " + mVersionCode + ";SNCLIENT-WAP;");
        }
        SuningLog.e("UCWV ConfigManager", "UserAgent = " + ua);
        settings.setUserAgentString(ua);

        mWvRightContent.loadUrl("https://oss.shop.example/cms/staticfilebucket/resource/page/pdgc/channel.html?155592186431232");

    }

    public void initRecommendView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 17735, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mWvRightContent = rootView.findViewById(R.id.wv_right_content);
        mCawbRightRecommendview = rootView.findViewById(R.id.cawb_right_recommendview);

        mWvRightContent.setVisibility(View.GONE);
        mCawbRightRecommendview.setVisibility(View.VISIBLE);

        List<String> mRecProductList = new ArrayList<>();
        // The empty product list is passed as it is, and setParams sends the request straight
        // away.
        mCawbRightRecommendview.setParams(FSRecommendNewView.PageSource.PAGE_CONFIRM_RECEIPT, mRecProductList);
    }


}
