/*
 * Runs the authorization login through AuthenticateProxy and maps its result onto
 * LoginController's shared static state. startAuthLogin stores the context first, because the
 * shared callback later opens URLs in it. Success and failure both dismiss the two loading dialogs
 * and set trustLoginSuccess before the listeners are told.
 */
package com.mivaro.epa_plugin.login2;

import android.content.Context;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.home.event.UserCancelAuthEvent;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.authenticate.login.AuthenticateProxy;

import org.greenrobot.eventbus.EventBus;

public class AuthLogin {
    /**
     * Written by startAuthLogin on every call and read only by onOpenUrl, so if logins overlap,
     * URLs open in the most recently passed context.
     */
    private static Context context;

    public static void startAuthLogin(Context context, boolean isSendSMS) {
        AuthLogin.context = context;
        AuthenticateProxy.authenticate(context, EPAFusionState.getChannelParams(), authCallback, isSendSMS);
    }

    /**
     * One static callback instance serves every authenticate call, so it holds no per-call state
     * beyond the shared context field.
     */
    private static AuthenticateProxy.AuthCallback authCallback = new AuthenticateProxy.AuthCallback() {
        @Override
        public void onSuccess() {
            LoadingDialog3.getInstance().dismiss();
            LoadingDialog2.getInstance().dismiss();
            LoginController.trustLoginSuccess = true;
            // notifyLoginListeners also clears loginPending, so that flag is not set directly
            // here.
            LoginController.getInstance().notifyLoginListeners(true);
        }

        @Override
        public void onFailure(String code, String msg) {
            LoadingDialog3.getInstance().dismiss();
            LoadingDialog2.getInstance().dismiss();
            LoginController.trustLoginSuccess = false;
            // Cleared here as well because the needUserAuth branch never calls
            // notifyLoginListeners, which would otherwise reset it.
            LoginController.loginPending = false;
            // needUserAuth hands off to the external auth listener and leaves LoginController's
            // registered listeners waiting. CANCEL and every other code report false to them.
            if (code.equals("needUserAuth")) {
                // 需要用户授权时交给外部处理
                EPAFusionState.getAuthLoginListener().callExternalFunction(EPAFusionState.getContext(), "needUserAuth", "");
            } else if (code.equals("CANCEL")){
                LoginController.getInstance().notifyLoginListeners(false);
                // Posted after the listeners have been told, so subscribers to this event run
                // after the listeners and only on user cancel.
                EventBus.getDefault().post(new UserCancelAuthEvent(false)); // 取消授权
            } else {
                MessageUtil.showMessage(msg);
                LoginController.getInstance().notifyLoginListeners(false);
            }
        }

        @Override
        public void onOpenUrl(String url) {
            EfwProxy.Companion.start(context,url);
        }
    };
}
