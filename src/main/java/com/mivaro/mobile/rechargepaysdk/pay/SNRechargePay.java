/*
 * Singleton that runs one recharge at a time and hands the outcome back to the host. recharge
 * starts PrepareActivity with the caller's bundle unless a run is already marked as started. The
 * setters fill the result fields and the SDKResult. cashierUpdate clears the started mark, gives
 * the registered CashierInterface the result plus a map of those fields, then wipes them. reset,
 * called from CashierApplication.setmContext when no page remains, also empties
 * SDKBackStackManager and clears SdkEncrypt. Several methods first offer their call to
 * PatchProxy.proxy and return its result when it is supported.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.rechargepaysdk.pay.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: SNRechargePay
 */
public class SNRechargePay {

    /**
     * Passed to onCashierUpdate as the outcome. resetResultMap does not clear sdkResult, so it
     * keeps the last value set until setSdkResult is called again.
     */
    public enum SDKResult {
        SUCCESS, FAILURE, ABORT, NEEDLOGON, ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private static SNRechargePay instance = null;
    private CashierInterface cashierInterface;//回调

    /**
     * Set by recharge and cleared by cashierUpdate, reset or setSDKStart(false); while it is true,
     * recharge only logs.
     */
    private boolean isSDKStart = false;//多次点击生成多个

    private String bindingCellPhone;

    private boolean isActivated;

    private boolean isFirstQuickPayment;

    private String authFlag;

    private String userName;

    private String idCardNum;

    private String payOrderId;

    private SDKResult sdkResult;

    /**
     * As a static synchronized method this locks SNRechargePay.class, the same monitor recharge
     * uses, so lazy creation yields a single instance.
     */
    public static synchronized SNRechargePay getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22821, new Class[0], SNRechargePay.class);
        if (result.isSupported) {
            return (SNRechargePay) result.result;
        }
        if (instance == null) {
            instance = new SNRechargePay();
        }
        return instance;
    }

    //充值结束，调用SDK外部的回调
    public void cashierUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isSDKStart = false;
        if (cashierInterface != null) {
            // The map is a fresh copy built before resetResultMap runs, so the callback keeps its
            // values after the fields are cleared.
            cashierInterface.onCashierUpdate(sdkResult, getResultMap());
        } else {
            LogUtils.d("SNPAY", "cashierInterface ==null");
        }
        // Runs even with no callback registered, so each finished run's fields are dropped either
        // way.
        resetResultMap();
    }

    private Map<String, Object> getResultMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22823, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("bindingCellPhone", bindingCellPhone);
        // Booleans are autoboxed; unset strings go in as null values, which HashMap accepts.
        resultMap.put("isActivated", isActivated);
        resultMap.put("isFirstQuickPayment", isFirstQuickPayment);
        resultMap.put("authFlag", authFlag);
        resultMap.put("userName", userName);
        resultMap.put("idCardNum", idCardNum);
        resultMap.put("payOrderId", payOrderId);
        return resultMap;
    }

    private void resetResultMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bindingCellPhone = null;
        isActivated = false;
        isFirstQuickPayment = false;
        authFlag = null;
        userName = null;
        idCardNum = null;
        payOrderId = null;
        // Also resets a static setting held in PaySwitchUtil, so it reads MD5 again after each run
        // ends or reset runs.
        PaySwitchUtil.encryptServerAlgorithm = "MD5";
        LogUtils.d("SNRechargePay", "resetResultMap");
    }

    public void setCashierInterface(CashierInterface cashierInterface) {
        this.cashierInterface = cashierInterface;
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

    public void setSdkResult(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    public void setSDKStart(boolean isSDKStart) {
        this.isSDKStart = isSDKStart;
    }

    public void recharge(Bundle bundle,Activity activity) {
        if (PatchProxy.proxy(new Object[]{bundle,activity}, this, changeQuickRedirect, false, 22825, new Class[]{Bundle.class,Activity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Double-checked: the outer test skips the lock in the common case, and the inner test
            // under the class lock lets only one of two racing calls start PrepareActivity.
            if (!isSDKStart) {
                synchronized (SNRechargePay.class) {//判断多重连续高并发情况
                    if (!isSDKStart) {
                        isSDKStart = true;
                        Intent payIntent = new Intent(activity, PrepareActivity.class);
                        payIntent.putExtras(bundle);
                        activity.startActivity(payIntent);
                    } else {
                        LogUtils.d("SNPay", "multi  start");
                        SnStatisticUtils.log("SNPay", "recharge  multi  start");
                    }
                }
            } else {
                LogUtils.d("SNPay", "multi  start");
                SnStatisticUtils.log("SNPay","recharge  multi  start");
            }
        }
    }

    public boolean isEpa() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22826, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            //epp传的appID为120001
            return "120001".equals(StringUtil.getAppId());
        }
    }

    void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22827, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Empties the SDK stack without finishing its activities, then clears encryption
            // state, the start flag and the result fields, so the next recharge call can start.
            SDKBackStackManager.getInstance().reset();
            SdkEncrypt.clear();
            setSDKStart(false);
            resetResultMap();
        }
    }
}
