/*
 * Runs the single-click payment step of a cashier fragment. prepareData loads the prepared order
 * and flags from a Bundle, and setPwdParam or ifaaMessage supplies the credential. sendPayRequest
 * then posts the payment behind a loading overlay, and PaymentObserver handles the reply. A
 * non-"0000" code is reported through onErrorResponse after a delay. On "0000", an unfreeze
 * dialog, a face-verification dialog or the payResultScene value leads to success handling,
 * failure handling or an SMS check screen. The pwd field is shared with the unfreeze dialog, whose
 * buttons exit the SDK only when no password was recorded.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.PaySdkGuideManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.SingleClickPaySmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPwdInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.FastPayLoadingManager;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

public class SingleClickPayHandlerFragment extends NewPayBaseFragment {
    /**
     * True for a front-cashier payment. prepareData sets it; it is forwarded to face verification
     * and SMS check, and it decides whether a returned paySuccessUrl is stored.
     */
    protected boolean isPreEbuy;
    /**
     * Prepared cashier response filled by prepareData. sendPayRequest reads its order's payOrderId
     * directly, so it must be set with order info before a request is sent.
     */
    protected CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * When true, an aborted payment goes back to the front cashier through SNFastPayManager
     * instead of exiting the SDK (see initNoFastPay). It is also forwarded to the SMS check
     * screen.
     */
    protected boolean payToVerify;
    protected boolean isEbuy;

    protected SingleClickPayPwdInfo singleClickPayPwdInfo;
    protected boolean isInitShowKeyBoard = true;
    /**
     * The helper and the observer are used by sendPayRequest without null checks, so both must be
     * assigned before the first request.
     */
    protected SdkNetDataHelperBuilder<SingleClickPaymentResponse> payNetDataHelperBuilder;
    protected NetDataListener<CashierBean> mPaymentObserver;
    /**
     * A non-empty value makes sendPayRequest send it in place of pwd and pwdTag.
     */
    protected String ifaaMessage;
    /**
     * Handed to initNoFastPay when a scene "3" failure is not routed to the single-click error
     * dialog. It must be non-null then if payToVerify is set, since a key is written into it.
     */
    protected Bundle mBundle;
    /**
     * Encrypted password from setPwdParam. Besides being sent as payPwd, its emptiness decides
     * whether the unfreeze dialog's buttons exit the SDK.
     */
    private String pwd;
    private String pwdTag;


    /**
     * Ends a payment that did not go through. With payToVerify, it writes preSingleClickPay "0"
     * into the bundle, reports ABORT to SNFastPayManager with that bundle, and finishes the host
     * activity unless it is CashierPrepareActivity, which stays open. Without payToVerify, the
     * whole SDK exits with ABORT.
     */
    private void initNoFastPay(Bundle mBundle) {
        if (payToVerify) {
            // 返回前置收银台
            mBundle.putString("preSingleClickPay", "0");
            SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, mBundle);
            if (getActivity() instanceof CashierPrepareActivity) {
                // 如果是收银台的fragment则不需要finish
            } else {
                getActivity().finish();
            }
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }


    /**
     * 风控用户反冻结弹框
     *
     * @param unfreezeInfo unfreezeInfo
     * @return boolean
     */
    public boolean checkRiskUserUnfreeze(final UnfreezeInfo unfreezeInfo) {
        // The dialog is shown only when both the URL and the message are present. A null info, or
        // either value empty, returns false and lets the caller go on with the result flow. A true
        // return makes PaymentObserver stop and hide the loading.
        if (unfreezeInfo != null
                && !TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl()) && !TextUtils.isEmpty(unfreezeInfo.getUnfreezeMsg())) {

            // Captured when the dialog is built, so the later unfreeze callback uses this same
            // activity.
            final Activity mySelf = getActivity();
            Bundle bundle = new Bundle();
            // Asks CustomDialog for a non-cancelable dialog, leaving the two buttons as the way
            // out.
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_card_sign_dialog_exit);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_user_unfreeze);
            CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
            CustomDialog.setContent(bundle, unfreezeInfo.getUnfreezeMsg());

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // With a recorded password, the SDK stays open after the dialog closes.
                    // Without one, the SDK exits as ABORT.
                    if (TextUtils.isEmpty(pwd)) {
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();

                    // Opens the unfreeze flow at the server-given URL. Whatever result comes back,
                    // the SDK exits with ABORT only when no password was recorded.
                    SNFundUnfreezeManager.getInstance().unFreezeNew(mySelf, unfreezeInfo.getUnfreezeUrl(), new SNFundUnfreezeManager.FundUnfreezeListener() {
                        @Override
                        public void onFundFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                            if (TextUtils.isEmpty(pwd)) {
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                            }
                        }
                    });
                }
            });

            CustomDialog.show(getFragmentManager(), bundle);
            return true;
        }
        return false;
    }


    /***
     * 刷脸互验
     *
     * @param singleClickPayResult singleClickPayResult
     */
    private void singleClickPayFaceAuth(SingleClickPayResult singleClickPayResult) {
        // The caller has already checked that the face element is non-null; it is passed on to the
        // verify manager unchanged.
        ValidateFaceElement validateFaceElement = singleClickPayResult.getValidateFaceElement();

        SingleClickPaySecurity security = singleClickPayResult.getSecurity();
        Bundle bundle = new Bundle();
        // A result that carries a face element but no security block passes no SMS info.
        if (security != null) {
            bundle.putParcelable("singleClickPaySmsInfo", security.getOcpaySms());
        }
        // isFrontCashier mirrors isPreEbuy, and isFromSinglePay is always true here, so the face
        // flow can tell it came from single-click pay.
        bundle.putBoolean("isFrontCashier", isPreEbuy);
        bundle.putBoolean("isFromSinglePay", true);

        PaySdkFaceVerifyManager manager = new PaySdkFaceVerifyManager();
        manager.showFaceVerifyDialog(getActivity(), bundle, validateFaceElement);
    }

    /**
     * Missing keys leave both beans null and isPreEbuy false. It must run before sendPayRequest,
     * which reads the response bean's order info.
     */
    public void prepareData(Bundle bundle) {
        cashierPrepaResponseInfoBean = bundle.getParcelable("cashierPrepaResponseInfoBean");
        singleClickPayPwdInfo = bundle.getParcelable("singleClickPayPwdInfo");
        isPreEbuy = bundle.getBoolean("isPreEbuy", false);
    }

    /**
     * 记录密码参数加密密码和加密标识
     *
     * @param password  password
     * @param isSimpass isSimpass
     */
    public void setPwdParam(String password, String isSimpass) {
        this.pwd = password;
        this.pwdTag = isSimpass;
    }


    /**
     * A null root, or a layout without the tip label, changes nothing. Otherwise a non-empty
     * cached IFAA pay message shows a fixed notice that fingerprint payment is locked until a
     * successful payment, and an empty one clears the label.
     */
    public void initPwdCommonView(View rootView) {
        if (rootView != null) {
            TextView iffaUpdateLab = rootView.findViewById(R.id.sheet_pay_iffa_tip);
            if (iffaUpdateLab != null && !TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                iffaUpdateLab.setText("本次校验指纹与开通时录入指纹不一致，指纹支付暂时锁定，支付成功后重新启用");
            } else if (iffaUpdateLab != null) {
                iffaUpdateLab.setText("");
            }
        }
    }


    /**
     * 创建支付接口的请求参数并发送请求
     */
    public void sendPayRequest() {
        Bundle params = new Bundle();

        // Requires prepareData to have supplied a response bean that has order info.
        params.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        // Only one credential is sent: the IFAA message when present, otherwise the password with
        // its simplePass tag, never both together.
        if (TextUtils.isEmpty(ifaaMessage)) {
            params.putString("payPwd", pwd);
            params.putString("simplePass", pwdTag);
        } else {
            params.putString("ifaaMessage", ifaaMessage);
        }
        // The overlay is shown before sending, so each branch of PaymentObserver can dismiss it or
        // replace it with a success, failure or verify view.
        FastPayLoadingManager.getInstance().showFastPayLoading(getFragmentManager());
        // The reply goes to mPaymentObserver, parsed as SingleClickPaymentResponse, which onUpdate
        // casts back out of getResponseData.
        payNetDataHelperBuilder.sendNetRequest(params, Strs.NETHELP_NEW_FAST_PAY_AUTH_CODE, mPaymentObserver, SingleClickPaymentResponse.class);
    }

    /**
     * Empty hook for errors. The observer calls it with an empty code and a generic server message
     * for a null or failed response, with two empty strings after showing the unfreeze dialog, and
     * with the server's code and message for non-"0000" replies.
     */
    public void onErrorResponse(String errorCode, String errorMsg) {

    }

    /**
     * 订单提交观察者
     */
    public class PaymentObserver implements NetDataListener<CashierBean> {
        /**
         * Handles one payment reply. Each path either dismisses the loading from sendPayRequest,
         * replaces it with a result view, or hands over to a dialog.
         */
        @Override
        public void onUpdate(final CashierBean responseBean) {

            // Stops only when there is no directBaseActivity and the fragment is already
            // destroyed; with a directBaseActivity, processing goes on.
            if (directBaseActivity == null && ActivityUtil.isFragmentDestory(baseSheetActivity, SingleClickPayHandlerFragment.this)) {
                return;
            }
            // A null bean and a bean carrying an error are both reported as a generic server error
            // with an empty code.
            if (responseBean == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                FastPayLoadingManager.getInstance().dissmissLoading();
                return;
            }
            if (responseBean.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                FastPayLoadingManager.getInstance().dissmissLoading();
                return;
            }
            final SingleClickPaymentResponse snfastPaymentResponseInfoBean = (SingleClickPaymentResponse)
                    responseBean.getResponseData();

            // Only "0000" counts as accepted. Any other code drops to the delayed error report at
            // the end.
            if ("0000".equals(responseBean.getResponseCode())) {
                String paySuccessUrl = snfastPaymentResponseInfoBean.getPaySuccessUrl();
                // 风控用户反冻结
                boolean riskUserUnfreeze = checkRiskUserUnfreeze(snfastPaymentResponseInfoBean.getUnfreezeInfo());
                // The unfreeze dialog takes the place of the result flow: the loading is hidden
                // and onErrorResponse gets empty strings.
                if (riskUserUnfreeze) {
                    onErrorResponse("", "");
                    FastPayLoadingManager.getInstance().dissmissLoading();
                    return;
                }
                // The success URL is kept only for front-cashier payments, while the order id is
                // stored whenever order info exists.
                if (isPreEbuy && !TextUtils.isEmpty(paySuccessUrl)) {
                    SNPay.getInstance().setPaySuccessUrl(paySuccessUrl);
                }
                if (cashierPrepaResponseInfoBean.getOrderInfo() != null) {
                    SNPay.getInstance().setPayOrderId(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
                }
                String payResultScene = snfastPaymentResponseInfoBean.getPayResultScene();
                final SingleClickPayResult singleClickPayResult = snfastPaymentResponseInfoBean.getSingleClickPayResult();

                // A face element takes priority over payResultScene, so the face check is shown
                // even when a scene is also set.
                if (singleClickPayResult != null && singleClickPayResult.getValidateFaceElement() != null) {
                    singleClickPayFaceAuth(singleClickPayResult);
                } else {
                    if (!TextUtils.isEmpty(payResultScene)) {
                        // Handles scene "1" as success, "3" as failure and "4" as SMS
                        // verification. An empty or any other value only dismisses the loading.
                        if ("1".equals(payResultScene)) {
                            // 成功
                            if (singleClickPayResult != null && singleClickPayResult.getPaySuccessInfo() != null) {
                                // Without success info, the success view is still shown, with
                                // null.
                                FastPayLoadingManager.getInstance().showFastPaySuccess(singleClickPayResult.getPaySuccessInfo());
                            } else {
                                FastPayLoadingManager.getInstance().showFastPaySuccess(null);
                            }
                            // The success view stays for 2000 ms before the next step. With a
                            // directBaseActivity, a null result exits SUCCESS. Otherwise the lead
                            // info decides, whether or not success info exists: a freeze guide
                            // starts the new-account freeze flow, another lead opens or updates
                            // fast pay, and no lead exits SUCCESS.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (directBaseActivity != null) {
                                        if (singleClickPayResult == null) {
                                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                            return;
                                        }
                                        SingleClickPaySuccessInfo singleClickPaySuccessInfo = singleClickPayResult.getPaySuccessInfo();
                                        SingleClickPayNewLeadInfo singleClickPayNewLeadInfo = singleClickPayResult.getSingleClickPayLeadInfo();

                                        if (singleClickPaySuccessInfo != null) {
                                            if (singleClickPayNewLeadInfo != null) {
                                                // isGuideNewAccountFreeze chooses between the freeze
                                                // library, which exits SUCCESS in its callback
                                                // whatever result it reports, and opening or
                                                // updating fast pay with the lead's type. Every lead
                                                // branch in this runnable repeats the same choice.
                                                if (PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(singleClickPayNewLeadInfo)) {
                                                    SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                                                        @Override
                                                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                                                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                                        }
                                                    });
                                                } else {
                                                    SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(), singleClickPayNewLeadInfo.getLeadType(), singleClickPayNewLeadInfo);
                                                }
                                            } else {
                                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                            }
                                        } else {
                                            if (singleClickPayNewLeadInfo != null) {
                                                if (PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(singleClickPayNewLeadInfo)) {
                                                    SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                                                        @Override
                                                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                                                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                                        }
                                                    });
                                                } else {
                                                    SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(), singleClickPayNewLeadInfo.getLeadType(), singleClickPayNewLeadInfo);
                                                }
                                            } else {
                                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                            }
                                        }

                                    } else {
                                        // This branch treats a missing singleClickPayResult like
                                        // missing success info.
                                        SingleClickPaySuccessInfo singleClickPaySuccessInfo = singleClickPayResult != null ? singleClickPayResult.getPaySuccessInfo() : null;
                                        // Without a directBaseActivity, missing success info ends
                                        // here. There is no exit and no lead flow, and the success
                                        // view is left as it is.
                                        if (singleClickPaySuccessInfo != null) {
                                            SingleClickPayNewLeadInfo singleClickPayNewLeadInfo = singleClickPayResult.getSingleClickPayLeadInfo();
                                            // 返回引导页
                                            if (singleClickPayNewLeadInfo != null) {
                                                if (PaySdkGuideManager.getInstance().isGuideNewAccountFreeze(singleClickPayNewLeadInfo)) {
                                                    SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(getActivity(), "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                                                        @Override
                                                        public void onNewAccountFreezeCallBack(KernelConfig.SDKResult sdkResult) {
                                                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                                        }
                                                    });
                                                } else {
                                                    SNFastPayManager.getInstance().openOrUpdateFastPay(getActivity(), singleClickPayNewLeadInfo.getLeadType(), singleClickPayNewLeadInfo);
                                                }
                                            } else {
                                                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                                            }
                                        }
                                    }
                                }
                            }, 2000);
                        } else if ("3".equals(payResultScene)) {
                            // 失败
                            FastPayLoadingManager.getInstance().showFastPayFailed("");
                            // The failure view is removed after 1000 ms. A callCashierType of "1"
                            // shows the single-click error dialog, titled with the cycle-pay fail
                            // title when one is given and the default otherwise. Any other value,
                            // or a null result, goes through initNoFastPay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FastPayLoadingManager.getInstance().dissmissLoading();
                                    if (singleClickPayResult != null && "1".equals(singleClickPayResult.getCallCashierType())) {
                                        String title = "一键付支付失败";
                                        if (singleClickPayResult.getCyclePayFailInfo() != null && !TextUtils.isEmpty(singleClickPayResult.getCyclePayFailInfo().getCyclePayFailTiTle())) {
                                            title = singleClickPayResult.getCyclePayFailInfo().getCyclePayFailTiTle();
                                        }
                                        SDKUtils.singleClickError(title, true);
                                    } else {
                                        initNoFastPay(mBundle);
                                    }
                                }
                            }, 1000);
                        } else if ("4".equals(payResultScene)) {
                            FastPayLoadingManager.getInstance().showVerifyMsg(ResUtil.getString(R.string.paysdk_fastpay_loading_verify));
                            // The verify message shows for 1000 ms. Then the SMS check screen
                            // opens with the three flags and the SMS info from the result's
                            // security block.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FastPayLoadingManager.getInstance().dissmissLoading();
                                    // The user may have left the screen during the delay: with
                                    // the fragment detached there is no screen to go on from.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // 跳转到短信验证
                                    Intent intent = new Intent(getActivity(), SingleClickPaySmsCheckActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isPreEbuy", isPreEbuy);
                                    bundle.putBoolean("payToVerify", payToVerify);
                                    bundle.putBoolean("isEbuy", isEbuy);
                                    bundle.putParcelable("singleClickPaySmsInfo", singleClickPayResult.getSecurity().getOcpaySms());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }, 1000);
                        } else {
                            // Any scene other than "1", "3" or "4" only hides the loading.
                            FastPayLoadingManager.getInstance().dissmissLoading();
                        }
                    } else {
                        FastPayLoadingManager.getInstance().dissmissLoading();
                    }
                }

            } else {
                // The loading is hidden at once, but the error is reported 1000 ms later with the
                // server's code and message, read from the same bean when the runnable runs.
                FastPayLoadingManager.getInstance().dissmissLoading();
                // 弹框提示
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String errorCode = responseBean.getResponseCode(); // 错误码
                        String errorMsg = responseBean.getResponseMsg();
                        onErrorResponse(errorCode, errorMsg);
                    }
                }, 1000);

            }
        }
    }

}
