/*
 * Reports page-view statistics for the new and old address-selection pages. Each resume or pause
 * method builds a StatisticsData whose layer page name joins fixed pgcate and tag values with a
 * localized page title, then passes the fragment and that data to StatisticsProcessor. Every
 * public method returns early when PatchProxy reports a supported redirect, or when
 * SNAddressAbUtil.enableAbStatistics() is false, so nothing is recorded while that flag is off.
 * The resume and pause calls for one page build the same data, so both events report under one
 * page name.
 */
package com.mivaro.mobile.ebuy.snaddress.util;

import android.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.module.Module;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * 新旧地址切换页面-统计工具类
 *
 */

public class SNAddressPageUtil {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when that call's result
     * reports isSupported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /*************************************************新地址切换页面起始************************************************/
    /**
     * 新地址选择页面统计-pageOnResume
     */
    public static void pageNewOnResume(Fragment fragment) {
        // The short-circuit OR checks the A/B statistics flag only when no redirect took over; in
        // either case the method returns without reporting anything.
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8611, new Class[]{Fragment.class}, Void.TYPE).isSupported || !SNAddressAbUtil.enableAbStatistics()) {
            return;
        }
        StatisticsData statisticsData = getNewStatisticsData();
        // The page name is passed as an empty string, so the page is identified only by the layer
        // data built in getNewStatisticsData.
        StatisticsProcessor.onResume(fragment, "", statisticsData.getPageLayerData(), statisticsData.getExtMap());
    }

    /**
     * 新地址选择页面统计-pageOnPause
     */
    public static void pageNewOnPause(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8612, new Class[]{Fragment.class}, Void.TYPE).isSupported || !SNAddressAbUtil.enableAbStatistics()) {
            return;
        }
        StatisticsData statisticsData = getNewStatisticsData();
        // Pause sends the same layer data as resume, so the two events of one visit carry the same
        // page identity.
        StatisticsProcessor.onPause(fragment, "", "", statisticsData.getPageLayerData(), statisticsData.getPageUrl(), statisticsData.getExtMap());
    }

    /**
     * Builds a new StatisticsData on each call and sets only the layer page name, e.g.
     * "pgcate=10009;tag=100174;pgtitle=" followed by the title string resource.
     */
    private static StatisticsData getNewStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8613, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        // The title is read from application resources, so it follows the device language, and
        // Module.getApplication() must already be available when a page resumes.
        String pageTitle = Module.getApplication().getString(R.string.poiaddress_select_address_newpage);
        StatisticsData statisticsData = new StatisticsData();
        //tag=100174;pgtitle= 新地址选择页
        statisticsData.setLayerPageName("pgcate=10009;tag=100174;pgtitle=" + pageTitle);
        return statisticsData;
    }
    /*************************************************新地址切换页面结束************************************************/


    /*************************************************旧地址切换页面起始************************************************/
    /**
     * 旧地址选择页面统计-pageOnResume
     */
    public static void pageOldOnResume(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8614, new Class[]{Fragment.class}, Void.TYPE).isSupported || !SNAddressAbUtil.enableAbStatistics()) {
            return;
        }
        StatisticsData statisticsData = getOldStatisticsData();
        StatisticsProcessor.onResume(fragment, "", statisticsData.getPageLayerData(), statisticsData.getExtMap());
    }

    /**
     * 旧地址选择页面统计-pageOnPause
     */
    public static void pageOldOnPause(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8615, new Class[]{Fragment.class}, Void.TYPE).isSupported || !SNAddressAbUtil.enableAbStatistics()) {
            return;
        }
        StatisticsData statisticsData = getOldStatisticsData();
        StatisticsProcessor.onPause(fragment, "", "", statisticsData.getPageLayerData(), statisticsData.getPageUrl(), statisticsData.getExtMap());
    }

    /**
     * The old page uses the same pgcate and tag values as the new page, so only the pgtitle part
     * tells the two pages apart in the collected data.
     */
    private static StatisticsData getOldStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8616, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        String pageTitle = Module.getApplication().getString(R.string.poiaddress_select_address_oldpage);
        StatisticsData statisticsData = new StatisticsData();
        //tag=100174;pgtitle= 旧地址选择页
        statisticsData.setLayerPageName("pgcate=10009;tag=100174;pgtitle=" + pageTitle);
        return statisticsData;
    }
    /*************************************************旧地址切换页面结束************************************************/


}
