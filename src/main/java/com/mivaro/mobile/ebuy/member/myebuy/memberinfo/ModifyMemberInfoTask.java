/*
 * Saves one member profile field (gender, nickname or birthday, chosen by fieldType) to the server
 * and maps the reply to a message for the user. The constructor stores the value in the field that
 * matches fieldType. getRequestBody sends that value with an MD5 sign and has the base task
 * encrypt the body. onNetResponse picks a success or failure text for the same fieldType, and a
 * successful gender save is also written to shared preferences. Failures are reported under
 * "msi-xgxx-10001_" and return a numeric error code alongside the message.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModifyMemberInfoTask extends StatisticJsonTask {

    private String gender;
    private String nickname;
    private String birthday;
    /**
     * Selects gender, nickname or birthday throughout the task; any value other than 0, 1 or 2
     * leaves all three null, sends an empty body and produces empty messages.
     */
    private int fieldType;
    /**
     * Numeric code returned with a failed result: 0 by default, or 3 when the server reports
     * LESS_THAN_14.
     */
    private int errorCode;

    // fieldType: 0 = gender, 1 = nickname, 2 = birthday
    public ModifyMemberInfoTask(int fieldType, String value) {
        // Only the field matching fieldType is set; the other two stay null and are never sent.
        this.fieldType = fieldType;
        if (this.fieldType == 0) {
            this.gender = value;
        } else if (this.fieldType == 1) {
            this.nickname = value;
        } else if (this.fieldType == 2) {
            this.birthday = value;
        }
    }


    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.setting.task.ModifyMemberInfoTask";
    }

    @Override
    public String getTitle() {
        return "我的易购-个人信息-修改用户信息";
    }


    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        // A network error gets the save-failed text for the current field; with an unknown
        // fieldType the message stays empty.
        String errorMsg = "";
        if (this.fieldType == 0) {
            errorMsg = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_gender_failed);
        } else if (this.fieldType == 1) {
            errorMsg = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_nickname_failed);
        } else if (this.fieldType == 2) {
            errorMsg = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_birthday_failed);
        }
        return new BasicNetResult(false, errorMsg);
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        if (this.fieldType == 0) {
            // The sign is the MD5 of the parameter name, the value and a fixed suffix joined
            // together; the name in the hash ("gender", "nick" or "birthDay") is the same as the
            // parameter key sent.
            String tempStr = "gender" + this.gender + "SIGN_SECRET_PLACEHOLDER";
            String sign = SNEncryptionUtil.getMD5Str(tempStr);
            nvps.add(new BasicNameValuePair("gender", this.gender));
            nvps.add(new BasicNameValuePair("sign", sign));
        } else if (this.fieldType == 1) {
            String tempStr = "nick" + this.nickname + "SIGN_SECRET_PLACEHOLDER";
            String sign = SNEncryptionUtil.getMD5Str(tempStr);
            nvps.add(new BasicNameValuePair("nick", this.nickname));
            nvps.add(new BasicNameValuePair("sign", sign));
        } else if (this.fieldType == 2) {
            String tempStr = "birthDay" + this.birthday + "SIGN_SECRET_PLACEHOLDER";
            String sign = SNEncryptionUtil.getMD5Str(tempStr);
            nvps.add(new BasicNameValuePair("birthDay", this.birthday));
            nvps.add(new BasicNameValuePair("sign", sign));
        }
        return nvps;
    }

    @Override
    public String getUrl() {
                if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/saveMemberBaseInfo.do";
        } else {
            return SuningUrl.MY_API_SUNING_COM + "api/member/saveMemberBaseInfo.do";
        }
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject ret) {

        // errorInfo starts as the failure text for this field, so an unrecognised error code with
        // an empty msg still yields a usable message.
        String errorInfo = "", status = "";
        if (this.fieldType == 0) {
            errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_gender_failed);
        } else if (this.fieldType == 1) {
            errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_nickname_failed);
        } else if (this.fieldType == 2) {
            errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_birthday_failed);
        }
        // A missing "status" leaves status empty, which is treated as failure.
        if (ret.has("status")) {
            status = ret.optString("status");
        }
        if ("success".equals(status)) {
            if (this.fieldType == 0) {
                errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_gender_success);
                // Only gender is stored on the device; a nickname or birthday success updates
                // nothing locally.
                SuningSP.getInstance().putPreferencesVal("sp_gender", gender);
            } else if (this.fieldType == 1) {
                errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_nickname_success);
            } else if (this.fieldType == 2) {
                errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_birthday_success);
            }
            // 上报成功日志
            reportSuccess();
            return new BasicNetResult(true, errorInfo);
        } else {
            // Reset first so a repeated call does not keep the 3 from an earlier LESS_THAN_14
            // reply.
            errorCode = 0;
            // This local string holds the server's code and hides the int field of the same name,
            // which is why the field is reached through this.errorCode.
            String errorCode = ret.optString("code");
            String msg = ret.optString("msg");
            if (TextUtils.equals("LESS_THAN_14", errorCode)) {
                this.errorCode = 3;
            }
            // A non-empty server msg always wins; the code table is used only when msg is empty.
            // For example, fieldType 1 with code "WRR_NICK_EXIST" and no msg gives the
            // nickname-exists text and error code 0, while the same code with msg "X" gives "X".
            if (TextUtils.isEmpty(msg)) {
                if ("HOST_ILLEGAL".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_host_illegal);
                } else if ("WRONG_CUSTNUM".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_wrong_custnum);
                } else if ("COMMON_ERROR".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_common_error);
                } else if ("WRR_GENDER".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_wrr_gender);
                } else if ("WRR_NICK".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_wrr_nick);
                } else if ("WRR_NICK_EXIST".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_wrr_nick_exist);
                } else if ("WRR_BIRTHDAY".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_wrr_birthday);
                } else if ("WRR_BIRTHDAY_CANNOT_MODIFY".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_wrr_birthday_cannot_modify);
                } else if ("WRR_CUSTINFO_SAVE_FAILED".equals(errorCode)) {
                    errorInfo = TextFormatUtil.getString2(R.string.myebuy_save_meminfo_err_wrr_custinfo_save_failed);
                }
            } else {
                errorInfo = msg;
            }
            // 上报失败日志
            reportFailure("msi-xgxx-10001_", "", errorInfo);
            // Uses the constructor that takes an int code, so the LESS_THAN_14 case (3) comes back
            // apart from other failures (0).
            return new BasicNetResult(this.errorCode, errorInfo);
        }
    }

    @Override
    public int getMethod() {
                return METHOD_GET;
    }
}
