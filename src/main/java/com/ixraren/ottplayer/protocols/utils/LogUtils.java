/*
 * Logging front end. While logOn is true, v, d, i, w and e always write to Android Log, and they
 * also forward to a shared Ilogger when the level's Android constant is at least LOG_LEVEL.
 * verbose and error write only to Android Log, with a tag naming the calling class, method and
 * line that getTag finds. The Ilogger starts as ApplogManager's instance, can be replaced with
 * setLogger, and receives flush calls.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.util.Log;

import com.ixraren.ottplayer.protocols.logger.Ilogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtils {
	public static boolean logOn = true;
	/**
	 * Compared with Android's Log constants, which run from VERBOSE 2 to ERROR 6. At 2 every level
	 * is forwarded; at 5 only w and e would be.
	 */
	public static int LOG_LEVEL = 2;

	/**
	 * Frame 0 is getTag, frame 1 is the LogUtils method that called it, and frame 2 is that
	 * method's caller.
	 */
	private static final int EXCEPTION_STACK_INDEX = 2;

	private static Ilogger logger = ApplogManager.getInstance();

	public static void verbose(String msg) {
		if (LogUtils.logOn) {
			Log.v(getTag(), msg);
		}
	}

	public static void error(String msg, Throwable throwable) {
		if (LogUtils.logOn) {
			String tag = getTag();
			Log.e(tag, msg, throwable);
		}
	}

	/**
	 * Returns the exception's printed stack trace as a string; sw.toString still works after
	 * close, because StringWriter keeps its buffer.
	 */
	public static String errInfo(Exception e) {
		StringWriter sw = null;
		PrintWriter pw = null;
		try {
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			sw.flush();
		} finally {
			try {
				if (sw != null) {
					sw.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (pw != null) {
				pw.close();
			}
		}
		return sw.toString();
	}

	/**
	 * 根据堆栈内容来获取tag
	 * 
	 * @return 类名+方法名+行号
	 */
	public static String getTag() {
		try {
			StackTraceElement[] stack = (new Exception()).getStackTrace();
			if (stack != null && stack.length > EXCEPTION_STACK_INDEX) {
				StackTraceElement st = stack[EXCEPTION_STACK_INDEX];
				String clazz = st.getClassName();
				int lastIndex = clazz.lastIndexOf(".");
				if (lastIndex > 0) {
					clazz = clazz.substring(lastIndex + 1);
				}
				return clazz + "_" + st.getMethodName() + "_" + st.getLineNumber();
			} else {
				return "***";
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return "***";
	}

	public static void v(String tag, String msg) {
		if (!LogUtils.logOn) {
			return;
		}
		Log.v(tag, msg);
		if (Log.VERBOSE >= LOG_LEVEL) {
			writeFilteredLog(tag, msg);
		}
	}

	private static Ilogger getLogger() {
		return logger;
	}

	public static void setLogger(Ilogger logger) {
		LogUtils.logger = logger;
	}

	/**
	 * Always reports level 2 to the Ilogger, whichever method forwarded the message.
	 */
	private static void writeFilteredLog(String tag, String msg) {
		getLogger().onLog(2, tag, msg);
	}

	public static void d(String tag, String msg) {
		if (!LogUtils.logOn) {
			return;
		}
		Log.d(tag, msg);
		if (Log.DEBUG >= LOG_LEVEL) {
			writeFilteredLog(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (!LogUtils.logOn) {
			return;
		}
		Log.i(tag, msg);
		if (Log.INFO >= LOG_LEVEL) {
			writeFilteredLog(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (!LogUtils.logOn) {
			return;
		}
		Log.w(tag, msg);
		if (Log.WARN >= LOG_LEVEL) {
			writeFilteredLog(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (!LogUtils.logOn) {
			return;
		}
		Log.e(tag, msg);
		if (Log.ERROR >= LOG_LEVEL) {
			writeFilteredLog(tag, msg);
		}
	}

	public static void flush() {
		if (! LogUtils.logOn) {
			return;
		}
		getLogger().flush();
	}
}
