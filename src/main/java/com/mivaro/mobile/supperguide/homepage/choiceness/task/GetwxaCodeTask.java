/*
 * Asks for a mini-program share code for a caller-supplied param and parses the reply into a
 * WxaCode. The store code is not passed in; getRequestBody reads it from saved preferences when
 * the request is built, and adds two fixed values. Parsing and error handling follow the same
 * pattern as the other tasks, returning a BasicNetResult that is true only for a non-null WxaCode.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.WxaCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取小程序分享二维码
 */
public class GetwxaCodeTask extends SGSuningJsonTask {

    private String param;
    private static final String TAG = GetwxaCodeTask.class.getSimpleName();

    /**
     * Only param varies per task; every other request value is fixed or read from preferences.
     */
    public GetwxaCodeTask(String param) {
        this.param = param;
    }

    @Override
    public int getMethod() {
        // This returns 1, as GetTvManagerRecommendedTask does, while the search-style tasks return
        // 0.
        return 1;
    }
    @Override
    public String getUrl(){
        return SuningUrl.HOME_WX_CODE + "/miniProgram/platformShare/getPlatFormShareWxcode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // sceneId "3" and baseId "06" are sent unchanged on every request.
        params.add(new BasicNameValuePair("sceneId","3"));
        params.add(new BasicNameValuePair("param",param));
        params.add(new BasicNameValuePair("baseId","06"));
        // The store code is read from the "store_code" preference each time the body is built,
        // with an empty default when nothing is stored, so a later change to the preference
        // affects requests built after it.
        params.add(new BasicNameValuePair("storeCode",SuningSP.getInstance().getPreferencesVal("store_code","")));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        // The full reply is logged under the tag "ccc" before parsing.
        Log.i("ccc",jsonObject.toString());
        BasicNetResult result;
        try {
            WxaCode wxaCode = GsonHelper.toType(jsonObject, WxaCode.class);
            // Only a non-null WxaCode counts as success; a parsing exception is printed and
            // becomes a failed result.
            if (wxaCode != null) {
                result = new BasicNetResult(true, wxaCode);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // A network error gives a failed result with an empty string, and the error is not logged
        // here.
        return new BasicNetResult(false, "");
    }
}
