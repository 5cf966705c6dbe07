/*
 * Shows a marketing "lucky" dialog for a given key and turns its receive, go-use and close
 * callbacks into analytics uploads, coupon requests, navigation and closing. For the clicked bean,
 * resolveTaskId and resolveLinkUrl pick a task id and a link from the bean's concrete type and its
 * key, style or sugType fields. fetchCouponCode sends a NewUserRewardTask with the first
 * deliverable store of the shop bean, and only the receive path listens for the reply. The helper
 * stored by showLuckyDialog is shared with closeDialog and the reply callback, so showLuckyDialog
 * has to run before either of them.
 */
package com.mivaro.mobile.ebuy.member.myebuy.luckydialog;

import android.text.TextUtils;

import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.components.marketingdialog.AIStatisticsUtils;
import com.mivaro.mobile.components.marketingdialog.LuckyDialogHelper;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.JLFCouponModel;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitImgBean;
import com.mivaro.mobile.components.marketingdialog.newlucky.NewLuckyListener;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.StoreListHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.request.NewUserRewardTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class LuckyDialogPresenter {

    private SNBaseActivity activity;

    /**
     * Set by showLuckyDialog and null until then, which makes closeDialog do nothing before the
     * first show.
     */
    private LuckyDialogHelper dialogHelper;

    public LuckyDialogPresenter(SNBaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Uploads event "1" for the key before the dialog is built, then shows it; the callbacks
     * upload "2" for either button and "3" for close.
     */
    public void showLuckyDialog(final String dialogKey, final ShopOneHourBean shopBean) {
        dialogHelper = LuckyDialogHelper.getInstance();
        AIStatisticsUtils.uploadAIData(dialogKey, "1");
        dialogHelper.getNewLuckyDialog(
                activity,
                dialogKey, new NewLuckyListener() {
                    @Override
                    public void onReceiveClick(MarketingDialogBaseBean baseBean) {
                        // Unlike onGoUseClick, a null bean returns here before the click event is
                        // uploaded.
                        if (baseBean == null) {
                            return;
                        }
                        AIStatisticsUtils.uploadAIData(dialogKey, "2");
                        String prdMark = baseBean.getPrdMark();
                        String taskId = resolveTaskId(baseBean);
                        // Beans with no task id, e.g. an ImgBasicInfoBean or a WitCouponBean whose
                        // sugType is not listed, end here with no request, and the dialog stays
                        // open.
                        if (TextUtils.isEmpty(taskId)) {
                            return;
                        }
                        // Passing true attaches the reply listener, which refreshes the coupon
                        // list on success or shows a toast and closes on failure.
                        fetchCouponCode(prdMark, taskId, true, shopBean);
                    }

                    @Override
                    public void onGoUseClick(MarketingDialogBaseBean baseBean) {
                        AIStatisticsUtils.uploadAIData(dialogKey, "2");
                        // resolveLinkUrl returns null for a null bean or an unmatched type, and
                        // that value is handed to homeBtnForward unchanged.
                        String linkUrl = resolveLinkUrl(baseBean);
                        // Only a NewPersonBean with key "new0" also claims its coupon from this
                        // button; if its task id is empty the handler ends here, before navigation
                        // and closing.
                        if (baseBean instanceof NewPersonBean && "new0".equals(baseBean.getDataMapKey())) {
                            //调领券接口
                            String prdMark = baseBean.getPrdMark();
                            String taskId = resolveTaskId(baseBean);
                            if (TextUtils.isEmpty(taskId)) {
                                return;
                            }
                            // Sent with false, so no listener is attached and the reply never
                            // reaches the dialog that closeDialog tears down just after.
                            fetchCouponCode(prdMark, taskId, false, shopBean);
                        }
                        BaseModule.homeBtnForward(activity, linkUrl);
                        closeDialog();
                    }

                    @Override
                    public void onClose(MarketingDialogBaseBean baseBean) {
                        AIStatisticsUtils.uploadAIData(dialogKey, "3");
                        closeDialog();
                        EventTracker.trackClickTriple("139", "20", "13920056");
                    }
                });
        dialogHelper.show();
    }

    /**
     * Key "new0" is the only NewPersonBean case that yields a task id; onGoUseClick repeats the
     * same check inline.
     */
    private boolean isNewPerson(MarketingDialogBaseBean baseBean) {
        return "new0".equals(baseBean.getDataMapKey());
    }

    /**
     * Returns null whenever no branch assigns a value, and callers treat null or empty as "send no
     * request". Example: a JLFCouponModel with key "1" gives getTaskId(), while key "2" gives
     * null.
     */
    private String resolveTaskId(MarketingDialogBaseBean baseBean) {
        String taskId = null;

        if (baseBean instanceof JLFCouponModel) {
            if ("0".equals(baseBean.getDataMapKey())) {
                JLFCouponModel model = (JLFCouponModel) baseBean;
                taskId = model.getTaskId();
            } else if ("1".equals(baseBean.getDataMapKey())) {
                JLFCouponModel model = (JLFCouponModel) baseBean;
                taskId = model.getTaskId();

            } else if ("2".equals(baseBean.getDataMapKey())) {
                // 无 taskId
            }

        } else if (baseBean instanceof TaskBasicInfoBean) {
            TaskBasicInfoBean model = (TaskBasicInfoBean) baseBean;
            taskId = model.getTaskId();

        } else if (baseBean instanceof ImgBasicInfoBean) {
            // 无 taskId
        } else if (baseBean instanceof ApscoreDTOBean) {
            // 无 taskId
        } else if (baseBean instanceof ImgTaskDTOBean) {
            ImgTaskDTOBean model = (ImgTaskDTOBean) baseBean;
            taskId = model.getTaskId();
        } else if (baseBean instanceof WitImgBean) {
            WitImgBean model = (WitImgBean) baseBean;
            // Only material style "6" carries a task id, and it is taken from the act code.
            if ("6".equals(model.getMaterialStyle())) {
                taskId = model.getActCode();
            }
        } else if (baseBean instanceof NewPersonBean) {
            if (isNewPerson(baseBean)) {
                //只有新人0需要调用接口
                NewPersonBean model = (NewPersonBean) baseBean;
                taskId = model.getTaskId();
            }
        } else if (baseBean instanceof WitCouponBean) {
            WitCouponBean model = (WitCouponBean) baseBean;
            String sugType = model.getSugType();
            // Each listed sugType takes its task id from the act code; e.g. "tk1009" yields
            // getActCode(), while "tk1007" yields null.
            if ("tk1001".equals(sugType)
                    || "tk1002".equals(sugType)
                    || "tk1003".equals(sugType)
                    || "tk1004".equals(sugType)
                    || "tk1005".equals(sugType)
                    || "tk1006".equals(sugType)
                    || "tk1009".equals(sugType)
                    || "tk1015".equals(sugType)
                    || "tk1016".equals(sugType)
                    || "tk1017".equals(sugType)
                    || "tk1018".equals(sugType)
                    || "tk1019".equals(sugType)) {
                taskId = model.getActCode();
            }
        }
        return taskId;
    }

    /**
     * Picks the forward link by type; e.g. a WitImgBean with style "7" yields its href URL
     * although it has no task id, and a NewPersonBean yields its app URL for every key.
     * ApscoreDTOBean and unmatched types give null.
     */
    private String resolveLinkUrl(MarketingDialogBaseBean baseBean) {
        String linkUrl = null;
        if (baseBean instanceof TaskBasicInfoBean) {
            TaskBasicInfoBean model = (TaskBasicInfoBean) baseBean;
            linkUrl = model.getDoneUrl();

        } else if (baseBean instanceof ImgBasicInfoBean) {
            ImgBasicInfoBean model = (ImgBasicInfoBean) baseBean;
            linkUrl = model.getAppShowLink();
        } else if (baseBean instanceof ApscoreDTOBean) {
            // 无跳转链接
        } else if (baseBean instanceof ImgTaskDTOBean) {
            ImgTaskDTOBean model = (ImgTaskDTOBean) baseBean;
            linkUrl = model.getDoneUrl();
        } else if (baseBean instanceof WitImgBean) {
            WitImgBean model = (WitImgBean) baseBean;
            String materialStyle = model.getMaterialStyle();
            if ("6".equals(materialStyle)
                    || "7".equals(materialStyle)
                    || "8".equals(materialStyle)) {
                linkUrl = model.getHrefUrl();
            }
        } else if (baseBean instanceof JLFCouponModel) {
            if ("0".equals(baseBean.getDataMapKey())) {
                JLFCouponModel model = (JLFCouponModel) baseBean;
                linkUrl = model.getDoneUrl();
            } else if ("1".equals(baseBean.getDataMapKey())) {
                JLFCouponModel model = (JLFCouponModel) baseBean;
                linkUrl = model.getDoneUrl();

            } else if ("2".equals(baseBean.getDataMapKey())) {
                JLFCouponModel model = (JLFCouponModel) baseBean;
                linkUrl = model.getAppLink();
            }

        } else if (baseBean instanceof NewPersonBean) {
            NewPersonBean model = (NewPersonBean) baseBean;
            linkUrl = model.getAppUrl();
        } else if (baseBean instanceof WitCouponBean) {
            WitCouponBean model = (WitCouponBean) baseBean;
            linkUrl = model.getHrefUrl();
        }
        return linkUrl;
    }

    /**
     * Closes, then releases the helper; the field keeps its reference afterwards, so a later call
     * repeats both steps on the same helper.
     */
    public void closeDialog() {
        if (dialogHelper != null) {
            dialogHelper.close();
            dialogHelper.release();
        }
    }

    /**
     * Builds and executes a reward request from the product mark, the task id and the first
     * deliverable store found for shopBean.
     */
    private void fetchCouponCode(String prdMark, String taskId, final boolean isFetchCoupon, ShopOneHourBean shopBean) {
        NewUserRewardTask newUserRewardTask = new NewUserRewardTask();
        newUserRewardTask.setParams(prdMark, taskId);
        newUserRewardTask.setStore(StoreListHelper.findFirstDeliverableStore(shopBean));
        // With isFetchCoupon false the listener is null, so the request is sent and its reply
        // ignored.
        newUserRewardTask.setOnResultListener(isFetchCoupon ? new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult netResult) {
                // The reply arrives asynchronously; a missing or finishing activity is skipped so
                // no toast or dialog call is made for it.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (!netResult.isSuccess()) {
                    SuningToaster.showMessage(activity, R.string.myebuy_member_code_get_fail);
                    closeDialog();
                } else {
                    // This branch runs only when isSuccess() is true, so refreshCouponList always
                    // receives true.
                    dialogHelper.refreshCouponList(netResult.isSuccess());
                }
            }
        } : null);
        newUserRewardTask.execute();
    }

}
