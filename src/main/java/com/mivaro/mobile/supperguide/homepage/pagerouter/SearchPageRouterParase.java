/*
 * Routes a page URL to a screen through a lazily created singleton. goToSearchResultActivity reads
 * the value after "snstoreTypeCode=" up to the next '&', and the text after "addId=". Depending on
 * that value it opens a choiceness search result, a goods detail page or a web view. A URL without
 * the key opens in a web view only when it fully matches Patterns.WEB_URL. Each navigation goes
 * through a helper object created afresh for that call.
 */
package com.mivaro.mobile.supperguide.homepage.pagerouter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

import java.util.ArrayList;

public class SearchPageRouterParase {
    private static SearchPageRouterParase mPageRouterParase;
    private static String TAG = SearchPageRouterParase.class.getSimpleName();
    /**
     * These store type codes are compared against the parsed snstoreTypeCode value; any value
     * without its own case, this one included, opens the whole URL in a web view.
     */
    public static final String PAGE_ROUTER_GOTO_WEB = "1020";
    public static final String GOTO_GOODS_LIST_FOR_CATEGORY = "1035";
    public static final String GOTO_GOODS_LIST_FOR_KEYWORDS = "1036";
    public static final String PAGE_ROUTER_GOTO_GOODS_DETAIL = "1037";
    public static final String GOTO_GOODS_LIST_FOR_SALES_SORT = "1038";
    public static ChangeQuickRedirect changeQuickRedirect;

    private SearchPageRouterParase() {
    }

    public static SearchPageRouterParase getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 30449, new Class[0], SearchPageRouterParase.class);
        if (result.isSupported) {
            return (SearchPageRouterParase) result.result;
        }
        // The unsynchronized test skips locking once the instance exists, and the second test
        // inside the lock stops two threads from both constructing it.
        if (mPageRouterParase == null) {
            synchronized (SearchPageRouterParase.class) {
                if (mPageRouterParase == null) {
                    mPageRouterParase = new SearchPageRouterParase();
                }
            }
        }
        return mPageRouterParase;
    }

    /**
     * 处理路由
     *
     * @param context
     * @param pageUrl
     */
    public void goToSearchResultActivity(Context context, String pageUrl,int curPosition, String curCategoryName, ArrayList<CategoryInfo.DownCategoryListBean> categoryList) {
        // When PatchProxy supports the call, the routing below is skipped.
        if (PatchProxy.proxy(new Object[]{context, pageUrl, new Integer(curPosition), curCategoryName, categoryList},
                this, changeQuickRedirect, false, 30450, new Class[]{Context.class, String.class, Integer.TYPE, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty URLs lead to no navigation.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        // Any exception from parsing or from starting navigation is logged and swallowed, so
        // callers get no failure signal.
        try {
            if(pageUrl.contains("snstoreTypeCode=")){
                String storeTypeCode = "", addId = "", params = "";
                // Example: "...?snstoreTypeCode=1037&addId=S1@A@G1" gives storeTypeCode "1037",
                // addId "&addId=S1@A@G1" and params "S1@A@G1". If the key ends the URL, split
                // drops the empty tail, storeTypeCode stays empty and the default case opens a web
                // view.
                String[] paramsType = pageUrl.split("snstoreTypeCode=");
                if (paramsType.length > 1) {
                    int index = paramsType[1].indexOf("&");
                    if (index != -1) {
                        storeTypeCode = paramsType[1].substring(0, index);
                        addId = paramsType[1].substring(index);
                    } else {
                        storeTypeCode = paramsType[1].substring(0);
                    }
                }
                // params keeps everything after the first "addId=", including any later '&'
                // parameters, and stops only at a second "addId=" when the key repeats.
                if (addId.contains("addId=")) {
                    String[] addIdArrys = addId.split("addId=");
                    if (addIdArrys.length > 1) {
                        params = addIdArrys[1];
                    }
                }
                switch (storeTypeCode) {
                    case GOTO_GOODS_LIST_FOR_CATEGORY://1035
                        // The three list codes differ only in the two leading flags passed on:
                        // 1035 sends "1","1", 1038 sends "1","2" and 1036 sends "2","1". The
                        // caller's position, category name and list pass through unchanged.
                        new SuningIntent(context).toChoicenessSearchResult("1", "1",curPosition, curCategoryName, categoryList, params);
                        break;
                    case GOTO_GOODS_LIST_FOR_SALES_SORT://1038
                        new SuningIntent(context).toChoicenessSearchResult("1", "2",curPosition, curCategoryName, categoryList, params);
                        break;
                    case GOTO_GOODS_LIST_FOR_KEYWORDS://1036
                        new SuningIntent(context).toChoicenessSearchResult("2", "1",curPosition, curCategoryName, categoryList, params);
                        break;
                    case PAGE_ROUTER_GOTO_GOODS_DETAIL://1037
                        String supplierCode = "", goodsCode = "";
                        // For 1037, params must be "supplier@A@goods"; without that separator both
                        // codes stay empty, yet the detail page is still opened with them.
                        if (params.contains("@A@")) {
                            String[] paramsArrys = params.split("@A@");
                            if (paramsArrys.length > 1) {
                                supplierCode = paramsArrys[0];
                                goodsCode = paramsArrys[1];
                            }
                        }
                        GoodsDetailParam param = new GoodsDetailParam();
                        param.setGoodsCode(goodsCode).setSupplierCode(supplierCode);
                        new SuningIntent(context).toGoodsDetailPage(param);
                        break;
                    default:
                        new SuningIntent(context).toWebview(pageUrl);
                }
            }else if(Patterns.WEB_URL.matcher(pageUrl).matches()){
                new SuningIntent(context).toWebview(pageUrl);
            }
        } catch (Exception e) {
            Log.e(TAG, "goToSearchResultActivity failed", e);
        }
    }
}
