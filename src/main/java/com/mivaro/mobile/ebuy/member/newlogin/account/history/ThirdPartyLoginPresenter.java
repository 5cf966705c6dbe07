/*
 * Runs third-party login for a host login screen: WeChat, QQ, Alipay, an external app found by
 * intent, or a web page. The public entry points either jump to other login pages or show a
 * consent dialog. On consent, an SDK or activity auth flow starts, and its result comes back
 * through QqLoginListener, LoginHandler messages or onActivityResult. Every accepted credential
 * becomes a UnionLoginTask2 with id 102, and onResult sends its result to handleLoginResult and,
 * on failure, handleLoginStatus. setActivity must be called first, because nearly every method
 * uses the shared activity field. Outside the "prd" environment, intermediate values are shown in
 * a non-cancelable confirm dialog before the flow goes on.
 */
package com.mivaro.mobile.ebuy.member.newlogin.account.history;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alipay.sdk.app.AuthTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.task.UnionLoginTask2;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthInfo;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthResult;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.AlipayAuthTask;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.ui.LoginNewUnionActivity;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AlipayAuthParams;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the result listener for every network task it starts: id 106 for Alipay auth parameters
 * and id 102 for login, so all results come back through onResult on this instance.
 */
public class ThirdPartyLoginPresenter implements SuningNetTask.OnResultListener {
    /**
     * Robust hot-patch hook. In each guarded method, PatchProxy.proxy runs an installed patch
     * instead of the body, and isSupported makes the method return at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public so the WeChat flow can hand it to LoginApplication. The Alipay worker thread also
     * posts its what-10 result here. LoginHandler holds this presenter only weakly.
     */
    public Handler authHandler;
    /**
     * Host screen; it stays null until setActivity runs. Only showLoading, hideLoading, onResult
     * and a few click handlers check it for null.
     */
    private SNBaseActivity activity;
    /**
     * Created lazily on the first QQ consent and reused for later logins.
     */
    private Tencent tencent;

    public ThirdPartyLoginPresenter() {
        // Handler's no-argument constructor binds to the Looper of the constructing thread. The
        // presenter must therefore be built on a thread that has one, normally the main thread, so
        // that messages from the Alipay worker are handled there.
        authHandler = new LoginHandler(this);
    }

    /**
     * 获取EPA授权Activity的名称，如果获取不到，则返回空字符串
     *
     * @return EPAActivity名称
     */
    private String getEpaActivityName() {
        // If a patch supplies this method, its String result is returned as is and the lookup
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6804, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An implicit intent matched by both this action and this category. Only the first
        // resolved activity is used, so when several match, the package manager's ordering
        // decides.
        Intent intent = new Intent();
        intent.setAction("com.mivaro.mobile.epaAuthorize");
        intent.addCategory("com.mivaro.mobile.epa");

        // Needs setActivity to have run; with a null activity this throws.
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, 0);
        if (infoList != null && !infoList.isEmpty()) {      // 表明获取到对应的Activity
            ResolveInfo resolveInfo = infoList.get(0);
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    return activityInfo.name;
                }
            }
        }

        // The caller treats this empty result as "no app available" and falls back to the web view
        // login.
        return "";
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check lets SDK callbacks and task results that arrive before setActivity, or
        // after it was given null, pass without a crash.
        if (activity != null) {
            activity.hideLoadingView();
        }
    }

    private void cacheUnionNickname() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called only after a successful login, just before the activity finishes. The callback
        // therefore writes its value later, independently of the screen.
        activity.getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 6829, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null user and a failed query both store an empty string, so a nickname from an
                // earlier login is replaced rather than kept.
                if (userInfo != null) {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", userInfo.nickName);
                } else {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                }
            }

            @Override
            public void onQueryFail(int errorCode, String error) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 6830, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
            }
        });
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity != null) {
            activity.showLoadingView();
        }
    }

    public void gotoUnionLastLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden before the screen is finished so it does not stay open over the
        // next page.
        LoginUtil.hideSoftInput(activity);
        Bundle bundle = new Bundle();
        // The router opens page 1052 with this flag set, and the current screen is then finished
        // so Back does not return to it.
        bundle.putBoolean("UnionLastLogin", true);
        BaseModule.pageRouter(activity, 0, 1052, bundle);

        activity.finish();
    }

    public void gotoZmLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginUtil.hideSoftInput(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        // LoginActivity reads toZmOrDxType to pick the target; this method sends 0 and gotoDxLogin
        // sends 1.
        intent.putExtra("toZmOrDxType", 0);
        activity.startActivity(intent);
        activity.finish();
    }

    public void showAlipayAuthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpannableString msg = new SpannableString("同意支付宝授权登录?");
        // The span runs from 0 to 10, which covers the whole 10-character message including the
        // final question mark. A longer text would need a new end index, or the span would leave
        // its tail uncoloured.
        msg.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 10,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The decline listener has an empty body, so declining starts no auth.
        activity.displayDialog("", msg, false, "不同意", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        }, "同意并授权", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6838, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Id 106 sends the result in onResult to the Alipay branch, which then needs both
                // params and a ticket from the server before the SDK is called.
                SuningJsonTask task = new AlipayAuthTask();
                BusyStatisticHelper.bindPageName(task, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
                task.setLoadingType(0);
                task.setId(106);
                task.setOnResultListener(ThirdPartyLoginPresenter.this);
                task.execute();
            }
        });
        // Runs after the dialog is requested, so the keyboard is hidden while the dialog shows.
        LoginUtil.hideSoftInput(activity);
    }

    public void gotoDxLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginUtil.hideSoftInput(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("toZmOrDxType", 1);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6826, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops results that arrive after the screen is finishing or gone, or after the task was
        // canceled, so no dialog or finish() runs on a dead activity.
        if (activity == null || activity.isFinishing() || task.isCanceled()) {
            return;
        }
        int id = task.getId();
        switch (id) {
            // Id 102 is shared by every UnionLoginTask2 here (WeChat, QQ, EPP and Alipay), so one
            // handler serves all providers.
            case 102:
                handleLoginResult(result);
                break;

            case 106:
                // In "prd" the auth result is used directly. Anywhere else a dialog reading "pre
                // sit" must be confirmed first, and setCancelable(false) leaves confirming as the
                // only way on.
                String env = SuningUrl.ENVIRONMENT;
                if ("prd".equals(env)) {
                    handleAlipayAuthResult(result);
                } else {
                    View.OnClickListener listener = new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6839, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ThirdPartyLoginPresenter.this.handleAlipayAuthResult(result);
                        }
                    };

                    CustomDialog.Builder builder = new CustomDialog.Builder()
                            .setMessage("pre sit")
                            .setRightButton(activity.getString(R.string.myebuy_pub_confirm), listener);
                    builder.setCancelable(false);
                    activity.showDialog(builder.create());
                }
                break;

            default:
                break;
        }
    }

    public void startWebViewLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The redirect_uri value is percent-encoded so its own ?, & and = stay inside that one
        // parameter. For example, "%3F" decodes to "?" and "%26" to "&" only after the authorize
        // server reads the parameter.
        String bgUrl = SuningUrl.PAYPASSPORT_SUNING_COM
                + "ids/oauth20/authorize?client_id=suning_01&response_type=code&redirect_uri="
                + SuningUrl.PASSPORT_SUNING_COM
                + "ids%2Flogin%3Foauth_provider%3DEppProvider%26rememberMe%3Dtrue%26agentType%3Dwap&state=state&theme=wap";
        // Without a configured web view class, nothing happens and no error is shown.
        if (LoginApplication.getInstance().getWebViewClass() != null) {
            Intent intent = new Intent();
            intent.setClassName(activity, LoginApplication.getInstance().getWebViewClass());
            intent.putExtra("background", bgUrl);
            // Request code 6 tags this web login when the host activity receives its result.
            activity.startActivityForResult(intent, 6);
        }

    }

    public void showWechatAuthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpannableString msg = new SpannableString("同意微信授权登录?");
        // Nine characters ("同意微信授权登录" plus "?"), so the span 0 to 9 covers the full message.
        msg.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 9,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activity.displayDialog("", msg, false, "不同意", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        }, "同意并授权", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6835, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // authHandler is registered with the application object before the request is
                // sent. LoginHandler treats a what-4 message as the WeChat auth code.
                LoginApplication.getInstance().setAuthHandler(authHandler);
                IWXAPI wechatApi = ShareUtil.getWXapi(LoginApplication.getInstance().getAppInstance());
                SendAuth.Req req = new SendAuth.Req();
                // The scope asks for user-info authorization; the state string goes out with the
                // request unchanged.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wechatApi.sendReq(req);
                // The loading view stays up until LoginHandler hides it on its next message for
                // this presenter.
                showLoading();
            }
        });
        LoginUtil.hideSoftInput(activity);
    }

    public void showSuningFinanceAuthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpannableString msg = new SpannableString("同意苏宁金融授权登录?");
        // Eleven characters including the question mark, so the span 0 to 11 colours the whole
        // text.
        msg.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 11,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activity.displayDialog("", msg, false, "不同意", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        }, "同意并授权", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6837, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The pullEPP switch defaults to "0". Only the exact value "1" tries the external
                // app; any other value goes straight to the web view login.
                if ("1".equals(SwitchManager.getInstance(activity).getSwitchValue("pullEPP", "0"))) {
                    String activityName = getEpaActivityName();
                    if (TextUtils.isEmpty(activityName)) {
                        startWebViewLogin();
                    } else {
                        Intent intent = new Intent();
                        intent.setClassName("com.mivaro.mobile.epa", activityName);
                        intent.putExtra("source", "cn_02");
                        intent.putExtra("client_id", "suning_01");
                        PackageManager pm = activity.getPackageManager();
                        // The explicit intent is resolved again with MATCH_ALL before launch. If
                        // it no longer resolves, this click does nothing and does not fall back to
                        // the web view.
                        List<ResolveInfo> infoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                        if (infoList != null && !infoList.isEmpty()) {
                            try {
                                // The external app's result returns to the host activity under
                                // request code 101.
                                activity.startActivityForResult(intent, 101);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                } else {
                    startWebViewLogin();
                }
            }
        });
        LoginUtil.hideSoftInput(activity);
    }

    public void showQqAuthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpannableString msg = new SpannableString("同意QQ授权登录?");
        // Nine characters ("同意QQ授权登录" is eight, plus "?"), matching the span end of 9.
        msg.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 9,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activity.displayDialog("", msg, false, "不同意", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        }, "同意并授权", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6836, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty ShareUtil.TECENT_APP_ID makes the instance use the literal app id
                // instead.
                if (tencent == null) { // 仅创建一次
                    if (TextUtils.isEmpty(ShareUtil.TECENT_APP_ID)) {
                        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
                    } else {
                        tencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, activity);
                    }
                }
                // Requests the "get_user_info" scope. The outcome reaches a QqLoginListener either
                // directly or through onActivityResult with request code 11101.
                tencent.login(activity, "get_user_info", new QqLoginListener());
                showLoading();
            }
        });
        LoginUtil.hideSoftInput(activity);
    }

    public void loginByOfflineCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginUtil.hideSoftInput(activity);
        // Records click "8" in the same tracking group that showErrorDialog uses for "1" and "2".
        EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "8");
        new SuningBaseIntent(activity).toWebView(SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do");
    }

    private void showLoginFailDialog(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6813, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the confirm button has a listener; it opens the given URL in a web view. The cancel
        // side passes null.
        View.OnClickListener rightListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6834, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openUrl(url);
            }
        };
        // The two buttons use their own text and background colours: dark text on white for
        // cancel, and the tab-select colour on white for confirm.
        activity.displayDialog(null, activity.getText(R.string.login_fail_dialog_content_hint), false,
                "取消", R.color.cart_color_222222,
                R.color.white, null, activity.getText(R.string.login_fail_dialog_confirmbtn_hint),
                R.color.login_tab_select_line, R.color.white, rightListener);
    }

    private void showErrorDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6812, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.displayDialog(msg, "", ResourceUtils.getString(R.string.login_app_dialog_cancel), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "1");
            }
        }, ResourceUtils.getString(R.string.login_customer_txt2), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6833, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the customer-service URL when LoginApplication provides one, and otherwise
                // dials the hotline.
                String serviceUrl = LoginApplication.getInstance().getJumpKefuUrl();
                if (!TextUtils.isEmpty(serviceUrl)) {
                    BaseModule.homeBtnForward(activity, serviceUrl);
                } else {
                    LoginUtil.dialHotline(activity);
                }
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "2");
            }
        });
        // Both button exposures are recorded once when the dialog is shown, whichever button is
        // later pressed.
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "1");
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "2");
    }

    public void loginWithWeixinCode(String weixinCode) {
        if (PatchProxy.proxy(new Object[]{weixinCode}, this, changeQuickRedirect, false, 6822, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The provider string tells the server how to read the credential; the same task class
        // serves QQ ("AppQQProvider"), EPP and Alipay too.
        SuningJsonTask task = new UnionLoginTask2(weixinCode, "AppWeixinProvider");
        BusyStatisticHelper.bindPageName(task, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        // Id 102 sends the result in onResult to handleLoginResult.
        task.setId(102);
        task.setOnResultListener(this);
        task.execute();
        showLoading();
    }

    private void loginWithQq(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 6807, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A response that is not a JSONObject throws here and is caught below, so no login
            // task starts and the loading view set in the QQ dialog stays up.
            JSONObject jsonObject = (JSONObject) object;

            // optString returns an empty string for a missing key, so the task still runs, with an
            // empty token.
            String accessToken = jsonObject.optString("access_token");
            SuningJsonTask task = new UnionLoginTask2(accessToken, "AppQQProvider");
            BusyStatisticHelper.bindPageName(task, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
            task.setId(102);
            task.setOnResultListener(ThirdPartyLoginPresenter.this);
            task.execute();
        } catch (Exception e) {
        }
    }

    private void handleLoginResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6809, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is hidden first, so it is gone on every path, including a failure whose data is
        // not a LoginErrorResult.
        hideLoading();
        if (result.isSuccess()) {
            // On success the user service is updated first. Then the login state is saved, the
            // nickname is cached, and the screen is closed.
            activity.getUserService().afterLogin(false);
            if (result.getData() != null) {
                // Non-null data is cast to Integer. Any other type would throw a
                // ClassCastException here.
                LoginStateUtils.saveLoginState(((Integer) result.getData()).intValue());
            }
            cacheUnionNickname();
            activity.finish();
        } else {
            // A failure that carries no LoginErrorResult ends here with nothing shown beyond
            // hiding the loading view.
            if (result.getData() instanceof LoginErrorResult) {
                handleLoginStatus((LoginErrorResult) result.getData());
            }
        }
    }

    private void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6814, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        new SuningBaseIntent(activity).toWebView(url);
    }

    public void loginWithEpp(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this, changeQuickRedirect, false, 6823, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same login path as WeChat, with the ticket posted as a what-7 message sent to the
        // "EppProvider".
        SuningJsonTask task = new UnionLoginTask2(ticket, "EppProvider");
        BusyStatisticHelper.bindPageName(task, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        task.setId(102);
        task.setOnResultListener(ThirdPartyLoginPresenter.this);
        task.execute();
        showLoading();

    }

    private void handleAlipayAuthResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6808, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each of these has to hold before the SDK starts: a successful result, non-null info, and
        // non-empty params and ticket. Any gap ends the flow silently.
        if (result.isSuccess()) {
            AlipayAuthInfo aliAuthInfo = (AlipayAuthInfo) result.getData();
            if (aliAuthInfo != null) {
                String params = aliAuthInfo.getParams();
                final String ticket = aliAuthInfo.getTicket();
                if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(ticket)) {
                    // The SDK parameters are built from the fixed ids and the server ticket; the
                    // final boolean is passed through to AlipayAuthParams.
                    Map<String, String> authMap = AlipayAuthParams.buildAuthParams("YOUR_ALIPAY_PID", "YOUR_ALIPAY_APP_ID", ticket, false);
                    String query = AlipayAuthParams.buildQueryString(authMap);
                    // The server's own params are appended after the built query. For example,
                    // "a=1&b=2" plus params "c=3" gives "a=1&b=2&c=3".
                    final String authUrl = query + "&" + params;

                    Runnable authRunnable = new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6828, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            AuthTask authTask = new AuthTask(activity);
                            // authV2 blocks until the user finishes in the SDK, and its true flag
                            // asks the SDK to show its own loading. That blocking is why this runs
                            // on a separate thread.
                            Map<String, String> result = authTask.authV2(authUrl, true);

                            // The result map goes to LoginHandler as what 10, which moves it back
                            // to the Looper thread and calls loginWithAlipay.
                            if (ThirdPartyLoginPresenter.this.authHandler != null) {
                                Message msg = new Message();
                                msg.what = 10;
                                msg.obj = result;
                                ThirdPartyLoginPresenter.this.authHandler.sendMessage(msg);
                            }
                        }
                    };

                    // 必须异步调用
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            }
        }
    }

    private void loginWithAlipay(String authCode) {
        if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 6803, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The auth code, already read from the SDK result by AlipayAuthResult, is sent with the
        // "AppAlipayProvider" type under the shared login id.
        SuningJsonTask task = new UnionLoginTask2(authCode, "AppAlipayProvider");
        BusyStatisticHelper.bindPageName(task, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        task.setId(102);
        task.setOnResultListener(ThirdPartyLoginPresenter.this);
        task.execute();
        showLoading();
    }

    private void handleLoginStatus(LoginErrorResult data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6811, new Class[]{LoginErrorResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data is treated as a network failure.
        if (data == null) {
            activity.showNetworkErrorToast();
            return;
        }
        // Binding a phone comes before any error-code check. The error model is serialized into
        // the "bundle" extra under "model", and the host gets the result under request code 3.
        if (data.isPhoneBindRequired()) {
            String env = SuningUrl.ENVIRONMENT;
            if ("prd".equals(env)) {
                Intent intent = new Intent(activity, LoginNewUnionActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("model", data);
                intent.putExtra("bundle", bd);
                activity.startActivityForResult(intent, 3);
            } else {
                // Outside "prd" the binding screen opens only after a non-cancelable "please bind
                // phone" dialog is confirmed.
                View.OnClickListener listener = new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6831, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The click can come long after the dialog is shown, so the activity is
                        // checked again here.
                        if (activity == null) {
                            return;
                        }

                        Intent intent = new Intent(activity, LoginNewUnionActivity.class);
                        Bundle bd = new Bundle();
                        bd.putSerializable("model", data);
                        intent.putExtra("bundle", bd);
                        activity.startActivityForResult(intent, 3);
                    }
                };

                CustomDialog.Builder builder = new CustomDialog.Builder()
                        .setMessage("请先绑定手机号")
                        .setRightButton(activity.getString(R.string.myebuy_pub_confirm), listener);

                builder.setCancelable(false);
                activity.showDialog(builder.create());
            }
        } else {
            String status = data.getErrorCode();
            String ticket = data.getTicket();
            // Only "lockedBySelf" is compared case-sensitively, so "LockedBySelf" misses this
            // branch. The other codes use equalsIgnoreCase, so "SuspiciousLogin" still matches its
            // branch.
            if ("lockedBySelf".equals(status)) {
                String lockedBy = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + ticket;
                // A locked account gets a confirm dialog before the unlock page. The high-risk,
                // suspicious-login and malicious-register pages below open directly.
                showLoginFailDialog(lockedBy);
            } else if ("highRiskAccount".equalsIgnoreCase(status) ||
                    "suspectedHighRiskAccount".equalsIgnoreCase(status)) { // 高风险用户
                // Both high-risk codes open the same page, with the ticket appended as the last
                // query value.
                String highRisk = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
                openUrl(highRisk + ticket);
            } else if ("suspiciousLogin".equalsIgnoreCase(status)) {  //异常登录
                String suspi = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + ticket;
                openUrl(suspi);
            } else if ("maliciousRegister".equalsIgnoreCase(status)) {         //恶意注册
                String register = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + ticket;
                openUrl(register);
            } else if (LoginStateUtils.isKnownError(status)) {
                showErrorDialog(LoginStateUtils.getErrorMessage(status));
            } else {
                activity.displayToast(LoginStateUtils.getErrorToast(status));
            }
        }
    }

    public void setActivity(SNBaseActivity activity) {
        // Must run before any entry point; it can be called again to point the presenter at a new
        // screen.
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6827, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case 11101:
                // A new QqLoginListener is made for each result. Because it is an inner class, it
                // still reaches this presenter's activity and login methods.
                Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
                break;

            default:
                break;
        }
    }

    public static class LoginHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A weak reference lets the presenter be collected while messages are pending; static
         * nesting keeps the handler from holding the outer instance.
         */
        private WeakReference<ThirdPartyLoginPresenter> presenterRef;

        public LoginHandler(ThirdPartyLoginPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6840, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the presenter is gone or has no activity, the message is dropped without hiding
            // the loading view.
            ThirdPartyLoginPresenter presenter = presenterRef.get();
            if (presenter != null && presenter.activity != null) {
                SNBaseActivity activity = presenter.activity;
                // Loading is hidden for every message before dispatch, including what values that
                // are then ignored.
                activity.hideLoadingView();
                switch (msg.what) {
                    // what 4 carries the WeChat auth code as a String in obj.
                    case 4: {
                        final String authCode = (String) msg.obj;
                        String env = SuningUrl.ENVIRONMENT;
                        if ("prd".equals(env)) {
                            presenter.loginWithWeixinCode(authCode);
                        } else {
                            View.OnClickListener listener = new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6841, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ThirdPartyLoginPresenter presenter = LoginHandler.this.presenterRef.get();
                                    if (presenter != null && presenter.activity != null) {
                                        presenter.loginWithWeixinCode(authCode);
                                    }
                                }
                            };

                            // Outside "prd" the raw code is shown as the dialog message. Only
                            // confirming starts the login, and the presenter is looked up again at
                            // that moment.
                            CustomDialog.Builder builder = new CustomDialog.Builder()
                                    .setMessage(authCode)
                                    .setRightButton(activity.getString(R.string.myebuy_pub_confirm), listener);

                            builder.setCancelable(false);
                            activity.showDialog(builder.create());
                        }
                        break;
                    }
                    // what 12 signals a network failure; what 11 carries a message that is toasted
                    // only when non-empty.
                    case 12: {
                        activity.showNetworkErrorToast();
                        break;
                    }
                    case 11: {
                        String msgStr = (String) msg.obj;
                        if (!TextUtils.isEmpty(msgStr)) {
                            activity.displayToast(msgStr);
                        }
                        break;
                    }
                    // what 7 carries the ticket for EPP login; it is cast without a null or type
                    // check.
                    case 7:
                        String epaTicket = (String) msg.obj;
                        presenter.loginWithEpp(epaTicket);
                        break;

                    case 10: {
                        // obj is the map returned by AuthTask.authV2 and sent from
                        // handleAlipayAuthResult's thread.
                        final AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                        // An empty result string, as when no auth code is obtained, ends the
                        // Alipay flow with only the loading view hidden.
                        if (!TextUtils.isEmpty(authResult.getResultString())) {
                            String env = SuningUrl.ENVIRONMENT;
                            if ("prd".equals(env)) {
                                presenter.loginWithAlipay(authResult.getResultString());
                            } else {

                                View.OnClickListener listener = new View.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(View v) {
                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6842, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        ThirdPartyLoginPresenter presenter = LoginHandler.this.presenterRef.get();
                                        if (presenter != null && presenter.activity != null) {
                                            presenter.loginWithAlipay(authResult.getResultString());
                                        }
                                    }
                                };

                                CustomDialog.Builder builder = new CustomDialog.Builder()
                                        .setMessage(authResult.getResultString())
                                        .setRightButton(activity.getString(R.string.myebuy_pub_confirm), listener);

                                builder.setCancelable(false);
                                activity.showDialog(builder.create());
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Inner class so callbacks can use the outer presenter's activity, loading view and
     * loginWithQq. One instance is made per login call or activity result.
     */
    public class QqLoginListener implements IUiListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onComplete(final Object response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6843, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // In "prd" the SDK response goes straight to loginWithQq. Otherwise its text is shown
            // in a non-cancelable dialog, and confirming continues with the same response.
            String env = SuningUrl.ENVIRONMENT;
            if ("prd".equals(env)) {
                loginWithQq(response);
            } else {
                View.OnClickListener listener = new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6846, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ThirdPartyLoginPresenter.this.loginWithQq(response);
                    }
                };

                CustomDialog.Builder builder = new CustomDialog.Builder()
                        .setMessage(response.toString())
                        .setRightButton(activity.getString(R.string.myebuy_pub_confirm), listener);

                builder.setCancelable(false);
                activity.showDialog(builder.create());
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 6844, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                return;
            }
            // An SDK error only hides the loading view; no message is shown to the user.
            hideLoading();
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6845, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Cancelling likewise only hides the loading view and leaves the user on the same
            // screen.
            hideLoading();
        }
    }

}
