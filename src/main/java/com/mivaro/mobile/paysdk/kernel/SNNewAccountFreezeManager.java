/*
 * Runs the newer account-freeze flow in two steps. startNewAccountFreezeLib records the listener,
 * url and isPre, then opens NewAccountFreezeActivity for result. A later unFreeze call uses the
 * recorded isPre to choose the pre-risk or post-risk route. Both routes set inNewAccountFreeze and
 * open an H5 page through SNPayH5Manager, and the page's callback calls finish, which clears the
 * flag and passes the SDKResult to the stored listener. Because url and isPre live on the shared
 * singleton, unFreeze depends on the latest start call, and on a fresh instance it sees isPre
 * false and url null.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.auth.NewAccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

public class SNNewAccountFreezeManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set when either H5 route opens, and cleared in finish or forceFinish.
     */
    private boolean inNewAccountFreeze;
    /**
     * The caller's target page, read only by the pre-risk route; when it is null or empty,
     * ConfigNetwork's amlUrl is used instead.
     */
    private String url;
    /**
     * Chooses the route in unFreeze; it defaults to false, so calling unFreeze before any start
     * takes the post-risk route.
     */
    private boolean isPre;
    /**
     * A single slot, replaced by startNewAccountFreezeLib or setNewAccountFreezeListener.
     */
    private NewAccountFreezeListener newAccountFreezeListener;

    public boolean isInNewAccountFreeze() {
        return inNewAccountFreeze;
    }

    public void setInNewAccountFreeze(boolean inNewAccountFreeze) {
        this.inNewAccountFreeze = inNewAccountFreeze;
    }

    /**
     * Replaces the stored listener; passing null makes finish silent.
     */
    public void setNewAccountFreezeListener(NewAccountFreezeListener newAccountFreezeListener) {
        this.newAccountFreezeListener = newAccountFreezeListener;
    }

    /**
     * Created lazily in getInstance under the class lock.
     */
    private static SNNewAccountFreezeManager instance = null;

    public static synchronized SNNewAccountFreezeManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18146, new Class[0], SNNewAccountFreezeManager.class);
        if (result.isSupported) {
            return (SNNewAccountFreezeManager) result.result;
        }
        if (instance == null) {
            instance = new SNNewAccountFreezeManager();
        }
        return instance;
    }

    /**
     * 启动账户冻结SDK入口
     *
     * @param activity
     * @param url  业务侧传递需要跳转的url,预风险处理时为空则使用默认地址
     * @param isPre     true表示机构侧预风险处理，false表示机构侧事后风险处理
     * @param newAccountFreezeListener
     */
    public void startNewAccountFreezeLib(Activity activity, String url, String tipMsg,boolean isPre,
                                     NewAccountFreezeListener newAccountFreezeListener) {
        if (PatchProxy.proxy(new Object[]{activity, url, tipMsg, new Byte(isPre ? (byte) 1 : (byte) 0), newAccountFreezeListener},
                this, changeQuickRedirect, false, 18147, new Class[]{Activity.class, String.class, String.class,boolean.class,
                        NewAccountFreezeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.newAccountFreezeListener = newAccountFreezeListener;
        // isPre and url are saved here for a later unFreeze call; of the two, only isPre is also
        // placed in the intent.
        this.isPre = isPre;
        this.url = url;
        Intent intent = new Intent(activity, NewAccountFreezeActivity.class);
        intent.putExtra("tipMsg", tipMsg);
        intent.putExtra("isPre", this.isPre);
        // The calling activity receives the result in onActivityResult with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 账户解冻
     * @param activity
     */
    public void unFreeze(FragmentActivity activity) {
        // The route depends on the isPre saved by the most recent startNewAccountFreezeLib call.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                18148, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        //账户解冻  是否为预风险处理
        if (isPre) {
            //预风险处理
            preNewAccountFreeze(activity);
        } else {
            //事后风险处理
            tailNewAccountFreeze(activity);
        }
    }

    /**
     * 账户解冻 (预风险处理)
     * @param activity
     */
    public void preNewAccountFreeze(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                18149, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the page opens, so a callback that arrives right after routing
        // clears it correctly.
        setInNewAccountFreeze(true);
        // TextUtils.isEmpty treats null and an empty string alike: url null opens amlUrl, while
        // any non-empty url opens that page, and both branches lead into finish.
        if (TextUtils.isEmpty(url)) {
            SNPayH5Manager.getInstance().routeToNewAccountFreeze(activity,
                    ConfigNetwork.getInstance().amlUrl,
                    new SNPayH5Manager.H5BusinessListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                            if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18153, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            finish(sdkResult);
                        }
                    });
        } else {
            SNPayH5Manager.getInstance().routeToNewAccountFreeze(activity,
                    url, new SNPayH5Manager.H5BusinessListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                            if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18154, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            finish(sdkResult);
                        }
                    });
        }
    }

    /**
     * 账户解冻 (事后风险处理)
     * @param activity
     */
    public void tailNewAccountFreeze(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                18150, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        setInNewAccountFreeze(true);
        // The post-risk route always opens amlUrl and ignores the stored url, even when the caller
        // supplied one.
        SNPayH5Manager.getInstance().routeToNewAccountFreeze(activity,
                ConfigNetwork.getInstance().amlUrl,
                new SNPayH5Manager.H5BusinessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                        if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18155, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish(sdkResult);
                    }
                });
    }


    /**
     * 解冻完成,回收资源
     * @param sdkResult
     */
    public void finish(KernelConfig.SDKResult sdkResult) {
        if (PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18151 , new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before the listener runs, so a listener that restarts a route can
        // set it again without having it wiped afterwards.
        setInNewAccountFreeze(false);
        // The listener stays stored after the callback, so a later route reuses it unless it is
        // replaced.
        if (null != newAccountFreezeListener) {
            newAccountFreezeListener.onNewAccountFreezeCallBack(sdkResult);
        }
    }

    /**
     * 强制结束
     */
    public void forceFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18152 , new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends the flow without calling the listener, then asks SDKBackStackManager to clear its
        // stack.
        setInNewAccountFreeze(false);
        SDKBackStackManager.getInstance().clearStack();
    }

    /**
     * Receives the result of either unfreeze route through finish.
     */
    public interface NewAccountFreezeListener{
        /**
         * 账户冻结SDK完成回调
         * @param sdKresult
         */
        void onNewAccountFreezeCallBack(KernelConfig.SDKResult sdKresult);
    }
}
