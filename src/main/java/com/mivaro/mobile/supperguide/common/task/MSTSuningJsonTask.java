/*
 * Request base that sends an empty token header together with the app type and app key from the
 * device-info service; its response handlers do no processing and return null.
 */
package com.mivaro.mobile.supperguide.common.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.common.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求头全局添加设置（token、apptype、appkey）
 */
public abstract class MSTSuningJsonTask extends SuningJsonTask {

    private static final String TAG = "GSSuningJsonTask";
    private BaseRespBean baseRespBean;

    /**
     * One map per task is cleared and refilled on every getHeaders call, so each call returns the
     * same object and overwrites what an earlier call put there.
     */
    Map<String, String> map = new HashMap<>();

    @Override
    public Map<String, String> getHeaders() {
        map.clear();
        map.put(SignUtil.TOKEN, "");
        map.put(SignUtil.APPTYPE, SuningApplication.getInstance().getSGDeviceInfoService().getApptype());
        map.put(SignUtil.APPKEY, SuningApplication.getInstance().getSGDeviceInfoService().getAppkey());
        return map;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }
}
