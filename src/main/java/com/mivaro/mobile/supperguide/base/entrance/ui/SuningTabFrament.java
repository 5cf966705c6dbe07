/*
 * Base fragment for tabs inside a content-hosting activity that reports page statistics as the tab
 * is shown and hidden. onShow resumes statistics and onHide pauses them. Only the first onResume
 * calls onShow itself, so the code that switches tabs must call onShow and onHide after that.
 * Statistics data is created once and keyed by the runtime class name.
 */
package com.mivaro.mobile.supperguide.base.entrance.ui;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

/**
 * 一个内容中心Activity分发子Fragment
 */
public class SuningTabFrament<V extends PSCBaseFragmentPresenter, T extends PSCIMvpView>
        extends SuningFragment<V, T> implements IPagerStatistics {

    /**
     * Cleared after the first resume, so only that first resume starts statistics here.
     */
    private boolean isFirstResume = true;
    /**
     * Created lazily the first time statistics data is requested.
     */
    private StatisticsData mStatisticsData;

    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            //第一次调用时主动执行onShow
            onShow();
            isFirstResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //主要与viewpager配合的时候
    public void onShow() {
        // Only logs and resumes statistics; the parent's onShow is not called here.
        SuningLog.d(TAG, "SuningTabFrament onShow() ");
        pagerStatisticsOnResume();
    }

    public void onHide() {
        SuningLog.d(TAG, " SuningTabFrament onHide() ");
        pagerStatisticsOnPause();
    }

    public boolean onActivityBackKeyPressed() {
        return false;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getPagerStatistics() {
        return "";
    }

    @Override
    public void pagerStatisticsOnResume() {
        IStatistics statistics = StatisticsManager.getInstance().getSAStatistics();
        // The fragment passes itself so the service can read its statistics data.
        statistics.pagerOnResume(getActivity(), this);
    }

    @Override
    public void pagerStatisticsOnPause() {
        IStatistics statistics = StatisticsManager.getInstance().getSAStatistics();
        statistics.pagerOnPause(getActivity(), this);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // The page URL is the concrete subclass name, for example the name of whichever tab class
        // extends this one.
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(this.getClass().getName());
        }
        return mStatisticsData;
    }
}
