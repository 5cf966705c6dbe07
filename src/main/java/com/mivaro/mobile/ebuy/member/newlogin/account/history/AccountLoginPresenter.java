/*
 * Drives the account-and-password login screen. It wires listeners onto the account and password
 * views, offers suggestions from decrypted login history and common mail domains, validates and
 * encrypts the credentials, and submits them through the member login checker. A server query with
 * task id 109 runs when the account field loses focus and after most failed attempts; its answer
 * sets the inherited isInitialized and isAttached flags, which release reads to choose between a
 * direct check and a verification path. Login results arrive in onResult5, which either records
 * history and finishes the activity or routes the server error code to toasts, dialogs or web
 * pages.
 */
package com.mivaro.mobile.ebuy.member.newlogin.account.history;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobie.ebuy.encrypt.ProtectedLoginKey;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.MemberManager;
import com.mivaro.mobile.ebuy.member.login.callback.LoginCallback2;
import com.mivaro.mobile.ebuy.member.login.model.LoginRequest;
import com.mivaro.mobile.ebuy.member.login.model.LoginResult;
import com.mivaro.mobile.ebuy.member.login.model.VerifyInfo;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginUrls;
import com.mivaro.mobile.ebuy.member.newlogin.view.adapter.AccountHistoryAdapter;
import com.mivaro.mobile.ebuy.member.newlogin.view.adapter.MaskedAccountAdapter;
import com.mivaro.mobile.ebuy.member.newlogin.view.dialog.PasswordFailDialog;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.LoginAccountListener;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.TextListener;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.NeedVerifyCodeTask;
import com.mivaro.mobile.ebuy.member.newlogin.common.dao.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.MyMail;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.NeedVerifyCodeNewModel;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.CustomPasswordView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.ZMAccountView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.ZMPasswordView;
import com.mivaro.mobile.ebuy.member.newlogin.custom.DropDownPopupWindow;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AccountEncryptor;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AccountValidator;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.RsaKeyProvider;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AccountLoginPresenter extends LoginPresenter implements LoginCallback2 {

    public ZMAccountView accountView;
    private ZMPasswordView passwordView;
    private View accountTipView;
    private View passwordTipView;

    private AccountHistoryAdapter suggestionAdapter;
    private DropDownPopupWindow accountPopup;

    /**
     * When true, a successful login sets result code 1 on the activity before it finishes.
     */
    private boolean finishOnLogin;
    /**
     * Receives an account string from the "no account" and password-failure dialogs. It may be
     * null and is checked before each use.
     */
    private TextListener loginCallback;
    /**
     * Decrypted usernames behind the history popup. The list is created lazily and refilled in
     * place by fillHistoryUsernames.
     */
    private List<String> historyUsernames;

    /**
     * Latest password text. The password listener keeps it current and validateForm reads it again
     * before each submit.
     */
    private String password;
    /**
     * Plain usernames from up to fifteen history rows, searched by substring in
     * updateAccountSuggestions. Rows that fail to decrypt are skipped, so this list can be shorter
     * than longLoginHistory.
     */
    private ArrayList<String> decryptedUsernames = new ArrayList<>();
    private List<LoginHistory> longLoginHistory;
    /**
     * Up to five recent history rows that back the popup. Clearing history empties this list
     * together with longLoginHistory and decryptedUsernames.
     */
    private List<LoginHistory> recentLogins;
    private MaskedAccountAdapter<String> historyAdapter;
    /**
     * Stays false until the account layout reports a change. Until then updateAccountSuggestions
     * fills the adapter for non-empty text but neither notifies it nor opens the drop-down.
     */
    private boolean suggestionPending = false;
    /**
     * True until the first onChooseIconLayoutChanged builds accountPopup. Later calls only refresh
     * the popup that already exists.
     */
    private boolean firstAccountClick = true;
    /**
     * Per-error-code count of messages already shown by showErrorWithCount. A code absent from the
     * map counts as zero, and counts last as long as this presenter.
     */
    private HashMap<String, Integer> failureCounts = new HashMap<>();
    /**
     * Built by release and reused by continueWithVerify and onCaptchaValidated, which add
     * verification info and resend it. Both therefore depend on release having run first.
     */
    private LoginRequest loginRequest;

    /**
     * Domains offered when the input ends in a bare "@". The loop in updateAccountSuggestions
     * reads exactly five indexes, so the array must keep at least five entries.
     */
    private static final String[] shortMailDomains = {"qq.com", "163.com", "126.com", "sina.com", "sohu.com"};
    /**
     * Candidates for completing a partly typed domain after "@". Only entries that start with the
     * typed part and differ from it are offered.
     */
    private static final String[] mailDomains = {"qq.com", "163.com", "126.com",
            "sohu.com", "sina.com", "hotmail.com", "foxmail.com",
            "139.com", "189.cn", "tom.com", "hotmail.com.cn", "sina.cn",
            "vip.qq.com", "vip.sina.com", "vip.163.com", "wo.com.cn",
            "21cn.com", "yeah.net", "netease.com"};

    /**
     * Stores the views and attaches the suggestion adapter with threshold 1, so the drop-down may
     * open after a single character. It then installs the account and password listeners. History
     * loading runs last, after the views are stored, because loadLoginHistory writes the saved
     * account and the chooser visibility into accountView.
     */
    public AccountLoginPresenter(LoginActivity activity, ZMAccountView accountView, ZMPasswordView passwordView, View accountTipView, View passwordTipView, boolean finishOnLogin, TextListener callback) {
        super(activity);
        this.accountTipView = accountTipView;
        this.finishOnLogin = finishOnLogin;
        this.passwordTipView = passwordTipView;
        this.loginCallback = callback;
        this.accountView = accountView;
        this.passwordView = passwordView;

        suggestionAdapter = new AccountHistoryAdapter(this.activity);
        this.accountView.getActvAccount().setAdapter(suggestionAdapter);
        this.accountView.getActvAccount().setThreshold(1);
        this.accountView.setLoginAccountListener(accountListener);
        this.passwordView.setLoginPasswordListener(passwordListener);
        this.accountView.setListeners();

        // The forgot-password link opens the recovery page and logs an analytics exposure.
        this.passwordView.setForgetPassWordListener(new CustomPasswordView.ForgetPasswordListener() {
            @Override
            public void onForgetPasswordClick() {
                openForgotPassword();
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "11");
            }
        });
        loadLoginHistory();
    }

    /**
     * Opens the password-recovery web page after resetting the "logonNewAccount" preference to
     * empty. With an account typed, the username is RSA-encrypted with RsaKeyProvider's public key
     * and appended as the username query parameter. With no account, or if encryption throws, the
     * bare page opens instead.
     */
    private void openForgotPassword() {
        SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
        String fpwdUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
        String user = accountView.getAccountText();

        if (TextUtils.isEmpty(user)) {
            new SuningBaseIntent(activity).toWebView(fpwdUrl);
            return;
        }
        String key = "";
        try {
            key = SNEncryptionUtil.encryptRSA(user, RsaKeyProvider.getPublicKey());
        } catch (Exception e1) {
            new SuningBaseIntent(activity).toWebView(fpwdUrl);
            return;
        }
        fpwdUrl = fpwdUrl + "?username=" + key;
        new SuningBaseIntent(activity).toWebView(fpwdUrl);
    }

    /**
     * Superclass handling runs first. Results are dropped once the activity is gone or finishing,
     * or when the task was cancelled. Only a successful id-109 task, the one started by
     * refreshView, is handled here. Its model sets isInitialized from isNeedVerifyCode and
     * isAttached from isUseIarVertifycode, and then onReady is called. A null model leaves both
     * flags as they were.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        super.onResult(suningNetTask, suningNetResult);
        if (activity == null || suningNetTask.isCanceled() || activity.isFinishing()) {
            return;
        }
        if (suningNetTask.getId() == 109 && suningNetResult.isSuccess()) {
            NeedVerifyCodeNewModel newModel = (NeedVerifyCodeNewModel) suningNetResult.getData();
            if (newModel != null) {
                this.isInitialized = newModel.isNeedVerifyCode();
                this.isAttached = newModel.isUseIarVertifycode();
                onReady();
            }
        }

    }

    private void openWebPage(String url) {
        new SuningBaseIntent(activity).toWebView(url);
    }

    private void showToast(String message) {
        activity.displayToast(message);
    }

    private LoginAccountListener accountListener = new LoginAccountListener() {

        // The first call builds the history popup with recentLogins; the popup's width is the
        // screen width minus 60dp. For example, a 1080px screen at density 3 gives 1080 − 180 =
        // 900px. Later calls only decrypt recentLogins again, notify the adapter and update the
        // popup.
        @Override
        public void onChooseIconLayoutChanged() {
            if (firstAccountClick) {
                showAccountPopup(recentLogins, activity.getScreenWidth() - DimenUtils.dip2px(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT, accountView.getIvChooseAccount());
                firstAccountClick = false;
            } else {
                fillHistoryUsernames(recentLogins);
                historyAdapter.notifyDataSetChanged();
                accountPopup.update();
            }
        }

        @Override
        public void onAccountLayoutChanged() {
            suggestionPending = true;
        }

        // Shows the popup under the account view and flips the arrow up. accountPopup must already
        // exist from onChooseIconLayoutChanged. The popup's dismiss listener turns the arrow back
        // down.
        @Override
        public void onChooseAccountClick() {
            if (!accountPopup.isShowing()) {
                accountView.getIvChooseAccount().setImageResource(R.drawable.login_triangle_up_bg);
                accountPopup.showAsDropDown(accountView, 0, 0);
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "13");
                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "13");
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "14");
            }

        }

        // accountName follows the field on every edit. Suggestions are recomputed only while the
        // field has focus, so text written while it is unfocused does not open the drop-down.
        @Override
        public void onAccountTextChanged(Editable s) {
            accountName = accountView.getAccountText();
            if (accountView.isAccountFocused()) {
                updateAccountSuggestions();
            }
        }

        // Losing focus triggers refreshView, which asks the server whether this account needs a
        // verify code. Gaining focus writes accountName back into the field when accountName
        // passes isValidAccount and the field's actual text is a phone account. The tip view is
        // highlighted or unhighlighted either way.
        @Override
        public void onAccountFocusChanged(boolean hasFocus) {
            if (!hasFocus) {
                refreshView();
            } else if (AccountValidator.isValidAccount(accountName) && AccountValidator.isPhoneAccount(accountView.getActualAccountText())) {
                accountView.setAccountText(accountName);
            }
            highlightView(hasFocus, accountTipView);
        }

    };

    private ZMPasswordView.LoginPasswordListener passwordListener = new ZMPasswordView.LoginPasswordListener() {

        @Override
        public void onTextChanged2(Editable s) {
            password = passwordView.getPasswordText();
        }

        @Override
        public void onFocusChanged(boolean hasFocus) {
            // Moving into the password field rewrites the account text in normalized form when
            // accountName is a valid account.
            if (hasFocus && AccountValidator.isValidAccount(accountName)) {
                accountView.setAccountText(AccountValidator.normalizeAccount(accountName));
            }
            highlightView(hasFocus, passwordTipView);
        }

        // Switches between shown and hidden password and logs the matching click and exposure
        // pair. The cursor is then placed at the end of the text, because changing the
        // transformation method can move it.
        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (isVisible) {
                passwordView.getEtPassword().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "10");
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "17");
            } else {
                passwordView.getEtPassword().setTransformationMethod(PasswordTransformationMethod.getInstance());
                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "17");
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "10");
            }
            passwordView.getEtPassword().setSelection(passwordView.getPasswordText().length());
        }

    };

    /**
     * Checks, in order, network availability, a non-empty account, and a password of 6 to 20
     * characters inclusive. It stops at the first failure with a toast and returns false. For
     * example, "abc12" (5 characters) fails, while any 6- to 20-character password passes. It also
     * refreshes accountName and password from the views, and buildLoginRequest reads both, so this
     * method must run first.
     */
    private boolean validateForm() {
        if (!activity.isNetworkAvailable()) {
            activity.showNetworkErrorToast();
            return false;
        }
        accountName = accountView.getAccountText();
        password = passwordView.getPasswordText();
        if (TextUtils.isEmpty(accountName)) {
            LoginUtil.showToast(activity, R.string.login_act_logon_no_username);
            return false;
        } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            LoginUtil.showToast(activity, R.string.login_act_logon_pwd_error_tip1);
            return false;
        }
        return true;
    }

    private LoginRequest buildLoginRequest() {
        LoginRequest loginRequest = new LoginRequest();
        String encryptedPassword = "";
        try {
            // RSA密钥
            String modulus = "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? ProtectedLoginKey.getLPEKey() : ProtectedLoginKey.getTestLPEKey();
            encryptedPassword = SNEncryptionUtil.encryptRSA(password, modulus);

        } catch (Exception e) {
        }

        loginRequest.setMobile("1.0")
                .setUsername(accountName)
                .setTicket(password)
                .setPassword(encryptedPassword)
                .setLocationService(LoginApplication.getInstance().getLocationService());
        DeviceInfoService deviceInfo = LoginApplication.getInstance().getDeviceInfoService();
        // The app version name is used as the scene id only when the device-info service exists;
        // otherwise the scene id is left unset.
        if (deviceInfo != null) {
            loginRequest.setSceneId(deviceInfo.versionName);
        }
        return loginRequest;
    }

    /**
     * Rebuilds the suggestion list from the current account text. Empty text empties the adapter
     * and opens the drop-down anchored below custom_login_account_number. Non-empty text must
     * fully match the pattern; otherwise the method returns with the adapter cleared but not
     * notified.
     */
    private void updateAccountSuggestions() {
        suggestionAdapter.getItems().clear();
        String actv_accont = accountView.getAccountText();
        if (actv_accont.length() < 1) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    suggestionAdapter.notifyDataSetChanged();
                    accountView.getActvAccount().setDropDownAnchor(R.id.custom_login_account_number);
                    accountView.getActvAccount().setDropDownVerticalOffset(1);
                    accountView.getActvAccount().showDropDown();
                } catch (Exception e) {
                }
            }
        } else {
            // The first character must be a word character or hyphen, and the rest word
            // characters, dots, "@" or hyphens. So "a.b@c" matches, while "a b" and ".ab" do not.
            Pattern pattern = Pattern.compile("[\\w-][\\w.@-]*$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(actv_accont);
            if (!matcher.matches()) {
                return;
            }
            // Takes up to the first five history usernames that contain the typed text, in history
            // order. For example, "138" against ["13800001111", "13912345678", "a138"] keeps the
            // first and third.
            List<String> filtered = new ArrayList<>();
            for (String name : decryptedUsernames) {
                if (name.contains(actv_accont)) {
                    filtered.add(name);
                }
            }
            int n = filtered.size();
            for (int i = 0; i < n && i < 5; ++i) {
                suggestionAdapter.getItems().add(filtered.get(i));
            }

            // 增加对于用户名输入为163之类的自动填充.com
            if ((actv_accont.length() > 1) && (actv_accont.contains("@")) && (!actv_accont.contains("@@"))) {
                String[] contents = actv_accont.split("\\@");
                int l = contents.length;
                if (l < 2) {
                    for (int i = 0; i < 5; ++i) {
                        if (!suggestionAdapter.getItems().contains(contents[0] + "@" + shortMailDomains[i])) {
                            suggestionAdapter.getItems().add(new MyMail(actv_accont + shortMailDomains[i]));
                        }
                    }
                } else if (l == 2) {
                    for (int i = 0; i < mailDomains.length; ++i) {
                        if (!suggestionAdapter.getItems().contains(contents[0] + "@" + mailDomains[i]) && (mailDomains[i].startsWith(contents[1]) && (!mailDomains[i].equals(contents[1])))) {
                            suggestionAdapter.getItems().add(new MyMail(contents[0] + "@" + mailDomains[i]));
                        }
                    }
                }
            } else {
                // This branch also covers text containing "@@". When no history entry matched, the
                // drop-down is dismissed.
                if (filtered.size() == 0) {
                    if (activity != null && !activity.isFinishing()) {
                        try {
                            accountView.getActvAccount().dismissDropDown();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // The adapter is notified and the drop-down forced open only after suggestionPending
            // has been set.
            if (suggestionPending) {
                suggestionAdapter.notifyDataSetChanged();
                if (activity != null && !activity.isFinishing()) {
                    accountView.getActvAccount().setDropDownAnchor(R.id.custom_login_account_number);
                    accountView.getActvAccount().setDropDownVerticalOffset(1);
                    accountView.getActvAccount().showDropDown();
                }
            }
        }
    }

    /**
     * Dialog for the lockedBySystem code. The first button only logs a click. The second opens the
     * recovery page.
     */
    private void showAccountLockedDialog() {
        activity.displayDialog(null, activity.getText(R.string.login_act_account_lock_by_system), false,
                activity.getText(R.string.login_act_try_later), R.color.member_color_999999, R.color.white,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "8");
                    }
                },
                activity.getText(R.string.login_act_logon_find_pwd), R.color.member_color_FF5500, R.color.white,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openForgotPassword();
                        EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "9");
                    }
                });
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "8");
        EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "9");
    }

    /**
     * Reads two slices of history: the top five rows for the popup, and the top fifteen, whose
     * usernames are AES-decrypted for suggestions. Rows that throw SecurityException are skipped.
     * The chooser toggle is visible exactly when recentLogins is non-null and non-empty. The saved
     * account is written into the field and into accountName only when the login state is 1.
     */
    private void loadLoginHistory() {
        recentLogins = new LoginHistoryDao(dbHelper).getTop5LoginHistory();
        longLoginHistory = new LoginHistoryDao(dbHelper).getTop15LoginHistory();
        if (!longLoginHistory.isEmpty()) {
            for (LoginHistory info : longLoginHistory) {
                try {
                    decryptedUsernames.add(AESUtils.urlSafeDecodeBase64AES(info.getUsername()));
                } catch (SecurityException e) {
                }
            }
        }

        phoneNumber = MemberManager.getInstance().getAccountProvider().getSavedAccount();
        if (TextUtils.isEmpty(phoneNumber)) {
            if (recentLogins != null && !recentLogins.isEmpty()) {
                accountView.setChooseAccountLayoutVisibility(View.VISIBLE);
            } else {
                accountView.setChooseAccountLayoutVisibility(View.GONE);
            }
        } else {
            if (recentLogins != null && !recentLogins.isEmpty()) {
                accountView.setChooseAccountLayoutVisibility(View.VISIBLE);
            } else {
                accountView.setChooseAccountLayoutVisibility(View.GONE);
            }
            if (LoginStateUtils.getLoginState() == 1) {
                accountView.getActvAccount().setText(phoneNumber);
                accountName = phoneNumber;
            }
        }
    }

    /**
     * Stores accountName, AES-encrypted, with a "yyyy-MM-dd HH:mm:ss" timestamp in the default
     * locale, through createOrUpdateLoginHistory. An empty account writes nothing, and an
     * encryption failure skips the write.
     */
    private void saveLoginHistory() {
        if (TextUtils.isEmpty(accountName)) {
            return;
        }
        try {
            LoginHistoryDao historyDao = new LoginHistoryDao(dbHelper);
            LoginHistory info = new LoginHistory();
            info.setUsername(AESUtils.encodeAESBase64UrlSafe(accountName));
            info.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            historyDao.createOrUpdateLoginHistory(info);
        } catch (SecurityException e) {
        }
    }

    /**
     * Reached from showErrorWithCount once repeats pass the limit. The feedback button opens
     * privacyUrl in the "prd" environment and protocolUrl in any other.
     */
    private void showLoginErrorSurvey() {
        String content_question = ResourceUtils.getString(R.string.login_act_logon_error_survey);
        activity.displayDialog(content_question, "", ResourceUtils.getString(R.string.login_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "21");
            }
        }, ResourceUtils.getString(R.string.login_act_question_feedback), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                    BaseModule.homeBtnForward(activity, LoginUrls.privacyUrl);
                } else {
                    BaseModule.homeBtnForward(activity, LoginUrls.protocolUrl);
                }
                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "22");
            }
        });
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "21");
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "22");
    }

    /**
     * Without a validateToken, the request gets an OTHER verification that carries the encrypted
     * account and is sent at once. With a token, the inherited requestToken is called and nothing
     * is sent here.
     */
    private void continueWithVerify() {
        if (TextUtils.isEmpty(this.validateToken)) {
            loginRequest.setVerification(new VerifyInfo(VerifyInfo.VerifyType.OTHER, AccountEncryptor.encryptAccount(accountView.getAccountText())));
            activity.showLoadingView();
            MemberManager.getInstance().getLoginChecker().check(loginRequest, this);
        } else {
            this.requestToken();
        }
    }

    /**
     * Login button handler. It hides the keyboard, validates the form and builds a fresh request.
     * Only isInitialized and isAttached both true take the verification path; every other
     * combination submits directly, with the result arriving in onResult5.
     */
    @Override
    public void release() {
        EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "15");
        LoginUtil.hideSoftInput(activity);
        if (this.validateForm()) {
            loginRequest = buildLoginRequest();
            if (this.isInitialized) {
                if (this.isAttached) {
                    this.continueWithVerify();
                } else {
                    activity.showLoadingView();
                    MemberManager.getInstance().getLoginChecker().check(loginRequest, this);
                }
            } else {
                activity.showLoadingView();
                MemberManager.getInstance().getLoginChecker().check(loginRequest, this);
            }

        }
    }

    /**
     * Does nothing when the popup has not been built yet or is not showing.
     */
    public void dismissAccountPopup() {
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
    }

    /**
     * Starts the verify-code query for the current account and tags it with id 109 so that
     * onResult recognises its answer. An empty account starts nothing, which leaves isInitialized
     * and isAttached unchanged.
     */
    @Override
    public void refreshView() {
        accountName = accountView.getAccountText();
        if (!TextUtils.isEmpty(accountName)) {
            SuningJsonTask needVerifyCodeService = new NeedVerifyCodeTask(accountName);
            BusyStatisticHelper.setTaskPageName(needVerifyCodeService, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
            needVerifyCodeService.setId(109);
            needVerifyCodeService.setOnResultListener(this);
            needVerifyCodeService.execute();
        }
    }

    /**
     * Creates and configures the popup without showing it; onChooseAccountClick shows it. A
     * background drawable is set because older PopupWindow versions need one before outside
     * touches dismiss the window.
     */
    private void showAccountPopup(List<LoginHistory> histories, int width, int height, final ImageView arrow) {
        View accountPopView = buildAccountPopupView(histories);
        accountPopup = new DropDownPopupWindow(accountPopView, width, height);
        accountPopup.setTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setImageResource(R.drawable.login_triangle_down_bg);
                if (!passwordView.isPasswordFocused()) {
                    accountView.getActvAccount().requestFocus();
                }
            }
        });
    }

    /**
     * Decrypts each non-null row; rows that throw are skipped, so the result can be shorter than
     * logins. The list is cleared and refilled in place, which keeps the same instance that was
     * handed to historyAdapter.
     */
    private void fillHistoryUsernames(List<LoginHistory> logins) {
        if (historyUsernames == null) {
            historyUsernames = new ArrayList<>();
        }
        historyUsernames.clear();
        if (logins != null) {
            for (int i = 0, n = logins.size(); i < n; ++i) {
                LoginHistory info = logins.get(i);
                if (info != null) {
                    try {
                        historyUsernames.add(AESUtils.urlSafeDecodeBase64AES(info.getUsername()));
                    } catch (SecurityException e) {
                    }
                }
            }
        }
    }

    /**
     * Inflates the history list. The key listener consumes every key event and dismisses the popup
     * on key-down of back or menu.
     */
    private View buildAccountPopupView(List<LoginHistory> logins) {
        View accountPopupView = LayoutInflater.from(activity).inflate(R.layout.login_view_accountchoose_new, null);
        accountPopupView.setFocusableInTouchMode(true);
        accountPopupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                        accountPopup.dismiss();
                    }
                }
                return true;
            }
        });
        fillHistoryUsernames(logins);
        ListView lvAccounts = (ListView) accountPopupView.findViewById(R.id.lv_loginhistory);
        historyAdapter = new MaskedAccountAdapter<>(activity, R.layout.login_view_accountchoose_item_new, android.R.id.text1, historyUsernames);
        lvAccounts.setAdapter(historyAdapter);
        lvAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accountView.setAccountText(historyUsernames.get(position));
                try {
                    accountView.getActvAccount().clearFocus();
                    passwordView.clearFocus();
                    passwordView.setPasswordText("");
                    passwordView.requestPasswordFocus();
                    accountPopup.dismiss();
                } catch (Exception e) {
                }
                refreshView();
            }
        });
        TextView actionClear = (TextView) accountPopupView.findViewById(R.id.history_clear);
        actionClear.setOnClickListener(new View.OnClickListener() {
            // Deletes every saved history row and empties the three in-memory lists, so that
            // neither the popup nor the suggestions show old accounts. It then hides the chooser
            // and blanks both fields.
            @Override
            public void onClick(View v) {
                new LoginHistoryDao(dbHelper).deleteAllHistoryUser();
                recentLogins.clear();
                longLoginHistory.clear();
                decryptedUsernames.clear();
                accountPopup.dismiss();
                accountView.setChooseAccountLayoutVisibility(View.GONE);
                accountView.setAccountText("");
                passwordView.setPasswordText("");
                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "l4");
            }
        });

        return accountPopupView;
    }

    /**
     * Used for codes that LoginStateUtils marks as special. The second button opens the configured
     * jump URL, or calls LoginUtil.dialHotline when that URL is empty.
     */
    private void showMessageDialog(String message) {
        activity.displayDialog(message, "", ResourceUtils.getString(R.string.login_app_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackClickTriple("kkrp1", "ndxdlfr", "16");
            }
        }, ResourceUtils.getString(R.string.login_customer_txt2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = LoginApplication.getInstance().getJumpKefuUrl();
                if (!TextUtils.isEmpty(url)) {
                    BaseModule.homeBtnForward(activity, url);
                } else {
                    LoginUtil.dialHotline(activity);
                }
                EventTracker.trackClickTriple("kkrp1", "ndxdlfr", "17");

            }
        });
        EventTracker.trackExposureTriple("kkrp1", "ndxdlfr", "16");
        EventTracker.trackExposureTriple("kkrp1", "ndxdlfr", "17");
    }

    /**
     * A null response shows a network-error toast. Otherwise the error code from getMessage is
     * matched case-insensitively through the chain below, and the first match wins.
     */
    private void handleLoginError(LoginResult loginResult) {
        JSONObject result = loginResult.getResponse();
        if (result == null) {
            showToast("网络异常");
        } else {
            String errorCode = loginResult.getMessage();
            if ("badPassword.msg2".equalsIgnoreCase(errorCode) || "badPassword.msg1".equalsIgnoreCase(errorCode)) {
                // When isGraped is set, only the error_26 toast is shown.
                boolean isGraped = result.optBoolean("isGraped");
                if (isGraped) {
                    showToast(activity.getString(R.string.login_act_logon_error_26));
                } else {
                    // remainTimes decides the message. 100002 together with msg1 opens
                    // showDxDialog, which is true only when the login-tab message switch is on and
                    // the account is non-empty and valid. Above 3 gives the generic error_4 toast.
                    // Otherwise the lock text has "{0}" replaced, so 2 inserts "2". A missing
                    // remainTimes reads as 0 and therefore shows the lock text with "0".
                    final int remains = result.optInt("remainTimes");
                    if (remains == 100002 && "badPassword.msg1".equalsIgnoreCase(errorCode)) {
                        boolean showDx = LoginSwitches.isLoginTabMessageEnabled() && !TextUtils.isEmpty(accountName) && AccountValidator.isValidAccount(accountName);
                        showDxDialog(accountName, showDx);
                    } else {
                        showToast(remains > 3 ? activity.getString(R.string.login_act_logon_error_4) : activity.getString(R.string.login_act_logon_account_lock).replace("{0}", Integer.toString(remains)));
                    }
                }
            } else if ("needVerifyCode".equalsIgnoreCase(errorCode)) {
                // Shows the puzzle prompt when the iar flag is set, otherwise the slide prompt
                // when that flag is set. Either way isInitialized becomes true and isAttached
                // takes the iar flag, so the next release takes the verification path only for the
                // puzzle case.
                boolean useSlideVerify = result.optBoolean("isUseSlideVerifycode");
                boolean useIarVerify = result.optBoolean("isIarVerifyCode");
                if (useIarVerify) {
                    showToast("请输入拼图验证码");
                } else if (useSlideVerify) {
                    showToast("请滑动滑动验证码");
                }
                this.isInitialized = true;
                this.isAttached = useIarVerify;
                this.onReady();
            } else if (!"CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorCode) && !"CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorCode) && !"CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorCode)) {
                // Risk codes open a web page with snapshotId as the ticket. lockedBySelf instead
                // asks through showUrlDialog before opening its page.
                if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                    String snapshotId = result.optString("snapshotId");
                    String url = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
                    openWebPage(url + snapshotId);
                } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
                    String snapshotId = result.optString("snapshotId");
                    openWebPage(SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + snapshotId);
                } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
                    String snapshotId = result.optString("snapshotId");
                    String loginUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=";
                    openWebPage(loginUrl + snapshotId);
                } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
                    String snapshotId = result.optString("snapshotId");
                    showUrlDialog(SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + snapshotId);
                } else {
                    if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
                        showToast(activity.getString(R.string.login_act_logon_error_hk));
                    } else if ("E4700440".equalsIgnoreCase(errorCode)) {
                        // E4700440 uses the login-tab message switch to choose between a dialog
                        // and a plain toast.
                        showNoAccountDialog(LoginSwitches.isLoginTabMessageEnabled());
                    } else if ("E4700456".equalsIgnoreCase(errorCode)) {
                        showToast(activity.getString(R.string.login_act_logon_error_21));
                    } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
                        showAccountLockedDialog();
                    } else if ("E4700A40".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_register_error_35);
                    } else if ("E4700451".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_3);
                    } else if ("E4700480".equalsIgnoreCase(errorCode) || "E4700487".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_6);
                    } else if ("E4700450".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_8);
                    } else if ("E4700B02".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_4);
                    } else if ("unsupportedCredentials".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_11);
                    } else if ("badVerifyCode".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_13);
                    } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_16);
                    } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_17);
                    } else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode) || "sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_25);
                    } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
                        activity.displayToast(R.string.login_act_logon_error_hk);
                    } else if ("E4700464".equalsIgnoreCase(errorCode)) {
                        showErrorWithCount("E4700464", R.string.login_act_logon_error_member_exception);
                    } else {
                        // Codes that LoginStateUtils treats as special get the message dialog. Any
                        // code not listed anywhere falls through to the
                        // login_flight_info_pay_error toast.
                        if (LoginStateUtils.isSpecialError(errorCode)) {
                            showMessageDialog(LoginStateUtils.getSpecialErrorMessage(errorCode));
                        } else {
                            if ("E4700443".equalsIgnoreCase(errorCode)) {
                                activity.displayToast(R.string.login_act_logon_error_9);
                            } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
                                activity.displayToast(R.string.login_act_logon_error_14);
                            } else if ("serviceNotAvailable".equalsIgnoreCase(errorCode)) {
                                showErrorWithCount("serviceNotAvailable", R.string.login_act_logon_error_11);
                            } else if ("E4700000".equalsIgnoreCase(errorCode)) {
                                showErrorWithCount("E4700000", R.string.login_act_logon_error_7);
                            } else if ("E4700013".equalsIgnoreCase(errorCode)) {
                                showErrorWithCount("E4700013", R.string.login_act_logon_error_7);
                            } else if ("uncategorized".equalsIgnoreCase(errorCode)) {
                                showErrorWithCount("uncategorized", R.string.login_act_logon_error_15);
                            } else if ("noAliasName".equalsIgnoreCase(errorCode)) {
                                showErrorWithCount("noAliasName", R.string.login_act_logon_error_27);
                            } else if ("E4700A37".equalsIgnoreCase(errorCode)) {
                                showErrorWithCount("E4700A37", R.string.login_act_logon_error_21);
                            } else if ("E0000001".equalsIgnoreCase(errorCode)) {
                                showErrorWithCount("E0000001", R.string.login_act_logon_error_28);
                            } else if ("badCredentials".equalsIgnoreCase(errorCode)) {
                                showErrorWithCount("badCredentials", R.string.login_act_logon_error_29);
                            } else {
                                activity.displayToast(R.string.login_flight_info_pay_error);
                            }
                        }
                    }
                }
            } else {
                openWebPage(SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do");
            }

            // Every code except needVerifyCode runs the verify-code query again. Skipping it for
            // needVerifyCode keeps that query from overwriting the flags set above.
            if (!"needVerifyCode".equalsIgnoreCase(errorCode)) {
                this.refreshView();
            }

            // For E4700440, E4700456 and E4700A37 the password field is blanked.
            if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode)) {
                if (passwordView != null) {
                    if (passwordView.getPasswordText().length() > 0) {
                        passwordView.setPasswordText("");
                    }
                }
            }
        }

    }

    @Override
    public void onCaptchaValidated(String token) {
        if (TextUtils.isEmpty(token)) {
            loginRequest.setVerification(new VerifyInfo(VerifyInfo.VerifyType.OTHER, AccountEncryptor.encryptAccount(accountView.getAccountText())));
        } else {
            loginRequest.setVerification(new VerifyInfo(VerifyInfo.VerifyType.PUZZLE, token));
        }
        activity.showLoadingView();
        MemberManager.getInstance().getLoginChecker().check(loginRequest, this);
    }

    @Override
    public void onResult5(LoginResult loginResult) {
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoadingView();
            if (loginResult.isSuccess()) {
                activity.getUserService().afterLogin(false);

                if (loginResult.isNeedsVerify()) {
                    DeviceFpManager.updateToken();
                }

                LoginStateUtils.setLoginState(1);
                saveLoginHistory();
                if (finishOnLogin) {
                    activity.setResult(1);
                }
                activity.finish();
            } else {
                handleLoginError(loginResult);
            }
        }
    }

    /**
     * With the account error flag off, the message is always shown and the count still grows. With
     * the flag on, the first two occurrences of a code show the message (count 0→1, then 1→2). The
     * third finds 2 and shows the survey instead, and since the count stays at 2, every later one
     * does too. Counts are kept per code, so "E4700000" and "E4700013" are counted separately even
     * though they share one message.
     */
    private void showErrorWithCount(String errorCode, int resId) {
        if (!failureCounts.containsKey(errorCode)) {
            failureCounts.put(errorCode, 0);
        }
        int count = failureCounts.get(errorCode);
        if (!LoginSwitches.isAccountErrorFlagSet() || count < 2) {
            if (LoginStateUtils.isSpecialError(errorCode)) {
                showMessageDialog(LoginStateUtils.getSpecialErrorMessage(errorCode));
            } else {
                activity.displayToast(resId);
            }
            failureCounts.put(errorCode, count + 1);
        } else {
            showLoginErrorSurvey();
        }
    }

    /**
     * With isAccountFailure true, a PasswordFailDialog is shown. One button passes account to
     * loginCallback and the other opens the recovery page. Otherwise a plain dialog offers cancel
     * and find-password. Nothing is shown once the activity is finishing.
     */
    private void showDxDialog(final String account, boolean isAccountFailure) {
        if (activity != null && !activity.isFinishing()) {
            if (isAccountFailure) {
                PasswordFailDialog dialog = new PasswordFailDialog();
                dialog.setListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loginCallback != null) {
                            loginCallback.onValue(account);
                        }
                        EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "5");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openForgotPassword();
                        EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "3");
                    }
                });
                dialog.show(activity.getFragmentManager(), "LoginFailToDxDialog");
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "4");
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "3");
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "5");
            } else {
                activity.displayDialog(null, activity.getText(R.string.login_act_logon_pwd_error_tip2), false,
                        activity.getText(R.string.login_app_dialog_cancel), R.color.black, R.color.white,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "7");
                            }
                        },
                        activity.getText(R.string.login_act_logon_find_pwd), R.color.member_color_FF5500, R.color.white,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openForgotPassword();
                                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "6");
                            }
                        });
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "7");
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "6");
            }
        }

    }

    /**
     * With showMessage true, a dialog is shown whose cancel button does nothing. Its confirm
     * button passes accountName to loginCallback only when it is an email account, and an empty
     * string otherwise. With showMessage false, only the error_21 toast appears.
     */
    private void showNoAccountDialog(boolean showMessage) {
        if (activity != null && !activity.isFinishing()) {
            if (showMessage) {
                activity.displayDialog(null, activity.getText(R.string.login_new_no_account), true,
                        activity.getText(R.string.myebuy_custom_card_cancel), R.color.black, R.color.white,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        activity.getText(R.string.login_new_dx_txt), R.color.member_color_FF5500, R.color.white,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (loginCallback != null) {
                                    if (AccountValidator.isEmailAccount(accountName)) {
                                        loginCallback.onValue(accountName);
                                    } else {
                                        loginCallback.onValue("");
                                    }
                                }
                                EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "16");
                            }
                        });
                EventTracker.trackExposureTriple("alV22qAAaA", "1g5l31s", "16");
            } else {
                activity.displayToast(R.string.login_act_logon_error_21);
            }
        }

    }

    /**
     * The confirm button opens url in a web view. The cancel button has no listener attached.
     */
    private void showUrlDialog(final String url) {
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(url);
            }
        };
        activity.displayDialog(null, activity.getText(R.string.login_fail_dialog_content_hint), false,
                activity.getText(R.string.login_app_dialog_cancel), R.color.cart_color_222222, R.color.white,
                null,
                activity.getText(R.string.login_fail_dialog_confirmbtn_hint), R.color.login_tab_select_line, R.color.white, okListener);
    }
}
