/*
 * Starts and tracks fund-unfreeze flows and reports each result to one stored
 * FundUnfreezeListener. startFundUnfreezeLib opens AccountFreezeActivity for result and passes its
 * options as intent extras. unFreezeNew, unFreeze and changePhone set the isInFundUnfreeze flag
 * and open an H5 page through SNPayH5Manager, and the page's callback leads into finish. finish
 * clears the flag and forwards the SDKResult to the listener, while forceFinish clears the flag
 * and the SDKBackStackManager stack without notifying anyone. The listener lives on the shared
 * singleton, so each new listener replaces the one before it.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.auth.AccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

public class SNFundUnfreezeManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from the start of an H5 unfreeze or phone change until finish or forceFinish runs;
     * startFundUnfreezeLib does not set it.
     */
    private boolean isInFundUnfreeze;
    /**
     * A single slot: each start method that takes a listener overwrites it, while unFreeze and
     * changePhone use whatever is already stored, which may be null, so finish then notifies
     * nobody.
     */
    private FundUnfreezeListener fundUnfreezeListener;
    private static SNFundUnfreezeManager instance = null;

    public static synchronized SNFundUnfreezeManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18136, new Class[0], SNFundUnfreezeManager.class);
        if (result.isSupported) {
            return (SNFundUnfreezeManager) result.result;
        }
        if (instance == null) {
            instance = new SNFundUnfreezeManager();
        }
        return instance;
    }

    /**
     * 启动资金解冻SDK入口
     *
     * @param activity
     * @param toPcUnfreeze 是否进行PC解冻
     * @param fundUnfreezeListener
     */
    public void startFundUnfreezeLib(Activity activity, String tipMsg,boolean needChangePhone,boolean toPcUnfreeze,
                                     FundUnfreezeListener fundUnfreezeListener) {
        if (PatchProxy.proxy(new Object[]{activity, tipMsg, new Byte(needChangePhone ? (byte) 1 : (byte) 0), new Byte(toPcUnfreeze ? (byte) 1 : (byte) 0), fundUnfreezeListener},
                this, changeQuickRedirect, false, 18137, new Class[]{Activity.class, String.class,boolean.class, boolean.class,
                        FundUnfreezeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the activity starts, so any later finish call reports to this listener.
        this.fundUnfreezeListener = fundUnfreezeListener;
        Intent intent = new Intent(activity, AccountFreezeActivity.class);
        intent.putExtra("tipMsg", tipMsg);
        intent.putExtra("needChangePhone", needChangePhone);
        intent.putExtra("isOpen", true);
        intent.putExtra("toPcUnfreeze", toPcUnfreeze);
        // The calling activity receives the result in onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 外部设置回调
     *
     * @param fundUnfreezeListener
     */
    public void setFundUnfreezeListener(FundUnfreezeListener fundUnfreezeListener) {
        // Attaches a listener without starting a flow; passing null silences the callback in
        // finish.
        this.fundUnfreezeListener = fundUnfreezeListener;
    }

    /**
     * para 里带参 解冻
     *
     * @param activity
     * @param fundUnfreezeListener
     */
    public void unFreezeNew(Activity activity, String para, FundUnfreezeListener fundUnfreezeListener) {
        if (PatchProxy.proxy(new Object[]{activity, para, fundUnfreezeListener}, this, changeQuickRedirect, false,
                18138, new Class[]{Activity.class, String.class, FundUnfreezeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener and the flag are set before routing, so a callback that arrives right after
        // routing already finds them in place.
        this.fundUnfreezeListener = fundUnfreezeListener;
        setInFundUnfreeze(true);
        // para goes to SNPayH5Manager unparsed, and the page's result goes straight into finish.
        SNPayH5Manager.getInstance().routeToFundUnfreezeNew(activity, para, new SNPayH5Manager.H5BusinessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18143, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish(sdkResult);
            }
        });
    }

    /**
     * 启动旧版资金解冻
     *
     * @param activity
     */
    public void unFreeze(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                18139, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        setInFundUnfreeze(true);
        // Takes no listener, unlike unFreezeNew; the page address is ConfigNetwork's
        // fundUnfreezeUrl, and the result goes to whichever listener was stored before.
        SNPayH5Manager.getInstance().routeToFundUnfreeze(activity, ConfigNetwork.getInstance().fundUnfreezeUrl,
                new SNPayH5Manager.H5BusinessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                        if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18144, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish(sdkResult);
                    }
                });
    }

    /**
     * 修改手机号
     *
     * @param activity
     */
    public void changePhone(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18140,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        setInFundUnfreeze(true);
        // Shares the unfreeze flag and listener, so a finished phone change is reported through
        // onFundFreezeCallBack just like an unfreeze.
        SNPayH5Manager.getInstance().routeToSimpleH5Activity(activity, ConfigNetwork.getInstance().changePhoneUrl, false,
                new SNPayH5Manager.H5BusinessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                        if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18145, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish(sdkResult);
                    }
                });
    }

    /**
     * Lets other code check whether an H5 unfreeze or phone-change flow is still open.
     */
    public boolean isInFundUnfreeze() {
        return isInFundUnfreeze;
    }

    public void setInFundUnfreeze(boolean inFundUnfreeze) {
        isInFundUnfreeze = inFundUnfreeze;
    }

    /**
     * 解冻完成,回收资源
     *
     * @param sdkResult
     */
    public void finish(KernelConfig.SDKResult sdkResult) {
        if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18141,
                new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before the listener runs, so a listener that starts a new flow can
        // set it again without having it wiped afterwards.
        setInFundUnfreeze(false);
        // The listener stays stored after the callback and fires again on the next finish unless
        // it is replaced.
        if (fundUnfreezeListener != null) {
            fundUnfreezeListener.onFundFreezeCallBack(sdkResult);
        }
    }

    /**
     * 强制结束
     */
    public void forceFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the flow without calling the listener, then asks SDKBackStackManager to clear its
        // stack.
        setInFundUnfreeze(false);
        SDKBackStackManager.getInstance().clearStack();
    }

    /**
     * Receives the result of unFreezeNew, unFreeze and changePhone, and of any direct finish call.
     */
    public interface FundUnfreezeListener {
        /**
         * 资金冻结SDK完成回调
         *
         * @param sdKresult
         */
        void onFundFreezeCallBack(KernelConfig.SDKResult sdKresult);
    }
}
