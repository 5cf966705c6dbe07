/*
 * Framework-fragment counterpart of StatisticsActivity. Page reporting runs from onShow and onHide
 * as well as the resume and pause hooks. The SA instance receives the fragment itself, while the
 * CT instance receives the host activity and is skipped while the fragment is detached.
 * setPageStatisticsData sends page info keyed by the fragment when the host activity reports its
 * own pages, and keyed by the activity otherwise.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;

public abstract class StatisticsFragment extends Fragment implements IPagerStatistics {


    private StatisticsData mStatisticsData;


    /**
     * Lets the owner report visibility changes directly. Both onShow and onHide do nothing when
     * page statistics are disabled.
     */
    public void onShow() {
        if (isPagerStatisticsEnable())
            pagerStatisticsOnResume();
    }

    public void onHide() {
        if (isPagerStatisticsEnable())
            pagerStatisticsOnPause();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public void pagerStatisticsOnResume() {
        StatisticsManager mStatisticsManager = StatisticsManager.getInstance();
        if (mStatisticsManager != null) {
            IStatistics mISAStatistics = mStatisticsManager.getSAStatistics();
            // The SA instance gets the framework Fragment overload, with this fragment as both the
            // page and its data source.
            if (mISAStatistics != null) {
                ((ISAStatistics) mISAStatistics).pagerOnResume(this, this);
            }

            IStatistics mICTStatistics = mStatisticsManager.getCTStatistics();
            Activity mActivity = getActivity();
            // getActivity returns null while the fragment is not attached. In that case the CT
            // report is skipped, but the SA report above has already run.
            if (mICTStatistics != null && mActivity != null) {
                mICTStatistics.pagerOnResume(mActivity, this);
            }
        }
    }

    @Override
    public void pagerStatisticsOnPause() {
        StatisticsManager mStatisticsManager = StatisticsManager.getInstance();
        if (mStatisticsManager != null) {
            IStatistics mISAStatistics = mStatisticsManager.getSAStatistics();
            if (mISAStatistics != null) {
                ((ISAStatistics) mISAStatistics).pagerOnPause(this, this);
            }

            IStatistics mICTStatistics = mStatisticsManager.getCTStatistics();
            Activity mActivity = getActivity();
            if (mICTStatistics != null && mActivity != null) {
                mICTStatistics.pagerOnPause(mActivity, this);
            }
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(this.getClass().getName()); //如果没有设置pageUrl取class name
        }
        return mStatisticsData;
    }


    public StatisticsData setPageStatisticsData(StatisticsData data) {
        // When statistics are disabled or there is no host activity, nothing is stored and the
        // previous data, possibly null, is returned.
        if (isPagerStatisticsEnable()) {
            Activity activity = getActivity();
            if (activity != null) {
                mStatisticsData = data;
                if (TextUtils.isEmpty(mStatisticsData.getPageUrl()))
                    mStatisticsData.setPageUrl(this.getClass().getName());

                // If the host activity implements IPagerStatistics and has it enabled, the info is
                // attached to this fragment. Otherwise the fragment's data is attached to the
                // activity as its page info.
                if (activity instanceof IPagerStatistics && ((IPagerStatistics) activity).isPagerStatisticsEnable())
                    StatisticsProcessor.setPageInfo(this, mStatisticsData.getPageName(), mStatisticsData.getTestCode(), mStatisticsData.getPageLayerData(), mStatisticsData.getPageUrl(), mStatisticsData.getExtMap());
                else
                    StatisticsProcessor.setPageInfo(activity, mStatisticsData.getPageName(), mStatisticsData.getTestCode(), mStatisticsData.getPageLayerData(), mStatisticsData.getPageUrl(), mStatisticsData.getExtMap());
            }
        }
        return mStatisticsData;
    }

}
