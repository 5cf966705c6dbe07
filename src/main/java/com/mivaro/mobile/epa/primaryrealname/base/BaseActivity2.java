/*
 * Base activity that inflates the layout given by getContentLayout during onCreate and lets the
 * shared ProgressViewDialog see every key press before the activity handles it.
 */
package com.mivaro.mobile.epa.primaryrealname.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public abstract class BaseActivity2 extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16305, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getContentLayout runs inside super.onCreate of subclasses, so it must not rely on fields
        // they set up afterwards.
        setContentView(getContentLayout());
    }
    public abstract int getContentLayout();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 16306, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // If ProgressViewDialog.onKeyDown returns false the event stops here, and the activity's
        // own handling, Back included, does not run.
        if (!ProgressViewDialog.getInstance().onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
