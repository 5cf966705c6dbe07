/*
 * Presenter for the ebuy goods screen. It passes each view request to an EbuyCommdtyRepository,
 * which it builds with itself as the net task, so every response comes back into its own
 * onNetResult. There the task id picks the handler. Id 1 turns a goods search response into either
 * data or one of two failure callbacks on the view, and id 1004 reports a successful logout. A
 * response is dropped after the base handling if the result is null or no view is attached.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.constant.SGNetBackUtils;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.request.SearchRequestParam;
import com.mivaro.mobile.supperguide.goods.ebuy.model.EbuyCommdtyRepository;
import com.mivaro.mobile.supperguide.goods.ebuy.view.EbuyGoodsView;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;

public class EbuyGoodsPresenter extends PSCBaseActivityPresenter<EbuyGoodsView> {

    private EbuyCommdtyRepository commdtyRepository;

    /**
     * Passing this presenter as the repository's net task is why responses to repository requests
     * arrive in onNetResult below.
     */
    public EbuyGoodsPresenter(SuningActivity Activity) {
        commdtyRepository = new EbuyCommdtyRepository(this, Activity);
    }

    public void logout(String loginName) {
        commdtyRepository.logout(loginName);
    }

    /**
     * 获取商品数据
     *
     * @param param SearchRequestParam
     */
    public void getEbuyCommdtyData(SearchRequestParam param) {
        commdtyRepository.getEbuyCommdtyData(param);
    }

    public void getEbuyCommdtyDataTypeNone(SearchRequestParam param) {
        commdtyRepository.getEbuyCommdtyDataTypeNone(param);
    }

    /**
     * 获取导购员信息
     *
     * @param param 门店code
     */
    public void getStoreEmployee(String param) {
        commdtyRepository.getStoreEmployee(param);
    }

    /**
     * 获取导购商品链接
     */
    public void getUnionUrl(String storeCode, EbuyGoodsFilterBean.DataBean.SnCmmdtyListBean.DataListBean mGoodsInfo) {
        commdtyRepository.getUnionUrl(storeCode, mGoodsInfo);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The base handling runs before the null checks, so it sees every result, including those
        // later dropped.
        super.onNetResult(task, result);
        if (result == null || mvpView == null) {
            return;
        }
        // Ids 134 and 135, used by the union URL and store employee requests, have no case here,
        // so only the base class handles them.
        switch (task.getId()) {
            case 1:
                // A failed result from GetEbuyCommdtyTask carries no data. Network errors, parse
                // errors and unsuccessful responses therefore all end in the loadError branch
                // below.
                if (result.isSuccess() && result.getData() != null
                        && result.getData() instanceof EbuyGoodsFilterBean) {
                    EbuyGoodsFilterBean mEbuyCommdtyModel = (EbuyGoodsFilterBean) result.getData();
                    if (mEbuyCommdtyModel != null) {
                        // A parsed response without a data body is a business failure. Its code
                        // and message are shown, statistics are recorded, and getEbuyGoodsDataFail
                        // is called instead of loadError.
                        if (mEbuyCommdtyModel.getData() != null) {
                            mvpView.getEbuyGoodsDataSuccess(mEbuyCommdtyModel.getData());
                        } else {
                            SGNetBackUtils.showFailedMessage(mEbuyCommdtyModel.getCode(), mEbuyCommdtyModel.getMsg());
                            StatisticsToolsUtil.bizCustomData(task);
                            mvpView.getEbuyGoodsDataFail();
                            return;
                        }
                    }else {
                        SGNetBackUtils.showFailedMessage(null, null);
                        StatisticsToolsUtil.bizCustomData(task);
                        mvpView.getEbuyGoodsDataFail();
                    }
                } else {
                    SGNetBackUtils.showFailedMessage(null, null);
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.loadError();
                }
                break;
            case 1004:
                if (result.isSuccess() && result.getData() != null) {
                    // The cast assumes the unbind task stored a LoginRespBean. The view is told of
                    // success only when the code equals the expected string; any other code
                    // reports nothing.
                    LoginRespBean loginRespBean = (LoginRespBean) result.getData();
                    if ("000000".equals(loginRespBean.getCode())) {
                        mvpView.logoutSuccess();
                    }
                }
                break;
        }
    }
}
