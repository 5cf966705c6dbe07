/*
 * Abstract base for the picker dialogs. It shows and dismisses the dialog without throwing after
 * the host's state is saved, and it logs and drops errors thrown from onStart. Subclasses supply
 * getName, which tags the onStart log entries.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

/**
 * 地址选择对话框基类
 * 
 *
 */
public abstract class AreaDialogFragment extends DialogFragment {

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Class<?> superClass = DialogFragment.class;
            // Sets DialogFragment's private mDismissed and mShownByMe flags by reflection before
            // adding the fragment. It then commits with commitAllowingStateLoss, which does not
            // throw IllegalStateException after onSaveInstanceState.
            Field mDismissedFiled = superClass.getDeclaredField("mDismissed");
            mDismissedFiled.setAccessible(true);
            mDismissedFiled.set(this, false);
            Field mShownByMeFiled = superClass.getDeclaredField("mShownByMe");
            mShownByMeFiled.setAccessible(true);
            mShownByMeFiled.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (NoSuchFieldException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("", e);
            }
        } catch (IllegalAccessException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("", e);
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("", e);
            }
        }
    }

    /**
     * 提供DialogFragment统一的名字，方便区分实体类
     * 
     * @return DialogFragment的名字
     */
    public abstract String getName();

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Any exception from the platform dismissal is logged and dropped, so callers never
            // see it.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            SuningLog.e("SuningDialogFragment", e.getMessage());
        }
    }

    @Override
    public void onStart() {
        try {
            // Errors from super.onStart are logged under the subclass's getName and are not
            // rethrown.
            super.onStart();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(getName(), e.getMessage());
            }
        }
    }
}
