/*
 * Shows the barcode usage rules from the bundled asset mybarcode_rule.html in a WebView, under a
 * header with a back button and no satellite menu, and records page statistics. Zoom and password
 * saving are turned off before the page is loaded.
 */
package com.mivaro.mobile.ebuy.member.myebuy.mybarcode.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.AssetReader;
import com.mivaro.mobile.snbase.SNBaseActivity;

/**
 * 条码说明界面
 */
public class MyBarcodeRuleActivity extends SNBaseActivity {

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.myebuy_mybarcode_rule_statistic_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_layout_mybarcode_rule, true);
        // 设置菜单不可见
        setSatelliteMenuVisible(false);
        // 设置标题
        setHeaderTitle(R.string.myebuy_barcode_rule_new);
        // 设置是否可返回
        setHeaderBackVisible(true);
        WebView webView = (WebView) findViewById(R.id.rule_webView);

        // 设置WebView属性
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSavePassword(false);
        String html = AssetReader
                .readAssetAsString(this, "mybarcode_rule.html");
        // A null base URL with explicit utf-8 loads the asset text as a standalone HTML page.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Removes the three JavaScript interfaces with these names, so scripts in the page cannot
        // call objects registered under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        // 页面分析
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_mybarcode_rule_layer));
    }

}
