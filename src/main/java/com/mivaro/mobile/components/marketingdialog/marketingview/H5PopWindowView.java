/*
 * Shows a marketing popup as a transparent web page and hides or shows itself from the page's
 * callbacks. setData stores the URL, JSON and cancel listener; show passes them to loadH5View with
 * a listener that posts GONE or VISIBLE messages to a main-thread handler. loadH5View builds the
 * web view once, then either loads the URL or reports a network failure. The page calls back
 * through the plugin interface: callCustomBlock with "didFinishLoadPopupWindow" makes the view
 * visible, and finishSelf hides it and reports a cancel. A second listener set by setData2
 * receives the same events in raw form.
 */
package com.mivaro.mobile.components.marketingdialog.marketingview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.IMarketDialog;
import com.mivaro.mobile.components.marketingdialog.IMarketingListener;
import com.mivaro.mobile.components.marketingdialog.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.statistics.tools.SNUcInstrument;
import com.uc.webview.export.WebSettings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5弹窗
 */
public class H5PopWindowView extends FrameLayout implements SNPluginInterface, IMarketDialog {

    private static final String TAG = "H5PopWindowView";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private BusyWebView mBusyWebView;
    private Handler mUIHandler;
    /**
     * Message codes handled by mUIHandler; the handler ignores any other value.
     */
    private static final int HANDLER_MSG_VISIBLE = 10000;
    private static final int HANDLER_MSG_GONE = 10001;

    private boolean mIsLoadFinish = false;
    /**
     * Set after the first initView, so repeated loadH5View calls reuse one web view.
     */
    private boolean mIsInited;
    private OnResultListener mOnResultListener;
    /**
     * Popup JSON returned by getH5PopupWindowInfo; loadH5View replaces it with its own argument.
     */
    private String jsonStr;
    private String webUrl;
    private IMarketingListener marketingListener;

    public H5PopWindowView(Context cxt) {
        super(cxt);
        mContext = cxt;
    }

    public H5PopWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public H5PopWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public int getNormalColor(int resId) {
        // If a hot patch is registered for this method, its result is returned instead of running
        // the body; the same check opens the other methods.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 794, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return mContext.getResources().getColor(resId);
    }

    /**
     * Rebuilds the content from scratch. Any earlier children are removed, then a transparent
     * container holding a full-size web view is added. This view is registered as the page's
     * plugin interface, so page calls reach finishSelf and callCustomBlock.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
        FrameLayout rl = new FrameLayout(mContext);
        rl.setBackgroundColor(0);

        mBusyWebView = new BusyWebView(mContext);
        mBusyWebView.setBackgroundColor(getNormalColor(R.color.color_00000000));
        mBusyWebView.setFadingEdgeLength(0);
        // Color 0 is fully transparent, and the alpha of the resulting background drawable is
        // zeroed too, so only the page's own pixels show.
        mBusyWebView.setBackgroundColor(0);
        mBusyWebView.getBackground().setAlpha(0);
        mBusyWebView.setPluginInterface(this);
        WebSettings settings = mBusyWebView.getSettings();
        settings.setSupportZoom(false);
        LayoutParams paramsBusyWebView_bg = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rl.addView(mBusyWebView, paramsBusyWebView_bg);
        addView(rl);

        // Bound to the main looper, so setVisibility runs on the UI thread whichever thread posts
        // the message. The handler exists only after initView, which loadH5View runs before any
        // listener can post.
        mUIHandler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 806, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case HANDLER_MSG_VISIBLE:
                        H5PopWindowView.this.setVisibility(View.VISIBLE);
                        break;
                    case HANDLER_MSG_GONE:
                        H5PopWindowView.this.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Only stores values for show(); nothing loads until show is called.
     */
    public void setData(String url, String jsonStr, IMarketingListener listener) {
        this.webUrl = url;
        this.jsonStr = jsonStr;
        this.marketingListener = listener;
    }

    /**
     * Stores the second listener, which loadH5View, finishSelf and callCustomBlock notify
     * alongside the first; show still installs its own first listener.
     */
    public void setData2(String url, String jsonStr, OnResultListener2 listener) {
        this.webUrl = url;
        this.jsonStr = jsonStr;
        this.mOnResultListener2 = listener;
    }

    public String getH5PopupWindowInfo() {
        return jsonStr;
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before initView has created the web view; the same holds for onPause.
        if (mBusyWebView!=null){
            mBusyWebView.onResume();
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mBusyWebView!=null){
            mBusyWebView.onPause();
        }
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown order: end instrumentation, let the web view run its own destroy handling,
        // empty the container that holds it, then destroy it. An Exception thrown on the way is
        // logged, not rethrown.
        if (mBusyWebView != null) {
            try {
                SNUcInstrument.quitWebView(mBusyWebView);
                mBusyWebView.handleDestroy();
                ViewGroup parent = (ViewGroup) mBusyWebView.getParent();
                // parent is the container made in initView, which holds only the web view.
                parent.removeAllViews();
                mBusyWebView.removeAllViews();
                mBusyWebView.destroy();
            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }
    }

    public void loadH5View(String urlBg, String jsonSrc, OnResultListener onResultListener) {
        if (PatchProxy.proxy(new Object[]{urlBg, jsonSrc, onResultListener}, this, changeQuickRedirect, false, 799, new Class[]{String.class, String.class, OnResultListener.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mOnResultListener = onResultListener;
        this.jsonStr = jsonSrc;
        // initView must run before the network check because the failure callback from show posts
        // to mUIHandler, which initView creates.
        if (!mIsInited) {
            initView();
            mIsInited = true;
        }
        if (isNetworkAvailable()) {
            loadUrlIns(urlBg);
        } else {
            // With no network nothing is loaded; the first listener gets onFailed and the second
            // gets "NetError".
            if (mOnResultListener != null) {
                mOnResultListener.onFailed();
            }
            if (mOnResultListener2 != null) {
                mOnResultListener2.onFailed("NetError");
            }
        }
    }

    public void loadUrlIns(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 800, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL, or a call before initView, is ignored. No listener is then
        // notified, so the popup keeps its current visibility.
        if (mBusyWebView != null && !TextUtils.isEmpty(url)) {
            mBusyWebView.loadUrlIns(url);
        }
    }

    /**
     * 是否有网络连接
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 801, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Looks up the network service registered under "net_connect" in the module registry.
        NetConnectService netService = (NetConnectService) Module
                .getService("net_connect");
        return netService.isNetworkAvailable();
    }

    @Override
    public void finishSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "---finishSelf-11-");
        // Called from the page. Both listeners are told, and with show's listener this hides the
        // popup and calls onCancel.
        if (mOnResultListener != null) {
            mOnResultListener.finishSelf();
        }
        if (mOnResultListener2 != null) {
            mOnResultListener2.finishSelf();
        }
    }

    /**
     * This and the following plugin callbacks through refreshCouponList return fixed values or do
     * nothing. Page requests for titles, menus, sharing, progress or refresh therefore have no
     * effect here.
     */
    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void enableTitleShow(boolean enable) {

    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void setMenuButtonList(JSONArray jsonArray) {

    }

    @Override
    public void enablePullRefresh(boolean enable) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject jsonObject) {

    }

    @Override
    public void setIsShotCut(boolean isShotCut) {

    }

    @Override
    public void setShareInfoStr(String shareInfo) {

    }

    @Override
    public void setLoadingProgress(int progress) {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void setSmarketFlag(boolean isSmarket) {

    }

    @Override
    public void setSATitle(String title) {

    }

    @Override
    public void callCustomBlock(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 803, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the action "didFinishLoadPopupWindow" reaches the first listener, whose
        // onLoadFinish in show makes the popup visible.
        if (!TextUtils.isEmpty(action)) {
            if ("didFinishLoadPopupWindow".equals(action)) {
                if (mOnResultListener != null) {
                    mOnResultListener.onLoadFinish();
                }
            }
        }
        // The second listener gets every action as-is, including null or empty ones.
        if (mOnResultListener2 != null) {
            mOnResultListener2.onLoadFinish(action);
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void refreshCouponList(boolean b) {

    }

    /**
     * Needs setData first. The popup becomes visible only after the page reports that it finished
     * loading, and a failure or finishSelf hides it.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadH5View(webUrl, jsonStr, new OnResultListener() {
            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 807, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mUIHandler.sendEmptyMessage(HANDLER_MSG_GONE);
                SuningLog.i("Danny", "---MarketingDialogManager-HomeH5AnimationView-:onFailed");
            }

            @Override
            public void finishSelf() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mUIHandler.sendEmptyMessage(HANDLER_MSG_GONE);
                // Only the page's finishSelf path reports a cancel; a load failure just hides the
                // view.
                if (marketingListener != null) H5PopWindowView.this.marketingListener.onCancel();
                SuningLog.i("Danny", "---MarketingDialogManager-HomeH5AnimationView-:finishSelf");
            }

            @Override
            public void onLoadFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 809, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mUIHandler.sendEmptyMessage(HANDLER_MSG_VISIBLE);
                SuningLog.i("Danny", "---MarketingDialogManager-HomeH5AnimationView-:onLoadFinish");
            }
        });
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the page-driven path, this sets visibility directly instead of posting to the
        // handler, so it must be called on the UI thread.
        if (marketingListener != null) {
            marketingListener.onCancel();
        }
        setVisibility(View.GONE);
    }

    /**
     * Callbacks used by show to drive visibility: failure and finish hide the popup, and load
     * finish shows it.
     */
    public interface OnResultListener {
        void onFailed();

        void finishSelf();

        void onLoadFinish();
    }

    private OnResultListener2 mOnResultListener2;

    /**
     * Variant set through setData2 that receives a failure reason and the raw action string.
     */
    public interface OnResultListener2 {
        void onFailed(String msg);

        void finishSelf();

        void onLoadFinish(String jscode);
    }
}
