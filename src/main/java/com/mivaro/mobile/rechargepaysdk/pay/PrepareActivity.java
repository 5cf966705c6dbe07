/*
 * Loads the recharge cashier for an order and sends the user to the payment entry screen, or to
 * whichever account, password or captcha step the server response asks for. initData sends the
 * request, and PrepareCashier hands the reply to updateAction. updateAction either runs three
 * gates on a successful reply or sends each other response code to its own dialog or external
 * flow. Most of those flows call initData again on success, which repeats the whole load. Every
 * other outcome reports a result through SDKUtils.exitSDK and closes the activity.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.SNAuthManager;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.auth.AccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.GlobalUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PaySdkPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.rechargepaysdk.pay.common.Strs;
import com.mivaro.mobile.rechargepaysdk.pay.common.net.presenter.SdkChannelNetHelper;
import com.mivaro.mobile.rechargepaysdk.pay.common.util.SDKUtils;
import com.mivaro.mobile.rechargepaysdk.pay.common.util.StringUtil;

/**
 * The inherited paramBundle carries the request parameters, and captcha verification adds a token
 * and payOrderId to it. loadingLayout is also inherited.
 */
public class PrepareActivity extends PaySdkPrepareActivity {
    /**
     * Holds the cashier response between sendAddCardReq and AddCardObserver, because the
     * observer's own reply does not contain it.
     */
    private CashierResponseInfoBean cashierNoActivateResponseInfoBean;

    private String moduleName;
    private String showUrl;

    /**
     * Set in initData and read in updateAction to report how long the request took, in
     * milliseconds.
     */
    private long startTime = 0;

    /**
     * Recreated on every initData call, together with the helper below, so each reload gets a
     * fresh listener and helper.
     */
    private NetDataListener<CashierBean> mPrepareCashier;
    SdkChannelNetHelper<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already in place during any base-class
        // setup.
        SNPay.getInstance().setFromRechargeSdk(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // initData is the single entry point for loading. It runs on permission grant and on
        // retry, and again after a successful auth, unfreeze or password-setting flow. Each run
        // restarts the statistics timer and shows the loading layout.
        LogUtils.d("PrepareActivity", "initData");
        moduleName = "渲染充值收银台";
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        SnStatisticUtils.start(moduleName);
        startTime = System.currentTimeMillis();
        loadingLayout.setVisibility(View.VISIBLE);
        PaySwitchUtil.startGetPaySwitch(getApplicationContext());
        // The returned value is kept only so that failure statistics can name the request.
        showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle,
                mPrepareCashier, errorListener, CashierResponseInfoBean.class);
    }

    @Override
    public void onReqPermissionPassed(boolean result) {
        initData();
    }

    @Override
    public void sendCurrentNetReq() {
        initData();
    }

    /**
     * Records the failure, then ends the SDK. Only NeedLogonError gives NEEDLOGON; server, auth
     * and timeout errors and every other error give FAILURE.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            SnStatisticUtils.fail(moduleName, showUrl, error.getClass().getSimpleName(),
                    " $ " + error.getMessage());
            if (error instanceof ServerError || error instanceof AuthFailureError
                    || error instanceof TimeoutError) {
                SDKUtils.exitSDK(SNRechargePay.SDKResult.FAILURE);
            } else if (error instanceof NeedLogonError) {
                SDKUtils.exitSDK(SNRechargePay.SDKResult.NEEDLOGON);
            } else {
                SDKUtils.exitSDK(SNRechargePay.SDKResult.FAILURE);
            }
        }
    };

    /**
     * A null reply ends with ERROR. Otherwise success timing is recorded before the code is
     * inspected. On "0000", each gate that returns true has taken over the flow, and the method
     * stops there. Any code not listed below shows the server message, then exits with ERROR and
     * closes the activity.
     */
    private void updateAction(CashierBean response) {
        if (response == null) {
            SDKUtils.exitSDK(SNRechargePay.SDKResult.ERROR);
        } else {
            long netTransTime = System.currentTimeMillis() - startTime;
            SnStatisticUtils.success(moduleName, netTransTime);
            LogUtils.i("PrepareCashier onUpdate");
            if ("0000".equals(response.getResponseCode())) {
                // The cast relies on the request having been sent with CashierResponseInfoBean as
                // the response type.
                CashierResponseInfoBean cashierResponse = (CashierResponseInfoBean)response.getResponseData();
                //1. 判断是否授权
                if (checkUserAuthorize(cashierResponse.getSecurity())) {
                    return;
                }
                //2. 修改密码
                if (checkChangePwdInfo(cashierResponse)) {
                    return;
                }
                //3. 滑动校验
                if (checkVerifyScroll(cashierResponse.getSliderTicket(), cashierResponse)) {
                    return;
                }
                // Set only after all three gates have passed, just before navigation.
                GlobalUtil.setShowResetPayPwd(cashierResponse.isShowResetPayPwd());
                //4. 页面跳转初始化工作
                switchActivity(cashierResponse);
            } else if ("0053".equals(response.getResponseCode())) {
                // The "0053" code opens the auth library in verifying mode with an empty URL.
                showVerifyingWelcomePage(response.getResponseMsg(), "");
            } else if ("0052".equals(response.getResponseCode()) || "0058".equals(response.getResponseCode())) {
                showOldAccountTipDialog(response.getResponseMsg());
            } else if ("1760".equals(response.getResponseCode())) {
                // The "1760" code opens the auth library as a new auth with no URL.
                showAuthWelcomePage(null, response.getResponseMsg(), true, false);
            } else if ("1765".equals(response.getResponseCode())) {
                String responseMsg = response.getResponseMsg();
                toNewAccountFreeze(null, responseMsg, true);
                //老帐号被冻结
            } else if ("1751".equals(response.getResponseCode()) || "1752".equals(response.getResponseCode())
                    || "1753".equals(response.getResponseCode())) {
                showOldAccountFreeze(response.getResponseCode(), response.getResponseMsg());
                //新帐号被冻结
            } else if ("1755".equals(response.getResponseCode()) || "1756".equals(response.getResponseCode())
                    || "1757".equals(response.getResponseCode()) || "1758".equals(response.getResponseCode())) {
                showAccountFreeze(response.getResponseCode(), response.getResponseMsg());
                //未设置支付密码
            } else if ("1631".equals(response.getResponseCode())) {
                showSetPwdDialog(response.getResponseMsg());
            } else {
                ToastUtil.showMessage(response.getResponseMsg());
                SDKUtils.exitSDK(SNRechargePay.SDKResult.ERROR);
                finish();
            }
        }
    }

    /**
     * Ignores replies that arrive after the activity has been destroyed, so updateAction never
     * starts screens or dialogs on a dead activity.
     */
    private class PrepareCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            if (ActivityUtil.isActivityDestory(PrepareActivity.this)) {
                return;
            }
            updateAction(cashierBean);
        }
    }

    /**
     * Compares the main looper with the current thread's looper. It is used only to annotate
     * captcha callback logs.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Returns false only when there is no slider ticket, so updateAction continues. Otherwise it
     * starts the captcha and returns true, and the rest of the flow moves to the listener
     * callbacks.
     */
    private boolean checkVerifyScroll(String sliderTicket, final CashierResponseInfoBean cashierResponse) {
        if (TextUtils.isEmpty(sliderTicket)) {
            return false;
        }
        // Starts as the raw SDK value, so an environment that matches no case below is passed to
        // the captcha library unchanged.
        String env = KernelConfig.getEnviroment();

        // Map the SDK environment to the captcha library environment before init
        switch (KernelConfig.getEnviroment()) {
            case "sit":
                env = "sit";
                break;
            case "pre":
                env = "pre";
                break;
            // This is the only value that is renamed: "prexg" becomes "xgpre". For example, "sit",
            // "pre" and "prd" pass through as they are.
            case "prexg":
                env = "xgpre";
                break;
            case "prd":
                env = "prd";
                break;
        }
        LogUtils.i("SnCaptchaApp", "---------------" + env);
        SnCaptchaApp.getInstance().init(PrepareActivity.this, sliderTicket, 0, 0, env);

        //Set up callback monitoring
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {

            // Records whether a result token arrived, so that the close callback that follows a
            // successful verification does not abort the SDK.
            private boolean isSuccess = false;

            /**
             * Receives the token after verification and sends it to the server for checking
             */
            @Override
            public void snGetDialogResult(String string) {
                LogUtils.e("SnCaptchaApp", "--------snGetDialogResult---------isMainThread:"+isMainThread());
                isSuccess = true;
                // The token and the order's payOrderId are added to the shared paramBundle. Both
                // stay in it for later requests built from that bundle.
                paramBundle.putString("token", string);
                paramBundle.putString("payOrderId", cashierResponse.getOrderInfo().getPayOrderId());
                // The server checks the token, and VerifyScrollCashier receives the reply along
                // with the original cashier response, which the check reply does not replace.
                mPrepareNetDataHelperBuilder.sendNetRequest(paramBundle,
                        Strs.NETHELP_SCROLLVERIFY_CODE,
                        new VerifyScrollCashier(cashierResponse),
                        CashierResponseInfoBean.class);
            }

            @Override
            public void snDialogOnError() {
                LogUtils.e("SnCaptchaApp", "--------snDialogOnError---------isMainThread:"+isMainThread());
            }

            @Override
            public void snDialogReady() {
                LogUtils.e("SnCaptchaApp", "-------snDialogReady---------isMainThread:"+isMainThread());
            }

            @Override
            public void snDialogSuccess() {
                LogUtils.e("SnCaptchaApp", "-------snDialogSuccess----------isMainThread:"+isMainThread());
            }

            /**
             *  Dialog closed; exits unless a result was received
             */
            @Override
            public void snDialogClose() {
                LogUtils.e("SnCaptchaApp", "-------snDialogClose----------isMainThread:"+isMainThread());
                // A close without a prior result means the user left the captcha, which ends the
                // SDK with ABORT.
                if(!isSuccess){
                    SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
                    finish();
                }
            }

            @Override
            public void snCancelDialog() {
                LogUtils.e("SnCaptchaApp", "---------snCancelDialog--------isMainThread:"+isMainThread());
                SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
                finish();
            }
        });
        return true;
    }

    /**
     * Forwards to showAuthWelcomePage with the argument order swapped, marking the session as
     * verifying rather than new.
     */
    private void showVerifyingWelcomePage(String responseMsg, String url) {
        showAuthWelcomePage(url, responseMsg, false, true);
    }

    private void showAuthWelcomePage(String url, String responseMsg, boolean isNewAuth,
                                     boolean isVerifying) {
        // SUCCESS reloads through initData. ABORT, FAILURE and NEEDLOGON end the SDK with the same
        // result and close the activity. Any other result is ignored, and the activity stays open.
        SNAuthManager.getInstance().startAuthLib(PrepareActivity.this,
                responseMsg,
                url,
                StringUtil.getAppId(),
                isNewAuth,
                isVerifying,
                new SNAuthManager.AuthListener() {
                    @Override
                    public void onAuthCallBack(KernelConfig.SDKResult result) {
                        switch (result) {
                            case SUCCESS:
                                initData();
                                break;
                            case ABORT:
                                SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
                                finish();
                                break;
                            case FAILURE:
                                SDKUtils.exitSDK(SNRechargePay.SDKResult.FAILURE);
                                finish();
                                break;
                            case NEEDLOGON:
                                SDKUtils.exitSDK(SNRechargePay.SDKResult.NEEDLOGON);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * For "1751" and "1753" the freeze screen asks for a phone change, and for "1752" it does not.
     * The screen is started with request code 1, which onActivityResult checks.
     */
    private void showOldAccountFreeze(String code, String responseMsg) {
        Intent intent = new Intent(this, AccountFreezeActivity.class);
        intent.putExtra("tipMsg", responseMsg);
        if ("1751".equals(code) || "1753".equals(code)) {
            intent.putExtra("needChangePhone", true);
        } else {
            intent.putExtra("needChangePhone", false);
        }
        intent.putExtra("isOpen", false);
        startActivityForResult(intent, 1);
        // Registered after the screen has started. Whatever result the unfreeze manager reports,
        // this path ends with ABORT instead of reloading.
        SNFundUnfreezeManager.getInstance().setFundUnfreezeListener(new SNFundUnfreezeManager.FundUnfreezeListener() {
            @Override
            public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
                finish();
            }
        });
    }

    /**
     * The code decides the flags. "1755" and "1756" set needChangePhone, "1758" sets openPcUrl,
     * and "1757" leaves both false. A SUCCESS callback reloads the cashier, and any result outside
     * SUCCESS, ABORT and NEEDLOGON exits with ERROR.
     */
    private void showAccountFreeze(final String code, String msg) {
        boolean needChangePhone =  false;
        boolean openPcUrl =  false;
        if("1755".equals(code) || "1756".equals(code)){
            needChangePhone = true;
        }else if ("1758".equals(code)) {
            openPcUrl = true;
        }
        SNFundUnfreezeManager unfreezeManager = SNFundUnfreezeManager.getInstance();
        unfreezeManager.startFundUnfreezeLib(PrepareActivity.this, msg, needChangePhone,
                openPcUrl, new SNFundUnfreezeManager.FundUnfreezeListener() {
                    @Override
                    public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                        switch (result) {
                            case SUCCESS:
                                initData();
                                break;
                            case ABORT:
                                SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
                                finish();
                                break;
                            case NEEDLOGON:
                                SDKUtils.exitSDK(SNRechargePay.SDKResult.NEEDLOGON);
                                finish();
                                break;
                            default:
                                SDKUtils.exitSDK(SNRechargePay.SDKResult.ERROR);
                                finish();
                                break;
                        }
                    }
                }
        );
    }

    /**
     * The dialog cannot be cancelled, so its single confirm button is the only way out, and it
     * ends the SDK with ABORT.
     */
    private void showOldAccountTipDialog(String responseMsg) {
        Bundle args = new Bundle();
        args.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
        CustomDialog.setContent(args, responseMsg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
                finish();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), args);
    }

    /**
     * The dialog cannot be cancelled. The left button aborts the SDK, and the right button starts
     * password setup before the dialog is dismissed.
     */
    private void showSetPwdDialog(String responseMsg) {
        Bundle args = new Bundle();
        args.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(args, "去设置");
        CustomDialog.setContent(args, responseMsg);

        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
                finish();
            }
        });

        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwd();
                CustomDialog.dismissDialog();
            }
        });

        CustomDialog.show(getSupportFragmentManager(), args);
    }

    /**
     * After a password is set successfully, initData loads the cashier again. ABORT, FAILURE and
     * NEEDLOGON close with the matching result. The switch has no default branch, so any other
     * result leaves the activity open.
     */
    private void setPwd() {
        PayPwdSdkHelper.setPayPwd(PrepareActivity.this, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        initData();
                        break;
                    case ABORT:
                        SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
                        finish();
                        break;
                    case FAILURE:
                        SDKUtils.exitSDK(SNRechargePay.SDKResult.FAILURE);
                        finish();
                        break;
                    case NEEDLOGON:
                        SDKUtils.exitSDK(SNRechargePay.SDKResult.NEEDLOGON);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * The back key is swallowed, so the screen can only be left through one of the exitSDK or
     * navigation paths in this class.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 页面跳转
     */
    private void switchActivity(CashierResponseInfoBean cashierResponse) {
        // Navigation goes to the main payment entry in every case.
        jumpToMainPage(cashierResponse);
    }

    /**
     * 发起快捷开通请求
     */
    private void sendAddCardReq(CashierResponseInfoBean cashierResponse) {
        //记录一下cashierResponse
        this.cashierNoActivateResponseInfoBean = cashierResponse;
        // The reply is handled by AddCardObserver, which reads the response stored in the field
        // above.
        PayAddCardManager payAddCardManager = new PayAddCardManager();
        payAddCardManager.sendNewAddCardRequest(cashierResponse.getOrderInfo(), new AddCardObserver());
    }

    /**
     * 回调监听
     */
    private class AddCardObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Destroyed-activity replies are dropped, as they are in PrepareCashier.
            if (ActivityUtil.isActivityDestory(PrepareActivity.this)) return;
            if (cashierBean != null) {
                // The cast happens before the code is checked. The cast value is used only on the
                // "0000" branch.
                NoCardResponseInfoBean noCardResponseInfoBean = (NoCardResponseInfoBean) cashierBean.getResponseData();
                if ("0000".equals(cashierBean.getResponseCode())) {
                    // 跳转到快捷支付首次开通页面
                    Intent mIntent = new Intent(PrepareActivity.this, QPayFirstActivity.class);
                    // QPayFirstActivity receives both the stored cashier response and the add-card
                    // reply. This activity then closes.
                    mIntent.putExtra("cashierBean", cashierNoActivateResponseInfoBean);
                    mIntent.putExtra("noCardResponseInfoBean", noCardResponseInfoBean);
                    startActivity(mIntent);
                    finish();
                } else {
                    //非0000时展示Msg
                    ToastUtil.showMessage(cashierBean.getResponseMsg());
                    SDKUtils.exitSDK(SNRechargePay.SDKResult.ERROR);
                    finish();
                }
            } else {
                SDKUtils.exitSDK(SNRechargePay.SDKResult.ERROR);
                finish();
            }
        }
    }

    /**
     * 跳转到主页
     */
    private void jumpToMainPage(CashierResponseInfoBean cashierResponse) {
        // The response travels as a Parcelable under "cashierBean". finish removes this screen, so
        // returning from the entry screen does not land back here.
        Intent intent = new Intent(this, NewPayEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierResponse);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 滑动校验结果回调
     */
    private class VerifyScrollCashier implements NetDataListener<CashierBean> {
        /**
         * The response from the first cashier load. It is used for navigation whatever the
         * verification reply contains.
         */
        private CashierResponseInfoBean cashierResponse;

        public VerifyScrollCashier(CashierResponseInfoBean cashierResponse) {
            this.cashierResponse = cashierResponse;
        }

        @Override
        public void onUpdate(CashierBean cashierBean) {
            if (ActivityUtil.isActivityDestory(PrepareActivity.this)) return;
            if (cashierBean != null) {
                if ("0000".equals(cashierBean.getResponseCode())) {
                    CashierResponseInfoBean cashierResponseInfoBean =
                            (CashierResponseInfoBean)cashierBean.getResponseData();
                    // A verify flag of "1" continues to the entry screen. Any other flag starts
                    // the captcha again with the same slider ticket.
                    if ("1".equals(cashierResponseInfoBean.getVerifyFlag())) {
                        GlobalUtil.setShowResetPayPwd(cashierResponse.isShowResetPayPwd());
                        switchActivity(cashierResponse);
                    } else {
                        checkVerifyScroll(cashierResponse.getSliderTicket(), cashierResponse);
                    }
                } else {
                    // A reply code other than "0000" shows the server message and ends the SDK
                    // with ERROR.
                    ToastUtil.showMessage(cashierBean.getResponseMsg());
                    SDKUtils.exitSDK(SNRechargePay.SDKResult.ERROR);
                }
            } else {
                SDKUtils.exitSDK(SNRechargePay.SDKResult.ERROR);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Outstanding cashier or captcha-check requests are cancelled before teardown, which stops
        // replies from arriving late. The helper can still be null if initData never ran.
        if(mPrepareNetDataHelperBuilder != null){
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the freeze screen from showOldAccountFreeze. A cancelled return from
        // it is left to the base class. Any other request code or result ends the SDK with ABORT.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        SDKUtils.exitSDK(SNRechargePay.SDKResult.ABORT);
        finish();
    }
}
