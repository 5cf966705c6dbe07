/*
 * Maps route ids to screens: route copies the caller's bundle into an Intent, sends the web and
 * wap ids to toWebView and the appointment id to toMyAppoint, and returns false for any other id.
 * toWebView takes its target string from the "adId" extra, falling back to "background". It then
 * sends that target to a home route, an ad forward, a native page, a product detail route or
 * WebViewActivity. Each method first asks PatchProxy whether a patch replaces it, and returns
 * early when one does.
 */
package com.mivaro.mobile.ucwv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.ucwv.ui.MyAppointActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.util.UrlUtil;

import java.net.URL;
import java.util.ArrayList;

public class WebViewPageRouter extends BasePageRouter {
    /**
     * Patch hook checked at the top of every method here; when the proxy reports isSupported, the
     * patched result is used in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int PAGE_WAP = 1002;
    public static final int PAGE_WEBVIEW = 110001;
    public static final int PAGE_MY_APPOINT = 1055;
    private static final String M_SUNING_COM = "m.store.example";

    @Override
    public boolean route(Context context, int fromWhat, int routeId, Bundle mBundle) {
        // When a patch handles the call, its boxed Boolean is returned and none of the routing
        // below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(fromWhat), new Integer(routeId), mBundle}, this, changeQuickRedirect, false, 32097, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Intent intent = new Intent();
        // Copying the extras lets the chosen screen see every key the caller passed, such as
        // "adId".
        if (null != mBundle) {
            intent.putExtras(mBundle);

        }
        // PAGE_WEBVIEW and PAGE_WAP share one path; true means the id was claimed here, even if
        // the target later starts nothing.
        switch (routeId) {
            case PAGE_WEBVIEW:
            case PAGE_WAP:
                toWebView(context, fromWhat, intent);
                return true;
            case PAGE_MY_APPOINT:
                toMyAppoint(context, intent);
                return true;
            default:
                return false;
        }
    }

    private void toMyAppoint(final Context context, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 32098, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The appointment screen opens only inside this callback, after the login flow reports a
        // state; any state other than 1 opens nothing.
        pageSkipLogin(context, new LoginInvoke() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void invoke(int loginState) {
                if (PatchProxy.proxy(new Object[]{loginState}, this, changeQuickRedirect, false, 32103, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 1 means the login succeeded
                if (loginState == 1) {
                    String adId = intent.getStringExtra("adId");
                    // The first piece of the split "adId" is passed on as "select_index"; a null
                    // or empty split leaves that extra unset.
                    String[] strs = splitParam(adId);
                    if (null != strs && strs.length > 0) {
                        intent.putExtra("select_index", strs[0]);
                    }
                    toAppoint(context, intent);
                }

            }
        });

    }

    private void toAppoint(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 32099, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        intent.setClass(context, MyAppointActivity.class);
        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed for
        // startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    private void toWebView(Context context, int fromWhat, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(fromWhat), intent}, this, changeQuickRedirect, false, 32100, new Class[]{Context.class, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String adId = intent.getStringExtra("adId");
        // A missing or empty "adId" falls back to the "background" extra.
        if (TextUtils.isEmpty(adId)) {
            adId = intent.getStringExtra("background");
        }
        // An empty target, or one that isUrlToHome accepts, skips every branch below and reaches
        // the route at the end.
        if (!TextUtils.isEmpty(adId) && !isUrlToHome(adId)) {
            // Any target containing "adTypeCode=" is forwarded, and nothing else runs.
            if (adId.contains("adTypeCode=")) {
                WebViewModule.homeBtnForward(context, adId);
                return;
            }
            // When isH5ToNative reports true, returning here means no WebView opens.
            boolean isToNative = BaseModule.isH5ToNative(adId);
            if (isToNative) {
                return;
            }
            ArrayList<String> pcOrWapDetail = UrlUtil.pcOrWapDetailUrl(adId);
            // The list length picks the codes: with 2 entries, entry 1 is the product code and the
            // shop code stays empty; with 3, entries 1 and 2 are shop and product; any other
            // length sends both as empty strings.
            if (pcOrWapDetail != null && pcOrWapDetail.size() > 0) {
                Bundle bundleData = new Bundle();
                String shopCode = "";
                String goodsCode = "";
                if (pcOrWapDetail.size() == 2) {
                    goodsCode = pcOrWapDetail.get(1);
                } else if (pcOrWapDetail.size() == 3) {
                    shopCode = pcOrWapDetail.get(1);
                    goodsCode = pcOrWapDetail.get(2);
                }
                bundleData.putString("shopCode", shopCode);
                bundleData.putString("productCode", goodsCode);
                WebViewModule.pageRouter(context, fromWhat, 252013, bundleData);
            } else {
                // The chosen target is written back under "background", so a target taken from
                // "adId" is also there for WebViewActivity.
                intent.putExtra("background", adId);
                startWebView(context, intent);
            }
            return;

        }
        // Reached for an empty target or a home URL: route 100001 with fromWhat 0 and no bundle.
        WebViewModule.pageRouter(context, 0, 100001, null);

    }

    private void startWebView(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 32101, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {

            intent.setClass(context, WebViewActivity.class);
            // -1 marks "not supplied" for both the "requestCode" and "flags" extras.
            int requestCode = intent.getIntExtra("requestCode", -1);
            int flags = intent.getIntExtra("flags", -1);
            // An empty "webview_source" is added when absent, so the activity always finds that
            // key.
            if (!intent.hasExtra("webview_source")) {
                intent.putExtra("webview_source", "");
            }
            // A non-Activity context gets only NEW_TASK; the "flags" extra and requestCode are
            // ignored, since startActivityForResult needs an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // Caller flags are added first; a requestCode other than -1 then starts the screen
                // for a result on the calling activity.
                if (flags != -1) {
                    intent.addFlags(flags);
                }
                if (requestCode != -1) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any failure to start is logged only when logging is on, and is otherwise dropped.
            if (SuningLog.logEnabled) {
                SuningLog.e("WebViewPageRouter", e.getMessage());
            }
        }
    }

    /**
     * 判断是否跳转到首页
     */
    private boolean isUrlToHome(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 32102, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isToHome = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            URL urlPath = new URL(url);
            String host = urlPath.getHost();
            String path = urlPath.getPath();
            if (SuningLog.logEnabled) {
                SuningLog.e("isUrlToHome", "path==" + path + ">>>host==" + host);
            }
            if (TextUtils.isEmpty(path) && "m.store.example".equals(host) && !url.contains("adTypeCode")) {
                isToHome = true;
            }
        } catch (Exception e) {

        }
        return isToHome;
    }
}
