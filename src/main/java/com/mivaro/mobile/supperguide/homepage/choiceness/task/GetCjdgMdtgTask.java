/*
 * Issues a GET to a caller-supplied URL with no parameters and turns the JSON reply into a
 * CjdgMdtgBean. Each response is logged in full, parsed with GsonHelper and wrapped in a
 * successful BasicNetResult when a bean comes back. A null bean, a thrown exception or a network
 * error all produce a failed result.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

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
import com.mivaro.mobile.supperguide.homepage.main.bean.CjdgMdtgBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCjdgMdtgTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = GetCjdgMdtgTask.class.getSimpleName();
    private String url;

    /**
     * The URL is taken as given, with no base prefix, and getUrl returns it without going through
     * PatchProxy.
     */
    public GetCjdgMdtgTask(String url) {
        this.url = url;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30185, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // An empty list is returned, so any query values have to be part of the URL itself.
        List<NameValuePair> params = new ArrayList<>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 30186, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Calling the base handler first keeps its processing of the raw JSON ahead of parsing;
        // the catch turns any parse error into a failed result so no exception reaches the caller.
        super.onNetResponse(jsonObject);
        SuningNetResult result;
        Log.i("ccc", jsonObject.toString());
        try {
            CjdgMdtgBean bean = GsonHelper.toType(jsonObject, CjdgMdtgBean.class);
            if (bean != null) {
                result = new BasicNetResult(true, bean);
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30187, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        super.onNetErrorResponse(error);
        // Network errors yield a failed result with an empty string payload, while the parse
        // failures above carry no payload.
        return new BasicNetResult(false, "");
    }
}
