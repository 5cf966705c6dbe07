/*
 * Sends the second-signing SMS request for the chosen quick-pay card and turns the server reply
 * into the next screen. prepareData must run first: it reads the cashier bean from the bundle and
 * fills the shared fields either from the direct-pay mode, when the host is
 * DirectPayEnteryActivity, or from the selected channel in the pay-mode list. setPwdParam supplies
 * password values, and sendMySecSignSmsReq picks the matching request builder, which also stores
 * payMoney. SecSignObserver handles a reply and calls jumpQpaySec, which opens either the guide
 * activity or the verification activity and reuses those fields and payMoney.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.Promotion;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.directpay.DirectPayModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SecSignSmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.EppCombPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayDelegateGuideActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpaysec.QPaySecActivity;

import java.util.ArrayList;

/**
 * 二次签约短信发送
 */

public class PaySecSignHandlerFragment extends NewPayBaseFragment {
    /**
     * Installment count as a string. It comes from the cashier bean in direct pay, or from the
     * "mInstallments" bundle entry otherwise, and is passed on in every request and intent.
     */
    protected String mInstallments;
    /**
     * Sign-type flag from the cashier bean or from the channel's quick-pay stamp. jumpQpaySec
     * sends the value "3" to the guide activity when directBaseActivity is null.
     */
    protected String signTypeFlag;
    /**
     * Pay channel picked by checkModule, set only in the non-direct path of prepareData.
     */
    protected PayChannelInfoBean mCurrentPayChannel;
    protected CashierResponseInfoBean cashierPrepaResponseInfoBean;
    protected boolean isInitShowKeyBoard = true;
    /**
     * 收银台 营销模式参数
     */
    protected ArrayList<SalesModeBean> salesModeStamp;
    /**
     * 收银台 券、礼品卡参数
     */
    protected ArrayList<VirtualTicketBean> selectedCoupons;
    /**
     * 收银台辅助支付参数
     */
    protected ArrayList<EppCombPayInfo> otherCombPayInfo;
    /**
     * Pay mode of the direct-pay entry, set only when isDirectPay() held in prepareData.
     */
    protected DirectPayModeBean directPayModeBean;
    /**
     * Merchant order ids from the bundle. Each request and intent forwards them only when the
     * array is non-null and non-empty.
     */
    protected String[] merchantOrderNos;
    protected SdkChannelNetHelper<SecSignSmsResponseInfo> mSecSignNetDataHelperBuilder;
    /**
     * Listener handed to both request senders. It receives the reply to the second-signing
     * request.
     */
    protected NetDataListener<CashierBean> mSecSignObserver;
    /**
     * 选中支付方式的index
     */
    protected int checkModule;
    /**
     * True when prepareData took the direct-pay branch. Later steps use it to choose between
     * directPayModeBean and mCurrentPayChannel.
     */
    private boolean isFrontCashier;
    /**
     * 营销信息
     */
    protected Promotion currentPromotion;
    /**
     * Amount sent to the server. One of the send methods sets it, so it is only meaningful in
     * jumpQpaySec and createDelegatePayMode after a request was built.
     */
    private long payMoney;
    /**
     * 密码
     */
    private String pwd;
    /**
     * 简单密码标识
     */
    private String pwdTag;

    /**
     * 有IFFA缓存时显示指纹锁定提示，否则清空
     */
    public void initPwdCommonView(View v) {
        // A null view leaves the label untouched, and a missing label view is skipped in both
        // branches.
        if (v != null) {
            TextView iffaTipLab = (TextView) v.findViewById(R.id.sheet_pay_iffa_tip);
            if (iffaTipLab != null && !TextUtils.isEmpty(PayKernelApplication.getIffaPayCacheMsg())) {
                // Sets a fixed notice text whenever the kernel holds a non-empty cached message.
                // The cached message itself is not shown.
                iffaTipLab.setText("\u672c\u6b21\u6821\u9a8c\u6307\u7eb9\u4e0e\u5f00\u901a\u65f6\u5f55\u5165\u6307\u7eb9\u4e0d\u4e00\u81f4\uff0c\u6307\u7eb9\u652f\u4ed8\u6682\u65f6\u9501\u5b9a\uff0c\u652f\u4ed8\u6210\u529f\u540e\u91cd\u65b0\u542f\u7528");
            } else if (iffaTipLab != null) {
                iffaTipLab.setText("");
            }
        }
    }

    /**
     * Fills the shared fields from the fragment arguments and must run before any send or jump
     * method. The bundle must hold "cashierPrepaResponseInfoBean", because both branches
     * dereference it.
     */
    public void prepareData(Bundle bundle) {
        cashierPrepaResponseInfoBean = bundle.getParcelable("cashierPrepaResponseInfoBean");
        if (isDirectPay()) {
            isFrontCashier = true;
            // Turns the bean's installment value into a string by concatenation, e.g. 3 becomes
            // "3".
            mInstallments = cashierPrepaResponseInfoBean.getInstalments() + "";
            directPayModeBean = cashierPrepaResponseInfoBean.getCurrentPayMode();
            salesModeStamp = cashierPrepaResponseInfoBean.getSalesModeStamp();
            selectedCoupons = cashierPrepaResponseInfoBean.getSelectedCoupons();
            otherCombPayInfo = cashierPrepaResponseInfoBean.getEppCombPayInfo();
            signTypeFlag = cashierPrepaResponseInfoBean.getSignTypeFlag();
        } else {
            isFrontCashier = false;
            // Bundle.getInt returns 0 when "checkedModel" is absent, so the first channel in the
            // list is used by default.
            checkModule = bundle.getInt("checkedModel");
            mInstallments = bundle.getString("mInstallments");
            merchantOrderNos = bundle.getStringArray("merchantOrderIds");
            // checkModule indexes the channel list, e.g. "checkedModel" 2 picks the third channel.
            mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkModule);
            // currentPromotion stays null for a channel without a promotion, and every
            // marketing-parameter block below is then skipped.
            if (mCurrentPayChannel.getPromotion() != null) {
                currentPromotion = mCurrentPayChannel.getPromotion();
            }
            signTypeFlag = mCurrentPayChannel.getQpayStamp().getSignTypeFlag();
        }
    }

    /**
     * Decided by the host activity's type, so an unattached fragment, where getActivity() is null,
     * counts as not direct pay.
     */
    public boolean isDirectPay() {
        return getActivity() instanceof DirectPayEnteryActivity;
    }

    /**
     * Entry point for sending the SMS request. It routes to the builder that matches the branch
     * prepareData took.
     */
    public void sendMySecSignSmsReq() {
        if (isDirectPay()) {
            sendFrontSecSignSmsReq();
        } else {
            sendSecSignSmsReq();
        }
    }

    /**
     * Builds the request for the normal cashier from mCurrentPayChannel and currentPromotion, then
     * sends it asynchronously.
     */
    public void sendSecSignSmsReq() {
        Bundle mBundle = new Bundle();
        mBundle.putString("signScene", "SecondQuickSignPay");
        mBundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        mBundle.putString("signTypeFlag", signTypeFlag);
        mBundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        mBundle.putString("installment", mInstallments);
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            mBundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        // The password values are whatever setPwdParam last stored, and null if it was never
        // called.
        mBundle.putString("payPwd", pwd);
        mBundle.putString("simplePass", pwdTag);
        // The channel's final amount must be a numeric string, or Long.parseLong throws, e.g.
        // "1050" becomes 1050 and is sent back as "1050" in payModeBean.
        payMoney =  Long.parseLong(mCurrentPayChannel.getFinalPayAmount());
        if (currentPromotion != null) {
            // Marketing entries are rebuilt from the promotion's sales info for the current
            // installment count rather than taken from a stored list.
            mBundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        }
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            mBundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }
        // Auxiliary payment info is added only when the list has at least one entry.
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            mBundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
        payModeBean.setRcsCode(mCurrentPayChannel.getRcsCode());
        payModeBean.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
        payModeBean.setProviderCode(mCurrentPayChannel.getProviderCode());
        // Quick-auth id, bank name and auth type are set only when the channel carries a quick-pay
        // stamp.
        if (mCurrentPayChannel.getQpayStamp() != null) {
            payModeBean.setQuickAuthId(mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            payModeBean.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
            payModeBean.setQuickAuthType(mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }
        // The pay-mode scene is fixed to "QuickSignPay", while the request's signScene is
        // "SecondQuickSignPay".
        payModeBean.setQuickPayScene("QuickSignPay");
        payModeBean.setPayMoney(payMoney + "");
        mBundle.putParcelable("payModeBean", payModeBean);

        SdkChannelNetHelper<SecSignSmsResponseInfo> mSecSignNetDataHelperBuilder = new SdkChannelNetHelper<>();
        // The reply is delivered to mSecSignObserver, typed as SecSignSmsResponseInfo.
        mSecSignNetDataHelperBuilder.sendNetRequest
                (mBundle, Strs.NETHELP_SEC_SIGN_PAY_CODE, mSecSignObserver, SecSignSmsResponseInfo.class);
    }

    /**
     * Direct-pay variant of sendSecSignSmsReq. It takes the amount and all auth fields from
     * directPayModeBean, and passes the marketing lists stored by prepareData as they are.
     */
    public void sendFrontSecSignSmsReq() {
        Bundle mBundle = new Bundle();
        mBundle.putString("signScene", "SecondQuickSignPay");
        mBundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        mBundle.putString("signTypeFlag", signTypeFlag);
        mBundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        mBundle.putString("installment", mInstallments);
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            mBundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        mBundle.putString("payPwd", pwd);
        mBundle.putString("simplePass", pwdTag);
        // Here the amount is already a long on the pay mode, so no parsing is done.
        payMoney = directPayModeBean.getPayMoney();
        if (salesModeStamp != null) {
            mBundle.putParcelableArrayList("salesModeStamp", salesModeStamp);
        }
        if (selectedCoupons != null) {
            mBundle.putParcelableArrayList("selectedCoupons", selectedCoupons);
        }
        if (otherCombPayInfo != null) {
            mBundle.putParcelableArrayList("otherCombPayInfo", otherCombPayInfo);
        }
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayTypeCode(directPayModeBean.getPayTypeCode());
        payModeBean.setRcsCode(directPayModeBean.getRcsCode());
        payModeBean.setPayChannelCode(directPayModeBean.getPayChannelCode());
        payModeBean.setProviderCode(directPayModeBean.getProviderCode());
        payModeBean.setQuickAuthId(directPayModeBean.getQuickAuthId());
        payModeBean.setBankName(directPayModeBean.getBankName());
        payModeBean.setQuickAuthType(directPayModeBean.getQuickAuthType());
        payModeBean.setQuickPayScene("QuickSignPay");
        payModeBean.setPayMoney(payMoney + "");
        mBundle.putParcelable("payModeBean", payModeBean);
        SdkChannelNetHelper<SecSignSmsResponseInfo> mSecSignNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mSecSignNetDataHelperBuilder.sendNetRequest
                (mBundle, Strs.NETHELP_SEC_SIGN_PAY_CODE, mSecSignObserver, SecSignSmsResponseInfo.class);
    }

    /**
     * Must be called before a send method for the password and the simple-password tag to be
     * included in the request.
     */
    public void setPwdParam(String pwd, String pwdTag) {
        this.pwd = pwd;
        this.pwdTag = pwdTag;
    }

    /**
     * Listener for the second-signing reply. It dismisses the progress view, then either opens the
     * next screen on code "0000" or reports the failure through onErrorResponse.
     */
    public class SecSignObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean result) {
            // When there is no direct-pay activity and the fragment is already destroyed, the
            // reply is dropped without dismissing the progress view or calling onErrorResponse.
            if (directBaseActivity == null && ActivityUtil.isFragmentDestory(baseSheetActivity, PaySecSignHandlerFragment.this)) {
                return;
            }
            ProgressView.getInstance().dismissProgress();
            if (result == null) {
                // A missing result and a result carrying an error object both produce the same
                // generic server-error message with an empty code.
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            if (result.getError() != null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            SecSignSmsResponseInfo data = (SecSignSmsResponseInfo) result.getResponseData();
            // Only the response code "0000" counts as success. The hook is then called with empty
            // strings after the next screen is started.
            if ("0000".equals(result.getResponseCode())) {
                jumpQpaySec(data);
                onErrorResponse("", "");
            } else {
                String errorCode = result.getResponseCode();
                String errorMsg = result.getResponseMsg();
                // When the server supplies a help link, its message is shown in a help dialog
                // instead, and the hook gets empty strings. Otherwise the hook gets the server's
                // code and message.
                if (!TextUtils.isEmpty(result.getErrorHelpLink())) {
                    com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils.showHelpDialog(getActivity(), errorMsg, result.getErrorHelpLink());
                    onErrorResponse("", "");
                } else {
                    onErrorResponse(errorCode, errorMsg);
                }
            }
        }
    }

    /**
     * Does nothing here. The observer calls it once for each reply that passes the
     * destroyed-fragment check, including success and help-dialog cases, which use empty strings.
     */
    public void onErrorResponse(String errorCode, String errorMsg) {

    }

    /**
     * Opens the next screen after a successful reply. Flag "3" without a direct-pay activity goes
     * to the guide activity. Every other case opens QPaySecActivity, which gets the amount, order,
     * auth and signature fields from the reply.
     */
    private void jumpQpaySec(SecSignSmsResponseInfo data) {
        if ("3".equals(signTypeFlag) && directBaseActivity == null) {
            jumpGateWay();
        } else {
            Intent intent = new Intent(getActivity(),
                    QPaySecActivity.class);
            Bundle mBundle = new Bundle();
            // When propCheckResult is "1", an SMS was sent: the masked phone picks the toast text
            // and is forwarded when present. The locally built card check, the SMS result and the
            // marketing parameters are added as well.
            if ("1".equals(data.getPropCheckResult())) {
                String maskPhone = "";
                if (data.getSignSmsResultDto() != null && data.getSignSmsResultDto().getSmsInfo() != null) {
                    maskPhone = data.getSignSmsResultDto().getSmsInfo().getHidePhone();
                    if (TextUtils.isEmpty(maskPhone)) {
                        ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                    } else {
                        ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, maskPhone));
                    }
                    if (!TextUtils.isEmpty(maskPhone)) {
                        mBundle.putString("maskPhone", maskPhone);
                    }
                }
                mBundle.putString("installment", mInstallments);
                mBundle.putParcelable("cashierSms", data.getSignSmsResultDto());
                mBundle.putParcelable("cardBinCheck", createCardBinCheck());
                // The reply's payOrderId replaces the order's own only when it is non-empty and
                // not the literal text "null". In the other branch the original order id is always
                // used.
                if (data.getSignSmsResultDto() != null && !TextUtils.isEmpty(data.getSignSmsResultDto().getPayOrderId()) && !"null".equals(data.getSignSmsResultDto().getPayOrderId())) {
                    mBundle.putString("payOrderId", data.getSignSmsResultDto().getPayOrderId());
                }
                fillPayMode(mBundle);
            } else {
                mBundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
            }
            mBundle.putLong("payMoney", payMoney);
            mBundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
            // Bundle.putParcelable replaces an earlier value under the same key, so a bank
            // property in the reply overrides the card check built from local data.
            if (data.getSignBankPropertyDto() != null) {
                mBundle.putParcelable("cardBinCheck", data.getSignBankPropertyDto());
            }
            mBundle.putString("propCheckResult", data.getPropCheckResult());
            mBundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
            mBundle.putBoolean("isFrontCashier", isFrontCashier);
            if (merchantOrderNos != null && merchantOrderNos.length > 0) {
                mBundle.putStringArray("merchantOrderIds", merchantOrderNos);
            }
            // The quick-auth fields come from the same source prepareData filled. In the normal
            // cashier they are sent only when the channel has a quick-pay stamp.
            if (!isFrontCashier) {
                if (mCurrentPayChannel.getQpayStamp() != null) {
                    mBundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
                    mBundle.putString("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
                }
            } else {
                mBundle.putString("quickAuthId", directPayModeBean.getQuickAuthId());
                mBundle.putString("quickAuthType", directPayModeBean.getQuickAuthType());
            }
            mBundle.putString("cardNum", data.getBankCardNum());
            mBundle.putString("signScene", data.getSignScene());
            mBundle.putString("uuidStr", data.getUuidStr());
            mBundle.putString("signature", data.getSignature());
            mBundle.putString("signTime", data.getSignTime());
            mBundle.putString("signTypeFlag", data.getSignTypeFlag());
            // checkModule is forwarded as well and stays 0 in direct pay, because prepareData sets
            // it only in the other branch.
            mBundle.putInt("checkedModel", checkModule);
            intent.putExtras(mBundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Builds the card-check object from the active pay source. In the normal cashier the bank name
     * and card type come from the channel's quick-pay stamp. In direct pay the card type comes
     * from the cashier bean rather than the pay mode.
     */
    private CardBinCheck createCardBinCheck() {
        CardBinCheck cardSmsBinCheck = new CardBinCheck();
        if (!isFrontCashier) {
            cardSmsBinCheck.setPayChannelCode(mCurrentPayChannel.getPayChannelCode());
            cardSmsBinCheck.setPayTypeCode(mCurrentPayChannel.getPayTypeCode());
            cardSmsBinCheck.setProviderCode(mCurrentPayChannel.getProviderCode());
            cardSmsBinCheck.setRcsCode(mCurrentPayChannel.getRcsCode());
            cardSmsBinCheck.setBankName(mCurrentPayChannel.getQpayStamp().getBankName());
            cardSmsBinCheck.setCardType(mCurrentPayChannel.getQpayStamp().getType());
        } else {
            cardSmsBinCheck.setPayChannelCode(directPayModeBean.getPayChannelCode());
            cardSmsBinCheck.setPayTypeCode(directPayModeBean.getPayTypeCode());
            cardSmsBinCheck.setProviderCode(directPayModeBean.getProviderCode());
            cardSmsBinCheck.setRcsCode(directPayModeBean.getRcsCode());
            cardSmsBinCheck.setBankName(directPayModeBean.getBankName());
            cardSmsBinCheck.setCardType(cashierPrepaResponseInfoBean.getCardType());
        }
        return cardSmsBinCheck;
    }

    /**
     * Adds the same marketing parameters the request carried, so the verification screen receives
     * matching sales, coupon and auxiliary payment data. Empty lists are forwarded in direct pay
     * but skipped for auxiliary payment info in the normal cashier.
     */
    private void fillPayMode(Bundle mBundle) {
        if (!isFrontCashier) {
            if (currentPromotion != null) {
                mBundle.putParcelableArrayList("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
            }
            if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
                mBundle.putParcelableArrayList("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
            }
            if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
                mBundle.putParcelableArrayList("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
            }
        } else {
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
    }

    /**
     * Starts the guide activity from the selected channel's quick-pay stamp texts and the order.
     * The payment fields come from createDelegatePayMode, and the marketing parameters are rebuilt
     * from currentPromotion as in sendSecSignSmsReq.
     */
    private void jumpGateWay() {
        Intent intent = new Intent(getActivity(),
                QPayDelegateGuideActivity.class);
        intent.putExtra("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        intent.putExtra("guideSignDoc", mCurrentPayChannel.getQpayStamp().getGuideSignDoc());
        intent.putExtra("increaseLimitDoc", mCurrentPayChannel.getQpayStamp().getIncreaseLimitDoc());
        intent.putExtra("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        intent.putExtra("activityNameTemp", mCurrentPayChannel.getQpayStamp().getActivityNameTemp());
        intent.putExtra("activityDetailTemp", mCurrentPayChannel.getQpayStamp().getActivityDetailTemp());
        intent.putExtra("installment", mInstallments);
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            intent.putExtra("merchantOrderIds", merchantOrderNos);
        }
        createDelegatePayMode(intent);
        if (currentPromotion != null) {
            intent.putParcelableArrayListExtra("salesModeStamp", FunctionUtils.getAllSalesBean(currentPromotion.getEppSalesInfoV2(), mInstallments));
        }
        if (currentPromotion != null && currentPromotion.getEppCouponsInfo() != null && currentPromotion.getEppCouponsInfo().getCouponsInfo() != null) {
            intent.putParcelableArrayListExtra("selectedCoupons", currentPromotion.getEppCouponsInfo().getCouponsInfo());
        }
        if (currentPromotion != null && currentPromotion.getEppCombPayInfo() != null && currentPromotion.getEppCombPayInfo().size() > 0) {
            intent.putParcelableArrayListExtra("otherCombPayInfo", currentPromotion.getEppCombPayInfo());
        }
        intent.putExtra("checkedModel", checkModule);
        getActivity().startActivity(intent);
    }

    /**
     * Copies the channel codes and the stored amount into the intent. The amount goes in as a long
     * extra here, while payModeBean carries it as a string.
     */
    private void createDelegatePayMode(Intent intent) {
        intent.putExtra("rcsCode", mCurrentPayChannel.getRcsCode());
        intent.putExtra("providerCode", mCurrentPayChannel.getProviderCode());
        intent.putExtra("payTypeCode", mCurrentPayChannel.getPayTypeCode());
        intent.putExtra("payChannelCode", mCurrentPayChannel.getPayChannelCode());
        intent.putExtra("payMoney", payMoney);
        if (mCurrentPayChannel.getQpayStamp() != null) {
            intent.putExtra("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            intent.putExtra("bankName", mCurrentPayChannel.getQpayStamp().getBankName());
            intent.putExtra("quickAuthType", mCurrentPayChannel.getQpayStamp().getQuickAuthType());
        }
    }
}
