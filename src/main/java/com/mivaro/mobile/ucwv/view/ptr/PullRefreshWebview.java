/*
 * Pull-to-refresh container whose content is a BusyWebView and whose header is a
 * WebViewRefreshHeadLayout. A pull is offered only while the web view is scrolled to the top; a
 * completed pull reloads the page, and the web view's completion callback tells the base class to
 * end the refresh. Pull-up loading is off: no footer is created, and isReadyForLoad and
 * isPullAutoLoadEnabled return false. mBusyWebView and mHeaderLayout are assigned by the create
 * methods, not by the constructor body.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

public class PullRefreshWebview extends PullBaseView<BusyWebView> {

    /**
     * Several methods consult PatchProxy.proxy with this field first; a supported result replaces
     * the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared without an initializer, so a value assigned during super(context, attrs) is not
     * reset when this class's field initializers run after the super constructor returns.
     */
    protected BusyWebView mBusyWebView;
    private WebViewRefreshHeadLayout mHeaderLayout;

    public PullRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new IPullAction.OnRefreshListener<BusyWebView>() {

            @Override
            public void onRefresh(BusyWebView view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32666, new Class[]{BusyWebView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // reload(true) is issued only to a live web view; a missing or destroyed one makes
                // the refresh request a no-op here.
                if(null != mBusyWebView && !mBusyWebView.hasDestroyed()) {
                    mBusyWebView.reload(true);
                }

            }
        });

        // Requires createContentView to have already run inside super(context, attrs); if
        // mBusyWebView were still null here, this call would throw NullPointerException.
        mBusyWebView.setOnRefreshCompleteListener(new PullToRefreshWebview.OnRefreshCompleteListener() {
            @Override
            public void onRefreshComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32667, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onPullRefreshCompleted();
            }
        });
    }

    @Override
    public BusyWebView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult =PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 32661, new Class[]{Context.class, AttributeSet.class}, BusyWebView.class);
        if (proxyResult.isSupported) {
            return (BusyWebView) proxyResult.result;
        }
        mBusyWebView = new BusyWebView(context, attrs);
        return mBusyWebView;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult proxyResult =PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32662, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if(null == mBusyWebView|| mBusyWebView.hasDestroyed()) {
            return false;
        }
        // A pull is offered only when the inner core view is at scroll offset 0; after scrolling
        // 200 px down, getScrollY is 200 and this returns false.
        return mBusyWebView.getCoreView().getScrollY() == 0;
    }

    @Override
    public boolean isReadyForLoad() {
        return false;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 32663, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (proxyResult.isSupported) {
            return (LoadingLayout) proxyResult.result;
        }
        mHeaderLayout = new WebViewRefreshHeadLayout(context);
        return mHeaderLayout;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32664, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Returns 0 until createHeaderLoadingLayout has assigned the header; after that, the
        // header supplies the value.
        if(mHeaderLayout == null) return 0;
        return mHeaderLayout.getRefreshTrigger();
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return null;
    }


    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {

    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return false;
    }

    public void smoothScrollView(int dealtY) {
        if (PatchProxy.proxy(new Object[]{dealtY}, this, changeQuickRedirect, false, 32665, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The delta is negated, so dealtY 120 gives a target of -120, with 100L passed as the
        // duration argument.
        smoothScrollTo(-dealtY, 100L);
    }
}
