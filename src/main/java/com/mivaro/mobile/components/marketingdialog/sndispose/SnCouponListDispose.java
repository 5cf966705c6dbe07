/*
 * Drives a coupon list dialog with a TaskBasicInfoBean payload; the manager builds this handler
 * for type 0. The constructor passes the fallback error message to the base class and installs a
 * coupon listener. Cancel reports the close and dismisses; the claim button sends a
 * ReceiveCouponTask and reports the click; the use button reports the tap and opens the task's
 * done URL. The request's outcome comes back through a result listener into proessData, which
 * refreshes the list and may show a failure toast depending on isNeadDispose.
 */
package com.mivaro.mobile.components.marketingdialog.sndispose;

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
 * 优惠券列表弹窗
 */
public class SnCouponListDispose extends SnDialogBaseDispose {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SnCouponListDispose(Activity activity, String defailErrormsg) {
        super(activity, defailErrormsg);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1228, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The listener reads the inherited bean and the outer listener at event time, so the
        // payload the manager sets after construction is the one acted on.
        listener = new IMarketingCouponListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1231,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onClose(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                dismissDialog();
            }

            @Override
            public void onReceiveClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1232,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A request goes out only for a TaskBasicInfoBean payload. The outer listener's
                // onReceiveClick still fires for any non-null bean, after the request has been
                // started.
                if (mDialogBaseBean != null && mDialogBaseBean.getMarketingDialogBaseBean() instanceof TaskBasicInfoBean) {
                    TaskBasicInfoBean mbean = (TaskBasicInfoBean) mDialogBaseBean.getMarketingDialogBaseBean();
                    receiveBag(mbean);
                }
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onReceiveClick(mDialogBaseBean.getMarketingDialogBaseBean());
                }
            }

            @Override
            public void onGoUseClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1233, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Reporting comes before navigation, and navigation happens only when the payload
                // is a TaskBasicInfoBean.
                if (mIOnclickListener != null && mDialogBaseBean != null) {
                    mIOnclickListener.onGoUseClick(mDialogBaseBean.getMarketingDialogBaseBean());
                }
                if (mDialogBaseBean != null && mDialogBaseBean.getMarketingDialogBaseBean() instanceof TaskBasicInfoBean) {
                    TaskBasicInfoBean mbean = (TaskBasicInfoBean) mDialogBaseBean.getMarketingDialogBaseBean();
                    gotoAppointActivity(mbean.getDoneUrl());
                }
            }
        };
    }

    /**
     * 领取礼包接口
     */
    private void receiveBag(TaskBasicInfoBean bean) {
        if (PatchProxy.proxy(new Object[] { bean }, this, changeQuickRedirect, false, 1229,
                new Class[] { TaskBasicInfoBean.class }, Void.TYPE).isSupported) {
            return;
        }
        // The claim URL, task id and channel all come from the bean; the stats listener set by the
        // manager goes along so the task can record which dialog sent it.
        ReceiveCouponTask receiveBrithBagTask = new ReceiveCouponTask(bean.getSimpleReceiveUrl(), bean.getTaskId(),
                bean.getChannel());
        receiveBrithBagTask.setCouponListType(mStatsConstant);
        // The outcome is handled only in this callback; receiveBag returns right after starting
        // the task.
        receiveBrithBagTask.setOnResultListener(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[] { task, result }, this, changeQuickRedirect, false, 1234,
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
        if (PatchProxy.proxy(new Object[] { result }, this, changeQuickRedirect, false, 1230,
                new Class[] { SuningNetResult.class }, Void.TYPE).isSupported) {
            return;
        }
        // Both outcomes refresh the list: true after a successful claim, false after a failed one.
        if (result.isSuccess()) {
            refreshCouponList(true);
        } else {
            refreshCouponList(false);
            // When isNeadDispose is false, failures refresh the list silently. Otherwise the toast
            // uses the server's error message if there is one, else defailErrormsg, else the
            // built-in text. For example, a server message "Sold out" is shown as is, whatever
            // defailErrormsg holds.
            if (isNeadDispose) {
                String erromsg = result.getErrorMessage();
                if (TextUtils.isEmpty(erromsg)) {
                    if(TextUtils.isEmpty(defailErrormsg)){
                        displayToast("活动太火爆，明天再来试试吧");
                    }else{
                        displayToast(defailErrormsg);
                    }
                } else {
                    displayToast(erromsg);
                }
            }
        }
    }

}
