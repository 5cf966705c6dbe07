/*
 * Connects image requests through BaseNetConnector after passing the URL string through an
 * optional HttpUrlFilter. modifyRequestUrl is always applied, and modifyConnectURL only when the
 * filter has https enabled. createConnection opens connections through
 * SNInstrumentation.openConnection. Both methods first defer to PatchProxy when it reports the
 * call as supported.
 */
package com.mivaro.mobile.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.cache.net.BaseNetConnector;
import com.mivaro.mobile.ebuy.snsdk.cache.net.NetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 描述：图片请求Connector
 */
public class ImageNetConnector extends BaseNetConnector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HttpUrlFilter httpUrlFilter;

    public ImageNetConnector(HttpUrlFilter httpUrlFilter) {
        this.httpUrlFilter = httpUrlFilter;
    }

    @Override
    public NetResult connect(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this, changeQuickRedirect,false,18067,new Class[]{String.class}, NetResult.class);
        if (!result.isSupported){
            // With no filter, the URL goes to the base connector as given.
            if (httpUrlFilter != null) {
                url = httpUrlFilter.modifyRequestUrl(url);
                if (!httpUrlFilter.isHttpsEnable) {// https是否支持
                    return super.connect(url);
                }
                // The string is parsed to a URL so the host-based scheme switch can run. If
                // parsing fails, the error is logged and the code falls through to connecting with
                // the string returned by modifyRequestUrl.
                try {
                    URL urlObj = new URL(url);
                    urlObj = httpUrlFilter.modifyConnectURL(urlObj);
                    return super.connect(urlObj.toString());
                } catch (MalformedURLException e) {
                    SuningLog.e("ImageNetConnector",e);
                }
            }
            return super.connect(url);
        }
        return (NetResult) result.result;
    }

    @Override
    public HttpURLConnection createConnection(URL url) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this, changeQuickRedirect,false,18068,new Class[]{URL.class}, HttpURLConnection.class);
        if (!result.isSupported){
            return (HttpURLConnection) SNInstrumentation.openConnection(url);
        }
        return (HttpURLConnection) result.result;
    }
}
