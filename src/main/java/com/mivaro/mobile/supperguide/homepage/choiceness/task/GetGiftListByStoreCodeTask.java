/*
 * Fetches the gift list for the current store and turns the JSON reply into a GiftListBean wrapped
 * in a BasicNetResult. The base task builds the call from getMethod, getUrl and getRequestBody. It
 * then hands the reply to onNetResponse or a network failure to onNetErrorResponse. The store code
 * is read from preferences when the body is built, not passed in by the caller.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.GiftListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetGiftListByStoreCodeTask extends SGSuningJsonTask {
    private static final String TAG = GetGiftListByStoreCodeTask.class.getSimpleName();

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {

        return SuningUrl.BASE_URL_BOOS+"/srcskf/cloudShelf/getGiftListByStoreCode.tk";

    }
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The value saved under key store_code is read each time the body is built, so whatever is
        // stored at that moment is what gets sent.
        params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code","")));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonStr) {
        super.onNetResponse(jsonStr);
        Log.i("ccc",jsonStr.toString());
        SuningNetResult suningNetResult;
        try {
            // Only a non-null bean counts as success. A reply that parses to null, or any
            // exception while parsing, both end as a failure result with no payload.
            GiftListBean goodsListBean = GsonHelper.toType(jsonStr, GiftListBean.class);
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
        // Network errors yield a failure carrying an empty-string payload, while a bad reply above
        // gets a failure with no payload at all.
        return new BasicNetResult(false, "");
    }
}
