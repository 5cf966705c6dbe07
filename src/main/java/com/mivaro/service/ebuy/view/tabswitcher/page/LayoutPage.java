/*
 * Base page that inflates its own layout resource into a content view, leaving show and hide
 * handling to subclasses and ignoring re-clicks by default.
 */
package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.service.ebuy.view.tabswitcher.base.OnPageChangedCallback;

public abstract class LayoutPage implements OnPageChangedCallback {

    protected Context mContext;
    protected View mContentView;

    public LayoutPage(Context context) {
        mContext = context;
        // getLayoutResId runs before any subclass constructor body, so it must not read subclass
        // fields; with a null root, the layout's root params are dropped.
        mContentView = LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
    }

    public LayoutPage() {
    }

    public View getContentView() {
        return mContentView;
    }

    public void setVisibility(int val) {
        mContentView.setVisibility(val);
    }

    protected abstract int getLayoutResId();

    protected View findViewById(int resId){
        return mContentView.findViewById(resId);
    }

    @Override
    public void onPageReClick(int pageIndex) {

    }
}
