/*
 * Dispatches wallet entry points from a host activity to the plugin's screens, web pages and the
 * SNFMPProxy loader, first making sure the user is logged in. A caller gets the shared instance
 * from startBaiduLocation and calls route, which stores the activity, key, URL and type in
 * instance fields. The stored loginListener2 reads those fields once login reports success, so a
 * second route call before then overwrites the pending target. startPayment and startSnCard start
 * external feature modules and answer their callbacks by delegating to plugin helpers, and both
 * reuse the private login helper.
 */
package com.mivaro.epa_plugin.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa.sminip.proxy.SNFMPProxy;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account2.AccountStatusManager;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.assets.WithdrawAuthorizeActivity;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.bankcardmanager.BankCardNavigator;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.config.AppEnvironment;
import com.mivaro.epa_plugin.login.DouyaRedEnvelopeUtil;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.LoginHelper;
import com.mivaro.epa_plugin.utils.MetroCodeHelper;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.paymentcode.PaymentCodeBuilder;
import com.mivaro.mobile.epa.sncard.SNCardHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class FusionRouter {

    //入口
    public static FusionRouter startBaiduLocation() {
        // The instance is created on the first call and then reused, so the route fields below are
        // shared by every caller.
        if(instance == null) {
            instance = new FusionRouter();
        }
        return instance;
    }


    public   static boolean setPageName(String url){
        boolean res=false;
        if(!TextUtils.isEmpty(url)){
            try {
                Uri uri= Uri.parse(url);
                String scheme=uri.getScheme();
                String code=uri.getQueryParameter("PageCode");
                if((!TextUtils.isEmpty(scheme)&&!TextUtils.isEmpty(code)&&"yfbPlugin".equals(scheme))||url.startsWith("yfbPlugin")){

                    res=true;

                }
            } catch (Exception e) {
                // An opaque form such as yfbPlugin:x makes getQueryParameter throw. It is logged
                // here and the method returns false, even though the prefix would have matched.
                LogUtils.e(e);
            }

        }
        return res;
    }

    public void startPayment(Activity activity){
        // Configures the payment-code module with the app id, source, channel and a fixed version
        // string. It also passes the shared network cookie store, so the module's requests carry
        // the current session, then starts the module on activity. Several listener callbacks
        // below have empty bodies, so those requests do nothing and their completion functions are
        // not invoked.
        PaymentCodeBuilder.Companion.getBuilder()
                .setAppId(AppEnvironment.getAppId())
                .setSource(SourceConfig.SourceType.SN_ANDROID)
                .setChannel(EPAFusionState.getSourceType())
                .setCookieStore(VolleyRequestController.getInstance().getCookieStore())
                .setVersion("3.11.1")
                .setListener(new PaymentCodeBuilder.PaymentCodeListener() {
                    @Override
                    public void gotoPayPwdH5(Activity activity,boolean needModify, Function2<? super Boolean, ? super String, Unit> function) {
                        // Opens the password web page with the fixed scene code 1009 and relays
                        // its success flag and result string back to the module's function;
                        // needModify is passed through unchanged.
                        PayPasswordWebLauncher.launchPage(activity, "1009", new PayPasswordWebLauncher.EfwResultListener() {
                            @Override public void onResult(boolean success, String result) {
                                function.invoke(success,result);
                            }
                        },needModify);
                    }

                    @Override
                    public void gotoMetroPayCode(Activity activity) {
                        //跳转到地铁码界面
                        MetroCodeHelper.INSTANCE.startMetroCode(activity,"");
                    }

                    @Override
                    public void gotoStaffCode() {
                        //跳转到员工码界面
                    }

                    // Uses the activity given to startPayment, not one supplied by the module.
                    @Override
                    public void gotoSnCardCode() {
                        //跳转到苏宁卡消费码
                        FusionRouter.this.startSnCard(activity);
                    }

                    @Override
                    public void gotoRxdCashier(String shopId) {
                        //跳转到收银台
                        LoginHelper.INSTANCE.startEfp(activity,true,shopId);
                    }

                    @Override
                    public void needLogon(Function0<Unit> function) {
                        //登录
                        LoginController.getInstance().addLoginListener(new LoginController.LoginListener2() {
                            @Override
                            public void onLogin(boolean success) {
                                if(success){
                                    function.invoke();
                                }
                            }
                        });
                        login(activity);
                    }

                    @Override
                    public void gotoH5WebVIew(Context activity, String yfbUrl, String url) {
                        // With no order number, the module's own URL is opened. Otherwise url is
                        // treated as an order number appended to the bill page address: order 123
                        // gives the bill URL followed by &orderNo=123&goodtype=011001#info. The
                        // joining & assumes the bill URL already has a query string.
                        if(TextUtils.isEmpty(url)){
                            EfwProxy.Companion.start(activity,yfbUrl);
                        }else{
                            String newUrl= EppUrlConfig.getInstance().getBillUrl()+"&orderNo="+url+"&goodtype=011001#info";
                            EfwProxy.Companion.start(activity,newUrl);
                        }
                    }

                    @Override
                    public void gotoCustomerService(Activity activity, Function1<? super Boolean, Unit> function) {
                        //跳转到客服
                    }

                    @Override
                    public void gotoUnionCode() {
                        //跳转到 银联码界面
                    }

                    @Override
                    public void gotoPrimary(Activity activity, Function1<? super Boolean, Unit> function) {
                        //跳转到 实名认证界面
                        AuthLauncher.launchWithCompletion(activity, "", new AuthLauncher.CompletionCallback() {
                            @Override
                            public void onCompleted(boolean success) {
                                function.invoke(success);
                            }
                        });
                    }

                    @Override
                    public void gotoCollectPrimary(Activity activity, Function1<? super Boolean, Unit> function) {
                        //跳转到汇收界面
                    }

                    @Override
                    public void gotoAML(Activity activity, Function2<? super Boolean, ? super String, Unit> function) {
                        //跳转到 人行上报界面
                    }

                    @Override
                    public void gotoResetPayPwd(Activity activity, Function1<? super Boolean, Unit> function) {
                        //跳转到 支付密码修改界面
                        PayPasswordWebLauncher.openAndCallBack(activity, new PayPasswordWebLauncher.ResultListener2() {
                            @Override
                            public void onResult(boolean success) {
                                function.invoke(success);
                            }
                        });
                    }

                })
                .start(activity);
    }

    /**
     * Logs the click event, then asks the card helper for a page and opens whatever URL it returns
     * in the web container. When the helper needs a login, the trust login result is handed back
     * through onTrustLogin for both success and failure.
     */
    public void startSnCard(final Activity activity){
        DeviceInfoHelper.logClickEvent(activity,R.string.sn500004);
        SNCardHelper.start(activity, 0, "02", new SNCardHelper.CallBack() {
            @Override
            public void onGetUrl(String url) {
                openUrl(activity,url);
            }

        }, new SNCardHelper.SnCardInterface() {

            @Override
            public void needLogin(final SNCardHelper.LoginCallBack back) {

                LoginController.getInstance().addLoginListener(new LoginController.LoginListener2() {
                    @Override
                    public void onLogin(boolean success) {
                        back.onTrustLogin(success);
                    }
                });
                login(activity);
            }
        });

    }

    /**
     * When DeviceInfoHelper reports the host session unavailable, the host app is asked to log in
     * externally; on success login runs again and takes the second branch, and a failed external
     * login ends silently. Otherwise a trust login starts behind a loading dialog. The static
     * loginPending flag keeps repeated calls from starting another while one is pending.
     */
    private void login(final Activity activity){
        // Clearing trustLoginSuccess first means the check below never skips a trust login because
        // an earlier one succeeded.
        LoginController.trustLoginSuccess=false;
        if(!DeviceInfoHelper.isAvailable()){
            //goto authorize
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                @Override
                public void externalLoginResult(boolean success) {
                    if(success){
                        login(activity);
                    }
                }
            });
        }else{
            if(!LoginController.loginPending&&!LoginController.trustLoginSuccess){
                LoginController.loginPending = true;
                LoadingDialog3.getInstance().show(activity);
                LoginController.getInstance().startTrustLogin(activity);
            }
        }
    }

    private void openUrl(Context context,String url){
        EfwProxy.Companion.start(context, url);
    }

    /**
     * The route fields are written by route and read later by loginListener2, so they describe
     * only the most recent route call.
     */
    private static FusionRouter instance;
    private EPAPluginBaseActivity activity2;
    private String routeKey;
    private String routeUrl;
    private int routeType;


    /**
     * The call is ignored unless activity is an EPAPluginBaseActivity that is not destroyed. If
     * trust login already succeeded, the target is dispatched at once on this thread. Otherwise
     * the listener is registered, the activity reloads its login state, and dispatch waits for the
     * login callback.
     */
    public void route(Activity activity,String key,String url,int type){
        if(!(activity instanceof EPAPluginBaseActivity)||ActivityStateUtils.isDestroyed(activity)){
            return;
        }
        activity2=(EPAPluginBaseActivity)activity;
        this.routeKey=key;
        this.routeUrl=url;
        this.routeType=type;
        if(LoginController.trustLoginSuccess){
            loginListener2.onLogin(true);
        }else{
            LoginController.getInstance().addLoginListener(loginListener2);
            activity2.reloadLoginState();
        }


    }

    private LoginController.LoginListener2 loginListener2=new LoginController.LoginListener2() {
        @Override
        public void onLogin(boolean success) {
            // The activity may have been destroyed while login was in progress, so the callback
            // returns without navigating; a failed login also leaves the route unused.
            if(ActivityStateUtils.isDestroyed(activity2)){
                return;
            }
            if(success){
                // routeType 1 opens routeUrl in the web container, 2 hands it to SNFMPProxy, and
                // any other value looks up routeKey. An empty URL for types 1 or 2 cancels the
                // route instead of falling back to the key.
                if(routeType==1){
                    if(TextUtils.isEmpty(routeUrl)){
                        return;
                    }
                    EfwProxy.Companion.start(activity2,routeUrl);
                }else if(routeType==2){
                    if(TextUtils.isEmpty(routeUrl)){
                        return;
                    }

                    SNFMPProxy.getInstance().loadSMP(activity2, routeUrl);
                }else{
                    if(TextUtils.isEmpty(routeKey)){
                        LogUtils.e("EpaFusionRoutingUtil","没有跳转的参数，routeKey:"+routeKey);
                        return;
                    }
                    // Keys are matched exactly, and any key without its own case lands in default,
                    // which only shows a loading dialog. The default label sits in the middle of
                    // the switch, but Java still checks every case label first.
                    switch(routeKey){
                        case "myWalletBankCard"://银行卡
                            // With an auth flag of 01, the user must confirm a dialog, and the
                            // bank card screen opens only after authentication succeeds. The
                            // dialog is dismissed right after authentication is launched, not
                            // after it completes. Any other flag opens the bank card screen
                            // directly.
                            if("01".equals(UserInfoUtil2.getAuthFlagSimple2())){
                                HintDialog.showDialog(activity2.getString(R.string.epafusion_toauth), activity2.getString(R.string.epafusion_toauth_cancel), activity2.getString(R.string.epafusion_toauth_go), null,
                                        new View.OnClickListener() {

                                            @Override public void onClick(View view) {
                                                //goto main;
                                                AuthLauncher.launchWithCompletion(activity2, "", new AuthLauncher.CompletionCallback() {
                                                    @Override
                                                    public void onCompleted(boolean success) {
                                                        if(success) {
                                                            BankCardNavigator.open(activity2);
                                                        }
                                                    }
                                                });
                                                HintDialog.dismissHint();
                                            }
                                        }, activity2.getFragmentManager(), true);
                            }else{
                                BankCardNavigator.open(activity2);
                            }
                            break;
                        case "myWalletPayCode"://支付码
                            startPayment(activity2);
                            break;
                        case "myWalletBill"://账单
                            EfwProxy.Companion.startMyBills(activity2,0);
                            break;
                        case "yue":
                            // Queries the account status and opens withdrawal authorization or the
                            // balance screen depending on the answer.
                            reloadLoginState();
                            break;
                        case "czjf":
                        // Both keys fall through to the same phone charge screen.
                        case "myWalletCzjf":
                        EfwProxy.Companion.startPhoneCharge(activity2);
                            break;
                        case "myWalletHelp":
                            activity2.openWebPage(EppUrlConfig.getInstance().getHelpRouteUrl());
                            break;
                        case "myWalletIMRedPacketDetail":
                            LogUtils.d("SnfPlugin >> EpaFusionRoutingUtil.LoginController.OnLoginListener.onLogin: ", "case:ROUTING_IM_REDPACKET_DETAIL");
                            // Without extras stored in EPAFusionState this key does nothing.
                            if(EPAFusionState.getExtras() != null){
                                Bundle bundle = EPAFusionState.getExtras();
                                DouyaRedEnvelopeUtil.startOnLoginSucceed(activity2, bundle);
                            }

                            break;
                        default:
                            activity2.showLoadingDialog("",false,"");
                            break;
                        case "myWalletPayPasscode"://支付密码
                            // With complete user info the password guard decides: only onContinue
                            // opens the password page, and onResponse ignores its result.
                            // Otherwise the default dialog's confirm button starts authentication,
                            // and the password page opens only if that succeeds.
                            if(UserInfoUtil2.isUserInfoFull2()){
                                PayPasswordGuard.getInstance().checkPayPassword(activity2, new PayPasswordGuard.GuardCallback() {
                                    @Override
                                    public void onResponse(boolean needSetPwd) {
                                    }

                                    @Override
                                    public void onContinue() {
                                        PayPasswordWebLauncher.open(activity2);
                                    }
                                });
                            }else {
                                HintDialog.showDefaultDialog(activity2.getFragmentManager(), false, new View.OnClickListener() {
                                    @Override public void onClick(View view) {
                                        AuthLauncher.launchWithCompletion(activity2, "", new AuthLauncher.CompletionCallback() {
                                            @Override
                                            public void onCompleted(boolean success) {
                                                if(success) {
                                                    PayPasswordWebLauncher.open(activity2);
                                                }
                                            }
                                        });
                                        HintDialog.dismissHint();
                                    }
                                },null);
                            }
                            break;
                    }
                }
            }
        }
    };


    /**
     * Queries account status for activity2. Status 0 opens withdrawal authorization with
     * authStatus passed as authFlag, and status 1 opens the balance screen. Any other status,
     * including null, opens nothing.
     */
    private void reloadLoginState(){
        AccountStatusManager.getInstance().queryAccountStatus(activity2, new AccountStatusManager.AccountStatusCallback() {
            @Override
            public void IUserAccountStatus(String statusFlag, String authStatus) {
                if ("0".equals(statusFlag)) {
                    Intent intent = new Intent(activity2, WithdrawAuthorizeActivity.class);
                    intent.putExtra("authFlag", authStatus);
                    activity2.launchActivity(intent);

                } else if ("1".equals(statusFlag)) {
                    Intent intent = new Intent(activity2, AccountBalanceActivity.class);
                    activity2.launchActivity(intent);
                }
            }
        });
    }

}
