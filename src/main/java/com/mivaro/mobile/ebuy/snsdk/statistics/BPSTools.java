/*
 * Reports module events to the SNStatistics singleton as custom data under module "IPCC" and id
 * "SNmobile4". Each of start, success and fail builds one map with status "1", "2" or "3" and
 * passes it to setCustomData along with the control flag. fail first resolves the interface host's
 * IP on a new thread, so its report arrives after the call returns. The static mEnable switch, set
 * through enable, drops every report before a map is built.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningUrlUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 内部数据收集统计类
 */

@Deprecated
public class BPSTools {

	@Deprecated
	public static void start(Context context, String emodule, boolean control) {
		base(context, STATUS_START, emodule, 0, "", "", "", "", control);
	}

	@Deprecated
	public static void success(Context context, String emodule, long ecost,
	                           boolean control) {
		base(context, STATUS_SUCCESS, emodule, ecost, "", "", "", "", control);
	}

	@Deprecated
	public static void fail(final Context context, final String emodule,
	                        final String eif, final String eerrcode, final String eerrdetail,
	                        final boolean control) {

		// 在子线程中解析接口主机的IP后再上报
		new Thread() {
			// An empty eif leaves host null. InetAddress.getByName then returns the loopback
			// address, so erouterip holds that address rather than staying empty.
			public void run() {
				String host = null;
				if (!TextUtils.isEmpty(eif)) {
					host = SuningUrlUtil.obtainHost(eif);
				}

				InetAddress address = null;
				try {
					address = InetAddress.getByName(host);
				} catch (UnknownHostException e) {
					if (SuningLog.logEnabled) {
						SuningLog.e("BPSTools", e);
					}
				} catch (SecurityException e) {
					if (SuningLog.logEnabled) {
						SuningLog.e("BPSTools", e);
					}
				}
				// A failed lookup leaves address null and erouterip empty, but the report is still
				// sent.
				String erouterip = "";
				if (address != null) {
					erouterip = address.getHostAddress();
				}
				if (erouterip == null) {
					erouterip = "";
				}

				base(context, STATUS_FAIL, emodule, 0, eif, eerrcode,
						eerrdetail, erouterip, control);
			}
		}.start();

	}

	/**
	 * The overloads without a control argument pass false for it.
	 */
	public static void start(Context context, String emodule) {
		start(context, emodule, false);
	}

	public static void success(Context context, String emodule, long ecost) {
		success(context, emodule, ecost, false);
	}

	public static void fail(Context context, String emodule, String eif,
	                        String eerrcode, String eerrdetail) {
		fail(context, emodule, eif, eerrcode, eerrdetail, false);
	}

	public static void enable(boolean enable) {
		mEnable = enable;
	}

	private static final String STATUS_START = "1";

	private static final String STATUS_SUCCESS = "2";

	private static final String STATUS_FAIL = "3";

	/**
	 * Read by base on every call, including from fail's background thread; true until
	 * enable(false) is called.
	 */
	private static boolean mEnable = true;

	private static void base(Context context, String estatus, String emodule,
	                         long ecost, String eif, String eerrcode, String eerrdetail,
	                         String erouterip, boolean control) {
		if (!mEnable) {
			return;
		}

		// ecost is boxed as a Long. start and fail always send 0 for it, and start and success
		// send empty strings for the failure fields.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("estatus", estatus);
		map.put("emodule", emodule);
		map.put("ecost", ecost);
		map.put("eif", eif);
		map.put("eerrcode", eerrcode);
		map.put("eerrdetail", eerrdetail);
		map.put("erouterip", erouterip);
		// Nothing is sent when no SNStatisticsInterface is registered with SNStatistics.
		SNStatistics.getInstance().setCustomData("IPCC", "SNmobile4", map, control);
	}

}
