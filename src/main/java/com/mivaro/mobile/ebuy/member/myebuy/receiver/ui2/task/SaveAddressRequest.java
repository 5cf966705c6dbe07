/*
 * Posts an add-or-modify request for a pickup address and reduces the reply to success or a coded
 * failure message. The caller must pass the complete field list through setRequestParams before
 * the task runs. getRequestBody returns that list as given, with no sorting or sign added here. A
 * success status reports success; any other status reports the code and message and returns code
 * 4097, as does a network error with its own fixed message. Only the request body is flagged for
 * encryption.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * @description 编辑接口
 */
public class SaveAddressRequest extends StatisticJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is null until setRequestParams is called, and the list is kept by reference, so
     * later changes made by the caller show up in the body.
     */
    private List<NameValuePair> requestParams;

    public void setRequestParams(List<NameValuePair> requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Unlike the other POST tasks, nothing is sorted or signed here.
        return requestParams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5583, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return SuningUrl.MY_API_SUNING_COM + "api/addAndModifyApiTakeAddress.do";

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5584, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        // This is looked up on every reply but used only when a failure carries no msg.
        String defaultMessage = ResourceUtils.getString(R.string.myebuy_shoppingcart_modify_address_fail);
        String message;
        // Only the exact string success counts; a missing status is treated as a failure.
        if ("success".equals(jsonObject.optString("status"))) {
            reportSuccess();
            return new BasicNetResult(true);
        } else {
            message = jsonObject.optString("msg");
            if (TextUtils.isEmpty(message)) {
                message = defaultMessage;
            }
            // The reported message is the same one that is returned, so an empty server msg is
            // reported as the default text.
            reportFailure("", jsonObject.optString("code"), message);
        }
        // Reached only from the failure branch, since success returns early.
        return new BasicNetResult(4097, message);
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5585, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors share code 4097 with server failures but use the new-address failure text
        // instead of the modify-address text.
        return new BasicNetResult(4097, ResourceUtils.getString(R.string.myebuy_shoppingcart_new_address_fail));
    }

    @Override
    public String getActivityName() {
        // Returns the same page class name as AutoResolveAddressRequest.
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.AddressAddrEditActivity";
    }

    @Override
    public String getTitle() {
        return "我的易购-新增修改自提地址";
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }
}
