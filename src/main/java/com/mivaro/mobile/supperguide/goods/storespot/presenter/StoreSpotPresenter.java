/*
 * Forwards store data and logout requests from the view to a repository, then turns network
 * replies into view callbacks. The constructor passes the presenter to the repository as its net
 * task, so the tasks the repository starts run through this presenter, and its onNetResult
 * override handles their replies. A reply for id 2 or 3 ends in one of three view calls:
 * getStoreSpotDataSuccess with the bean's inner data, getStoreSpotDataFail, or loadError.
 */
package com.mivaro.mobile.supperguide.goods.storespot.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.constant.SGNetBackUtils;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.request.SearchRequestParam;
import com.mivaro.mobile.supperguide.goods.storespot.bean.StoreSpotBean;
import com.mivaro.mobile.supperguide.goods.storespot.model.StoreSpotRepository;
import com.mivaro.mobile.supperguide.goods.storespot.view.StoreSpotView;

public class StoreSpotPresenter extends PSCBaseActivityPresenter<StoreSpotView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StoreSpotRepository storeSpotRepository;
    public StoreSpotPresenter(SuningActivity suningActivity) {
        // Passing this makes the presenter the net task the repository executes with, and the
        // repository's constructor binds the activity to it.
        storeSpotRepository = new StoreSpotRepository(this, suningActivity);
    }

    public void logout(String storeId) {
        if (PatchProxy.proxy(new Object[]{storeId}, this, changeQuickRedirect, false, 29766, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        storeSpotRepository.logout(storeId);
    }

    public void getStoreSpotData(SearchRequestParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29767, new Class[]{SearchRequestParam.class}, Void.TYPE).isSupported) {
            return;
        }
        storeSpotRepository.getStoreSpotData(param);
    }

    public void getStoreSpotDataTypeNone(SearchRequestParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29768, new Class[]{SearchRequestParam.class}, Void.TYPE).isSupported) {
            return;
        }
        storeSpotRepository.getStoreSpotDataTypeNone(param);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 29769, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base handling runs first for every task id, before the checks below.
        super.onNetResult(task, result);
        // A null result or a detached view ends handling quietly, with no message and no view
        // call.
        if (result == null || mvpView == null) {
            return;
        }
        // Ids 2 and 3 reach the view here. Id 1004 gets only the base handling above.
        if (task.getId() == 2 || task.getId() == 3) {
            if (result.isSuccess() && result.getData() != null && result.getData() instanceof StoreSpotBean) {
                StoreSpotBean  storeSpotbean = (StoreSpotBean) result.getData();
                if (storeSpotbean != null) {
                    if (storeSpotbean.getData() != null) {
                        // The view receives the bean's inner data object, not the bean itself.
                        mvpView.getStoreSpotDataSuccess(storeSpotbean.getData());
                    } else {
                        // A parsed bean with null inner data counts as a business failure, so the
                        // server's own code and message are shown before the view is told.
                        SGNetBackUtils.showFailedMessage(storeSpotbean.getCode(), storeSpotbean.getMsg());
                        StatisticsToolsUtil.bizCustomData(task);
                        mvpView.getStoreSpotDataFail();
                    }
                } else {
                    SGNetBackUtils.showFailedMessage(null, null);
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.getStoreSpotDataFail();
                }
            } else {
                // A failed request, a null payload or a payload of another type shows a generic
                // message with null code and text and calls loadError instead of
                // getStoreSpotDataFail.
                SGNetBackUtils.showFailedMessage(null, null);
                StatisticsToolsUtil.bizCustomData(task);
                mvpView.loadError();
            }
        }
    }
}
