/*
 * Sends pasted address text with a customer number by POST to the auto-resolve endpoint, and turns
 * the reply into a parsed AddressInfo or a failure message for the user. getRequestBody builds the
 * form fields, sorts them by name, and adds an MD5 sign computed over the concatenated names and
 * values. onNetResponse maps server replies to BasicNetResult objects, and buildErrorResult does
 * the same for network errors. Each overridden method that calls PatchProxy first lets a loaded
 * patch supply its result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 智能解析地址
 */
public class AutoResolveAddressRequest extends StatisticJsonTask {

    /**
     * Patch hook used by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the patch's result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String parsedData;
    private String custNum;

    /**
     * Both values go into the request body unchanged; neither is checked for null or empty here.
     */
    public AutoResolveAddressRequest(String parsedData, String custNum) {
        this.parsedData = parsedData;
        this.custNum = custNum;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5569, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        jsonObject.toString();
        AddressInfo addressInfo = new AddressInfo(jsonObject);
        // Success alone is not enough: a successful reply with no contact falls through to the
        // generic paste-failure message at the end.
        if (addressInfo.isSuccess()) {
            if (addressInfo.hasContact()) {
                return new BasicNetResult(true, addressInfo);
            }
        } else {
            String errorCode = jsonObject.optString("code");
            String errorMessage = jsonObject.optString("msg");
            // This parse-failure code gets its own message and is not passed to reportFailure;
            // every other failure code is reported and then gets the generic message.
            if (TextUtils.equals("ADDRESS_DATA_PARSING_FAIL", errorCode)) {
                return new BasicNetResult(TextFormatUtil.getString(R.string.myebuy_content92));
            } else {
                reportFailure("", errorCode, errorMessage);
            }
        }
        // Reached for a successful reply without a contact, and for any failure code other than
        // the parse-failure one.
        return new BasicNetResult(TextFormatUtil.getString(R.string.myebuy_act_address_manager_clip_fail));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5568, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("custNum", custNum));
        postParams.add(new BasicNameValuePair("parsedData", parsedData));

        // Sorting by name fixes the order the sign is computed over, so insertion order does not
        // matter; custNum sorts before parsedData.
        Collections.sort(postParams, new Comparator<NameValuePair>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(NameValuePair object1, NameValuePair object2) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object1, object2}, this, changeQuickRedirect, false, 5571, new Class[]{NameValuePair.class, NameValuePair.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
                return object1.getName().compareTo(object2.getName());
            }
        });
        // Appends name then value for each pair with no separators; for example, custNum c1 and
        // parsedData abc give custNumc1parsedDataabc, whose MD5 becomes the sign.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < postParams.size(); i++) {
            sb.append(postParams.get(i).getName());
            sb.append(postParams.get(i).getValue());
        }
        sb.append("");
        String md5static = SNEncryptionUtil.getMD5Str(sb.toString());
        // The sign is added after hashing, so it is not part of its own input and ends up last in
        // the list.
        postParams.add(new BasicNameValuePair("sign", md5static));

        return postParams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5567, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.MY_API_SUNING_COM + "api/autoResolveAddress.do";
    }

    /**
     * Network failures give a plain unsuccessful result with no message, unlike the parse paths
     * above.
     */
    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5570, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(false);
    }

    /**
     * Returns the same page class name as SaveAddressRequest.
     */
    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.AddressAddrEditActivity";
    }

    @Override
    public String getTitle() {
        return "我的易购-地址管理-地址复制粘贴";
    }

    /**
     * Request and response bodies are both flagged for encryption here, whereas SaveAddressRequest
     * flags only the request.
     */
    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }
}
