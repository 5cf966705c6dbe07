/*
 * Parses the server reply that lists multi-payer payment states into response details plus two
 * lists of per-payer items. The constructor delegates to setProperties, which reads the scalar
 * keys first. It then builds the payings and transferSuccs lists by wrapping each array element in
 * a CollectMoneyPayStatusItem. CollectMoneyQrCodePresenter builds this object only after a
 * response code of 0000.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫子项目
 *
 * 获取多人付款状态
 */

public class CollectMoneyPayStatus {

	public static ChangeQuickRedirect changeQuickRedirect;

	private String responseCode;
	private String responseMsg;
	private String responseMsgType;
	private String version;
	/**
	 * Stays null when the reply has no payings array, and is empty when the array is present but
	 * has no usable elements.
	 */
	private List<CollectMoneyPayStatusItem> payings;
	private List<CollectMoneyPayStatusItem> transferSuccs;
	//多人付款的详情接口的字段，success=true时代表接口请求成功,否则为false
	private String success;

	public CollectMoneyPayStatus(JSONObject jsonObject) {
		setProperties(jsonObject);
	}

	public void setProperties(JSONObject jsonObject) {
		// A registered hot patch replaces this whole parsing step.
		if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15300, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
			return;
		}
		responseCode = GetJsonAttributeUtil.getString(jsonObject, "responseCode");
		responseMsg = GetJsonAttributeUtil.getString(jsonObject, "responseMsg");
		responseMsgType = GetJsonAttributeUtil.getString(jsonObject, "responseMsgType");
		version = GetJsonAttributeUtil.getString(jsonObject, "version");
		success = GetJsonAttributeUtil.getString(jsonObject,"success");
		JSONArray jsonArray = GetJsonAttributeUtil.getJSONArray(jsonObject, "payings");
		// A list is created only when its array is present, so callers must null-check both list
		// getters.
		if (jsonArray != null) {
			payings = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that is not a JSON object throws here and is logged and skipped, so a
				// list can be shorter than its array.
				try {
					JSONObject payingsJsonObject = jsonArray.getJSONObject(i);
					payings.add(new CollectMoneyPayStatusItem(payingsJsonObject));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// The same local variable is reused for the second array, and transferSuccs follows the
		// same null and skip rules as payings.
		jsonArray = GetJsonAttributeUtil.getJSONArray(jsonObject, "transferSuccs");
		if (jsonArray != null) {
			transferSuccs = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject transferSuccsJsonObject = jsonArray.getJSONObject(i);
					transferSuccs.add(new CollectMoneyPayStatusItem(transferSuccsJsonObject));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

	public String getResponseMsgType() {
		return responseMsgType;
	}

	public void setResponseMsgType(String responseMsgType) {
		this.responseMsgType = responseMsgType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<CollectMoneyPayStatusItem> getPayings() {
		return payings;
	}

	public void setPayings(List<CollectMoneyPayStatusItem> payings) {
		this.payings = payings;
	}

	public List<CollectMoneyPayStatusItem> getTransferSuccs() {
		return transferSuccs;
	}

	public void setTransferSuccs(List<CollectMoneyPayStatusItem> transferSuccs) {
		this.transferSuccs = transferSuccs;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}
}
