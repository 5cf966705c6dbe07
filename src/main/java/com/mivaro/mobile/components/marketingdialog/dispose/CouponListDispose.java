/*
 * Drives a coupon-list marketing dialog whose data is a TaskBasicInfoBean, following the same path
 * as the card-style variant. The constructor installs a coupon listener so that the base class's
 * setDialogBaseBean can pass it into the dialog it builds. A receive click sends a
 * ReceiveCouponTask made from the bean's receive URL, task id and channel. The result comes back
 * through proessData, which refreshes the list and, on failure, may show a toast. Cancel and
 * go-use clicks report the bean to the outside click listener and then close the dialog; go-use
 * first opens the bean's done URL.
 */
package com.mivaro.mobile.components.marketingdialog.dispose;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.IMarketingCouponListener;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.task.ReceiveCouponTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

/**
 * @功  能:券列表逻辑处理
 */
public class CouponListDispose extends DialogBaseDispose {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponListDispose(Activity activity, String defailErrormsg) {

        super(activity, defailErrormsg);
        // Installing the listener here, after the base constructor, means it exists before any
        // caller can reach setDialogBaseBean.
        init();
    }

    private void init() {
        // A true isSupported means a loaded hot patch ran in place of this body, so the method
        // stops; every method here starts with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener = new IMarketingCouponListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 773, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Close is reported only when both a listener and a bean are present, but
                // dismissDialog runs regardless.
                if (CouponListDispose.this.mIOnclickListener != null && CouponListDispose.this.mDialogBaseBean != null) {
                    CouponListDispose.this.mIOnclickListener.onClose(CouponListDispose.this.mDialogBaseBean.getMarketingDialogBaseBean());
                }
                CouponListDispose.this.dismissDialog();
            }

            @Override
            public void onReceiveClick() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0], Void.TYPE).isSupported) {
                    // A bean of another type skips the request, yet the outside listener below
                    // still gets onReceiveClick.
                    if (CouponListDispose.this.mDialogBaseBean != null && (CouponListDispose.this.mDialogBaseBean.getMarketingDialogBaseBean() instanceof TaskBasicInfoBean)) {
                        TaskBasicInfoBean mbean = (TaskBasicInfoBean) CouponListDispose.this.mDialogBaseBean.getMarketingDialogBaseBean();
                        CouponListDispose.this.receiveBag(mbean);
                    }
                    if (CouponListDispose.this.mIOnclickListener != null && CouponListDispose.this.mDialogBaseBean != null) {
                        CouponListDispose.this.mIOnclickListener.onReceiveClick(CouponListDispose.this.mDialogBaseBean.getMarketingDialogBaseBean());
                    }
                }
            }

            @Override
            public void onGoUseClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 775, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (CouponListDispose.this.mIOnclickListener != null && CouponListDispose.this.mDialogBaseBean != null) {
                    CouponListDispose.this.mIOnclickListener.onGoUseClick(CouponListDispose.this.mDialogBaseBean.getMarketingDialogBaseBean());
                }
                // Navigation, and the close that gotoAppointActivity performs, happen only for a
                // TaskBasicInfoBean.
                if (CouponListDispose.this.mDialogBaseBean != null && (CouponListDispose.this.mDialogBaseBean.getMarketingDialogBaseBean() instanceof TaskBasicInfoBean)) {
                    TaskBasicInfoBean mbean = (TaskBasicInfoBean) CouponListDispose.this.mDialogBaseBean.getMarketingDialogBaseBean();
                    CouponListDispose.this.gotoAppointActivity(mbean.getDoneUrl());
                }
            }
        };
    }

    private void receiveBag(TaskBasicInfoBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 771, new Class[]{TaskBasicInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        ReceiveCouponTask receiveBrithBagTask = new ReceiveCouponTask(bean.getSimpleReceiveUrl(), bean.getTaskId(), bean.getChannel());
        // mStatsConstant is read when the task is built, so a value set later does not reach this
        // request.
        receiveBrithBagTask.setCouponListType(this.mStatsConstant);
        receiveBrithBagTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (!PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 776, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    // The task argument is not used; only the result decides what the dialog
                    // shows.
                    CouponListDispose.this.proessData(suningNetResult);
                }
            }
        });
        receiveBrithBagTask.execute();
    }

    private void proessData(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 772, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            // On success the list is refreshed with true and the method ends without a toast.
            if (result.isSuccess()) {
                refreshCouponList(true);
                return;
            }
            refreshCouponList(false);
            // With isNeadDispose false the list is still refreshed with false, but no toast
            // appears.
            if (this.isNeadDispose) {
                String erromsg = result.getErrorMessage();
                // The toast prefers the server's error text, then the constructor's default, then
                // the built-in text; a null or empty value at each step falls through to the next.
                if (TextUtils.isEmpty(erromsg)) {
                    if (TextUtils.isEmpty(this.defailErrormsg)) {
                        displayToast("活动太火爆，明天再来试试吧");
                    } else {
                        displayToast(this.defailErrormsg);
                    }
                } else {
                    displayToast(erromsg);
                }
            }
        }
    }
}
