/*
 * Drives a plain image marketing dialog built from an ImgBasicInfoBean, with no coupon request and
 * an empty default error message. Its constructor installs an image listener, which the base class
 * passes into the dialog in setDialogBaseBean. Cancel reports the bean to the outside click
 * listener and closes the dialog. An image click reports the bean as onGoUseClick and then opens
 * the bean's wap show link, which also closes the dialog.
 */
package com.mivaro.mobile.components.marketingdialog.dispose;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingImgListener;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;

public class ImgBasicDispose extends DialogBaseDispose {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImgBasicDispose(Activity activity) {
        super(activity, "");
        init();
    }

    private void init() {
        // listener is set here only when no hot patch handles the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener = new IMarketingImgListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 786, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ImgBasicDispose.this.mIOnclickListener != null && ImgBasicDispose.this.mDialogBaseBean != null) {
                    ImgBasicDispose.this.mIOnclickListener.onClose(ImgBasicDispose.this.mDialogBaseBean.getMarketingDialogBaseBean());
                }
                ImgBasicDispose.this.dismissDialog();
            }

            @Override
            public void onImgClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 787, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (ImgBasicDispose.this.mIOnclickListener != null && ImgBasicDispose.this.mDialogBaseBean != null) {
                    // Image clicks reach the outside listener as onGoUseClick, the same callback
                    // the coupon dialogs use for their go-use button.
                    ImgBasicDispose.this.mIOnclickListener.onGoUseClick(ImgBasicDispose.this.mDialogBaseBean.getMarketingDialogBaseBean());
                }
                // For a bean of another type nothing is opened and the dialog stays open.
                if (ImgBasicDispose.this.mDialogBaseBean != null && (ImgBasicDispose.this.mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgBasicInfoBean)) {
                    ImgBasicInfoBean mbean = (ImgBasicInfoBean) ImgBasicDispose.this.mDialogBaseBean.getMarketingDialogBaseBean();
                    ImgBasicDispose.this.gotoAppointActivity(mbean.getWapShowLink());
                }
            }
        };
    }
}
