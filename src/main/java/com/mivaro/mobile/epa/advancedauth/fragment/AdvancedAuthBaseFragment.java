/*
 * Base fragment for the auth pages that reports page views. A subclass calls initNewPageName with
 * its page ID and title, and the resulting name goes to the statistics proxy on each resume and
 * pause.
 */
package com.mivaro.mobile.epa.advancedauth.fragment;

import android.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/**
 * auth基类
 */
public class AdvancedAuthBaseFragment extends Fragment {

    /**
     * Null until initNewPageName runs; subclasses call it in onCreateView, which comes before
     * onResume.
     */
    private String newPageName;
    public static ChangeQuickRedirect changeQuickRedirect;

    public void initNewPageName(String pageID, String pageTitle) {
        // When a loaded patch handles this method it sets isSupported, and the body here is
        // skipped.
        if (PatchProxy.proxy(new Object[]{pageID, pageTitle}, this, changeQuickRedirect, false, 10885, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        newPageName = CustomStatisticsProxy.getSANewPageName(pageID, pageTitle, ModuleInfoUtil.getPageMap());
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomStatisticsProxy.onResumeForSA(getActivity(), "", newPageName, null);
        super.onResume();
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CustomStatisticsProxy.onPauseForSA(getActivity(), "", "", newPageName, "");
        super.onPause();
    }
}
