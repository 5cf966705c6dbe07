/*
 * Process-wide singleton that holds at most one SA and one CT statistics instance. Callers first
 * build each instance from a class through the factory, then call initStatistics. That call
 * initialises each present instance with the application and registers it on the event bus. The
 * getters return null until the matching build succeeds.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Application;

import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

public class StatisticsManager {

    private StatisticsFatory fatory;
    private ISAStatistics mISAStatistics;
    private ICTStatistics mICTStatistics;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static StatisticsManager instance = new StatisticsManager();

    private StatisticsManager() {
        fatory = new StatisticsFatory();
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * 创建SA统计实例
     * @param statistics
     */
    public void buildSAStatistics(Class statistics) {
        IStatistics mIStatistics = fatory.buildStatistics(statistics);
        // If the class fails to instantiate or does not implement ISAStatistics, the previously
        // built instance stays in place.
        if (mIStatistics != null & mIStatistics instanceof ISAStatistics)
            mISAStatistics = (ISAStatistics) mIStatistics;
    }


    /**
     * 创建CT统计实例
     * @param statistics
     */
    public void buildCTStatistics(Class statistics) {
        IStatistics mIStatistics = fatory.buildStatistics(statistics);
        if (mIStatistics != null & mIStatistics instanceof ICTStatistics)
            mICTStatistics = (ICTStatistics) mIStatistics;
    }

    /**
     * 初始化统计服务，要在先创建统计实例
     * @param application
     */
    public void initStatistics(Application application) {
        if (mISAStatistics != null) {
            mISAStatistics.init(application);
            // The registration check keeps the same instance from being registered twice when
            // initStatistics runs more than once.
            if (!EventBusProvider.isRegistered(mISAStatistics))
                EventBusProvider.register(mISAStatistics);
        }

        if (mICTStatistics != null) {
            mICTStatistics.init(application);
            if (!EventBusProvider.isRegistered(mICTStatistics))
                EventBusProvider.register(mICTStatistics);
        }
    }

    /**
     * 获取 苏宁 自定义 统计 实例
     * @return ISAStatistics
     */
    public ISAStatistics getSAStatistics() {
        return mISAStatistics;
    }


    /**
     * 获取 CT统计实例
     * @return ICTStatistics
     */
    public ICTStatistics getCTStatistics() {
        return mICTStatistics;
    }

}
