package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.dialog.CommonDialog;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.ui.RegisterLoginActivity;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.gif.GifImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.LoginStatistics;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener,
        UserService.LoginCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isFirstResume;
    private boolean isLoggingIn;
    private String loginAccount;
    private String loginPassword;
    private TextView accountHintText;
    private TextView accountDeleteButton;
    private View accountDividerView;
    private View loginOptionViewB;
    private Animation showAnimation;
    private Animation hideAnimation;
    private boolean accountIsMobile;
    private boolean hasLastAccount;
    private String avatarUrl;
    private String cachedCaptcha;
    private RelativeLayout bottomLayout;
    private Tencent tencent;
    private long loginStartTime;
    private LinearLayout accountLayout;
    private LinearLayout phoneLayout;
    private CustomAccountViewB phoneAccountView;
    private GifImageView dialingGifView;
    private RoundImageView avatarView;
    private RelativeLayout blankArea;
    private TextView hintLabel;
    private Button loginButton;
    private CustomAccountViewB accountView;
    private CustomPasswordViewB passwordView;
    private String targetUrl;
    private String loginTicket;
    private String loginScene;
    private String eppUrl;
    private String eppNewUrl;
    private String eppToken;
    private PopupWindow accountHistoryPopup;
    private PopupWindow popupWindow;
    private ArrayAdapter<String> accountAdapter;
    private boolean isAccountDirty;
    private boolean hasStartedRegister;
    private boolean isRegisterShown;
    private boolean isBackPressed;
    private boolean accountMode;
    private Handler uiHandler;
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private final ViewTreeObserver.OnGlobalLayoutListener legacyKeyboardLayoutListener;
    private View.OnClickListener clickListener;

    private class TencentLoginListener implements IUiListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onComplete(final Object response) {
            // If a hot patch handles this call, isSupported is true and the whole body is skipped.
            // Every method in this class opens with the same guard.
            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2895, new Class[]{Object.class}, Void.TYPE).isSupported) {
                // Only the production environment passes the QQ response straight to login. Any
                // other environment first shows the raw response and waits for confirmation.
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
                    // The dialog cannot be cancelled, so login goes ahead only when the confirm
                    // button is tapped. Nothing else closes it into a login.
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder().setMessage(response.toString()).setRightButton(getString(R.string.myebuy_pub_confirm), mil);
                    builder.setCancelable(false);
                    showDialog(builder.create());
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (!PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 2896, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                // A failed QQ authorization only removes the loading view. No error message is
                // shown here.
                hideLoadingView();
            }
        }

        @Override
        public void onCancel() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2897, new Class[0], Void.TYPE).isSupported) {
                // Cancelling behaves like an error: the loading view is hidden and the login
                // screen stays as it is.
                hideLoadingView();
            }
        }
    }

    private void showLockedAccountPage(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2808, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // The snapshot id is appended without encoding. A missing id becomes the literal text
            // "null" through Java string concatenation.
            showUnlockPage(SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket="
                + bundle.getString("loginFailSnapshotId"));
        }
    }

    private void showLoginProtectPage(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2809, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            showRiskVerifyPage(SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket="
                + bundle.getString("loginFailSnapshotId"));
        }
    }

    private void showMaliciousRegisterPage(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2810, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            showRiskVerifyPage(SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket="
                + bundle.getString("loginFailSnapshotId"));
        }
    }

    private void showHighRiskPage(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2811, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            String snapshotId = bundle.getString("loginFailSnapshotId");
            String baseUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=";
            showRiskVerifyPage(baseUrl + snapshotId);
        }
    }

    private String getErrorMessage(String errorCode) {
        // For a patched call, the patch supplies the returned string instead of the mapping below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 2812, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String errorMsg;
        // Codes are compared ignoring case. Any code not listed, including null, falls through to
        // the generic message at the end.
        if ("E4700A40".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_register_error_35);
        } else if ("E4700440".equalsIgnoreCase(errorCode)
            || "E4700456".equalsIgnoreCase(errorCode)
            || "E4700A37".equalsIgnoreCase(errorCode)) {
            errorMsg = getString(R.string.login_act_logon_error_21);
            // These three codes also clear a non-empty password, so this lookup has a side effect
            // on the input view.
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

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2814, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            if (dialingGifView != null) {
                dialingGifView.clear();
            }
            clickListener = null;
            if (uiHandler != null) {
                // Pending callbacks are removed before the handler is dropped, so nothing posted
                // earlier runs against the destroyed activity.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            // removeOnGlobalLayoutListener only exists from API 16. Older releases need the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                blankArea.getViewTreeObserver().removeGlobalOnLayoutListener(
                    keyboardLayoutListener);
                blankArea.getViewTreeObserver().removeGlobalOnLayoutListener(
                    legacyKeyboardLayoutListener);
            } else {
                // Both listeners are removed from the same observer, whichever one is active.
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

            // Open drop-downs and popups are dismissed so their windows are not left attached to a
            // finished activity.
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

    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2815, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            String sourceFlag = intent.getStringExtra("sourceFlag");
            // A missing or empty sourceFlag returns before any statistics are recorded.
            if (TextUtils.isEmpty(sourceFlag)) {
                return;
            }
            // 信息统计
            StatisticsTools.setClickEvent("1030220");
            StatisticsTools.setSPMClick("MeOZ", "2", "1030220", null, null);
            if ("1002".equals(sourceFlag)
                || "1003".equals(sourceFlag)) {
                // The flag is set before handleResultIntent and read again after it, because that
                // call runs in between.
                isAccountDirty = true;
                handleResultIntent(intent);
                // hasStartedRegister makes sure the register screen is started at most once. A
                // back press also suppresses it.
                if (isAccountDirty && !hasStartedRegister && !isBackPressed) {
                    Intent intent1 = new Intent(LoginActivityB.this,
                        RegisterLoginActivity.class);
                    intent1.putExtra("eppUrl", eppUrl);
                    intent1.putExtra("eppNewUrl", eppNewUrl);
                    intent1.putExtra("eppToken", eppToken);
                    startActivity(intent1);
                    hasStartedRegister = true;
                }
            } else if ("1001".equals(sourceFlag)) {
                String account = intent.getStringExtra("account");
                if (!TextUtils.isEmpty(account)) {
                    accountView.setAccount(account);
                    // resetLoginViews picks the hint text from accountMode, so the mode is
                    // switched before the views are reset.
                    setAccountMode(true);
                    resetLoginViews();
                }
            } else if ("1004".equals(sourceFlag)) {
                // Only this flag fills the phone field and switches to phone mode. Flags 1001,
                // 1005 and 1006 all fill the account field.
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

    private void resetLoginViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2816, new Class[0], Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(avatarUrl)) {
                Meteor.with(this).loadImage(avatarUrl, avatarView, 0);
            } else {
                // Resource id 0 clears the avatar when no URL is known.
                avatarView.setImageResource(0);
            }
            // This runs once per remembered account: hasLastAccount is cleared inside. It also
            // drops the cached captcha and the mobile flag, and restores every input view.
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
            // The hint gets fresh centered WRAP_CONTENT params on every call, replacing any
            // earlier layout.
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

    private String maskAccount(String account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 2817, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String maskedAccount;
        // This branch takes characters 0–2 and 9–10, so the account must be at least 11 characters
        // long. Example: "13812345678" becomes "138******78".
        if (isValidPhone(account)) {
            maskedAccount = account.substring(0, 3) + "******"
                + account.substring(9, 11);
        } else if (account.contains("@")) {
            // Only the part before the first '@' is masked. The domain is kept whole.
            String name = account.substring(0, account.indexOf('@'));
            if (name.length() == 1) {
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
                // An account starting with '@' is returned unmasked.
                maskedAccount = account;
            }
        } else if (isValidAccountNumber(account)) {
            // This branch reads up to index 11, so it needs at least 12 characters. Example:
            // "123456789012" becomes "123******12".
            maskedAccount = account.substring(0, 3) + "******"
                + account.substring(10, 12);
        } else {
            // Other accounts follow the same rule as e-mail names: "a" becomes "***a", "ab"
            // becomes "a***b", "abcd" becomes "a***d". An empty string is returned as is.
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

    private void setHomePageStatistics() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2818, new Class[0], Void.TYPE).isSupported) {
            // The two page-statistics setters differ only in the layer4 text.
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("null/null");
            getPageStatisticsData().setLayer4("新登录首页");
        }
    }

    private void setNewLoginPageStatistics() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2819, new Class[0], Void.TYPE).isSupported) {
            getPageStatisticsData().setLayer1("10009");
            getPageStatisticsData().setLayer3("null/null");
            getPageStatisticsData().setLayer4("新登录页面");
        }
    }

    private void trackLoginStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2820, new Class[0], Void.TYPE).isSupported) {
            // uptimeMillis is monotonic, so clock changes do not distort the measured login
            // duration.
            loginStartTime = SystemClock.uptimeMillis();
            LoginStatistics.startTrace(getString(R.string.login_b_nb_accpsw_login), getClass().getName());
        }
    }

    private void trackLoginEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2821, new Class[0], Void.TYPE).isSupported) {
            // The duration is measured from the last trackLoginStart. Example: a start at 5000 and
            // an end at 6250 report "1250". Without an earlier start, loginStartTime is 0 and the
            // full uptime is reported.
            long duration = SystemClock.uptimeMillis() - loginStartTime;
            LoginStatistics.traceSuccess(getString(R.string.login_b_nb_accpsw_login), this, SuningUrl.PASSPORT_SUNING_COM + "ids/login", String.valueOf(duration), null);
        }
    }

    private void trackLoginError(String errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 2822, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(errorCode)) {
            // An empty code still yields a usable tag, here "Login-zmdl-20001_unknowing_error".
            errorCode = "unknowing_error";
        }
        if (TextUtils.isEmpty(errorMessage)) {
            // An empty message is replaced by a fixed resource string, so the failure trace never
            // carries a blank message.
            errorMessage = getString(R.string.myebuy_new_bps_data_null);
        }
        LoginStatistics.traceFailure(getString(R.string.login_b_nb_accpsw_login), this, SuningUrl.PASSPORT_SUNING_COM + "ids/login", "Login-zmdl-20001_" + errorCode, errorMessage, null);
    }
}
