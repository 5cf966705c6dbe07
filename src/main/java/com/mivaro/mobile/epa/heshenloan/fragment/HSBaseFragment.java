/*
 * Base class for the loan fragments that reports page views to analytics. A subclass calls
 * initNewPageName, which stores a page name built from its name, its title and the module page
 * map. onResume and onPause then send that stored name. Fragment runs onCreateView before
 * onResume, so a subclass that calls initNewPageName there has the name set in time.
 */
package com.mivaro.mobile.epa.heshenloan.fragment;

import android.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.heshenloan.Utils.HSLoanModuleInfoUtil;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/**
 * <p/>
 * fragment基类
 */
public abstract class HSBaseFragment extends Fragment {
    /**
     * Robust redirect read by each PatchProxy.proxy guard in this class; while none is set, each
     * guard falls through to the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HSBaseFragment() {
    }

    private String newPageName;

    /**
     * 初始化页面统计名称
     *
     * @param name
     * @param title
     */
    public void initNewPageName(String name, String title) {
        if (PatchProxy.proxy(new Object[]{name, title}, this, changeQuickRedirect, false, 12199, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        newPageName = CustomStatisticsProxy.getSANewPageName(name, title, HSLoanModuleInfoUtil.getPageMap());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomStatisticsProxy.onResumeForSA(this, "", newPageName, null);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomStatisticsProxy.onPauseForSA(this, "", "", newPageName, "");
        super.onPause();
    }
}
