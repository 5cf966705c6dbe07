/*
 * Wraps one marketing dialog. It holds the activity, the dialog bean, the dialog built from that
 * bean, and the callbacks that subclasses and callers attach. A subclass assigns listener first. A
 * caller then passes the bean to setDialogBaseBean, which builds the dialog through a fresh
 * manager using that listener. After that, showDialog, dismissDialog and refreshCouponList simply
 * forward to the dialog when one exists. getTaskId pulls an identifier out of whichever bean type
 * the dialog carries, and gotoAppointActivity opens a link and then closes the dialog.
 */
package com.mivaro.mobile.components.marketingdialog.sndispose;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.components.marketingdialog.IMarketDialog;
import com.mivaro.mobile.components.marketingdialog.IMarketingListener;
import com.mivaro.mobile.components.marketingdialog.MarketingDialogManager;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBean;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.dispose.IOnclickListener;
import com.mivaro.mobile.components.marketingdialog.dispose.IStatsConstantsListener;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.module.BaseModule;

public class SnDialogBaseDispose {

    public Activity mActivity;
    public static final int COUPON_LIST_TYPE = 0;
    //图呗
    public static final int IMAGE_BASIC_TYPE = 1;
    //口粮换优惠券
    public static final int APSCORE_DTOD_TYPE = 2;
    //图文对话框任务型
    public static final int COUPON_IMG_DTOD_TYPE = 3;
    public IOnclickListener mIOnclickListener;
    public MarketingDialogBean mDialogBaseBean;
    public IMarketDialog mDialog;
    public MarketingDialogManager mManager;
    public IMarketingListener listener;
    public IStatsConstantsListener mStatsConstant;
    public String defailErrormsg;

    //是否需要替换中台配置
    public boolean isNeadDispose = true;

    public SnDialogBaseDispose(Activity activity, String msg) {
        mActivity = activity;
        defailErrormsg = msg;
    }

    public void setDialogBaseBean(MarketingDialogBean dialogBaseBean) {
        mDialogBaseBean = dialogBaseBean;

        // listener is read at this point, so it must be assigned before this call; reassigning it
        // afterwards does not reach a dialog that is already built. Each call replaces both the
        // manager and the dialog.
        mManager = new MarketingDialogManager();
        mDialog = mManager.getDialog(mActivity, mDialogBaseBean, listener);
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.close();
        }
    }

    public void showDialog() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Navigates only when the link is non-empty, but closes the dialog in both cases.
     */
    public void gotoAppointActivity(String wapShowLink) {
        if (!TextUtils.isEmpty(wapShowLink)) {
            BaseModule.homeBtnForward(mActivity, wapShowLink);
        }
        dismissDialog();
    }

    public void refreshCouponList(boolean isSuccess) {
        if (mDialog != null) {
            mDialog.refreshCouponList(isSuccess);
        }
    }

    /**
     * Picks the field by the concrete bean type: pid for ApscoreDTOBean, image code for
     * ImgBasicInfoBean, and task id for the two task beans. A null dialog bean or any other bean
     * type gives an empty string.
     */
    public String getTaskId() {
        if (mDialogBaseBean == null) {
            return "";
        }
        String taskId = "";
        if (mDialogBaseBean.getMarketingDialogBaseBean() instanceof ApscoreDTOBean) {
            taskId = ((ApscoreDTOBean) mDialogBaseBean.getMarketingDialogBaseBean()).getPid();
        } else if (mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgBasicInfoBean) {
            taskId = ((ImgBasicInfoBean) mDialogBaseBean.getMarketingDialogBaseBean()).getImgCode();
        } else if (mDialogBaseBean.getMarketingDialogBaseBean() instanceof ImgTaskDTOBean) {
            taskId = ((ImgTaskDTOBean) mDialogBaseBean.getMarketingDialogBaseBean()).getTaskId();
        } else if (mDialogBaseBean.getMarketingDialogBaseBean() instanceof TaskBasicInfoBean) {
            taskId = ((TaskBasicInfoBean) mDialogBaseBean.getMarketingDialogBaseBean()).getTaskId();
        }
        return taskId;
    }

    public void setStatsConstant(IStatsConstantsListener statsConstant) {
        mStatsConstant = statsConstant;
    }

    public void setIOnclickListener(IOnclickListener onclickListener) {
        mIOnclickListener = onclickListener;
    }

    /**
     * mManager is assigned only in setDialogBaseBean, so that method must have run before release
     * is called.
     */
    public void release() {
        mManager.release();
    }

    /**
     * Shows the toast with the application context rather than the activity itself.
     */
    public void displayToast(CharSequence text) {
        SuningToaster.showMessage(mActivity.getApplicationContext(), text);
    }

    public void setIsNeadDispose(boolean isNeadDispose) {
        this.isNeadDispose = isNeadDispose;
    }

}
