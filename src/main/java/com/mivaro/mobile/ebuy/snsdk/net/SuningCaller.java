/*
 * Holds one lazily created, process-wide instance that owns the shared networking state: a cookie
 * manager, an OkHttp-backed stack built on that cookie manager, and a Volley queue built on first
 * use from the context given to init. Callers must run init before addToRequestQueue, which primes
 * public cookies for the request URL, tags the request and queues it. The stack calls back into
 * getInstance for the URL-modification switch and the HTTPS verifier. Cookie reads and writes pass
 * straight to the cookie manager. Many methods first ask PatchProxy whether a patch handles the
 * call and, if so, return its result instead of running the body.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.snsdk.net.cookie.SuningCompatCookieManager;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.modify.ConnectURLModifier;
import com.mivaro.mobile.ebuy.snsdk.net.modify.HttpModifier;
import com.mivaro.mobile.ebuy.snsdk.net.modify.RequestUrlModifier;
import com.mivaro.mobile.ebuy.snsdk.net.okhttp.SuningOkHttpStack;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * @brief: 封装网络请求入口类
 */
public class SuningCaller {
    /**
     * Static patch hook passed to each PatchProxy.proxy call in this class; a call whose result
     * reports isSupported returns that result instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 调用caller类的单例
     */
    private static SuningCaller sInstance;

    /**
     * 全局context
     */
    private Context mContext;

    /**
     * user-agent
     */
    private String mUserAgent;

    /**
     * pageheader key
     */
    private String mPageHeaderKey;

    /**
     * volley queue.
     */
    private com.android.volley.RequestQueue mRequestQueue;

    /**
     * volley task执行者
     */
    private final SuningHurlStack mSuningHurlStack;


    /**
     * 控制是否允许修改task的url. 默认是允许的
     */
    private boolean mDisallowModifyUrl;

    /**
     * 旧版connect url过滤器,委托给当前的ConnectURLModifier
     */
    @Deprecated
    private SuningHurlStack.UrlFilter mURLFilter;

    /**
     * https https验证工具类
     */
    private SuningHttpsVerifer mSuningHttpsVerifer;

    /**
     * 全局cookie管理handler
     */
    private final SuningCompatCookieManager mCookieManager;

    /**
     * 是否开启aes加密. 默认不开启
     */
    private boolean mEncryptEnable;

    /**
     * Old URL-rewrite interface declared as a subtype of RequestUrlModifier, so an implementation
     * can be stored in mRequestUrlModifier by setHttpUrlModifier; implementers must supply both
     * performModify and modifyRequestUrl.
     */
    @Deprecated
    public interface HttpUrlModifier extends RequestUrlModifier {
        /**
         * The wrapper from getHttpUrlModifier answers this exactly as it answers modifyRequestUrl.
         */
        @Deprecated
        String performModify(String url);
    };

    /**
     * 旧版请求url修改器,委托给mRequestUrlModifier
     */
    @Deprecated
    private HttpUrlModifier mHttpUrlModifier;

    /**
     * The one request URL modifier in effect: setHttpUrlModifier and setRequestUrlModifier both
     * write here, and the wrapper from getHttpUrlModifier reads it on every call, passing the URL
     * through unchanged while it is null.
     */
    private RequestUrlModifier mRequestUrlModifier;

    /**
     * 如果有需要,设置修改http头部有关内容
     */
    private HttpModifier mHttpModifier;

    /**
     * 全局错误信息监听接口
     */
    private OnTaskErrorListener mOnTaskErrorListener;

    /**
     * 默认的UA的头,接入的app可以自行设置
     */
    private static final String DEFAULT_USER_AGENT = "Mozilla/5.0" + "(Linux; U;SNEBUY-APP;SNCLIENT; " + "Android "
            + Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "; " + Build.MODEL + ")"
            + " AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";


    /**
     * Private, so only getInstance builds it. The cookie manager is created first because the
     * OkHttp stack takes it at construction, which makes both share one cookie store.
     * DEFAULT_USER_AGENT is fixed once at class load from the OS release, default language and
     * device model, and stays in use until init rebuilds it with the app version.
     */
    private SuningCaller() {
        mUserAgent = DEFAULT_USER_AGENT;
        mCookieManager = new SuningCompatCookieManager();
        mSuningHurlStack = new SuningOkHttpStack(mCookieManager);
    }

    /**
     * Synchronized on the class so that two threads arriving first cannot each build an instance
     * and split cookies and queues between them. SuningHurlStack.createConnection also calls this
     * for every connection it opens.
     */
    public synchronized static SuningCaller getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8883, new Class[0], SuningCaller.class);
        if (proxyResult.isSupported) {
            return (SuningCaller) proxyResult.result;
        }
        if (sInstance == null) {
            sInstance = new SuningCaller();
        }
        return sInstance;
    }

    /**
     * 初始化caller类
     *
     * @param context
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8884, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with registerDefaultCookie set to true, so the shared cookie manager becomes
        // the process-wide default CookieHandler.
        init(context, true);
    }

    /**
     * Stores the context that getRequestQueue later builds the queue from, so this must run before
     * any request is queued. The cookie registration and CookieSyncManager setup happen before the
     * package lookup, so they still take effect when that lookup fails.
     */
    public void init(Context context, boolean registerDefaultCookie) {

        if (PatchProxy.proxy(new Object[]{context, new Byte(registerDefaultCookie ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8885, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mContext = context;
        if (registerDefaultCookie) {
            // Replaces whatever default CookieHandler the process had, for all java.net code that
            // uses the default.
            CookieHandler.setDefault(mCookieManager);
        }
        // CookieSyncManager.createInstance must have run before CookieSyncManager.getInstance can
        // be used anywhere in the app.
        CookieSyncManager.createInstance(mContext);
        final PackageManager manager = mContext.getPackageManager();
        try {
            final PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            String versionName = info.versionName;
            int versionCode = info.versionCode;
            // Same layout as DEFAULT_USER_AGENT with the version inserted after the SNEBUY-APP
            // token; for example, versionName 9.1.0 and versionCode 910 give
            // "SNEBUY-APP;9.1.0-910;SNCLIENT;".
            mUserAgent = "Mozilla/5.0" + "(Linux; U;SNEBUY-APP;" + versionName + "-" + versionCode + ";SNCLIENT; " + "Android "
                    + Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "; " + Build.MODEL + ")"
                    + " AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

        } catch (PackageManager.NameNotFoundException e) {
            // The exception is not rethrown, so the user agent keeps its previous value, which is
            // DEFAULT_USER_AGENT on a fresh instance; the error is logged only while logging is
            // on.
            if(SuningLog.logEnabled) {
                SuningLog.e("SuningCaller.init", e);
            }
        }
    }

    /**
     * 初始化caller类
     *
     * @param context
     * @param useragent
     */
    @Deprecated
    public void init(Context context, String useragent) {
        // Unlike init(Context, boolean), this skips the PatchProxy check, does not install the
        // default CookieHandler, and uses the given user agent exactly as passed.
        mContext = context;
        CookieSyncManager.createInstance(mContext);
        mUserAgent = useragent;
    }

    /**
     * 设置user-agent
     *
     * @param useragent
     */
    public void setUserAgent(String useragent) {
        // init(Context) rebuilds the user agent when its package lookup succeeds, so a value set
        // here before init is overwritten; call this after init.
        mUserAgent = useragent;
    }

    /**
     * 设置是否使用debug模式
     *
     * @param debug
     */
    public void setDebug(boolean debug) {
        // Sets Volley's static debug flag, which affects every Volley queue in the process, not
        // only this one.
        VolleyLog.DEBUG = debug;
    }

    public void setSuningHttpsVerifer(SuningHttpsVerifer sslFactory) {
        // Read by SuningHurlStack.createConnection for each new connection, so a change applies
        // only to connections opened afterwards; null leaves HTTPS connections with their own
        // default verifier and socket factory.
        this.mSuningHttpsVerifer = sslFactory;
    }

    public SuningHttpsVerifer getSuningHttpsVerifer() {
        return this.mSuningHttpsVerifer;
    }

    /**
     * 设置自定义pagesource key
     *
     * @param key
     */
    public void setPageHeaderKey(final String key) {
        mPageHeaderKey = key;
    }

    /**
     * 获得当前的可操作的user-agent
     *
     * @return String
     */
    public final String getUserAgent() {
        return mUserAgent;
    }

    public String getPageHeaderKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8886, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty key falls back to "sn_page_source", so setPageHeaderKey("") restores the
        // default.
        return TextUtils.isEmpty(this.mPageHeaderKey) ? "sn_page_source" : this.mPageHeaderKey;
    }

    /**
     * 是否开启了对task的参数进行aes加密
     *
     * @param encrypt
     */
    public void setEncryptEnable(boolean encrypt) {
        // Checked by encrypt; while this is false, encrypt returns null for any input.
        mEncryptEnable = encrypt;
    }

    public boolean isEncryptEnable() {
        return mEncryptEnable;
    }

    /**
     * aes加密传输参数 <br/>
     *
     * @deprecated
     */
    @Deprecated
    public String encrypt(String key) {
        // Returns null both when encryption is off and when the key is null or empty, so the
        // result alone cannot tell the two cases apart.
        if (!isEncryptEnable() || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // The AES output is URL-safe Base64 and then URL-encoded as UTF-8, so it can go
            // directly into a query string; any exception, including one from the cipher, is
            // logged and gives null.
            return URLEncoder.encode(AESUtils.encodeAESBase64UrlSafe(key), "utf-8");
        } catch (Exception e) {
            SuningLog.e(e.toString());
            return null;
        }
    }

    /**
     * 设置HttpModifier
     *
     * @param httpModifier
     */
    public void setHttpModifier(HttpModifier httpModifier) {
        mHttpModifier = httpModifier;
    }

    public HttpModifier getHttpModifier() {
        return mHttpModifier;
    }

    /**
     * 设置HttpUrlModifier
     */
    @Deprecated
    public void setHttpUrlModifier(HttpUrlModifier httpUrlModifier) {
        // Writes mRequestUrlModifier, not mHttpUrlModifier, so this replaces a modifier set
        // through setRequestUrlModifier, and getRequestUrlModifier returns it.
        mRequestUrlModifier = httpUrlModifier;
    }

    public void setRequestUrlModifier(RequestUrlModifier requestUrlModifier) {
        mRequestUrlModifier = requestUrlModifier;
    }

    /**
     * Creates one wrapper on first call and returns that same wrapper afterwards. The wrapper
     * reads mRequestUrlModifier on each call, so anyone holding it picks up modifiers set later.
     */
    @Deprecated
    public HttpUrlModifier getHttpUrlModifier() {
        if (mHttpUrlModifier == null) {
            mHttpUrlModifier = new HttpUrlModifier() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Deprecated
                @Override
                public String performModify(String url) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8910, new Class[]{String.class}, String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    // performModify and modifyRequestUrl give the same result for the same URL.
                    return SuningCaller.this.mRequestUrlModifier == null ? url : SuningCaller.this.mRequestUrlModifier.modifyRequestUrl(url);
                }

                @Override
                public String modifyRequestUrl(String url) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8911, new Class[]{String.class}, String.class);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                    return SuningCaller.this.mRequestUrlModifier == null ? url : SuningCaller.this.mRequestUrlModifier.modifyRequestUrl(url);
                }
            };
        }

        return mHttpUrlModifier;
    }

    public RequestUrlModifier getRequestUrlModifier() {
        return mRequestUrlModifier;
    }

    /**
     * Builds the Volley queue on first use, passing in the shared stack so that every queued
     * request goes through that stack's connection setup. A null context means no init overload
     * has run; in that case this throws a NullPointerException with a hint instead of building a
     * queue.
     */
    private RequestQueue getRequestQueue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8887, new Class[0], RequestQueue.class);
        if (proxyResult.isSupported) {
            return (RequestQueue) proxyResult.result;
        }
        if (mContext == null) {
            throw new NullPointerException("do you forget to call init when your application create ?");
        }

        if (mRequestQueue == null) {
            mRequestQueue = SuningVolley.newRequestQueue(mContext, mSuningHurlStack);
        }
        return mRequestQueue;
    }

    /**
     * task交给引擎去执行
     *
     * @param req
     * @param tag
     * @param shouldCache
     * @param <T>
     */
    public <T> void addToRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
        if (PatchProxy.proxy(new Object[]{req, tag, new Byte(shouldCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8888, new Class[]{Request.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Public cookies for the request URL are primed before the request is queued, so they are
        // in place before any connection for it is made. The tag set next is the value that
        // cancelPendingRequests matches on.
        mCookieManager.preRequestForPublicCookies(req.getUrl());
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        // The first call here builds the queue, and it throws if init has not run.
        getRequestQueue().add(req);
    }

    /**
     * 取消指定tag的task
     */
    public void cancelPendingRequests(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 8889, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no queue, nothing has ever been queued, so there is nothing to cancel; checking the
        // field avoids building a queue only to cancel it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * enable okhttp
     *
     * @param settingVal
     */
    public void setOk3Enabled(boolean settingVal) {
        // The constructor always creates a SuningOkHttpStack, so the cast below holds; the flag is
        // kept on that stack.
        if (PatchProxy.proxy(new Object[]{new Byte(settingVal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8890, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((SuningOkHttpStack) mSuningHurlStack).setEnabled(settingVal);
    }

    /**
     * 设置HurlConnector
     *
     * @param hurlConnector
     */
    public void setHurlConnector(SuningHurlConnector hurlConnector) {
        if (PatchProxy.proxy(new Object[]{hurlConnector}, this, changeQuickRedirect, false, 8891, new Class[]{SuningHurlConnector.class}, Void.TYPE).isSupported) {
            return;
        }
        // SuningHurlStack.createConnection asks this connector first and falls back to
        // url.openConnection when the connector returns null.
        mSuningHurlStack.setHurlConnector(hurlConnector);
    }

    public SuningHurlConnector getHurlConnector() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8892, new Class[0], SuningHurlConnector.class);
        return proxyResult.isSupported ? (SuningHurlConnector) proxyResult.result : this.mSuningHurlStack.getHurlConnector();
    }

    /**
     * 设置请求信息监听接口
     *
     * @param requestListener
     */
    public void setRequestListener(SuningRequestListener requestListener) {
        if (PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 8893, new Class[]{SuningRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mSuningHurlStack.setRequestListener(requestListener);
    }

    /**
     * 设置urlFilter filter里面可以去改变connect的url.
     *
     * @param filter
     * @deprecated
     */
    @Deprecated
    public void setTaskUrlFilter(SuningHurlStack.UrlFilter filter) {
        // Stores the filter as the stack's ConnectURLModifier, so SuningHurlStack.createConnection
        // invokes it through modifyConnectURL and never calls performFiltering.
        mSuningHurlStack.setConnectURLModifier(filter);
    }

    /**
     * 设置connecturl modifier filter里面可以去改变connect的url.
     *
     * @param connectURLModifier
     */
    public void setConnectURLModifier(ConnectURLModifier connectURLModifier) {
        if (PatchProxy.proxy(new Object[]{connectURLModifier}, this, changeQuickRedirect, false, 8894, new Class[]{ConnectURLModifier.class}, Void.TYPE).isSupported) {
            return;
        }
        mSuningHurlStack.setConnectURLModifier(connectURLModifier);
    }

    /**
     * 获取ConnectURLModifier
     *
     * @return
     * @deprecated
     */
    @Deprecated
    public final SuningHurlStack.UrlFilter getTaskUrlFilter() {
        // Creates one wrapper on first call. The wrapper reads the stack's current
        // ConnectURLModifier each time, so later changes take effect; while the modifier is null,
        // URLs pass through unchanged.
        if (mURLFilter == null) {
            mURLFilter = new SuningHurlStack.UrlFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Deprecated
                @Override
                public URL performFiltering(URL url) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8912, new Class[]{URL.class}, URL.class);
                    if (proxyResult.isSupported) {
                        return (URL) proxyResult.result;
                    }
                    ConnectURLModifier connectURLModifier = SuningCaller.this.getConnectURLModifier();
                    return connectURLModifier == null ? url : connectURLModifier.modifyConnectURL(url);
                }

                @Override
                public URL modifyConnectURL(URL url) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8913, new Class[]{URL.class}, URL.class);
                    if (proxyResult.isSupported) {
                        return (URL) proxyResult.result;
                    }
                    ConnectURLModifier connectURLModifier = SuningCaller.this.getConnectURLModifier();
                    return connectURLModifier == null ? url : connectURLModifier.modifyConnectURL(url);
                }
            };
        }

        return mURLFilter;
    }

    /**
     * 是否禁用掉url modifier
     */
    public void disableUrlModifier(boolean disable) {
        // While this is true, SuningHurlStack.createConnection skips the connect URL modifier. The
        // modifier stays set and applies again once this is switched back to false.
        mDisallowModifyUrl = disable;
    }

    /**
     * 是否允许modify url
     */
    public boolean allowModifyUrl() {
        return !mDisallowModifyUrl;
    }

    /**
     * 获取ConnectURLModifier
     *
     * @return
     */
    public final ConnectURLModifier getConnectURLModifier() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8895, new Class[0], ConnectURLModifier.class);
        return proxyResult.isSupported ? (ConnectURLModifier) proxyResult.result : this.mSuningHurlStack.getConnectURLModifier();
    }

    /**
     * 获取okhttpclient.
     *
     * @return
     */
    public OkHttpClient getOKHttpClient() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8896, new Class[0], OkHttpClient.class);
        // The constructor always creates a SuningOkHttpStack, so the cast holds.
        return proxyResult.isSupported ? (OkHttpClient) proxyResult.result : ((SuningOkHttpStack) this.mSuningHurlStack).getOKHttpClient();
    }

    /**
     * 获取指定url下指定名称的cookie值
     */
    public String getCookie(String url, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, name}, this, changeQuickRedirect, false, 8897, new Class[]{String.class, String.class}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : this.mCookieManager.getCookie(url, name);
    }

    /**
     * 获取指定url下的所有cookie键值对
     *
     * @param url
     * @return
     */
    public Map<String, String> getCookies(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8898, new Class[]{String.class}, Map.class);
        return proxyResult.isSupported ? (Map) proxyResult.result : mCookieManager.getCookies(url);
    }

    /**
     * 获取指定url下的所有cookie键值对,格式为：k1=v1; k2=v2; k3=v3
     *
     * @param url
     * @return
     */
    public String getCookiesString(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8899, new Class[]{String.class}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : this.mCookieManager.getCookiesString(url);
    }

    @Deprecated
    public String getCookiesString(URI url) {
        return mCookieManager.getCookiesString(url);
    }

    /**
     * 获取指定key的cookie值
     *
     * @param key
     * @return
     */
    public String getCookieValue(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 8900, new Class[]{String.class}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : mCookieManager.getCookieValue(key);
    }

    /**
     * 获取指定key的cookie
     *
     * @param key
     * @return
     */
    public HttpCookie getCookie(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 8901, new Class[]{String.class}, HttpCookie.class);
        return proxyResult.isSupported ? (HttpCookie) proxyResult.result : mCookieManager.getCookie(key);
    }

    /**
     * 获取全部cookie
     *
     * @return
     */
    public List<HttpCookie> getCookies() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8902, new Class[0], List.class);
        return proxyResult.isSupported ? (List) proxyResult.result : mCookieManager.getCookies();
    }

    /**
     * 获取指定的cookies集合
     *
     * @param uri
     * @return
     */
    public List<HttpCookie> getCookies(URI uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8903, new Class[]{URI.class}, List.class);
        return proxyResult.isSupported ? (List) proxyResult.result : this.mCookieManager.getCookies(uri);
    }

    /**
     * 获取指定名称的cookie及其对应的uri
     *
     * @param key
     * @return
     */
    @Deprecated
    public Map<URI, HttpCookie> getUriCookie(String key) {
        return mCookieManager.getUriCookie(key);
    }

    public void addCookie(String url, String key, String value) {
        if (PatchProxy.proxy(new Object[]{url, key, value}, this, changeQuickRedirect, false, 8904, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cookie goes into the same manager instance that was handed to the stack and, after
        // init(Context), was installed as the default CookieHandler.
        mCookieManager.addCookie(url, key, value);
    }

    public void addCookie(URI uri, HttpCookie cookie) {
        if (PatchProxy.proxy(new Object[]{uri, cookie}, this, changeQuickRedirect, false, 8905, new Class[]{URI.class, HttpCookie.class}, Void.TYPE).isSupported) {
            return;
        }
        mCookieManager.addCookie(uri, cookie);
    }

    public void addPublicCookie(String url, String key, String value) {
        if (PatchProxy.proxy(new Object[]{url, key, value}, this, changeQuickRedirect, false, 8906, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mCookieManager.addPublicCookie(url, key, value);
    }

    @Deprecated
    public void addPublicCookie(String key, String value) {
        mCookieManager.addPublicCookie(key, value);
    }

    /**
     * 删除cookies
     */
    public void removeAllCookies() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCookieManager.removeAllCookies();
    }

    /**
     * 退出app时调用
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels every request in the queue, using a filter that matches all of them. The queue
        // itself is kept, so requests added afterwards still run; nothing happens if no queue was
        // ever built.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    public final <T> void onTaskError(SuningNetTask<T> task, SuningNetError error) {
        if (PatchProxy.proxy(new Object[]{task, error}, this, changeQuickRedirect, false, 8909, new Class[]{SuningNetTask.class, SuningNetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one global listener exists; when none is set, the error stops here.
        if (mOnTaskErrorListener != null) {
            mOnTaskErrorListener.onTaskError(task, error);
        }
    }

    public final void setOnTaskErrorListener(OnTaskErrorListener listener) {
        // Replaces any previous listener; passing null turns reporting off.
        mOnTaskErrorListener = listener;
    }

    /**
     * Receives each error passed to SuningCaller.onTaskError, along with the task that failed.
     */
    public static interface OnTaskErrorListener {
        public <T> void onTaskError(SuningNetTask<T> task, SuningNetError error);
    }
}
