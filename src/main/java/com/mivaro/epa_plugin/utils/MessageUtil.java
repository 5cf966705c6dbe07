/*
 * Forwards a message string to ToastUtil.showMessage; showToast is another name for showMessage.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;

public class MessageUtil {

	public static void showMessage(String message) {
		ToastUtil.showMessage(message);
	}

	public static void showToast(String message) {
		showMessage(message);
	}
}
