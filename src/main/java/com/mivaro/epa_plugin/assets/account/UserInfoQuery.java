/*
 * Asks the server for the logged-in user's info and turns it into a freeze status string for a
 * ResultCallback2. The result is "0" when accountFreezeStatus is "0" and "1" for any other value,
 * including a missing one. It is "-1" when no user is logged in and on a Volley error, a null
 * response or a parse failure. The callback and context are kept in fields, so a second call
 * before the first reply replaces the callback the first reply will use.
 */
package com.mivaro.epa_plugin.assets.account;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.net.EppJsonRequest;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoQuery {
    private Context context;
    private ResultCallback2<String> callback;

    /**
     * 查询用户信息，回调账户冻结状态
     */
    public void queryUserInfo(ResultCallback2<String> resultCallback, Context context) {
        this.callback = resultCallback;
        this.context = context;
        // Without a logon id the callback gets "-1" at once, a message is shown, and no request is
        // made.
        if (!UserInfoUtil2.hasLogonId()) {
            callback.onResult("-1");
            MessageUtil.showMessage("用户未登录");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("userNo", ExchangeRmdNumUtil.getUser().getAccountNo());
        } catch (Exception e) {
            Logger.errorWithStackNoTag(e);
        }

        String reqData = "data=" + DataEncoder.encodeData(obj.toString());
        String url = EppUrlConfig.getInstance().ftis2SswgsUrl + "qryUserInfo" + "?" + reqData;
        Logger.error("qryUserInfo" + " == " + "data=" + obj.toString());
        Logger.errorWithTag("qryUserInfo", url);
        EppJsonRequest request = new EppJsonRequest(
                Request.Method.GET, url, null,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        if (response == null) {
                            if (callback != null) {
                                callback.onResult("-1");
                            }
                            return;
                        }
                        try {
                            UserInfoQuery.this.parseAccountFreezeStatus(response);
                        } catch (JSONException e) {
                            UserInfoQuery.this.handleParseError(e);
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onResult("-1");
                    }
                });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    private void parseAccountFreezeStatus(ResponseBean response) throws JSONException {
        JSONObject data = response.getResult2();
        String accountFreezeStatus = getStringOrEmpty(data, "accountFreezeStatus");
        // Example: {"accountFreezeStatus":"2"} gives "1", and a body without the key gives "" and
        // so also "1".
        if (!accountFreezeStatus.equals("0")) {
            callback.onResult("1");
        } else {
            callback.onResult("0");
        }
    }

    private void handleParseError(JSONException e) {
        MessageUtil.showMessage("解析异常");
        callback.onResult("-1");
    }

    /**
     * 返回 key 对应的字符串，不存在时返回 ""
     */
    private String getStringOrEmpty(JSONObject obj, String key) throws JSONException {
        // org.json getString turns non-string values into text, so a numeric 0 becomes "0" and
        // counts as not frozen.
        if (obj.has(key)) {
            return obj.getString(key);
        } else {
            return "";
        }
    }
}
