/*
 * Sets up the secure keyboard and fetches its public key. with() returns a Builder, and
 * Builder.init() builds an instance and runs init(), which validates the host and context, copies
 * the builder settings into static fields and starts the key request. applyForRelatedData queues a
 * NetworkBeanRequest. Its two listeners either store the decrypted key in the static publicKey or
 * retry, using requestTimes to stop. Settings and key are static, so a later init overwrites them
 * for every reader.
 */
package com.mivaro.mobile.mpaas.safekeyboard;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.mpaas.safekeyboard.antidebug.AntiDebugUtil;
import com.mivaro.mobile.mpaas.safekeyboard.callback.OnReceiveKeyboardError;
import com.mivaro.mobile.mpaas.safekeyboard.util.KeyboardErrorNotifier;
import com.mivaro.mobile.mpaas.safekeyboard.util.LogUtils2;
import com.mivaro.mobile.mpaas.safekeyboard.util.VersionUtils;

import java.util.Map;

public class SNSafeKeyboard {
	static {
		// A failed native library load is only logged as a warning, so class loading carries on.
		try {
			System.loadLibrary("native-lib");
		} catch (UnsatisfiedLinkError e) {
			Log.w("SNSafeKeyboard", e.getMessage() + ". Load so failed.");
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Stays null until PublicKeyResponseListener stores a decrypted key after a "0000" response.
	 */
	static String publicKey = null;

	private static final String KEY = "PLACEHOLDER_KEY_";
	private static final int MAX_RESUEST_TIMES = 3;
	private static final String METHOD_PATH = "/getSecureKeyBoardPublicKey";
	private Builder builder;
	private static int logoImageResID;
	private static int logLevel;
	private static String title;
	private static OnReceiveKeyboardError onReceiveKeyboardError;

	public static int getLogoImageResID() {
		return logoImageResID;
	}

	public static int getLogLevel() {
		return logLevel;
	}

	public static String getTitle() {
		return title;
	}

	public static OnReceiveKeyboardError getOnReceiveKeyboardError() {
		return onReceiveKeyboardError;
	}

	public static String getPublicKey() {
		return publicKey;
	}

	public static boolean isInitialize() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17928, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Readiness means only that the key is non-empty, so this is false both before the
		// response arrives and after a failed decryption.
		return !TextUtils.isEmpty(publicKey);
	}

	private SNSafeKeyboard(Builder builder) {
		this.builder = builder;
	}

	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17926, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A null or empty host is checked first, then a non-Application context. Either one throws
		// before any static field changes or any request is sent. with() accepts any Context, so
		// passing an Activity fails only here.
		if (TextUtils.isEmpty(this.builder.host)) {
			throw new IllegalArgumentException("url不能为空");
		} else if (!(this.builder.context instanceof Application)) {
			throw new IllegalArgumentException("content is not an instance of application");
		} else {
			NetKitApplication.getInstance().setContext((Application) this.builder.context);
			logLevel = this.builder.logLevel;
			title = this.builder.title;
			logoImageResID = this.builder.logoImageResID;
			onReceiveKeyboardError = this.builder.onReceiveKeyboardError;
			// A debuggable app reports "0009" but still goes on to request the key.
			if (AntiDebugUtil.isDebuggable(this.builder.context)) {
				LogUtils2.logInfo("SNSafeKeyboard", "FLAG_DEBUGGABLE");
				KeyboardErrorNotifier.notifyKeyboardError("0009", "调试状态");
			}
			applyForRelatedData(this.builder.host, this.builder.headers, this.builder.context);
		}
	}

	/**
	 * Counts the requests sent by this instance and is never reset. KeyRequestErrorListener reads
	 * it to stop retrying after three.
	 */
	int requestTimes;

	final void applyForRelatedData(String str, Map<String, String> map, Context context) {
		if (PatchProxy.proxy(new Object[]{str, map, context}, this, changeQuickRedirect, false, 17927, new Class[]{String.class, Map.class, Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// The increment comes before the request is built, so the error listener sees a count that
		// includes the attempt that just failed.
		requestTimes++;
		LogUtils2.logInfo("SNSafeKeyboard", context.getApplicationInfo().packageName);
		// Request the keyboard public key from the host
		StringBuffer stringBuffer = new StringBuffer(str);
		// With base H and version V the result is H/getSecureKeyBoardPublicKey?version=V. The
		// version is appended without encoding.
		stringBuffer.append(METHOD_PATH).append("?")
				.append("version").append("=")
				.append(VersionUtils.getVersion(context));
		String sb = stringBuffer.toString();
		LogUtils2.logDebug("MyTEst", "requestUrl: " + sb);
		// The error listener receives the base str, not sb, so a retry rebuilds the path instead
		// of appending it twice.
		NetworkBeanRequest networkBeanRequest = new NetworkBeanRequest(sb, new PublicKeyResponseListener(this, context), new KeyRequestErrorListener(this, str, map, context));
		// headers is null when setHeader was never called, and the map is passed on unchanged.
		networkBeanRequest.setHeaders(map);
		VolleyRequestController.getInstance().addToRequestQueue(networkBeanRequest);
	}

	/**
	 * Only stores the arguments. Nothing is validated or requested until Builder.init().
	 */
	public static Builder with(Context context, String url, OnReceiveKeyboardError onReceiveKeyboardError) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, onReceiveKeyboardError}, null, changeQuickRedirect, true, 17925, new Class[]{Context.class, String.class, OnReceiveKeyboardError.class}, Builder.class);
		if (result.isSupported) {
			return (Builder) result.result;
		}
		return new Builder(context, url, onReceiveKeyboardError);
	}

	public static class Builder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private String host;
		private Context context;
		private int logLevel;
		private int logoImageResID;
		private String title;
		private OnReceiveKeyboardError onReceiveKeyboardError;
		private Map<String, String> headers;

		public Builder setHeader(Map<String, String> headers) {
			this.headers = headers;
			return this;
		}

		public Builder setLogLevel(int logLevel) {
			this.logLevel = logLevel;
			return this;
		}

		public Builder setLogoImageResID(int logoImageResID) {
			this.logoImageResID = logoImageResID;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Private, so an instance can only come from Builder.init, which runs init on it right
		 * away.
		 */
		private SNSafeKeyboard build() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17929, new Class[0], SNSafeKeyboard.class);
			if (result.isSupported) {
				return (SNSafeKeyboard) result.result;
			}
			return new SNSafeKeyboard(this);
		}

		private Builder(Context context, String url, OnReceiveKeyboardError onReceiveKeyboardError) {
			this.context = context;
			this.host = url;
			this.onReceiveKeyboardError = onReceiveKeyboardError;
		}

		public void init() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17930, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			// Each call builds a fresh instance with requestTimes at zero and sends a new key
			// request.
			build().init();
		}
	}
}
