/*
 * Fragment counterpart of SNStatisticsActivity: it reports page enter and leave to the SA and CT
 * statistics back ends and holds the page's StatisticsData. onShow and onHide let callers report
 * visibility changes. They forward to pagerStatisticsOnResume and pagerStatisticsOnPause only when
 * isPagerStatisticsEnable returns true. The SA back end is cast to ISAStatistics and given this
 * fragment for both arguments. The CT back end gets the hosting activity and is skipped when there
 * is none. Most methods first consult PatchProxy and return its result when it reports
 * isSupported.
 */
package com.mivaro.mobile.snbase;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.ISAStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

/**
 * Fragment统计事件埋点基类
 */
public abstract class SNStatisticsFragment extends Fragment implements IPagerStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StatisticsData mStatisticsData;

    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A subclass that returns false from isPagerStatisticsEnable turns onShow and onHide into
        // no-ops. The pager methods themselves do not check the flag.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
    }

    public void onHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void pagerStatisticsOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager manager = StatisticsManager.getInstance();
        if (manager != null) {
            IStatistics statistics = manager.getSAStatistics();
            // The SA back end must implement ISAStatistics, or the cast throws ClassCastException.
            if (statistics != null) {
                ((ISAStatistics) statistics).pagerOnResume(this, this);
            }
            statistics = manager.getCTStatistics();
            // getActivity is null when the fragment is not attached, so the CT call is skipped
            // then rather than given null.
            Activity activity = getActivity();
            if (statistics != null && activity != null) {
                statistics.pagerOnResume(activity, this);
            }
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager manager = StatisticsManager.getInstance();
        if (manager != null) {
            IStatistics statistics = manager.getSAStatistics();
            if (statistics != null) {
                ((ISAStatistics) statistics).pagerOnPause(this, this);
            }
            statistics = manager.getCTStatistics();
            Activity activity = getActivity();
            if (statistics != null && activity != null) {
                statistics.pagerOnPause(activity, this);
            }
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23877, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }

        // Created lazily, with the runtime subclass name as the page URL.
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(getClass().getName());
        }
        return mStatisticsData;
    }

    public StatisticsData setPageStatisticsData(StatisticsData statisticsData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statisticsData}, this, changeQuickRedirect, false, 23878, new Class[]{StatisticsData.class}, StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }

        this.mStatisticsData = statisticsData;
        // Unlike the activity version, any page URL already on the passed data is overwritten with
        // the class name. The argument must be non-null.
        mStatisticsData.setPageUrl(getClass().getName());
        // Registers the page info under this fragment on each call, so the latest data passed in
        // is the data registered.
        StatisticsProcessor.setPageInfo(this, mStatisticsData.getPageName(), mStatisticsData.getTestCode(),
                mStatisticsData.getPageLayerData(), mStatisticsData.getPageUrl(), mStatisticsData.getExtMap());
        return this.mStatisticsData;
    }
}
