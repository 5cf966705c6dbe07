/*
 * Creates a statistics implementation from a class through its no-argument constructor. If
 * instantiation fails, it logs the error and returns null.
 */
package com.mivaro.service.ebuy.service.statistics;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class StatisticsFatory {
    private static final String TAG = "StatisticsFatory";

    StatisticsFatory() {

    }


    IStatistics buildStatistics(Class classz) {
        IStatistics mIStatistics = null;
        try {
            mIStatistics = (IStatistics) classz.newInstance();
        } catch (InstantiationException e) {
            SuningLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            SuningLog.e(TAG, e);
        }

        return mIStatistics;
    }

}
