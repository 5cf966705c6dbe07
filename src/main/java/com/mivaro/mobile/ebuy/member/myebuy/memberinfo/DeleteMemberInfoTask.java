/*
 * Sends a signed GET request that deletes the chosen kinds of member information for one customer,
 * and turns the JSON reply into a plain success or failure result. The caller supplies the
 * customer number and a dash-joined type string through the constructor and then runs the task.
 * Only a status of "success" counts as success. Any other status is reported to the failure
 * statistics helper, while a network error simply returns failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.memberinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.util.sign.SignUtil2;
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

/**
 * 删除用户信息
 */
public class DeleteMemberInfoTask extends SuningJsonTask {
    /**
     * Robust hot-patch hook; a patched method returns the patch's result instead of running the
     * body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    /**
     * Dash-joined list of info types, as built by the delete dialog from the user's selection.
     */
    private String modifyType;

    public DeleteMemberInfoTask(String custNum, String modifyType) {
        this.custNum = custNum;
        this.modifyType = modifyType;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5125,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Order matters: custNum and modifyType are added first so the signature covers exactly
        // these two pairs, and the sign pair is appended only after it is computed, so it is not
        // part of its own input.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("modifyType", modifyType));

        String sign = SignUtil2.sign(params, "YOUR_SIGN_SECRET");
        params.add(new BasicNameValuePair("sign", sign));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5124,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.MY_API_SUNING_COM + "api/oneKeyDelete.do";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false,
                5126, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // optString returns "" when status is missing, so a reply without a status falls into the
        // failure branch along with any other value.
        if ("success".equals(jsonObject.optString("status"))) {
            return new BasicNetResult(true);
        } else {
            // Only server-side failures are reported here, with the raw reply as the detail;
            // network errors below return failure without a report.
            BusyStatisticHelper.
                    reportStartAndFailure("会员线-我的易购-删除个人信息","msi-scgerenxinxi",
                            jsonObject.toString(),this,getPageName6());
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5127,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Gives the same false result as a rejected reply, so the dialog shows its failure message
        // for both.
        return new BasicNetResult(false);
    }

    private String getPageName6() {
        return "com.mivaro.mobile.ebuy.member.myebuy.setting.task.AliPaySignTask.DeleteMemberInfoTask";
    }

}
