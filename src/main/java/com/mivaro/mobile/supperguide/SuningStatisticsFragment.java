/*
 * Fragment base that reports page visibility to the two trackers held by StatisticsManager.
 * Nothing here ties onShow and onHide to the fragment lifecycle, so the owner must call them as
 * the page appears and disappears; each one forwards to the resume or pause hook only while
 * isPagerStatisticsEnable is true. Both hooks fetch the SA and CT trackers fresh on every call and
 * skip any that is null, and they also return early if the manager itself is null.
 * getPageStatisticsData supplies one StatisticsData per fragment instance, created on first
 * request.
 */
package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

/**
 * 带页面统计的Fragment
 */
public class SuningStatisticsFragment extends Fragment implements IPagerStatistics {
    
    /**
     * Patch hook handed to PatchProxy in each method; a supported result skips that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Created on the first call to getPageStatisticsData and reused after that, so changes made to
     * it persist for this fragment.
     */
    private StatisticsData mStatisticsData;
    
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24248,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (isPagerStatisticsEnable())
            pagerStatisticsOnResume();
    }
    
    public void onHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24249,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (isPagerStatisticsEnable())
            pagerStatisticsOnPause();
    }
    
    /**
     * Always true here, so onShow and onHide forward unless a subclass overrides this.
     */
    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }
    
    /**
     * Returns null unless a subclass overrides it.
     */
    @Override
    public String getPagerStatistics() {
        return null;
    }
    
    @Override
    public void pagerStatisticsOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24250,
                new Class[0], void.class).isSupported) {
            return;
        }
        StatisticsManager sata = StatisticsManager.getInstance();
        if(sata == null){
            return;
        }
        IStatistics mSAStatistics = sata.getSAStatistics();
        IStatistics mCTStatistics = sata.getCTStatistics();
        
        // getActivity is null while the fragment is detached, and then neither tracker hears about
        // the resume. CT is told before SA.
        Activity context = getActivity();
        if (mCTStatistics != null && context != null)
            mCTStatistics.pagerOnResume(context, this);
        if (mSAStatistics != null && context != null)
            mSAStatistics.pagerOnResume(context, this);
    }
    
    @Override
    public void pagerStatisticsOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24251,
                new Class[0], void.class).isSupported) {
            return;
        }
        StatisticsManager sata = StatisticsManager.getInstance();
        if(sata == null){
            return;
        }
        IStatistics mSAStatistics = sata.getSAStatistics();
        IStatistics mCTStatistics = sata.getCTStatistics();
        
        // The SA pause is reported before the CT one and needs no Activity, so it runs even while
        // detached. It requires the SA tracker to be an MSTISAStatistics, or the cast throws
        // ClassCastException.
        if (mSAStatistics != null)
            ((MSTISAStatistics) mSAStatistics).pagerOnPause(this, this);
        Activity context = getActivity();
        if (mCTStatistics != null && context != null)
            mCTStatistics.pagerOnPause(context, this);
    }
    
    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24252,
                new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        // The page URL is the runtime class name, so a subclass reports its own fully qualified
        // class name rather than this base class's.
        if (mStatisticsData == null) {
            mStatisticsData = new StatisticsData();
            mStatisticsData.setPageUrl(SuningStatisticsFragment.this.getClass().getName());
        }
        return mStatisticsData;
    }
    
}
