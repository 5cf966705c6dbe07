/*
 * Drives the fast-pay verification dialog through its states. showFastPayLoading opens a
 * non-cancelable loading dialog. showFastPaySuccess, showFastPayFailed, showVerifyMsg or
 * dissmissLoading then move it on. Those later calls reach the dialog through
 * SdkFastPaySimpleDialog.getInstance() rather than a reference kept here, so showFastPayLoading is
 * meant to run first. The manager keeps no state beyond its lazily created instance.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.service;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySuccessInfo;
import com.mivaro.mobile.paysdk.pay.common.SdkFastPaySimpleDialog;

/**
 * 快捷付加载缓冲弹窗
 */
public class FastPayLoadingManager {

    public static final int LOADING_DELAY_TIME = 1000;
    /**
     * When a redirect is installed and PatchProxy.proxy reports isSupported, each method returns
     * without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static FastPayLoadingManager instance;

    /**
     * Creates the instance on first call and returns the same object afterwards. The object has no
     * fields, so sharing it carries no state between payments.
     */
    public  static  FastPayLoadingManager getInstance(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20895, new Class[0], FastPayLoadingManager.class);
        if (proxy.isSupported) return (FastPayLoadingManager) proxy.result;
        if(instance == null){
            instance = new FastPayLoadingManager();
        }
        return instance;
    }

    /*
    * 关掉快捷付行为验证等待的弹窗（不显示成功或者失败）
    * */
    public void dissmissLoading(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the dialog without showing a success or failure state, for verification that ends
        // silently.
        SdkFastPaySimpleDialog.getInstance().dismissDialog();
    }

    /*
    * 展示 loading，行为验证过程中
    * */
    public void showFastPayLoading(final FragmentManager fragmentManager){
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 20897, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // These keys configure the dialog's loading state with a title and a risk-control message.
        // isCancelable is passed as false, so the user is not meant to dismiss it while
        // verification runs.
        Bundle bundle = new Bundle();
        bundle.putString("payStatus", "0");
        bundle.putString("simpleStatus", "一键付");
        bundle.putString("simpleContent", "智能风控支付保障中");
        bundle.putBoolean("isCancelable", false);
        SdkFastPaySimpleDialog.show(fragmentManager,bundle);

    }

    /*
 * 行为验证成功展示成功页
 * */
    public void showFastPaySuccess(SingleClickPaySuccessInfo singleClickPaySuccessInfo){
        if (PatchProxy.proxy(new Object[]{singleClickPaySuccessInfo}, this, changeQuickRedirect, false, 20898, new Class[]{SingleClickPaySuccessInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The success info is handed straight to the dialog, which switches its content; nothing
        // here checks it for null.
        SdkFastPaySimpleDialog.getInstance().setPaySuccessStatus(singleClickPaySuccessInfo);
    }

    /**
     * 补充验证
     */
    public void showVerifyMsg(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20899, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message asks the user for extra verification inside the same dialog rather than
        // closing it.
        SdkFastPaySimpleDialog.getInstance().setNeedToVerify(msg);
    }
/*
    * 行为验证失败展示 失败页
    * */
    public void showFastPayFailed(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20900, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The failure text comes from the caller and is shown by the dialog's failed state.
        SdkFastPaySimpleDialog.getInstance().setPayFailedStatus(msg);
    }


}
