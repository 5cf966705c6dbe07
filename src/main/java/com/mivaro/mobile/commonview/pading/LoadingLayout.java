/*
 * Abstract frame that holds one loading view made by the subclass and tracks a refresh state
 * machine. Construction always ends in the three-argument constructor. That constructor calls
 * init, which creates the view through createLoadingView and adds it at full width and wrapped
 * height. setState records the previous state, and only a real change calls onStateChanged.
 * onStateChanged maps the new state to one of the empty hooks that subclasses override. Size
 * changes go to one optional listener after the framework has handled them.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 加载进度的基础布局
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前状态
     */
    private State mCurState = State.NONE;
    /**
     * 上一个状态
     */
    private State mPreState = State.NONE;
    /**
     * 视图容器
     */
    private View mContainer;

    /**
     * Only one listener is kept. Setting another replaces it, and setting null stops
     * notifications.
     */
    private OnSizeChangedListener mOnSizeChangedListener;

    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance.
     */
    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 424,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }

        // createLoadingView runs before the subclass constructor body, so subclass field
        // initializers have not run yet. An override may only assign fields that have no
        // initializer.
        mContainer = createLoadingView(context, attrs);

        if (null == mContainer) {
            throw new NullPointerException("Loading view can not be null.");
        }

        // The loading view fills the frame's width and takes its own height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mContainer, params);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this,
                changeQuickRedirect, false, 425, new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // The listener is told after the framework update, so the passed view already reports the
        // new width and height.
        if (null != mOnSizeChangedListener) {
            mOnSizeChangedListener.onSizeChanged(this);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mOnSizeChangedListener = listener;
    }

    public abstract View createLoadingView(Context context, AttributeSet attrs);

    /**
     * 设置当前刷新状态
     * @param state {@link State}
     */
    @Override
    public void setState(State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 426,
                new Class[]{State.class}, void.class).isSupported) {
            return;
        }
        // Setting the same state again does nothing. For example, REFRESHING followed by
        // REFRESHING calls onRefreshing once, and mPreState keeps the value it had before the
        // first call.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;

            // Both fields are updated before the callback, so getState and getPreState inside a
            // hook already report the new pair.
            onStateChanged(mCurState, mPreState);
        }
    }

    /**
     * 获取当前刷新状态
     *
     * @return {@link State}
     */
    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void onPull(float scale) {

    }

    /**
     * 获取上一个状态
     * @return {@link State}
     */
    public State getPreState() {
        return this.mPreState;
    }

    public void onStateChanged(State curState, State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 427,
                new Class[]{State.class, State.class}, void.class).isSupported) {
            return;
        }

        // NONE has no case, so entering it calls no hook. A null curState throws
        // NullPointerException here after both fields have already changed.
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
        }
    }

    public void onPrepareReset() {


    }

    public void onReset() {


    }

    public void onPullToRefresh() {


    }

    public void onReleaseToRefresh() {


    }

    public void onRefreshing() {


    }

    public void onNoMoreData() {


    }

    public interface OnSizeChangedListener {
        void onSizeChanged(LoadingLayout view);
    }
}
