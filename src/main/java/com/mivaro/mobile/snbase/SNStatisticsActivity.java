/*
 * Base activity that reports page enter and leave to two statistics back ends and keeps the page's
 * StatisticsData. pagerStatisticsOnResume and pagerStatisticsOnPause get the SA and CT statistics
 * objects from StatisticsManager and call each one that is present, passing this activity as both
 * arguments. getPageStatisticsData creates default data named after the concrete class on first
 * use. setPageStatisticsData replaces the data and pushes its fields to StatisticsProcessor. Most
 * methods first offer the call to PatchProxy and return its result when it reports isSupported.
 */
package com.mivaro.mobile.snbase;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

/**
 * Actvity统计事件埋点基类
 */
public abstract class SNStatisticsActivity extends AppCompatActivity implements IPagerStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until it is first read or set; getPageStatisticsData fills it lazily.
     */
    private StatisticsData mStatisticsData;

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void pagerStatisticsOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager manager = StatisticsManager.getInstance();
        if (manager != null) {
            IStatistics statistics = manager.getSAStatistics();
            if (statistics != null) {
                statistics.pagerOnResume(this, this);
            }
            // The CT back end is called even when the SA one is absent, because each is
            // null-checked on its own.
            statistics = manager.getCTStatistics();
            if (statistics != null) {
                statistics.pagerOnResume(this, this);
            }
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsManager manager = StatisticsManager.getInstance();
        if (manager != null) {
            IStatistics statistics = manager.getSAStatistics();
            if (statistics != null) {
                statistics.pagerOnPause(this, this);
            }
            statistics = manager.getCTStatistics();
            if (statistics != null) {
                statistics.pagerOnPause(this, this);
            }
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23871, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }

        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            // The default page URL is the fully qualified name of the runtime subclass, not
            // SNStatisticsActivity.
            mStatisticsData.setPageUrl(getClass().getName());
        }
        return mStatisticsData;
    }

    public StatisticsData setPageStatisticsData(StatisticsData statisticsData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statisticsData}, this, changeQuickRedirect, false, 23872, new Class[]{StatisticsData.class}, StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }

        // The argument must be non-null because it is read at once. A page URL already on it is
        // kept, and only a null or empty one is replaced with the class name.
        this.mStatisticsData = statisticsData;
        if (TextUtils.isEmpty(mStatisticsData.getPageUrl())) {
            mStatisticsData.setPageUrl(getClass().getName());
        }
        // Pushes the page info on every call, so a later call sends the new values again.
        StatisticsProcessor.setPageInfo(this, mStatisticsData.getPageName(), mStatisticsData.getTestCode(),
                mStatisticsData.getPageLayerData(), mStatisticsData.getPageUrl(), mStatisticsData.getExtMap());
        return this.mStatisticsData;
    }
}
