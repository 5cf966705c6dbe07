/*
 * Screen that runs a one-step login through SecretFreeOperatorLogin. onCreate builds the helper in
 * initView, hooks the back button, registers resultListener and passes the stored
 * "SecretFreeLogin" value to the helper as its type. On success the login is recorded,
 * RESULT_FIRST_USER is returned and the screen closes. On failure the user is sent to
 * LoginActivity, either at once or after a countdown dialog. The stored type also picks the
 * statistics page title, and request 11101 results are forwarded to the helper.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.dialog.CountdownFailDialog;
import com.mivaro.mobile.ebuy.member.newlogin.quicklogin.listener.LoginResultListener;
import com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.dispose.CouponRegListener;
import com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.dispose.SecretFreeOperatorLogin;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 免密登录界面
 */
public class SecretFreeLoginActivity extends SNBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SecretFreeOperatorLogin helper;

    private String loginType;

    private CountdownFailDialog verifyDialog;

    /**
     * Receives the outcome from the helper, which initView registers it with.
     */
    private LoginResultListener resultListener = new LoginResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void fail(int times) {
            if (PatchProxy.proxy(new Object[]{new Integer(times)}, this, changeQuickRedirect, false, 7267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A count of zero opens LoginActivity at once with no extras. Any other count shows
            // the countdown dialog, and its dismissal opens LoginActivity with the tab extra and
            // finishes.
            if (times == 0) {
                redirectToLogin();
            } else {
                // The dialog and its dismiss listener are created once and reused on later
                // failures; onDestroy cancels its countdown.
                if (verifyDialog == null) {
                    verifyDialog = new CountdownFailDialog(SecretFreeLoginActivity.this);
                    verifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7268, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            jumpToLogin();
                        }
                    });
                }
                verifyDialog.showWithCountdown();
            }
        }

        @Override
        public void success() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7266, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            getUserService().afterLogin(false);
            // Both last-login preferences are cleared to empty strings, and the login state is set
            // to 0, before the result is returned.
            SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_STATE", "");
            SuningSP.getInstance().putPreferencesVal("login_last_union_name", "");
            LoginStateUtils.setLoginState(0);
            // RESULT_FIRST_USER (value 1) tells the caller that this screen completed the login.
            setResult(Activity.RESULT_FIRST_USER);
            finish();
            new CouponRegListener(false, "");
        }
    };

    private void openLoginPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void jumpToLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(SecretFreeLoginActivity.this, LoginActivity.class);
        // The switch picks the toZmOrDxType extra for LoginActivity to read: 0 when enabled, 1
        // otherwise.
        if (LoginSwitches.isLoginTabMessageEnabled()) {
            intent.putExtra("toZmOrDxType", 0);
        } else {
            intent.putExtra("toZmOrDxType", 1);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7262, new Class[0], StatisticsData.class);
        if (patchResult.isSupported) {
            return (StatisticsData) patchResult.result;
        }
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        String statisticsTitle = getStatisticsTitle();
        pageStatisticsData.setPageName(statisticsTitle);
        // Dashes in the title become slashes for layer 4, e.g. "A-B-C" gives "A/B/C".
        String layer4 = statisticsTitle.replaceAll("-", "/");
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3("null/null");
        pageStatisticsData.setLayer4(layer4);
        return pageStatisticsData;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7263, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Only loginType "1" selects the first title. "0", null before loadLoginType runs, or any
        // other value gives the second.
        if ("1".equals(loginType)) {
           return getString(R.string.login_pager_name_yd);
        }
        return getString(R.string.login_pager_name_dx);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 7265, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11101 is handed to the helper whatever the result code; the handling below needs
        // RESULT_OK (-1).
        if (requestCode == 11101) {
            helper.forwardActivityResult(requestCode, resultCode, data);
        }
        if (resultCode != -1) {
            return;
        }
        // Request 3 closes this screen only when the returned intent sets isNeedClose.
        if (requestCode == 3 && data.getBooleanExtra("isNeedClose", false)) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7260, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_act_secret_free_layout);
        initView();
        getUserService().setShouldStatistics(true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (verifyDialog != null) {
            // Stops the dialog's countdown so it does not keep running after the activity is gone.
            verifyDialog.cancelCountdown();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // If a login finished elsewhere, for example in a LoginActivity started from here, this
        // screen closes on return.
        if (isLogin()) {
            finish();
        }
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helper must exist before the callback and login type are set on it, and before
        // onActivityResult forwards to it.
        helper = new SecretFreeOperatorLogin(this);
        findViewById(R.id.iv_secret_free_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7269, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The statistics codes depend on whether the stored SecretFreeLogin value is "1"
                // and on the login-free switch; the back press then just finishes.
                boolean isSecretFree = "1".equals(SuningSP.getInstance().getPreferencesVal("SecretFreeLogin", "0"));
                if (LoginSwitches.isLoginFreeEnabled()) {
                    StatisticsTools.setSPMClick("1MFZ8", isSecretFree ? "3poi2ry" : "219jsz6", "1", null, null);
                } else {
                    StatisticsTools.setClickEvent(isSecretFree ? "8980117" : "8980123");
                    StatisticsTools.setSPMClick("1MFZ8", isSecretFree ? "4JHA" : "SxLNx", "1", null, null);
                }
                finish();
            }
        });
        helper.setLoginCallback(resultListener);
        loadLoginType();
    }

    private void loadLoginType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults to "0" when unset. The same value picks the statistics title and the helper's
        // operator type.
        loginType = SuningSP.getInstance().getPreferencesVal("SecretFreeLogin", "0");
        helper.setOperatorType(loginType);
    }

    private void redirectToLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike jumpToLogin, this opens LoginActivity without the toZmOrDxType extra.
        openLoginPage();
        finish();
    }
}
