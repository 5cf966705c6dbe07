/*
 * Fetches specification parameters, evaluation lists and a CPS price for one fragment and routes
 * the results to its view. Two repositories are built with this presenter as their listener. Their
 * responses arrive in onNetResult, which dispatches by task id. The view is kept in its own field,
 * and detachView releases it.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamReq;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.GetCpsPriceResp;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.CmmdtySpecParamDataSource;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.CmmdtySpecParamRepository;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.EvaluateDataSource;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.EvaluateRepository;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.ICmmdtySpecParamView;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.List;

public class CmmdtySpecParamPresenter extends PSCBaseFragmentPresenter<ICmmdtySpecParamView> implements CmmdtyProxyPresenter {

    private CmmdtySpecParamDataSource specParamDataSource;
    private EvaluateDataSource evaluateRepositroy;
    /**
     * Set in the constructor and cleared by detachView; every view callback in onNetResult goes
     * through this field.
     */
    private ICmmdtySpecParamView mMVPView;


    public CmmdtySpecParamPresenter(SuningFragment fragment, ICmmdtySpecParamView mvpView) {
        // Both repositories get this presenter as their result listener, so their tasks report
        // back through onNetResult.
        specParamDataSource = new CmmdtySpecParamRepository(fragment, this);
        evaluateRepositroy = new EvaluateRepository(fragment, this);
        mMVPView = mvpView;
    }

    public void getSpecParam(CmmdtySpecParamReq req) {
        specParamDataSource.getSpecParam(req);
    }

    public void getEvaList(EvaListRequestParam requestParam) {
        if (evaluateRepositroy != null) {
            evaluateRepositroy.getEvaluateList(requestParam);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (task == null || result == null) return;
        switch (task.getId()) {
            // Id 1003 is the evaluation list. A successful result whose list is null or empty, as
            // judged by GeneralUtils.isNullOrZeroSize, is reported as a failure, so the failure
            // callback covers both errors and empty lists.
            case 1003:
                if (result.isSuccess()) {
                    List<EvaListItemInfo> evaListInfo = (List<EvaListItemInfo>) result.getData();
                    if (!GeneralUtils.isNullOrZeroSize(evaListInfo)) {
                        mMVPView.onGetEvaListSuccess(evaListInfo);
                    } else {
                        mMVPView.onGetEvaListFailure();
                    }
                } else {
                    mMVPView.onGetEvaListFailure();
                }

                break;
            // Id 1004 carries the spec parameters; a failed result makes no view call.
            case 1004:
                if (result.isSuccess()) {
                    CmmdtySpecParamBean specParal = (CmmdtySpecParamBean) result.getData();
                    mMVPView.onGetSpecParamSuccess(specParal);

                }
                break;

            // Id 136 carries the CPS price response; as with 1004, a failed result makes no view
            // call.
            case 136:
                if (result.isSuccess()) {
                    GetCpsPriceResp cpsPriceResp = (GetCpsPriceResp) result.getData();
                    mMVPView.onShowCpsPrice(cpsPriceResp);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void detachView() {
        mMVPView = null;
    }

    //cps价格请求
    public void requestCpsPrice(String productCode, String shopCode, String supplierCode) {
        specParamDataSource.requestCpsPrice(productCode, shopCode, supplierCode);
    }

}
