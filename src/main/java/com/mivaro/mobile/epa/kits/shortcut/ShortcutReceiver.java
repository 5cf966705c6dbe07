/*
 * Broadcast receiver that logs the context it runs with and shows a shortcut-created toast from a
 * string resource.
 */
package com.mivaro.mobile.epa.kits.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.R;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

public class ShortcutReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Action name for shortcut-creation broadcasts. onReceive does not check the incoming action,
     * so every broadcast delivered here shows the toast.
     */
    public static final String SHORTCUT_CREATED_ACTION = "com.mivaro.mobile.epa.kits.action.shortcut";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 12438, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("ShortcutReceiver",context.toString());
        ToastUtil.showMessage(R.string.snsdk_create_shortcut);
    }
}
