/*
 * Decodes an encrypted response that says which verification, if any, a step needs. It exposes
 * status, code, ticket, risk type and the parsed JSON. The constructor decrypts the
 * "_x_rdsy_resp_" string with AESUtils, parses it, and reads status, code and msg. It then reads
 * data.riskType and data.ticket and turns the risk type into the boolean flags. Exceptions are
 * swallowed, so fields set before a failure keep their values and the rest stay null or false. Its
 * three riskType constants are also used by RdsySendSmsCodeModel.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;

import org.json.JSONObject;

/**
 * isNullVerifyCode：不需要验证码。
 isSlideVerifyCode：滑屏验证码
 isIarVerifyCode：自定义图形验证码
 */
public class RdsyNeedVerifyCodeModel
{
    private boolean needVerifyCode;
    public static final String IS_NULL_VERIFY_CODE = "isNullVerifyCode";
    public static final String IS_SLIDE_VERIFY_CODE = "isSlideVerifyCode";
    public static final String IS_IAR_VERIFY_CODE = "isIarVerifyCode";
    /**
     * 验证码类型
     */
    private String riskType;
    public String getRiskType() {
        return riskType;
    }

    /**
     * 获取验证码的票据
     */
    private String ticket;
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }

    public boolean isUseIarVertifycode() {
        return isUseIarVertifycode;
    }

    public boolean isUseSlideVerifycode() {
        return isUseSlideVerifycode;
    }

    public String getRdsyNeedTicket() {
        return ticket;
    }

    private boolean isUseSlideVerifycode;
    private boolean isUseIarVertifycode;

    private String status;
    private String code;
    /**
     * msg has no getter here; it is reachable only through getDecodeObj.
     */
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    private JSONObject decodeObj;

    public JSONObject getDecodeObj() {
        return decodeObj;
    }

    public RdsyNeedVerifyCodeModel(JSONObject verifyJsonObj) {
        if (verifyJsonObj != null) {
            String decodeAES = verifyJsonObj.optString( "_x_rdsy_resp_");
            try {
                decodeAES = AESUtils.urlSafeDecodeBase64AES(decodeAES);
                JSONObject obj = new JSONObject(decodeAES);
                // The whole decrypted object is kept, so keys this class does not read stay
                // available through getDecodeObj.
                decodeObj = obj;
                status = obj.optString("status");
                code = obj.optString("code");
                msg = obj.optString("msg");

                JSONObject dataObj = obj.optJSONObject("data");
                if (dataObj != null) {
                    riskType = dataObj.optString("riskType");
                    ticket = dataObj.optString("ticket");

                    // The three checks compare against distinct constants, so at most one matches,
                    // and an unknown or empty riskType leaves all flags false, as isNullVerifyCode
                    // does. Example: riskType isSlideVerifyCode sets needVerifyCode and
                    // isUseSlideVerifycode true and leaves isUseIarVertifycode false.
                    if (TextUtils.equals(IS_NULL_VERIFY_CODE,riskType)) {
                        needVerifyCode = false;
                    }

                    if(TextUtils.equals(IS_SLIDE_VERIFY_CODE,riskType)){
                        needVerifyCode = true;
                        isUseSlideVerifycode = true;
                    }

                    if(TextUtils.equals(IS_IAR_VERIFY_CODE,riskType)){
                        needVerifyCode = true;
                        isUseIarVertifycode = true;
                    }

                }

            } catch (Exception e) {
            }

        }
    }
}
