/*
 * Fetches a code number for a member from the member API, sending the customer number and the
 * terminal number given at construction. Success yields the codeNumber string as the payload. Any
 * other reply, or a network error, yields a failed BasicNetResult with no payload. Unlike the
 * address tasks, it reports no statistics.
 */
package com.mivaro.mobile.ebuy.member.myebuy.qrcode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CodeNumberTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String terminalNumber;
    /**
     * Set through setCustomerNumber; if it is never set, the custNum pair carries null.
     */
    private String customerNumber;

    public CodeNumberTask(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    public void setCustomerNumber(String mCustomerNumber) {
        this.customerNumber = mCustomerNumber;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5078, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("custNum", customerNumber));
        // Unlike custNum, the terminal number is sent as an IMEINameValuePair rather than a
        // BasicNameValuePair.
        list.add(new IMEINameValuePair("terminalNumber", terminalNumber));
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5077, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String uuString = "";
        // Same environment switch as the address tasks: "sit", in any letter case, adds the
        // "msi-web/" prefix.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            uuString = "msi-web/api/member/getCodeNumber.do";
        } else {
            uuString = "api/member/getCodeNumber.do";
        }

        return SuningUrl.MY_API_SUNING_COM + uuString;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 5079, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String codeNumber = null;
        // Only status is checked here, not a code field. A success reply without a result object
        // counts as a failure, while one whose result lacks codeNumber succeeds with "" as the
        // payload.
        if ("success".equals(json.optString("status"))) {
            JSONObject object = json.optJSONObject("result");
            if (null != object) {
                codeNumber = object.optString("codeNumber");
                return new BasicNetResult(true, codeNumber);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5080, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors give the same bare failure as a rejected reply, so the caller cannot tell
        // them apart.
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }
}
