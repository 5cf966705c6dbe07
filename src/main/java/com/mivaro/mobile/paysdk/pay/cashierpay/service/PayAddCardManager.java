/*
 * Builds and sends the two network requests of the add-bank-card step of a payment: a query for
 * add-card information, then a check of the card holder and channel details. Each method creates a
 * new QPayBankCardNetHelper and keeps it in its own field. It fills a Bundle from the order and
 * passes it to sendNetRequest with a request code from Strs, the caller's listener and the
 * expected response class. The shown code enforces no order between the two calls.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.service;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardBankSuccessBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardRcsList;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayBankCardNetHelper;

/**
 * 支付添加银行卡
 *
 */
public class PayAddCardManager {
    /**
     * 查询添卡信息
     */
    protected SdkNetDataHelperBuilder<NoCardResponseInfoBean> addCardNetHelper;


    /**
     * 验证绑卡信息
     */
    protected SdkNetDataHelperBuilder<NoCardBankSuccessBean> cardValidateNetHelper;


    /**
     * Each call replaces addCardNetHelper, so the field refers only to the latest query's helper;
     * the result reaches netDataListener with NoCardResponseInfoBean as the response type.
     */
    public void sendNewAddCardRequest(OrderInfoBean orderInfoBean, NetDataListener<CashierBean> netDataListener) {
        addCardNetHelper = new QPayBankCardNetHelper<>();
        Bundle requestParams = new Bundle();
        requestParams.putString("payOrderId", orderInfoBean.getPayOrderId());
        requestParams.putString("orderType", orderInfoBean.getOrderType());
        requestParams.putStringArray("merchantOrderIds", orderInfoBean.getMerchantOrderIds());
        addCardNetHelper.sendNetRequest(requestParams, Strs.NETHELP_NEW_ADDCARD_CODE,
                netDataListener, NoCardResponseInfoBean.class);
    }


    /**
     * Sends the query's three order fields plus channel codes and card type from rcsInfoBean, the
     * holder's name and ID number, and the sign-status flag; both beans must be non-null because
     * their getters are called directly.
     */
    public void sendCardValidateRequest(OrderInfoBean orderInfoBean, NoCardRcsList rcsInfoBean, String name, String idNo, boolean signStatus,
                                        boolean onCashier, NetDataListener<CashierBean> netDataListener) {
        cardValidateNetHelper = new QPayBankCardNetHelper<>();
        Bundle requestParams = new Bundle();
        requestParams.putString("payOrderId", orderInfoBean.getPayOrderId());
        requestParams.putString("orderType", orderInfoBean.getOrderType());
        requestParams.putStringArray("merchantOrderIds", orderInfoBean.getMerchantOrderIds());
        requestParams.putString("rcsCode", rcsInfoBean.getRcsCode());
        requestParams.putString("providerCode", rcsInfoBean.getProviderCode());
        requestParams.putString("payTypeCode", rcsInfoBean.getPayTypeCode());
        requestParams.putString("payChannelCode", rcsInfoBean.getPayChannelCode());
        requestParams.putBoolean("checkSignStatus", signStatus);
        requestParams.putString("name", name);
        requestParams.putString("idNo", idNo);
        // idType is always the fixed code "01" whatever idNo holds.
        requestParams.putString("idType", "01");
        requestParams.putString("cardType", rcsInfoBean.getCardType());
        // onCashier true gives cashierType "1", false gives "0".
        if (onCashier) {
            requestParams.putString("cashierType", "1");
        } else {
            requestParams.putString("cashierType", "0");
        }
        cardValidateNetHelper.sendNetRequest(requestParams, Strs.NETHELP_NEW_ADDCARD_VALIDATE_CODE,
                netDataListener, NoCardBankSuccessBean.class);
    }
}
