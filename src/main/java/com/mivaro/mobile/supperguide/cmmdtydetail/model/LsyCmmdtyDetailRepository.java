/*
 * Data source for the LSY product detail page, which sends detail, logistics and evaluation count
 * requests through an activity-bound PSCActivityNetTask attached in the constructor. Task ids 1, 2
 * and 3 match those of the CPS repository, and only the detail request uses loading type 1.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.model;

import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.CmmdtyDetailTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.CmmdtyLogisticsTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.GetEvaluateNumberTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.EvaUtils;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;

/**
 * <p/>
 * ClassName: LsyCmmdtyDetailRepository
 * <p/>
 * doc: LSY模块数据仓库 负责调用Activity中net task执行对应net task
 */

public class LsyCmmdtyDetailRepository implements CmmdtyDetailDataSource {

    private PSCActivityNetTask mActivityNetTask;

    public LsyCmmdtyDetailRepository(SuningActivity suningActivity, PSCActivityNetTask netTask) {
        mActivityNetTask = netTask;
        mActivityNetTask.setActivity(suningActivity);
    }

    /**
     * 获取商品信息
     *
     * @param productSet
     */
    @Override
    public void getCmmdtyDetail(ProductSet productSet) {
        CmmdtyDetailTask cmmdtyDetailTask = new CmmdtyDetailTask(productSet);
        cmmdtyDetailTask.setId(1);
        cmmdtyDetailTask.setLoadingType(1);
        if (mActivityNetTask != null) {
            mActivityNetTask.executeNetTask(cmmdtyDetailTask);
        }
    }

    /**
     * 获取商品物流信息
     *
     * @param productSet
     */
    @Override
    public void getCmmdtyLogistics(ProductSet productSet) {
        // Unlike the CPS variant, the whole product set goes straight to the logistics task, with
        // no null check and no user or location parameters added here.
        CmmdtyLogisticsTask task = new CmmdtyLogisticsTask(productSet);
        task.setId(2);
        task.setLoadingType(0);
        if (mActivityNetTask != null) {
            mActivityNetTask.executeNetTask(task);
        }
    }

    @Override
    public void getEvaNumber(ProductSet productSet) {
        GetEvaluateNumberTask task = new GetEvaluateNumberTask();
        // The evaluation product is derived from the product set by EvaUtils, the same way as in
        // the CPS repository.
        task.setParams(EvaUtils.getEvaProduct(productSet));
        task.setId(3);
        task.setLoadingType(0);
        if (mActivityNetTask != null) {
            mActivityNetTask.executeNetTask(task);
        }
    }


}
