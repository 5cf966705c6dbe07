/*
 * Holds process-wide static state: the Application stored by setContext, a MsgCallback for update
 * messages, and a device-permission flag. Other classes read the Application through getInstance.
 * It returns null until setContext has received a non-null value, so any caller that runs earlier
 * must handle null.
 */
package com.mivaro.mobile.epa.kits;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ActivityLifecycleCallbackImpl;

public class EpaKitsApplication {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static Application mContext;
	private static MsgCallback sMsgCallback;
	/**
	 * Volatile so that a value written on one thread is seen by readers on other threads, even
	 * though its accessors are not synchronized.
	 */
	private volatile static boolean isAgreeDevicePermission = false;

	public static synchronized Application getInstance() {
		return mContext;
	}

	/**
	 * @param con
	 */
	@Deprecated
	public static synchronized void setmContext(Application con) {
		setContext(con);
	}

	/**
	 * 只在第一次传入非空Application时生效，并注册Activity生命周期回调
	 *
	 * @param con
	 */
	public static synchronized void setContext(Application con) {

		// When Robust's PatchProxy reports isSupported, the redirected call stands in for this
		// method and nothing below it runs.
		if (PatchProxy.proxy(new Object[]{con}, null, changeQuickRedirect, true, 12288, new Class[]{Application.class}, Void.TYPE).isSupported) {
			return;
		}
		if (con != null) {
			if (mContext == null) {
				mContext = con;
				// Registration sits inside the null check, so the singleton callback is added only
				// once even if setContext is called again.
				mContext.registerActivityLifecycleCallbacks(ActivityLifecycleCallbackImpl.getInstance());
			}
		}
	}

	public static synchronized void setMsgCallback(MsgCallback callback) {
		sMsgCallback = callback;
	}

	public static boolean isAgreeDevicePermission() {
		return isAgreeDevicePermission;
	}

	public static void setAgreeDevicePermission(boolean agreeDevicePermission) {
		isAgreeDevicePermission = agreeDevicePermission;
	}

	public static MsgCallback getMsgCallback() {
		return sMsgCallback;
	}

	public interface MsgCallback {

		public void onUpdate(String type, String content);

	}
}
