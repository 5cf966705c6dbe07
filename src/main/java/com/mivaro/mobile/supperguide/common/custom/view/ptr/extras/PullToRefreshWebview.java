/*
 * Wraps a BusyWebView in the pull-to-refresh container so that pulling down at the page top
 * reloads the page. Both constructors make the view its own refresh listener and give the web view
 * a callback. When the web view reports the reload finished, that callback ends the pull-down
 * refresh in the base class. Pull-up is detected at the bottom of the scaled content but starts
 * nothing.
 */
package com.mivaro.mobile.supperguide.common.custom.view.ptr.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.base.home.customview.RotateLoadingLayout;
import com.mivaro.mobile.supperguide.base.webview.customview.BusyWebView;

public class PullToRefreshWebview extends PullToRefreshBase<BusyWebView> implements PullToRefreshBase.OnRefreshListener {
    private static final String TAG = PullToRefreshWebview.class.getSimpleName();

    public interface OnRefreshCompleteListener<V extends View> {
        /**
         * 刷新完成事件
         */
        public void onRefreshComplete();
    }

    public PullToRefreshWebview(Context context) {
        super(context);
        setOnRefreshListener(this);
        // This callback is this class's only route to onPullDownRefreshComplete, which closes the
        // refresh begun by a pull-down.
        mRefreshableView.setOnRefreshCompleteListener(refreshCompleteListener);
    }

    public PullToRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
        mRefreshableView.setOnRefreshCompleteListener(refreshCompleteListener);
    }

    @Override
    public BusyWebView createRefreshableView(Context context, AttributeSet attrs) {
        SuningLog.d(TAG, " 3-1");
        BusyWebView webView = new BusyWebView(context, attrs);
        SuningLog.d(TAG, " 3-2");
        return webView;
    }

    @Override
    public boolean isReadyForPullDown() {
        // Pull-down is allowed only while the page is scrolled to its very top.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    public boolean isReadyForPullUp() {
        // 注意 内容高度在缩放的时候不是已缩放的高度
        float contentheightInstance = (float) Math.floor(mRefreshableView.getContentHeight() * mRefreshableView.getScale());
        // Example: a content height of 1000 at scale 1.5 gives 1500; with a view height of 800,
        // pull-up is ready once scrollY reaches 700.
        return mRefreshableView.getScrollY() >= contentheightInstance - mRefreshableView.getHeight();
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        LoadingLayout layout = new RotateLoadingLayout(context);
        return layout;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新，重新刷新webview
        mRefreshableView.reload(true);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<BusyWebView> listener) {
        // Listeners passed in are intentionally ignored; this view always handles its own refresh
        super.setOnRefreshListener(this);
    }

    /**
     * Field initialisers run before the rest of each constructor body, so this is already non-null
     * when the constructors pass it to the web view.
     */
    private final OnRefreshCompleteListener refreshCompleteListener = new OnRefreshCompleteListener() {
        @Override
        public void onRefreshComplete() {
            // Webview invokes onRefreshComplete
            PullToRefreshWebview.this.onPullDownRefreshComplete();
        }
    };
}
