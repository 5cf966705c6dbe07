/*
 * Static helpers that end a payment SDK session and deliver its result, plus launchers that reopen
 * cashier screens. exitSDK and externalExitSDK reset shared static state: the dot flag, NewStrs,
 * the back stacks, PayKernelApplication fields and SdkEncrypt. They then store the result on SNPay
 * and call cashierUpdate. Before that, a result may instead be handed to the transfer or recharge
 * SDK, or a success routed to an H5 page whose callback re-enters the same exit method.
 * exitChooseSDK and exitAssistSDK do a smaller reset, and singleClickError picks the result that
 * exitSDK receives.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.daq.PaySdkDAQ;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.SNPayChoose;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.config.ConfigCashier;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;

import java.util.HashMap;

public class SDKUtils {
    public static final String TAG = "SDKUtils";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String loginAccount;

    public static int checkedModel = 1001;

    //dot清空
    public static boolean isShowDot = true;

    /**
     * 清理缓存退出SDK
     */
    public static void exitSDK(SNPay.SDKResult result) {
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 21252, new Class[]{SNPay.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "exitSDK");

        // If the session came from the transfer or recharge SDK, the helper has already done a
        // partial reset and sent a translated result to that SDK. The method then stops here, so
        // there is no callback log, no analytics upload and no SdkEncrypt.clear, and SNPay never
        // receives the result.
        if (executeTransAndRechargeSdk(result)) {
            return;
        }

        // A SUCCESS with a success URL, an order id and a current activity shows the H5 page first
        // and returns. The page's listener clears the URL and calls exitSDK(SUCCESS) again, and
        // that second call falls through because the URL is now empty.
        if (interceptSuccess(false, result)) {
            return;
        }

        FunctionUtils.logPayCallBack(result);

        // NEEDLOGON discards the collected analytics with reset. Any other result forces an upload
        // tagged with the current pay order id.
        if (result != SNPay.SDKResult.NEEDLOGON) {
            PaySdkDAQ.getInstance().forceUpload(SNPay.getInstance().getPayOrderId());
        } else {
            PaySdkDAQ.getInstance().reset();
        }
        isShowDot = false;
        NewStrs.clearnStatic();
        SDKBackStackManager.getInstance().clearStack();
        SNPay.getInstance().setSdkResult(result);
        PayKernelApplication.setIffaPayCacheMsg(null);
        PayKernelApplication.setMerchantNo(null);
        PayKernelApplication.setHideFastPayTip(false);
        // Only this path resets the open-cashier flag; externalExitSDK leaves it unchanged.
        PayKernelApplication.setOpenCashierFlag("0");
        SdkEncrypt.clear();
        // This runs after setSdkResult and after every reset above, so cashierUpdate sees the
        // stored result and the cleared state.
        SNPay.getInstance().cashierUpdate();
        if (result == SNPay.SDKResult.NEEDLOGON) {
            ToastUtil.showMessage("系统检测当前操作已失效，请关闭页面重新发起支付");
        }
    }

    public static void externalExitSDK(SNPay.SDKResult result) {
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 21253, new Class[]{SNPay.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike exitSDK, this path has no transfer or recharge hand-off and no callback log, but
        // it also clears the kernel package's SDKBackStackManager. A success intercepted here
        // re-enters externalExitSDK, not exitSDK.
        if (interceptSuccess(true, result)) {
            return;
        }

        if (result != SNPay.SDKResult.NEEDLOGON) {
            PaySdkDAQ.getInstance().forceUpload(SNPay.getInstance().getPayOrderId());
        } else {
            PaySdkDAQ.getInstance().reset();
        }
        isShowDot = false;
        NewStrs.clearnStatic();
        SDKBackStackManager.getInstance().clearStack();
        com.mivaro.mobile.paysdk.kernel.SDKBackStackManager.getInstance().clearStack();
        SNPay.getInstance().setSdkResult(result);
        PayKernelApplication.setIffaPayCacheMsg(null);
        PayKernelApplication.setMerchantNo(null);
        PayKernelApplication.setHideFastPayTip(false);
        SdkEncrypt.clear();
        SNPay.getInstance().cashierUpdate();
        if (result == SNPay.SDKResult.NEEDLOGON) {
            ToastUtil.showMessage("系统检测当前操作已失效，请关闭页面重新发起支付");
        }
    }

    /**
     * 拦截返回首页，跳转到指定页面功能
     *
     * @param result
     * @return
     */
    private static boolean interceptSuccess(boolean isExternal, SNPay.SDKResult result) {
        // The method returns true only when it has taken over the exit by starting the success
        // route. Any false return lets the caller go on with the normal teardown.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isExternal ? (byte) 1 : (byte) 0), result}, null, changeQuickRedirect, true, 21254, new Class[]{Boolean.TYPE, SNPay.SDKResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String paySuccessUrl = SNPay.getInstance().getPaySuccessUrl();
        String payOrderId = SNPay.getInstance().getPayOrderId();
        // An empty URL or order id, or any result other than SUCCESS, is never intercepted, so
        // failures and aborts exit at once.
        if (TextUtils.isEmpty(paySuccessUrl) || TextUtils.isEmpty(payOrderId) || result != SNPay.SDKResult.SUCCESS) {
            return false;
        }
        // With no current activity there is nothing to start the route from, so the exit proceeds
        // without showing the page.
        Activity activity = SDKBackStackManager.getInstance().getCurrActivity();
        if (activity != null) {
            // The order id is appended as a query parameter: URL S with order id 42 becomes
            // S?payOrderId=42.
            String routeUrl = paySuccessUrl + "?payOrderId=" + payOrderId;
            SNPayH5Manager.getInstance().routeToPaySuccess(activity, routeUrl, new SNPayH5Manager.H5BusinessListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBusinessCallBack(KernelConfig.SDKResult suningResult) {
                    if (PatchProxy.proxy(new Object[]{suningResult}, this, changeQuickRedirect, false, 21267, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing the URL first stops the re-entered exit call from intercepting
                    // again. Without it, every callback would reopen the success page.
                    SNPay.getInstance().setPaySuccessUrl(null);
                    // The kernel result passed to this callback is not read; the exit is always
                    // reported as SUCCESS. isExternal selects the same exit path that started the
                    // interception.
                    if (isExternal) {
                        externalExitSDK(SNPay.SDKResult.SUCCESS);
                    } else {
                        exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 关联其他sdk返回结果
     *
     * @param result
     * @return
     */
    private static boolean executeTransAndRechargeSdk(SNPay.SDKResult result) {
        // Returns true when the session belongs to the transfer or recharge SDK. In that case it
        // first resets part of the shared state, then calls that SDK's own exitSDK with a
        // translated result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 21255, new Class[]{SNPay.SDKResult.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isExecuteSdk = false;
        boolean isTransfer = false;
        boolean isRecharge = false;
        // Transfer is tested first, so if both origin flags are set, only the transfer SDK is
        // notified.
        if (SNPay.getInstance().isFromTransferSdk()) {
            isExecuteSdk = true;
            isTransfer = true;
        } else if (SNPay.getInstance().isFromRechargeSdk()) {
            isExecuteSdk = true;
            isRecharge = true;
        }

        // This reset clears the dot flag, NewStrs, both back stacks, the merchant number and the
        // fast-pay tip. It also clears the business-dialog flag, which exitSDK does not touch, and
        // it leaves SdkEncrypt and the open-cashier flag alone.
        if (isExecuteSdk) {
            isShowDot = false;
            NewStrs.clearnStatic();
            SDKBackStackManager.getInstance().clearStack();
            com.mivaro.mobile.paysdk.kernel.SDKBackStackManager.getInstance().clearStack();
            PayKernelApplication.setMerchantNo(null);
            PayKernelApplication.setHideFastPayTip(false);
            PayKernelApplication.setShowBusinessDialogFlag(false);
        }

        if (isTransfer) {
            com.mivaro.mobile.transfersdk.pay.common.utils.SDKUtils.exitSDK(transPayToTransResult(result));
        }

        if (isRecharge) {
            com.mivaro.mobile.rechargepaysdk.pay.common.util.SDKUtils.exitSDK(transPayToRechargeResult(result));
        }

        return isExecuteSdk;
    }

    /**
     * 相关sdk与pay状态
     * @param result
     * @return
     */
    private static SNTransferPay.SDKResult transPayToTransResult(SNPay.SDKResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 21256, new Class[]{SNPay.SDKResult.class}, SNTransferPay.SDKResult.class);
        if (proxyResult.isSupported) {
            return (SNTransferPay.SDKResult) proxyResult.result;
        }
        // The result starts as ABORT, so any constant without a case, such as SINGLECLICKERR or
        // SINGLECLIKTODIRECT, reaches the transfer SDK as ABORT, and UPDATE becomes FAILURE. A
        // null result makes the enum switch throw NullPointerException.
        SNTransferPay.SDKResult sdkTransResult = SNTransferPay.SDKResult.ABORT;
        switch (result) {
            case SUCCESS:
                sdkTransResult = SNTransferPay.SDKResult.SUCCESS;
                break;
            case FAILURE:
                sdkTransResult = SNTransferPay.SDKResult.FAILURE;
                break;
            case ABORT:
                sdkTransResult = SNTransferPay.SDKResult.ABORT;
                break;
            case NEEDLOGON:
                sdkTransResult = SNTransferPay.SDKResult.NEEDLOGON;
                break;
            case ERROR:
                sdkTransResult = SNTransferPay.SDKResult.ERROR;
                break;
            case UPDATE:
                sdkTransResult = SNTransferPay.SDKResult.FAILURE;
                break;
            default:
                break;
        }
        return sdkTransResult;
    }

    /**
     * 相应sdk与pay状态
     * @param result
     * @return
     */
    private static SNRechargePay.SDKResult transPayToRechargeResult(SNPay.SDKResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 21257, new Class[]{SNPay.SDKResult.class}, SNRechargePay.SDKResult.class);
        if (proxyResult.isSupported) {
            return (SNRechargePay.SDKResult) proxyResult.result;
        }
        // The table matches transPayToTransResult: constants without a case stay ABORT, and UPDATE
        // becomes FAILURE.
        SNRechargePay.SDKResult sdkRechargeResult = SNRechargePay.SDKResult.ABORT;
        switch (result) {
            case SUCCESS:
                sdkRechargeResult = SNRechargePay.SDKResult.SUCCESS;
                break;
            case FAILURE:
                sdkRechargeResult = SNRechargePay.SDKResult.FAILURE;
                break;
            case ABORT:
                sdkRechargeResult = SNRechargePay.SDKResult.ABORT;
                break;
            case NEEDLOGON:
                sdkRechargeResult = SNRechargePay.SDKResult.NEEDLOGON;
                break;
            case ERROR:
                sdkRechargeResult = SNRechargePay.SDKResult.ERROR;
                break;
            case UPDATE:
                sdkRechargeResult = SNRechargePay.SDKResult.FAILURE;
                break;
            default:
                break;
        }
        return sdkRechargeResult;
    }

    public static void exitChooseSDK(SNPay.SDKResult result) {
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 21258, new Class[]{SNPay.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // This lighter exit clears only this package's back stack and calls clearGfPass instead of
        // the full SdkEncrypt.clear. It does no analytics or dot reset, and it stores the result
        // before chooseUpdate is called.
        SDKBackStackManager.getInstance().clearStack();
        SNPayChoose.getInstance().setSdkResult(result);
        SdkEncrypt.clearGfPass();
        SNPayChoose.getInstance().chooseUpdate();
    }

    public static void exitAssistSDK(SNPayAssist.SDKResult result) {
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 21259, new Class[]{SNPayAssist.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same pattern as exitChooseSDK, but for SNPayAssist, and it calls the full
        // SdkEncrypt.clear.
        SDKBackStackManager.getInstance().clearStack();
        SNPayAssist.getInstance().setSdkResult(result);
        SdkEncrypt.clear();
        SNPayAssist.getInstance().assistUpdate();
    }

    /**
     * sdk内新容器跳转，选择支付表达
     * @param activity
     * @param checkedModel
     */
    public static void toPayNewChannel(FragmentActivity activity, int checkedModel) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(checkedModel)}, null, changeQuickRedirect, true, 21260, new Class[]{FragmentActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The checkedModel parameter, not the static field of the same name, is sent as the
        // "checkedModel" extra.
        Intent intent = new Intent(activity, NewPayEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("checkedModel", checkedModel);
        // With FLAG_ACTIVITY_CLEAR_TOP alone, if a NewPayEntryActivity already exists in the task,
        // the activities above it are finished. Under the standard launch mode, that activity is
        // then recreated with this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * sdk内新容器跳转，双免入口
     * @param activity
     * @param checkedModel
     * @param tips
     */
    public static void toNoPwdNewChannel(FragmentActivity activity, int checkedModel, String tips) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(checkedModel), tips}, null, changeQuickRedirect, true, 21261, new Class[]{FragmentActivity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, NewPayEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("checkedModel", checkedModel);
        // This launch matches toPayNewChannel, with the isNoPwd flag and payModeTips added; a null
        // tips value is stored as a null extra.
        bundle.putBoolean("isNoPwd", true);
        bundle.putString("payModeTips", tips);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 重新调起收银台
     *
     */
    public static void reCommonPay(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 21262, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "reCommonPay");
        // Other tracked activities are cleared through the back-stack manager. The cashier is then
        // restarted from SNPay's stored pay bundle, and the calling activity is finished.
        SDKBackStackManager.getInstance().clearOtherActs(activity);
        Intent intent = new Intent(activity, CashierPrepareActivity.class);
        intent.putExtras(SNPay.getInstance().getPayBundle());
        activity.startActivity(intent);
        activity.finish();
        // Two click events are logged, each with a code read from a string resource.
        // reCommonPayNoStatis does the same restart without logging them.
        SnStatisticUtils.setCommonCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_statistics_repay_code));
        SnStatisticUtils.setCommonCustomEventOnClick("clickno", ResUtil.getString(R.string.paysdk2_ebuy_statistics_repay_code));
    }

    public static void reCommonPayNoStatis(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 21263, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKBackStackManager.getInstance().clearOtherActs(activity);
        Intent intent = new Intent(activity, CashierPrepareActivity.class);
        intent.putExtras(SNPay.getInstance().getPayBundle());
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 重复调起时按是否转直付退出SDK
     */
    public static void singleClickError(boolean isToDirect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isToDirect ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21264, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The message comes from the paysdk_gitup_pay string resource.
        singleClickError(ResUtil.getString(R.string.paysdk_gitup_pay), isToDirect);
    }

    public static void singleClickError(String returnInfo, boolean isToDirect) {
        if (PatchProxy.proxy(new Object[]{returnInfo, new Byte(isToDirect ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21265, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.e("singleClickError", isToDirect + "------" + SNPay.getInstance().isDirectPay);
        // The message is stored on SNPay only when isToDirect is set. The result is then
        // SINGLECLICKERR if the session is already a direct pay, and SINGLECLIKTODIRECT if not.
        // Otherwise the message is dropped and the session exits as ABORT.
        if (isToDirect) {
            SNPay.getInstance().setPayErrorMsg(returnInfo);
            if (SNPay.getInstance().isDirectPay) {
                // These results go through exitSDK, so a session from the transfer or recharge SDK
                // hands them on as ABORT, because neither translation table has a case for them.
                exitSDK(SNPay.SDKResult.SINGLECLICKERR);
            } else {
                exitSDK(SNPay.SDKResult.SINGLECLIKTODIRECT);
            }
        } else {
            exitSDK(SNPay.SDKResult.ABORT);
        }
    }

    /**启动监控**/
    public static void startSdkMonitor(String isSuccess, String consumeTime) {
        if (PatchProxy.proxy(new Object[]{isSuccess, consumeTime}, null, changeQuickRedirect, true, 21266, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ConfigCashier.getInstance().isMonitor()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("username", SNPay.getInstance().getPaymentName());
            hashMap.put("time", FunctionUtils.monitorFormatTime());
            hashMap.put("sdkVersion", "2.0");
            hashMap.put("isSuccess", isSuccess);
            hashMap.put("ConsumeTime", consumeTime);
            hashMap.put("fstream", SDKBackStackManager.getInstance().getStackInfo());
        }
    }
}
