/*
 * Requests one page of single-item recommendations for a store and its region, then parses the
 * reply into a PromotionResp. The constructor stores the store code, four region codes, a category
 * code, trickPoint, pageType and the page number. getRequestBody sends these with a fixed page
 * size of 18, and the two response methods wrap the outcome in a BasicNetResult.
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
import com.mivaro.mobile.supperguide.homepage.main.bean.PromotionResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单品推荐
 */
public class GetTvDztjTask extends SGSuningJsonTask {

    private String url;
    private String storeCode;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String townCode;
    private String cateGoryCode;
    private String pageType;
    private String trickPoint;
    private int page;
    private static final String TAG = GetTvDztjTask.class.getSimpleName();

    /**
     * Callers must pass trickPoint before pageType. This is the opposite of the order in which the
     * two are assigned and later added to the request, so swapping the arguments sends each value
     * under the other's name.
     */
    public GetTvDztjTask(String storeCode,String provinceCode,
                            String cityCode,String districtCode,String townCode,String cateGoryCode,String trickPoint,String pageType,int page) {
        this.storeCode = storeCode;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.townCode = townCode;
        this.cateGoryCode = cateGoryCode;
        this.pageType = pageType;
        this.trickPoint = trickPoint;
        this.page = page;
    }

    @Override
    public int getMethod() {
        return 0;
    }
    @Override
    public String getUrl(){
        // This path begins with a slash, which is appended directly to SuningUrl.HOME_DZTJ.
        return SuningUrl.HOME_DZTJ + "/srcsf/pos/promoter/getTvManagerRecommendedV2.tk";
    }

    /**
     * 单品推荐请求参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        // Ten pairs are built from the stored fields in a fixed order; null fields are passed into
        // the pairs as they are.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeCode", storeCode));
        params.add(new BasicNameValuePair("provinceCode",provinceCode));
        params.add(new BasicNameValuePair("cityCode",cityCode));
        params.add(new BasicNameValuePair("districtCode",districtCode));
        params.add(new BasicNameValuePair("townCode",townCode));
        params.add(new BasicNameValuePair("cateGoryCode", cateGoryCode));
        // The page number is converted to text here; for example, 3 becomes "3".
        params.add(new BasicNameValuePair("pageNum", String.valueOf(page)));
        params.add(new BasicNameValuePair("pageType",pageType));
        params.add(new BasicNameValuePair("trickPoint",trickPoint));
        // The page size is fixed at 18 and cannot be set through the constructor, so each page
        // asks for at most that many items.
        params.add(new BasicNameValuePair("pageSize","18"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        // The full reply is logged under the tag "ccc" before parsing.
        Log.i("ccc",jsonObject.toString());
        BasicNetResult result = null;
        try {
            PromotionResp bean = GsonHelper.toType(jsonObject, PromotionResp.class);
            // Only a null result from GsonHelper.toType marks failure; a parsed but empty
            // PromotionResp still counts as success.
            if (bean != null) {
                result = new BasicNetResult(true, bean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            // Any exception while parsing is printed and turned into a failed result, so it never
            // reaches the caller.
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // The error is logged under "errorreturn", and a failed result with an empty string is
        // returned.
        Log.i("errorreturn","error=="+error);
        return new BasicNetResult(false, "");
    }
}
