/*
 * Checks a phone number and SMS code with the registration host during SMS login, and judges the
 * reply by its code field. The constructor takes the phone number, uuid and SMS code. setTicket,
 * setIarVerifyCode and setLoginOrRegFlag fill optional fields and must be called before
 * getRequestBody runs, since it reads them then. The phone number is RSA-encrypted. Most other
 * pairs are fixed values, device and risk data, or channel values read from static LoginConfig
 * fields. onNetResponse treats four listed codes as valid and reports every other code.
 */
package com.mivaro.mobile.ebuy.member.newlogin.rdsy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginConfig;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.VerifyCodeModel;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.RsaKeyProvider;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmsLoginCheckTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String uuid;
    private String phoneNumber;
    private String sellerCode;
    private String smsCode;
    /**
     * Set through setTicket; sent even when null.
     */
    private String ticket;
    /**
     * Set through setIarVerifyCode; sent only when non-empty.
     */
    private String iarVerifyCode;

    /**
     * Set through setLoginOrRegFlag; sent only when non-empty.
     */
    private String loginOrRegFlag;

    public SmsLoginCheckTask(String phoneNumber, String uuid, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.uuid = uuid;
        this.smsCode = smsCode;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6867, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }

        // optString gives an empty string when code is missing. That matches none of the listed
        // codes, so such a reply is reported and treated as invalid.
        String code = response.optString("code");
        VerifyCodeModel model = new VerifyCodeModel(response);
        // Becomes true only for the four SLR_ERR codes tested below. For example, code
        // SLR_ERR_0006 gives a true result, while SLR_ERR_0001 gives false after a report.
        boolean isVaild = false;
        //全部白名单控制
        if ("SLR_ERR_0005".equals(code) || "SLR_ERR_0006".equals(code) || "SLR_ERR_0017".equals(code) || "SLR_ERR_0019".equals(code)) {
            isVaild = true;
        } else {
            // The report uses the code appended to the event tag and attaches the whole response,
            // so the code itself appears in the tag.
            LoginUtil.reportWithJson("校验短信接口", "Login-dxdlrdsycheck-" + code, "报错", "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginSecondActivity", response);
        }

        // The model is returned in both cases, so callers can read the reply even when the result
        // is false.
        return new BasicNetResult(isVaild, model);
    }

    public void setIarVerifyCode(String iarVerifyCode) {
        this.iarVerifyCode = iarVerifyCode;
    }

    public void setLoginOrRegFlag(String flag) {
        this.loginOrRegFlag = flag;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6866, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Pairs are sent in the order added; the scene, step flag and app code values are
        // constants in this code.
        nameValuePairs.add(new BasicNameValuePair("smsSceneId", "PASSPORT"));
        nameValuePairs.add(new BasicNameValuePair("stepFlag", "08DD83216388DA0A29B5B3CEE0CC0E6F"));
        nameValuePairs.add(new BasicNameValuePair("appCode", "0BDBB2C325525E986D55EF50CA66D056"));
        // ticket is added even when null, unlike iarVerifyCode and loginOrRegFlag, which are
        // skipped when empty.
        nameValuePairs.add(new BasicNameValuePair("ticket", ticket));
        try {
            // If RSA encryption throws, the phoneNumber pair is dropped entirely and the request
            // still goes out without it.
            nameValuePairs.add(new BasicNameValuePair("phoneNumber", SNEncryptionUtil.encryptRSA(phoneNumber, RsaKeyProvider.getPhoneNumberKey())));
        } catch (Exception e) {

        }

        nameValuePairs.add(new BasicNameValuePair("type", "2"));
        nameValuePairs.add(new BasicNameValuePair("targetUrl", ""));
        nameValuePairs.add(new BasicNameValuePair("rememberMe", "true"));
        nameValuePairs.add(new BasicNameValuePair("sceneId", "logonImg"));
        // uuid, the sillerCode pair and smsCode are added without checks; sillerCode takes its
        // value from the sellerCode field, so null values are passed through.
        nameValuePairs.add(new BasicNameValuePair("uuid", uuid));
        nameValuePairs.add(new BasicNameValuePair("sillerCode", sellerCode));
        nameValuePairs.add(new BasicNameValuePair("smsCode", smsCode));
        nameValuePairs.add(new BasicNameValuePair("smsCodeVersion", "1.0"));

        // Only versionName is read from the device service, for appVersion below.
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        // detect uses the REGISTER scene, as NeedVerifyCodeTask does.
        nameValuePairs.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER)));
        nameValuePairs.add(new BasicNameValuePair("appVersion", deviceInfoService.versionName));
        nameValuePairs.add(new BasicNameValuePair("dfptoken", DeviceFpManager.getToken()));
        nameValuePairs.add(new BasicNameValuePair("terminal", "MOBILE"));

        if (!TextUtils.isEmpty(iarVerifyCode)) {
            nameValuePairs.add(new BasicNameValuePair("iarVerifyCode", iarVerifyCode));
        }
        nameValuePairs.add(new BasicNameValuePair("eppSecondFlag", "100000000010"));
        nameValuePairs.add(new BasicNameValuePair("channel", "208000202003"));

        // A non-empty LoginConfig.createChannel overrides the default. Null or "" falls back to
        // the same constant sent as channel.
        String createChannel = !TextUtils.isEmpty(LoginConfig.createChannel) ? LoginConfig.createChannel : "208000202003";
        nameValuePairs.add(new BasicNameValuePair("createChannel", createChannel));

        // custSource, store and branch are each added only when LoginConfig holds a non-empty
        // value, so the body length varies with that static state.
        if (!TextUtils.isEmpty(LoginConfig.custSource)) {
            nameValuePairs.add(new BasicNameValuePair("custSource", LoginConfig.custSource));
        }

        if (!TextUtils.isEmpty(LoginConfig.store)) {
            nameValuePairs.add(new BasicNameValuePair("store", LoginConfig.store));
        }

        if (!TextUtils.isEmpty(LoginConfig.branch)) {
            nameValuePairs.add(new BasicNameValuePair("branch", LoginConfig.branch));
        }

        nameValuePairs.add(new BasicNameValuePair("blackListFlag", "1"));
        nameValuePairs.add(new BasicNameValuePair("apiVersion", "2.2"));

        if (!TextUtils.isEmpty(loginOrRegFlag)) {
            nameValuePairs.add(new BasicNameValuePair("loginOrRegFlag", loginOrRegFlag));
        }
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6865, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        return SuningUrl.REG_SUNING_COM + "smsLogin/rdsy/checkLoginAccount.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6868, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }

        // Network errors return false with no model, so callers cannot read a code in that case.
        return new BasicNetResult(false);
    }

}
