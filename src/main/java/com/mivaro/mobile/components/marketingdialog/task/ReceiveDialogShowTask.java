/*
 * Sends a callback request after a marketing-dialog coupon is received, and reports any
 * non-success response code to an optional listener. Call setParam first, because the URL and the
 * request body are built from the fields it fills; the listener is attached through
 * setCouponListType. Responses are handled only by that listener call: both response handlers
 * return null, so no result is produced for the caller.
 */
package com.mivaro.mobile.components.marketingdialog.task;

import com.mivaro.mobile.components.marketingdialog.dispose.IStatsConstantsListener;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReceiveDialogShowTask extends SuningJsonTask {
    private String activityId;
    private String cusNum;
    private String type;
    private String typeRefId;
    private String systemCode;
    /**
     * Optional callback. It is told of failures only, and the response handler checks it for null.
     */
    public IStatsConstantsListener mStatsConstant;

    public void setParam(String activityId, String cusNum, String type, String typeRefId, String systemCode) {
        this.activityId = activityId;
        this.cusNum = cusNum;
        this.type = type;
        this.typeRefId = typeRefId;
        this.systemCode = systemCode;
    }

    public void setCouponListType(IStatsConstantsListener IStatsConstantsListener) {
        this.mStatsConstant = IStatsConstantsListener;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The last path segment comes from systemCode, so it must be set before the task runs or
        // the URL will contain "null".
        return SuningUrl.SNTC_SUNING_COM + "sntc-web/api/first/" + "callback" + "/" + systemCode + ".do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> qparams = new ArrayList<>();
        qparams.add(new BasicNameValuePair("activityId", activityId));
        qparams.add(new BasicNameValuePair("u", cusNum));
        // The token is the MD5 of the customer number with a fixed suffix appended, so the same
        // cusNum always gives the same token.
        qparams.add(new BasicNameValuePair("token", SNEncryptionUtil.getMD5Str(cusNum + "msi")));
        qparams.add(new BasicNameValuePair("type", type));
        qparams.add(new BasicNameValuePair("typeRefId", typeRefId));
        return qparams;
    }

    @Override
    public SuningNetResult onNetResponse(final JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        // The constant is compared against the value, so a missing "code" key gives an empty
        // string and is treated as a failure, not an exception.
        if(("1").equals(code)) {
            //领取成功,不展示View
        }else {
            if(mStatsConstant != null){
                mStatsConstant.onFail(this, code);
            }
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(final SuningNetError suningNetError) {
        // Network errors only return null; the listener is not told about them.
        return null;
    }
}
