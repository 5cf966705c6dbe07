/*
 * Hosts a WebView page that is opened with a "url" argument, configures the WebView, and sends
 * title-bar, system-back and JavaScript-driven exits either to one-shot JS listeners or to the
 * caller's result callback. On first creation it takes the callback left in EfwInfo and clears it
 * there, so each launch's callback is consumed once. The chrome client is kept so that activity
 * and permission results can be forwarded to it. toNative reports success, while the back and
 * close paths report failure once no listener or page history remains.
 */
package com.mivaro.epa_plugin.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings

import com.mivaro.epa_plugin.webview.common.EfwChromeClient
import com.mivaro.epa_plugin.webview.common.EfwClient
import com.mivaro.epa_plugin.webview.common.EfwDownloadListener
import com.mivaro.epa_plugin.webview.utils.CookieUtils
import com.mivaro.epa_plugin.webview.utils.StatusBarUtils

import kotlinx.android.synthetic.main.efw_fragment_layout.*

class EfwFragment : Fragment() {

    // Kept only as a reference; the chrome client below is the one that receives forwarded
    // results.
    private var myWebViewClient: EfwClient? = null
    private var myWebChromeClient: EfwChromeClient? = null
    // Taken from EfwInfo in onViewCreated; toNative nulls it after reporting success, so that path
    // fires it once.
    var callBack: EfwProxy.EfwCallBack? = null
    var isLc = false
    var isTab = false
    var isToRelate = false
    // Cleared by syncAndReload.
    var needRefresh = false
    // One-shot: cleared right after it fires, so the next close press reports failure and
    // finishes.
    var closeListener: JsCloseListener? = null
    // One-shot like closeListener; onBackPressed clears it after calling it.
    var backListener: JsBackListener? = null


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent and attach false.
        return inflater?.inflate(R.layout.efw_fragment_layout, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a restored instance this returns early, so the listeners, WebView settings, callback
        // and flags are not set up here and the flags keep their false defaults.
        if (savedInstanceState != null) {
            return
        }
        initTitle()
        initWebView()
        // Read and then clear the shared slot, so a later launch cannot reuse this callback.
        callBack = EfwInfo.callBack
        EfwInfo.callBack = null
        // A missing or empty url loads nothing; otherwise cookies are synced for that URL before
        // loadUrl is called.
        arguments?.getString("url")?.apply {
            if (!TextUtils.isEmpty(this)) {
                CookieUtils.syncCookie(activity, this)
                webView.loadUrl(this)
            }
        }

        // Missing keys read as false.
        isTab = arguments?.getBoolean("isTab") ?: false
        isLc = arguments?.getBoolean("isLiCai") ?: false
        isToRelate = arguments?.getBoolean("isToRelate") ?: false

        // The title bar gets status-bar top padding only in tab mode.
        if (isTab) {
            StatusBarUtils.setViewPaddingTop(activity, titleView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before super so the chrome client sees the result.
        myWebChromeClient?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        myWebChromeClient?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initTitle() {
        // The back button shares onBackPressed, so the JS listener, history and finish rules match
        // the system back key.
        titleView.setBackOnClickListener { onBackPressed() }
        titleView.setCloseOnClickListener {
            // A JS-registered close handler takes priority over the failure report and finish.
            if (closeListener != null) {
                closeListener?.onClose()
                closeListener = null
            } else {
                callBack?.onResult(false)
                activity.finish()
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private fun initWebView() {
        //移除"searchBoxJavaBridge_" 接口
        if (android.os.Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
        }

        var settings = webView.settings

        //支持javascript
        settings.javaScriptEnabled = true
        // 设置可以支持缩放
        settings.setSupportZoom(true)
        // 设置出现缩放工具
        settings.builtInZoomControls = true

        settings.setSavePassword(false)

        //支持JS 打开新窗口
        settings.javaScriptCanOpenWindowsAutomatically = true

        //将图片调整到适合webView的大小
        settings.loadWithOverviewMode = true

        //支持viewport标签
        settings.useWideViewPort = true

        // The host app's versionName is appended first and the plugin version second;
        // EfwInfo.version is empty until setFunctions has run.
        settings.userAgentString = settings.userAgentString + "; EBuy-SNYifubao/" + activity.packageManager.getPackageInfo(activity.packageName, 0).versionName//拼接userAgent字符串
        settings.userAgentString = settings.userAgentString + "; SNYifubaoPlugin/" + EfwInfo.version//拼接userAgent字符串


        // 设置 DOM storage
        settings.domStorageEnabled = true
        // 启用应用缓存
        settings.setAppCacheMaxSize(1024 * 1024 * 8)
        val appCachePath = activity.applicationContext.cacheDir.absolutePath
        settings.setAppCachePath(appCachePath)
        settings.setAppCacheEnabled(true)

        // 设置允许访问文件数据
        settings.allowFileAccess = true
        //默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)

        // On API 16+, pages loaded from file URLs cannot reach other file or any other origin,
        // while allowFileAccess above stays true.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        }

        //开启水平边缘渐变
        webView.isHorizontalFadingEdgeEnabled = true
        //关掉垂直滚动条
        webView.isVerticalScrollBarEnabled = false
        //关掉水平滚动条
        webView.isHorizontalScrollBarEnabled = false
        //打开水平滚动条
        webView.isHorizontalScrollBarEnabled = true
        //滚动条显示在内容外侧并覆盖
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        //获得焦点
        webView.requestFocus()

        // Both clients get this fragment and the shared titleView, and the references are stored
        // for result forwarding.
        webView.setWebViewClient(EfwClient(this).apply {
            titleBar = titleView
        }.also { myWebViewClient = it })

        webView.setWebChromeClient(EfwChromeClient(this, webView).apply {
            titleBar = titleView
        }.also { myWebChromeClient = it })

        webView.setDownloadListener(EfwDownloadListener(this))
    }

    // Hides the page and shows the error view; retry restores the page and reloads the same failed
    // URL, and each call replaces the retry listener.
    fun loadFail(failUrl: String) {
        webView.visibility = View.GONE
        errorView.visibility = View.VISIBLE

        retry.setOnClickListener {
            webView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            webView.loadUrl(failUrl)
        }
    }

    // Reports success with msg, drops the callback so it fires once, then sets RESULT_OK and
    // finishes after 300 ms when the title view exists, or immediately otherwise.
    fun toNative(msg: String = "") {
        callBack?.onResult(true, msg)
        callBack = null

        activity?.setResult(Activity.RESULT_OK)
        if (titleView != null) {
            titleView.postDelayed({ activity?.finish() }, 300)
        } else {
            activity?.finish()
        }
    }

    // Re-syncs cookies for the current page URL before reloading it, then clears needRefresh.
    fun syncAndReload() {
        CookieUtils.syncCookie(activity, webView.url)
        webView.reload()
        needRefresh = false
    }

    // Clearing the JS back listener first makes onBackPressed skip it and go to history or finish.
    fun jsGoBack() {
        backListener = null
        onBackPressed()
    }

    // Order: JS listener first, then WebView history, and only then report failure and close the
    // activity.
    fun onBackPressed() {
        if (backListener != null) {
            backListener?.onBack()
            backListener = null
            return
        }

        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            if (callBack != null) {
                callBack?.onResult(false)
            }
            activity.finish()
        }
    }


    interface JsCloseListener {
        fun onClose()
    }

    interface JsBackListener {
        fun onBack()
    }
}
