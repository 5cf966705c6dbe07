/*
 * Holds static helpers that decide whether an Activity or Fragment should still be touched, and
 * that send the user to log in. Before running its own body, each method asks Robust's PatchProxy
 * whether a hot patch replaces it; if so, the patched result is returned. The login helpers read
 * the channel state kept by the EbuyRedPacketEntryHelp singleton. They then go either through the
 * EPA account module or through the host's external callback.
 */
package com.mivaro.mobile.epa.ebuyredpacket.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.accountmodule.accountdagger.AccountAutoLoginListener;
import com.mivaro.mobile.epa.accountmodule.accountdagger.EPAModule;
import com.mivaro.mobile.epa.ebuyredpacket.EbuyRedPacketProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public class ActivityUtil {
    /**
     * Robust's patch hook for this class; the PatchProxy call at the top of each method lets a
     * loaded patch take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isActivityDestory(Activity ac) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ac},null,changeQuickRedirect,true,11597, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        // A null activity counts as destroyed, so callers can pass a possibly missing reference
        // without checking it first.
        return ac == null || ac.isFinishing();
    }

    public static boolean isFragmentDestory(Activity ac, Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ac,fragment},null, changeQuickRedirect,true,11598, new Class[]{Activity.class, Fragment.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        // The fragment is read only when the activity check is false, so it must be non-null
        // whenever the activity is alive and not finishing.
        return isActivityDestory(ac) || fragment.isDetached();
    }

    /**
     * Same rule as the support-library overload, for the platform Fragment type.
     */
    public static boolean isFragmentDestory(Activity ac, android.app.Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ac,fragment},null, changeQuickRedirect,true,11599, new Class[]{Activity.class, android.app.Fragment.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;

        return isActivityDestory(ac) || fragment.isDetached();
    }

    public static void needLogon(Context context) {
        if (PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect,true,11600, new Class[]{Context.class}, Void.TYPE).isSupported) return;
        // isFromEpa is true only after build stored channel code "01", so a caller that never
        // called build takes the external branch.
        if (EbuyRedPacketEntryHelp.getInstance().isFromEpa()) {
            if (context instanceof Activity)
                ProgressViewDialog.getInstance().showProgressDialog((Activity) context);
            EPAModule.getIntance(context).getAccount_interface().gotoNeedLogon(context);
        } else {
            //外部
            if (context instanceof Activity) {
                // Outside the EPA host, login is handed to the host's callback; nothing happens
                // for a non-Activity context or when no callback was set.
                EbuyRedPacketEntryHelp.getInstance().onNeedLogin((Activity) context, new EbuyRedPacketProxy.OnExternalCallBackResult() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCallBackResult(boolean isSuccess) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess?(byte)1:(byte)0)},this, changeQuickRedirect,false,11602, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
                        // The toast shows only when the external login succeeded.
                        if (isSuccess)
                            ToastUtil.showMessage("登陆成功，请重试~");
                    }
                });
            }
        }
    }

    /**
     * Unlike the one-argument overload, this always goes through the EPA account module, whatever
     * the channel.
     */
    public static void needLogon(Context context, final String toastText) {
        if (PatchProxy.proxy(new Object[]{context,toastText},null, changeQuickRedirect,true,11601, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) return;
        if (context instanceof Activity)
            ProgressViewDialog.getInstance().showProgressDialog((Activity) context);
        EPAModule.getIntance(context).getAccount_interface().gotoNeedLogon(context, new AccountAutoLoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void autoLoginCallBack(boolean isLogon) {
                if (PatchProxy.proxy(new Object[]{new Byte(isLogon?(byte)1:(byte)0)},this, changeQuickRedirect,false,11603, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
                // The caller's toast text is shown only when auto-login reports false; a
                // successful login shows nothing.
                if (!isLogon)
                    ToastUtil.showMessage(toastText);
            }
        });
    }
}
