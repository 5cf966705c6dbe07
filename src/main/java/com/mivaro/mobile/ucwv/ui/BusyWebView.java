/*
 * Extends the base web view so that page loading, titles and bridge messages reach the host screen
 * through pluginInterface and the creating Activity. Each constructor keeps the context as
 * mActivity when it is an Activity and turns JS alerts on. mActivity gates the loading progress
 * and is dropped on destroy. A pull-to-refresh reload sets a flag that the next onPageFinished
 * message consumes to notify the completion listener, while bridge messages also route page errors
 * to onReceivedError and close requests to the host. Many methods first offer the call to
 * PatchProxy and return its result when it reports the call handled.
 */
package com.mivaro.mobile.ucwv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.SNWebChromeClient;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.mivaro.mobile.ucwv.view.ptr.PullToRefreshWebview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  {@link com.mivaro.mobile.ucwv.SuningWebView}
 *增加对网页加载的proceedbar的控制
 */
public class BusyWebView extends SuningWebView {

    /**
     * Hook passed to every PatchProxy call in this class; when the proxy reports a call supported,
     * the method returns that outcome and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;

    /**
     * Set only by reload(boolean) and cleared on every onPageFinished message, so it marks just
     * the load that the refresh started.
     */
    private boolean isPullToRefresh;

    private PullToRefreshWebview.OnRefreshCompleteListener mOnRefreshCompleteListener;

    public void setOnRefreshCompleteListener(PullToRefreshWebview.OnRefreshCompleteListener onRefreshCompleteListener) {
        this.mOnRefreshCompleteListener = onRefreshCompleteListener;
    }

    public BusyWebView(Context context) {

        super(context);
        isPullToRefresh = false;
        // All three constructors end here, so mActivity and the JS alert setting are ready before
        // any page loads.
        castAndJSAlert(context);
    }

    public BusyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isPullToRefresh = false;
        castAndJSAlert(context);
    }

    public BusyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isPullToRefresh = false;
        castAndJSAlert(context);
    }

    private void castAndJSAlert(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32196, new Class[]{Context.class}, Void.TYPE).isSupported) return;
        // Any other Context leaves mActivity null, which later suppresses the loading progress and
        // makes close fall back to pluginInterface.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        this.setJSAlertEnable(true);
    }

    @Override
    public void handleTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 32197, new Class[]{String.class}, Void.TYPE).isSupported) return;
        if (!TextUtils.isEmpty(title)) {
            // Keeps only the text before the first colon, e.g. "Cart:Step 2" becomes "Cart"; a
            // title of ":x" becomes empty, while ":" alone splits to an empty array and stays
            // unchanged.
            String[] titleArray = title.split(":");
            if (titleArray.length > 0) {
                title = titleArray[0];
            }
            if (pluginInterface != null) {
                pluginInterface.showTitle(title);
            }

            mPageTitle = title;
            // The split can leave an empty title, so statistics fall back to the current URL in
            // that case as well as when no title arrives.
            if (TextUtils.isEmpty(title)) {
                mStatisticTitle = getCurLoadUrl();
            } else {
                mStatisticTitle = title;
            }
        } else {
            mStatisticTitle = getCurLoadUrl();
        }
    }

    /**
     * Written by both setEnableLoadingProgressShow and enableLoading, which are interchangeable.
     */
    private boolean enableLoading = true;

    public void setEnableLoadingProgressShow(boolean enable) {
        enableLoading = enable;
    }

    @Override
    public void displayLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32198, new Class[0], Void.TYPE).isSupported) return;
        // The progress shows only with a known Activity, loading enabled and a plugin interface;
        // after destroy clears mActivity it no longer appears.
        if (mActivity != null && enableLoading && pluginInterface != null) {
            pluginInterface.showLoadingProgress();
        }
    }

    @Override
    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32199, new Class[0], Void.TYPE).isSupported) return;
        if (pluginInterface != null) {
            pluginInterface.hideLoadingProgress();
        }
    }

    public void reload(boolean isPullToRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32200, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        // The flag must be set before reload() so that the following onPageFinished sees it and
        // fires the refresh-complete listener.
        this.isPullToRefresh = isPullToRefresh;
        reload();
    }

    public void enableLoading(boolean enable) {
        enableLoading = enable;
    }

    public String getFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32201, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // Delegates to whatever chrome client the view holds, such as the one built by
        // makeWebChromeClient.
        return getWebChromeClient().getFileName();
    }

    @Override
    public SNWebChromeClient makeWebChromeClient(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32202, new Class[]{Context.class}, SNWebChromeClient.class);
        if (result.isSupported) return (SNWebChromeClient) result.result;
        return new SNWebChromeClient(context, this);
    }

    @Override
    public Object onMessage(String name, Object data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, data}, this, changeQuickRedirect, false, 32203, new Class[]{String.class, Object.class}, Object.class);
        if (result.isSupported) return result.result;
        if ("onPageFinished".equals(name)) {
            if (mOnRefreshCompleteListener != null && isPullToRefresh) {
                mOnRefreshCompleteListener.onRefreshComplete();
            }
            // Cleared even when no listener is set, so a later ordinary page load never reports a
            // refresh completion.
            isPullToRefresh = false;
        } else if ("onReceivedError".equals(name)) {
            // Expects the data to be a JSONObject with errorCode, description and url; a missing
            // key is caught and logged only when logging is on.
            JSONObject json = (JSONObject) data;
            try {
                onReceivedError(json.getInt("errorCode"), json.getString("description"), json.getString("url"));
            } catch (JSONException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, e);
                }
            }
        } else if ("close".equals(name)) {
            // Close prefers the Activity's own finishSelf, then pluginInterface, and only then a
            // plain finish(); with neither present nothing happens.
            if (mActivity instanceof SNPluginInterface) {
                ((SNPluginInterface) mActivity).finishSelf();
            } else {
                if (pluginInterface != null) {
                    pluginInterface.finishSelf();
                } else if (mActivity != null) {
                    mActivity.finish();
                }
            }
        }
        // Every message name, handled or not, yields null.
        return null;
    }

    /**
     * Left empty for subclasses, which receive the error fields parsed in onMessage.
     */
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public boolean cacheUsable() {
        // Reports the cache unusable regardless of state.
        return false;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32204, new Class[0], Void.TYPE).isSupported) return;
        super.destroy();
        // Runs after the parent teardown and drops the Activity reference, which also stops
        // displayLoadView from showing progress afterwards.
        destroyActivity();
    }

    private void destroyActivity() {
        if (mActivity != null) {
            mActivity = null;
        }
    }

    public void invokeYunXinCallBack(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 32205, new Class[]{Intent.class}, Void.TYPE).isSupported) return;
        // Forwards the intent only when a callback was registered through setOnYunXinCallBack;
        // otherwise the call is a no-op.
        if (mYunXinCallBack != null) {
            mYunXinCallBack.invokeCallBack(intent);
        }
    }

    private YunXinCallBack mYunXinCallBack;

    public void setOnYunXinCallBack(YunXinCallBack callBack) {
        mYunXinCallBack = callBack;
    }

    public interface YunXinCallBack {
        void invokeCallBack(Intent intent);
    }
}
