/*
 * Drives the screen shown after a third-party login succeeds. The constructor looks up the views
 * and wires the login button, then sets the success text, page statistics and global login state
 * from the provider name in loginInfo. That order matters because the text view is only assigned
 * in initViews. A caller may then start a once-a-second countdown on the button. Both the
 * countdown's end and a button tap go through finishWithResult, which clears pending ticks and
 * finishes the activity with RESULT_OK.
 */
package com.mivaro.mobile.ebuy.member.newlogin.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.login.listener.LoginStepHandler;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.snbase.SNBaseActivity;

/**
 * 第三方登录成功控制器
 * 
 * 负责第三方登录成功后的UI显示和倒计时处理
 */
public class UnionLoginSuccessController {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private SNBaseActivity activity;
    private LoginErrorResult loginInfo;
    private LoginStepHandler trackListener;

    // 第三方登录成功相关视图
    private TextView unionSuccessText;
    private Button loginButton;
    
    // 倒计时相关
    private Handler handler = new Handler();
    /**
     * Seconds left, shared between startCountdown and its runnable; each startCountdown call
     * replaces this starting value.
     */
    private int countdownSeconds = 2;

    
    public UnionLoginSuccessController(SNBaseActivity activity, LoginErrorResult loginInfo, LoginStepHandler trackListener) {
        this.activity = activity;
        this.loginInfo = loginInfo;
        this.trackListener = trackListener;
        
        initViews();
        // Must follow initViews, which assigns unionSuccessText; called first, the setText calls
        // would hit a null view.
        showLoginSuccessTip();
    }
    
    /**
     * 显示第三方登录成功提示
     */
    private void showLoginSuccessTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stays 0 when loginInfo is null or the provider matches none of the four names, and 0 is
        // still passed to setLoginState. Each match stores its own code: 301, 302, 304 and 303 in
        // branch order.
        int loginState = 0;
        // equals is called on getProviderName, so a non-null loginInfo must carry a non-null
        // provider name.
        if (null != loginInfo && loginInfo.getProviderName().equals("AppWeixinProvider")) {
            unionSuccessText.setText(activity.getString(R.string.login_unionlogon_success_wechat));
            loginState = 301;
            activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_new_wx_success));
        } else if (null != loginInfo && loginInfo.getProviderName().equals("AppQQProvider")) {
            unionSuccessText.setText(activity.getString(R.string.login_unionlogon_success_qq));
            loginState = 302;
            activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_new_qq_success));
        } else if (null != loginInfo && loginInfo.getProviderName().equals("EppProvider")) {
            unionSuccessText.setText(activity.getString(R.string.login_unionlogon_success_yfb));
            loginState = 304;
            activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_new_yfb_success));
        } else if (null != loginInfo && loginInfo.getProviderName().equals("AppAlipayProvider")) {
            unionSuccessText.setText(activity.getString(R.string.login_unionlogon_success_zfb));
            loginState = 303;
            activity.getPageStatisticsData().setLayer4(activity.getString(R.string.login_layer4_new_zfb_success));
        }

        LoginStateUtils.setLoginState(loginState);
    }
    
    /**
     * 初始化视图
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 第三方登录成功视图
        unionSuccessText = activity.findViewById(R.id.tv_union_login_success_zh);
        // The tap finishes first and then reports the click step, so tracking runs while the
        // activity is already finishing.
        loginButton = activity.findViewById(R.id.member_btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7042, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finishWithResult();
                trackListener.clickStep12();
            }
        });
        loginButton.setClickable(true);
        // The exposure is reported once per controller, when the button is set up, whether or not
        // a countdown is started.
        trackListener.exposeStep12();
    }
    
    /**
     * 开始倒计时
     */
    public void startCountdown(int seconds) {
        if (PatchProxy.proxy(new Object[]{seconds}, this, changeQuickRedirect, false, 7041, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trace for seconds = 2: the button shows 2s at once. After 1000 ms the field drops to 1
        // and shows 1s. After another 1000 ms it reaches 0 and the screen finishes, about seconds
        // × 1000 ms in all. With 1 or less, the first tick finishes. A second call posts another
        // runnable on the same field, so both tick it down.
        this.countdownSeconds = seconds;
        loginButton.setText(activity.getString(R.string.login_app_dialog_confirm) + "  " + seconds + "s");

        Runnable countdownRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7043, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Ends the chain without posting again once the activity is finishing, so later
                // ticks never touch its views.
                if (activity.isFinishing()) {
                    return;
                }
                countdownSeconds--;

                if (countdownSeconds > 0) {
                    loginButton.setText(activity.getString(R.string.login_app_dialog_confirm) + "  " + countdownSeconds + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    // Drops this runnable if it is still queued, before the button is reset and
                    // the screen is closed.
                    handler.removeCallbacks(this);
                    loginButton.setClickable(true);
                    loginButton.setText(activity.getString(R.string.login_app_dialog_confirm));
                    finishWithResult();
                }
            }
        };
        handler.postDelayed(countdownRunnable, 1000);
    }
    
    /**
     * 结束并返回结果
     */
    private void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears every queued callback and message. A tap during the countdown therefore cancels
        // the pending tick, and this controller does not finish the activity twice.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent();
        // The caller of this activity receives isNeedClose set to true together with RESULT_OK.
        intent.putExtra("isNeedClose", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
