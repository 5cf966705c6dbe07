/*
 * Switches no views at all. Each tab change only hands the new index to a registered callback,
 * which can reload data for that tab.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import com.mivaro.service.ebuy.view.tabswitcher.base.BaseSwitcher;

public class DataSwitcher extends BaseSwitcher {
    private OnTabChangedCallback mCallback;

    public interface OnTabChangedCallback {
        void updateData(int currentIndex);
    }

    public DataSwitcher setOnTabChangedCallback(OnTabChangedCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected void updatePage(int preiveIndex, int currentIndex) {
        // A negative index, or no callback set, makes the change a no-op.
        if (currentIndex >= 0 && mCallback != null) {
            mCallback.updateData(currentIndex);
        }
    }
}
