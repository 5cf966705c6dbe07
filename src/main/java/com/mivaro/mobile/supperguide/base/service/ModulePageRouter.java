/*
 * Base page router that turns a page id into a navigation call. route first records the context in
 * mContext. If the id is empty or the context is null, route falls back to a toast plus the login
 * screen; otherwise it dispatches the id through pageSkip to one of the abstract handlers that a
 * subclass implements. startHome and subclass handlers read mContext, so route must run before
 * them.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;

public abstract  class ModulePageRouter implements ModuleIPageRouter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on every route call, even when the context is null; startHome depends on it.
     */
    protected Context mContext;

    @Override
    public void route(Context context, String pageId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, pageId, bundle}, this, changeQuickRedirect, false, 25076, new Class[]{Context.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        // A null context also takes the fallback, and startHome then stops after the toast because
        // mContext is null.
        if (TextUtils.isEmpty(pageId) || context == null) {
            startDefaultPage();
        } else {
            pageSkip(context, pageId, bundle);
        }
    }

    private void pageSkip(Context context, String pageId,Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, pageId, bundle}, this, changeQuickRedirect, false, 25077, new Class[]{Context.class, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // pageId is non-empty here because route sent empty or null ids to the fallback; for
        // example, "1001" (PAGE_WEBVIEW) calls toWebview.
        switch (pageId) {
            case PageId.PAGE_GOODSDETAIL:
                startGoodsDetail(context,bundle);
                break;
            case PageId.PAGE_WEBVIEW:
                toWebview(context,bundle);
                break;
            case PageId.PAGE_LOGIN:
                toLogin(context,bundle);
                break;
            case PageId.PAGE_SHOPCART:
                toShopCartActivity(context);
                break;
            case PageId.PAGE_GOODS_STANDARD:
                startGoodsStandard(context, bundle);
                break;
            case PageId.PAGE_CUSTOMER:
                launchChatActivityByChannelId(context,bundle);
                break;
            case PageId.PAGE_HOME:
                toHome(context);
                break;
            case PageId.PAGE_MESSAGE_LIST:
                launchNewsListActivity(context);
                break;
            case PageId.PAGE_CSTORE_HOME:
                toCStoreHome(context, bundle);
                break;
            case PageId.PAGE_TO_SEARCH_FROM_DETAIL:
                toSearchPageFromDetail(context, bundle);
                break;
            // Unknown ids, as well as PAGE_STORE and PAGE_COLLECTION, land here and do nothing,
            // with no fallback page.
            default:
                break;
        }
    }

    public void startDefaultPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A toast is shown, then the login screen opens if a context is known.
        ToastUtil.showMessage(R.string.barcode_activity_over);
        startHome();
    }


    public void startHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a stored context no activity can be started, so the method returns quietly.
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent();
        // Despite the method name, this opens LoginActivity. NEW_TASK allows starting from a
        // non-activity context, and CLEAR_TOP closes activities above an existing LoginActivity in
        // the task.
        intent.setClass(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * pageSkip calls the handlers below with the context given to route; handlers that take a
     * bundle receive route's bundle unchanged, which may be null.
     */
    public abstract void toSearchPageFromDetail(Context context, Bundle bundle);

    public abstract void toHome(Context context);

    public abstract void toCStoreHome(Context context, Bundle bundle);

    public abstract void startGoodsDetail(Context context, Bundle bundle);

    public abstract void startGoodsStandard(Context context, Bundle bundle);

    public abstract void launchNewsListActivity(Context context);

    public abstract void launchChatActivityByChannelId(Context context, Bundle bundle);

    public abstract void toShopCartActivity(Context context);

    public abstract void toWebview(Context context, Bundle bundle);

    public abstract void toLogin(Context context, Bundle bundle);
}
