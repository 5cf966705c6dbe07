/*
 * Runs a payment for one order: excutePay reads the pay type in PayInfo (or, when none is set,
 * picks the Epay SDK or the cart3 page), sends a network task that returns a signed order string
 * for that channel, and hands it to the Alipay, WeChat, UnionPay or Epay SDK. Every task passes
 * through executeNetTask, which makes this object its result listener, and onResult routes each
 * reply by task id to the matching handler. Outcomes reach the caller through OnPayResultListener;
 * when the listener is absent or onPaySuccess returns false, a success opens the result page
 * through toCart4. PayInfo, the listener, the cached query result and the third-party flags are
 * shared by all these paths. Several WeChat paths call the listener without a null check, so
 * setOnPayResultListener must be called before a payment starts.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.QueryPayCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.AliPayResult;
import com.mivaro.mobile.ebuy.transaction.service.model.PayFrom;
import com.mivaro.mobile.ebuy.transaction.service.model.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayResult;
import com.mivaro.mobile.ebuy.transaction.service.model.WXPayResultInfo;
import com.mivaro.mobile.ebuy.transaction.service.task.AliPayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.ChangeCodTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EpaySdkNewTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EpaySdkTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EpayWapNewTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EpayWapTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EppPaySubmitTask;
import com.mivaro.mobile.ebuy.transaction.service.task.EppTelePayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.PreparePayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.QueryPayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.UnionPayNewTask;
import com.mivaro.mobile.ebuy.transaction.service.task.UnionPayTask;
import com.mivaro.mobile.ebuy.transaction.service.task.WXPayTask;
import com.mivaro.mobile.ebuy.transaction.service.view.PayLinkDialog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: PayAssistant</p>
 * <p>Description: 支付助手类，用于辅助触发和执行支付请求</p>
 */
public class PayAssistant implements SuningNetTask.OnResultListener {

    /**
     * Host activity: used to launch the SDKs, show dialogs and loading views, and route to pages.
     * Callbacks check isFinishing on it before touching the UI.
     */
    private Activity mActivity;
    /**
     * Order data shared by every request: order id, price, pay type, source page and prepare type.
     * updatePayType changes it in place, so later reads see the new type.
     */
    private PayInfo mPayInfo;
    /**
     * Task ids: each send method tags its task with one, and onResult switches on the id, so each
     * value must stay distinct.
     */
    private static final int TASK_EPAY_WAP_PAY=1;
    private static final int TASK_EPAY_SDK_PAY =2;
    private static final int TASK_UNION_PAY=3;
    private static final int TASK_PREPARE_PAY=5;
    private static final int TASK_TELE_PAY=6;
    private static final int TASK_QUERY_PAY=8;
    private static final int TASK_CHANGE_COD = 9;
    private static final int TASK_ALI_PAY = 10;
    private static final int TASK_EPP_PAY_SUBMIT = 11;
    private static final int TASK_WX_PAY = 12;
    /**
     * Status passed to onPayFail when WeChat is not installed and no Epay fallback applies. It is
     * public so callers can compare the status they receive against it.
     */
    public static final String UNINSTAL_ERROR = "20190312";
    /**
     * Result of the last successful pay-method query. queryPay returns it without a network call
     * once it is set, and only onQueryPayResult assigns it.
     */
    private QueryPayResult mPayMethod;
    /**
     * Receives the Alipay result map that the worker thread in aliPayV2 posts.
     */
    private SafeHandler mHandler;
    /**
     * Caller's result listener. It may be null; most result paths check for null before calling
     * it.
     */
    private OnPayResultListener mListener;
    /**
     * Values stored in mThirdPayType: "1" when handing off to UnionPay, "3" when handing off to
     * WeChat.
     */
    private static final String EFB_THIRD_PAY = "1";
    private static final String ALI_THIRD_PAY = "2";
    private static final String WX_THIRD_PAY = "3";
    /**
     * Set to true right after a payment is handed to UnionPay or WeChat, and back to false when
     * that app's result comes in, either through onActivityResult or through the WeChat callback.
     */
    private boolean isToThirdPay;
    private String mThirdPayType;
    private String enablePayChannels;
    private String periodNum;
    /**
     * 是否选择金币支付
     */
    private boolean isSelectCoin;
    /**
     * Compared against the "pay_result" extra in onActivityResult. Any other non-empty value is
     * treated as a failure.
     */
    private static final String UNION_PAY_SUCCESS = "success";
    private static final String UNION_PAY_CANCAEL = "cancel";
    /**
     * DISABLE_REASON is the cashierData key read on an UPDATE result. CARD_DEFICIENCY is the
     * status passed to onPayFail when that update happens during a cart3 payment.
     */
    private static final String DISABLE_REASON = "disableReason";
    private static final String CARD_DEFICIENCY = "cardDeficiency";

    // 是否是免息分期支付
    private boolean hasFreeInterestFlag;

    /**
     * @param activity  支付请求的主 Activity
     * @param payInfo   支付信息
     */
    public PayAssistant(Activity activity, PayInfo payInfo) {

        mActivity = activity;
        mPayInfo = payInfo;

        // Handler() binds to the Looper of the thread that builds this object, so PayAssistant
        // must be created on a thread that has one. The Alipay result is then handled on that
        // thread.
        mHandler = new SafeHandler(this);
    }

    public void toCart4() {
        // Opens the pay result page for the order. It is the fallback on every success that the
        // listener does not claim, and the direct step for pay types that need no online payment
        // here.
        TransactionIntent.toNewCart4(mActivity, mPayInfo.mOrderId);
    }

    public static String getClientInfo(){
        // Joins fixed leading fields, the app version name and the channel ID with "|". For
        // example, version "9.0.0" and channel "1001" give "MOBILE|02|01|9.0.0|1001".
        DeviceInfoService service = TSService.getmSNApplication().getDeviceInfoService();
        return "MOBILE|02|01|"
                + service.versionName + "|"
                + service.channelID;
    }

    /**
     * 进入易付宝SDK支付
     *
     * @param payOrderString
     */
    public static void turnToYfbSDKPay(String payOrderString,
                                       com.mivaro.mobile.paysdk.core.CashierInterface mPayListener,
                                       Activity mActivity) {

        // Hands the current token from DeviceFpManager to the pay kernel before every launch. The
        // listener goes onto the core-package SNPay singleton, so a later launch through that
        // singleton replaces it.
        PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
        com.mivaro.mobile.paysdk.core.SNPay.getInstance().setCashierInterface(mPayListener);
        Bundle params = new Bundle();
        // The regex \\ matches one literal backslash, so every backslash is removed; for example
        // {\"a\":1} becomes {"a":1}. This variant sends the string under "authInfo", while both
        // turnToYfbSDKPay2 variants use "orderInfo".
        payOrderString = payOrderString.replaceAll("\\\\", "");
        params.putString("authInfo", payOrderString);
        params.putString("appId", "YOUR_EPP_APP_ID");
        com.mivaro.mobile.paysdk.core.SNPay.getInstance().pay(params, mActivity);

    }

    /**
     * Uses the pay-package SNPay instead of the core package. When isDeposit is true an empty
     * "order_two_pairs" entry is added. Prepare-pay passes true unless its standard flag is "1";
     * the Epay SDK path always passes false.
     */
    public static void turnToYfbSDKPay2(String payOrderString,
                                        boolean isDeposit,
                                        com.mivaro.mobile.paysdk.pay.CashierInterface mPayListener,
                                        Activity mActivity) {
        PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
        com.mivaro.mobile.paysdk.pay.SNPay.getInstance().setCashierInterface(mPayListener);
        Bundle params = new Bundle();
        payOrderString = payOrderString.replaceAll("\\\\", "");
        params.putString("orderInfo", payOrderString);
        params.putString("appId", "YOUR_EPP_APP_ID");
        if (isDeposit) {
            params.putString("order_two_pairs", "");
        }
        com.mivaro.mobile.paysdk.pay.SNPay.getInstance().pay(params, mActivity);
    }

    public static void turnToYfbSDKPay2(String payOrderString,
                                        String businessType,
                                        com.mivaro.mobile.paysdk.pay.CashierInterface mPayListener,
                                        Activity mActivity) {
        PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
        com.mivaro.mobile.paysdk.pay.SNPay.getInstance().setCashierInterface(mPayListener);
        Bundle params = new Bundle();
        payOrderString = payOrderString.replaceAll("\\\\", "");
        params.putString("orderInfo", payOrderString);
        params.putString("appId", "YOUR_EPP_APP_ID");
        // businessType and isFromEbuy are added only together, and only when businessType is
        // non-empty.
        if(!TextUtils.isEmpty(businessType)){
            params.putString("businessType",businessType);
            params.putBoolean("isFromEbuy",true);
        }
        com.mivaro.mobile.paysdk.pay.SNPay.getInstance().pay(params, mActivity);
    }

    /**
     * 银联支付
     * @param tn   支付订单的交易号
     * @param serverMode    银联支付模式
     */
    public static void turnToUnionPay(String tn, String serverMode, Activity activity) {

        // The UnionPay result does not come back here. It arrives in the host activity's
        // onActivityResult, which has to forward it to this class's onActivityResult.
        // onUnionPayResult passes "00" as the mode.
        UPPayAssistEx.startPay(activity, null, null, tn, serverMode);

    }

    //-----------------------------网络访问Begin---------------------------------
    private void executeNetTask(SuningJsonTask task) {

        // A null task is ignored. Each task gets this object as result listener and the shared
        // lifecycle callbacks, which show or hide the loading view according to the task's loading
        // type.
        if (task != null){
            task.setOnResultListener(this);
            task.setLifecycleCallbacks(mTaskLifecycleCallbacks);
            task.execute();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

        // Replies from canceled tasks are dropped, so no handler or listener runs after a cancel.
        if (task.isCanceled()){
            return;
        }
        // Ids not listed here are ignored. For the Epay SDK, UnionPay and prepare-pay tasks, the
        // reply is also logged through CustomLogManager after the handler runs.
        switch (task.getId()){
            case TASK_EPAY_WAP_PAY :
                onEpayWapPayResult(result);
                break;
            case TASK_EPAY_SDK_PAY :
                onEpaySDKPayResult(result);
                CustomLogManager.get(TSService.getmSNApplication().getApplication()).collect(task, TSCommonUtil.getString(R.string.pay_go_pay),"");
                break;
            case TASK_UNION_PAY:
                onUnionPayResult(result);
                CustomLogManager.get(TSService.getmSNApplication().getApplication()).collect(task,TSCommonUtil.getString(R.string.pay_go_pay),"");
                break;
            case TASK_PREPARE_PAY:
                onPreparePayResult(result);
                CustomLogManager.get(TSService.getmSNApplication().getApplication()).collect(task, TSCommonUtil.getString(R.string.pay_go_pay),"");
                break;
            case TASK_TELE_PAY:
                onTelePayResult(result);
                break;
            case TASK_QUERY_PAY:
                onQueryPayResult((QueryPayTask)task, result);
                break;
            case TASK_CHANGE_COD:
                onChangeCodResult(result);
                break;
            case TASK_ALI_PAY:
                onAliPayResult(result);
                break;
            case TASK_EPP_PAY_SUBMIT:
                onEppPaySubmitResult(result);
                break;
            case TASK_WX_PAY:
                onWXPayResult(result);
                break;
        }
    }
    //-------------------------负责支付的网络访问--------------------------------
    /**
     * 执行支付请求
     */
    public void excutePay() {

        // With no pay type set, selectPayType chooses between the Epay SDK and the cart3 page.
        // Otherwise the stored type is dispatched.
        if (mPayInfo.mPayType == null){
            selectPayType();
        } else {
            excutePay(mPayInfo.mPayType);
        }
    }

    /**
     * Read when the Epay SDK task is built, where it becomes coinFlag "1" or "0". It must
     * therefore be set before excutePay.
     */
    public void setSelectCoin(boolean selectCoin) {
        isSelectCoin = selectCoin;
    }

    private void excutePay(PayType payType) {
        // Cleared on every dispatch. Only sendAliPayRequest sets it to true, when a period number
        // and free-interest flag "1" are both given.
        setHasFreeInterestFlag(false);
        switch (payType) {
            case ALIPAY:
                sendAliPayRequest();
                break;
            case AL_HUABEI_PAY:
                // The Huabei variant sends only the channel list. The credit variant sends the
                // period number and the free-interest flag instead.
                sendAliPayRequest(mPayInfo.enablePayChannels, null,null);// 调用花呗支付是否可用参数
                break;
            case AL_CREDIT_PAY:
                sendAliPayRequest(null, mPayInfo.periodNum, mPayInfo.freeInterestFlag);
                break;
            case ALIPAY_WITH_ORDERINFO :
                // The WITH_ORDERINFO types skip the server task and use the order string already
                // stored in PayInfo.
                aliPayV2(mPayInfo.orderInfo, mPayInfo.isShowPayLoading);
                break;
            case WXPAY:
                sendWXPayRequest();
                break;
            case WXPAY_WITH_ORDERINFO :
                wxPayV1(mPayInfo.orderInfo);
                break;
            // WAP WeChat uses the same request path as WXPAY.
            case WXPAY_WAP:
                sendWXPayRequest();
                break;
            case EPAY_WAP:
                sendEpayWapPayRequest();
                break;
            case EPAY_SDK:
                sendEpaySDKPayRequest();
                break;
            // Credit pay types open the cart3 page with the credit_pay or credit_rxd_pay flag set.
            case EPP_SUB_CREDIT :
                toCart3(true, false);
                break;
            case EPP_RXD :
                toCart3(false, true);
                break;
            // These types have no online payment step here, so they go straight to the result
            // page.
            case COD_CASH:
            case COD_POS:
            case COD_SCAN:
                toCart4();
                break;
            case STORE_PAY:
                toCart4();
                break;
            case UNIONPAY:
                sendUnionPayRequest();
                break;
            case PREPARE_PAY:
                sendPreparePayRequest();
                break;
            case TELE:
                sendTelePayRequest();
                break;
            case COUPON_HAS_PAY:
                toCart4();
                break;
            case EPP_RXD_RENT:
                // Submitted with an empty channel and an empty business type.
                sendEppPaySubmitRequest("","");
                break;
            case EPAY_WAP_HAS_PAY:
                toCart4();
                break;
            case EPP_SINGLE_CLICK_PAY:
                // Passes paytype "1", which the Javadoc of sendEpaySDKPayRequest gives as
                // one-click pay.
                sendEpaySDKPayRequest("1");
                break;
            // Any other pay type does nothing and no listener method is called.
            default:
                break;
        }
    }

    /**
     * 快捷支付
     */
    private void sendEppPaySubmitRequest(String payChannel, String businessType) {
        // 快捷支付
        EppPaySubmitTask eppPaySubmitTask = new EppPaySubmitTask(mPayInfo.mOrderId, payChannel, businessType);
        // Tags the task for TSStatisticTool's PAY module with the host activity's class name, or a
        // fixed class-name string when there is no activity, plus a code and a message resource.
        eppPaySubmitTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                "spps-gwc3-20003", R.string.ts_pay_statistic_cart3_module_20003_err);
        eppPaySubmitTask.setId(TASK_EPP_PAY_SUBMIT);
        executeNetTask(eppPaySubmitTask);
    }

    /**
     * 快捷支付结果返回
     *
     * @param result
     */
    private void onEppPaySubmitResult(SuningNetResult result) {
        // On success the reply data is the order string for directPay. mPayListener2 is registered
        // first so it receives the SDK outcome.
        if (result.isSuccess()) {
            PayKernelApplication.setDfpToken(DeviceFpManager.getToken());
            SNPay.getInstance().setCashierInterface(mPayListener2);
            String directPayOrderStr = (String) result.getData();
            Bundle params = new Bundle();
            params.putString("orderInfo", directPayOrderStr);
            params.putString("appId", "YOUR_EPP_APP_ID");
            SNPay.getInstance().directPay(params, mActivity);
        } else {
            if (mListener != null) {
                String errorMessage = result.getErrorMessage();
                if (TextUtils.isEmpty(errorMessage)) {
                    // The default message is used only when the server sends no error text.
                    errorMessage = TSCommonUtil.getString(R.string.pay_order_fail_byj02);
                }
                mListener.onPayFail(this, "", errorMessage);
            }
        }
    }

    /**
     * 选择支付类型
     */
    private void selectPayType() {

        // If the config sends everything to the Epay SDK, that type is stored and dispatched.
        // Otherwise, unless PayInfo or the config asks for cart3, user info is queried and the
        // Epay SDK is used only when eppActiveStat is "1". Every other case, including a failed
        // query, opens cart3.
        if (PayConstants.toEppSdk()) {
            // The type is stored first and then read back from PayInfo, so later code such as
            // getPayInfo sees EPAY_SDK.
            mPayInfo.updatePayType(PayType.EPAY_SDK);
            excutePay(mPayInfo.mPayType);
        } else if(!(mPayInfo.toCart3 || PayConstants.toCart3())) {
            TSService.getmSNApplication().getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {

                @Override
                public void onQuerySuccess(UserInfo userInfo) {

                    if (userInfo != null && "1".equals(userInfo.eppActiveStat)) {
                        mPayInfo.updatePayType(PayType.EPAY_SDK);
                        excutePay(mPayInfo.mPayType);
                    } else {
                        toCart3();
                    }
                }

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {
                    toCart3();
                }
            });
        } else {
            toCart3();
        }
    }

    /**
     * 到cart3支付
     */
    private void toCart3() {
        toCart3(false, false);
    }

    /**
     * 到cart3支付
     */
    private void toCart3(boolean creditPay, boolean creditRxdPay) {

        // These keys are what the page routed to as 274001 receives. A null price is sent as "".
        Bundle mBundle = new Bundle();
        mBundle.putString("orderId", mPayInfo.mOrderId);
        mBundle.putString("orderPrice", mPayInfo.mOrderPrice == null ? "" : mPayInfo.mOrderPrice);
        // second_pay is added only for an existing order or a payment from MYEBUY; in other cases
        // the key is absent.
        if(mPayInfo.isOrder() || mPayInfo.mPayFrom == PayFrom.MYEBUY){
            mBundle.putBoolean("second_pay", true);    //是否第二次支付
        }
        mBundle.putBoolean("hwg_order", mPayInfo.isHwg); //是否是全球购
        mBundle.putBoolean("credit_pay", creditPay);
        mBundle.putBoolean("credit_rxd_pay", creditRxdPay);

        BaseModule.pageRouter(mActivity, 0, 274001, mBundle);
    }

    /**
     * 请求查询是否有支付方式的请求
     */
    private void sendQueryPayRequest(QueryPayCallback callback) {

        // The callback travels with the task because onQueryPayResult gets it back from the task,
        // not from a field.
        QueryPayTask task = new QueryPayTask(mPayInfo.mOrderId);
        task.setId(TASK_QUERY_PAY);
        task.setCallback(callback);
        executeNetTask(task);
    }

    /**
     * 支付方式查询结果返回
     * @param task
     * @param result
     */
    private void onQueryPayResult(QueryPayTask task, SuningNetResult result) {

        // If the activity is finishing the reply is dropped, and the callback is then never
        // called.
        if (mActivity.isFinishing()){
            return;
        }
        QueryPayCallback callback = task.getCallback();
        if (result.isSuccess()){
            // The result is cached here so later queryPay calls reuse it.
            mPayMethod = (QueryPayResult)result.getData();
            callback.onQuerySuccess(mPayMethod);
        } else {
            callback.onQueryFail();
        }
    }

    /**
     * 显示易付宝失败提示
     */
    public void showEppFailDialog(final String errorMessage) {

        // Prepare-pay, or a setup without Alipay support, always shows the dialog without the
        // Alipay link. Otherwise queryPay, cached or over the network, decides whether the link is
        // offered.
        if (mPayInfo.mPayType == PayType.PREPARE_PAY || !PayConstants.sdkAlipay()){ //预充值支付或不支持支付宝时不提供支付宝入口
            showEppFailDialog(errorMessage, false);
            return;
        }
        queryPay(new QueryPayCallback() {
            @Override
            public void onQuerySuccess(QueryPayResult result) {
                showEppFailDialog(errorMessage, result.supportAli());
            }

            @Override
            public void onQueryFail() {
                showEppFailDialog(errorMessage, false);
            }
        });
    }

    /**
     * 显示易付宝失败提示
     */
    public void showEppFailDialog(final String errorMessage, boolean canUseAlipay){

        // Showing a dialog on a finishing activity is avoided by returning early.
        if (mActivity.isFinishing()) {
            return;
        }
        (new PayLinkDialog(mActivity, "",
                canUseAlipay ? TSCommonUtil.getString(R.string.act_cart2_use_alipay) : "", errorMessage,
                mActivity.getString(R.string.ts_sdk_i_know), "", new PayLinkDialog.BtnClickListener() {

            // The link logs a click event and starts an Alipay request for the same order.
            @Override
            public void onClickLink() {

                StatisticsTools.setClickEvent("1232020");
                sendAliPayRequest();

            }

            @Override
            public void onClick(boolean isRightBtn) {
                // For payments from CART2 the button opens the order page; for other sources this
                // handler does nothing.
                if (mPayInfo.mPayFrom == PayFrom.CART2){
                    TransactionIntent.toOrder(mActivity);
                }
            }
        })).show();
    }

    /**
     * 请求支付宝支付
     */
    public void sendAliPayRequest() {

        sendAliPayRequest(null, null, null);
    }

    public void sendAliPayRequest(String enablePayChannels, String periodNum, String freeInterestFlag) {
        // Free interest applies only when periodNum is non-empty and freeInterestFlag is "1". For
        // example, period "3" with flag "1" gives true, and period "3" with flag "0" gives false.
        if (!CouponCommonUtil.isEmpty(periodNum)&&"1".equals(freeInterestFlag)) {
            setHasFreeInterestFlag(true);
        } else {
            setHasFreeInterestFlag(false);
        }
        AliPayTask aliPayTask = new AliPayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType, enablePayChannels, periodNum, freeInterestFlag);
        aliPayTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                "spps-gwc3-20006", R.string.ts_pay_statistic_cart3_module_20006_err);
        aliPayTask.setId(TASK_ALI_PAY);
        executeNetTask(aliPayTask);
    }

    /**
     * 支付宝结果返回
     *
     * @param result
     */
    private void onAliPayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // String.valueOf turns null data into the text "null", so the data is never passed on
            // as a null reference.
            String orderInfo = String.valueOf(result.getData());
            // Passes false as the loading flag for payV2.
            aliPayV2(orderInfo, false);
        } else {
            if (mListener != null) {
                String errorMessage = result.getErrorMessage();
                if(TextUtils.isEmpty(errorMessage)){
                    errorMessage = TSCommonUtil.getString(R.string.pay_order_fail_eaj02);
                }
                mListener.onPayFail(this, "", errorMessage);
            }
        }
    }

    /**
     * 支付宝接口
     *
     * @param orderInfo
     */
    private void aliPayV2(String orderInfo, boolean isShowPayLoading) {


        // payV2 blocks until the user finishes in Alipay, so it runs on its own thread. The result
        // map is posted to mHandler and handled on the handler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(mActivity);
                Message msg = new Message();
                // msg.obj carries the Map<String, String> from payV2, which SafeHandler casts
                // back.
                msg.obj = alipay.payV2(orderInfo, isShowPayLoading);
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // The thread is not kept. If the assistant has been collected or the activity is finishing
        // when the result arrives, SafeHandler drops it.
        payThread.start();
    }

    /**
     * 请求微信支付
     */
    public void sendWXPayRequest() {
        // The listener is called here without a null check, so it must be registered before this
        // runs.
        if (mActivity == null || mActivity.isFinishing()) {
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx02));
            return;
        }
        // PINGO payments skip the install check here; wxPayV2 runs its own install check for them.
        if(mPayInfo.mPayFrom != PayFrom.PINGO) {
            IWXAPI api = ShareUtil.getWXapi(mActivity);
            if (!api.isWXAppInstalled()) {

                // The Epay SDK fallback applies only when there is an order id, no prepare type,
                // and the source is not CART3. For example, a plain order from CART2 falls back,
                // while a prepaid order reports UNINSTAL_ERROR.
                if (!TextUtils.isEmpty(mPayInfo.mOrderId) && TextUtils.isEmpty(mPayInfo.mPrepareType) && mPayInfo.mPayFrom != PayFrom.CART3 ) {
                    sendEpaySDKPayRequest();
                } else {
                    // WAP payments also show a toast before the failure is reported.
                    if (mPayInfo.mPayFrom == PayFrom.WAP) {
                        SuningToaster.showMessage(mActivity, R.string.ts_pay_order_fail_wx_tips);
                    }
                    mListener.onPayFail(this, UNINSTAL_ERROR, TSCommonUtil.getString(R.string.ts_pay_order_fail_wx_tips));
                }
                return;
            }
        }

        // The reply is handled in onWXPayResult, which turns its data into the request fields.
        WXPayTask wxPayTask = new WXPayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType, "YOUR_WX_APP_ID");
        wxPayTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                "spps-gwc3-20012", R.string.ts_pay_statistic_cart3_module_20012_err);
        wxPayTask.setId(TASK_WX_PAY);
        executeNetTask(wxPayTask);
    }

    /**
     * 微信支付结果返回
     *
     * @param result
     */
    private void onWXPayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // On success the data is a WXPayResultInfo, which wxPayV2 checks and sends.
            WXPayResultInfo wxPayResultInfo = (WXPayResultInfo)result.getData();
            wxPayV2(wxPayResultInfo);
        } else {
            if (mListener != null) {
                String errorMessage = result.getErrorMessage();
                if(TextUtils.isEmpty(errorMessage)){
                    errorMessage = TSCommonUtil.getString(R.string.ts_pay_order_fail_wx01);
                }
                mListener.onPayFail(this, "", errorMessage);
            }
        }
    }

    private void wxPayV1(String orderInfo){
        // An empty order string, or one that does not parse as JSON, fails at once.
        if(TextUtils.isEmpty(orderInfo)){
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx04));
            return;
        }
        JSONObject jsonObject = null;
        try{
            jsonObject = new JSONObject(orderInfo);
        }catch(JSONException e){
            SuningLog.e(e.getMessage());
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx04));
            return;
        }
        if(jsonObject != null){
            // Converts the parsed JSON into a WXPayResultInfo; how fields are read is decided
            // inside that class.
            wxPayV2(new WXPayResultInfo(jsonObject));
        }
    }

    private void wxPayV2(WXPayResultInfo wxPayResultInfo) {
        // Checks run in order: the activity, then a null info, then all six request fields. The
        // first check that fails reports its own message and stops.
        if (mActivity == null || mActivity.isFinishing()) {
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx02));
            return;
        }
        if(wxPayResultInfo == null){
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx03));
            return;
        }
        if(TextUtils.isEmpty(wxPayResultInfo.partnerId) || TextUtils.isEmpty(wxPayResultInfo.prepayId)
                || TextUtils.isEmpty(wxPayResultInfo.packageValue) || TextUtils.isEmpty(wxPayResultInfo.nonceStr)
                || TextUtils.isEmpty(wxPayResultInfo.timeStamp) || TextUtils.isEmpty(wxPayResultInfo.sign)){
            mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx03));
            return;
        }

        // 微信支付结果回调
        TSWXPayManager.getInstance().setOnWxPayResultListener(new TSWXPayManager.OnWxPayResultListener(){
            @Override
            public void onPayResult(int errorCode, String errorMsg) {
                // The result listener is registered before sendReq so the reply cannot arrive
                // before it. Each call replaces the previous listener. isToThirdPay is cleared
                // first. ERR_OK goes to success or toCart4, cancel goes to onPayCancel, and
                // ERR_COMM reports its code as text, for example -1 becomes "-1". Other codes call
                // nothing.
                if(mListener != null){
                    isToThirdPay = false;
                    switch (errorCode){
                        case BaseResp.ErrCode.ERR_OK:
                            if (!mListener.onPaySuccess(PayAssistant.this)) {
                                //跳到钱包支付结果页面
                                toCart4();
                            }
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            mListener.onPayCancel(PayAssistant.this);
                            break;
                        case BaseResp.ErrCode.ERR_COMM:
                            mListener.onPayFail(PayAssistant.this, errorCode + "", errorMsg);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // For PINGO, a missing WeChat app falls back to the Epay SDK when there is an order id.
        // Without one, a toast is shown and a failure is reported.
        IWXAPI api = ShareUtil.getWXapi(mActivity);

        if(mPayInfo.mPayFrom == PayFrom.PINGO && !api.isWXAppInstalled()) {
            if(!TextUtils.isEmpty(mPayInfo.mOrderId)) {
                sendEpaySDKPayRequest();
            }else{
                SuningToaster.showMessage(mActivity, R.string.ts_pay_order_fail_wx06);
                mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.ts_pay_order_fail_wx05));
            }
            return;
        }

        // The request is filled from the checked fields, with the same app id that was sent to
        // WXPayTask.
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = wxPayResultInfo.partnerId;
        request.prepayId = wxPayResultInfo.prepayId;
        request.packageValue = wxPayResultInfo.packageValue;
        request.nonceStr = wxPayResultInfo.nonceStr;
        request.timeStamp = wxPayResultInfo.timeStamp;
        request.sign = wxPayResultInfo.sign;
        api.sendReq(request);
        // Marked only after sendReq, so the flag and type "3" mean the request was handed to
        // WeChat.
        isToThirdPay = true;
        mThirdPayType = WX_THIRD_PAY;//“3”代表微信支付
    }

    /**
     * 请求易付宝wap支付
     */
    private void sendEpayWapPayRequest() {

        // A comma in the order id selects the New task variant; for example "A,B" uses
        // EpayWapNewTask and "A" uses EpayWapTask. Both share one task id, so onEpayWapPayResult
        // handles either. The Epay SDK and UnionPay requests use the same rule.
        if(mPayInfo.mOrderId.contains(",")){
            EpayWapNewTask task = new EpayWapNewTask(mPayInfo.mOrderId);
            task.setId(TASK_EPAY_WAP_PAY);
            executeNetTask(task);
        }else{
            EpayWapTask task = new EpayWapTask(mPayInfo.mOrderId);
            task.setId(TASK_EPAY_WAP_PAY);
            executeNetTask(task);
        }
    }

    /**
     * 易付宝Wap支付结果返回
     *
     * @param result
     */
    private void onEpayWapPayResult(SuningNetResult result) {

        if (result.isSuccess()){
            // The order string, the order id and finish_if_cancel go to the page routed as 274004.
            // finish_if_cancel is true for existing orders and MYEBUY payments.
            String orderInfo = String.valueOf(result.getData());

            Bundle mBundle = new Bundle();
            mBundle.putString("order_info", orderInfo);
            mBundle.putString("order_id", mPayInfo.mOrderId);
            mBundle.putBoolean("finish_if_cancel", mPayInfo.isOrder() || mPayInfo.mPayFrom == PayFrom.MYEBUY);
            BaseModule.pageRouter(mActivity, 0, 274004, mBundle);
        } else {
            if (mListener != null) {
                String errorMessage = result.getErrorMessage();
                if(TextUtils.isEmpty(errorMessage)){
                    errorMessage = TSCommonUtil.getString(R.string.pay_order_fail_bwj02);
                }
                mListener.onPayFail(this, "", errorMessage);
            }
        }
    }

    /**
     * 预充值支付
     */
    private void sendPreparePayRequest() {

        PreparePayTask preparePayTask = new PreparePayTask(mPayInfo.mOrderId, mPayInfo.mPrepareType);
        preparePayTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                "spps-gwc3-20007", R.string.ts_pay_statistic_cart3_module_20007_err);
        preparePayTask.setId(TASK_PREPARE_PAY);
        executeNetTask(preparePayTask);
    }

    /**
     * 预充值支付结果返回
     *
     * @param result
     */
    private void onPreparePayResult(SuningNetResult result) {

        if (result.isSuccess()) {
            // Success data is expected to be a String[] holding the order string at index 0 and a
            // standard flag at index 1. Other data does nothing. Any flag except "1" means a
            // deposit; for example "0" gives isDepositPay true.
            if (result.getData() instanceof String[]) {
                String[] responseResult = (String[]) result.getData();
                String orderInfo = responseResult[0];
                String standardFlag = responseResult[1];
                boolean isDepositPay = !"1".equals(standardFlag);
                turnToYfbSDKPay2(orderInfo, isDepositPay, mPayListener2, mActivity);
            }
        } else {
            if (mListener != null) {
                String errorMessage = result.getErrorMessage();
                if(TextUtils.isEmpty(errorMessage)){
                    errorMessage = TSCommonUtil.getString(R.string.pay_order_fail_byj02);
                }
                mListener.onPayFail(this, "", errorMessage);
            }
        }
    }

    /**
     * 请求电话支付
     */
    private void sendTelePayRequest() {
        EppTelePayTask task = new EppTelePayTask(mPayInfo.mOrderId);
        task.setId(TASK_TELE_PAY);
        executeNetTask(task);
    }

    /**
     * 电话支付结果返回
     *
     * @param result
     */
    private void onTelePayResult(SuningNetResult result) {

        if (result.isSuccess()){
            // Success goes straight to the result page; the listener is not asked first.
            toCart4();
        } else {
            if (mListener != null) {
                String errorMessage = result.getErrorMessage();
                if(TextUtils.isEmpty(errorMessage)){
                    errorMessage = TSCommonUtil.getString(R.string.pay_order_fail_dh001a);
                }
                mListener.onPayFail(this, "", errorMessage);
            }
        }
    }

    /**
     * 请求易付宝SDK支付
     */
    private void sendEpaySDKPayRequest() {
        // Passes "0", ordinary pay, for every internal fallback to the Epay SDK.
        sendEpaySDKPayRequest("0");
    }

    /**
     * 请求易付宝SDK支付
     *
     * @param paytype 0：普通支付   1：一键支付
     */
    private void sendEpaySDKPayRequest(String paytype) {

        // Sent with every task built here, so setSelectCoin must run before the request is sent.
        String coinFlag = isSelectCoin ? "1" : "0";
        if (mPayInfo.mOrderId.contains(",")) {
            EpaySdkNewTask task = new EpaySdkNewTask(mPayInfo.mOrderId, paytype);
            task.setCoinFlag(coinFlag);
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                    "spps-gwc3-20002", R.string.ts_pay_statistic_cart3_module_20002_err);
            task.setId(TASK_EPAY_SDK_PAY);
            executeNetTask(task);
        } else {
            EpaySdkTask task = new EpaySdkTask(mPayInfo.mOrderId, paytype);
            task.setCoinFlag(coinFlag);
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                    "spps-gwc3-20001", R.string.ts_pay_statistic_cart3_module_20001_err);
            task.setId(TASK_EPAY_SDK_PAY);
            executeNetTask(task);
        }

    }

    /**
     * 易付宝SDK支付结果返回
     *
     * @param result
     */
    private void onEpaySDKPayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            // For multi-order ids the data is the order string and always goes to the pay-package
            // SDK. For single orders the data is a pair of order string and version: "2.0" uses
            // turnToYfbSDKPay2 with mPayListener2, "1.0" uses turnToYfbSDKPay with mPayListener,
            // and any other version reports the default error.
            if (mPayInfo.mOrderId.contains(",")) {
                String orderInfo = (String) result.getData();
                turnToYfbSDKPay2(orderInfo, false, mPayListener2, mActivity);
            } else {
                NameValuePair data = (NameValuePair)result.getData();
                String orderInfo = data.getName();
                String eppPayVersion = data.getValue();
                if("2.0".equals(eppPayVersion)){
                    turnToYfbSDKPay2(orderInfo, false, mPayListener2, mActivity);
                }else if("1.0".equals(eppPayVersion)){
                    turnToYfbSDKPay(orderInfo, mPayListener, mActivity);
                }else{
                    if(mListener != null){
                        mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.act_cart2_error_default));
                    }
                }
            }
        } else {
            if(mListener != null){
                String errorMessage = result.getErrorMessage();
                if(TextUtils.isEmpty(errorMessage)){
                    errorMessage = TSCommonUtil.getString(R.string.pay_order_fail_bdj02);
                }
                mListener.onPayFail(this, "", errorMessage);
            }
        }
    }

    /**
     * 易付宝失败回调
     *
     * @param map
     */
    private void onEppPayFailure(Map<String, Object> map) {

        // A non-empty SDK message gets PayInfo's suffix added; an empty one is replaced by a
        // default. Payments from CART2, ORDER, ORDER_DETAIL or MYEBUY then show the failure
        // dialog, which may offer Alipay. Others report status "EppPayFailure".
        String payErrorMsg = (String) map.get("payErrorMsg");
        if (TextUtils.isEmpty(payErrorMsg)) {
            payErrorMsg = TSCommonUtil.getString(R.string.pay_order_fail_edp02);
        } else {
            payErrorMsg = payErrorMsg + mPayInfo.getMsgSuffix();
        }
        if(mPayInfo.mPayFrom == PayFrom.CART2 || mPayInfo.mPayFrom == PayFrom.ORDER || mPayInfo.mPayFrom == PayFrom.ORDER_DETAIL || mPayInfo.mPayFrom == PayFrom.MYEBUY) {
            showEppFailDialog(payErrorMsg);
        }else{
            if(mListener != null){
                mListener.onPayFail(this, "EppPayFailure", payErrorMsg);
            }
        }
    }

    /**
     * 请求银联支付
     */
    private void sendUnionPayRequest() {
        // Both task variants use the same statistic code but different message resources.
        if (mPayInfo.mOrderId.contains(",")) {
            UnionPayNewTask unionPayNewTask = new UnionPayNewTask(mPayInfo.mOrderId);
            unionPayNewTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                    "spps-gwc3-20004", R.string.ts_pay_statistic_cart3_module_20004_err);
            unionPayNewTask.setId(TASK_UNION_PAY);
            executeNetTask(unionPayNewTask);
        } else {
            UnionPayTask unionPayTask = new UnionPayTask(mPayInfo.mOrderId);
            unionPayTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                    "spps-gwc3-20004", R.string.ts_pay_statistic_cart3_module_20004_err_02);
            unionPayTask.setId(TASK_UNION_PAY);
            executeNetTask(unionPayTask);
        }
    }

    /**
     * 银联支付结果返回
     *
     * @param result
     */
    private void onUnionPayResult(SuningNetResult result) {

        if (result.isSuccess()) {

            // A non-empty trade number marks a third-party hand-off of type "1" before UnionPay
            // starts. An empty one only shows a toast, and the listener is not called.
            String unionPayStr = String.valueOf(result.getData());
            if (!TextUtils.isEmpty(unionPayStr)) {
                isToThirdPay = true;
                mThirdPayType = EFB_THIRD_PAY;//“1”代表银联支付
                turnToUnionPay(unionPayStr, "00" , mActivity);
            } else {
                SuningToaster.showMessage(mActivity, TSCommonUtil.getString(R.string.act_cart2_error_default));
            }
        } else {
            // On failure, data that is present is a pair: its name becomes the status and its
            // value the message, with a default when the value is empty. Without data, only the
            // server message is shown as a toast.
            if(result.getData() != null){
                BasicNameValuePair data = (BasicNameValuePair)result.getData();
                String errorMessage = data.getValue();
                if(TextUtils.isEmpty(errorMessage)){
                    errorMessage = TSCommonUtil.getString(R.string.pay_order_fail_blj02);
                }
                if (mListener != null) {
                    mListener.onPayFail(this, data.getName(), errorMessage);
                }
            }else{
                SuningToaster.showMessage(mActivity, result.getErrorMessage());
            }
        }
    }

    /**
     * 银联支付结果返回，需要在主Activity中实现
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pay_result extra is read. A null intent or an empty extra returns at once and
        // leaves isToThirdPay unchanged.
        if (data == null) {
            return;
        }
        String payResult = data.getStringExtra("pay_result");
        if (TextUtils.isEmpty(payResult)) {
            return;
        }
        isToThirdPay = false;
        if (payResult.equals(UNION_PAY_SUCCESS)) {
            // The same rule applies on every success path: true from onPaySuccess means the caller
            // handled it, while a false return or a missing listener opens the result page.
            if(mListener == null || !mListener.onPaySuccess(this)){
                toCart4();
            }
        } else if (payResult.equals(UNION_PAY_CANCAEL)) {
            if (mListener != null) {
                mListener.onPayCancel(this);
            }
        } else {
            if (mListener != null) {
                mListener.onPayFail(this, "", TSCommonUtil.getString(R.string.pay_order_fail_elp02));
            }
        }
    }

    /**
     * 开启改码请求
     * @param payType
     */
    public void execChangeCodTask(PayType payType){
        // The type is stored before the task is built so that getCodType reflects the new type.
        mPayInfo.updatePayType(payType);
        ChangeCodTask task = new ChangeCodTask(mPayInfo.mOrderId,mPayInfo.getCodType());
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, mActivity != null ? mActivity.getClass().getName() : "com.mivaro.mobile.ebuy.transaction.pay.PayAssistant",
                "spps-gwc3-20011", R.string.bps_emodule_change_code);
        task.setId(TASK_CHANGE_COD);
        executeNetTask(task);
    }

    /**
     * 是否是第三方支付（银联支付或微信支付）
     * @return true：第三方支付
     */
    public boolean isToThirdPay() {
        return isToThirdPay;
    }

    public void setToThirdPay(boolean toThirdPay) {
        isToThirdPay = toThirdPay;
    }

    /**
     * 获取第三方支付的类型
     * @return "1"：银联支付，"3"：微信支付
     */
    public String getThirdPayType(){
        // Stays null until a payment has been handed to UnionPay or WeChat.
        return mThirdPayType;
    }

    /**
     * 改码请求结果处理
     *
     * @param result
     */
    private void onChangeCodResult(SuningNetResult result) {
        // Success opens the result page. Failure shows only a non-empty server message, and the
        // listener is not called.
        if (result.isSuccess()) {
            toCart4();
        } else {
            if(!TextUtils.isEmpty(result.getErrorMessage())){
                SuningToaster.showMessage(mActivity, result.getErrorMessage());
            }
        }
    }

    /**
     * 查询可用的支付方式
     * @param callback
     */
    public void queryPay(QueryPayCallback callback){

        // Once a query has succeeded the callback runs synchronously with the cached result.
        // Otherwise it runs after the network reply, or never if the activity is finishing by
        // then.
        if (mPayMethod != null){
            callback.onQuerySuccess(mPayMethod);
        } else {
            sendQueryPayRequest(callback);
        }
    }

    //----------------------------负责支付的网络访问End-----------------------------

    private SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {

        @Override
        public <T> void onStart(SuningNetTask<T> task) {

            // Nothing is shown when the activity fails TsActivityCompatUtil's check. Loading type
            // 0 shows no view, and type 2 keeps the view after the task finishes. A cancel always
            // hides the view when the activity passes the check.
            if (!TsActivityCompatUtil.isLegalActivity(mActivity)){
                return;
            }
            // 0：不显示加载框
            if (task.getLoadingType() == 0){
                return;
            }
            TsActivityCompatUtil.showLoadingView(mActivity, task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {

            if (!TsActivityCompatUtil.isLegalActivity(mActivity)){
                return;
            }
            TsActivityCompatUtil.hideLoadingView(mActivity);
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {

            if (!TsActivityCompatUtil.isLegalActivity(mActivity)){
                return;
            }
            // 2：请求结束后保持加载框
            if (task.getLoadingType() == 2){
                return;
            }
            TsActivityCompatUtil.hideLoadingView(mActivity);
        }
    };
    //-----------------------------网络访问End---------------------------------

    //---------------------------易付宝SDK支付相关-------------------------------
    /**
     * 易付宝支付结果回调
     */
    public CashierInterface mPayListener2 = new CashierInterface() {
        // Registered on the pay-package SNPay before pay and directPay calls. SUCCESS, ABORT and
        // FAILURE/ERROR each log a click event after the listener or fallback runs.
        @Override
        public void onCashierUpdate(SNPay.SDKResult result, Map<String, Object> cashierData) {

            switch (result) {
                case SUCCESS:
                    if(mListener == null || !mListener.onPaySuccess(PayAssistant.this)){
                        //跳到钱包支付结果页面
                        toCart4();
                    }
                    StatisticsTools.setClickEvent("1232025");// 易付宝SDK支付成功
                    break;
                case ABORT:
                    if (mListener != null) {
                        mListener.onPayCancel(PayAssistant.this);
                    }
                    StatisticsTools.setClickEvent("1232027");// 易付宝SDK支付取消
                    break;
                case FAILURE:
                case ERROR:
                    // Failure handling depends on where the payment came from; see
                    // onEppPayFailure.
                    onEppPayFailure(cashierData);
                    StatisticsTools.setClickEvent("1232026");// 易付宝SDK支付失败
                    break;
                case NEEDLOGON:
                    if (mListener != null) {
                        // NEEDLOGON is reported as status "5015" with an empty message, the same
                        // as in mPayListener.
                        mListener.onPayFail(PayAssistant.this, "5015", "");
                    }
                    break;
                case UPDATE:
                    // Without a listener, UPDATE does nothing. Otherwise the disableReason text,
                    // or a default, is reported as a CARD_DEFICIENCY failure for CART3 and as a
                    // cancel for every other source.
                    if (mListener == null) return;
                    String errMsg = (String)cashierData.get(DISABLE_REASON);
                    errMsg = TextUtils.isEmpty(errMsg) ? TSCommonUtil.getString(R.string.ts_cart3_card_deficiency) : errMsg;
                    if(mPayInfo.mPayFrom == PayFrom.CART3){
                        mListener.onPayFail(PayAssistant.this, CARD_DEFICIENCY, errMsg);
                    }else{
                        mListener.onPayCancel(PayAssistant.this);
                    }
                    break;
            }
        }
    };

    /**
     * Used only for the core-package SDK launched by turnToYfbSDKPay. FAILURE and ERROR report one
     * fixed message and never open the failure dialog.
     */
    private com.mivaro.mobile.paysdk.core.CashierInterface mPayListener = new com.mivaro.mobile.paysdk.core.CashierInterface() {

        @Override
        public void onCashierUpdate(com.mivaro.mobile.paysdk.core.SNPay.SDKResult result, Map<String, Object> cashierData) {
            switch (result) {
                case SUCCESS:
                    if(mListener == null || !mListener.onPaySuccess(PayAssistant.this)){
                        //跳到钱包支付结果页面
                        toCart4();
                    }
                    break;
                case ABORT:
                    if (mListener != null) {
                        mListener.onPayCancel(PayAssistant.this);
                    }
                    break;
                case NEEDLOGON:
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "5015", "");
                    }
                    break;
                case FAILURE:
                case ERROR:
                	if(mListener != null){
                		mListener.onPayFail(PayAssistant.this, "", TSCommonUtil.getString(R.string.act_cart3_sdk_v1_deprecated));
                	}
                	break;
                default:
                    break;
            }
        }
    };

    //-----------------------------易付宝SDK支付End----------------------------------

    private static class SafeHandler extends Handler{

        /**
         * A weak reference so that a pending Alipay result does not keep the assistant, or the
         * activity it holds, alive.
         */
        private WeakReference<PayAssistant> payAssistantWR;

        SafeHandler(PayAssistant payAssistant){

            payAssistantWR = new WeakReference<>(payAssistant);
        }

        @Override
        public void handleMessage(Message msg) {

            PayAssistant payAssistant = payAssistantWR.get();
            // The result is dropped if the assistant has been collected or the activity is
            // finishing, so no listener or page change runs.
            if (payAssistant == null || payAssistant.mActivity.isFinishing()){
                return;
            }

            // Success goes to onPaySuccess or toCart4. Cancel goes to onPayCancel. Any other
            // result is reported with Alipay's result status and error message.
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            if (payResult.isSuccess()){
                if(payAssistant.mListener == null || !payAssistant.mListener.onPaySuccess(payAssistant)){
                    payAssistant.toCart4();
                }
            } else {
                if (payResult.isCancel()){
                    if (payAssistant.mListener != null){
                        payAssistant.mListener.onPayCancel(payAssistant);
                    }
                } else {
                    if (payAssistant.mListener != null){
                        payAssistant.mListener.onPayFail(payAssistant, payResult.getResultStatus(), payResult.getErrorMsg());
                    }
                }
            }
        }
    }

    /**
     * 支付结果回调接口
     */
    public interface OnPayResultListener{
        /**
         * onPaySuccess returns true when the caller has handled the success itself; false, or no
         * listener, makes the success path open the result page. onPayFail receives a channel
         * status (which may be empty) and a message.
         */
        boolean onPaySuccess(PayAssistant payAssistant);
        void onPayCancel(PayAssistant payAssistant);
        void onPayFail(PayAssistant payAssistant, String status, String msg);
    }

    /**
     * 注册支付结果回调
     * @param listener
     */
    public void setOnPayResultListener(OnPayResultListener listener){
        // Must be set before excutePay, since some WeChat failure paths call the listener without
        // a null check.
        mListener = listener;
    }

    public PayInfo getPayInfo() {
        return mPayInfo;
    }

    public void setEnablePayChannels(String enablePayChannels) {
        this.enablePayChannels = enablePayChannels;
    }

    public void setPeriodNum(String periodNum) {
        this.periodNum = periodNum;
    }

    /**
     * True only after an Alipay request that carried a period number and free-interest flag "1".
     * Each excutePay clears it.
     */
    public boolean isHasFreeInterestFlag() {
        return hasFreeInterestFlag;
    }

    public void setHasFreeInterestFlag(boolean hasFreeInterestFlag) {
        this.hasFreeInterestFlag = hasFreeInterestFlag;
    }
}
