/*
 * Builds a GET request that asks a server for upgrade-package information, encoding every
 * parameter in the URL path rather than in a body. The caller fills the version fields through
 * setParams before the request is sent, and getUrl joins them. onNetResponse turns the JSON reply
 * into either a success result carrying an AppUpdateInfo or a failure carrying a message or a
 * numeric code.
 */
package com.mivaro.mobile.supperguide.base.upgrade.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.base.upgrade.model.AppUpdateInfo;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 升级包信息获取请求查询
 */
public class UpdVersionTask extends SGSuningJsonTask{

    private String appid = "350";
    private String packnversion = ""; //整型(需要不带.的版本号)
    private String ostype = "2"; //字符串
    private String plugapp = "";
    private String iostype = "";
    private String packversion = "";
    private String rversion = "";
    private String osversion = "";

    public UpdVersionTask() {
    }

    /**
     * The version code is stored as its decimal string; the third string argument is stored in
     * osversion, which leaves plugapp empty.
     */
    public void setParams(int packnVersionCode, String packversion, String mPlugApp, String rversion){
        this.packnversion = String.valueOf(packnVersionCode);
        this.packversion = packversion;
        this.osversion = mPlugApp;
        this.rversion = rversion;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        // Eight fields follow the fixed path, joined with underscores and ending in .html; empty
        // fields give adjacent underscores. For example, code 123, packversion 1.0, rversion r and
        // osversion x give ..._350_123_2___1.0_r_x.html.
        StringBuffer sb = new StringBuffer();
        sb.append(SuningUrl.API_M_SUNING_COM) ;
        sb.append("mts-web/channelpack/queryClientPackNewB") ;
        sb.append("_") ;
        sb.append(appid) ;
        sb.append("_") ;
        sb.append(packnversion) ;
        sb.append("_") ;
        sb.append(ostype) ;
        sb.append("_") ;
        sb.append(plugapp) ;
        sb.append("_") ;
        sb.append(iostype) ;
        sb.append("_") ;
        sb.append(packversion) ;
        sb.append("_") ;
        sb.append(rversion) ;
        sb.append("_") ;
        sb.append(osversion) ;
        sb.append(".html") ;
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Empty because all parameters travel in the URL.
        List<NameValuePair> nvps = new ArrayList<>();
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        super.onNetResponse(object);
        String errorCode = object.optString("errorCode");
        // A blank errorCode means the body is the update payload. Only code "1" in it counts as
        // success; any other code fails with the server's message.
        if (StringUtil.isBlank(errorCode)) {
            Gson gson = new GsonBuilder().create();
            AppUpdateInfo bean = gson.fromJson(object.toString(), AppUpdateInfo.class);
            if (bean == null) {
                return new BasicNetResult(false);
            } else {
                if ("1".equals(bean.getCode())) {
                    return new BasicNetResult(true, bean);
                } else {
                    return new BasicNetResult(false, bean.getMsg());
                }
            }
        }
        // A non-blank errorCode fails with the numeric code 5015 instead of a message.
        return new BasicNetResult(false, Integer.valueOf(5015));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // Every transport error maps to the numeric code 4002.
        return new BasicNetResult(false, Integer.valueOf(4002));
    }
}
