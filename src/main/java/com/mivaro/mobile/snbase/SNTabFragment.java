/*
 * Base class for tab pages that calls onShow on its first resume only, so the page counts as shown
 * when it first appears. Later showing and hiding come from SNTabHost calling onShow and onHide as
 * tabs switch, and each call starts or stops page statistics when isPagerStatisticsEnable() allows
 * it.
 */
package com.mivaro.mobile.snbase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class SNTabFragment extends SNBaseFragment {
	public static ChangeQuickRedirect changeQuickRedirect;

	private boolean isFirstResume=true;

	@Override
	public void onResume() {
		// When PatchProxy reports the call as handled through changeQuickRedirect, the method body
		// is skipped.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23937, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		// Later resumes do not call onShow, because SNTabHost calls onShow and onHide directly
		// when the tab is reselected or left.
		if(isFirstResume) {
			onShow();
			isFirstResume = false;
		}
	}


	@Override
	public void onShow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23938, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if(isPagerStatisticsEnable()) {
			pagerStatisticsOnResume();
		}
		SuningLog.i(TAG, "onShow");
	}


	@Override
	public void onHide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23939, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		SuningLog.d(TAG, "onHide");
		if(isPagerStatisticsEnable()) {
			pagerStatisticsOnPause();
		}
	}


	public void onTabRepeatClick() {
	}

	public boolean onActivityBackKeyPressed() {
		return false;
	}

	/**
	 * Reports whether the first onResume has not happened yet.
	 */
	public boolean getIsFirstResume(){
		return isFirstResume;
	}
}
