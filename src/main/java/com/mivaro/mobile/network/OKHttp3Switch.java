/*
 * Manages a switch config entry that decides whether the OkHttp3 stack is used. queryOK3Enabled
 * fetches the entry over the network only when none is cached, and stores the returned JSON
 * through SwitchConfigManager. queryOK3EnabledLocal reads that cached JSON and evaluates its
 * enable flag and channel list. The two methods share state only through the stored key, so a
 * local query made before the first fetch completes sees no value and answers true.
 */
package com.mivaro.mobile.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口切换开关
 */
public class OKHttp3Switch {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = OKHttp3Switch.class.getSimpleName();
	private static final String OKHTTP3_SWITCH_VALUE = "okhttp3_switch_value";

	/**
	 * 通过接口查询是否开启OK3
	 */
	public static void queryOK3Enabled(Context context) {
		if(PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,18069, new Class[]{Context.class},Void.TYPE).isSupported){
			return;
		}
		SuningLog.d(TAG, "queryOK3Enable begin");
		final SwitchConfigManager scm = SwitchConfigManager.getInstance(context);
		String value = scm.getSwitchValue(OKHTTP3_SWITCH_VALUE, "");
		if (TextUtils.isEmpty(value)) {
			// 不存在，查询网络
			SwitchConfigTask task = new SwitchConfigTask("android_okhttp3");
			// The result arrives later in the listener; this method returns at once without
			// waiting for it.
			task.setLoadingType(0);
			task.setOnResultListener(new SuningNetTask.OnResultListener() {
				@Override
				public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
					if(PatchProxy.proxy(new Object[]{task,result},this,changeQuickRedirect,false,18071,new Class[]{SuningNetTask.class,SuningNetResult.class},Void.TYPE).isSupported){
						return;
					}
					// Only a successful result whose data is a JSONObject is stored. Anything else
					// leaves the key empty, so the next call fetches again.
					if (result.isSuccess()) {
						Object object = result.getData();
						if (object != null && object instanceof JSONObject) {
							// 存储
							scm.putString(OKHTTP3_SWITCH_VALUE, object.toString());
							scm.saveSwitchConfigPreference();
							// 日志
							SuningLog.d(TAG, "queryOK3 [Network] : " + object.toString());
						}
					}
				}
			});
			// 执行查询
			task.execute();
		}

	}

	/**
	 * 获取是否开启OK3
	 * enable==1 且当前渠道号在appChannelID列表中（不填默认全集）时开启
	 */
	public static boolean queryOK3EnabledLocal(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,18070, new Class[]{Context.class},Boolean.TYPE);
		if(result.isSupported){
			return (Boolean) result.result;
		}
		SwitchConfigManager scm = SwitchConfigManager.getInstance(context);
		String value = scm.getSwitchValue(OKHTTP3_SWITCH_VALUE, "");
		// No cached config counts as enabled.
		if (TextUtils.isEmpty(value)) {
			return true;
		}
		JSONObject jo = null;
		try {
			jo = new JSONObject(value);
			SuningLog.d(TAG, "queryOK3 [Local] : " + jo);
		} catch (JSONException e) {
			SuningLog.e(TAG, e);
			// A stored value that is not valid JSON counts as disabled.
			return false;
		}
		boolean enableOK3 = jo.optInt("enable", 0) == 1;
		String appChannelID = jo.optString("appChannelID", "");
		// 渠道号列表没设置，默认全部
		if (TextUtils.isEmpty(appChannelID)) {
			SuningLog.d(TAG, "setOK3Enable : " + enableOK3);
			return enableOK3;
		}
		// Channel IDs are split on commas without trimming and matched exactly. With enable 1 and
		// appChannelID "101,102", channel 102 yields true, while "101, 102" would not match 102
		// because of the space.
		String[] appChannelArrayId = appChannelID.split(",");
		String channelID = FunctionUtils.getChannelId(context);
		SuningLog.d(TAG, "queryOK3 [channelID] : " + channelID);
		boolean hasChannelID = false;
		for (int i = 0; i < appChannelArrayId.length; i++) {
			if (appChannelArrayId[i].equals(channelID)) {
				hasChannelID = true;
				break;
			}
		}
		boolean isOK3Enable = enableOK3 && hasChannelID;
		SuningLog.d(TAG, "setOK3EnableWithChnnel : " + isOK3Enable);
		return isOK3Enable;
	}
}
