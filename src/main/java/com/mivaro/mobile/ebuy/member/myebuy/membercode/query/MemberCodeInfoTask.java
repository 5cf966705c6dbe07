/*
 * Builds one signed GET request to the "yiGouInfo" endpoint that gathers the member-code page's
 * data, and turns the combined JSON reply into a map for the page. getRequestBody packs four
 * sub-queries, each a query string carrying its own signature from SignUtil2.sign, plus shared
 * device and session fields. onNetResponse runs only when the top-level code is "0" and status is
 * "success". It then reads each nested section in turn, parses it with a small helper and puts the
 * result under a fixed key. A section that is missing or fails is left out of the map, and most
 * failures are reported through BusyStatisticHelper.reportFail.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.query;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.EncryptHelper;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.util.sign.SignUtil2;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.MemberInfo;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员码页面个人信息查询
 */
public class MemberCodeInfoTask extends SuningJsonTask {
    /**
     * Set once by the constructor. paySequence and payPlatForm decide which variant of the
     * code-number query is built, and onceOnly is sent unchanged in the request body.
     */
    private String custNum, payPlatForm, paySequence, onceOnly;

    /**
     * Only stores the values; nothing is checked here, so null or empty values reach the request
     * builders as they are.
     */
    public MemberCodeInfoTask(String custNum, String payPlatForm, String paySequence, String onceOnly) {
        this.custNum = custNum;
        this.payPlatForm = payPlatForm;
        this.paySequence = paySequence;
        this.onceOnly = onceOnly;
    }

    /**
     * Hook field for the Robust patch library. Each method below first calls PatchProxy.proxy with
     * it, and when the result reports isSupported the patched result is returned instead of
     * running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String parseReturnObj(JSONObject jsonObject) {
        // The same patch check opens every method in this class. Without a matching patch,
        // isSupported is false and the normal body runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5009, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Gives "" when returnObj is absent, and onNetResponse then leaves the code key out of the
        // map.
        return jsonObject.optString("returnObj");
    }

    private String parseCouponNumber(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5011, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Scans the coupon list in order and stops at the first usable entry.
        JSONArray couponArray = jsonObject.optJSONArray("couponStatusList");
        if (couponArray != null && couponArray.length() > 0) {
            for (int i = 0; i < couponArray.length(); i++) {
                JSONObject obj = couponArray.optJSONObject(i);
                // An entry counts only if it is an object, its couponStatus is exactly "2" and its
                // couponNumber is non-empty. For
                // [{couponStatus:"1",couponNumber:"5"},{couponStatus:"2",couponNumber:"3"}] the
                // result is "3".
                if (null != obj && "2".equals(obj.optString("couponStatus")) && !TextUtils.isEmpty(obj.optString("couponNumber"))) {
                    return obj.optString("couponNumber");
                }
            }
        }
        // "0" covers a missing or empty list and a list with no matching entry, so the caller
        // always gets a displayable value.
        return "0";
    }

    private MemberInfo parseMemberInfo(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5006, new Class[]{JSONObject.class}, MemberInfo.class);
        if (proxyResult.isSupported) {
            return (MemberInfo) proxyResult.result;
        }
        // The MemberInfo constructor does all field extraction; this helper only gives it a patch
        // point.
        return new MemberInfo(jsonObject);
    }

    private String parsePointNum(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5008, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both conditions must hold. A section with status "fail", or with status "success" but no
        // pointNum, yields "0".
        if ("success".equals(jsonObject.optString("status")) && !TextUtils.isEmpty(jsonObject.optString("pointNum"))) {
            return jsonObject.optString("pointNum");
        } else {
            return "0";
        }
    }

    private String parseActivityMsg(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5015, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Gives "" when activityMsg is absent; the caller still stores that empty string.
        return jsonObject.optString("activityMsg");
    }

    private String parseUsableBalance(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5010, new Class[]{JSONObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // respCode selects the outcome: "00" returns the balance, "F9" returns "--" without a
        // report, and any other value, including a missing one, is reported and returns "--".
        String resultCode = jsonObject.optString("respCode");
        // A missing respCode reads as "", fails both comparisons and is reported here, so only
        // "00" and "F9" get past this check.
        if (!"00".equals(resultCode) && !"F9".equals(resultCode)) {
            BusyStatisticHelper.reportFail("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u82cf\u5b81\u5361", "msi-huiyuanma-20008", "\u67e5\u8be2\u82cf\u5b81\u5361\u63a5\u53e3\u5931\u8d25", this, getMembershipPageName());
            return "--";
        }

        /* 返回码为F9时余额默认为--*/
        if ("F9".equals(resultCode) || TextUtils.isEmpty(resultCode)) {
            return "--";
        }
        // The key is read as spelled, "useableBalance", and the value is returned as text without
        // any numeric check.
        return jsonObject.optString("useableBalance");
    }

    /**
     * Returns a plain boolean; onNetResponse stores it boxed under "resSupperInfo".
     */
    private boolean isPaidMember(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5007, new Class[]{JSONObject.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if ("success".equals(jsonObject.optString("status"))) {
            String vvsuperFlag = jsonObject.optString("paidFlag");
            // True only for a successful section whose paidFlag equals the fixed code "A9200010".
            // Any other flag, or an empty one, gives false.
            return !TextUtils.isEmpty(vvsuperFlag) && "A9200010".equals(vvsuperFlag);

        } else {
            return false;
        }
    }

    /**
     * Parses the combined reply into a result map. A key is missing from the map whenever its
     * section could not be read. Sections are handled independently, so one bad section does not
     * stop the others.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5020, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String code = jsonObject.optString("code");
        String status = jsonObject.optString("status");
        // Both the top-level code and status must match. Otherwise the result is a failed
        // BasicNetResult with null data and no section is read.
        if ("0".equals(code) && "success".equals(status)) {
            // Values are of mixed types: MemberInfo, Boolean, String and TagItem. The page must
            // cast each value by its key.
            Map<String, Object> resultMap = new HashMap<>();
            /*1、获取用户基本信息*/
            JSONObject resMemberInfo = null;
            try {
                // Each section arrives as a JSON string. A missing key gives "", which makes the
                // JSONObject constructor throw, and the catch leaves the variable null so the else
                // branch reports it.
                resMemberInfo = new JSONObject(jsonObject.optString("resMemberInfo"));
            } catch (Exception e) {

            }
            if (null != resMemberInfo) {
                resultMap.put("resMemberInfo", parseMemberInfo(resMemberInfo));
            } else {
                BusyStatisticHelper.reportFail("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u7528\u6237\u57fa\u672c\u4fe1\u606f", "msi-huiyuanma-20009", "\u67e5\u8be2\u7528\u6237\u57fa\u672c\u4fe1\u606f\u63a5\u53e3\u5931\u8d25", this, getMembershipPageName());
            }
            /*2、获取是否是付费会员*/
            JSONObject resSupperInfo = null;
            try {
                // Same pattern as the member info section. A missing or malformed section is
                // reported, and "resSupperInfo" is then absent rather than false.
                resSupperInfo = new JSONObject(jsonObject.optString("resSupperInfo"));
            } catch (Exception e) {

            }
            if (null != resSupperInfo) {
                resultMap.put("resSupperInfo", isPaidMember(resSupperInfo));
            } else {
                BusyStatisticHelper.reportFail("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u662f\u5426\u4ed8\u8d39\u4f1a\u5458\u63a5\u53e3", "msi-huiyuanma-0005", "\u4f1a\u5458\u7801\u67e5\u8be2\u662f\u5426\u4ed8\u8d39\u4f1a\u5458\u63a5\u53e3\u5931\u8d25", this, getMembershipPageName());
            }
            /*3、获取生成二维码唯一标示key*/
            JSONObject resGetCodeNumber = null;
            try {
                resGetCodeNumber = new JSONObject(jsonObject.optString("resGetCodeNumber"));
                // A section that parses but does not report "success" is reported and then
                // dropped. A section that fails to parse is dropped without a report.
                if (!"success".equals(resGetCodeNumber.optString("status"))) {
                    BusyStatisticHelper.reportFail("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u751f\u6210\u4e8c\u7ef4\u7801\u63a5\u53e3", "msi-huiyuanma-20007", "\u751f\u6210\u4e8c\u7ef4\u7801\u63a5\u53e3\u5931\u8d25", this, getMembershipPageName());
                    resGetCodeNumber = null;
                }
            } catch (Exception e) {
                resGetCodeNumber = null;
            }
            if (null != resGetCodeNumber) {
                String key = parseReturnObj(resGetCodeNumber);
                // The key is stored only when returnObj is non-empty, so the page can treat the
                // presence of "resGetCodeNumber" as having a usable code key.
                if (!TextUtils.isEmpty(key)) {
                    resultMap.put("resGetCodeNumber", key);
                }
            }
            /*4、获取云钻数量*/
            JSONObject resGetPoints = null;
            try {
                // Missing or malformed points data is reported and the key is left out. A parsed
                // but failed section still stores "0" through parsePointNum.
                resGetPoints = new JSONObject(jsonObject.optString("resGetPoints"));
            } catch (Exception e) {

            }
            if (null != resGetPoints) {
                resultMap.put("resGetPoints", parsePointNum(resGetPoints));
            } else {
                BusyStatisticHelper.reportFail("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u4e91\u94bb\u6570\u91cf\u63a5\u53e3", "msi-huiyuanma-0007", "\u4f1a\u5458\u7801\u67e5\u8be2\u4e91\u94bb\u6570\u91cf\u63a5\u53e3\u5931\u8d25", this, getMembershipPageName());
            }
            /*5、查询用户优惠券列表*/
            JSONObject getCouponList = null;
            try {
                getCouponList = new JSONObject(jsonObject.optString("getCouponList"));
            } catch (Exception e) {

            }
            if (null != getCouponList) {
                // The reply field is "getCouponList", but the result is stored under
                // "resSearchCouponInfo".
                resultMap.put("resSearchCouponInfo", parseCouponNumber(getCouponList));
            } else {
                BusyStatisticHelper.reportFail("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u4f18\u60e0\u5238\u6570\u91cf\u4fe1\u606f\u63a5\u53e3", "msi-huiyuanma-0009", "\u4f1a\u5458\u7801\u67e5\u8be2\u4f18\u60e0\u5238\u6570\u91cf\u4fe1\u606f\u63a5\u53e3\u5931\u8d25", this, getMembershipPageName());
            }
            /*6、查询苏宁卡信息*/
            JSONObject resquerySNCardInfo = null;
            try {
                resquerySNCardInfo = new JSONObject(jsonObject.optString("resquerySNCardInfo"));
            } catch (Exception e) {

            }
            if (null != resquerySNCardInfo) {
                // Unlike the other sections, a missing or malformed card section is not reported
                // here; only parseUsableBalance reports bad response codes.
                resultMap.put("resquerySNCardInfo", parseUsableBalance(resquerySNCardInfo));
            }

            /*7、查询苏宁支付促销文案 */
            JSONObject resProAct = null;
            try {
                resProAct = new JSONObject(jsonObject.optString("resProAct"));
                // A non-success status is tolerated when the section's code is "9710" or "0000".
                // Such a section is kept and still has activityMsg read.
                if (!"success".equals(resProAct.optString("status"))) {
                    /*9710、0000 状态码单独处理，不记为失败*/
                    String code1 = resProAct.optString("code");
                    if (!"9710".equals(code1) && !"0000".equals(code1)) {
                        BusyStatisticHelper.reportFail("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u82cf\u5b81\u652f\u4ed8\u4fc3\u9500\u6587\u6848", "msi-huiyuanma-20015", "\u67e5\u8be2\u82cf\u5b81\u652f\u4ed8\u4fc3\u9500\u6587\u6848\u5931\u8d25", this, getMembershipPageName());
                        resProAct = null;
                    }

                }
            } catch (Exception e) {
                // Reached when the section is missing or malformed; this failure is reported with
                // its own code, distinct from the non-success case.
                BusyStatisticHelper.reportFail("\u4f1a\u5458\u7ebf-\u6211\u7684\u6613\u8d2d-\u67e5\u8be2\u82cf\u5b81\u652f\u4ed8\u4fc3\u9500\u6587\u6848", "msi-huiyuanma-10015", "\u67e5\u8be2\u82cf\u5b81\u652f\u4ed8\u4fc3\u9500\u6587\u6848\u5931\u8d25", this, getMembershipPageName());
                resProAct = null;
            }
            if (null != resProAct) {
                resultMap.put("resProAct", parseActivityMsg(resProAct));
            }

            /*8、解析查询用户是否开通机票业务*/
            JSONObject getTripUserOpenList = null;
            try {
                getTripUserOpenList = new JSONObject(jsonObject.optString("getTripUserOpenList"));
                // Only responseCode "0000" is accepted; any other value, or a section that fails
                // to parse, is dropped without a report.
                if (!"0000".equals(getTripUserOpenList.optString("responseCode"))) {
                    getTripUserOpenList = null;
                }
            } catch (Exception e) {
                getTripUserOpenList = null;
            }
            if (getTripUserOpenList != null) {
                // An empty or missing tripOpenList leaves "respQueryUserStatus" out of the map.
                JSONArray jsonArray = getTripUserOpenList.optJSONArray("tripOpenList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (!jsonArray.isNull(i)) {
                            JSONObject uerObj = jsonArray.optJSONObject(i);
                            String respQueryUserStatus = uerObj.optString("userSts");
                            // The first entry with userSts "1" stores that value and ends the
                            // scan, so the key is either "1" or absent.
                            if ("1".equals(respQueryUserStatus)) {
                                resultMap.put("respQueryUserStatus", respQueryUserStatus);
                                break;
                            }
                        }
                    }
                }
            }
            /*9、查询会员码广告群益机制*/
            parseMemberAd(jsonObject, resultMap);
            /*10、新人弹框查询机制*/
            parseNewPersonPopup(jsonObject, resultMap);
            // Success is reported even when every section failed, as long as the top-level code
            // and status matched.
            return new BasicNetResult(true, resultMap);
        } else {
            // Carries no map, so the caller gets null data on this path.
            return new BasicNetResult(false, null);
        }
    }

    /**
     * Each sub-query value is a complete query string built and signed by a helper. The remaining
     * pairs are shared fields sent alongside them.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5019, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // memberInfo and queryUserOpenList both use buildCustNumParam, so they carry identical
        // custNum-only signed strings.
        List<NameValuePair> nvps = new ArrayList<>();

        /*获取用户基本信息*/
        nvps.add(new BasicNameValuePair("memberInfo", buildCustNumParam(custNum)));
        /*获取生成二维码唯一标示key*/
        nvps.add(new BasicNameValuePair("getCodeNumber", buildFingerPrintQuery(custNum, payPlatForm)));
        /*查询苏宁支付促销文案*/
        nvps.add(new BasicNameValuePair("getProAct", buildTerminalQuery(custNum)));
        /*查询是否开通机票业务*/
        nvps.add(new BasicNameValuePair("queryUserOpenList", buildCustNumParam(custNum)));

        // Used only for versionName below.
        DeviceInfoService mDeviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        nvps.add(new BasicNameValuePair("custNum", custNum));
        // The device id is wrapped in IMEINameValuePair rather than BasicNameValuePair. It is
        // fetched through the static getCompatDeviceId with false as its second argument.
        nvps.add(new IMEINameValuePair("deviceId", DeviceInfoService.getCompatDeviceId(BaseModule.getApplication(), false)));
        nvps.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // Risk-control parameters are gathered for the OTHER scene from Module.getApplication().
        nvps.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.OTHER)));
        nvps.add(new BasicNameValuePair("appSystem", "Android"));
        nvps.add(new BasicNameValuePair("appVersion", mDeviceInfoService.versionName));
        // Sent exactly as given to the constructor, even when null.
        nvps.add(new BasicNameValuePair("onceOnly", onceOnly));

        return nvps;
    }

    /**
     * Returns the framework's GET constant, so the pairs above go out as request parameters.
     */
    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5018, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Appends the path "yiGouInfo" to the shared API base URL from SuningUrl.
        return SuningUrl.APPAPI_SUNING_COM + "yiGouInfo";
    }

    /**
     * Reports true for the request encryption flag checked by the base task.
     */
    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    /**
     * Reports true for the response encryption flag, matching the request flag.
     */
    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5021, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Wraps the network error message as the failure data; no section parsing happens on this
        // path.
        return new BasicNetResult(false, error.getMessage());
    }

    /**
     * Builds "custNum=<value>&sign=<signature>", where the signature covers a one-pair list
     * holding only custNum.
     */
    private String buildCustNumParam(String custNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{custNum}, this, changeQuickRedirect, false, 5012, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        StringBuilder sb = new StringBuilder();
        sb.append("custNum=").append(custNum).append("&");
        // The pairs passed to SignUtil2.sign must match the fields written into the string.
        // Otherwise the signature will not describe the parameters sent.
        sb.append("sign=").append(SignUtil2.sign(params, "SIGN_SECRET_PLACEHOLDER"));
        return sb.toString();
    }

    /**
     * Reads the new-person popup section and stores its respData text under "newPersonPopup" when
     * present.
     */
    private void parseNewPersonPopup(JSONObject jsonObject, Map<String, Object> resultMap) {
        if (PatchProxy.proxy(new Object[]{jsonObject, resultMap}, this, changeQuickRedirect, false, 5017, new Class[]{JSONObject.class, Map.class}, void.class).isSupported) {
            return;
        }
        // An absent or empty section returns quietly with no report, and so does a section that
        // fails to parse.
        String resJsonString = jsonObject.optString("memberCodePopUpData");
        if (TextUtils.isEmpty(resJsonString)) {
            return;
        }
        JSONObject respJson = null;
        try {
            respJson = new JSONObject(resJsonString);
        } catch (Exception e) {
            return;
        }
        /**respCode 为 1 或 code 为 SWITCH_IS_CLOSE 之外均记为异常*/
        String respCode = respJson.optString("respCode");
        String code = respJson.optString("code");
        // A reply is reported unless respCode is "1" or code is "SWITCH_IS_CLOSE". The whole raw
        // section text is passed as the report message.
        if (!TextUtils.equals(respCode, "1") && !TextUtils.equals(code, "SWITCH_IS_CLOSE")) {
            BusyStatisticHelper.reportFail("\u65b0\u4eba\u5f39\u6846\u67e5\u8be2\u63a5\u53e3\u8c03\u7528\u5931\u8d25", "msi-xinren-21889", resJsonString, this, getMembershipPageName());
        }
        // optString returns an object or array value as JSON text, so the page gets a string
        // whatever form respData takes.
        String respData = respJson.optString("respData");
        if (TextUtils.isEmpty(respData)) {
            return;
        }
        // This runs even when the failure above was reported, as long as respData is non-empty.
        resultMap.put("newPersonPopup", respData);
    }

    /**
     * 生成获取二维码唯一标示key的请求参数，设备ID加密后放入fingerPrint
     *
     * @param custNum    会员编号
     * @param payPlatForm 支付平台，"00" 按空串处理
     * @return getCodeNumber 请求参数
     */
    private String buildFingerPrintQuery(String custNum, String payPlatForm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{custNum, payPlatForm}, this, changeQuickRedirect, false, 5013, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The signed list holds custNum, the fingerPrint JSON, terminalNumber and one of
        // paySequence or payPlatForm. The query string below repeats the same values.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));

        Map<String, String> fingerprint = new HashMap<>();
        /*1、对设备ID进行加密，加密失败时使用原设备ID*/
        String deviceIdEncode = "";
        String encodeDeviceId = EncryptHelper.encryptString(BaseModule.getDeviceInfoService().deviceId);
        // Encryption falling back to an empty result sends the raw device id instead. If that is
        // empty too, the entry is empty.
        deviceIdEncode = TextUtils.isEmpty(encodeDeviceId) ? BaseModule.getDeviceInfoService().deviceId : encodeDeviceId;
        // The JSON keys are written as spelled, "deviiceID" and "soueceType", since they go into
        // the signed fingerPrint value.
        fingerprint.put("deviiceID", deviceIdEncode);
        fingerprint.put("fingerPrint", DeviceFpManager.getToken());
        fingerprint.put("soueceType", "2");
        // The map is serialised once into a JSONObject. The same object's toString is used for
        // both the signed pair and the query string.
        JSONObject object = new JSONObject(fingerprint);
        params.add(new BasicNameValuePair("fingerPrint", object.toString()));
        params.add(new BasicNameValuePair("terminalNumber", "APP"));

        StringBuilder sb = new StringBuilder();
        String sign;
        // A non-empty paySequence takes priority and payPlatForm is then not sent. For example,
        // paySequence "A1" sends paySequence=A1, and an empty or null paySequence falls through to
        // the payPlatForm branch.
        if (!TextUtils.isEmpty(paySequence)) {
            // The value "00" is sent as an empty paySequence. This assignment changes the field
            // itself, so later calls see the empty string.
            if ("00".equals(paySequence)) {
                paySequence = "";
            }
            params.add(new BasicNameValuePair("paySequence", paySequence));

            // The signature is computed after paySequence is added, so it covers the same four
            // values that are written below.
            sign = SignUtil2.sign(params, "SIGN_SECRET_PLACEHOLDER");
            sb.append("custNum=").append(custNum).append("&");
            sb.append("fingerPrint=").append(object.toString()).append("&");
            sb.append("paySequence=").append(paySequence).append("&");
            sb.append("terminalNumber=").append("APP").append("&");
            sb.append("sign=").append(sign);
        } else {
            // The same "00" to empty mapping applies to payPlatForm. Here only the parameter
            // changes and the field keeps its value.
            if ("00".equals(payPlatForm)) {
                payPlatForm = "";
            }
            params.add(new BasicNameValuePair("payPlatForm", payPlatForm));
            sign = SignUtil2.sign(params, "SIGN_SECRET_PLACEHOLDER");
            sb.append("custNum=").append(custNum).append("&");
            sb.append("fingerPrint=").append(object.toString()).append("&");
            sb.append("payPlatForm=").append(payPlatForm).append("&");
            sb.append("terminalNumber=").append("APP").append("&");
            sb.append("sign=").append(sign);
        }
        return sb.toString();
    }

    /**
     * 生成查询苏宁支付促销文案的请求参数
     *
     * @param custNum 会员编号
     * @return getProAct 请求参数
     */
    private String buildTerminalQuery(String custNum) {
        // Builds the promotion-text query: custNum, terminalType "APP", the device id as
        // terminalNo, appType "03", an optional recFlag, and a signature over the same pairs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{custNum}, this, changeQuickRedirect, false, 5014, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        /*1、对设备ID进行加密，加密失败时使用原设备ID*/
        String encodeDeviceId = "";
        // Encrypts the device id and falls back to the raw id when encryption returns empty, as
        // buildFingerPrintQuery does.
        String encoder = EncryptHelper.encryptString(BaseModule.getDeviceInfoService().deviceId);
        encodeDeviceId = TextUtils.isEmpty(encoder) ? BaseModule.getDeviceInfoService().deviceId : encoder;
        //设备ID为空时 recFlag 为 "0"，不放入请求
        String recFlag = TextUtils.isEmpty(encodeDeviceId) ? "0" : "1";

        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("terminalType", "APP"));
        params.add(new BasicNameValuePair("terminalNo", encodeDeviceId));
        // recFlag is "1" only when a terminal id is available. It is then added to the signed list
        // before appType.
        if (TextUtils.equals("1", recFlag)) {
            params.add(new BasicNameValuePair("recFlag", recFlag));
        }
        params.add(new BasicNameValuePair("appType", "03"));
        String sign = SignUtil2.sign(params, "SIGN_SECRET_PLACEHOLDER");

        StringBuilder sb = new StringBuilder();
        sb.append("custNum=").append(custNum).append("&");
        sb.append("terminalType=").append("APP").append("&");
        sb.append("terminalNo=").append(encodeDeviceId).append("&");
        sb.append("appType=").append("03").append("&");
        sb.append("sign=").append(sign);
        // In the string, recFlag is written after sign and only when it is "1". With an empty
        // device id it appears in neither the list nor the string.
        if (TextUtils.equals("1", recFlag)) {
            sb.append("&");
            sb.append("recFlag=").append(recFlag);
        }
        return sb.toString();
    }

    /**
     * 会员码广告位解析
     */
    private void parseMemberAd(JSONObject jsonObject, Map<String, Object> resultMap) {
        // Extracts a single advertisement from the ad section and stores it as a TagItem under
        // "memberAd".
        if (PatchProxy.proxy(new Object[]{jsonObject, resultMap}, this, changeQuickRedirect, false, 5016, new Class[]{JSONObject.class, Map.class}, void.class).isSupported) {
            return;
        }
        // An absent, empty or unparsable section returns quietly with no report.
        String resJsonString = jsonObject.optString("adMemberCodeData");
        if (TextUtils.isEmpty(resJsonString)) {
            return;
        }
        JSONObject respJson = null;
        try {
            respJson = new JSONObject(resJsonString);
        } catch (Exception e) {
            return;
        }
        /**respCode 为 1 或 SWITCH_IS_CLOSE 之外均记为异常*/
        String respCode = respJson.optString("respCode");
        // This check compares respCode against both "1" and "SWITCH_IS_CLOSE", unlike the popup
        // parser, which checks code for the second value.
        if (!"1".equals(respCode) && !"SWITCH_IS_CLOSE".equals(respCode)) {
            BusyStatisticHelper.reportFail("\u4f1a\u5458\u7801\u5e7f\u544a\u7fa4\u76ca\u67e5\u8be2\u63a5\u53e3\u8c03\u7528\u5931\u8d25", "msi-quanyi-21891", resJsonString, this, getMembershipPageName());
        }
        // Each level of respData.dataMap.sntc1.imgBasicInfo must be an object; the first missing
        // level ends parsing without a report.
        JSONObject respData = respJson.optJSONObject("respData");
        if (respData == null) {
            return;
        }
        JSONObject dataMap = respData.optJSONObject("dataMap");
        if (dataMap == null) {
            return;
        }
        JSONObject sntc1 = dataMap.optJSONObject("sntc1");
        if (sntc1 == null) {
            return;
        }
        JSONObject adInfo = sntc1.optJSONObject("imgBasicInfo");
        if (adInfo == null) {
            return;
        }
        String imgUrl = adInfo.optString("imgUrl");
        String imgLinkUrl = adInfo.optString("appShowLink");
        // The ad is stored only when imgUrl is non-empty; the link may be empty and is copied as
        // read.
        if (!TextUtils.isEmpty(imgUrl)) {
            TagItem item = new TagItem();
            item.setPicUrl(imgUrl);
            item.setLinkUrl(imgLinkUrl);
            // The fixed tracking value "13920053" is attached to every ad item built here.
            item.setTrickPoint("13920053");
            resultMap.put("memberAd", item);
        }
    }

    /**
     * Returns a fixed activity class name, passed as the page argument to every failure report in
     * this class.
     */
    private String getMembershipPageName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.membercode.ui.MembershipCodeAcitivty";
    }

}
