/*
 * Spec-parameter data source that turns each request into a network task and runs it through a
 * fragment-bound PSCFragmentNetTask. The constructor attaches the fragment to the net task, so
 * that binding is in place before either request method runs. Each request method then builds a
 * fresh task, sets its id and executes it.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.model;

import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamReq;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.GetSpecParamTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.cps.GetCpsPriceTask;
import com.mivaro.mobile.supperguide.common.network.PSCFragmentNetTask;

/**
 * <p/>
 * ClassName: CmmdtySpecParamRepository
 * <p/>
 * doc: 规格参数数据仓库 负责通过Fragment中net task请求数据
 */

public class CmmdtySpecParamRepository implements CmmdtySpecParamDataSource {
    private PSCFragmentNetTask mNetTask;

    public CmmdtySpecParamRepository(SuningFragment suningFragment,PSCFragmentNetTask netTask) {
        mNetTask = netTask;
        mNetTask.setFragment(suningFragment);
    }

    @Override
    public void getSpecParam(CmmdtySpecParamReq param) {
        GetSpecParamTask task = new GetSpecParamTask();
        // The request object is passed to the task as is, with id 1004; no loading type is set
        // here and the net task is used without a null check.
        task.setParams(param);
        task.setId(1004);
        mNetTask.executeNetTask(task);
    }

    @Override
    public void requestCpsPrice(String goodCode, String supplierCode, String shopCode) {
        GetCpsPriceTask cmmdtyDetailTask = new GetCpsPriceTask(goodCode, supplierCode, shopCode);
        cmmdtyDetailTask.setId(136);
        mNetTask.executeNetTask(cmmdtyDetailTask);
    }

}
