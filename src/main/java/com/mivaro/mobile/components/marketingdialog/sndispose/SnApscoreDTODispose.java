/*
 * Builds the click handling for an image marketing dialog whose payload is an ApscoreDTOBean. The
 * constructor passes an empty fallback error message to the base class, then puts a listener into
 * the inherited listener field. Cancelling reports the close to the outer click listener and
 * dismisses the dialog; tapping the image reports the tap and opens the bean's click URL. Each
 * method first asks the Robust PatchProxy whether a loaded patch takes over the call, and returns
 * early if it does.
 */
package com.mivaro.mobile.components.marketingdialog.sndispose;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingImgListener;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;

public class SnApscoreDTODispose extends SnDialogBaseDispose {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SnApscoreDTODispose(Activity activity) {
        super(activity, "");
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1213, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The anonymous listener reads the bean and the outer listener only when an event fires,
        // so values set on this object after construction are the ones used.
        listener = new IMarketingImgListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 1214, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onClose(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                dismissDialog();
            }

            @Override
            public void onImgClick() {
                if (PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 1215, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onGoUseClick(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                // The URL is opened only when the payload really is an ApscoreDTOBean; a payload
                // of any other type still gets the callback above, but no navigation.
                if (mDialogBaseBean != null && mDialogBaseBean.getMarketingDialogBaseBean() instanceof ApscoreDTOBean) {
                    ApscoreDTOBean mbean = (ApscoreDTOBean) mDialogBaseBean.getMarketingDialogBaseBean();
                    gotoAppointActivity(mbean.getClickUrl());
                }
            }
        };
    }
}
