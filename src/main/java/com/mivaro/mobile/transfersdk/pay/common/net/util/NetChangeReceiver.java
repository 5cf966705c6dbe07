/*
 * Broadcast receiver whose onReceive first offers the call to PatchProxy and, when no patched
 * handler takes it, reads the incoming intent's action string.
 */
package com.mivaro.mobile.transfersdk.pay.common.net.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = NetChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context, the intent and the id 31843 go to PatchProxy; a result reporting
        // isSupported means a patched body handled the broadcast, so the method returns at once.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 31843, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = intent.getAction();
        "android.net.conn.CONNECTIVITY_CHANGE".equals(action);
    }
}
