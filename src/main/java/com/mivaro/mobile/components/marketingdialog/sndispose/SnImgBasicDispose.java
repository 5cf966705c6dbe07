/*
 * Handles the image-type dialog. Its constructor installs a listener before any bean is set, so
 * the dialog that setDialogBaseBean later builds reports to that listener. Cancel notifies onClose
 * and then closes the dialog. An image tap notifies onGoUseClick and, for an ImgBasicInfoBean,
 * follows its link and closes the dialog.
 */
package com.mivaro.mobile.components.marketingdialog.sndispose;

import android.app.Activity;

import com.mivaro.mobile.components.marketingdialog.IMarketingImgListener;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;

// 图呗
public class SnImgBasicDispose extends SnDialogBaseDispose {

    public SnImgBasicDispose(Activity activity) {
        super(activity, "");
        init();
    }

    private void init() {
        listener = new IMarketingImgListener() {
            @Override
            public void onCancel() {
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onClose(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                dismissDialog();
            }

            @Override
            public void onImgClick() {
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onGoUseClick(mDialogBaseBean.getMarketingDialogBaseBean());
                }

                // For any other bean type the tap does not navigate, and the dialog stays open.
                if (mDialogBaseBean != null &&
                        mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgBasicInfoBean) {
                    ImgBasicInfoBean mbean = (ImgBasicInfoBean) mDialogBaseBean.getMarketingDialogBaseBean();
                    gotoAppointActivity(mbean.getWapShowLink());
                }
            }
        };
    }
}
