package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.login.common.model.AlipayAuthResult;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.task.RegisterLoginRequest;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.task.RegisterSubmitRequest;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPicVerifyCodeViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.member.login.unionLogin.task.ThirdPartyLoginTask;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.gif.GifImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.vi.DeviceScaleHelper;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.tencent.tauth.Tencent;
import java.util.List;
import java.util.Map;

public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener, UserService.LoginCallback {
    /**
     * Each method first asks PatchProxy. When the result is supported, the call was handled
     * elsewhere and the method body is skipped, or for a value the proxied result is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] commonEmailSuffixes;
    private static final String[] extendedEmailSuffixes;
    private CustomPicVerifyCodeViewB picVerifyCodeView;
    private CustomPicVerifyCodeViewB picVerifyCodeViewSecond;
    private VertifyCodeView verifyCodeView;
    private View accountInputContainer;
    private View passwordInputContainer;
    private CustomKeyboardHelper accountKeyboardHelper;
    private CustomKeyboardHelper keyboardSecond;
    private SlidingButtonLayout accountSlider;
    private SlidingButtonLayout passwordSlider;
    private boolean accountSliderShown;
    private boolean isAccountSlideRequired;
    private String accountSliderValue;
    private String passwordSliderValue;
    private HistoryPopupHelper accountAdapter;
    private HistoryPopupHelper loginPhoneHistoryAdapter;
    private TextView accountHintText;
    private TextView accountDeleteButton;
    private boolean accountFilled;
    private boolean accountPasswordFilled;
    private boolean captchaVerified;
    private boolean isNewDeviceLogin;
    private boolean isRememberAccount;
    private boolean agreementChecked;
    private View accountDividerView;
    private View loginOptionViewB;
    private View loginOptionViewC;
    private RegetCodeButton regetCodeButton;
    private Animation showAnimation;

    private Animation hideAnimation;
    private boolean clickEnabled;
    private boolean accountIsMobile;
    private boolean hasLastAccount;
    private boolean isCmsSuccess;
    private String avatarUrl;
    private String lastPassword;

    private String susYfbqian;
    private String pictureVerifyCode;
    private String pictureVerifyToken;
    private String smsVerifyCode;
    private String susNewButtonLink;
    private String susAdLink;
    private String srsBack;
    private String lastState;
    private boolean autoFillDisabled;
    private boolean isLoggingOut;
    private String cachedCaptcha;
    private RelativeLayout bottomLayout;
    private RoundImageView avatarImage;
    private Button loginButton;
    private Tencent tencent;

    private long loginStartTime;
    private LinearLayout accountHistoryLayout;
    private LinearLayout accountLayout;
    private LinearLayout phoneLayout;
    private boolean accountMode;
    private List<LoginHistory> loginHistoryList;
    private List<LoginPhoneHistory> phoneHistoryList;
    private CustomAccountViewB phoneAccountView;
    private String password;
    private FrameLayout dialingFrame;
    private TextView dialingTipView;
    private LinearLayout bottomContainer;
    private GifImageView dialingGifView;
    private RelativeLayout contentLayout;
    private RoundImageView avatarView;
    private RelativeLayout blankArea;
    private boolean isKeyboardShown;
    private TextView hintLabel;
    private Button registerButton;
    private String defaultHeadUrl;
    private TextView bottomTipText;
    private ImageView arrowIcon;

    private TextView titleText;
    private boolean historyHidden;
    private SuningDBHelper dbHelper;
    private Button loginButton2;

    private CustomAccountViewB accountView;
    private CustomPasswordViewB passwordView;
    private String loginIdExtra;
    private String registerAccount;
    private String registerCode;
    private String registerPassword;
    private String eppUrl;
    private String eppNewUrl;
    private String eppToken;
    private PopupWindow accountHistoryPopup;
    private PopupWindow popupWindow;
    private List<String> accountHistoryItems;
    private List<String> phoneHistoryItems;
    private ArrayAdapter<String> accountAdapter2;
    private ArrayAdapter<String> phoneHistoryAdapter;
    private boolean isOtherLoginAllowed;
    private boolean accountPopupFirst;
    private boolean hasPhoneSuggest;
    private final int loginType;
    private boolean isAccountDirty;
    private boolean accountSliderRequired;
    private boolean accountVerifyCodeRequired;
    private boolean hasStartedRegister;
    private boolean accountInputFocused;
    private boolean isSmsCodeNeeded;
    private boolean isLayoutReady;
    private boolean isListenerAttached;
    private boolean eppEnabled;
    private boolean alipayEnabled;
    private boolean isBackPressed;
    private String lastLoginMethod;
    private boolean isHistoryHidden;
    private Handler uiHandler;
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private final ViewTreeObserver.OnGlobalLayoutListener legacyKeyboardLayoutListener;
    private View.OnClickListener clickListener;

    /**
     * The listeners and the handler are built here because two of them are final fields that must
     * be assigned in the constructor.
     */
    public LoginActivityB() {
        accountPopupFirst = true;
        hasPhoneSuggest = true;
        // loginType is fixed at 6. The local loginType read from the view tag in clickListener
        // shadows this field.
        loginType = 6;
        isAccountDirty = false;
        accountSliderRequired = false;
        accountVerifyCodeRequired = false;
        hasStartedRegister = false;
        accountInputFocused = false;
        isSmsCodeNeeded = false;
        accountFilled = false;
        accountPasswordFilled = false;
        captchaVerified = false;
        isNewDeviceLogin = false;
        isRememberAccount = false;
        agreementChecked = false;
        isLayoutReady = false;
        isListenerAttached = false;
        eppEnabled = false;
        alipayEnabled = false;
        isBackPressed = false;
        accountMode = true;
        lastLoginMethod = "0";
        isHistoryHidden = false;
        clickEnabled = true;
        uiHandler = new Handler() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2823, new Class[]{Message.class}, Void.TYPE).isSupported)
                    return;
                // The loading view is hidden for every message, including a "what" that no case
                // handles and an Alipay result with an empty auth code.
                hideLoadingView();
                switch (msg.what) {
                    case 4:
                        final String authCode = (String) msg.obj;
                        // Only the exact value "prd" counts as production. Any other environment
                        // string goes through the confirmation dialog.
                        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                            loginWithWeixin(authCode);
                        } else {
                            // Outside production the code is shown in a dialog before logging in
                            View.OnClickListener weixinListener = new View.OnClickListener() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View v) {
                                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2824, new Class[]{View.class}, Void.TYPE).isSupported)
                                        return;
                                    loginWithWeixin(authCode);
                                }
                            };
                            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder().setMessage(authCode).setConfirmButton(getString(R.string.myebuy_pub_confirm), weixinListener);
                            // The dialog cannot be cancelled, so the only way out is the confirm
                            // button, which logs in.
                            builder.setCancelable(false);
                            showDialog(builder.create());
                        }
                        break;

                    case 7:
                        final String token = (String) msg.obj;
                        loginWithEpp(token);
                        break;
                    case 10:
                        // msg.obj must be a Map<String, String> for this case. The cast is
                        // unchecked, so any other object fails later, when the map is read.
                        final AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                        SuningLog.i(TAG, "resultStatus " + authResult.getResultStatus() + " memo " + authResult.getMemo() + " result code " + authResult.getResultCode());

                        if (!TextUtils.isEmpty(authResult.getAuthCode())) {// auth code is not empty, authorization succeeded
                            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                                loginWithAlipay(authResult.getAuthCode());
                            } else {
                                View.OnClickListener alipayListener = new View.OnClickListener() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(View v) {
                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2825, new Class[]{View.class}, Void.TYPE).isSupported)
                                            return;
                                        loginWithAlipay(authResult.getAuthCode());
                                    }
                                };
                                CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder().setMessage(authResult.getAuthCode()).setConfirmButton(getString(R.string.myebuy_pub_confirm), alipayListener);
                                builder.setCancelable(false);
                                showDialog(builder.create());
                            }
                        }
                        break;
                    case 11:
                        String ltToken = (String) msg.obj;
                        // An empty or null token skips the device app check without any message.
                        if (!TextUtils.isEmpty(ltToken)) {
                            DeviceAppChecker.check(LoginActivityB.this, ltToken);
                        }
                        break;
                    case 12:
                        showNetworkErrorToast();
                        break;
                }

            }

        };

        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2829, new Class[0], Void.TYPE).isSupported)
                    return;
                // Every layout pass posts another check 50 ms later on a new Handler. Repeated
                // checks are harmless because isKeyboardShown lets each transition run only once.
                new Handler().postDelayed(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2830, new Class[0], Void.TYPE).isSupported)
                            return;
                        // The check bails out until the layout views exist, since the listener can
                        // fire before everything is set up.
                        if ((contentLayout == null && avatarView == null) || accountHistoryLayout == null)
                            return;
                        if (hintLabel == null)
                            return;
                        Rect r = new Rect();
                        blankArea.getWindowVisibleDisplayFrame(r);
                        // The keyboard height is taken as the root view height minus the visible
                        // window frame height. For example, a 1920 px root with a visible frame
                        // from 60 to 1160 gives 1920 - 1100 = 820.
                        int heightDiff = blankArea.getRootView().getHeight() - (r.bottom - r.top);
                        // The difference is passed through DeviceScaleHelper before the
                        // comparison. With a factor of 1, the 820 above beats a third of a 1920 px
                        // screen (640), so the keyboard counts as shown.
                        double offsetX = DeviceScaleHelper.getInstance(LoginActivityB.this).scale(heightDiff);
                        // The keyboard counts as shown once it covers more than a third of the screen
                        if ((int) offsetX > getScreenHeight() / 3) {
                            // The flag keeps the hide animation and the popup dismissal from
                            // repeating on every layout pass while the keyboard stays up.
                            if (!isKeyboardShown) {
                                isKeyboardShown = true;
                                dismissPopups();
                                avatarView.animate().alpha(0f).setDuration(200).setInterpolator(new DecelerateInterpolator());
                                // The content moves up by 140 scaled units when the hint label is
                                // gone, and by 130 when it is visible.
                                if (hintLabel.getVisibility() == View.GONE) {
                                    contentLayout.animate().translationY(-(float) DeviceScaleHelper.getInstance(LoginActivityB.this).scale(140.0)).setDuration(200).setInterpolator(new DecelerateInterpolator());
                                } else {
                                    contentLayout.animate().translationY(-(float) DeviceScaleHelper.getInstance(LoginActivityB.this).scale(130.0)).setDuration(200).setInterpolator(new DecelerateInterpolator());
                                }
                                accountHistoryLayout.setVisibility(View.GONE);
                            }
                        } else if (isKeyboardShown) {
                            isKeyboardShown = false;
                            dismissPopups();
                            avatarView.animate().alpha(1f).setDuration(200).setInterpolator(new DecelerateInterpolator());
                            contentLayout.animate().translationY(0).setDuration(200).setInterpolator(new DecelerateInterpolator());
                            // The history row returns on keyboard hide only if it was not hidden
                            // on purpose through isHistoryHidden.
                            if (!isHistoryHidden) {
                                accountHistoryLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 50L);
            }
        };

        // This listener runs synchronously, with no delay, and only toggles the history row. It is
        // attached below KitKat, where the avatar is already gone and the content is not animated.
        legacyKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2855, new Class[0], Void.TYPE).isSupported)
                    return;
                if ((contentLayout == null && avatarView == null) || accountHistoryLayout == null)
                    return;
                if (hintLabel == null)
                    return;
                Rect r = new Rect();
                blankArea.getWindowVisibleDisplayFrame(r);
                int heightDiff = blankArea.getRootView().getHeight() - (r.bottom - r.top);
                double offsetX = DeviceScaleHelper.getInstance(LoginActivityB.this).scale(heightDiff);
                if ((int) offsetX > getScreenHeight() / 3) {
                    if (!isKeyboardShown) {
                        isKeyboardShown = true;
                        accountHistoryLayout.setVisibility(View.GONE);
                    }
                } else if (isKeyboardShown) {
                    isKeyboardShown = false;
                    if (!isHistoryHidden) {
                        accountHistoryLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        clickListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2854, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                // The tag holds the string resource id of the union login entry
                int loginType = (int) view.getTag();
                if (loginType == R.string.login_union_logon_wechat) {
                    // lastState records the chosen union login as "1" WeChat, "2" QQ, "3" Alipay,
                    // "4" yfb and "5" mendianka.
                    lastState = "1";
                    loginWithWeChat();
                } else if (loginType == R.string.login_union_logon_qq) {
                    lastState = "2";
                    startQqLogin();
                } else if (loginType == R.string.login_union_logon_yfb) {
                    lastState = "4";
                    openEppLogin();
                    StatisticsTools.setClickEvent("8970107");
                    StatisticsTools.setSPMClick("kg1H5", "1", "7", null, null);
                } else if (loginType == R.string.login_union_logon_zfb) {
                    lastState = "3";
                    StatisticsTools.setClickEvent("8970106");
                    StatisticsTools.setSPMClick("kg1H5", "1", "6", null, null);
                    // Alipay does not start at once. It first goes through requestLoginSettings,
                    // while the other entries open their login directly.
                    requestLoginSettings();
                } else if (loginType == R.string.login_union_logon_mendianka) {
                    lastState = "5";
                    openOfflineCardLogin();
                }
            }
        };
    }

    static {
        // commonEmailSuffixes holds a short subset of the domains in extendedEmailSuffixes, in a
        // slightly different order.
        commonEmailSuffixes = new String[]{"qq.com", "163.com", "126.com", "sina.com", "sohu.com"};
        extendedEmailSuffixes = new String[]{"qq.com", "163.com", "126.com", "sohu.com", "sina.com", "hotmail.com", "foxmail.com", "139.com", "189.cn", "tom.com", "hotmail.com.cn", "sina.cn", "vip.qq.com", "vip.sina.com", "vip.163.com", "wo.com.cn", "21cn.com", "yeah.net", "netease.com"};
    }

    /**
     * Closes both account drop-downs and both popups. Each one is checked for null, so this can
     * run before the views exist.
     */
    private void dismissPopups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2728, new Class[0], Void.TYPE).isSupported)
            return;
        if (accountView != null && accountView.getAccountEditText() != null) {
            accountView.getAccountEditText().dismissDropDown();
        }
        if (phoneAccountView != null && phoneAccountView.getAccountEditText() != null) {
            phoneAccountView.getAccountEditText().dismissDropDown();
        }
        if (accountHistoryPopup != null) {
            accountHistoryPopup.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return true;
    }

    private void loginWithWeixin(String authCode) {
        if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 2729, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // The Weixin, Epp and Alipay logins all use task id 102. Only the provider string passed
        // here tells them apart.
        ThirdPartyLoginTask thirdPartyLoginTask = new ThirdPartyLoginTask(authCode, "AppWeixinProvider");
        thirdPartyLoginTask.setId(102);
        thirdPartyLoginTask.setOnResultListener(this);
        thirdPartyLoginTask.execute();
        // The loading view is shown after the task starts. For every task started this way, result
        // handling is left to the OnResultListener callbacks on this activity.
        showLoadingView();
    }

    private void requestLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2730, new Class[0], Void.TYPE).isSupported)
            return;
        // This follows three cases. With no verify code needed, the request carries only the
        // account. With a verify code and no slider, it carries the code and token. Otherwise it
        // carries the slider value.
        RegisterLoginRequest request = null;
        if (!accountVerifyCodeRequired) {
            request = new RegisterLoginRequest(registerAccount);
        } else if (!isAccountSlideRequired) {
            // If the code from keyboardSecond is not verified yet, request stays null, so nothing
            // is sent and no loading view appears.
            if (keyboardSecond.isVerified()) {
                request = new RegisterLoginRequest(registerAccount, keyboardSecond.getVerifyCode(), keyboardSecond.getVerifyToken());
            }
        } else {
            request = new RegisterLoginRequest(registerAccount, passwordSliderValue);
        }
        if (request != null) {
            // Id 104 marks the register-login request, and 103 marks register submit. Both are
            // reported back to this activity's result listener.
            request.setId(104);
            request.setOnResultListener(this);
            request.execute();
            showLoadingView();
        }
    }

    private void submitRegisterRequest(String phone, String smsCode, String password, String picVerifyCode, String type) {
        if (PatchProxy.proxy(new Object[]{phone, smsCode, password, picVerifyCode, type}, this, changeQuickRedirect, false, 2731, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        RegisterSubmitRequest request = new RegisterSubmitRequest(phone, smsCode, password, picVerifyCode, type);
        request.setId(103);
        request.setOnResultListener(this);
        request.execute();
        showLoadingView();
    }

    private void loginWithEpp(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 2732, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        ThirdPartyLoginTask thirdPartyLoginTask = new ThirdPartyLoginTask(token, "EppProvider");
        thirdPartyLoginTask.setId(102);
        thirdPartyLoginTask.setOnResultListener(this);
        thirdPartyLoginTask.execute();
        showLoadingView();
    }

    private void loginWithAlipay(String authCode) {
        if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 2733, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        ThirdPartyLoginTask thirdPartyLoginTask = new ThirdPartyLoginTask(authCode, "AppAlipayProvider");
        thirdPartyLoginTask.setId(102);
        thirdPartyLoginTask.setOnResultListener(this);
        thirdPartyLoginTask.execute();
        showLoadingView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2734, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_logon_b);
        dbHelper = LoginConfig.getInstance().getDbHelper();
        initData();
        // Views must be found before setupTransparentStatusBar, which uses blankArea,
        // contentLayout and avatarView and attaches the keyboard listener.
        findViews();
        setupTransparentStatusBar(R.id.rl_root);
        initAccountPanel();
        initPhonePanel();
        initHistory();
        initUnionLoginEntries();
        initTitle();
        bindListeners();
        initViews();
        initAgreement();
        initCmsConfig();
        showDefaultPanel();
    }

    private void setupTransparentStatusBar(int rl_root) {
        if (PatchProxy.proxy(new Object[]{rl_root}, this, changeQuickRedirect, false, 2735, new Class[]{int.class}, Void.TYPE).isSupported)
            return;

        Window window = getWindow();
        // From KitKat on, the keyboard listener that animates the avatar is used. Older versions
        // hide the avatar, add a 30-unit top margin and use the simpler listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar with a black view of the status bar's height behind it
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View statusBarView = new View(window.getContext());
            int statusBarHeight = getStatusBarHeight(window.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(Color.parseColor("#000000"));
            decorView.addView(statusBarView);
            // The id passed in must belong to a RelativeLayout, or the cast fails.
            RelativeLayout contentView = (RelativeLayout) findViewById(rl_root);
            // The top padding equals the status bar height so that the content starts below the
            // black bar added to the decor view.
            contentView.setPadding(0, statusBarHeight, 0, 0);
            blankArea.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, (int) DeviceScaleHelper.getInstance(this).scale(30.0), 0, 0);
            contentLayout.setLayoutParams(layoutParams);

            avatarView.setVisibility(View.GONE);
            blankArea.getViewTreeObserver().addOnGlobalLayoutListener(legacyKeyboardLayoutListener);
        }
    }

    private int getStatusBarHeight(Context context) {
        // The result stays 0 when the platform has no "status_bar_height" dimension, so there is
        // no padding and the added bar has zero height.
        int result = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2736, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            result = (Integer) proxyResult.result;
        } else {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

}
