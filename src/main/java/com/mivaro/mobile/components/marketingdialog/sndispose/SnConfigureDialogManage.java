/*
 * Chooses, shows and reports one marketing dialog from a ConfigureInfoBean. setConfigureData
 * stores the bean and the fallback message, then matchingFitDialogDispose tears down any earlier
 * handler and picks a SnDialogBaseDispose subclass by showType and type. It copies the stats
 * listener, click listener, payload and dispose flag into the handler, shows it and sends a show
 * report. The stats and click listeners are copied only at that moment, so they must be set before
 * setConfigureData; only the dispose flag is also pushed to a handler already on screen.
 */
package com.mivaro.mobile.components.marketingdialog.sndispose;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.marketingdialog.bean.ConfigureInfoBean;
import com.mivaro.mobile.components.marketingdialog.dispose.IOnclickListener;
import com.mivaro.mobile.components.marketingdialog.dispose.IStatsConstantsListener;
import com.mivaro.mobile.components.marketingdialog.task.ReceiveDialogShowTask;
import com.mivaro.mobile.module.BaseModule;

public class SnConfigureDialogManage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity mActivity;

    private IOnclickListener mIOnclickListener;

    /**
     * Defaults to true and is handed to each new handler; the coupon handlers use it to decide
     * whether a failed claim shows a toast.
     */
    private boolean isNeadDispose = true;

    private ConfigureInfoBean mDialogBaseBean;

    /**
     * The handler for the dialog now on screen, or null; it is replaced on every setConfigureData
     * call.
     */
    private SnDialogBaseDispose mDialogBaseDispose;

    private IStatsConstantsListener mStatsConstant;

    /**
     * Fallback text given to the coupon handlers (types 0 and 3) for failed claims that carry no
     * server message.
     */
    private String defailErrormsg;

    public SnConfigureDialogManage(Activity activity) {
        mActivity = activity;
    }

    /**
     * 弹窗数据设置
     * 
     * @param token
     */
    public void setConfigureData(ConfigureInfoBean configureInfoBean, String defailErrormsg, String token, String systemCode) {
        if (PatchProxy.proxy(new Object[] { configureInfoBean ,defailErrormsg , token,systemCode }, this, changeQuickRedirect, false,
                1216, new Class[] { ConfigureInfoBean.class,String.class ,String.class ,String.class }, Void.TYPE).isSupported) {
            return;
        }
        mDialogBaseBean =  configureInfoBean;
        this.defailErrormsg=  defailErrormsg;
        matchingFitDialogDispose(token, systemCode);
    }

    /**
     * 匹配对应弹窗弹制逻辑
     */
    private void matchingFitDialogDispose(String token, String systemCode) {
        if (PatchProxy.proxy(new Object[] { token, systemCode }, this, changeQuickRedirect, false, 1217,
                new Class[] { String.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Tearing the old handler down first keeps at most one dialog alive, even when the new
        // data is invalid and nothing replaces it.
        if (mDialogBaseDispose != null) {
            mDialogBaseDispose.dismissDialog();
            mDialogBaseDispose.release();
            mDialogBaseDispose = null;
        }
        // Missing or invalid data stops here, after the old dialog is already gone, so the screen
        // is left with no dialog.
        if (mDialogBaseBean == null || !mDialogBaseBean.isDataOk || mDialogBaseBean.mDialogBaseBean == null) {
            return;
        }
        mDialogBaseBean.mDialogBaseBean.setToken(token);
        mDialogBaseBean.mDialogBaseBean.setSystemCode(systemCode);
        int type = mDialogBaseBean.type;
        // showType "H5" wins over type: showType "H5" with type 2 builds SnH5DialogDispose, yet
        // the report below still sends "2".
        if ("H5".equals(mDialogBaseBean.showType)) {
            mDialogBaseDispose = new SnH5DialogDispose(mActivity);
            mDialogBaseDispose.setDialogBaseBean(mDialogBaseBean.mDialogBaseBean);
        } else {
            // Types outside 0 to 3 leave the handler null, so nothing is shown and no report is
            // sent.
            switch (type) {
                case 0:
                    mDialogBaseDispose = new SnCouponListDispose(mActivity, defailErrormsg);
                    break;
                case 1:
                    mDialogBaseDispose = new SnImgBasicDispose(mActivity);
                    break;
                case 2:
                    mDialogBaseDispose = new SnApscoreDTODispose(mActivity);
                    break;
                case 3:
                    mDialogBaseDispose = new SnCouponImgDTODispose(mActivity, defailErrormsg);
                    break;
            }
        }
        if (mDialogBaseDispose == null) {
            return;
        }
        mDialogBaseDispose.setStatsConstant(mStatsConstant);
        mDialogBaseDispose.setIOnclickListener(mIOnclickListener);
        mDialogBaseDispose.setDialogBaseBean(mDialogBaseBean.mDialogBaseBean);
        mDialogBaseDispose.setIsNeadDispose(isNeadDispose);
        mDialogBaseDispose.showDialog();
        // The report carries the handler's task id and the type as text; type 3, for example, is
        // sent as "3".
        dialogShowTask(mDialogBaseBean.activityId, String.valueOf(type), mDialogBaseDispose.getTaskId(), systemCode);
    }

    /**
     * 弹窗上报
     * 
     * @param activityIdArg
     * @param typeArg
     * @param typeRefIdArg
     */
    private void dialogShowTask(String activityIdArg, String typeArg, String typeRefIdArg, String systemCodeArg) {
        if (PatchProxy.proxy(new Object[] { activityIdArg, typeArg, typeRefIdArg, systemCodeArg }, this, changeQuickRedirect, false,
                1218, new Class[] { String.class, String.class, String.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        String activityId = activityIdArg;
        String type = typeArg;
        String typeRefId = typeRefIdArg;
        String systemCode = systemCodeArg;
        // Without a system code the show is not reported at all.
        if (TextUtils.isEmpty(systemCode)) {
            return;
        }
        // Stays empty when no user service is available, so the report goes out without a customer
        // number.
        String cusNum = "";
        if (BaseModule.getUserService() != null) {
            cusNum = BaseModule.getUserService().getCustNum();
        }
        ReceiveDialogShowTask task = new ReceiveDialogShowTask();
        task.setParam(activityId, cusNum, type, typeRefId, systemCode);
        task.setCouponListType(mStatsConstant);
        task.execute();
    }

    /**
     * 隐藏弹窗
     */
    public void dismissDialog() {

        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 1219, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Does nothing when no dialog has been built yet.
        if (mDialogBaseDispose != null) {
            mDialogBaseDispose.dismissDialog();
        }
    }

    /**
     * 是否需要处理数据层逻辑
     * 
     * @param isNeadDispose
     */
    public void setIsNeadDispose(boolean isNeadDispose) {
        if (PatchProxy.proxy(new Object[] { new Byte(isNeadDispose ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
                1220, new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        this.isNeadDispose = isNeadDispose;
        // Updates a dialog already on screen; handlers built later read the stored field instead.
        if (mDialogBaseDispose != null) {
            mDialogBaseDispose.setIsNeadDispose(this.isNeadDispose);
        }
    }

    public void setStatsConstant(IStatsConstantsListener statsConstant) {
        mStatsConstant = statsConstant;
    }

    public void setIOnclickListener(IOnclickListener onclickListener) {
        mIOnclickListener = onclickListener;
    }
}
