/*
 * Base for the dialogs here: subclasses supply a name, and in return get a show and a dismiss that
 * tolerate state loss and an onStart that catches and logs exceptions.
 */
package com.mivaro.mobile.components.sndialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

public abstract class SNDialogFragment extends DialogFragment {

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Set DialogFragment's private show state as show() would, then commit allowing state loss.
            Class dialogFragmentClass = DialogFragment.class;
            Field mDismissedFiled = dialogFragmentClass.getDeclaredField("mDismissed");
            mDismissedFiled.setAccessible(true);
            mDismissedFiled.set(this, false);
            Field mShownByMeField = dialogFragmentClass.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);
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

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Any exception is caught and only its message is logged, so callers such as the timed
            // dismiss never see it.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            SuningLog.e("SuningDialogFragment", e.getMessage());
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(getName(), e.getMessage());
            }
        }
    }

    /**
     * Used as the fragment tag when a subclass shows itself and as the log tag in onStart.
     */
    abstract public String getName();
}
