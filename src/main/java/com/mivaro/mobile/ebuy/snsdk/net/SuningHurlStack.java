/*
 * Extends Volley's HurlStack so that each connection first sends its URL through an optional
 * connect URL modifier, unless the caller has URL modification turned off. The connection is then
 * created by an optional custom connector, or else by URL.openConnection, and has automatic
 * redirects turned off. For HTTPS connections, it takes the hostname verifier and socket factory
 * from the caller's verifier when one is set. The cookie manager and request listener are
 * protected fields for subclasses; this class does not read them.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import com.android.volley.toolbox.HurlStack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.modify.ConnectURLModifier;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Volley_lib HttpStack with CookieManager support and HttpsURLConnection
 * setting.
 */
public class SuningHurlStack extends HurlStack {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跟java 提供的default cookie manager 整合的配套实体
     */
    protected final CookieManager mCookieManager;

    /**
     * 请求前、后监听器
     */
    protected SuningRequestListener mRequestListener;

    /**
     * modify connect url
     */
    protected ConnectURLModifier mConnectURLModifier;

    /**
     * The cookie manager is fixed at construction; SuningCaller passes in its shared manager.
     */
    public SuningHurlStack(CookieManager cookieManager) {
        mCookieManager = cookieManager;
    }

    /**
     * 为了适应一些定制逻辑，提供一个可以定制全局的url connector
     */
    protected SuningHurlConnector mHurlConnector;

    @Override
    public HttpURLConnection createConnection(URL url) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8918, new Class[]{URL.class}, HttpURLConnection.class);
        if (proxyResult.isSupported) {
            return (HttpURLConnection) proxyResult.result;
        }
        // When URL modification is off, the modifier is skipped but stays set.
        if (SuningCaller.getInstance().allowModifyUrl() && mConnectURLModifier != null) {
            url = mConnectURLModifier.modifyConnectURL(url);
        }
        HttpURLConnection urlConnection = null;
        if (mHurlConnector != null) {
            urlConnection = mHurlConnector.createConnection(url);
        }
        // A connector that returns null falls back to the default connection for the URL, which
        // may already have been modified.
        if (urlConnection == null) {
            urlConnection = (HttpURLConnection) url.openConnection();
        }

        // 不自动跟随重定向
        urlConnection.setInstanceFollowRedirects(false);

        // The verifier is read for each connection, so replacing it affects only connections
        // opened afterwards.
        if (SuningCaller.getInstance().getSuningHttpsVerifer() != null
                && urlConnection instanceof HttpsURLConnection) {
            final HttpsURLConnection secureConnection = (HttpsURLConnection) urlConnection;
            secureConnection.setHostnameVerifier(SuningCaller.getInstance().getSuningHttpsVerifer()
                    .getHostnameVerifier());
            secureConnection.setSSLSocketFactory(SuningCaller.getInstance()
                    .getSuningHttpsVerifer().getSSLSocketFactory());
        }

        return urlConnection;
    }

    public void setHurlConnector(SuningHurlConnector connector) {
        mHurlConnector = connector;
    }

    public SuningHurlConnector getHurlConnector() {
        return mHurlConnector;
    }

    public void setRequestListener(SuningRequestListener requestListener) {
        mRequestListener = requestListener;
    }

    /**
     * Legacy name for ConnectURLModifier; createConnection calls only modifyConnectURL.
     */
    @Deprecated
    public static interface UrlFilter extends ConnectURLModifier {
        @Deprecated
        URL performFiltering(URL url);
    }

    public void setConnectURLModifier(ConnectURLModifier connectURLModifier) {
        mConnectURLModifier = connectURLModifier;
    }

    public final ConnectURLModifier getConnectURLModifier() {
        return mConnectURLModifier;
    }

}
