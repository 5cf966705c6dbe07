/*
 * Singleton that runs one payment-SDK session at a time and hands its result back to the host app.
 * Each entry method (pay, loanPay, addBankCard, directPay, externalPay) checks the started flag
 * twice, once inside a lock on SNPay.class. It then sets session flags and starts a preparation
 * Activity with the caller's Bundle as extras. While the session runs, other code stores results
 * through the setters. cashierUpdate then passes sdkResult and a map of those values to the
 * registered CashierInterface, and close() returns per-session state to defaults. A callback
 * registered while a session runs is cached and promoted only when an external entry aborts that
 * session.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNAuthManager;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.daq.PaySdkDAQ;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.cashierpay.AddBankCardPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.DirectPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.LoanPayPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.log.PayCallBackExcepBean;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SNPay {
    private static final String TAG = "SNPay";
    /**
     * Every proxied method first calls PatchProxy.proxy with this hook; when the returned result
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; all session state below lives on this one shared object.
     */
    private static SNPay instance = null;

    /**
     * Receives the outcome in cashierUpdate and is nulled in close, so each new session needs a
     * callback set again.
     */
    private CashierInterface cashierInterface;
    // SDK运行中设置的回调先暂存于此
    private CashierInterface cashierCacheInterface;

    /**
     * These values, with payOrderId and the error fields, are what getResultMap reports and what
     * resetResultMap clears.
     */
    private String bindingCellPhone;
    private String authFlag;
    private String userName;
    private String idCardNum;
    private boolean isActivated;
    private boolean isFirstQuickPayment;

    private String payOrderId;
    /**
     * Not cleared by close or reset, so cashierUpdate passes whatever value was last set, even one
     * from an earlier session.
     */
    private SDKResult sdkResult;
    private PayCallBackExcepBean payCallBackExcepBean;

    /**
     * Starts as, and is reset to, the empty string rather than null, so the result map shows ""
     * when no error was recorded.
     */
    private String payErrorCode = "";
    private String payErrorMsg = "";

    /**
     * 无效的原因
     */
    private String disableReason;

    // 启动SDK时的传递参数
    private Bundle payBundle;

    public String getPayErrorCode() {
        return payErrorCode;
    }

    public void setPayErrorCode(String payErrorCode) {
        this.payErrorCode = payErrorCode;
    }

    public String getPayErrorMsg() {
        return payErrorMsg;
    }

    public void setPayErrorMsg(String payErrorMsg) {
        this.payErrorMsg = payErrorMsg;
    }

    /**
     * Passed as the first argument of onCashierUpdate; ABORT is the value used when an external
     * entry ends a running session.
     */
    public enum SDKResult {
        SUCCESS, FAILURE, ABORT, NEEDLOGON, ERROR, UPDATE, SINGLECLICKERR, SINGLECLIKTODIRECT,
        ADD_CARD_SUCCESS, CONTINUE_PAY_FAILURE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    // 支付完成跳转地址
    private String paySuccessUrl;

    /**
     * These public flags are set by payment flows and returned to false or null in close.
     */
    public boolean isUnbindAccount;
    public boolean hasVerifyPwd;
    public String payModeTips;
    /**
     * 是否来自转账
     */
    private boolean fromTransferSdk;
    public boolean isDirectPay;
    /**
     * 支付申请充值所用
     */
    private boolean fromRechargeSdk;

    /**
     * Static and synchronized, so two threads calling this first at the same moment still share
     * one instance.
     */
    public synchronized static SNPay getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 19381, new Class[]{}, SNPay.class);
        if (result.isSupported) {
            return (SNPay) result.result;
        }
        if (null == instance) {
            instance = new SNPay();
        }
        return instance;
    }

    /**
     * Clears the started flag before the callback runs, so isSDKStart() already reports false
     * while onCashierUpdate executes.
     */
    public void cashierUpdate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19382, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setSDKStart(false);
        if (null != cashierInterface) {
            // getResultMap is evaluated here, before close() below wipes the fields it reads.
            cashierInterface.onCashierUpdate(sdkResult, getResultMap());
        } else {
            LogUtils.d(TAG, "cashierInterface ==null");
        }
        // Drops the callback afterwards, so a second cashierUpdate without a new
        // setCashierInterface only logs.
        close();
    }

    /**
     * Resets per-session state, including globals on PayKernelApplication and PaySwitchUtil: the
     * server algorithm returns to "MD5" and the security keyboard setting to "0". It does not
     * touch isSDKStart, sdkResult, fromTransferSdk, fromRechargeSdk or cashierCacheInterface;
     * callers clear the started flag themselves.
     */
    private void close() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19383, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        isFromExternal = false;
        isInFaceVerify = false;
        isDirectPay = false;
        isUnbindAccount = false;
        hasVerifyPwd = false;
        paySuccessUrl = null;
        payModeTips = null;
        PayKernelApplication.exSDKVersion = null;
        PayKernelApplication.setAdUrl(null);
        PayKernelApplication.setShowBusinessDialogFlag(false);
        PaySwitchUtil.encryptServerAlgorithm = "MD5";
        PaySwitchUtil.setSupportSecurityKeyboard("0");
        paymentStartStime = 0;
        paymentEndTime = 0;
        paymentName = "";
        cashierInterface = null;
        payCallBackExcepBean = null;
        payBundle = null;
        resetResultMap();
        LogUtils.d(TAG, "close");
    }

    /**
     * disableReason goes back to "" while the other strings go to null, so the map reports them
     * differently after a reset.
     */
    private void resetResultMap() {
        bindingCellPhone = null;
        isActivated = false;
        isFirstQuickPayment = false;
        authFlag = null;
        userName = null;
        idCardNum = null;
        payOrderId = null;
        payErrorCode = "";
        payErrorMsg = "";
        disableReason = "";
    }

    /**
     * Builds a new HashMap on each call, so the callback may keep it after close() clears the
     * fields.
     */
    private Map<String, Object> getResultMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19384, new Class[]{}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("bindingCellPhone", bindingCellPhone);
        param.put("isActivated", isActivated);
        param.put("isFirstQuickPayment", isFirstQuickPayment);
        param.put("authFlag", authFlag);
        param.put("userName", userName);
        param.put("idCardNum", idCardNum);
        param.put("payOrderId", payOrderId);
        param.put("payErrorCode", payErrorCode);
        param.put("payErrorMsg", payErrorMsg);
        param.put("isFromExternal", isFromExternal);
        param.put("disableReason", disableReason);
        // adUrl is put in only when non-empty and is then cleared. A first call with adUrl "x"
        // includes it; a second call in the same session leaves the key out.
        if (!TextUtils.isEmpty(PayKernelApplication.getAdUrl())) {
            param.put("adUrl", PayKernelApplication.getAdUrl());
            PayKernelApplication.setAdUrl(null);
        }
        return param;
    }

    /**
     * While no session runs, the callback becomes active at once. During a session it is only
     * cached, so the running session still reports to its original callback until pay or
     * externalPay promotes the cache.
     */
    public void setCashierInterface(CashierInterface cashierInterface) {
        if (PatchProxy.proxy(new Object[]{cashierInterface}, this, changeQuickRedirect, false, 19385, new Class[]{CashierInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isSDKStart()) {
            this.cashierInterface = cashierInterface;
        } else {
            cashierCacheInterface = cashierInterface;
        }
    }

    public void setBindingCellPhone(String bindingCellPhone) {
        this.bindingCellPhone = bindingCellPhone;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    public void setFirstQuickPayment(boolean firstQuickPayment) {
        isFirstQuickPayment = firstQuickPayment;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    /**
     * Replaces null with "" and stores it, so once this is called getResultMap also reports ""
     * instead of null.
     */
    public String getPayOrderId() {
        if (payOrderId == null) {
            payOrderId = "";
        }
        return payOrderId;
    }

    public void setSdkResult(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    public PayCallBackExcepBean getPayCallBackExcepBean() {
        return payCallBackExcepBean;
    }

    public void setPayCallBackExcepBean(PayCallBackExcepBean payCallBackExcepBean) {
        this.payCallBackExcepBean = payCallBackExcepBean;
    }

    public String getDisableReason() {
        return disableReason;
    }

    public void setDisableReason(String disableReason) {
        this.disableReason = disableReason;
    }

    /**
     * 获取传递参数
     */
    public Bundle getPayBundle() {
        return payBundle;
    }

    /**
     * 设置传递参数
     */
    public void setPayBundle(Bundle payBundle) {
        this.payBundle = payBundle;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }

    public void setPaySuccessUrl(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public boolean isFromTransferSdk() {
        return fromTransferSdk;
    }

    public void setFromTransferSdk(boolean fromTransferSdk) {
        this.fromTransferSdk = fromTransferSdk;
    }

    public void setIsDirectPay(boolean directPay) {
        isDirectPay = directPay;
    }

    public boolean isFromRechargeSdk() {
        return fromRechargeSdk;
    }

    public void setFromRechargeSdk(boolean fromRechargeSdk) {
        this.fromRechargeSdk = fromRechargeSdk;
    }

    /**
     * Set by the face-verification flow; an external entry checks it to force-finish verification,
     * and close clears it.
     */
    private boolean isInFaceVerify;

    public void setInFaceVerify(boolean isInFaceVerify) {
        this.isInFaceVerify = isInFaceVerify;
    }

    /**
     * 支付
     */
    public void pay(Bundle bundle, Activity activity) {
        if (PatchProxy.proxy(new Object[]{bundle, activity}, this, changeQuickRedirect, false, 19386, new Class[]{Bundle.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "pay");
        // The check outside the lock avoids locking in the common case. The repeat inside the lock
        // ensures only one thread that saw false launches the cashier.
        if (!isSDKStart()) {
            synchronized (SNPay.class) {
                if (!isSDKStart()) {
                    // jumpToCashierPrepare sets the started flag while the lock is held, but only
                    // when the app is in the foreground. A call made from the background leaves
                    // the flag false, so a later call can launch again.
                    jumpToCashierPrepare(bundle, activity);
                } else {
                    LogUtils.d(TAG, "multi  start");
                    SnStatisticUtils.log(TAG, "pay  multi  start");
                }
            }
        } else {
            // Only a session that externalPay started is preempted here. Any open auth,
            // fund-unfreeze, H5, account-freeze or face-verify step is force-finished first, then
            // the session is exited with ABORT, and the cashier is relaunched with the new bundle.
            if (isFromExternal) {
                if (SNAuthManager.getInstance().isInAdvanceAuth()) {
                    SNAuthManager.getInstance().forceFinish();
                }
                if (SNFundUnfreezeManager.getInstance().isInFundUnfreeze()) {
                    SNFundUnfreezeManager.getInstance().forceFinish();
                }
                if (SNPayH5Manager.getInstance().isInH5()) {
                    SNPayH5Manager.getInstance().forceFinish();
                }
                if (SNNewAccountFreezeManager.getInstance().isInNewAccountFreeze()) {
                    SNNewAccountFreezeManager.getInstance().forceFinish();
                }
                // 强制取消 人脸验证
                if (isInFaceVerify) {
                    isInFaceVerify = false;
                    new PaySdkFaceVerifyManager().forceFinish();
                }

                SDKUtils.externalExitSDK(SDKResult.ABORT);
                // The cached callback goes through setCashierInterface, so it becomes active only
                // if the exit above has cleared the started flag; otherwise it just stays cached.
                setCashierInterface(cashierCacheInterface);
                jumpToCashierPrepare(bundle, activity);
            }
            // Logged in both cases, including right after a preempting relaunch.
            LogUtils.d(TAG, "multi  start");
            SnStatisticUtils.log(TAG, "pay  multi  start");
        }
    }

    public void loanPay(Bundle bundle, Activity activity) {
        if (PatchProxy.proxy(new Object[]{bundle, activity}, this, changeQuickRedirect, false, 19387, new Class[]{Bundle.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "loanPay");
        // Same double check as pay, but it starts LoanPayPrepareActivity directly. It does not
        // store the bundle or preempt a running session; while one runs, the call only logs.
        if (!isSDKStart()) {
            synchronized (SNPay.class) {
                if (!isSDKStart()) {
                    if (!ActivityUtil.isAppBackground()) {
                        setSDKStart(true);
                    }
                    setFromTransferSdk(false);
                    setFromRechargeSdk(false);

                    Intent intent = new Intent(activity, LoanPayPrepareActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    SnStatisticUtils.log(TAG, "loanPay  multi  start");
                    LogUtils.d(TAG, "multi  start");
                }
            }
        } else {
            LogUtils.d(TAG, "multi  start");
            SnStatisticUtils.log(TAG, "loanPay  multi  start");
        }
    }

    /**
     * 添加银行卡
     */
    public void addBankCard(Bundle bundle, Activity activity) {
        if (PatchProxy.proxy(new Object[]{bundle, activity}, this, changeQuickRedirect, false, 19388, new Class[]{Bundle.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "addBankCard");
        // Same pattern as loanPay, launching AddBankCardPrepareActivity; the bundle is passed only
        // as Intent extras, so getPayBundle does not see it.
        if (!isSDKStart()) {
            synchronized (SNPay.class) {
                if (!isSDKStart()) {
                    if (!ActivityUtil.isAppBackground()) {
                        setSDKStart(true);
                    }
                    setFromTransferSdk(false);
                    setFromRechargeSdk(false);

                    Intent intent = new Intent(activity, AddBankCardPrepareActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    LogUtils.d(TAG, "multi  start");
                    SnStatisticUtils.log(TAG, "addBankCard  multi  start");
                }
            }
        } else {
            LogUtils.d(TAG, "multi  start");
            SnStatisticUtils.log(TAG, "addBankCard  multi  start");
        }
    }

    /**
     * 钱包直接支付
     */
    public void directPay(Bundle bundle, Activity activity) {
        if (PatchProxy.proxy(new Object[]{bundle, activity}, this, changeQuickRedirect, false, 19389, new Class[]{Bundle.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "directPay");
        // Unlike loanPay and addBankCard, this stores the bundle for getPayBundle and sets
        // isDirectPay, which close later resets to false.
        if (!isSDKStart()) {
            synchronized (SNPay.class) {
                if (!isSDKStart()) {
                    if (!ActivityUtil.isAppBackground()) {
                        setSDKStart(true);
                    }
                    setPayBundle(bundle);
                    setFromTransferSdk(false);
                    setIsDirectPay(true);
                    setFromRechargeSdk(false);

                    Intent intent = new Intent(activity, DirectPayPrepareActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    LogUtils.d(TAG, "multi  start");
                    SnStatisticUtils.log(TAG, "directPay  multi  start");
                }
            }
        } else {
            LogUtils.d(TAG, "multi  start");
            SnStatisticUtils.log(TAG, "directPay  multi  start");
        }
    }

    /**
     * pengHua 渠道的支付：交给收银台支付入口
     */
    public void pengHuaPay(Bundle bundle, Activity activity) {
        // Not proxied itself; it goes through pay, so the same started check and preemption rules
        // apply.
        LogUtils.d(TAG, "pengHuaPay");
        pay(bundle, activity);
    }

    /**
     * Set only by externalPay. It lets pay preempt the session, makes isEpa true, is reported in
     * the result map, and is cleared in close.
     */
    private boolean isFromExternal;

    /**
     * 外部入口
     */
    public void externalPay(Bundle bundle, Activity activity) {
        if (PatchProxy.proxy(new Object[]{bundle, activity}, this, changeQuickRedirect, false, 19390, new Class[]{Bundle.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "externalPay");
        if (!isSDKStart()) {
            synchronized (SNPay.class) {
                // When idle, a running SNPayAssist session is exited with its own ABORT first and
                // the cached callback is promoted. Both branches then mark the session external
                // and launch the cashier.
                if (!isSDKStart()) {
                    if (SNPayAssist.getInstance().isSDKStart()) {
                        SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
                        setCashierInterface(cashierCacheInterface);

                        isFromExternal = true;
                        // bundle.getString is called directly, so a null bundle throws
                        // NullPointerException here.
                        PayKernelApplication.exSDKVersion = bundle.getString("exSDKVersion");
                        jumpToCashierPrepare(bundle, activity);
                    } else {
                        isFromExternal = true;
                        PayKernelApplication.exSDKVersion = bundle.getString("exSDKVersion");
                        jumpToCashierPrepare(bundle, activity);
                    }
                } else {
                    LogUtils.d(TAG, "multi  start");
                    SnStatisticUtils.log(TAG, "externalPay  multi  start");
                }
            }
        } else {
            // Unlike pay, a running session is always preempted here, whatever entry started it.
            // The cleanup order is the same as in pay.
            if (SNAuthManager.getInstance().isInAdvanceAuth()) {
                SNAuthManager.getInstance().forceFinish();
            }
            if (SNFundUnfreezeManager.getInstance().isInFundUnfreeze()) {
                SNFundUnfreezeManager.getInstance().forceFinish();
            }
            if (SNPayH5Manager.getInstance().isInH5()) {
                SNPayH5Manager.getInstance().forceFinish();
            }
            if (SNNewAccountFreezeManager.getInstance().isInNewAccountFreeze()) {
                SNNewAccountFreezeManager.getInstance().forceFinish();
            }
            // 强制取消 人脸验证
            if (isInFaceVerify) {
                isInFaceVerify = false;
                new PaySdkFaceVerifyManager().forceFinish();
            }

            SDKUtils.externalExitSDK(SDKResult.ABORT);
            setCashierInterface(cashierCacheInterface);

            isFromExternal = true;
            PayKernelApplication.exSDKVersion = bundle.getString("exSDKVersion");
            // Relaunches with the new bundle even though the log below still says multi start.
            jumpToCashierPrepare(bundle, activity);
            LogUtils.d(TAG, "multi  start");
            SnStatisticUtils.log(TAG, "externalPay  multi  start");
        }
    }

    /**
     * Shared by pay and externalPay. It stores the bundle, clears the transfer and recharge flags,
     * and persists "sdkSwitch" as true. The started flag is set only when the app is in the
     * foreground, and then CashierPrepareActivity is started with the bundle as extras.
     */
    private void jumpToCashierPrepare(Bundle bundle, Activity activity) {
        if (PatchProxy.proxy(new Object[]{bundle, activity}, this, changeQuickRedirect, false, 19391, new Class[]{Bundle.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKUtils.isShowDot = true;
        setPayBundle(bundle);
        setFromTransferSdk(false);
        setFromRechargeSdk(false);
        SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "sdkSwitch", true);
        if (!ActivityUtil.isAppBackground()) {
            setSDKStart(true);
        }

        Intent intent = new Intent(activity, CashierPrepareActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        return "";
    }

    /**
     * 判断SDK是否已经启动过
     */
    public boolean isSDKStart() {
        // Each call logs the flag and the SDKBackStackManager activity count, so every double
        // check in the entry methods adds two statistic entries.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19392, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SnStatisticUtils.log(TAG, "isSDKStart:" + isSDKStart + ":" + SDKBackStackManager.getInstance().getActNum());
        return this.isSDKStart;
    }

    /**
     * 设置SDK启动状态
     *
     * @param sdkStart true 标识启动，false 标识停止
     */
    public void setSDKStart(boolean sdkStart) {
        // Not proxied. Entry methods set it to true, while cashierUpdate and reset set it to
        // false.
        this.isSDKStart = sdkStart;
    }

    private boolean isSDKStart = false;          //标识SDK是否启动

    /**
     * Read and written by other code through the accessors below; close returns both times to 0
     * and the name to "".
     */
    private long paymentStartStime = 0;
    private long paymentEndTime = 0;
    private String paymentName;

    public long getPaymentStartStime() {
        return paymentStartStime;
    }

    public void setPaymentStartStime(long paymentStartStime) {
        this.paymentStartStime = paymentStartStime;
    }

    public long getPaymentEndTime() {
        return paymentEndTime;
    }

    public void setPaymentEndTime(long paymentEndTime) {
        this.paymentEndTime = paymentEndTime;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public boolean isFromExternal() {
        return isFromExternal;
    }

    public boolean isEpa() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19393, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when StringUtil.getAppId() equals the literal "120001" or the current session came
        // through externalPay.
        return "120001".equals(StringUtil.getAppId()) || isFromExternal;
    }

    /**
     * Clears wider static state (NewStrs, the back stack, PaySdkDAQ and the SdkEncrypt cache),
     * then the started flag, then session state. No callback is invoked, so a registered
     * CashierInterface is dropped without receiving a result.
     */
    void reset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19394, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        NewStrs.clearnStatic();
        SDKBackStackManager.getInstance().reset();
        PaySdkDAQ.getInstance().reset();
        SdkEncrypt.clear();

        setSDKStart(false);
        close();
    }
}
