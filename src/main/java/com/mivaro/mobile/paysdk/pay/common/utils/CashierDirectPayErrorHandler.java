/*
 * Turns error codes from a direct-payment attempt or an SMS verification step into what the user
 * sees: a CustomDialog whose buttons end the SDK session with a chosen result, hand control back
 * through a callback, start password recovery, or move on to DirectPayEnteryActivity. Some SMS
 * codes only show a toast instead. The constructor stores the host activity and the cashier
 * response bean, and the setter adds an optional callback. Each public handler does nothing if the
 * activity is gone, then picks a branch by exact string match on the code, with a generic failure
 * dialog as the catch-all.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.DirectPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;

import java.lang.ref.SoftReference;

/**
 * One instance is tied to one host activity and one cashier response, so a new handler is needed
 * if either changes.
 */
public class CashierDirectPayErrorHandler {


    /**
     * A soft reference lets the garbage collector reclaim the activity, so every use calls get()
     * again and may see null.
     */
    private SoftReference<FragmentActivity> activity;
    /**
     * Only forwarded as the "cashierBean" extra when this handler opens DirectPayEnteryActivity;
     * it is never read otherwise.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;

    /**
     * The callback is read only when the retry button of the 0214/0216 dialog is clicked. It must
     * be set before that click, or the click just closes the dialog.
     */
    public void setHandlerInterface(DirectPayErrorHandlerInterface handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    private DirectPayErrorHandlerInterface handlerInterface;


    /**
     * The bean may be null here; it is passed on as the intent extra without any check.
     */
    public CashierDirectPayErrorHandler(FragmentActivity activity, CashierResponseInfoBean cashierPrepaResponseInfoBean) {
        this.activity = new SoftReference<FragmentActivity>(activity);
        this.cashierPrepaResponseInfoBean = cashierPrepaResponseInfoBean;
    }

    /**
     * 直接支付流程  错误信息处理
     */
    public void handleDirectPayError(final FragmentManager fragmentManager, String cacheMsg, final String errorCode, String errorMsg) {
        // Once the activity is reclaimed, no dialog or toast is shown and no SDK result is
        // reported for this error.
        if (activity.get() == null) {
            return;
        }
        if ("0214".equals(errorCode) || ("0216").equals(errorCode)) {//密码错误
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_retry);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
            CustomDialog.setContent(bundle, errorMsg);
            // Retry only closes the dialog and hands control to the host through the callback. The
            // SDK session stays open so the user can enter the password again.
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    if (handlerInterface != null) {
                        handlerInterface.onLeftListener();
                    }
                }
            });
            // Both password-related branches send their right button to the same recovery flow.
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    forgetPwd(errorCode);
                }
            });

            CustomDialog.show(fragmentManager, bundle);
        } else if (("0215").equals(errorCode) || ("0217").equals(errorCode)) {//密码被锁
            // Cancel ends the session as ABORT; the right button opens password recovery, as in
            // the wrong-password branch.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_locked_pwd);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    forgetPwd(errorCode);
                }
            });

            // With isCancelable set to false, the user must press a button, so a button action
            // always runs.
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        } else if (("0206").equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        } else if (("0220").equals(errorCode)) { // 账户状态不可用
            // This dialog does not put the isCancelable flag in its bundle, unlike the 0206 branch
            // next to it.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.show(fragmentManager, bundle);
        } else if (("A9001").equals(errorCode) || ("A9002").equals(errorCode) || ("A9009").equals(errorCode)) { //风控异常，点击确认之后出去
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the SDK exits before the dialog is dismissed, the reverse of the order
                    // used in the other branches.
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(fragmentManager, bundle);
        } else if ("0234".equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        } else if ("0235".equals(errorCode) || "0236".equals(errorCode)) {
            //另一笔支付正在处理中，请稍后再试
            Bundle bundle = new Bundle();
            // Confirming reports ERROR, which sets this case apart from the ABORT and FAILURE
            // outcomes above.
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        } else if ("1629".equals(errorCode) || "1630".equals(errorCode)) {  // 1630 直接进入支付页面；1629 弹窗，点击右键进入支付页面，点击左键退出
            if ("1630".equals(errorCode)) {
                // The cache message is stored globally in PayKernelApplication before the switch,
                // so the next activity can read it. This only happens for 1630.
                PayKernelApplication.setIffaPayCacheMsg(cacheMsg);
                // The redirect runs only when the host is DirectPayPrepareActivity. From any other
                // host, and also when the reference was cleared, 1630 ends silently with no dialog
                // and no exit.
                if (activity.get() instanceof DirectPayPrepareActivity) {
                    Intent intent = new Intent(activity.get(), DirectPayEnteryActivity.class);
                    intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
                    activity.get().startActivity(intent);
                    // Finishing the prepare activity takes it off the back stack, so going back
                    // from the entry screen does not return to it.
                    activity.get().finish();
                }
                // The return keeps 1630 from also building the 1629 dialog below.
                return;
            }
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_fingerprint_topwd_text);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            // The same redirect as for 1630, but it runs at click time and tests the soft
            // reference again. It does not store the cache message.
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    if (activity.get() instanceof DirectPayPrepareActivity) {
                        Intent intent = new Intent(activity.get(), DirectPayEnteryActivity.class);
                        intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
                        activity.get().startActivity(intent);
                        activity.get().finish();
                    }
                }
            });

            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);

        } else {
            // The text shown is errorMsg if present. Otherwise it is the failure tip with the code
            // in brackets, e.g. an empty message with code "9999" gives tip + "(9999)", and an
            // empty code gives the tip alone.
            String desc = "";
            if (TextUtils.isEmpty(errorMsg)) {
                if (!TextUtils.isEmpty(errorCode)) {
                    desc = ResUtil.getString(R.string.paysdk2_pay_failed_tip) + "(" + errorCode + ")";
                } else {
                    desc = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
                }
            } else {
                desc = errorMsg;
            }

            if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(desc)) {
                desc = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
            }
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
            CustomDialog.setContent(bundle, desc);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            // This catch-all covers any code not matched above, including a null errorCode, and
            // always ends as ABORT.
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        }

    }

    /**
     * Starts password recovery on the current activity. The errorCode parameter is not read here.
     */
    private void forgetPwd(String errorCode) {
        FindPwdActionManager pwdActionManager = new FindPwdActionManager();
        // findPayPwd receives activity.get() as it is at this moment, without the null check used
        // in the public handlers.
        pwdActionManager.findPayPwd(activity.get(), new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        // On successful recovery, the host is told only if it is
                        // DirectPayEnteryActivity. Other results, and other hosts, are ignored.
                        if (activity.get() instanceof DirectPayEnteryActivity) {
                            ((DirectPayEnteryActivity) activity.get()).findPwdSuccess();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 短信校验 错误信息处理
     */
    public void handleSmsError(FragmentManager fragmentManager, String errorCode, String errorMsg) {
        // Same early exit as the direct-pay handler: without an activity, nothing is shown.
        if (activity.get() == null) {
            return;
        }

        // For these three codes the user stays on the SMS step. A toast shows the message, and no
        // dialog or SDK exit follows.
        if ("0218".equals(errorCode) || "0219".equals(errorCode) || "1798".equals(errorCode)) { //0218 短信验证码错误，请重新输入， 0219短信校验次数或时间超限，  1798 短信验证码失效，请重新获取
            ToastUtil.showMessage(errorMsg);
            return;
        } else if (("0206").equals(errorCode)) {
            // The branches from here on copy the direct-pay handler's dialogs and results for the
            // same codes. There is no password or 1629/1630 handling on this path.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        } else if (("0220").equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.show(fragmentManager, bundle);
        } else if (("A9001").equals(errorCode) || ("A9002").equals(errorCode) || ("A9009").equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(fragmentManager, bundle);
        } else if ("0234".equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        } else if ("0235".equals(errorCode) || "0236".equals(errorCode)) {
            //另一笔支付正在处理中，请稍后再试
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        } else {
            // Builds the message with the same rules as the direct-pay fallback, so a code with no
            // message is shown in brackets after the failure tip.
            String desc = "";
            if (TextUtils.isEmpty(errorMsg)) {
                if (!TextUtils.isEmpty(errorCode)) {
                    desc = ResUtil.getString(R.string.paysdk2_pay_failed_tip) + "(" + errorCode + ")";
                } else {
                    desc = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
                }
            } else {
                desc = errorMsg;
            }

            if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(desc)) {
                desc = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
            }
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
            CustomDialog.setContent(bundle, desc);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragmentManager, bundle);
        }
    }


    /**
     * The host implements this to learn when the user chose to retry after a wrong password.
     */
    public interface DirectPayErrorHandlerInterface {

        /**
         * Called after the dialog is dismissed. No argument is passed, so the host must keep its
         * own state for the retry.
         */
        void onLeftListener();

    }
}
