/*
 * Prepares a direct-pay cashier session: it sends a prepare request once the permission check
 * passes, then routes the response through account checks to one of several exits. initData sets
 * up the front-cashier helper and the PrepareCashier listener, and sendNetReq sends through the
 * common helper if one exists, otherwise through the front-cashier one. A "0000" response goes to
 * onUpdateAction, which may end the SDK, show a set-password dialog, restart as the common cashier
 * through initCommonPay, or hand off to password entry. The fields cashierResponse, moduleName,
 * showUrl and startTime are shared state that each new request overwrites.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.GlobalUtil;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.ThreeButtonCustomDialog;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.PreSingleClickPayInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkFrontCashierNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.DirectPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.directPay.DirectPayFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.PaySdkPrepareErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 三方渠道，直接支付入口Activity
 */

public class DirectPayPrepareActivity extends PaySdkPrepareActivity {

    public static final String TAG = "DirectPayPrepareActivity";
    /**
     * Set by onUpdateAction from a successful prepare response; pwdTransaction, switchActivity,
     * noPwdSmsPay and GetSmsObserver read it, so they depend on onUpdateAction having stored it
     * first.
     */
    CashierResponseInfoBean cashierResponse;
    /**
     * Set just before each prepare request is sent; onUpdateAction subtracts it from the current
     * time to report the load duration, e.g. a request sent at 1000 ms and answered at 1350 ms
     * reports 350.
     */
    private long startTime = 0;
    /**
     * This helper's pending requests are cancelled in onDestroy. A response that still
     * arrives after destruction is dropped by the isActivityDestory check in each listener.
     */
    private SdkFrontCashierNetHelper<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;
    /**
     * Null until initCommonPay assigns it; once set, every later send in sendNetReq and
     * onReqPermissionPassed goes through it instead of mPrepareNetDataHelperBuilder.
     */
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mPrepareCommonNetDataHelperBuilder;
    /**
     * Listener handed to the next send; it is swapped together with the helper (PrepareCashier or
     * CommonPrepareCashier) so the response reaches the matching handler.
     */
    private NetDataListener<CashierBean> mPrepareCashier;
    /**
     * Label for the statistics calls (start, success timing, failure); each flow sets its own
     * value before sending.
     */
    private String moduleName;
    /**
     * URL returned by the last send, used only in failure statistics and error uploads from
     * errorListener.
     */
    private String showUrl;

    /**
     * Event maps for the set-password, SMS-pay and cancel buttons; initSetPwdSnStatisticData fills
     * them, and repeated fills overwrite the same keys rather than adding entries.
     */
    Map<String,String> clickMapSetPwd = new HashMap<>();
    Map<String,String> clickMapSmsPay = new HashMap<>();
    Map<String,String> clickMapCancel = new HashMap<>();



    /**
     * 更新
     */
    private void onUpdateAction(CashierBean cashierBean) {
        // A null response ends the SDK with ERROR and a generic busy message, with no retry and no
        // timing statistic.
        if (cashierBean == null) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }
        LogUtils.d(TAG, "onUpdateAction");
        long loadTime = System.currentTimeMillis() - startTime;
        SnStatisticUtils.success(moduleName,loadTime);

        //请求成功
        if ("0000".equals(cashierBean.getResponseCode())) {
            // The cast relies on CashierResponseInfoBean being the response class passed with the
            // send.
            cashierResponse = (CashierResponseInfoBean) cashierBean.getResponseData();
            //检查是否需要授权
            if (checkUserAuthorize(cashierResponse.getSecurity())) return;
            //检查账户风控状态
            if (checkRiskUserUnfreeze(cashierResponse.getUnfreezeInfo()))
                return;
            // As with the two checks above, a true result means the check has taken over and this
            // method stops; the visitor callback ends the SDK with ABORT whatever result it
            // receives.
            if (checkVisitorAccount(this, cashierResponse.getVisitorUpgradeInfo(), new CheckVisitorAccountCallback() {
                @Override
                public void onUpdate(KernelConfig.SDKResult sdkResult) {
                    //退出SDK
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            }))
                return;
            //检查密码健康度
            if (checkChangePwdInfo(cashierResponse))
                return;
            // Stored globally before any password-related branch below runs.
            GlobalUtil.setShowResetPayPwd(cashierResponse.isShowResetPayPwd());

            // 1. 先尝试免密
            if (executeNewSingleClickPay(cashierResponse)) return;
            // 2.再抓取未通过原因，未通过则提示用户走普通支付流程
            if (cashierResponse.isSingleClickPayFail()) {
                // Password-free payment failed: initCommonPay swaps in the common helper and
                // listener and resends, so the new response goes to onCommonUpdateAction instead
                // of this method.
                initCommonPay();
                return;
            }
            // 3.  判断免密支付结果，如果成功，进行支付结果页的跳转
            if (null != cashierResponse.getSingleClickPayScene() && "1".equals(cashierResponse.getSingleClickPayScene())) {
                //跳转支付结果页面 等待轮询
                if (!TextUtils.isEmpty(cashierResponse.getPaySuccessUrl())) {
                    // Scene "1": the success URL and pay order id are stored only when present,
                    // then the SDK exits with SUCCESS without showing any payment screen.
                    SNPay.getInstance().setPaySuccessUrl(cashierResponse.getPaySuccessUrl());
                }
                if (cashierResponse.getOrderInfo() != null) {
                    SNPay.getInstance().setPayOrderId(cashierResponse.getOrderInfo().getPayOrderId());
                }
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                return;
            }
            // 4.  支付密码的判断   ifNeedPayPwd:0，1，2
            String ifNeedPayPwd = cashierResponse.getSecurity().getIfNeedPayPwd();

            // Filled here so that whichever dialog below is shown reports its exposure and clicks
            // with populated maps.
            initSetPwdSnStatisticData();

            // "0": a non-cancelable two-button dialog; cancel exits with ABORT, and set-password
            // calls setPayPwd, whose callback also exits with ABORT whatever the result.
            if ("0".equals(ifNeedPayPwd)) {//去设置支付密码
                SnStatisticUtils.setExposureEvent(clickMapSetPwd);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCancelable", false);
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_nopwd_setpwd);
                CustomDialog.setContent(bundle, "当前账户未设置支付密码，为了保障您的资金安全，请先设置支付密码，再继续支付");
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnStatisticUtils.setClickEvent(clickMapCancel);
                        CustomDialog.dismissDialog();
                        //退出SDK
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });
                CustomDialog.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnStatisticUtils.setClickEvent(clickMapSetPwd);
                        setPayPwd();
                        CustomDialog.dismissDialog();
                    }
                });
                // Text and listeners were set through static calls on the dialog class, so they
                // must precede show; the return keeps the flow out of step 5.
                CustomDialog.show(DirectPayPrepareActivity.this.getSupportFragmentManager(), bundle);
                return;
            } else if ("1".equals(ifNeedPayPwd)) {//显示三按钮 设置支付密码(1)、输入短信支付(2)、取消(3)
                // "1": a third choice, SMS payment without a password through noPwdSmsPay, is
                // added; any other value, including null, falls through to step 5.
                SnStatisticUtils.setExposureEvent(clickMapSetPwd);
                SnStatisticUtils.setExposureEvent(clickMapSmsPay);
                ThreeButtonCustomDialog.setCancel(false);
                ThreeButtonCustomDialog.setContent("当前账户未设置支付密码，为了保障您的资金安全，请先设置支付密码，再继续支付");
                ThreeButtonCustomDialog.setBtn1Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnStatisticUtils.setClickEvent(clickMapSetPwd);
                        setPayPwd();
                        ThreeButtonCustomDialog.dismissDialog();
                    }
                });
                ThreeButtonCustomDialog.setBtn2Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //输入短信支付
                        SnStatisticUtils.setClickEvent(clickMapSmsPay);
                        noPwdSmsPay();
                        ThreeButtonCustomDialog.dismissDialog();
                    }
                });

                ThreeButtonCustomDialog.setBtn3Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SnStatisticUtils.setClickEvent(clickMapCancel);
                        ThreeButtonCustomDialog.dismissDialog();
                        //退出SDK
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });
                // Same ordering as the two-button case: static setters first, then show, then
                // return.
                ThreeButtonCustomDialog.show(DirectPayPrepareActivity.this.getSupportFragmentManager());
                return;
            }

            // 5. 普通单次支付
            if (needSign(cashierResponse)) {
                // A sign flag other than "1" skips the password-free guide and goes straight to
                // password payment with isSecSign true.
                pwdTransaction(true);
            } else {
                // 引导非首次支付用户开通免密支付
                if (cashierResponse.getPreSingleClickPayResult() != null && "0".equals(cashierResponse.getPreSingleClickPayResult().getPreSingleClickPay())) {
                    // Only an ABORT result from the guide triggers initPreFastPay; any other
                    // result does nothing here.
                    toFastPayGuide(cashierResponse.getPreSingleClickPayResult());
                }else{
                    // Reached when there is no pre-open info or its flag is not "0".
                    pwdTransaction(false);
                }
            }
        } else {
            // Any non-"0000" code is passed to the shared prepare error handler.
            PaySdkPrepareErrorHandler errorHandler = new PaySdkPrepareErrorHandler(this);
            errorHandler.handlePrepareError(cashierBean);
        }
    }

    /**
     * Puts pageid, modid and eleid into each of the three event maps; the maps share the page and
     * module values and differ only in the element value.
     */
    private void initSetPwdSnStatisticData(){
        clickMapSetPwd.put("pageid","JR010101003100090013");
        clickMapSetPwd.put("modid","div20200623142241027");
        clickMapSetPwd.put("eleid","pit20200623142306170");

        clickMapSmsPay.put("pageid","JR010101003100090013");
        clickMapSmsPay.put("modid","div20200623142241027");
        clickMapSmsPay.put("eleid","pit20200623142335177");

        clickMapCancel.put("pageid","JR010101003100090013");
        clickMapCancel.put("modid","div20200623142241027");
        clickMapCancel.put("eleid","pit20200623142322008");

    }

    /**
     * Handles the common cashier response: unlike onUpdateAction it reports no timing and skips
     * the risk and visitor checks; on success it saves the merchant number and opens
     * NewPayEntryActivity.
     */
    private void onCommonUpdateAction(CashierBean cashierBean) {
        if (cashierBean == null) {
            SNPay.getInstance().setPayErrorMsg("系统繁忙，请稍后再试");
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }
        LogUtils.d(TAG, "onCommonUpdateAction");
        //请求成功
        if ("0000".equals(cashierBean.getResponseCode())) {
            CashierResponseInfoBean commonCashierResponse = (CashierResponseInfoBean) cashierBean.getResponseData();
            //检查是否需要授权
            if (checkUserAuthorize(commonCashierResponse.getSecurity())) return;
            //检查密码健康度
            if (checkChangePwdInfo(commonCashierResponse)) return;
            saveMerchantNo(commonCashierResponse);
            GlobalUtil.setShowResetPayPwd(commonCashierResponse.isShowResetPayPwd());
            switchCommonActivity(commonCashierResponse);
            // Removes this prepare activity once the entry screen has been started.
            finish();
        } else {
            PaySdkPrepareErrorHandler errorHandler = new PaySdkPrepareErrorHandler(this);
            errorHandler.handlePrepareError(cashierBean);
        }
    }

    @Override
    public void initData() {
        LogUtils.d(TAG, "initData");
        // Label for the first prepare request; initPreFastPay and initCommonPay replace it for
        // their restarts.
        moduleName = "渲染车三支付收银台";
        mPrepareNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        // The flag defaults to false when the preference is absent; when true, the request
        // parameters carry preSingleClickPay "2".
        if(SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(),"preFastPaySwitch",false)){
            paramBundle.putString("preSingleClickPay","2");
        }
        sendNetReq();
    }


    /**
     * 是否需签名
     *
     * @return true：需签名，false：不需签名
     */
    private boolean needSign(CashierResponseInfoBean cashierResponse) {
        // Null or empty flag gives false, "1" gives false, and any other value, e.g. "0", gives
        // true.
        boolean isSign = false;
        if (!TextUtils.isEmpty(cashierResponse.getSignTypeFlag())) {
            isSign = !"1".equals(cashierResponse.getSignTypeFlag());        //0：需安全签约，1:不需安全签约
        }
        return isSign;
    }

    /**
     * 支付密码交易
     */
    private void pwdTransaction(boolean isSecSign) {
        // simplePass "3" or "4" shows DirectPayFragment without fingerprint and keeps this
        // activity; otherwise fingerprint is tried when enabled, and the remaining paths open
        // DirectPayEnteryActivity and finish this one.
        String simplePass = cashierResponse.getSimplePass();
        if (TextUtils.isEmpty(simplePass) == false && (simplePass.equals("3") || simplePass.equals("4"))) {
            DirectPayFragment directPayFragment = new DirectPayFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierPrepaResponseInfoBean", cashierResponse);
            bundle.putBoolean("isFingerprint", false);
            bundle.putBoolean("isSecSign", isSecSign);
            directPayFragment.setArguments(bundle);
            addFragment(directPayFragment, DirectPayFragment.class.getSimpleName(), true);
        } else if (cashierResponse.isFingerprint()) {
            // Fingerprint is offered only when checkUserStatus returns 2 and the server response
            // is non-empty; else fingerprint pay is closed before the normal flow.
            if (IfaaSdkHelper.checkUserStatus(1, cashierResponse.getFingerPrintToken()) == 2 && !TextUtils.isEmpty(cashierResponse.getIfaaServerResponse())) {
                //指纹可用，加载：“输入密码或指纹验证”
                DirectPayFragment directPayFragment = new DirectPayFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("cashierPrepaResponseInfoBean", cashierResponse);
                bundle.putBoolean("isFingerprint", true);
                bundle.putBoolean("isSecSign", isSecSign);
                directPayFragment.setArguments(bundle);
                addFragment(directPayFragment, DirectPayFragment.class.getSimpleName(), true);
            } else {
                //指纹不可用，关闭指纹支付后走普通支付流程
                IfaaSdkHelper.closeFpPay(cashierResponse.getFingerPrintToken());
                // Falls back to the normal entry activity with the same signing flag.
                switchActivity(isSecSign);
            }
        } else {
            //普通支付流程
            switchActivity(isSecSign);
        }
    }

    private void switchActivity(boolean isSecSign) {
        // Passes the stored response and signing flag to the entry activity, then finishes this
        // one.
        Intent intent = new Intent(this, DirectPayEnteryActivity.class);
        intent.putExtra("cashierBean", cashierResponse);
        intent.putExtra("isSecSign", isSecSign);
        startActivity(intent);
        finish();
    }

    private void setPayPwd() {
        // The callback ignores the result and exits the SDK with ABORT.
        PayPwdSdkHelper.setPayPwd(this, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                //退出SDK
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
    }

    /**
     * 无需支付密码，输入短信验证码支付
     */
    private void noPwdSmsPay() {
        // Builds an SMS request of type "SVS" flagged as password-free; it needs cashierResponse
        // and its order info to be non-null.
        Bundle bundle = new Bundle();
        bundle.putString("smsType", "SVS");
        bundle.putBoolean("noPwdSendSms", true);
        bundle.putStringArray("merchantOrderIds", cashierResponse.getOrderInfo().getMerchantOrderIds());
        bundle.putString("payOrderId", cashierResponse.getOrderInfo().getPayOrderId());
        bundle.putString("orderType", cashierResponse.getOrderInfo().getOrderType());
        bundle.putParcelable("smsPayMode", cashierResponse.getCurrentPayMode());
        // This helper is local, so onDestroy does not cancel it; GetSmsObserver's destroyed check
        // handles a late reply.
        SdkFrontCashierNetHelper<SmsResponseInfo> mNetHelper = new SdkFrontCashierNetHelper<>();
        mNetHelper.sendNetRequest(bundle, Strs.NETHELP_SENDSMS_CODE, new GetSmsObserver(), SmsResponseInfo.class);
    }

    /**
     * Handles the password-free SMS send result: failures show a toast and leave this screen as it
     * is, success opens the SMS check screen.
     */
    public class GetSmsObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            if (ActivityUtil.isActivityDestory(DirectPayPrepareActivity.this)) {
                return;
            }

            // Dismissed before any outcome check so that each path below hides the progress view.
            ProgressView.getInstance().dismissProgress();
            if (cashierBean == null) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            // A transport error reported inside the bean is treated like a server error.
            if (cashierBean.getError() != null) {
                //网络错误
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            SmsResponseInfo smsResponseInfo = (SmsResponseInfo) cashierBean.getResponseData();
            LogUtils.d(TAG, "GetSmsObserver: "+cashierBean.getErrorCode());
            // Any code other than "0000" gets the same generic toast.
            if (!"0000".equals(cashierBean.getResponseCode())) {
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }

            // The SMS info and pay mode go to FrontSmsCheckActivity; this activity is not finished
            // here.
            Bundle bundle = new Bundle();
            bundle.putBoolean("noPwdSendSms",true);
            bundle.putParcelable("smsPayMode",cashierResponse.getCurrentPayMode());
            bundle.putParcelable("smsInfo",smsResponseInfo);
            if(cashierResponse != null){
                bundle.putParcelable("cashierBean",cashierResponse);
            }
            Intent intent = new Intent(DirectPayPrepareActivity.this,FrontSmsCheckActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * The caller finishes this activity right after this call.
     */
    private void switchCommonActivity(CashierResponseInfoBean commonCashierResponse) {
        // The response is wrapped in an extras bundle under "cashierBean" for the entry screen.
        Intent intent = new Intent(this, NewPayEntryActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("cashierBean", commonCashierResponse);
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void toFastPayGuide(PreSingleClickPayInfo preSingleClickPayInfo) {
        // Opens the pre-open password-free guide with its detail link, agreement and result path.
        SNFastPayManager.getInstance().openPreFastPay(this,preSingleClickPayInfo.getSingleClickPayDetailLink(), preSingleClickPayInfo.getSingleClickPayUserAgreement()
                , preSingleClickPayInfo.getResultPath(), new SNFastPayManager.OpenListener() {
            @Override
            public void onOpenCallBack(KernelConfig.SDKResult result, Bundle extraBundle) {
                switch (result) {
                    case ABORT:
                        initPreFastPay(extraBundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Restarts the prepare request with the front-cashier helper and the preSingleClickPay value
     * from the guide; extraBundle must be non-null.
     */
    public void initPreFastPay(Bundle extraBundle) {
        moduleName = "预开通重启收银台";
        // Starts the statistic under the new label before sending.
        SnStatisticUtils.start(moduleName);
        mPrepareNetDataHelperBuilder = new SdkFrontCashierNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        paramBundle.putString("preSingleClickPay", extraBundle.getString("preSingleClickPay"));
        sendNetReq();
    }

    /**
     * Switches to the common cashier; startTime is reset by the send in sendNetReq.
     */
    private void initCommonPay() {
        moduleName = "渲染收银台";
        SnStatisticUtils.start(moduleName);
        mPrepareCommonNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mPrepareCashier = new CommonPrepareCashier();
        sendNetReq();
    }

    /**
     * Drops responses after destruction, otherwise forwards to onCommonUpdateAction.
     */
    private class CommonPrepareCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            if (ActivityUtil.isActivityDestory(DirectPayPrepareActivity.this)) {
                return;
            }
            onCommonUpdateAction(cashierBean);
        }
    }

    /**
     * Drops responses after destruction, otherwise forwards to onUpdateAction.
     */
    private class PrepareCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            if (ActivityUtil.isActivityDestory(DirectPayPrepareActivity.this)) {
                return;
            }
            onUpdateAction(cashierBean);
        }
    }

    @Override
    public void toNewFastPayGuide(SingleClickPaySecurity singleClickPaySecurity, SingleClickPayNewLeadInfo singleClickPayNewLeadInfo,boolean isReinforceSuningPay) {
        // Only an ABORT result from the new guide falls back to the common cashier; other results
        // do nothing here.
        SNFastPayManager.getInstance().openNewFastPay(this,singleClickPaySecurity,singleClickPayNewLeadInfo,isReinforceSuningPay,new SNFastPayManager.OpenListener() {
            @Override
            public void onOpenCallBack(KernelConfig.SDKResult result, Bundle extraBundle) {
                switch (result) {
                    case ABORT:
                        initCommonPay();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The common helper used after initCommonPay is cancelled here as well.
        if (mPrepareNetDataHelperBuilder != null) {
            // Cancels requests still queued on the front-cashier helper.
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        if (mPrepareCommonNetDataHelperBuilder != null) {
            mPrepareCommonNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 网络错误处理
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // When a response exists the detail carries its status code, e.g. "500 $ message";
            // otherwise only " $ message".
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                SnStatisticUtils.fail(moduleName,showUrl,error.getClass().getSimpleName(),response.statusCode + " $ " + error.getMessage());
            } else {
                SnStatisticUtils.fail(moduleName,showUrl,error.getClass().getSimpleName()," $ " + error.getMessage());
            }

            LogUtils.d(TAG, "errorListener >>> " + error.getMessage());
            // Server, auth, timeout and all other errors upload the error and exit with FAILURE;
            // only NeedLogonError exits with NEEDLOGON, without upload or message.
            if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof TimeoutError) {
                //服务器错误
                FunctionUtils.uploadSysNetErr(showUrl,error);
                SNPay.getInstance().setPayErrorMsg(VolleyErrorHelper.getMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            } else if (error instanceof NeedLogonError) {
                //重登陆
                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
            } else {
                FunctionUtils.uploadSysNetErr(showUrl,error);
                SNPay.getInstance().setPayErrorMsg(VolleyErrorHelper.getMessage(error));
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        }
    };

    /**
     * Invoked with the permission result; a pass sends at once, a failure re-runs sendNetReq and
     * so the permission check.
     */
    @Override
    public void onReqPermissionPassed(boolean passed) {
        if (passed) {
            startTime = System.currentTimeMillis();
            // Same helper choice as sendNetReq: the common helper wins once initCommonPay has set
            // it.
            if (mPrepareCommonNetDataHelperBuilder != null) {
                showUrl = mPrepareCommonNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            } else {
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        } else {
            sendNetReq();
        }
    }

    /**
     * The merchant number is stored only when order info exists and the number is non-empty.
     */
    private void saveMerchantNo(CashierResponseInfoBean cashierResponseInfoBean) {
        if (cashierResponseInfoBean.getOrderInfo() != null && !TextUtils.isEmpty(cashierResponseInfoBean.getOrderInfo().getMerchantNo())) {
            PayKernelApplication.setMerchantNo(cashierResponseInfoBean.getOrderInfo().getMerchantNo());
        }
    }

    private void sendNetReq() {
        // If the permission check passes, the request is sent below; otherwise onCustomAgree sends
        // it later. Both copies of the send, and the one in onReqPermissionPassed, must stay in
        // step.
        boolean isPass = isPermissionPassed(new OnCustomPermissionListener() {
            @Override
            public void onCustomAgree() {
                startTime = System.currentTimeMillis();
                if (mPrepareCommonNetDataHelperBuilder != null) {
                    showUrl = mPrepareCommonNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                } else {
                    showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
                }
            }
        });
        if (isPass) {
            // startTime is reset per send, so the reported load time covers only the latest
            // request.
            startTime = System.currentTimeMillis();
            if (mPrepareCommonNetDataHelperBuilder != null) {
                showUrl = mPrepareCommonNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            } else {
                showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListenerBySn(paramBundle, 0, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
            }
        }
    }

    /**
     * 执行补发
     */
    @Override
    public void sendCurrentNetReq() {
        // A retry repeats whichever flow was set last, using the current helper, listener and
        // paramBundle.
        sendNetReq();
    }
}
