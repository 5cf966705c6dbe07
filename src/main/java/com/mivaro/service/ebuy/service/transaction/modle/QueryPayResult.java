package com.mivaro.service.ebuy.service.transaction.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads four flags from a pay-method query response and reports which channels are supported,
 * where only the value "1" counts as supported. The two cash-on-delivery variants are also
 * returned as a list of PayType values.
 */
public class QueryPayResult{
	private String alipayFlag;
	private String codCashFlag;
	private String codPosFlag;
	private String wxPayFlag;

	public QueryPayResult(JSONObject res) {
		alipayFlag = res.optString("alipayFlag");
		codCashFlag = res.optString("codCashFlag");
		codPosFlag = res.optString("codPosFlag");
		wxPayFlag = res.optString("wxPayFlag");
	}

	private boolean supportCash() {
		return "1".equals(codCashFlag);
	}

	private boolean supportPos() {
		return "1".equals(codPosFlag);
	}

	public boolean supportAli() {
		return "1".equals(alipayFlag);
	}

	public boolean supportWx() {
		return "1".equals(wxPayFlag);
	}

	public boolean supportCod() {
		return supportPos() || supportCash();
	}

	/**
	 * Adds COD_POS before COD_CASH, and the list is empty exactly when supportCod is false; for
	 * example, pos "1" and cash "0" gives [COD_POS].
	 */
	public List<PayType> getCodPayInfoList() {
		List<PayType> payInfoList = new ArrayList<PayType>();
		if (supportPos()) {
			payInfoList.add(PayType.COD_POS);
		}
		if (supportCash()) {
			payInfoList.add(PayType.COD_CASH);
		}
		return payInfoList;
	}
}
