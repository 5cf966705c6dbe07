package com.mivaro.mobile.ucwv.config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.ui.PluginExposeManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

/**
 * webveiw 配置
 */
public final class ConfigManager {
    public static final String TAG = "ConfigManager";
    private static final String APP_CACHE_DIR_NAME = "webcache_app";
    private static final String DOM_CACHE_DIR_NAME = "webcache_dom";
    private static final String GEO_CACHE_DIR_NAME = "webcache_geo";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Applies the app's settings to a newly created web view and writes pVersionCode into the user
     * agent. Network images stay blocked here until resetImageSetting is called.
     */
    public static void initWebViewSettings(SuningWebView webview, int pVersionCode) {
        // When a patch is installed for this method, the patch runs instead and the body below is
        // skipped. The same guard opens every method in these classes.
        if (PatchProxy.proxy(new Object[]{webview, new Integer(pVersionCode)}, null, changeQuickRedirect, true, 32110,
                new Class[]{SuningWebView.class, int.class}, void.class).isSupported) {
            return;
        }
        // Remote debugging of page content is turned on only when logging is enabled.
        if (SuningLog.logEnabled) WebView.setWebContentsDebuggingEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        if (webview.shouldRequestFocusOnInit()) {
            webview.requestFocusFromTouch();
        }
        WebSettings settings = webview.getSettings();
        //UA
        String userAgent = settings.getUserAgentString();
        StringBuilder ua = new StringBuilder();
        String selfishUA = PluginExposeManager.newInstance().getSelfishUA();
        // A non-blank custom marker replaces the first semicolon of the default agent. Otherwise
        // the app marker goes there, and because it starts and ends with a semicolon the original
        // separator survives. With version 123, "(Linux; Android 10)" becomes
        // "(Linux;SNEBUY-APP;SNEBUY-APP 123;SNCLIENT-WAP; Android 10)". An agent with no semicolon
        // is left unchanged.
        if (selfishUA != null && !TextUtils.isEmpty(selfishUA.trim())) {
            userAgent = userAgent.replaceFirst(";", selfishUA);
        } else {
            ua.append(";SNEBUY-APP;")
                    .append("SNEBUY-APP ")
                    .append(pVersionCode)
                    .append(";SNCLIENT-WAP;");
            userAgent = userAgent.replaceFirst(";", ua.toString());
        }
        if (SuningLog.logEnabled)
            SuningLog.e("UCWV ConfigManager", "UserAgent = " + userAgent);
        settings.setUserAgentString(userAgent);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        /*
         * Sets whether JavaScript running in the context of a file scheme URL
         * should be allowed to access content from any origin. This includes
         * access to content from other file scheme URLs. See
         * {@link #setAllowFileAccessFromFileURLs}. To enable the most
         * restrictive, and therefore secure policy, this setting should be
         * disabled. Note that this setting affects only JavaScript access to
         * file scheme resources. Other access to such resources, for example,
         * from image HTML elements, is unaffected. To prevent possible Cross
         * Site Scripting (XSS) exploits, you should explicitly disable
         * JavaScript execution from URLs which are loaded from untrusted
         * sources. The default value is true for SDK versions JELLY_BEAN and
         * below and false for SDK versions JELLY_BEAN_MR1 and above.
         */
        settings.setAllowUniversalAccessFromFileURLs(false);
        /*
         * Sets whether JavaScript running in the context of a file scheme URL
         * should be allowed to access content from other file scheme URLs. To
         * enable the most restrictive, and therefore secure policy, this
         * setting should be disabled. Note that the value of this setting is
         * ignored if the value of
         * {@link #getAllowUniversalAccessFromFileURLs} is true. Note too, that
         * this setting affects only JavaScript access to file scheme resources.
         * Other access to such resources, for example, from image HTML
         * elements, is unaffected. To prevent possible Cross Site Scripting
         * (XSS) exploits, you should explicitly disable JavaScript execution
         * from URLs which are loaded from untrusted sources. The default value
         * is true for SDK versions JELLY_BEAN and below and false for SDK
         * versions JELLY_BEAN_MR1 and above.
         */
        settings.setAllowFileAccessFromFileURLs(false);
        if (Build.MODEL.equals("MI 4LTE")) {
            settings.setCacheMode(2);
        } else {
            settings.setCacheMode(-1);
        }
        settings.setDomStorageEnabled(true);
        //数据库
        if (isDataBaseEnable()) {
            settings.setDatabaseEnabled(true);
        } else {
            settings.setDatabaseEnabled(false);
        }
        // getDir creates each private directory if it is missing. The three caches use separate
        // directories, so they never share files.
        String dbPath = webview.getContext().getDir(DOM_CACHE_DIR_NAME, Context.MODE_PRIVATE)
                .getPath();
        settings.setDatabasePath(dbPath);
        //应用程序缓存
        settings.setAppCacheEnabled(true);
        String appCachePath = webview.getContext().getDir(APP_CACHE_DIR_NAME, Context.MODE_PRIVATE)
                .getPath();
        settings.setAppCachePath(appCachePath);
        // The app cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        //地址缓存
        settings.setGeolocationEnabled(true);
        webview.getContext().getApplicationContext().getApplicationInfo();
        String geoPath = webview.getContext().getDir(GEO_CACHE_DIR_NAME, Context.MODE_PRIVATE)
                .getPath();
        settings.setGeolocationDatabasePath(geoPath);

        settings.setAllowFileAccess(true);
        //用户可以使用此函数来更改渲染优先级，例如，WebView应该具有更高的优先级从网络加载资源
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //图片加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.requestFocus(View.FOCUS_DOWN);
        //滚动
        webview.setScrollContainer(true);
        // 这里添加下载监听器，目的是当点击下载的时候调用系统浏览器处理下载事件
        webview.setDownloadListener(new DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)},
                        this, changeQuickRedirect, false, 32113,
                        new Class[]{String.class, String.class, String.class, String.class, long.class},
                        void.class).isSupported) {
                    return;
                }
                if (SuningLog.logEnabled) SuningLog.d(this, "onDownloadStart url=" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    webview.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    if (SuningLog.logEnabled) SuningLog.e(TAG, "no activity to handle download url=" + url);
                }
            }
        });
    }

    /**
     * 恢复webview的图片加载设置
     * UC这边在Webview destroy之后做setsetting操作会导致引用的对象是nullpointer,进而引起空指针异常
     *
     * @param webView
     */
    public static void resetImageSetting(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 32111, new Class[]{WebView.class},
                void.class).isSupported) {
            return;
        }
        // Settings calls made after the web view is destroyed throw inside the UC engine. The
        // exception is caught and only logged, so a late call does nothing else. Each flag is
        // written only when it differs from the restored value.
        try {
            WebSettings mSetting = webView.getSettings();
            if (!mSetting.getLoadsImagesAutomatically()) {
                mSetting.setLoadsImagesAutomatically(true);
            }
            if (mSetting.getBlockNetworkImage()) {
                mSetting.setBlockNetworkImage(false);
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled)
                SuningLog.e(TAG, "WebView had destroyed,forbid it's interfaces to be called");
        }
    }

    /**
     * 数据库开关
     *
     * @return
     */
    private static boolean isDataBaseEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32112, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact switch value "1" enables the database. A missing switch defaults to "0",
        // and any other value disables it.
        boolean isEnable = false;
        String isEnableDataBase = SwitchManager.getInstance(Module.getApplication()).getSwitchValue("dataBaseEnable", "0");
        if ("1".equals(isEnableDataBase)) {
            isEnable = true;
        }
        return isEnable;
    }

}
