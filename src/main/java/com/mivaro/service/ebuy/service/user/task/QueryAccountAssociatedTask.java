/*
 * Queries which external accounts are bound to a member number and caches the raw reply in
 * preferences. The caller builds the task with a Context and calls setRequest with the member
 * number. The network layer then reads getMethod, getUrl and getRequestBody, and hands the parsed
 * JSON to onNetResponse. A success status stores the whole response under the key
 * account_associated_info, and any other status overwrites that key with an empty string. A
 * transport error leaves the cached value as it was and only reports failure.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;
import android.text.TextUtils;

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
 * 查询用户绑定情况接口
 *
 */
public class QueryAccountAssociatedTask extends SuningJsonTask{

    private static final String PRE_PRD_URL = "api/member/getExtSysAcntBindInfo.do";
    /**
     * Same endpoint as PRE_PRD_URL with a msi-web prefix, chosen by getUrl only on the sit
     * environment.
     */
    private static final String SIT_URL = "msi-web/api/member/getExtSysAcntBindInfo.do";

    private static final String SIT = "sit";

    /**请求参数*/
    private static final String REQUEST_EBUY_NUM = "custNum";
    /**返回参数*/
    private static final String RESPONSE_STATUS = "status";
    private static final String RESPONSE_STATUS_SUCCESS = "success";
    private static final String RESPONSE_RESULT = "result";
    private static final String RESPONSE_EPPBIND = "eppBind";
    private static final String RESPONSE_QQBIND = "qqBind";
    private static final String RESPONSE_WECHATBIND = "weChatBind";
    private static final String RESPONSE_ALIPAYBIND = "aliPayBind";
    private static final String RESPONSE_ASSOCIATED = "1";

    private String ebuyNum;
    private Context context;

    public QueryAccountAssociatedTask(Context context){
        this.context = context;
    }

    /**
     * Must be called before getRequestBody runs, otherwise ebuyNum is still null when it is put
     * into the custNum pair.
     */
    public void setRequest(String ebuyNum){
        this.ebuyNum = ebuyNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder url = new StringBuilder();
        // The comparison ignores case, so an ENVIRONMENT of "SIT" or "Sit" also takes the msi-web
        // path; every other value, including prd, takes the shorter path.
        if (SIT.equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            url.append(SuningUrl.MY_API_SUNING_COM);
            url.append(SIT_URL);
        } else {
            url.append(SuningUrl.MY_API_SUNING_COM);
            url.append(PRE_PRD_URL);
        }
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestBody = new ArrayList<>();
        requestBody.add(new BasicNameValuePair(REQUEST_EBUY_NUM, ebuyNum));
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jSONObject) {
        // A missing status reads as "" through optString, so it fails this check and lands in the
        // clearing branch.
        if (TextUtils.equals(jSONObject.optString(RESPONSE_STATUS), RESPONSE_STATUS_SUCCESS)){
            SuningSP.getInstance().putPreferencesVal("account_associated_info",jSONObject.toString());
            return new BasicNetResult(true);
        }else {
            // Writing an empty string means a reply from an earlier successful query is not left
            // behind after a later failed one.
            SuningSP.getInstance().putPreferencesVal("account_associated_info","");
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Unlike a non-success reply, a network error does not touch the cached
        // account_associated_info value.
        return new BasicNetResult(false);
    }
}
