/*
 * Shows the failure UI after a one-click payment fails, choosing the dialog from the fields of
 * SingleClickPayFailInfo. With the split flag off, or with an unknown result code, a simple dialog
 * with one back button is shown. Result "2" either hands the return tips straight to
 * SDKUtils.singleClickError or shows that simple dialog. Result "1" builds a detailed
 * SingleClickPayFailedDialog whose two buttons both end the SDK with ABORT. Both dialog bundles
 * get isCancelable set to false.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayFailInfo;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.SingleClickPayFailedDialog;

/**
 * 极速支付失败后的处理类
 *
 */
public class SingleClickErrDialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * singleClickPayFailInfo must be non-null, as must getNoCyclePayReturnInfo() when the result
     * is "2"; both are dereferenced without checks.
     */
    public static void showSingleClickPayFail(final FragmentManager fragmentManager, final SingleClickPayFailInfo singleClickPayFailInfo) {

        if (PatchProxy.proxy(new Object[]{fragmentManager, singleClickPayFailInfo}, null, changeQuickRedirect, true, 21276, new Class[]{FragmentManager.class, SingleClickPayFailInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (singleClickPayFailInfo.getCyclePayFailSplitFlag()) {//判定使用新逻辑

            // Result codes are compared with the literal on the left, so a null result does not
            // throw and falls through to the unknown-result branch.
            if ("2".equals(singleClickPayFailInfo.getCyclePayFailResult())) {
                //sdk 的回退
                if (singleClickPayFailInfo.getNoCyclePayReturnInfo().isIsEgoReturnScene()) {
                    // In the return scene no dialog is shown; the tips go to
                    // SDKUtils.singleClickError with true, whereas the dialog path passes false
                    // once its button is clicked.
                    SDKUtils.singleClickError(singleClickPayFailInfo.getNoCyclePayReturnInfo().getNoCyclePayReturnTips(), true);
                } else {
                    showPayFailCustomDialog(fragmentManager, singleClickPayFailInfo.getNoCyclePayReturnInfo().getNoCyclePayReturnTips());
                }

            } else if ("1".equals(singleClickPayFailInfo.getCyclePayFailResult())) {
                Bundle bundle = new Bundle();
                // An empty title from the fail info falls back to the default title resource.
                if (!TextUtils.isEmpty(singleClickPayFailInfo.getCyclePayFailTiTle())) {
                    SingleClickPayFailedDialog.setTitle(bundle, singleClickPayFailInfo.getCyclePayFailTiTle());
                } else {
                    SingleClickPayFailedDialog.setTitle(bundle, R.string.paysdk_singleclick_err_dialog_title);
                }

                if (!TextUtils.isEmpty(singleClickPayFailInfo.getCyclePayFailStatement())) {
                    SingleClickPayFailedDialog.setContentTips(bundle, singleClickPayFailInfo.getCyclePayFailStatement());
                }

                // The detail list is attached only when it is non-empty, so an empty list leaves
                // the dialog without list content.
                if (singleClickPayFailInfo.getCyclePayFailDetailList() != null && singleClickPayFailInfo.getCyclePayFailDetailList().size() > 0) {
                    SingleClickPayFailedDialog.setListConent(bundle, singleClickPayFailInfo.getCyclePayFailDetailList());
                }
                SingleClickPayFailedDialog.setBottomBtnTxt(bundle, R.string.paysdk_dialog_tip_text);

                // Listeners are registered through static setters before show is called; the
                // top-right close and the bottom button both dismiss the dialog and end the SDK
                // with ABORT.
                SingleClickPayFailedDialog.setRightTopCancelBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21278, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SingleClickPayFailedDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });

                SingleClickPayFailedDialog.setBottomBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21279, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SingleClickPayFailedDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });
                bundle.putBoolean("isCancelable", false);
                SingleClickPayFailedDialog.show(fragmentManager, bundle);
            } else {
                /**
                 * 未知返回结果的处理方式
                 */
                showPayFailCustomDialog(fragmentManager, ResUtil.getString(R.string.paysdk_singleclick_err_dialog_content));
            }

        } else {//沿用旧逻辑
            showPayFailCustomDialog(fragmentManager, singleClickPayFailInfo.getCyclePayFailTips());

        }
    }

    /**
     * Shows a dialog with only a left back button and errorMsg as its content; clicking it
     * dismisses the dialog and then reports errorMsg through SDKUtils.singleClickError with false.
     */
    public static void showPayFailCustomDialog(final FragmentManager fragmentManager, final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, errorMsg}, null, changeQuickRedirect, true, 21277, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
        CustomDialog.setContent(bundle, errorMsg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21280, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                SDKUtils.singleClickError(errorMsg, false);
            }
        });
        bundle.putBoolean("isCancelable", false);
        CustomDialog.show(fragmentManager, bundle);

    }

}
