/*
 * Reacts to connectivity broadcasts. Each change tells AdPreloadManager whether the device is on a
 * mobile network, and a connected network triggers sending the stored offline statistics and the
 * AdMonitorManager records.
 */
package com.mivaro.oneplayer.ad.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.oneplayer.ad.monitor.AdMonitorManager;
import com.mivaro.oneplayer.ad.preload.AdPreloadManager;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;

public class UnicomReceiver extends BroadcastReceiver {

	/**
	 * Prevents a second registration and an unregister call while not registered.
	 */
	private boolean isRegisted;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

			//AdPreloadManager 的网络状态更新
			boolean currenMobile = NetworkUtils.isMobileNetwork(context);
			AdPreloadManager.getInstance(context).updateNetState(currenMobile);

			NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null)
				LogUtils.error(info.toString());
			// Only a connected state sends. sendLogToServer queues its work on ThreadPool, so
			// onReceive does not wait for it.
			if (info != null && info.isConnected()) {
				LogUtils.error("网络连接，不通知");
				StatisticsInfoManager s = new StatisticsInfoManager();
				s.sendLogToServer(context.getApplicationContext());
				AdMonitorManager am = new AdMonitorManager(context);
				am.send();

			} else {
				LogUtils.error("网络断开，不通知");
			}
		}

		return;
	}

	public void regist(Context context) {
		try {
			if (!isRegisted) {
				IntentFilter f = new IntentFilter();
				f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				context.registerReceiver(this, f);
				isRegisted = true;
			}
		} catch (Exception e) {
			LogUtils.error("UnicomReceiver registerReceiver " + e);
		}
	}

	public void unRegist(Context context) {
		try {
			if (isRegisted) {
				context.unregisterReceiver(this);
				isRegisted = false;
			}
		} catch (Exception e) {
			LogUtils.error("UnicomReceiver unregisterReceiver " + e);
			// The flag is cleared even on failure, so a later regist can register again.
			isRegisted = false;
		}
	}

}
