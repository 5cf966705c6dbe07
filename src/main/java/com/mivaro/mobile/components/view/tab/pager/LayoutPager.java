/*
 * Plain-object page that inflates its layout once in the constructor and keeps the root view for
 * containers to place. getLayoutResId runs during the superclass constructor, before subclass
 * fields are initialised, so it must return a value that does not depend on them.
 */
package com.mivaro.mobile.components.view.tab.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.mobile.components.view.tab.base.OnPageChangedCallback;

/**
 * 操作View的接口，与PagerAdapter适配器中的方法类似，但更容易理解
 */
public abstract class LayoutPager implements OnPageChangedCallback {
    protected View mContentView;
    protected Context mContext;

    public LayoutPager(Context context) {
        mContext = context;
        // The null parent means the layout's root params are not applied, so the code that adds
        // this view sets its layout params.
        mContentView = LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
    }

    /**
     * 界面显示布局的ID
     */
    public abstract int getLayoutResId();

    public View getContentView() {
        return mContentView;
    }

    /**
     * The search covers only this page's inflated tree.
     */
    public View findViewById(int iViewId) {
        return mContentView.findViewById(iViewId);
    }
}
