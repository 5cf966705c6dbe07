/*
 * Finds the device's phone number without a password by asking the CtAuth SDK (telecom) and the
 * AuthnHelper SDK (mobile), each replying asynchronously. getAndCheckPhoneNumb resets a callback
 * counter and starts whichever lookups are enabled. Each callback bumps the counter, ignores its
 * result once the other carrier has matched, and reports a match with type 1 or 2 plus the number.
 * Failure is reported through success with type "0" and an empty number, only after two callbacks
 * with neither match flag set.
 */
package com.mivaro.service.ebuy.service.user;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.ResultListener;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：免密登录
 */
public class SecretFreeLogin {

    /**
     * Id and key passed to AuthnHelper.getPhoneInfo for the mobile lookup.
     */
    public static final String SECRET_FREE_APP_ID = "YOUR_CMCC_APP_ID";
    public static final String SECRET_FREE_APP_KEY = "YOUR_CMCC_APP_KEY";
    /**
     * Key and secret passed to CtAuth.init before each telecom pre-code request.
     */
    public static final String SECRET_FREE_APPKEY = "YOUR_CT_APP_KEY";
    public static final String SECRET_FREE_APPSECRET = "YOUR_CT_APP_SECRET";
    public static final String SECRET_FREE_LOGIN_PHONE_NUMBER = "phone_number";
    public static final String SECRET_FREE_LOGIN = "SecretFreeLogin";
    private ISecretFreeLoginListener mListener;
    /**
     * Written by both callbacks, including on rejected results, so it only holds a meaningful
     * number when a success is reported.
     */
    private String number;
    /**
     * Each flag turns true only on a match and is read by the other carrier's callback to suppress
     * a second report.
     */
    private boolean isMovePhone;
    private boolean isTelecomPhone;
    private Context mContext;
    //统计已返回的接口回调次数
    private int IOCount = 0;
    /**
     * 免密登录电话类型 1.移动电话；2.电信电话
     */
    private static final int MOVE_PHONE_TYPE = 1;
    private static final int TELECOM_PHONE_TYPE = 2;

    public SecretFreeLogin(Context context) {
        this.mContext = context;
    }

    /**
     * Sends the type as "1" or "2" together with the current number.
     */
    private void disposeGetPhoneSuccess(int type) {
        if (mListener != null) mListener.success(String.valueOf(type), number);
    }

    /**
     * Example: both enabled, mobile returns another code (count 1, nothing reported), then telecom
     * text fails to parse (count 2, both flags false), so success("0", "") fires.
     */
    private void disposeGetPhoneFail() {
        //电信与移动两次回调都返回且都未识别成功时才回调失败
        if (IOCount == 2 && !isTelecomPhone && !isMovePhone) {
            if (mListener != null) mListener.success("0", "");
        }
    }

    public void setISecretFreeLoginListener(ISecretFreeLoginListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取手机号码
     *
     * @param dxState 是否支持电信识别
     * @param ydState 是否支持移动识别
     */
    public void getAndCheckPhoneNumb(boolean dxState, boolean ydState) {
        // Reset is needed because the counter keeps growing across calls; a second run would
        // otherwise start at 2 and never equal 2 again.
        IOCount = 0;
        //电信
        if (dxState) getCtAuth();
        //移动
        if (ydState) getAuthnHelper();
    }

    /**
     * 获取移动号码
     */
    private void getAuthnHelper() {
        isMovePhone = false;
        AuthnHelper.getInstance(mContext).getPhoneInfo(SECRET_FREE_APP_ID, SECRET_FREE_APP_KEY, mMoveListener);
    }

    /**
     * 获取电信号码
     */
    private void getCtAuth() {
        isTelecomPhone = false;
        CtAuth.getInstance().init(mContext, SECRET_FREE_APPKEY, SECRET_FREE_APPSECRET, null);
        CtAuth.getInstance().requestPreCode(null, mCtListener);
    }

    /**
     * 移动回调
     */
    private TokenListener mMoveListener = new TokenListener() {

        @Override
        public void onGetTokenComplete(JSONObject jsonObject) {
            // Counted before the early return so the failure check sees every callback.
            IOCount++;
            // Telecom already matched, so this result is dropped to avoid a second success report.
            if (isTelecomPhone) return;

            if (jsonObject == null) {
                isMovePhone = false;
            } else {
                String resultCode = jsonObject.optString("resultCode");
                String desc = jsonObject.optString("desc");
                String securityphone = jsonObject.optString("securityphone");
                JSONObject dataJson = AuthnHelper.getInstance(mContext).getNetworkType(mContext);
                // Needs code "103000", desc "true", a non-empty securityphone and network info.
                // The number is stored before the operator check, so it may hold an unreported
                // value.
                if ("103000".equals(resultCode) && "true".equals(desc) && !TextUtils.isEmpty(securityphone) && dataJson != null) {
                    number = securityphone;
                    String operatortype = dataJson.optString("operatortype");
                    // Only operatortype "1" counts as mobile; any other value leaves the match
                    // false despite a valid number.
                    if ("1".equals(operatortype)) {
                        isMovePhone = true;
                        disposeGetPhoneSuccess(MOVE_PHONE_TYPE);
                    } else {
                        isMovePhone = false;
                    }
                } else {
                    isMovePhone = false;
                }
            }
            disposeGetPhoneFail();
        }
    };

    /**
     * 电信回调
     */
    private ResultListener mCtListener = new ResultListener() {

        @Override
        public void onResult(String s) {
            IOCount++;
            // Mirror of the mobile guard: a prior mobile match suppresses this telecom result.
            if (isMovePhone) return;

            try {
                JSONObject json = new JSONObject(s);
                isTelecomPhone = disposeCTData(json);
                if (isTelecomPhone) disposeGetPhoneSuccess(TELECOM_PHONE_TYPE);
            } catch (JSONException e) {
                isTelecomPhone = false;
            }
            disposeGetPhoneFail();
        }
    };

    /**
     * 处理电信返回数据
     *
     * @param json 电信返回的数据
     * @return 是否识别为电信号码
     */
    private boolean disposeCTData(JSONObject json) {
        boolean sta = false;
        // A missing "result" defaults to -1, which counts as failure.
        int result = json.optInt("result", -1);
        JSONObject data = json.optJSONObject("data");
        if (result == 0 && data != null) {
            String accessCode = data.optString("accessCode");
            number = data.optString("number");
            String operatorType = data.optString("operatorType");
            // Requires non-empty accessCode and number and operatorType exactly "CT".
            if (!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(number) && "CT".equals(operatorType)) {
                sta = true;
            }
        }
        return sta;
    }
}
