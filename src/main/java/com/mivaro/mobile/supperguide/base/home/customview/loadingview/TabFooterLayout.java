/*
 * Footer for a tab list built on LoadingLayout: createLoadingView inflates the "no more" layout,
 * and init then looks up its container and text view. getContentSize reports the container's
 * height, or a 60dp default while no height is known. onStateChanged passes straight to the base
 * class, and the state callbacks leave the footer unchanged, so it shows the same content in every
 * state.
 */
package com.mivaro.mobile.supperguide.base.home.customview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.base.home.customview.ILoadingLayout;
import com.mivaro.mobile.supperguide.base.home.customview.LoadingLayout;

public class TabFooterLayout extends LoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when init finds no view with this id, which getContentSize checks for.
     */
    private LinearLayout mHeaderContainer;

    private TextView mSubText;


    static final int ROTATION_ANIMATION_DURATION = 3000;

    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    public TabFooterLayout(Context context) {
        super(context);
        init(context);
    }

    public TabFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabFooterLayout(Context context, AttributeSet attrs, int styleId, LinearLayout headerContainer) {
        super(context, attrs, styleId);
        init(context);
    }

    /**
     * Runs after the super constructor, and findViewById searches only this layout's children, so
     * both fields stay null unless the inflated content is attached by then.
     */
    private void init(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 24880, new Class[]{Context.class}, Void.TYPE).isSupported){
            return;
        }

        mHeaderContainer = (LinearLayout) findViewById(R.id.fl_inner);
        mSubText = (TextView) findViewById(R.id.mSubHeaderText);

    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 24881, new Class[]{Context.class, AttributeSet.class}, View.class);
        if(result.isSupported){
            return (View) result.result;
        }
        // Inflated without a parent, so it is not attached here; whatever calls this must add the
        // returned view.
        View container = LayoutInflater.from(context).inflate(R.layout.home_include_nomore, null);
        return container;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {

    }

    @Override
    public int getContentSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24882, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // Fall back to 60dp while the container is missing or not yet measured
        int defHeight = (int) (getResources().getDisplayMetrics().density * 60);
        if (null != mHeaderContainer) {
            // A height of 0 means not laid out yet, so the default is used in that case too.
            return mHeaderContainer.getHeight() != 0 ? mHeaderContainer.getHeight() : defHeight;
        }
        return defHeight;
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if(PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 24883, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported){
            return;
        }
        // All state handling is left to the base class.
        super.onStateChanged(curState, oldState);
    }

    /**
     * Empty, like the other state callbacks below, so the footer does not change as the state
     * changes.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onPullToRefresh() {
    }

    @Override
    public void onReleaseToRefresh() {
    }

    @Override
    public void onPull(float scaleOfLayout) {
        float angle = scaleOfLayout * 180f;
    }

    @Override
    public void onRefreshing() {

    }

}
