/*
 * Runs a direct quick-sign payment behind a transparent view. On creation it reads the prepared
 * cashier response from its arguments, then either shows a fingerprint verification dialog or
 * sends the front cashier pay request at once. A non-empty fingerprint result either starts a
 * second-sign SMS request (when isSecSign) or sends the pay request under a progress view. An
 * empty result, or choosing the password, hands off to DirectPayEnteryActivity. The SMS reply
 * reaches SecSignObserver, which opens QPaySecActivity with a bundle built from the reply, the
 * stored pay mode and the sales, coupon and combined-pay lists. Errors with a code go to
 * CashierDirectPayErrorHandler; errors with only a message show a dialog that exits the SDK.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.fingerprint.PaySdkFingerprintPayUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SecSignSmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierDirectPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;

import java.util.ArrayList;

/**
 * @Description:  快捷签约支付支付
 */
public class DirectPayFragment extends NewPayHandlerFragment {

    /**
     * Pay mode taken from the prepared response. The SMS request, the CardBinCheck and the
     * QPaySecActivity bundle copy its codes, bank name, amount and quick-auth values.
     */
    private DirectPayModeBean directPayModeBean;
    /**
     * Read from the arguments. It picks the fingerprint dialog path in initData and turns on page
     * statistics in onResume and onPause.
     */
    private boolean isFingerprint;
    /**
     * Chooses, after a successful fingerprint, between the second-sign SMS flow and a direct pay
     * request. It is also passed on to DirectPayEnteryActivity.
     */
    private boolean isSecSign;
    /**
     * Set only in sendSecSignSmsReq. jumpQpaySec runs only after that request's reply, so it reads
     * the value set there.
     */
    private long payMoney;
    private ArrayList<SalesModeBean> salesModeStamp;
    private ArrayList<VirtualTicketBean> selectedCoupons;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private ArrayList<EppCombPayInfo> otherCombPayInfo;
    /**
     * interceptBackPressed returns its negation, so while this is false the back key is
     * intercepted.
     */
    private boolean isBackAble = false;
    /**
     * Default that onCreate overwrites with the response's instalment count as text.
     */
    private String mInstallments = "1";
    private boolean isShowUnfreeze = true;

    /**
     * Listener for the second-sign SMS request. It is created in onCreate, before initData can
     * send that request.
     */
    private NetDataListener<CashierBean> mSecSignObserver;
    /**
     * 预下单过程中生成merchantOrderIds
     */
    private String[] merchantOrderNos;

    /**
     * Both observers and the net helper must exist before initData runs, because initData may send
     * a request straight away. The arguments must hold "cashierPrepaResponseInfoBean"; if it is
     * missing, the getCurrentPayMode call throws a NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frontPayNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPaymentObserver = new PaymentObserver();
        mSecSignObserver = new SecSignObserver();

        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierPrepaResponseInfoBean");
        isFingerprint = getArguments().getBoolean("isFingerprint", false);
        isSecSign = getArguments().getBoolean("isSecSign", false);
        directPayModeBean = cashierPrepaResponseInfoBean.getCurrentPayMode();
        salesModeStamp = cashierPrepaResponseInfoBean.getSalesModeStamp();
        selectedCoupons = cashierPrepaResponseInfoBean.getSelectedCoupons();
        otherCombPayInfo = cashierPrepaResponseInfoBean.getEppCombPayInfo();
        // Appending "" turns the instalment count into text, for example 3 becomes "3".
        mInstallments = cashierPrepaResponseInfoBean.getInstalments() + "";
        merchantOrderNos = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();

        initData();
    }

    /**
     * 发送支付请求
     */
    private void initData() {
        if (isFingerprint) {
            PaySdkFingerprintPayUtil.getInstance().showFpPayVerifyDialog(getActivity(), cashierPrepaResponseInfoBean.getIfaaServerResponse(), new PaySdkFingerprintPayUtil.FpPayVerifyListener() {

                @Override
                public void success(String ifaaResult) {
                    // An empty fingerprint result gives no proof to send, so the flow falls back
                    // to the separate entry activity.
                    if (TextUtils.isEmpty(ifaaResult)) {
                        switchActivity();
                    } else {
                        // Kept in the inherited field so that the SMS request bundle and the error
                        // handler can both send it on.
                        ifaaMessage = ifaaResult;
                        if (isSecSign) {
                            executeSecSign();
                        } else {
                            // The progress view shown here is dismissed in onErrorResponse when a
                            // request fails.
                            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str), false, null);
                            sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
                        }
                    }
                }

                @Override
                public void fail(String errcode) {
                }

                @Override
                public void gotoPwd() {
                    SnStatisticUtils.setCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_finger_pwd_code));
                    switchActivity();
                }

                @Override
                public void cancel(int errCode) {
                    // Cancelling the fingerprint dialog ends the whole SDK session with an ABORT
                    // result.
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
        } else {
            // Without fingerprint, the pay request is sent at once, with the inherited pwd field
            // set to empty.
            pwd = "";
            sendFrontCashierPayRequest(cashierPrepaResponseInfoBean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent layout keeps this fragment invisible while the dialogs and progress
        // views work on top of the host activity.
        View view = inflater.inflate(R.layout.paysdk2_fragment_transparent, null);
        interceptViewClickListener(view);
        return view;
    }

    /**
     * 返回键是否可用
     */
    @Override
    public boolean interceptBackPressed() {
        // Returns true while isBackAble is false, so back presses are consumed here.
        return !isBackAble;
    }

    /**
     * 跳转界面
     */
    private void switchActivity() {
        Intent intent = new Intent(getActivity(), DirectPayEnteryActivity.class);
        intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
        intent.putExtra("isSecSign", isSecSign);
        startActivity(intent);
        // The host activity is finished so that going back from the entry screen does not return
        // to this invisible step.
        getActivity().finish();
    }


    /**
     * 二次签约走验证短信流程
     */
    private void executeSecSign() {
        // With no connection, only a toast is shown and no progress view is started, so nothing is
        // left to dismiss.
        if (!FunctionUtils.isNetConnect()) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
            return;
        }
        sendSecSignSmsReq();// 此处开始请求短信验证码;
    }


    /**
     * 发送二次签约短信请求
     */
    private void sendSecSignSmsReq() {
        // This progress view is dismissed in SecSignObserver.onUpdate or in onErrorResponse.
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false, null);
        Bundle bundle = new Bundle();
        bundle.putString("signScene", "SecondQuickSignPay");
        bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        bundle.putString("signTypeFlag", cashierPrepaResponseInfoBean.getSignTypeFlag());
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("installment", cashierPrepaResponseInfoBean.getInstalments() + "");
        // Optional values are added only when present, so the request omits missing keys instead
        // of sending null entries.
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        if (!TextUtils.isEmpty(ifaaMessage)) {
            bundle.putString("ifaaMessage", ifaaMessage);
        }
        if (salesModeStamp != null) {
            bundle.putParcelableArrayList("salesModeStamp", salesModeStamp);
        }
        if (selectedCoupons != null) {
            bundle.putParcelableArrayList("selectedCoupons", selectedCoupons);
        }
        if (otherCombPayInfo != null) {
            bundle.putParcelableArrayList("otherCombPayInfo", otherCombPayInfo);
        }
        // The amount is stored in the field because jumpQpaySec later passes it on as a long,
        // while the request takes it as text.
        payMoney = directPayModeBean.getPayMoney();
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayTypeCode(directPayModeBean.getPayTypeCode());
        payModeBean.setRcsCode(directPayModeBean.getRcsCode());
        payModeBean.setPayChannelCode(directPayModeBean.getPayChannelCode());
        payModeBean.setProviderCode(directPayModeBean.getProviderCode());
        payModeBean.setQuickAuthId(directPayModeBean.getQuickAuthId());
        payModeBean.setBankName(directPayModeBean.getBankName());
        payModeBean.setQuickAuthType(directPayModeBean.getQuickAuthType());
        // The pay mode is tagged "QuickSignPay", while the bundle's signScene above is
        // "SecondQuickSignPay".
        payModeBean.setQuickPayScene("QuickSignPay");
        // The amount is sent as text, for example 1999 becomes "1999".
        payModeBean.setPayMoney(payMoney + "");
        bundle.putParcelable("payModeBean", payModeBean);
        // The helper is typed on SecSignSmsResponseInfo, but the listener receives a CashierBean
        // whose response data is cast back at the success check.
        SdkChannelNetHelper<SecSignSmsResponseInfo> mSecSignNetDataHelperBuilder = new SdkChannelNetHelper<SecSignSmsResponseInfo>();
        mSecSignNetDataHelperBuilder.sendNetRequest(bundle, Strs.NETHELP_SEC_SIGN_PAY_CODE, mSecSignObserver, SecSignSmsResponseInfo.class);
    }

    public class SecSignObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean cashierBean) {
            // A reply that arrives after the fragment is gone is dropped, so no UI is touched on a
            // detached fragment.
            if (directBaseActivity != null && ActivityUtil.isFragmentDestory(directBaseActivity, DirectPayFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            // Both a null reply and a reply with an error object use an empty error code.
            // onErrorResponse therefore shows the exit dialog instead of the coded error handler.
            if (cashierBean == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            } else if (cashierBean.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            SecSignSmsResponseInfo secSignSmsResponse = (SecSignSmsResponseInfo) cashierBean.getResponseData();
            // "0000" is the success code. Any other code and its message go to the coded error
            // handling.
            if ("0000".equals(cashierBean.getResponseCode())) {
                jumpQpaySec(secSignSmsResponse);
            } else {
                String errorCode = cashierBean.getResponseCode();
                String errorMsg = cashierBean.getResponseMsg();
                onErrorResponse(errorCode, errorMsg);
            }
        }
    }

    /**
     * 跳转到短信验证页面
     */
    private void jumpQpaySec(SecSignSmsResponseInfo response) {
        Intent intent = new Intent(getActivity(), QPaySecActivity.class);
        Bundle mBundle = new Bundle();
        // A propCheckResult of "1" means full SMS data is sent on. Any other value passes only the
        // prepared order's payOrderId plus the shared fields below.
        if ("1".equals(response.getPropCheckResult())) {
            if (response.getSignSmsResultDto() != null && response.getSignSmsResultDto().getSmsInfo() != null) {
                String maskPhone = response.getSignSmsResultDto().getSmsInfo().getHidePhone();
                // The toast names the masked phone when there is one; otherwise a generic sent
                // message is shown.
                if (TextUtils.isEmpty(maskPhone)) {
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                } else {
                    ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, maskPhone));
                }
                if (!TextUtils.isEmpty(maskPhone)) {
                    mBundle.putString("maskPhone", maskPhone);
                }
            }
            // 支持短验
            mBundle.putString("installment", mInstallments);
            mBundle.putParcelable("cashierSms", response.getSignSmsResultDto());
            mBundle.putParcelable("cardBinCheck", createCardBinCheck());
            // The SMS reply's payOrderId is used only when it is non-empty and not the literal
            // text "null". Otherwise this branch leaves payOrderId out.
            if (response.getSignSmsResultDto() != null && !TextUtils.isEmpty(response.getSignSmsResultDto().getPayOrderId()) && !"null".equals(response.getSignSmsResultDto().getPayOrderId())) {
                mBundle.putString("payOrderId", response.getSignSmsResultDto().getPayOrderId());
            }
            fillPayMode(mBundle);
        } else {
            mBundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        }
        mBundle.putLong("payMoney", payMoney);
        mBundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        // When the reply carries sign bank properties, they replace the CardBinCheck put in the
        // SMS branch, because a later put under the same key overwrites the earlier one.
        if (response.getSignBankPropertyDto() != null)
            mBundle.putParcelable("cardBinCheck", response.getSignBankPropertyDto());
        mBundle.putString("propCheckResult", response.getPropCheckResult());
        mBundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        // These keys are written in both branches. The new activity always gets the cashier bean,
        // amount, order type and sign data.
        mBundle.putBoolean("isFrontCashier", true);
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            mBundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        mBundle.putString("quickAuthId", directPayModeBean.getQuickAuthId());
        mBundle.putString("quickAuthType", directPayModeBean.getQuickAuthType());
        mBundle.putString("cardNum", response.getBankCardNum());
        mBundle.putString("signScene", response.getSignScene());
        mBundle.putString("uuidStr", response.getUuidStr());
        mBundle.putString("signature", response.getSignature());
        mBundle.putString("signTime", response.getSignTime());
        mBundle.putString("signTypeFlag", response.getSignTypeFlag());
        intent.putExtras(mBundle);
        getActivity().startActivity(intent);
    }

    /**
     * 构建CardBinCheck
     */
    private CardBinCheck createCardBinCheck() {
        // Rebuilds card-bin data from the stored pay mode, so QPaySecActivity has channel and bank
        // details even when the reply has none.
        CardBinCheck cardSmsBinCheck = new CardBinCheck();
        cardSmsBinCheck.setPayChannelCode(directPayModeBean.getPayChannelCode());
        cardSmsBinCheck.setPayTypeCode(directPayModeBean.getPayTypeCode());
        cardSmsBinCheck.setProviderCode(directPayModeBean.getProviderCode());
        cardSmsBinCheck.setRcsCode(directPayModeBean.getRcsCode());
        cardSmsBinCheck.setBankName(directPayModeBean.getBankName());
        cardSmsBinCheck.setCardType(cashierPrepaResponseInfoBean.getCardType());
        return cardSmsBinCheck;
    }

    /**
     * 填充支付方式
     */
    private void fillPayMode(Bundle mBundle) {
        // Lists that are null are skipped, so a missing key tells the receiver there is nothing to
        // apply.
        if (salesModeStamp != null) {
            mBundle.putParcelableArrayList("salesModeStamp", salesModeStamp);
        }
        if (selectedCoupons != null) {
            mBundle.putParcelableArrayList("selectedCoupons", selectedCoupons);
        }
        if (otherCombPayInfo != null) {
            mBundle.putParcelableArrayList("otherCombPayInfo", otherCombPayInfo);
        }
    }

    @Override
    public void onErrorResponse(String errorCode, String errorMsg) {
        super.onErrorResponse(errorCode, errorMsg);
        ProgressView.getInstance().dismissProgress();
        // errorCode must not be null, because equals is called on it. A non-empty code goes to the
        // coded handler. An empty code with a message, for example ("", "x"), shows the exit
        // dialog. If both are empty, nothing follows after super.
        if (!errorCode.equals("")) {
            handlerError(errorCode,errorMsg);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            showNetError(errorMsg);
        }
    }

    private void handlerError(String errorCode, String errorMsg) {
        // The handler gets the host activity and the prepared response, and receives ifaaMessage
        // so it can act on the fingerprint proof in use.
        CashierDirectPayErrorHandler errorHandler = new CashierDirectPayErrorHandler(directBaseActivity, cashierPrepaResponseInfoBean);
        errorHandler.handleDirectPayError(getFragmentManager(),ifaaMessage,errorCode, errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFingerprint) {
            StatisticUtil.onResume(this,ResUtil.getString(R.string.paysdk_static_ebuy_direct_finger_pay));
        }
        // Runs on every resume, so the unfreeze dialog decision is checked each time the screen
        // returns.
        showUnfreezeDialog(cashierPrepaResponseInfoBean.getUnfreezeInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFingerprint) {
            StatisticUtil.onPause(this,ResUtil.getString(R.string.paysdk_static_ebuy_direct_finger_pay),"DirectPayFragment");
        }
    }

    private void showNetError(String errMsg) {
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
        CustomDialog.setContent(bundle, errMsg);
        // The dialog is not cancelable, so its back button is the only way out, and it exits the
        // SDK with ABORT.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        bundle.putBoolean("isCancelable", false);
        CustomDialog.show(getFragmentManager(), bundle);
    }
}
