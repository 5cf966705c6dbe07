/*
 * Shows a single fast-pay dialog fragment whose content view is filled from a list of
 * SingleClickPayCirclePayInfo handed in beforehand. All state is static. setData stores the list,
 * show builds a new instance into mDialog and commits it, and onCreateView reads the stored list.
 * dismissDialog closes whatever mDialog holds and clears it. Callers must call setData before
 * show, because the view reads the list only when it is created.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.SingleClickPayCirclePayInfo;
import com.mivaro.mobile.paysdk.pay.common.view.SdkFastPayView;

import java.util.ArrayList;

public class SdkFastPayDialog extends DialogFragment {
    public static final String NAME = "SdkFastPayDialog";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SdkFastPayView fastPayView;
    private static Bundle mBundle;
    /**
     * The one dialog the static methods know about; getInstance and dismissDialog act on it, not
     * on the instance they are called on.
     */
    private static SdkFastPayDialog mDialog;
    /**
     * Set by setData and read once in onCreateView, so a later setData does not reach a view that
     * already exists.
     */
    private static ArrayList<SingleClickPayCirclePayInfo> newList;

    /**
     * dismissAllowingStateLoss does not throw after the host has saved its state; mDialog is
     * nulled in finally even if dismissal throws.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDialog != null) {
            try {
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            } finally {
                mDialog = null;
            }
        }
    }

    public static SdkFastPayDialog show(FragmentManager manager, Bundle bundle) {
        FragmentTransaction dialogFragment = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manager, bundle}, null, changeQuickRedirect, true, 21008, new Class[]{FragmentManager.class, Bundle.class}, SdkFastPayDialog.class);
        if (result.isSupported) {
            return (SdkFastPayDialog) result.result;
        }
        try {
            // Pending transactions run first, so a dialog committed just before is visible to
            // findFragmentByTag and gets removed.
            manager.executePendingTransactions();
            // SdkFastPaySimpleDialog uses the same tag, so this also removes that dialog when one
            // is showing.
            Fragment oldFragment = manager.findFragmentByTag(NAME);
            if (oldFragment != null) {
                dialogFragment = manager.beginTransaction();
            }
            if (dialogFragment != null) {
                dialogFragment.remove(oldFragment).commitAllowingStateLoss();
            }
            mDialog = newInstance();
            // The dialog is cancelable only when the bundle carries isCancelable true; a missing
            // key means not cancelable. A null bundle throws here and is only logged, leaving
            // mDialog set but not shown.
            boolean cancelable = bundle.getBoolean("isCancelable", false);
            mDialog.setCancelable(cancelable);
            mDialog.setArguments(bundle);
            mDialog.show(manager, NAME);
        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // After a caught exception this still returns mDialog, which may be the new unshown
        // instance or the previous one.
        return mDialog;
    }

    public static void setData(ArrayList<SingleClickPayCirclePayInfo> circlePayInfos) {
        newList = circlePayInfos;
    }

    /**
     * Replaces DialogFragment.show so the add is committed with state loss allowed, which does not
     * throw when the host has already saved its state.
     */
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 21009, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private static SdkFastPayDialog newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21010, new Class[0], SdkFastPayDialog.class);
        if (result.isSupported) {
            return (SdkFastPayDialog) result.result;
        }
        SdkFastPayDialog p = new SdkFastPayDialog();
        // Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the SDK's dialog theme.
        p.setStyle(2, R.style.paysdk_dialog);
        return p;
    }

    public static SdkFastPayDialog getInstance() {
        return mDialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21011, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View v = inflater.inflate(R.layout.paysdk_fastpay_dialog, container, false);
        fastPayView = (SdkFastPayView) v.findViewById(R.id.sfv_view);
        // The view receives whatever list setData stored last, including null if setData was never
        // called.
        fastPayView.changeStatus(newList);
        mBundle = getArguments();
        return v;
    }
}
