/*
 * Handles incoming plugin deep links: onCreate records statistics, syncs user info and hands the
 * intent's data string to routeUrl. routeUrl accepts only the yfbPlugin scheme and branches on the
 * first character of PageCode. With 0 it goes through checkLogin and then loginListener, which
 * picks a page from the URL's last three characters; with 1 it skips login and opens phone charge.
 * Many paths finish the activity when the target is done, cancelled or invalid, and
 * onActivityResult forwards a child's result before finishing.
 */
package com.mivaro.epa_plugin.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.efw.EfwAuthLauncher;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.assets.WithdrawAuthorizeActivity;
import com.mivaro.epa_plugin.account2.AccountStatusManager;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.webview.EfwProxy;

/**
 * Description:功能路由界面
 */
public class RoutingActivity extends EPAPluginBaseActivity {
    /**
     * Holds the full incoming URL. Its suffix, not the parsed PageCode, selects the page, so the
     * code must end the URL: ?PageCode=0001 matches 001.
     */
    String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.statisticsdata10058));
        recordStatisticsData(getString(R.string.statisticsdata10058));
        syncUserInfo();
        String url=getIntent().getDataString();
        routeUrl(url);
    }

    private void routeUrl(String url){
        String code;
        try {
            Uri uri=Uri.parse(url);
            String scheme=uri.getScheme();
            // A null data string or a URL without a scheme throws here, and the catch finishes the
            // activity without a message.
            if(!scheme.equals("yfbPlugin")){
                MessageUtil.showMessage("scheme is not right");
                finish();
                return;
            }
            code=uri.getQueryParameter("PageCode");
        } catch (Exception e) {
            finish();
            return;
        }
        pageUrl=url;
        // PageCode=0001 needs a login first and PageCode=1101 goes to phone charge. A missing
        // code, or one starting with any other character, shows an error and finishes.
        if(code!=null&&code.startsWith("0")){
            checkLogin(loginListener);
        }else if(code!=null&&code.startsWith("1")){
            openPhoneCharge(code);
        }else{
            MessageUtil.showMessage("page code is not right");
            finish();
        }
    }


    private LoginController.LoginListener2 loginListener=new LoginController.LoginListener2() {
        @Override
        public void onLogin(boolean success) {

            if(ActivityStateUtils.isDestroyed(activity)){
                return;
            }
            if(success){
                // Suffixes are tested in the order 001, 002, 005, 003, 004, and an unmatched
                // suffix leaves the activity open with nothing started. 001 checks the pay
                // password, then runs account authentication; it finishes instead when the guard
                // reports no password is needed or the user cancels.
                if(pageUrl.endsWith("001")){
                    PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback() {
                        @Override
                        public void onResponse(boolean needSetPwd) {

                            if(needSetPwd) {
                                checkAccountStatus();
                            }else{
                                finish();
                            }
                        }

                        @Override
                        public void onContinue() {

                            checkAccountStatus();

                        }
                    }, new PayPasswordGuard.CancelCallback() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });

                }else if(pageUrl.endsWith("002")){
                    openUrl(EppUrlConfig.getInstance().getRepayUrl());
                }else if(pageUrl.endsWith("005")){
                    openUrl(EppUrlConfig.getInstance().getTransHistoryUrl());
                }else if(pageUrl.endsWith("003")){
                    // 003 opens the password page only on onContinue; any guard response or a
                    // cancel just finishes.
                    PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback() {
                        @Override
                        public void onResponse(boolean needSetPwd) {

                            finish();
                        }

                        @Override
                        public void onContinue() {
                            PayPasswordWebLauncher.open(activity);
                        }
                    }, new PayPasswordGuard.CancelCallback() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });

                }else if(pageUrl.endsWith("004")){
                    checkLoginState();
                }
            }
        }
    };


    private void checkLogin( LoginController.LoginListener2 listener){
        // Without an available host session, the host is asked for an external login; success
        // retries this method and failure finishes. Otherwise a change of host user id clears the
        // cached user and resets trust login, so the new account does not reuse the earlier login.
        // The listener then runs at once, or after a new trust login.
        if(!DeviceInfoHelper.isAvailable()){
            //goto authorize
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                @Override
                public void externalLoginResult(boolean success) {
                   if(success){
                       checkLogin(listener);
                   }else{
                       finish();
                   }
                }
            });
        }else{
            //check user change
            String userId=DeviceInfoHelper.getUserId();
            if(!LoginController.loginAccount.equals(userId)) {
                UserInfoUtil2.clearUser();
                LoginController.loginAccount=userId;
                LoginController.trustLoginSuccess=false;
            }

            //check login state

            if(LoginController.trustLoginSuccess){
                listener.onLogin(true);
            }else{
                LoginController.getInstance().addLoginListener(listener);
                LoginController.getInstance().startTrustLogin(activity);
            }
        }
    }

    /**
     * Applies the same account-switch reset as checkLogin when the host session is available, but
     * starts no login. Only suffix 101 opens phone charge, and the activity stays open.
     */
    private void openPhoneCharge(String code){
        if(DeviceInfoHelper.isAvailable()){
            //check user change
            String userId=DeviceInfoHelper.getUserId();
            if(!LoginController.loginAccount.equals(userId)) {
                UserInfoUtil2.clearUser();
                LoginController.loginAccount=userId;
                LoginController.trustLoginSuccess=false;
            }
        }

        if(pageUrl.endsWith("101")) {
            EfwProxy.Companion.startPhoneCharge(activity);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes any child's result through as this activity's result, including the balance
        // screen started with request code 143.
        activity.setResult(resultCode,data);
        finish();
    }

    /**
     * Status 0 starts withdrawal authorization without waiting for a result. Status 1 starts the
     * balance screen for a result, so onActivityResult finishes this activity afterwards. Other
     * statuses start nothing.
     */
    private void checkLoginState(){
        AccountStatusManager.getInstance().queryAccountStatus(activity, new AccountStatusManager.AccountStatusCallback() {
            @Override
            public void IUserAccountStatus(String statusFlag, String authStatus) {
                if ("0".equals(statusFlag)) {
                    Intent intent = new Intent(activity, WithdrawAuthorizeActivity.class);
                    intent.putExtra("authFlag", authStatus);
                    startActivity(intent);

                } else if ("1".equals(statusFlag)) {
                    Intent intent = new Intent(activity, AccountBalanceActivity.class);
                    launchActivityForResult(intent, 143);
                }
            }
        });
    }

    private void checkAccountStatus(){
        // The activity finishes once authentication completes, whether or not it succeeded.
        EfwAuthLauncher.start(activity, new EfwAuthLauncher.CompletionCallback() {
            @Override
            public void onCompleted(boolean success) {
                finish();
            }
        });
    }

    private void openUrl(String url){
        // Only addresses starting with http, which includes https, are opened; anything else is
        // ignored and the activity stays open.
        if(url.startsWith("http")){
            EfwProxy.Companion.start(activity,url);
        }
    }

}
