/*
 * Gives a pull-to-refresh base a ScrollView as its scrollable content, along with header and
 * footer loading views and the scroll-position checks that decide when a pull down or a pull up
 * may start. Each method first asks PatchProxy, and if it reports isSupported, the patch result is
 * returned instead of running the body.
 */
package com.mivaro.mobile.supperguide.base.home.customview;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.base.home.customview.loadingview.TabFooterLayout;

/**
 * 下拉刷新的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    /**
     * The patch lookup target shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    public ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// The same guard opens each method: a supported patch result short-circuits everything
		// below it.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,attrs},this,changeQuickRedirect, false,24632,
        new Class[]{Context.class,AttributeSet.class},ScrollView.class);
        if(proxy.isSupported){
            return (ScrollView)proxy.result;
        }
		ScrollView scrollView;
		scrollView = new FloorScrollView(context, attrs);
		// The scroll bar is hidden so it does not show while the content is pulled.
		scrollView.setVerticalScrollBarEnabled(false);
		// setOverScrollMode exists only from API level 9, so older devices skip it;
		// OVER_SCROLL_NEVER stops the ScrollView's own overscroll effect from competing with the
		// pull.
		if (android.os.Build.VERSION.SDK_INT > 8) {
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		return scrollView;
	}

	@Override
    public boolean isReadyForPullDown() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,24633,
        new Class[]{},boolean.class);
        if(proxy.isSupported){
            return (Boolean)proxy.result;
        }
		// A pull down may only begin when the content is scrolled fully to the top.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
    public boolean isReadyForPullUp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,24634,
        new Class[]{},boolean.class);
        if(proxy.isSupported){
            return (Boolean)proxy.result;
        }
		View scrollViewChild = mRefreshableView.getChildAt(0);

		if (null != scrollViewChild) {
			// This compares against this wrapper's height, not the child's. For example, a child
			// 1200 tall in an 800-tall view is ready at scrollY 400 or more.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}

		// With no child there is nothing to scroll, so a pull up never starts.
		return false;
	}

	@Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,attrs},this,changeQuickRedirect,false,24635,
                new Class[]{Context.class,AttributeSet.class},LoadingLayout.class);
        if(proxy.isSupported){
            return (LoadingLayout)proxy.result;
        }
		return new RotateLoadingLayout(context);
	}

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context,attrs},this,changeQuickRedirect,false,24636,
                new Class[]{Context.class,AttributeSet.class},LoadingLayout.class);
        if(proxy.isSupported){
            return (LoadingLayout)proxy.result;
        }
        return new TabFooterLayout(context);
    }
	@Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy
                .proxy(new Object[] { state },this, changeQuickRedirect, false,
                        24637,
                        new Class[] { Parcelable.class },
                        Void.TYPE).isSupported) {
            return;
        }
		// The given state is not forwarded; null goes to the base class instead.
		super.onRestoreInstanceState(null);
	}
}
