/*
 * Builds network tasks for the choiceness goods list, its filter data and store unbinding, gives
 * each an id, and hands it to the shared PSCActivityNetTask for execution. The constructor binds
 * that net task to the activity before any request is sent. No method returns a result here. The
 * two list methods send the same task type with the same GOODS_LIST_TASK id and differ only in
 * loading type.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.model;

import static com.mivaro.mobile.supperguide.goods.choiceness.constants.ChoicenessConstants.FILTER_TASK;
import static com.mivaro.mobile.supperguide.goods.choiceness.constants.ChoicenessConstants.GOODS_LIST_TASK;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessParams;
import com.mivaro.mobile.supperguide.goods.choiceness.task.GetChoicenessFilterTask;
import com.mivaro.mobile.supperguide.goods.choiceness.task.GetChoicenessGoodsListTask;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;

public class ChoicenessGoodsListRepositroy {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PSCActivityNetTask mNetTask;

    /**
     * setActivity changes the passed-in net task itself, so it must not be null, and every caller
     * sharing it sees this activity.
     */
    public ChoicenessGoodsListRepositroy(SuningActivity activity, PSCActivityNetTask netTask) {
        this.mNetTask = netTask;
        this.mNetTask.setActivity(activity);
    }

    public void getChoicenessCatagory(ChoicenessParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 29369, new Class[]{ChoicenessParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shares GOODS_LIST_TASK with getChoicenessCatagoryTypeNone, so anything keyed on the id
        // treats both requests alike.
        GetChoicenessGoodsListTask task = new GetChoicenessGoodsListTask(params);
        task.setId(GOODS_LIST_TASK);
        mNetTask.executeNetTask(task);
    }

    public void getChoicenessCatagoryTypeNone(ChoicenessParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 29370, new Class[]{ChoicenessParams.class}, Void.TYPE).isSupported) {
            return;
        }
        GetChoicenessGoodsListTask task = new GetChoicenessGoodsListTask(params);
        task.setId(GOODS_LIST_TASK);
        // no loading indicator
        task.setLoadingType(0);
        mNetTask.executeNetTask(task);
    }

    public void getChoicenessFilter(ChoicenessParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 29371, new Class[]{ChoicenessParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tagged FILTER_TASK so its id differs from the list requests.
        GetChoicenessFilterTask task = new GetChoicenessFilterTask(params);
        task.setId(FILTER_TASK);
        mNetTask.executeNetTask(task);
    }

    public void logout(String accessToken) {
        if (PatchProxy.proxy(new Object[]{accessToken}, this, changeQuickRedirect, false, 29372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The access token goes straight to UnBindStoreTask, and the id 1004 is a literal, not a
        // ChoicenessConstants value.
        UnBindStoreTask task = new UnBindStoreTask(accessToken);
        task.setId(1004);
        mNetTask.executeNetTask(task);
    }
}
