/*
 * Concrete ModulePageRouter whose handlers run after route dispatches a page id. Only the
 * message-list, home and web-view handlers act; every other handler is an empty override, so
 * routing those page ids silently does nothing.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.yunxin.depend.YunXinUtils;

public class ModuleDefaultPageRouter extends ModulePageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void toSearchPageFromDetail(Context context, Bundle bundle) {

    }

    @Override
    public void toCStoreHome(Context context, Bundle bundle) {

    }

    @Override
    public void launchNewsListActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25068, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes mContext, the context that route stored just before dispatching, rather than the
        // parameter.
        YunXinUtils.launchNewsListActivity(mContext);
    }

    @Override
    public void toHome(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25069, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Home navigation goes through the app's intent helper, built on the caller's context.
        SuningIntent intent = new SuningIntent(context);
        intent.toHome();
    }

    @Override
    public void startGoodsStandard(Context context, Bundle bundle) {

    }

    @Override
    public void startGoodsDetail(Context context, Bundle bundle) {

    }

    @Override
    public void toShopCartActivity(Context context) {

    }

    @Override
    public void toWebview(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 25070, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to an empty url when no bundle is given; a bundle without the "url" key (the
        // value of RouterKey.WEBVIEW_URL) yields null from getString instead.
        String url = "";
        if (bundle != null) {
            url = bundle.getString("url");
        }
        SuningIntent intent = new SuningIntent(context);
        // The url is handed on without any check, so an empty or null value reaches the web-view
        // intent as is.
        intent.toWebview(url);
    }

    @Override
    public void toLogin(Context context, Bundle bundle) {

    }

    @Override
    public void launchChatActivityByChannelId(Context context, Bundle bundle) {

    }
}
