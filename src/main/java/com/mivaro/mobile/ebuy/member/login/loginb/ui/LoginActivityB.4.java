package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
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
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.task.RegisterCodeRequest;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPicVerifyCodeViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * user login by user name and password String is email or phone number
 */
public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener, UserService.LoginCallback {

    /**
     * Every method first asks PatchProxy whether a patch replaces it. When isSupported is true the
     * patched body has run and the original code is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout accountLayout, phoneLayout;

    private Button loginButton2;
    private CustomPasswordViewB passwordView;
    private CustomPicVerifyCodeViewB picVerifyCodeView;
    private CustomPicVerifyCodeViewB picVerifyCodeViewSecond;
    private VertifyCodeView verifyCodeView;
    private TextView hintLabel;
    private TextView bottomTipText;
    private CustomAccountViewB accountView;
    private CustomAccountViewB phoneAccountView;
    private CustomKeyboardHelper keyboardSecond;
    private Animation hideAnimation, showAnimation;
    private View loginOptionViewB;
    private View accountDividerView;


    private String accountName;
    private String password;
    private String phoneNumber;
    private boolean hasLastAccount;
    private String eppNewUrl;
    private String eppToken;

    private List<String> accountSuggestions;
    private List<String> phoneSuggestions;
    private ArrayAdapter<String> defaultSuggestions;
    private HistoryPopupHelper accountAdapter;
    private boolean accountIsMobile;
    private List<LoginHistory> loginHistoryList;
    private List<LoginPhoneHistory> phoneHistoryList;
    private PopupWindow popupWindow;
    private boolean historyHidden;

    private TextView accountHintText;
    private PopupWindow accountHistoryPopup;
    private boolean accountMode;
    private FrameLayout dialingFrame;
    private RegetCodeButton regetCodeButton;
    private RelativeLayout blankArea;
    private ImageView arrowIcon;
    private boolean accountVerifyCodeRequired;
    private boolean isAccountSlideRequired;
    private boolean clickEnabled;
    private String passwordSliderValue;
    private HistoryPopupHelper loginPhoneHistoryAdapter;
    private String cachedCaptcha;

    private RelativeLayout bottomLayout;
    private TextView accountDeleteButton;

    /**
     * reset Verify button
     */
    private void resetVerifyButton() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This resets only when the button no longer shows the default "get code" label, for
        // example during a countdown. It stops the state from being cleared twice.
        if (!getResources().getString(R.string.login_get_verifycode).equals(regetCodeButton.getText().toString())) {
            regetCodeButton.reset();
            regetCodeButton.setText(getResources().getString(R.string.login_get_verifycode));
            regetCodeButton.setTextColor(getResources().getColor(R.color.login_text_222222));
            ((GradientDrawable) regetCodeButton.getBackground()).setStroke(
                    (int) getResources().getDimension(R.dimen.ios_public_space_1px),
                    getResources().getColor(R.color.login_phone_msg_normal));
            // The dialing frame is hidden together with the button, so a reset button never shows
            // beside a live dialing prompt.
            if (dialingFrame.getVisibility() == View.VISIBLE) {
                dialingFrame.setVisibility(View.GONE);
            }
        }
    }

    private void slidePanelToRegister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bottom panel slides out with linear timing. Only when it ends does the blank area
        // slide in.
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
                // Clicks stay disabled from the start of the slide-out until the slide-in ends, so
                // the panel cannot be triggered twice mid-transition.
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
                        // bottomLayout is removed only once the replacement starts animating in,
                        // so the screen never shows an empty gap between the two animations.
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
                blankArea.clearAnimation();
                blankArea.setVisibility(View.VISIBLE);
                blankArea.startAnimation(showAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Clear any running animation first so the new listener is the only one that fires.
        // Otherwise a stale onAnimationEnd could re-enable clicks too early.
        bottomLayout.clearAnimation();
        bottomLayout.startAnimation(demoAnimation);
    }

    /**
     * slide to login page
     */
    private void resetToLoginPage(final LinearLayout inView, final LinearLayout outView) {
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
                // outView is made GONE only when the history list was hidden. Otherwise it stays
                // in layout after sliding out.
                if (historyHidden) {
                    outView.setVisibility(View.GONE);
                }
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

                        // historyHidden is reset only when the slide-in completes, so a second
                        // call during the transition still sees the old value.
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
                // Inputs are cleared after the old view has slid out and before the new one slides
                // in, so the user never sees fields empty out on screen.
                inView.clearAnimation();
                accountView.getEditText().setText("");
                passwordView.getEditText().setText("");
                phoneAccountView.getEditText().setText("");
                verifyCodeView.clearCode();
                // Each history arrow is shown only when its list is non-null and non-empty. An
                // empty list hides the arrow so no blank popup can open.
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

        // The same out-animation object also drives the hint label, but only when a last account
        // was shown. Otherwise the label is not animated.
        if (hasLastAccount) {
            hintLabel.clearAnimation();
            hintLabel.startAnimation(showAnimation);
        }
        // These fields are reset at once, not when the animation ends. Anything reading them
        // during the transition sees the cleared values.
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
        // request stays null when a captcha is required but not yet ready. In that case nothing is
        // sent and no loading view appears.
        RegisterCodeRequest request = null;
        // There are three cases: no verification, an image captcha using the second keyboard's key
        // and code, or a slider value.
        if (!accountVerifyCodeRequired) {
            request = new RegisterCodeRequest(phoneNumber);
        } else if (!isAccountSlideRequired) {
            if (keyboardSecond.isCaptchaReady()) {
                request = new RegisterCodeRequest(phoneNumber, keyboardSecond.getCaptchaKey(), keyboardSecond.getCaptchaCode());
            }
        } else {
            request = new RegisterCodeRequest(phoneNumber, passwordSliderValue);
        }
        if (request != null) {
            // Id 105 is how the result callback tells this code request apart from other tasks
            // sharing this listener.
            request.setId(105);
            request.setOnResultListener(this);
            request.execute();
            // The loading view is shown only after the request has actually been started.
            showLoadingView();
        }
    }

    /**
     * slide to login page
     */
    private void showLoginInputs(final LinearLayout inView, final LinearLayout outView) {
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
                // The hint is hidden when leaving phone mode with a remembered non-mobile account,
                // because that hint belongs to account mode only.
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
                        // Focus goes to the account field first. If the hint label is visible the
                        // account is already known, so focus moves on to the password or the first
                        // empty code box.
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
                // The hint label slides in with inView only for a remembered non-mobile account in
                // account mode. It shares hideAnimation, so both move together.
                if (hasLastAccount && !accountIsMobile && accountMode) {
                    hintLabel.clearAnimation();
                    hintLabel.setVisibility(View.VISIBLE);
                    hintLabel.startAnimation(hideAnimation);
                }
                // In account mode the account arrow is hidden only when there is no history. In
                // phone mode it is always set visible.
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
        // The hint label leaves with outView when switching away from phone mode with a remembered
        // non-mobile account.
        if (hasLastAccount && !accountIsMobile && !accountMode) {
            hintLabel.clearAnimation();
            hintLabel.startAnimation(showAnimation);
        }
    }

    private void setLineSelected(boolean isSelected, View view) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object[] argument list of
        // PatchProxy.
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
        // Whole-string match: "1" followed by exactly 10 digits, so 11 digits in total. Null or
        // empty input returns false without matching.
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
        // matches() must cover the whole input, so only exactly 12 digits pass. For example,
        // "123456789012" passes and "12345678901" fails.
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
        // While the hint label shows a remembered account, every input row and the login option
        // view stay hidden in either mode.
        if (hintLabel.getVisibility() == View.VISIBLE) {
            accountView.setVisibility(View.GONE);
            accountDividerView.setVisibility(View.GONE);
            phoneAccountView.setVisibility(View.GONE);
            loginOptionViewB.setVisibility(View.GONE);
        }
        // The login button state is recomputed because the visible inputs have changed.
        updateLoginButtonState();
    }

    private void submitLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
        View currentFocus = getCurrentFocus();
        // The network check comes first, so no toast about input is shown while offline. The
        // keyboard is hidden only when there is a network and a focused view.
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        } else {
            if (imm != null && currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The phone must be exactly 11 digits starting with 1. For example, "13912345678" passes,
        // while "23912345678" or "1391234567" (10 digits) fails.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(phoneNumber);
        // The checks run in order: empty phone, bad format, then a password that is empty or
        // shorter than 4 characters. For example, "abc" is rejected and "abcd" passes.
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
            // The account is saved before any request is sent, even if verification below stops
            // the submit.
            getUserService().saveLogonAccount(phoneNumber);
            if (accountVerifyCodeRequired) {
                if (!isAccountSlideRequired) {
                    if (keyboardSecond.isCaptchaReady()) {
                        submitRegisterRequest(phoneNumber, keyboardSecond.getCaptchaKey(), keyboardSecond.getCaptchaCode(), "", password);
                    }
                } else {
                    // A required slider with no value yet shows a toast and sends nothing.
                    if (TextUtils.isEmpty(passwordSliderValue)) {
                        DeviceAppChecker.showToast(LoginActivityB.this,
                                R.string.login_act_login_slide_to_right);
                        return;
                    }
                    // The slider path sends the fixed key "sillerVerifyCode" with an empty code
                    // and the slider value.
                    submitRegisterRequest(phoneNumber, "sillerVerifyCode", "", passwordSliderValue, password);
                }
            } else {
                submitRegisterRequest(phoneNumber, "", "", "", password);
            }
        }
    }

    private CustomKeyboardHelper keyboard;

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView title = (TextView) findViewById(R.id.title);
        if (title != null) {
            title.setText(getString(R.string.login_upomp_bypay_loginactivity_userlogin));
        }

        accountAdapter = new HistoryPopupHelper(this);
        accountView.getEditText().setAdapter(accountAdapter);
        // A threshold of 1 makes history suggestions appear after the first typed character.
        accountView.getEditText().setThreshold(1);
        keyboard = new CustomKeyboardHelper(this, picVerifyCodeView.getVerifyImageView(), picVerifyCodeView.getEditText());
        keyboard.setImageType("logonImg");
        loginPhoneHistoryAdapter = new HistoryPopupHelper(this);
        phoneAccountView.getEditText().setAdapter(loginPhoneHistoryAdapter);
        phoneAccountView.getEditText().setThreshold(1);
        keyboardSecond = new CustomKeyboardHelper(this, picVerifyCodeViewSecond.getVerifyImageView(), picVerifyCodeViewSecond.getEditText());
        keyboardSecond.setImageType("logonImg");
        // The second captcha helper copies the first one's key, so both image captchas use the
        // same key. This must come after keyboard is created.
        keyboardSecond.setCaptchaKey(keyboard.getCaptchaKey());
        // The login button starts disabled and is enabled only when the inputs are updated later.
        loginButton2.setEnabled(false);
        DeviceAppChecker.check();
    }

}
