package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.task.RegisterConfigTask;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.ui.RegisterB1Activity;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPicVerifyCodeViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.gif.GifImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

/**
 * 登录页面
 */
public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener,
        UserService.LoginCallback {
    /**
     * When a loaded patch reports a method as supported, that patch runs in place of the method
     * and the original body is skipped. Every method below begins with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int loginType;
    /* 账密登录页面元素 */
    private View loginOptionViewB;
    private View loginOptionViewC;
    private CustomAccountViewB accountView;// 账号
    private CustomAccountViewB phoneAccountView;// 账号
    private CustomPasswordViewB passwordView;// 密码
    private CustomPicVerifyCodeViewB picVerifyCodeView; // 图形验证码
    private CustomPicVerifyCodeViewB picVerifyCodeViewSecond; // 图形验证码
    private Button loginButton2;// 登录按钮
    private RoundImageView avatarImage;//logo
    private TextView bottomTipText;
    private Button loginButton;//登录
    private RelativeLayout bottomLayout;
    private SlidingButtonLayout accountSlider;
    private SlidingButtonLayout passwordSlider;
    private RoundImageView avatarView;
    private TextView titleText;
    private VertifyCodeView verifyCodeView;
    private ImageView arrowIcon;
    private Button registerButton;
    private TextView accountHintText;
    private TextView accountDeleteButton;
    private FrameLayout dialingFrame;
    private TextView dialingTipView;
    private GifImageView dialingGifView;
    private RegetCodeButton regetCodeButton;
    private RelativeLayout blankArea;
    private View accountInputContainer;
    private View passwordInputContainer;
    private LinearLayout accountHistoryLayout;
    private ArrayAdapter<String> phoneHistoryAdapter;
    private TextView hintLabel;
    private LinearLayout accountLayout; // 输入帐号、密码layout
    private LinearLayout phoneLayout;
    private View accountDividerView;
    private String accountName;
    private String phoneNumber;
    private String loginAccessToken;
    private String couponTicket;
    private RelativeLayout contentLayout;
    private LinearLayout bottomContainer;
    private boolean isAccountSlideRequired;
    private boolean isCmsSuccess;
    private boolean isHistoryHidden;
    private boolean isBackPressed;
    private String srsBack;
    private String accountSliderValue;
    private String lastLoginMethod;
    private String srsFirst;
    private String defaultHeadUrl;

    /**
     * 初始化标题与监听
     */
    private void initTitleAndListeners() {
        // This method assigns bottomTipText and arrowIcon. initFirstLoginViews and
        // handleIntentExtras dereference them, so this must run before those two.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView ivBack = (ImageView) this.findViewById(R.id.iv_back);
        bottomTipText = (TextView) this.findViewById(R.id.tv_title_login);
        arrowIcon = (ImageView) this.findViewById(R.id.iv_to_register);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2869, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Focus is cleared and the keyboard hidden before finishing, so the soft input
                // does not stay over the previous screen.
                LoginActivityB.this.accountView.getEditText()
                        .clearFocus();
                LoginActivityB.this.hideSoftInput(LoginActivityB.this.accountView.getEditText());
                // A back press is reported in two ways: a LOGIN_CANCEL event for listeners, and
                // result code 3 for whoever started this page.
                EventBus.getDefault()
                        .post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
                LoginActivityB.this.setResult(3);
                LoginActivityB.this.finish();
            }
        });

        this.arrowIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2879, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("8980101");
                StatisticsTools.setSPMClick("MeOZ", "1", "1", null, null);
                // The register page gets the CMS flag and both srs values. The toRegister path in
                // handleIntentExtras starts the same page without these extras.
                Intent intent = new Intent(LoginActivityB.this, RegisterB1Activity.class);
                intent.putExtra("isCmsSuccess", LoginActivityB.this.isCmsSuccess);
                intent.putExtra("srs1", LoginActivityB.this.srsFirst);
                intent.putExtra("srs_back", LoginActivityB.this.srsBack);
                LoginActivityB.this.startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * 初始化第一次露出的登录页的各种view
     */
    private void initFirstLoginViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.bottomLayout = (RelativeLayout) this.findViewById(R.id.rl_login_layout_first);
        this.avatarImage = (RoundImageView) this.findViewById(R.id.iv_login_logo_first);
        this.loginButton = (Button) this.findViewById(R.id.btn_logon_first);
        this.registerButton = (Button) this.findViewById(R.id.btn_register_first);
        // The avatar takes 250/750 of the screen width. For example, a 1080-wide screen gives 360,
        // so the radius is 180.
        int avatarSize = (int) (getScreenWidth() * 250 / 750);
        this.avatarImage.setRadius(avatarSize / 2);

        // This reads arrowIcon, bottomTipText and blankArea, so initTitleAndListeners and
        // initAccountViews must already have run. fromAuth always shows the plain login layout and
        // never the register arrow.
        if (isHistoryHidden) {
            arrowIcon.setVisibility(View.GONE);
            bottomTipText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            blankArea.setVisibility(View.VISIBLE);
            setNewLoginPageStatistics();
        } else {
            // An empty preference means this page has never been shown. The first visit shows the
            // first-login layout and writes "1", so every later visit takes the else branch.
            defaultHeadUrl = SuningSP.getInstance().getPreferencesVal("LOGIN_B_IS_FIRST_IN", "");
            if (TextUtils.isEmpty(defaultHeadUrl)) {
                bottomTipText.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                blankArea.setVisibility(View.GONE);
                SuningSP.getInstance().putPreferencesVal("LOGIN_B_IS_FIRST_IN", "1");
                setHomePageStatistics();
            } else {
                bottomTipText.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                blankArea.setVisibility(View.VISIBLE);
                setNewLoginPageStatistics();
            }
        }
    }

    /**
     * Id 107 identifies this task's result in onResult. The result is delivered to this activity.
     */
    private void requestRegisterConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RegisterConfigTask configTask = new RegisterConfigTask();
        configTask.setId(107);
        configTask.setLoadingType(0);
        configTask.setOnResultListener(this);
        configTask.execute();
    }

    private void initAccountPasswordViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.accountLayout = (LinearLayout) this.findViewById(R.id.layout_account_password_ll);
        this.phoneLayout = (LinearLayout) this.findViewById(R.id.layout_identifying_code_ll);
        // "1".equals tolerates a null switch value. Only "1" shows the hint; the default is "0".
        // accountHintText is assigned in initLoginButtons, which must run first.
        this.lastLoginMethod = SwitchManager.getInstance(this).getSwitchValue("logintabmes", "0");
        if ("1".equals(this.lastLoginMethod)) {
            this.accountHintText.setVisibility(View.VISIBLE);
        } else {
            this.accountHintText.setVisibility(View.GONE);
        }
    }

    private void initAccountViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.blankArea = (RelativeLayout) this.findViewById(R.id.rl_login_layout);
        this.avatarView = (RoundImageView) this.findViewById(R.id.iv_login_logo);
        int avatarSize = (int) (getScreenWidth() * 250 / 750);
        this.avatarView.setRadius(avatarSize / 2);
        this.contentLayout = (RelativeLayout) this.findViewById(R.id.rl_login_content);
        this.hintLabel = (TextView) this.findViewById(R.id.tv_login_history);
        this.accountView = (CustomAccountViewB) this.findViewById(R.id.login_account);
        // Type 1 marks the views of the account/password group. The phone group uses type 2.
        this.accountView.setType(1);
        this.accountDividerView = this.findViewById(R.id.login_account_line);
        this.passwordView = (CustomPasswordViewB) this.findViewById(R.id.login_password);
        this.passwordView.setType(1);
        this.loginOptionViewC = this.findViewById(R.id.login_password_line);
        this.picVerifyCodeView = (CustomPicVerifyCodeViewB) this.findViewById(R.id.login_account_pic_verifycode);
        this.picVerifyCodeView.setType(1);
        this.accountInputContainer = this.findViewById(R.id.login_account_pic_verifycode_line);
        this.accountSlider = (SlidingButtonLayout) this.findViewById(R.id.account_sliding_layout);
    }

    private void initPhoneViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.phoneAccountView = (CustomAccountViewB) this.findViewById(R.id.login_phone);
        this.phoneAccountView.setType(2);
        // A threshold of 1 shows suggestions as soon as one character is typed.
        this.phoneAccountView.getEditText()
                .setThreshold(1);
        this.loginOptionViewB = this.findViewById(R.id.login_phone_line);
        this.picVerifyCodeViewSecond = (CustomPicVerifyCodeViewB) this.findViewById(R.id.login_phone_pic_verifycode);
        this.picVerifyCodeViewSecond.setType(2);
        this.passwordInputContainer = this.findViewById(R.id.login_phone_pic_verifycode_line);
        this.passwordSlider = (SlidingButtonLayout) this.findViewById(R.id.phone_sliding_layout);
        this.verifyCodeView = (VertifyCodeView) this.findViewById(R.id.login_phone_verifycode);
        this.regetCodeButton = (RegetCodeButton) this.findViewById(R.id.btn_get_phone_check_code);
        this.dialingFrame = (FrameLayout) this.findViewById(R.id.login_phone_verifycode_view);
        this.dialingTipView = (TextView) this.findViewById(R.id.get_voice_verifycode_view_again);
        this.bottomContainer = (LinearLayout) this.findViewById(R.id.get_voice_verifycode_view_success);
        this.dialingGifView = (GifImageView) this.findViewById(R.id.register_dialing_icon);
        this.titleText = (TextView) this.findViewById(R.id.tv_hint);
    }

    /**
     * 获取页面title
     */
    @Override
    public String getStatisticsTitle() {
        // The page title comes from the patch result if one applies, otherwise from the string
        // resource.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2743, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getResources().getString(R.string.login_page_logon_static);
    }

    private void handleIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no extras, loginId stays null and both flags keep their earlier values.
        String loginId = null;
        if (this.getIntent()
                .getExtras() != null) {
            loginId = this.getIntent()
                    .getExtras()
                    .getString("loginId");
            this.isBackPressed = this.getIntent()
                    .getExtras()
                    .getBoolean("toRegister", false);
            this.isHistoryHidden = this.getIntent()
                    .getExtras()
                    .getBoolean("fromAuth", false);
        }

        // With toRegister, the register page opens on top immediately, with request code 0, like
        // the arrow click.
        if (this.isBackPressed) {
            startActivityForResult(new Intent(this, RegisterB1Activity.class), 0);
        }

        // An empty or missing loginId leaves the account field as it is.
        if (!TextUtils.isEmpty(loginId)) {
            this.accountView.setAccount(loginId);
        }
        // fromAuth hides the register arrow. This needs arrowIcon to be assigned already.
        if (this.isHistoryHidden) {
            this.arrowIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2745, new Class[0], Void.TYPE).isSupported) {
            // finish() does not return early. The rest of onResume, including super.onResume(),
            // still runs after it.
            if (this.isLogin())
                this.finish();
            // The device token is refreshed on every resume, before super.onResume().
            DeviceFpManager.updateToken();
            super.onResume();
            // The forget-password flag closes this page once. It is reset to false right after, so
            // the next launch of the page stays open.
            if (SuningSP.getInstance()
                    .getPreferencesVal("is_Forget_Pwd_Login", false)) {
                this.finish();
                SuningSP.getInstance()
                        .putPreferencesVal("is_Forget_Pwd_Login", false);
            }
        }
    }

    /**
     * 初始化注册及联合登录按钮
     */
    private void initLoginButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.loginButton2 = (Button) this.findViewById(R.id.btn_logon);
        // A text appearance is applied only when the configured value is above 0. Otherwise the
        // layout's style stays.
        if (LoginConfig.getInstance()
                .getTextAppearance() > 0) {
            this.loginButton2.setTextAppearance(this, LoginConfig.getInstance()
                    .getTextAppearance());
        }
        // 其他账号按钮
        this.accountDeleteButton = (TextView) this.findViewById(R.id.tv_other_account);
        this.accountHintText = (TextView) this.findViewById(R.id.tv_login_msg);
        this.accountHistoryLayout = (LinearLayout) this.findViewById(R.id.function_area_container);

        // Union-login buttons are set up only when not fromAuth and the login type is 1 or 2. Any
        // other case hides the whole container.
        if (isHistoryHidden || !(LoginConfig.getInstance()
                .getLoginType() == 1 || LoginConfig.getInstance()
                .getLoginType() == 2)) {
            this.accountHistoryLayout.setVisibility(View.GONE);
        } else {
            setupUnionLogonButtons();
        }
    }
}
