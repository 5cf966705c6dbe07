package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.ui.RegisterB1Activity;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPicVerifyCodeViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import java.util.List;

/**
 * Login screen that offers two modes, account with password and phone with SMS code; accountMode
 * picks which one the shared login button submits. It also receives network task results and login
 * callbacks.
 */
public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener, UserService.LoginCallback {
    /**
     * Patch hook. Every method here first offers the call to PatchProxy and returns at once when
     * the proxy reports the call handled, so no original body runs in that case.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomPicVerifyCodeViewB picVerifyCodeView;
    private CustomPicVerifyCodeViewB picVerifyCodeViewSecond;
    private VertifyCodeView verifyCodeView;
    private View accountPicVerifyLine;
    private View phonePicVerifyLine;
    private CustomKeyboardHelper keyboardSecond;
    private SlidingButtonLayout accountSlider;
    private SlidingButtonLayout passwordSlider;
    private boolean accountSliderShown;
    private boolean isAccountSlideRequired;
    private String accountSliderValue;
    private String passwordSliderValue;
    private TextView accountHintText;
    private TextView accountDeleteButton;
    private View accountDividerView;
    private View loginOptionViewB;
    private View loginOptionViewC;
    private RegetCodeButton regetCodeButton;
    private boolean accountIsMobile;
    private boolean hasLastAccount;
    private boolean isCmsSuccess;
    private String avatarUrl;
    private String lastPassword;
    private String srsBack;
    private String cachedCaptcha;
    private Button loginButton;
    private LinearLayout accountLayout;
    private LinearLayout phoneLayout;
    private List<LoginHistory> loginHistoryList;
    private List<LoginPhoneHistory> phoneHistoryList;
    private CustomAccountViewB phoneAccountView;
    private String password;
    private FrameLayout dialingFrame;
    private TextView dialingTipView;
    private RoundImageView avatarView;
    private RelativeLayout blankArea;
    private TextView hintLabel;
    private Button registerButton;
    private TextView titleText;
    private boolean historyHidden;
    private Button loginButton2;
    private CustomAccountViewB accountView;
    private CustomPasswordViewB passwordView;
    private String accountName;
    private String phoneNumber;
    private String loginAccessToken;
    private String eppUrl;
    private String eppToken;
    private PopupWindow accountHistoryPopup;
    // 弹出层
    private PopupWindow popupWindow;
    private List<String> suggestionList;
    private ArrayAdapter<String> firstSuggestionAdapter;
    private ArrayAdapter<String> secondSuggestionAdapter;
    /**
     * Cleared after the first account history request. Only that first request builds and shows
     * the popup; later ones just refresh its list.
     */
    private boolean accountPopupFirst = true;
    /**
     * Same first-time rule as accountPopupFirst, but for the phone history popup.
     */
    private boolean hasPhoneSuggest = true;
    private boolean accountSliderRequired;
    private boolean accountVerifyCodeRequired;
    private boolean accountInputFocused;
    private boolean isSmsCodeNeeded;
    private boolean accountFilled;
    private boolean accountPasswordFilled;
    private boolean captchaVerified;
    private boolean isNewDeviceLogin;
    private boolean isRememberAccount;
    private boolean agreementChecked;
    private boolean accountMode;
    private boolean clickEnabled;

    /**
     * Wires up the click, input, focus and slide listeners of the login views.
     */
    private void bindListeners() {
        // Each anonymous listener below keeps its own static changeQuickRedirect, so each callback
        // is offered to the patch proxy on its own, apart from this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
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
                // This click only records statistics and calls slidePanelToRegister; it neither
                // submits credentials nor opens RegisterB1Activity.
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
                // The extras copy whatever isCmsSuccess, lastPassword and srsBack hold at click
                // time; null strings are passed through as they are.
                Intent intent = new Intent(LoginActivityB.this, RegisterB1Activity.class);
                intent.putExtra("isCmsSuccess", LoginActivityB.this.isCmsSuccess);
                intent.putExtra("srs1", LoginActivityB.this.lastPassword);
                intent.putExtra("srs_back", LoginActivityB.this.srsBack);
                // Request code 0, so the result comes back through onActivityResult with
                // requestCode 0.
                LoginActivityB.this.startActivityForResult(intent, 0);
            }
        });
        blankArea.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2882, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears focus from all five inputs so none keeps its highlighted divider or
                // keyboard after a tap outside them.
                LoginActivityB.this.accountView.getEditText().clearFocus();
                LoginActivityB.this.passwordView.getEditText().clearFocus();
                LoginActivityB.this.picVerifyCodeView.getEditText().clearFocus();
                LoginActivityB.this.phoneAccountView.getEditText().clearFocus();
                LoginActivityB.this.picVerifyCodeViewSecond.getEditText().clearFocus();
                LoginActivityB loginActivityB = LoginActivityB.this;
                // The window token of accountView's field hides the keyboard whichever input had
                // it.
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
                // The stored logonNewAccount value is overwritten with an empty string before the
                // help page opens.
                SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
                String str = SuningUrl.AQ_SUNING_COM + "asc/wap/forgetpsw/show_1.do";
                LoginActivityB.this.showHelpPage(str);
            }
        });
        this.accountView.setAccountActionListener(new CustomAccountViewB.AccountActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onArrowClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2844, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A tap while the popup is already showing does not toggle it. The arrow flips to
                // the up image only when the popup opens, and the click is still counted.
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
                if (LoginActivityB.this.accountPopupFirst) {
                    LoginActivityB loginActivityB = LoginActivityB.this;
                    // First time only: the popup is as wide as the screen, -2 (WRAP_CONTENT) high,
                    // and anchored to the arrow view.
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
                // accountName and accountIsMobile must be updated before updateLoginButtonState,
                // which runs next and reads the new state.
                loginActivityB.accountName = loginActivityB.accountView.getInputText();
                LoginActivityB loginActivityB2 = LoginActivityB.this;
                loginActivityB2.accountIsMobile = loginActivityB2.isValidPhone(loginActivityB2.accountName);
                // An input of only spaces counts as filled, because only emptiness is tested.
                LoginActivityB.this.accountFilled = !TextUtils.isEmpty(editable.toString());
                LoginActivityB.this.updateLoginButtonState();
                // The history dropdown is filtered only while the view reports editing.
                if (LoginActivityB.this.accountView.isEditing()) {
                    LoginActivityB.this.updateAccountDropdown();
                }
            }

            @Override
            public void onFocusChanged(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2848, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Losing focus on the account field triggers requestVerifyCode; gaining focus does
                // not.
                if (!z) {
                    LoginActivityB.this.requestVerifyCode();
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(z, loginActivityB.accountDividerView);
            }
        });
        this.passwordView.setPasswordInputListener(new CustomPasswordViewB.PasswordInputListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInputChanged(Editable editable) {
                boolean z = false;
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 2862, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.loginAccessToken = loginActivityB.passwordView.getInputText();
                LoginActivityB loginActivityB2 = LoginActivityB.this;
                // At least six characters enable login. For example, "abc12" (5) leaves
                // accountPasswordFilled false and "abc123" (6) sets it true. The isEmpty test only
                // matters for an empty string, which the length test already rejects.
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() >= 6) {
                    z = true;
                }
                loginActivityB2.accountPasswordFilled = z;
                LoginActivityB.this.updateLoginButtonState();
            }

            @Override
            public void onFocusChanged(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2863, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(z, loginActivityB.loginOptionViewC);
            }

            @Override
            public void onPasswordVisibleChanged(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2864, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("8980102");
                StatisticsTools.setSPMClick("MeOZ", "2", "2", null, null);
                if (z) {
                    // HideReturnsTransformationMethod shows the plain text;
                    // PasswordTransformationMethod masks it again.
                    LoginActivityB.this.passwordView.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    LoginActivityB.this.passwordView.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the current text.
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
                // Any non-empty first picture code counts; its length and content are not checked
                // here.
                LoginActivityB.this.captchaVerified = !TextUtils.isEmpty(editable.toString());
                LoginActivityB.this.updateLoginButtonState();
            }

            @Override
            public void onFocusChanged(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2876, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(z, loginActivityB.accountPicVerifyLine);
            }
        });
        this.accountSlider.setSlidingListener(new SlidingButtonLayout.SlidingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSlideSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2884, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The slide token is kept for the login request, and the button state is rechecked
                // because the slide may be one of the enabling conditions.
                LoginActivityB.this.accountSliderValue = str;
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
                // Same show-once rule as the account arrow, but for popupWindow anchored under
                // login_phone.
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
                // requestVerifyCode runs on every edit that leaves a valid phone number, not only
                // on the first one.
                if (LoginActivityB.this.isValidPhone(LoginActivityB.this.phoneNumber)) {
                    LoginActivityB.this.requestVerifyCode();
                }
                // isNewDeviceLogin tracks only whether the phone field is non-empty; the
                // reget-code click below reads it that way.
                LoginActivityB.this.isNewDeviceLogin = !TextUtils.isEmpty(editable.toString());
                LoginActivityB.this.updateLoginButtonState();
                if (LoginActivityB.this.phoneAccountView.isEditing()) {
                    LoginActivityB.this.updatePhoneDropdown();
                }
            }

            @Override
            public void onFocusChanged(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2888, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(z, loginActivityB.loginOptionViewB);
            }

            @Override
            public void onShowHistory() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2889, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (LoginActivityB.this.hasPhoneSuggest) {
                    LoginActivityB loginActivityB = LoginActivityB.this;
                    // First time only: screen-wide, WRAP_CONTENT-high popup of phoneHistoryList
                    // anchored to the phone arrow. Later requests just refresh the list.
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
                // isRememberAccount holds only whether the second picture code field is non-empty.
                // The reget-code checks below depend on it.
                LoginActivityB.this.isRememberAccount = !TextUtils.isEmpty(editable.toString());
                LoginActivityB.this.updateLoginButtonState();
            }

            @Override
            public void onFocusChanged(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2891, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB loginActivityB = LoginActivityB.this;
                loginActivityB.setLineSelected(z, loginActivityB.phonePicVerifyLine);
            }
        });
        this.passwordSlider.setSlidingListener(new SlidingButtonLayout.SlidingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSlideSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2892, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stored separately from accountSliderValue. Only passwordSliderValue is tested by
                // the reget-code click.
                LoginActivityB.this.passwordSliderValue = str;
                LoginActivityB.this.updateLoginButtonState();
            }
        });
        this.verifyCodeView.setCursorDrawable(new VertifyCodeView.VertifyCodeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCodeComplete(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2893, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The completed code is kept in password. Any non-empty code sets
                // agreementChecked, which feeds the login button state.
                LoginActivityB.this.password = str;
                LoginActivityB.this.agreementChecked = !TextUtils.isEmpty(str);
                LoginActivityB.this.updateLoginButtonState();
            }

            @Override
            public void onCodeChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2894, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Any edit after completion clears the flag, so a partly changed code disables
                // login until it is complete again.
                LoginActivityB.this.agreementChecked = false;
                LoginActivityB.this.updateLoginButtonState();
            }
        });
        this.verifyCodeView.setVertifyKeyListener(new VertifyCodeView.VertifyKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFirstCharInput() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2826, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 8 is View.GONE. The title hides while the code boxes hold input and comes back
                // (0, View.VISIBLE) when the first character is deleted.
                LoginActivityB.this.titleText.setVisibility(8);
            }

            @Override
            public void onFirstCharDeleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2827, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoginActivityB.this.titleText.setVisibility(0);
            }
        });
        this.regetCodeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2828, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checks run in order and the first failing one shows its toast and stops. Step
                // one passes when the phone field has text, or when a previous account exists and
                // cachedCaptcha passes isValidPhone.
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
            public void onCountDownFinish(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2831, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Restores the label, text color and a 1px stroke once the countdown ends. The
                // background must be a GradientDrawable or the cast throws.
                LoginActivityB.this.regetCodeButton.setText(LoginActivityB.this.getResources().getString(R.string.login_get_verifycode_again));
                LoginActivityB.this.regetCodeButton.setTextColor(LoginActivityB.this.getResources().getColor(R.color.login_text_222222));
                ((GradientDrawable) LoginActivityB.this.regetCodeButton.getBackground()).setStroke((int) LoginActivityB.this.getResources().getDimension(R.dimen.ios_public_space_1px), LoginActivityB.this.getResources().getColor(R.color.login_phone_msg_normal));
            }

            @Override
            public void onCountDownTick(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 2832, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialing tip shows only while the tick value is below 4. For example, ticks
                // 3, 2, 1 and 0 show it, and 4 or more hides it.
                if (i < 4) {
                    LoginActivityB.this.dialingFrame.setVisibility(0);
                } else {
                    LoginActivityB.this.dialingFrame.setVisibility(8);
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
                // The keyboard is hidden through verifyCodeView so it does not cover the dialog.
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
                // The mode flag set by the account hint toggle decides which submit path runs.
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
                // While clickEnabled is false, the mode toggle ignores taps entirely, statistics
                // included.
                if (LoginActivityB.this.clickEnabled) {
                    StatisticsTools.setClickEvent("8980106");
                    StatisticsTools.setSPMClick("MeOZ", "1", "6", null, null);
                    if (!LoginActivityB.this.accountMode) {
                        // Switching to account mode: the phone view's clear label, the hint text
                        // and its accessibility description are updated before the account inputs
                        // are shown.
                        LoginActivityB.this.accountMode = true;
                        LoginActivityB.this.phoneAccountView.setClearDescription(LoginActivityB.this.getString(R.string.login_b_des_account_clear));
                        LoginActivityB.this.accountHintText.setText(LoginActivityB.this.getResources().getString(R.string.login_user_name_msg));
                        LoginActivityB.this.accountHintText.setContentDescription(LoginActivityB.this.getText(R.string.login_b_des_codetoaccount));
                        LoginActivityB loginActivityB = LoginActivityB.this;
                        loginActivityB.showLoginInputs(loginActivityB.accountLayout, LoginActivityB.this.phoneLayout);
                    } else {
                        LoginActivityB.this.accountMode = false;
                        // Back to phone mode with a mobile-number account while hintLabel is
                        // visible (0): the phone input and its line are hidden rather than
                        // prefilled.
                        if (LoginActivityB.this.accountIsMobile && LoginActivityB.this.hintLabel.getVisibility() == 0) {
                            LoginActivityB.this.phoneAccountView.setVisibility(8);
                            LoginActivityB.this.loginOptionViewB.setVisibility(8);
                        } else {
                            LoginActivityB.this.phoneAccountView.setClearDescription(LoginActivityB.this.getString(R.string.login_b_des_phone_clear));
                            LoginActivityB.this.phoneAccountView.setVisibility(0);
                            LoginActivityB.this.loginOptionViewB.setVisibility(0);
                            if (LoginActivityB.this.accountIsMobile) {
                                // A mobile-number account name is copied into the phone field, so
                                // that field's input listener runs with it.
                                LoginActivityB.this.phoneAccountView.setInputText(LoginActivityB.this.accountName);
                            } else if (LoginActivityB.this.accountDeleteButton.getVisibility() == 0) {
                                // A non-mobile account with the delete button visible gets a full
                                // reset to the login page. This is the same reset as the delete
                                // button, plus the mode text.
                                LoginActivityB.this.historyHidden = true;
                                // Chained assignments clear both flags of each pair in one
                                // statement.
                                LoginActivityB.this.accountSliderRequired = LoginActivityB.this.accountVerifyCodeRequired = false;
                                LoginActivityB.this.accountSliderShown = LoginActivityB.this.isAccountSlideRequired = false;
                                LoginActivityB.this.picVerifyCodeViewSecond.setVisibility(8);
                                LoginActivityB.this.passwordSlider.setVisibility(8);
                                LoginActivityB.this.phonePicVerifyLine.setVisibility(8);
                                LoginActivityB.this.picVerifyCodeView.setVisibility(8);
                                LoginActivityB.this.accountSlider.setVisibility(8);
                                LoginActivityB.this.accountPicVerifyLine.setVisibility(8);
                                if (!TextUtils.isEmpty(LoginActivityB.this.avatarUrl)) {
                                    // The avatar is reloaded when a URL is known; otherwise
                                    // setImageResource(0) clears it.
                                    Meteor.with(LoginActivityB.this).loadImage(LoginActivityB.this.avatarUrl, LoginActivityB.this.avatarView, 0);
                                } else {
                                    LoginActivityB.this.avatarView.setImageResource(0);
                                }
                                LoginActivityB loginActivityB2 = LoginActivityB.this;
                                loginActivityB2.resetToLoginPage(loginActivityB2.phoneLayout, LoginActivityB.this.accountLayout);
                                LoginActivityB.this.updateLoginButtonState();
                                // -2 is WRAP_CONTENT and rule 14 is CENTER_HORIZONTAL, so the hint
                                // text is re-centred after the reset.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                                layoutParams.addRule(14);
                                LoginActivityB.this.accountHintText.setLayoutParams(layoutParams);
                                LoginActivityB.this.accountHintText.setText(LoginActivityB.this.getResources().getString(R.string.login_user_name));
                                LoginActivityB.this.accountHintText.setContentDescription(LoginActivityB.this.getText(R.string.login_b_des_acounttocode));
                                // The early return skips showLoginInputs and refreshVerifyViews
                                // below. updateLoginButtonState has already run above.
                                return;
                            }
                        }
                        LoginActivityB.this.accountHintText.setText(LoginActivityB.this.getResources().getString(R.string.login_user_name));
                        LoginActivityB.this.accountHintText.setContentDescription(LoginActivityB.this.getText(R.string.login_b_des_acounttocode));
                        LoginActivityB loginActivityB3 = LoginActivityB.this;
                        loginActivityB3.showLoginInputs(loginActivityB3.phoneLayout, LoginActivityB.this.accountLayout);
                    }
                    // Both toggle directions end by refreshing the verify views, then the button
                    // state, so the button reflects the newly visible inputs.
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
                // The delete button follows the same clickEnabled gate as the mode toggle.
                if (LoginActivityB.this.clickEnabled) {
                    StatisticsTools.setClickEvent("8980105");
                    StatisticsTools.setSPMClick("MeOZ", "1", "5", null, null);
                    // All slide and picture-code requirements are dropped, and their six views set
                    // to GONE, so a new account starts without earlier verification.
                    LoginActivityB.this.accountSliderRequired = LoginActivityB.this.accountVerifyCodeRequired = false;
                    LoginActivityB.this.accountSliderShown = LoginActivityB.this.isAccountSlideRequired = false;
                    LoginActivityB.this.picVerifyCodeViewSecond.setVisibility(8);
                    LoginActivityB.this.passwordSlider.setVisibility(8);
                    LoginActivityB.this.phonePicVerifyLine.setVisibility(8);
                    LoginActivityB.this.picVerifyCodeView.setVisibility(8);
                    LoginActivityB.this.accountSlider.setVisibility(8);
                    LoginActivityB.this.accountPicVerifyLine.setVisibility(8);
                    if (!TextUtils.isEmpty(LoginActivityB.this.avatarUrl)) {
                        Meteor.with(LoginActivityB.this).loadImage(LoginActivityB.this.avatarUrl, LoginActivityB.this.avatarView, 0);
                    } else {
                        LoginActivityB.this.avatarView.setImageResource(0);
                    }
                    // The same layout is passed as both arguments: the layout of the current mode,
                    // so the mode itself stays unchanged.
                    if (LoginActivityB.this.accountMode) {
                        LoginActivityB loginActivityB = LoginActivityB.this;
                        loginActivityB.resetToLoginPage(loginActivityB.accountLayout, LoginActivityB.this.accountLayout);
                    } else {
                        LoginActivityB loginActivityB2 = LoginActivityB.this;
                        loginActivityB2.resetToLoginPage(loginActivityB2.phoneLayout, LoginActivityB.this.phoneLayout);
                    }
                    LoginActivityB.this.updateLoginButtonState();
                    // The hint text is re-centred (WRAP_CONTENT, CENTER_HORIZONTAL) after the
                    // reset, as in the mode toggle.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                    layoutParams.addRule(14);
                    LoginActivityB.this.accountHintText.setLayoutParams(layoutParams);
                }
            }
        });
    }
}
