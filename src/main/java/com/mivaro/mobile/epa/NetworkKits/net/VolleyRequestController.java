/*
 * Owns one app-wide Volley request queue and image loader and routes the library's cookie
 * operations to the cookie stores. getInstance lazily builds the singleton, whose constructor
 * creates the queue over EpaHttpUrlConnectionStack and an image loader backed by a small in-memory
 * cache. Callers tag and enqueue requests through addToRequestQueue and cancel them later with the
 * same tag. Cookie methods delegate to CookieUtil, EpaHttpUrlConnection and CookieHandlerProxy,
 * and checkHasCookieByName reports for each cookie name whether a live cookie with a non-empty
 * value exists.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.toolbox.CookieHandlerProxy;
import com.mivaro.mobile.epa.NetworkKits.net.util.CookieRuleUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.CookieUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;

import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;

public class VolleyRequestController {

    /**
     * Hook read by the PatchProxy calls here; when a patch is installed, those methods return the
     * patch's result or return early without running their body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = VolleyRequestController.class.getSimpleName();

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * Created once by the synchronized getInstance and then kept for the life of the process.
     */
    private static VolleyRequestController sInstance;

    /**
     * Holds the last String tag passed to addToRequestQueue; a non-String tag leaves it unchanged.
     */
    private String mLoginTag = null;

    /**
     * 获取网络请求控制串行请求器的实例并初始化
     */
    public synchronized static VolleyRequestController getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0], null, changeQuickRedirect, true,
                10430, new Class[0], VolleyRequestController.class);
        if (patchProxyResult.isSupported) {
            return (VolleyRequestController) patchProxyResult.result;
        }
        if ( null == sInstance ) {
            sInstance = new VolleyRequestController();
            // The debug flag is copied only when the instance is first created, so a later change
            // to NetkitConfig.DEBUG does not reach VolleyLog.
            VolleyLog.DEBUG = NetkitConfig.DEBUG;
        }
        return sInstance;
    }


    /**
     * 默认初始化串行请求器
     */
    private VolleyRequestController() {
        // mRequestQueue is still null here, so getRequestQueue builds the queue; this needs
        // NetKitApplication.getContext() to be available by the first getInstance call.
        mRequestQueue = getRequestQueue();
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // With the default sizeOf each entry counts as 1, so this cache keeps at most 20
            // bitmaps and evicts the least recently used.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Bitmap getBitmap(String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(
                        new Object[]{url}, this, changeQuickRedirect, false, 10443,
                        new Class[]{String.class}, Bitmap.class);
                if (proxyResult.isSupported) {
                    return (Bitmap) proxyResult.result;
                } else {
                    return cache.get(url);
                }
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{url, bitmap}, this, changeQuickRedirect, false, 10444, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * 获取请求对列
     */
    public RequestQueue getRequestQueue() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10431,
                new Class[0], RequestQueue.class);
        if (proxyResult.isSupported) {
            return (RequestQueue) proxyResult.result;
        }
        if (mRequestQueue == null) {
            // The queue is built lazily, once; later calls return the same queue.
            mRequestQueue = Volley.newRequestQueue(NetKitApplication.getContext(), new EpaHttpUrlConnectionStack());
        }
        return mRequestQueue;
    }

    /**
     * 已废弃, 不做任何处理
     * @param response 响应信息
     */
    @Deprecated
    public void saveCookies(HttpResponse response) {
    }

    /**
     * 使无效化cookie
     */
    public void clearCookie() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10432,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the CookieStore-based store, the CookieUtil list and the CookieHandlerProxy
        // store, in that order.
        EpaHttpUrlConnection.clearCookieStore();
        CookieUtil.getInstance().removeAll();
        CookieHandlerProxy.getInstance().deleteAllCookie();
    }

    /**
     * 设定网络请求使用的Cookie存储, 为null时不做处理
     *
     * @param mCookieStore 网络请求cookie对列
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public void setCookie(CookieStore mCookieStore) {
        // A null store is ignored, and the store already held by EpaHttpUrlConnection stays in
        // use.
        if (mCookieStore != null) {
            EpaHttpUrlConnection.setCookieStore(mCookieStore);
        }
    }

    /**
     * 添加cookie列表到cookiemanager
     * @param hostName 主机名
     * @param cookieList cookie列表
     */
    public void addHttpCookieList( URI hostName, List<HttpCookie> cookieList ) {
        if ( PatchProxy.proxy(new Object[]{hostName,cookieList}, this, changeQuickRedirect, false, 10433,
                new Class[]{URI.class,List.class}, Void.TYPE).isSupported ) {
            return;
        }
        CookieUtil.getInstance().addList(hostName,cookieList);
    }
    /**
     * 添加cookie到cookiemanager
     * @param hostName 主机名
     * @param cookieList cookie列表
     */
    public void addHttpCookieList( String hostName, List<HttpCookie> cookieList ) {
        if ( PatchProxy.proxy(new Object[]{hostName,cookieList}, this, changeQuickRedirect, false, 10434,
                new Class[]{String.class,List.class}, Void.TYPE).isSupported ) {
            return;
        }
        CookieUtil.getInstance().addList(hostName,cookieList);
    }

    /**
     * 由http response机制的Cookie在url连接机制的Cookie相对应的静态方法
     * @param cookieValue cookie value
     * @return url机制的HttpCookie
     */
    public static HttpCookie cookieStr2HttpCookie( String cookieValue ) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cookieValue}, null, changeQuickRedirect, true, 10435,
                new Class[]{String.class}, HttpCookie.class);
        if (proxyResult.isSupported) {
            return (HttpCookie) proxyResult.result;
        }

        return CookieUtil.cookieStr2HttpCookie( cookieValue );
    }

    /**
     * 由url连接机制的Cookie转换成http response机制的Cookie字符串的方法
     * @param cookie url连接机制的cookie
     * @return http response机制的cookie字符串
     */
    public static String httpCookie2CookieStr( HttpCookie cookie ) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cookie}, null, changeQuickRedirect, true, 10436,
                new Class[]{HttpCookie.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CookieUtil.httpCookie2CookieStr( cookie );
    }

    /**
     * 返回存储的cookie列表
     * @return cookie列表
     */
    public List<HttpCookie> getHttpCookieList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10437,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return CookieUtil.getInstance().getCookies();
    }

    /**
     * 检测url下是否包含指定列表的cookie信息
     * @param url 主机名, 为null时表示不指定主机名
     * @param cookieNameList cookie名称列表
     * @return 指定cookie名称到是否存在有效cookie的映射, 名称列表为空时返回null
     */
    public Map<String, Boolean> checkHasCookieByName( URI url, List<String> cookieNameList ) {

        Object[] params = new Object[2];
        params[0] = url;
        params[1] = cookieNameList;

        PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 10438,
                new Class[]{URI.class, List.class}, Map.class);

        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }

        // A null or empty name list returns null, not an empty map.
        if ( cookieNameList == null || cookieNameList.isEmpty() )
            return null;

        int length = cookieNameList.size();
        Map<String, Boolean> resultMap = new HashMap<>( length );

        List<HttpCookie> cookieList = null;

        // With a URI, only the cookies CookieUtil returns for that URI are checked; without one,
        // every stored cookie is checked.
        if ( url != null )
            cookieList = CookieUtil.getInstance().get( url );
        else
            cookieList = CookieUtil.getInstance().getCookies();


        // When there are no cookies, each non-empty name maps to false; null or empty names get no
        // entry.
        if ( cookieList == null || cookieList.isEmpty() ) {
            // set all false
            for ( int i = 0 ; i < length ; i ++ ) {
                String cookieName = cookieNameList.get( i );

                if ( !TextUtils.isEmpty( cookieName ) )
                    resultMap.put( cookieName, false );
            }

            return resultMap;
        }


        int count = cookieList.size(), marked = 0;
        boolean value;
        String cookieName, cookieValue;
        HttpCookie cookie;
        for ( int i = 0 ; i < count ; i ++ ) {

            cookie = cookieList.get(i);
            if ( cookie == null || TextUtils.isEmpty( cookie.getName() ) )
                continue;

            cookieName = cookie.getName();
            cookieValue = cookie.getValue();

            // A cookie counts as present only if it has not expired and CookieRuleUtil does not
            // judge its value empty or null.
            value = !cookie.hasExpired();
            value = value && !CookieRuleUtil.isEmptyOrNull( cookieValue );

            // the first matching cookie decides the result for its name
            if ( cookieNameList.contains( cookieName ) && !resultMap.containsKey( cookieName ) ) {
                // Example: for names [a, b] and cookies [a expired, a valid], the first a sets
                // a=false and the later valid a is skipped because a is already mapped.
                marked ++;
                resultMap.put( cookieName, value );
            }

            // This exits early once every name is marked. Duplicate names raise length above the
            // number of distinct keys, so the exit is never taken and the loop runs over all
            // cookies.
            if ( marked >= length )
                return resultMap;
        }

        // Names that no cookie matched get false; in the example above b is added this way, giving
        // {a=false, b=false}.
        for ( int i = 0 ; i < length ; i ++ ) {
            cookieName = cookieNameList.get( i );

            if ( !TextUtils.isEmpty( cookieName ) && !resultMap.containsKey( cookieName ) ) {
                resultMap.put( cookieName, false );
            }
        }

        return resultMap;
    }


    /**
     * 返回网络请求使用的Cookie存储对象
     *
     * @return 网络请求使用的Cookie存储对象
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public CookieStore getCookieStore() {
        // Returns whatever store EpaHttpUrlConnection holds, which setCookie replaces when it is
        // given a non-null store.
        return EpaHttpUrlConnection.getCookieStore();
    }

    /**
     * 增加请求到请求对列
     */
    public <T> void addToRequestQueue(Request<T> req, Object tag, boolean shouldCache) {
        // The boolean goes into the patch argument array as a Byte, 1 for true and 0 for false.
        if ( PatchProxy.proxy(new Object[]{req,tag,new Byte(shouldCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10439,
                new Class[]{Request.class,Object.class,boolean.class}, Void.TYPE).isSupported ) {
            return;
        }

        // Only String tags are recorded in mLoginTag.
        if ( tag instanceof String ) {
            mLoginTag = (String) tag;
        }

        req.setTag(tag);
        req.setShouldCache(shouldCache);
        // The request is tagged and its cache flag is set before it enters the queue, so
        // cancelPendingRequests can match it by tag from the moment it is queued.
        getRequestQueue().add(req);
    }

    /**
     * 增加不缓存的请求到请求对列
     */
    public <T> void addToRequestQueueWithoutCache(Request<T> req, Object tag) {
        if ( PatchProxy.proxy(new Object[]{req,tag}, this, changeQuickRedirect, false, 10440,
                new Class[]{Request.class,Object.class}, Void.TYPE).isSupported ) {
            return;
        }
        // Sends the request to the three-argument addToRequestQueue with caching turned off.
        addToRequestQueue(req, tag, false);
    }

    /**
     * 使用默认标签增加请求到请求对列
     */
    public <T> void addToRequestQueue(Request<T> req) {
        if ( PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 10441,
                new Class[]{Request.class}, Void.TYPE).isSupported ) {
            return;
        }
        // TAG is a String, so this also sets mLoginTag to the class's simple name.
        addToRequestQueue(req, TAG, false);
    }

    /**
     * 返回图片串行加载器
     */
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * 取消请求对列中指定标签的所有请求
     */
    public void cancelPendingRequests( Object tag ) {
        if ( PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 10442,
                new Class[]{Object.class}, Void.TYPE).isSupported ) {
            return;
        }
        if (mRequestQueue != null) {
            // Volley's cancelAll cancels every queued or running request whose tag equals the
            // given one, and it throws IllegalArgumentException for a null tag.
            mRequestQueue.cancelAll(tag);
        }
    }
}
