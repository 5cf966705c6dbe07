/*
 * Does the actual resizing: each method reads scale and screen values from the ViDataDelivery
 * handed in at construction and writes them into a view's layout params or text size. The size
 * setters share one rule: a negative input down to about -1.1 means MATCH_PARENT, anything lower
 * means WRAP_CONTENT, and zero or more is scaled and rounded to whole pixels. Most methods first
 * let a Robust patch take over through PatchProxy.
 */
package com.mivaro.mobile.manager.vi;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ViExecutor {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Shared with the owning manager, which refreshes it; this class only reads it.
	 */
	private ViDataDelivery mDataDelivery;

	public ViExecutor(ViDataDelivery dataDelivery) {
		this.mDataDelivery = dataDelivery;
	}

	private boolean isViEnable(View v) {

		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v }, this, changeQuickRedirect, false,
				17857, new Class[] { View.class }, Boolean.TYPE);

		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Views without layout params are skipped silently, which also keeps the setters from
		// dereferencing a null param.
		if ((v == null) || (v.getLayoutParams() == null)) {
			return false;

		}
		return true;
	}

	public void viWidth(View v, double width) {

		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, new Double(width) }, this,
				changeQuickRedirect, false, 17858, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		if (!isViEnable(v))
			return;
		ViewGroup.LayoutParams param = v.getLayoutParams();
		// For example, -1 gives MATCH_PARENT and -2 gives WRAP_CONTENT, matching the Android
		// constants with those values.
		if ((width < 0.0D) && (width > -1.100000023841858D)) {
			param.width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (width < -1.1D) {
			param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Rounds half up: a design width of 101 at scale 1.5 is 151.5, plus 0.5 is 152.
			param.width = (int) (width * mDataDelivery.mWidthScale + 0.5D);

		}
		// Reassigning the params makes the view request a new layout, so the change shows.
		v.setLayoutParams(param);
	}

	public void viHeight(View v, double height) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, new Double(height) }, this,
				changeQuickRedirect, false, 17859, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		if (!isViEnable(v))
			return;
		ViewGroup.LayoutParams param = v.getLayoutParams();
		if ((height < 0.0D) && (height > -1.100000023841858D)) {
			param.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (height < -1.1D) {
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Heights are also scaled by mWidthScale, so a design height of 100 at scale 1.5
			// becomes 150.
			param.height = ((int) (height * mDataDelivery.mWidthScale + 0.5D));
		}
		v.setLayoutParams(param);

	}

	public void viWidthByScale(View v, double widthScale) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, new Double(widthScale) }, this,
				changeQuickRedirect, false, 17860, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		if (!isViEnable(v))
			return;
		ViewGroup.LayoutParams param = v.getLayoutParams();
		if ((widthScale < 0.0D) && (widthScale > -1.100000023841858D)) {
			param.width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (widthScale < -1.1D) {
			param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// The ratio is a fraction of the screen width: 0.5 on a 1080-pixel-wide screen gives
			// 540.
			param.width = ((int) (mDataDelivery.mScreenWidth * widthScale + 0.5D));
		}
		v.setLayoutParams(param);
	}

	public void viHeightByScale(View v, double heightScale) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, new Double(heightScale) }, this,
				changeQuickRedirect, false, 17861, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		if (!isViEnable(v))
			return;
		ViewGroup.LayoutParams param = v.getLayoutParams();
		if ((heightScale < 0.0D) && (heightScale > -1.100000023841858D)) {
			param.height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (heightScale < -1.1D) {
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Also uses mScreenWidth as the base, so 0.5 on a 1080-pixel-wide screen gives 540
			// whatever the screen height.
			param.height = ((int) (mDataDelivery.mScreenWidth * heightScale + 0.5D));
		}
		v.setLayoutParams(param);
	}

	public void viHeightOnLayouted(View v, double hifiHeightWidthRatio) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, new Double(hifiHeightWidthRatio) }, this,
				changeQuickRedirect, false, 17862, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		// Zero or negative ratios are ignored, so no listener is registered for them.
		if (hifiHeightWidthRatio <= 0.0D)
			return;
		if (!isViEnable(v))
			return;
		final ViewGroup.LayoutParams params = v.getLayoutParams();
		ViewTreeObserver vto = v.getViewTreeObserver();
		// The measured width is unknown until layout, so the height is computed in a global layout
		// callback rather than now.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onGlobalLayout() {
				PatchProxyResult proxyResult = PatchProxy.proxy(
						new Object[0], this, changeQuickRedirect, false,
						17866, new Class[0], Void.TYPE);
				if (proxyResult.isSupported)
					return;
				ViewTreeObserver vto = v.getViewTreeObserver();
				// Removing the listener first makes this run once; the setLayoutParams below
				// triggers another layout, which would otherwise call it again on every pass.
				vto.removeGlobalOnLayoutListener(this);
				int width = v.getMeasuredWidth();
				// For example, ratio 0.5 and a measured width of 721 give 360.5, plus 0.5 is 361.
				params.height = ((int) (hifiHeightWidthRatio * width + 0.5D));
				v.setLayoutParams(params);
			}
		});
	}

	public void viTextSize(TextView v, ViSettingConstants.EBuyTextSize type) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, type }, this, changeQuickRedirect, false,
				17863,
				new Class[] { TextView.class, ViSettingConstants.EBuyTextSize.class },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		// The enum ordinal indexes the mapping, so _28PX (ordinal 5) gives 30; a null type throws
		// NullPointerException here.
		int hifiTextSize = ViSettingConstants.TEXT_SIZE_MAPPING[type.ordinal()];
		viTextSize(v, hifiTextSize);
	}

	public void viTextSize(TextView v, int hifiTextSize) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, new Integer(hifiTextSize) }, this,
				changeQuickRedirect, false, 17864, new Class[] {
						TextView.class, Integer.TYPE }, Void.TYPE);
		if (proxyResult.isSupported)
			return;
		// A null TextView is ignored.
		if (v == null)
			return;
		// When the width scale exceeds the scaled density, the design size is used directly as sp.
		// Otherwise it is converted to pixels: 28 at scale 1.5 gives 42 px.
		if (mDataDelivery.mWidthScale > mDataDelivery.mScaledDensity) {
			v.setTextSize(TypedValue.COMPLEX_UNIT_SP, hifiTextSize);
		} else {
			int textSize = (int) (hifiTextSize * mDataDelivery.mWidthScale + 0.5D);

			v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	public double getViDimens(double hifiDimens) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { new Double(hifiDimens) }, this,
				changeQuickRedirect, false, 17865,
				new Class[] { Double.TYPE }, Double.TYPE);
		if (proxyResult.isSupported)
			return ((Double) proxyResult.result).doubleValue();
		// Uses the same threshold as text size. Above it, the value goes through dp2px (density
		// times value plus 0.5); otherwise it is scaled by mWidthScale with no rounding, so 10 at
		// 1.5 gives 15.0.
		if (mDataDelivery.mWidthScale > mDataDelivery.mScaledDensity) {
			return dp2px(hifiDimens);
		} else {
			return hifiDimens * mDataDelivery.mWidthScale;

		}
	}

	/**
	 * Not routed through the patch proxy. The added 0.5 is a rounding offset for callers that cast
	 * to int, so the returned double is not itself rounded.
	 */
	public double dp2px(double dip) {
		return mDataDelivery.mDensity * dip + 0.5D;
	}
}
