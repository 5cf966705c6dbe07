/*
 * Loads the list of shopping guides for one store from the four-page service. A caller sets the
 * store code with setParam, and getRequestBody sends it as the storeCode parameter. The reply is
 * parsed into a StoreEmployeeBean and accepted only when its code is "000000". Both response
 * handlers call the SGSuningJsonTask versions before building their result, and each method yields
 * to the PatchProxy hook when it reports isSupported.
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
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.StoreEmployeeBean;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取门店导购列表
 */
public class GetStoreEmployeeTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = GetStoreEmployeeTask.class.getSimpleName();

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26381, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "pos-dh/cs4Page/getGuidersByStoreCode.tk";
    }

    /**
     * Sent as given by getRequestBody, so setParam must be called before the task runs.
     */
    private String storeCode;

    public void setParam(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26382, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("storeCode",storeCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 26383, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        super.onNetResponse(jsonObject);
        SuningNetResult netResult;
        try {
            StoreEmployeeBean storeEmployeeBean = GsonHelper.toType(jsonObject, StoreEmployeeBean.class);
            // Any other code, or a null bean, gives a failure with no payload.
            if (storeEmployeeBean != null && "000000".equals(storeEmployeeBean.getCode())){
                netResult = new BasicNetResult(true,storeEmployeeBean);
            }else {
                netResult = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 26384, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        super.onNetErrorResponse(suningNetError);
        // The failure carries the network error's message.
        return new BasicNetResult(suningNetError.getMessage());
    }
}
