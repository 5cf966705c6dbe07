/*
 * Shows a fixed explanation dialog whose one wired button dismisses it. showExplainDialog first
 * removes any dialog still registered under the same tag, then keeps the new fragment in a static
 * field so that dismissDialog, also used by the button, can close it later. The add is committed
 * with state loss allowed.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.R;

public class PhoneExplainDialog extends DialogFragment {

    private static PhoneExplainDialog instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PhoneExplainDialog showExplainDialog(FragmentManager fragmentManager) {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body; each method here begins this way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragmentManager}, null, changeQuickRedirect, true, 16693, new Class[]{FragmentManager.class}, PhoneExplainDialog.class);
        if (proxyResult.isSupported) {
            return (PhoneExplainDialog) proxyResult.result;
        }
        PhoneExplainDialog previous = null;
        try {
            // 先移除已存在的同名弹框
            fragmentManager.executePendingTransactions();
            // Pending commits are run first so a dialog added just before can be found by its tag
            // and removed before the new one is added.
            previous = (PhoneExplainDialog) fragmentManager.findFragmentByTag("PhoneExplainDialog");
            FragmentTransaction fragmentTransaction = null;
            if (previous != null) {
                fragmentTransaction = fragmentManager.beginTransaction();
            }
            if (fragmentTransaction != null) {
                fragmentTransaction.remove(previous).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException here is only logged at warning level, and showing
            // continues.
            LogUtils.w("Double remove of error dialog fragment: " + previous);
        }
        instance = createDialog();

        // No setCancelable call follows, so the DialogFragment default applies and back press can
        // cancel the dialog.
        instance.show(fragmentManager, "PhoneExplainDialog");
        return instance;
    }

    public static void dismissDialog() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 16692, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the first show; otherwise it closes the last created dialog,
        // allowing state loss.
        if (null != instance) {
            instance.dismissAllowingStateLoss();
        }
    }

    private static PhoneExplainDialog createDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16695, new Class[0], PhoneExplainDialog.class);
        if (proxyResult.isSupported) {
            return (PhoneExplainDialog) proxyResult.result;
        }

        PhoneExplainDialog dialog = new PhoneExplainDialog();
        dialog.setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.prn_sdk_dialog);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16696, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // No arguments are read, so every dialog shows the same layout content.
        View result = inflater.inflate(R.layout.prn_sdk_dialog_bankcard_phone_explain, container, false);

        Button rightButton = (Button) result.findViewById(R.id.dialog_rightbtn);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16697, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closes through the static instance, which is the most recently created dialog.
                dismissDialog();
            }
        });

        return result;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, 16694, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Committed with state loss allowed so showing after the activity saved its state does not
        // throw; the add runs asynchronously.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
