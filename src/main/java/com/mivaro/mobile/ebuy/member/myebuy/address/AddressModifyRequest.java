/*
 * Sends the encrypted request that adds or modifies an address and turns the JSON reply into a
 * BasicNetResult. Callers supply the body with setRequestParams and may call setRiskMode and
 * setInterestInfo before the request runs. A reply whose status and code are both "success" yields
 * a true result that carries the address ID given to the constructor. Any other reply is mapped to
 * a false result: a risk search result in risk mode, a code-specific payload for the known check
 * codes, or an address summary. When none of these apply, the result is code 4097 with the server
 * message or a default message. The methods that call PatchProxy.proxy first return the proxied
 * result whenever isSupported is set, and skip their own body.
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

/**
 * [新增修改专用请求]
 * 
 */
public class AddressModifyRequest extends StatisticJsonTask {
	/**
	 * Static field shared by all instances and passed to each PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setRequestParams is called; getRequestBody returns this list as it is.
     */
    private List<NameValuePair> requestParams;
    /**
     * Carried back as the payload of a successful result; it stays null when the no-argument
     * constructor is used.
     */
    private String addressId;

	/********************************
	 *风控需要：请求标识
	 ********************************/
    private boolean riskMode;
    /**
     * The three interest-point fields are read only by buildRiskASearch, which uses them to build
     * the text of its failure report.
     */
    private String interestId;    //兴趣点ID
    private String interestName;   //兴趣点名称
    private String detailAddress;  //详细地址

    public AddressModifyRequest() {
	}

	public AddressModifyRequest(String addressId) {
		super();
		this.addressId = addressId;
	}


    @Override
	public int getMethod() {
		return METHOD_GET;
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
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5101, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The "sit" check ignores case, and that environment adds a "msi-web/" segment, giving
        // MY_API_SUNING_COM + "msi-web/api/member/addAndModifyAddress.do".
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/addAndModifyAddress.do";
        }
		return SuningUrl.MY_API_SUNING_COM + "api/member/addAndModifyAddress.do";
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
    public List<NameValuePair> getRequestBody() {
        return this.requestParams;
    }

    public void setRequestParams(List<NameValuePair> requestParams) {
		this.requestParams = requestParams;
	}

    /**
     * 风控模式
     * 
     * @param riskMode
     */
    public void setRiskMode(boolean riskMode) {
        this.riskMode = riskMode;
    }

    /**
     * 兴趣点参数
     * 
     * @param id
     * @param name
     * @param detail
     */
    public void setInterestInfo(String id, String name, String detail) {
        this.interestId = id;
        this.interestName = name;
        this.detailAddress = detail;
    }

    @Override
	public SuningNetResult buildErrorResult(SuningNetError error) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 5100, new Class[] { SuningNetError.class }, SuningNetResult.class);
		if (proxyResult.isSupported)
			return (SuningNetResult) proxyResult.result;
		// Network errors use code 4097 and the generic modify-failure string, the same code as the
		// fallback failure in onNetResponse.
		return new BasicNetResult(4097, ResourceUtils.getString(R.string.myebuy_shoppingcart_modify_address_fail));
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject json) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { json }, this, changeQuickRedirect,  false, 5102, new Class[] { JSONObject.class }, SuningNetResult.class);
		if (proxyResult.isSupported) {
			return (SuningNetResult) proxyResult.result;
		}

		// Default message, replaced later only by a non-empty "msg" from the reply.
		String errorMsg = ResourceUtils.getString(R.string.myebuy_shoppingcart_modify_address_fail);
        // Missing keys become "", so the success comparison fails instead of reading null.
        String status = json.has("status") ? json.optString("status") : "";
        String code = json.has("code") ? json.optString("code") : "";

        // Both fields must match; for example, status "success" with code "FAIL" still goes to the
        // failure branch.
        if ("success".equals(status) && "success".equals(code)) {
			reportSuccess();
			return new BasicNetResult(true, addressId);
        } else {
            // Risk mode is checked before every code-specific branch, so even a CHECK_TEXT code
            // yields a risk search result here.
            if (riskMode) {
                return buildRiskASearch(json);
            }

            // 地址详尽度校验失败
            if (TextUtils.equals("CHECK_TEXT_ADDRESS_ERROR", code)) {
                SelectedValue bean = new SelectedValue();
                String msg = json.optString("msg");
                bean.setValue(msg);
                // The checked flag stays unset, which separates this detail-check failure from the
                // duplicate case below.
                return new BasicNetResult(false, bean);
            }

            // 地址重复
            if (TextUtils.equals("CHECK_TEXT_ADDRESS_DUPLICATE_ERROR", code)) {
                SelectedValue bean = new SelectedValue();
                String msg = json.optString("msg");
                bean.setValue(msg);
                // The checked flag set to true is what marks the duplicate-address case.
                bean.setChecked(true);
                return new BasicNetResult(false, bean);
            }

            // 地址错误
            if (TextUtils.equals("CHECK_TEXT_ADDRESS_NEW_ERROR", code)) {
                AddressDetail bean = new AddressDetail();
                String msg = json.optString("msg");
                bean.setMsg(msg);
                JSONObject jsonObject = json.optJSONObject("result");
                bean.parse(jsonObject);
                return new BasicNetResult(false, bean);
            }

			// 风控地址
			if (TextUtils.equals("ADDRESS_IS_RISK", code)) {
				// The whole reply is handed to AddressSearchResult, not only its "result" object.
				AddressSearchResult result = new AddressSearchResult(json);
				return new BasicNetResult(false, result);
			}

			JSONObject result = json.optJSONObject("result");
			if (result != null) {
				JSONObject addrObj = result.optJSONObject("addressInfoDto");
				if (addrObj != null) {
					// The report is sent before the completeness check, so an incomplete summary
					// falls through to the generic path and is reported a second time there.
					reportJsonFailure(json, "msi-dzgl-20003_", "code", "msg");

					AddressSummary bean = new AddressSummary(addrObj);
					// Only a complete summary is returned; an incomplete one falls back to the
					// message-based failure.
					if (bean.complete) {
						return new BasicNetResult(false, bean);
					}
				}
			}

			String msg = json.has("msg") ? json.optString("msg") : "";
			if (!TextUtils.isEmpty(msg)) {
                errorMsg = msg;
			}

			reportJsonFailure(json, "msi-dzgl-20003_", "code", "msg");
			return new BasicNetResult(4097,
					errorMsg);
		}
	}

    /**
     * 解析风控专用地址搜索结果
     * 
     * @param json
     * @return
     */
    private BasicNetResult buildRiskASearch(JSONObject json) {
        // Parses the whole reply as a search result and reports it with a label that joins the
        // detail address, interest name and interest ID, each null turned into empty. The result
        // is always false.
        AddressSearchResult result = new AddressSearchResult(json);
        reportJsonFailure(json, "msi-riskaddress-200001_", "code", 
            new StringBuffer().append("详细地址:")
                .append(TextFormatUtil.nullToEmpty(detailAddress))
                .append(" 兴趣点名称:")
                .append(TextFormatUtil.nullToEmpty(interestName))
                .append(" 兴趣点ID：")
                .append(TextFormatUtil.nullToEmpty(interestId))
                    .toString());
        return new BasicNetResult(false, result);
    }

}
