/*
 * A single process-wide instance that opens the fast-pay screens and verification steps and passes
 * their outcome back to the caller. Each entry point that takes an OpenListener stores it in the
 * one openListener field. It then starts an activity with its arguments as intent extras, opens a
 * face-verification dialog, or adds a fragment. Later, finish hands a result and optional extras
 * to the listener stored last, as CashierFastPayErrorHandler does with ABORT. With only one
 * listener slot, starting a new flow replaces the callback of any earlier one, while
 * openOrUpdateFastPay leaves the slot as it is.
 */
package com.mivaro.mobile.paysdk.pay.fastpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.SingleClickPaySmsCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.singleclickpay.SingleClickPayFragment;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.fastpay.newui.FastPayNewActivity;
import com.mivaro.mobile.paysdk.pay.fastpay.newui.FastPayOpenPaySheetActivity;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayActivity;

/**
 * <p>快速支付入口类，有两个入口，主要区别是是否需要页面显示。 如果需要适用
 * {@link #openFastPay(Activity, String, String, String, String, OpenListener)}接口；如果不需要,则使用
 * {@link #openPreFastPay(Activity, String, String, String, OpenListener)}接口。</p>
 * <p>另有入口
 * {@link #openNewFastPay(Activity, SingleClickPaySecurity, SingleClickPayNewLeadInfo, boolean, OpenListener)}
 *           {@link #openNewPreFastPay(Activity, SingleClickPaySecurity, SingleClickPayNewLeadInfo, OpenListener)};
 * 开通或升级使用接口：{@link #openOrUpdateFastPay(Activity, String, SingleClickPayNewLeadInfo)}
 *           </p>
 */
public class SNFastPayManager {

    /**
     * Hook checked by each PatchProxy.proxy call below; when the proxy reports isSupported, the
     * method returns the proxy's result, or nothing, instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and not reset anywhere in this class.
     */
    private static SNFastPayManager instance = null;
    /**
     * The only callback slot: overwritten by every entry point that receives a listener, and read
     * only by finish.
     */
    private OpenListener openListener;

    private SNFastPayManager() {
    }

    /**
     * 单例
     *
     * @return
     */
    public static synchronized SNFastPayManager getInstance() {
        // A static method, so PatchProxy gets a null target and the static flag true; a handled
        // call returns the proxy's object as the instance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21559, new Class[0], SNFastPayManager.class);
        if (proxyResult.isSupported) {
            return (SNFastPayManager) proxyResult.result;
        }
        // getInstance is synchronized on the class, so two threads cannot each create an instance
        // here.
        if (instance == null) {
            instance = new SNFastPayManager();

        }
        return instance;
    }

    /**
     *
     * 需要页面显示，直接唤起需要完成相关操作免输界面，完成免输相关操作流程
     *
     * @param activity
     * @param helpUrl
     * @param protocalUrl
     * @param singleClickPaySerialNo
     * @param pwdType
     * @param listener
     */
    public void openFastPay(Activity activity, String helpUrl, String protocalUrl, String singleClickPaySerialNo, String pwdType, OpenListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, helpUrl, protocalUrl, singleClickPaySerialNo, pwdType, listener}, this, changeQuickRedirect, false, 21560, new Class[]{Activity.class, String.class, String.class, String.class, String.class, OpenListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the activity starts, so that a finish call from the launched screen finds
        // it.
        this.openListener = listener;
        Intent intent = new Intent(activity,FastPayActivity.class);
        // Each string argument becomes an extra under a key equal to its parameter name.
        intent.putExtra("helpUrl",helpUrl).putExtra("protocalUrl",protocalUrl).putExtra("singleClickPaySerialNo",singleClickPaySerialNo).putExtra("pwdType",pwdType )     ;
        activity.startActivity(intent);

    }

    /**
     *
     * 需要页面显示，直接唤起需要完成相关操作免输界面，完成免输相关操作流程
     *
     * @param activity
     * @param singleClickPaySecurity
     * @param singleClickPayLeadInfo
     * @param isEbuy
     * @param listener
     */
    public void openNewFastPay(Activity activity, SingleClickPaySecurity singleClickPaySecurity, SingleClickPayNewLeadInfo singleClickPayLeadInfo, boolean isEbuy, OpenListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, singleClickPaySecurity, singleClickPayLeadInfo, new Byte(isEbuy ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 21561, new Class[]{Activity.class, SingleClickPaySecurity.class, SingleClickPayNewLeadInfo.class, Boolean.TYPE, OpenListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.openListener = listener;
        Intent intent = new Intent(activity,FastPayOpenPaySheetActivity.class);
        // isOnlyOpen and isPre are fixed to false and leadType is copied from the lead info, so
        // singleClickPayLeadInfo must not be null here.
        intent.putExtra("singleClickPaySecurity",singleClickPaySecurity).putExtra("singleClickPayLeadInfo",singleClickPayLeadInfo).putExtra("isOnlyOpen",false).putExtra("leadType",singleClickPayLeadInfo.getLeadType()).putExtra("isPre",false).putExtra("isEbuy",isEbuy);
        activity.startActivity(intent);

    }

    /**
     * 不需要页面显示，直接完成相关流程后通知上层结果的接口
     *
     * @param activity
     * @param singleClickPaySecurity
     * @param singleClickPayLeadInfo
     * @param listener
     */
    public void openNewPreFastPay(Activity activity, SingleClickPaySecurity singleClickPaySecurity, SingleClickPayNewLeadInfo singleClickPayLeadInfo, OpenListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, singleClickPaySecurity, singleClickPayLeadInfo, listener}, this, changeQuickRedirect, false, 21562, new Class[]{Activity.class, SingleClickPaySecurity.class, SingleClickPayNewLeadInfo.class, OpenListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.openListener = listener;
        Intent intent = new Intent(activity,FastPayNewActivity.class);
        // Unlike openNewFastPay, this targets FastPayNewActivity with isPre true and adds no
        // isEbuy extra; leadType again requires a non-null lead info.
        intent.putExtra("singleClickPaySecurity",singleClickPaySecurity).putExtra("singleClickPayLeadInfo",singleClickPayLeadInfo).putExtra("isOnlyOpen",false).putExtra("leadType",singleClickPayLeadInfo.getLeadType()).putExtra("isPre",true)  ;
        activity.startActivity(intent);

    }

    /**
     * 终极验密接口
     *
     * @param context
     * @param bundle                 各个值按照key值对应的关系放入
     * @param listener
     */
    public void payToVeriftPwdPay(Activity context, Bundle bundle,OpenListener listener) {
        if (PatchProxy.proxy(new Object[]{context, bundle, listener}, this, changeQuickRedirect, false, 21563, new Class[]{Activity.class, Bundle.class, OpenListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.openListener = listener;
        Intent intent = new Intent(context,SingleClickPayEnteryActivity.class);
        // Every entry of the caller's bundle is copied as an extra, so the keys are whatever the
        // caller put in.
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * SDK层唤起短信验证码接口
     *  @param context
     * @param bundle
     */
    public void payToVeriftSMSPay(Activity context, Bundle bundle, OpenListener listener) {
        if (PatchProxy.proxy(new Object[]{context, bundle, listener}, this, changeQuickRedirect, false, 21564, new Class[]{Activity.class, Bundle.class, OpenListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.openListener = listener;
        // Same pattern as the password path, but the target is SingleClickPaySmsCheckActivity.
        Intent intent = new Intent(context,SingleClickPaySmsCheckActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * SDK层唤起人脸验证接口
     *
     * @param context
     * @param bundle
     * @param listener
     * @param validateFaceElement
     */

    public void payToVeriftFacePay(FragmentActivity context,Bundle bundle, OpenListener listener,ValidateFaceElement validateFaceElement) {
        if (PatchProxy.proxy(new Object[]{context, bundle, listener, validateFaceElement}, this, changeQuickRedirect, false, 21565, new Class[]{FragmentActivity.class, Bundle.class, OpenListener.class, ValidateFaceElement.class}, Void.TYPE).isSupported) {
            return;
        }
        this.openListener=listener;
        // Face verification opens a dialog over the given FragmentActivity instead of a new
        // activity, using a fresh PaySdkFaceVerifyManager for each call.
        PaySdkFaceVerifyManager paySdkFaceVerifyManager =new PaySdkFaceVerifyManager();
        paySdkFaceVerifyManager.showFaceVerifyDialog(context,bundle,validateFaceElement);

    }

    /**
     * SDK层唤起指纹验证接口
     *  @param manager
     * @param bundle
     * @param listener
     */
    public void payToVeriftfingerPay(FragmentManager manager, Bundle bundle, OpenListener listener) {
        if (PatchProxy.proxy(new Object[]{manager, bundle, listener}, this, changeQuickRedirect, false, 21566, new Class[]{FragmentManager.class, Bundle.class, OpenListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.openListener=listener;
        // Fingerprint verification is a SingleClickPayFragment added into R.id.layout_frament of
        // the supplied manager, with the caller's bundle as its arguments.
        SingleClickPayFragment singleClickPayFragment = new SingleClickPayFragment();
        singleClickPayFragment.setArguments(bundle);
        FragmentTransaction transaction = manager
                .beginTransaction();
        transaction.add(R.id.layout_frament, singleClickPayFragment,
                SingleClickPayFragment.class.getSimpleName());
        // Added to the back stack so Back removes it; commitAllowingStateLoss also commits after
        // the host's state has been saved.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * 不需要页面显示，直接完成相关流程后通知上层结果的接口
     *
     * @param activity    上下文
     * @param helpUrl
     * @param protocalUrl
     * @param resultPath
     * @param listener    快速支付回调
     */
    public void openPreFastPay(Activity activity, String helpUrl, String protocalUrl, String
            resultPath, OpenListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, helpUrl, protocalUrl, resultPath, listener}, this, changeQuickRedirect, false, 21567, new Class[]{Activity.class, String.class, String.class, String.class, OpenListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.openListener = listener;
        Intent intent = new Intent(activity,FastPayActivity.class);
        // Same activity as openFastPay, but the extras carry resultPath instead of the serial
        // number and password type.
        intent.putExtra("helpUrl",helpUrl).putExtra("protocalUrl",protocalUrl).putExtra("resultPath",resultPath)   ;
       activity.startActivity(intent);

    }


    /**
     * 快速支付开通或者升级接口
     *
     * @param activity            主界面的 activity
     * @param leadType
     * @param singleClickPayLeadInfo        请求服务器获取的业务信息
     */
    public void openOrUpdateFastPay(Activity activity, String leadType, SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, leadType, singleClickPayLeadInfo}, this, changeQuickRedirect, false, 21568, new Class[]{Activity.class, String.class, SingleClickPayNewLeadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // openListener is not touched, so any result later passed to finish goes to the listener
        // of an earlier call, or nowhere if none was stored.
        Intent intent = new Intent(activity,FastPayNewActivity.class);
        // isOnlyOpen is true and no security object is passed, unlike the two openNew entry
        // points.
        intent.putExtra("singleClickPayLeadInfo",singleClickPayLeadInfo).putExtra("isOnlyOpen",true).putExtra("leadType",leadType);
        activity.startActivity(intent);

    }


    /**
     * sdk层结果回调
     *  @param result 用户关闭页面返回的结果
     * @param extras 返回的额外数据
     */
    public void finish(KernelConfig.SDKResult result, Bundle extras) {
        if (PatchProxy.proxy(new Object[]{result, extras}, this, changeQuickRedirect, false, 21569, new Class[]{KernelConfig.SDKResult.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener stored, the result is dropped silently; the listener stays stored
        // afterwards, so a second finish reaches it again.
        if (null != openListener) {
            openListener.onOpenCallBack(result, extras);
        }

    }

    /**
     * Receives the SDKResult and an optional extras bundle, which is null in the ABORT calls made
     * by CashierFastPayErrorHandler.
     */
    public interface OpenListener {
        void onOpenCallBack(KernelConfig.SDKResult result, Bundle extras);
    }
}
