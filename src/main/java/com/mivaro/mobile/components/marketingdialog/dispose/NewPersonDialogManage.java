/*
 * Shows the native new-person marketing dialog, taking its data either as a ready
 * MarketingNewPersonBean or as a JSON string parsed into one. Both setData overloads store the
 * bean and listener and then call matchingFitDialogDispose. That method closes any dialog this
 * object still holds, builds a new one through MarketingDialogManager when the bean has a data
 * map, and shows it. dismissDialog closes the held dialog but keeps the reference, so the next
 * setData closes it again before replacing it.
 */
package com.mivaro.mobile.components.marketingdialog.dispose;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingNewPersonListener;
import com.mivaro.mobile.components.marketingdialog.MarketingDialogManager;
import com.mivaro.mobile.components.marketingdialog.NativeMarketingDialog;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;

import org.json.JSONObject;

/**
 * Holds at most one dialog at a time, in mDialogBaseDispose.
 */
public class NewPersonDialogManage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MarketingNewPersonBean personBean;
    private IMarketingNewPersonListener onclickListener;
    private NativeMarketingDialog mDialogBaseDispose;
    private IMarketingNewPersonListener onClickListener;

    public void setData(Activity activity, MarketingNewPersonBean personNewBean, IMarketingNewPersonListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, personNewBean, listener}, this, changeQuickRedirect, false, 788, new Class[]{Activity.class, MarketingNewPersonBean.class, IMarketingNewPersonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.personBean = personNewBean;
        this.onclickListener = listener;
        matchingFitDialogDispose(activity, personNewBean, listener);
    }

    public void setData(Activity activity, String jsonStr, IMarketingNewPersonListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, jsonStr, listener}, this, changeQuickRedirect, false, 789, new Class[]{Activity.class, String.class, IMarketingNewPersonListener.class}, Void.TYPE).isSupported) {
            this.onclickListener = listener;
            try {
                // If parsing throws, the exception is caught and ignored, so nothing new is shown
                // and any earlier dialog stays as it was.
                this.personBean = new MarketingNewPersonBean(new JSONObject(jsonStr));
                matchingFitDialogDispose(activity, this.personBean, listener);
            } catch (Exception e) {
            }
        }
    }

    private void matchingFitDialogDispose(Activity activity, MarketingNewPersonBean bean, IMarketingNewPersonListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, bean, listener}, this, changeQuickRedirect, false, 790, new Class[]{Activity.class, MarketingNewPersonBean.class, IMarketingNewPersonListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Close any dialog still shown before building the new one
        NativeMarketingDialog nativeMarketingDialog = this.mDialogBaseDispose;
        if (nativeMarketingDialog != null) {
            nativeMarketingDialog.close();
            this.mDialogBaseDispose = null;
        }
        // This check reads the stored personBean while the dialog is built from the bean argument;
        // both setData overloads pass the same object.
        MarketingNewPersonBean marketingNewPersonBean = this.personBean;
        if (marketingNewPersonBean != null && marketingNewPersonBean.getDataMap() != null) {
            // A fresh manager is made for each dialog, and show runs only when the manager returns
            // one.
            this.mDialogBaseDispose = new MarketingDialogManager().getNewPersonDialog(activity, bean, listener);
            if (this.mDialogBaseDispose != null) {
                this.mDialogBaseDispose.show();
            }
        }
    }

    public void dismissDialog() {
        NativeMarketingDialog nativeMarketingDialog;
        // The reference is kept after closing, so a later dismissDialog or setData calls close on
        // the same dialog again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 791, new Class[0], Void.TYPE).isSupported && (nativeMarketingDialog = this.mDialogBaseDispose) != null) {
            nativeMarketingDialog.close();
        }
    }
}
