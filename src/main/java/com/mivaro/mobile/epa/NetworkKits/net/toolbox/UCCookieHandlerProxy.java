/*
 * Bridges java.net cookie handling onto the com.uc.webview CookieManager, so cookies held by that
 * manager are sent with requests and cookies from responses are stored in it. get reads the
 * manager's cookie string for the request URI and returns it as a single Cookie header. put writes
 * each Set-Cookie and Set-Cookie2 value into the manager for the response URI, then passes the
 * headers to the superclass. One instance is shared through getInstance, which creates it lazily
 * under a class lock. The manager is set to accept cookies at construction and again on each put
 * that carries cookie headers.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.uc.webview.export.CookieManager;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UCCookieHandlerProxy extends CookieHandlerProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String TAG = "UCCookieHandlerProxy";
    private static UCCookieHandlerProxy mInstance;
    private CookieManager mUCWebkitCookieManager;

    public static UCCookieHandlerProxy getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 10784, new Class[0], UCCookieHandlerProxy.class)) {
            return (UCCookieHandlerProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 10784, new Class[0], UCCookieHandlerProxy.class);
        }
        // The first check skips locking once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (UCCookieHandlerProxy.class) {
                if(mInstance==null){
                    mInstance = new UCCookieHandlerProxy();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private UCCookieHandlerProxy() {
        super(null, CookiePolicy.ACCEPT_ALL);

        LogUtils.d(TAG, "UCCookieHandlerProxy");

        // The manager is fetched once here and reused by get and put.
        mUCWebkitCookieManager = CookieManager.getInstance();
        mUCWebkitCookieManager.setAcceptCookie(true);
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        if (PatchProxy.isSupport(new Object[]{uri, requestHeaders}, this, changeQuickRedirect, false, 10785, new Class[]{URI.class, Map.class}, Map.class)) {
            return (Map)PatchProxy.accessDispatch(new Object[]{uri, requestHeaders}, this, changeQuickRedirect, false, 10785, new Class[]{URI.class, Map.class}, Map.class);
        } else {
            LogUtils.d(TAG, "get start");
            // A null uri or null headers throw IllegalArgumentException, as CookieHandler.get
            // requires. The request headers are checked but not otherwise read.
            if (uri != null && requestHeaders != null) {
                String url = uri.toString();
                LogUtils.d(TAG, "get, url:" + url);
                // Starts empty, so a URI with no stored cookie yields an empty map and no Cookie
                // header.
                Map cookieMap = new HashMap();
                String cookie = null;
                if (this.mUCWebkitCookieManager != null) {
                    cookie = this.mUCWebkitCookieManager.getCookie(url);
                }

                if (cookie != null) {
                    // The whole string from getCookie becomes the one value of the Cookie header.
                    cookieMap.put("Cookie", Arrays.asList(new String[]{cookie}));
                    LogUtils.d(TAG, "get, cookie found");
                } else {
                    LogUtils.d(TAG, "get, cookie is null");
                }

                LogUtils.d(TAG, "get end");
                return cookieMap;
            } else {
                LogUtils.d(TAG, "get Argument is null");
                throw new IllegalArgumentException("Argument is null");
            }
        }
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (PatchProxy.isSupport(new Object[]{uri, responseHeaders}, this, changeQuickRedirect, false, 10786, new Class[]{URI.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uri, responseHeaders}, this, changeQuickRedirect, false, 10786, new Class[]{URI.class, Map.class}, Void.TYPE);
        } else {
            LogUtils.d(TAG, "put start");
            // Unlike get, null arguments here are only logged; nothing is stored or forwarded.
            if (uri != null && responseHeaders != null) {
                String url = uri.toString();
                LogUtils.d(TAG, "put, url:" + url);
                // Each Set-Cookie value is stored separately against the full response URI string.
                // A response without that header skips this block.
                List setCookieHeaders = responseHeaders.get("Set-Cookie");
                if (setCookieHeaders != null) {
                    this.mUCWebkitCookieManager.setAcceptCookie(true);
                    LogUtils.d(TAG, "put Set-Cookie, count:" + setCookieHeaders.size());
                    Iterator iterator = setCookieHeaders.iterator();

                    while (iterator.hasNext()) {
                        String setCookieHeader = (String) iterator.next();
                        if (this.mUCWebkitCookieManager != null) {
                            this.mUCWebkitCookieManager.setCookie(url, setCookieHeader);
                        } else {
                            LogUtils.d(TAG, "mUCWebkitCookieManager is null");
                        }
                    }
                }

                // Set-Cookie2 values are handled the same way, so a response carrying both headers
                // stores both sets.
                setCookieHeaders = responseHeaders.get("Set-Cookie2");
                if (setCookieHeaders != null) {
                    this.mUCWebkitCookieManager.setAcceptCookie(true);
                    LogUtils.d(TAG, "put Set-Cookie2, count:" + setCookieHeaders.size());
                    Iterator iterator2 = setCookieHeaders.iterator();

                    while (iterator2.hasNext()) {
                        String setCookieHeader = (String) iterator2.next();
                        if (this.mUCWebkitCookieManager != null) {
                            this.mUCWebkitCookieManager.setCookie(url, setCookieHeader);
                        } else {
                            LogUtils.d(TAG, "mUCWebkitCookieManager is null");
                        }
                    }
                }

                LogUtils.d(TAG, "put end");
                // The headers also go to the superclass's put, after the manager has received
                // them.
                super.put(uri, responseHeaders);
            } else {
                LogUtils.d(TAG, "put Argument is null");
            }
        }
    }
}
