/*
 * Drives the login screen's two modes and routes clicks, network results and third-party login
 * returns through them: loginType 1 shows the zm layout with the account and password views, and
 * loginType 0 shows the dx layout with the message account view. Every mode change goes through
 * switchLoginLayout. It picks a layout, points the shared presenter field at the matching lazily
 * built presenter and refreshes it. The login button, notifyReady and notifyRefresh then act on
 * whichever presenter is current. initLogin must run after construction to pick the first mode,
 * schedule focus and start the customer-service and keyboard-status requests, whose answers come
 * back through onResult by task id.
 */
package com.mivaro.mobile.ebuy.member.newlogin.account.history;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginCallback2;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.TextCallback;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.TextListener;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.CustomerVisitorTask;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.KeyboardSwitchTask;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.LoginCustomerView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.MessageAccountView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.PrivacyDialog;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.PrivacyProtocolView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.UnionOtherLayout;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.ZMAccountView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.ZMPasswordView;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AccountValidator;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

/**
 * 登录页面控制器，负责账密登录与短信登录的切换
 */
public class LoginModeController implements View.OnClickListener, SuningNetTask.OnResultListener {

    /**
     * Hook read by PatchProxy.proxy; in the methods that call it first, a loaded patch that
     * supports the method makes it return the patch's result at once instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LoginAccountPresenter loginAccountPresenter;
    private AccountLoginPresenter accountLoginPresenter;
    /**
     * Presenter for the mode on screen, reassigned by showDxLayout, showZmLayout and
     * switchLoginType and null until one has run, so onClick, notifyReady and notifyRefresh rely
     * on a mode having been shown.
     */
    public LoginPresenter presenter;
    private ThirdPartyLoginPresenter thirdPartyPresenter;

    /**
     * 0 means the dx layout and 1 the zm layout; switchLoginLayout keeps it in step with the
     * visible layout, and the tracking callbacks read it to choose their event codes.
     */
    private int loginType;
    private LoginActivity activity;

    private LinearLayout zmLayout; //账密登录
    private LinearLayout dxLayout; //短信登录

    private TextView mainTitleView;
    private TextView switchLoginTypeView; //切换登录方式
    private ImageView backView;

    private ZMAccountView zmAccountView;
    private ZMPasswordView zmPasswordView;
    private MessageAccountView messageAccountView;
    private View dxPhoneLine;
    private View zmPhoneLine;
    private View verifyCodeLine; //账密图形验证码分割线
    private Button loginButton; //登录/获取验证码
    private UnionOtherLayout unionLayout;
    private RelativeLayout unionTopLayout;
    private LoginCustomerView customerView;
    private PrivacyProtocolView privacyView;

    /**
     * Set from initLogin's showUnion argument, where true hides the union layouts;
     * AccountLoginPresenter receives it only when that presenter is first built.
     */
    private boolean unionHidden;
    /**
     * Read once at construction; when false, switchLoginLayout always ends in the zm layout and
     * the switch text stays invisible.
     */
    private boolean tabMessageEnabled;
    /**
     * When true, refreshFocus still moves focus but does not open the soft keyboard.
     */
    private boolean suppressKeyboard;

    /**
     * The activity's content view must already be set, because initViews looks up each view by id
     * and calls methods on several of them. The constructor starts at loginType 0 but shows no
     * layout; initLogin, showDefaultLogin or toZmLogin does that.
     */
    public LoginModeController(LoginActivity activity, boolean suppressKeyboardFlag) {
        this.activity = activity;
        this.suppressKeyboard = suppressKeyboardFlag;
        this.tabMessageEnabled = LoginSwitches.isLoginTabMessageEnabled();
        this.loginType = 0;
        initViews();
    }

    /**
     * 获取短信登录presenter
     */
    private LoginAccountPresenter getLoginAccountPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6714,
                new Class[0], LoginAccountPresenter.class);
        if (result.isSupported) {
            return (LoginAccountPresenter) result.result;
        }
        // Built once and reused, so presenter state survives mode switches. Its callback hands the
        // chosen label to handleLoginMethod, where the three quick-login labels open an auth
        // dialog and any other text toggles the mode.
        if (loginAccountPresenter == null) {
            loginAccountPresenter = new LoginAccountPresenter(activity, messageAccountView, dxPhoneLine, new TextCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void accept(String type) {
                    if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6735, new Class[]{String.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    handleLoginMethod(type);
                }
            });
        }
        return loginAccountPresenter;
    }

    /**
     * 获取账密登录presenter
     */
    private AccountLoginPresenter getAccountLoginPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6715,
                new Class[0], AccountLoginPresenter.class);
        if (result.isSupported) {
            return (AccountLoginPresenter) result.result;
        }
        // Built once, capturing unionHidden at that moment, which is why initLogin assigns it
        // before calling switchLoginLayout. The callback heads for the dx layout and copies a
        // non-empty value into the message account view; with tabMessageEnabled false,
        // switchLoginLayout(0) still shows zm.
        if (accountLoginPresenter == null) {
            accountLoginPresenter = new AccountLoginPresenter(activity, zmAccountView,
                    zmPasswordView, zmPhoneLine, verifyCodeLine, unionHidden, new TextListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onValue(String value) {
                    if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 6736, new Class[]{String.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    switchLoginLayout(0);
                    if (!TextUtils.isEmpty(value)) {
                        messageAccountView.setAccountText(value);
                    }
                }
            });
        }
        return accountLoginPresenter;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6709,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zmLayout = (LinearLayout) activity.findViewById(R.id.ll_new_zm);
        dxLayout = (LinearLayout) activity.findViewById(R.id.ll_new_dx);

        backView = (ImageView) activity.findViewById(R.id.iv_login_title_back);

        zmAccountView = (ZMAccountView) activity.findViewById(R.id.custom_login_account_number);
        messageAccountView = (MessageAccountView) activity.findViewById(R.id.custom_login_account_dx_number);

        dxPhoneLine = activity.findViewById(R.id.floating_login_phone_line_dx);
        zmPhoneLine = activity.findViewById(R.id.floating_login_phone_line_zm);
        zmPasswordView = (ZMPasswordView) activity.findViewById(R.id.login_password_zm);
        verifyCodeLine = activity.findViewById(R.id.login_phone_pic_verifycode_line_zm);

        loginButton = (Button) activity.findViewById(R.id.btn_logon_first);
        switchLoginTypeView = (TextView) activity.findViewById(R.id.tv_swich_login_type);
        // INVISIBLE rather than GONE keeps the switch text's space in the layout when the message
        // tab is disabled.
        switchLoginTypeView.setVisibility(tabMessageEnabled ? View.VISIBLE : View.INVISIBLE);

        unionLayout = (UnionOtherLayout) activity.findViewById(R.id.union_parent);
        unionTopLayout = (RelativeLayout) activity.findViewById(R.id.rl_union_top);
        mainTitleView = (TextView) activity.findViewById(R.id.tv_login_main_title);

        unionLayout.setActivity(activity);
        privacyView = (PrivacyProtocolView) activity.findViewById(R.id.privacy_protocol);
        unionLayout.setProtocolView(privacyView);

        customerView = (LoginCustomerView) activity.findViewById(R.id.ll_login_title_custom);

        backView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        switchLoginTypeView.setOnClickListener(this);
        customerView.setCustomerOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6731, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Tracking code set follows the current mode: loginType 1 uses the zm set, any
                // other value the dx set.
                if (loginType == 1) {
                    EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "19");
                } else {
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "9");
                }
            }
        });

        privacyView.setPrivacyClickListener(new PrivacyProtocolView.PrivacyClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPrivacyClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6732,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Same mode-based choice of tracking codes as the customer click above.
                if (loginType == 1) {
                    EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "20");
                } else {
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "11");
                }
            }
        });
    }

    /**
     * 获取客服跳转地址
     */
    private void loadCustomerVisitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6718,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the customer-service phone switch off no request is made, and any stored jump URL
        // stays as it is.
        if (!LoginSwitches.isKefuPhoneEnabled()) {
            return;
        }
        SuningJsonTask task = new CustomerVisitorTask();
        BusyStatisticHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        task.setOnResultListener(this);
        // Id 12 is how onResult recognises this response and stores the jump URL.
        task.setId(12);
        task.execute();
    }

    /**
     * 软键盘状态为FAIL时重新获取焦点并弹出键盘
     */
    private void refreshFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6717, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Acts only when the stored keyboard status is exactly "FAIL"; any other status, including
        // none yet, leaves focus alone.
        if (!TextUtils.equals("FAIL", LoginApplication.getInstance().getKeyboardStatus())) {
            return;
        }
        AutoCompleteTextView dxEditText = messageAccountView.getActvAccount();
        AutoCompleteTextView zmEditText = zmAccountView.getActvAccount();
        try {
            // Focus follows the mode: loginType 1 moves it to the zm account field, anything else
            // to the dx field, clearing the other field first so only one holds focus.
            if (loginType == 1) {
                dxEditText.clearFocus();
                zmEditText.requestFocus();
                if (!suppressKeyboard) {
                    LoginStateUtils.showSoftInput(activity, zmEditText);
                }
            } else {
                zmEditText.clearFocus();
                dxEditText.requestFocus();
                if (!suppressKeyboard) {
                    LoginStateUtils.showSoftInput(activity, dxEditText);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 在输入框post的任务中刷新焦点
     */
    private void scheduleFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6711,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // refreshFocus is queued on each account view to run later on the UI thread rather than
        // inside the current call; it runs twice, and the second run repeats the same choice.
        messageAccountView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6733,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshFocus();
            }
        });

        zmAccountView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6734,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshFocus();
            }
        });
    }

    /**
     * 获取软键盘登陆开关配置
     */
    private void loadKeyboardStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6719,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The status is cached in the LoginApplication singleton, so the request goes out only
        // while no status is stored.
        if (!TextUtils.isEmpty(LoginApplication.getInstance().getKeyboardStatus())) {
            return;
        }
        SuningJsonTask task = new KeyboardSwitchTask();
        BusyStatisticHelper.setTaskPageName(task, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        task.setOnResultListener(this);
        // Id 2 routes the response to the keyboard-status case in onResult, which then calls
        // refreshFocus.
        task.setId(2);
        task.execute();
    }

    /**
     * 展示短信登录页面
     */
    private void showDxLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6713,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the dx layout with the get-verify-code button text, then makes the message
        // presenter current and refreshes it before recording the exposure events.
        dxLayout.setVisibility(View.VISIBLE);
        zmLayout.setVisibility(View.GONE);
        zmAccountView.getActvAccount().clearFocus();
        messageAccountView.getActvAccount().requestFocus();
        switchLoginTypeView.setText(activity.getString(R.string.login_new_zm_txt2));
        loginButton.setText(activity.getString(R.string.login_get_verifycode));
        mainTitleView.setText(activity.getString(R.string.login_new_dx_txt_));

        presenter = getLoginAccountPresenter();
        presenter.refreshView();
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "5");
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "17");
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "6");

        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "9");
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "11");
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "13");
        EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "15");
    }

    /**
     * 展示账密登录页面
     */
    private void showZmLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6712,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirror of showDxLayout for the zm layout: button shows the logon text, and the account
        // presenter becomes current and is refreshed.
        zmLayout.setVisibility(View.VISIBLE);
        dxLayout.setVisibility(View.GONE);
        messageAccountView.getActvAccount().clearFocus();
        zmAccountView.getActvAccount().requestFocus();
        switchLoginTypeView.setText(activity.getString(R.string.login_new_dx_txt));
        mainTitleView.setText(activity.getString(R.string.login_new_zm_txt2));
        loginButton.setText(activity.getString(R.string.login_logon));

        presenter = getAccountLoginPresenter();
        presenter.refreshView();

        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "2");
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "18");
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "1");
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "11");
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "15");
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "19");
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "20");
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "12");
    }

    /**
     * 账密和短信登录切换
     */
    private void switchLoginType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6716,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Toggles from the current mode. Leaving zm copies the account into the dx view only when
        // it passes the phone check; leaving dx copies the actual account unconditionally, then
        // focuses the password if it is a valid account or else puts the cursor at the account's
        // end.
        if (loginType == 1) {
            EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "1");
            presenter = getLoginAccountPresenter();
            loginType = 0;
            if (AccountValidator.isPhoneValid(zmAccountView.getAccountText())) {
                messageAccountView.setAccountText(zmAccountView.getAccountText());
                messageAccountView.moveCursorToEnd();
            }
            // switchLoginLayout has the final say: with tabMessageEnabled false it shows the zm
            // layout again and sets loginType back to 1.
            switchLoginLayout(loginType);
        } else {
            EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "6");
            presenter = getAccountLoginPresenter();
            loginType = 1;
            String account = messageAccountView.getActualAccount();
            zmAccountView.setAccountText(account);
            // The layout is switched before focus is set, since a view inside a GONE layout cannot
            // take focus.
            switchLoginLayout(loginType);
            if (AccountValidator.isAccountValid(account)) {
                zmPasswordView.requestPasswordFocus();
            } else {
                zmAccountView.moveCursorToEnd();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6723,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clicks that LoginUtil.isTooFrequent judges too close to the previous one, with 400 as
        // the threshold, are ignored so a quick double tap is handled once.
        int threshold = 400;
        if (LoginUtil.isTooFrequent(threshold)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_login_title_back) {
            //返回时埋点
            if (loginType == 1) {
                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "12");
            } else if (loginType == 0) {
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "13");
            }
            cancelLogin();
        } else if (id == R.id.btn_logon_first) {
            LoginUtil.hideSoftInput(activity);
            // With the privacy rule checked the current presenter proceeds at once; otherwise a
            // dialog asks first, and only its confirm ticks the box and proceeds, while cancel
            // leaves everything as it was.
            if (privacyView.isRuleChecked()) {
                presenter.release();
            } else {
                LoginCallback2 callback = new LoginCallback2() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onConfirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6737,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        privacyView.setCheckBoxChecked(true);
                        presenter.release();
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                String zm = activity.getResources().getString(R.string.logoin_privacy_zm);
                // The dialog text follows the mode: the SMS privacy text for loginType 0, the zm
                // text otherwise.
                String msg = loginType == 0 ? activity.getResources().getString(R.string.logoin_privacy_sms) : zm;
                PrivacyDialog dialog = new PrivacyDialog(activity, callback, msg);
                dialog.show();
            }
        } else if (id == R.id.tv_swich_login_type) {
            switchLoginType();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6729,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results for a canceled task, a missing or finishing activity, or a null result are
        // dropped before any state is touched.
        if (activity == null || task.isCanceled() || activity.isFinishing() || result == null) {
            return;
        }
        switch (task.getId()) {
            case 2:
                // Only a successful String payload is stored as the keyboard status; refreshFocus
                // runs either way and acts only if the stored status is "FAIL".
                if (result.isSuccess()) {
                    Object object = result.getData();
                    if (object != null && object instanceof String) {
                        String status = (String) result.getData();
                        LoginApplication.getInstance().setKeyboardStatus(status);
                    }
                }
                refreshFocus();
                break;
            case 12:
                // A success without a String payload stores an empty jump URL; a failed call
                // leaves the previous URL in place.
                if (result.isSuccess()) {
                    Object object = result.getData();
                    if (object != null && object instanceof String) {
                        LoginApplication.getInstance().setJumpKefuUrl((String) object);
                    } else {
                        LoginApplication.getInstance().setJumpKefuUrl("");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将Intent中的code交给三方登录处理
     */
    public void handleCodeIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6727,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The third-party presenter is fetched fresh from the union layout on each call; nothing
        // happens without it, without extras or without a code string.
        thirdPartyPresenter = unionLayout.getDispose();
        if (thirdPartyPresenter == null) {
            return;
        }
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String code = intent.getStringExtra("code");
        if (code == null) {
            return;
        }
        if (thirdPartyPresenter.authHandler != null) {
            // The code reaches the auth handler as message what 7 with the code as obj; with no
            // handler the code is dropped.
            thirdPartyPresenter.authHandler.sendMessage(thirdPartyPresenter.authHandler.obtainMessage(7, code));
        }
    }

    /**
     * 通知ready
     */
    public void notifyReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6724,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to whichever presenter the last mode switch made current.
        presenter.onReady();
    }

    /**
     * 刷新页面
     */
    public void notifyRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6725,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.refreshView();
    }

    /**
     * 初始化登录页面
     */
    public void initLogin(String account, boolean showUnion, int loginType) {
        if (PatchProxy.proxy(new Object[]{account, new Byte(showUnion ? (byte) 1 : (byte) 0), new Integer(loginType)}, this,
                changeQuickRedirect, false, 6720, new Class[]{String.class, boolean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty account leaves the zm account field as it was.
        if (!TextUtils.isEmpty(account)) {
            zmAccountView.setAccountText(account);
        }

        // Assigned before switchLoginLayout because that call may build AccountLoginPresenter,
        // which captures unionHidden once; a true showUnion hides both union layouts.
        this.unionHidden = showUnion;
        unionLayout.setVisibility(unionHidden ? View.GONE : View.VISIBLE);
        unionTopLayout.setVisibility(unionHidden ? View.GONE : View.VISIBLE);
        customerView.setType(false);

        // The explicit loginType wins when it is 0 or 1, and any other value falls back to the
        // saved type; for example loginType 5 with saved type 1 shows the zm layout.
        int type = LoginStateUtils.getSavedLoginType();
        if (1 == loginType) {
            type = 1;
        } else if (loginType == 0) {
            type = 0;
        }
        // Layout and presenter are set before focus is scheduled, so the posted refreshFocus reads
        // the final loginType; each request afterwards skips itself when its switch or cache says
        // so.
        switchLoginLayout(type);
        scheduleFocus();
        loadCustomerVisitor();
        loadKeyboardStatus();
    }

    /**
     * 刷新验证码token
     */
    public void refreshTokens() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6730,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only presenters already built are asked for a new token, since each is created lazily on
        // the first switch to its mode.
        if (accountLoginPresenter != null) {
            accountLoginPresenter.requestToken();
        }
        if (loginAccountPresenter != null) {
            loginAccountPresenter.requestToken();
        }
    }

    /**
     * 切换登录模式，1为账密登录，其它为短信登录
     */
    private void switchLoginLayout(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 6710,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any type other than 1 counts as 0, and 0 shows the dx layout only when
        // tabMessageEnabled; type 0 with the switch off therefore shows zm and sets loginType 1.
        int realType = type != 1 ? 0 : type;
        if (tabMessageEnabled && realType == 0) {
            loginType = 0;
            showDxLayout();
        } else {
            loginType = 1;
            showZmLayout();
        }
    }

    /**
     * 处理快捷登录方式
     */
    public void handleLoginMethod(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 6721,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The action must match one of the three quick-login strings exactly, and any other action
        // toggles the mode through switchLoginType; it must not be null, since a switch on a null
        // String throws NullPointerException.
        ThirdPartyLoginPresenter disposePresenter = unionLayout.getDispose();
        switch (action) {
            case "支付宝快捷登录":
                disposePresenter.showAlipayAuthDialog();
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "14");
                break;
            case "微信快捷登录":
                disposePresenter.showWechatAuthDialog();
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "3");
                break;
            case "QQ快捷登录":
                disposePresenter.showQqAuthDialog();
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "12");
                break;
            default:
                switchLoginType();
        }
    }

    /**
     * 取消登录并关闭页面
     */
    public void cancelLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6722,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cancel event is posted and result code 3 set before finish, so event listeners and
        // the calling activity both learn of the cancel.
        LoginUtil.hideSoftInput(activity);
        EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        activity.setResult(3);
        activity.finish();
    }

    /**
     * 处理三方登录返回的Intent，无参数时改走网页登录
     */
    public void handleSchemeIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6726,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        thirdPartyPresenter = unionLayout.getDispose();
        if (thirdPartyPresenter == null) {
            return;
        }
        // Unlike handleCodeIntent, a missing intent or missing extras starts the web view login
        // instead of doing nothing.
        if (intent == null || intent.getExtras() == null) {
            unionLayout.getDispose().startWebViewLogin();
            return;
        } else {
            String code = intent.getExtras().getString("code");
            if (code == null) {
                return;
            }
            if (thirdPartyPresenter.authHandler != null) {
                //存储payMA
                String payma = intent.getExtras().getString("payMA");
                if (!TextUtils.isEmpty(payma)) {
                    LoginStateUtils.saveValue("payMA", payma);
                }
                thirdPartyPresenter.authHandler.sendMessage(thirdPartyPresenter.authHandler.obtainMessage(7, code));
            }
        }
    }

    /**
     * 三方登录回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6728,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwarded only when the union layout supplies a third-party presenter; otherwise the
        // result is ignored.
        thirdPartyPresenter = unionLayout.getDispose();
        if (thirdPartyPresenter == null) {
            return;
        }
        thirdPartyPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回键：取消登录并关闭页面
     */
    public void handleBack() {
        // Same path as the back view click, without its tracking event.
        cancelLogin();
    }

    /**
     * 页面暂停时收起软键盘
     */
    public void onPause() {
        LoginUtil.hideSoftInput(activity);
    }

    /**
     * 支付客户端授权返回(requestCode 101)
     */
    public void onRequest101Result(Intent data) {
        handleSchemeIntent(data);
    }

    /**
     * 网页授权登录返回(requestCode 6)
     */
    public void onRequest6Result(Intent data) {
        handleCodeIntent(data);
    }

    /**
     * 清除已取得的验证码票据，下次登录重新获取
     */
    public void resetLoginState() {
        // Clears only the current presenter's validate token and request flag, then asks each
        // built presenter for a fresh token.
        if (presenter != null) {
            presenter.validateToken = null;
            presenter.isRequesting = false;
        }
        refreshTokens();
    }

    /**
     * 切到账密登录并填入账号
     */
    public void toZmLogin(String account) {
        // switchLoginLayout(1) always shows the zm layout whatever tabMessageEnabled is, so the
        // account text and password focus land in a visible layout.
        switchLoginLayout(1);
        zmAccountView.setAccountText(account);
        zmPasswordView.requestPasswordFocus();
    }

    /**
     * 按上次保存的登录方式展示登录页面
     */
    public void showDefaultLogin() {
        // A saved type other than 1 maps to the dx layout when the message tab is enabled, and to
        // zm otherwise.
        switchLoginLayout(LoginStateUtils.getSavedLoginType());
    }
}
