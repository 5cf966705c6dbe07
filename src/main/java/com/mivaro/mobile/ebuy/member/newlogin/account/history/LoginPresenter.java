/*
 * Fetches a verification ticket for accountName over the network, keeps it in validateToken, and
 * gives it to the captcha SDK so that a validated captcha result reaches subclasses through
 * onCaptchaValidated. requestToken sends at most one request at a time: isRequesting is set when
 * the task starts and cleared in onResult, and nothing is sent once validateToken holds a value.
 * onReady calls requestToken only when isInitialized and isAttached are both true, and this class
 * never sets either flag to true itself. initCaptcha reads validateToken when it is called, so it
 * uses whatever onResult has stored by then.
 */
package com.mivaro.mobile.ebuy.member.newlogin.account.history;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.VerifyCodeTicketTask;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 登录-- 验证码票据获取与验证
 */
public abstract class LoginPresenter implements SuningNetTask.OnResultListener {
    /**
     * Each PatchProxy.proxy guard below checks this redirect, and when the guard reports
     * isSupported the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    LoginActivity activity;
    /**
     * Starts null and is set only by a successful ticket result; while it is non-empty,
     * requestToken sends nothing.
     */
    public String validateToken;
    /**
     * If the result arrives after the task was cancelled or while the activity is finishing,
     * onResult does not clear this flag, so later requestToken calls do nothing.
     */
    public volatile boolean isRequesting;
    boolean isInitialized = false;
    boolean isAttached;
    SuningDBHelper dbHelper;
    String deviceId;
    String sessionId;
    String accountName;
    String phoneNumber;

    /**
     * 释放
     */
    public abstract void release();

    /**
     * 验证成功
     *
     * @param dlytoken 验证结果
     */
    public abstract void onCaptchaValidated(String dlytoken);

    /**
     * 刷新视图
     */
    public abstract void refreshView();

    /**
     * The database helper comes from the application singleton, so the application must exist
     * before a presenter is built.
     */
    LoginPresenter(LoginActivity loginActivity) {
        this.activity = loginActivity;
        this.dbHelper = LoginApplication.getInstance().getDatabaseHelper();
    }

    public void requestToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.isRequesting && TextUtils.isEmpty(this.validateToken)) {
            SuningJsonTask suningJsonTask = new VerifyCodeTicketTask(this.accountName);
            BusyStatisticHelper.setTaskPageName(suningJsonTask, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
            // onResult accepts only results whose task id is 110, so this id and that check must
            // stay equal or the ticket is never stored.
            suningJsonTask.setId(110);
            suningJsonTask.setOnResultListener(this);
            suningJsonTask.execute();
            this.isRequesting = true;
        }
    }

    public void onReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with isInitialized true and isAttached false, nothing is requested until a
        // later onReady call finds both flags true.
        if (this.isInitialized && this.isAttached) {
            requestToken();
        }
    }

    public void initCaptcha() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String env = SuningUrl.ENVIRONMENT;
        // Only the value "prexg" is rewritten, to "xgpre", before it reaches the captcha SDK;
        // every other environment name is passed unchanged.
        if ("prexg".equals(env)) {
            env = "xgpre";
        }
        // If no ticket has arrived yet, validateToken is still null here.
        SnCaptchaApp.getInstance().init(this.activity, this.validateToken, 0, 0, env);
        SnCaptchaApp.getInstance().setDialogTextView(this.activity.getString(R.string.login_zm_pding), this.activity.getString(R.string.login_zm_environment_is_ok));
        // Three of the six callbacks act: cancel shows a toast, a result is passed to
        // onCaptchaValidated, and an error hides the loading view.
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() { // from class: com.mivaro.mobile.ebuy.member.newlogin.account.history.LoginPresenter.1
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override // com.mivaro.captcha.SnCaptchaApp.SnListener
            public void snDialogSuccess() {
            }

            @Override // com.mivaro.captcha.SnCaptchaApp.SnListener
            public void snCancelDialog() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6672, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoginUtil.showToast(LoginPresenter.this.activity, R.string.login_iar_cancle);
            }

            @Override // com.mivaro.captcha.SnCaptchaApp.SnListener
            public void snGetDialogResult(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6673, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginPresenter.this.onCaptchaValidated(result);
            }

            @Override // com.mivaro.captcha.SnCaptchaApp.SnListener
            public void snDialogClose() {
            }

            @Override
            public void snDialogReady() {
            }

            @Override // com.mivaro.captcha.SnCaptchaApp.SnListener
            public void snDialogOnError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6674, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The activity is checked before its loading view is touched, because the SDK may
                // call back after the page has closed.
                if (LoginPresenter.this.activity != null && !LoginPresenter.this.activity.isFinishing()) {
                    LoginPresenter.this.activity.hideLoadingView();
                }
            }
        });

    }

    @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 6668, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginActivity loginActivity = this.activity;
        // Results are dropped when the activity is gone or finishing, when the task was cancelled,
        // or when the id is not the ticket request's 110.
        if (loginActivity != null && !suningNetTask.isCanceled() && !loginActivity.isFinishing() && suningNetTask.getId() == 110) {
            this.isRequesting = false;
            if (suningNetResult.isSuccess()) {
                // On failure validateToken is left as it was, and because isRequesting has just
                // been cleared, a later requestToken call can try again.
                this.validateToken = (String) suningNetResult.getData();
            }
        }
    }

    public void highlightView(boolean selected, View view) {
        // The boolean is passed to the proxy as a Byte, 1 or 0, and a null view returns without
        // any change.
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, 6671, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        if (selected) {
            view.setBackgroundColor(this.activity.getResources().getColor(R.color.myebuy_tab_select_line));
        } else {
            view.setBackgroundColor(this.activity.getResources().getColor(R.color.pub_color_six_login));
        }
    }
}
