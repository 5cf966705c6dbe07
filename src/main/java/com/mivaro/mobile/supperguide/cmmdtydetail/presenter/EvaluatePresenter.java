/*
 * Loads evaluation tabs and evaluation lists for a product and reports them to a view. Tab and
 * list requests normally go through an evaluation repository that calls back into onNetResult.
 * getEvaListOKHTTP instead sends its own HTTP request with OkHttp, using a URL from getUrl, parses
 * the JSON itself and reports through notifyEvaListSuccess or notifyEvaListFailure. That second
 * path finishes on an OkHttp worker thread, so the view reference is volatile and detachView can
 * clear it at any time.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.SuningFragment;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaInstallListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateTabBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.EvaluateDataSource;
import com.mivaro.mobile.supperguide.cmmdtydetail.model.EvaluateRepository;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.IEvaluateView;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluatePresenter extends PSCBaseFragmentPresenter<IEvaluateView> implements CmmdtyProxyPresenter {

    private EvaluateDataSource evaluateRepositroy;
    /**
     * Written by detachView and read from OkHttp callback threads; volatile makes a cleared value
     * visible to those threads, and readers copy it to a local before use.
     */
    private volatile IEvaluateView evaluateView;

    public EvaluatePresenter(SuningFragment fragment, IEvaluateView evaluateView) {
        this.evaluateView = evaluateView;
        // The repository reports back to this presenter, so tab and list responses land in
        // onNetResult.
        evaluateRepositroy = new EvaluateRepository(fragment, this);
    }


    public void getEvaluateTabs(EvaluateProduct product) {
        if (evaluateRepositroy != null) {
            evaluateRepositroy.getEvaluateTab(product);
        }
    }

    public void getEvaList(EvaListRequestParam requestParam) {
        if (evaluateRepositroy != null) {
            evaluateRepositroy.getEvaluateList(requestParam);
        }
    }

    public void getEvaListMore(EvaListRequestParam requestParam) {
        if (evaluateRepositroy != null) {
            evaluateRepositroy.getEvaluateListMore(requestParam);
        }
    }


    public void getEvaListOKHTTP(final EvaListRequestParam requestParam) {

        // mStatus is final because the anonymous callback below reads it, after this method has
        // returned, to choose which JSON array to parse.
        final String mStatus = requestParam.mStatus;
        EvaluateProduct mEveluateInfo = requestParam.mEvaluateProduct;
        // Asks for the page after the last one loaded: a loadedPageNum of 0 gives page 1, and 3
        // gives page 4.
        final int mLoadPageNum = requestParam.loadedPageNum + 1;
        String mUserImpression = requestParam.mUserImPression;

        // A new client is created for each call, and enqueue runs the request asynchronously, so
        // this method returns before any result is known.
        OkHttpClient client = new OkHttpClient();
        // getUrl picks one of three URL layouts from the product's label selection and the status.
        String url = getUrl(mEveluateInfo, mStatus, mLoadPageNum, mUserImpression);
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure prints the stack trace and reports a failure to the view.
                e.printStackTrace();
                notifyEvaListFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and reported to the view as a failure.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body and closes it, so the successful branch
                        // needs no explicit close.
                        final String oData = response.body().string();
                        JSONObject jsonObject = new JSONObject(oData);
                        // optString never returns null, so a missing returnCode simply fails the
                        // "1" check below. Status "install" then reads doneInstallReviews and
                        // wraps each entry in an EvaInstallListItemInfo; any other status reads
                        // commodityReviews into EvaListItemInfo directly.
                        String isSuccess = jsonObject.optString("returnCode");
                        // 已安装评价列表
                        if (mStatus.equals("install")) {
                            // If returnCode is not "1", or the array key is absent, the view
                            // gets a failure.
                            if (isSuccess != null && "1".equals(isSuccess)) {
                                if (jsonObject.has("doneInstallReviews")) {
                                    List<EvaListItemInfo> evaListItemInfo = new ArrayList<EvaListItemInfo>();
                                    JSONArray jsonArray = jsonObject.optJSONArray("doneInstallReviews");
                                    if (jsonArray != null) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            // Each entry is parsed separately, and one that throws
                                            // JSONException is logged and skipped, so a single bad
                                            // review doesn't drop the rest of the page.
                                            try {
                                                EvaListItemInfo evaListItemInfo1 = new EvaListItemInfo();
                                                EvaInstallListItemInfo evaInstallListItemInfo = new EvaInstallListItemInfo(jsonArray.getJSONObject(i));
                                                evaListItemInfo1.setEvaInstallListItemInfo(evaInstallListItemInfo);
                                                evaListItemInfo.add(evaListItemInfo1);
                                            } catch (JSONException e) {
                                                SuningLog.e(this, e);
                                            }
                                        }
                                        // The list is wrapped in a success result so the same rule
                                        // as onNetResult's list case applies: an empty array, or
                                        // one whose entries were all skipped, gives the view a
                                        // failure instead of an empty list.
                                        SuningNetResult result = new BasicNetResult(true, evaListItemInfo);
                                        if (result.isSuccess()) {
                                            List<EvaListItemInfo> evaListInfo = (List<EvaListItemInfo>) result.getData();
                                            if (!GeneralUtils.isNullOrZeroSize(evaListInfo)) {
                                                notifyEvaListSuccess(evaListInfo);
                                            } else {
                                                notifyEvaListFailure();
                                            }
                                        } else {
                                            notifyEvaListFailure();
                                        }
                                    } else {
                                        notifyEvaListFailure();
                                    }
                                } else {
                                    notifyEvaListFailure();
                                }
                            } else {
                                notifyEvaListFailure();
                            }

                        } else {
                            // The returnCode and missing-key rules from the install branch apply
                            // here to the commodityReviews array.
                            if (isSuccess != null && "1".equals(isSuccess)) {
                                if (jsonObject.has("commodityReviews")) {
                                    List<EvaListItemInfo> evaListItemInfo = new ArrayList<EvaListItemInfo>();
                                    JSONArray jsonArray = jsonObject.optJSONArray("commodityReviews");
                                    if (jsonArray != null) {
                                        int size = jsonArray.length();
                                        for (int i = 0; i < size; i++) {
                                            try {
                                                // An entry that fails to parse is logged and
                                                // skipped, as in the install branch.
                                                evaListItemInfo.add(new EvaListItemInfo(jsonArray.getJSONObject(i)));
                                            } catch (JSONException e) {
                                                SuningLog.e(this, e);
                                            }
                                        }
                                        // An empty result, including one where every entry was
                                        // skipped, is reported as a failure.
                                        SuningNetResult result = new BasicNetResult(true, evaListItemInfo);
                                        if (result.isSuccess()) {
                                            List<EvaListItemInfo> evaListInfo = (List<EvaListItemInfo>) result.getData();
                                            if (!GeneralUtils.isNullOrZeroSize(evaListInfo)) {
                                                notifyEvaListSuccess(evaListInfo);
                                            } else {
                                                notifyEvaListFailure();
                                            }
                                        } else {
                                            notifyEvaListFailure();
                                        }
                                    } else {
                                        notifyEvaListFailure();
                                    }
                                } else {
                                    notifyEvaListFailure();
                                }
                            } else {
                                notifyEvaListFailure();
                            }
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON is printed and reported to the view as a failure.
                        e.printStackTrace();
                        notifyEvaListFailure();
                    }

                } else {
                    // Closing the unsuccessful response releases its connection, because its body
                    // is never read.
                    response.close();
                    notifyEvaListFailure();
                }

            }
        });
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // A result that arrives after detachView is dropped here, and a null result makes no view
        // call.
        if (result == null || evaluateView == null) return;
        switch (task.getId()) {
            // Id 1002 carries the tab data and 1003 the evaluation list; as on the OkHttp path, a
            // null or empty list is reported as a failure.
            case 1002:
                if (result.isSuccess()) {
                    EvaluateTabBean tabs = (EvaluateTabBean) result.getData();
                    evaluateView.onGetEvaluateTabsSuccess(tabs);
                } else {
                    evaluateView.onGetEvaluateTabsFailure();
                }
                break;
            case 1003:
                if (result.isSuccess()) {
                    List<EvaListItemInfo> evaListInfo = (List<EvaListItemInfo>) result.getData();
                    if (!GeneralUtils.isNullOrZeroSize(evaListInfo)) {
                        evaluateView.onGetEvaListSuccess(evaListInfo);
                    } else {
                        evaluateView.onGetEvaListFailure();
                    }
                } else {
                    evaluateView.onGetEvaListFailure();
                }

                break;
            default:
                break;
        }


    }


    @Override
    public void detachView() {
        evaluateView = null;
    }

    /**
     * The volatile field is read once into a local, so the null check and the call use the same
     * reference even if detachView runs in between.
     */
    private void notifyEvaListSuccess(List<EvaListItemInfo> evaListInfo) {
        IEvaluateView view = evaluateView;
        if (view != null) {
            view.onGetEvaListSuccess(evaListInfo);
        }
    }

    /**
     * Uses the same single read as notifyEvaListSuccess; a detached view silently drops the
     * failure.
     */
    private void notifyEvaListFailure() {
        IEvaluateView view = evaluateView;
        if (view != null) {
            view.onGetEvaListFailure();
        }
    }




    /**
     * Returns an empty string for a null product. A selected label (selectPosition not -1) with
     * status "total" gives the label URL, and status "user-impression" gives the impression-label
     * URL. Anything else, including "total" with selectPosition -1, gives the plain list URL.
     */
    public String getUrl(EvaluateProduct mEveluateInfo, String status, int mLoadPageNum, String impressionLable) {
        if (mEveluateInfo == null) {
            return "";
        }
        if (mEveluateInfo.selectPosition != -1 && "total".equals(status)) {
            return requestReviewsByLables(mEveluateInfo, status, mLoadPageNum);
        } else if ("user-impression".equals(status)) {
            return requestReviewsByImpressionLabel(mEveluateInfo, mLoadPageNum, impressionLable);
        } else {
            return requestReviews(mEveluateInfo, status, mLoadPageNum);
        }
    }

    /**
     * Unlike the other two builders, this one uses a fixed host instead of the base-URL constant
     * and puts productCode where they put prdTypeVal. It always sends total as the status segment
     * and appends the impression label.
     */
    private String requestReviewsByImpressionLabel(EvaluateProduct info, int page, String impressionLable) {
        //根据用户印象标签获取评论接口
        return "https://review.store.example/mobile/reviewsClusterByLables/"+info.prdType+"--"+info.productCode+"-"+info.shopId+"-total-"+page+"-"+impressionLable+"-10-.htm";
    }

    //评价信息接口
    private String requestReviews(EvaluateProduct info, String status, int pageCount) {
        // Example: prdType A, prdTypeVal B, shopId C, status total and page 2 give the base URL
        // followed by mobile/getReviewList/A-B-C-total-2-default-10-----.htm.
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


    //带标签的评论接口
    private String requestReviewsByLables(EvaluateProduct info, String isSign, int pageNo) {
        // The status segment comes from isSign, which getUrl sets only to total on this path. The
        // selected label's labelName sits between the page number and the trailing -10-.htm.
        return SuningUrl.REVIEW_SUNING_COM + "mobile/reviewsByLables/" +
                info.prdType + "-" + info.prdTypeVal + "-" + info.shopId +
                "-" + isSign + "-" + pageNo + "-" + info.labelName + "-10-.htm";
    }


}
