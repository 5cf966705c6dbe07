/*
 * Sends the old-for-new network requests through one shared PSCActivityNetTask. The constructor
 * binds that task to the given activity, so the repository must be built before any query is sent.
 * Each method creates a task, tags it with an id (1004 for logout, the Constant values for the two
 * queries) and passes it to executeNetTask.
 */
package com.mivaro.mobile.supperguide.oldfornew.model;

import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;
import com.mivaro.mobile.supperguide.oldfornew.task.OldForNewTask;
import com.mivaro.mobile.supperguide.oldfornew.task.QueryRcyAprsPriceTask;

public class OldForNewRepository {

    private PSCActivityNetTask mNetTask;

    public OldForNewRepository(SuningActivity activity, PSCActivityNetTask netTask) {
        this.mNetTask=netTask;
        this.mNetTask.setActivity(activity);
    }

    public void logout(String storeId){
        UnBindStoreTask task = new UnBindStoreTask(storeId);
        task.setId(1004);
        mNetTask.executeNetTask(task);
    }

    public void queryRcyAprsList(){
        OldForNewTask task = new OldForNewTask();
        task.setId(Constant.QUERY_RCY_APRS_LIST);
        mNetTask.executeNetTask(task);
    }

    public void queryRcyAprsPrice(String modelId,String prodId,String relationOrderNo,String appkey){
        QueryRcyAprsPriceTask task = new QueryRcyAprsPriceTask(modelId,prodId,relationOrderNo,appkey);
        task.setId(Constant.QUERY_RCY_APRS_PRICE);
        mNetTask.executeNetTask(task);
    }
}
