/*
 * Builds a POST request for a mini program QR code and turns the server's JSON reply into a
 * success-or-failure result. The constructor normalizes the page path. getRequestBody sends that
 * path with fixed app, platform, image type and width fields plus the app's version name.
 * onNetResponse accepts a reply only when its result code is "0" and its result string is
 * non-empty, and that string becomes the result data. A network error always yields a failed
 * result.
 */
package com.mivaro.mobile.share.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 生成小程序二维码
 */
public class XdMiniCodeTask extends SuningJsonTask {


    private String page;
    private String secene;


    /**
     * page must not be null, since startsWith is called on it. Only one leading slash is removed,
     * so "/pages/item" becomes "pages/item" while "//x" becomes "/x".
     */
    public XdMiniCodeTask(String page, String secene) {
        this.page = page;
        this.secene = secene;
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
        return SuningUrl.NS_SUNING_COM + "nswcafs-web/weChat/generate-small-prog-qrcode.html";
    }


    @Override
    public int getTimeoutMs() {
        // Timeout in milliseconds.
        return 2000;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> p = new ArrayList<>();
        p.add(new BasicNameValuePair("appCode", "MPCS"));
        p.add(new BasicNameValuePair("source", "android"));
        p.add(new BasicNameValuePair("version", ApkUtil.getVersionName(BaseModule.getApplication())));


        p.add(new BasicNameValuePair("imageType", "1"));
        p.add(new BasicNameValuePair("page", page));
        // The secene value is sent under the shortPath key.
        p.add(new BasicNameValuePair("shortPath", secene));
        p.add(new BasicNameValuePair("width", "280"));


        return p;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // optString returns "" for a missing key, so a reply without resultCode or result falls
        // through to the failed result, as does a null response.
        if (null != response) {
            String resultCode = response.optString("resultCode");
            if (TextUtils.equals("0", resultCode)) {
                String sceneRse = response.optString("result");
                if (!TextUtils.isEmpty(sceneRse)) {
                    return new BasicNetResult(true, sceneRse);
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
