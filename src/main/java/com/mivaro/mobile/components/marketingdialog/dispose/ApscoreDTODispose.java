/*
 * Handles the dialog for an ApscoreDTOBean by assigning a click listener to the inherited listener
 * field right after construction. Closing reports onClose to the click callback and dismisses.
 * Tapping the image reports onGoUseClick and then navigates to the bean's click URL.
 * ConfigureDialogManage creates this class for type 2.
 */
package com.mivaro.mobile.components.marketingdialog.dispose;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingImgListener;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;

public class ApscoreDTODispose extends DialogBaseDispose {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ApscoreDTODispose(Activity activity) {
        // Passes an empty string as the second base argument, in the place where the coupon
        // disposes pass an error message.
        super(activity, "");
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listener = new IMarketingImgListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 756, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The callback and the bean are both optional; dismissDialog still runs when
                // either is missing.
                if (mIOnclickListener != null && null != mDialogBaseBean) {
                    mIOnclickListener.onClose(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                dismissDialog();
            }

            @Override
            public void onImgClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 757, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The dialog is not dismissed on an image click; only the callback and the
                // navigation happen.
                if (mIOnclickListener != null && null != mDialogBaseBean) {
                    mIOnclickListener.onGoUseClick(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                // Navigation only happens when the wrapped bean is an ApscoreDTOBean. Any other
                // bean type gets the callback but no navigation.
                if (null != mDialogBaseBean && mDialogBaseBean.getMarketingDialogBaseBean() instanceof ApscoreDTOBean) {
                    ApscoreDTOBean mbean = (ApscoreDTOBean) mDialogBaseBean.getMarketingDialogBaseBean();
                    gotoAppointActivity(mbean.getClickUrl());
                }
            }
        };
    }
}
