/*
 * Lets a fragment request the product category list and the exhibition catalog, and turns each
 * response into a view callback. The presenter builds the repository with itself as the net task,
 * so requests started through the two public methods are executed by this object. onNetResult
 * later tells them apart by task id: 1001 for products, 1002 for the exhibition catalog. A
 * successful result whose data casts to the expected bean goes to the matching success callback. A
 * failed result, or data that is null or of the wrong type, ends in
 * getChoicenessCategoryInfoError.
 */
package com.mivaro.mobile.supperguide.category.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.category.bean.ChoicenessCategoryBean;
import com.mivaro.mobile.supperguide.category.model.ChoicenessCategoryRepositroy;
import com.mivaro.mobile.supperguide.category.view.ChoicenessCategoryView;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

/**
 * description ：精选分类
 */

public class ChoicenessCategoryPresenter extends PSCBaseFragmentPresenter<ChoicenessCategoryView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = ChoicenessCategoryPresenter.class.getSimpleName();

    private ChoicenessCategoryRepositroy mCategoryRepositroy;

    public ChoicenessCategoryPresenter(SuningFragment suningFragment) {
        // Passing this as the net task means every task the repository starts is executed through
        // this presenter.
        mCategoryRepositroy = new ChoicenessCategoryRepositroy(suningFragment, this);
    }

    /**
     * 商品分类
     */
    public void getChoicenessCatagory(String storeCode) {
        if (PatchProxy.proxy(new Object[]{storeCode}, this, changeQuickRedirect, false, 25971, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        mCategoryRepositroy.getChoicenessCatagory(storeCode);
    }

    /**
     * 展陈目录分类
     */
    public void getExhibitionRuleCatagory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25972, new Class[0], void.class).isSupported) {
            return;
        }
        mCategoryRepositroy.getExhibitionRuleCatagory();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 25973,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, void.class).isSupported) {
            return;
        }
        // The base handling runs first, even when the result or view turns out to be missing.
        super.onNetResult(task, result);
        // With no result or no attached view the response is dropped, so nothing calls into a
        // detached view.
        if (result == null || mvpView == null) {
            return;
        }
        // Ids are the ones set in the repository; any other id falls through with no callback.
        switch (task.getId()) {
            case 1001:
                // 精选分类 商品分类
                if (result.isSuccess()) {
                    ChoicenessCategoryBean choicenessCategoryBean = null;
                    // A ClassCastException from mismatched data is caught and logged, leaving the
                    // bean null so the error branch below runs.
                    try {
                        choicenessCategoryBean = (ChoicenessCategoryBean) result.getData();
                    } catch (Exception e) {
                        SuningLog.e(TAG, "onNetResult: ");
                    }
                    if (null != choicenessCategoryBean) {
                        mvpView.getChoicenessCategoryInfoSuccess(choicenessCategoryBean);
                    } else {
                        StatisticsToolsUtil.bizCustomData(task);
                        // Code 26 and this fixed message mark a null or mistyped payload; a failed
                        // request reports the server's own code and message instead.
                        mvpView.getChoicenessCategoryInfoError(26, "\u7c7b\u578b\u8f6c\u6362\u9519\u8bef");
                    }
                } else {
                    // 错误处理
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.getChoicenessCategoryInfoError(result.getErrorCode(), result.getErrorMessage());
                }
                break;
            case 1002:
                // 精选分类 展陈目录分类
                if (result.isSuccess()) {
                    CategoryInfo categoryInfo = null;
                    try {
                        Object obj = result.getData();
                        categoryInfo = (CategoryInfo) obj;
                    } catch (Exception e) {
                        SuningLog.e(TAG, "onNetResult: ");
                    }
                    if (null != categoryInfo) {
                        // The exhibition catalog success goes to getCategoryInfoSuccess, but its
                        // failures share getChoicenessCategoryInfoError with the product request.
                        mvpView.getCategoryInfoSuccess(categoryInfo);
                    } else {
                        mvpView.getChoicenessCategoryInfoError(26, "\u7c7b\u578b\u8f6c\u6362\u9519\u8bef");
                    }
                } else {
                    // 错误处理
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.getChoicenessCategoryInfoError(result.getErrorCode(), result.getErrorMessage());
                }
                break;
        }
    }
}
