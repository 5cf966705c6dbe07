/*
 * Base activity for the advanced authentication screens. On creation it takes the result listener
 * stored in ModuleInfoUtil and finishes at once if there is none. Otherwise it registers a local
 * broadcast receiver, so that a broadcast of the finish action closes the screen. Subclasses queue
 * Volley requests through addRequest and pass outcomes to update, which forwards them to the
 * stored listener. onDestroy removes the receiver. The lifecycle and request methods first ask
 * PatchProxy whether another implementation handles the call, and run their own body only when it
 * does not.
 */
package com.mivaro.mobile.epa.advancedauth.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.advancedauth.Utils.ModuleInfoUtil;

public class AdvancedAuthBaseActivity extends Activity {
    /**
     * Action string that AdvancedAuthHelper.clear also broadcasts, as a literal, to close every
     * registered screen derived from this class.
     */
    private static final String FINISH_RECEIVER = "com.mivaro.mobile.epa.advancedauth.ui.Activity.finish";
    /**
     * Status codes for authStatus; the constructor starts it at -1, which is the value of
     * RESULT_DEFAULT.
     */
    public static final int RESULT_CHECKING = 1;
    public static final int RESULT_DEFAULT = -1;
    public static final int RESULT_FAILURE = 2;
    public static final int RESULT_NEEDLOGON = 3;
    public static final int RESULT_SUCCESS = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from ModuleInfoUtil in onCreate; it stays null when no listener was stored there, and
     * the activity then finishes.
     */
    protected AdvancedAuthHelper.INewAdvancedAuth auth;
    protected BroadcastReceiver closeReceiver;
    protected int authStatus;

    public AdvancedAuthBaseActivity() {
        this.authStatus = -1;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11001, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.auth = ModuleInfoUtil.getListener();
            // Without a listener, results would have nowhere to go, so the screen closes before
            // any receiver is registered; onDestroy then finds closeReceiver null and skips
            // unregistering.
            if (this.auth == null) {
                finish();
                return;
            }
            this.closeReceiver = new BroadcastReceiver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onReceive(Context context, Intent intent) {
                    // The action is checked again here even though the filter admits only
                    // FINISH_RECEIVER.
                    if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 11005, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && intent.getAction().equals(FINISH_RECEIVER)) {
                        AdvancedAuthBaseActivity.this.finish();
                    }
                }
            };
            // Local broadcasts stay within this app; the registration is undone in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, new IntentFilter(FINISH_RECEIVER));
        }
    }

    public void addRequest(Request request) {
        if (!PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 11002, new Class[]{Request.class}, Void.TYPE).isSupported) {
            // The request is dropped and the screen closes only when both the field and
            // ModuleInfoUtil have no listener.
            if (this.auth == null && ModuleInfoUtil.getListener() == null) {
                finish();
            } else {
                VolleyRequestController.getInstance().addToRequestQueue(request);
            }
        }
    }

    public void update(IAdvancedAuth.AuthResult result) {
        // Results are silently dropped when no listener was captured in onCreate.
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11003, new Class[]{IAdvancedAuth.AuthResult.class}, Void.TYPE).isSupported && this.auth != null) {
            this.auth.update(result);
        }
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11004, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            if (this.closeReceiver != null) {
                try {
                    // Any failure while unregistering is swallowed so that destruction completes.
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
                } catch (Exception e) {
                }
            }
        }
    }
}
