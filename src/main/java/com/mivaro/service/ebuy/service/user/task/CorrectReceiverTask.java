/*
 * Sends a receiver's address to an address resolution service and fills in the receiver's area
 * code from the reply. Every input goes into the URL path, joined by underscores: a random UUID,
 * the URL-encoded city, district and town names, the address text and a zone code. The request
 * body is empty. onNetResponse parses the reply, stores the parsed models on the same receiver,
 * updates its jurst code and returns that receiver as the result data.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.AddressResolutionModel;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.util.AddressResolutionUtil;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 解析收货地址，补充收货人的区域代码
 */
public class CorrectReceiverTask extends SuningJsonTask {
	/**
	 * Read when the URL is built and changed in place on success. It and its address must be
	 * non-null before getUrl runs.
	 */
	private SNReceiver mReceiver;

	public CorrectReceiverTask(SNReceiver receiver) {
		mReceiver = receiver;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		SNAddress address = mReceiver.getAddress();
		// An existing jurst code is used first. Only when it is empty is it built from the three
		// PD codes, e.g. "025" + "01" + "03" gives "0250103".
		String tzone = mReceiver.getJurstCode();
		if (TextUtils.isEmpty(tzone)) {
			tzone = address.getCityPDCode() + address.getDistrictPDCode() + address.getTownPDCode();
		}
		SuningLog.d("CorrectReceiverTask", "getCityPDCode= " + address.getCityPDCode());
		SuningLog.d("CorrectReceiverTask", "getDistrictPDCode= " + address.getDistrictPDCode());
		SuningLog.d("CorrectReceiverTask", "getTownPDCode= " + address.getTownPDCode());
		String cityName = address.getCityName();
		String districtName = address.getDistrictName();
		String townName = address.getTownName();
		String addressContent = mReceiver.getAddressContent();
		// If encoding throws, the value that failed and every value after it stay as raw text.
		try {
			cityName = URLEncoder.encode(cityName, "utf-8");
			districtName = URLEncoder.encode(districtName, "utf-8");
			townName = URLEncoder.encode(townName, "utf-8");
			addressContent = URLEncoder.encode(addressContent, "utf-8");
		} catch (UnsupportedEncodingException e) {
			SuningLog.e("CorrectReceiverTask", e);
		}
		// The UUID makes each URL unique. The field order is fixed: UUID, city, district, town,
		// address, zone, then "03".
		StringBuilder sb = new StringBuilder(SuningUrl.SOLP_SUNING_COM)
				.append("solp/http/SOLP10115_app_")
				.append(UUID.randomUUID().toString())
				.append("_")
				.append(cityName)
				.append("_")
				.append(districtName)
				.append("_")
				.append(townName)
				.append("_")
				.append(addressContent)
				.append("_")
				.append(tzone)
				.append("_")
				.append("03")
				.append("_addressResolutionJSON.htm");
		// The full URL is logged only when logging is enabled.
		if (SuningLog.logEnabled) {
			SuningLog.d("CorrectReceiverTask", "url= " + sb.toString());
		}
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getRequestBody() {
		// All request data travels in the URL, so there is no body.
		return null;
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject response) {
		List<AddressResolutionModel> addressResolutionModelList = AddressResolutionUtil.parseAddressResolutionData(response);
		// A null or empty parse result means failure, and the receiver is left unchanged.
		if (addressResolutionModelList == null || addressResolutionModelList.isEmpty()
				|| mReceiver == null) {
			return new BasicNetResult(false);
		}
		mReceiver.setAddressResolutionModelList(addressResolutionModelList);
		// The zone code is taken from the parsed models and replaces the one used in the URL.
		mReceiver.updateJurstCode(AddressResolutionUtil.getTzone(addressResolutionModelList));
		return new BasicNetResult(true, mReceiver);
	}

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// The error's details are dropped; callers only see failure.
		return new BasicNetResult(false);
	}
}
