/*
 * Rewrites request URLs for the networking layer: modifyRequestUrl gives scheme-relative strings
 * an http scheme, and modifyConnectURL sets the scheme of an http or https URL per host. That
 * scheme is https unless the host is in the disabled list. Both methods first ask PatchProxy
 * whether a replacement handles the call, and return its result if so. ImageNetConnector reads
 * isHttpsEnable directly to decide whether to call modifyConnectURL at all.
 */
package com.mivaro.mobile.network;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.modify.ConnectURLModifier;
import com.mivaro.mobile.ebuy.snsdk.net.modify.RequestUrlModifier;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：请求 URL 过滤，按主机切换 http/https
 */
public class HttpUrlFilter implements RequestUrlModifier, ConnectURLModifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When false, modifyConnectURL returns every URL unchanged.
     */
    protected boolean isHttpsEnable;
    private List<String> disableHostList;

    public HttpUrlFilter() {
        this(true, null);
    }

    public HttpUrlFilter(boolean isHttpsEnable, List<String> disableHostList) {
        this.isHttpsEnable = isHttpsEnable;
        this.disableHostList = disableHostList;
        // Only the https-enabled case gets an empty list; with https off a null list stays null,
        // and modifyConnectURL does not read the list while https is off.
        if (this.isHttpsEnable && this.disableHostList == null) {
            this.disableHostList = new ArrayList<String>();
        }
    }

    public URL modifyConnectURL(URL url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this, changeQuickRedirect,false,18065,new Class[]{URL.class}, URL.class);
        if (!result.isSupported){
            if (url !=null && isHttpsEnable){
                String protocol = url.getProtocol();
                // startsWith accepts both http and https; the scheme text is later replaced by
                // cutting protocol.length() characters from the front of the string.
                if (protocol != null && protocol.startsWith("http")){
                    if (null!=disableHostList){
                        boolean isfind = false;
                        String host = url.getHost();
                        for (String sh : disableHostList){
                            if (sh.equals(host) ){
                                isfind =true;
                                break;
                            }
                        }
                        String urlStr = url.toString();
                        // Unlisted hosts are upgraded and listed hosts are forced down, matched by
                        // exact string equality: an http URL for an unlisted host becomes https,
                        // an https URL for a listed host becomes http, and everything from the
                        // colon on is kept.
                        urlStr= ( (!isfind)?"https":"http") +urlStr.substring(protocol.length());
                        try{
                            if (SuningLog.logEnabled) {
                                SuningLog.e("HttpUrlFilter", "urlStr "+urlStr);
                            }
                            return new URL(urlStr);
                        } catch (MalformedURLException e) {
                            SuningLog.e("HttpUrlFilter",e);
                        }
                    }
                }
            }
            return url;
        }
        return (URL) result.result;
    }

    public String modifyRequestUrl(String requestUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestUrl},this, changeQuickRedirect,false,18066,new Class[]{String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        if (TextUtils.isEmpty(requestUrl)) {
            return requestUrl;
        }

        // Only a leading // is treated as scheme-relative and gets http: in front; any other
        // string, including one with no scheme, is returned as is.
        if (requestUrl.startsWith("//")) {
            return "http:" + requestUrl;
        }
        return requestUrl;
    }
}
