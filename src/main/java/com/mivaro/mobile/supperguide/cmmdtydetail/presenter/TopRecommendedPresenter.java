/*
 * Builds paged review-list URLs and creates an evaluation repository that reports back to this
 * presenter. Its onNetResult matches no task ids, so each result gets only the base presenter's
 * handling.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.EvaluateDataSource;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.EvaluateRepository;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.TopRecommendedView;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.service.ebuy.config.SuningUrl;

public class TopRecommendedPresenter extends PSCBaseFragmentPresenter<TopRecommendedView> {

    private EvaluateDataSource evaluateRepositroy;
    private TopRecommendedView evaluateView;
    private SuningFragment fragment;

    public TopRecommendedPresenter(SuningFragment fragment, TopRecommendedView evaluateView) {
        this.evaluateView = evaluateView;
        this.fragment = fragment;
        // The repository is given this presenter as its listener, so its responses reach
        // onNetResult below.
        evaluateRepositroy = new EvaluateRepository(fragment, this);
    }



    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        if (result == null || evaluateView == null) return;
        // The switch has only a default case, so after the null checks nothing further happens for
        // any task id.
        switch (task.getId()) {

            default:
                break;
        }


    }


    //评价信息接口
    public String getUrl(EvaluateProduct mEveluateInfo, String tag, int pagenum, String keyword){

        // The URL depends only on the product, tag and page; keyword does not affect it.
        return requestReviews(mEveluateInfo,tag,pagenum);
    }


    private String requestReviews(EvaluateProduct info, String status, int pageCount) {
        // Same layout as the plain review-list URL in EvaluatePresenter, so equal arguments give
        // the same URL; a tag of total with page 1 ends in -total-1-default-10-----.htm.
        return SuningUrl.REVIEW_SUNING_COM
                + "mobile/getReviewList/"
                + info.prdType
                + "-"
                + info.prdTypeVal
                + "-"
                + info.shopId
                + "-"
                + status
                + "-"
                + pageCount
                + "-default-10-----.htm";
    }


}
