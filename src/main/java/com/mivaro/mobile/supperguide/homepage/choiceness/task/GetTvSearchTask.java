/*
 * Requests one page of TV goods for a store, filtered by a caller-supplied configValue, and parses
 * the reply into a GetSearchListResp. The constructor fixes the three inputs, getRequestBody sends
 * them as pairs, and the response methods return a BasicNetResult that is true only when parsing
 * gave a non-null object.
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
import com.mivaro.mobile.supperguide.homepage.main.bean.GetSearchListResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 电视商品列表任务
 */
public class GetTvSearchTask extends SGSuningJsonTask {

    private String url;
    private String storeCode;
    private String configValue;
    private int page;
    private static final String TAG = GetTvSearchTask.class.getSimpleName();

    /**
     * The inputs are stored without checks and read when getRequestBody builds the pairs.
     */
    public GetTvSearchTask(String storeCode, String configValue, int page) {
        this.storeCode = storeCode;
        this.configValue = configValue;
        this.page = page;
    }

    @Override
    public int getMethod() {
        return 0;
    }
    @Override
    public String getUrl(){
        // This path starts with "srcsf/" and no leading slash, and is appended directly to
        // SuningUrl.HOME_DZTJ.
        return SuningUrl.HOME_DZTJ + "srcsf/pos/promoter/getTvSearchList.tk";
    }

    /**
     * 电视商品搜索
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeCode",storeCode));
        // configValue is sent exactly as passed; it is not split or encoded here.
        params.add(new BasicNameValuePair("configValue",configValue));
        // The page is sent as text; for example, 1 becomes "1".
        params.add(new BasicNameValuePair("pageNum", String.valueOf(page)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        BasicNetResult result;
        try {
            GetSearchListResp resp = GsonHelper.toType(jsonObject, GetSearchListResp.class);
            // A null from GsonHelper.toType gives failure without data; any exception is printed
            // and gives the same failed result.
            if (resp != null) {
                result = new BasicNetResult(true, resp);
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
        // The error is logged under "errorreturn" before an empty-string failure result is
        // returned.
        Log.i("errorreturn","error=="+error);
        return new BasicNetResult(false, "");
    }
}
