/*
 * Builds a signed POST that binds or unbinds a third-party account for a customer number, and
 * parses the reply. The caller creates the task with a Context, then calls setAccountInfo and
 * setBind, plus setVerifyCode when binding, before the request is built. getUrl picks the bind or
 * unbind endpoint. getRequestBody assembles customer, channel, device, version and risk fields,
 * plus an MD5 signature over a fixed subset of them. onNetResponse reports success when status is
 * success; otherwise parseBindResult turns the response code into an AccountBindBean with a
 * localized message.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedtype.net;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.model.AccountBindBean;
import com.mivaro.mobile.ebuy.member.myebuy.associatedtype.AssociatedType;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BindAccountTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to binding. When false, the URL switches to the unbind endpoint, and the code and
     * version fields are neither signed nor sent.
     */
    private boolean bind = true;
    /**
     * Needed on every failure path: the null-response branch and parseBindResult call getString on
     * it without a null check.
     */
    private Context context;
    private String custNum;
    private String verifyCode;

    private AssociatedType associatedType;

    public BindAccountTask(Context context2) {
        context = context2;
    }

    /**
     * Builds the form fields in a fixed order. dfpToken and detect are sent but not passed to
     * buildSignature, so they are not covered by the sign value.
     */
    private List<NameValuePair> buildParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3144, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> urlParames = new ArrayList<>();
        BasicNameValuePair custNumParams = new BasicNameValuePair("custNum", custNum);
        // getChannelCode switches on associatedType, so setAccountInfo must supply a non-null type
        // before the body is built; otherwise the switch throws NullPointerException.
        BasicNameValuePair extSysParams = new BasicNameValuePair("extSys", getChannelCode(associatedType));
        BasicNameValuePair termiTypeParams = new BasicNameValuePair("termiType", "M-phone");
        BasicNameValuePair termiSysParams = new BasicNameValuePair("termiSys", "Android");
        BasicNameValuePair appTypeParams = new BasicNameValuePair("appType", "native");
        BasicNameValuePair appVersionParams = new BasicNameValuePair("appVersion", BaseModule.getDeviceInfoService().versionName);
        BasicNameValuePair dfpTokenParams = new BasicNameValuePair("dfpToken", DeviceFpManager.getToken());
        BasicNameValuePair detectParams = new BasicNameValuePair("detect", MMUtils.getMMParam(BaseModule.getApplication(), Collector.SCENE.OTHER));

        BasicNameValuePair codeParams = null;
        BasicNameValuePair versionParams = null;
        BasicNameValuePair signParams;

        if (bind) {
            codeParams = new BasicNameValuePair("code", verifyCode);
            versionParams = new BasicNameValuePair("version", "newVersion");
            // Binding signs eight fields, including code and version. buildSignature sorts them by
            // name, so the argument order here does not change the signature.
            signParams = new BasicNameValuePair("sign", buildSignature(
                    extSysParams, custNumParams, codeParams, versionParams, termiTypeParams, termiSysParams, appTypeParams, appVersionParams));
        } else {
            // Unbinding signs the same fields without code and version, six in total.
            signParams = new BasicNameValuePair("sign", buildSignature(
                    extSysParams, custNumParams, termiTypeParams, termiSysParams, appTypeParams, appVersionParams));
        }
        urlParames.add(custNumParams);
        urlParames.add(signParams);
        urlParames.add(extSysParams);
        urlParames.add(termiTypeParams);
        urlParames.add(termiSysParams);
        urlParames.add(appTypeParams);
        urlParames.add(appVersionParams);
        urlParames.add(dfpTokenParams);
        urlParames.add(detectParams);

        // codeParams is non-null exactly when bind is true, so code and version are appended last,
        // and only for a bind.
        if (bind && codeParams != null) {
            urlParames.add(codeParams);
            urlParames.add(versionParams);
        }
        return urlParames;
    }

    /**
     * type can be any constant. EPA and OTHER both send an extSys value of -1.
     */
    public void setAccountInfo(String number, AssociatedType type) {
        custNum = number;
        associatedType = type;
    }

    public boolean isBind() {
        return bind;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3151, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return buildParams();
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3150, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            stringBuilder.append(SuningUrl.MY_API_SUNING_COM);
            stringBuilder.append(bind ? "msi-web/api/member/bindTrdAccount.do" : "msi-web/api/member/unbindTrdAccount.do");
        } else {
            stringBuilder.append(SuningUrl.MY_API_SUNING_COM);
            stringBuilder.append(bind ? "api/member/bindTrdAccount.do" : "api/member/unbindTrdAccount.do");
        }
        return stringBuilder.toString();
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 3153, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    /**
     * Maps a non-success reply to an AccountBindBean. A missing or empty code keeps default_fail
     * with the generic message. have_bind takes its message from custAlias. The five codes
     * E4700A42 and E4700N39 to E4700N42 become other_bind_fail with the account-existed text, and
     * E4700N43 becomes weixin_rebind. Any other code keeps default_fail and the generic message.
     */
    private AccountBindBean parseBindResult(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 3147, new Class[]{JSONObject.class}, AccountBindBean.class);
        if (result.isSupported) {
            return (AccountBindBean) result.result;
        }
        String resultCode = jsonObject.optString("code");
        AccountBindBean accountBindBean = new AccountBindBean();
        String hintMessage = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other);
        if (TextUtils.isEmpty(resultCode)) {
            accountBindBean.setMessage(hintMessage);
            return accountBindBean;
        }
        if (TextUtils.equals(resultCode, "have_bind")) {
            // The message becomes the custAlias value, or an empty string if resultForObject lacks
            // that key, is not a String, or does not parse.
            hintMessage = parseResultForObject(jsonObject, accountBindBean);
            accountBindBean.setCode("have_bind");
        } else if (TextUtils.equals(resultCode, "E4700A42") || TextUtils.equals(resultCode, "E4700N39") || TextUtils.equals(resultCode, "E4700N40") || TextUtils.equals(resultCode, "E4700N41") || TextUtils.equals(resultCode, "E4700N42")) {
            String typeDes = AssociatedType.getDisplayName(context, associatedType);
            // The display name fills both %s slots of the format string. For example, with WEIXIN
            // the WEIXIN label appears twice.
            hintMessage = String.format(context.getResources().getString(R.string.myebuy_ass_acc_dialog_account_existed), typeDes, typeDes);
            accountBindBean.setCode("other_bind_fail");
        } else if (TextUtils.equals(resultCode, "E4700N43")) {
            hintMessage = context.getString(R.string.myebuy_ass_acc_wx_ass_repeat);
            accountBindBean.setCode("weixin_rebind");
        }

        accountBindBean.setMessage(hintMessage);
        return accountBindBean;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setVerifyCode(String code) {
        verifyCode = code;
    }

    /**
     * 第一步：参数名排序 第二步：将参数名与参数值连接；
     * 第三步：将SIGN_SECRET拼接到最后； 第四步：MD5加密
     *
     * @return 已经编码的签名
     */
    private String buildSignature(final BasicNameValuePair... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3145, new Class[]{BasicNameValuePair[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // sortParams is the same array as params, so the varargs array is sorted in place. Each
        // call site passes a freshly built varargs array.
        BasicNameValuePair sortParams[] = params;
        Arrays.sort(sortParams, new Comparator<BasicNameValuePair>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(BasicNameValuePair nameValuePair1, BasicNameValuePair nameValuePair2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{nameValuePair1, nameValuePair2}, this, changeQuickRedirect, false, 3154, new Class[]{BasicNameValuePair.class, BasicNameValuePair.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Names are compared with plain String.compareTo. For an unbind the order is
                // appType, appVersion, custNum, extSys, termiSys, termiType. A bind adds code
                // after appVersion and version at the end.
                return nameValuePair1.getName().compareTo(nameValuePair2.getName());
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        // Each name is joined directly to its value with no separator, for example
        // termiSysAndroidtermiTypeM-phone. A null value, such as an unset verifyCode, is appended
        // as the text null.
        for (BasicNameValuePair param : sortParams) {
            stringBuilder.append(param.getName());
            stringBuilder.append(param.getValue());
        }
        stringBuilder.append("SIGN_SECRET_PLACEHOLDER");
        return SNEncryptionUtil.getMD5Str(stringBuilder.toString());
    }

    /**
     * type 139000001030：QQ 139000002430：支付宝 139000001020：微信 其他：-1
     */
    private String getChannelCode(AssociatedType associatedType2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{associatedType2}, this, changeQuickRedirect, false, 3146, new Class[]{AssociatedType.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null type throws NullPointerException here. EPA and OTHER fall through to the default
        // value.
        switch (associatedType2) {
            case QQ:
                return "139000001030";
            case WEIXIN:
                return "139000001020";
            case ALIPAY:
                return "139000002430";
            default:
                return "-1";
        }
    }

    public AssociatedType getAssociatedType() {
        return associatedType;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 3152, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else if (jsonObject == null) {
            return new BasicNetResult(false, context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other));
        } else {
            String status = jsonObject.optString("status");
            if (TextUtils.equals(status, "success")) {
                return new BasicNetResult(true);
            }
            AccountBindBean accountBindBean = parseBindResult(jsonObject);
            handleErrorCode(jsonObject.optString("code"), jsonObject);
            return new BasicNetResult(false, accountBindBean);
        }
    }

    private void handleErrorCode(String code, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{code, jsonObject}, this, changeQuickRedirect, false, 3148, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.equals("E4700000", code) && !TextUtils.equals("COMMON_ERROR", code)) {
            TextUtils.equals("E4700T17", code);
        }
    }

    /**
     * Copies every key of the nested resultForObject JSON into a String map and returns the
     * custAlias value, or an empty string. A missing or non-JSON text throws at construction, so
     * the map stays null. If any value is not a String, its cast throws, the loop stops and the
     * keys copied so far are kept.
     */
    private String parseResultForObject(JSONObject jsonObject, AccountBindBean accountBindBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, accountBindBean}, this, changeQuickRedirect, false, 3149, new Class[]{JSONObject.class, AccountBindBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String resultForObject = jsonObject.optString("resultForObject");
        String extAcntId = "";
        HashMap<String, String> resultMap = null;
        try {
            JSONObject object = new JSONObject(resultForObject);
            Iterator<String> keySet = object.keys();
            resultMap = new HashMap<>();
            while (keySet.hasNext()) {
                String key = keySet.next();
                if (TextUtils.equals("custAlias", key)) {
                    String custAlias = (String) object.get(key);
                    extAcntId = custAlias;
                }
                resultMap.put(key, (String) object.get(key));
            }
        } catch (Exception ex) {
        }

        accountBindBean.setResultForObject(resultMap);
        return extAcntId;
    }
}
