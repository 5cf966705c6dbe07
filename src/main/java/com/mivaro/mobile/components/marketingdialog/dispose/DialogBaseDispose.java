/*
 * Holds the state shared by the marketing-dialog handlers: the activity, the dialog and the
 * manager that builds it, the current bean, the outside click and stats listeners, and the
 * error-toast settings. A subclass sets listener in its constructor. setDialogBaseBean then builds
 * the dialog with that listener, and only after that call do showDialog, dismissDialog and
 * refreshCouponList reach a dialog; each does nothing while none exists. gotoAppointActivity,
 * displayToast and getTaskId are shared helpers for subclasses and callers, and they read the same
 * bean and activity.
 */
package com.mivaro.mobile.components.marketingdialog.dispose;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.IMarketDialog;
import com.mivaro.mobile.components.marketingdialog.IMarketingListener;
import com.mivaro.mobile.components.marketingdialog.MarketingDialogManager;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBean;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.module.BaseModule;

/**
 * @功  能: 弹框逻辑处理基类
 */
public class DialogBaseDispose {
    public static final int APSCORE_DTOD_TYPE = 2;
    public static final int COUPON_IMG_DTOD_TYPE = 3;
    public static final int COUPON_LIST_TYPE = 0;
    public static final int IMAGE_BASIC_TYPE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String defailErrormsg;
    /**
     * Set by each subclass's constructor and handed to the dialog in setDialogBaseBean; its
     * concrete type depends on the kind of dialog.
     */
    public IMarketingListener listener;
    public IMarketDialog mDialog;
    public MarketingDialogManager mManager;
    public MarketingDialogBean mDialogBaseBean;
    public Activity mActivity;
    public IOnclickListener mIOnclickListener;
    /**
     * True by default; when false, a failed coupon request still refreshes the list but shows no
     * toast.
     */
    public boolean isNeadDispose = true;
    public IStatsConstantsListener mStatsConstant;

    public DialogBaseDispose(Activity activity, String hintError) {
        this.mActivity = activity;
        this.defailErrormsg = hintError;
    }

    public void setDialogBaseBean(MarketingDialogBean dialogBean) {
        if (!PatchProxy.proxy(new Object[]{dialogBean}, this, changeQuickRedirect, false, 777, new Class[]{MarketingDialogBean.class}, Void.TYPE).isSupported) {
            // Each call makes a new manager and dialog, and the earlier dialog reference is
            // replaced without being closed here.
            this.mDialogBaseBean = dialogBean;
            this.mManager = new MarketingDialogManager();
            // The null checks in the show, dismiss and refresh methods below cover the time before
            // this has run.
            this.mDialog = this.mManager.getDialog(this.mActivity, dialogBean, this.listener);
        }
    }

    public void dismissDialog() {
        IMarketDialog iMarketDialog;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], Void.TYPE).isSupported && (iMarketDialog = this.mDialog) != null) {
            iMarketDialog.close();
        }
    }

    public void showDialog() {
        IMarketDialog iMarketDialog;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 779, new Class[0], Void.TYPE).isSupported && (iMarketDialog = this.mDialog) != null) {
            iMarketDialog.show();
        }
    }

    public void gotoAppointActivity(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 780, new Class[]{String.class}, Void.TYPE).isSupported) {
            // A null or empty URL skips navigation, but the dialog is still closed.
            if (!TextUtils.isEmpty(url)) {
                BaseModule.homeBtnForward(this.mActivity, url);
            }
            dismissDialog();
        }
    }

    public void refreshCouponList(boolean isRefresh) {
        IMarketDialog iMarketDialog;
        if (!PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && (iMarketDialog = this.mDialog) != null) {
            iMarketDialog.refreshCouponList(isRefresh);
        }
    }

    public String getTaskId() {
        // A patched method returns its own string through the proxy result instead of running the
        // code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 782, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String taskId = "";
        MarketingDialogBean marketingDialogBean = this.mDialogBaseBean;
        // Without a bean the id is the empty string.
        if (marketingDialogBean == null) {
            return "";
        }
        // The first matching type wins: an ApscoreDTOBean gives its pid, an ImgBasicInfoBean its
        // image code, and either task bean its task id; any other type leaves the empty string.
        if (marketingDialogBean.getMarketingDialogBaseBean() instanceof ApscoreDTOBean) {
            taskId = ((ApscoreDTOBean) this.mDialogBaseBean.getMarketingDialogBaseBean()).getPid();
        } else if (this.mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgBasicInfoBean) {
            taskId = ((ImgBasicInfoBean) this.mDialogBaseBean.getMarketingDialogBaseBean()).getImgCode();
        } else if (this.mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgTaskDTOBean) {
            taskId = ((ImgTaskDTOBean) this.mDialogBaseBean.getMarketingDialogBaseBean()).getTaskId();
        } else if (this.mDialogBaseBean.getMarketingDialogBaseBean() instanceof TaskBasicInfoBean) {
            taskId = ((TaskBasicInfoBean) this.mDialogBaseBean.getMarketingDialogBaseBean()).getTaskId();
        }
        return taskId;
    }

    public void setStatsConstant(IStatsConstantsListener statsConstant) {
        this.mStatsConstant = statsConstant;
    }

    public void setIOnclickListener(IOnclickListener onclickListener) {
        this.mIOnclickListener = onclickListener;
    }

    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 783, new Class[0], Void.TYPE).isSupported) {
            // mManager is assigned only in setDialogBaseBean, so that call must have happened
            // before release.
            this.mManager.release();
        }
    }

    public void displayToast(CharSequence text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 784, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            // The toast is shown with the activity's application context rather than the activity
            // itself.
            SuningToaster.showMessage(this.mActivity.getApplicationContext(), text);
        }
    }

    public void setIsNeadDispose(boolean needDispose) {
        this.isNeadDispose = needDispose;
    }
}
