/*
 * Prepares image URLs before loading. performFiltering turns a scheme-relative address into http,
 * adds a from=mobile query parameter unless the URL ends in .webp or already carries it, then
 * switches the scheme; modifyImageUrl does only the scheme switch. The scheme switch goes to the
 * HttpUrlFilter set through setConnectURLModifier, which picks https or http per host. With none
 * set, https is lowered to http. getInstance returns one shared instance, so the modifier set on
 * it applies to every caller of that instance.
 */
package com.mivaro.mobile.network;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.net.URL;

/**
 * description: 图片加载 URL 过滤器
 */
public class OkHttpImgUrlFilter {

    private static final String TAG = "OkHttpImgUrlFilter";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setConnectURLModifier is called, which selects the https-to-http fallback in both
     * filtering methods.
     */
    private HttpUrlFilter mConnectURLModifier;


    private OkHttpImgUrlFilter() {

    }
    public static OkHttpImgUrlFilter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,18072, new Class[0],OkHttpImgUrlFilter.class);
        if (!result.isSupported){
            // Double-checked locking: the volatile field makes the instance built inside the lock
            // visible to threads that skip the lock.
            if (okHttpImgUrlFilter == null) {
                synchronized (OkHttpImgUrlFilter.class) {
                    if (okHttpImgUrlFilter == null) {
                        okHttpImgUrlFilter = new OkHttpImgUrlFilter();
                    }
                }
            }
            return okHttpImgUrlFilter;
        }
        return (OkHttpImgUrlFilter) result.result;
    }

    private static volatile OkHttpImgUrlFilter okHttpImgUrlFilter;



    public void setConnectURLModifier(HttpUrlFilter connectURLModifier) {
        mConnectURLModifier = connectURLModifier;
    }

    /**
     * 对 URL进行过滤
     */
    public String performFiltering(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this, changeQuickRedirect,false,18073,new Class[]{String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // Any exception is caught below and the value reached so far is returned. A string that
        // fails to parse as a URL therefore comes back with from=mobile added but its scheme
        // untouched.
        String modifedUrl = "";
        try {
            modifedUrl = supportWebp(url);
            // An empty or null input yields an empty string.
            if(TextUtils.isEmpty(modifedUrl))
                return "";
            if (mConnectURLModifier != null) {
                URL temp = mConnectURLModifier.modifyConnectURL(new URL(modifedUrl));
                // If the modifier returns null, the string from supportWebp is kept.
                if (temp != null) {
                    modifedUrl = temp.toString();
                    if (SuningLog.logEnabled) {
                        SuningLog.e(TAG, " performFiltering image modifed url == " + modifedUrl);
                    }
                }
            } else {
                // 当 https时，如果mConnectURLModifier 为null 将 https 变为 http
                URL tempUrl = new URL(modifedUrl);
                String protocol = tempUrl.getProtocol();
                if ("https".equals(protocol)) {
                    // Only the scheme text is replaced, so everything from :// onward stays the
                    // same.
                    modifedUrl = "http" + modifedUrl.substring(protocol.length());
                    if (SuningLog.logEnabled) {
                        SuningLog.e(TAG, " performFiltering mConnectURLModifier is null modifed url == " + modifedUrl);
                    }
                }
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
        return modifedUrl;
    }


    /**
     * 对 URL进行过滤
     */
    public String modifyImageUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this, changeQuickRedirect,false,18074,new Class[]{String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // Unlike performFiltering, there is no // normalization here, so a scheme-relative input
        // fails to parse as a URL and the exception handler returns it unchanged.
        String modifedUrl = url;
        try {
            if(TextUtils.isEmpty(modifedUrl))
                return "";
            if (mConnectURLModifier != null) {
                URL temp = mConnectURLModifier.modifyConnectURL(new URL(modifedUrl));
                if (temp != null) {
                    modifedUrl = temp.toString();
                    if (SuningLog.logEnabled) {
                        SuningLog.e(TAG, " performFiltering image modifed url == " + modifedUrl);
                    }
                }
            } else {
                // 当 https时，如果mConnectURLModifier 为null 将 https 变为 http
                URL tempUrl = new URL(modifedUrl);
                String protocol = tempUrl.getProtocol();
                if ("https".equals(protocol)) {
                    modifedUrl = "http" + modifedUrl.substring(protocol.length());
                    if (SuningLog.logEnabled) {
                        SuningLog.e(TAG, " performFiltering mConnectURLModifier is null modifed url == " + modifedUrl);
                    }
                }
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
        return modifedUrl;
    }

    private String performUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this, changeQuickRedirect,false,18075,new Class[]{String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        if(TextUtils.isEmpty(url))
            return "";
        if (url.startsWith("//")) {
            return "http:" + url;
        }

        return url;
    }

    private String supportWebp(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url},this, changeQuickRedirect,false,18076,new Class[]{String.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        //URL规范化
        url = performUrl(url);
        if(TextUtils.isEmpty(url))
            return "";
        // WebP URLs are returned without the parameter.
        if(url.endsWith(".webp"))
            return url;

        //处理from
        int firstPos = url.indexOf('?');
        if (firstPos == -1) {
            url += "?from=mobile";
        } else {
            String params = url.substring(firstPos + 1);
            // This is a substring check, so any query that already contains from=mobile anywhere
            // is left alone.
            if (params.contains("from=mobile")) {
                return url;
            } else {
                String preurl = url.substring(0, firstPos + 1);
                if (params.length() == 0) {
                    url = preurl + "from=mobile";
                } else {
                    url = preurl + "from=mobile&" + params;
                }
            }
        }
        return url;
    }
}
