/*
 * Maps a numeric store type code to a screen and opens it through SuningIntent, using the Context
 * given at construction. routePage trims and parses the code, then a switch picks one start
 * method. Product detail and mall codes do nothing, and codes with no case open the item value as
 * a web page. An empty code goes to the home page instead. Some targets cast the Context to
 * MainActivity3 or SuningActivity, so those codes need the router built with such an activity.
 */
package com.mivaro.mobile.supperguide.base.pageroute;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;

/**
 * 页面跳转实现抽象类。
 */

public abstract class PageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext = null;
    /**
     * PageRouterParase looks for this marker in a URL and takes the text after it, up to the next
     * '&', as the store type code.
     */
    public static final String PAGE_ROUTER_DEFAULT_TAG = "snstoreTypeCode=";

    /**
     * Store type codes matched by the switch in routePage.
     */
    public static final int PAGE_ROUTER_GOTO_PRODUCTDETAIL = 1002;
    public static final int PAGE_ROUTER_GOTO_PRODUCTDETAIL_1 = 10021;
    public static final int PAGE_ROUTER_GOTO_PRODUCTDETAIL_2 = 10022;
    public static final int PAGE_ROUTER_GOTO_PRODUCTDETAIL_3 = 10023;
    public static final int PAGE_ROUTER_GOTO_TONGJI = 1016;
    public static final int PAGE_ROUTER_GOTO_PAIHANGBANG = 1015;
    public static final int PAGE_ROUTER_GOTO_MALL = 1005;
    public static final int PAGE_ROUTER_GOTO_GOODS_LIST = 1004;
    public static final int PAGE_ROUTER_GOTO_CATEGORY = 1008;
    public static final int PAGE_ROUTER_GOTO_WEBVIEW_GOODS_PRICE = 1003;
    public static final int PAGE_ROUTER_GOTO_WEBVIEW_DEFAULT = 1020;
    public static final int PAGE_ROUTER_GOTO_TASK_WEIHU = 1022;

    public PageRouter(Context context) {
        mContext = context;
    }

    /**
     * 页面跳转
     */
    public void routePage(String storeTypeCode, String itemValue) {
        if (PatchProxy.proxy(new Object[]{storeTypeCode, itemValue}, this, changeQuickRedirect, false, 25047, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same routing with no extras bundle.
        routePage(storeTypeCode, itemValue, null);
    }

    /**
     * 页面跳转
     */
    public void routePage(String storeTypeCode, String itemValue, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{storeTypeCode, itemValue, bundle}, this, changeQuickRedirect, false, 25048, new Class[]{String.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty code skips parsing and goes to the home page.
        if (TextUtils.isEmpty(storeTypeCode)) {
            //跳转到默认页面
            startDefaultPage();
            return;
        }
        SuningLog.e("storeTypeCode:---------------------------" + storeTypeCode);
        // Any parsed value that matches no case, such as 9999, reaches the default branch and
        // opens itemValue as a web page.
        int StoreType = StringUtil.parseIntByString(storeTypeCode.trim());
        Intent intent = new Intent();

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        switch (StoreType) {
            // All four product detail codes fall through to one empty branch, so nothing opens.
            case PAGE_ROUTER_GOTO_PRODUCTDETAIL:
            case PAGE_ROUTER_GOTO_PRODUCTDETAIL_1:
            case PAGE_ROUTER_GOTO_PRODUCTDETAIL_2:
            case PAGE_ROUTER_GOTO_PRODUCTDETAIL_3:
                //跳转到商品详情页 暂不支持
                break;
            case PAGE_ROUTER_GOTO_MALL:
                //暂不支持
                break;
            // Code 1003 wraps itemValue in a promotion page URL before opening it.
            case PAGE_ROUTER_GOTO_WEBVIEW_GOODS_PRICE:
                //跳转到WebView
                startGoodsWebView(itemValue);
                break;
            case PAGE_ROUTER_GOTO_TONGJI:
                //跳转到统计页
                startStatisticActivity();
                break;
            // The ranking page needs a logged-in user; otherwise the login page opens.
            case PAGE_ROUTER_GOTO_PAIHANGBANG:
                //跳转到排行榜页
                startPHB(itemValue);
                break;
            case PAGE_ROUTER_GOTO_WEBVIEW_DEFAULT:
                //跳转到webView
                startWebViewActivity(itemValue);
                break;
            // Only finishes the current activity.
            case PAGE_ROUTER_GOTO_TASK_WEIHU:
                //统计任务页跳转维护页，finish统计任务页
                startStatisticTaskActivity();
                break;
            default:
                //跳转到webView
                startWebViewActivity(itemValue);
                break;
        }
    }

    /**
     * 跳转到默认的页面
     */
    public void startDefaultPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //跳转到首页
        SuningIntent suningIntent = new SuningIntent(mContext);
        suningIntent.toHome();
    }

    /**
     * 跳转到WebView 页面
     */
    public void startWebViewActivity(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25050, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;

        }
        SuningIntent suningIntent = new SuningIntent(mContext);
        suningIntent.toWebview(url);
    }

    /**
     * 跳转到商品WebView 页面
     */
    public void startGoodsWebView(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25051, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is the base address, then the fixed path, then the encoded original, so
        // characters such as '&' and '?' stay inside the cmsPromotionUrl value.
        StringBuffer goodsUrl = new StringBuffer(SuningUrl.SEARCH_BASE_URL);
        goodsUrl.append("/app/index/getPromotionHtml.do?cmsPromotionUrl=");
        goodsUrl.append(Uri.encode(url));
        SuningIntent suningIntent = new SuningIntent(mContext);
        suningIntent.toWebview(goodsUrl.toString());
    }

    /**
     * 跳转到排行榜
     */
    public void startPHB(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 25052, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws ClassCastException if the router was built with any other kind of Context.
        MainActivity3 activity = (MainActivity3) mContext;
        if (activity.isLogin()) {
            // Adds the customer number with '&', which fits URLs that already have a query, such
            // as those carrying snstoreTypeCode=.
            StringBuffer Url = new StringBuffer(url);
            Url.append("&custnum=");
            Url.append(AuthorityManager.getCustNo());
            SuningIntent suningIntent = new SuningIntent(mContext);
            suningIntent.toWebview(Url.toString(), "no");
        } else {
            // Not logged in: ask the activity to show the login page.
            activity.gotoLogin();
        }

    }

    /**
     * A logged-in user is not sent anywhere; only a logged-out user is sent to the login page.
     */
    public void startStatisticActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MainActivity3 activity = (MainActivity3) mContext;
        if (!activity.isLogin()) { //未登录时跳转到登录页
            activity.gotoLogin();
        }
    }

    /**
     * Closes the current activity, so mContext must be a SuningActivity.
     */
    public void startStatisticTaskActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((SuningActivity) mContext).finish();
    }
}
