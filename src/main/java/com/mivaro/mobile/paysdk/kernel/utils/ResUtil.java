/*
 * Reads colors, strings and resource ids from the resources of the PayKernelApplication singleton,
 * and converts between raw pixels and density- or font-scaled units using the display metrics of a
 * supplied Context.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

public class ResUtil {

	public static int getColor(int colorId) {
		return PayKernelApplication.getInstance().getResources().getColor(colorId);
	}

	public static String getString(int stringId) {
		return PayKernelApplication.getInstance().getResources().getString(stringId);
	}

	public static String getString(int stringId, Object... formatArgs) {
		return PayKernelApplication.getInstance().getResources().getString(stringId, formatArgs);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest whole number:
		// 301 px at density 2.0 gives 150.5 + 0.5 = 151.0, so the result is 151.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2sp(Context context, float pxValue) {
		// scaledDensity also reflects the user's font-size setting, so sp conversions can differ
		// from dp conversions on the same screen.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int getAppResId(String name, String type) {
		// Returns 0 when the application instance is null, and getIdentifier also returns 0 when
		// no resource with that name and type exists in the app's package.
		return (null != PayKernelApplication.getInstance()) ? PayKernelApplication.getInstance().getResources().getIdentifier(name, type, PayKernelApplication.getInstance().getPackageName()) : 0;
	}

}
