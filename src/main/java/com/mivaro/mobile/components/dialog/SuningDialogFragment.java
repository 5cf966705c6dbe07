/*
 * Base for dialog fragments that avoid crashing on state loss. Showing adds the fragment with
 * commitAllowingStateLoss, while dismissal and start catch exceptions and log them. Subclasses
 * supply getName, which onStart uses as the log tag.
 */
package com.mivaro.mobile.components.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

public abstract class SuningDialogFragment extends DialogFragment {
	public static ChangeQuickRedirect changeQuickRedirect;

	public abstract String getName();

	@Override
	public void showAllowingStateLoss(FragmentManager manager, String tag) {
		// Sets the private mDismissed and mShownByMe flags by reflection, as show() does, then
		// commits without the state check so it can run after state is saved. The field lookups
		// come before the transaction, so if a field is missing the fragment is not added and the
		// error is only logged.
		if (!PatchProxy.proxy(new Object[]{manager,tag}, this, changeQuickRedirect, false, 665, new Class[]{FragmentManager.class,String.class}, Void.TYPE).isSupported) {
			try {
				Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
				mDismissedField.setAccessible(true);
				mDismissedField.set(this, false);
				Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
				mShownByMeField.setAccessible(true);
				mShownByMeField.set(this, true);
				FragmentTransaction ft = manager.beginTransaction();
				ft.add(this, tag);
				ft.commitAllowingStateLoss();
			} catch (NoSuchFieldException e) {
				if(SuningLog.logEnabled){
					SuningLog.e("", e);
				}
			} catch (IllegalAccessException e) {
				if(SuningLog.logEnabled){
					SuningLog.e("", e);
				}
			} catch (Exception e) {
				if(SuningLog.logEnabled){
					SuningLog.e("", e);
				}
			}
		}
	}
	
	@Override
	public void dismissAllowingStateLoss() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 666, new Class[0], Void.TYPE).isSupported) {
			try {
				super.dismissAllowingStateLoss();
			} catch (Exception e) {
				// Unlike the other handlers, this one logs whether or not logging is switched on.
				SuningLog.e("SuningDialogFragment", e.getMessage());
			}
		}
	}

	@Override
	public void onStart() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 667, new Class[0], Void.TYPE).isSupported) {
			try {
				// An exception from the base start is logged with getName() as the tag and
				// otherwise ignored.
				super.onStart();
			} catch (Exception e) {
				if(SuningLog.logEnabled){
					SuningLog.e(getName(), e.getMessage());
				}
			}
		}
	}
}
