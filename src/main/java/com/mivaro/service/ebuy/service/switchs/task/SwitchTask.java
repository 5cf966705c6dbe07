/*
 * Requests the standard switch list for this app. The URL is built from the app version name, the
 * Android release, the channel ID and the last stored switch version. A response with code "0" and
 * a non-empty data array is written into the "ebuyswitch" preferences by SwitchManager and
 * reported as success. A missing or empty array, any other code, or a network error is a failure,
 * and network errors are also sent to SwBusyStatistic.
 */
package com.mivaro.service.ebuy.service.switchs.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwBusyStatistic;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchTask extends SuningJsonTask {

    private Context mContext;
    private String mChannelID;

    public SwitchTask(Context context, String channelID) {
        mContext = context;
        mChannelID = channelID;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {


        // Segments are joined by underscores. For example, version 9.1.0, Android 13, channel 123
        // and stored version 55 give getappswitchNew_1_1_9.1.0_13_123_55.html, where the two fixed
        // "1" segments are part of the path.
        StringBuffer switchUrl = new StringBuffer(SuningUrl.MPCS_SUNING_COM);
        switchUrl.append("mpcs/switch/getappswitchNew_")
                .append("1")
                .append("_")
                .append("1")
                .append("_")
                .append(SwitchManager.getInstance(mContext).getEbuyVersionCode(mContext))
                .append("_")
                .append(android.os.Build.VERSION.RELEASE)
                .append("_")
                .append(mChannelID)
                .append("_")
                .append(SuningSP.getInstance().getPreferencesVal("currentswitchversion", ""))
                .append(".html");
        return switchUrl.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        String code = object.optString("code");
        if ("0".equals(code)) {
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Entries are merged into the preferences and committed; keys missing from this
                // response keep their earlier values.
                SwitchManager.getInstance(mContext).putSwitchPreferences(jsonArray);
                return new BasicNetResult(true, null);
            }
            return new BasicNetResult(false, null);
        } else {
            return new BasicNetResult(false, null);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {

        String errDetails = "";
        if (suningNetError != null) {
            errDetails = suningNetError.getMessage();
        }
        // Reports error code basic-switch-200003, which differs from the basic-switch-200005 used
        // by SwitchConfigTask.
        SwBusyStatistic.fail("SwitchReq", SwitchTask.class.getName(), getUrl(), "basic-switch-200003", "客户端调用标准开关接口时：" + errDetails, null);
        return new BasicNetResult(false, null);
    }


}
