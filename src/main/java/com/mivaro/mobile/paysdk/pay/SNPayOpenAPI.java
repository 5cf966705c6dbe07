/*
 * Sends payment queries (pay modes, installment pay modes, one-click status, loan protocol, and
 * native or H5 recommended pay modes) and hands each answer to a callback supplied by the caller.
 * Each public method builds a Bundle around the order string and sends it through a net helper
 * with a private listener class. Most methods also park their callback in a per-type field on the
 * shared singleton. The listener maps a null bean, a "0000" success or any other code onto a
 * matching end method. That method wraps code, message, parsed bean and raw JSON into a result,
 * calls the callback and clears the field. The pay-modes listener and the new choose listener
 * carry their own callback instead of relying only on the field.
 */
package com.mivaro.mobile.paysdk.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.GFCashierBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.LoanProtocol;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PayModesResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.PaySdkQueryResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay.PaySdkFPQueryResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseMultBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkGfOpenApiNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkOpenApiNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkProtocolQueNetHelper;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付求情返回处理
 */
public class SNPayOpenAPI {
    /**
     * Log tag passed to every LogUtils.d call in this class.
     */
    public static final String TAG = "SNPayOpenAPI";
    /**
     * Each query type except pay modes keeps only the most recent callback. If a second request of the same type
     * starts before the first answers, it replaces the first callback. The first answer then
     * reaches the second caller, and the later answer finds the slot cleared and is dropped.
     */
    private PayModesCallback payModesCallback;//支付方式查询callback
    /**
     * Set by getInstallmentPayModesRequest and read, then cleared, by endInstallmentPayModesTrans.
     */
    private PayModesCallback payModesInstallmentCallback;//支付方式查询callback
    /**
     * Set by getSingleClickStatus and consumed by endFastPayQuery.
     */
    private FastPaySwitchCallback fastPaySwitchCallback;//快捷支付查询callback
    /**
     * Set by getLoanProtocolRequest and consumed by endLoanProtocolQuery.
     */
    private LoanProtocolCallback loanProtocolCallback;//任性贷签约协议查询
    /**
     * Shared by the native and H5 main-site recommend queries, so starting either replaces the
     * other's pending callback; endRecommendPayMode clears it.
     */
    private RecommendPayModeCallback recommendPayModeCallback;//主站或拼购四级页下单
    /**
     * Shared by the native and H5 choose queries; queryNewRecommendPayModeWithAuthInfo never
     * touches it and keeps its callback inside its listener.
     */
    private ChoosePayModeCallback choosePayModeCallback;//车二精选支付方式查询


    /**
     * Lazily created single instance; because every callback slot lives on it, all callers of the
     * API share those slots.
     */
    private static SNPayOpenAPI instance;

    public static SNPayOpenAPI getInstance() {
        // Creates the instance on the first call only; later calls return that same object.
        if (null == instance) {
            instance = new SNPayOpenAPI();
        }
        return instance;
    }

    /**
     * 查询订单信息
     *
     * @param orderInfo 订单信息
     * @param callback  结果回调
     */
    public void getPayModesRequest(String orderInfo, final PayModesCallback callback) {
        LogUtils.d(TAG, "查询订单信息");
        // Each request's listeners keep their own callback and restore it before completing.
        payModesCallback = callback;
        // The order string travels under key "orderInfo", the same key used by the installment,
        // loan and recommend queries.
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        SdkOpenApiNetHelper<PayModesResponseBean> openApiNetHelper = new SdkOpenApiNetHelper<PayModesResponseBean>();
        // Network errors go through the error listener below and responses go through PayModesCashier. Both
        // end in endPayModesTrans, which consumes payModesCallback.
        openApiNetHelper.sendNetRequestWithErrorListener(bundle, 0, new PayModesCashier(callback), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Writing the captured callback back first means endPayModesTrans answers the
                // caller of this request even if a later request replaced the slot. The empty code
                // then selects the two-argument result, carrying the Volley message.
                payModesCallback = callback;
                endPayModesTrans("", VolleyErrorHelper.getMessage(error), null, null);
            }
        }, PayModesResponseBean.class);
    }

    /**
     * 查询支付方式参数
     */
    public Map<String, Object> getPayModesDeviceInfoMap() {
        // Delegates straight to NetDataHelper; nothing is added to or removed from the map here.
        return NetDataHelper.payModesDeviceInfoMap();
    }

    /**
     * 车三查询快捷分期信息
     */
    public void getInstallmentPayModesRequest(String orderInfo, PayModesCallback installmentCallback) {
        LogUtils.d(TAG, "车三查询快捷分期信息");
        // Unlike getPayModesRequest, the installment listeners keep no callback of their own, so
        // only the callback stored last gets an answer.
        payModesInstallmentCallback = installmentCallback;
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        SdkOpenApiNetHelper<PayModesResponseBean> openApiNetHelper = new SdkOpenApiNetHelper<PayModesResponseBean>();
        // Errors go to the installmentErrorListener field and responses to
        // InstallmentPayModesCashier; both finish in endInstallmentPayModesTrans.
        openApiNetHelper.sendNetRequestWithErrorListener(bundle, 0, new InstallmentPayModesCashier(),
                installmentErrorListener, PayModesResponseBean.class);
    }

    /**
     * 查询是否是一键付
     *
     * @param orderInfo 订单信息
     * @param callback  结果回调
     */
    public void getSingleClickStatus(String orderInfo, FastPaySwitchCallback callback) {
        LogUtils.d(TAG, "查询一键付状态");
        fastPaySwitchCallback = callback;
        FastPayNetHelper<PaySdkFPQueryResult> netHelper = new FastPayNetHelper<PaySdkFPQueryResult>();
        Bundle bundle = new Bundle();
        // Here the order string goes under key "querySingleClickPayInfo", not "orderInfo", and the
        // request code comes from Strs.NETHELP_FAST_PAY_STATUS_CODE.
        bundle.putString("querySingleClickPayInfo", orderInfo);
        // No separate error listener is given; FastPayStatusCashier treats a null bean, or a bean
        // carrying an error, as a failure.
        netHelper.sendNetRequest(bundle, Strs.NETHELP_FAST_PAY_STATUS_CODE, new FastPayStatusCashier(), PaySdkFPQueryResult.class);
    }

    /**
     * 查询任性贷额度以及签约协议
     *
     * @param orderInfo     订单数据
     * @param loanCallback  结果回调
     */
    public void getLoanProtocolRequest(String orderInfo, LoanProtocolCallback loanCallback) {
        LogUtils.d(TAG, "查询任性贷");
        loanProtocolCallback = loanCallback;
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        SdkProtocolQueNetHelper<LoanProtocol> openApiNetHelper = new SdkProtocolQueNetHelper<LoanProtocol>();
        // Network errors end with an empty code and the Volley message, so the caller gets the
        // two-argument result with no protocol data.
        openApiNetHelper.sendNetRequestWithErrorListener(bundle, 0, new LoanProtocolCashier(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                endLoanProtocolQuery("", VolleyErrorHelper.getMessage(volleyError), null);
            }
        }, LoanProtocol.class);
    }


    /**
     * 主站或拼购支付方式推荐
     *
     * @param orderInfo 支付信息
     * @param callback  结果回调
     */
    public void queryRecommendPayModeWithAuthInfo(String orderInfo, RecommendPayModeCallback callback) {
        LogUtils.d(TAG, "主站或拼购四级页推荐支付方式查询");
        recommendPayModeCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        SdkGfOpenApiNetHelper<PayModesPDPResponseMultBean> openApiNetHelper = new SdkGfOpenApiNetHelper<PayModesPDPResponseMultBean>();
        // sendRecommendPayRequest takes no error listener; RecommendPayModeCashier casts the
        // parsed data to PayModesPDPResponseMultBean.
        openApiNetHelper.sendRecommendPayRequest(bundle, new RecommendPayModeCashier(), PayModesPDPResponseMultBean.class);
    }


    /**
     * 车二支付方式推荐
     *
     * @param orderInfo 支付信息
     * @param callback  结果回调
     */
    public void queryRecommendPayModeWithAuthInfo(String orderInfo, ChoosePayModeCallback callback) {
        LogUtils.d(TAG, "车二推荐支付方式查询");
        // The callback's type picks this overload over the main-site one; the answer is cast to
        // PayModesPDPSecResponseBean.
        choosePayModeCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        SdkGfOpenApiNetHelper<PayModesPDPSecResponseBean> openApiNetHelper = new SdkGfOpenApiNetHelper<PayModesPDPSecResponseBean>();
        openApiNetHelper.sendSecRecommendPayRequest(bundle, new SecRecommendPayModeCashier(), PayModesPDPSecResponseBean.class);
    }

    public void queryNewRecommendPayModeWithAuthInfo(String orderInfo, ChoosePayModeCallback callback) {
        LogUtils.d(TAG, "车二推荐支付方式查询");
        // Leaves choosePayModeCallback alone and gives the callback to
        // SecRecommendNewPayModeCashier, so overlapping calls each reach their own caller and do
        // not disturb a pending choose query.
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        SdkGfOpenApiNetHelper<PayModesPDPSecResponseBean> openApiNetHelper = new SdkGfOpenApiNetHelper<PayModesPDPSecResponseBean>();
        openApiNetHelper.sendSecRecommendPayRequest(bundle, new SecRecommendNewPayModeCashier(callback), PayModesPDPSecResponseBean.class);
    }


    /**
     * 主站或拼购支付方式推荐
     *
     * @param orderInfo 支付信息
     * @param callback  结果回调
     */
    public void queryRecommendPayModeByJsWithAuthInfo(String orderInfo, RecommendPayModeCallback callback) {
        LogUtils.d(TAG, "主站或拼购四级页推荐支付方式查询");
        recommendPayModeCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        // The helper is raw and no response class is passed; H5RecommendPayModeCashier forwards
        // only the raw JSON, never a parsed bean.
        SdkGfOpenApiNetHelper openApiNetHelper = new SdkGfOpenApiNetHelper<>();
        openApiNetHelper.sendH5RecommendPayRequest(bundle, new H5RecommendPayModeCashier());
    }


    /**
     * 车二支付方式推荐
     *
     * @param orderInfo 支付信息
     * @param callback  结果回调
     */
    public void queryRecommendPayModeByJsWithAuthInfo(String orderInfo, ChoosePayModeCallback callback) {
        LogUtils.d(TAG, "车二推荐支付方式查询");
        choosePayModeCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("orderInfo", orderInfo);
        // Same as the main-site H5 query, but the answer ends in endChoosePayMode through the
        // shared choosePayModeCallback slot.
        SdkGfOpenApiNetHelper openApiNetHelper = new SdkGfOpenApiNetHelper<>();
        openApiNetHelper.sendH5SecRecommendPayRequest(bundle, new H5SecRecommendPayModeCashier());
    }

    /**
     * The empty code routes the Volley message into the
     * two-argument result.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            endPayModesTrans("", VolleyErrorHelper.getMessage(error), null, null);
        }
    };
    private Response.ErrorListener installmentErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // An empty code sends the Volley message into the two-argument installment result,
            // with no bean and no JSON.
            endInstallmentPayModesTrans("", VolleyErrorHelper.getMessage(error), null, null);
        }
    };

    /**
     * 支付方式查询
     */
    private class PayModesCashier implements NetDataListener<CashierBean> {

        /**
         * Callback captured when the request was sent, independent of the shared slot.
         */
        private final PayModesCallback callback;

        PayModesCashier(PayModesCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Restored before any branch, so a null bean and a normal answer alike reach this
            // request's caller; endPayModesTrans clears the slot afterwards.
            payModesCallback = callback;
            if (cashierBean == null) {
                // A null bean becomes an empty code with a generic busy message, which selects the
                // two-argument result.
                endPayModesTrans("", "系统繁忙，请稍后再试", null, null);
                return;
            }
            // Only "0000" passes the parsed bean and raw JSON; any other code passes code and
            // message with null data.
            if ("0000".equals(cashierBean.getResponseCode())) {
                PayModesResponseBean mPayModesResponseBean = (PayModesResponseBean) cashierBean.getResponseData();
                endPayModesTrans(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), mPayModesResponseBean, cashierBean.getJsonObject());
            } else {
                endPayModesTrans(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, null);
            }
        }

    }

    /**
     * 车三支付方式查询
     */
    private class InstallmentPayModesCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Reads nothing but the shared slot, so the answer goes to whichever installment
            // callback was stored last.
            if (cashierBean == null) {
                endInstallmentPayModesTrans("", "系统繁忙，请稍后再试", null, null);
                return;
            }
            if ("0000".equals(cashierBean.getResponseCode())) {
                PayModesResponseBean mPayModesResponseBean = (PayModesResponseBean) cashierBean.getResponseData();
                endInstallmentPayModesTrans(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), mPayModesResponseBean, cashierBean.getJsonObject());
            } else {
                endInstallmentPayModesTrans(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, null);
            }
        }

    }

    /**
     * 快捷支付多张是否显示一键付查询
     */
    private class FastPayStatusCashier implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean cashierBean) {
            if (cashierBean == null) {
                // Every failure path here ends with null, which endFastPayQuery turns into an
                // empty PaySdkFPQueryResult, so the caller cannot tell a null bean, an error and a
                // non-"0000" code apart.
                endFastPayQuery(null);
                return;
            }
            // A bean that carries an error is handled like a missing bean, even if it also holds a
            // response code.
            if (cashierBean.getError() != null) {
                endFastPayQuery(null);
                return;
            }
            if ("0000".equals(cashierBean.getResponseCode())) {
                endFastPayQuery((PaySdkFPQueryResult) cashierBean.getResponseData());
            } else {
                endFastPayQuery(null);
            }
        }

    }

    /**
     * 任性贷签约协议查询
     */
    private class LoanProtocolCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            if (cashierBean == null) {
                endLoanProtocolQuery("", "系统繁忙，请稍后再试", null);
                return;
            }
            // Protocol data is forwarded only on "0000"; other codes keep their code and message
            // but give null data.
            if ("0000".equals(cashierBean.getResponseCode())) {
                LoanProtocol loanProtocol = (LoanProtocol) cashierBean.getResponseData();
                endLoanProtocolQuery(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), loanProtocol);
            } else {
                endLoanProtocolQuery(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null);
            }
        }

    }

    /**
     * 主站或拼购支付方式推荐
     */
    private class RecommendPayModeCashier implements NetDataListener<GFCashierBean> {

        @Override
        public void onUpdate(GFCashierBean cashierBean) {
            if (cashierBean == null) {
                endRecommendPayMode("", "系统繁忙，请稍后再试", null, null);
                return;
            }
            // On "0000" both the cast PayModesPDPResponseMultBean and the raw JSON are forwarded;
            // on other codes both are null.
            if ("0000".equals(cashierBean.getResponseCode())) {
                PayModesPDPResponseMultBean payModesPDPResponseBean = (PayModesPDPResponseMultBean) cashierBean.getResponseData();
                endRecommendPayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), payModesPDPResponseBean, cashierBean.getJsonObject());
            } else {
                endRecommendPayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, null);
            }
        }

    }

    /**
     * 车二支付方式推荐
     */
    private class SecRecommendPayModeCashier implements NetDataListener<GFCashierBean> {

        @Override
        public void onUpdate(GFCashierBean cashierBean) {
            if (cashierBean == null) {
                endChoosePayMode("", "系统繁忙，请稍后再试", null, null);
                return;
            }
            // Same mapping as the main-site recommend listener, but it ends in endChoosePayMode
            // with the車二 bean type.
            if ("0000".equals(cashierBean.getResponseCode())) {
                PayModesPDPSecResponseBean payModesPDPSecResponseBean = (PayModesPDPSecResponseBean) cashierBean.getResponseData();
                endChoosePayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), payModesPDPSecResponseBean, cashierBean.getJsonObject());
            } else {
                endChoosePayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, null);
            }
        }

    }

    private class SecRecommendNewPayModeCashier implements NetDataListener<GFCashierBean> {

        /**
         * Not final because onUpdate nulls it after the first answer.
         */
        ChoosePayModeCallback callback;

        SecRecommendNewPayModeCashier(ChoosePayModeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onUpdate(GFCashierBean cashierBean) {
            if (cashierBean == null) {
                endNewChoosePayMode("", "系统繁忙，请稍后再试", null, null, callback);
                return;
            }
            if ("0000".equals(cashierBean.getResponseCode())) {
                PayModesPDPSecResponseBean payModesPDPSecResponseBean = (PayModesPDPSecResponseBean) cashierBean.getResponseData();
                endNewChoosePayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), payModesPDPSecResponseBean, cashierBean.getJsonObject(), callback);
            } else {
                endNewChoosePayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, null, callback);
            }
            // Clearing after delivery means a second onUpdate on this listener passes a null
            // callback, so endNewChoosePayMode builds no result and logs no statistic.
            callback = null;
        }

    }

    /**
     * H5主站或拼购支付方式推荐
     */
    private class H5RecommendPayModeCashier implements NetDataListener<GFCashierBean> {

        @Override
        public void onUpdate(GFCashierBean cashierBean) {
            if (cashierBean == null) {
                endRecommendPayMode("", "系统繁忙，请稍后再试", null, null);
                return;
            }
            if ("0000".equals(cashierBean.getResponseCode())) {
                // The H5 success path passes a null bean, so the caller reads only the raw JSON
                // attached to the result.
                endRecommendPayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, cashierBean.getJsonObject());
            } else {
                endRecommendPayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, null);
            }
        }

    }

    /**
     * H5车二支付方式推荐
     */
    private class H5SecRecommendPayModeCashier implements NetDataListener<GFCashierBean> {

        @Override
        public void onUpdate(GFCashierBean cashierBean) {
            if (cashierBean == null) {
                endChoosePayMode("", "系统繁忙，请稍后再试", null, null);
                return;
            }
            if ("0000".equals(cashierBean.getResponseCode())) {
                // As in the main-site H5 listener, success carries only the raw JSON and no parsed
                // bean.
                endChoosePayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, cashierBean.getJsonObject());
            } else {
                endChoosePayMode(cashierBean.getResponseCode(), cashierBean.getResponseMsg(), null, null);
            }
        }

    }

    /**
     * 支付方式查询结束
     */
    private void endPayModesTrans(String errorCode, String errorMessage, PayModesResponseBean bean, JSONObject json) {
        PaySdkQueryResult result = null;
        // An empty code means a null bean or a network error and picks the two-argument
        // constructor. Any other code, success "0000" included, uses the three-argument one. For
        // example, a "0000" answer takes the else branch.
        if (TextUtils.isEmpty(errorCode)) {
            if (this.payModesCallback != null) {
                result = new PaySdkQueryResult(errorMessage, bean);
                result.setQueryOrigData(json);
                this.payModesCallback.onCompeleted(result);
            }
        } else {
            if (this.payModesCallback != null) {
                result = new PaySdkQueryResult(errorCode, errorMessage, bean);
                result.setQueryOrigData(json);
                this.payModesCallback.onCompeleted(result);
            }
        }
        // Cleared even when no callback was set, so a later answer of this type finds null and is
        // dropped.
        this.payModesCallback = null;
    }

    /**
     * 车三支付方式查询结束
     */
    private void endInstallmentPayModesTrans(String errorCode, String errorMessage, PayModesResponseBean bean, JSONObject json) {
        PaySdkQueryResult result;
        // Same branch rule as endPayModesTrans: an empty code gets the two-argument result and any
        // other code gets the three-argument one, with the raw JSON attached in both.
        if (TextUtils.isEmpty(errorCode)) {
            if (this.payModesInstallmentCallback != null) {
                result = new PaySdkQueryResult(errorMessage, bean);
                result.setQueryOrigData(json);
                this.payModesInstallmentCallback.onCompeleted(result);
            }
        } else {
            if (this.payModesInstallmentCallback != null) {
                result = new PaySdkQueryResult(errorCode, errorMessage, bean);
                result.setQueryOrigData(json);
                this.payModesInstallmentCallback.onCompeleted(result);
            }
        }
        this.payModesInstallmentCallback = null;
    }

    /**
     * 任性贷签约协议查询结束
     */
    private void endLoanProtocolQuery(String code, String desc, LoanProtocol loanProtocol) {
        // No raw JSON is attached here; the result carries only code, description and the
        // protocol, if any.
        if (TextUtils.isEmpty(code)) {
            if (this.loanProtocolCallback != null) {
                this.loanProtocolCallback.onCompeleted(new PaySdkQueryResult(desc, loanProtocol));
            }
        } else {
            if (this.loanProtocolCallback != null) {
                this.loanProtocolCallback.onCompeleted(new PaySdkQueryResult(code, desc, loanProtocol));
            }
        }
        this.loanProtocolCallback = null;
    }

    /**
     * 一键付查询结束
     */
    private void endFastPayQuery(PaySdkFPQueryResult result) {
        // A null result is replaced by a fresh empty PaySdkFPQueryResult, so a registered callback
        // is never handed null.
        if (this.fastPaySwitchCallback != null && result != null) {
            this.fastPaySwitchCallback.onCompeleted(result);
        } else if (this.fastPaySwitchCallback != null && result == null) {
            this.fastPaySwitchCallback.onCompeleted(new PaySdkFPQueryResult());
        }
        this.fastPaySwitchCallback = null;
    }

    /**
     * 主站或拼购支付方式推荐结束
     */
    private void endRecommendPayMode(String errorCode, String errorMessage, PayModesPDPResponseMultBean bean, JSONObject json) {
        PaySdkQueryResult result = null;
        if (TextUtils.isEmpty(errorCode)) {
            if (this.recommendPayModeCallback != null) {
                result = new PaySdkQueryResult(errorMessage, bean);
                result.setQueryOrigData(json);
                this.recommendPayModeCallback.onCompeleted(result);
            }
        } else {
            if (this.recommendPayModeCallback != null) {
                result = new PaySdkQueryResult(errorCode, errorMessage, bean);
                result.setQueryOrigData(json);
                this.recommendPayModeCallback.onCompeleted(result);
            }
        }
        // Called after the callback; result stays null when no callback was registered, and
        // uploadQueryLog then logs nothing.
        uploadQueryLog(result);
        this.recommendPayModeCallback = null;
    }

    /**
     * 车二支付方式推荐结束
     */
    private void endChoosePayMode(String errorCode, String errorMessage, PayModesPDPSecResponseBean bean, JSONObject json) {
        PaySdkQueryResult result = null;
        if (TextUtils.isEmpty(errorCode)) {
            if (this.choosePayModeCallback != null) {
                result = new PaySdkQueryResult(errorMessage, bean);
                result.setQueryOrigData(json);
                this.choosePayModeCallback.onCompeleted(result);
            }
        } else {
            if (this.choosePayModeCallback != null) {
                result = new PaySdkQueryResult(errorCode, errorMessage, bean);
                result.setQueryOrigData(json);
                this.choosePayModeCallback.onCompeleted(result);
            }
        }
        // Logs whatever the choose callback received, then clears the slot for the next native or
        // H5 choose query.
        uploadQueryLog(result);
        this.choosePayModeCallback = null;
    }

    private void endNewChoosePayMode(String errorCode, String errorMessage, PayModesPDPSecResponseBean bean, JSONObject json, ChoosePayModeCallback callback) {
        // Works on the callback passed in rather than a field, so there is nothing to clear here;
        // the listener drops its own copy.
        LogUtils.d(TAG, "endNewChoosePayMode:" + callback);
        PaySdkQueryResult result = null;
        if (TextUtils.isEmpty(errorCode)) {
            if (callback != null) {
                result = new PaySdkQueryResult(errorMessage, bean);
                result.setQueryOrigData(json);
                callback.onCompeleted(result);
            }
        } else {
            if (callback != null) {
                result = new PaySdkQueryResult(errorCode, errorMessage, bean);
                result.setQueryOrigData(json);
                callback.onCompeleted(result);
            }
        }
        uploadQueryLog(result);
    }

    private void uploadQueryLog(PaySdkQueryResult result) {
        // Joins status and message with "::" under key "PaySdkQueryResult"; a result with status s
        // and message m logs "s::m".
        if (result != null) {
            SnStatisticUtils.log("PaySdkQueryResult", result.getStatus() + "::" + result.getMessage());
        }
    }

    /****************************回调***********************************/

    /**
     * 查询订单信息回调
     */
    public interface PayModesCallback {
        /**
         * Gets the wrapped pay-modes result; on failure the bean is null, and for network errors
         * the JSON is null too.
         */
        void onCompeleted(PaySdkQueryResult mResult);
    }

    /**
     * 快捷支付是否强制显示一键付回调
     */
    public interface FastPaySwitchCallback {
        /**
         * Receives either the parsed one-click result or a fresh empty PaySdkFPQueryResult after
         * any failure.
         */
        void onCompeleted(PaySdkFPQueryResult mResult);
    }

    /**
     * 任性贷签约协议回调
     */
    public interface LoanProtocolCallback {
        /**
         * Receives the loan result; protocol data is present only when the code was "0000".
         */
        void onCompeleted(PaySdkQueryResult mResult);
    }

    /**
     * 主站或拼购四级页推荐支付方式回调
     */
    public interface RecommendPayModeCallback {
        /**
         * Shared by the native and H5 main-site queries; H5 answers carry raw JSON and no parsed
         * bean.
         */
        void onCompeleted(PaySdkQueryResult mResult);
    }

    /**
     * 车二推荐支付方式回调
     */
    public interface ChoosePayModeCallback {
        /**
         * Used by all three choose queries, including queryNewRecommendPayModeWithAuthInfo, which
         * calls it through its listener rather than the shared slot.
         */
        void onCompeleted(PaySdkQueryResult mResult);
    }

}
