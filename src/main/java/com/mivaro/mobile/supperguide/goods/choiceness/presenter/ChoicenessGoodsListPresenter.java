/*
 * Connects the choiceness goods list screen to its repository. Each public request method hands
 * its parameters straight to the repository. Network results arrive in onNetResult, which picks a
 * branch by task id and calls the matching view callback. Ids 1001 and 1002 carry goods list and
 * filter data, and their failures are logged for statistics before the view is told. Id 1004
 * carries a logout response.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessGoodsBean;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessParams;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.FilterBean;
import com.mivaro.mobile.supperguide.goods.choiceness.model.ChoicenessGoodsListRepositroy;
import com.mivaro.mobile.supperguide.goods.choiceness.view.ChoicenessGoodsListView;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;

/**
 * description :选品--商品列表
 */
public class ChoicenessGoodsListPresenter extends PSCBaseActivityPresenter<ChoicenessGoodsListView> {
    /**
     * Created once per presenter and given this presenter as its second argument.
     */
    private ChoicenessGoodsListRepositroy mGoodsListRepositroy;
    public ChoicenessGoodsListPresenter(SuningActivity mContext) {
        mGoodsListRepositroy = new ChoicenessGoodsListRepositroy(mContext, this);
    }

    public void getChoicenessCatagory(ChoicenessParams params) {
        mGoodsListRepositroy.getChoicenessCatagory(params);
    }

    public void getChoicenessCatagoryTypeNone(ChoicenessParams params) {
        mGoodsListRepositroy.getChoicenessCatagoryTypeNone(params);
    }

    public void getChoicenessFilter(ChoicenessParams params) {
        mGoodsListRepositroy.getChoicenessFilter(params);
    }

    public void logout(String logoutType){
        mGoodsListRepositroy.logout(logoutType);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Stops after the base handling when there is no result or the view is no longer attached,
        // so the view callbacks below never get a null view.
        if(result == null || mvpView == null)
            return;

        int taskId = task.getId();
        // Ids not listed here get only the base class handling.
        switch (taskId){
            case 1001:
                // Success needs the flag, non-null data and the expected bean type. Anything else,
                // such as a success result holding another type, goes to the error branch.
                if(result.isSuccess() && result.getData() != null && result.getData() instanceof ChoicenessGoodsBean){
                    ChoicenessGoodsBean goodsBean = (ChoicenessGoodsBean) result.getData();
                    //取data字段的数据
                    ChoicenessGoodsBean.DataBean goodsListBean = goodsBean.getData();
                    mvpView.getGoodsListSuccess(goodsListBean);
                }else{
                    // Failures are reported for statistics with the task itself before the view
                    // shows its error state.
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.loadError();
                }
                break;
            case 1002:
                if(result.isSuccess() && result.getData() != null && result.getData() instanceof FilterBean){
                    FilterBean filterBean = (FilterBean) result.getData();
                    mvpView.getFilterSuccess(filterBean);
                }else{
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.getFilterFail();
                }
                break;
            case 1004:
                if(result.isSuccess() && result.getData() != null){
                    LoginRespBean loginBean = (LoginRespBean) result.getData();
                    // Only the code "000000" counts as a finished logout. Any other code, or a
                    // failed result, leaves the view without a callback.
                    if("000000".equals(loginBean.getCode())){
                        mvpView.logoutSuccess();
                    }
                }
                break;
        }

    }
}
