package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.webkit.WebView;

/**
 * 类说明：WebView统计
 */
public class WebviewStatisticsUtils {
    
    /**
     * The page is loaded through the statistics interface when one is registered; otherwise the
     * WebView loads it itself.
     */
    public static void loadUrl(WebView webView, String url){
    	SNStatistics.getInstance().loadUrl(webView, url);
    }

}
