/*
 * Evaluation data source that wraps each request in a network task and runs it through a
 * fragment-bound PSCFragmentNetTask. The constructor attaches the fragment to the net task first.
 * Each method sends nothing when its argument or the net task is null, and every task here uses
 * loading type 0.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.model;

import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.EvaListTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.GetEvaluateTabTask;
import com.mivaro.mobile.supperguide.common.network.PSCFragmentNetTask;

/**
 * <p/>
 * ClassName: EvaluateRepository
 * <p/>
 * doc: 评价模块数据仓库 负责通过Fragment中net task请求数据
 */

public class EvaluateRepository implements EvaluateDataSource {

    private PSCFragmentNetTask mNetTask;

    public EvaluateRepository(SuningFragment suningFragment,PSCFragmentNetTask netTask) {
        mNetTask = netTask;
        mNetTask.setFragment(suningFragment);
    }

    @Override
    public void getEvaluateTab(EvaluateProduct params) {
        if (params != null && mNetTask != null) {
            GetEvaluateTabTask task = new GetEvaluateTabTask();
            task.setParams(params);
            task.setId(1002);
            task.setLoadingType(0);
            mNetTask.executeNetTask(task);
        }
    }

    @Override
    public void getEvaluateList(EvaListRequestParam params) {
        if (params != null && mNetTask != null) {
            EvaListTask task = new EvaListTask();
            task.setParams(params);
            task.setId(1003);
            task.setLoadingType(0);
            mNetTask.executeNetTask(task);
        }
    }

    /**
     * This builds the same task as getEvaluateList, with the same class, id 1003 and loading type
     * 0. Anything that separates a further page from the first load therefore has to be carried
     * inside params.
     */
    @Override
    public void getEvaluateListMore(EvaListRequestParam params) {
        if (params != null && mNetTask != null) {
            EvaListTask task = new EvaListTask();
            task.setParams(params);
            task.setId(1003);
            task.setLoadingType(0);
            mNetTask.executeNetTask(task);
        }
    }
}
