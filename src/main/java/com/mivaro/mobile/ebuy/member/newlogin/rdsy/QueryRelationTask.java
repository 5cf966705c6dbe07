/*
 * Asks the registration service which third-party accounts are bound to a customer alias.
 * buildRequestJson puts the alias, RSA-encrypted with the provided public key, into a small JSON.
 * getRequestBody AES-encodes that JSON into the single form field _x_rdsy_block_, which is posted
 * to the query path from getUrl. onNetResponse returns a successful result with the parsed
 * relation model only when the status is COMPLETE; any other status, and any transport error,
 * gives a failed result with no data.
 */
package com.mivaro.mobile.ebuy.member.newlogin.rdsy;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.BindOtherRelation;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.RsaKeyProvider;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryRelationTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent only in RSA-encrypted form, never as plain text.
     */
    private String custAlias;

    public QueryRelationTask(String custAlias) {
        this.custAlias = custAlias;
    }

    private String buildRequestJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6879, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", "0BDBB2C325525E986D55EF50CA66D056");
            // The alias is RSA-encrypted on its own before the whole JSON is AES-encoded, so it is
            // wrapped twice in the posted field. If RSA encryption throws, put is never reached,
            // so custAlias is left out and the JSON holds only appCode.
            jsonObject.put("custAlias",
                    SNEncryptionUtil.encryptRSA(custAlias, RsaKeyProvider.getPublicKey()));
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6881, new Class[0], List.class);
        if (result.isSupported)
            return (List<NameValuePair>) result.result;
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        String para = buildRequestJson();
        try {
            // If encoding fails, the list is left empty rather than sending the JSON unencoded.
            para = AESUtils.encodeAESBase64UrlSafe(para);
        } catch (Exception e) {
            para = null;
        }
        if (para != null) {
            nameValuePairs.add(new BasicNameValuePair("_x_rdsy_block_", para));
        }
        return nameValuePairs;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6880, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Unlike the two risk-check tasks, this one targets the registration host constant.
        return SuningUrl.REG_SUNING_COM + "query/queryRelation.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6883, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported)
            return (SuningNetResult) result.result;
        // A transport error gives a failed result with no model, the same shape as the
        // non-COMPLETE replies below.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 6882, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported)
            return (SuningNetResult) result.result;
        BindOtherRelation bindOtherRelation = new BindOtherRelation(json);
        // Only an exact COMPLETE status counts as success; a null or any other status falls
        // through to the error handling.
        if ("COMPLETE".equals(bindOtherRelation.getStatus())) {
            return new BasicNetResult(true, bindOtherRelation);
        }
        String errorCode = bindOtherRelation.getCode();
        // R994 fails quietly with no report. Any other code, null included, is reported and then
        // fails; for example, code null gives the tag reg-queryrelation-20001-null.
        if (TextUtils.equals("R994", errorCode)) {
            return new BasicNetResult(false);
        }
        // The page name comes from the task itself, not from a fixed class name as in the
        // need-code check, and the decoded reply is attached.
        LoginUtil.reportWithExtra("\u6ce8\u518c-\u77ed\u4fe1\u767b\u5f55\u67e5\u8be2\u7b2c\u4e09\u65b9\u7ed1\u5b9a\u5173\u7cfb", "reg-queryrelation-20001-" + errorCode, "\u8bf7\u6c42\u63a5\u53e3\u5931\u8d25", getPageName(), bindOtherRelation.getDecodeObj().toString());
        return new BasicNetResult(false);
    }

}
