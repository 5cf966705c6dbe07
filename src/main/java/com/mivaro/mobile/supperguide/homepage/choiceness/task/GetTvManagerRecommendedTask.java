/*
 * Requests recommended single items using the fields of one TvManagerRecommendedParams object and
 * parses the reply into a TvManagerRecommendedBean. getRequestBody copies eight values from the
 * params object into name-value pairs, turning the homeCmsCmmdty value into a bracket-free text
 * list. The response methods wrap the parsed bean or a failure in a BasicNetResult.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.TvManagerRecommendedBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.TvManagerRecommendedParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推荐单品
 */
public class GetTvManagerRecommendedTask extends SGSuningJsonTask {


    private TvManagerRecommendedParams tvManagerRecommendedParams;
    private static final String TAG = GetTvManagerRecommendedTask.class.getSimpleName();

    /**
     * Only the reference is kept, and its getters are read when getRequestBody runs, so changes
     * made to the object after construction are still sent. The object must be non-null by then.
     */
    public GetTvManagerRecommendedTask(TvManagerRecommendedParams tvManagerRecommendedParams) {
        this.tvManagerRecommendedParams = tvManagerRecommendedParams;
    }

    @Override
    public int getMethod() {
        // This returns 1, while the stock, Top, single-item and TV search tasks return 0.
        return 1;
    }
    @Override
    public String getUrl(){
        // The endpoint path matches the one in GetTvDztjTask, but here it sits under
        // SuningUrl.SEARCH_BASE_URL instead of HOME_DZTJ.
        return SuningUrl.SEARCH_BASE_URL + "/pos/promoter/getTvManagerRecommendedV2.tk";
    }

    /**
     * 推荐单品请求参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeCode", tvManagerRecommendedParams.getStoreCode()));
        params.add(new BasicNameValuePair("cateGoryCode", tvManagerRecommendedParams.getCateGoryCode()));
        params.add(new BasicNameValuePair("pageType", tvManagerRecommendedParams.getPageType()));
        params.add(new BasicNameValuePair("pageSource", tvManagerRecommendedParams.getPageSource()));
        // The value's toString output has every '[' and ']' removed; for example, text reading
        // [A1, B2] is sent as A1, B2. Brackets inside the elements are removed too, and
        // getHomeCmsCmmdty must not return null.
        params.add(new BasicNameValuePair("homeCmsCmmdty", tvManagerRecommendedParams.getHomeCmsCmmdty().toString().replace("[","").replace("]","")));
        // pageNum and pageSize come from the params object already as strings, so no conversion or
        // default is applied here.
        params.add(new BasicNameValuePair("pageNum", tvManagerRecommendedParams.getPageNum()));
        params.add(new BasicNameValuePair("pageSize", tvManagerRecommendedParams.getPageSize()));
        params.add(new BasicNameValuePair("trickPoint", tvManagerRecommendedParams.getTrickPoint()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        Log.i("ccc",jsonObject.toString());
        BasicNetResult result = null;
        try {
            TvManagerRecommendedBean tvBean = GsonHelper.toType(jsonObject, TvManagerRecommendedBean.class);
            // A non-null bean is the only test for success; its fields are not checked.
            if (tvBean != null) {
                result = new BasicNetResult(true, tvBean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // Unlike the other tasks, the error is not logged here; only an empty-string failure
        // result comes back.
        return new BasicNetResult(false, "");
    }
}
