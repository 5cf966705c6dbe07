/*
 * Turns a result code from a payment or pre-payment attempt into the next step shown to the user.
 * That step is usually a CustomDialog whose buttons retry, start password recovery, switch to
 * another payment channel, or end the SDK with a result. The fragment and activity are held
 * through soft references, and both entry methods return silently when either one has been
 * cleared. Callers build the handler with either a normal or a loan cashier response, may set the
 * checked model and the retry callback, and then call handlePayError or handleWillPayError. Every
 * password-recovery button goes through forgetPwd, which picks its flow from SNPay's
 * isUnbindAccount flag.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.password.manager.RetrievePayPwdNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.LoanPayEnterActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.loanPay.LoanFingerFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

import java.lang.ref.SoftReference;

/**
 * 支付错误码处理类
 */

public class CashierNewPayErrorHandler {

    /**
     * Passed to SDKUtils.toPayNewChannel by the "select other payment" button in handlePayError's
     * fallback branch; it stays 0 if setCheckedModel is never called.
     */
    private int checkedModel;
    /**
     * Soft reference, so the activity may be collected while a dialog is open; every use goes
     * through get(), and the entry methods return early when it is null.
     */
    private SoftReference<PayBaseSheetActivity> activity;
    /**
     * Set only by the normal-pay constructor; forgetPwd's order-based branch reads its order info
     * and does nothing when it is null.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Set only by the loan constructor; read only by handleWillPayError's fingerprint branch,
     * which passes getSimplePass() to the loan activity's password fragment.
     */
    private CashierLoanResponseInfoBean cashierLoanPrepaResponseInfoBean;
    /**
     * Supplies the FragmentManager every dialog is shown with, and its concrete type picks the
     * fingerprint fallback target in both entry methods.
     */
    private SoftReference<NewPayBaseFragment> fragment;
    /**
     * Called only by the retry button of the 0214/0216 dialogs; when it is null, retry just closes
     * the dialog.
     */
    private PayErrorHandlerInterface handlerInterface;



    /**
     * Must be set before the fallback dialog's right button is clicked, because the listener reads
     * the field at click time rather than when the dialog is built.
     */
    public void setCheckedModel(int checkedModel) {
        this.checkedModel = checkedModel;
    }

    public void setHandlerInterface(PayErrorHandlerInterface handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    /**
     * Normal cashier flow; leaves the loan response null.
     */
    public CashierNewPayErrorHandler(NewPayBaseFragment fragment, PayBaseSheetActivity activity, CashierResponseInfoBean cashierResponseInfoBean) {
        this.activity = new SoftReference<>(activity);
        this.fragment = new SoftReference<>(fragment);
        cashierPrepaResponseInfoBean = cashierResponseInfoBean;
    }

    /**
     * Loan cashier flow; leaves the normal response null, so forgetPwd's unbind-account branch
     * neither shows progress nor sends a request.
     */
    public CashierNewPayErrorHandler(NewPayBaseFragment fragment, PayBaseSheetActivity activity, CashierLoanResponseInfoBean cashierResponseInfoBean) {
        this.activity = new SoftReference<>(activity);
        this.fragment = new SoftReference<>(fragment);
        cashierLoanPrepaResponseInfoBean = cashierResponseInfoBean;
    }

    /**
     * 处理支付返回的错误信息
     * 0234为支付成功
     * 0215为支付密码锁定
     */
    public void handlePayError(String code, String msg,String cacheMsg) {
        // Both references are checked once up front; the dialog branches call fragment.get() again
        // when showing, after this check has passed.
        if (activity.get() == null || fragment.get() == null) {
            return;
        }
        // Wrong-password codes: retry or forget password. This dialog, unlike most here, does not
        // put isCancelable=false into its arguments.
        if ("0214".equals(code) || "0216".equals(code)) {
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_retry);
            CustomDialog.setRightBtnTxt(args, R.string.paysdk_forget_pwd);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    if (handlerInterface != null) {
                        handlerInterface.onLeftListener();
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    // The code is forwarded so forgetPwd can choose its flow: 0214 goes to
                    // toFindPayPwd and 0216 goes to toFindMobilePayPwd.
                    forgetPwd(code);
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("0215".equals(code) || "0217".equals(code)) {
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(args, R.string.paysdk_locked_pwd);
            CustomDialog.setContent(args, msg);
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
                    forgetPwd(code);
                }
            });
            // Marked non-cancelable so the dialog closes only through one of its buttons and the
            // SDK result is always decided.
            args.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("0206".equals(code)) {
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            args.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("0220".equals(code)) {
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("A9001".equals(code) || "A9002".equals(code) || "A9009".equals(code)) {
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("0218".equals(code)) {
            // 0218 shows only a toast: no dialog, no SDK exit, and the user stays on the screen.
            ToastUtil.showMessage(msg);
        } else if ("0234".equals(code)) {//支付成功
            // Even a success code is shown as a dialog; the SDK ends with SUCCESS only after
            // confirm is tapped.
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });
            args.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("0235".equals(code) || "0236".equals(code)) {
            // Ends the SDK with ERROR, a result separate from the ABORT and FAILURE used
            // elsewhere.
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {//支付错误
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                }
            });
            args.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        }else if("1629".equals(code) || "1630".equals(code)){//指纹支付相关错误
            // 1630 skips the dialog: it stores cacheMsg in PayKernelApplication and switches at
            // once; if the fragment is not a NewPayFragment, only the cache is stored.
            if ("1630".equals(code)) {
                PayKernelApplication.setIffaPayCacheMsg(cacheMsg);
                if(fragment.get() instanceof NewPayFragment) {
                    ((NewPayFragment) fragment.get()).showNextFragment(false);
                }
            } else {
                Bundle args = new Bundle();
                CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
                // 1629 lets the user cancel (ABORT) or switch from fingerprint to password.
                CustomDialog.setRightBtnTxt(args, R.string.paysdk_fingerprint_topwd_text);
                CustomDialog.setContent(args, msg);
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });
                CustomDialog.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses only for a NewPayFragment; for any other fragment type a tap
                        // leaves the non-cancelable dialog open.
                        if(fragment.get() instanceof  NewPayFragment) {
                            CustomDialog.dismissDialog();
                            ((NewPayFragment) fragment.get()).showNextFragment(false);
                        }
                    }
                });
                args.putBoolean("isCancelable", false);
                CustomDialog.show(fragment.get().getFragmentManager(), args);
            }
        }else {
            // Fallback for unmatched codes; msg is shown as-is when non-empty. Example: msg empty
            // and code "9999" gives the failed-tip text plus "(9999)"; msg and code both empty
            // give the tip alone.
            String content = msg;
            if (TextUtils.isEmpty(msg)) {
                if(!TextUtils.isEmpty(code)) {
                    content = ResUtil.getString(R.string.paysdk2_pay_failed_tip) + "(" + code + ")";
                } else {
                    content = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
                }
            }
            if (TextUtils.isEmpty(code) && TextUtils.isEmpty(msg)) {
                content = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
            }
            Bundle args = new Bundle();
            // Cancel ends the SDK with ABORT; the right button instead lets the user pick another
            // channel.
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.setContent(args, content);
            CustomDialog.setRightBtnTxt(args, R.string.paysdk_select_other_payment);
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    // The activity is read again at click time and may be null by then if it has
                    // been collected.
                    SDKUtils.toPayNewChannel(activity.get(),checkedModel);
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        }
    }

    /**
     * 处理预支付设密 密码错误返回信息
     */
    public void handleWillPayError(String code, String msg, String cacheMsg) {
        // Pre-payment and loan variant: it handles fewer codes, so codes such as 0206, 0218 or
        // 0235 fall into the final branch and end with FAILURE rather than the results
        // handlePayError gives them.
        if (activity.get() == null || fragment.get() == null) {
            return;
        }
        // Same retry or forget-password dialog as in handlePayError, with the same reliance on
        // handlerInterface for retry.
        if ("0214".equals(code) || "0216".equals(code)) {
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_retry);
            CustomDialog.setRightBtnTxt(args, R.string.paysdk_forget_pwd);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    if (handlerInterface != null) {
                        handlerInterface.onLeftListener();
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    forgetPwd(code);
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("0215".equals(code) || "0217".equals(code)) {
            // Same locked-password dialog as in handlePayError: cancel gives ABORT and the other
            // button starts recovery.
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(args, R.string.paysdk_locked_pwd);
            CustomDialog.setContent(args, msg);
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
                    forgetPwd(code);
                }
            });
            args.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("0234".equals(code)) {//支付成功
            // Success confirm; SDK ends with SUCCESS after the tap.
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });
            args.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        } else if ("1629".equals(code) || "1630".equals(code)) {//指纹支付相关错误
            // 1630 stores cacheMsg and, when the fragment is a LoanFingerFragment, casts its host
            // activity to LoanPayEnterActivity and opens the password fragment using the loan
            // response's simple-pass value.
            if ("1630".equals(code)) {
                PayKernelApplication.setIffaPayCacheMsg(cacheMsg);
                if (fragment.get() instanceof LoanFingerFragment) {
                    ((LoanPayEnterActivity)fragment.get().getActivity()).showPwdFragment(cashierLoanPrepaResponseInfoBean.getSimplePass());
                }
            } else {
                Bundle args = new Bundle();
                CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
                // 1629 lets the user cancel (ABORT) or switch from fingerprint to password.
                CustomDialog.setRightBtnTxt(args, R.string.paysdk_fingerprint_topwd_text);
                CustomDialog.setContent(args, msg);
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });
                CustomDialog.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here the dialog is dismissed before the type check, so the tap always
                        // closes it, even when no password fragment is opened.
                        CustomDialog.dismissDialog();
                        if (fragment.get() instanceof LoanFingerFragment) {
                            ((LoanPayEnterActivity)fragment.get().getActivity()).showPwdFragment(cashierLoanPrepaResponseInfoBean.getSimplePass());
                        }
                    }
                });
                args.putBoolean("isCancelable", false);
                CustomDialog.show(fragment.get().getFragmentManager(), args);
            }
        } else {
            // Every unmatched code gets one non-cancelable confirm button that ends the SDK with
            // FAILURE.
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, msg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {//支付错误
                @Override
                public void onClick(View view) {
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    CustomDialog.dismissDialog();
                }
            });
            args.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), args);
        }
    }

    /**
     * 处理忘记密码操作
     */
    private void forgetPwd(String code) {
        // The flag picks between order-based recovery, which uses the normal cashier response, and
        // the password SDK flow, which reports back through a listener.
        if (SNPay.getInstance().isUnbindAccount) {
            // When a request will be made, the progress view is shown first and is dismissed
            // only from the manager's loadingDismiss callback.
            if (cashierPrepaResponseInfoBean != null) {
                ProgressView.getInstance().showDilaogProgressView(activity.get(), null);
            }
            // A new manager is created on each call; no state is kept between recovery attempts.
            FindPwdActionManager manager = new FindPwdActionManager();
            // Codes 0214 and 0215 use toFindPayPwd; any other code, 0216 or 0217 from the dialogs,
            // uses toFindMobilePayPwd. Both pass the pay order id and the merchant order ids from
            // the response's order info.
            if ("0214".equals(code) || "0215".equals(code)) {
                if (cashierPrepaResponseInfoBean != null) {
                    manager.toFindPayPwd(activity.get(), cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId(), cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds(),
                            new RetrievePayPwdNetDataHelper.LoadingDismissListener() {
                                @Override
                                public void loadingDismiss() {
                                    // Hides the progress view shown at the start of this branch,
                                    // once the manager reports its loading done.
                                    ProgressView.getInstance().dismissProgress();
                                }
                            });
                }
            } else {
                if (cashierPrepaResponseInfoBean != null) {
                    // Same request shape as toFindPayPwd, with the same progress-view dismissal on
                    // loadingDismiss.
                    manager.toFindMobilePayPwd(activity.get(), cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId(), cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds(),
                            new RetrievePayPwdNetDataHelper.LoadingDismissListener() {
                                @Override
                                public void loadingDismiss() {
                                    ProgressView.getInstance().dismissProgress();
                                }
                            });
                }
            }
        } else {
            // The password SDK flow needs no order data, so it runs with either constructor.
            FindPwdActionManager manager = new FindPwdActionManager();
            // The result arrives in callBack, possibly after this method has returned, so the
            // activity is fetched again there.
            manager.findPayPwd(activity.get(), new PayPwdSdkHelper.SNPayPwdListener() {
                @Override
                public void callBack(KernelConfig.SDKResult sdkResult) {
                    switch (sdkResult) {
                        case SUCCESS:
                            // On SUCCESS the host is told through its own findPwdSuccess; it must
                            // be a NewPayEntryActivity or LoanPayEnterActivity, and other hosts
                            // get no notification.
                            if(activity.get() instanceof NewPayEntryActivity) {
                                ((NewPayEntryActivity)activity.get()).findPwdSuccess();
                            } else if (activity.get() instanceof LoanPayEnterActivity) {
                                ((LoanPayEnterActivity)activity.get()).findPwdSuccess();
                            }
                            break;
                        // Results other than SUCCESS are ignored, so after a failed or cancelled
                        // recovery the user stays on the current screen.
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Lets the caller decide what "retry" means after a wrong-password dialog, such as clearing
     * and reopening password entry.
     */
    public interface PayErrorHandlerInterface {
        void onLeftListener();
    }
}
