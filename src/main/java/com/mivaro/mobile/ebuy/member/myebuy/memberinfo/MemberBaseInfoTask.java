/*
 * Queries the logged-in member's basic profile with a GET that carries two parameters, and asks
 * the base task to decrypt the response body. It builds a UserInfo from the reply's "result"
 * object combined with the logon account held by the user service. Success requires status
 * "success", a non-null "result", and a user service that already has a user. A success is
 * reported through reportSuccess; an absent result and a non-success status are reported under
 * different failure codes.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemberBaseInfoTask extends StatisticJsonTask {

    /**
     * Sent as queryEppActiveStat; it defaults to "0" and takes effect only if setEppActiveStat is
     * called before the request body is built.
     */
    private String eppActiveStat = "0";

    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.setting.task.MemberBasicInfoNewTask";
    }

    public MemberBaseInfoTask() {
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public String getTitle() {
        return TextFormatUtil.getString2(R.string.myebuy_myebuy_person_hb0);
    }

    public void setEppActiveStat(String eppActiveStat) {
        this.eppActiveStat = eppActiveStat;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("queryEppActiveStat", eppActiveStat));
        // The two level codes are joined with a hyphen, giving the single value
        // "A1000050-A1000100".
        nvps.add(new BasicNameValuePair("levelTypes",
                "A1000050" + "-" + "A1000100"));

        return nvps;
    }


    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public String getUrl() {
                // In the "sit" environment (compared case-insensitively) the path gains a
                // "msi-web/" prefix; every other environment uses the plain path on the same host.
                if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryMemberBaseInfo.do";
        } else {
            return SuningUrl.MY_API_SUNING_COM + "api/member/queryMemberBaseInfo.do";
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult netResult = new BasicNetResult(false);
        String status = jsonObject.optString("status");
        if ("success".equals(status)) {
            JSONObject resultObj = jsonObject.optJSONObject("result");
            // A success status with no "result" object is reported under code "msi-grxx-10005_"
            // and yields the failed result.
            if (resultObj == null) {
                String msg = "json为空或者格式异常";
                reportFailure("msi-grxx-10005_", "", msg);
                return netResult;
            }
            UserService service = ServiceLocator.getInstance().getUserService();
            // Without a user service or a current user there is no logon account to attach, so the
            // method returns failure without reporting anything.
            if (service == null || service.getUserInfo() == null) {
                return netResult;
            }
            UserInfo mUser = new UserInfo(resultObj, service.getLogonAccount());
            reportSuccess();
            return new BasicNetResult(true, mUser);
        } else {
            // For a non-success reply, reportJsonFailure receives the whole response plus the
            // names of its code and msg fields, under the prefix "msi-grxx-20005_".
            reportJsonFailure(jsonObject, "msi-grxx-20005_", "code", "msg");
            return netResult;
        }
    }

    @Override
    public int getMethod() {

        return METHOD_GET;
    }
}
