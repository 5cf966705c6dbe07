/*
 * Base for indicators: the constructor registers the indicator as its tab's selection callback.
 * TabClickListener turns a view click into updateUi on that tab, and the tab then calls
 * onTabSelected and onTabUnSelected.
 */
package com.mivaro.mobile.components.view.tab.base;

import android.view.View;

/**
 * 指示器抽象,只提供普遍共同的功能<br>
 * 其他差异化的功能在子类实现
 */
public abstract class BaseTabIndicator implements OnTabSelectedCallback {
    /**
     * 相绑定的tab
     */
    protected BaseTab<? extends OnPageChangedCallback> mBindTab;

    public BaseTabIndicator(BaseTab<? extends OnPageChangedCallback> bindTab) {
        this.mBindTab = bindTab;
        // This replaces any earlier callback, so a tab drives only its newest indicator.
        this.mBindTab.setOnTabSelectedCallback(this);
    }

    /**
     * 指示器点击处理<br>
     * 处理ui改变
     */
    public class TabClickListener implements View.OnClickListener {
        private int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            mBindTab.updateUi(index);
        }
    }
}
