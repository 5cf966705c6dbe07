/*
 * Starts the user-authorisation flows and relays their outcome. startAuthLib records the app id
 * and an AuthListener, then opens the guide screen for a result; startNewAuth either opens the
 * auth web page for a result or, with no URL, routes to the AML page through SNPayH5Manager and
 * forwards that callback to finish. finish clears the in-progress flag and reports to the listener
 * last stored by startAuthLib, while forceFinish clears the flag, disables callbacks and finishes
 * every tracked SDK activity without reporting. All of this state lives on a lazily created
 * singleton.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.auth.AuthGuideActivity;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.wap.NewAuthWapActivity;

public class SNAuthManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SNAuthManager instance = null;
    private AuthListener authListener;
    private String appId = "";
    /**
     * Set to true only when startNewAuth takes the AML route; finish and forceFinish reset it.
     */
    private boolean isInAdvanceAuth;
    /**
     * Starts true; forceFinish sets it false, and only setNeedCallBack turns it back on.
     */
    private boolean needCallBack = true;

    public interface AuthListener {
        void onAuthCallBack(KernelConfig.SDKResult result);
    }

    public static synchronized SNAuthManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18127, new Class[0], SNAuthManager.class);
        if (result.isSupported) {
            return (SNAuthManager) result.result;
        }
        if (instance == null) {
            instance = new SNAuthManager();
        }
        return instance;
    }

    public void setIsInAdvanceAuth(boolean isInAdvanceAuth) {
        this.isInAdvanceAuth = isInAdvanceAuth;
    }

    public boolean isInAdvanceAuth() {
        return this.isInAdvanceAuth;
    }

    public void startAuthLib(Activity activity, String tipMsg, String url, String appId, boolean isNewAuth, boolean isVerifying, AuthListener auth) {
        if (!PatchProxy.proxy(new Object[]{activity, tipMsg, url, appId, new Byte(isNewAuth ? (byte) 1 : 0), new Byte(isVerifying ? (byte) 1 : 0), auth}, this, changeQuickRedirect, false, 18128, new Class[]{Activity.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, AuthListener.class}, Void.TYPE).isSupported) {
            this.appId = appId;
            this.authListener = auth;
            Intent authProtocolIntent = new Intent(activity, AuthGuideActivity.class);
            authProtocolIntent.putExtra("tipMsg", tipMsg);
            authProtocolIntent.putExtra("url", url);
            authProtocolIntent.putExtra("isNewAuth", isNewAuth);
            authProtocolIntent.putExtra("isVerifying", isVerifying);
            // Uses request code 1, the same code startNewAuth uses, so a caller's result handler
            // cannot tell the two screens apart by code.
            activity.startActivityForResult(authProtocolIntent, 1);
        }
    }

    public void startNewAuth(Activity activity, String url) {
        if (!PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 18129, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            // A null url selects the AML route; startNewAuth does not replace the listener, so the
            // outcome goes to whatever listener startAuthLib stored last, if any.
            if (url == null) {
                setIsInAdvanceAuth(true);
                SNPayH5Manager.getInstance().routeToAml(activity, ConfigNetwork.getInstance().amlUrl, new SNPayH5Manager.H5BusinessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onBusinessCallBack(KernelConfig.SDKResult sdkResult) {
                        if (!PatchProxy.proxy(new Object[]{sdkResult}, this, changeQuickRedirect, false, 18132, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                            // Passes the H5 result straight through, so an AML outcome is reported
                            // the same way as any other auth outcome.
                            SNAuthManager.this.finish(sdkResult);
                        }
                    }
                });
                return;
            }
            Intent intent = new Intent(activity, NewAuthWapActivity.class);
            intent.putExtra("url", url);
            activity.startActivityForResult(intent, 1);
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public void finish(KernelConfig.SDKResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18130, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
            setIsInAdvanceAuth(false);
            // If no listener was ever stored, the result is dropped once the flag is cleared.
            if (this.authListener != null) {
                this.authListener.onAuthCallBack(result);
            }
        }
    }

    public void forceFinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18131, new Class[0], Void.TYPE).isSupported) {
            setIsInAdvanceAuth(false);
            setNeedCallBack(false);
            // Finishes every tracked SDK activity and empties the fragment list and stack text,
            // but never calls the listener.
            SDKBackStackManager.getInstance().clearStack();
        }
    }

    public boolean isNeedCallBack() {
        return this.needCallBack;
    }

    public void setNeedCallBack(boolean needCallBack) {
        this.needCallBack = needCallBack;
    }
}
