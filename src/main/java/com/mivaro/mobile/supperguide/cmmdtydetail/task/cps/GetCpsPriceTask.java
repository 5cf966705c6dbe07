/*
 * Fetches the price information for one commodity in a given store and distributor. The three
 * codes passed to the constructor go into the form body of the request, and the JSON reply is
 * mapped onto GetCpsPriceResp. The task reports success only when that response bean came back and
 * marks itself successful with data present. Each overridable method first lets a loaded Robust
 * patch answer instead of running its own body.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.task.cps;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.GetCpsPriceResp;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 获取价格
 * PackageName : com.mivaro.mobile.supperguide.cmmdtydetail.task.cps
 */
public class GetCpsPriceTask extends SGSuningJsonTask {


    /**
     * Robust assigns this static field when a patch for this class is loaded. PatchProxy reads it
     * at the top of each method below to decide whether the patched code runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private String cmmdtyCode;
    private String distributorCode;
    private String storeCode;

    /**
     * The three codes are fixed here and are read only later, when getRequestBody builds the
     * parameters.
     */
    public GetCpsPriceTask(String cmmdtyCode, String distributorCode, String storeCode) {
        this.cmmdtyCode = cmmdtyCode;
        this.distributorCode = distributorCode;
        this.storeCode = storeCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // If a patch handles this method, isSupported is true and its result is returned as the
        // URL; otherwise the path is appended to the shared base URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26389, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "pos-dh/cps4Page/queryCps4PagePriceInfo.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26390, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // The parameter names must match what the endpoint expects. A null code is still added as
        // a pair with a null value rather than being left out.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cmmdtyCode", cmmdtyCode));
        nameValuePairs.add(new BasicNameValuePair("distributorCode", distributorCode));
        nameValuePairs.add(new BasicNameValuePair("storeCode", storeCode));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 26391, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The superclass handler runs before parsing so its shared handling happens whatever the
        // outcome here. Success needs all three checks to pass; on any of them failing, the
        // possibly null bean is still attached, so the caller can read its fields.
        super.onNetResponse(object);
        BasicNetResult netResult;
        try {
            GetCpsPriceResp bean = GsonHelper.toType(object, GetCpsPriceResp.class);
            if (bean != null && bean.isSuccess() && bean.getData() != null) {
                netResult = new BasicNetResult(true, bean);
            } else {
                netResult = new BasicNetResult(false, bean);
            }
        } catch (Exception e) {
            // Any exception thrown while mapping the JSON gives a failed result that carries no
            // bean.
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 26392, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A transport error is reduced to a failed result with an empty string as its payload.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false, "");
    }
}
