/*
 * Builds one network task per kind of request, tags it with an id, and hands it to the shared
 * PSCActivityNetTask to run. Nothing is returned here. Responses come back through that net task,
 * and the receiver picks a handler by the task id. The constructor binds the activity to the net
 * task, so it is set before any request is sent.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.model;

import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.GetStoreEmployeeTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.GetUnionUrlTask;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.request.SearchRequestParam;
import com.mivaro.mobile.supperguide.goods.ebuy.task.GetEbuyCommdtyTask;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;

public class EbuyCommdtyRepository {

    private PSCActivityNetTask pscNetTask;

    /**
     * Every request in this class is executed through this one net task instance, which is bound
     * to the given activity here.
     */
    public EbuyCommdtyRepository(PSCActivityNetTask netTask, SuningActivity Activity) {
        pscNetTask = netTask;
        pscNetTask.setActivity(Activity);
    }

    /**
     * 苏宁直供搜索
     *
     * @param param SearchRequestParam
     */
    public void getEbuyCommdtyData(SearchRequestParam param) {
        GetEbuyCommdtyTask netTask = new GetEbuyCommdtyTask();
        netTask.setParam(param);
        // Id 1 is the value the presenter's onNetResult matches to parse the goods search
        // response.
        netTask.setId(1);
        pscNetTask.executeNetTask(netTask);
    }

    public void getEbuyCommdtyDataTypeNone(SearchRequestParam param) {
        GetEbuyCommdtyTask netTask = new GetEbuyCommdtyTask();
        netTask.setParam(param);
        // Sends the same request with the same id 1 as getEbuyCommdtyData, so the response is
        // handled the same way. Only the loading type set on the task differs.
        netTask.setLoadingType(0);
        netTask.setId(1);
        pscNetTask.executeNetTask(netTask);
    }

    /**
     * 获取导购员信息
     *
     * @param param 门店编码
     */
    public void getStoreEmployee(String param) {
        GetStoreEmployeeTask mGetStoreEmployeeTask = new GetStoreEmployeeTask();
        mGetStoreEmployeeTask.setParam(param);
        // Id 135 here and id 134 in getUnionUrl have no case in EbuyGoodsPresenter's switch.
        mGetStoreEmployeeTask.setId(135);
        pscNetTask.executeNetTask(mGetStoreEmployeeTask);
    }

    /**
     * 获取导购商品链接
     */
    public void getUnionUrl(String storeCode, EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean mGoodsInfo) {
        GetUnionUrlTask mGetUnionUrlTask = new GetUnionUrlTask();
        // Both codes are read from mGoodsInfo, so it must not be null.
        mGetUnionUrlTask.setParam(mGoodsInfo.getSnCmmdtyCode(), mGoodsInfo.getDistributorCode(), storeCode);
        mGetUnionUrlTask.setId(134);
        pscNetTask.executeNetTask(mGetUnionUrlTask);
    }

    public void logout(String loginName) {
        UnBindStoreTask task = new UnBindStoreTask(loginName);
        // Id 1004 sends the unbind response to the logout branch of the presenter's onNetResult.
        task.setId(1004);
        pscNetTask.executeNetTask(task);
    }
}
