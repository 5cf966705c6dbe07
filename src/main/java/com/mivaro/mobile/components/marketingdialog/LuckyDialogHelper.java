/*
 * Keeps one shared instance that builds, shows, refreshes and tears down a marketing popup, held
 * either as a NativeMarketingDialog or as an H5PopWindowView. getNewLuckyDialog first closes
 * whatever was held and turns the raw string into a MarketingDialogBean. It records in a static
 * field whether the bean's content is a WitCouponBean, then builds a native dialog unless the show
 * type is H5. show, close, refreshCouponList and isDialogShowing act on whichever of the two views
 * is present. close ends by calling release, which drops both references.
 */
package com.mivaro.mobile.components.marketingdialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.marketingview.H5PopWindowView;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingBaseView;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyBeanTranslateUtil;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyViewFactory;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyWithShowListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 推手营销弹框
 */

public class LuckyDialogHelper implements IMarketDialog {

	/**
	 * Null until a factory view is built, and null again after release.
	 */
	private NativeMarketingDialog iMarketDialog;//APP原生
	private H5PopWindowView mH5PopWindowView;//H5
	/**
	 * Set only together with a native dialog; show checks its type before displaying a
	 * coupon-style dialog.
	 */
	private NewLuckyListener luckyListener;
	private static String TAG = "LuckyDialogHelper";
	/**
	 * Static, so it holds across calls: "witCoupon" when the last translated bean was a
	 * WitCouponBean, otherwise empty.
	 */
	private static String style="";
	public static final String MARKETING_NEW_PERSON00="new0";
	public static final String MARKETING_NEW_PERSON01="new1";
	public static final String MARKETING_APP = "APP";
	public static final String MARKETING_H5 = "H5";
	private static LuckyDialogHelper dialogHelper = null;
	private static final String styleTK = "witCoupon";

	public static ChangeQuickRedirect changeQuickRedirect;

	private LuckyDialogHelper() {}

	/**
	 * Creates the instance at most once under the class lock; every later call returns the same
	 * object.
	 */
	public static LuckyDialogHelper getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 677, new Class[0], LuckyDialogHelper.class);
		if (result.isSupported) {
			return (LuckyDialogHelper) result.result;
		}
		if (null == dialogHelper) {
			synchronized (LuckyDialogHelper.class) {
				if (null == dialogHelper) {
					dialogHelper = new LuckyDialogHelper();
				}
			}
		}
		return dialogHelper;
	}


	/**
	 * @Description: 新弹框装载数据、创建view
	 * @Param: [activity,bean,luckyListener]
	 * @return: com.mivaro.mobile.components.marketingdialog.LuckyDialogHelper
	 */
	public LuckyDialogHelper getNewLuckyDialog(Activity activity, String bean, NewLuckyListener luckyListener) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, bean, luckyListener}, this, changeQuickRedirect, false, 678, new Class[]{Activity.class, String.class, NewLuckyListener.class}, LuckyDialogHelper.class);
		if (result.isSupported) {
			return (LuckyDialogHelper) result.result;
		}
		// The previous popup is closed and every reference cleared before the new string is read,
		// so a failed translation leaves the helper empty rather than holding the old popup.
		close();
		release();
		this.iMarketDialog = null;
		this.luckyListener = null;
		this.mH5PopWindowView = null;
		MarketingDialogBean info = NewLuckyBeanTranslateUtil.translate(activity, bean);
		// A null result, or one without a base bean, returns with nothing built, and style keeps
		// its previous value.
		if (info == null || info.getMarketingDialogBaseBean() == null) {
			return this;
		}
		// Example: a WitCouponBean sets style to "witCoupon", and show then displays the native
		// dialog only when the listener is a NewLuckyWithShowListener.
		if (info.getMarketingDialogBaseBean() instanceof WitCouponBean) {
			LuckyDialogHelper.style = styleTK;
		} else {
			LuckyDialogHelper.style = "";
		}
		return getNewLuckyDialog(activity,info,luckyListener);
	}

	private  LuckyDialogHelper getNewLuckyDialog(Activity activity, MarketingDialogBean info, NewLuckyListener luckyListener) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, info, luckyListener}, this, changeQuickRedirect, false, 679, new Class[]{Activity.class, MarketingDialogBean.class, NewLuckyListener.class}, LuckyDialogHelper.class);
		if (result.isSupported) {
			return (LuckyDialogHelper) result.result;
		}
		if(activity==null||info==null){
			return this;
		}
		// The show type picks the branch. "APP" builds a native dialog and "H5" builds nothing.
		// Any other value, null included, builds a native dialog when a base bean is present.
		String type = info.getShowType();
		MarketingBaseView containerView;
		if (MARKETING_APP.equals(type)) {
			containerView = NewLuckyViewFactory.createContainerView(activity, info.getMarketingDialogBaseBean(), luckyListener);
			// A null factory result leaves both the dialog and the stored listener null, so show
			// then does nothing for the native side.
			if (containerView != null) {
				iMarketDialog = new NativeMarketingDialog(activity, containerView);
				this.luckyListener = luckyListener;
			}
		} else if (MARKETING_H5.equals(type)) {
			// H5 type creates no native dialog here
		} else {
			if (info.getMarketingDialogBaseBean() != null) {
				containerView = NewLuckyViewFactory.createContainerView(activity, info.getMarketingDialogBaseBean(), luckyListener);
				if (containerView != null) {
					iMarketDialog = new NativeMarketingDialog(activity, containerView);
					this.luckyListener = luckyListener;
				}
			} else {
				SuningLog.i("Morgan", "MarketingDialogBean field is showtype value  no APP or H5");
			}
		}
		return this;
	}


	/**
	 * Requires a non-null Activity and returns quietly when either string is empty. The first call
	 * adds a hidden, transparent, full-size view centred in the content FrameLayout; later calls
	 * reuse that view and only pass in new data.
	 */
	private void initH5Dialog(Activity activity, String message, String imageUrl, IMarketingListener mListener) {
		if (PatchProxy.proxy(new Object[]{activity, message, imageUrl, mListener}, this, changeQuickRedirect, false, 680, new Class[]{Activity.class, String.class, String.class, IMarketingListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if (activity == null) {
			throw new RuntimeException("activity  can not be null");
		}
		if (TextUtils.isEmpty(message) || TextUtils.isEmpty(imageUrl)) {
			return;
		}
		if (mH5PopWindowView == null) {
			mH5PopWindowView = new H5PopWindowView(activity);
			FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);

			ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
			mH5PopWindowView.setBackgroundColor(Color.TRANSPARENT);
			mH5PopWindowView.setVisibility(View.GONE);
			frameLayout.addView(mH5PopWindowView, (FrameLayout.LayoutParams) params);

		}
		mH5PopWindowView.setData(imageUrl, message, mListener);
	}

	@Override
	public void refreshCouponList(boolean isShowLoading) {
		if (PatchProxy.proxy(new Object[]{new Byte(isShowLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 681, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Both views are refreshed when both exist; a missing one is skipped.
		if (iMarketDialog != null) {
			iMarketDialog.refreshCouponList(isShowLoading);
		}
		if (mH5PopWindowView != null) {
			mH5PopWindowView.refreshCouponList(isShowLoading);
		}
	}

	public boolean isDialogShowing() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 682, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// The native dialog decides the answer when present, even if an H5 view also exists; with
		// neither view the result is false.
		if (iMarketDialog != null) {
			return iMarketDialog.isShowing();
		}
		if (mH5PopWindowView != null) {
			return mH5PopWindowView.isShown();
		}
		return false;
	}

	public void release() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 683, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The H5 view is destroyed, hidden and detached from its parent. A detach failure, such as
		// no parent, is only logged, and the reference is still dropped.
		if (mH5PopWindowView != null) {
			mH5PopWindowView.destroy();
			mH5PopWindowView.setVisibility(View.GONE);
			try {
				ViewGroup parent = (ViewGroup) mH5PopWindowView.getParent();
				parent.removeView(mH5PopWindowView);
			} catch (Exception e) {
				SuningLog.e(TAG, e);
			}
			mH5PopWindowView = null;
		}
		// The native dialog is only dereferenced here, not closed; dismissing it goes through
		// close.
		if (iMarketDialog != null) {
			this.iMarketDialog = null;
			this.luckyListener = null;
		}
	}

	@Override
	public void show() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 684, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The H5 view shows whenever present. The native dialog shows directly unless style is
		// "witCoupon"; in that case it shows only with a NewLuckyWithShowListener stored. Example:
		// a coupon bean with a plain NewLuckyListener builds a dialog that this method does not
		// display.
		if (mH5PopWindowView != null) {
			mH5PopWindowView.show();
		}
		if (iMarketDialog != null && !styleTK.equals(LuckyDialogHelper.style)) {
			iMarketDialog.show();
		}
		if (iMarketDialog != null&&luckyListener instanceof NewLuckyWithShowListener) {
			if(styleTK.equals(LuckyDialogHelper.style)) {
				iMarketDialog.show();
			}
		}
	}

	@Override
	public void close() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 685, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each present view is closed first, then release detaches the H5 view and clears both
		// fields.
		if (iMarketDialog != null) {
			iMarketDialog.close();
		}
		if (mH5PopWindowView != null) {
			mH5PopWindowView.close();
		}
		release();
	}
}
