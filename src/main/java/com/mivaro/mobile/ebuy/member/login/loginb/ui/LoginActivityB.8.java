package com.mivaro.mobile.ebuy.member.login.loginb.ui;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.db.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.db.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginStatusData;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginErrorInfo;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginSuccessRedirector;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.ui.RegisterB1Activity;
import com.mivaro.mobile.ebuy.member.login.loginb.util.LoginToastUtil;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.member.login.unionLogin.model.UnionLoginResult;
import com.mivaro.mobile.ebuy.member.login.unionLogin.ui.UnionLogonBindPhoneActivity1;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 登录页
 */
public class LoginActivityB extends SuningBaseActivity implements
        SuningNetTask.OnResultListener, UserService.LoginCallback {
    /**
     * Every PatchProxy.proxy call below checks this hook first. When it reports isSupported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SuningDBHelper dbHelper;

    private String couponTicket;

    private boolean isBackPressed;

    private Button loginButton2;

    private VertifyCodeView verifyCodeView;

    private CustomKeyboardHelper keyboardSecond;
    private SlidingButtonLayout accountSlider;

    private SlidingButtonLayout passwordSlider;

    private CustomPasswordViewB passwordView;

    private boolean isRiskHandled;

    private boolean isInitialized;
    private String srsBack;
    private String lastState;
    private boolean isSendingVerifyCode;
    private String passwordSliderValue;
    private boolean hasLastAccount;
    private boolean isAccountDirty;
    private boolean accountVerifyCodeRequired;
    private boolean accountSliderRequired;
    private boolean accountSliderShown;
    private boolean isAccountSlideRequired;
    private Handler uiHandler;
    private ArrayAdapter<String> accountAdapter2;
    private boolean accountIsMobile;
    private boolean isCmsSuccess;
    private String lastPassword;
    private boolean accountMode;
    private String lastLoginMethod;
    private String phoneNumber;
    private CustomAccountViewB phoneAccountView;
    private String accountName;
    private ArrayAdapter<String> phoneHistoryAdapter;
    private boolean isLoggingOut;
    private PopupWindow popupWindow;
    private String loginAccessToken;
    private boolean finishOnLoginFail;

    /**
     * 校验验证码的错误信息处理
     */
    private void showVerifyCodeError(LoginErrorInfo errorInfo) {
        // A null errorInfo shows the network-error toast and returns early, so the verify code is
        // not cleared and isSendingVerifyCode keeps its current value.
        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 2799, new Class[]{LoginErrorInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String code = null;
        if (errorInfo == null) {
            code = getString(R.string.login_network_error);
            LoginToastUtil.show(this, code);
            return;
        }

        String errorCode = errorInfo.getErrorCode();
        code = errorInfo.getErrorMessage();
        // By default the server's own message is shown. The branches below replace it only for the
        // codes they know, and any unlisted code falls to the network-error text.
        if ("SLR_ERR_0002".equals(errorCode)){
            if (accountVerifyCodeRequired) {
                if (!isAccountSlideRequired) {
                    code = getString(R.string.login_act_phone_get_verify_code_error2);
                } else {
                    code = getString(R.string.login_act_phone_get_verify_code_error3);
                }
            }
            // A new verify code is requested right away, so the next attempt does not reuse one
            // the server has rejected.
            requestVerifyCode();
        } else if ("SLR_ERR_0003".equals(errorCode)) {
            if (accountVerifyCodeRequired) {
                if (!isAccountSlideRequired) {
                    // The picture code or the slider is reset along with passwordSliderValue, so a
                    // stale slider result cannot be sent with the next request.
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
            // This code keeps the server message. clearCode runs again below anyway.
            verifyCodeView.clearCode();
        } else if ("SLR_ERR_0010".equals(errorCode)) {
            code = getString(R.string.login_get_voice_verify_code_time_used_up);
        } else if ("SLR_ERR_0011".equals(errorCode)) {
            // Only logged here. The server message stays in code and is still shown by the toast
            // below.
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

        // An empty message shows no toast, but the cleanup below still runs.
        if (!TextUtils.isEmpty(code)) {
            LoginToastUtil.show(this, code);
        }
        // Every path that reaches here clears the entered code, ends the sending state and
        // re-evaluates whether login is allowed.
        verifyCodeView.clearCode();
        isSendingVerifyCode = false;
        updateLoginButtonState();
    }

    private void onRiskCheckResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2800, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoadingView();
        // On success the login is retried with no extra credentials. On failure the data is cast
        // to UnionLoginResult and handed to the risk handling.
        if (result.isSuccess()) {
            login2(null, null, null, null, false);
        } else {
            handleRiskAccount((UnionLoginResult) result.getData());
        }
    }

    private void onLoginConfigResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2801, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            LoginStatusData status = (LoginStatusData) result.getData();
            if (status != null)
                if (hasLastAccount && accountIsMobile) {
                    // The chained assignment sets the account flags and the phone flags from the
                    // same server values, so both login tabs agree.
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

    private void handleRiskAccount(UnionLoginResult data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2802, new Class[]{UnionLoginResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            showNetworkErrorToast();
            return;
        }

        if (data.isNeedBindPhone()) {
            Intent intent = new Intent(this, UnionLogonBindPhoneActivity1.class);
            Bundle b = new Bundle();
            b.putSerializable("model", data);
            intent.putExtra("bundle", b);
            // Request code 3 identifies the bind-phone result when it comes back to this activity.
            startActivityForResult(intent, 3);
        } else {
            String riskCode = data.getErrorCode();
            String ticket = data.getTicket();
            // Only this comparison is case-sensitive. The other risk codes match in any case.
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
                // Unrecognised risk codes map to a message. If the message is empty, nothing is
                // shown.
                String msg = getErrorMessage(riskCode);
                if (!TextUtils.isEmpty(msg)) {
                    LoginToastUtil.show(this, msg);
                }
            }
        }
    }



    @Override
    public void onLoginResult(boolean success, Bundle result) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 2803, new Class[]{boolean.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoadingView();
        if (success) {
            hideSoftInput(verifyCodeView);

            // While logging out, the saved state is kept, the method is reset to "0" and the last
            // account is cleared. Otherwise the account used now is stored.
            if (isLoggingOut) {
                SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_STATE", lastState);
                SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_LOGIN_METHOD", "0");
                getUserService().clearLastLogonAccount();
            } else {
                if (accountMode) {
                    trackLoginEnd();
                    saveAccountHistory();
                    getUserService().saveLastLogonAccount(accountName);
                    // "0" marks account login and "1" marks phone login. lastLoginMethod is
                    // compared with "1" when a failure dialog is built.
                    SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_LOGIN_METHOD", "0");
                } else {
                    savePhoneHistory();
                    getUserService().saveLastLogonAccount(phoneNumber);
                    SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_LOGIN_METHOD", "1");
                }
                // After a normal login the saved login state is emptied.
                SuningSP.getInstance().putPreferencesVal("LOGIN_B_LAST_STATE", "");
            }

            // The profile query does not block closing the page. Only a successful query stores
            // the head image URL, and a failure is ignored.
            getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQuerySuccess(final UserInfo userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 2872, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningSP.getInstance().putPreferencesVal("LOGIN_B_HEAD_IMAGE", userInfo.headImageUrl);
                }

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {
                }
            });
            // The result is set before finish so the caller receives code 1.
            setResult(1);
            finish();
            // finish() only schedules teardown, so this call still runs.
            new LoginSuccessRedirector(isBackPressed, couponTicket);
            // A missing key reads as false, so the device token is refreshed only when the flag is
            // explicitly true.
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
                // The page closes after a failure only when this flag is set, and only after the
                // failure has been handled.
                if (finishOnLoginFail) {
                    finish();
                }
            }
        }
    }
    private void saveAccountHistory() {
        // An empty accountName saves nothing. The same rule applies to phoneNumber in
        // savePhoneHistory.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2804, new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(accountName)) {
            return;
        }
        LoginHistoryDao dao = new LoginHistoryDao(dbHelper);
        LoginHistory history = new LoginHistory();
        history.setUsername(accountName);
        // The timestamp uses the device's default time zone, in the 19-character form yyyy-MM-dd
        // HH:mm:ss.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(new Date());
        history.setDate(date);
        dao.insertHistory(history);
    }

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

    private void handleLoginFailure(Bundle result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2806, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String loginBussniessLog = "";
        String code = "";
        // Each case sets code and loginBussniessLog for tracking. After the switch, every failure
        // is tracked and a new verify code is requested.
        switch (result.getInt("loginFailType")) {
            case 1002:
                code = result.getString("loginFailErrorcode");
                loginBussniessLog = getString(R.string.login_act_logon_error_20);
                openOfflineCardLogin();
                break;
            case 1007:
                code = result.getString("loginFailErrorcode");
                // An empty error code becomes "unknown", so the comparisons and tracking below
                // always get a non-empty key.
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

                            Intent intent = new Intent(LoginActivityB.this, RegisterB1Activity.class);
                            // The registration page is started with request code 0 and is given
                            // the CMS flag, the last password and srsBack.
                            intent.putExtra("isCmsSuccess", isCmsSuccess);
                            intent.putExtra("srs1", lastPassword);
                            intent.putExtra("srs_back", srsBack);
                            startActivityForResult(intent, 0);
                        }
                    };
                    // The password is cleared before the account-not-found dialog opens.
                    if (passwordView != null && passwordView.getPassword().length() > 0) {
                        passwordView.setPassword("");
                    }
                    SpannableString content = new SpannableString(getResources().getString(R.string.login_account_no_exeist_content));
                    // Characters 8 to 11 are coloured. Flag 34 is SPAN_INCLUSIVE_INCLUSIVE. The
                    // resource string must be at least 12 characters long, or setSpan throws.
                    content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cart1_text_ff6600)), 8, 12, 34);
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
                    // Message 12 carries no payload. Message 11, from sendErrorMessage, carries
                    // the text to show.
                    uiHandler.sendEmptyMessage(12);
                }
                break;
            case 1011:
            // 1011 and 1012 share one message and the fixed code "login_error".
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
                // Above 3 remaining tries a generic message is used. Otherwise "{0}" is replaced
                // by the count, so with 2 tries left it reads as 2.
                if (remainCount > 3) {
                    loginBussniessLog = getString(R.string.login_act_logon_error_4);
                } else {
                    loginBussniessLog = getString(R.string.login_act_logon_account_lock).replace("{0}", Integer.toString(remainCount));
                }
                // 100002 is above 3, so on this path loginBussniessLog is always
                // login_act_logon_error_4. The dialog shows only for this exact count together
                // with badPassword.msg1. Every other case goes to the handler as a plain message.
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
                            // This listener acts only when the last login method was phone. In
                            // that case it switches to the phone tab and fills the account in if
                            // it is a valid phone number.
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
                    // The find-password and phone-login buttons are offered only when the last
                    // method was phone and the account name is a valid phone number. Otherwise the
                    // choice is cancel or find password.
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
                // In every 1009 case the password is cleared and focus is returned to it.
                passwordView.setPassword("");
                passwordView.requestInputFocus();
                break;
            case 1013:
                sendErrorMessage(getString(R.string.login_act_logon_error_hk));
                code = "hkaccount";
                loginBussniessLog = getString(R.string.login_act_logon_error_hk);
                break;

            case 1003:
                loadHighRiskInfo(result);
                code = "highRiskAccount";
                loginBussniessLog = getString(R.string.login_b_errcode_high_risk);
                break;
            case 1004:
                loadLoginFailInfo(result);
                code = "suspiciousLogin";
                loginBussniessLog = getString(R.string.login_b_errcode_suspiciouslogin);
                break;
            case 1005:
                loadMaliciousRegInfo(result);
                code = "maliciousRegister";
                loginBussniessLog = getString(R.string.login_b_errcode_maliciousregister);
                break;
            case 1006:
                openAccountLockPage(result);
                code = "lockedBySelf";
                loginBussniessLog = getString(R.string.login_b_errcode_lockedbyself);
                break;
            default:
                // Unknown failure types use the server code. An empty code falls back to the
                // no-network message.
                code = result.getString("loginFailErrorcode");
                if (!TextUtils.isEmpty(code)) {
                    loginBussniessLog = getErrorMessage(code);
                } else {
                    loginBussniessLog = getString(R.string.myebuy_network_withoutnet);
                }
        }
        // 算埋点，登陆失败, 如果返回的错误码为空，默认是"网络异常"

        trackLoginError(code, loginBussniessLog);
        // A new verify code is requested after every failure type, so the next attempt starts
        // fresh.
        requestVerifyCode();
    }


    private void sendErrorMessage(String msg) {
        // Nothing is sent when uiHandler is null.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2807, new Class[]{String.class}, Void.TYPE).isSupported ||
                uiHandler == null) {
            return;
        }
        Message message = new Message();
        message.what = 11;
        message.obj = msg;
        uiHandler.sendMessage(message);
    }
}
