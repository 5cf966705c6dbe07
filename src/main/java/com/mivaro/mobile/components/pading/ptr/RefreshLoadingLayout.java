/*
 * A pull-to-refresh header that drives an animated LionWalkRefreshView and a hint TextView from
 * the refresh state callbacks it overrides. Both constructors let the superclass build itself,
 * then call init. init looks up the header container, the hint text and the animated view by id,
 * then resets them. The pull, release, refreshing and reset callbacks update the hint text and
 * pass the same message, pull fraction or start/stop call to the animated view. The mOnRefreshing
 * flag, set by onRefreshing and cleared by onReset, stops pull movements from moving the animation
 * while a refresh runs.
 */
package com.mivaro.mobile.components.pading.ptr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.RefreshingLayout;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.pading.LionWalkRefreshView;

public class RefreshLoadingLayout extends RefreshingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LionWalkRefreshView refreshView;

    public RefreshLoadingLayout(Context context) {
        super(context);
        init();
    }

    public RefreshLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // When PatchProxy reports the call as supported, a Robust hot patch has handled it, and
        // the original body is skipped. The same guard, each with its own number, opens most
        // methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        refreshView = (LionWalkRefreshView) findViewById(R.id.lwrv);
        // Order matters: onReset clears the refreshing flag and stops the animation. resetHeader
        // then shows the animated view, hides the hint text and sets the background. onInit runs
        // last so a subclass sees a fully reset header.
        onReset();
        resetHeader();
        onInit();
    }

    /**
     * Empty hook called at the end of init. Because init runs from the constructors, an override
     * executes before any subclass field initializers have run.
     */
    public void onInit() {
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1489, new Class[]{Context.class, AttributeSet.class}, View.class);
        // The header layout is inflated with no parent, so the view that is returned is not
        // attached to anything by this call.
        return proxyResult.isSupported ? (View) proxyResult.result : LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header2, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1490, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Uses the container's current height, which is 0 before layout. Only a container that
        // init did not find falls back to 60 dp, e.g. 180 px at density 3.0.
        if (mHeaderContainer != null) {
            return mHeaderContainer.getHeight();
        }
        float density = getResources().getDisplayMetrics().density;
        return (int) (60 * density);
    }

    public int getRefreshTrigger() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1491, new Class[0], Integer.TYPE);
        // The pull distance that triggers a refresh is the animated view's show height, so the
        // threshold follows that view's size.
        return proxyResult.isSupported ? (Integer) proxyResult.result : refreshView.getShowHeight();
    }

    /**
     * True from onRefreshing until onReset; onPrepareReset stops the animation but leaves this
     * flag set.
     */
    private boolean mOnRefreshing;

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 1492, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOnRefreshing = false;
        refreshView.stopRefresh();
    }

    @Override
    public void onReleaseToRefresh() { //下拉距离大于trigger
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The hint is set from the resource first and then read back, so the animated view shows
        // exactly the same localized text.
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
        refreshView.setRefreshMessage(mHintTextView.getText());
    }

    @Override
    public void onPrepareReset() { //转换到刷新前的状态
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshView.stopRefresh();
    }

    @Override
    public void onPullToRefresh() { //下拉
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        refreshView.setRefreshMessage(mHintTextView.getText());
    }

    @Override
    public void onRefreshing() { //正在刷新中
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation is jumped to a full pull (fraction 1) before it starts, so it does not
        // start from a partial pose.
        refreshView.onPullDown(1);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
        refreshView.startRefresh();
        refreshView.setRefreshMessage(mHintTextView.getText());
        mOnRefreshing = true;
    }

    @Override
    public void onPull(float scale) {  //下拉过程
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, changeQuickRedirect, false, 1498, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While a refresh is running, pull movements are ignored so they cannot overwrite the
        // running animation.
        if (mOnRefreshing) return;
        // The pull fraction is turned into pixels of the header and then into a fraction of the
        // animated view's show height. For example, a header 300 px high at scale 0.5 gives 150
        // px, and 150 / 200 px show height gives 0.75.
        scale = mHeaderContainer.getHeight() * scale;
        refreshView.onPullDown(scale / refreshView.getShowHeight());
    }

    public float getScaleFlag() {
        // Fixed at 1 for this header.
        return 1f;
    }

    public void resetHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the animated view and hides the hint text, then sets the sky background and
        // minimum heights from the screen width.
        setCarVisibility(View.VISIBLE);
        mHeaderContainer.setBackgroundResource(R.drawable.bg_sky_wall);
        int width = getResources().getDisplayMetrics().widthPixels;
        mHeaderContainer.setMinimumHeight(width >> 1);
        mHeaderContainer.setMinimumHeight(width);
        refreshView.stopRefresh();
    }

    public void setCarVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 1500, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshView.setVisibility(visibility);
        // The animated view and the hint text are shown alternately: one visible means the other
        // is GONE or VISIBLE respectively.
        if (visibility == View.VISIBLE)
            mHintTextView.setVisibility(View.GONE);
        else
            mHintTextView.setVisibility(View.VISIBLE);
    }

    public void setHintText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1501, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message is sent to both views, so it stays correct whichever one setCarVisibility is
        // showing.
        refreshView.setRefreshMessage(text);
        mHintTextView.setText(text);
    }

    /**
     * Assigned only in init by id lookup and dereferenced by most callbacks without a null check;
     * only getContentHeight tolerates a missing container.
     */
    private LinearLayout mHeaderContainer;
    private TextView mHintTextView;

    public void setHeaderContainerBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1502, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer.setBackgroundDrawable(drawable);
    }
}
