/*
 * Turns a URL string into navigation. gotoDestPage goes home for an empty string. If the string
 * contains the snstoreTypeCode= marker, it pulls out the code and hands the code and the full URL
 * to a new DefaultPageRouter. Otherwise it opens a web view when the string matches Android's web
 * URL pattern, and goes home for anything else. getInstance creates one shared instance on first
 * use.
 */
package com.mivaro.mobile.supperguide.base.pageroute;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningIntent;

/**
 * 跳转页面路由工厂类。
 */
public class PageRouterParase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PageRouterParase mPageRouterParase = null;
    private static String TAG = PageRouterParase.class.getSimpleName();

    private PageRouterParase() {
    }

    public static PageRouterParase getInstance() {
        // A patch registered on changeQuickRedirect may return the instance instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25055, new Class[0], PageRouterParase.class);
        if (result.isSupported) {
            return (PageRouterParase) result.result;
        }
        // The lock is taken only while no instance exists, and the second check stops two threads
        // that both saw null from each creating one.
        if (mPageRouterParase == null) {
            synchronized (PageRouterParase.class) {
                if (mPageRouterParase == null) {
                    mPageRouterParase = new PageRouterParase();
                }
            }
        }
        return mPageRouterParase;
    }

    /**
     * 跳转到目标页面
     */
    public void gotoDestPage(Context context, String Url) {
        if (PatchProxy.proxy(new Object[]{context, Url}, this, changeQuickRedirect, false, 25056, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL cannot be parsed, so the user goes to the home page.
        if (TextUtils.isEmpty(Url)) {
            //参数错误，跳转到首页
            SuningIntent suningIntent = new SuningIntent(context);
            suningIntent.toHome();
        } else {
            SuningLog.d(TAG, Url);

            //根据tag来判断跳转的页面
            if (Url.contains(PageRouter.PAGE_ROUTER_DEFAULT_TAG)) {
                String storeTypeCode = "";
                // Example: "a?x=1&snstoreTypeCode=1016&b=2" splits into "a?x=1&" and "1016&b=2",
                // and the text before '&' gives "1016". A marker at the very end leaves one piece,
                // because split drops trailing empty strings, so the code stays empty and
                // routePage goes home.
                String[] temps = Url.split(PageRouter.PAGE_ROUTER_DEFAULT_TAG);
                if (temps.length > 1) {
                    int index = temps[1].indexOf("&");
                    if (index != -1) {
                        storeTypeCode = temps[1].substring(0, index);
                    } else {
                        // With no '&', the whole rest of the string is the code.
                        storeTypeCode = temps[1].substring(0);
                    }
                }

                PageRouter skip = new DefaultPageRouter(context);
                // The full URL becomes itemValue, so the web view branches open the whole original
                // string.
                skip.routePage(storeTypeCode, Url);
            } else if (Patterns.WEB_URL.matcher(Url).matches()) {
                // 是网址， 跳转到WebView
                SuningIntent suningIntent = new SuningIntent(context);
                suningIntent.toWebview(Url);
            } else {
                //跳转到首页
                SuningIntent suningIntent = new SuningIntent(context);
                // Text that is neither marked nor a web address falls back to the home page.
                suningIntent.toHome();
            }

        }
    }
}
