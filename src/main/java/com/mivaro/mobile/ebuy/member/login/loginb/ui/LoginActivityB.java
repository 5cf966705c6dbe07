/*
 * Runs a login screen with five kinds of sign-in: account and password, phone number with an SMS
 * code (or a voice call), WeChat, QQ and Alipay through their SDKs, an EPP authorize web page, and
 * an offline-card web page. onCreate binds the views in a fixed order and restores the last
 * account and login method from preferences and the history tables. It then asks the server
 * whether the current account needs a picture code or a slider, and onLoginConfigResult stores the
 * answer in flags that refreshVerifyViews and updateLoginButtonState read. Network tasks report to
 * onResult by task id, and password and phone logins report through onLoginResult. SDK results
 * that arrive on other threads go through uiHandler, which starts a union-login task from them. On
 * success the screen records history and the last method in preferences, sets result 1 and
 * finishes; on failure error codes become toasts, dialogs or help pages.
 */
package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.BrowserLauncher;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.login.common.dao.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.dao.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthResult;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthInfo;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginErrorInfo;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginStatusData;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.AlipayAuthTask;
import com.mivaro.service.ebuy.service.user.task.UnionLoginTask;
import com.mivaro.mobile.ebuy.member.login.common.task.NetworkConfig;
import com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.dispose.CouponRegListener;
import com.mivaro.mobile.ebuy.member.login.common.ui.RegisterLoginActivity;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.loginb.model.CmsConfigModel;
import com.mivaro.mobile.ebuy.member.login.common.task.VoiceCodeTask;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.task.RegisterConfigTask;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.task.RegisterLoginRequest;
import com.mivaro.mobile.ebuy.member.login.common.task.PhoneLoginTask;
import com.mivaro.mobile.ebuy.member.login.register.ui.Register1Activity;
import com.mivaro.mobile.ebuy.member.login.register.ui.RegisterPasswordActivity;
import com.mivaro.mobile.ebuy.member.login.common.ui.AutoCompleteAdapter;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.ui.RegisterSuccessBActivity;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPicVerifyCodeViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.UnionLoginTask2;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.ui.LoginNewUnionActivity;
import com.mivaro.mobile.ebuy.member.login.util.AlipayCrypto;
import com.mivaro.mobile.ebuy.member.login.util.FileUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.gif.GifImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.vi.DeviceScaleHelper;
import com.mivaro.mobile.share.util.ShareConfig;
import com.mivaro.mobile.statistics.LoginStatistics;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as the result listener of every network task started here and as the user-service login
 * callback. Both paths end in onLoginResult, either directly or through handleLoginResult and
 * onRiskCheckResult.
 */
public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener, UserService.LoginCallback {
    /**
     * Read by each PatchProxy.proxy call at the top of the methods. When the proxy reports the
     * call as supported, the method's own body is skipped, and any return value comes from the
     * proxy result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the five suffixes offered when the typed account ends in a bare "@".
     * updateAccountDropdown loops exactly five times over this array, so it must keep at least
     * five entries.
     */
    private static final String[] commonEmailSuffixes;
    /**
     * Holds the suffixes matched against the text typed after "@". updateAccountDropdown loops
     * exactly 19 times over this array, so any change to its length must also change that loop
     * bound.
     */
    private static final String[] extendedEmailSuffixes;
    /**
     * Account-side picture-code input, paired with accountKeyboardHelper in initViews.
     * refreshVerifyViews shows it when accountSliderRequired is set and accountSliderShown is not,
     * and its text sets captchaVerified.
     */
    private CustomPicVerifyCodeViewB picVerifyCodeView;
    /**
     * Phone-side picture-code input, paired with keyboardSecond in initViews. Its text sets
     * isRememberAccount.
     */
    private CustomPicVerifyCodeViewB picVerifyCodeViewSecond;
    /**
     * Boxes for the SMS code. A complete code is stored in password and sets agreementChecked; any
     * change clears agreementChecked again.
     */
    private VertifyCodeView verifyCodeView;
    private View accountInputContainer;
    private View passwordInputContainer;
    /**
     * Loads and checks the account-side picture code. doLogin reads its input, and
     * loginWithPassword sends its uuid together with the code.
     */
    private CustomKeyboardHelper accountKeyboardHelper;
    /**
     * Phone-side counterpart of accountKeyboardHelper. requestLogin, requestLogin2 and submitLogin
     * read its key, code and verified state, and SLR_ERR_0003 refreshes it.
     */
    private CustomKeyboardHelper keyboardSecond;
    private SlidingButtonLayout accountSlider;
    private SlidingButtonLayout passwordSlider;
    /**
     * Account mode only. When accountSliderRequired is true, true selects the slider and false
     * selects the picture code. onLoginConfigResult sets it from isSliderVerify.
     */
    private boolean accountSliderShown;
    /**
     * Phone-mode counterpart of accountSliderShown: with accountVerifyCodeRequired set, true
     * selects passwordSlider and false selects the second picture code.
     */
    private boolean isAccountSlideRequired;
    /**
     * Value reported by accountSlider after a successful slide. It is empty until the user slides,
     * and refreshVerifyViews clears it each time it resets the slider.
     */
    private String accountSliderValue;
    /**
     * Value reported by passwordSlider after a successful slide. An empty value means the user has
     * not slid yet, which blocks the SMS-code, voice-code and phone-login requests on the slider
     * path.
     */
    private String passwordSliderValue;
    /**
     * Autocomplete source for the account input, refilled on each edit by updateAccountDropdown
     * from login history and email suffixes.
     */
    private AutoCompleteAdapter accountAdapter;
    /**
     * Autocomplete source for the phone input, refilled on each edit by updatePhoneDropdown from
     * the phone history table.
     */
    private AutoCompleteAdapter loginPhoneHistoryAdapter;
    private TextView accountHintText;
    private TextView accountDeleteButton;
    /**
     * True while the account input holds any text. Together with hasLastAccount, it satisfies the
     * account part of updateLoginButtonState.
     */
    private boolean accountFilled;
    /**
     * True once the password holds at least six characters, the same minimum that doLogin
     * enforces.
     */
    private boolean accountPasswordFilled;
    /**
     * True while the account-side picture code holds any text. It opens the login button when a
     * picture code is required.
     */
    private boolean captchaVerified;
    /**
     * True while the phone input holds any text. updateLoginButtonState and the get-code button
     * treat it like hasLastAccount.
     */
    private boolean isNewDeviceLogin;
    /**
     * True while the phone-side picture code holds any text. The get-code button and
     * updateLoginButtonState accept it in place of a slider value.
     */
    private boolean isRememberAccount;
    /**
     * True only while verifyCodeView holds a complete code. The login button cannot be enabled in
     * phone mode without it.
     */
    private boolean agreementChecked;
    private View accountDividerView;
    private View loginOptionViewB;
    private View loginOptionViewC;
    /**
     * Starts the SMS-code request and shows the countdown. resetVerifyButton compares its text
     * with the default get-code string to tell whether a countdown or resend state is showing.
     */
    private RegetCodeButton regetCodeButton;
    /**
     * Holds the latest out-animation from resetToLoginPage or showLoginInputs, so that onDestroy
     * can cancel it.
     */
    private Animation showAnimation;

    /**
     * Holds the latest in-animation started in the end callback of showAnimation. onDestroy
     * cancels it.
     */
    private Animation hideAnimation;
    /**
     * False while a panel or mode animation runs. The mode-switch text and the other-account
     * button ignore clicks until it turns true again.
     */
    private boolean clickEnabled;
    /**
     * True when the account in use, typed or restored, matches the 11-digit phone pattern. This
     * lets a mode switch carry the account into the phone field.
     */
    private boolean accountIsMobile;
    /**
     * True while a remembered account is shown masked in hintLabel instead of in the inputs.
     * Clearing it through resetToLoginPage, resetLoginViews or handleResultIntent brings the
     * inputs back.
     */
    private boolean hasLastAccount;
    /**
     * True only after the register-config task returned data. It is passed to every register
     * screen started from here.
     */
    private boolean isCmsSuccess;
    /**
     * Logo image URL built from the "passportlogo" config key with the image prefix added. It is
     * loaded into avatarView when the account display is reset.
     */
    private String avatarUrl;
    /**
     * Text of the first "srs1" config tag. It is forwarded as the "srs1" extra to the register
     * screen.
     */
    private String lastPassword;

    private String susYfbqian;
    /**
     * pictureVerifyCode, pictureVerifyToken and smsVerifyCode hold the "sus_newgift" text, the
     * "sus_newbutton" text and the "sus_ad" image URL read by applyConfigMap. onActivityResult
     * forwards them to the register-success screen under those same keys.
     */
    private String pictureVerifyCode;
    private String pictureVerifyToken;
    private String smsVerifyCode;
    private String susNewButtonLink;
    private String susAdLink;
    private String srsBack;
    /**
     * Code of the union login last tapped: "1" WeChat, "2" QQ, "3" Alipay, "4" EPP, "5" offline
     * card. onLoginResult stores it as LOGIN_B_LAST_STATE when a union login succeeds.
     */
    private String lastState;
    /**
     * Set by setupUnionLogonButtons when a union login was the last method. It stops
     * initLastAccount and initLoginHistory from restoring the last account.
     */
    private boolean autoFillDisabled;
    /**
     * True for logins that did not go through the password or phone path here, such as union
     * logins. onLoginResult then stores lastState and clears the remembered account instead of
     * saving history.
     */
    private boolean isLoggingOut;
    /**
     * Holds the last logon account read from the user service. It is used while hasLastAccount is
     * true and cleared when the user switches account.
     */
    private String cachedCaptcha;
    private RelativeLayout bottomLayout;
    private RoundImageView avatarImage;
    private Button loginButton;
    private Tencent tencent;

    /**
     * Uptime in milliseconds taken when a password login starts. trackLoginEnd subtracts it to
     * report the duration.
     */
    private long loginStartTime;
    /**
     * Container of the union-login buttons. It is hidden while the keyboard is up, and also
     * whenever isHistoryHidden is set.
     */
    private LinearLayout accountHistoryLayout;
    private LinearLayout accountLayout;
    private LinearLayout phoneLayout;
    /**
     * True for the account-and-password form and false for the phone-and-code form. It decides
     * which inputs, flags and submit path are used.
     */
    private boolean accountMode;
    /**
     * All rows of the account history table, loaded in initLastAccount. It feeds the history popup
     * and decides whether the account history arrow shows.
     */
    private List<LoginHistory> loginHistoryList;
    /**
     * All rows of the phone history table, loaded in initLoginHistory. It feeds the phone history
     * popup and decides whether the phone history arrow shows.
     */
    private List<LoginPhoneHistory> phoneHistoryList;
    private CustomAccountViewB phoneAccountView;
    /**
     * Holds the SMS code completed in verifyCodeView. submitLogin requires at least four
     * characters.
     */
    private String password;
    /**
     * Frame offering the voice code. The countdown shows it when fewer than four seconds remain,
     * and the dialing animation's timeout hides it.
     */
    private FrameLayout dialingFrame;
    private TextView dialingTipView;
    private LinearLayout bottomContainer;
    private GifImageView dialingGifView;
    private RelativeLayout contentLayout;
    /**
     * Logo on the login panel. It fades out while the keyboard is up and is hidden entirely below
     * KitKat.
     */
    private RoundImageView avatarView;
    /**
     * Root of the login panel. Its layout listener detects the keyboard, and tapping it clears
     * every input's focus.
     */
    private RelativeLayout blankArea;
    /**
     * Last keyboard state seen by the layout listeners. Animations and visibility changes run only
     * when the state flips.
     */
    private boolean isKeyboardShown;
    /**
     * Shows the masked remembered account. While it is visible, the account and phone inputs are
     * hidden and the login uses cachedCaptcha.
     */
    private TextView hintLabel;
    private Button registerButton;
    /**
     * Holds the LOGIN_B_IS_FIRST_IN preference value as read at start. An empty value means this
     * is the first visit, and the config result then also loads the logo into the first page.
     */
    private String defaultHeadUrl;
    private TextView bottomTipText;
    private ImageView arrowIcon;

    private TextView titleText;
    /**
     * Set just before the mode switch calls resetToLoginPage for a non-phone remembered account.
     * It makes that reset hide the outgoing layout; the reset clears it when finished.
     */
    private boolean historyHidden;
    /**
     * Database helper shared by every history DAO created here.
     */
    private SuningDBHelper dbHelper;
    /**
     * Main submit button. It starts disabled in initViews, and only updateLoginButtonState enables
     * it.
     */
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
    /**
     * Account history popup. It is created on the first history request and afterwards only
     * refreshed.
     */
    private PopupWindow accountHistoryPopup;
    /**
     * Phone history popup, created and refreshed the same way as accountHistoryPopup.
     */
    private PopupWindow popupWindow;
    /**
     * Usernames shown in the account popup. Both the adapter and the item-click handler index this
     * same list.
     */
    private List<String> accountHistoryItems;
    private List<String> phoneHistoryItems;
    private ArrayAdapter<String> accountAdapter2;
    private ArrayAdapter<String> phoneHistoryAdapter;
    /**
     * Set only for REQUEST_MOBILE_LOGIN results. handleResultIntent reads it once and clears it to
     * start a union login with the returned token and scene.
     */
    private boolean isOtherLoginAllowed;
    /**
     * True until the account popup is first built. Later history requests refresh the existing
     * popup instead of building a new one.
     */
    private boolean accountPopupFirst;
    /**
     * Phone-side counterpart of accountPopupFirst.
     */
    private boolean hasPhoneSuggest;
    private final int loginType;
    /**
     * True while a register result is being applied. handleResultIntent then switches to account
     * mode and fills the returned account and password.
     */
    private boolean isAccountDirty;
    /**
     * Account mode only: true when the server asks for an extra check, picture code or slider, for
     * the current account.
     */
    private boolean accountSliderRequired;
    /**
     * Phone mode only: true when the server asks for an extra check before sending an SMS or voice
     * code or logging in.
     */
    private boolean accountVerifyCodeRequired;
    /**
     * Guards onNewIntent so the register-login screen is started at most once per activity.
     */
    private boolean hasStartedRegister;
    /**
     * Set when the account input is touched. updateAccountDropdown shows suggestions only after
     * that.
     */
    private boolean accountInputFocused;
    /**
     * Set when the phone input is touched. updatePhoneDropdown shows suggestions only after that.
     */
    private boolean isSmsCodeNeeded;
    /**
     * Holds whether the "weixinLogin" switch is "1". False hides the WeChat entry even when the
     * app is installed.
     */
    private boolean isLayoutReady;
    /**
     * Holds whether the "QQLogin" switch is "1". False hides the QQ entry.
     */
    private boolean isListenerAttached;
    /**
     * Holds whether the "eppLogin" switch is "1". True is the only way the EPP entry appears.
     */
    private boolean eppEnabled;
    /**
     * Holds whether the "NewAliPayLogin" switch is "1". False hides the Alipay entry even when the
     * app is installed.
     */
    private boolean alipayEnabled;
    /**
     * Holds the "toRegister" extra. When true, the register screen opens at once, cancelling it
     * finishes this screen, and the register-success follow-ups are skipped.
     */
    private boolean isBackPressed;
    /**
     * Holds the "logintabmes" switch. Only "1" shows the mode-switch text and allows opening on,
     * or offering, the phone form.
     */
    private String lastLoginMethod;
    /**
     * Holds the "fromAuth" extra. When true, the first page, the register arrow and the
     * union-login row stay hidden.
     */
    private boolean isHistoryHidden;
    /**
     * Set to null in onDestroy. Every sender checks for null first, so messages that arrive late
     * are dropped.
     */
    private Handler uiHandler;
    /**
     * Keyboard detector registered from KitKat on. Besides toggling the union row, it fades the
     * logo and lifts the content.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Keyboard detector registered below KitKat. It only toggles the union row.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener legacyKeyboardLayoutListener;
    /**
     * Shared click handler of the union-login items. It reads the string resource id stored in
     * each item's tag.
     */
    private View.OnClickListener clickListener;
    /**
     * Account used for the password login. Besides edits, it is set from cachedCaptcha or from the
     * history popup through requestVerifyCode.
     */
    private String accountName;
    /**
     * Phone number used for the SMS and phone login. It comes from the phone input or a remembered
     * phone account.
     */
    private String phoneNumber;
    /**
     * Password text, refreshed on each edit and again in doLogin.
     */
    private String loginAccessToken;
    /**
     * "couponTicket" extra from a returned result intent. It is handed to CouponRegListener after
     * a successful login.
     */
    private String couponTicket;
    private String srsFirst;
    private List<String> suggestionList;
    private ArrayAdapter<String> firstSuggestionAdapter;
    private ArrayAdapter<String> secondSuggestionAdapter;
    private List<String> accountSuggestions;
    private List<String> phoneSuggestions;
    private ArrayAdapter<String> defaultSuggestions;
    private boolean phonePopupFirst = true;
    private boolean sliderRequired;
    private String currentLoginName;
    /**
     * Request codes for activities started from here. REQUEST_THIRDPARTY_LOGIN is 0, the code used
     * for the register screens.
     */
    private static final int REQUEST_THIRDPARTY_LOGIN = 0;
    private static final int REQUEST_ALIPAY_LOGIN = 1;
    private static final int REQUEST_AILI_LOGIN = 2;
    private static final int REQUEST_MOBILE_LOGIN = 3;
    private static final int REQUEST_YFB_UNION_LOGON = 6;
    private static final int REQUEST_RETRIEVEPSW = 9;
    /**
     * Its value 7 is the uiHandler message that starts an EPP union login. Both the code-bearing
     * register result and the EPP web result send it.
     */
    private static final int HANDLE_SMS_SHOW_DIALOG = 7;
    /**
     * Task ids for onResult. MOBILE_VERITY_CODE_ID and MOBILE_VOICE_CODE_ID are the SMS and voice
     * code requests, and PASSWORD_LOGIN_ID is shared by the union-login tasks.
     */
    private static final int LOGIN_CONFIG_ID = 101;
    private static final int PASSWORD_LOGIN_ID = 102;
    private static final int MOBILE_LOGIN_ID = 103;
    private static final int MOBILE_VERITY_CODE_ID = 104;
    private static final int MOBILE_VOICE_CODE_ID = 105;
    private static final int ALIPAY_REQUEST_ID = 106;
    private static final int SIGN_CONFIG_TASK = 107;
    private static final int SIGN_TASK = 108;
    private TextView tipTextView;
    /**
     * Guards the register-success screen so it is started at most once per activity.
     */
    private boolean registerSuccessShown;
    private boolean isRiskHandled;
    private boolean isInitialized;
    private boolean isSendingVerifyCode;
    private boolean finishOnLoginFail;
    private boolean isFirstResume;
    private boolean isLoggingIn;
    private String loginAccount;
    private String loginPassword;
    private String targetUrl;
    private String loginTicket;
    private String loginScene;
    private boolean isRegisterShown;

    /**
     * Sets the starting state: account mode, both popups not yet built, no verification required
     * and every input flag false. The update methods only ever add to this state.
     */
    public LoginActivityB() {
        accountPopupFirst = true;
        hasPhoneSuggest = true;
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
        // The screen opens on the account form unless initLoginHistory switches it to the phone
        // form.
        accountMode = true;
        // "0" keeps the mode-switch text hidden until initAccountPasswordViews reads the switch.
        lastLoginMethod = "0";
        isHistoryHidden = false;
        clickEnabled = true;
        // Created with the no-argument constructor while the activity is built, so it runs on the
        // thread that constructs the activity. Each message hides the loading view before it is
        // dispatched.
        uiHandler = new Handler() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2823, new Class[]{Message.class}, Void.TYPE).isSupported)
                    return;
                hideLoadingView();
                switch (msg.what) {
                    // Message 4 carries a WeChat auth code. loginWithWeChat hands this handler to
                    // LoginConfig, so the message can come from outside this class.
                    case 4:
                        final String authCode = (String) msg.obj;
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
                            CustomDialog.Builder builder = new CustomDialog.Builder().setMessage(authCode).setRightButton(getString(R.string.myebuy_pub_confirm), weixinListener);
                            builder.setCancelable(false);
                            showDialog(builder.create());
                        }
                        break;

                    // Message 7 carries an EPP code from onActivityResult and starts the EPP union
                    // login.
                    case 7:
                        final String token = (String) msg.obj;
                        loginWithEpp(token);
                        break;
                    // Message 10 carries the map returned by Alipay's authV2 on the auth thread.
                    // Without an auth code, nothing else happens beyond hiding the loading view.
                    case 10:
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
                                CustomDialog.Builder builder = new CustomDialog.Builder().setMessage(authResult.getAuthCode()).setRightButton(getString(R.string.myebuy_pub_confirm), alipayListener);
                                builder.setCancelable(false);
                                showDialog(builder.create());
                            }
                        }
                        break;
                    // Message 11 carries an error text from sendErrorMessage. Only non-empty text
                    // is passed on to DeviceAppChecker.
                    case 11:
                        String ltToken = (String) msg.obj;
                        if (!TextUtils.isEmpty(ltToken)) {
                            DeviceAppChecker.check(LoginActivityB.this, ltToken);
                        }
                        break;
                    // Message 12 is sent by handleLoginFailure for failure type 1010.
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
                // Each layout pass posts a check 50 ms later on a new Handler, so the visible
                // frame is measured after that delay rather than during the pass.
                new Handler().postDelayed(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2830, new Class[0], Void.TYPE).isSupported)
                            return;
                        // Layout passes can arrive while views are unbound, so the check stops
                        // when any required view is still null.
                        if ((contentLayout == null && avatarView == null) || accountHistoryLayout == null)
                            return;
                        if (hintLabel == null)
                            return;
                        Rect r = new Rect();
                        blankArea.getWindowVisibleDisplayFrame(r);
                        // The height difference is the root height minus the visible frame height,
                        // which is the part covered from below. For example, a 1920-pixel root
                        // with 1100 pixels visible gives 820.
                        int heightDiff = blankArea.getRootView().getHeight() - (r.bottom - r.top);
                        double offsetX = DeviceScaleHelper.getInstance(LoginActivityB.this).scale(heightDiff);
                        // The keyboard counts as shown once it covers more than a third of the screen
                        if ((int) offsetX > getScreenHeight() / 3) {
                            // The isKeyboardShown guard makes each transition animate once, even
                            // though layout passes repeat while the keyboard stays up.
                            if (!isKeyboardShown) {
                                isKeyboardShown = true;
                                // Open dropdowns and popups are closed first so they are not left
                                // anchored to rows that are moving.
                                dismissPopups();
                                avatarView.animate().alpha(0f).setDuration(200).setInterpolator(new DecelerateInterpolator());
                                // The content moves up 140 scaled units when no masked account is
                                // shown, and 130 when hintLabel is visible.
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
                            // For fromAuth launches the union row stays hidden after the keyboard
                            // closes.
                            if (!isHistoryHidden) {
                                accountHistoryLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, 50L);
            }
        };

        // Below KitKat the logo is hidden, so this listener measures the keyboard the same way but
        // only toggles the union row, with no delay.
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
                // Each branch records lastState before starting its login. The codes 1 to 5 match
                // the 1-based index that setupUnionLogonButtons uses to mark the last method.
                if (loginType == R.string.login_union_logon_wechat) {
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
                    // Alipay first fetches a signed request from the server; the authorization
                    // starts in handleAlipaySignResult.
                    requestLoginSettings();
                } else if (loginType == R.string.login_union_logon_mendianka) {
                    lastState = "5";
                    openOfflineCardLogin();
                }
            }
        };
    }

    static {
        // The common list is a subset of the extended one. The two loops in updateAccountDropdown
        // depend on both lengths.
        commonEmailSuffixes = new String[]{"qq.com", "163.com", "126.com", "sina.com", "sohu.com"};
        extendedEmailSuffixes = new String[]{"qq.com", "163.com", "126.com", "sohu.com", "sina.com", "hotmail.com", "foxmail.com", "139.com", "189.cn", "tom.com", "hotmail.com.cn", "sina.cn", "vip.qq.com", "vip.sina.com", "vip.163.com", "wo.com.cn", "21cn.com", "yeah.net", "netease.com"};
    }

    /**
     * Closes both autocomplete dropdowns and both history popups. The null checks matter because a
     * popup exists only after its first history request.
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

    /**
     * Every union login uses task id 102, so onResult sends the answer to onRiskCheckResult, which
     * finishes the login on success.
     */
    private void loginWithWeixin(String authCode) {
        if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 2729, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        UnionLoginTask2 thirdPartyLoginTask = new UnionLoginTask2(authCode, "AppWeixinProvider");
        thirdPartyLoginTask.setId(102);
        thirdPartyLoginTask.setOnResultListener(this);
        thirdPartyLoginTask.execute();
        showLoadingView();
    }

    /**
     * Sends the SMS-code request as task 104. A picture code that has not been verified leaves
     * request null, so nothing is sent and no loading view appears.
     */
    private void requestLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2730, new Class[0], Void.TYPE).isSupported)
            return;
        RegisterLoginRequest request = null;
        // Without required verification only the number is sent. Otherwise the picture-code path
        // needs keyboardSecond to be verified, and the slider path sends passwordSliderValue.
        if (!accountVerifyCodeRequired) {
            request = new RegisterLoginRequest(registerAccount);
        } else if (!isAccountSlideRequired) {
            if (keyboardSecond.isVerified()) {
                request = new RegisterLoginRequest(registerAccount, keyboardSecond.getVerifyCode(), keyboardSecond.getVerifyToken());
            }
        } else {
            request = new RegisterLoginRequest(registerAccount, passwordSliderValue);
        }
        if (request != null) {
            request.setId(104);
            request.setOnResultListener(this);
            request.execute();
            showLoadingView();
        }
    }

    /**
     * Submits the phone number, the SMS code and the chosen verification data as task 103.
     * handlePhoneLoginResult handles the answer.
     */
    private void submitRegisterRequest(String phone, String verifyUuid, String picCode, String sliderToken, String smsCode) {
        if (PatchProxy.proxy(new Object[]{phone, verifyUuid, picCode, sliderToken, smsCode}, this, changeQuickRedirect, false, 2731, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        PhoneLoginTask request = new PhoneLoginTask(phone, verifyUuid, picCode, sliderToken, smsCode);
        request.setId(103);
        request.setOnResultListener(this);
        request.execute();
        showLoadingView();
    }

    /**
     * Same flow as the WeChat login, with the EPP code under the "EppProvider" provider.
     */
    private void loginWithEpp(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 2732, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        UnionLoginTask2 thirdPartyLoginTask = new UnionLoginTask2(token, "EppProvider");
        thirdPartyLoginTask.setId(102);
        thirdPartyLoginTask.setOnResultListener(this);
        thirdPartyLoginTask.execute();
        showLoadingView();
    }

    /**
     * Same flow as the WeChat login, with the Alipay auth code under the "AppAlipayProvider"
     * provider.
     */
    private void loginWithAlipay(String authCode) {
        if (PatchProxy.proxy(new Object[]{authCode}, this, changeQuickRedirect, false, 2733, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        UnionLoginTask2 thirdPartyLoginTask = new UnionLoginTask2(authCode, "AppAlipayProvider");
        thirdPartyLoginTask.setId(102);
        thirdPartyLoginTask.setOnResultListener(this);
        thirdPartyLoginTask.execute();
        showLoadingView();
    }

    /**
     * Binding happens in a fixed order because later steps read views and flags set by earlier
     * ones.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2734, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_logon_b);
        dbHelper = LoginConfig.getInstance().getDbHelper();
        initTitleAndListeners();
        initAccountViews();
        // The status-bar setup reads blankArea, contentLayout and avatarView, so it must come
        // after initAccountViews.
        setupTransparentStatusBar(R.id.rl_root);
        // The intent extras must be read before initLoginButtons, which hides the union row when
        // fromAuth sets isHistoryHidden.
        handleIntentExtras();
        // initLoginButtons binds accountHintText, which initAccountPasswordViews uses next. It may
        // also set autoFillDisabled, which initLastAccount reads.
        initLoginButtons();
        initAccountPasswordViews();
        initPhoneViews();
        // initLastAccount fills cachedCaptcha, hasLastAccount and accountIsMobile, and
        // initLoginHistory then decides the starting mode from them.
        initLastAccount();
        initLoginHistory();
        initFirstLoginViews();
        // The listeners are attached only after every view is bound, because the handlers
        // reference views from all earlier steps.
        bindListeners();
        initViews();
        // The register config loads in the background. Its result sets isCmsSuccess and the logo
        // and texts used later.
        requestRegisterConfig();
    }

    /**
     * From KitKat on, the window gets a translucent status bar with a black view of bar height
     * drawn over it, the root is padded by that height, and the full keyboard listener is
     * attached. Earlier versions get a 30-unit top margin, no logo and the simpler listener.
     */
    private void setupTransparentStatusBar(int rl_root) {
        if (PatchProxy.proxy(new Object[]{rl_root}, this, changeQuickRedirect, false, 2735, new Class[]{int.class}, Void.TYPE).isSupported)
            return;

        Window window = getWindow();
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
            RelativeLayout contentView = (RelativeLayout) findViewById(rl_root);
            // Without this padding, the content would sit under the added status-bar view.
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

    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when the resource is not
     * found. The caller then adds a zero-height bar and no padding.
     */
    private int getStatusBarHeight(Context context) {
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


    /**
     * 初始化标题与监听
     */
    private void initTitleAndListeners() {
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
                // Clears focus, hides the keyboard, posts a login-cancel event and sets result 3
                // before finishing, the same steps as onBackKeyPressed.
                LoginActivityB.this.accountView.getEditText()
                        .clearFocus();
                LoginActivityB.this.hideSoftInput(LoginActivityB.this.accountView.getEditText());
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
                // Request code 0 sends the register screen's answer to the
                // REQUEST_THIRDPARTY_LOGIN branch of onActivityResult.
                Intent intent = new Intent(LoginActivityB.this, Register1Activity.class);
                intent.putExtra("isCmsSuccess", LoginActivityB.this.isCmsSuccess);
                intent.putExtra("srs1", LoginActivityB.this.lastPassword);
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
        // The round images are one third of the screen width. For example, a 1080-pixel width
        // gives 360 and a radius of 180.
        int avatarSize = getScreenWidth() * 250 / 750;
        this.avatarImage.setRoundRadius(avatarSize / 2);

        // fromAuth launches skip the first page and open straight on the login panel.
        if (isHistoryHidden) {
            arrowIcon.setVisibility(View.GONE);
            bottomTipText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            blankArea.setVisibility(View.VISIBLE);
            setNewLoginPageStatistics();
        } else {
            // An empty LOGIN_B_IS_FIRST_IN means the first visit. The first page is shown once,
            // and the preference is then set to "1" so later visits open the panel.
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
     * Task 107 fetches the register-page config. onResult stores its values through
     * applyConfigMap.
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
        // The mode-switch text appears only when the "logintabmes" switch is "1", so "0" keeps
        // users on the account form.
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
        int avatarSize = getScreenWidth() * 250 / 750;
        this.avatarView.setRoundRadius(avatarSize / 2);
        this.contentLayout = (RelativeLayout) this.findViewById(R.id.rl_login_content);
        this.hintLabel = (TextView) this.findViewById(R.id.tv_login_history);
        this.accountView = (CustomAccountViewB) this.findViewById(R.id.login_account);
        this.accountView.setType(1);
        this.accountDividerView = this.findViewById(R.id.login_account_line);
        this.passwordView = (CustomPasswordViewB) this.findViewById(R.id.login_password);
        this.passwordView.setType(1);
        this.loginOptionViewC = this.findViewById(R.id.login_password_line);
        this.picVerifyCodeView = (CustomPicVerifyCodeViewB) this.findViewById(R.id.login_account_pic_verifycode);
        this.picVerifyCodeView.setInputStyle(1);
        this.accountInputContainer = this.findViewById(R.id.login_account_pic_verifycode_line);
        this.accountSlider = (SlidingButtonLayout) this.findViewById(R.id.account_sliding_layout);
    }

    private void initPhoneViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.phoneAccountView = (CustomAccountViewB) this.findViewById(R.id.login_phone);
        this.phoneAccountView.setType(2);
        this.phoneAccountView.getEditText()
                .setThreshold(1);
        this.loginOptionViewB = this.findViewById(R.id.login_phone_line);
        this.picVerifyCodeViewSecond = (CustomPicVerifyCodeViewB) this.findViewById(R.id.login_phone_pic_verifycode);
        this.picVerifyCodeViewSecond.setInputStyle(2);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2743, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getResources().getString(R.string.login_page_logon_static);
    }

    /**
     * Reads three extras: loginId prefills the account, toRegister opens the register screen at
     * once, and fromAuth hides the history and union areas.
     */
    private void handleIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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

        // A RESULT_CANCELED answer to this request while isBackPressed is set finishes this
        // screen; see onActivityResult.
        if (this.isBackPressed) {
            startActivityForResult(new Intent(this, Register1Activity.class), 0);
        }

        if (!TextUtils.isEmpty(loginId)) {
            this.accountView.setAccount(loginId);
        }
        if (this.isHistoryHidden) {
            this.arrowIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // The screen finishes at once when a user is already logged in.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2745, new Class[0], Void.TYPE).isSupported) {
            if (this.isLogin())
                this.finish();
            DeviceFpManager.updateToken();
            super.onResume();
            // A pending forgot-password login also finishes the screen. The flag is reset so it is
            // consumed only once.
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
        // A configured text appearance is applied to the submit button only when it is a positive
        // resource id.
        if (LoginConfig.getInstance()
                .getTextAppearance() > 0) {
            this.loginButton2.setTextAppearance(this, LoginConfig.getInstance()
                    .getTextAppearance());
        }
        // 其他账号按钮
        this.accountDeleteButton = (TextView) this.findViewById(R.id.tv_other_account);
        this.accountHintText = (TextView) this.findViewById(R.id.tv_login_msg);
        this.accountHistoryLayout = (LinearLayout) this.findViewById(R.id.function_area_container);

        // Union-login buttons are set up only when not fromAuth and the login type is EBUY or
        // REDBABY. Any other case hides the whole container.
        if (isHistoryHidden || !(LoginConfig.getInstance()
                .getLoginType() == LoginApplication.EBUY || LoginConfig.getInstance()
                .getLoginType() == LoginApplication.REDBABY)) {
            this.accountHistoryLayout.setVisibility(View.GONE);
        } else {
            setupUnionLogonButtons();
        }
    }

    /**
     * Wires up the click, input, focus and slide listeners of the login views.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first page's login button reveals the login panel with an animation and switches
        // page statistics to the login page.
        loginButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2880, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("8970102");
                StatisticsTools.setSPMClick("kg1H5", "1", "2", null, null);
                LoginActivityB.this.setNewLoginPageStatistics();
                LoginActivityB.this.slidePanelToRegister();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2881, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("8970103");
                StatisticsTools.setSPMClick("kg1H5", "1", "3", null, null);
                Intent intent = new Intent(LoginActivityB.this, Register1Activity.class);
                intent.putExtra("isCmsSuccess", LoginActivityB.this.isCmsSuccess);
                intent.putExtra("srs1", LoginActivityB.this.lastPassword);
                intent.putExtra("srs_back", LoginActivityB.this.srsBack);
                LoginActivityB.this.startActivityForResult(intent, 0);
            }
        });
        // Tapping the empty panel area drops focus from every input and hides the keyboard.
        blankArea.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2882, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.accountView.getEditText().clearFocus();
                LoginActivityB.this.passwordView.getEditText().clearFocus();
                LoginActivityB.this.picVerifyCodeView.getEditText().clearFocus();
                LoginActivityB.this.phoneAccountView.getEditText().clearFocus();
                LoginActivityB.this.picVerifyCodeViewSecond.getEditText().clearFocus();
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.hideSoftInput(loginActivityB.accountView.getEditText());
            }
        });
        this.passwordView.setForgetPasswordListener(new CustomPasswordViewB.PasswordActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onForgetPassword() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2883, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("8980103");
                StatisticsTools.setSPMClick("MeOZ", "1", "3", null, null);
                SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
                // The forgot-password page opens in the in-app browser after the stored
                // new-account preference is cleared.
                String url = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
                LoginActivityB.this.showHelpPage(url);
            }
        });
        this.accountView.setAccountActionListener(new CustomAccountViewB.AccountActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onArrowClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2844, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Shows the history popup under the account row and flips the arrow up. The
                // popup's dismiss listener flips it back.
                if (!LoginActivityB.this.accountHistoryPopup.isShowing()) {
                    LoginActivityB.this.accountView.getArrowView().setImageResource(R.drawable.login_triangle_up_bg);
                    LoginActivityB.this.accountHistoryPopup.showAsDropDown(LoginActivityB.this.findViewById(R.id.login_account));
                }
                StatisticsTools.setClickEvent("8980113");
                StatisticsTools.setSPMClick("MeOZ", "1", "12", null, null);
            }

            @Override
            public void onInputTouched() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2845, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.accountInputFocused = true;
            }

            @Override
            public void onShowHistory() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2846, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The first request builds the popup and shows it at screen width. Later requests
                // only refresh its list.
                if (LoginActivityB.this.accountPopupFirst) {
                    LoginActivityB loginActivityB = LoginActivityB.this;
                    loginActivityB.showAccountPopup(loginActivityB.loginHistoryList, LoginActivityB.this.getScreenWidth(), -2, LoginActivityB.this.accountView.getArrowView());
                    LoginActivityB.this.accountPopupFirst = false;
                    return;
                }
                LoginActivityB loginActivityB2 = LoginActivityB.this;
                loginActivityB2.refreshAccountHistory(loginActivityB2.loginHistoryList);
            }

            @Override
            public void onInputChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2847, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                // Each edit refreshes accountName and its phone test, so a later mode switch can
                // carry the account across.
                loginActivityB.accountName = loginActivityB.accountView.getInputText();
                LoginActivityB loginActivityB2 = LoginActivityB.this;
                loginActivityB2.accountIsMobile = loginActivityB2.isValidPhone(loginActivityB2.accountName);
                LoginActivityB.this.accountFilled = !TextUtils.isEmpty(editable.toString());
                LoginActivityB.this.updateLoginButtonState();
                if (LoginActivityB.this.accountView.isEditing()) {
                    LoginActivityB.this.updateAccountDropdown();
                }
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2848, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Leaving the account input asks the server whether this account needs a picture
                // code or a slider.
                if (!hasFocus) {
                    LoginActivityB.this.requestVerifyCode();
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(hasFocus, loginActivityB.accountDividerView);
            }
        });
        this.passwordView.setPasswordInputListener(new CustomPasswordViewB.PasswordInputListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInputChanged(Editable editable) {
                boolean filled = false;
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2862, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.loginAccessToken = loginActivityB.passwordView.getInputText();
                LoginActivityB loginActivityB2 = LoginActivityB.this;
                // At least six characters count as filled, for example 5 characters keep the
                // button disabled and 6 can enable it.
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() >= 6) {
                    filled = true;
                }
                loginActivityB2.accountPasswordFilled = filled;
                LoginActivityB.this.updateLoginButtonState();
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2863, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(hasFocus, loginActivityB.loginOptionViewC);
            }

            @Override
            public void onPasswordVisibleChanged(boolean visible) {
                if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2864, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("8980102");
                StatisticsTools.setSPMClick("MeOZ", "2", "2", null, null);
                if (visible) {
                    LoginActivityB.this.passwordView.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    LoginActivityB.this.passwordView.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                LoginActivityB.this.passwordView.getEditText().setSelection(LoginActivityB.this.passwordView.getInputText().length());
            }
        });
        this.picVerifyCodeView.setVerifyInputListener(new CustomPicVerifyCodeViewB.VerifyCodeInputListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInputChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2875, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.captchaVerified = !TextUtils.isEmpty(editable.toString());
                LoginActivityB.this.updateLoginButtonState();
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2876, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(hasFocus, loginActivityB.accountInputContainer);
            }
        });
        this.accountSlider.setSlidingListener(new SlidingButtonLayout.SlidingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSlideSuccess(String sliderValue) {
                if (PatchProxy.proxy(new Object[]{sliderValue}, this, changeQuickRedirect, false, 2884, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A slider value allows login in place of the picture code.
                LoginActivityB.this.accountSliderValue = sliderValue;
                LoginActivityB.this.updateLoginButtonState();
            }
        });
        this.phoneAccountView.setAccountInputListener(new CustomAccountViewB.AccountInputListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onArrowClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2885, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Shows the phone history popup under the phone row and flips the arrow up.
                if (!LoginActivityB.this.popupWindow.isShowing()) {
                    LoginActivityB.this.phoneAccountView.getArrowView().setImageResource(R.drawable.login_triangle_up_bg);
                    LoginActivityB.this.popupWindow.showAsDropDown(LoginActivityB.this.findViewById(R.id.login_phone));
                }
                StatisticsTools.setClickEvent("8980113");
                StatisticsTools.setSPMClick("MeOZ", "1", "12", null, null);
            }

            @Override
            public void onInputTouched() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2886, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.isSmsCodeNeeded = true;
            }

            @Override
            public void onInputChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2887, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.phoneNumber = loginActivityB.phoneAccountView.getInputText();
                // Each edit that forms a valid 11-digit number asks again which extra check the
                // number needs.
                if (LoginActivityB.this.isValidPhone(LoginActivityB.this.phoneNumber)) {
                    LoginActivityB.this.requestVerifyCode();
                }
                // Any phone text counts as present. The format is checked later by the get-code
                // button and submitLogin.
                LoginActivityB.this.isNewDeviceLogin = !TextUtils.isEmpty(editable.toString());
                LoginActivityB.this.updateLoginButtonState();
                if (LoginActivityB.this.phoneAccountView.isEditing()) {
                    LoginActivityB.this.updatePhoneDropdown();
                }
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2888, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(hasFocus, loginActivityB.loginOptionViewB);
            }

            @Override
            public void onShowHistory() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2889, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (LoginActivityB.this.hasPhoneSuggest) {
                    LoginActivityB loginActivityB = LoginActivityB.this;
                    loginActivityB.showPhonePopup(loginActivityB.phoneHistoryList, LoginActivityB.this.getScreenWidth(), -2, LoginActivityB.this.phoneAccountView.getArrowView());
                    LoginActivityB.this.hasPhoneSuggest = false;
                    return;
                }
                LoginActivityB loginActivityB2 = LoginActivityB.this;
                loginActivityB2.refreshPhoneHistory(loginActivityB2.phoneHistoryList);
            }
        });
        this.picVerifyCodeViewSecond.setPicVerifyInputListener(new CustomPicVerifyCodeViewB.PicVerifyInputListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInputChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2890, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.isRememberAccount = !TextUtils.isEmpty(editable.toString());
                LoginActivityB.this.updateLoginButtonState();
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2891, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(hasFocus, loginActivityB.passwordInputContainer);
            }
        });
        this.passwordSlider.setSlidingListener(new SlidingButtonLayout.SlidingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSlideSuccess(String sliderValue) {
                if (PatchProxy.proxy(new Object[]{sliderValue}, this, changeQuickRedirect, false, 2892, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.passwordSliderValue = sliderValue;
                LoginActivityB.this.updateLoginButtonState();
            }
        });
        this.verifyCodeView.setCodeListener(new VertifyCodeView.VertifyCodeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCodeComplete(String code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 2893, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The completed code becomes the SMS code that submitLogin sends.
                LoginActivityB.this.password = code;
                LoginActivityB.this.agreementChecked = !TextUtils.isEmpty(code);
                LoginActivityB.this.updateLoginButtonState();
            }

            @Override
            public void onCodeChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2894, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Any change after completion makes the code incomplete again, so the submit
                // button is disabled.
                LoginActivityB.this.agreementChecked = false;
                LoginActivityB.this.updateLoginButtonState();
            }
        });
        this.verifyCodeView.setKeyListener(new VertifyCodeView.VertifyKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFirstCharInput() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2826, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The title hides while the code boxes hold input and comes back when the first
                // character is deleted.
                LoginActivityB.this.titleText.setVisibility(View.GONE);
            }

            @Override
            public void onFirstCharDeleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2827, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.titleText.setVisibility(View.VISIBLE);
            }
        });
        this.regetCodeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2828, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checks run in order. With no typed number and no remembered phone account, the
                // first toast shows.
                if (!LoginActivityB.this.isNewDeviceLogin && (!LoginActivityB.this.hasLastAccount || !LoginActivityB.this.isValidPhone(LoginActivityB.this.cachedCaptcha))) {
                    DeviceAppChecker.showToast(LoginActivityB.this, R.string.login_act_phone_get_verify_code_error);
                } else if (!LoginActivityB.this.isValidPhone(LoginActivityB.this.phoneNumber)) {
                    DeviceAppChecker.showToast(LoginActivityB.this, R.string.login_register_right_phone_number);
                } else if (LoginActivityB.this.accountVerifyCodeRequired && !LoginActivityB.this.isRememberAccount && !LoginActivityB.this.isAccountSlideRequired) {
                    DeviceAppChecker.showToast(LoginActivityB.this, R.string.login_act_phone_get_verify_code_error1);
                } else if (LoginActivityB.this.accountVerifyCodeRequired && TextUtils.isEmpty(LoginActivityB.this.passwordSliderValue) && LoginActivityB.this.isAccountSlideRequired) {
                    DeviceAppChecker.showToast(LoginActivityB.this, R.string.login_act_login_slide_to_right);
                } else if (!LoginActivityB.this.accountMode && (LoginActivityB.this.isNewDeviceLogin || LoginActivityB.this.hasLastAccount) && !LoginActivityB.this.accountVerifyCodeRequired
                        || (LoginActivityB.this.isNewDeviceLogin || LoginActivityB.this.hasLastAccount) && LoginActivityB.this.isRememberAccount && LoginActivityB.this.keyboardSecond.isVerified()
                        || (LoginActivityB.this.isNewDeviceLogin || LoginActivityB.this.hasLastAccount) && !TextUtils.isEmpty(LoginActivityB.this.passwordSliderValue)) {
                    StatisticsTools.setClickEvent("8980108");
                    StatisticsTools.setSPMClick("MeOZ", "2", "7", null, null);
                    LoginActivityB.this.requestLogin();
                }
            }
        });
        this.regetCodeButton.setRegetCodeListener(new RegetCodeButton.RegetCodeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCountDownFinish(int maxSeconds) {
                if (PatchProxy.proxy(new Object[]{new Integer(maxSeconds)}, this, changeQuickRedirect, false, 2831, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.regetCodeButton.setText(LoginActivityB.this.getResources().getString(R.string.login_get_verifycode_again));
                LoginActivityB.this.regetCodeButton.setTextColor(LoginActivityB.this.getResources().getColor(R.color.login_text_222222));
                ((GradientDrawable) LoginActivityB.this.regetCodeButton.getBackground()).setStroke((int) LoginActivityB.this.getResources().getDimension(R.dimen.ios_public_space_1px), LoginActivityB.this.getResources().getColor(R.color.login_phone_msg_normal));
            }

            @Override
            public void onCountDownTick(int remainingSeconds) {
                if (PatchProxy.proxy(new Object[]{new Integer(remainingSeconds)}, this, changeQuickRedirect, false, 2832, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The voice-code offer appears only in the last three seconds of the countdown,
                // for example at 3 and not at 10.
                if (remainingSeconds < 4) {
                    LoginActivityB.this.dialingFrame.setVisibility(View.VISIBLE);
                } else {
                    LoginActivityB.this.dialingFrame.setVisibility(View.GONE);
                }
            }
        });
        this.dialingTipView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2833, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The voice-code confirm dialog opens and the keyboard is hidden so the dialog is
                // not covered.
                LoginActivityB.this.showVoiceLoginDialog();
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.hideSoftInput(loginActivityB.verifyCodeView);
                StatisticsTools.setClickEvent("8980110");
                StatisticsTools.setSPMClick("MeOZ", "2", "9", null, null);
            }
        });
        this.loginButton2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2834, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("8980107");
                StatisticsTools.setSPMClick("MeOZ", "1", "4", null, null);
                // The submit button logs in with the account form or the phone form, depending on
                // accountMode.
                if (LoginActivityB.this.accountMode) {
                    LoginActivityB.this.doLogin();
                } else {
                    LoginActivityB.this.submitLogin();
                }
            }
        });
        this.accountHintText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2835, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks during a panel animation are ignored, so a second switch cannot start
                // before the first one finishes.
                if (LoginActivityB.this.clickEnabled) {
                    StatisticsTools.setClickEvent("8980106");
                    StatisticsTools.setSPMClick("MeOZ", "1", "6", null, null);
                    // Switching to the account form only swaps the layouts with an animation and
                    // resets the text and accessibility descriptions.
                    if (!LoginActivityB.this.accountMode) {
                        LoginActivityB.this.accountMode = true;
                        LoginActivityB.this.phoneAccountView.setClearDescription(LoginActivityB.this.getString(R.string.login_b_des_account_clear));
                        LoginActivityB.this.accountHintText.setText(LoginActivityB.this.getResources().getString(R.string.login_user_name_msg));
                        LoginActivityB.this.accountHintText.setContentDescription(LoginActivityB.this.getText(R.string.login_b_des_codetoaccount));
                        LoginActivityB loginActivityB = LoginActivityB.this;
                        loginActivityB.showLoginInputs(loginActivityB.accountLayout, LoginActivityB.this.phoneLayout);
                    } else {
                        LoginActivityB.this.accountMode = false;
                        // Back to phone mode with a mobile-number account while hintLabel is
                        // visible: the phone input and its line are hidden rather than
                        // prefilled.
                        if (LoginActivityB.this.accountIsMobile && LoginActivityB.this.hintLabel.getVisibility() == View.VISIBLE) {
                            LoginActivityB.this.phoneAccountView.setVisibility(View.GONE);
                            LoginActivityB.this.loginOptionViewB.setVisibility(View.GONE);
                        } else {
                            LoginActivityB.this.phoneAccountView.setClearDescription(LoginActivityB.this.getString(R.string.login_b_des_phone_clear));
                            LoginActivityB.this.phoneAccountView.setVisibility(View.VISIBLE);
                            LoginActivityB.this.loginOptionViewB.setVisibility(View.VISIBLE);
                            if (LoginActivityB.this.accountIsMobile) {
                                LoginActivityB.this.phoneAccountView.setInputText(LoginActivityB.this.accountName);
                            } else if (LoginActivityB.this.accountDeleteButton.getVisibility() == View.VISIBLE) {
                                LoginActivityB.this.historyHidden = true;
                                // Clearing all four verification flags and hiding both pictures
                                // and sliders makes the new form start without extra checks.
                                LoginActivityB.this.accountSliderRequired = LoginActivityB.this.accountVerifyCodeRequired = false;
                                LoginActivityB.this.accountSliderShown = LoginActivityB.this.isAccountSlideRequired = false;
                                LoginActivityB.this.picVerifyCodeViewSecond.setVisibility(View.GONE);
                                LoginActivityB.this.passwordSlider.setVisibility(View.GONE);
                                LoginActivityB.this.passwordInputContainer.setVisibility(View.GONE);
                                LoginActivityB.this.picVerifyCodeView.setVisibility(View.GONE);
                                LoginActivityB.this.accountSlider.setVisibility(View.GONE);
                                LoginActivityB.this.accountInputContainer.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(LoginActivityB.this.avatarUrl)) {
                                    Meteor.with(LoginActivityB.this).loadImage(LoginActivityB.this.avatarUrl, LoginActivityB.this.avatarView, 0);
                                } else {
                                    LoginActivityB.this.avatarView.setImageResource(0);
                                }
                                LoginActivityB loginActivityB2 = LoginActivityB.this;
                                // With historyHidden set, the reset hides the account layout and
                                // brings in the phone layout with cleared inputs.
                                loginActivityB2.resetToLoginPage(loginActivityB2.phoneLayout, LoginActivityB.this.accountLayout);
                                LoginActivityB.this.updateLoginButtonState();
                                // The hint text is re-centred after the reset.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                LoginActivityB.this.accountHintText.setLayoutParams(layoutParams);
                                LoginActivityB.this.accountHintText.setText(LoginActivityB.this.getResources().getString(R.string.login_user_name));
                                LoginActivityB.this.accountHintText.setContentDescription(LoginActivityB.this.getText(R.string.login_b_des_acounttocode));
                                // The early return skips refreshVerifyViews, because the flags
                                // were just cleared and the verification views hidden.
                                return;
                            }
                        }
                        LoginActivityB.this.accountHintText.setText(LoginActivityB.this.getResources().getString(R.string.login_user_name));
                        LoginActivityB.this.accountHintText.setContentDescription(LoginActivityB.this.getText(R.string.login_b_des_acounttocode));
                        LoginActivityB loginActivityB3 = LoginActivityB.this;
                        loginActivityB3.showLoginInputs(loginActivityB3.phoneLayout, LoginActivityB.this.accountLayout);
                    }
                    // After a switch the views for the active form's flags are shown, and the
                    // button state is recalculated for that form.
                    LoginActivityB.this.refreshVerifyViews();
                    LoginActivityB.this.updateLoginButtonState();
                }
            }
        });
        this.accountDeleteButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2836, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forgets the remembered account, clears every verification flag, reloads the
                // default logo and plays the reset animation on the current form.
                if (LoginActivityB.this.clickEnabled) {
                    StatisticsTools.setClickEvent("8980105");
                    StatisticsTools.setSPMClick("MeOZ", "1", "5", null, null);
                    LoginActivityB.this.accountSliderRequired = LoginActivityB.this.accountVerifyCodeRequired = false;
                    LoginActivityB.this.accountSliderShown = LoginActivityB.this.isAccountSlideRequired = false;
                    LoginActivityB.this.picVerifyCodeViewSecond.setVisibility(View.GONE);
                    LoginActivityB.this.passwordSlider.setVisibility(View.GONE);
                    LoginActivityB.this.passwordInputContainer.setVisibility(View.GONE);
                    LoginActivityB.this.picVerifyCodeView.setVisibility(View.GONE);
                    LoginActivityB.this.accountSlider.setVisibility(View.GONE);
                    LoginActivityB.this.accountInputContainer.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(LoginActivityB.this.avatarUrl)) {
                        Meteor.with(LoginActivityB.this).loadImage(LoginActivityB.this.avatarUrl, LoginActivityB.this.avatarView, 0);
                    } else {
                        LoginActivityB.this.avatarView.setImageResource(0);
                    }
                    // Passing the same layout twice makes it slide out and back in with cleared
                    // inputs.
                    if (LoginActivityB.this.accountMode) {
                        LoginActivityB loginActivityB = LoginActivityB.this;
                        loginActivityB.resetToLoginPage(loginActivityB.accountLayout, LoginActivityB.this.accountLayout);
                    } else {
                        LoginActivityB loginActivityB2 = LoginActivityB.this;
                        loginActivityB2.resetToLoginPage(loginActivityB2.phoneLayout, LoginActivityB.this.phoneLayout);
                    }
                    LoginActivityB.this.updateLoginButtonState();
                    // The mode-switch text is centred again, because the right alignment only
                    // applies while a remembered account is shown.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    LoginActivityB.this.accountHintText.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * reset Verify button
     */
    private void resetVerifyButton() {

        // Only a button whose text differs from the default get-code string is reset, which stops
        // the countdown and restores colours. The voice-code offer is hidden too.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!getResources().getString(R.string.login_get_verifycode).equals(regetCodeButton.getText().toString())) {
            regetCodeButton.reset();
            regetCodeButton.setText(getResources().getString(R.string.login_get_verifycode));
            regetCodeButton.setTextColor(getResources().getColor(R.color.login_text_222222));
            ((GradientDrawable) regetCodeButton.getBackground()).setStroke(
                    (int) getResources().getDimension(R.dimen.ios_public_space_1px),
                    getResources().getColor(R.color.login_phone_msg_normal));
            if (dialingFrame.getVisibility() == View.VISIBLE) {
                dialingFrame.setVisibility(View.GONE);
            }
        }
    }

    private void slidePanelToRegister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Slides the first page out, then slides the login panel in and shows the title and
        // register arrow. Clicks stay disabled until the second animation ends.
        Animation demoAnimation = AnimationUtils.loadAnimation(LoginActivityB.this, R.anim.login_push_login_view_out);
        LinearInterpolator interpolator = new LinearInterpolator();
        demoAnimation.setInterpolator(interpolator);
        demoAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2837, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                clickEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2838, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                bottomTipText.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
                Animation showAnimation1 = AnimationUtils.loadAnimation(LoginActivityB.this, R.anim.login_push_login_view_in);
                showAnimation1.setInterpolator(interpolator);
                showAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animation animation2) {
                        if (PatchProxy.proxy(new Object[]{animation2}, this, changeQuickRedirect, false, 2839, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        bottomLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation1) {
                        if (PatchProxy.proxy(new Object[]{animation1}, this, changeQuickRedirect, false, 2840, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        clickEnabled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The panel's old animation is cleared so the new in-animation starts from its own
                // first frame.
                blankArea.clearAnimation();
                blankArea.setVisibility(View.VISIBLE);
                blankArea.startAnimation(showAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomLayout.clearAnimation();
        bottomLayout.startAnimation(demoAnimation);
    }

    /**
     * slide to login page
     */
    private void resetToLoginPage(final LinearLayout inView, final LinearLayout outView) {
        // Slides outView out, then clears every input and slides inView in with the history arrows
        // updated. The state flags are reset at once, before either animation ends.
        if (PatchProxy.proxy(new Object[]{inView, outView}, this, changeQuickRedirect, false, 2750, new Class[]{LinearLayout.class, LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.login_push_view_out);
        LinearInterpolator interpolator = new LinearInterpolator();
        showAnimation.setInterpolator(interpolator);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2841, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                clickEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2842, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The outgoing layout is hidden only for the mode switch of a non-phone remembered
                // account. Otherwise it is left as it is.
                if (historyHidden) {
                    outView.setVisibility(View.GONE);
                }
                // The masked account text is removed because no remembered account is used after
                // the reset.
                hintLabel.setText("");
                hintLabel.setVisibility(View.GONE);

                hideAnimation = AnimationUtils.loadAnimation(LoginActivityB.this, R.anim.login_push_view_in);
                hideAnimation.setInterpolator(interpolator);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2843, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        clickEnabled = true;

                        historyHidden = false;
                        if (accountMode) {
                            accountView.getEditText().requestFocus();
                        } else {
                            phoneAccountView.getEditText().requestFocus();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                inView.clearAnimation();
                // All inputs are cleared while hidden, so the layout comes back empty.
                accountView.getEditText().setText("");
                passwordView.getEditText().setText("");
                phoneAccountView.getEditText().setText("");
                verifyCodeView.clearCode();
                if (loginHistoryList != null && !loginHistoryList.isEmpty()) {
                    accountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    accountView.setHistoryVisibility(View.GONE);
                }
                if (phoneHistoryList != null && !phoneHistoryList.isEmpty()) {
                    phoneAccountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    phoneAccountView.setHistoryVisibility(View.GONE);
                }
                accountView.setVisibility(View.VISIBLE);
                accountDividerView.setVisibility(View.VISIBLE);
                phoneAccountView.setVisibility(View.VISIBLE);
                loginOptionViewB.setVisibility(View.VISIBLE);
                inView.setVisibility(View.VISIBLE);
                inView.startAnimation(hideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outView.clearAnimation();
        outView.startAnimation(showAnimation);

        // When a remembered account was shown, the masked label slides out with the form.
        if (hasLastAccount) {
            hintLabel.clearAnimation();
            hintLabel.startAnimation(showAnimation);
        }
        // Resetting these fields at once means requests made during the animation already use an
        // empty account.
        hasLastAccount = false;
        phoneNumber = "";
        accountName = "";
        cachedCaptcha = "";
        accountIsMobile = false;
        accountDeleteButton.setVisibility(View.GONE);
        resetVerifyButton();
    }

    private void showVoiceLoginDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the confirm button has a listener; it starts the voice-code request.
        displayDialog(getResources().getString(R.string.login_voice_title),
                getResources().getString(R.string.login_voice_content), true,
                getResources().getString(R.string.login_voice_no),
                R.color.login_text_222222, R.color.white,
                null,
                getResources().getString(R.string.login_voice_yes),
                R.color.act_myebuy_text_ff6600, R.color.white,
                new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2849, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsTools.setClickEvent("8980111");
                        StatisticsTools.setSPMClick("MeOZ", "2", "10", null, null);
                        requestLogin2();
                    }
                });
    }

    private void requestLogin2() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VoiceCodeTask request = null;
        // There are three cases: no verification, an image captcha using the second accountKeyboardHelper's key
        // and code, or a slider value.
        if (!accountVerifyCodeRequired) {
            request = new VoiceCodeTask(phoneNumber);
        } else if (!isAccountSlideRequired) {
            if (keyboardSecond.isCaptchaReady()) {
                request = new VoiceCodeTask(phoneNumber, keyboardSecond.getCaptchaKey(), keyboardSecond.getCaptchaCode());
            }
        } else {
            request = new VoiceCodeTask(phoneNumber, passwordSliderValue);
        }
        if (request != null) {
            // Task 105 is answered in handleDialingResult.
            request.setId(105);
            request.setOnResultListener(this);
            request.execute();
            showLoadingView();
        }
    }

    /**
     * slide to login page
     */
    private void showLoginInputs(final LinearLayout inView, final LinearLayout outView) {
        // Slides outView out and inView in to switch forms. hintLabel follows the form: it is
        // hidden for a non-phone remembered account on the phone form and shown again on the
        // account form.
        if (PatchProxy.proxy(new Object[]{inView, outView}, this, changeQuickRedirect, false, 2753, new Class[]{LinearLayout.class, LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.login_push_view_out);
        LinearInterpolator interpolator = new LinearInterpolator();
        showAnimation.setInterpolator(interpolator);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2850, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }

                clickEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2851, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A remembered account that is not a phone number has no use on the phone form, so
                // its label is hidden.
                if (hasLastAccount && !accountIsMobile && !accountMode) {
                    hintLabel.setVisibility(View.GONE);
                }
                hideAnimation = AnimationUtils.loadAnimation(LoginActivityB.this, R.anim.login_push_view_in);
                hideAnimation.setInterpolator(interpolator);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2852, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        outView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2853, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        clickEnabled = true;
                        // Focus goes to the first empty field: the password or the code when a
                        // remembered account fills the account row, otherwise the account or phone
                        // input.
                        if (accountMode) {
                            accountView.getEditText().requestFocus();
                            if (hintLabel.getVisibility() == View.VISIBLE) {
                                passwordView.getEditText().requestFocus();
                            }
                        } else {
                            phoneAccountView.getEditText().requestFocus();
                            if (hintLabel.getVisibility() == View.VISIBLE) {
                                verifyCodeView.refocusFirstEmpty();
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                inView.clearAnimation();
                inView.setVisibility(View.VISIBLE);
                inView.startAnimation(hideAnimation);
                if (hasLastAccount && !accountIsMobile && accountMode) {
                    hintLabel.clearAnimation();
                    hintLabel.setVisibility(View.VISIBLE);
                    hintLabel.startAnimation(hideAnimation);
                }
                // The history arrow of the active form shows only when its history list is not
                // empty.
                if (accountMode && (loginHistoryList == null || loginHistoryList.isEmpty())) {
                    accountView.setHistoryVisibility(View.GONE);
                } else {
                    accountView.setHistoryVisibility(View.VISIBLE);
                }
                if (!accountMode && (phoneHistoryList == null || phoneHistoryList.isEmpty())) {
                    phoneAccountView.setHistoryVisibility(View.GONE);
                } else {
                    phoneAccountView.setHistoryVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outView.clearAnimation();
        outView.startAnimation(showAnimation);
        if (hasLastAccount && !accountIsMobile && !accountMode) {
            hintLabel.clearAnimation();
            hintLabel.startAnimation(showAnimation);
        }
    }

    /**
     * Colours an input's underline: selected colour while focused, normal colour otherwise.
     */
    private void setLineSelected(boolean isSelected, View view) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, 2754, new Class[]{boolean.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSelected) {
            view.setBackgroundColor(getResources().getColor(R.color.myebuy_tab_select_line));
        } else {
            view.setBackgroundColor(getResources().getColor(R.color.pub_color_six_login));
        }
    }

    private boolean isValidPhone(String phone) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 2755, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Accepts exactly 11 digits starting with 1. For example, "1" followed by ten digits
        // passes, while ten digits or a leading 2 fail.
        Pattern p = Pattern.compile("^1\\d{10}$");
        if (!TextUtils.isEmpty(phone) && p.matcher(phone).matches()) {
            return true;
        }
        return false;
    }

    private boolean isValidAccountNumber(String AccountNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{AccountNumber}, this, changeQuickRedirect, false, 2756, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // matches() needs the whole string, so only exactly 12 digits pass.
        Pattern p = Pattern.compile("\\d{12}$");
        if (!TextUtils.isEmpty(AccountNumber) && p.matcher(AccountNumber).matches()) {
            return true;
        }
        return false;
    }

    private void setAccountMode(boolean isAccountMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAccountMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2757, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Used when another screen hands back an account or number. It shows the matching form,
        // sets the text, moves focus and recalculates the button.
        accountMode = isAccountMode;
        if (accountMode) {
            accountLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            accountHintText.setText(getResources().getString(R.string.login_user_name_msg));
            accountHintText.setContentDescription(getString(R.string.login_b_des_codetoaccount));
            accountView.getEditText().requestFocus();
        } else {
            accountLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            accountHintText.setText(getResources().getString(R.string.login_user_name));
            accountHintText.setContentDescription(getString(R.string.login_b_des_acounttocode));
            phoneAccountView.getEditText().requestFocus();
        }
        // With a remembered account on display, both input rows stay hidden in either mode.
        if (hintLabel.getVisibility() == View.VISIBLE) {
            accountView.setVisibility(View.GONE);
            accountDividerView.setVisibility(View.GONE);
            phoneAccountView.setVisibility(View.GONE);
            loginOptionViewB.setVisibility(View.GONE);
        }
        updateLoginButtonState();
    }

    private void submitLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
        View currentFocus = getCurrentFocus();
        // The network check comes first, so no toast about input is shown while offline. The
        // accountKeyboardHelper is hidden only when there is a network and a focused view.
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        } else {
            if (imm != null && currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            DeviceAppChecker.showToast(LoginActivityB.this,
                    R.string.login_please_enter_email_or_tel);
        } else if (!m.matches()) {
            DeviceAppChecker.showToast(LoginActivityB.this,
                    R.string.login_register_right_phone_number);
        } else if (TextUtils.isEmpty(password) || password.length() < 4) {
            DeviceAppChecker.showToast(LoginActivityB.this,
                    R.string.login_pls_input_correct_code);
        } else {
            // The number is saved as the logon account before the request, whatever the result.
            getUserService().saveLogonAccount(phoneNumber);
            // A picture-code path that is not ready sends nothing and shows no toast. The slider
            // path toasts until the slider is used.
            if (accountVerifyCodeRequired) {
                if (!isAccountSlideRequired) {
                    if (keyboardSecond.isCaptchaReady()) {
                        submitRegisterRequest(phoneNumber, keyboardSecond.getCaptchaKey(), keyboardSecond.getCaptchaCode(), "", password);
                    }
                } else {
                    if (TextUtils.isEmpty(passwordSliderValue)) {
                        DeviceAppChecker.showToast(LoginActivityB.this,
                                R.string.login_act_login_slide_to_right);
                        return;
                    }
                    // On the slider path the "sillerVerifyCode" literal goes in the verifyUuid
                    // slot and the slider value in sliderToken.
                    submitRegisterRequest(phoneNumber, "sillerVerifyCode", "", passwordSliderValue, password);
                }
            } else {
                submitRegisterRequest(phoneNumber, "", "", "", password);
            }
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView title = (TextView) findViewById(R.id.title);
        if (title != null) {
            title.setText(getString(R.string.login_upomp_bypay_loginactivity_userlogin));
        }

        // Both autocomplete adapters start empty and are filled by the dropdown updates.
        accountAdapter = new AutoCompleteAdapter(this);
        accountView.getEditText().setAdapter(accountAdapter);
        accountView.getEditText().setThreshold(1);
        // Each helper binds a picture-code image and input, and both use the "logonImg" image
        // type.
        accountKeyboardHelper = new CustomKeyboardHelper(this, picVerifyCodeView.getVerifyImageView(), picVerifyCodeView.getEditText());
        accountKeyboardHelper.setImageType("logonImg");
        loginPhoneHistoryAdapter = new AutoCompleteAdapter(this);
        phoneAccountView.getEditText().setAdapter(loginPhoneHistoryAdapter);
        phoneAccountView.getEditText().setThreshold(1);
        keyboardSecond = new CustomKeyboardHelper(this, picVerifyCodeViewSecond.getVerifyImageView(), picVerifyCodeViewSecond.getEditText());
        keyboardSecond.setImageType("logonImg");
        // The second captcha helper copies the first one's key, so both image captchas use the
        // same key. This must come after accountKeyboardHelper is created.
        keyboardSecond.setCaptchaKey(accountKeyboardHelper.getCaptchaKey());
        // The button starts disabled, and only updateLoginButtonState enables it.
        loginButton2.setEnabled(false);
        DeviceAppChecker.check();
    }

    /**
     * Sends task 101 with the account or phone number to learn which extra check is needed. An
     * empty value sends nothing.
     */
    private void requestVerifyCode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2760, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if(accountMode){
            // With a remembered account, the account form uses cachedCaptcha, whatever the hidden
            // input holds.
            accountName = hasLastAccount ? cachedCaptcha : accountView
                    .getAccount();
            if (!TextUtils.isEmpty(accountName)) {
                NetworkConfig request = new NetworkConfig(accountName);
                request.setId(101);
                request.setOnResultListener(this);
                request.execute();
            }
        }else{
            // The phone form uses the remembered account only when it is a valid phone number,
            // otherwise the typed number.
            phoneNumber = hasLastAccount
                    ? (isValidPhone(cachedCaptcha) ? cachedCaptcha
                    : phoneAccountView.getAccount()) : phoneAccountView
                    .getAccount();
            if (!TextUtils.isEmpty(phoneNumber)) {
                NetworkConfig request = new NetworkConfig(phoneNumber);
                request.setId(101);
                request.setOnResultListener(this);
                request.execute();
            }
        }
    }

    /**
     * 更新登录按钮状态
     */
    private void updateLoginButtonState() {
        // Account form: an account must be present, the password at least 6 characters, and one of
        // these: no extra check, a typed picture code, or a slider value. Phone form: a number
        // must be present, the SMS code complete, and one of these: no extra check, a typed
        // picture code, or a slider value. For example, a typed account and a 6-character password
        // with a slider required but not slid keep the button disabled.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2761, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (accountMode && ((accountFilled || hasLastAccount) && accountPasswordFilled && !accountSliderRequired || (accountFilled || hasLastAccount)
                && accountPasswordFilled && captchaVerified || (accountFilled || hasLastAccount) && accountPasswordFilled && !TextUtils.
                isEmpty(accountSliderValue)) || !accountMode && ((isNewDeviceLogin || hasLastAccount) && !accountVerifyCodeRequired && agreementChecked
                || (isNewDeviceLogin || hasLastAccount) && isRememberAccount && agreementChecked || (isNewDeviceLogin || hasLastAccount) && !TextUtils.isEmpty(passwordSliderValue) && agreementChecked)) {
            loginButton2.setEnabled(true);
        } else {
            loginButton2.setEnabled(false);
        }
    }


    /**
     * 账号下拉更新
     */
    private void updateAccountDropdown() {
        // Rebuilds the account suggestions on each edit.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2762, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        accountAdapter.getItems().clear();
        String username = accountView.getAccount();
        // Empty input shows the emptied dropdown under the account row.
        if (username.length() < 1) {
            accountAdapter.notifyDataSetChanged();
            accountView.getInputView().setDropDownAnchor(R.id.login_account);
            accountView.getInputView().setDropDownVerticalOffset(1);
            accountView.getInputView().showDropDown();
        } else if (Pattern.compile("[\\w-][\\w.@-]*$", 2).matcher(username)
                .matches()) {
            LoginHistoryDao dao = new LoginHistoryDao(dbHelper);
            List<LoginHistory> list = dao.query(username);
            int len = 0;
            // Matching history usernames come first, and email suffixes are added after them.
            if (list != null && !list.isEmpty()) {
                len = list.size();
            }
            for (int i = 0; i < len; i++) {
                accountAdapter.getItems().add(list.get(i)
                        .getUsername());
            }
            // Suffixes are offered only for text longer than one character that contains "@" but
            // not "@@".
            if (username.length() > 1 && username.contains("@")
                    && !username.contains("@@")) {
                String[] strArry = username.split("\\@");
                // split drops trailing empty strings, so "abc@" gives one part and the five common
                // suffixes are appended, as in "abc@" followed by each suffix.
                if (strArry.length < 2) {
                    for (int i = 0; i < 5; i++) {
                        String s = strArry[0] + "@" + commonEmailSuffixes[i];
                        if (!accountAdapter.getItems().contains(s)
                                && strArry.length == 1) {
                            accountAdapter.getItems().add(username + commonEmailSuffixes[i]);
                        }
                    }
                } else if (strArry.length == 2) {
                    for (int i = 0; i < 19; i++) {
                        String s = strArry[0] + "@" + extendedEmailSuffixes[i];
                        if (!accountAdapter.getItems().contains(s) && extendedEmailSuffixes[i]
                                .startsWith(strArry[1])
                                && !extendedEmailSuffixes[i].equals(strArry[1])) {
                            accountAdapter.getItems().add(s);
                        }
                    }
                }
            } else {
                // Text without an email form and with no matching history closes the dropdown.
                if (list == null || list.isEmpty()) {
                    accountView.getInputView().dismissDropDown();
                }
            }
            // The list is only shown after the input has been touched.
            if (accountInputFocused) {
                accountAdapter.notifyDataSetChanged();
                accountView.getInputView().setDropDownAnchor(R.id.login_account);
                accountView.getInputView().setDropDownVerticalOffset(1);
                accountView.getInputView().showDropDown();
            }
        }
    }

    /**
     * 手机号下拉更新
     */
    private void updatePhoneDropdown() {
        // Rebuilds the phone suggestions from history on each edit. Input with anything besides
        // digits leaves the list empty.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2763, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        loginPhoneHistoryAdapter.getItems().clear();

        String username = phoneAccountView.getAccount();
        if (username.length() < 1) {
            loginPhoneHistoryAdapter.notifyDataSetChanged();
            phoneAccountView.getInputView().setDropDownAnchor(R.id.login_phone);
            phoneAccountView.getInputView().setDropDownVerticalOffset(1);
            phoneAccountView.getInputView().showDropDown();
        } else if (Pattern.compile("^[0-9]*$").matcher(username)
                .matches()) {
            LoginPhoneHistoryDao dao = new LoginPhoneHistoryDao(dbHelper);
            List<LoginPhoneHistory> list = dao.query(username);
            int len = 0;
            if (list != null && !list.isEmpty()) {
                len = list.size();
            } else {
                phoneAccountView.getInputView().dismissDropDown();
            }
            for (int i = 0; i < len; i++) {
                if (list != null) {
                    LoginPhoneHistory history = list.get(i);
                    if (history != null) {
                        loginPhoneHistoryAdapter.getItems().add(history
                                .getUsername());
                    }
                }
            }
            // The list is only shown after the phone input has been touched.
            if (isSmsCodeNeeded) {
                loginPhoneHistoryAdapter.notifyDataSetChanged();
                phoneAccountView.getInputView().setDropDownAnchor(R.id.login_phone);
                phoneAccountView.getInputView().setDropDownVerticalOffset(1);
                phoneAccountView.getInputView().showDropDown();
            }
        }
    }

    /**
     * 初始化第三方登录按钮
     */
    private void setupUnionLogonButtons() {
        // Builds the union-login row from five candidates and shows only the enabled ones, each
        // with equal width.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2764, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The switch values must be loaded first, because the checks below read them.
        loadSwitchValues();
        // 登录方式图标
        int[] icons = {R.drawable.iv_wechat,
                R.drawable.iv_qq,
                R.drawable.iv_zhifubao,
                R.drawable.iv_yifubao,
                R.drawable.iv_mendian_new
        };
        // 登录方式文字
        int[] names = {R.string.login_union_logon_wechat,
                R.string.login_union_logon_qq,
                R.string.login_union_logon_zfb,
                R.string.login_union_logon_yfb,
                R.string.login_union_logon_mendianka
        };

        int[] des = {R.string.login_b_des_wx,
                R.string.login_b_des_qq,
                R.string.login_b_des_zfb,
                R.string.login_b_des_yfb,
                R.string.login_b_des_mdk
        };


        //第三方登录授权
        final boolean[] isAuthAppInstalled = {false, false, false, false, true};

        // The three results follow the order of the package array, which is the same as the first
        // three slots.
        boolean[] installAuth = DeviceAppChecker.checkInstalled(this,
                new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone"});
        isAuthAppInstalled[0] = installAuth[0];
        isAuthAppInstalled[1] = installAuth[1];
        isAuthAppInstalled[2] = installAuth[2];

        // A switch set to off removes an entry even when its app is installed.
        if (!isLayoutReady) {
            isAuthAppInstalled[0] = false;
        }
        if (!isListenerAttached) {
            isAuthAppInstalled[1] = false;
        }

        if (!alipayEnabled) {
            isAuthAppInstalled[2] = false;
        }

        // In REDBABY mode the WeChat, QQ and Alipay entries are removed whatever the switches say.
        if(LoginConfig.getInstance().getMode() ==LoginApplication.REDBABY){
            isAuthAppInstalled[0] = false;
            isAuthAppInstalled[1] = false;
            isAuthAppInstalled[2] = false;
        }
        if (eppEnabled) {
            isAuthAppInstalled[3] = true;
        }
        //可用的第三方登录方式数量
        int installAppCount = 0;
        // The count of enabled entries becomes the weight sum.
        for (boolean aBool : isAuthAppInstalled) {
            if (aBool) {
                installAppCount++;
            }
        }

        // 没有可用的第三方登录方式时隐藏该区域
        if (installAppCount == 0) {
            accountHistoryLayout.setVisibility(View.GONE);
        } else {
            accountHistoryLayout.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_union_logon);
            // Each item has weight 1, so with n enabled entries each takes 1/n of the row, for
            // example a third each when three are enabled.
            linearLayout.setWeightSum(installAppCount);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            linearParams.gravity = Gravity.CENTER;
            SuningSP p = SuningSP.getInstance();
            // A stored last union method is checked against the current entries: when its entry is
            // now missing, a failure is tracked, otherwise a success.
            String lastLogin = p.getPreferencesVal("LOGIN_B_LAST_STATE", "");
            if (!TextUtils.isEmpty(lastLogin)) {
                if (("1".equals(lastLogin) && !isAuthAppInstalled[0]) || ("2".equals(lastLogin) && !isAuthAppInstalled[1]) || ("3".equals(lastLogin) && !isAuthAppInstalled[2])) {
                    StatisticsHelper.trackFailWithCodes(getClass().getName(), R.string.myebuy_new_bps_loginb_lastlogin, R.string.myebuy_new_bps_loginb_lastlogin_errcode,
                            R.string.myebuy_new_bps_loginb_lastlogin_errmes);
                } else {
                    StatisticsHelper.trackSuccess(getClass().getName(),R.string.myebuy_new_bps_loginb_lastlogin);
                }
                // A stored union method stops the last account from being restored in
                // initLastAccount, which runs after this method.
                autoFillDisabled = true;
            }
            for (int i = 0; i < icons.length; i++) {
                LinearLayout linearItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.login_item_logon_unionlogon_b, null);
                ImageView lastLoginIv = (ImageView) linearItem.findViewById(R.id.iv_last_login);
                ImageView icon = (ImageView) linearItem.findViewById(R.id.union_logon_icon_iv);
                TextView title = (TextView) linearItem.findViewById(R.id.union_logon_title_tv);
                title.setTextSize(12);
                title.setTextColor(getResources().getColor(R.color.pub_color_eighteen));

                //标记最近一次的登录方式
                if (Integer.toString(i + 1).equals(lastLogin)) {
                    lastLoginIv.setVisibility(View.VISIBLE);
                } else {
                    lastLoginIv.setVisibility(View.INVISIBLE);
                }

                if (isAuthAppInstalled[i]) {
                    icon.setImageResource(icons[i]);
                    title.setText(getString(names[i]));
                    // The tag holds the name's string resource id, which clickListener uses to
                    // pick the login.
                    linearItem.setTag(names[i]);
                    linearItem.setContentDescription(getString(des[i]));
                    linearItem.setOnClickListener(clickListener);
                    linearLayout.addView(linearItem, linearParams);
                }
            }
        }
    }

    /**
     * WeChat and QQ default to on when the switch is missing, while EPP and Alipay default to off.
     */
    private void loadSwitchValues() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2765, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String wechatLoginWitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext())
                .getSwitchValue("weixinLogin", "1");
        String qqLoginWitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext())
                .getSwitchValue("QQLogin", "1");
        String eppWitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue("eppLogin", "0");
        String alipayWitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue("NewAliPayLogin", "0");
        isLayoutReady = "1".equals(wechatLoginWitch);
        isListenerAttached = "1".equals(qqLoginWitch);
        eppEnabled = "1".equals(eppWitch);
        alipayEnabled = "1".equals(alipayWitch);
    }

    /**
     * Takes "access_token" from the QQ JSON response and starts the union login as task 102. A
     * response that is not a JSONObject is logged and dropped.
     */
    private void loginWithQqToken(Object arg1) {
        if (PatchProxy.proxy(new Object[]{arg1}, this, changeQuickRedirect, false, 2766, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject object = (JSONObject) arg1;
            String loginQQToken = object.optString("access_token");
            UnionLoginTask2 task = new UnionLoginTask2
                    (loginQQToken, "AppQQProvider");
            task.setId(102);
            task.setOnResultListener(this);
            task.execute();
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
    }

    // 跳转脱机卡登录页面
    private void openOfflineCardLogin() {
        // Opens the offline-card login page in the in-app browser.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2767, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("", "1", "8", null, null);
        BrowserLauncher launcher = new BrowserLauncher(this);
        launcher.open(SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do");
    }

    /**
     * Registers uiHandler with LoginConfig, so a WeChat auth code can come back as message 4, then
     * sends the authorization request and shows the loading view.
     */
    private void loginWithWeChat() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2768, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("", "1", "5", null, null);
        LoginConfig.getInstance().setHandler(uiHandler);
        IWXAPI api = ShareConfig.createWxApi(LoginConfig.getInstance()
                .getContext());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
        showLoadingView();
    }

    /**
     * The QQ instance is created on first use and kept. Its result comes through
     * TencentLoginListener, both directly and via request code 11101 in onActivityResult.
     */
    private void startQqLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2769, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("", "1", "4", null, null);
        if (tencent == null) {
            if (TextUtils.isEmpty(ShareConfig.qqAppId)) {
                tencent = Tencent.createInstance("", this);
            } else {
                tencent = Tencent.createInstance(ShareConfig.qqAppId, this);
            }
        }
        tencent.login(this, "get_user_info", new TencentLoginListener());
        showLoadingView();
    }

    /**
     * 打开eppwap页面
     */
    private void openEppLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2770, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The redirect URI is already URL-encoded inside the authorize URL.
        String url = SuningUrl.PAYPASSPORT_SUNING_COM+ "ids/oauth20/authorize?client_id=suning_01&response_type=code&redirect_uri="+SuningUrl.PASSPORT_SUNING_COM+
                "ids%2Flogin%3Foauth_provider%3DEppProvider%26rememberMe%3Dtrue%26agentType%3Dwap&state=state&theme=wap";

        // Without a configured web view activity, nothing opens. Otherwise the result returns as
        // REQUEST_YFB_UNION_LOGON with the code.
        if (LoginConfig.getInstance().getWebViewActivity() != null) {
            // 跳转到网页
            Intent intent = new Intent();
            intent.setClassName(this, LoginConfig.getInstance().getWebViewActivity());
            intent.putExtra("background", url);
            startActivityForResult(intent, 0x6);
        }
    }

    /**
     * Task 106 fetches the signed Alipay request. In production onResult passes it straight to
     * handleAlipaySignResult.
     */
    private void requestLoginSettings() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2771, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        AlipayAuthTask signTask = new AlipayAuthTask();
        signTask.setLoadingType(0);
        signTask.setId(106);
        signTask.setOnResultListener(this);
        signTask.execute();
    }

    /**
     * 处理服务端返回的签名，发起支付宝授权
     */
    private void handleAlipaySignResult(SuningNetResult result) {
        // Needs a successful result with both sign and orderInfo; anything else ends here with
        // nothing else done.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2772, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            AlipayAuthInfo signData = (AlipayAuthInfo) result.getData();
            if (signData != null) {
                String sign = signData.getSign();
                String orderInfo = signData.getOrderInfo();
                if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(orderInfo)) {
                    orderInfo = AlipayCrypto.sign("", "",
                            orderInfo, false);
                    orderInfo = AlipayCrypto.encode(orderInfo);
                    SuningLog.i(TAG, "" + sign + " sign length " + sign
                            .length());
                    // The auth string is the processed order info and the server sign, joined by
                    // "&".
                    final String authInfo = orderInfo + "&" + sign;
                    Runnable authRunnable = new Runnable() {
                        /**
                         * Change QuickRedirect
                         */
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2856, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // authV2 blocks until the Alipay flow returns, so it runs on a new
                            // thread and posts its map back as message 10.
                            AuthTask alipay = new AuthTask(LoginActivityB.this);
                            Map<String, String> result = alipay.authV2(
                                    authInfo, true);
                            SuningLog.i(TAG, "zfb authinfo " + authInfo);
                            if (uiHandler != null) {
                                Message msg = new Message();
                                msg.what = 0x0a;
                                msg.obj = result;
                                uiHandler.sendMessage(msg);
                            }
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            }
        }
    }

    /**
     * 登录结果处理
     *
     * @param result 登录结果
     */
    private void handleLoginResult(SuningNetResult result) {
        // Handles task 108. Success runs the service's after-login step and reports success;
        // failure passes the result's Bundle to onLoginResult.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2773, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            getUserService().afterLogin(false);
            onLoginResult(true, null);
        } else {
            Bundle extraData = (Bundle) result.getData();
            onLoginResult(false, extraData);
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Validates and submits the account form.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2774, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        accountName = accountView.getAccount();
        // With a remembered account displayed and the hidden input empty, the login uses
        // cachedCaptcha.
        if (TextUtils.isEmpty(accountName) && hintLabel.getVisibility() == View.VISIBLE) {
            accountName = cachedCaptcha;
        }
        loginAccessToken = passwordView.getPassword();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
        } else {
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (TextUtils.isEmpty(accountName)) {
                DeviceAppChecker.showToast(this, R.string.login_act_logon_no_username);
            } else if (TextUtils.isEmpty(loginAccessToken)|| loginAccessToken.length() < 6 || loginAccessToken.length() > 20) {
                DeviceAppChecker.showToast(this, R.string.login_act_logon_pwd_error_tip1);
            } else {
                // With no extra check, account and password go alone. Otherwise the picture code
                // must pass isInputValid or a slider value must be present.
                if(accountSliderRequired){
                    if(!accountSliderShown){
                        if(accountKeyboardHelper.isInputValid()){
                            loginWithPassword(accountName, loginAccessToken,
                                    accountKeyboardHelper.getInputText(), "", true);
                        }
                    } else {
                        // While isAccountDirty is set, the slider path continues even with an
                        // empty value.
                        if (!isAccountDirty && TextUtils.isEmpty(accountSliderValue)) {
                            DeviceAppChecker.showToast(this, R.string.login_act_login_slide_to_right);
                        } else {
                            loginWithPassword(accountName, loginAccessToken, "", accountSliderValue, true);
                        }
                    }
                } else {
                    loginWithPassword(accountName, loginAccessToken, "", "", true);
                }
            }
        }
    }

    /**
     * With isVertiLogin set, tracking starts, the password is RSA-encrypted with the key for the
     * current environment, the account is saved and the service login starts. Without it, the
     * login is treated as already done and success is reported directly.
     */
    private void loginWithPassword(String acount, String pass, String code, String key, boolean isVertiLogin) {
        if (!PatchProxy.proxy(new Object[]{acount, pass, code, key, new Byte(isVertiLogin ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2775,
                new Class[]{String.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            if (isVertiLogin) {
                try {

                    trackLoginStart();
                    isLoggingOut = false;
                    Jni jni = new Jni();
                    String publicKey = SNEncryptionUtil.encryptRSA(pass,
                            "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? jni.getLPEKey() : jni.getTestLPEKey());
                    getUserService().saveLogonAccount(acount);
                    // An empty key sends the picture code with accountKeyboardHelper's uuid.
                    // Otherwise the key is sent as the slider value.
                    if (TextUtils.isEmpty(key)) {
                        getUserService().login(acount, "", pass, publicKey, code, accountKeyboardHelper.getUuid(), "1.0", this);
                    } else {
                        getUserService().login(acount, "", pass, publicKey, key, "1.0", this);
                    }

                } catch (Exception mE) {
                    SuningLog.e(this, mE);
                }
            } else {
                isLoggingOut = true;
                getUserService().afterLogin(false);
                onLoginResult(true, null);
            }
            showLoadingView();
        }
    }

    /**
     * Puts the active side into exactly one of three states: picture code shown with its helper
     * refreshed, slider shown and reset, or no extra check. When accountMode is set the
     * account-side views are used, otherwise the password-side ones. The picture code and the
     * slider are never visible together.
     */
    private void refreshVerifyViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2776, new Class[0], void.class).isSupported) {
            if (accountMode) {
                if (accountSliderRequired) {
                    if (!accountSliderShown) {
                        picVerifyCodeView.setVisibility(View.VISIBLE);
                        accountInputContainer.setVisibility(View.VISIBLE);
                        accountKeyboardHelper.refresh();

                        accountSlider.setVisibility(View.GONE);
                    } else {
                        accountSlider.setVisibility(View.VISIBLE);
                        accountSlider.reset();
                        // Clearing the value forces a new slide. Callers run
                        // updateLoginButtonState afterwards, because this method does not.
                        accountSliderValue = "";

                        picVerifyCodeView.setVisibility(View.GONE);
                        accountInputContainer.setVisibility(View.GONE);

                    }
                } else {
                    picVerifyCodeView.setVisibility(View.GONE);
                    accountInputContainer.setVisibility(View.GONE);
                    accountSlider.setVisibility(View.GONE);

                }
            } else {
                if (accountVerifyCodeRequired) {
                    if (!isAccountSlideRequired) {
                        picVerifyCodeViewSecond.setVisibility(View.VISIBLE);
                        passwordInputContainer.setVisibility(View.VISIBLE);
                        keyboardSecond.refresh();

                        passwordSlider.setVisibility(View.GONE);
                    } else {
                        passwordSlider.setVisibility(View.VISIBLE);
                        passwordSlider.reset();
                        passwordSliderValue = "";

                        picVerifyCodeViewSecond.setVisibility(View.GONE);
                        passwordInputContainer.setVisibility(View.GONE);
                    }
                } else {
                    picVerifyCodeViewSecond.setVisibility(View.GONE);
                    passwordInputContainer.setVisibility(View.GONE);
                    passwordSlider.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Opens a URL in the in-app browser.
     */
    private void showHelpPage(String SName) {
        if (!PatchProxy.proxy(new Object[]{SName}, this, changeQuickRedirect, false, 2777, new Class[]{String.class},
                void.class).isSupported) {
            BrowserLauncher mBrowserLauncher = new BrowserLauncher(this);
            mBrowserLauncher.open(SName);
        }
    }

    /**
     * Shows a two-button dialog whose confirm button opens the given help URL.
     */
    private void showLoginFailDialog(final String SName) {
        if (!PatchProxy.proxy(new Object[]{SName}, this, changeQuickRedirect, false, 2778, new Class[]{String.class},
                void.class).isSupported) {
            View.OnClickListener mListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2857, new Class[]{View.class},
                            void.class).isSupported) {
                        showHelpPage(SName);
                    }
                }
            };
            displayDialog(null, getText(R.string.login_fail_dialog_content_hint), false,
                    getText(R.string.app_dialog_cancel), R.color.cart_color_222222, R.color.white, null,
                    getText(R.string.login_fail_dialog_confirmbtn_hint), R.color.login_tab_select_line, R.color.white,
                    mListener);
        }
    }

    /**
     * Same steps as the back icon: clear focus, hide the keyboard, post the cancel event, set
     * result 3 and finish. It returns true so the key counts as handled.
     */
    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2779, new Class[0],
                boolean.class);
        boolean handled;
        if (result.isSupported) {
            handled = (Boolean) result.result;
        } else {
            accountView.getEditText().clearFocus();
            hideSoftInput(accountView.getEditText());
            EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
            setResult(3);

            finish();
            handled = true;
        }
        return handled;
    }

    /**
     * Runs only when there is a last account and auto login is not disabled. It fills the hidden
     * account field with that account and shows a masked copy as the title. If it is a valid phone
     * it becomes phoneNumber, and a verify code check is requested. The help text is aligned right in
     * this case and centered otherwise. Its layout params are built up front and applied once at
     * the end.
     */
    private void initLastAccount() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2780, new Class[0], void.class).isSupported) {
            // The history list is loaded here even without a remembered account, because the arrow
            // visibility depends on it.
            loginHistoryList = new LoginHistoryDao(dbHelper).queryAll();
            RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cachedCaptcha = getUserService().getLastLogonAccount();
            if (!TextUtils.isEmpty(cachedCaptcha) && !autoFillDisabled) {
                hasLastAccount = true;
                // The head image URL saved after the last successful login is shown as the logo.
                String mHead = SuningSP.getInstance().getPreferencesVal("LOGIN_B_HEAD_IMAGE", "");
                if (!TextUtils.isEmpty(mHead)) {
                    Meteor.with(this).loadImage(mHead, avatarView, 0);
                }
                if (loginHistoryList != null && !loginHistoryList.isEmpty()) {
                    accountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    accountView.setHistoryVisibility(View.GONE);
                }

                //使用上次登录成功的用户名,自动填充到account中
                accountView.getEditText().setText(cachedCaptcha);
                accountView.setVisibility(View.GONE);
                accountDividerView.setVisibility(View.GONE);
                accountName = cachedCaptcha;
                String mMaskAcount = maskAccount(cachedCaptcha);
                hintLabel.setText(mMaskAcount);
                if (isValidPhone(cachedCaptcha)) {
                    accountIsMobile = true;
                    phoneNumber = cachedCaptcha;
                } else {
                    accountIsMobile = false;
                }
                // Asks at once which extra check the remembered account needs.
                requestVerifyCode();
                accountDeleteButton.setVisibility(View.VISIBLE);
                mParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                hasLastAccount = false;
                if (loginHistoryList != null && !loginHistoryList.isEmpty()) {
                    accountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    accountView.setHistoryVisibility(View.GONE);
                }
                hintLabel.setVisibility(View.GONE);
                accountDeleteButton.setVisibility(View.GONE);
                mParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            accountHintText.setLayoutParams(mParam);
        }
    }

    /**
     * Reads cachedCaptcha, which initLastAccount assigns, so that method must run first or this one
     * sees an old or empty value.
     */
    private void initLoginHistory() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2781, new Class[0], void.class).isSupported) {
            phoneHistoryList = new LoginPhoneHistoryDao(dbHelper).queryAll();
            String lastModel = SuningSP.getInstance().getPreferencesVal("LOGIN_B_LAST_LOGIN_METHOD", "0");
            // All of these must hold to open on the phone view: a last account that is a valid
            // phone, a last login method of "1" (the stored default is "0"), lastLoginMethod equal to
            // "1", and auto login not disabled.
            if (!TextUtils.isEmpty(cachedCaptcha) && isValidPhone(cachedCaptcha) && "1".equals(lastModel) && "1".equals(lastLoginMethod) && !autoFillDisabled) {
                accountMode = false;
                phoneAccountView.setVisibility(View.GONE);
                loginOptionViewB.setVisibility(View.GONE);
                accountHintText.setText(getResources().getString(R.string.login_user_name));
                accountHintText.setContentDescription(getString(R.string.login_b_des_acounttocode));
                phoneLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cachedCaptcha) && !autoFillDisabled) {
                // A remembered phone number also fills an empty phone input and asks for its
                // verification needs.
                if (isValidPhone(cachedCaptcha) && TextUtils.isEmpty(phoneAccountView.getAccount())) {
                    phoneAccountView.setAccount(cachedCaptcha);
                    phoneNumber = cachedCaptcha;
                    requestVerifyCode();
                }
                if (phoneHistoryList != null && !phoneHistoryList.isEmpty()) {
                    phoneAccountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    phoneAccountView.setHistoryVisibility(View.GONE);
                }
            } else {
                if (phoneHistoryList != null && !phoneHistoryList.isEmpty()) {
                    phoneAccountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    phoneAccountView.setHistoryVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the account history popup at the given size. On dismiss it flips the arrow down and
     * returns focus to the account input unless the password is focused.
     */
    private void showAccountPopup(List<LoginHistory> list, int width, int height, final ImageView iv) {
        if (!PatchProxy.proxy(new Object[]{list, new Integer(width), new Integer(height), iv}, this, changeQuickRedirect,
                false, 2782, new Class[]{List.class, int.class, int.class, ImageView.class}, void.class).isSupported) {
            View mContentView = createAccountPopupView(list);
            accountHistoryPopup = new PopupWindow(mContentView, width, height);
            accountHistoryPopup.setTouchable(true);
            accountHistoryPopup.setFocusable(true);
            // A background is set because on older platform versions a PopupWindow without one
            // does not dismiss on outside touches.
            accountHistoryPopup.setBackgroundDrawable(new BitmapDrawable());
            accountHistoryPopup.setOutsideTouchable(true);
            accountHistoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2858, new Class[0],
                            void.class).isSupported) {
                        iv.setImageResource(R.drawable.login_triangle_down_bg);
                        if (!passwordView.isPasswordFocused()) {
                            accountView.getEditText().requestFocus();
                        }
                    }
                }
            });
        }
    }

    private void showPhonePopup(List<LoginPhoneHistory> list, int width, int height, final ImageView iv) {
        if (!PatchProxy.proxy(new Object[]{list, new Integer(width), new Integer(height), iv}, this, changeQuickRedirect,
                false, 2783, new Class[]{List.class, int.class, int.class, ImageView.class}, void.class).isSupported) {
            View mContentView = createPhonePopupView(list);
            popupWindow = new PopupWindow(mContentView, width, height);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0],
                            void.class).isSupported) {
                        iv.setImageResource(R.drawable.login_triangle_down_bg);
                        if (!phoneAccountView.getEditText().isFocused()) {
                            phoneAccountView.getEditText().requestFocus();
                        }
                    }
                }
            });
        }
    }

    /**
     * 刷新页面历史列表数据
     */
    private void refreshAccountHistory(List<LoginHistory> histories) {
        // Refills the list shared with the adapter, then updates the open popup. It requires the
        // popup to have been built.
        if (!PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 2784, new Class[]{List.class},
                void.class).isSupported) {
            int size = histories != null ? histories.size() : 0;

            accountHistoryItems.clear();
            for (int i = 0; i < size; i++) {
                LoginHistory history = histories != null ? histories.get(i) : null;
                if (history != null) {
                    accountHistoryItems.add(history.getUsername());
                }
            }
            accountAdapter2.notifyDataSetChanged();
            accountHistoryPopup.update();
        }
    }

    private void refreshPhoneHistory(List<LoginPhoneHistory> histories) {
        if (!PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 2785, new Class[]{List.class},
                void.class).isSupported) {
            int size = histories != null ? histories.size() : 0;

            phoneHistoryItems.clear();
            for (int i = 0; i < size; i++) {
                LoginPhoneHistory LoginPhoneHistory = histories != null ? histories.get(i) : null;
                if (null != LoginPhoneHistory) {
                    phoneHistoryItems.add(LoginPhoneHistory.getUsername());
                }
            }
            phoneHistoryAdapter.notifyDataSetChanged();
            popupWindow.update();
        }
    }

    /**
     * Inflates the history popup content and creates the list and adapter that later refreshes
     * reuse.
     */
    private View createAccountPopupView(List<LoginHistory> histories) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 2786,
                new Class[]{List.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.login_view_accountchoose_b, null);
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult keyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 2860, new Class[]{View.class, int.class, KeyEvent.class},
                        boolean.class);
                if (keyResult.isSupported) {
                    return (Boolean) keyResult.result;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                        case KeyEvent.KEYCODE_BACK:
                            accountHistoryPopup.dismiss();
                            break;
                        default:
                            break;
                    }
                }
                // Every key is consumed. Menu and back close the popup, and other keys are
                // ignored.
                return true;
            }
        });
        int size = histories != null ? histories.size() : 0;

        accountHistoryItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LoginHistory history = histories != null ? histories.get(i) : null;
            if (history != null) {
                accountHistoryItems.add(history.getUsername());
            }
        }

        ListView mListView = (ListView) layout.findViewById(R.id.lv_loginhistory);
        accountAdapter2 = new ArrayAdapter<>(this, R.layout.login_view_accountchoose_item_b,
                android.R.id.text1, accountHistoryItems);
        mListView.setAdapter(accountAdapter2);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                        changeQuickRedirect, false, 2861,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    // The position indexes accountHistoryItems, the same list the adapter shows.
                    // Picking an account clears the old password, moves focus to the password
                    // field, and asks again whether a verify code is needed for the new account.
                    accountView.setAccount(accountHistoryItems.get(position));
                    accountView.getEditText().clearFocus();
                    passwordView.setPassword("");
                    passwordView.requestPasswordFocus();
                    accountHistoryPopup.dismiss();
                    requestVerifyCode();
                }
            }
        });

        TextView mClearHistory = (TextView) layout.findViewById(R.id.history_clear);
        mClearHistory.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2865, new Class[]{View.class},
                        void.class).isSupported) {
                    // Deletes every stored account, empties the in-memory list, hides the arrow
                    // and clears the account and password.
                    new LoginHistoryDao(dbHelper).deleteAll();
                    loginHistoryList.clear();
                    accountHistoryPopup.dismiss();
                    accountView.setHistoryVisibility(View.GONE);
                    accountView.setAccount("");
                    passwordView.setPassword("");

                    StatisticsTools.setClickEvent("8980114");
                    StatisticsTools.setSPMClick("MeOZ", "1", "13", null, null);
                }
            }
        });

        return layout;
    }

    /**
     * Same structure as createAccountPopupView for the phone history.
     */
    private View createPhonePopupView(List<LoginPhoneHistory> histories) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 2787,
                new Class[]{List.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.login_view_accountchoose_b, null);
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult keyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 2866, new Class[]{View.class, int.class, KeyEvent.class},
                        boolean.class);
                if (keyResult.isSupported) {
                    return (Boolean) keyResult.result;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                        case KeyEvent.KEYCODE_BACK:
                            popupWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });
        int size = histories != null ? histories.size() : 0;
        phoneHistoryItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LoginPhoneHistory LoginPhoneHistory = histories != null ? histories.get(i) : null;
            if (null != LoginPhoneHistory) {
                phoneHistoryItems.add(LoginPhoneHistory.getUsername());
            }
        }

        ListView mListView = (ListView) layout.findViewById(R.id.lv_loginhistory);
        phoneHistoryAdapter = new ArrayAdapter<>(this, R.layout.login_view_accountchoose_item_b,
                android.R.id.text1, phoneHistoryItems);
        mListView.setAdapter(phoneHistoryAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                        changeQuickRedirect, false, 2867,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    phoneAccountView.setAccount(phoneHistoryItems.get(position));
                    phoneAccountView.getEditText().clearFocus();
                    // Picking a number clears the entered code and resets the countdown, since a
                    // new code is needed for that number.
                    verifyCodeView.clearCode();
                    regetCodeButton.reset();
                    popupWindow.dismiss();
                    requestVerifyCode();
                }
            }
        });

        TextView mClearHistory = (TextView) layout.findViewById(R.id.history_clear);
        mClearHistory.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2868, new Class[]{View.class},
                        void.class).isSupported) {
                    // Deletes every stored number, empties the list, hides the arrow and clears
                    // the phone and code.
                    new LoginPhoneHistoryDao(dbHelper).deleteAll();
                    phoneHistoryList.clear();
                    popupWindow.dismiss();
                    phoneAccountView.setHistoryVisibility(View.GONE);
                    phoneAccountView.setAccount("");
                    verifyCodeView.clearCode();

                    StatisticsTools.setClickEvent("1140112");
                }
            }
        });

        return layout;
    }

    /**
     * Hides the keyboard from the view's window only when the input method is active.
     */
    private void hideSoftInput(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2788, new Class[]{View.class}, Void.TYPE).isSupported) {
            InputMethodManager inputMathodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMathodManager != null) {
                if (inputMathodManager.isActive()) {
                    inputMathodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Dispatches results by result code and then by request code. Result codes 3 and 4 are handled
     * whatever the request code is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2789, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            SuningLog.i("onActivityResult " + requestCode + " resultCode " + resultCode);
            // Tencent login request code
            if (requestCode == 11101) {
                Tencent.onActivityResultData(requestCode, resultCode, data, new TencentLoginListener());
            }

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_THIRDPARTY_LOGIN:
                        if (data == null) {
                            break;
                        }
                        // A register result without "code" fills the account form and can log in.
                        // The register-success screen then opens once, unless the screen was
                        // opened for registration.
                        if (!data.hasExtra("code")) {
                            isAccountDirty = true;
                            handleResultIntent(data);
                            if (isAccountDirty && !registerSuccessShown && !isBackPressed) {
                                Intent successIntent = new Intent(LoginActivityB.this, RegisterSuccessBActivity.class);
                                successIntent.putExtra("isCmsSuccess", isCmsSuccess);
                                successIntent.putExtra("sus_yfbqian", susYfbqian);
                                successIntent.putExtra("sus_newgift", pictureVerifyCode);
                                successIntent.putExtra("sus_newbutton", pictureVerifyToken);
                                successIntent.putExtra("sus_newbutton_link", susNewButtonLink);
                                successIntent.putExtra("sus_ad", smsVerifyCode);
                                successIntent.putExtra("sus_ad_link", susAdLink);
                                successIntent.putExtra("phone", data.getStringExtra("account"));
                                successIntent.putExtra("eppUrl", eppUrl);
                                successIntent.putExtra("eppNewUrl", eppNewUrl);
                                successIntent.putExtra("eppToken", eppToken);
                                startActivity(successIntent);
                                registerSuccessShown = true;
                            }
                            break;
                        }
                        // A result with "code" becomes message 7, which starts the EPP union
                        // login.
                        String unionCode = data.getStringExtra("code");
                        if (unionCode != null && uiHandler != null) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(HANDLE_SMS_SHOW_DIALOG,
                                    unionCode));
                        }
                        break;
                    case REQUEST_ALIPAY_LOGIN:
                        handleResultIntent(data);
                        break;
                    case REQUEST_AILI_LOGIN:
                        handleResultIntent(data);
                        break;
                    // Setting isOtherLoginAllowed makes handleResultIntent start a union login
                    // with the returned token and scene.
                    case REQUEST_MOBILE_LOGIN:
                        isOtherLoginAllowed = true;
                        handleResultIntent(data);
                        break;
                    case REQUEST_YFB_UNION_LOGON:
                        SuningLog.i("onActivityResult REQUEST_YFB_UNION_LOGON");
                        if (data != null) {
                            unionCode = data.getStringExtra("code");
                            if (unionCode != null && uiHandler != null) {
                                uiHandler.sendMessage(uiHandler.obtainMessage(HANDLE_SMS_SHOW_DIALOG,
                                        unionCode));
                            }
                        }
                        break;
                    case REQUEST_RETRIEVEPSW:
                        handleResultIntent(data);
                        break;
                    default:
                        break;
                }
            } else if (resultCode == 2) {
                switch (requestCode) {
                    case REQUEST_THIRDPARTY_LOGIN:
                        isAccountDirty = false;
                        handleResultIntent(data);
                        break;

                    default:
                        break;
                }
            } else if (resultCode == 3) {
                setAccountMode(true);
                accountView.setAccount(data.getStringExtra("account"));
                resetLoginViews();
            } else if (resultCode == 4) {
                setAccountMode(false);
                phoneAccountView.setAccount(data.getStringExtra("phone"));
                resetLoginViews();
            } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_THIRDPARTY_LOGIN && isBackPressed) {
                finish();
            }
        }
    }

    /**
     * handle SuningActivity Result Intent
     *
     * @param data
     */
    private void handleResultIntent(Intent data) {
        // Stores the coupon ticket and EPP values, then takes one of three branches: register
        // account, union login, or plain fill.
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2790, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            couponTicket = data.getStringExtra("couponTicket");
            eppUrl = data.getStringExtra("eppUrl");
            eppNewUrl = data.getStringExtra("eppNewUrl");
            eppToken = data.getStringExtra("eppToken");
            // The register-account branch returns to the login panel, drops any remembered account
            // and forces account mode. It logs in when a password came back, unless a picture code
            // or slider is required.
            if (isAccountDirty) {
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    blankArea.setVisibility(View.VISIBLE);
                    bottomTipText.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Meteor.with(this).loadImage(avatarUrl, avatarView, 0);
                } else {
                    avatarView.setImageResource(0);
                }

                if (hasLastAccount) {
                    hintLabel.setVisibility(View.GONE);
                    accountView.setVisibility(View.VISIBLE);
                    accountDividerView.setVisibility(View.VISIBLE);
                    phoneAccountView.setVisibility(View.VISIBLE);
                    loginOptionViewB.setVisibility(View.VISIBLE);
                    hasLastAccount = false;
                }

                if (!accountMode) {
                    accountMode = true;
                    accountLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.GONE);
                }
                accountView.setAccount(data.getStringExtra("account"));
                if (!TextUtils.isEmpty(data.getStringExtra("password"))) {
                    passwordView.setPassword(data.getStringExtra("password"));
                    if (!accountSliderRequired) {
                        doLogin();
                    }
                }
            } else if (isOtherLoginAllowed) {
                isOtherLoginAllowed = false;
                isLoggingOut = true;

                // Both the token and the scene are needed to start task 108.
                if (data.getStringExtra("accessToken") != null
                        && data.getStringExtra("scene") != null) {
                    UnionLoginTask loginParams = new UnionLoginTask(data.getStringExtra("accessToken"), data.getStringExtra("scene"));
                    loginParams.setLoadingType(1);
                    loginParams.setId(SIGN_TASK);
                    loginParams.setContext(this);
                    loginParams.setOnResultListener(this);
                    loginParams.execute();
                }
            } else {
                // The plain branch fills the current form. The account form logs in when a
                // password came back, and the phone form logs in with the returned token.
                if (accountMode) {
                    accountView.setAccount(data.getStringExtra("account"));
                    if (!TextUtils.isEmpty(data.getStringExtra("password"))) {
                        passwordView.setPassword(data.getStringExtra("password"));
                        doLogin();
                    }
                } else {
                    phoneAccountView.setAccount(data.getStringExtra("phone"));
                    if (!TextUtils.isEmpty(data.getStringExtra("phone")))
                        getUserService().saveLogonAccount(data.getStringExtra("phone"));

                    if (data.getStringExtra("acessToken") != null) {
                        getUserService().phoneLogin(data.getStringExtra("acessToken"), LoginActivityB.this);
                    }
                }
            }
        }
    }

    /**
     * Results of cancelled tasks are ignored. Each id goes to its handler.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 2791, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported && !task.isCanceled()) {
            switch (task.getId()) {
                case LOGIN_CONFIG_ID:
                    CustomLogManager.get(LoginActivityB.this).collect(task,
                            ResourceUtils.getString(R.string.login_module_name_member),
                            ResourceUtils.getString(R.string.login_interface_desc_need_verification_code));
                    onLoginConfigResult(result);
                    break;
                case PASSWORD_LOGIN_ID:
                    CustomLogManager.get(LoginActivityB.this).collect(task,
                            ResourceUtils.getString(R.string.login_module_name_member),
                            ResourceUtils.getString(R.string.login_interface_desc_login));
                    onRiskCheckResult(result);
                    break;
                case MOBILE_LOGIN_ID:
                    handlePhoneLoginResult(result);
                    break;
                case MOBILE_VERITY_CODE_ID:
                    handleCodeSentResult(result);
                    break;
                case MOBILE_VOICE_CODE_ID:
                    handleDialingResult(result);
                    break;
                case ALIPAY_REQUEST_ID:
                    // Outside production, a dialog must be confirmed before the sign result is
                    // used.
                    if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                        handleAlipaySignResult(result);
                    } else {
                        View.OnClickListener listener = new View.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2870, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    handleAlipaySignResult(result);
                                }
                            }
                        };
                        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder().setMessage("pre sit")
                                .setRightButton(getString(R.string.myebuy_pub_confirm), listener);
                        dialogBuilder.setCancelable(false);
                        showDialog(dialogBuilder.create());
                    }
                    break;
                case SIGN_CONFIG_TASK:
                    // Only a successful result with data counts. The logo is loaded when no head
                    // image is saved, and on first visits it goes to both logo views.
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        isCmsSuccess = true;
                        applyConfigMap((HashMap) result.getData());
                        if (TextUtils.isEmpty(SuningSP.getInstance().getPreferencesVal("LOGIN_B_HEAD_IMAGE", ""))) {
                            Meteor.with(this).loadImage(avatarUrl, avatarView, 0);
                        }
                        if (TextUtils.isEmpty(defaultHeadUrl)) {
                            Meteor.with(this).loadImage(avatarUrl, avatarImage, 0);
                            Meteor.with(this).loadImage(avatarUrl, avatarView, 0);
                        }

                    } else {
                        isCmsSuccess = false;
                    }
                    break;
                case SIGN_TASK:
                    handleLoginResult(result);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads up to six config keys, each from its first tag when present. Missing keys leave the
     * fields unchanged.
     */
    private void applyConfigMap(HashMap configMap) {
        if (!PatchProxy.proxy(new Object[]{configMap}, this, changeQuickRedirect, false, 2792, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            CmsConfigModel passportLogoInfo = (CmsConfigModel) configMap.get("passportlogo");
            if (passportLogoInfo != null && passportLogoInfo.getTagList() != null && passportLogoInfo.getTagList().size() > 0 && passportLogoInfo.getTagList().get(0) != null) {
                avatarUrl = passportLogoInfo.getTagList().get(0).getImageUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = ImageUrlBuilder.getCMSImgPrefixURI() + avatarUrl;
                }
            }
            CmsConfigModel srs1Info = (CmsConfigModel) configMap.get("srs1");
            if (srs1Info != null && srs1Info.getTagList() != null && srs1Info.getTagList().size() > 0 && srs1Info.getTagList().get(0) != null) {
                lastPassword = srs1Info.getTagList().get(0).getText();
            }
            CmsConfigModel susYfbqianInfo = (CmsConfigModel) configMap.get("sus_yfbqian");
            if (susYfbqianInfo != null && susYfbqianInfo.getTagList() != null && susYfbqianInfo.getTagList().size() > 0 && susYfbqianInfo.getTagList().get(0) != null) {
                susYfbqian = susYfbqianInfo.getTagList().get(0).getText();
            }
            CmsConfigModel susNewGiftInfo = (CmsConfigModel) configMap.get("sus_newgift");
            if (susNewGiftInfo != null && susNewGiftInfo.getTagList() != null && susNewGiftInfo.getTagList().size() > 0 && susNewGiftInfo.getTagList().get(0) != null) {
                pictureVerifyCode = susNewGiftInfo.getTagList().get(0).getText();
            }
            CmsConfigModel susNewButtonInfo = (CmsConfigModel) configMap.get("sus_newbutton");
            if (susNewButtonInfo != null && susNewButtonInfo.getTagList() != null && susNewButtonInfo.getTagList().size() > 0 && susNewButtonInfo.getTagList().get(0) != null) {
                pictureVerifyToken = susNewButtonInfo.getTagList().get(0).getText();
                susNewButtonLink = susNewButtonInfo.getTagList().get(0).getLinkUrl();
            }
            CmsConfigModel susAdInfo = (CmsConfigModel) configMap.get("sus_ad");
            if (susAdInfo != null && susAdInfo.getTagList() != null && susAdInfo.getTagList().size() > 0 && susAdInfo.getTagList().get(0) != null) {
                smsVerifyCode = susAdInfo.getTagList().get(0).getImageUrl();
                susAdLink = susAdInfo.getTagList().get(0).getLinkUrl();
            }
            CmsConfigModel srsBackInfo = (CmsConfigModel) configMap.get("srs_back");
            if (srsBackInfo != null && srsBackInfo.getTagList() != null && srsBackInfo.getTagList().size() > 0 && srsBackInfo.getTagList().get(0) != null) {
                srsBack = srsBackInfo.getTagList().get(0).getText();
            }
        }
    }

    /**
     * On success the data is the countdown start in seconds. On failure it is the error info.
     */
    private void handleCodeSentResult(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2793, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            hideLoadingView();
            if (result.isSuccess()) {
                showCodeSent(((Integer) result.getData()).intValue());
            } else {
                showVerifyCodeError((LoginErrorInfo) result.getData());
            }
        }
    }

    /**
     * The countdown runs with a 60-second maximum, starting at the given value, and the code boxes
     * take focus unless the button has it.
     */
    private void showCodeSent(int cost) {
        if (!PatchProxy.proxy(new Object[]{new Integer(cost)}, this, changeQuickRedirect, false, 2794, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            DeviceAppChecker.showMessage(this, R.string.login_alreadySendVerificationCode);
            GradientDrawable codeButtonBg = (GradientDrawable) regetCodeButton.getBackground();
            codeButtonBg.setStroke((int) getResources().getDimension(R.dimen.ios_public_space_1px),
                    getResources().getColor(R.color.login_phone_msg_calling));
            regetCodeButton.setMaxSeconds(60);
            regetCodeButton.startCountdown();
            regetCodeButton.setRemainingSeconds(cost);

            if (!regetCodeButton.isFocused()) {
                focusCodeInput();
            }
        }
    }

    /**
     * Focuses the first empty box, sets it to number input and forces the keyboard up; 2 and 1 are
     * SHOW_FORCED and HIDE_IMPLICIT_ONLY.
     */
    private void focusCodeInput() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2795, new Class[0], Void.TYPE).isSupported) {
            verifyCodeView.refocusFirstEmpty();
            verifyCodeView.getItem(0).setInputType(InputType.TYPE_CLASS_NUMBER);
            InputMethodManager imm = (InputMethodManager) verifyCodeView.getItem(0).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(verifyCodeView.getItem(0), 0);
                imm.toggleSoftInput(2, 1);
            }
        }
    }

    /**
     * On success, the voice-call state and animation are shown. On failure, the error is handled
     * like an SMS-code error.
     */
    private void handleDialingResult(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2796, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            hideLoadingView();
            if (result.isSuccess()) {
                dialingTipView.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.VISIBLE);
                startDialingAnimation();
            } else {
                showVerifyCodeError((LoginErrorInfo) result.getData());
            }
        }
    }

    /**
     * Plays the dialing animation from the assets. After 20 seconds the voice offer returns to its
     * resting state.
     */
    private void startDialingAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2797, new Class[0], Void.TYPE).isSupported) {
            byte[] url = FileUtils.readAssetBytes(this, "register_dialing_white.gif");
            if (url != null) {
                dialingGifView.setBytes(url);
                dialingGifView.startAnimation();
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2871, new Class[0], Void.TYPE).isSupported) {
                            dialingGifView.clearAnimation();
                            dialingFrame.setVisibility(View.GONE);
                            bottomContainer.setVisibility(View.GONE);
                            dialingTipView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 20000);
            }

        }
    }


    /**
     * A success with SLR_ERR_0005 logs in with the returned token. SLR_ERR_0006 opens the
     * set-password screen with the number, token and public key.
     */
    private void handlePhoneLoginResult(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2798, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            hideLoadingView();
            LoginErrorInfo errorInfo = (LoginErrorInfo) result.getData();
            if (result.isSuccess()) {
                String prePhoneToken = errorInfo.getAccessToken();
                String prePhonePublicKey = errorInfo.getPublicKey();
                if ("SLR_ERR_0005".equals(errorInfo.getErrorCode())) {
                    getUserService().phoneLogin(prePhoneToken, this);
                } else if ("SLR_ERR_0006".equals(errorInfo.getErrorCode())) {
                    Intent intent = new Intent(this, RegisterPasswordActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("acessToken", prePhoneToken);
                    intent.putExtra("publicKey", prePhonePublicKey);
                    startActivityForResult(intent, REQUEST_RETRIEVEPSW);
                }
            } else {
                showVerifyCodeError(errorInfo);
            }
        }
    }

    /**
     * 校验验证码的错误信息处理
     */
    private void showVerifyCodeError(LoginErrorInfo errorInfo) {
        // A null error shows the network-error text. Otherwise the server message is replaced by a
        // local text for known codes.
        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 2799, new Class[]{LoginErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String code = null;
        if (errorInfo == null) {
            code = getString(R.string.login_network_error);
            DeviceAppChecker.showToast(this, code);
            return;
        }

        String errorCode = errorInfo.getErrorCode();
        code = errorInfo.getErrorMessage();
        // SLR_ERR_0002 asks again which extra check is required and, when one was required, names
        // the picture code or the slider.
        if ("SLR_ERR_0002".equals(errorCode)){
            if (accountVerifyCodeRequired) {
                if (!isAccountSlideRequired) {
                    code = getString(R.string.login_act_phone_get_verify_code_error2);
                } else {
                    code = getString(R.string.login_act_phone_get_verify_code_error3);
                }
            }
            requestVerifyCode();
        } else if ("SLR_ERR_0003".equals(errorCode)) {
            // SLR_ERR_0003 refreshes the picture or resets the slider, because the old answer was
            // rejected.
            if (accountVerifyCodeRequired) {
                if (!isAccountSlideRequired) {
                    keyboardSecond.refresh();
                    code = getString(R.string.login_get_voice_verify_code_pic_code_error);
                } else {
                    passwordSlider.reset();
                    passwordSliderValue = "";
                    code = getString(R.string.login_get_voice_verify_code_siller_code_error);
                }
            }
            updateLoginButtonState();
        } else if ("SLR_ERR_0004".equals(errorCode)) {
            verifyCodeView.clearCode();
        } else if ("SLR_ERR_0010".equals(errorCode)) {
            code = getString(R.string.login_get_voice_verify_code_time_used_up);
        } else if ("SLR_ERR_0011".equals(errorCode)) {
            SuningLog.i("操作过于频繁，请您稍后再试");
        } else if ("SLR_ERR_0012".equals(errorCode)) {
            SuningLog.i("您当日累计获取短信验证码已达上限，请您次日再试");
        } else if ("SLR_ERR_0013".equals(errorCode)) {
            code = getString(R.string.login_get_voice_verify_code_not_in_right_time);
        } else if ("SLR_ERR_9999".equals(errorCode)) {
            code = getString(R.string.login_get_voice_verify_code_failed);
        } else {
            // 未定义的错误码
            code = getString(R.string.login_network_error);
        }

        if (!TextUtils.isEmpty(code)) {
            DeviceAppChecker.showToast(this, code);
        }
        // Every path that reaches here clears the entered code and recalculates the button state.
        verifyCodeView.clearCode();
        isSendingVerifyCode = false;
        updateLoginButtonState();
    }

    /**
     * Handles task 102, the union logins. Success completes the login through loginWithPassword
     * without credentials. Failure data goes to handleRiskAccount.
     */
    private void onRiskCheckResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2800, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoadingView();
        // On success the login is retried with no extra credentials. On failure the data is cast
        // to LoginErrorResult and handed to the risk handling.
        if (result.isSuccess()) {
            loginWithPassword(null, null, null, null, false);
        } else {
            handleRiskAccount((LoginErrorResult) result.getData());
        }
    }

    /**
     * Stores which extra check is needed and shows the matching views. A remembered phone account
     * sets the flags for both forms, because it can be used in either.
     */
    private void onLoginConfigResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2801, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            LoginStatusData status = (LoginStatusData) result.getData();
            if (status != null)
                if (hasLastAccount && accountIsMobile) {
                    accountSliderRequired = accountVerifyCodeRequired = status.isNeedVerify();
                    accountSliderShown = isAccountSlideRequired = status.isSliderVerify();
                } else if (accountMode) {
                    accountSliderRequired = status.isNeedVerify();
                    accountSliderShown = status.isSliderVerify();
                } else {
                    accountVerifyCodeRequired = status.isNeedVerify();
                    isAccountSlideRequired = status.isSliderVerify();
                }
            refreshVerifyViews();
        }
    }

    /**
     * A union-login failure either opens the bind-phone screen or maps the risk code to a help
     * page, dialog or toast.
     */
    private void handleRiskAccount(LoginErrorResult data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2802, new Class[]{LoginErrorResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            showNetworkErrorToast();
            return;
        }

        // The bind-phone screen uses request code 3, so its result goes through the
        // REQUEST_MOBILE_LOGIN branch.
        if (data.needBindPhone()) {
            Intent intent = new Intent(this, LoginNewUnionActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("model", data);
            intent.putExtra("bundle", b);
            startActivityForResult(intent, 3);
        } else {
            String riskCode = data.getErrorCode();
            String ticket = data.getTicket();
            // Each risk page gets the ticket appended to its URL.
            if ("lockedBySelf".equals(riskCode)) {
                String helpUrl = SuningUrl.AQ_SUNING_COM
                        + "asc/wap/lockaccount/show_1.do?ticket=" + ticket;
                showLoginFailDialog(helpUrl);
            } else if ("highRiskAccount".equalsIgnoreCase(riskCode) || "suspectedHighRiskAccount".equalsIgnoreCase(riskCode)) {
                String helpUrl = SuningUrl.AQ_SUNING_COM
                        + "asc/wap/highrisk/getinfo_1.do?ticket=";
                helpUrl += ticket;
                showHelpPage(helpUrl);
            } else  if ("suspiciousLogin".equalsIgnoreCase(riskCode)) {
                String helpUrl = SuningUrl.AQ_SUNING_COM
                        + "asc/wap/loginpro/getinfo.do?ticket=" + ticket;
                showHelpPage(helpUrl);
            } else if ("maliciousRegister".equalsIgnoreCase(riskCode)) {
                String helpUrl = SuningUrl.AQ_SUNING_COM
                        + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + ticket;
                showHelpPage(helpUrl);
            } else {
                String msg = getErrorMessage(riskCode);
                if (!TextUtils.isEmpty(msg)) {
                    DeviceAppChecker.showToast(this, msg);
                }
            }
        }
    }



    /**
     * Handles the end of every login attempt.
     */
    @Override
    public void onLoginResult(boolean success, Bundle result) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 2803, new Class[]{boolean.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoadingView();
        if (success) {
            hideSoftInput(verifyCodeView);

            // After a union login, the method is stored and the remembered account is cleared, so
            // the next visit marks the union entry instead of prefilling an account.
            if (isLoggingOut) {
                SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_STATE", lastState);
                SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_LOGIN_METHOD", "0");
                getUserService().clearLastLogonAccount();
            } else {
                // After a password or phone login, history and the remembered account are saved,
                // the form is stored as method "0" or "1", and the union state is cleared.
                if (accountMode) {
                    trackLoginEnd();
                    saveAccountHistory();
                    getUserService().saveLastLogonAccount(accountName);
                    SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_LOGIN_METHOD", "0");
                } else {
                    savePhoneHistory();
                    getUserService().saveLastLogonAccount(phoneNumber);
                    SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_LOGIN_METHOD", "1");
                }
                SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_STATE", "");
            }

            getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQuerySuccess(final UserInfo userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 2872, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The head image is saved for the logo shown on the next visit.
                    SuningSP.getInstance().putPreferencesVal("LOGIN_B_HEAD_IMAGE", userInfo.headImageUrl);
                }

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {
                }
            });
            // Result 1 tells the caller the login succeeded.
            setResult(1);
            finish();
            new CouponRegListener(isBackPressed, couponTicket);
            if (result != null && result.getBoolean("dfpTokenExpired")) {
                DeviceFpManager.updateToken();
            }
        } else {
            //风控
            if (isBackPressed && !isRiskHandled) {
                trackLoginError("fk_show", getString(R.string.login_b_nb_accpsw_login_fk_errdetail));
                SuningLog.i("风控 注册成功 登录失败");
            } else {
                handleLoginFailure(result);
                if (finishOnLoginFail) {
                    finish();
                }
            }
        }
    }
    /**
     * Adds accountName to the account history with the current time. An empty account is skipped.
     */
    private void saveAccountHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2804, new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(accountName)) {
            return;
        }
        LoginHistoryDao dao = new LoginHistoryDao(dbHelper);
        LoginHistory history = new LoginHistory();
        history.setUsername(accountName);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(new Date());
        history.setDate(date);
        dao.insertHistory(history);
    }

    /**
     * Adds phoneNumber to the phone history with the current time. An empty number is skipped.
     */
    private void savePhoneHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2805, new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        LoginPhoneHistoryDao dao = new LoginPhoneHistoryDao(dbHelper);
        LoginPhoneHistory history = new LoginPhoneHistory();
        history.setUsername(phoneNumber);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(new Date());
        history.setDate(date);
        dao.insertHistory(history);
    }

    /**
     * Maps the failure type in the Bundle to a user message and a tracking code, tracks them, and
     * asks again for the verification needs, since a failure can change them.
     */
    private void handleLoginFailure(Bundle result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2806, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String loginBussniessLog = "";
        String code = "";
        switch (result.getInt("loginFailType")) {
            case 1002:
                code = result.getString("loginFailErrorcode");
                loginBussniessLog = getString(R.string.login_act_logon_error_20);
                openOfflineCardLogin();
                break;
            case 1007:
                code = result.getString("loginFailErrorcode");
                // A missing code is tracked as "unknown".
                code = TextUtils.isEmpty(code) ? "unknown" : code;
                if ("E4700N07".equalsIgnoreCase(code)) {
                    loginBussniessLog = getString(R.string.login_errmes_e1);
                    openOfflineCardLogin();
                } else if ("E4700440".equalsIgnoreCase(code)) {
                    loginBussniessLog = getString(R.string.login_errmes_e2);
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2878, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            StatisticsTools.setClickEvent("8980116");
                            StatisticsTools.setSPMClick("MeOZ", "2", "15", null, null);

                            Intent intent = new Intent(LoginActivityB.this, Register1Activity.class);
                            intent.putExtra("isCmsSuccess", isCmsSuccess);
                            intent.putExtra("srs1", lastPassword);
                            intent.putExtra("srs_back", srsBack);
                            startActivityForResult(intent, 0);
                        }
                    };
                    if (passwordView != null && passwordView.getPassword().length() > 0) {
                        passwordView.setPassword("");
                    }
                    SpannableString content = new SpannableString(getResources().getString(R.string.login_account_no_exeist_content));
                    // Characters 8 to 11 are coloured. The resource string must be at least 12
                    // characters long, or setSpan throws.
                    content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cart1_text_ff6600)), 8, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    displayDialog(getText(R.string.login_account_no_exeist_title), content,
                            false,
                            getText(R.string.login_account_no_exeist_content_no), R.color.login_text_222222, R.color.white, null,
                            getText(R.string.login_account_no_exeist_content_yes), R.color.act_myebuy_text_ff6600, R.color.white, onClickListener);
                } else {
                    loginBussniessLog = getErrorMessage(code);
                    if (!TextUtils.isEmpty(loginBussniessLog)) {
                        sendErrorMessage(loginBussniessLog);
                    } else {
                        loginBussniessLog = getString(R.string.login_flight_info_pay_error);
                    }
                }
                break;
            case 1010:
                code = result.getString("loginFailErrorcode");
                loginBussniessLog = getString(R.string.myebuy_network_withoutnet);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(12);
                }
                break;
            case 1011:
            case 1012:
                code = "login_error";
                loginBussniessLog = getString(R.string.myebuy_act_register_error_13);
                sendErrorMessage(getString(R.string.myebuy_act_register_error_13));
                break;
            case 1008:
                sendErrorMessage(getString(R.string.login_act_logon_error_26));
                code = "isGraped";
                loginBussniessLog = getString(R.string.login_act_logon_error_26);
                break;
            case 1009:
                code = result.getString("loginFailErrorcode");
                final int remainCount = result.getInt("loginFailRemainTimes");
                // More than three attempts left shows the general message. Three or fewer shows
                // the lock warning with the count inserted, for example 2 in place of "{0}".
                if (remainCount > 3) {
                    loginBussniessLog = getString(R.string.login_act_logon_error_4);
                } else {
                    loginBussniessLog = getString(R.string.login_act_logon_account_lock).replace("{0}", Integer.toString(remainCount));
                }
                // This special case shows a dialog instead of a toast. Its buttons depend on
                // whether the phone form is allowed and the account is a phone number.
                if (remainCount == 100002 && "badPassword.msg1".equalsIgnoreCase(code)) {
                    View.OnClickListener findPwListener = new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2873, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            StatisticsTools.setClickEvent("1140118");
                            StatisticsTools.setSPMClick("MeOZ", "1", "1140118", null, null);

                            //忘记密码后清空用户名记录
                            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
                            String helpUrl = SuningUrl.AQ_SUNING_COM
                                    + "asc/wap/forgetpsw/show_1.do";
                            showHelpPage(helpUrl);
                        }
                    };
                    View.OnClickListener phoneLoginListener = new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View arg0) {
                            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2874, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            StatisticsTools.setClickEvent("1140119");
                            StatisticsTools.setSPMClick("MeOZ", "1", "1140119", null, null);
                            if ("1".equals(lastLoginMethod)) {
                                setAccountMode(false);
                                if (!TextUtils.isEmpty(accountName) && isValidPhone(accountName) && phoneAccountView != null) {
                                    phoneAccountView.setAccount(accountName);
                                }
                            }
                        }
                    };

                    View.OnClickListener dialogListener = new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2877, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            StatisticsTools.setClickEvent("1140117");
                            StatisticsTools.setSPMClick("MeOZ", "1", "1140117", null, null);
                        }
                    };
                    if ("1".equals(lastLoginMethod) && !TextUtils.isEmpty(accountName) && isValidPhone(accountName)) {
                        displayDialog(null,
                                getText(R.string.login_act_logon_pwd_error_tip2),
                                true,
                                getText(R.string.login_act_logon_find_pwd),
                                R.color.black,
                                R.color.white,
                                findPwListener,
                                getText(R.string.login_logon_phone_tab),
                                R.color.white,
                                R.color.login_tab_select_line,
                                phoneLoginListener);
                    } else {
                        displayDialog(null,
                                getText(R.string.login_act_logon_pwd_error_tip2),
                                false,
                                getText(R.string.app_dialog_cancel),
                                R.color.black,
                                R.color.white,
                                dialogListener,
                                getText(R.string.login_act_logon_find_pwd),
                                R.color.white,
                                R.color.login_tab_select_line,
                                findPwListener);
                    }
                } else {
                    sendErrorMessage(loginBussniessLog);
                }
                // Every path in this case clears the password and focuses it.
                passwordView.setPassword("");
                passwordView.requestInputFocus();
                break;
            case 1013:
                sendErrorMessage(getString(R.string.login_act_logon_error_hk));
                code = "hkaccount";
                loginBussniessLog = getString(R.string.login_act_logon_error_hk);
                break;

            case 1003:
                showHighRiskPage(result);
                code = "highRiskAccount";
                loginBussniessLog = getString(R.string.login_b_errcode_high_risk);
                break;
            case 1004:
                showLoginProtectPage(result);
                code = "suspiciousLogin";
                loginBussniessLog = getString(R.string.login_b_errcode_suspiciouslogin);
                break;
            case 1005:
                showMaliciousRegisterPage(result);
                code = "maliciousRegister";
                loginBussniessLog = getString(R.string.login_b_errcode_maliciousregister);
                break;
            case 1006:
                showLockedAccountPage(result);
                code = "lockedBySelf";
                loginBussniessLog = getString(R.string.login_b_errcode_lockedbyself);
                break;
            default:
                code = result.getString("loginFailErrorcode");
                if (!TextUtils.isEmpty(code)) {
                    loginBussniessLog = getErrorMessage(code);
                } else {
                    loginBussniessLog = getString(R.string.myebuy_network_withoutnet);
                }
        }
        // 算埋点，登陆失败, 如果返回的错误码为空，默认是"网络异常"

        trackLoginError(code, loginBussniessLog);
        requestVerifyCode();
    }


    /**
     * Posts the text as message 11 for the handler. Nothing is sent after onDestroy.
     */
    private void sendErrorMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2807, new Class[]{String.class}, Void.TYPE).isSupported ||
                uiHandler == null) {
            return;
        }
        Message message = new Message();
        message.what = 11;
        message.obj = msg;
        uiHandler.sendMessage(message);
    }

    /**
     * Receives QQ login results. Errors and cancels only hide the loading view.
     */
    private class TencentLoginListener implements IUiListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onComplete(final Object response) {
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2895, new Class[]{Object.class}, Void.TYPE).isSupported) {
                // Outside production, the response is shown in a dialog before logging in.
                if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                    loginWithQqToken(response);
                } else {
                    View.OnClickListener mil = new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2898, new Class[]{View.class}, Void.TYPE).isSupported) {
                                loginWithQqToken(response);
                            }
                        }
                    };
                    CustomDialog.Builder builder = new CustomDialog.Builder().setMessage(response.toString()).setRightButton(getString(R.string.myebuy_pub_confirm), mil);
                    builder.setCancelable(false);
                    showDialog(builder.create());
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (!PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 2896, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                hideLoadingView();
            }
        }

        @Override
        public void onCancel() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2897, new Class[0], Void.TYPE).isSupported) {
                hideLoadingView();
            }
        }
    }

    /**
     * Each help page adds the Bundle's snapshot id as the ticket.
     */
    private void showLockedAccountPage(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2808, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            showHelpPage(SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket="
                + bundle.getString("loginFailSnapshotId"));
        }
    }

    private void showLoginProtectPage(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2809, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            showHelpPage(SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket="
                + bundle.getString("loginFailSnapshotId"));
        }
    }

    private void showMaliciousRegisterPage(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2810, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            showHelpPage(SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket="
                + bundle.getString("loginFailSnapshotId"));
        }
    }

    private void showHighRiskPage(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2811, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            String snapshotId = bundle.getString("loginFailSnapshotId");
            String baseUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
            showHelpPage(baseUrl + snapshotId);
        }
    }

    /**
     * Maps a login error code to a local message, ignoring case. Unknown codes get the generic
     * fallback.
     */
    private String getErrorMessage(String errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 2812, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String errorMsg;
        if ("E4700A40".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_register_error_35);
        } else if ("E4700440".equalsIgnoreCase(errorCode)
            || "E4700456".equalsIgnoreCase(errorCode)
            || "E4700A37".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_21);
            // These codes also clear a typed password.
            if (passwordView != null && passwordView.getPassword().length() > 0) {
                passwordView.setPassword("");
            }
        } else if ("E4700451".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_3);
        } else if ("E4700464".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_5);
        } else if ("E4700480".equalsIgnoreCase(errorCode)
            || "E4700487".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_6);
        } else if ("E4700000".equalsIgnoreCase(errorCode)
            || "E4700013".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_7);
        } else if ("E4700450".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_8);
        } else if ("E4700443".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_9);
        } else if ("E4700B02".equalsIgnoreCase(errorCode)
            || "badPassword.msg1".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_4);
        } else if ("serviceNotAvailable".equalsIgnoreCase(errorCode)
            || "unsupportedCredentials".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_11);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_12);
        } else if ("badVerifyCode".equalsIgnoreCase(errorCode)
            || "needVerifyCode".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_13);
        } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_14);
        } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_19);
        } else if ("uncategorized".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_15);
        } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_16);
        } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_17);
        } else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode) || "sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_25);
        } else if ("noAliasName".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_27);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_hk);
        } else {
            errorMsg = getString(R.string.login_flight_info_pay_error);
        }
        return errorMsg;
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2813, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
        }
    }

    /**
     * Releases the animation, handler, listeners and popups when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2814, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            if (dialingGifView != null) {
                dialingGifView.clear();
            }
            clickListener = null;
            if (uiHandler != null) {
                // Removing pending messages and dropping the handler stops late SDK results from
                // acting on a destroyed screen; the Alipay thread checks for null first.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            // The older removeGlobalOnLayoutListener name is used before Jelly Bean, the newer
            // method from then on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                blankArea.getViewTreeObserver().removeGlobalOnLayoutListener(
                    keyboardLayoutListener);
                blankArea.getViewTreeObserver().removeGlobalOnLayoutListener(
                    legacyKeyboardLayoutListener);
            } else {
                blankArea.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
                blankArea.getViewTreeObserver().removeOnGlobalLayoutListener(legacyKeyboardLayoutListener);
            }
            if (hideAnimation != null) {
                hideAnimation.cancel();
                hideAnimation = null;
            }
            if (showAnimation != null) {
                showAnimation.cancel();
                showAnimation = null;
            }
            if (accountLayout != null) {
                accountLayout.clearAnimation();
            }
            if (phoneLayout != null) {
                phoneLayout.clearAnimation();
            }
            if (hintLabel != null) {
                hintLabel.clearAnimation();
            }
            if (bottomLayout != null) {
                bottomLayout.clearAnimation();
            }
            if (blankArea != null) {
                blankArea.clearAnimation();
            }
            tencent = null;

            if (accountView.getAutoCompleteView() != null && accountView.getAutoCompleteView().isPopupShowing()) {
                accountView.getAutoCompleteView().dismissDropDown();
            }
            if (phoneAccountView.getAutoCompleteView() != null && phoneAccountView.getAutoCompleteView().isPopupShowing()) {
                phoneAccountView.getAutoCompleteView().dismissDropDown();
            }
            if (null != accountHistoryPopup && accountHistoryPopup.isShowing()) {
                accountHistoryPopup.dismiss();
            }
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Handles new intents by their "sourceFlag". An intent without it is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2815, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            String sourceFlag = intent.getStringExtra("sourceFlag");
            if (TextUtils.isEmpty(sourceFlag)) {
                return;
            }
            // 信息统计
            StatisticsTools.setClickEvent("1030220");
            StatisticsTools.setSPMClick("MeOZ", "2", "1030220", null, null);
            // Flags 1002 and 1003 apply the intent like a register result and open the
            // register-login screen once.
            if ("1002".equals(sourceFlag)
                || "1003".equals(sourceFlag)) {
                isAccountDirty = true;
                handleResultIntent(intent);
                if (isAccountDirty && !hasStartedRegister && !isBackPressed) {
                    Intent registerIntent = new Intent(LoginActivityB.this,
                        RegisterLoginActivity.class);
                    registerIntent.putExtra("eppUrl", eppUrl);
                    registerIntent.putExtra("eppNewUrl", eppNewUrl);
                    registerIntent.putExtra("eppToken", eppToken);
                    startActivity(registerIntent);
                    hasStartedRegister = true;
                }
            } else if ("1001".equals(sourceFlag)) {
                String account = intent.getStringExtra("account");
                if (!TextUtils.isEmpty(account)) {
                    accountView.setAccount(account);
                    setAccountMode(true);
                    resetLoginViews();
                }
            } else if ("1004".equals(sourceFlag)) {
                String mobile = intent.getStringExtra("phone");
                if (!TextUtils.isEmpty(mobile)) {
                    phoneAccountView.setAccount(mobile);
                    setAccountMode(false);
                    resetLoginViews();
                }
            } else if ("1005".equals(sourceFlag)) {
                String account = intent.getStringExtra("account");
                if (!TextUtils.isEmpty(account)) {
                    accountView.setAccount(account);
                    setAccountMode(true);
                    resetLoginViews();
                }
            } else if ("1006".equals(sourceFlag)) {
                String account = intent.getStringExtra("account");
                if (!TextUtils.isEmpty(account)) {
                    accountView.setAccount(account);
                    setAccountMode(true);
                    resetLoginViews();
                }
            }
        }
    }

    /**
     * Drops any remembered account from display, restores the inputs, centres the mode-switch text
     * and sets its text for the current form.
     */
    private void resetLoginViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2816, new Class[0], Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(avatarUrl)) {
                Meteor.with(this).loadImage(avatarUrl, avatarView, 0);
            } else {
                avatarView.setImageResource(0);
            }
            if (hasLastAccount) {
                hintLabel.setVisibility(View.GONE);
                accountView.setVisibility(View.VISIBLE);
                accountDividerView.setVisibility(View.VISIBLE);
                phoneAccountView.setVisibility(View.VISIBLE);
                loginOptionViewB.setVisibility(View.VISIBLE);
                hasLastAccount = false;
                cachedCaptcha = "";
                accountIsMobile = false;
                accountDeleteButton.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            accountHintText.setLayoutParams(params);
            if (accountMode) {
                accountHintText.setText(getResources().getString(R.string.login_user_name_msg));
                accountHintText.setContentDescription(getString(R.string.login_b_des_codetoaccount));
            } else {
                accountHintText.setText(getResources().getString(R.string.login_user_name));
                accountHintText.setContentDescription(getString(R.string.login_b_des_acounttocode));
            }
        }
    }

    /**
     * Masks an account for display. A phone keeps its first 3 and last 2 digits, as in
     * "123******01". Email names keep their first and last characters, as in "a***d" before the
     * "@". Twelve-digit numbers keep their first 3 and last 2 digits, and other text keeps its
     * first and last characters. Empty text is returned unchanged.
     */
    private String maskAccount(String account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 2817, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String maskedAccount;
        if (isValidPhone(account)) {
            maskedAccount = account.substring(0, 3) + "******"
                + account.substring(9, 11);
        } else if (account.contains("@")) {
            String name = account.substring(0, account.indexOf('@'));
            if (name.length() == 1) {
                // A one-character name gets the stars in front, as in "***a" followed by the
                // domain.
                maskedAccount = "***" + account;
            } else if (name.length() == 2) {
                maskedAccount = name.substring(0, 1)
                    + "***"
                    + name.substring(1, 2)
                    + account.substring(
                    account.indexOf('@'),
                    account.length());
            } else if (name.length() > 0) {
                maskedAccount = name.substring(0, 1)
                    + "***"
                    + name.substring(name.length() - 1, name.length())
                    + account.substring(
                    account.indexOf('@'),
                    account.length());
            } else {
                maskedAccount = account;
            }
        } else if (isValidAccountNumber(account)) {
            // For 12 digits, seven middle digits become six stars, for example "123456789012"
            // becomes "123******12".
            maskedAccount = account.substring(0, 3) + "******"
                + account.substring(10, 12);
        } else {
            if (account.length() == 1) {
                maskedAccount = "***" + account;
            } else if (account.length() == 2) {
                maskedAccount = account.substring(0, 1) + "***"
                    + account.substring(1, 2);
            } else if (account.length() > 0) {
                maskedAccount = account.substring(0, 1)
                    + "***"
                    + account.substring(account.length() - 1,
                    account.length());
            } else {
                maskedAccount = account;
            }
        }
        return maskedAccount;
    }

    /**
     * Page statistics for the first page.
     */
    private void setHomePageStatistics() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2818, new Class[0], Void.TYPE).isSupported) {
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("null/null");
            getPageStatisticsData().setLayer4("新登录首页");
        }
    }

    /**
     * Page statistics for the login panel.
     */
    private void setNewLoginPageStatistics() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2819, new Class[0], Void.TYPE).isSupported) {
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("null/null");
            getPageStatisticsData().setLayer4("新登录页面");
        }
    }

    /**
     * Marks the start of a password login for the duration reported by trackLoginEnd.
     */
    private void trackLoginStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2820, new Class[0], Void.TYPE).isSupported) {
            loginStartTime = SystemClock.uptimeMillis();
            LoginStatistics.startTrace(getString(R.string.login_b_nb_accpsw_login), getClass().getName());
        }
    }

    private void trackLoginEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2821, new Class[0], Void.TYPE).isSupported) {
            // The duration uses uptime, so device clock changes do not affect it.
            long duration = SystemClock.uptimeMillis() - loginStartTime;
            LoginStatistics.traceSuccess(getString(R.string.login_b_nb_accpsw_login), this, SuningUrl.PASSPORT_SUNING_COM + "ids/login", String.valueOf(duration), null);
        }
    }

    /**
     * Reports a failed login. Empty values are replaced by defaults, and the code is sent with a
     * fixed prefix.
     */
    private void trackLoginError(String errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 2822, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "unknowing_error";
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.myebuy_new_bps_data_null);
        }
        LoginStatistics.traceFailure(getString(R.string.login_b_nb_accpsw_login), this, SuningUrl.PASSPORT_SUNING_COM + "ids/login", "Login-zmdl-20001_" + errorCode, errorMessage, null);
    }
}
