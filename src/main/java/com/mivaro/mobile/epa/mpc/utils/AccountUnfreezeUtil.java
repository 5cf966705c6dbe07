/*
 * Opens the account-unfreeze flow of AccountUnFreezeProxy through a lazily created singleton.
 * gotoUnfreezeAccount collects the logon ID, the risk token, the city, province and coordinates
 * from RiskInfoProxy, the device ID and app version name, and the cookie store of the shared
 * Volley controller. It passes all of these with a listener to
 * AccountUnFreezeProxy.gotoUnfreezeAccount. The listener's callBack sends every result to the
 * default branch, which returns without doing anything.
 */
package com.mivaro.mobile.epa.mpc.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.accountunfreeze.AccountUnFreezeProxy;
import com.mivaro.accountunfreeze.model.AufMobileInfo;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

public class AccountUnfreezeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes a thread reading the field see the instance only after it is fully
     * constructed, which the double-checked locking in getInstance relies on.
     */
    private static volatile AccountUnfreezeUtil mInstance;

    public static AccountUnfreezeUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14593, new Class[0], AccountUnfreezeUtil.class);
        if (result.isSupported) {
            return (AccountUnfreezeUtil) result.result;
        } else if (mInstance == null) {
            synchronized (AccountUnfreezeUtil.class) {
                // The second check, made inside the lock, stops two threads that both saw null
                // from each creating an instance.
                if (mInstance == null) {
                    mInstance = new AccountUnfreezeUtil();
                }
            }
            return mInstance;
        } else {
            return mInstance;
        }
    }

    /**
     * The private constructor forces callers to go through getInstance.
     */
    private AccountUnfreezeUtil() {
    }

    public void gotoUnfreezeAccount(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14594, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String logonID = ExchangeRmdNumUtil.getUser().getLogonId();
        // Latitude and longitude are turned into strings with String.valueOf. The argument order
        // must match AufMobileInfo's constructor: token, city, province, latitude, longitude,
        // device ID.
        AufMobileInfo aufMobileInfo = new AufMobileInfo(RiskTokenUtil.getInstance().getToken(), RiskInfoProxy.getCity(), RiskInfoProxy.getProvince(), String.valueOf(RiskInfoProxy.getLatitude()), String.valueOf(RiskInfoProxy.getLongitude()), DeviceInfoUtil.getDeviceId(context));
        // The first argument is null and the logon ID comes last, after the listener.
        AccountUnFreezeProxy.gotoUnfreezeAccount(null, AccountUnFreezeProxy.SourceType.EPP_ANDROID, DeviceInfoUtil.getVerName(context), aufMobileInfo, context, VolleyRequestController.getInstance().getCookieStore(), new AccountUnFreezeProxy.AccountUnFreezeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callBack(AccountUnFreezeProxy.AccountUnFreezeResult result, boolean z, String s) {
                // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the Object[]
                // that proxy takes.
                if (PatchProxy.proxy(new Object[]{result, new Byte(z ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, 14595, new Class[]{AccountUnFreezeProxy.AccountUnFreezeResult.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No result value has its own case, so every result reaches default and returns.
                switch (result) {
                    default:
                        return;
                }
            }

            public void reLogon(FragmentManager fragmentManager) {
            }
        }, logonID);
    }
}
