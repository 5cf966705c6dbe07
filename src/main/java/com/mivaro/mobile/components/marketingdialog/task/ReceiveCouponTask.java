/*
 * Claims a coupon for a task by requesting a caller-supplied URL with the task id, device
 * identifiers, a risk parameter and a channel. A reply code of "1" means success. Any other code
 * is passed to the optional stats listener before a failure result is returned.
 */
package com.mivaro.mobile.components.marketingdialog.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.components.marketingdialog.dispose.IStatsConstantsListener;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReceiveCouponTask extends SuningJsonTask {

    public IStatsConstantsListener mStatsConstant;
    private String requestUrl;
    private String taskId;
    private String channel;

    public ReceiveCouponTask(String requestUrl, String taskId, String channel) {
        this.requestUrl = requestUrl;
        this.taskId = taskId;
        this.channel = channel;
    }

    /**
     * Stores the listener that onNetResponse notifies on a non-success code; it takes effect only
     * if set before the response arrives.
     */
    public void setCouponListType( IStatsConstantsListener statsConstant) {
        mStatsConstant = statsConstant;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Parameters are built at request time in a fixed order: taskId, deviceId, detect for the
        // voucher scene, dfpToken and channel. The device, risk and token values are looked up
        // each time this runs.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("taskId", taskId));
        IMEINameValuePair IMEINameValuePair = new IMEINameValuePair("deviceId", BaseModule.getDeviceInfoService().deviceId);
        nameValuePairs.add(IMEINameValuePair);
        BasicNameValuePair detect = new BasicNameValuePair("detect", MMUtils.getMMParam(BaseModule.getApplication(), Collector.SCENE.VOUCHER));
        nameValuePairs.add(detect);
        BasicNameValuePair dfpToken = new BasicNameValuePair("dfpToken", DeviceFpManager.getToken());
        nameValuePairs.add(dfpToken);
        BasicNameValuePair nameValuePair = new BasicNameValuePair("channel", channel);
        nameValuePairs.add(nameValuePair);
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        String code = jsonObject.optString("code");

        if ("1".equals(code)) {
            return new BasicNetResult(true);
        } else {
            //自定义错误码提示
            if (mStatsConstant != null) {
                // The listener receives this task and the raw code string; a missing code arrives
                // as an empty string from optString.
                mStatsConstant.onFail(this, code);
            }
            String errorMsg = "";
            return new BasicNetResult(errorMsg);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }

}
