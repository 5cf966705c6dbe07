/*
 * Checks a red packet payment password with the server and reports one of three outcomes:
 * accepted, SMS verification needed, or failed. The two request methods send the same service to
 * the same endpoint. They differ only in pwdType and in whether the password is hashed before
 * sending. Both share onCheckPwdResponse, which maps "0000" to success, "A003" to an SMS
 * verification request carrying a new validate id, and anything else to a failure.
 */
package com.mivaro.mobile.epa.ebuyredpacket.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.EpaBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.ebuyredpacket.bean.NewRedPacketVerifyPwdBean;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketUtil;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRedPacketPwdCheckNetHelper extends NetDataHelper {
    /**
     * checkNeedSms receives the SMS validate id parsed from the reply; checkFailed gets an empty
     * code for network errors or missing data, and the server's code otherwise.
     */
    public interface checkPwdCallBack {
        void checkSuccess();

        void checkNeedSms(String verifyId);

        void checkFailed(String code, String msg);
    }


    /**
     * 易购红包简单密码验证
     */
    public void checkSimplePwdReq(String accountPwd, String validateId, String consumeNo, String faresAccountType, final checkPwdCallBack listener) {
        // The password is sent with pwdType "1" as the MD5 string of the input, together with the
        // validate id, consume number and account type, all inside the encrypted data parameter.
        String url = Environment_Config.getInstance().ftisUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("service", "validatePassWordYg"));
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("pwdType", "1");
            paramObj.put("passWord", EpaEncrypt.getMD5Str(accountPwd));
            paramObj.put("consumeYgValidateId", validateId);
            paramObj.put("consumeNo", consumeNo);
            paramObj.put("faresAccountType", faresAccountType);
        } catch (JSONException e) {

        }

        String paramData = paramObj.toString();
        paramList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(paramData)));

        EpaBeanRequest request = new EpaBeanRequest(url, paramList, new Response.Listener<EPABean>() {
            @Override
            public void onResponse(EPABean epaBean) {
                onCheckPwdResponse(epaBean, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors are reported here with an empty code and never reach
                // onCheckPwdResponse.
                if (listener != null) {
                    listener.checkFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(EbuyRedPacketUtil.handleRequest(request));
    }

    /**
     * 易购红包复杂密码验证
     */
    public void checkNormalPwdReq(String accountPwd, String validateId, String consumeNo, String faresAccountType
            , final checkPwdCallBack listener) {
        // Uses the same URL and service as checkSimplePwdReq.
        String url = Environment_Config.getInstance().ftisUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("service", "validatePassWordYg"));
        JSONObject paramObj = new JSONObject();
        try {
            // Unlike the simple check, pwdType is "2" and the password string goes into the
            // payload as given, without MD5.
            paramObj.put("pwdType", "2");
            paramObj.put("passWord", accountPwd);
            paramObj.put("consumeYgValidateId", validateId);
            paramObj.put("consumeNo", consumeNo);
            paramObj.put("faresAccountType", faresAccountType);
        } catch (JSONException e) {

        }

        String paramData = paramObj.toString();
        paramList.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(paramData)));

        EpaBeanRequest request = new EpaBeanRequest(url, paramList, new Response.Listener<EPABean>() {
            @Override
            public void onResponse(EPABean epaBean) {
                onCheckPwdResponse(epaBean, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.checkFailed("", VolleyErrorHelper.getMessage(error));
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(EbuyRedPacketUtil.handleRequest(request));
    }

    private void onCheckPwdResponse(EPABean epaBean, checkPwdCallBack listener) {
        // This runs before the code is read, so even a "0000" or "A003" reply without a data
        // object ends as checkFailed with "no_data", although success itself reads no field from
        // the data.
        if (epaBean == null || epaBean.getJSONObjectData() == null) {
            if (listener != null) {
                listener.checkFailed("", "no_data");
            }
            return;
        }
        String responseCode = epaBean.getResponseCode();
        if ("0000".equals(responseCode)) {
            if (listener != null) {
                listener.checkSuccess();
            }
        } else if ("A003".equals(responseCode)) {
            // 需要短信验证
            if (listener != null) {
                // For "A003" the reply's data is wrapped in NewRedPacketVerifyPwdBean, and only
                // its redPacketSmgYgValidateId is passed on.
                JSONObject jsonData = epaBean.getJSONObjectData();
                if (jsonData != null) {
                    NewRedPacketVerifyPwdBean bean = new NewRedPacketVerifyPwdBean(jsonData);
                    listener.checkNeedSms(bean.redPacketSmgYgValidateId);
                } else {
                    listener.checkFailed("", "no_data");
                }
            }
        } else if (listener != null) {
            // Any other code is forwarded together with the server's own message.
            listener.checkFailed(epaBean.getResponseCode(), epaBean.getResponseMsg());
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

}
