/*
 * Routes member-module page requests (login variants, barcode login, address lists and editors,
 * account settings, member code) to concrete activities, chosen by an integer action code passed
 * to the route overloads. Routes come from the two route overloads, which dispatch to private
 * launch helpers. Those helpers build an Intent, copy the caller's Bundle into it and start it
 * from a Context, Activity or Fragment. The login helpers also write static fields on LoginConfig
 * and start a MemberSwitchTask. The double-check path may set a cookie and run a ticket lookup
 * whose callback later starts another activity or forwards to a URL.
 */
package com.mivaro.mobile.ebuy.member;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.ui.MembershipCodeAcitivty;
import com.mivaro.mobile.ebuy.member.myebuy.mybarcode.ui.MyBarCodeActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.ReceiveAddressListActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.AddressAddrEditActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit.O2OAddEditActivity;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress.O2OAndTextAddressActivity;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginConfig;
import com.mivaro.mobile.ebuy.member.newlogin.barcode.ui.BarcodeMemLoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.barcode.ui.BarcodeMemLoginScanActivity;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.DoubleCheck2Activity;
import com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.DoubleCheckActivity;
import com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.request.ThirdTicketUserTask;
import com.mivaro.mobile.ebuy.member.newlogin.doublechecklogin.result.LoginTicketResult;
import com.mivaro.mobile.ebuy.member.newlogin.quicklogin.QuickLogin4DialogActivity;
import com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.ui.SecretFreeLoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.task.MemberSwitchTask;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.ui.UnionLastActivity;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginTypeHelper;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Every method here, and every method of the nested and anonymous classes, starts by calling
 * PatchProxy.proxy, and when the returned result reports isSupported, that result replaces the
 * whole method body. The checks after that call only run when no replacement handled the call.
 */
public class MemberPageRouter extends BasePageRouter {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; the inner launcher and the
     * anonymous callbacks declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 启动带wxQrToken的扫码登录页
     *
     * @param context
     * @param bundle
     * @param action
     * @return
     */
    private boolean launchBarcodeScanLogin(Context context, Bundle bundle, int action) {
        // Same pattern as every helper: if a patch handles this signature, its boxed Boolean is
        // returned and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundle, new Integer(action)}, this, changeQuickRedirect, false, 3021, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The class given here does not decide what opens, because startIntentActivity below calls
        // setClass and swaps in BarcodeMemLoginScanActivity before starting.
        Intent intent = new Intent(context, BarcodeMemLoginActivity.class);
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the launch; the same check recurs in
        // each launcher.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startIntentActivity(context, BarcodeMemLoginScanActivity.class, intent);
        return true;
    }

    /**
     * 二次校验登录
     *
     * @param context 路由启动的时候需要使用的上下文，可以是Activity，也可以是Application
     * @param bundle  参数
     * @param action  子操作
     * @return 返回值表示是否启动成功
     */
    private boolean launchDoubleCheckLogin(Context context, Bundle bundle, int action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundle, new Integer(action)}, this, changeQuickRedirect, false, 3022, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null bundle ends the route with true, yet nothing is started and no cookie or ticket
        // work happens.
        if (bundle == null) {
            return true;
        }

        Intent intent = new Intent(context, DoubleCheckActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);

        // Missing keys read as empty strings, and setLoginCookie returns early when either is
        // empty, so a bundle without MAName or MAValue sets no cookie.
        String maName = bundle.getString("MAName", "");
        String maValue = bundle.getString("MAValue", "");
        // The cookie is set before the login check below, so it is already in place both for
        // DoubleCheckActivity and for the ticket request made while logged in.
        setLoginCookie(maName, maValue);

        // When no user is logged in, the double-check screen is shown with the bundle as extras.
        // When someone is already logged in, no screen opens here, and the ticket is sent to the
        // server instead.
        if (!BaseModule.getUserService().isLogin()) {
            startIntentActivity(context, DoubleCheckActivity.class, intent);
        } else {
            String sysCode = bundle.getString("sysCode", "");
            String ticket = bundle.getString("ticket", "");
            String providerType = bundle.getString("providerType", "");
            // The forward target for the ticket flow is read from the adId key, not from a key
            // named targetUrl.
            String targetUrl = bundle.getString("adId", "");
            String sourceApp = bundle.getString("sourceApp", "");
            handleThirdPartyLogin(context, sysCode, ticket, providerType, targetUrl, sourceApp);
        }
        return true;
    }

    /**
     * 启动登陆
     */
    private boolean launchLogin(Context context, Bundle bundle, int action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundle, new Integer(action)}, this, changeQuickRedirect, false, 3023, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Calls from an authorisation flow skip every branch below and open the plain
        // LoginActivity; a null bundle counts as not from auth.
        boolean fromAuth = bundle != null && bundle.getBoolean("fromAuth", false);
        LoginUtil.resetLoginPreferences();
        Intent intent;
        if (!fromAuth) {
            boolean fromUnionLogin = bundle != null && bundle.getBoolean("UnionLastLogin", false);
            int lastLoginType = LoginTypeHelper.getAssociatedLoginType();
            // Branch order decides the screen. For example, if the last login type is 301 and the
            // weixinLogin switch is on, UnionLastActivity opens without reaching the switches
            // below. The UnionLastLogin extra blocks both union branches so that screen does not
            // reopen itself.
            if (isLoginTypeEnabled(LoginStateUtils.getLastLoginType()) && !fromUnionLogin) {
                intent = new Intent(context, UnionLastActivity.class);
            } else if (LoginSwitches.isNewLastLogin() && lastLoginType != -1 && !fromUnionLogin) {
                intent = new Intent(context, UnionLastActivity.class);
                intent.putExtra("associated_login_type", lastLoginType);
            } else {
                // 运营商免密登录开关
                boolean isNewSimcmcc = "1".equals(SwitchManager.getInstance(context)
                        .getSwitchValue("newsimcmcc",
                                "0"));
                boolean isNewSimctcc = "1".equals(SwitchManager.getInstance(context)
                        .getSwitchValue("newsimctcc",
                                "0"));
                boolean isNewSimcucc = "1".equals(SwitchManager.getInstance(context)
                        .getSwitchValue("newsimcucc",
                                "0"));
                //当前周期下的banner展示情况:"1":移动，"2":电信，"3"：联通
                String cmccBannerData = SuningSP.getInstance().getPreferencesVal("SecretFreeLogin", "0");
                // The stored banner value picks one SIM switch to consult. For example, a value of
                // 2 shows the secret-free screen only if newsimctcc is 1. The default value 0
                // matches no case and falls through to plain LoginActivity.
                boolean showCmccBanner = ("1".equals(cmccBannerData) && isNewSimcmcc)
                        || ("2".equals(cmccBannerData) && isNewSimctcc);
                if (showCmccBanner) {
                    intent = new Intent(context, SecretFreeLoginActivity.class);
                } else {
                    // 联通卡免密登录
                    if (isNewSimcucc && "3".equals(cmccBannerData)) {
                        intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("unicomSecret", true);
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                    }
                }
            }
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        // 如果不是Activty的上下文，加上任务栈标识
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These LoginConfig fields are static and shared. Each login launch with a bundle
        // overwrites them, and absent keys reset them to empty. A null bundle leaves the previous
        // call's values in place.
        if (bundle != null) {
            LoginConfig.createChannel = bundle.getString("createChannel", "");
            LoginConfig.sourceName = bundle.getString(LoginConfig.sourceNameKey, "");
            LoginConfig.entryName = bundle.getString(LoginConfig.entryNameKey, "");
            LoginConfig.sourceTag = bundle.getString(LoginConfig.sourceTagKey, "");
            // putExtras runs after putExtra, so a bundle key named associated_login_type would
            // replace the value set above.
            intent.putExtras(bundle);
        }
        // Only an auth call made from an Activity gets a result back, under request code 10. An
        // auth call from any other context starts normally and no result is delivered.
        if (fromAuth && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10);
        } else {
            context.startActivity(intent);
        }
        // Runs after every successful start, whichever screen was chosen.
        reportLoginEvent();
        return true;
    }

    /**
     * 启动登陆
     */
    private boolean launchQuickLogin(Context context, Bundle bundle, int action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundle, new Integer(action)}, this, changeQuickRedirect, false, 3024, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Follows the same decision order as launchLogin, but the first three outcomes open
        // QuickLogin4DialogActivity instead of UnionLastActivity or SecretFreeLoginActivity. There
        // is also no separate auth branch, so auth affects only how the screen is started.
        boolean fromAuth = bundle != null && bundle.getBoolean("fromAuth", false);
        LoginUtil.resetLoginPreferences();
        boolean fromUnionLogin = bundle != null && bundle.getBoolean("UnionLastLogin", false);
        int lastLoginType = LoginTypeHelper.getAssociatedLoginType();
        Intent intent;
        if (isLoginTypeEnabled(LoginStateUtils.getLastLoginType()) && !fromUnionLogin) {
            intent = new Intent(context, QuickLogin4DialogActivity.class);
        } else if (LoginSwitches.isNewLastLogin() && lastLoginType != -1 && !fromUnionLogin) {
            intent = new Intent(context, QuickLogin4DialogActivity.class);
            intent.putExtra("associated_login_type", lastLoginType);
        } else {
            // 运营商免密登录开关
            boolean isNewSimcmcc = "1".equals(SwitchManager.getInstance(context)
                    .getSwitchValue("newsimcmcc",
                            "0"));
            boolean isNewSimctcc = "1".equals(SwitchManager.getInstance(context)
                    .getSwitchValue("newsimctcc",
                            "0"));
            boolean isNewSimcucc = "1".equals(SwitchManager.getInstance(context)
                    .getSwitchValue("newsimcucc",
                            "0"));
            //当前周期下的banner展示情况:"1":移动，"2":电信，"3"：联通
            String cmccBannerData = SuningSP.getInstance().getPreferencesVal("SecretFreeLogin", "0");
            boolean showCmccBanner = ("1".equals(cmccBannerData) && isNewSimcmcc)
                    || ("2".equals(cmccBannerData) && isNewSimctcc);
            // Banner values 1 or 2 with their matching switch open the dialog-style quick login
            // here instead of the secret-free screen.
            if (showCmccBanner) {
                intent = new Intent(context, QuickLogin4DialogActivity.class);
            } else {
                // 联通卡免密登录
                if (isNewSimcucc && "3".equals(cmccBannerData)) {
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("unicomSecret", true);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
            }
        }
        // 如果不是Activty的上下文，加上任务栈标识
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            LoginConfig.createChannel = bundle.getString("createChannel", "");
            LoginConfig.sourceName = bundle.getString(LoginConfig.sourceNameKey, "");
            LoginConfig.entryName = bundle.getString(LoginConfig.entryNameKey, "");
            LoginConfig.sourceTag = bundle.getString(LoginConfig.sourceTagKey, "");
            intent.putExtras(bundle);
        }
        // Same start rule as launchLogin: request code 10 for auth calls from an Activity, a plain
        // start otherwise.
        if (fromAuth && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 10);
        } else {
            context.startActivity(intent);
        }
        reportLoginEvent();
        return true;
    }

    @Override
    public boolean route(Fragment fragment, int moduleID, int action, Bundle
            bundle) {
        // The Fragment overload handles only O2O address editing; any other action returns false
        // and starts nothing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, new Integer(moduleID), new Integer(action), bundle}, this, changeQuickRedirect, false, 3033, new Class[]{Fragment.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean bResult = false;
        switch (action) {
            case 280010://跳转到O2O地址编辑
                // The Fragment is passed as is, so launchO2OAddress starts the activity from the
                // fragment and the result returns to it.
                bResult = launchO2OAddress(fragment, bundle);
                break;
            default:
                break;
        }
        return bResult;
    }

    /**
     * 启动扫码登录页
     *
     * @param context
     * @param bundle
     * @param action
     * @return
     */
    private boolean launchBarcodeLogin(Context context, Bundle bundle, int action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundle, new Integer(action)}, this, changeQuickRedirect, false, 3020, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without a wxQrToken this launches BarcodeMemLoginActivity; startIntentActivity sets the
        // same class again, so the constructor's class and the started one agree here.
        Intent intent = new Intent(context, BarcodeMemLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startIntentActivity(context, BarcodeMemLoginActivity.class, intent);
        return true;
    }

    @Override
    public boolean route(Context context, int moduleID, int action, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(moduleID), new Integer(action), bundle}, this, changeQuickRedirect, false, 3034, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Unknown actions leave this false, so the caller can tell the action was not handled by
        // this router.
        boolean bResult = false;
        switch (action) {
            case 1043:
                // Actions 1043 and 280006 both lead to the receive-address list, and it opens only
                // after pageSkipLogin reports code 1.
                new LoginSkipLauncher(context, bundle, ReceiveAddressListActivity.class).launch();
                bResult = true;
                break;
            case 1052:
            case 1053:
                // The module ID, not the action, is passed as the helper's action argument. None
                // of the helpers shown read that argument except to forward it.
                bResult = launchLogin(context, bundle, moduleID);
                break;
            case 1130:
                new LoginSkipLauncher(context, bundle, AccountSettingActivity.class).launch();
                bResult = true;
                break;
            case 1218:
                // Unlike the other gated routes, this one uses launchMemberCode, which picks
                // between a native screen and a URL after login.
                new LoginSkipLauncher(context, bundle, MyBarCodeActivity.class).launchMemberCode();
                bResult = true;
                break;
            case 280002:
                bResult = launchDoubleCheckLogin(context, bundle, moduleID);
                break;
            case 280005:
                bResult = routeWxQrLogin(context, bundle, moduleID);
                break;
            case 280006:
                new LoginSkipLauncher(context, bundle, ReceiveAddressListActivity.class).launch();
                bResult = true;
                break;
            case 280008:
                bResult = launchAddressEdit(context, bundle);
                break;
            case 280010://跳转到O2O地址编辑
                bResult = launchO2OAddress(context, bundle);
                break;
            case 280011:
                // The passport_zujian preference defaults to 1, so quick login is used unless the
                // preference is stored as some other value.
                if (TextUtils.equals("1", SuningSP.getInstance().getPreferencesVal("passport_zujian", "1"))) {
                    bResult = launchQuickLogin(context, bundle, moduleID);
                } else {
                    bResult = launchLogin(context, bundle, moduleID);
                }
                break;
            default:
                break;
        }
        return bResult;
    }

    /**
     * 登录后跳转到目标页面
     */
    private class LoginSkipLauncher {

        /**
         * Holds the context, extras and target class for one gated launch; each route case creates
         * a new instance and calls one launch method once.
         */
        public LoginSkipLauncher(Context context, Bundle bundle, Class targetClass) {
            this.context = context;
            this.bundle = bundle;
            this.targetClass = targetClass;
        }
        /**
         * Separate patch hook for the inner class, used with its own ids in launch and
         * launchMemberCode.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private final Context context;
        private Bundle bundle;
        private Class targetClass;

        public void launch() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3036, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // The Intent is built before the login step and captured by the callback. It has no
            // component yet, because startIntentActivity sets the class only when the callback
            // fires.
            final Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // pageSkipLogin comes from the base router and receives a LoginInvoke callback; only a
            // callback code of 1 leads to a start here, and any other code ends without a launch.
            pageSkipLogin(context, new LoginInvoke() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void invoke(int code) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 3038, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (code == 1) {
                        startIntentActivity(context, targetClass, intent);
                    }
                }
            });
        }

        /**
         * Same login gate as launch, but the destination is chosen inside the callback rather than
         * from targetClass.
         */
        public void launchMemberCode() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3037, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            final Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            pageSkipLogin(context, new LoginInvoke() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void invoke(int code) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 3039, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (code == 1) {
                        // The huiyuanma switch defaults to 1, which opens MembershipCodeAcitivty.
                        // Any other value forwards to the bar-code URL instead, and the prepared
                        // Intent with its extras goes unused.
                        if ("1".equals(SwitchManager.getInstance(context).getSwitchValue("huiyuanma", "1"))) {
                            startIntentActivity(context, MembershipCodeAcitivty.class, intent);
                        } else {
                            BaseModule.homeBtnForward(context, MyEbuyUrls.URL_BAR_CODE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 扫码登录
     *
     * @param bundle
     * @param action
     * @return
     */
    private boolean routeWxQrLogin(Context context, Bundle bundle, int action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundle, new Integer(action)}, this, changeQuickRedirect, false, 3019, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // A missing bundle or an empty wxQrToken falls back to the plain barcode login. A
        // non-empty token opens the scan variant, which receives the token through the copied
        // extras.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("wxQrToken"))) {
            launchBarcodeLogin(context, bundle, action);
        } else {
            launchBarcodeScanLogin(context, bundle, action);
        }
        // Reports success for both branches, since neither launcher can return false once past the
        // patch check.
        return true;
    }

    /**
     * 执行登录后的后台任务
     */
    private void reportLoginEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3025, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A new task instance is created on each call; nothing here waits for it or reads its
        // outcome.
        new MemberSwitchTask().execute();
    }

    /**
     * 判断进行的一键登录开关
     *
     * @param login_type 登录类型
     * @return
     */
    private boolean isLoginTypeEnabled(int login_type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{login_type}, this, changeQuickRedirect, false, 3026, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Types 301 to 304 each map to one remote switch. The first two default to enabled and the
        // last two to disabled, so with no stored value, 301 gives true and 303 gives false.
        if (301 == login_type) {
            return "1".equals(SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("weixinLogin", "1"));
        } else if (302 == login_type) {
            return "1".equals(SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("QQLogin", "1"));
        } else if (303 == login_type) {
            return "1".equals(SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("NewAliPayLogin", "0"));
        } else if (304 == login_type) {
            return "1".equals(SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("eppLogin", "0"));
        }

        // Any other login type, including an unset or unknown one, counts as disabled, so the
        // union branch in the login launchers is skipped.
        return false;
    }


    /**
     * 跳转到地址编辑
     *
     * @param context
     * @param bundle
     * @return
     */
    private boolean launchAddressEdit(Context context, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 3027, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Unlike the barcode launchers, this starts the activity directly instead of going through
        // startIntentActivity, so the class chosen here is the one that opens.
        Intent intent = new Intent(context, AddressAddrEditActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 跳转到O2O地址编辑
     *
     * @return
     */
    private boolean launchO2OAddress(Object object, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, bundle}, this, changeQuickRedirect, false, 3028, new Class[]{Object.class, Bundle.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Intent intent;
        // Accepts either a Context or a Fragment so both route overloads can share it; null or any
        // other type returns false without starting anything.
        if (object instanceof Context || object instanceof Fragment) {
            boolean isContext = object instanceof Context;
            // A to_what_pager value of 1 picks the combined O2O and text address screen; a missing
            // value or null bundle picks the O2O editor.
            if (bundle != null && "1".equals(bundle.getString("to_what_pager"))) {
                if (isContext) {
                    intent = new Intent((Context) object, O2OAndTextAddressActivity.class);
                } else {
                    intent = new Intent(((Fragment) object).getActivity(), O2OAndTextAddressActivity.class);
                }
            } else {
                if (isContext) {
                    intent = new Intent((Context) object, O2OAddEditActivity.class);
                } else {
                    intent = new Intent(((Fragment) object).getActivity(), O2OAddEditActivity.class);
                }
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // An Activity is tested before a general Context so it can receive a result. The
            // request code comes from the requestCode extra and defaults to 1, and is also 1 when
            // there is no bundle.
            if (object instanceof Activity) {
                int requestCode = 1;
                if (bundle != null) {
                    requestCode = bundle.getInt("requestCode", 1);
                }
                ((Activity) object).startActivityForResult(intent, requestCode);
            } else if (isContext) {
                // A non-Activity Context cannot get a result, so it starts in a new task and the
                // requestCode extra is ignored.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) object).startActivity(intent);
            } else {
                // The fragment path starts through the Fragment itself, so the result goes to that
                // fragment's onActivityResult with the same requestCode rule as the Activity
                // branch.
                int requestCode = 1;
                if (bundle != null) {
                    requestCode = bundle.getInt("requestCode", 1);
                }
                ((Fragment) object).startActivityForResult(intent, requestCode);
            }
            return true;
        }
        return false;
    }

    private void startIntentActivity(Context context, Class targetClass, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, targetClass, intent}, this, changeQuickRedirect, false, 3029, new Class[]{Context.class, Class.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // setClass replaces any component already set on the Intent, which is why callers can
        // build a bare Intent or one for another class.
        intent.setClass(context, targetClass);
        context.startActivity(intent);
    }

    private void forwardToUrl(Context context, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{context, targetUrl}, this, changeQuickRedirect, false, 3030, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null URLs are dropped silently, so ticket results with no target end without
        // navigation.
        if (!TextUtils.isEmpty(targetUrl)) {
            BaseModule.homeBtnForward(context, targetUrl);
        }
    }

    private void handleThirdPartyLogin(final Context context, final String sysCode, final String ticket, final String providerType, final String targetUrl, final String sourceApp) {
        if (PatchProxy.proxy(new Object[]{context, sysCode, ticket, providerType, targetUrl, sourceApp}, this, changeQuickRedirect, false, 3031, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The request is built from sysCode and ticket only; providerType, targetUrl and sourceApp
        // are captured for use in the callback after the response arrives.
        ThirdTicketUserTask loginTicketUserTask = new ThirdTicketUserTask(sysCode, ticket);
        loginTicketUserTask.setLoadingType(1);
        loginTicketUserTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 3035, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A cancelled task produces no navigation at all, not even the fallback forward.
                if (task.isCanceled()) {
                    return;
                }

                // A null or failed result falls back to forwarding to the target URL, which itself
                // does nothing when that URL is empty.
                if (result == null || !result.isSuccess()) {
                    forwardToUrl(context, targetUrl);
                    return;
                }

                // A successful result is assumed to carry LoginTicketResult data; it is cast
                // without a type check.
                LoginTicketResult resultStrategy = (LoginTicketResult) result.getData();
                // Bind-required results go to a web page built from the registration base URL plus
                // the returned binding ticket, providerType and targetUrl. The values are joined
                // into the query string as they are, without encoding.
                if (resultStrategy.isBindRequired()) {
                    // 第三方绑定苏宁账号
                    String toUrl = SuningUrl.REG_SUNING_COM + "srs-web/thirdPartyLogOrReg.do?" +
                            "bindingTicket=" + resultStrategy.getTicket() +
                            "&providerType=" + providerType +
                            "&agentType=wap&targetUrl=" + targetUrl;
                    forwardToUrl(context, toUrl);
                } else if (resultStrategy.isOwn()) {
                    forwardToUrl(context, targetUrl);
                } else {
                    // The last case needs a returned ticket; without one it falls back to the
                    // target URL instead of opening the second check screen.
                    if (TextUtils.isEmpty(resultStrategy.getTicket())) {
                        forwardToUrl(context, targetUrl);
                        return;
                    }
                    // DoubleCheck2Activity gets the server-issued ticket rather than the incoming
                    // one, along with the original target, provider type and source app.
                    Intent intent = new Intent(context, DoubleCheck2Activity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("ticket", resultStrategy.getTicket());
                    intent.putExtra("targetUrl", targetUrl);
                    intent.putExtra("providerType", providerType);
                    intent.putExtra("sourceApp", sourceApp);
                    context.startActivity(intent);
                }
            }
        });
        loginTicketUserTask.execute();
    }

    /**
     * 设置登录cookie
     *
     * @param cookieName
     * @param cookieValue
     */
    private void setLoginCookie(String cookieName, String cookieValue) {
        if (PatchProxy.proxy(new Object[]{cookieName, cookieValue}, this, changeQuickRedirect, false, 3032, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both parts must be non-empty; otherwise no cookie is added and the caller carries on
        // without an error.
        if (TextUtils.isEmpty(cookieName) || TextUtils.isEmpty(cookieValue)) {
            return;
        }
        String url;
        URI uri;
        // SuningUrl.ENVIRONMENT selects the cookie domain: only the exact value prd uses the
        // production domain, and every other value uses the test domain.
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            url = ".mall.example";
        } else {
            url = ".mall-test.example";
        }
        // The domain string is also parsed as the URI the cookie is stored under; a parse failure
        // skips the cookie quietly.
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            return;
        }
        HttpCookie cookie = new HttpCookie(cookieName, cookieValue);
        // Version 0 gives an old-style cookie, and the leading dot on the domain plus the root
        // path make it apply to subdomains and every path under that domain.
        cookie.setVersion(0);
        cookie.setDomain(url);
        cookie.setPath("/");
        // The cookie goes into the network caller's store, so later requests through that caller
        // to the matching domain can send it.
        SuningCaller.getInstance().addCookie(uri, cookie);
    }

}
