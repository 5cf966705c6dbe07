/*
 * Forwards commodity detail, logistics and evaluation-count requests to a data source and turns
 * their asynchronous results into view callbacks. The constructor gets the data source from a
 * factory and passes itself as the listener. Each later request therefore comes back through
 * onNetResult, which picks the view method by task id.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyDetailRepositoryFactory;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.CmmdtyDetailDataSource;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.CmmdtyDetailView;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;

public class CmmdtyDetailPresenter extends PSCBaseActivityPresenter<CmmdtyDetailView> {

    private CmmdtyDetailDataSource mDataSource;
    /**
     * Generated once when the class loads, so every instance in the same process shares this
     * value.
     */
    private static final String UUID = java.util.UUID.randomUUID().toString();
    private static final String PLATFORM = "android3";
    public static final String APP_ID = "YOUR_APP_ID";
    private static final String LONGITUDE = "0.0";
    private static final String LATITUDE = "0.0";
    private static final String ACCURACY = "0.0";
    private SuningActivity activity;

    public CmmdtyDetailPresenter(SuningActivity activity, int dataSourceType) {
        // The data-source type passed in decides which implementation the factory builds, and this
        // presenter receives that data source's responses.
        mDataSource = CmmdtyDetailRepositoryFactory.getFactory().createDataSource(dataSourceType, activity, this);
        this.activity = activity;
    }

    public void getCmmdtyDetail(ProductSet product) {
        mDataSource.getCmmdtyDetail(product);
    }

    public void getCmmdtyLogistcs(ProductSet product) {
        mDataSource.getCmmdtyLogistics(product);
    }

    public void getEvaNumber(ProductSet product) {
        mDataSource.getEvaNumber(product);
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // The loading view is hidden before the null check, so it is dismissed even when the task
        // or result is missing.
        hideLoadingView();
        if (task == null || result == null) return;
        // Id 1 reports the detail, 2 the logistics and 3 the evaluation count; other ids produce
        // no view call.
        switch (task.getId()) {
            case 1:
                if (result.isSuccess()) {
                    ProductSet product = (ProductSet) result.getData();
                    // A successful result with no data still counts as a success, so the view
                    // receives null and must handle it.
                    if (product == null) {
                        mvpView.getCmmdtyDetailSuccess(null);
                    } else {
                        mvpView.getCmmdtyDetailSuccess((ProductSet) result.getData());
                    }
                } else {
                    mvpView.getCmmdtyDetailFail();
                }
                break;
            case 2:
                if (result.isSuccess()) {
                    // A logistics success passes no data to the view; only the outcome is
                    // reported.
                    mvpView.getCmmdtyLogisticsSuccess();
                } else {
                    mvpView.getCmmdtyLogisticsFail();
                }
                break;
            case 3:
                if (result.isSuccess()) {
                    EvaluateInfo info = (EvaluateInfo) result.getData();
                    mvpView.getEvaNumberSuccess(info);
                } else {
                    mvpView.getEvaNumberFail();
                }
                break;
        }

    }

}
