/*
 * Fetches the member's contact points by GET and arranges them into an AddressSections object.
 * onNetResponse drives the flow: parseContactPoints builds the receiver rows with the default
 * first, and parseSelfServiceAddrs builds the self-service rows, both from the same result object.
 * The ZitiAddress switch, read through isZitiSwitchOn, decides two things: whether the receiver
 * list is folded after four entries, and whether the self-service section is added at all. The
 * expanded flag from the constructor stops the folding. Only the response body is flagged for
 * encryption.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.AddressSections;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.BottomItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.TitleItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.ReceiverItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.NoAddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.ReceiverAddressItem;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle.StoreInfo2;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveAddressListRequest extends StatisticJsonTask {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * When true, every receiver row goes into defaultAddresses and no bottom item is added, even
	 * when there are more than four.
	 */
	private boolean expanded;

	public ReceiveAddressListRequest(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public int getMethod() {
		return METHOD_GET;
	}

	/**
	 * This is a GET request, so no body is sent.
	 */
	@Override
	public List<NameValuePair> getRequestBody() {
		return null;
	}

	/**
	 * Turns result.contactPointList into ReceiverItem rows, keeping only entries whose
	 * cntctPointType equals the fixed constant below. It returns null only for a null result;
	 * otherwise it returns a list, which is empty when nothing matches.
	 */
	private List<AddressItem> parseContactPoints(JSONObject result) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect,
				false, 5578, new Class[]{JSONObject.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		if (result == null) {
			return null;
		}
		List<AddressItem> receivers = new ArrayList<>();
		JSONArray contactPointList = result.optJSONArray("contactPointList");
		if (contactPointList != null && contactPointList.length() > 0) {

			for (int i = 0; i < contactPointList.length(); i++) {
				JSONObject data = contactPointList.optJSONObject(i);
				// Entries with any other cntctPointType are skipped.
				if (!"143000000030".equals(data.optString("cntctPointType"))) {
					continue;
				}
				ReceiverItem addressItem = new ReceiverItem();

				String provinceCode = data.optString("state");
				String provinceName = data.optString("stateName");

				String cityCode = data.optString("city");
				String cityName = data.optString("cityName");

				String districtCode = data.optString("town");
				String districtName = data.optString("townName");

				String streetCode = data.optString("street");
				String streetName = data.optString("streetName");

				// One timestamp is shared by the whole province, city, district and town chain
				// built for this entry.
				long currentTime = System.currentTimeMillis();
				// The province code is passed twice, filling both code arguments of Province.
				Province province = new Province(provinceName, provinceCode,
						provinceCode, "", currentTime);
				City city = new City(province, cityName, "", cityCode, "",
						currentTime);
				District district = new District(city, districtName, "",
						districtCode, "", currentTime);
				Town town = new Town(district, streetName, "", streetCode, "",
						currentTime);
				SNAddress snAddress = new SNAddress(town);

				String addrNum = data.optString("addrNum");
				String cntctPointName = data.optString("cntctPointName");
				String mobileNumMain = data.optString("mobileNumMain");
				String receiverAddrLng = data.optString("postCde");
				// An entry counts as default only when preferFlag equals this exact constant; a
				// missing flag reads as empty and is not default.
				boolean isDefaultAddress = "100000000010".equals(data.optString("preferFlag"));
				String address = data.optString("address");
				String receiverAddrLat = data.optString("poiId");
				String receiverAddrName = data.optString("poiName");
				String poiSource = data.optString("poiSource");
				String supplyDetailAddress = data.optString("supplyDetailAddress");

				String addressFusionFlag = data.optString("fusionFlag");
				String addressLatitude = data.optString("latitude");
				String addressLongtitude = data.optString("longitude");

				String addrTag = data.optString("addrTag");

				addressItem.mSNReceiver = new SNReceiver(addrNum,
						cntctPointName, mobileNumMain, snAddress, address,
						receiverAddrLng, isDefaultAddress);

				addressItem.mSNReceiver.setPoiId(receiverAddrLat);
				addressItem.mSNReceiver.setAddressFusionFlag(addressFusionFlag);
				addressItem.mSNReceiver.setSupplyDetailAddress(supplyDetailAddress);
				addressItem.mSNReceiver.setPoiName(receiverAddrName);
				addressItem.mSNReceiver.setPoiSource(poiSource);
				addressItem.mSNReceiver.setLatitude(addressLatitude);
				addressItem.mSNReceiver.setLongitude(addressLongtitude);

				addressItem.mSNReceiver.setAddrTag(addrTag);

				// Defaults are inserted at index 0, so entries A, B (default), C become B, A, C;
				// if several entries are default, the last one read ends up first.
				if (isDefaultAddress) {
					receivers.add(0, addressItem);
				} else {
					receivers.add(addressItem);
				}
			}
		}
		// isLast marks the final row after the reordering above; the cast holds because only
		// ReceiverItem objects are added to this list.
		if (!receivers.isEmpty()) {
			((ReceiverItem) receivers.get(receivers.size() - 1)).isLast = true;
		}
		return receivers;
	}

	/**
	 * Builds self-service rows from result.selfServiceAddrs, keeping entries of one fixed
	 * cntctPointType. Positions count only the kept entries, so they run 0, 1, 2 even when other
	 * entries are skipped.
	 */
	private List<ReceiverAddressItem> parseSelfServiceAddrs(JSONObject result) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect,
				false, 5579, new Class[]{JSONObject.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		if (result == null) {
			return null;
		}
		List<ReceiverAddressItem> receivers = new ArrayList<>();
		JSONArray contactPointList = result.optJSONArray("selfServiceAddrs");
		if (contactPointList != null && contactPointList.length() > 0) {
			int position = 0;
			for (int i = 0; i < contactPointList.length(); i++) {
				JSONObject data = contactPointList.optJSONObject(i);
				if (!"143000000080".equals(data.optString("cntctPointType"))) {
					continue;
				}
				ReceiverAddressItem receiverAddressItem = new ReceiverAddressItem();
				receiverAddressItem.userName = data
						.optString("cntctPointName");
				receiverAddressItem.userPhoneNumb = data
						.optString("mobileNumMain");
				receiverAddressItem.mStroeInfo = new StoreInfo2(data);
				// isLast depends on the index in the raw array, so it is set only when the array's
				// final entry is itself kept.
				if (i == contactPointList.length() - 1) {
					receiverAddressItem.isLast = true;
				}
				receiverAddressItem.setPosition(position++);
				receivers.add(receiverAddressItem);
			}
		}
		return receivers;
	}

	/**
	 * Reads the ZitiAddress switch with 1 as the fallback value; only the exact value 1 counts as
	 * on.
	 */
	private boolean isZitiSwitchOn() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				5577, new Class[]{}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		return "1".equals(SwitchManager.getInstance(BaseModule.getApplication())
				.getSwitchValue("ZitiAddress", "1"));
	}

	@Override
	public SuningNetResult onNetResponse(JSONObject jsonObject) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect,
				false, 5581, new Class[]{JSONObject.class}, SuningNetResult.class);
		if (proxyResult.isSupported) {
			return (SuningNetResult) proxyResult.result;
		}
		// A reply with no status key is treated like any non-success status.
		String status = !jsonObject.has("status") ? "" : jsonObject
				.optString("status");
		if ("success".equals(status)) {
			JSONObject result = jsonObject.optJSONObject("result");
			List<AddressItem> list = parseContactPoints(result);

			AddressSections sections = new AddressSections();

			// The receiver section always starts with a type-2 title; when there are no addresses,
			// a type-2 placeholder follows it.
			if (list == null || list.isEmpty()) {
				sections.defaultAddresses.add(new TitleItem(2));
				sections.defaultAddresses.add(new NoAddressItem(2));

			} else {
				sections.defaultAddresses.add(new TitleItem(2));
				// Folding needs the switch on, more than four addresses and expanded false. For
				// example, six addresses put the title, the first four rows and a bottom item in
				// defaultAddresses, and the last two rows in sections.addresses. subList returns
				// views backed by list.
				if (isZitiSwitchOn() && list.size() > 4 && !expanded) {
					sections.defaultAddresses.addAll(list.subList(0, 4));
					sections.addresses = list.subList(4, list.size());
					sections.defaultAddresses.add(new BottomItem(2));
				} else {
					sections.defaultAddresses.addAll(list);
				}
			}

			// The switch is read again here, so the self-service section follows the receiver
			// section only when the switch is on. Its title is type 1, and a type-1 placeholder
			// follows when there are no rows.
			if (isZitiSwitchOn()) {
				List<ReceiverAddressItem> selfServiceAddresses = parseSelfServiceAddrs(result);
				if (selfServiceAddresses == null || selfServiceAddresses.isEmpty()) {
					sections.defaultAddresses.add(new TitleItem(1));
					sections.defaultAddresses.add(new NoAddressItem(1));
				} else {
					sections.defaultAddresses.add(new TitleItem(1));
					sections.defaultAddresses.addAll(selfServiceAddresses);
				}
			}
			// reportSuccess runs only after both sections are built.
			reportSuccess();
			return new BasicNetResult(true, sections);
		} else {
			// Code and msg are reported under these keys, and the caller always receives code 4099
			// with the empty-list prompt rather than the server's text.
			reportJsonFailure(jsonObject, "", "code", "msg");
			String defaultMessage = ResourceUtils
					.getString(R.string.myebuy_shoppingcart_address_list_empty_prompt);
			return new BasicNetResult(4099,
					defaultMessage);
		}
	}

	@Override
	public String getUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				5580, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// The environment name is compared without regard to case; only sit adds the msi-web
		// prefix to the path.
		if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
			return SuningUrl.MY_API_SUNING_COM
					+ "msi-web/api/member/queryContactInfos.do";
		} else {
			return SuningUrl.MY_API_SUNING_COM
					+ "api/member/queryContactInfos.do";
		}
	}

	@Override
	public SuningNetResult buildErrorResult(SuningNetError error) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect,
				false, 5582, new Class[]{SuningNetError.class},
				SuningNetResult.class);
		if (proxyResult.isSupported) {
			return (SuningNetResult) proxyResult.result;
		}
		// Falls back to a generic resource message when the error carries none; the result is
		// always unsuccessful, with code 500.
		String errorMessage = error.getMessage();
		if (TextUtils.isEmpty(errorMessage)) {
			errorMessage = ResourceUtils
					.getString(R.string.myebuy_ass_acc_query_result_code_decription_other);
		}
		return new BasicNetResult(false, 500, errorMessage);
	}

	@Override
	public String getActivityName() {
		return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.ReceiveAddressListActivity";
	}

	@Override
	public String getTitle() {
		return "我的易购-地址管理-查询地址列表";
	}

	/**
	 * Only the response is flagged for encryption; the GET has no body to encrypt.
	 */
	@Override
	public boolean encryptResponseBody() {
		return true;
	}
}
