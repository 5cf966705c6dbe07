/*
 * Submits a new or edited address, using parameters the caller builds and passes in, and maps the
 * reply to a BasicNetResult whose payload type tells the caller what went wrong. Request and
 * response bodies are flagged for encryption. The riskCheck flag, set before the request, switches
 * failure handling. With riskCheck set, every failure becomes an AddressSearchResult and is
 * reported with the interest-point details from setInterestPoint. Without it, the error code picks
 * one of several payload models or falls back to a plain message.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressDetail;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSearchResult;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSummary;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.SelectedValue;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class SaveAddressTask extends StatisticJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned as-is by getRequestBody, so whatever list the caller sets is what gets sent,
     * including null when it was never set.
     */
    private List<NameValuePair> requestParams;
    private String interestPointId;
    private String interestPointName;
    private String detailAddress;
    private boolean riskCheck;

    public void setRequestParams(List<NameValuePair> requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * These values are used only in the failure report of the riskCheck branch, where nulls become
     * empty text.
     */
    public void setInterestPoint(String id, String name, String detailAddress) {
        this.interestPointId = id;
        this.interestPointName = name;
        this.detailAddress = detailAddress;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return requestParams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5098, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String uuString = "";
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            uuString = "msi-web/api/member/addAndModifyAddress.do";
        } else {
            uuString = "api/member/addAndModifyAddress.do";
        }
        return SuningUrl.MY_API_SUNING_COM + uuString;
    }

    public void setRiskCheck(boolean riskCheck) {
        this.riskCheck = riskCheck;
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5097, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors use code 4097, the same code as the plain-message failure at the end of
        // onNetResponse, so the caller cannot tell them apart by code alone.
        return new BasicNetResult(4097, ResourceUtils.getString(R.string.myebuy_shoppingcart_new_address_fail));
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 5099, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String addOrModifyAddrFail = ResourceUtils.getString(R.string.myebuy_shoppingcart_new_address_fail);
        String status = "";
        if (json.has("status")) {
            status = json.optString("status");
        }
        String errorCode = "";
        if (json.has("code")) {
            errorCode = json.optString("code");
        }
        if ("success".equals(status) && "success".equals(errorCode)) {
            reportSuccess();
            // On success the server's addrNum is the payload; optString yields "" when the field
            // is absent.
            String addrNum = json.optString("addrNum");
            return new BasicNetResult(true, addrNum);
        } else {
            // Failures are matched in a fixed order: first the four known codes, then a complete
            // addressInfoDto summary, then the message fallback.
            if (!riskCheck) {
                // 文本校验不通过
                String msg;
                // Both text-check codes return a SelectedValue carrying the server msg; the
                // duplicate case also sets checked to true, and that flag is the only difference
                // the caller sees between them.
                if (TextUtils.equals("CHECK_TEXT_ADDRESS_ERROR", errorCode)) {
                    SelectedValue selectedValue = new SelectedValue();
                    selectedValue.setValue(json.optString("msg"));
                    return new BasicNetResult(false, selectedValue);
                    // 重复地址提交
                } else if (TextUtils.equals("CHECK_TEXT_ADDRESS_DUPLICATE_ERROR", errorCode)) {
                    SelectedValue selectedValue = new SelectedValue();
                    selectedValue.setValue(json.optString("msg"));
                    selectedValue.setChecked(true);
                    return new BasicNetResult(false, selectedValue);
                } else if (TextUtils.equals("CHECK_TEXT_ADDRESS_NEW_ERROR", errorCode)) {
                    AddressDetail addressDetail = new AddressDetail();
                    addressDetail.setMsg(json.optString("msg"));
                    // The suggested address comes from the reply's result object and is parsed
                    // into the same AddressDetail that carries the message.
                    addressDetail.parse(json.optJSONObject("result"));
                    return new BasicNetResult(false, addressDetail);
                } else if (TextUtils.equals("ADDRESS_IS_RISK", errorCode)) {
                    return new BasicNetResult(false, new AddressSearchResult(json));
                }
                // Reached only for codes not matched above; a summary is returned only when
                // AddressSummary marks it complete, otherwise control falls through to the
                // message.
                JSONObject result1 = json.optJSONObject("result");
                if (result1 != null) {
                    JSONObject addrInfo = result1.optJSONObject("addressInfoDto");
                    if (addrInfo != null) {
                        AddressSummary summary = new AddressSummary(addrInfo);
                        if (summary.complete) {
                            return new BasicNetResult(false, summary);
                        }
                    }
                }
                if (json.has("msg")) {
                    msg = json.optString("msg");
                } else {
                    msg = "";
                }
                // For example, {"code":"X","msg":""} ends here with the localized new-address
                // failure text and code 4097; none of the non-risk failure paths report
                // statistics.
                if (TextUtils.isEmpty(msg)) {
                    msg = addOrModifyAddrFail;
                }
                return new BasicNetResult(4097, msg);
            } else {
                new AddressSearchResult(json);
                // The failure is reported under prefix "msi-riskaddress-200001_" with the reply's
                // code field before returning, whatever the error code was.
                reportJsonFailure(json, "msi-riskaddress-200001_", "code", "详细地址:" + TextFormatUtil.nullToEmpty(detailAddress) + " 兴趣点名称:" + TextFormatUtil.nullToEmpty(interestPointName) + " 兴趣点ID：" + TextFormatUtil.nullToEmpty(interestPointId));
                return new BasicNetResult(false, new AddressSearchResult(json));
            }

        }
    }

    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.AddressAddrEditActivity";
    }

    @Override
    public String getTitle() {
        return "我的易购-地址管理-新增编辑地址";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }
}
