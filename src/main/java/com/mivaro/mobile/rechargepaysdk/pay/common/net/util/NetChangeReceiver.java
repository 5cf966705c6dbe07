/*
 * Broadcast receiver whose onReceive body is empty, so any intent delivered to it has no effect;
 * it holds only a patch hook and a log tag.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;

//网络变化===
public class NetChangeReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = NetChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
