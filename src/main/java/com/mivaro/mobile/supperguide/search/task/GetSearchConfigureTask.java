/*
 * Fetches a search-page configuration from a URL given at construction and turns the JSON reply
 * into a ConfigureSearchBean. The base JSON task calls getUrl and getRequestBody to build the
 * request, then onNetResponse or onNetErrorResponse to produce the result. Each overridden method
 * that has a PatchProxy check returns the proxy's result instead of running its own body when that
 * result reports isSupported.
 */
package com.mivaro.mobile.supperguide.search.task;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.search.bean.ConfigureSearchBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetSearchConfigureTask extends SGSuningJsonTask {

    private static final String TAG = GetSearchConfigureTask.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and returned unchanged by getUrl, and no parameters are added,
     * so this URL is the whole request target.
     */
    private String url;

    public GetSearchConfigureTask(String url) {
        this.url = url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31568, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // No parameters are sent, so an empty list is returned rather than null.
            List<NameValuePair> params = new ArrayList<>();
            return params;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 31569, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // The base handler is still invoked before parsing, but its return value is discarded
            // and replaced by the BasicNetResult built here.
            super.onNetResponse(response);
            BasicNetResult mBasicNetResult;
            Log.i("ccc", response.toString());
            try {
                // Any JSON that Gson maps to a non-null bean counts as success, because unlike the
                // hot-word task no response code is checked. A null bean or a thrown parse
                // exception both give a failed result with no payload.
                ConfigureSearchBean bean = GsonHelper.toType(response, ConfigureSearchBean.class);
                if (bean != null) {
                    mBasicNetResult = new BasicNetResult(true, bean);
                } else {
                    mBasicNetResult = new BasicNetResult(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mBasicNetResult = new BasicNetResult(false);
            }
            return mBasicNetResult;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31570, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            super.onNetErrorResponse(error);
            // A network error yields a failed result that carries an empty string as its payload.
            return new BasicNetResult(false, "");
        }
    }
}
