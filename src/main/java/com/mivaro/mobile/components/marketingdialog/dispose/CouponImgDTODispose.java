/*
 * Drives a card-style coupon marketing dialog whose data is an ImgTaskDTOBean. The constructor
 * installs a coupon listener before any dialog is built, so setDialogBaseBean in the base class
 * can hand that listener to the dialog it creates. A receive click sends a ReceiveCouponTask built
 * from the bean's receive URL, task id and channel. The result flows into proessData, which
 * refreshes the dialog's coupon list and may show a toast on failure. Cancel and go-use clicks
 * pass the bean to the outside click listener and then close the dialog; go-use first opens the
 * bean's done URL.
 */
package com.mivaro.mobile.components.marketingdialog.dispose;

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
 * @功  能: 卡片式 通过优惠券列表进行逻辑处理
 */
public class CouponImgDTODispose extends DialogBaseDispose {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponImgDTODispose(Activity activity, String defailErrormsg) {
        super(activity, defailErrormsg);
        // init must run here, after super, because the base constructor only stores the activity
        // and message, and setDialogBaseBean reads this.listener when it builds the dialog.
        init();
    }

    private void init() {
        // When the hot-patch proxy reports that it handled the call, the patched code stands in
        // for this body and the method returns at once; the same check opens every method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener = new IMarketingCouponListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 766, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The outside listener is told first, with the current bean, and the dialog is
                // closed even when no listener or bean is set.
                if (CouponImgDTODispose.this.mIOnclickListener != null && CouponImgDTODispose.this.mDialogBaseBean != null) {
                    CouponImgDTODispose.this.mIOnclickListener.onClose(CouponImgDTODispose.this.mDialogBaseBean.getMarketingDialogBaseBean());
                }
                CouponImgDTODispose.this.dismissDialog();
            }

            @Override
            public void onReceiveClick() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 767, new Class[0], Void.TYPE).isSupported) {
                    // The coupon request is sent only when the bean is an ImgTaskDTOBean; the
                    // outside listener below is notified either way, as long as a bean exists.
                    if (CouponImgDTODispose.this.mDialogBaseBean != null && (CouponImgDTODispose.this.mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgTaskDTOBean)) {
                        ImgTaskDTOBean mbean = (ImgTaskDTOBean) CouponImgDTODispose.this.mDialogBaseBean.getMarketingDialogBaseBean();
                        CouponImgDTODispose.this.receiveBag(mbean);
                    }
                    if (CouponImgDTODispose.this.mIOnclickListener != null && CouponImgDTODispose.this.mDialogBaseBean != null) {
                        CouponImgDTODispose.this.mIOnclickListener.onReceiveClick(CouponImgDTODispose.this.mDialogBaseBean.getMarketingDialogBaseBean());
                    }
                }
            }

            @Override
            public void onGoUseClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 768, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (CouponImgDTODispose.this.mIOnclickListener != null && CouponImgDTODispose.this.mDialogBaseBean != null) {
                    CouponImgDTODispose.this.mIOnclickListener.onGoUseClick(CouponImgDTODispose.this.mDialogBaseBean.getMarketingDialogBaseBean());
                }
                // gotoAppointActivity also closes the dialog, so a bean of another type leaves the
                // dialog open after the listener is told.
                if (CouponImgDTODispose.this.mDialogBaseBean != null && (CouponImgDTODispose.this.mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgTaskDTOBean)) {
                    ImgTaskDTOBean mbean = (ImgTaskDTOBean) CouponImgDTODispose.this.mDialogBaseBean.getMarketingDialogBaseBean();
                    CouponImgDTODispose.this.gotoAppointActivity(mbean.getDoneUrl());
                }
            }
        };
    }

    private void receiveBag(ImgTaskDTOBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 764, new Class[]{ImgTaskDTOBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each receive click builds a fresh task, and the stats listener is read at this moment,
        // so setStatsConstant must be called before the click for its value to be passed along.
        ReceiveCouponTask receiveBrithBagTask = new ReceiveCouponTask(bean.getSimpleReceiveUrl(), bean.getTaskId(), bean.getChannel());
        receiveBrithBagTask.setCouponListType(this.mStatsConstant);
        receiveBrithBagTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (!PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 769, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    CouponImgDTODispose.this.proessData(suningNetResult);
                }
            }
        });
        receiveBrithBagTask.execute();
    }

    private void proessData(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 765, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            // Success refreshes with true and shows nothing; any failure refreshes with false
            // before the toast choice below.
            if (result.isSuccess()) {
                refreshCouponList(true);
                return;
            }
            refreshCouponList(false);
            if (this.isNeadDispose) {
                String erromsg = result.getErrorMessage();
                // Message order is the server's error text, then the default given to the
                // constructor, then the built-in text; for example, an empty server message and an
                // empty default give the built-in text.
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
