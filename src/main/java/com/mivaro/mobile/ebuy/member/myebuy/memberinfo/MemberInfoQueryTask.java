/*
 * Fetches several account-settings sections in one GET request and collects the parsed ones into a
 * map. getRequestBody names each sub-query as a parameter whose value holds that sub-query's own
 * arguments, packed as a query-style string. The reply carries each section as a JSON string under
 * the same key. onNetResponse re-parses each section and hands it to a dedicated parser, which
 * also records start, success or failure with BusyStatistic. The task succeeds when at least one
 * section yields a value, returning the map under the keys "memberInfo", "memberExtraInfo" and
 * "vatQlfctStat".
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MemberExtendInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MemberInfoQueryTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    /**
     * Defaults to "0" and is sent inside the queryMemberBaseInfo value unless setEppActiveStat
     * replaces it before the request is built.
     */
    private String eppActiveStat = "0";

    /**
     * Must be called before the task runs; otherwise Java string concatenation puts the literal
     * "null" into the querySaleInfo and certValidStat values.
     */
    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public void setEppActiveStat(String eppActiveStat) {
        this.eppActiveStat = eppActiveStat;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5118,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Gives "A1000050-A1000100": the level codes are dash-joined, the same separator used
        // elsewhere in this module.
        StringBuilder levelTypes = new StringBuilder();
        levelTypes.append("A1000050").append("-")
                .append("A1000100");
        // 查询会员基本信息
        params.add(new BasicNameValuePair("queryMemberBaseInfo", "queryEppActiveStat=" + this.eppActiveStat
                + "&levelTypes=" + levelTypes.toString()));
        // 查询个人用户扩展信息
        params.add(new BasicNameValuePair("queryIndividualExtendInfo", ""));
        // 查询销售信息
        params.add(new BasicNameValuePair("querySaleInfo", "custNum=" + custNum));
        // 增票资质状态
        params.add(new BasicNameValuePair("certValidStat", "custNum=" + custNum));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5117,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The response body is treated as encrypted (see encryptResponseBody below).
        return SuningUrl.APPAPI_SUNING_COM + "acctSetting";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5120,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false,
                5119, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Holds only the sections that parsed, so callers must check each key for presence instead
        // of assuming all three exist.
        Map<String, Object> resultMap = new HashMap<>();

        // Each section arrives as a string holding JSON. optString returns "" for a missing key,
        // new JSONObject("") throws, and the empty catch leaves the section null, which its parser
        // then treats as missing or malformed.
        JSONObject retCertInfo = null;
        try {
            retCertInfo = new JSONObject(jsonObject.optString("certValidStat"));
        } catch (Exception e) {
        }

        JSONObject retExtInfo = null;
        try {
            retExtInfo = new JSONObject(jsonObject.optString("queryIndividualExtendInfo"));
        } catch (Exception e) {
        }

        JSONObject retUserInfo = null;
        try {
            retUserInfo = new JSONObject(jsonObject.optString("queryMemberBaseInfo"));
        } catch (Exception e) {
        }

        // 解析用户信息
        UserInfo userInfo = parseUserInfo(retUserInfo);
        if (userInfo != null) {
            resultMap.put("memberInfo", userInfo);
        }

        // 解析用户扩展信息
        MemberExtendInfo extendInfo = parseExtendInfo(retExtInfo);
        if (extendInfo != null) {
            resultMap.put("memberExtraInfo", extendInfo);
        }

        // 解析增票资质状态
        String certInfo = parseCertStatus(retCertInfo);
        // An empty string marks both an unparsed cert section and an unknown status code, so
        // neither is put into the map.
        if (!TextUtils.isEmpty(certInfo)) {
            resultMap.put("vatQlfctStat", certInfo);
        }

        // Partial data still counts as success: if only the cert section parses, the result is
        // true with a map holding just "vatQlfctStat". Failure is returned only when all three
        // sections are absent.
        if (resultMap.size() > 0) {
            return new BasicNetResult(true, resultMap);
        } else {
            return new BasicNetResult(false);
        }
    }

    /**
     * 解析用户信息
     */
    private UserInfo parseUserInfo(JSONObject retUserInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{retUserInfo}, this, changeQuickRedirect, false,
                5115, new Class[]{JSONObject.class}, UserInfo.class);
        if (proxyResult.isSupported) {
            return (UserInfo) proxyResult.result;
        }
        UserInfo userInfo = null;
        // start is recorded before the null check, so every call opens a statistics entry, and in
        // most paths a matching success or fail follows.
        BusyStatistic.start(TextFormatUtil.getString2(R.string.myebuy_query_userinfo),getPageName5());
        if(retUserInfo == null) {
            // A null section means the reply lacked it or it was not valid JSON (see
            // onNetResponse).
            BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_userinfo),getPageName5(),getUrl(),"msi-yhxx-10001_json error","json为空或者格式不正确",MemberInfoQueryTask.this);
        }else {
            if ("success".equals(retUserInfo.optString("status"))) {
                JSONObject result = retUserInfo.optJSONObject("result");
                if(result == null) {
                    BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_userinfo),getPageName5(),getUrl(),"msi-yhxx-10001_json null","result字段为空",MemberInfoQueryTask.this);
                }else {
                    UserService service = ServiceLocator.getInstance().getUserService();
                    // Returns null with no success or fail recorded after the start above when no
                    // UserService is available, and the member info is then left out of the map.
                    if (service == null) return null;
                    BusyStatistic.success(TextFormatUtil.getString2(R.string.myebuy_query_userinfo),getPageName5(),getUrl(),"",MemberInfoQueryTask.this);
                    String account = service.getLogonAccount();
                    // UserInfo combines the server's result object with the locally known logon
                    // account.
                    userInfo = new UserInfo(result, account);
                }
            } else {
                BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_userinfo),getPageName5(),getUrl(),"msi-yhxx-20001_status_fail","status字段值非success",MemberInfoQueryTask.this);
            }
        }

        return userInfo;
    }

    /**
     * 解析用户扩展信息
     */
    private MemberExtendInfo parseExtendInfo(JSONObject retExtInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{retExtInfo}, this, changeQuickRedirect, false,
                5116, new Class[]{JSONObject.class}, MemberExtendInfo.class);
        if (proxyResult.isSupported) {
            return (MemberExtendInfo) proxyResult.result;
        }
        MemberExtendInfo extendInfo = null;
        BusyStatistic.start(TextFormatUtil.getString2(R.string.myebuy_query_user_extroinfo),getPageName5());
        // Three distinct failure points are reported: null section, missing result, and missing
        // individualExtInfo, plus a non-success status. Only a fully present individualExtInfo
        // builds a MemberExtendInfo, and no success event is recorded for this section.
        if (retExtInfo == null) {
            BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_user_extroinfo),getPageName5(),getUrl(),"msi-yhewxx-10001_json error","json为空或者格式不正确",MemberInfoQueryTask.this);
        }else if ("success".equals(retExtInfo.optString("status"))) {
            JSONObject result = retExtInfo.optJSONObject("result");
            if(result != null) {
                JSONObject individualExtInfo = result.optJSONObject("individualExtInfo");
                if (individualExtInfo != null) {
                    extendInfo = new MemberExtendInfo(individualExtInfo);
                }else {
                    BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_user_extroinfo),getPageName5(),getUrl(),"msi-yhewxx-10001_field_null","individualExtInfo为空",MemberInfoQueryTask.this);
                }
            }else {
                BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_user_extroinfo),getPageName5(),getUrl(),"msi-yhewxx-10001_field_null","result为空",MemberInfoQueryTask.this);
            }

        } else {
            BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_user_extroinfo),getPageName5(),getUrl(),"msi-yhewxx-20001_status_fail","status的值非success",MemberInfoQueryTask.this);
        }
        return extendInfo;
    }

    /**
     * 解析增票资质状态
     */
    private String parseCertStatus(JSONObject retCertInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{retCertInfo}, this, changeQuickRedirect, false,
                5114, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String certInfo = "";
        BusyStatistic.start(TextFormatUtil.getString2(R.string.myebuy_query_certvalidslat),getPageName5());
        // Unlike the other two parsers, a null section returns "" after start without recording a
        // failure.
        if(retCertInfo == null) {
            return certInfo;
        }else if ("success".equals(retCertInfo.optString("status"))) {
            String cert = retCertInfo.optString("vatQlfctStat");
            // Only the four listed codes map to labels, and only the first records a success
            // event. The other three set their label without any success or fail entry, and any
            // other code records a failure and leaves "" so the key is omitted.
            if ("234000000010".equals(cert)) {
                BusyStatistic.success(TextFormatUtil.getString2(R.string.myebuy_query_certvalidslat),getPageName5(),getUrl(),"",MemberInfoQueryTask.this);
                certInfo = "添加增票资质";
            } else if ("234000000020".equals(cert)) {
                certInfo = "认证中";
            } else if ("234000000030".equals(cert)) {
                certInfo = "认证失败";
            } else if ("234000000040".equals(cert)) {
                certInfo = "认证成功";
            } else {
                BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_certvalidslat),getPageName5(),getUrl(),"msi-zpxx-20001_vatQlfctStat_error","vatQlfctStat字段值非已知四种状态",MemberInfoQueryTask.this);
            }
        } else {
            BusyStatistic.fail(TextFormatUtil.getString2(R.string.myebuy_query_certvalidslat),getPageName5(),getUrl(),"msi-zpxx-20001_status_fail","status字段值非success",MemberInfoQueryTask.this);
        }

        return certInfo;
    }

    /**
     * Used as the page name in every BusyStatistic entry this task records.
     */
    private String getPageName5() {
        return "com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity";
    }
}
