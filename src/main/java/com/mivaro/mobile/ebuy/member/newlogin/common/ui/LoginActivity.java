/*
 * Entry screen for login: it starts a login flow run by a LoginModeController, passes it the
 * launch options and forwards Android lifecycle and page-result events to it. In onCreate,
 * handleIntent first reads the unicomSecret flag and may open the unicom secret-free login page
 * with request code 222. Only then is the controller built with that flag and given the loginId,
 * fromAuth and toZmOrDxType extras. Results from other pages go to the controller first. OK
 * results are then routed by request code, and the activity closes when a login succeeds or the
 * user is already logged in.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.account.history.LoginModeController;
import com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.ui.UnicomSecretFreeLoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

/**
 * 登录入口
 */
public class LoginActivity extends SNBaseActivity {
    /**
     * Built once in onCreate and set to null in onDestroy. Only onPause and onDestroy check it for
     * null; the other callbacks assume it exists.
     */
    private LoginModeController loginController;

    /**
     * Set from the unicomSecret intent extra by handleIntent, false when absent, and handed to the
     * controller constructor.
     */
    boolean unicomSecret;

    /**
     * Passed to every PatchProxy call. When the proxy reports a call as supported, the patched
     * result replaces the rest of that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6281, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "33");
        // FLAG_SECURE,这样截屏的时候，不保存图片，并且不能在recent的activity中预览
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.login_activity_main_layout);
        //处理是否是直接进入联通免密登录页面
        handleIntent(getIntent());
        // Must follow handleIntent so the controller receives the flag read from the launching
        // intent.
        loginController = new LoginModeController(this,unicomSecret);
        loadLoginParams();
        getUserService().setShouldStatistics(true);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getStatisticsTitle());
    }

    @Override
    public String getStatisticsTitle() {
        return "异常优化登录页面";
    }

    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6284, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // If a user is already logged in, the page closes, but the token refresh and the super
        // call below still run.
        if (isLogin()) {
            finish();
        }
        DeviceFpManager.updateToken();
        super.onResume();
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,6283,new Class[]{}, boolean.class);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        // Unpatched, back handling is delegated to the controller and true is always returned.
        loginController.handleBack();
        return true;
    }

    /**
     * 加载传入的过来的自动登录参数
     */
    private void loadLoginParams() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6280, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults used when the launching intent carries no extras: null, false and -1.
        String loginId = null;
        boolean fromAuth = false;
        int toZmOrDxLoginType = -1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginId = getIntent().getExtras().getString("loginId");
            fromAuth = getIntent().getExtras().getBoolean("fromAuth", false);
            toZmOrDxLoginType = getIntent().getExtras().getInt("toZmOrDxType", -1);
        }
        loginController.initLogin(loginId, fromAuth, toZmOrDxLoginType);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6282, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // A new intent re-reads the flag and may start the unicom page again. The existing
        // controller is not rebuilt with the new value.
        handleIntent(intent);
    }

    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6285, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtil.hideSoftInput(this);
        super.onPause();
        // Guards against a pause arriving after onDestroy has cleared the controller.
        if (loginController != null) {
            loginController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6287, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LoginUtil.hideSoftInput(this);
        if (loginController != null){
            loginController = null;
        }

        super.onDestroy();
    }

    /**
     * 处理页面回调结果
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{requestCode,resultCode,data}, this, changeQuickRedirect, false, 6286, new Class[]{int.class,int.class,Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The controller sees every result whatever its result code; the switch below runs only
        // for RESULT_OK.
        loginController.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 3:
                // The page closes only when the returning page set isNeedClose to true.
                if (data.getBooleanExtra("isNeedClose",false)) {
                    finish();
                }
                break;
            case 101:
                loginController.onRequest101Result(data);
                break;
            case 6:
                loginController.onRequest6Result(data);
                break;
            case 100:
                // On success, the login is reported to the user service, the result is set to 1
                // and the page closes. Otherwise a non-empty toZMLogin value such as "x" resets
                // state and then calls toZmLogin("x"). Null data or an empty value resets state
                // and shows the default login.
                if (null != data && data.getBooleanExtra("isSuccess",false)) {
                    getUserService().afterLogin(false);
                    setResult(1);
                    finish();
                } else {
                    if (null != data && !TextUtils.isEmpty(data.getStringExtra("toZMLogin"))) {
                        loginController.resetLoginState();
                        loginController.toZmLogin(data.getStringExtra("toZMLogin"));
                    } else {
                        loginController.resetLoginState();
                        loginController.showDefaultLogin();
                    }

                }
                break;
            case 222:
                // An OK result from the unicom secret-free page started in handleIntent is treated
                // like the back key.
                loginController.handleBack();
                break;
            default:
                break;
        }
    }


    private void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6279, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent leaves unicomSecret at its previous value.
        if (null == intent) return;
        unicomSecret = intent.getBooleanExtra("unicomSecret", false);
        //联通免密登录
        if (unicomSecret) {
            // Its result comes back through onActivityResult under request code 222.
            startActivityForResult(new Intent(this, UnicomSecretFreeLoginActivity.class), 222);
        }
    }

}
