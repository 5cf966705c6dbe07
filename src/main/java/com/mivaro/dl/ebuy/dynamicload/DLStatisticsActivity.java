/*
 * Base activity that reports page lifecycle to two optional statistics back ends obtained from
 * StatisticsManager. pagerStatisticsOnResume and pagerStatisticsOnPause each forward to whichever
 * of the SA and CT instances is non-null, passing this activity for both arguments. Page data is
 * created lazily with the class name as page URL, or supplied through setPageStatisticsData, which
 * also pushes it to StatisticsProcessor.
 */
package com.mivaro.dl.ebuy.dynamicload;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

public abstract class DLStatisticsActivity extends Activity implements IPagerStatistics {
    private StatisticsData mStatisticsData;

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void pagerStatisticsOnResume() {
        StatisticsManager manager = StatisticsManager.getInstance();
        if (null != manager) {
            IStatistics saStatistics = manager.getSAStatistics();
            if (null != saStatistics) {
                saStatistics.pagerOnResume(this, this);
            }

            IStatistics ctStatistics = manager.getCTStatistics();
            if (null != ctStatistics) {
                ctStatistics.pagerOnResume(this, this);
            }
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        StatisticsManager manager = StatisticsManager.getInstance();
        if (null != manager) {
            IStatistics saStatistics = manager.getSAStatistics();
            if (null != saStatistics) {
                saStatistics.pagerOnPause(this, this);
            }

            IStatistics ctStatistics = manager.getCTStatistics();
            if (null != ctStatistics) {
                ctStatistics.pagerOnPause(this, this);
            }
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // getClass() returns the concrete subclass, so the default page URL is that subclass's
        // fully qualified name.
        if (null == mStatisticsData) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(getClass().getName());
        }

        return mStatisticsData;
    }

    public StatisticsData setPageStatisticsData(StatisticsData statisticsData) {
        mStatisticsData = statisticsData;
        // statisticsData must be non-null; an empty page URL is replaced with the class name
        // before the data is forwarded, so StatisticsProcessor receives a URL.
        if (TextUtils.isEmpty(statisticsData.getPageUrl())) {
            mStatisticsData.setPageUrl(this.getClass().getName());
        }

        // The object is stored before reporting, so later getPageStatisticsData calls return this
        // same instance rather than a lazily built one.
        StatisticsProcessor.setPageInfo(this, mStatisticsData.getPageName(), mStatisticsData.getTestCode(), mStatisticsData.getPageLayerData(), mStatisticsData.getPageUrl(),
                mStatisticsData.getExtMap());

        return mStatisticsData;
    }
}
