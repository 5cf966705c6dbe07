/*
 * Pull-to-refresh container for a BusyWebView whose header animation is chosen from the static
 * sHeaderType when the header is created. REFRESH_HEADER_LION gives RotateLoadingLayout2,
 * REFRESH_HEADER_YOUTH gives RotateLoadingLayout3, and any other value, including the default
 * REFRESH_HEADER_CAR, gives RotateLoadingLayout. A pull is offered only while the web view sits at
 * scroll offset 0, a completed pull reloads it, and the web view's completion callback ends the
 * refresh in the base class. Pull-up loading is disabled. The class also declares
 * OnRefreshCompleteListener, the callback type both containers here pass to BusyWebView.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

/**
 * webview的下拉刷新  可通过sHeaderType切换三种头部动画模型，默认为小车模型
 */
public class PullToRefreshWebview extends PullBaseView<BusyWebView> {

    public static final int REFRESH_HEADER_LION = 1;
    public static final int REFRESH_HEADER_CAR = 2;
    public static final int REFRESH_HEADER_YOUTH = 3;
    /**
     * Several methods consult PatchProxy.proxy with this field first; a supported result replaces
     * the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared without an initializer, so the value assigned during super(context, attrs) survives
     * the field initializers that run after the super constructor.
     */
    protected BusyWebView mBusyWebView;
    private LoadingLayout mHeaderLayout;
    /**
     * Static and shared by every instance, and read only in createHeaderLoadingLayout, so changing
     * it affects headers created afterwards, not existing ones.
     */
    public static int sHeaderType = REFRESH_HEADER_CAR;

    public PullToRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnRefreshListener(new IPullAction.OnRefreshListener<BusyWebView>() {

            @Override
            public void onRefresh(BusyWebView view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32672, new Class[]{BusyWebView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a live web view is reloaded; a missing or destroyed one makes the refresh
                // request a no-op here.
                if(null != mBusyWebView && !mBusyWebView.hasDestroyed()) {
                    mBusyWebView.reload(true);
                }

            }
        });

        // createContentView must already have assigned mBusyWebView during super(context, attrs);
        // otherwise this line throws NullPointerException.
        mBusyWebView.setOnRefreshCompleteListener(new OnRefreshCompleteListener() {
            @Override
            public void onRefreshComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32673, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onPullRefreshCompleted();
            }
        });
    }

    @Override
    public BusyWebView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult =PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 32668, new Class[]{Context.class, AttributeSet.class}, BusyWebView.class);
        if (proxyResult.isSupported) {
            return (BusyWebView) proxyResult.result;
        }
        mBusyWebView = new BusyWebView(context, attrs);
        return mBusyWebView;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult proxyResult =PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32669, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if(null == mBusyWebView || mBusyWebView.hasDestroyed()) {
            return false;
        }
        // A pull is offered only at the very top; a core view scrolled to 1 px already returns
        // false.
        return mBusyWebView.getCoreView().getScrollY() == 0;
    }

    @Override
    public boolean isReadyForLoad() {
        return false;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 32670, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (proxyResult.isSupported) {
            return (LoadingLayout) proxyResult.result;
        }
        // Values other than 1 and 3, for example an unknown 7, fall through to RotateLoadingLayout
        // just like the car default.
        if(sHeaderType == REFRESH_HEADER_LION) {
            mHeaderLayout = new RotateLoadingLayout2(context);
        } else if(sHeaderType == REFRESH_HEADER_YOUTH) {
            mHeaderLayout = new RotateLoadingLayout3(context);
        } else {
            mHeaderLayout = new RotateLoadingLayout(context);
        }
        return mHeaderLayout;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32671, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if(mHeaderLayout == null) return 0;
        // The trigger is read only through the RotateLoadingLayout or RotateLoadingLayout2 types;
        // a header matching neither, or no header yet, yields 0.
        if(mHeaderLayout instanceof RotateLoadingLayout)
            return ((RotateLoadingLayout)mHeaderLayout).getRefreshTrigger();
        else if(mHeaderLayout instanceof RotateLoadingLayout2)
            return ((RotateLoadingLayout2)mHeaderLayout).getRefreshTrigger();
        return 0;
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

    /**
     * Callback for BusyWebView's refresh completion; both containers in this package implement it
     * to call onPullRefreshCompleted.
     */
    public interface OnRefreshCompleteListener<V extends View> {
        void onRefreshComplete();
    }
}
