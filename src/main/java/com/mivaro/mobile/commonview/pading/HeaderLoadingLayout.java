/*
 * Header view for a pull-to-refresh list that builds one styled TextView as its loading content
 * and rewrites the text whenever the base layout's state changes. The base constructor calls
 * createLoadingView, and then this class forces the state to RESET, so the hint reads "pull to
 * refresh" from the start. Each state hook sets the text for its state. The PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH, REFRESHING and NO_MORE_DATA hooks also make the hint visible again.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义的头部刷新状态布局
 */
public class HeaderLoadingLayout extends LoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createLoadingView assigns this during the base constructor, before this class's field
     * initializers run. It must keep no initializer; otherwise it would be reset to null after
     * construction, and every state hook would throw.
     */
    private TextView mHintView;

    public HeaderLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // A method guarded like this returns early when PatchProxy reports a replacement as
        // supported, and the body below runs only otherwise.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 413, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // The base starts in NONE, so this call always counts as a change and reaches onReset,
        // which sets the first hint text. mHintView already exists at this point.
        setState(State.RESET);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        // When a replacement is supported, its result is cast to the declared return type and
        // returned in place of the view built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 414,
                new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The text size of 20 is in scaled pixels, while the padding of 30 is raw pixels above and
        // below.
        mHintView = new TextView(context);
        mHintView.setTextSize(20);
        mHintView.setTextColor(Color.RED);
        mHintView.setPadding(0,30,0,30);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setBackgroundColor(Color.GRAY);

        return mHintView;
    }

    /**
     * Returns the full laid-out height of this layout, which is 0 until the first layout pass.
     */
    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 415, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 获取头部刷新区域显示高度
        return getHeight();
    }

    /**
     * Delegates to the base dispatch, which calls the hook that matches curState. Entering NONE
     * calls no hook.
     */
    @Override
    public void onStateChanged(State curState, State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 416,
                new Class[]{State.class, State.class}, void.class).isSupported) {
            return;
        }
        // 如果需要根据不同的刷新状态进行处理，则需要重写该方法，并添加状态判断代码
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onPrepareReset() {
        // 在执行重置操作之前，可以扩展自己的功能，如刷新时间及结果等
    }

    /**
     * Besides later resets, this also runs once during construction through setState(RESET).
     */
    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0], void.class).isSupported) {
            return;
        }
        // 在执行重置操作时，可以扩展自己的功能，如刷新时间及结果等
        mHintView.setText("pull to refresh");
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 418, new Class[0], void.class).isSupported) {
            return;
        }
        // 在执行下拉刷新操作时，如果刷新区域处于隐藏状态，则显示出来
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("pull to refresh");
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 419, new Class[0], void.class).isSupported) {
            return;
        }
        // 在执行释放刷新操作时，如果刷新区域处于隐藏状态，则显示出来
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("release to refresh");
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0], void.class).isSupported) {
            return;
        }
        // 在执行正在刷新操作时，如果刷新区域处于隐藏状态，则显示出来
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText("on refreshing...");
    }

    @Override
    public void onNoMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 421, new Class[0], void.class).isSupported) {
            return;
        }
        // 在执行结束刷新操作时，如果刷新区域处于隐藏状态，则显示出来
        mHintView.setVisibility(View.VISIBLE);
        // NO_MORE_DATA shows the same text as a reset rather than a message of its own.
        mHintView.setText("pull to refresh");
    }
}
