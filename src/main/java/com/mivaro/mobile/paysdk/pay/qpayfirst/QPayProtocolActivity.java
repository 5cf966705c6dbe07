/*
 * Shows a protocol page in a WebView, taking the header title from the "name" extra or a default
 * string resource, and the page address from the "url" extra. The WebView is created in code and
 * added to a frame found by child position inside the base activity's top view.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.statistics.tools.SNInstrumentation;

/**
 * 加载协议
 */

public class QPayProtocolActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no extras the title stays as the base activity set it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("name")) {
                setHeadTitle(getIntent().getExtras().getString("name"));
            } else {
                setHeadTitle(R.string.paysdk_qpay_protocol_title);
            }
        }
        FrameLayout topLayout = (FrameLayout) getTopView();
        // Child index 1 at both levels reaches the content frame, so changing the child order of
        // the base layout breaks these casts.
        RelativeLayout parentlayout = (RelativeLayout) topLayout.getChildAt(1);
        FrameLayout flayout = (FrameLayout) parentlayout.getChildAt(1);
        WebView mWebview;
        mWebview = new WebView(QPayProtocolActivity.this);
        WebSettings setting = mWebview.getSettings();
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        setting.setUserAgentString(setting.getUserAgentString().concat(";ClientType/Android;SNPaySdk/" + KernelConfig.BUILDER_VERSION));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebview.setLayoutParams(params);
        SNInstrumentation.loadUrl(mWebview,getIntent().getExtras().getString("url"));
        flayout.addView(mWebview);
    }
}
