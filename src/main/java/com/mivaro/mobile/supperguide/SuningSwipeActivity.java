/*
 * Base activity that wraps its screen in a swipe-back layout: onCreate inflates
 * R.layout.base_swipe with no parent, attaches it to this activity, and only then lets
 * SuningActivity's onCreate run. The layout stays in the public swipeBackLayout field for later
 * use.
 */
package com.mivaro.mobile.supperguide;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.common.custom.view.SwipeBackLayout;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;

/**
 * 可侧滑返回的Activity基类
 */
public abstract class SuningSwipeActivity<V extends PSCBaseActivityPresenter,T extends PSCIMvpView> extends SuningActivity {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public SwipeBackLayout swipeBackLayout;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24253,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // This runs before super.onCreate, so swipeBackLayout is already set when SuningActivity's
        // onCreate, and anything a subclass does after it, runs.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base_swipe, null);
        swipeBackLayout.attachToActivity(this);
        super.onCreate(savedInstanceState);
    }
}
