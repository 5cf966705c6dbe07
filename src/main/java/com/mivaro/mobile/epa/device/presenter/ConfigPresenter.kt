/*
 * Fetches tracking configuration from TrackConfig.urlConfig and applies it to shared state. The
 * response's serverTime header updates Tracker.baseData() and DeviceUtil. The body's responseData
 * sets TrackConfig.track, the device IP and maxCount. The outcome is reported through
 * OnConfigResponse as a single boolean.
 */
package com.mivaro.mobile.epa.device.presenter

import com.mivaro.mobile.epa.device.IBasePresenter
import com.mivaro.mobile.epa.device.Tracker
import com.mivaro.mobile.epa.device.common.TrackConfig
import com.mivaro.mobile.epa.device.util.DeviceUtil
import com.mivaro.mobile.epa.device.util.HttpUtil
import com.mivaro.mobile.epa.device.util.JsonUtils
import com.mivaro.mobile.epa.device.util.RSAUtil
import com.mivaro.mobile.epa.report.util.SNLog
import org.json.JSONObject

class ConfigPresenter : IBasePresenter {

    /**
     * 获取配置
     *
     * @param appKey 应用KEY
     */
    fun getConfig(appKey: String, onConfigResponse: OnConfigResponse) {
        val paramMap = HashMap<String, String>()
        paramMap.put("appId", appKey)
        // The sign is computed from Tracker.baseData().appKey, not from the appKey argument that
        // is sent as "appId".
        paramMap.put("sign", RSAUtil.encryptByPublicKey(Tracker.baseData().appKey))
        paramMap.put("terminalType", "EPP_ANDROID")
        paramMap.put("eppVersion", DeviceUtil.getAppVersionName(Tracker.inst().getContext()))
        paramMap.put("deviceId", DeviceUtil.getAndroidID(Tracker.inst().getContext()));
        HttpUtil.post(TrackConfig.urlConfig, paramMap, null, object : HttpUtil.OnResponse {
            override fun onResponse(headerMap: Map<String, List<String>>?, response: String?) {
                SNLog.i("ConfigPresenter", response);

                //获取时间
                try {
                    // Header parsing has its own try block, so a missing or non-numeric serverTime
                    // header is only logged and the config parsing below still runs.
                    val time = headerMap?.get("serverTime");
                    if (time != null && time.isNotEmpty()) {
                        Tracker.baseData().serverTime = time[0].toLong()
                        DeviceUtil.setServerTime(Tracker.baseData().serverTime);
                    }

                } catch (e: Exception) {
                    SNLog.e("ConfigPresenter", e.toString());
                }

                //获取配置
                try {
                    // With an empty or null body no callback fires at all, so callers waiting on
                    // OnConfigResponse hear nothing in that case.
                    if (!android.text.TextUtils.isEmpty(response)) {
                        var resJson = JSONObject(response);
                        if ("0000" == JsonUtils.getString(resJson, "responseCode")) {
                            var dataJson = JsonUtils.getObject(resJson, "responseData");
                            if (dataJson != null) {
                                TrackConfig.track = JsonUtils.getBoolean(dataJson, "isOpen");
                                Tracker.baseData().deviceIp = JsonUtils.getString(dataJson, "clientIp");
                                Tracker.baseData().maxCount = JsonUtils.getInt(dataJson, "maxCount");
                            }
                            // Success is reported whenever responseCode matches, even if
                            // responseData is missing and no field was updated; any other code, or
                            // a JSON parse error, reports false.
                            onConfigResponse.onConfigResponse(true);
                        } else
                            onConfigResponse.onConfigResponse(false)
                    }
                } catch (e: Exception) {
                    SNLog.e("ConfigPresenter", e.toString());
                    onConfigResponse.onConfigResponse(false)
                }
            }

        })
    }

    override fun stop() {

    }

    interface OnConfigResponse {
        fun onConfigResponse(isSuccess: Boolean)
    }

}
