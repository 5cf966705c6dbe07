/*
 * Turns a routing URI into one of three jump kinds: an H5 page, a mini program, or a native route
 * key. It then dispatches that jump once trust login has succeeded. routingTo stores the activity,
 * and analysisUrl resets and fills the shared fields mJumpType, mRoutingKey, mUrl and
 * mParameterMap. loginListener then reads those fields, either at once when
 * LoginController.trustLoginSuccess is already set, or after doTrustLogin finishes. The native
 * branch switches on the route key to bank card, payment code, bill, top-up, balance, real-name,
 * pay-password and mobile-change flows, with the wallet home as fallback. Because the instance
 * keeps the last activity and parsed fields, a later routingTo call replaces the target of a
 * dispatch still waiting for login.
 */
package com.mivaro.epa_plugin.minip.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.epa.sminip.proxy.SNFMPProxy;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.efw.EfwAuthLauncher;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.account2.AccountStatusManager;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.assets.WithdrawAuthorizeActivity;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.authflow.RealNameAuthHelper;
import com.mivaro.epa_plugin.bankcardmanager.BankCardNavigator;
import com.mivaro.epa_plugin.config.AppEnvironment;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.login.DouyaRedEnvelopeUtil;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.ExchangeRmdNumHelper;
import com.mivaro.epa_plugin.utils.MetroCodeHelper;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.paymentcode.PaymentCodeBuilder;
import com.mivaro.mobile.epa.sncard.SNCardHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * description ：epa小程序路由分发工具
 */
public class MinipEpaFusionRoutingUtil {

    private static final String TAG = "MinipEpaFusionRoutingUtil";
    //跳转的方法：包括本地跳转，web跳转和miniprogram跳转
    private static final int JUMPTYPE_NATIVE = 0;
    /**
     * The jump kinds are compared by value in onLogin, and any value other than WEB or SNMP falls
     * into the native route-key branch.
     */
    private static final int JUMPTYPE_WEB = 1;
    private static final int JUMPTYPE_SNMP = 2;
    //跳转地址的地址模式
    private static final String SCHEME = "com.mivaro.jr";
    //跳转方法的指定跳转key
    private static final String KEY = "key";

    public static final String KEY_URL = "url";
    //h5跳转的指定跳转key的值
    public static final String WEB_VALUE = "web";
    //MiniProgram跳转key的值
    public static final String SNMP_VALUE = "snmp";

    /**
     * Reset to native at the start of every analysisUrl call and read later by loginListener,
     * possibly after an asynchronous login.
     */
    private int mJumpType;
    //外部跳转过来的原生Native指定的路由
    private String mRoutingKey;
    /**
     * Set only for web and snmp jumps; it stays null for native routes and for input that fails to
     * parse.
     */
    private String mUrl;
    //我的钱包首页
    public static final String ROUTING_HOME = "myWalletPage";
    //支付密码首页
    public static final String ROUTING_PAYPASSWORD = "myWalletPayPasscode";
    //银行卡首页
    public static final String ROUTING_BANKCARD = "myWalletBankCard";
    //红包卡券首页
    public static final String ROUTING_COUPON = "myWalletCoupon";
    //我的账单首页
    public static final String ROUTING_BILL = "myWalletBill";
    //付款码首页
    public static final String ROUTING_PAYCODE = "myWalletPayCode";
    //充值缴费首页
    public static final String ROUTING_CZJF = "myWalletCzjf";
    /**
     * Handled by gotoAccount, which picks the screen from the account's freeze status rather than
     * opening a fixed page.
     */
    public static final String ROUTING_YUE = "yue";//余额
    //充值缴费首页
    public static final String ROUTING_CZJF2 = "czjf";
    //帮助中心首页
    public static final String ROUTING_HELP = "myWalletHelp";
    //IM红包收发详情页
    public static final String ROUTING_IM_REDPACKET_DETAIL = "myWalletIMRedPacketDetail";
    //设置支付快捷启动
    public static final String ROUTEKEY_PAYSETTING = "paymentSetting";
    //重置密码快捷启动
    public static final String ROUTEKEY_FINDPAYPWD = "resetpaypwd";
    //设置支付密码快捷启动
    public static final String ROUTEKEY_SETPAYPWD = "setpaypwd";
    //普通实名快捷启动
    public static final String ROUTEKEY_TOREALNAME = "protocolNavi";
    //高级实名快捷启动
    public static final String ROUTEKEY_TOADVANCEREALNAME = "seniorRealNameNavi";
    //修改手机号快捷启动
    public static final String ROUTEKEY_BINDMOBILE = "changemobile";
    //地铁码
    public static final String ROUTEKEY_METRO_PAY_CODE = "metroPayCode";
    /**
     * All query parameters except "key". analysisUrl assigns this only on the native branch and
     * does not clear it first, so web, snmp and failed parses keep the previous map. Only
     * toMetroPayCode reads it.
     */
    private HashMap<String, String> mParameterMap;
    /**
     * Set by routingTo and used by every helper and callback below, so they all act on the most
     * recently routed activity.
     */
    private Activity mActivity;

    /**
     * 登录监听，登录成功后按跳转类型分发
     */
    private LoginController.LoginListener2 loginListener = new LoginController.LoginListener2() {
        // Runs the jump chosen by the last analysisUrl call. routingTo calls it directly when
        // already logged in; otherwise LoginController calls it after the login started by
        // doTrustLogin.
        @Override
        public void onLogin(boolean isLoginSuccess) {
            // Login can finish after the activity has started finishing, so dispatch is dropped
            // instead of starting screens from it.
            if (ActivityStateUtils.isActivityFinishing(mActivity)) {
                return;
            }

            // A failed login opens nothing, and the parsed fields stay as they are until the next
            // routingTo.
            if (isLoginSuccess) {
                if (mJumpType == JUMPTYPE_WEB)  //跳转h5
                {
                    // A web jump without a url parameter leaves mUrl null, so nothing is opened.
                    if (TextUtils.isEmpty(mUrl)) {
                        return;
                    }

                    EfwProxy.Companion.start(mActivity, mUrl);
                } else if (mJumpType == JUMPTYPE_SNMP) { //跳转MiniProgram
                    if (TextUtils.isEmpty(mUrl)) {
                        return;
                    }
                    SNFMPProxy.getInstance().loadSMP(mActivity, mUrl);
                } else { //默认跳转类型
                    // Also covers input that analysisUrl rejected, since it leaves mRoutingKey
                    // null; such input ends here with a log line.
                    if (TextUtils.isEmpty(mRoutingKey)) {
                        LogUtils.e(TAG, "没有跳转的参数，routeKey:" + mRoutingKey);
                        return;
                    }
                    // Keys are matched exactly and case-sensitively, and any key not listed
                    // reaches the default wallet-home branch.
                    switch (mRoutingKey) {
                        case ROUTING_BANKCARD: //银行卡
                            // Auth flag "01" means ordinary real-name is still needed, so the bank
                            // card page is placed behind a prompt. Other flags open it directly.
                            if ("01".equals(UserInfoUtil2.getAuthFlagSimple2())) {
                                // Any hint already showing is closed first, so only one prompt is
                                // on screen.
                                HintDialog.dismissHint();
                                HintDialog.showDialog(mActivity.getString(R.string.epafusion_toauth),
                                        mActivity.getString(R.string.epafusion_toauth_cancel),
                                        mActivity.getString(R.string.epafusion_toauth_go),
                                        null,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The bank card page opens only if authentication
                                                // reports success. The prompt is closed right after
                                                // the launch, whatever the outcome.
                                                AuthLauncher.launchWithCompletion(mActivity, "", new AuthLauncher.CompletionCallback() {
                                                    @Override
                                                    public void onCompleted(boolean authOK) {
                                                        if (authOK) {
                                                            BankCardNavigator.open(mActivity);
                                                        }
                                                    }
                                                });
                                                HintDialog.dismissHint();
                                            }
                                        },
                                        mActivity.getFragmentManager(), true);
                            } else {
                                BankCardNavigator.open(mActivity);
                            }
                            break;
                        case ROUTING_PAYCODE: //付款码
                            gotoPayCodeSDK(mActivity);
                            break;
                        case ROUTING_BILL://我的账单
                            EfwProxy.Companion.startMyBills(mActivity, 0);
                            break;
                        case ROUTING_CZJF:// 充值缴费首页
                        // Both top-up keys share the same target.
                        case ROUTING_CZJF2:// 充值缴费首页
                            EfwProxy.Companion.startPhoneCharge(mActivity);
                            break;
                        case ROUTING_HELP: //我的钱包 客服中心
                            toCommH5(mActivity, EppUrlConfig.getInstance().getHelpRouteUrl());
                            break;
                        case ROUTING_YUE: //余额
                            gotoAccount();
                            break;
                        case ROUTING_IM_REDPACKET_DETAIL: //IM红包收发详情
                            LogUtils.d("SnfPlugin >> MinipEpaFusionRoutingUtil.LoginController.OnLoginListener.onLogin: ", "case:ROUTING_IM_REDPACKET_DETAIL");
                            // If the fusion state has no extras bundle, this route does nothing.
                            if (null != EPAFusionState.getExtras()) {
                                Bundle bundleExtra = EPAFusionState.getExtras();
                                DouyaRedEnvelopeUtil.startOnLoginSucceed(mActivity, bundleExtra);
                            }
                            break;
                        case ROUTEKEY_PAYSETTING: // 设置支付
                            paySetting();
                            break;
                        case ROUTEKEY_TOREALNAME: // 普通实名
                            // Both real-name keys call toRealName; whether the ordinary or
                            // advanced flow runs depends on the user's auth flag, not on which key
                            // was routed.
                            toRealName();
                            break;
                        case ROUTEKEY_TOADVANCEREALNAME: // 高级实名
                            toRealName();
                            break;
                        case ROUTEKEY_FINDPAYPWD: // 重置支付密码
                            findPwd();
                            break;
                        case ROUTEKEY_SETPAYPWD: // 设置支付密码
                            setPwd();
                            break;
                        case ROUTEKEY_BINDMOBILE: // 修改手机号
                            bindMobile();
                            break;
                        case ROUTEKEY_METRO_PAY_CODE: // 地铁码
                            // The metro code screen receives the route's extra query parameters,
                            // e.g. ?key=metroPayCode&city=a gives {city=a}.
                            toMetroPayCode(mActivity, mParameterMap);
                            break;
                        default: //跳转到融合钱包首页
                            // An empty protocol URL makes toEpa use its fixed default URI. With
                            // isShowDialog false, failure to start it falls back to the wallet H5
                            // page without asking.
                            toEpa(mActivity, "", mActivity.getString(R.string.load), false, "");
                            break;
                    }
                }
            }
        }
    };

    // 实名完成后进入支付管理
    private RouterCallback realNameCallback = new RouterCallback() {
        // Opens the payment management screen only for request code 154 with RESULT_OK; any other
        // code or result is ignored.
        @Override
        public void invoke(int requestCode, int resultCode, Intent data) {
            if (requestCode == 154 && resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.setClass(mActivity, PayManageActivity.class);
                mActivity.startActivity(intent);
            }
        }
    };

    // 游客页面返回后刷新用户信息，再继续修改手机号
    private RouterCallback guestCallback = new RouterCallback() {
        @Override
        public void invoke(int requestCode, int resultCode, Intent data) {
            // Acts only on request code 145 with RESULT_OK. It then refreshes the session through
            // the random-number exchange before deciding where to go.
            if (requestCode == 145 && resultCode == Activity.RESULT_OK) {
                LoadingDialog3.getInstance().show(mActivity);
                ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeResult, ExchangeRmdNumInterface exchangeRmdNumInterface, String userId) {

                        // The loading dialog is closed before the result is examined, so it
                        // disappears on every outcome.
                        LoadingDialog3.getInstance().dismiss();

                        switch (exchangeResult) {

                            case SUCCESS:
                                // A user who is still a guest is sent back to the guest page;
                                // otherwise the mobile-change flow continues.
                                if (UserInfoUtil2.isGuestUser()) {
                                    try {
                                        // backUrl is URL-encoded so that its own "?" and "&" stay
                                        // inside one parameter value instead of splitting the
                                        // outer query.
                                        toGuestUrl(EppUrlConfig.getInstance().getClearGuestUrl() + "?backUrl=" +
                                                URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8"));
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    gotoMobileChange();
                                }
                                break;
                            // Any non-success exchange result ends the flow silently, with the
                            // loading dialog already closed.
                            default:
                                break;
                        }
                    }
                });
            }
        }
    };

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static MinipEpaFusionRoutingUtil getInstance() {
        if (null == epaFusionRoutingUtil) {
            epaFusionRoutingUtil = new MinipEpaFusionRoutingUtil();
        }
        return epaFusionRoutingUtil;
    }

    /**
     * @param activity
     * @param url epa路由地址
     */
    public void routingTo(Activity activity,String url) {
        // Returns before storing the activity, so a finishing activity never becomes mActivity.
        if (ActivityStateUtils.isActivityFinishing(activity)) {
            return;
        }
        this.mActivity=activity;
        // Parsing must come before dispatch, because the login listener reads only the fields
        // analysisUrl has just reset and filled.
        analysisUrl(url);
        // With trust login already done, dispatch runs synchronously on this call.
        if (LoginController.trustLoginSuccess) {
            loginListener.onLogin(true);
        } else{
            // The listener is registered before doTrustLogin starts, so the login result has a
            // listener waiting when it is reported.
            LoginController.getInstance().addLoginListener(loginListener);
            doTrustLogin(mActivity);
        }
    }

    /**
     * Instance handed out by getInstance.
     */
    private static MinipEpaFusionRoutingUtil epaFusionRoutingUtil;

    private void analysisUrl(String url) {
        LogUtils.d(TAG, "url:" + url);
        mJumpType = JUMPTYPE_NATIVE;
        mRoutingKey = null;
        mUrl = null;

        // The trimmed check rejects strings made only of whitespace, which the first check would
        // let through.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            LogUtils.e(TAG, "入参不完整");
            return;
        }
        Uri stringUri = getStringUri(url.trim());

        if (null == stringUri) {
            LogUtils.e(TAG, "Uri入参不完整");
            return;
        }

        // The key is read separately because it selects the jump kind and is left out of the
        // parameter map.
        String keyValue = stringUri.getQueryParameter(KEY);
        String schemeValue = stringUri.getScheme();
        HashMap<String, String> parameterMap = new HashMap<>();

        //路由参数
        Set<String> queryParameterNames = stringUri.getQueryParameterNames();
        // getQueryParameterNames yields each name once, and getQueryParameter returns the first
        // decoded value, so repeated names keep only their first value.
        for (String queryParameterName : queryParameterNames) {
            String valueParameterName = stringUri.getQueryParameter(queryParameterName);
            if (KEY.equals(queryParameterName)) continue;
            parameterMap.put(queryParameterName, valueParameterName);
        }

        // Web and snmp jumps need both the exact key value and the expected scheme; the url
        // parameter is read directly, and the parameter map is not stored for these kinds.
        if (WEB_VALUE.equals(keyValue) && SCHEME.equals(schemeValue)) {
            //跳转h5
            mJumpType = JUMPTYPE_WEB;
            mUrl = stringUri.getQueryParameter(KEY_URL);
        } else if (SNMP_VALUE.equals(keyValue) && SCHEME.equals(schemeValue)) {
            //跳转mini
            mJumpType = JUMPTYPE_SNMP;
            mUrl = stringUri.getQueryParameter(KEY_URL);
        } else if (SCHEME.equals(schemeValue) && !TextUtils.isEmpty(keyValue)){
            mJumpType = JUMPTYPE_NATIVE;
            mRoutingKey = keyValue;
            mParameterMap = parameterMap;
        }else{
            LogUtils.e(TAG, "没有跳转的参数");
        }
    }

    /**
     * Returns null for empty input or when parsing throws; otherwise it returns the parsed Uri for
     * the caller to check.
     */
    private Uri getStringUri(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                return Uri.parse(url);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 进入我的余额
     */
    private void gotoAccount() {
        // Asks for the account status asynchronously and opens a screen from the reply. Freeze "0"
        // opens the withdraw authorize page with the returned authFlag as an extra, "1" opens the
        // balance page, and any other value opens nothing.
        AccountStatusManager.getInstance().queryAccountStatus(mActivity,
                new AccountStatusManager.AccountStatusCallback() {
                    @Override
                    public void IUserAccountStatus(String freeze, String authFlag) {
                        if ("0".equals(freeze)) {
                            Intent intent = new Intent(mActivity, WithdrawAuthorizeActivity.class);
                            intent.putExtra("authFlag", authFlag);
                            mActivity.startActivity(intent);
                        } else if ("1".equals(freeze)) {
                            Intent intent = new Intent(mActivity, AccountBalanceActivity.class);
                            mActivity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 判断是否可以原生跳转
     *
     * @param tag_scheme
     * @return
     */
    public static boolean isNativeApp(String tag_scheme) {
        // True when the string parses with scheme "yfbPlugin" and a non-empty PageCode, or when it
        // simply starts with "yfbPlugin". An exception while reading the URI returns false, e.g.
        // for an opaque form such as "yfbPlugin:abc", whose query cannot be read.
        if (!TextUtils.isEmpty(tag_scheme)) {
            try {
                Uri uri = Uri.parse(tag_scheme);
                String scheme = uri.getScheme();
                String code = uri.getQueryParameter("PageCode");
                if ((!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(code) && "yfbPlugin".equals
                        (scheme)) || tag_scheme.startsWith("yfbPlugin")) {
                    return true;
                }
            } catch (Exception e) {
                LogUtils.e(e);
                return false;
            }
        }
        return false;

    }

    /**
     * description : 打开付款码SDK
     */
    public void gotoPayCodeSDK(final Activity context) {
        // Configures the payment code SDK with the app id, source, channel, fixed version string
        // and the shared Volley cookie store, so the SDK's requests use this session's cookies. It
        // then supplies a listener that routes the SDK's callbacks into this module's flows before
        // starting it.
        PaymentCodeBuilder.Companion.getBuilder()
                .setAppId(AppEnvironment.getAppId())
                .setSource(SourceConfig.SourceType.SN_ANDROID)
                .setChannel(EPAFusionState.getSourceType())
                .setCookieStore(VolleyRequestController.getInstance().getCookieStore())
                .setVersion("3.11.1")
                .setListener(new PaymentCodeBuilder.PaymentCodeListener() {
                    @Override
                    public void gotoPrimary(final Activity activity, final Function1<? super Boolean, Unit> function) {
                        // The SDK's continuation receives the real-name result unchanged, so the
                        // SDK decides what to do on failure.
                        AuthLauncher.launchWithCompletion(activity, "", new AuthLauncher.CompletionCallback() {
                            @Override
                            public void onCompleted(boolean authOK) {
                                function.invoke(authOK);
                            }
                        });
                    }

                    @Override
                    public void gotoAML(Activity activity, Function2<? super Boolean, ? super String, Unit> function1) {
                    }

                    @Override
                    public void gotoStaffCode() {

                    }

                    @Override
                    public void gotoSnCardCode() {
                        // Refers to the enclosing instance, since this code runs inside the
                        // anonymous listener.
                        MinipEpaFusionRoutingUtil.this.go2SnCardCode(context);
                    }

                    @Override
                    public void gotoUnionCode() {
                    }

                    @Override
                    public void needLogon(final Function0<Unit> function0) {
                        // The continuation runs only on a successful login; on failure the SDK is
                        // never resumed.
                        LoginController.getInstance().addLoginListener(new LoginController.LoginListener2() {
                            @Override
                            public void onLogin(boolean isLoginSuccess) {
                                if (isLoginSuccess) {
                                    function0.invoke();
                                }
                            }
                        });
                        // Uses the activity captured by gotoPayCodeSDK, not mActivity.
                        doTrustLogin(context);
                    }

                    @Override
                    public void gotoResetPayPwd(Activity activity, final Function1<? super Boolean, Unit> function1) {
                        PayPasswordWebLauncher.openAndCallBack(activity, new PayPasswordWebLauncher.ResultListener2() {
                            @Override
                            public void onResult(boolean ok) {
                                function1.invoke(ok);
                            }
                        });
                    }

                    @Override
                    public void gotoPayPwdH5(Activity activity, boolean isSetPayPwd, final Function2<? super Boolean, ? super String, Unit> function2) {
                        // Bridges the pay-password page result, a flag plus a data string,
                        // straight back to the SDK.
                        PayPasswordWebLauncher.launchPage(activity, "1009", new PayPasswordWebLauncher.EfwResultListener() {
                            @Override
                            public void onResult(boolean ok, String data) {
                                function2.invoke(ok, data);
                            }
                        }, isSetPayPwd);
                    }

                    @Override
                    public void gotoCustomerService(Activity activity, Function1<? super Boolean, Unit> function1) {
                    }

                    @Override
                    public void gotoH5WebVIew(Context context, String url, String orderId) {
                        // Without an order id the URL opens as given. With order id "123" it opens
                        // getBillUrl() + "&orderNo=123&goodtype=011001#info", so the bill URL is
                        // expected to already carry a query.
                        if (TextUtils.isEmpty(orderId)) {
                            EfwProxy.Companion.start(context, url);
                        } else {
                            String vipUrl = EppUrlConfig.getInstance().getBillUrl() + "&orderNo=" +
                                    orderId + "&goodtype=011001#info";
                            EfwProxy.Companion.start(context, vipUrl);
                        }
                    }

                    @Override
                    public void gotoCollectPrimary(Activity mContext, Function1<? super Boolean, Unit> callBack) {
                    }

                    @Override
                    public void gotoRxdCashier(String orderNo) {
                    }

                    @Override
                    public void gotoMetroPayCode(Activity activity) {
                        // Opens the metro code with an empty string instead of a parameter map,
                        // unlike the routed metroPayCode key.
                        MetroCodeHelper.INSTANCE.openMetroPayCode(activity, "");
                    }
                }).start(context);

    }

    /**
     * Logs a click event and then starts the card helper. The helper's URL is opened as a common
     * H5 page, and its login requests are served by trust login. Unlike the payment code
     * needLogon, the card helper receives the login result on both success and failure.
     */
    public void go2SnCardCode(final Activity context) {
        DeviceInfoHelper.logClickEvent(context, R.string.sn500004);
        SNCardHelper.start(context, 0, "02", new SNCardHelper.CallBack() {
            @Override
            public void onGetUrl(String url) {
                toCommH5(context, url);
            }
        }, new SNCardHelper.SnCardInterface() {
            @Override
            public void needLogin(final SNCardHelper.LoginCallBack loginCallBack) {
                LoginController.getInstance().addLoginListener(new LoginController.LoginListener2() {
                    @Override
                    public void onLogin(boolean trustLoginSuccess) {
                        loginCallBack.onTrustLogin(trustLoginSuccess);
                    }
                });
                doTrustLogin(context);
            }
        });
    }

    /**
     * Starts trust login when the device helper is available, or otherwise asks the host app to
     * log in externally and retries here after a successful external login. Callers add their
     * LoginController listeners before calling, so the result reaches them.
     */
    private void doTrustLogin(Activity context) {
        // Clearing the flag first means a later routingTo waits for this login instead of
        // dispatching early.
        LoginController.trustLoginSuccess = false;
        if (DeviceInfoHelper.isAvailable()) {
            // Because trustLoginSuccess was just cleared, only loginPending decides here, so a
            // second request during a pending login starts no new attempt or loading dialog.
            if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
                //sdk去登录，弹加载框
                LoginController.loginPending = true;
                // The loading dialog is shown on the caller's activity while the SDK login runs.
                LoadingDialog3.getInstance().show(context);
                LoginController.getInstance().startTrustLogin(context);
            }
        } else {
            //外部登录
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                @Override
                public void externalLoginResult(boolean result) {
                    // A failed external login stops the chain, and listeners added earlier get no
                    // callback from this call.
                    if (result) {
                        doTrustLogin(context);
                    }
                }
            });
        }
    }

    /**
     * 打开公用的H5
     *
     * @param context
     * @param url
     */
    private void toCommH5(Context context, String url) {
        // Every H5 page in this class, except toGuestUrl, opens through this method.
        EfwProxy.Companion.start(context, url);
    }

    /**
     * 跳转到epa
     *
     * @param context
     * @param msg
     * @param ok      确认
     */
    private void toEpa(final Activity context, String msg, String ok, boolean isShowDialog,
                       String protocolUrl) {

        // The intent carries only a data URI, so the system picks a handler from that URI. An
        // empty protocolUrl uses the fixed default address.
        Intent intent = new Intent();
        intent.setData(!TextUtils.isEmpty(protocolUrl) ? Uri.parse(protocolUrl) : Uri.parse("www://wallet" +
                ".example"));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When no activity can handle the URI, startActivity throws. The wallet H5 page then
            // opens either behind a confirm dialog or directly.
            if (isShowDialog) {
                HintDialog.dismissHint();
                HintDialog.showDialog(msg, context.getString(R.string.cancel), ok, null,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                toEpaload(context);
                                HintDialog.dismissHint();
                            }
                        }, context.getFragmentManager(), false);
            } else {
                toEpaload(context);
            }
        }
    }

    private void toEpaload(final Context context) {
        // Fallback when the wallet cannot be opened natively: the configured wallet URL opens as a
        // common H5 page.
        toCommH5(context, EppUrlConfig.getInstance().getRongheqianbaoUrl());
    }

    /**
     * 重置支付密码
     */
    public void findPwd() {
        // With complete user info, the pay-password guard runs first and the reset page opens only
        // through onContinue. Otherwise the default dialog's confirm starts authentication, and no
        // reset page follows.
        if (UserInfoUtil2.isUserInfoFull2()) {
            PayPasswordGuard.getInstance().checkPayPassword(mActivity, new PayPasswordGuard.GuardCallback() {

                @Override
                public void onResponse(boolean isSuccess) {

                }

                public void onCancel() {
                }

                @Override
                public void onContinue() {
                    PayPasswordWebLauncher.open(mActivity);

                }
            });
        } else {
            HintDialog.showDefaultDialog(mActivity.getFragmentManager(), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAuth();
                    HintDialog.dismissHint();
                }
            }, null);
        }
    }

    /**
     * 进入设置支付密码
     */
    public void setPwd() {
        if (UserInfoUtil2.isUserInfoFull2()) {
            PayPasswordGuard.getInstance().checkPayPassword(mActivity, new PayPasswordGuard.GuardCallback() {

                @Override
                public void onResponse(boolean isSuccess) {

                }

                public void onCancel() {
                }

                @Override
                public void onContinue() {
                    // Uses the two-argument open with null, while findPwd uses the one-argument
                    // form.
                    PayPasswordWebLauncher.open(mActivity, null);

                }
            });
        } else {
            HintDialog.showDefaultDialog(mActivity.getFragmentManager(), false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toAuth();
                    HintDialog.dismissHint();
                }
            }, null);
        }
    }

    /**
     * 进入绑定手机号
     */
    public void bindMobile() {
        // Guests go to the guest page first, and users with a non-default auth flag go straight to
        // mobile change. Everyone else is asked to authenticate, after which toAuth continues to
        // mobile change.
        if (UserInfoUtil2.isGuestUser()) {
            try {
                toGuestUrl(EppUrlConfig.getInstance().getClearGuestUrl() + "?backUrl=" + URLEncoder.encode(EppUrlConfig
                        .getInstance().getDoneThenCloseUrl(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (UserInfoUtil2.isAuthFlagNotDefault()) {
            gotoMobileChange();
        } else {
            HintDialog.showDefaultDialog(mActivity.getFragmentManager(), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去实名
                    toAuth();
                    HintDialog.dismissHint();
                    // toAuth reads this flag only inside its completion callback, so setting it
                    // after the launch works as long as that callback runs after this click
                    // handler returns.
                    isBindMobileToAuth = true;
                }
            }, null);
        }
    }

    /**
     * 设置支付
     */
    public void paySetting() {

        // Completeness is read from ExchangeRmdNumUtil's user here, not from UserInfoUtil2 as in
        // findPwd and setPwd.
        if (ExchangeRmdNumUtil.getUser().isUserInfoFull()) {
            Intent intent = new Intent();
            intent.setClass(mActivity, PayManageActivity.class);
            // Opening the screen depends on handleHasSetPayPwd, which starts nothing for a user
            // without a logon id.
            handleHasSetPayPwd(intent);
        } else {
            HintDialog.showDefaultDialog(mActivity.getFragmentManager(), true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After successful authentication, the payment management screen opens
                    // directly, without the pay-password check used for users with complete info.
                    AuthLauncher.launchWithCompletion(mActivity, "", new AuthLauncher.CompletionCallback() {
                        @Override
                        public void onCompleted(boolean isAuthOk) {
                            if (isAuthOk) {
                                Intent intent = new Intent();
                                intent.setClass(mActivity, PayManageActivity.class);
                                mActivity.startActivity(intent);
                            }
                        }
                    });
                    HintDialog.dismissHint();
                }
            }, null);
        }
    }

    /**
     * One-shot flag that tells toAuth to continue to mobile change. It is cleared on every
     * completion, so later authentications from other routes do not jump there.
     */
    private boolean isBindMobileToAuth = false;


    /**
     * 进入实名
     */
    public void toRealName() {

        // The guard's positive response and its continue path both lead to auth_click; a negative
        // response or a cancel does nothing.
        PayPasswordGuard.getInstance().checkPayPassword(mActivity, new PayPasswordGuard.GuardCallback() {

            @Override
            public void onResponse(boolean isSuccess) {
                if (isSuccess) {
                    auth_click();
                }
            }

            public void onCancel() {
            }

            @Override
            public void onContinue() {
                auth_click();
            }
        });

    }

    private void gotoMobileChange() {//跳转更换手机号
        // Mobile change also passes through the pay-password guard first, with the same success
        // and continue handling as toRealName.
        PayPasswordGuard.getInstance().checkPayPassword(mActivity, new PayPasswordGuard.GuardCallback() {

            @Override
            public void onResponse(boolean isSuccess) {
                if (isSuccess) {
                    toModifyMobile();
                }
            }

            public void onCancel() {
            }

            @Override
            public void onContinue() {
                toModifyMobile();
            }
        });
    }

    private void toModifyMobile() {
        // On success only the loading dialog is closed; the launched flow handles the mobile
        // change itself.
        EfwAuthLauncher.start(mActivity, new EfwAuthLauncher.CompletionCallback() {
            @Override
            public void onCompleted(boolean isAuthOk) {
                if (isAuthOk) {
                    LoadingDialog3.getInstance().dismiss();
                }
            }
        });
    }

    /**
     * The intent starts only after the guard succeeds or continues, and only when a logon id
     * exists; otherwise the call does nothing.
     */
    private void handleHasSetPayPwd(final Intent intent) {

        if (UserInfoUtil2.hasLogonId()) { //校验支付密码

            PayPasswordGuard.getInstance().checkPayPassword(mActivity, new PayPasswordGuard.GuardCallback() {

                @Override
                public void onResponse(boolean isSuccess) {
                    if (isSuccess) {
                        mActivity.startActivity(intent);

                    }
                }

                public void onCancel() {
                }

                @Override
                public void onContinue() {
                    mActivity.startActivity(intent);
                }
            });

        }
    }


    /**
     * 进入实名流程
     */
    private void auth_click() {//点击立即开通，进入实名流程

        // Chooses the real-name step from the simple auth flag. "01" starts ordinary
        // authentication, "02" starts or reports the advanced application, "03" says advanced is
        // already done, and any other value does nothing.
        String flag = UserInfoUtil2.getAuthFlagSimple2();
        if ("01".equals(flag)) {
            //需要进入普通实名
            toAuth();
        } else if ("02".equals(flag)) {
            //需要进入高级实名
            if (UserInfoUtil2.isExistsAdvanced2()) {
                HintDialog.dismissHint();
                HintDialog.showDialog("您的高级实名申请已提交，\n请耐心等待审核结果！", "我知道了", "", null, null, mActivity.getFragmentManager());
            } else {
                // The advanced real-name callback only logs, so nothing further opens from this
                // path when it ends.
                RealNameAuthHelper.start(mActivity, "", new RealNameAuthHelper.AuthCallback() {
                    @Override
                    public void callback(RealNameAuthHelper.AuthStatus status) {
                        LogUtils.d("高级实名回调执行。。。");
                    }
                });
            }
        } else if ("03".equals(flag)) {
            //已经是高级实名用户
            HintDialog.dismissHint();
            HintDialog.showDialog("您已经是高级实名用户啦", "我知道了", "", null, null, mActivity.getFragmentManager());
        }
    }


    /**
     * 转向游客页面
     */
    private void toGuestUrl(String url) {
        // Only URLs starting with "http", which includes "https", are opened; anything else is
        // ignored.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            EfwProxy.Companion.start(mActivity, url, new EfwProxy.EfwCallBack() {
                @Override
                public void onResult(boolean isBackUpdate, final String backUrl) {
                    // With isBackUpdate set, the session is refreshed and the guest check repeats.
                    // A user who is still a guest sees the guest page again, until they leave
                    // without an update or stop being a guest.
                    if (isBackUpdate) {
                        LoadingDialog3.getInstance().show(mActivity);
                        ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil
                                .ExchangeRmdNumListener() {
                            @Override
                            public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeResult, ExchangeRmdNumInterface exchangeRmdNumInterface, String userId) {

                                LoadingDialog3.getInstance().dismiss();

                                switch (exchangeResult) {

                                    case SUCCESS:
                                        //如果依然是游客，再次打开游客页面
                                        if (UserInfoUtil2.isGuestUser()) {
                                            try {
                                                toGuestUrl(EppUrlConfig.getInstance().getClearGuestUrl() + "?backUrl=" +
                                                        URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8"));
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            gotoMobileChange();
                                        }
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The flag is copied and cleared before the result is checked, so it is used up even when
     * authentication fails.
     */
    private void toAuth() {
        AuthLauncher.launchWithCompletion(mActivity, "", new AuthLauncher.CompletionCallback() {
            @Override
            public void onCompleted(boolean isAuthOk) {
                boolean toMobileChange = isBindMobileToAuth;
                isBindMobileToAuth = false;
                if (isAuthOk && toMobileChange) {
                    gotoMobileChange();
                }
            }
        });
    }

    //跳转到地铁/公交乘车码
    private void toMetroPayCode(final Activity activity, HashMap<String, String> parameterMap) {
        // The map may be empty or hold earlier values; see mParameterMap.
        MetroCodeHelper.INSTANCE.openMetroPayCode(activity, parameterMap);
    }
}
