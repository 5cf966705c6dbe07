/*
 * Fetches, with a GET that carries the customer number, which third-party accounts are bound. It
 * caches the raw reply and turns it into an AccountAssociatedInfo. On a success status,
 * onNetResponse stores the whole JSON under account_associated_info in SuningSP. Any other JSON
 * reply clears that entry and is reported, while a transport error leaves the cache untouched.
 * parseAssociatedInfo is static and depends only on its argument.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedtype.net;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AccountAssociatedInfo;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryAccountBindTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String custNum;

    public QueryAccountBindTask(Context context2) {
        context = context2;
    }

    /**
     * Reads the four flags from the nested result object. optString gives an empty string for a
     * missing key, so each flag is true only when its value reads exactly "1".
     */
    public static AccountAssociatedInfo parseAssociatedInfo(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 3155, new Class[]{JSONObject.class}, AccountAssociatedInfo.class);
        if (result.isSupported) {
            return (AccountAssociatedInfo) result.result;
        }
        AccountAssociatedInfo info = null;
        JSONObject resultJsonObject = jsonObject.optJSONObject("result");
        String WXBind = null;
        String QQBind = null;
        String AliPayBind = null;
        String EppBind = null;
        // A reply without a result object yields a newly constructed AccountAssociatedInfo, so
        // this method never returns null.
        if (resultJsonObject == null) {
            return new AccountAssociatedInfo();
        }
        WXBind = resultJsonObject.optString("weChatBind");//微信绑定是否有效 1：有效  0：无效
        QQBind = resultJsonObject.optString("qqBind");//QQ账户绑定是否有效  1：有效  0：无效
        AliPayBind = resultJsonObject.optString("aliPayBind");//阿里账户绑定是否有效  1：有效  0：无效
        EppBind = resultJsonObject.optString("eppBind");//epp账户绑定是否有效  1：有效  0：无效
        info = new AccountAssociatedInfo();
        info.setWeixinAssociated(TextUtils.equals(WXBind, "1"));
        info.setQQAssociated(TextUtils.equals(QQBind, "1"));
        info.setAlipayAssociated(TextUtils.equals(AliPayBind, "1"));
        info.setEppAssociated(TextUtils.equals(EppBind, "1"));
        return info;
    }

    public void setCustNum(String num) {
        custNum = num;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3157, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The only request field. Its value is null when setCustNum was not called.
        list.add(new BasicNameValuePair("custNum", custNum));
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3156, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Uses the same split as the other member tasks: an msi-web/ prefix for sit and a bare
        // api/ path elsewhere.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            stringBuilder.append(SuningUrl.MY_API_SUNING_COM);
            stringBuilder.append("msi-web/api/member/getExtSysAcntBindInfo.do");
        } else {
            stringBuilder.append(SuningUrl.MY_API_SUNING_COM);
            stringBuilder.append("api/member/getExtSysAcntBindInfo.do");
        }
        return stringBuilder.toString();
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 3159, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Returns a failure without touching the cached preference.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 3158, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String status = jsonObject.optString("status");
        if (TextUtils.equals(status, "success")) {
            // The full raw reply is cached, while the success result carries the parsed
            // AccountAssociatedInfo as its data.
            SuningSP.getInstance().putPreferencesVal("account_associated_info", jsonObject.toString());
            return new BasicNetResult(true, parseAssociatedInfo(jsonObject));
        }
        // An empty string replaces any earlier cached reply, so bindings from a previous success
        // do not survive a failed query.
        SuningSP.getInstance().putPreferencesVal("account_associated_info", "");
        // Every non-success reply is reported with the whole JSON attached. context must be
        // non-null here because its class name is passed.
        BusyStatisticHelper.reportStartAndFailure(
                "\u67e5\u8be2\u7b2c\u4e09\u65b9\u7ed1\u5b9a\u63a5\u53e3\u5931\u8d25",
                "msi-guanlianzhanghao-20001",
                jsonObject.toString(), this, context.getClass().getName());
        return new BasicNetResult(false);
    }
}
