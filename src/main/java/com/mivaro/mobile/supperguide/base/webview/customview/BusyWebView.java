/*
 * A web view subclass that routes page events to whichever host it sits in. Title changes go to a
 * plugin interface or the activity header. Loading indicators go to a WebViewActivity, a
 * WebViewFragment plugin or the activity's generic loading view, and a "close" message finishes
 * the matching host. The Context is kept as the host activity only when it is a SuningActivity, so
 * mActivity may stay null. A flag set by reload(boolean) and cleared on the "onPageFinished"
 * message makes the refresh-complete listener fire once after a pull-to-refresh reload. Most
 * methods first ask PatchProxy whether a registered replacement handles the call and return its
 * result if so.
 */
package com.mivaro.mobile.supperguide.base.webview.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.base.webview.ui.WebViewActivity;
import com.mivaro.mobile.supperguide.base.webview.ui.WebViewFragment;
import com.mivaro.mobile.supperguide.common.custom.view.ptr.extras.PullToRefreshWebview;
import com.mivaro.mobile.ucwv.SNWebChromeClient;
import com.mivaro.mobile.ucwv.SNWebViewClient;
import com.mivaro.mobile.ucwv.SuningWebView;
import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class BusyWebView extends SuningWebView {
    /**
     * This is passed to each PatchProxy.proxy call in this class together with a per-method
     * number, for example 25292 for handleTitle.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = BusyWebView.class.getSimpleName();
    private SuningActivity mActivity;
    /**
     * When false, displayLoadView and hideLoadView do nothing at all. It is changed only through
     * enableLoading(boolean).
     */
    private boolean enableLoading = true;
    private PullToRefreshWebview.OnRefreshCompleteListener mOnRefreshCompleteListener;
    /**
     * Set only by reload(boolean) and reset in onMessage on "onPageFinished", so the listener
     * fires for at most one finish after each pull-to-refresh reload.
     */
    private boolean isPullToRefresh = false;
    /**
     * Stamped in onBeforPageLoad and set back to 0 in onAfterPageLoad, so a nonzero value marks a
     * load that has started but not finished.
     */
    private long startTime;

    public BusyWebView(Context context) {
        super(context);
        // Any other Context leaves mActivity null, which the loading and close paths test before
        // use.
        if (context instanceof SuningActivity) {
            mActivity = (SuningActivity) context;
        }
        setJSAlertEnable(true);
    }

    public BusyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof SuningActivity) {
            mActivity = (SuningActivity) context;
        }
        setJSAlertEnable(true);
    }

    public BusyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof SuningActivity) {
            mActivity = (SuningActivity) context;
        }
        setJSAlertEnable(true);
    }

    public void setOnRefreshCompleteListener(PullToRefreshWebview.OnRefreshCompleteListener listener) {
        mOnRefreshCompleteListener = listener;
    }

    @Override
    public void handleTitle(String title) {
        // If a replacement reports isSupported, it has already run and the normal body is skipped;
        // the same guard opens every patched method here.
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 25292, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            // only the part before the first ':' is shown as title
            String[] titles = title.split(":");
            String titleTxt = titles[0];
            // A plugin host receives the title, otherwise the activity header is set. For example,
            // "Cart:step 2" shows "Cart".
            if (pluginInterface != null) {
                pluginInterface.showTitle(titleTxt);
            } else {
                mActivity.setHeaderTitle(titleTxt);
            }
            // The page title and the statistics title both keep the same cut text.
            mPageTitle = ""+titleTxt;
            mStatisticTitle = ""+titleTxt;
        }
    }

    @Override
    public void displayLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order of the host checks matters. A WebViewActivity uses its own progress display
        // even when a plugin is set. A WebViewFragment plugin is used only when the host is not a
        // WebViewActivity. Any other host falls back to the activity's loading view.
        if (mActivity != null && enableLoading) {
            if (mActivity instanceof WebViewActivity) {
                ((WebViewActivity) mActivity).showLoadingProgress();
            } else if (pluginInterface != null && pluginInterface instanceof WebViewFragment) {
                pluginInterface.showLoadingProgress();
            } else {
                mActivity.showLoadingView();
            }
        }
    }

    @Override
    public void hideLoadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This mirrors displayLoadView exactly, so each hide reaches the same host that showed the
        // indicator.
        if (mActivity != null && enableLoading) {
            if (mActivity instanceof WebViewActivity) {
                ((WebViewActivity) mActivity).hideLoadingProgress();
            } else if (pluginInterface != null && pluginInterface instanceof WebViewFragment) {
                pluginInterface.hideLoadingProgress();
            } else {
                mActivity.hideLoadingView();
            }
        }
    }

    @Override
    public void onBeforPageLoad(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 25295, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onBeforPageLoad(view, url);
        SuningLog.d(TAG, "onBeforPageLoad");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onAfterPageLoad(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 25296, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAfterPageLoad(view, url);
        SuningLog.d(TAG, "onAfterPageLoad url: " + url);
        startTime = 0L;
    }

    public void reload(boolean isPullToRefresh) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy, with Boolean.TYPE as its
        // declared type.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPullToRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25297, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before reload() so it is already true when this load's "onPageFinished"
        // message arrives.
        this.isPullToRefresh = isPullToRefresh;
        reload();
    }

    public void enableLoading(boolean enableLoading) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enableLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25298, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.enableLoading = enableLoading;
        // The hide is posted to the main looper so it runs on the UI thread whichever thread calls
        // this. Only disabling hides the view; enabling shows nothing by itself.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25304, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!enableLoading && BusyWebView.this.mActivity != null) {
                    BusyWebView.this.mActivity.hideLoadingView();
                }
            }
        });
    }

    public void setClearTop(boolean is_clear_top) {
    }

    public String getFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25299, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to the chrome client that makeWebChromeClient created.
        return getWebChromeClient().getFileName();
    }

    @Override
    public SNWebChromeClient makeWebChromeClient(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25300, new Class[]{Context.class}, SNWebChromeClient.class);
        if (result.isSupported) {
            return (SNWebChromeClient) result.result;
        }
        return new SNWebChromeClient(context, this);
    }

    @Override
    public SNWebViewClient makeWebViewClient(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25301, new Class[]{Context.class}, SNWebViewClient.class);
        if (result.isSupported) {
            return (SNWebViewClient) result.result;
        }
        // The view client is a SuningWebViewClient bound to this view and is returned under the
        // SNWebViewClient type.
        return new SuningWebViewClient(context, this);
    }

    @Override
    public Object onMessage(String key, Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, 25302, new Class[]{String.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // "onPageFinished" ends a pull-to-refresh. The listener is called only if this load came
        // from reload(true), and the flag is cleared either way so later ordinary loads stay
        // silent.
        if ("onPageFinished".equals(key)) {
            if (mOnRefreshCompleteListener != null && isPullToRefresh) {
                mOnRefreshCompleteListener.onRefreshComplete();
            }
            isPullToRefresh = false;
            return null;
        } else if ("onReceivedError".equals(key)) {
            // The payload is read as a JSONObject with errorCode, description and url. If a key is
            // missing, the JSONException is printed and the error is not forwarded.
            JSONObject jsonObject = (JSONObject) obj;
            try {
                onReceivedError(jsonObject.getInt("errorCode"), jsonObject.getString("description"), jsonObject.getString("url"));
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else if (!"close".equals(key)) {
            return null;
        } else {
            // "close" picks the host the same way as the loading methods. A WebViewActivity
            // finishes itself, otherwise a WebViewFragment plugin finishes itself, otherwise the
            // activity is finished if there is one.
            if (mActivity instanceof WebViewActivity) {
                ((WebViewActivity) mActivity).finishSelf();
            } else if (pluginInterface == null || !(pluginInterface instanceof WebViewFragment)) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            } else {
                pluginInterface.finishSelf();
            }
            return null;
        }
    }

    /**
     * Does nothing here. It is public and non-final, so a subclass can override it to react to
     * errors passed on by onMessage.
     */
    public void onReceivedError(int errorCode, String description, String url) {
    }

    @Override
    public void exposePlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.exposePlugin();
    }

    @Override
    public boolean cacheUsable() {
        // Overrides the base so this view always reports its cache as not usable.
        return false;
    }
}
