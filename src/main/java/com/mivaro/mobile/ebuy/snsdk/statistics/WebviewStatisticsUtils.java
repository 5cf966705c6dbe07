package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.webkit.WebView;

/**
 * 类说明：WebView统计
 */
public class WebviewStatisticsUtils {
    
    /**
     * The page is loaded only if a statistics interface is registered; otherwise this call does
     * nothing.
     */
    public static void loadUrl(WebView webView, String url){
    	SNStatistics.getInstance().loadUrl(webView, url);
    }

}
