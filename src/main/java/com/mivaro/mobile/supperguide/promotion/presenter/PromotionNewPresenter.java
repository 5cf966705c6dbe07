/*
 * Drives the newer promotion screen. Each request method builds one network task, stamps it with a
 * numeric id and runs it through the inherited executeNetTask. onNetResult later switches on that
 * same id, casts the payload and calls the matching success or fail method on the attached view.
 * Ids must stay in step between sender and case label; for example, pageSearchCmmdty and
 * searchCmmdty use 5 and 7 and share one case. Logout is the only call routed through
 * PromotionRepository, which was built with this presenter as its executor, so its reply also
 * lands here.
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
import com.mivaro.mobile.supperguide.homepage.choiceness.task.QueryExhibitionRuleByTypeTask;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.ExhibitionRuleBean;
import com.mivaro.mobile.supperguide.promotion.bean.ActivityInfoRespBean;
import com.mivaro.mobile.supperguide.promotion.bean.PageSearchCmmdtyBean;
import com.mivaro.mobile.supperguide.promotion.bean.QueryCategorysBean;
import com.mivaro.mobile.supperguide.promotion.bean.YspzzxBean;
import com.mivaro.mobile.supperguide.promotion.model.PromotionRepository;
import com.mivaro.mobile.supperguide.promotion.task.PageSearchCmmdtyTask;
import com.mivaro.mobile.supperguide.promotion.task.QueryActivityByIdTask;
import com.mivaro.mobile.supperguide.promotion.task.QueryCategorysTask;
import com.mivaro.mobile.supperguide.promotion.task.QueryYspzzxTask;
import com.mivaro.mobile.supperguide.promotion.task.SearchCmmdtyask;
import com.mivaro.mobile.supperguide.promotion.view.IPromotionNewView;

public class PromotionNewPresenter extends PSCBaseActivityPresenter<IPromotionNewView> {
    /**
     * Robust hot-patch hook: when PatchProxy reports that a patch took the call, each method
     * returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built with this presenter as executor, so logout's unbind reply comes back to onNetResult as
     * id 1004, which the switch below sends to default.
     */
    private PromotionRepository mGoodsListRepositroy;

    public PromotionNewPresenter(SuningActivity mActivity) {
        this.mGoodsListRepositroy = new PromotionRepository(mActivity, this);
    }

    public void logout(String snCode) {
        if (PatchProxy.proxy(new Object[]{snCode}, this, changeQuickRedirect, false, 31359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mGoodsListRepositroy.logout(snCode);
    }

    public void queryExhibitionRuleByType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two arguments are passed as given. The reply comes back as id 1021, and only the
        // first rule's URL reaches the view.
        QueryExhibitionRuleByTypeTask queryActivityTask = new QueryExhibitionRuleByTypeTask("02", "1");
        queryActivityTask.setId(1021);
        executeNetTask(queryActivityTask);
    }

    public void queryCategorys(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 31361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryCategorysTask task = new QueryCategorysTask(code);
        // Id 6 matches QUERY_CATEGORYS and routes the reply to the categories case, which calls
        // the fail method when the list is null or empty.
        task.setId(6);
        executeNetTask(task);
    }

    public void queryActivityById(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 31362, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        QueryActivityByIdTask task = new QueryActivityByIdTask(code);
        // Id 9 routes to the case that unwraps ActivityInfoRespBean and hands the view only its
        // inner data.
        task.setId(9);
        executeNetTask(task);
    }

    public void queryYspzzx() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueryYspzzxTask task = new QueryYspzzxTask();
        // Id 8 is the only request here that sends no arguments.
        task.setId(8);
        executeNetTask(task);
    }

    public void requestConfigure(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 31364, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds CMS_HOST + "/api/app/" + uri + ".json", so uri "promo" becomes
        // CMS_HOST/api/app/promo.json. uri must therefore carry no host or extension, and a null
        // uri becomes "null.json" through string concatenation.
        GetConfigurePromotionTask mTask = new GetConfigurePromotionTask(SuningUrl.CMS_HOST + "/api/app/" + uri + ".json");
        mTask.setId(2);
        executeNetTask(mTask);
    }

    public void pageSearchCmmdty(String key, String factCode, int pageNo, int pageSize) {
        if (PatchProxy.proxy(new Object[]{key, factCode, new Integer(pageNo), new Integer(pageSize)}, this, changeQuickRedirect, false, 31365, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageSearchCmmdtyTask task = new PageSearchCmmdtyTask(key, factCode, pageNo, pageSize);
        // Id 5 shares its handler with searchCmmdty's id 7, so both replies are read as
        // PageSearchCmmdtyBean.
        task.setId(5);
        executeNetTask(task);
    }

    public void searchCmmdty(String key, String factCode, int pageNo) {
        if (PatchProxy.proxy(new Object[]{key, factCode, new Integer(pageNo)}, this, changeQuickRedirect, false, 31366, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike pageSearchCmmdty, this sends no page size. Id 7 still lands in the shared case,
        // so this task's payload must be a PageSearchCmmdtyBean or the cast throws
        // ClassCastException.
        SearchCmmdtyask task = new SearchCmmdtyask(key, factCode, pageNo);
        task.setId(7);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31367, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every reply first. The dispatch below runs only when a result exists
        // and a view is still attached, so replies arriving after the view is gone are dropped.
        super.onNetResult(task, result);
        if (result != null && this.mvpView != null) {
            switch (task.getId()) {
                case 2:
                    // Only a successful reply with non-empty data reaches the view. A failed or
                    // empty configure reply calls nothing, so the view gets no error signal for id
                    // 2.
                    if (result.isSuccess() && result.getData() != null) {
                        ConfigurePromotionBean mPromotionBean = (ConfigurePromotionBean) result.getData();
                        if (mPromotionBean != null && !GeneralUtils.isNullOrZeroSize(mPromotionBean.getData())) {
                            this.mvpView.getPromotionBeanSuccess(mPromotionBean);
                            return;
                        }
                        return;
                    }
                    return;
                case 5:
                case 7:
                    // A failed result calls nothing, while a successful one with a null or empty
                    // data list calls the fail method. For example, a page holding one item calls
                    // success, and a page holding zero items calls fail.
                    if (result.isSuccess() && result.getData() != null) {
                        PageSearchCmmdtyBean pageSearchCmmdtyBean = (PageSearchCmmdtyBean) result.getData();
                        if (pageSearchCmmdtyBean != null && !GeneralUtils.isNullOrZeroSize(pageSearchCmmdtyBean.getDataList())) {
                            this.mvpView.getPageSearchCmmdtyBeanSuccess(pageSearchCmmdtyBean);
                            return;
                        } else {
                            this.mvpView.getPageSearchCmmdtyBeanFail();
                            return;
                        }
                    }
                    return;
                case 6:
                    // Follows the same rule as the search case: a failed result is silent, and an
                    // empty category list triggers getQueryCategorysBeanFail.
                    if (result.isSuccess() && result.getData() != null) {
                        QueryCategorysBean categorysBean = (QueryCategorysBean) result.getData();
                        if (categorysBean != null && !GeneralUtils.isNullOrZeroSize(categorysBean.getData())) {
                            this.mvpView.getQueryCategorysBeanSuccess(categorysBean);
                            return;
                        } else {
                            this.mvpView.getQueryCategorysBeanFail();
                            return;
                        }
                    }
                    return;
                case 8:
                    if (result.isSuccess() && result.getData() != null) {
                        YspzzxBean bean = (YspzzxBean) result.getData();
                        // Checked with isNull rather than isNullOrZeroSize, so any non-null data
                        // object counts as success.
                        if (bean != null && !GeneralUtils.isNull(bean.getData())) {
                            this.mvpView.getYspzzxBeanSuccess(bean);
                            return;
                        } else {
                            this.mvpView.getYspzzxBeanFail();
                            return;
                        }
                    }
                    return;
                case 9:
                    if (result.isSuccess() && result.getData() != null) {
                        ActivityInfoRespBean activityInfoRespBean = (ActivityInfoRespBean) result.getData();
                        // The view receives getData() rather than the wrapper, after the same
                        // null-only check as the previous case.
                        if (activityInfoRespBean != null && !GeneralUtils.isNull(activityInfoRespBean.getData())) {
                            this.mvpView.getActivityInfoBeanSuccess(activityInfoRespBean.getData());
                            return;
                        } else {
                            this.mvpView.getActivityInfoBeanFail();
                            return;
                        }
                    }
                    return;
                case 1021:
                    if (result.isSuccess() && result.getData() != null) {
                        ExhibitionRuleBean bean2 = (ExhibitionRuleBean) result.getData();
                        if (bean2 != null && !GeneralUtils.isNullOrZeroSize(bean2.getData())) {
                            // Takes element 0 only and ignores any later rules. The emptiness
                            // check above keeps get(0) from throwing on an empty list.
                            this.mvpView.requestConfigure(bean2.getData().get(0).getUrl());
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
