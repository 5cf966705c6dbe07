/*
 * Posts the locally stored "version" preference and, when the reply has code "1" and a data
 * object, copies switch values from data into shared preferences. The version saved here is what
 * the next call sends, so each call reports the version from the previous reply, and "" before any
 * is saved. accountErrorTimes and version are always written when data is present, as "" if
 * missing. The other three keys are written only when present.
 */
package com.mivaro.mobile.ebuy.member.newlogin.task;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 会员开关接口
 */
public class MemberSwitchTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "appMemberSwitch";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // Defaults to "" when no version has been stored yet, for example on first run.
        String version = SuningSP.getInstance().getPreferencesVal("version", "");
        params.add(new BasicNameValuePair("version", version));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("code");
        JSONObject data = jsonObject.optJSONObject("data");
        if ("1".equals(code) && data != null) {
            savePreference("accountErrorTimes", data.optString("accountErrorTimes"));
            savePreference("version", data.optString("version"));
            // has() guards these keys, so a reply that omits them keeps the previously stored
            // value rather than overwriting it with "".
            if (data.has("newLastLogin")) {
                savePreference("newLastLogin", data.optString("newLastLogin"));
            }

            if (data.has("oneKeyLogin_bindingLogin")) {
                savePreference("oneKeyLogin_bindingLogin", data.optString("oneKeyLogin_bindingLogin"));
            }
            if (data.has("bindingLogin_rdsy")) {
                savePreference("bindingLogin_rdsy", data.optString("bindingLogin_rdsy"));
            }

        }

        // Any parsed reply counts as success, even when code is not "1" and nothing was saved;
        // only the network-error path returns false.
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }

    /**
     * Static, so it writes one key through the shared-preferences singleton without needing a task
     * instance.
     */
    public static void savePreference(String preferenceKey, String value) {
        SuningSP.getInstance().putPreferencesVal(preferenceKey, value);
    }

}
