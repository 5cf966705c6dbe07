/*
 * Builds a GET request with no body for the member's birthday record and turns the JSON reply into
 * a BasicNetResult carrying a BirthdayInfo. Success needs code success, a result object and a
 * birthday-rights URL; a reply without a birthday also needs a real-name-auth URL. Every other
 * case yields a failed result, which carries the server msg only when code is not success.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.setting.model.BirthdayInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询生日信息。
 */
public class BirthdayQueryTask extends SuningJsonTask {

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "api/member/queryEppBirthday.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json == null) {
            return new BasicNetResult(false);
        }
        String code = json.optString("code");
        String msg = json.optString("msg");
        // optString reads an absent code as an empty string, so that reply takes the failure
        // branch with msg.
        if (TextUtils.equals(code, "success")) {
            JSONObject resultInfo = json.optJSONObject("result");
            //如果没有result，则返回
            if (resultInfo == null) {
                return new BasicNetResult(false);
            }
            BirthdayInfo birthdayInfo = new BirthdayInfo();
            String birthday = resultInfo.optString("eppBirthday");
            if (TextUtils.isEmpty(birthday)) {
                // The realName flag is simply whether eppBirthday is non-empty.
                birthdayInfo.setRealName(false);
            } else {
                birthdayInfo.setRealName(true);
            }
            StringBuffer eppBirthday = new StringBuffer();
            // Only an eight-character value is reformatted: "19900512" becomes "1990/0512" after
            // the first insert and "1990/05/12" after the second; any other length leaves
            // eppBirthday empty.
            if (birthday.length() == 8) {
                eppBirthday.append(birthday);
                eppBirthday.insert(4, "/");
                eppBirthday.insert(7, "/");
            }
            birthdayInfo.setEppBirthday(eppBirthday.toString());
            // Authorization is true only for the exact string "1".
            if (TextUtils.equals(resultInfo.optString("authorizationStatus"), "1")) {
                birthdayInfo.setIsAuthorization(true);
            } else {
                birthdayInfo.setIsAuthorization(false);
            }

            birthdayInfo.setJumpUrl(resultInfo.optString("birthdayRightsUrl"));
            birthdayInfo.setRealNameAuthUrl(resultInfo.optString("realNameAuthUrl"));
            // A missing jump URL always fails; a missing auth URL fails only when realName is
            // false.
            if (TextUtils.isEmpty(birthdayInfo.getJumpUrl()) || (!birthdayInfo.isRealName() && TextUtils.isEmpty(birthdayInfo.getRealNameAuthUrl()))) {
                return new BasicNetResult(false);
            }
            return new BasicNetResult(true,birthdayInfo);
        } else {
            return new BasicNetResult(false,msg);
        }

    }

}
