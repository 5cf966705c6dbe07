/*
 * Builds network tasks for store item data and for unbinding a store, and hands each one to the
 * net task given at construction to execute. Each task gets an id, 2, 3 or 1004, which the result
 * handler uses to tell the replies apart.
 */
package com.mivaro.mobile.supperguide.goods.storespot.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.request.SearchRequestParam;
import com.mivaro.mobile.supperguide.goods.storespot.task.GetStoreSpotTask;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;

public class StoreSpotRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PSCActivityNetTask pscNetTask;
    /**
     * Binds the activity to the shared net task once, so every later request runs through that
     * same object.
     */
    public StoreSpotRepository(PSCActivityNetTask pscNetTask, SuningActivity Activity) {
        this.pscNetTask = pscNetTask;
        this.pscNetTask.setActivity(Activity);
    }

    public void getStoreSpotData(SearchRequestParam param) {
        // When the patch proxy reports the call as handled, the method returns before building any
        // task.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29763, new Class[]{SearchRequestParam.class}, Void.TYPE).isSupported) {
            return;
        }
        GetStoreSpotTask storeSpotTask = new GetStoreSpotTask();
        storeSpotTask.setParam(param);
        // Id 2 sends the reply to the store data branch of the result handler.
        storeSpotTask.setId(2);
        pscNetTask.executeNetTask(storeSpotTask);
    }

    public void getStoreSpotDataTypeNone(SearchRequestParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29764, new Class[]{SearchRequestParam.class}, Void.TYPE).isSupported) {
            return;
        }
        GetStoreSpotTask storeSpotTask = new GetStoreSpotTask();
        storeSpotTask.setParam(param);
        // Loading type 0 and id 3 are the only differences from getStoreSpotData.
        storeSpotTask.setLoadingType(0);
        storeSpotTask.setId(3);
        pscNetTask.executeNetTask(storeSpotTask);
    }

    public void logout(String storeId) {
        if (PatchProxy.proxy(new Object[]{storeId}, this, changeQuickRedirect, false, 29765, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnBindStoreTask unBindStoreTask = new UnBindStoreTask(storeId);
        // Id 1004 marks the unbind reply, which the presenter leaves to its base handling.
        unBindStoreTask.setId(1004);
        pscNetTask.executeNetTask(unBindStoreTask);
    }
}
