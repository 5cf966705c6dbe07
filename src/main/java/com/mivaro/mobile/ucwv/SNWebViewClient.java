/*
 * Drives a UC-engine WebView by handling its page, navigation, error, HTTP-auth and
 * resource-request callbacks. Navigation either hands app-scheme URLs to another app through an
 * ACTION_VIEW intent, or rewrites web URLs and lets the hosting view or activity take them over.
 * Resource requests are served from downloaded local files when the page being loaded has a
 * matching NativeResource record; otherwise the base class handles them. curLoadUrl is the shared
 * state across these paths: it is set when a page starts, when a URL is overridden, or by the
 * first .html request, and it keys both the record lookup and two caches. Load timing runs from
 * onPageStarted to onPageFinished, and only the first finished or failed load is reported.
 */
package com.mivaro.mobile.ucwv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.modify.ConnectURLModifier;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.ucwv.config.ConfigManager;
import com.mivaro.mobile.ucwv.utils.MsgCodeFlagUtils;
import com.mivaro.mobile.ucwv.utils.WebViewSchemeHelper;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.mobile.vfast.CacheDownloadManager;
import com.mivaro.mobile.vfast.dao.NativeResDao;
import com.mivaro.mobile.vfast.model.NativeResource;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.statistics.tools.JSUCWebViewClient;
import com.uc.webview.export.HttpAuthHandler;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Before running its own body, each overridden callback and helper below calls PatchProxy.proxy;
 * when that reports isSupported, the method returns the proxied result instead.
 */
public class SNWebViewClient extends JSUCWebViewClient {

    /**
     * Passed to each PatchProxy.proxy call in this class, which decides whether a method's own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SNWebViewClient";

    /**
     * 是否第一次加载完成（激活主框架的加载进度条）
     */
    private boolean isLoadedOneFinish = false;

    /**
     * Receives the page lifecycle, title, error and redirect handling; callbacks check
     * hasDestroyed before touching it, except onPageStarted and shouldOverrideUrlLoading.
     */
    protected SuningWebView mWebview;
    /**
     * Used to launch intents and statistics lookups; destroy() sets it to null.
     */
    private Context mContext;
    /**
     * Page URLs, without their query, whose lookup found no NativeResource record, so later
     * requests for those pages skip the database; the synchronized wrapper lets add and contains
     * run from different callbacks.
     */
    private List<String> urlsWithoutNativeRes = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Page URL (without query) mapped to the record that has already served at least one local
     * file, so later requests reuse it instead of querying the DAO.
     */
    private Map<String, NativeResource> urlsWithNativeResMap = Collections.synchronizedMap(new HashMap<String, NativeResource>());
    /**
     * Created lazily by getResDao() on first use.
     */
    private NativeResDao resDao;
    /**
     * Page URL with the query removed; it keys the native-resource caches and the DAO lookup
     * rather than the requested resource URL.
     */
    private String curLoadUrl;
    /**
     * Keyed by host concatenated with realm; Hashtable rejects null keys and values, so a null
     * token passed to setAuthenticationToken throws NullPointerException.
     */
    private Map<String, AuthenticationToken> authenticationTokens = new Hashtable<String, AuthenticationToken>();

    /**
     * Becomes true once onPageFinished runs with enableFinishWhen80Percent off; callers may also
     * set it directly.
     */
    public boolean isLoadedOneFinish() {
        return isLoadedOneFinish;
    }

    public void setLoadedOneFinish(boolean isLoadedOneFinish) {
        this.isLoadedOneFinish = isLoadedOneFinish;
    }

    /**
     * Stores the context and view; the native-resource caches start empty and the DAO is created
     * on demand.
     */
    public SNWebViewClient(Context context, SuningWebView webview) {
        mContext = context;
        mWebview = webview;
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
        if (PatchProxy.proxy(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32010, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After the base class records the history entry, a javascript: URL sets a navigator
        // property on the page, but only while the view exists and has not been destroyed.
        super.doUpdateVisitedHistory(view, url, isReload);
        if (mWebview != null && !mWebview.hasDestroyed()) {
            mWebview.loadUrl("javascript:navigator.sakey=2001;");
        }
    }

    private static final String MODULE_TAG = "webview";
    private static final String BUSY_TAG = "com.mivaro.mobile.ucwv.SuningWebView";
    /**
     * Start of the current load in milliseconds; 0 means no load is being timed, so onPageFinished
     * skips reporting.
     */
    private long startTime;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 32011, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }

        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "onPageStarted url==" + url);
        }

        // The query is removed before any resource request for this page is intercepted, so native
        // lookups key on the bare page URL.
        setCurLoadUrl(url);

        super.onPageStarted(view, url, favicon);

        // Cleared for each new page, so a title set by the previous page does not stop
        // onPageFinished from applying the WebView title.
        mWebview.isFreshedTitle = false;

        mWebview.onBeforPageLoad(view, url);
        // The timer starts only after onBeforPageLoad returns, so that call is not counted in the
        // load duration.
        startTime = System.currentTimeMillis();

        BusyStatistic.start(MODULE_TAG, BUSY_TAG);
    }


    private void setCurLoadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32012, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url != null && url.contains("?")) {
            curLoadUrl = url.substring(0, url.indexOf("?"));
        } else {
            curLoadUrl = url;
        }
    }

    /**
     * Set after the first success or failure report and never cleared, so at most one load per
     * client instance is reported to BusyStatistic.
     */
    private boolean isStatisticed = false;

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32013, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "onPageFinished url==" + url);
        }

        // A destroyed view skips all work, including the timing report and the onPageFinished
        // message.
        if (mWebview.hasDestroyed())
            return;

        // When enableFinishWhen80Percent is on, completion is expected to come from elsewhere, so
        // this callback does not mark the load finished or set the title.
        if (!mWebview.enableFinishWhen80Percent) {
            if (SuningLog.logEnabled) SuningLog.e("sn_webview", "enableFinishWhen80Percent false");
            isLoadedOneFinish = true;
            mWebview.onAfterPageLoad(view, url);
            // 标题未被页面主动设置时，才使用webview标题
            if (!mWebview.isFreshedTitle) {

                String title = mWebview.getTitle();
                if (title == null || title.toLowerCase().startsWith("http://") || title.toLowerCase().startsWith("https://")) {
                    title = "";
                }
                mWebview.handleTitle(title);
            }
        }
        super.onPageFinished(view, url);

        // Duration is now minus startTime; for example a start at 1000 ms and a finish at 1850 ms
        // reports 850 to both the success metric and the custom duration event.
        if(!isStatisticed && startTime != 0){
            long ecost = System.currentTimeMillis()-startTime;
            BusyStatistic.success(MODULE_TAG, BUSY_TAG, "", ecost + "", null);

            statisticDuration(url , ecost);

            isStatisticed = true;
        }
        // Reset even when nothing was reported, so a second onPageFinished without a new
        // onPageStarted cannot be timed against the old start.
        startTime = 0 ;
        // Runs after the base class and the statistics, so listeners get the message once all the
        // state above is up to date.
        mWebview.postMessage("onPageFinished", url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler,
                                         SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 32014, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "onReceivedSslError url==" + error.toString());
        }

        // 仅调试模式下的非PRD环境忽略证书错误
        if (SuningLog.logEnabled && !isVerifySsl()) {
            // Errors are let through only when logging is on and the environment is not "prd";
            // every other case cancels the request.
            handler.proceed();
        } else {
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32015, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "shouldOverrideUrlLoading url==" + url);
        }
        // For URLs that WebViewSchemeHelper allows to open another app, true is always returned,
        // so the WebView never loads them, even when no app handles the intent or launching
        // throws.
        if (WebViewSchemeHelper.getInstance().isAllowEvoke(url)) {

            try {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (WebviewUtils.isInstall(mContext, intent)) {

                    if (!TextUtils.isEmpty(url) && url.startsWith("weixin://")) {
                        MsgCodeFlagUtils.setIsNotCheckClipboard(true); //唤醒微信后不检测剪贴板口令
                    }

                    if (!TextUtils.isEmpty(url) && "weixin://".equals(url.trim()) && WebviewUtils.isTenMMClassEvoke(mContext)) {//设置唤醒微信设置页的flag,在当前页面唤醒
                        WebviewUtils.awakenTenMM(mContext);
                    } else {
                        mContext.startActivity(intent);
                    }

                }
            } catch (Exception e) {
                if (SuningLog.logEnabled)
                    SuningLog.e(e.getMessage());
            }

            return true;
        } else {
            if (url.startsWith("//"))
                url = "http:" + url;
            try {
                URL temp = new URL(url);
                // An optional global modifier may rewrite the URL; on MalformedURLException the
                // URL stays as it was and processing goes on.
                ConnectURLModifier cum = SuningCaller.getInstance().getConnectURLModifier();
                if (cum != null) {
                    temp = cum.modifyConnectURL(temp);
                    url = temp.toString();
                }
                if (SuningLog.logEnabled)
                    SuningLog.e("sn_webview", "ConnectURLModifier modify url==" + url);
            } catch (MalformedURLException e) {
                if (SuningLog.logEnabled)
                    SuningLog.e(this, e);
            }
            // The rewritten URL becomes the current page before handleRedirect, so any
            // native-resource lookup for the new page uses it.
            setCurLoadUrl(url);//设置当前加载url
            boolean swap = mWebview.handleRedirect(view, url);
            if (SuningLog.logEnabled) SuningLog.e("sn_webview", "urlLoading url==" + url);
            if (SuningLog.logEnabled)
                SuningLog.e("sn_webview", "webview core type == " + WebView.getCoreType());

            // A false result from handleRedirect lets the activity take over. A plugin activity
            // that stays open routes the URL to a new page, with a "webview_source" extra when the
            // context provides page statistics. Otherwise a plugin interface that stays open
            // forwards the URL through homeBtnForward.
            if (!swap) {
                Activity activity = mWebview.getActivity();

                if (activity instanceof SNPluginInterface) {
                    SNPluginInterface pi = (SNPluginInterface) activity;
                    if (pi.isNotClose()) {
                        Bundle bd = new Bundle();
                        bd.putString("background", url);
                        if (mContext instanceof IPagerStatistics) {
                            bd.putString("webview_source", WebviewUtils.genWapStatisticTitle(((IPagerStatistics) mContext).getPagerStatistics()));//统计来源页
                        }
                        WebViewModule.pageRouter(activity, 0, 110001, bd);
                        swap = true;
                    }
                } else if (mWebview.getPluginInterface() != null && mWebview.getPluginInterface().isNotClose()) {
                    WebViewModule.homeBtnForward(activity, url);
                    swap = true;
                }
            }
            // True tells the WebView not to load the URL itself, because it was handled here.
            return swap;
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 32016, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (SuningLog.logEnabled)
            SuningLog.e("sn_webview", "onReceivedError errorCode==" + errorCode + ";description==" + description + ";failingUrl==" + failingUrl);
        // The view, image settings and loading animation are touched only while the view is alive,
        // but the failure metric below is recorded either way.
        if (mWebview != null && !mWebview.hasDestroyed()) {
            mWebview.onReceivedError(view, errorCode, description, failingUrl);
            ConfigManager.resetImageSetting(mWebview);
            //隐藏加载动画
            mWebview.hideLoadView();
        }
        // Marks the load as reported, so a later onPageFinished for the same failed load does not
        // also report success.
        if (!isStatisticed) {
            BusyStatistic.fail(MODULE_TAG, BUSY_TAG, failingUrl, "basic-webview-20001", "", null);
            isStatisticed = true;
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 32017, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "onReceivedHttpError>>>url==" + request.getUrl().toString());
            SuningLog.e("sn_webview", "onReceivedHttpError>>>errorCode==" + errorResponse.getStatusCode());
        }
        if (mWebview != null && !mWebview.hasDestroyed()) {
            // Only main-frame HTTP errors go to the view; subresource errors are only logged.
            if (request.isForMainFrame()) {
                mWebview.onReceivedHttpError(view, request, errorResponse);
            }
        }
    }


    /**
     * Sends the URL and elapsed milliseconds as a custom event under the IPCC category, with
     * "durationstatistic" as its key.
     */
    private void statisticDuration(String url , long cost){
        if (PatchProxy.proxy(new Object[]{url, new Long(cost)}, this, changeQuickRedirect, false, 32018, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String,Object> dataMap = new HashMap<String, Object>();
        dataMap.put("url", url);
        dataMap.put("duration", cost);

        StatisticsTools.customData("IPCC" ,"durationstatistic",dataMap);

        if (SuningLog.logEnabled) {
            SuningLog.i("", "----------webview------------- costTime=" + cost);
        }
    }

    public boolean isVerifySsl() {
        /*PRD环境ssl需要校验，其他环境可以跳过忽略*/
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32019, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The comparison is exact and case-sensitive; any other environment value, null included,
        // turns verification off.
        return "prd".equals(SuningUrl.ENVIRONMENT);
    }

    /**
     * HTTP认证请求，有已设置的帐号信息时自动登录
     *
     * @param view
     * @param handler
     * @param host
     * @param realm
     */
    @Override
    public final void onReceivedHttpAuthRequest(WebView view,
                                                HttpAuthHandler handler, String host, String realm) {
        if (PatchProxy.proxy(new Object[]{view, handler, host, realm}, this, changeQuickRedirect, false, 32020, new Class[]{WebView.class, HttpAuthHandler.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tries the stored token for host and realm first; if none is found, the base class
        // handles the challenge.
        AuthenticationToken authenticationToken = getAuthenticationToken(host,
                realm);
        if (authenticationToken != null) {
            handler.proceed(authenticationToken.getUserName(),
                    authenticationToken.getPassword());
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }


    /**
     * @param authenticationToken {@link AuthenticationToken}
     * @param host                host or pattern used to restrict
     *                            access to the given credentials
     * @param realm               realm identifier used to restrict
     *                            access to the given credentials (may be null)
     * @brief 設置HTTP認證資訊，以實現自動登入功能。
     * @details 當HTTP伺服器要求使用者輸入使用者名稱/密碼時，若設置好相關帳號資訊，則不跳出輸入頁面，自動輸入帳號資訊並送出登入請求。
     */
    public final void setAuthenticationToken(
            AuthenticationToken authenticationToken, String host, String realm) {
        if (PatchProxy.proxy(new Object[]{authenticationToken, host, realm}, this, changeQuickRedirect, false, 32021, new Class[]{AuthenticationToken.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nulls become empty strings, so setting (null, null) stores under the empty key and
        // (host, null) stores under the host alone, which is also the fallback key
        // getAuthenticationToken tries.
        if (host == null)
            host = "";
        if (realm == null)
            realm = "";
        // Storing under a key that is already in use replaces the earlier token.
        authenticationTokens.put(host.concat(realm), authenticationToken);
    }

    /**
     * @param host  host or pattern used to restrict
     *              access to the given credentials
     * @param realm realm identifier used to restrict
     *              access to the given credentials
     * @return the {@link AuthenticationToken} instance
     * @brief 移除HTTP認證資訊。
     * @details 明確指定host路徑與realm範圍，移除先前以setAuthenticationToken設定之帳號資訊，之後自動登入功能不再有效。
     */
    public final AuthenticationToken removeAuthenticationToken(String host,
                                                               String realm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, realm}, this, changeQuickRedirect, false, 32022, new Class[]{String.class, String.class}, AuthenticationToken.class);
        if (proxyResult.isSupported) {
            return (AuthenticationToken) proxyResult.result;
        }
        // Uses the same host+realm key as setting, but without turning null into empty, so both
        // arguments must be non-null.
        return authenticationTokens.remove(host.concat(realm));
    }

    /**
     * @param host  host or pattern used to restrict
     *              access to the given credentials
     * @param realm realm identifier used to restrict
     *              access to the given credentials
     * @return the {@link AuthenticationToken} instance
     * @brief 取得HTTP認證資訊。
     * @details 回傳指定host與realm所設定的帳號資訊。
     */
    public final AuthenticationToken getAuthenticationToken(String host, String realm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host, realm}, this, changeQuickRedirect, false, 32023, new Class[]{String.class, String.class}, AuthenticationToken.class);
        if (proxyResult.isSupported) {
            return (AuthenticationToken) proxyResult.result;
        }
        // Lookup falls back from the host+realm key to host alone. Example: host "a.com" with
        // realm "r" tries "a.comr" and "a.com".
        AuthenticationToken ret = authenticationTokens.get(host.concat(realm));
        if (ret == null) {
            ret = authenticationTokens.get(host);
        }
        return ret;
    }

    /**
     * @brief 移除所有HTTP認證資訊。
     * @details 此方法移除所有先前以setAuthenticationToken所設定的帳號資訊。
     */
    public final void clearAuthenticationTokens() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32024, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Empties the map, so later auth challenges fall through to the base class.
        authenticationTokens.clear();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32025, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadResource(view, url);
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "onLoadResource == " + url);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 32026, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "shouldInterceptRequest ==" + url);
        }
        WebResourceResponse webResource = null;
        // An empty URL skips native lookup and goes straight to the base class.
        if (!TextUtils.isEmpty(url)) {
            String tempUrl = url;
            if (url.contains("?")) {
                String tempData = url.substring(0, url.indexOf("?"));
                tempUrl = tempData;
            }
            // A page that loads without onPageStarted having run gets its first .html or .htm
            // request as the current page; an existing value is never replaced here.
            if (tempUrl.endsWith(".html") || tempUrl.endsWith(".htm")) {//未经onPageStarted设置时，以html请求作为当前加载url
                if(curLoadUrl == null)
                    setCurLoadUrl(tempUrl);
            }
            Uri uri = null;
            if (url.contains("?")) {
                String tempData = url;
                // Combined-resource URLs use "??" as part of the path, so the query has to start
                // at a lone "?" and not at the first "?".
                int indexLastDouble = url.lastIndexOf("??");
                if (indexLastDouble >= 0) {
                    // 当访问URL原串中包含"??"时，问号拼接时偏移是不对的，此处使用正则校验
                    Pattern pattern = Pattern.compile("[\\?]+");
                    Matcher matcher = pattern.matcher(url);
                    int i = 0;
                    while (matcher.find()) {
                        String g = matcher.group(i);
                        if ("?".equals(g)) {
                            int idx = matcher.start(i);
                            tempData = url.substring(0, idx);
                            break;
                        }
                    }
                } else {
                    // Without "??", everything from the first "?" on is removed before parsing.
                    tempData = url.substring(0, url.indexOf("?"));
                }
                if (tempData != null)
                    uri = Uri.parse(tempData);
            } else {
                uri = Uri.parse(url);
            }

            // Native lookup runs only on API level 11 and above; on older releases the base class
            // always handles the request.
            if (Build.VERSION.SDK_INT >= 11) {
                webResource = loadNativeRes(uri);
            }
        }
        //没有本地资源, 返回由基类处理.
        if (webResource == null){
            // Runs whenever no local file was served, including when the lookup was skipped.
            webResource = super.shouldInterceptRequest(view, url);
        }
        return webResource;

    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 32027, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "shouldInterceptRequest 5.0 ==" + request.getUrl().toString());
        }

        WebResourceResponse webResource = null;

        // This overload takes the request's Uri directly; getScheme is read before the null check.
        Uri uri = request.getUrl();
        String scheme = uri.getScheme() ;
        if (uri != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            String tempUrl = uri.toString();

            // http and https requests go through the String overload, which already falls back to
            // super for that URL.
            webResource = shouldInterceptRequest(view, tempUrl);
        } else {
            // Non-HTTP schemes reach loadNativeRes, which returns null for them, so they end at
            // the base class call below.
            webResource = loadNativeRes(uri);
        }


        //没有本地资源, 返回由基类处理.
        if (webResource == null)
            webResource = super.shouldInterceptRequest(view, request);
        return webResource;

    }

    /**
     * Only the context is released; the caches and tokens are kept.
     */
    public void destroy() {
        if (mContext != null) {
            mContext = null;
        }
    }


    /**
     * 拦截本地资源
     */
    private WebResourceResponse loadNativeRes(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 32028, new Class[]{Uri.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        // Without a current page URL there is no key for the resource record, so nothing is served
        // locally.
        if (uri == null || TextUtils.isEmpty(curLoadUrl)) {
            return null;
        }
        // Pages already known to have no record return early, so the DAO is not queried for each
        // of their resources.
        if (!urlsWithoutNativeRes.isEmpty()
                && urlsWithoutNativeRes.contains(curLoadUrl)) {
            return null;
        }

        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme))
            return null;

        // Only http and https resources can map to downloaded files; other schemes return null.
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return null;
        }

        WebResourceResponse response = checkHasNativeRes(uri);

        return response;

    }

    /**
     * @param uri
     * @return
     * @desc 检查是否有本地资源
     */
    private WebResourceResponse checkHasNativeRes(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 32029, new Class[]{Uri.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        WebResourceResponse response = null;

        // 对url编码，作为本地资源文件名
        String encodedUri = null;
        // The full resource URL, query included, is URL-encoded as UTF-8 and used as the file name
        // on disk.
        try {
            encodedUri = URLEncoder.encode(uri.toString(), "UTF-8");
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("sn_webview", "checkHasNativeRes>>>url==" + uri.toString() + "  >>>>encodedUri==" + encodedUri);
        }

        NativeResource nativeResource = null;

        // The record is looked up by the current page URL, not by the resource URL; the cache is
        // checked first and the DAO second.
        if (!urlsWithNativeResMap.isEmpty()
                && urlsWithNativeResMap.containsKey(curLoadUrl)) {
            nativeResource = urlsWithNativeResMap.get(curLoadUrl);
        } else {
            nativeResource = getResDao().getNativeResByUrl(curLoadUrl);
        }

        // A record found but not served from a file is not cached, so the next request queries the
        // DAO again; only a missing record is added to urlsWithoutNativeRes.
        if (nativeResource != null) {

            if (SuningLog.logEnabled) {
                SuningLog.e("sn_webview", "checkHasNativeRes has native resource forceFlag === " + nativeResource.getForceFlag());
                SuningLog.e("sn_webview", "checkHasNativeRes has native resource urls === " + nativeResource.getUrls());
            }

            String forceFlag = nativeResource.getForceFlag();
            // Only records with forceFlag "0" are served locally; any other value, empty included,
            // leaves the response null.
            if (!TextUtils.isEmpty(forceFlag) && "0".equals(forceFlag)) {
                int resId = nativeResource.getSourceId();

                // The record's own directory (home path plus sourceId) is tried first, then the
                // shared public directory; both use the same encoded file name.
                File f = new File(CacheDownloadManager.getVfastNativeResHome() + resId + File.separator + encodedUri);
                File sF = new File(CacheDownloadManager.getVfastNativeResPublic() + encodedUri);//公共资源

                if (f.exists()) {
                    response = getWebResResponse(f, nativeResource);
                } else if (sF.exists()) {
                    response = getWebResResponse(sF, nativeResource);
                }
            }
        } else {
            // 记录没有本地资源的页面url
            urlsWithoutNativeRes.add(curLoadUrl);
        }


        return response;
    }

    /**
     * @param f
     * @param nr
     * @return
     * @desc 返回本地资源
     */
    private WebResourceResponse getWebResResponse(File f, NativeResource nr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{f, nr}, this, changeQuickRedirect, false, 32030, new Class[]{File.class, NativeResource.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        // Both sides of the condition reduce to "the map does not contain curLoadUrl", so the
        // record is stored once and not replaced.
        if (!urlsWithNativeResMap.isEmpty()
                && !urlsWithNativeResMap.containsKey(curLoadUrl)
                || urlsWithNativeResMap.isEmpty()) {
            urlsWithNativeResMap.put(curLoadUrl, nr);
        }

        WebResourceResponse response = null;
        try {
            // The stream goes to the WebResourceResponse unclosed, because the WebView reads from
            // it. If opening the file fails, null is returned and the caller falls back to the
            // base class.
            FileInputStream fis = new FileInputStream(f);
            String mimetype = getMimeType(f);
            response = new WebResourceResponse(mimetype, "UTF-8", fis);
            Map<String, String> headers = new HashMap<String, String>();
            // Allows any origin, so pages on other hosts can use the locally served file, as the
            // network resource it stands for could be.
            headers.put("Access-Control-Allow-Origin", "*");
            response.setResponseHeaders(headers);

            if (SuningLog.logEnabled)
                SuningLog.e("sn_webview", "---native res---res found:" + f.getName() + "; mimetype " + mimetype);
        } catch (Exception ex) {

            if (SuningLog.logEnabled)
                SuningLog.e("sn_webview", ex.getMessage());

        }
        return response;
    }


    private String getMimeType(File f) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 32031, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String filename = f.getName();
        try {
            if (!TextUtils.isEmpty(filename)) {
                filename = URLDecoder.decode(filename, "UTF-8");//对文件名部分进行解码
            }
        } catch (UnsupportedEncodingException e) {//不支持的编码集
            if (SuningLog.logEnabled)
                SuningLog.e(this, e);
        }
        if (filename.contains("?")) {
            String tempData = filename.substring(0, filename.indexOf("?"));
            filename = tempData;
        }
        // With no '.', lastIndexOf gives -1, so the substring starts at 0 and the whole name is
        // taken as the suffix.
        String suffix = filename.substring(filename.lastIndexOf('.') + 1,
                filename.length());
        suffix = suffix.toLowerCase();
        // These are substring tests checked in order: js, then css, then htm. A suffix containing
        // "js" wins over the other two, and anything else gets the generic binary type.
        if (suffix.contains("js"))
            return "application/javascript";
        if (suffix.contains("css"))
            return "text/css";
        if (suffix.contains("htm"))
            return "text/html";

        return "application/octet-stream";
    }

    private NativeResDao getResDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32032, new Class[]{}, NativeResDao.class);
        if (proxyResult.isSupported) {
            return (NativeResDao) proxyResult.result;
        }
        // Created on first use; it is not guarded against concurrent first calls from different
        // threads.
        if (resDao == null)
            resDao = new NativeResDao();
        return resDao;
    }


}
