/*
 * Drives an image dialog that carries a coupon task, with an ImgTaskDTOBean payload. The
 * constructor hands the fallback error message to the base class and installs a coupon listener.
 * Cancel reports the close and dismisses; the claim button starts a ReceiveCouponTask and reports
 * the click; the use button reports the tap and opens the bean's done URL. The claim outcome
 * reaches proessData through the task's result listener, which refreshes the coupon display and,
 * when enabled, shows a failure toast.
 */
package com.mivaro.mobile.components.marketingdialog.sndispose;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingCouponListener;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.task.ReceiveCouponTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * 带优惠券的图片弹窗
 */
public class SnCouponImgDTODispose extends SnDialogBaseDispose {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SnCouponImgDTODispose(Activity activity , String defailErrormsg) {
        super(activity,defailErrormsg);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        listener = new IMarketingCouponListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1224, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onClose(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                dismissDialog();
            }

            @Override
            public void onReceiveClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1225, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // The claim request is started before the outer listener is told. For a payload of
                // another type no request is made, but the click is still reported.
                if (mDialogBaseBean != null && mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgTaskDTOBean) {
                    ImgTaskDTOBean mbean = (ImgTaskDTOBean) mDialogBaseBean.getMarketingDialogBaseBean();
                    receiveBag(mbean);
                }
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onReceiveClick(mDialogBaseBean.getMarketingDialogBaseBean());
                }
            }

            @Override
            public void onGoUseClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1226, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                // The tap is reported first; navigation to the done URL follows only for an
                // ImgTaskDTOBean payload.
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onGoUseClick(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                if (mDialogBaseBean != null && mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgTaskDTOBean) {
                    ImgTaskDTOBean mbean = (ImgTaskDTOBean) mDialogBaseBean.getMarketingDialogBaseBean();
                    gotoAppointActivity(mbean.getDoneUrl());
                }
            }
        };
    }

    /**
     * 领取礼包接口
     */
    private void receiveBag(ImgTaskDTOBean bean) {
        if (PatchProxy.proxy(new Object[] { bean }, this, changeQuickRedirect, false, 1222,
                new Class[] { ImgTaskDTOBean.class }, Void.TYPE).isSupported) {
            return;
        }
        // The task is built from the bean's claim URL, task id and channel, and it gets the same
        // stats listener the dialog was given.
        ReceiveCouponTask receiveBrithBagTask = new ReceiveCouponTask(bean.getSimpleReceiveUrl(), bean.getTaskId(),
                bean.getChannel());
        receiveBrithBagTask.setCouponListType(mStatsConstant);
        // The outcome comes back through this callback, which hands it to proessData; no code
        // after execute reads the result.
        receiveBrithBagTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[] { task, result }, this, changeQuickRedirect, false, 1227,
                        new Class[] { SuningNetTask.class, SuningNetResult.class }, Void.TYPE).isSupported) {
                    return;
                }
                proessData(result);
            }
        });
        receiveBrithBagTask.execute();
    }

    /**
     * 领取结果提示
     */
    private void proessData(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 1223,
                new Class[] { SuningNetResult.class }, Void.TYPE).isSupported) {
            return;
        }
        // Success and failure both refresh the coupon list, and the flag tells it which one
        // happened.
        if (result.isSuccess()) {
            refreshCouponList(true);
        } else {
            refreshCouponList(false);
            // A failure toast appears only while isNeadDispose is set. The message is picked in
            // order: the server's error message, then defailErrormsg, then a built-in text. For
            // example, an empty server message with defailErrormsg "Try later" shows "Try later".
            if (isNeadDispose) {
                String erromsg = result.getErrorMessage();
                if (TextUtils.isEmpty(erromsg)) {
                    if (TextUtils.isEmpty(defailErrormsg)) {
                        displayToast("活动太火爆，明天再来试试吧");
                    } else {
                        displayToast(defailErrormsg);
                    }
                } else {
                    displayToast(erromsg);
                }
            }
        }
    }
}
