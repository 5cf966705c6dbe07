/*
 * Base activity that takes part in page statistics. On resume and pause it hands itself to the SA
 * and CT statistics instances, each only when the manager holds one. Its page data is created
 * lazily with the class name as page URL. setPageStatisticsData pushes the page name, test code,
 * layer string, URL and extra map to StatisticsProcessor, keyed by this activity.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;

public abstract class StatisticsActivity extends Activity implements IPagerStatistics {

    private StatisticsData mStatisticsData;

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void pagerStatisticsOnResume() {
        StatisticsManager mStatisticsManager = StatisticsManager.getInstance();
        if (mStatisticsManager != null) {
            IStatistics mISAStatistics = mStatisticsManager.getSAStatistics();
            if (mISAStatistics != null) {
                // The activity is passed twice: once as the page, and once as the IPagerStatistics
                // that supplies its page data.
                mISAStatistics.pagerOnResume(this, this);
            }

            IStatistics mICTStatistics = mStatisticsManager.getCTStatistics();
            if (mICTStatistics != null) {
                mICTStatistics.pagerOnResume(this, this);
            }
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        StatisticsManager mStatisticsManager = StatisticsManager.getInstance();
        if (mStatisticsManager != null) {
            IStatistics mISAStatistics = mStatisticsManager.getSAStatistics();
            if (mISAStatistics != null) {
                mISAStatistics.pagerOnPause(this, this);
            }

            IStatistics mICTStatistics = mStatisticsManager.getCTStatistics();
            if (mICTStatistics != null) {
                mICTStatistics.pagerOnPause(this, this);
            }
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Lazy creation means a subclass that never sets data still reports a page URL, namely its
        // own class name.
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(this.getClass().getName()); //如果没有设置pageUrl取class name
        }
        return mStatisticsData;
    }


    public StatisticsData setPageStatisticsData(StatisticsData data) {
        mStatisticsData = data;
        // data must not be null. An empty URL falls back to the class name before the page info is
        // sent, so the processor always receives a non-empty URL.
        if (TextUtils.isEmpty(mStatisticsData.getPageUrl())) //如果没有设置pageUrl，则默认取类名
            mStatisticsData.setPageUrl(this.getClass().getName());
        StatisticsProcessor.setPageInfo(this, mStatisticsData.getPageName(), mStatisticsData.getTestCode(), mStatisticsData.getPageLayerData(), mStatisticsData.getPageUrl(), mStatisticsData.getExtMap());
        return mStatisticsData;
    }

}
