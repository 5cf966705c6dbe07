/*
 * Base tab fragment that adds focus border control and page statistics on top of SuningFragment.
 * The focus border comes from the host activity when it is attached, and every focus helper does
 * nothing if the activity did not supply one. Page statistics start in onShow and stop in onHide.
 * The first onResume calls onShow itself, so later show and hide calls must come from whoever
 * switches tabs, such as a ViewPager owner.
 */
package com.mivaro.mobile.supperguide.base.entrance.ui;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.focus.FocusBorderHelper;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

/**
 * 带焦点的基类Fragment
 */
public class SuningTVTabFrament<V extends PSCBaseFragmentPresenter, T extends PSCIMvpView> extends SuningFragment<V, T> implements IPagerStatistics {
    /**
     * Set back to false after the first resume, so later resumes do not report the page again.
     */
    private boolean isFirstResume = true;
    /**
     * Created lazily in getPageStatisticsData and then reused for the life of the fragment.
     */
    private StatisticsData mStatisticsData;

    /**
     * 边框焦点工具类
     */
    protected FocusBorder mFocusBorder;

    /**
     * Only a host activity that implements FocusBorderHelper supplies a border; otherwise
     * mFocusBorder stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof FocusBorderHelper) {
            mFocusBorder = ((FocusBorderHelper) getActivity()).getFocusBorder();
        }
    }

    /**
     * A width of 1 shows the outline, and the view is scaled by the same factor on both axes, for
     * example 1.1 for ten percent larger.
     */
    public void onMoveFocusBorder(View view, float scale) {
        if (null != mFocusBorder) {
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    /**
     * Same as above, but the border's corners are rounded by roundRadius.
     */
    public void onMoveFocusBorder(View view, float scale, float roundRadius) {
        if (null != mFocusBorder) {
            mFocusBorder.changeBorderWidth(1);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    /**
     * A width of 0 keeps the scale effect on focus but draws no visible outline.
     */
    public void onMoveFocusNoBorder(View view, float scale) {
        if (null != mFocusBorder) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale));
        }
    }

    public void onMoveFocusNoBorder(View view, float scale, float roundRadius) {
        if (null != mFocusBorder) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    /**
     * Hides the border without releasing it, so a later onMoveFocus call can show it again.
     */
    public void onDeleteFocusBorder() {
        if (null != mFocusBorder) {
            mFocusBorder.setVisible(false);
        }
    }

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
        // The parent's onShow runs before page statistics resume.
        super.onShow();
        pagerStatisticsOnResume();
    }

    public void onHide() {
        SuningLog.d(TAG, " SuningTabFrament onHide() ");
        // Pauses the page statistics that onShow started.
        pagerStatisticsOnPause();
    }

    /**
     * Returning false leaves the back key unhandled, so the activity carries on with its own
     * handling.
     */
    public boolean onActivityBackKeyPressed() {
        return false;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    @Override
    public String getPagerStatistics() {
        // An empty name is returned unless a subclass overrides it.
        return "";
    }

    @Override
    public void pagerStatisticsOnResume() {
        IStatistics statistics = StatisticsManager.getInstance().getSAStatistics();
        // The fragment itself is passed, so the statistics service can read its page data through
        // getPageStatisticsData.
        statistics.pagerOnResume(getActivity(), this);
    }

    @Override
    public void pagerStatisticsOnPause() {
        IStatistics statistics = StatisticsManager.getInstance().getSAStatistics();
        statistics.pagerOnPause(getActivity(), this);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // The page URL is the runtime class name, so each subclass is reported under its own name.
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(this.getClass().getName());
        }
        return mStatisticsData;
    }
}
