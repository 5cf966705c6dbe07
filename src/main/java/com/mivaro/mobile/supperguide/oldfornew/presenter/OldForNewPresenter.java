/*
 * Presenter for an activity view: the query and logout methods forward to an OldForNewRepository
 * created with this presenter, and onNetResult later routes finished tasks to the view by task id.
 * Id 1001 expects an OldForNewBean, 1002 a RcyAprsPriceBean and 1004 a LoginRespBean; for each,
 * success means isSuccess holds, the data is present and its code is "000000".
 */
package com.mivaro.mobile.supperguide.oldfornew.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;
import com.mivaro.mobile.supperguide.oldfornew.model.OldForNewBean;
import com.mivaro.mobile.supperguide.oldfornew.model.OldForNewRepository;
import com.mivaro.mobile.supperguide.oldfornew.model.RcyAprsPriceBean;
import com.mivaro.mobile.supperguide.oldfornew.view.IOldForNewView;

public class OldForNewPresenter extends PSCBaseActivityPresenter<IOldForNewView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OldForNewRepository mOldForNewRepository;

    /**
     * The repository is created here and holds this presenter, so it exists before any forwarding
     * method is called.
     */
    public OldForNewPresenter(SuningActivity activity){
        mOldForNewRepository = new OldForNewRepository(activity,this);
    }

    /**
     * The password goes to the repository unchanged; the reply is handled below under id 1004.
     */
    public void logout(String password){
        if (PatchProxy.proxy(new Object[]{password}, this, changeQuickRedirect, false, 31285, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mOldForNewRepository.logout(password);
    }

    public void queryRcyAprsList(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOldForNewRepository.queryRcyAprsList();
    }

    /**
     * The four ids are forwarded unchanged and in the same order, nulls included.
     */
    public void queryRcyAprsPrice(String goodsTypeId, String paramSpecsId, String paramFuncId,String paramAgeId){
        if (PatchProxy.proxy(new Object[]{goodsTypeId, paramSpecsId, paramFuncId, paramAgeId}, this, changeQuickRedirect, false, 31287, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mOldForNewRepository.queryRcyAprsPrice(goodsTypeId,paramSpecsId,paramFuncId,paramAgeId);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31288, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base presenter sees every result, null included, before the early return.
        super.onNetResult(task, result);
        if (null == result || mvpView == null) {
            return;
        }
        // Ids other than 1001, 1002 and 1004 fall through the switch and are ignored.
        int id = task.getId();
        switch (id) {

            /*===查询是否有以旧换新机器====*/
            case 1001:
                // Each failure branch casts getData() to BaseRespBean and passes it on, so the
                // view may receive null when the result carried no data.
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        OldForNewBean oldForNewBean = (OldForNewBean) result.getData();
                        // The code is checked again here, so a success result whose bean has
                        // another code still goes to getDataFail.
                        if ("000000".equals(oldForNewBean.getCode())) {
                            mvpView.getDataSuccess(oldForNewBean);
                        }else{
                            mvpView.getDataFail((BaseRespBean) result.getData());
                        }
                    } else {
                        mvpView.getDataFail((BaseRespBean) result.getData());
                    }
                } else {
                    mvpView.getDataFail((BaseRespBean) result.getData());
                }
                break;
                /*===查询以旧换新金额====*/
            case 1002:
                // Same three checks as 1001, but reported to the price callbacks instead.
                if (result.isSuccess()) {
                    if(result.getData() != null) {
                        RcyAprsPriceBean rcyAprsPriceBean = (RcyAprsPriceBean) result.getData();
                        if ("000000".equals(rcyAprsPriceBean.getCode())) {
                            mvpView.getRcyAprsPriceSuccess(rcyAprsPriceBean);
                        }else{
                            mvpView.getRcyAprsPriceFail((BaseRespBean) result.getData());
                        }
                    }else{
                        mvpView.getRcyAprsPriceFail((BaseRespBean) result.getData());
                    }
                } else {
                    mvpView.getRcyAprsPriceFail((BaseRespBean) result.getData());
                }

                break;
            case 1004:
                // Only a success with code "000000" reaches the view; every other logout outcome
                // calls nothing on it.
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        LoginRespBean loginRespBean = (LoginRespBean) result.getData();
                        if ("000000".equals(loginRespBean.getCode())) {
                            mvpView.logoutSuccess();
                        }
                    }
                }
                break;
        }
    }
}
