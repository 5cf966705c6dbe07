/*
 * Runs the last step of a third-party authorized login and shows a success screen when account
 * binding completes. onCreate finds the views, reads a serialized LoginErrorResult from the
 * "bundle" extra, chooses a tracker from its provider string, and builds a UnionBindPresenter that
 * reports back through loginCallback. On a successful bind, the callback sets loginSucceeded,
 * refreshes the user service and caches the nickname. It then slides the item layout out and the
 * success layout in, and the success controller starts a countdown. The back key and the back
 * image both finish with RESULT_OK and pass loginSucceeded as "isNeedClose". Most methods first
 * ask PatchProxy and return the patch's result when it reports isSupported.
 */
package com.mivaro.mobile.ebuy.member.newlogin.unionlogin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.newlogin.login.listener.LoginStepHandler;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.LoginErrorResult;
import com.mivaro.mobile.ebuy.member.newlogin.login.ui.EppTracker;
import com.mivaro.mobile.ebuy.member.newlogin.login.ui.QqLoginTracker;
import com.mivaro.mobile.ebuy.member.newlogin.login.ui.UnionBindPresenter;
import com.mivaro.mobile.ebuy.member.newlogin.login.ui.UnionLoginSuccessController;
import com.mivaro.mobile.ebuy.member.newlogin.login.ui.WechatLoginTracker;
import com.mivaro.mobile.ebuy.member.newlogin.login.ui.ZfbTracker;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.view.LoginCustomerWidgetView;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * @des 四方授权登录do next页面
 **/
public class LoginNewUnionActivity extends SNBaseActivity {

    /**
     * Patch hook passed to each PatchProxy.proxy call in this class; when the returned result is
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*返回按钮*/
    private ImageView backImage;
    /*头部的控件*/
    private LoginCustomerWidgetView titleWidget;

    /**
     * itemLayout is the view shown before binding and successLayout the one shown after;
     * animateToView swaps them.
     */
    private View itemLayout, successLayout;
    /*slideView动画*/
    private Animation outAnimation, inAnimation;
    /*标记登录状态，是否已经登录*/
    private boolean loginSucceeded = false;

    /*model*/
    private LoginErrorResult loginModel;
    /*统计helper*/
    private LoginStepHandler loginHelper;
    /*unionpresenter*/
    private UnionBindPresenter unionPresenter;
    /*successPresenter*/
    private UnionLoginSuccessController successPresenter;

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7296, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Maps the provider to a page title; for example "EppProvider" gives the yfb string. Any
        // other provider, or a null loginModel (the intent had no bundle), falls through to the
        // zfb title.
        if (loginModel != null && loginModel.getProvider().equals("AppWeixinProvider")) {
            return getString(R.string.login_unionlogon_pagetitle_new_step4_wx);
        }
        if (loginModel != null && loginModel.getProvider().equals("AppQQProvider")) {
            return getString(R.string.login_unionlogon_pagetitle_new_step4_qq);
        }
        if (loginModel != null && loginModel.getProvider().equals("EppProvider")) {
            return getString(R.string.login_unionlogon_pagetitle_new_step4_yfb);
        }

        return getString(R.string.login_unionlogon_pagetitle_new_step4_zfb);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7295, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returning true consumes the back press; the caller learns through isNeedClose whether
        // the bind had already succeeded.
        finishWithResult(loginSucceeded);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7293, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_fast_login, false);
        initViews();
        // Must run before the statistics calls below, because getStatisticsTitle reads loginModel;
        // called earlier, it would always return the default title.
        loadIntentModel();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getStatisticsTitle());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7297, new Class[0], void.class).isSupported) {
            return;
        }
        // Hides the soft keyboard while the window still exists, before the base class tears the
        // activity down.
        LoginUtil.hideSoftInput(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7294, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // 若用户已登录，则关闭此界面
        if (isLogin()) {
            // Unlike finishWithResult, this sets no result, so the caller gets whatever result was
            // last set, or RESULT_CANCELED if none was.
            finish();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7288, new Class[0], void.class).isSupported) {
            return;
        }
        backImage = (ImageView) findViewById(R.id.iv_login_title_back);
        itemLayout = findViewById(R.id.inc_union_login_item_layout);
        successLayout = findViewById(R.id.inc_union_login_success_layout);
        titleWidget = (LoginCustomerWidgetView) findViewById(R.id.ll_login_title_custom);
        // setType hides the divider and the enterprise link and sets the help text, whatever value
        // is passed.
        titleWidget.setType(1);
        backImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7299, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // loginHelper is null when loadIntentModel returned early for a missing intent or
                // bundle, so the report is guarded.
                finishWithResult(loginSucceeded);
                if (loginHelper != null) {
                    loginHelper.reportEppTypeTwo9();
                }
            }
        });

        titleWidget.setCustomerOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7300, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // This listener runs after the widget's own customer-service handling, and only
                // adds the tracker report.
                if (loginHelper != null) {
                    loginHelper.reportEppTypeTwo8();
                }
            }
        });
    }

    private void saveNickname() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7292, new Class[0], void.class).isSupported) {
            return;
        }
        // Writes the nickname under "sp_last_union_nickname". A null user or a failed query writes
        // an empty string, which overwrites any earlier nickname.
        getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 7305, new Class[]{UserInfo.class}, void.class).isSupported) {
                    return;
                }
                if (userInfo != null) {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", userInfo.nickName);
                } else {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                }
            }

            @Override
            public void onQueryFail(int errorCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 7306, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
            }
        });
    }

    private void createLoginHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7291, new Class[0], void.class).isSupported) {
            return;
        }
        // Uses the same provider order as getStatisticsTitle, so the tracker and the page title
        // always agree; for example "AppQQProvider" gives QqLoginTracker. Any unknown provider
        // gets ZfbTracker.
        if (loginModel != null && loginModel.getProvider().equals("AppWeixinProvider")) {
            loginHelper = new WechatLoginTracker();
        } else if (loginModel != null && loginModel.getProvider().equals("AppQQProvider")) {
            loginHelper = new QqLoginTracker();
        } else if (loginModel != null && loginModel.getProvider().equals("EppProvider")) {
            loginHelper = new EppTracker();
        } else {
            loginHelper = new ZfbTracker();
        }
    }

    /**
     * 获取传过来的model，初始化presenter并上报统计
     **/
    private void loadIntentModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7287, new Class[0], void.class).isSupported) {
            return;
        }

        // A missing intent or bundle returns without finishing, which leaves loginModel,
        // loginHelper and unionPresenter null. A missing model, by contrast, closes the page.
        if (this.getIntent() == null) return;
        if (this.getIntent().getBundleExtra("bundle") == null) return;
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        loginModel = (LoginErrorResult) bundle.getSerializable("model");
        if (loginModel == null) {
            finish();
            return;
        }
        // Must run before the presenter is built, because the presenter receives loginHelper.
        createLoginHelper();
        unionPresenter = new UnionBindPresenter(this, loginModel, loginHelper);
        // loginCallback is a field initializer, so it is already set by the time onCreate reaches
        // here.
        unionPresenter.setResultListener(this.loginCallback);

        // These reports run once per activity creation, and only when a model was found.
        loginHelper.reportEppTypeOne1();
        loginHelper.reportEppTypeOne4();
        loginHelper.reportEppTypeOne5();
        loginHelper.reportEppTypeOne6();
        loginHelper.reportEppTypeOne7();
        loginHelper.reportEppTypeOne8();
        loginHelper.reportEppTypeOne9();
        loginHelper.reportEppTypeOne10();
    }

    /**
     * 结束当前界面，把登陆的状态返回给目标界面
     **/
    private void finishWithResult(boolean isNeedClose) {
        // The boolean is passed to the patch proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7289, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("isNeedClose", isNeedClose);
        // The result code is always RESULT_OK; the login outcome travels only in the isNeedClose
        // extra.
        setResult(RESULT_OK, intent);
        finish();
    }


    private void animateToView(final View successView, final View itemView) {
        if (PatchProxy.proxy(new Object[]{successView, itemView}, this, changeQuickRedirect, false, 7290, new Class[]{View.class, View.class}, void.class).isSupported) {
            return;
        }
        // Runs in two stages. The out animation plays on itemView, its end starts the in animation
        // on successView, and that end starts the countdown. Both stages share one
        // LinearInterpolator, and each call replaces the animation fields.
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.login_push_view_out);
        final LinearInterpolator interpolator = new LinearInterpolator();
        outAnimation.setInterpolator(interpolator);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7301, new Class[]{Animation.class}, void.class).isSupported) {
                    return;
                }
                // At the start only the item view is visible, so only it appears to slide out.
                itemView.setVisibility(View.VISIBLE);
                successView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7302, new Class[]{Animation.class}, void.class).isSupported) {
                    return;
                }
                inAnimation = AnimationUtils.loadAnimation(LoginNewUnionActivity.this, R.anim.login_push_view_in);
                inAnimation.setInterpolator(interpolator);
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7303, new Class[]{Animation.class}, void.class).isSupported) {
                            return;
                        }
                        // The item view is hidden once the success view begins sliding in, so the
                        // two never overlap after the swap.
                        itemView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7304, new Class[]{Animation.class}, void.class).isSupported) {
                            return;
                        }
                        // successPresenter is set in onBindSuccess before animateToView is called,
                        // so it is non-null when this end handler runs.
                        successPresenter.startCountdown(2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Clears any leftover animation so the new one starts from a clean state.
                successView.clearAnimation();
                successView.setVisibility(View.VISIBLE);
                successView.startAnimation(inAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        // Clears any running animation on the item view before the out animation starts.
        itemView.clearAnimation();
        itemView.startAnimation(outAnimation);
    }

    /**
     * 登录成功之后，启动页面回调
     **/
    private UnionBindPresenter.OnBindResultListener loginCallback = new UnionBindPresenter.OnBindResultListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBindSuccess(String newCustomerNum, String customerNum) {
            if (PatchProxy.proxy(new Object[]{newCustomerNum, customerNum}, this, changeQuickRedirect, false, 7298, new Class[]{String.class, String.class}, void.class).isSupported) {
                return;
            }
            // Set first, so a back press during the animation already reports success to the
            // caller.
            loginSucceeded = true;
            // 登录成功，刷新界面
            getUserService().afterLogin(false);
            saveNickname();
            // Pauses and then resumes the page statistics right after login, without leaving the
            // page.
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
            // Must come before animateToView, because the in-animation's end handler calls
            // startCountdown on this controller.
            successPresenter = new UnionLoginSuccessController(LoginNewUnionActivity.this, loginModel, loginHelper);
            animateToView(successLayout, itemLayout);
        }
    };
}
