/*
 * Connects the category fragment to the network layer. It builds a repository that runs tasks
 * through this presenter, and receives their results in onNetResult. Only results for task id 1
 * are interpreted, and each outcome goes to one of the view callbacks getEbuyHomeDataSuccess,
 * getEbuyHomeDataFail or loadError. A result that arrives while mvpView is null is dropped after
 * the base handling.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.common.constant.SGNetBackUtils;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;
import com.mivaro.mobile.supperguide.homepage.ebuy.model.EbuyHomeCategoryRepository;
import com.mivaro.mobile.supperguide.homepage.ebuy.view.IRequestEbuyHomeView;

public class EbuyHomeCategoryPresenter extends PSCBaseFragmentPresenter<IRequestEbuyHomeView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EbuyHomeCategoryRepository ebuyHomeRepository;

    public EbuyHomeCategoryPresenter(SuningFragment suningFragment) {
        // Passing this makes the presenter the net task runner, so task results come back to the
        // onNetResult overrides below.
        ebuyHomeRepository = new EbuyHomeCategoryRepository(this,suningFragment);
    }

    public void getEbuyHomeData(String categoryVersion) {
        if (PatchProxy.proxy(new Object[]{categoryVersion}, this, changeQuickRedirect, false, 30298, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ebuyHomeRepository.getEbuyHomeData(categoryVersion);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult netResult) {
        if (PatchProxy.proxy(new Object[]{task, netResult}, this, changeQuickRedirect, false, 30299, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class sees every result first, including ones this method then ignores.
        super.onNetResult(task, netResult);
        if (null == netResult || null == mvpView) {
            return;
        }
        if (task.getId() == 1) {
            // Transport success with a parsed EbuyCategoryVo. The server-level outcome is still
            // carried separately by vo.isSuccess().
            if (netResult.isSuccess() && null != netResult.getData() && netResult.getData() instanceof EbuyCategoryVo) {
                EbuyCategoryVo vo = (EbuyCategoryVo) netResult.getData();
                if (null != vo) {
                    if (vo.isSuccess()) {
                        mvpView.getEbuyHomeDataSuccess(vo);
                    } else {
                        // For this code the screen is filled from the copy that
                        // EbuyHomeCategoryTask saved after the last successful response. If that
                        // read yields null, getEbuyHomeDataSuccess ignores it and the screen is
                        // left as it was.
                        if ("DAS_SF_CATEGORY_CACHE".equals(vo.getCode())) {
                            EbuyCategoryVo cacheBean = (EbuyCategoryVo) SuningSP.getInstance().getPreferencesObj("ebuy_home_cate_cache");
                            mvpView.getEbuyHomeDataSuccess(cacheBean);
                        } else {
                            // Business failure: the task is reported to statistics, the server's
                            // code and message are shown, and the view switches to its error
                            // state.
                            StatisticsToolsUtil.bizCustomData(task);
                            SGNetBackUtils.showFailedMessage(vo.getCode(), vo.getMsg());
                            mvpView.getEbuyHomeDataFail();
                        }
                    }
                } else {
                    SGNetBackUtils.showFailedMessage(null, null);
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.getEbuyHomeDataFail();
                }
            } else {
                // Network or parse failure. Unlike the branches above, this path calls loadError
                // rather than getEbuyHomeDataFail.
                SGNetBackUtils.showFailedMessage(null, null);
                mvpView.loadError();
                StatisticsToolsUtil.bizCustomData(task);
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult netResult) {
        if (PatchProxy.proxy(new Object[]{task, netResult}, this, changeQuickRedirect, false, 30300, new Class[]{SuningJsonArrayTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Array task results get only the base handling.
        super.onNetResult(task, netResult);
    }
}
