/*
 * Wraps the cloud-shelf lookup and the store-unbind call so a presenter can start them through its
 * own network executor. The constructor binds the activity to the passed PSCActivityNetTask. Each
 * method then builds a task, tags it with an id and hands it to that executor. Replies therefore
 * return to whatever object was passed in, here the presenters, which sort them by those ids.
 */
package com.mivaro.mobile.supperguide.promotion.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;
import com.mivaro.mobile.supperguide.promotion.task.GetCloudShelfInfoTask;

public class PromotionRepository {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PSCActivityNetTask mNetTask;

    /**
     * netTask is stored and bound to the activity before any request can run. Both presenters pass
     * themselves here.
     */
    public PromotionRepository(SuningActivity activity, PSCActivityNetTask netTask) {
        mNetTask = netTask;
        mNetTask.setActivity(activity);
    }

    public void getCloudShelfInfo(String storeId, int requestId) {
        if (PatchProxy.proxy(new Object[]{storeId, new Integer(requestId)}, this, changeQuickRedirect, false, 31357, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller chooses requestId; PromotionPresenter passes 1 so that its case 1 handles the
        // reply. The loading type 1 is passed through unchanged.
        GetCloudShelfInfoTask task = new GetCloudShelfInfoTask(storeId);
        task.setId(requestId);
        task.setLoadingType(1);
        mNetTask.executeNetTask(task);
    }

    public void logout(String snCode) {
        if (PatchProxy.proxy(new Object[]{snCode}, this, changeQuickRedirect, false, 31358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UnBindStoreTask unBindStoreTask = new UnBindStoreTask(snCode);
        // The id is fixed at 1004, so a caller sees the unbind reply only if its onNetResult has a
        // 1004 case.
        unBindStoreTask.setId(1004);
        mNetTask.executeNetTask(unBindStoreTask);
    }
}
