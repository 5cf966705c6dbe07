/*
 * Decodes an encrypted response to an SMS code send request. The constructor decrypts the
 * "_x_rdsy_resp_" string with AESUtils, parses it as JSON and reads status, code and msg. From
 * data it then reads seqNum, lessTimes, ticket and riskType. The risk type is mapped to
 * verification flags with the same three constants and rules as RdsyNeedVerifyCodeModel. Any
 * exception is swallowed, leaving later fields at null, 0 or false.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;

import org.json.JSONObject;

public class RdsySendSmsCodeModel
{
    /**
     * optInt gives 0 when the key is missing or not numeric, so a value of 0 cannot be told apart
     * from an absent seqNum or lessTimes.
     */
    private int seqNum;
    private int lessTimes;
    private String ticket;
    /**
     * 验证码类型
     */
    private String riskType;

    private boolean needVerifyCode;
    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }
    private boolean isUseSlideVerifycode;
    private boolean isUseIarVertifycode;

    public boolean isUseIarVertifycode() {
        return isUseIarVertifycode;
    }

    public boolean isUseSlideVerifycode() {
        return isUseSlideVerifycode;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private String status;
    private String code;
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

    public RdsySendSmsCodeModel(JSONObject verifyJsonObj) {
        if (verifyJsonObj != null) {
            String decodeAES = verifyJsonObj.optString( "_x_rdsy_resp_");
            try {
                decodeAES = AESUtils.urlSafeDecodeBase64AES(decodeAES);
                // The full decrypted object is kept, so getDecodeObj also exposes keys this class
                // does not read.
                decodeObj = new JSONObject(decodeAES);
                status = decodeObj.optString("status");
                code = decodeObj.optString("code");
                msg = decodeObj.optString("msg");

                JSONObject dataObj = decodeObj.optJSONObject("data");
                if (dataObj != null) {
                    seqNum = dataObj.optInt("seqNum");
                    lessTimes = dataObj.optInt("lessTimes");
                    ticket = dataObj.optString("ticket");
                    riskType = dataObj.optString("riskType");

                    // At most one of the three checks matches, and any other riskType keeps all
                    // flags false. Example: riskType isIarVerifyCode sets needVerifyCode and
                    // isUseIarVertifycode true.
                    if (TextUtils.equals(RdsyNeedVerifyCodeModel.IS_NULL_VERIFY_CODE,riskType)) {
                        needVerifyCode = false;
                    }

                    if(TextUtils.equals(RdsyNeedVerifyCodeModel.IS_SLIDE_VERIFY_CODE,riskType)){
                        needVerifyCode = true;
                        isUseSlideVerifycode = true;
                    }

                    if(TextUtils.equals(RdsyNeedVerifyCodeModel.IS_IAR_VERIFY_CODE,riskType)){
                        needVerifyCode = true;
                        isUseIarVertifycode = true;
                    }

                }

            } catch (Exception e) {
            }

        }
    }

    public String getMsg() {
        return msg;
    }

    public String getRiskType() {
        return riskType;
    }

    public String getTicket() {
        return ticket;
    }

    public int getSeqNum() {
        return seqNum;
    }

    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }
    private String acessToken;

    public String getAcessToken() {
        return acessToken;
    }

}
