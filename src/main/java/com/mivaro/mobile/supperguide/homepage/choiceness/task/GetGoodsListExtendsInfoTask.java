/*
 * Asks the search service for extra details about a set of goods in the current store and parses
 * the reply into a GoodsListExtendsInfoBean. The caller fixes the goods string and the show-store
 * flag in the constructor. getRequestBody sends both together with the store code from
 * AuthorityManager, and the base task routes the reply to onNetResponse or an error to
 * onNetErrorResponse. Both paths return a BasicNetResult whose first argument marks success.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.GoodsListExtendsInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetGoodsListExtendsInfoTask extends SGSuningJsonTask {
    private static final String TAG = GetGoodsListExtendsInfoTask.class.getSimpleName();
    /**
     * Passed through unchanged as the cmmdtys parameter; this class neither checks nor splits it.
     */
    private String cmmdtys;
    /**
     * Sent as its decimal string, for example 1 becomes "1". The class itself gives the values no
     * meaning.
     */
    private int showStoreInfo;

    public GetGoodsListExtendsInfoTask(String cmmdtys, int showStoreInfo) {
        this.cmmdtys=cmmdtys;
        this.showStoreInfo=showStoreInfo;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {

        return SuningUrl.SEARCH_TV_BASE_URL + "/tv/activitySearch/getGoodsListExtendsInfo.tk";

    }
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The store code is looked up when the body is built rather than captured in the
        // constructor.
        params.add(new BasicNameValuePair("storeCode", AuthorityManager.getStoreCode()));
        params.add(new BasicNameValuePair("cmmdtys", cmmdtys));
        params.add(new BasicNameValuePair("showStoreInfo", String.valueOf(showStoreInfo)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonStr) {
        super.onNetResponse(jsonStr);
        Log.i("ccc",jsonStr.toString());
        SuningNetResult suningNetResult;
        try {
            // Success needs a non-null parsed bean. A null result or any exception while parsing
            // yields a failure without payload.
            GoodsListExtendsInfoBean goodsListBean = GsonHelper.toType(jsonStr, GoodsListExtendsInfoBean.class);
            if (goodsListBean != null) {
                suningNetResult = new BasicNetResult(true, goodsListBean);
            } else {
                suningNetResult = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            suningNetResult = new BasicNetResult(false);
        }
        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // Network errors produce a failure whose payload is an empty string.
        return new BasicNetResult(false, "");
    }
}
