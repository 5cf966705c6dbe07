/*
 * Shows a single-button confirmation dialog whose title, message, button text and click handler
 * are held in static fields. Callers set them with setParams and setConfirmListener before calling
 * the static show. show removes any fragment already under the "confirm_dialog" tag, then adds the
 * shared mDialog instance, and onCreateView reads the static fields when the view is built.
 * dismissDialog closes the tracked dialog and clears every parameter, so each showing needs its
 * parameters set again.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.R;

/**
 * 点击确认
 */
public class ConfirmInfoDialog extends DialogFragment{

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String mTitle;
    public static String mConfirm;
    public static String mContent;
    public static final String NAME = "confirm_dialog";
    /**
     * Shared instance: getInstance creates it once, and onCreateView re-points it at whichever
     * instance is building its view. dismissDialog leaves it set, so later shows add the same
     * fragment again.
     */
    private static ConfirmInfoDialog mDialog;
    private static View.OnClickListener mListener;// 自定义确认点击事件
    public static void setParams(String title,String buttns,String content){
        mTitle=title;
        mConfirm=buttns;
        mContent=content;
    }

    /**
     * A null title makes onCreateView hide the title view.
     */
    public static void setParams(String buttns,String content){
        if (PatchProxy.proxy(new Object[]{buttns, content}, null, changeQuickRedirect, true, 18975, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setParams(null,buttns,content);
    }

    public static void setConfirmListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public static void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }

        mTitle = null;
        mContent = null;
        mConfirm = null;
        mListener = null;

    }

    /**
     * Pending transactions run first so findFragmentByTag also sees a dialog whose add is still
     * queued. An IllegalStateException from removing it is swallowed, and the new dialog is shown
     * anyway.
     */
    public static ConfirmInfoDialog show(FragmentManager fManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fManager}, null, changeQuickRedirect, true, 18977, new Class[]{FragmentManager.class}, ConfirmInfoDialog.class);
        if (result.isSupported) {
            return (ConfirmInfoDialog) result.result;
        }
        ConfirmInfoDialog dialog = null;
        try {
            fManager.executePendingTransactions();
            dialog = (ConfirmInfoDialog) fManager.findFragmentByTag(NAME);
            FragmentTransaction transaction = null;
            if (dialog != null) {
                transaction = fManager.beginTransaction();
            }
            if (transaction != null) {
                transaction.remove(dialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
        }

        mDialog = getInstance();
        // The dialog cannot be closed with back or an outside tap; only the button, through
        // dismissDialog or the caller's listener, closes it.
        mDialog.setCancelable(false);
        mDialog.show(fManager, NAME);
        return mDialog;
    }
    
	@Override
    public void show(final FragmentManager manager, final String tag) {
		if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 18978, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private static ConfirmInfoDialog getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18979, new Class[0], ConfirmInfoDialog.class);
        if (result.isSupported) {
            return (ConfirmInfoDialog) result.result;
        }
        if (mDialog == null) {
            mDialog = new ConfirmInfoDialog();
            mDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.paysdk_dialog);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18980, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mDialog = this;
        View v = inflater.inflate(R.layout.pay_kernel_dialog_confirm, container, false);
        TextView title = (TextView) v.findViewById(R.id.dialog_title);
        TextView content = (TextView) v.findViewById(R.id.dialog_content);
        Button confirm = (Button) v.findViewById(R.id.dialog_confirm);
        if (null != mTitle) {
            title.setText(mTitle);
        } else {
            // INVISIBLE, not GONE, so the title keeps its space in the layout.
            title.setVisibility(View.INVISIBLE);
        }
        if (null != mContent) {
            content.setText(mContent);
        }
        if (null != mConfirm) {
            confirm.setText(mConfirm);
        }
        // A caller's listener replaces the default, so the button closes the dialog only if that
        // listener calls dismissDialog itself.
        if (null != mListener) {
            confirm.setOnClickListener(mListener);
        } else {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18981, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismissDialog();
                }
            });
        }
        return v;
    }
}
