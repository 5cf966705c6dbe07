/*
 * Fragment base for tab pages: the subclass names its layout and onCreateView inflates it without
 * attaching, because the FragmentManager adds the returned view to the container itself.
 */
package com.mivaro.mobile.components.view.tab.pager;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.components.view.tab.base.OnPageChangedCallback;

/**
 * 操作View的接口，与PagerAdapter适配器中的方法类似，但更容易理解
 */
public abstract class FragmentPager extends Fragment implements OnPageChangedCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * 界面显示布局的ID
     */
    public abstract int getLayoutResId();

}
