/*
 * Sends a request that removes one saved address, identified by addrNum, and turns the reply into
 * a BasicNetResult. The caller sets addrNum first. getUrl and getRequestBody then build the GET
 * request. The reply goes to onNetResponse, or to buildErrorResult through the StatisticJsonTask
 * error path on a network failure. Success and failure are reported through the inherited
 * reportSuccess and reportJsonFailure, so both are tied to this task's title and activity name.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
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

public class DeleteAddressTask extends StatisticJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set through setAddrNum before the request is built, because it is both sent and
     * signed, and it is also returned as the success payload.
     */
    private String addrNum;

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        // When a Robust patch registered in changeQuickRedirect supports this method, its result
        // replaces the body below; the same guard opens every proxied method in these tasks.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5093, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network failures get code 4352, while a server-side rejection in onNetResponse gets
        // 4103; both carry the same localized message, so only the code tells them apart.
        return new BasicNetResult(4352, ResourceUtils.getString(R.string.myebuy_shoppingcart_delete_address_fail));
    }

    //删除地址 地址唯一标识
    public void setAddrNum(String addrNum) {
        this.addrNum = addrNum;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5095, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("addrNum", addrNum));
        // The sign is the MD5 of the text "addrNum", then the address number, then a fixed
        // literal. For example, addrNum "88" hashes "addrNum88" followed by that literal, and a
        // null addrNum is concatenated as "null".
        list.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str("addrNum" + addrNum + "YOUR_SIGN_SECRET")));
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5094, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String uuString = "";
        // The comparison ignores case, so "SIT" or "sit" both add the "msi-web/" prefix to the
        // path; any other environment uses the bare path on the same host.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            uuString = "msi-web/api/member/delAddress.do";
        } else {
            uuString = "api/member/delAddress.do";
        }
        return SuningUrl.MY_API_SUNING_COM + uuString;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 5096, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String deleteAddrFail = ResourceUtils.getString(R.string.myebuy_shoppingcart_delete_address_fail);
        String status = "";
        if (json.has("status")) {
            status = json.optString("status");
        }
        String errorCode = "";
        if (json.has("code")) {
            errorCode = json.optString("code");
        }
        // Both fields must equal "success" exactly, and a missing field stays "", so a reply of
        // {"status":"success"} alone counts as a failure.
        if ("success".equals(status) && "success".equals(errorCode)) {
            reportSuccess();
            return new BasicNetResult(true, addrNum);
        }
        // Failures are reported under prefix "msi-dzgl-20002_" using the reply's code and msg
        // fields, and the caller gets code 4103 with the generic failure text rather than the
        // server's msg.
        reportJsonFailure(json, "msi-dzgl-20002_", "code", "msg");
        return new BasicNetResult(4103, deleteAddrFail);
    }

    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.AddressAddrEditActivity";
    }

    @Override
    public String getTitle() {
        return "我的易购-地址管理-删除地址";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }
}
