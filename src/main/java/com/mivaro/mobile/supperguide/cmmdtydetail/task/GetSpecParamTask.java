/*
 * Requests the specification parameters of one commodity from the four-page service and wraps the
 * parsed CmmdtySpecParamBean in the result. The caller passes a CmmdtySpecParamReq to setParams.
 * getRequestBody then sends that request's snCmmdtyCode as the only parameter. onNetResponse and
 * onNetErrorResponse call the SGSuningJsonTask versions first and then build their own result.
 * Each method returns the PatchProxy hook's result instead when the hook reports isSupported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamBean;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamReq;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 规格参数
 */

public class GetSpecParamTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = GetSpecParamTask.class.getSimpleName();
    /**
     * Holds the request set by setParams; getRequestBody dereferences it, so it must be set before
     * the task runs.
     */
    private CmmdtySpecParamReq mCmmdtyClusterReq;

    public void setParams(CmmdtySpecParamReq mCmmdtyClusterReq) {
        this.mCmmdtyClusterReq = mCmmdtyClusterReq;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26377, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "/pos-dh/cs4Page/getSpecParam.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26378, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        // The only request parameter; its value comes from the request object's getSnCmmdtyCode.
        params.add(new BasicNameValuePair("snCmmdtyCode", mCmmdtyClusterReq.getSnCmmdtyCode()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26379, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // The base handler runs on every reply before this method parses it.
        super.onNetResponse(jsonObject);
        SuningLog.e(TAG, "onNetResponse: " + jsonObject);
        BasicNetResult netResult;
        try {
            CmmdtySpecParamBean bean = GsonHelper.toType(jsonObject, CmmdtySpecParamBean.class);
            // Success needs all three conditions: a bean, isSuccess returning true, and non-null
            // data.
            if (bean != null && bean.isSuccess() && bean.getData() != null) {
                netResult = new BasicNetResult(true, bean);
            } else {
                // On failure the bean, which may be null, is still attached, so the caller can
                // inspect whatever was parsed.
                netResult = new BasicNetResult(false, bean);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "onNetResponse: " + e);
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26380, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Lets the base class handle the error first; the result then reports failure with an
        // empty string payload.
        super.onNetErrorResponse(suningNetError);
        return new BasicNetResult(false, "");
    }
}
