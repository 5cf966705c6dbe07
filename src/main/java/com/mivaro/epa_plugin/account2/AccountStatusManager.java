/*
 * Asks the server for the user's balance-account level and real-name flag, then turns the reply
 * into one of three statuses for a callback the caller supplies. One shared instance owns a
 * WithdrawService and sends its request. The reply is handled on Volley's listeners: a failure
 * code or a network error gives "-1", a level of "0" gives "0", and any other level gives "1",
 * with authFlag passed along.
 */
package com.mivaro.epa_plugin.account2;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.assets.account.WithdrawService;
import com.mivaro.epa_plugin.net.NetErrorMessages;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

import org.json.JSONObject;

public class AccountStatusManager {
    /**
     * Created on first use; getInstance checks for null without the lock, then checks again inside
     * the class lock before constructing.
     */
    private static AccountStatusManager instance;
    private WithdrawService request = new WithdrawService();

    public static AccountStatusManager getInstance() {
        if (instance == null) {
            synchronized (AccountStatusManager.class) {
                if (instance == null) {
                    instance = new AccountStatusManager();
                }
            }
        }
        return instance;
    }

    private AccountStatusManager() {
    }

    /**
     * Results come only through the callback. No callback fires when the activity is already
     * destroyed, when the response is null, or when the result text is empty.
     */
    public void queryAccountStatus(final Activity activity,final AccountStatusCallback callback) {
        if (request != null) {
            request.requestUserAuthAndLevel(new Response.Listener<ResponseBean>() {
                @Override
                public void onResponse(ResponseBean response) {
                    // Dropping the reply here keeps toasts and callbacks away from a finished
                    // screen.
                    if (ActivityStateUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (response != null) {
                        // Any code other than "0000" counts as a failure: the server message is
                        // toasted if it has text, and the callback gets "-1" with an empty
                        // authFlag.
                        if (!"0000".equals(response.getResponseCode())) {
                            if (!TextUtils.isEmpty(response.getResponseMsg())) {
                                ToastUtil.showMessage(response.getResponseMsg());
                            }
                            if (callback != null) {
                                callback.IUserAccountStatus("-1","");
                            }
                        } else {
                            JSONObject result = response.getResult2();
                            if (!(TextUtils.isEmpty(result.toString()))) {
                                String level = result.optString("level");
                                String authFlag = result.optString("authFlag");
                                // Only the exact level "0" maps to status "0". A missing level
                                // (optString gives ""), or any other value such as "2", falls
                                // through to status "1".
                                if(!TextUtils.isEmpty(level) && level.equals("0")) {
                                    Logger.error("未开通余额账户");
                                    if (callback != null) {
                                        callback.IUserAccountStatus("0", authFlag);
                                    }
                                } else {
                                    if(callback != null) {
                                        Logger.error("已经开通余额账户");
                                        callback.IUserAccountStatus("1", authFlag);
                                    }
                                }
                            }
                        }
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showMessage(NetErrorMessages.getErrorMessage(error));
                    // Network failures also close the shared loading dialog, which the success
                    // path leaves alone.
                    LoadingDialog3.getInstance().dismiss();
                    if(callback != null) {
                        Logger.error("获取开通余额账户报错");
                        callback.IUserAccountStatus("-1", "");
                    }
                }
            });
        }
    }

    public interface AccountStatusCallback {
        void IUserAccountStatus(String level, String authFlag);
    }
}
