/*
 * Runs the SMS-code login page: it reads the phone number and verification parameters from the
 * launching Intent, passes them to a VerifyCodePresenter, and sends each completed code to that
 * presenter. The activity implements LoginView, so the presenter receives it as its view, and
 * those methods show dialogs, clear the input, restart the timer or close the page. Most exits set
 * RESULT_OK, with "isSuccess" after a login, "toZMLogin" holding the chosen style when switching
 * login type, or no extra at all. A 60-second resend countdown starts on entry, and a tip offering
 * other login methods appears near its end. Most methods first ask PatchProxy and return early
 * when it reports the call as handled.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.LoginUrls;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.CountDownTime;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.LoginCustomerView;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.MessageCodeView;
import com.mivaro.mobile.ebuy.member.newlogin.view.dialog.LoginStyleDialog;
import com.mivaro.mobile.ebuy.member.newlogin.view.dialog.RegisterAgreementDialog;
import com.mivaro.mobile.ebuy.member.newlogin.account.history.VerifyCodePresenter;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.LoginView;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AccountValidator;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginTypeHelper;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * 快捷短信登录页
 */
public class LoginSecondActivity extends SNBaseActivity implements LoginView {
    /**
     * Shared by every PatchProxy.proxy call in this class; each anonymous listener below declares
     * its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*短信验证码上送接口 */
    private VerifyCodePresenter presenter;
    // 手机号
    private TextView phoneView;
    //验证码倒计时
    private CountDownTime countDownView;
    /**
     * Hidden until the countdown reports it is near its end; tapping it opens the login-style
     * dialog.
     */
    private TextView wrongTipView;
    /**
     * Code input; once every cell is filled it hands the whole code to the presenter.
     */
    private MessageCodeView messageCodeView;
    /**
     * Built lazily by showAgreementDialog and reused on later calls, so it is null until the
     * presenter first asks for the agreement.
     */
    private RegisterAgreementDialog otherLoginDialog;
    // Token from the latest showAgreementDialog call, used by the confirm listener.
    private String agreementToken;
    // 标识是登录还是注册
    private String loginFlag;
    // 输入的手机号
    private String phoneNumber;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method body is skipped entirely,
        // including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6295, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_second);
        // The presenter must exist before initData, which calls presenter.setParams, and before
        // initView, which calls presenter.reportStatistics; moving this line down would throw a
        // NullPointerException.
        presenter = new VerifyCodePresenter(this);
        // initData must run before initView because initView masks phoneNumber, which only
        // initData assigns.
        initData();
        initView();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        // The fixed title contains no '-', so replaceAll leaves it unchanged and layer 4 equals
        // the page name.
        getPageStatisticsData().setLayer4(getStatisticsTitle().replaceAll("-", "/"));
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an Intent, setParams is never called and phoneNumber and loginFlag stay null;
        // initView then passes null to maskPhone.
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("phone");
            String ticket = getIntent().getStringExtra("ticket");
            String riskType = getIntent().getStringExtra("riskType");
            String rdsyNeedVerifyTicket = getIntent().getStringExtra("RdsyNeedVerifyTicket");
            boolean isIarVerifyCode = getIntent().getBooleanExtra("isIarVerifyCode", false);
            // The extra code is read only when the flag is true; otherwise null reaches the
            // presenter, so a stale "iarVertifycode" extra is ignored.
            String iarVertifycode = isIarVerifyCode ? getIntent().getStringExtra("iarVertifycode") : null;
            loginFlag = getIntent().getStringExtra("loginOrRegFlag");
            // Arguments are positional: ticket, riskType, flag, extra code, phone, the
            // "RdsyNeedVerifyTicket" value, then the login/register flag.
            presenter.setParams(ticket, riskType, isIarVerifyCode, iarVertifycode, phoneNumber, rdsyNeedVerifyTicket, loginFlag);
        }
    }

    private void initCodeInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run after initView has assigned messageCodeView, which is why initView calls it
        // after its findViewById calls.
        messageCodeView.setOnInputFinishedListener(new MessageCodeView.InputFinishedListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCodeComplete(String code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6319, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The result of the check does not come back here; the presenter reports it
                // through the LoginView methods of this activity, such as clearCode or
                // onLoginSuccess.
                presenter.submitVerifyCode(code);
            }

            // Partial input needs no action, so nothing is sent until the code is complete.
            @Override
            public void onCodeIncomplete() {
            }
        });
    }

    //初始化控件
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.phoneView = (TextView) findViewById(R.id.tv_phone);
        // The full number stays in phoneNumber for the presenter; only the masked form is
        // displayed.
        this.phoneView.setText(AccountValidator.maskPhone(phoneNumber));
        this.countDownView = (CountDownTime) findViewById(R.id.v_again);
        this.wrongTipView = (TextView) findViewById(R.id.tv_wrong);
        this.messageCodeView = (MessageCodeView) findViewById(R.id.vc_code);
        LoginCustomerView loginCustomerView = (LoginCustomerView) findViewById(R.id.ll_login_title_custom);
        loginCustomerView.setType(false);
        ImageView imageView = (ImageView) findViewById(R.id.iv_login_title_back);
        imageView.setImageResource(R.drawable.login_quickunion_back);
        imageView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6316, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "6");
                // The back icon goes through onBackPressed so it shows the same confirmation
                // dialog as the hardware back key instead of closing the page.
                onBackPressed();
            }
        });
        loginCustomerView.setCustomerOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6317, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the customer view only records the click here.
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "7");
            }
        });
        this.wrongTipView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6318, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the style picker first and then tracks the click.
                showLoginStyleDialog();
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "16");
            }
        });
        // Listeners are wired before the timer starts, and the countdown begins as soon as the
        // page is built, since a code has already been sent before this page opens.
        initCodeInput();
        initCountDown();
        presenter.reportStatistics();
    }

    /**
     * Builds a fresh dialog on each call; the button text from LoginTypeHelper is both shown and
     * tracked as "shown" (false), while a pick is tracked as "clicked" (true) after the page has
     * been closed.
     */
    private void showLoginStyleDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String buttonText = LoginTypeHelper.getLoginButtonText();
        LoginStyleDialog loginStyleDialog = new LoginStyleDialog();
        loginStyleDialog.setStyleText(buttonText);
        loginStyleDialog.setOnLoginStyleListener(new LoginStyleDialog.OnLoginStyleListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStyleClick(String style) {
                if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 6323, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                switchToOtherLogin(style);
                presenter.trackQuickLoginResult(style, true);
            }
        });
        // Uses the platform FragmentManager, so LoginStyleDialog must be a platform dialog
        // fragment.
        loginStyleDialog.show(getFragmentManager(), "showToOtherLoginDialog");
        presenter.trackQuickLoginResult(buttonText, false);
    }

    private void switchToOtherLogin(String style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 6294, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden before finishing so it does not stay over the previous screen.
        LoginUtil.hideSoftInput(this);
        // The caller reads "toZMLogin" to learn which login style was picked.
        setResult(RESULT_OK, new Intent().putExtra("toZMLogin", style));
        finish();
    }

    @Override
    public void showAgreementDialog(final String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 6307, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built only once; its confirm listener reads the token stored by the latest
        // call, so later calls show the same dialog again and pass their new token to
        // loginWithToken.
        this.agreementToken = token;
        if (this.otherLoginDialog == null) {
            // The keyboard is hidden only when the dialog is first built, not on later calls that
            // reshow it.
            LoginUtil.hideSoftInput(LoginSecondActivity.this);
            this.otherLoginDialog = new RegisterAgreementDialog(this, "duxin_source");
            this.otherLoginDialog.setConfirmListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6329, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reads the field rather than the token parameter, so it uses the value from
                    // the most recent showAgreementDialog call.
                    presenter.loginWithToken(agreementToken);
                }
            });
            this.otherLoginDialog.setCloseListener(new RegisterAgreementDialog.BackPressListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6330, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    otherLoginDialog.dismiss();
                    // Closing the agreement ends the page with a bare RESULT_OK, the same as
                    // finishWithResult elsewhere.
                    finishWithResult();
                }
            });

        }
        // Guards against calling show() twice when the presenter asks again while the dialog is
        // already open.
        if (!this.otherLoginDialog.isShowing())
            this.otherLoginDialog.show();
    }

    @Override
    public boolean isPageFinishing() {
        // A patched implementation may supply the answer; otherwise the platform isFinishing() is
        // used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6300, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isFinishing();
    }

    @Override
    public void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The only button ends the page with finish() and no setResult here, unlike
        // finishWithResult, which sets RESULT_OK.
        displayDialog("", TextFormatUtil.getString2(R.string.myebuy_content122), false, "退出", new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6315, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        }, "", null);

    }

    /**
     * super.onBackPressed() is never called, so back never closes the page directly; it always
     * shows this confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginUtil.hideSoftInput(LoginSecondActivity.this);
        View.OnClickListener onTopListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6324, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Leaving via this button sets a bare RESULT_OK through finishWithResult.
                finishWithResult();
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "24");
            }
        };
        View.OnClickListener onRetryListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6325, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The "later" button only records the click, so the page stays open.
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "25");
            }
        };
        displayDialog(null, getText(R.string.login_second_back_dialog_tip), false,
                getText(R.string.login_back), R.color.cart_color_999999, R.color.white, onTopListener,
                getText(R.string.login_second_back_dialog_later), R.color.color_ff5500, R.color.white, onRetryListener);
        // Both buttons' exposures are recorded each time the dialog is shown, whether or not
        // either is tapped.
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "24");
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "25");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // If a login has already completed, for example on another screen opened from here,
        // returning to this page closes it with the same success result as onLoginSuccess.
        if (isLogin()) {
            setResult(RESULT_OK, new Intent().putExtra("isSuccess", true));
            finish();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Hides the keyboard whenever the page loses the foreground, including when another screen
        // opens over it.
        LoginUtil.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The countdown is reset before the activity is torn down so it does not keep ticking
        // after the page is gone.
        countDownView.resetCountDown();
        super.onDestroy();
    }

    // 提示切换其他登录方式
    @Override
    public void showOtherLoginDialog(String style) {
        // The right-hand button is labelled with the style text itself, and tapping it switches
        // login the same way the style dialog does.
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 6308, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6331, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                switchToOtherLogin(style);
                presenter.trackQuickLoginClick(style, true);
            }
        };
        displayDialog(null, getText(R.string.login_sms_fail_to_other_login), false,
                getText(R.string.login_app_dialog_cancel), R.color.member_color_999999, R.color.white,
                new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6332, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "11");
            }
        }, style, R.color.member_color_FF5500, R.color.white, onClickListener);
        // The dialog display is tracked as not clicked (false); the button tap inside is tracked
        // as clicked (true).
        presenter.trackQuickLoginClick(style, false);
    }

    // 提示联系客服
    @Override
    public void showCustomerServiceDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6304, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message is passed as the title with an empty body; the left cancel button only
        // records its click.
        displayDialog(msg, "", ResourceUtils.getString(R.string.login_app_dialog_cancel), new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6326, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClickTriple("kkrp1", "ndxdlfr", "16");
            }
        }, ResourceUtils.getString(R.string.login_customer_txt2), new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6327, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String kefuUrl = LoginApplication.getInstance().getJumpKefuUrl();
                // TextUtils.isEmpty also treats null as empty, so a missing customer-service URL
                // falls back to dialling the hotline.
                if (!TextUtils.isEmpty(kefuUrl)) {
                    BaseModule.homeBtnForward(LoginSecondActivity.this, kefuUrl);
                } else {
                    LoginUtil.dialHotline(LoginSecondActivity.this);
                }
                EventTracker.trackClickTriple("kkrp1", "ndxdlfr", "17");
            }
        });
        // Exposures for both buttons are recorded when the dialog is shown.
        EventTracker.trackExposureTriple("kkrp1", "ndxdlfr", "16");
        EventTracker.trackExposureTriple("kkrp1", "ndxdlfr", "17");
    }

    @Override
    public void showWebConfirmDialog(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6305, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6328, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openWebView(url);
            }
        };
        // The cancel button has a null listener, so tapping it runs no code from this class; only
        // the right button opens the given url.
        displayDialog(null, getText(R.string.login_sms_fail_to_other_login), false, "取消", R.color.cart_color_222222, R.color.white, null,
                getText(R.string.login_fail_dialog_confirmbtn_hint), R.color.login_tab_select_line, R.color.white, onClickListener);
    }

    // 打开网页
    @Override
    public void openWebView(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6302, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the base intent helper, which starts the in-app web view with this activity
        // as context.
        new SuningBaseIntent(this).toWebView(url);
    }

    @Override
    public void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6301, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the base activity's toast helper so all login toasts look the same.
        super.displayToast(message);
    }

    /**
     * 清空验证码
     */
    @Override
    public void clearCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties every cell, so the next complete entry triggers onCodeComplete again.
        this.messageCodeView.clearAllItems();
    }

    private void setCountDownHighlight(boolean highlight) {
        // PatchProxy receives the boolean boxed as a Byte, 1 for true and 0 for false, with
        // Boolean.TYPE as its declared class.
        if (PatchProxy.proxy(new Object[]{new Byte(highlight ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6292, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes the countdown view's background is a GradientDrawable; any other drawable would
        // throw ClassCastException here.
        GradientDrawable gradientDrawable = (GradientDrawable) countDownView.getBackground();
        gradientDrawable.setCornerRadius((float) DimenUtils.dip2px(this, 9.0f));
        // The border is 0.5dp wide with a 9dp corner radius, color_FF5500 when highlighted to
        // invite a tap and color_CCCCCC otherwise.
        gradientDrawable.setStroke(DimenUtils.dip2px(this, 0.5f), getResources().getColor(highlight ? R.color.color_FF5500 : R.color.color_CCCCCC));
        countDownView.setBackgroundDrawable(gradientDrawable);
    }

    private void initCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The duration must be set before startCountDown; restartCountDown later reuses the 60
        // seconds without setting it again.
        countDownView.setTime(60);
        countDownView.startCountDown();
        // Starts unhighlighted, and the highlight returns only in onCountDownFinished.
        setCountDownHighlight(false);
        countDownView.setCountDownListener(new CountDownTime.CountDownListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 倒计时结束
             */
            @Override
            public void onCountDownFinished(int frequency) {
                if (PatchProxy.proxy(new Object[]{new Integer(frequency)}, this, changeQuickRedirect, false, 6320, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The frequency argument is not used; the border is highlighted each time the
                // countdown finishes.
                setCountDownHighlight(true);
            }

            @Override
            public void onCountDownNearEnd(int frequency) {
                if (PatchProxy.proxy(new Object[]{new Integer(frequency)}, this, changeQuickRedirect, false, 6321, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The tip is shown and its exposure tracked only on the first tick that finds it
                // hidden.
                if (wrongTipView.getVisibility() != View.VISIBLE) {
                    wrongTipView.setVisibility(View.VISIBLE);
                    EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "16");
                }
            }
        });
        this.countDownView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6322, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The highlight is cleared at once on tap; the timer itself restarts only when the
                // presenter calls restartCountDown.
                setCountDownHighlight(false);
                presenter.requestSmsCode();
            }
        });
    }


    @Override
    public void restartCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restarts with the duration set in initCountDown; the highlight was already cleared by
        // the tap that asked for a new code.
        this.countDownView.startCountDown();
    }

    /**
     * 关闭页面
     */
    @Override
    public void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No extras are attached, so the caller can tell this exit apart from a login
        // ("isSuccess") or a style switch ("toZMLogin").
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginUtil.hideSoftInput(this);
        // Sets the same result as onResume uses when it finds the user already logged in.
        setResult(RESULT_OK, new Intent().putExtra("isSuccess", true));
        finish();
    }


    @Override
    public void showErrorSurveyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The left back button only records its click and does not finish the page.
        displayDialog(ResourceUtils.getString(R.string.login_act_logon_error_survey), "", ResourceUtils.getString(R.string.login_back), new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6313, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "26");
            }
        }, ResourceUtils.getString(R.string.login_act_question_feedback), new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6314, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The page opened depends on whether the configured ENVIRONMENT equals "prd",
                // ignoring case.
                if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                    BaseModule.homeBtnForward(LoginSecondActivity.this, LoginUrls.privacyUrl);
                } else {
                    BaseModule.homeBtnForward(LoginSecondActivity.this, LoginUrls.protocolUrl);
                }
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "27");
            }
        });
        // Exposures for both buttons are recorded when the dialog is shown.
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "26");
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "27");
    }

    @Override
    public String getStatisticsTitle() {
        // Fixed title used by onCreate for both the page name and layer 4 of the page statistics.
        return "异常优化登录注册短信登录短信";
    }

    @Override
    public void hideKeyboard() {
        // Lets the presenter hide the soft keyboard; it runs without a PatchProxy check.
        LoginUtil.hideSoftInput(this);
    }
}
