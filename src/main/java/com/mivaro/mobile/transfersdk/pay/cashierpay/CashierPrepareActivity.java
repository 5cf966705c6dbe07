/*
 * Runs the transfer SDK's pre-cashier step: it sends one request for cashier data, then either
 * opens the cashier page or sends the user through a side flow chosen by the response code. The
 * side flows are identity verification, account unfreezing, a blocking tip dialog and payment
 * password setup. When authentication, the newer unfreeze flow or password setup reports SUCCESS,
 * initData runs again and the whole request repeats; most other outcomes end the SDK through
 * SDKUtils.exitSDK. Volley errors go to errorListener and results go to PrepareCashier, and both
 * ignore callbacks that arrive after the activity is destroyed or end the SDK.
 */
package com.mivaro.mobile.transfersdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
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
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;
import com.mivaro.mobile.transfersdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.transfersdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.transfersdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.transfersdk.pay.config.ConfigNetwork;

/**
 * function: 预收银
 * 作用：
 * 1、发起预收银请求，获取收银台所需的参数
 * 2、根据返回码进行安全认证、冻结解冻、设置支付密码等处理
 * 3、跳转收银台
 */
public class CashierPrepareActivity extends PaySdkPrepareActivity {

    /* 预收银网络请求Helper类 */
    SdkChannelNetHelper<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;

    /**
     * Holds the PrepareCashier instance that initData builds and hands to the helper as the
     * success listener; it is replaced on every call to initData.
     */
    private NetDataListener<CashierBean> mPrepareCashier;

    // 发起绑卡请求时保存的收银信息
    private CashierResponseInfoBean cashierNoActivateResponseInfoBean;

    /**
     * Holds the value returned when the request is sent, and errorListener reports it with each
     * failure statistic; it stays null until initData first runs.
     */
    private String showUrl; // 接口地址

    private String moduleName; // 模块名

    /**
     * Marks when the request starts so updateAction can report elapsed time. For example, if the
     * request starts at 1000 ms and the response arrives at 1350 ms, 350 is recorded.
     */
    private long startTime = 0; // 起始时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place for anything the parent
        // does while the activity is being created.
        SNPay.getInstance().setFromTransferSdk(true); // 设置从转账SDK支付
        super.onCreate(savedInstanceState);
    }

    /**
     * 设备权限判断
     */
    @Override
    public void onReqPermissionPassed(boolean flag) {
        // The flag is ignored, so this callback always starts the request.
        initData();
    }

    /**
     * 重新发送请求
     */
    @Override
    public void sendCurrentNetReq() {
        // A resend is a full restart: initData creates a new helper and listener and restarts the
        // statistic timer.
        initData();
    }

    /**
     * 初始化并发起预收银请求
     */
    @Override
    public void initData() {
        // Every retry path goes through here (permission, resend, and SUCCESS from the
        // authentication, unfreeze and password flows), so each pass builds a fresh helper and
        // listener and starts a new statistics run under the same module name.
        moduleName = "渲染转账收银台"; // 统计相关
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<>();
        mPrepareCashier = new PrepareCashier();
        SnStatisticUtils.start(moduleName);
        loadingLayout.setVisibility(View.VISIBLE);
        // 获取开关
        PaySwitchUtil.startGetPaySwitch(getApplicationContext());
        // The timestamp is taken after the switch fetch starts and just before the request is
        // sent, so the recorded cost covers only the cashier request.
        startTime = System.currentTimeMillis();
        // 发起预收银请求
        showUrl = mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle, mPrepareCashier, errorListener, CashierResponseInfoBean.class);
    }

    /**
     * 预收银回调
     *
     * @param cashierBean
     */
    private void updateAction(CashierBean cashierBean) {
        // A null bean means no usable response at all; this is the only path in updateAction that
        // exits with FAILURE rather than ERROR.
        if (cashierBean == null) {
            //完全失败，认为协议端失败，退出sdk
            SDKUtils.exitSDK(SNTransferPay.SDKResult.FAILURE);
            return;
        }
        // 收银台页面耗时统计
        long costTime = System.currentTimeMillis() - startTime;
        // Success is recorded for any non-null response, even one whose code then leads to a
        // dialog, a freeze page or an error exit.
        SnStatisticUtils.success(moduleName, costTime);
        LogUtils.i("PrepareCashier onUpdate");
        // Each branch below does one of three things: it navigates, it ends the SDK, or it shows a
        // page or dialog whose callback later retries or exits.
        if ("0000".equals(cashierBean.getResponseCode())) {
            // The cast relies on the helper having parsed the data as CashierResponseInfoBean,
            // which is the class passed in initData.
            CashierResponseInfoBean cashierResponseInfoBean = (CashierResponseInfoBean) cashierBean.getResponseData();
            // 判断账号安全等级
            if (checkUserAuthorize(cashierResponseInfoBean.getSecurity())) return;
            // 判断是否更改支付密码
            if (checkChangePwdInfo(cashierResponseInfoBean)) return;
            // 控制重置密码按钮是否可见
            GlobalUtil.setShowResetPayPwd(cashierResponseInfoBean.isShowResetPayPwd());
            // This line is reached only when neither check returned true, so the cashier page
            // opens only after both pass.
            switchActivity(cashierResponseInfoBean);// 跳转收银台
        } else if ("0053".equals(cashierBean.getResponseCode())) {
            // 0053：认证中
            showVerifyingWelcomePage(cashierBean.getResponseMsg(), "");
        } else if ("0052".equals(cashierBean.getResponseCode())
                || "0058".equals(cashierBean.getResponseCode())) {
            // 0052、0058：提示弹窗
            showOldAccountTipDialog(cashierBean.getResponseMsg());
        } else if ("1760".equals(cashierBean.getResponseCode())) {
            // 1760：需要认证
            showAuthWelcomePage(null, cashierBean.getResponseMsg(), true, false);
        } else if ("1765".equals(cashierBean.getResponseCode())) {
            // 1765：新冻结解冻页
            String tipMsg = cashierBean.getResponseMsg();
            toNewAccountFreeze(null, tipMsg, true);
        } else if ("1759".equals(cashierBean.getResponseCode())) {
            // 1759：需要激活
            showAuthWelcomePage(ConfigNetwork.getInstance().activateCompleteUrl, cashierBean.getResponseMsg(), true, false);
        } else if ("1751".equals(cashierBean.getResponseCode())
                || "1752".equals(cashierBean.getResponseCode())
                || "1753".equals(cashierBean.getResponseCode())) {
            // 1751、1752、1753：旧冻结解冻页
            showOldAccountFreeze(cashierBean.getResponseCode(), cashierBean.getResponseMsg());
        } else if ("1755".equals(cashierBean.getResponseCode())
                || "1756".equals(cashierBean.getResponseCode())
                || "1757".equals(cashierBean.getResponseCode())
                || "1758".equals(cashierBean.getResponseCode())) {
            // Codes 1755 to 1758 go to the unfreeze library, which reruns initData when it returns
            // SUCCESS.
            showAccountFreeze(cashierBean.getResponseCode(), cashierBean.getResponseMsg());
        } else if ("1631".equals(cashierBean.getResponseCode())) {
            // 1631未开通支付密码
            showSetPwdDialog(cashierBean.getResponseMsg());
        } else {
            // Any code not listed shows the server message and exits with ERROR.
            ToastUtil.showMessage(cashierBean.getResponseMsg());
            SDKUtils.exitSDK(SNTransferPay.SDKResult.ERROR);
        }
    }


    /**
     * 显示新的冻结解冻页
     * @param url
     * @param tipMsg
     * @param isPre
     */
    private void showNewAccountFreeze(String url, String tipMsg, boolean isPre){

    }
    /**
     * 跳转收银台
     *
     * @param cashierResponseInfoBean
     */
    private void switchActivity(CashierResponseInfoBean cashierResponseInfoBean) {
        // This is only a pass-through; every successful prepare response reaches the cashier page
        // this way.
        jumpToMainPage(cashierResponseInfoBean);
    }

    private void sendAddCardReq(CashierResponseInfoBean cashierResponseInfoBean) {
        // The bean must be stored before the request goes out, because AddCardObserver reads it
        // back when the response arrives and passes it on to the card-less payment page.
        this.cashierNoActivateResponseInfoBean = cashierResponseInfoBean;
        // 请求绑卡
        PayAddCardManager manager = new PayAddCardManager();
        manager.sendNewAddCardRequest(cashierResponseInfoBean.getOrderInfo(), new AddCardObserver());
    }

    private void jumpToMainPage(CashierResponseInfoBean cashierResponseInfoBean) {
        // The prepared data travels to the cashier page as a Parcelable under the key
        // "cashierBean"; the card-less path uses the same key.
        Intent cashierIntent = new Intent(this, NewPayEntryActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("cashierBean", cashierResponseInfoBean);
        cashierIntent.putExtras(b);
        startActivity(cashierIntent);
        // This repeats the flag set in onCreate, leaving it true as this activity finishes and
        // hands control to the cashier page.
        SNPay.getInstance().setFromTransferSdk(true); // 设置从转账SDK支付
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 旧冻结解冻页取消返回时交由父类处理，其余情况退出sdk
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            // Request code 1 is the one showOldAccountFreeze uses, so only a cancel from that page
            // goes to the parent. Every other result, including an OK from the same page, aborts
            // the SDK.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        SDKUtils.exitSDK(SNTransferPay.SDKResult.ABORT);
    }

    //绑卡请求回调
    private class AddCardObserver implements NetDataListener<CashierBean> {
        /**
         * Handles the add-card response. Only code 0000 continues to the card-less payment page;
         * everything else ends the SDK with ERROR.
         */
        @Override
        public void onUpdate(CashierBean bean) {
            //若网络请求到结果时页面已结束，则不处理网络请求结果。防止页面已结束，依旧弹toast现象
            if (ActivityUtil.isActivityDestory(CashierPrepareActivity.this)) {
                return;
            }
            if (bean == null) {
                // 抛异常，退出sdk
                SDKUtils.exitSDK(SNTransferPay.SDKResult.ERROR);
                return;
            }
            // The cast happens before the code is checked, but the cast value is only used in the
            // 0000 branch.
            NoCardResponseInfoBean noCardResponseInfoBean = (NoCardResponseInfoBean) bean.getResponseData();
            if ("0000".equals(bean.getResponseCode())) {
                // 无卡支付
                Intent startIntent = new Intent(CashierPrepareActivity.this, QPayFirstActivity.class);
                // This passes the bean saved by sendAddCardReq; if that method did not run first,
                // the extra is null.
                startIntent.putExtra("cashierBean", cashierNoActivateResponseInfoBean);
                startIntent.putExtra("noCardResponseInfoBean", noCardResponseInfoBean);
                startActivity(startIntent);
                SNPay.getInstance().setFromTransferSdk(true); // 设置从转账SDK支付
                finish();
            } else {
                ToastUtil.showMessage(bean.getResponseMsg());
                // 抛异常退出sdk
                SDKUtils.exitSDK(SNTransferPay.SDKResult.ERROR);
            }
        }
    }


    //预收银请求回调
    private class PrepareCashier implements NetDataListener<CashierBean> {
        /**
         * The destroyed-activity guard stops a late response from a finished screen from showing
         * toasts or starting dialogs.
         */
        @Override
        public void onUpdate(CashierBean cashierBean) {
            //若网络请求到结果时页面已结束，则不处理网络请求结果。防止页面已结束，依旧弹toast现象
            if (ActivityUtil.isActivityDestory(CashierPrepareActivity.this)) {
                return;
            }
            updateAction(cashierBean);
        }
    }


    /**
     * 处于认证中（这个页面提示用户正在验证），显示该提醒页面
     *
     * @param msg, url
     *             页面提醒信息
     *             url:加载的页面
     */
    private void showVerifyingWelcomePage(String msg, String url) {
        // A verifying page runs with newAuth false and isVerifying true. The caller passes an
        // empty URL, whereas the 1760 and 1759 branches pass null or an activation URL.
        showAuthWelcomePage(url, msg, false, true);
    }

    /**
     * 需要认证时显示提醒页面
     *
     * @param targetUrl 认证地址
     * @param msg       提醒语
     */
    private void showAuthWelcomePage(String targetUrl, String msg, boolean newAuth, boolean isVerifying) {
        // The result is mapped to an SDK outcome. SUCCESS reruns the prepare request, ABORT,
        // NEEDLOGON and FAILURE end the SDK with the matching result, and any other value leaves
        // the screen as it is.
        SNAuthManager.getInstance().startAuthLib(this, msg, targetUrl, StringUtil.getAppId(), newAuth, isVerifying, new SNAuthManager.AuthListener() {
            @Override
            public void onAuthCallBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case ABORT:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.ABORT);
                        break;
                    case SUCCESS:
                        initData();
                        break;
                    case NEEDLOGON:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.FAILURE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 提示弹窗
     *
     * @param msg
     */
    private void showOldAccountTipDialog(String msg) {
        Bundle dialogParams = new Bundle();
        // The dialog cannot be dismissed by the user, so its single button is the only way out,
        // and that button ends the SDK with ABORT.
        dialogParams.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(dialogParams, R.string.paysdk_confrim);
        CustomDialog.setContent(dialogParams, msg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNTransferPay.SDKResult.ABORT);
            }
        });
        // The dialog is hosted on this activity's fragment manager, and its button listener is
        // stored before show is called.
        CustomDialog.show(getSupportFragmentManager(), dialogParams);
    }

    /**
     * 旧冻结解冻页（1751、1752、1753）
     */
    private void showOldAccountFreeze(String errorCode, String tipMsg) {
        // On the older freeze page, needChangePhone is true for codes 1751 and 1753 and false for
        // 1752, and isOpen is always false.
        Intent unfreezeIntent = new Intent(this, AccountFreezeActivity.class);
        unfreezeIntent.putExtra("tipMsg", tipMsg);
        if ("1751".equals(errorCode)
                || "1753".equals(errorCode)) {
            unfreezeIntent.putExtra("needChangePhone", true);
        } else {
            unfreezeIntent.putExtra("needChangePhone", false);
        }
        unfreezeIntent.putExtra("isOpen", false);
        // Request code 1 must match the check in onActivityResult; otherwise a cancel from this
        // page would abort instead of going to the parent.
        startActivityForResult(unfreezeIntent, 1);
        // The listener is registered after the page is launched, and every result it receives
        // aborts the SDK, whatever its value.
        SNFundUnfreezeManager.getInstance().setFundUnfreezeListener(new SNFundUnfreezeManager.FundUnfreezeListener() {
            @Override
            public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                // 关闭sdk
                SDKUtils.exitSDK(SNTransferPay.SDKResult.ABORT);
            }
        });
    }

    /**
     * 冻结解冻页（1755、1756、1757、1758）
     */
    private void showAccountFreeze(String errorCode, String tipMsg) {
        // The codes map to flags like this: 1755 and 1756 set needChangePhone, 1758 sets
        // toPcUnfreeze, and 1757 leaves both false.
        boolean needChangePhone = false;
        boolean toPcUnfreeze = false;
        // 判断异常码，控制header页的展示信息
        if ("1755".equals(errorCode)
                || "1756".equals(errorCode)) {
            needChangePhone = true;
        } else if ("1758".equals(errorCode)) {
            toPcUnfreeze = true;
        } else {
            needChangePhone = false;
            toPcUnfreeze = false;
        }
        // Unlike the authentication callback, any result other than ABORT, SUCCESS or NEEDLOGON
        // here, including FAILURE, ends the SDK with ERROR.
        SNFundUnfreezeManager.getInstance().startFundUnfreezeLib(this, tipMsg, needChangePhone, toPcUnfreeze, new SNFundUnfreezeManager.FundUnfreezeListener() {
            @Override
            public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case ABORT:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.ABORT);
                        break;
                    case SUCCESS:
                        initData();
                        break;
                    case NEEDLOGON:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.NEEDLOGON);
                        break;
                    default:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.ERROR);
                        break;
                }
            }
        });
    }

    /**
     * 支付密码设置提示弹窗
     *
     * @param msg
     */
    private void showSetPwdDialog(String msg) {
        Bundle dialogParams = new Bundle();
        // The dialog cannot be cancelled. The left button aborts the SDK and the right button
        // starts password setup.
        dialogParams.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(dialogParams, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(dialogParams, "去设置");
        CustomDialog.setContent(dialogParams, msg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNTransferPay.SDKResult.ABORT);
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password setup starts before the dialog is dismissed; when setup finishes, its
                // SUCCESS result reruns initData.
                setPwd();// 去设置支付密码
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), dialogParams);
    }

    private void setPwd() {
        // The results map the same way as in showAuthWelcomePage: SUCCESS retries the request,
        // three results end the SDK, and any other value is ignored.
        PayPwdSdkHelper.setPayPwd(this, new PayPwdSdkHelper.SNPayPwdListener() {
            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case ABORT:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.ABORT);
                        break;
                    case SUCCESS:
                        initData();
                        break;
                    case NEEDLOGON:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        SDKUtils.exitSDK(SNTransferPay.SDKResult.FAILURE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 网络请求回调
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The failure is recorded against the module with the request address, the error's
            // simple class name and its message.
            SnStatisticUtils.fail(moduleName, showUrl, error.getClass().getSimpleName(), " $ " + error.getMessage());
            LogUtils.d("errorListener", error.getClass().getSimpleName() + ">>> " + error.getMessage());
            // Server, auth-failure and timeout errors produce the same FAILURE outcome as the
            // final else branch; only NeedLogonError leads to a different result.
            if (error instanceof ServerError || error instanceof AuthFailureError || error instanceof TimeoutError) {
                // 返回报错，关闭SDK
                SDKUtils.exitSDK(SNTransferPay.SDKResult.FAILURE);
            } else if (error instanceof NeedLogonError) {
                SDKUtils.exitSDK(SNTransferPay.SDKResult.NEEDLOGON);
            } else {
                SDKUtils.exitSDK(SNTransferPay.SDKResult.FAILURE);
            }
        }
    };

    /**
     * Back presses are ignored, so the activity is left only through a dialog, a launched flow's
     * callback, an activity result or an SDK exit.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回
    }


    @Override
    public void onDestroy() {
        // Only the most recent helper's pending requests are cancelled. The helper is null if
        // initData never ran, for example when the permission callback never fired.
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }
}
