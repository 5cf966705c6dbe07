/*
 * Sends a POST that asks the server to unbind and rebind a third-party account automatically,
 * identified by a single key string. The caller sets the key, and optionally the context and
 * account type, before running the task. getUrl and getRequestBody build the request, and
 * onNetResponse turns the JSON status into a success or failure result. When a context is set, a
 * failure whose code is E4700000 is also reported through BusyStatisticHelper. The account type is
 * never sent; it is only stored for getAssociatedType.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedtype.net;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.associatedtype.AssociatedType;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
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

public class AutoUnbindAndBindTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is sent as the value of the getParamKey form field. If setParamKey was never called,
     * the value is null.
     */
    private String paramKey;//绑定解绑所需要的参数值

    private Context context;
    /**
     * Not used to build the request; getAssociatedType simply returns whatever the caller stored
     * here.
     */
    private AssociatedType associatedType;

    public void setParamKey(String key) {
        paramKey = key;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3141, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("getParamKey", paramKey));
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3140, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url;
        // In the sit environment (matched case-insensitively) the API sits under an extra msi-web/
        // path segment. Every other environment uses the bare api/ path on the same host.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            url = SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/autoUnBindAndBind.do";
        } else {
            url = SuningUrl.MY_API_SUNING_COM + "api/member/autoUnBindAndBind.do";
        }
        return url;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 3143, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A transport error returns a plain failure with no message. This differs from server-side
        // failures below, which carry a text.
        return new BasicNetResult(false);
    }

    public void setAssociatedType(AssociatedType associatedType) {
        this.associatedType = associatedType;
    }

    public AssociatedType getAssociatedType() {
        return associatedType;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 3142, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String status = jsonObject.optString("status");
        if (TextUtils.equals(status, "success")) {
            return new BasicNetResult(true);
        } else {
            // context is optional here. Without it the failure has a null message and nothing is
            // reported, instead of a NullPointerException being thrown.
            String errorString = context != null
                    ? context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other) : null;
            String code = jsonObject.optString("code");
            // Only E4700000 is reported. Every other failure code just returns the generic
            // message.
            if (context != null && TextUtils.equals("E4700000", code)) {
                BusyStatisticHelper.reportStartAndFailure(
                        "\u7b2c\u4e09\u65b9\u7cfb\u7edf\u81ea\u52a8\u89e3\u7ed1\u53ca\u7ed1\u5b9a\u63a5\u53e3\u5931\u8d25",
                        "msi-guanlianzhanghao-20002",
                        jsonObject.toString(), this, context.getClass().getName());
            }

            return new BasicNetResult(false, errorString);
        }
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }
}
