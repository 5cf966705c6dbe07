/*
 * Picks one marketing dialog from a ConfigureInfoBean, shows it and reports that it was shown.
 * setConfigureData stores the data and calls matchingFitDialogDispose. That method tears down the
 * previous dispose and selects a DialogBaseDispose subclass from showType and type. It then hands
 * over the stats, click listener, bean and isNeadDispose settings, shows the dialog and starts a
 * ReceiveDialogShowTask. Only one dispose is held at a time. The stats and click listeners must be
 * set before setConfigureData, because they are only handed over when a dispose is created.
 */
package com.mivaro.mobile.components.marketingdialog.dispose;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.bean.ConfigureInfoBean;
import com.mivaro.mobile.components.marketingdialog.task.ReceiveDialogShowTask;
import com.mivaro.mobile.module.Module;

public class ConfigureDialogManage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ConfigureInfoBean mDialogBaseBean;
    private DialogBaseDispose mDialogBaseDispose;
    private boolean isNeadDispose = true;
    private IOnclickListener mIOnclickListener;
    private Activity mActivity;
    private IStatsConstantsListener mStatsConstant;
    private String defailErrormsg;

    public ConfigureDialogManage(Activity activity) {
        mActivity = activity;
    }

    public void setConfigureData(ConfigureInfoBean configureBean, String defailErrormsg, String token, String systemCode) {
        if (PatchProxy.proxy(new Object[]{configureBean, defailErrormsg, token, systemCode}, this, changeQuickRedirect, false, 758, new Class[]{ConfigureInfoBean.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mDialogBaseBean = configureBean;
        this.defailErrormsg = defailErrormsg;
        matchingFitDialogDispose(token, systemCode);
    }

    private void matchingFitDialogDispose(String token, String systemCode) {
        if (PatchProxy.proxy(new Object[]{token, systemCode}, this, changeQuickRedirect, false, 759, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old dispose is dismissed and released before the new data is checked, so even
        // invalid data removes the dialog on screen.
        if (null != mDialogBaseDispose) {
            mDialogBaseDispose.dismissDialog();
            mDialogBaseDispose.release();
            mDialogBaseDispose = null;
        }
        // Nothing is shown unless the data exists, is flagged isDataOk and carries an inner bean.
        if (null == mDialogBaseBean || !mDialogBaseBean.isDataOk || null == mDialogBaseBean.mDialogBaseBean) {
            return;
        }

        // The token and system code are written into the inner bean before any dispose receives
        // it.
        mDialogBaseBean.mDialogBaseBean.setToken(token);
        mDialogBaseBean.mDialogBaseBean.setSystemCode(systemCode);

        int type = mDialogBaseBean.type;
        // An "H5" showType takes precedence over type. Otherwise types 0 to 3 pick the dispose;
        // for example, type 2 gives ApscoreDTODispose.
        if ("H5".equals(mDialogBaseBean.showType)) {
            mDialogBaseDispose = new H5DialogDispose(mActivity);
            mDialogBaseDispose.setDialogBaseBean(mDialogBaseBean.mDialogBaseBean);

        } else {

            switch (type) {
                case 0:
                    mDialogBaseDispose = new CouponListDispose(mActivity, defailErrormsg);
                    break;
                case 1:
                    mDialogBaseDispose = new ImgBasicDispose(mActivity);
                    break;
                case 2:
                    mDialogBaseDispose = new ApscoreDTODispose(mActivity);
                    break;
                case 3:
                    mDialogBaseDispose = new CouponImgDTODispose(mActivity, defailErrormsg);
                    break;
            }

        }
        // Any other type leaves no dispose, so nothing is shown and no show task is sent.
        if (null == mDialogBaseDispose) {
            return;
        }
        // All settings are applied before showDialog so the dialog starts with them.
        mDialogBaseDispose.setStatsConstant(mStatsConstant);
        mDialogBaseDispose.setIOnclickListener(mIOnclickListener);
        mDialogBaseDispose.setDialogBaseBean(mDialogBaseBean.mDialogBaseBean);
        mDialogBaseDispose.setIsNeadDispose(isNeadDispose);
        mDialogBaseDispose.showDialog();
        // The template id is the numeric type as text, also for H5 dialogs; type 3 becomes "3".
        dialogShowTask(mDialogBaseBean.activityId, String.valueOf(type), mDialogBaseDispose.getTaskId(),
                systemCode);


    }

    private void dialogShowTask(String elementId, String templateId, String typeRefId, String systemCode) {
        if (PatchProxy.proxy(new Object[]{elementId, templateId, typeRefId, systemCode}, this, changeQuickRedirect, false, 760, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty system code sends no show task.
        if (TextUtils.isEmpty(systemCode)) {
            return;
        }
        // custNum stays empty when no user service is available.
        String custNum = "";
        if (Module.getUserService() != null) {
            custNum = Module.getUserService().getCustNum();
        }
        ReceiveDialogShowTask showTask = new ReceiveDialogShowTask();
        showTask.setParam(elementId, custNum, templateId, typeRefId, systemCode);
        showTask.setCouponListType(mStatsConstant);
        showTask.execute();
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only dismisses the dialog. The dispose is kept and released on the next
        // setConfigureData.
        if (null != mDialogBaseDispose) {
            mDialogBaseDispose.dismissDialog();
        }
    }

    public void setIsNeadDispose(boolean needDispose) {
        if (PatchProxy.proxy(new Object[]{new Byte(needDispose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 762, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is stored for future disposes and forwarded to the current one, if any.
        this.isNeadDispose = needDispose;
        if (null != mDialogBaseDispose) {
            mDialogBaseDispose.setIsNeadDispose(this.isNeadDispose);
        }
    }

    public void setStatsConstant(IStatsConstantsListener iStatsConstantsListener) {
        // The value is not forwarded to an existing dispose. It takes effect from the next
        // setConfigureData and is also passed to each show task.
        this.mStatsConstant = iStatsConstantsListener;
    }

    public void setIOnclickListener(IOnclickListener iOnclickListener) {
        this.mIOnclickListener = iOnclickListener;
    }
}
