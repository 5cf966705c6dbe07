/*
 * Sends the chosen pickup point to the server as a GET request. Its query string carries the
 * point's city and store codes, fixed app, source and terminal values, and the app's version name.
 * The constructor copies these values from the PickupModel and the device info service, and getUrl
 * assembles them on each call. onNetResponse treats only a reply with code "1" as success and
 * reports a statistic through PickUpSNPMUtil for both outcomes. A network error returns a failure
 * without reporting. Each non-trivial method first lets PatchProxy supply a patched result.
 */
package com.mivaro.mobile.ebuy.pickuppoint.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickUpPointListActivity;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class UploadPickUpPointTask extends SuningJsonTask {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appCode;
    private String cityCode;
    private String storeCode;
    private String source;
    private String terminal;
    private String versionNo;
    /**
     * Kept for the statistic detail text, which uses its toString value.
     */
    private PickupModel pickupModel;

    public UploadPickUpPointTask(PickupModel pickupModel) {
        this.appCode = "basic";
        this.cityCode = "";
        this.storeCode = "";
        this.source = "SNYG";
        this.terminal = "ANDROID";
        this.versionNo = "";
        // The model must not be null, because the next lines call its getters. The defaults set
        // above for cityCode, storeCode and versionNo are overwritten here, so a null getter
        // result shows up as "null" in the URL.
        this.pickupModel = pickupModel;
        cityCode = pickupModel.getCityCode();
        storeCode = pickupModel.getStoreCode();
        versionNo = Module.getDeviceInfoService().versionName;
    }

    public int getMethod() {
        return METHOD_GET;
    }

    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7693, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: versionNo "9.0", cityCode "025" and storeCode "S1" give
        // ?appCode=basic&versionNo=9.0&cityCode=025&storeCode=S1&source=SNYG&terminal=ANDROID.
        // Values are concatenated as they are, without URL encoding.
        String url = SuningUrl.ANYTIME_SUNING_COM +
                "atms-web/pickUpPoint/private/postPickUpPoint.do?appCode=" + this.appCode +
                "&versionNo=" + this.versionNo + "&cityCode=" + this.cityCode + "&storeCode=" + this.storeCode
                + "&source=" + this.source
                + "&terminal=" + this.terminal;

        SuningLog.e("----UploadPickUpPointTask------>>" + url);
        return url;
    }

    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7694,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // org.json's optString returns an empty string for a missing "code" key, so such a reply
        // falls through to failure. Only the exact string "1" counts as success.
        if (jsonObject != null && jsonObject.optString("code") != null &&
                "1".equals(jsonObject.optString("code"))) {
            PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                    PickUpPointListActivity.class, getUrl(),
                    PickUpUtils.getString(R.string.pickup_point_uom_code22),
                    PickUpUtils.getString(R.string.pickup_point_uom_detail22, pickupModel.toString()), this);
            // Unlike the virtual-store query, the whole reply object is handed back, not a nested
            // "data" object.
            return new BasicNetResult(true, jsonObject);
        }
        // A null reply or any other code is reported with the code23 strings and returns failure.
        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                PickUpPointListActivity.class, getUrl(),
                PickUpUtils.getString(R.string.pickup_point_uom_code23),
                PickUpUtils.getString(R.string.pickup_point_uom_detail23, pickupModel.toString()), this);
        return new BasicNetResult(false);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7695,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors are not sent to the statistics; they only produce a failed result.
        return new BasicNetResult(false);
    }
}
