/*
 * Gives app code one shared entry point for scaling views and text to the screen. getManager
 * creates the instance once, then passes each caller's Context into a ViDataDelivery that the
 * instance shares with its ViExecutor, so the executor always reads the latest screen values. Most
 * public methods first offer the call to the Robust PatchProxy, and fall through to the executor
 * only when no patch handles it.
 */
package com.mivaro.mobile.manager.vi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class EBuyViManager {

	/**
	 * Robust patch hook; every PatchProxy.proxy call below passes it so that a loaded patch can
	 * replace that method.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Single data holder, created in the constructor and shared with mExecutor; init refreshes it
	 * on every getManager call.
	 */
	private ViDataDelivery mDataDelivery;
	private ViExecutor mExecutor;

	/**
	 * 获取管理器实例，每次获取时都会用传入的 context 重新初始化数据
	 */
	public static EBuyViManager getManager(Context context) {
		// This is a static call, so the receiver is null and the static flag is true; a supported
		// result is returned instead of the singleton below.
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { context }, null, changeQuickRedirect, true,
				17842, new Class[] { Context.class }, EBuyViManager.class);
		if (proxyResult.isSupported)
			return (EBuyViManager) proxyResult.result;
		// Creates the instance lazily on the first call; later calls reuse the same instance
		// stored in the holder.
		if (EBuyViManagerHolder.sManager == null) {
			EBuyViManagerHolder.sManager = new EBuyViManager();
		}
		// Runs on every call, not just the first, so the shared data reflects the latest Context
		// passed in; the instance is never handed out before init has run.
		EBuyViManagerHolder.sManager.init(context);
		return EBuyViManagerHolder.sManager;
	}


	/**
	 * 持有共享的管理器实例
	 */
	private static class EBuyViManagerHolder {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * The only reference to the shared manager; only getManager reads or writes it.
		 */
		private static EBuyViManager sManager;

	}

	/**
	 * Private, so getManager is the only way to get an instance. The executor gets the same
	 * ViDataDelivery object, so later init calls are visible to it without rewiring.
	 */
	private EBuyViManager() {
		mDataDelivery = new ViDataDelivery();
		mExecutor = new ViExecutor(mDataDelivery);
	}

	private void init(Context context) {

		PatchProxyResult proxyResult = PatchProxy
				.proxy(new Object[] { context }, this, changeQuickRedirect,
						false, 17843, new Class[] { Context.class },
						Void.TYPE);
		if (proxyResult.isSupported)
			return;
		mDataDelivery.init(context);
	}

	/**
	 * 直接设置宽
	 */

	public void viWidth(View view, double width) {
		// Primitive arguments are boxed and their types listed so that a patch can take over; when
		// one does, the executor is skipped.
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { view, new Double(width) }, this,
				changeQuickRedirect, false, 17844, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		mExecutor.viWidth(view, width);
	}

	/**
	 * 直接设置高
	 */

	public void viHeight(View view, double height) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { view, new Double(height) }, this,
				changeQuickRedirect, false, 17845, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		mExecutor.viHeight(view, height);
	}

	/**
	 * 直接设置宽高
	 */

	public void viWidthHeight(View view, double width, double height) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { view, new Double(width), new Double(height) },
				this, changeQuickRedirect, false, 17846, new Class[] {
						View.class, Double.TYPE,
						Double.TYPE }, Void.TYPE);
		if (proxyResult.isSupported)
			return;
		// Two separate executor calls; each checks the view and writes its layout params on its
		// own.
		mExecutor.viWidth(view, width);
		mExecutor.viHeight(view, height);
	}

	/**
	 * 以比例的形式设置宽
	 */
	public void viWidthByScale(View view, double widthScale) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { view, new Double(widthScale) }, this,
				changeQuickRedirect, false, 17847, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		mExecutor.viWidthByScale(view, widthScale);
	}

	/**
	 * 以比例的形式设置高
	 */

	public void viHeightByScale(View view, double heightScale) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { view, new Double(heightScale) }, this,
				changeQuickRedirect, false, 17848, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		mExecutor.viHeightByScale(view, heightScale);
	}

	/**
	 * 以比例的形式设置宽高
	 */

	public void viWidthHeightByScale(View view, double widthScale,
			double heightScale) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { view, new Double(widthScale),
						new Double(heightScale) },

				this, changeQuickRedirect, false, 17849, new Class[] {
						View.class, Double.TYPE,
						Double.TYPE }, Void.TYPE);
		if (proxyResult.isSupported)
			return;
		// Same two-step pattern as viWidthHeight; inside the executor, both ratios are applied to
		// the screen width.
		mExecutor.viWidthByScale(view, widthScale);
		mExecutor.viHeightByScale(view, heightScale);
	}

	/**
	 * 布局完成后按测量宽度和宽高比设置高
	 */

	public void viHeightOnLayouted(View v, double hifiHeightWidthRatio) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, new Double(hifiHeightWidthRatio) }, this,
				changeQuickRedirect, false, 17850, new Class[] {
						View.class, Double.TYPE },
				Void.TYPE);
		if (proxyResult.isSupported)
			return;
		// Returns at once; the height is set later, after the view's next layout pass, by a
		// listener the executor registers.
		mExecutor.viHeightOnLayouted(v, hifiHeightWidthRatio);
	}

	/**
	 * 按预设字号类型设置文字大小
	 */

	@Deprecated
	public void viTextSize(TextView v, ViSettingConstants.EBuyTextSize type) {
		// Unlike its siblings, this overload skips the patch proxy and goes straight to the
		// executor, which maps the preset to a design size.
		mExecutor.viTextSize(v, type);
	}

	/**
	 * 按设计稿字号设置文字大小
	 */

	public void viTextSize(TextView v, int hifiTextSize) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { v, new Integer(hifiTextSize) }, this,
				changeQuickRedirect, false, 17851, new Class[] {
						TextView.class, Integer.TYPE }, Void.TYPE);
		if (proxyResult.isSupported)
			return;
		mExecutor.viTextSize(v, hifiTextSize);
	}

	/**
	 * Converts a design-size value through the executor. The result is a double that is not
	 * truncated, so callers decide how to turn it into whole pixels.
	 */
	public double getViDimens(double hifiDimens) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { new Double(hifiDimens) }, this,
				changeQuickRedirect, false, 17852,
				new Class[] { Double.TYPE }, Double.TYPE);
		if (proxyResult.isSupported)
			return ((Double) proxyResult.result).doubleValue();
		return mExecutor.getViDimens(hifiDimens);
	}

	public int getScreenWidth() {
		// Reads the shared data directly, without the patch proxy; the value is whatever the last
		// init stored.
		return mDataDelivery.mScreenWidth;
	}

	public int getScreenHeight() {
		return mDataDelivery.mScreenHeight;
	}

	/**
	 * Returns density times dip plus 0.5 as a double, so casting the result to int rounds to the
	 * nearest pixel. For example, 10.3 dp at density 2 gives 21.1, which casts to 21.
	 */
	public double dp2px(double dip) {
		PatchProxyResult proxyResult = PatchProxy.proxy(
				new Object[] { new Double(dip) }, this, changeQuickRedirect,
				false, 17853, new Class[] { Double.TYPE },
				Double.TYPE);
		if (proxyResult.isSupported)
			return ((Double) proxyResult.result).doubleValue();
		return mExecutor.dp2px(dip);
	}
}
