/*
 * Coordinates one transfer payment at a time. TransferPay opens CashierPrepareActivity with the
 * caller's extras, the payment flow fills in result fields through the setters, and cashierUpdate
 * hands the result code and a map of those fields to the registered CashierInterface. The
 * isSDKStart flag blocks a second launch until cashierUpdate, setSDKStart or reset clears it.
 * reset, reached from CashierApplication when no pages remain, also empties the SDK back stack and
 * encryption state. Several methods first consult PatchProxy and use its result when isSupported.
 */
package com.mivaro.mobile.transfersdk.pay;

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
import com.mivaro.mobile.transfersdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.transfersdk.pay.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SNTransferPay {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SNTransferPay instance = null;
    private CashierInterface cashierInterface;
    /**
     * Set true by TransferPay and set false by cashierUpdate, reset or setSDKStart; while it is
     * true, further TransferPay calls only log.
     */
    private boolean isSDKStart = false;

    private String bindingCellPhone;//绑定支付手机号

    private boolean isActivated;// 真实姓名是否激活认证

    private boolean isFirstQuickPayment;// 是否首次快捷支付

    private String authFlag;// 认证标识

    private String userName;// 用户姓名

    private String idCardNum;// 身份证号

    private String payOrderId;// 支付单号

    /**
     * Not part of the result map and not cleared by resetResultMap, so it holds whatever
     * setSdkResult last stored.
     */
    private SDKResult sdkResult;// 支付结果码

    public static synchronized SNTransferPay getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31702, new Class[0], SNTransferPay.class);
        // Creates the single instance lazily; the method is synchronized, so concurrent first
        // calls cannot build two instances.
        return proxyResult.isSupported ? (SNTransferPay) proxyResult.result : instance == null ? (instance = new SNTransferPay()) : instance;
    }

    /**
     * 支付结果回调
     */
    public void cashierUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31703, new Class[0], Void.TYPE).isSupported) {
            // The flag is cleared before the callback runs, so a callback that starts a new
            // payment is not rejected as a repeat launch.
            isSDKStart = false;
            if (cashierInterface != null) {
                cashierInterface.onCashierUpdate(sdkResult, getResultMap());
            } else {
                LogUtils.d("SNPAY", "cashierInterface ==null");
            }
            // Runs after the callback has received its own HashMap, so clearing the fields does
            // not change the map the callback holds, and the next payment starts with empty
            // fields.
            resetResultMap();
        }
    }


    private Map<String, Object> getResultMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31704, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        } else {
            // The boolean fields are boxed into the map, and string fields that were never set
            // appear as null entries rather than as missing keys.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("bindingCellPhone", bindingCellPhone);
            resultMap.put("isActivated", isActivated);
            resultMap.put("isFirstQuickPayment", isFirstQuickPayment);
            resultMap.put("authFlag", authFlag);
            resultMap.put("userName", userName);
            resultMap.put("idCardNum", idCardNum);
            resultMap.put("payOrderId", payOrderId);

            return resultMap;
        }
    }

    private void resetResultMap() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31705, new Class[0], Void.TYPE).isSupported) {
            bindingCellPhone = null;
            isActivated = false;
            isFirstQuickPayment = false;
            authFlag = null;
            userName = null;
            idCardNum = null;
            payOrderId = null;


            // Also sets the global encryptServerAlgorithm back to "MD5" each time the fields are
            // cleared.
            PaySwitchUtil.encryptServerAlgorithm = "MD5";
            LogUtils.d("SNTransferPay", "resetResultMap");
        }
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

    public String getPayOrderId() {
        // Replaces null with an empty string and stores it, so after this call getResultMap
        // reports "" rather than null for payOrderId.
        if (payOrderId == null) payOrderId = "";
        return payOrderId;
    }

    public void TransferPay(Bundle params, Activity context) {
        if (!PatchProxy.proxy(new Object[]{params, context}, this, changeQuickRedirect, false, 31706, new Class[]{Bundle.class, Activity.class}, Void.TYPE).isSupported) {
            // The flag is checked once without the lock and again inside it, so two calls that
            // both pass the first check still start only one CashierPrepareActivity, and the other
            // call takes the logging branch.
            if (!isSDKStart) {
                synchronized (SNTransferPay.class) {
                    if (!isSDKStart) {
                        isSDKStart = true;
                        Intent intent = new Intent(context, CashierPrepareActivity.class);
                        // The caller's Bundle supplies the extras that the prepare activity
                        // receives.
                        intent.putExtras(params);
                        context.startActivity(intent);
                    } else {
                        LogUtils.d("SNPay", "multi  start");
                        SnStatisticUtils.log("SNPay", "TransferPay  multi  start");
                    }
                }
            } else {
                LogUtils.d("SNPay", "multi  start");
                SnStatisticUtils.log("SNPay", "TransferPay  multi  start");
            }
        }
    }

    /**
     * 判断应用标识是否为EPA
     */
    public boolean isEpa() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31707, new Class[0], Boolean.TYPE);
        if (!proxyResult.isSupported) {
            // True only when StringUtil.getAppId() equals "120001"; a null app id gives false.
            return "120001".equals(StringUtil.getAppId());
        }
        return (Boolean) proxyResult.result;
    }

    void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31708, new Class[0], Void.TYPE).isSupported) {
            // Unlike cashierUpdate, no callback is made here: the stack is emptied without
            // finishing its activities, and the result fields are dropped.
            SDKBackStackManager.getInstance().reset();
            SdkEncrypt.clear();
            setSDKStart(false);
            resetResultMap();
        }
    }


    /**
     * 支付sdk 结果
     */
    public enum SDKResult {
        SUCCESS,
        FAILURE,
        ABORT,
        NEEDLOGON,
        ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
