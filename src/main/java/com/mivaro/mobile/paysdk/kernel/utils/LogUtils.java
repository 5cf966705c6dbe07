/*
 * Logging over android.util.Log that only writes in debug mode: every method that outputs checks
 * KernelConfig.isDebug() first, so release builds print nothing and logToFile writes nothing. The
 * one-argument overloads log under the bare "EPA_" tag. d, e and i with a tag send long messages
 * out in pieces. makeLogTag builds prefixed tags capped at 23 characters, and jw logs a warning
 * that carries only a one-frame stack trace.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 日志工具类，仅在调试模式下输出日志，默认TAG及生成的TAG带有 EPA_ 前缀
 */
public final class LogUtils {
	private static final String LOG_PREFIX = "EPA_";
	private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
	/**
	 * Matches the 23-character tag limit of older Android releases; makeLogTag keeps generated
	 * tags within it.
	 */
	private static final int MAX_LOG_TAG_LENGTH = 23;

	/**
	 * 默认TAG
	 */
	public static void d(String message) {
		if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 18732, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		d(LOG_PREFIX, message);
	}

	public static void d(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 18733, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			int maxLength = 3 * 1024;// 每段log最大长度，超过此长度的log会分段输出
			long length = message.length();
			// A longer message is cut from the front, so 7000 characters go out as 3072, 3072 and
			// a final 856. message must be non-null once debug is on, because its length is read.
			if (length <= maxLength) {
				Log.d(tag, message);
			} else {
				while (message.length() > maxLength) {
					String logContent = message.substring(0, maxLength);
					message = message.substring(maxLength);
					Log.d(tag, logContent);
				}
				Log.d(tag, message);
			}
		}
	}

	public static void d(String tag, String message, Throwable cause) {
		if (PatchProxy.proxy(new Object[]{tag, message, cause}, null, changeQuickRedirect, true, 18734, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			Log.d(tag, message, cause);
		}
	}

	public static void e(Class<?> cls, Throwable tr) {
		if (PatchProxy.proxy(new Object[]{cls, tr}, null, changeQuickRedirect, true, 18735, new Class[]{Class.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			// The tag comes from the class's simple name through makeLogTag, and the message is
			// empty, so only the throwable is printed.
			Log.e(makeLogTag(cls), "", tr);
		}
	}

	/**
	 * 默认TAG
	 */
	public static void e(String message) {
		if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 18736, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		e(LOG_PREFIX, message);
	}

	public static void e(String tag, String message) {
		if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 18737, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			int maxLength = 3 * 1024;// 每段log最大长度，超过此长度的log会分段输出
			long length = message.length();
			// Same chunking as d(String, String), at error level.
			if (length <= maxLength) {
				Log.e(tag, message);
			} else {
				while (message.length() > maxLength) {
					String logContent = message.substring(0, maxLength);
					message = message.substring(maxLength);
					Log.e(tag, logContent);
				}
				Log.e(tag, message);
			}
		}
	}

	public static void e(String tag, String message, Throwable cause) {
		if (PatchProxy.proxy(new Object[]{tag, message, cause}, null, changeQuickRedirect, true, 18738, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			Log.e(tag, message, cause);
		}
	}

	
	public static void e(Throwable tr) {
		if (PatchProxy.proxy(new Object[]{tr}, null, changeQuickRedirect, true, 18739, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			Log.e(LOG_PREFIX, "", tr);
		}
	}

	/**
	 * 默认TAG
	 */
	public static void i(String message) {
		if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 18740, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		i(LOG_PREFIX, message);
	}

	/* record main logs */
	public static void i(String tag, String info) {
		if (PatchProxy.proxy(new Object[]{tag, info}, null, changeQuickRedirect, true, 18741, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			int maxLength = 3 * 1024;// 每段log最大长度，超过此长度的log会分段输出
			long length = info.length();
			// Same chunking as d(String, String), at info level.
			if (length <= maxLength) {
				Log.i(tag, info);
			} else {
				while (info.length() > maxLength) {
					String logContent = info.substring(0, maxLength);
					info = info.substring(maxLength);
					Log.i(tag, logContent);
				}
				Log.i(tag, info);
			}
		}
	}

	public static void jw(Object obj, Throwable t) {
		if (PatchProxy.proxy(new Object[]{obj, t}, null, changeQuickRedirect, true, 18742, new Class[]{Object.class, Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			// The tag is obj's simple class name, or obj's own text when obj is a String. Only the
			// top stack frame is printed; the full trace is put back after logging.
			StackTraceElement[] fullTrace = t.getStackTrace();
			// filterThrowable shortens t itself rather than a copy, which is why the array saved
			// above is needed to restore it. A null obj gives a null tag.
			Log.w(getPureClassName(obj), "", filterThrowable(t));
			t.setStackTrace(fullTrace);
		}
	}

	public static void logException(Throwable t) {
		if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 18743, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			// Both the tag and the message are empty, so only the throwable's trace identifies the
			// entry.
			Log.e("", "", t);
		}
	}

	/* write log content to file */
	public static void logToFile(String fileName, String errInfo) {
		if (PatchProxy.proxy(new Object[]{fileName, errInfo}, null, changeQuickRedirect, true, 18744, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			// Writes through FileUtil only in debug mode; in release builds errInfo is discarded.
			FileUtil.writeStringToFile(fileName, errInfo);
		}
	}

	public static String makeLogTag(Class<?> cls) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 18745, new Class[]{Class.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// getSimpleName is empty for anonymous classes, which gives the bare "EPA_" tag.
		return makeLogTag(cls.getSimpleName());
	}

	public static String makeLogTag(String str) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 18746, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Names longer than 19 characters (23 minus the 4-character prefix) keep their first 18,
		// so the tag has 22 characters: "PaymentConfirmActivity" (22) becomes
		// "EPA_PaymentConfirmActi". Shorter names are only prefixed.
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
			return LOG_PREFIX
					+ str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
		}

		return LOG_PREFIX + str;
	}

	public static void w(String message) {
		if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 18747, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (KernelConfig.isDebug()) {
			Log.w(LOG_PREFIX, message);
		}
	}

	private static Throwable filterThrowable(Throwable t) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 18748, new Class[]{Throwable.class}, Throwable.class);
		if (result.isSupported) {
			return (Throwable) result.result;
		}
		StackTraceElement[] traceElements = t.getStackTrace();
		// Keeps only the top frame, changing t in place. A throwable with an empty stack trace
		// makes traceElements[0] throw.
		t.setStackTrace(new StackTraceElement[] { traceElements[0] });
		return t;
	}

	private static String getPureClassName(Object obj) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 18749, new Class[]{Object.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (obj == null) {
			return null;
		}
		// For a String, the text itself becomes the tag. Otherwise the tag is the part after the
		// last dot, so nested classes keep their $ form: a.b.Outer$Inner gives Outer$Inner.
		String proper = obj.getClass().getName();
		if ("java.lang.String".equals(proper)) {
			proper = obj.toString();
		} else {
			int index = proper.lastIndexOf('.');
			if (index > 0) {
				proper = proper.substring(index + 1);
			}
		}

		return proper;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
