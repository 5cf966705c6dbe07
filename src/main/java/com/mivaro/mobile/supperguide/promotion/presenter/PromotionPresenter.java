/*
 * Drives the original promotion screen. Request methods create network tasks, tag each with an id
 * and run them through the inherited executeNetTask. onNetResult switches on that id, casts the
 * reply and notifies the attached view. The cloud-shelf lookup and logout go through
 * PromotionRepository, which was built with this presenter as its executor, so their replies come
 * back here as ids 1 and 1004. A sending id with no matching case label falls to default, and the
 * view hears nothing.
 */
package com.mivaro.mobile.supperguide.promotion.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.arbitrage.task.GetConfigurePromotionTask;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.GetGoodsListExtendsInfoTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.QueryExhibitionRuleByTypeTask;
import com.mivaro.mobile.supperguide.homepage.choiceness.task.SearchAllCmmdtyTask;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.ExhibitionRuleBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.GoodsListExtendsInfoBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.SearchAllCmmdtyBean;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;
import com.mivaro.mobile.supperguide.promotion.bean.PromotionRespBean;
import com.mivaro.mobile.supperguide.promotion.model.PromotionRepository;
import com.mivaro.mobile.supperguide.promotion.view.IPromotionView;

public class PromotionPresenter extends PSCBaseActivityPresenter<IPromotionView> {
    /**
     * Robust hot-patch hook: when PatchProxy reports that a patch took the call, each method
     * returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PromotionRepository mGoodsListRepositroy;

    public PromotionPresenter(SuningActivity mActivity) {
        this.mGoodsListRepositroy = new PromotionRepository(mActivity, this);
    }

    public void getCloudShelfInfo(String storeId) {
        if (PatchProxy.proxy(new Object[]{storeId}, this, changeQuickRedirect, false, 31368, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes request id 1, which is the label of the case below that handles the shelf reply.
        this.mGoodsListRepositroy.getCloudShelfInfo(storeId, 1);
    }

    public void queryExhibitionRuleByType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryExhibitionRuleByTypeTask queryActivityTask = new QueryExhibitionRuleByTypeTask("02", "1");
        // The reply arrives as id 1021, where the first rule's URL is handed to the view.
        queryActivityTask.setId(1021);
        executeNetTask(queryActivityTask);
    }

    public void searchAllCmmdty(String searchKeyWord, String suningCeatCode, int pageNo) {
        if (PatchProxy.proxy(new Object[]{searchKeyWord, suningCeatCode, new Integer(pageNo)}, this, changeQuickRedirect, false, 31370, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SearchAllCmmdtyTask mTask = new SearchAllCmmdtyTask(searchKeyWord, suningCeatCode, pageNo);
        // Id 3 matches SEARCH_ALL_CMMDTY. Its case forwards any non-null payload, even one with no
        // items.
        mTask.setId(3);
        executeNetTask(mTask);
    }

    public void queryGoodsListExtendsInfo(String storeName, int locationType) {
        if (PatchProxy.proxy(new Object[]{storeName, new Integer(locationType)}, this, changeQuickRedirect, false, 31371, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GetGoodsListExtendsInfoTask task = new GetGoodsListExtendsInfoTask(storeName, locationType);
        // Id 4 routes the reply to the extends-info case, which stays silent when its data is null
        // or empty.
        task.setId(4);
        executeNetTask(task);
    }

    public void requestConfigure(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 31372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same URL shape as the newer presenter: uri "x" yields CMS_HOST/api/app/x.json.
        GetConfigurePromotionTask mTask = new GetConfigurePromotionTask(SuningUrl.CMS_HOST + "/api/app/" + uri + ".json");
        mTask.setId(2);
        executeNetTask(mTask);
    }

    public void logout(String snCode) {
        if (PatchProxy.proxy(new Object[]{snCode}, this, changeQuickRedirect, false, 31373, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The repository tags this request 1004, which matches the logout case in onNetResult.
        this.mGoodsListRepositroy.logout(snCode);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31374, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base handling runs first. Dispatch happens only with a non-null result and an attached
        // view.
        super.onNetResult(task, result);
        if (result != null && this.mvpView != null) {
            switch (task.getId()) {
                case 1:
                    // A failed result, missing data or a payload of another type all report an
                    // error with null, so getCloudShelfInfoError must accept null. A parsed bean
                    // whose own isSuccess is false is passed whole, so the view can read its
                    // details.
                    if (!result.isSuccess() || result.getData() == null || !(result.getData() instanceof PromotionRespBean)) {
                        this.mvpView.getCloudShelfInfoError(null);
                        return;
                    }
                    PromotionRespBean mPromotionRespBean = (PromotionRespBean) result.getData();
                    if (mPromotionRespBean.isSuccess()) {
                        this.mvpView.getCloudShelfInfoSuccess(mPromotionRespBean.getData());
                        return;
                    } else {
                        this.mvpView.getCloudShelfInfoError(mPromotionRespBean);
                        return;
                    }
                case 2:
                    if (result.isSuccess() && result.getData() != null) {
                        ConfigurePromotionBean mPromotionBean = (ConfigurePromotionBean) result.getData();
                        if (mPromotionBean != null && !GeneralUtils.isNullOrZeroSize(mPromotionBean.getData())) {
                            this.mvpView.getPromotionBeanSuccess(mPromotionBean);
                            return;
                        }
                        return;
                    }
                    return;
                case 3:
                    if (result.isSuccess() && result.getData() != null) {
                        // No emptiness check here: any non-null payload goes to the view as it is.
                        this.mvpView.getSearchAllCmmdtySuccess((SearchAllCmmdtyBean) result.getData());
                        return;
                    }
                    return;
                case 4:
                    if (result.isSuccess() && result.getData() != null) {
                        GoodsListExtendsInfoBean mGoodsListExtendsInfoBean = (GoodsListExtendsInfoBean) result.getData();
                        if (mGoodsListExtendsInfoBean != null && !GeneralUtils.isNullOrZeroSize(mGoodsListExtendsInfoBean.getData())) {
                            this.mvpView.queryGoodsListExtendsInfoSuccess(mGoodsListExtendsInfoBean);
                            return;
                        }
                        return;
                    }
                    return;
                case 1004:
                    if (result.isSuccess() && result.getData() != null) {
                        LoginRespBean returnMap = (LoginRespBean) result.getData();
                        // Only the exact code "000000" counts as a logout; any other code, or a
                        // failed result, leaves the view uncalled. Calling equals on the literal
                        // also keeps a null code from throwing.
                        if ("000000".equals(returnMap.getCode())) {
                            this.mvpView.logoutSuccess();
                            return;
                        }
                        return;
                    }
                    return;
                case 1021:
                    if (result.isSuccess() && result.getData() != null) {
                        ExhibitionRuleBean bean = (ExhibitionRuleBean) result.getData();
                        if (bean != null && !GeneralUtils.isNullOrZeroSize(bean.getData())) {
                            // get(0) is safe only because the check above rejects an empty list;
                            // any later rules are ignored.
                            this.mvpView.requestConfigure(bean.getData().get(0).getUrl());
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
