/*
 * Sends a page path and a scene value to the generateQrcodeNew.do endpoint and returns the
 * server's result string. The body adds the app id from ShareConstants and the fixed values width
 * 120 and suffix jpg. The request is a POST with a 2-second timeout. Success needs "code" equal to
 * "0" and a non-empty "result". Anything else, including a network error, yields a failed result.
 */
package com.mivaro.mobile.share.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.share.ShareConstants;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MiniCodeTask extends SuningJsonTask {
    private String page;
    private String secene;

    public MiniCodeTask(String page, String secene) {
        this.page = page;
        this.secene = secene;
        // Strips one leading slash: "/pages/index" becomes "pages/index", while "//x" becomes
        // "/x". A null page throws NullPointerException here.
        if (this.page.startsWith("/")) {
            this.page = this.page.substring(1);
        }
    }


    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MPBSS_SUNING_COM + "mpbss-web/wx/generateQrcodeNew.do";
    }

    @Override
    public int getTimeoutMs() {
        // 2 * 1000 = 2000 ms.
        return 2 * 1000;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appid", ShareConstants.APPID));
        params.add(new BasicNameValuePair("page", page));
        params.add(new BasicNameValuePair("scene", secene));
        params.add(new BasicNameValuePair("width", "120"));
        params.add(new BasicNameValuePair("suffix", "jpg"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json != null) {
            String code = json.optString("code");
            if (TextUtils.equals("0", code)) {
                String result = json.optString("result");
                // An empty or missing result counts as failure, unlike LongToShortTask, which
                // accepts empty data.
                if(!TextUtils.isEmpty(result)){
                    return new BasicNetResult(true, result);
                }

            }
        }

        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
