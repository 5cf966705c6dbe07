/*
 * Builds the personal settings page: it shows the masked account, name and ID details, two
 * real-name status rows, and a list of setting entries that comes from a remote config. onCreate
 * binds the views and then calls refreshAccountInfo, which fills the fields, sets the status rows
 * through checkLoginState and asks a HomePresenter for the "mysetting" entries. onAppIconsLoaded
 * inflates one row per entry and then queries fingerprint pay status to show or clear a red dot on
 * the pay-setting row. Clicks run through a login check, the pay-password guard and the real-name
 * launchers, and a successful auth usually ends in refreshAccountInfo, which rebuilds the page.
 * The paySettingView, payStatusCode and isUserClick fields carry state between these asynchronous
 * callbacks.
 */
package com.mivaro.epa_plugin.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa.sminip.proxy.SNFMPProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.efw.EfwAuthLauncher;
import com.mivaro.epa_plugin.account.paymanage.PayManageActivity;
import com.mivaro.epa_plugin.account.privacysetting.PrivacySettingActivity;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.authflow.RealNameAuthHelper;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.home.bean.HomeNoticeInfo;
import com.mivaro.epa_plugin.home.model.SettingIconsModel;
import com.mivaro.epa_plugin.home.presenter.HomePresenter;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.AppUtils;
import com.mivaro.epa_plugin.utils.ExchangeRmdNumHelper;
import com.mivaro.epa_plugin.utils.FpPayStatusHelper;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.prefs.PrefsManager;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 我的账户
 *
 */
public class MyAccountActivity extends EPAPluginBaseActivity implements View.OnClickListener,
        HomePresenter.HomeView{
    /**
     * Request code for the web page that openWebForResult starts. onActivityResult handles a
     * result itself only when it carries this code with RESULT_OK; every other result goes to the
     * superclass.
     */
    private static final int REQUEST_CODE_EXCHANGE_RANDOM_FOR_CLOSE = 0x91;
    // 账号
    private TextView accountNumberView;
    // 姓名
    private TextView nameView;
    // 身份证号
    private TextView idNumberView;
    /**
     * The "top" row shows the status already reached, and the lower row shows the next step; only
     * the lower layout gets a click listener. checkLoginState decides which of the two rows is
     * visible.
     */
    private TextView authStatusView;
    private TextView authStatusTopView;
    private TextView authStatusDescView;
    private TextView authStatusDescTopView;
    private LinearLayout authStatusLayoutTop;
    private LinearLayout authStatusLayout;
    // 证件类型
    private TextView idTypeView;
    /**
     * Created anew on every loadEntrances call, with this activity registered as its view so that
     * the HomeView callbacks below receive the results.
     */
    private HomePresenter entranceManager;
    /**
     * Holds the inflated entry rows. It is emptied before each reload so that repeated refreshes
     * do not append duplicate rows.
     */
    private LinearLayout containerLayout;
    private TextView versionView;
    /**
     * Code from the fingerprint pay status query; it stays null until the first query answers. A
     * value of "-1" is one condition for showing the red dot.
     */
    private String payStatusCode;
    /**
     * Title TextView of the "myWalletPaySetting" entry, assigned in populateEntrances. It is null
     * before the entries load or when the config has no such entry, which is why every use checks
     * for null.
     */
    private TextView paySettingView;
    //证件待认证、经办人信息待认证 标记
    private boolean isUserClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById looks up views in this
        // content.
        setContentView(R.layout.fragment_account_info);
        FpProxyUtils.getInstance().getIfaaDeviceId();
        showTitle("个人设置");
        setPageName(getString(R.string.statisticsdata0002));
        recordStatisticsData(getString(R.string.statisticsdata0002));
        // initViews must run before refreshAccountInfo, because refreshAccountInfo writes into the
        // fields that initViews binds.
        initViews();
        refreshAccountInfo();
    }

    private void initViews(){
        accountNumberView = findViewById(R.id.account);
        nameView = findViewById(R.id.name);
        idNumberView = findViewById(R.id.ic_id);
        idTypeView = findViewById(R.id.myaccount_idtype);
        authStatusTopView = findViewById(R.id.info_auth_status_top);
        authStatusView = findViewById(R.id.info_auth_status);
        authStatusDescView = findViewById(R.id.info_auth_status_desc);
        authStatusDescTopView = findViewById(R.id.info_auth_status_desc_top);
        authStatusLayoutTop = findViewById(R.id.auth_status_layout_top);
        authStatusLayout = findViewById(R.id.auth_status_layout);
        containerLayout = findViewById(R.id.myaccount_container);
        // The activity itself is the listener, and onClick reacts only to this id. The entry rows
        // get their own listeners in populateEntrances.
        authStatusLayout.setOnClickListener(this);
        // 版本号
        versionView = findViewById(R.id.tv_version);
        versionView.setText("版本 3.11.1");
    }

    /**
     * Runs at creation and again after each successful auth flow. It hides the name and ID rows
     * until the user info is complete, then reloads the status rows and the entry list.
     */
    private void refreshAccountInfo(){
        accountNumberView.setText(UserInfoUtil2.getMaskedLogonId());
        if(!UserInfoUtil2.isUserInfoFull2()){
            findViewById(R.id.myaccount_idnolayout).setVisibility(View.GONE);
            findViewById(R.id.myaccount_namelayout).setVisibility(View.GONE);
        }else{
            findViewById(R.id.myaccount_idnolayout).setVisibility(View.VISIBLE);
            findViewById(R.id.myaccount_namelayout).setVisibility(View.VISIBLE);
            nameView.setText(UserInfoUtil2.maskName(UserInfoUtil2.getUserName2()));
            // Only these three type codes set a label. Any other code leaves idTypeView with
            // whatever text it already had, which is the layout default on the first call.
            if("131000000100".equals(UserInfoUtil2.getIdType2())){
                idTypeView.setText("通行证");
            }else if("131000000050".equals(UserInfoUtil2.getIdType2())){
                idTypeView.setText("护照");
            }else if("131000000030".equals(UserInfoUtil2.getIdType2())){
                idTypeView.setText("台胞证");
            }
            idNumberView.setText(UserInfoUtil2.maskCardNo(UserInfoUtil2.getIdNo2()));
        }
        // Status rows are updated synchronously; the entry list is then reloaded asynchronously
        // behind a loading dialog.
        checkLoginState();
        loadEntrances();
    }

    /**
     * 加载入口配置
     */
    private void loadEntrances(){
        entranceManager = new HomePresenter();
        // The view must be registered before loadAppIcons so that the result callbacks reach this
        // activity.
        entranceManager.setView(this);
        // Dismissed in onAppIconsLoaded or onAppIconsFailed.
        LoadingDialog3.getInstance().show(MyAccountActivity.this);
        containerLayout.removeAllViews();
        // The "mysetting" key selects the entry set for this page; the result arrives in
        // onAppIconsLoaded or onAppIconsFailed.
        entranceManager.loadAppIcons("mysetting");
    }

    /**
     * 验证管理支付密码
     */
    private void checkPayPasscode(){
        // After login, a user with complete info goes through the pay-password guard, and both
        // guard outcomes end in refreshAccountInfo whatever the success flag is. A user with
        // incomplete info gets a dialog that leads to real-name auth. isUserClick is not set here,
        // so identity verification is not chained afterwards.
        checkLoginThen(new LoginController.LoginListener2(){
            @Override
            public void onLogin(boolean isLoginSuccess){
                // The login step can outlast the activity. Returning here keeps dialogs and
                // launchers from running on a finished activity.
                if (ActivityStateUtils.isActivityInvalid(activity)) {
                    return;
                }
                if(isLoginSuccess){
                    if(UserInfoUtil2.isUserInfoFull2()){
                        DeviceInfoHelper.logClickEvent(activity, R.string.sn470004);
                        PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback(){
                            @Override
                            public void onResponse(boolean success){
                                refreshAccountInfo();
                            }

                            @Override
                            public void onContinue(){
                                PayPasswordWebLauncher.openAndCallBack(activity, new PayPasswordWebLauncher.ResultListener2(){
                                    @Override
                                    public void onResult(boolean success){
                                        refreshAccountInfo();
                                    }
                                });
                            }
                        });
                    }else{
                        // Confirming starts real-name auth through refreshAfterVerify and closes
                        // the hint. The null last argument leaves the other dialog action without
                        // a listener.
                        HintDialog.showDefaultDialog(getFragmentManager(), false, new View.OnClickListener(){
                            @Override
                            public void onClick(View v){
                                refreshAfterVerify();
                                HintDialog.dismissHint();
                            }
                        }, null);
                    }
                }
            }
        });
    }

    /**
     * 验证绑定手机号
     */
    private void checkBindPhone(){
        // After login, a guest is sent to the clear-guest web page, whose result comes back
        // through onActivityResult. Other users go to identity verification when their auth flag
        // is not the default. Otherwise they must first pass real-name auth, after which
        // verification is chained.
        checkLoginThen(new LoginController.LoginListener2(){
            @Override
            public void onLogin(boolean isLoginSuccess){
                if (ActivityStateUtils.isActivityInvalid(activity)) {
                    return;
                }
                if(isLoginSuccess){
                    DeviceInfoHelper.logClickEvent(activity, R.string.sn470003);
                    if(UserInfoUtil2.isGuestUser()){
                        try{
                            // backUrl is URL-encoded so that its own reserved characters survive
                            // inside the query string; for example "?" becomes "%3F" and "&"
                            // becomes "%26". UTF-8 is a charset every Java runtime must support,
                            // so the catch branch is not reached in practice.
                            openWebForResult(EppUrlConfig.getInstance().getClearGuestUrl() + "?backUrl=" + URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8"));
                        }catch(UnsupportedEncodingException e){
                            e.printStackTrace();
                        }
                    }else{
                        if(UserInfoUtil2.isAuthFlagNotDefault()){
                            verifyIdentity();
                        }else{
                            HintDialog.showDefaultDialog(getFragmentManager(), false, new View.OnClickListener(){
                                @Override
                                public void onClick(View v){
                                    refreshAfterVerify();
                                    HintDialog.dismissHint();
                                    // Marks this auth as started from the bind-phone dialog;
                                    // refreshAfterVerify's completion callback reads it to run
                                    // verifyIdentity after a successful auth.
                                    isUserClick = true;
                                }
                            }, null);
                        }
                    }
                }
            }
        });

    }

    /**
     * Complete user info leads to the pay-password guard and then to PayManageActivity. Otherwise
     * a dialog offers real-name auth, and after a successful auth PayManageActivity is started
     * directly, without the guard.
     */
    private void openPaySetting(){
        DeviceInfoHelper.logClickEvent(getResources().getString(R.string.sn470006));
        if(ExchangeRmdNumUtil.getUser().isUserInfoFull()){
            Intent intent = new Intent();
            intent.setClass(activity, PayManageActivity.class);
            launchAfterAuth(intent);
        }else{
            HintDialog.showDefaultDialog(getFragmentManager(), true, new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    AuthLauncher.launchWithCompletion(activity, "", new AuthLauncher.CompletionCallback(){
                        @Override
                        public void onCompleted(boolean isAuthSuccess){
                            if(isAuthSuccess){
                                refreshAccountInfo();
                                Intent intent = new Intent();
                                intent.setClass(activity, PayManageActivity.class);
                                startActivity(intent);
                                if(paySettingView != null){
                                    // Clearing the compound drawables removes the red dot that
                                    // onAppIconsLoaded or populateEntrances may have set.
                                    paySettingView.setCompoundDrawables(null, null, null, null);
                                }
                            }
                        }
                    });
                    // The hint closes as soon as auth is launched; it does not wait for the
                    // completion callback.
                    HintDialog.dismissHint();
                }
            }, null);
        }

    }

    @Override
    public void onClick(View clickedView){
        if(clickedView.getId() == R.id.auth_status_layout){
            //实名认证
            checkLoginThen(new LoginController.LoginListener2(){
                @Override
                public void onLogin(boolean isLoginSuccess){
                    if (ActivityStateUtils.isActivityInvalid(activity)) {
                        return;
                    }
                    if(isLoginSuccess){
                        PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback(){
                            @Override
                            public void onResponse(boolean success){
                                if(success) handleRealNameAction();
                            }

                            @Override
                            public void onContinue(){
                                handleRealNameAction();
                            }
                        });
                    }
                }
            });
        }
    }

    private void openPrivacySettings(){
        startActivity(new Intent(this, PrivacySettingActivity.class));
    }

    /**
     * The pay-password guard comes first. A failed response stops the flow here, while onContinue
     * goes straight to the identity flow.
     */
    private void verifyIdentity(){
        PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback(){
            @Override
            public void onResponse(boolean success){
                if(success) startIdentityFlow();
            }

            @Override
            public void onContinue(){
                startIdentityFlow();
            }
        });
    }

    private void startIdentityFlow(){
        // Only a successful auth refreshes the page; a failure leaves every field as it was.
        EfwAuthLauncher.start(activity, new EfwAuthLauncher.CompletionCallback(){
            @Override
            public void onCompleted(boolean isAuthSuccess){
                if(isAuthSuccess){
                    refreshAccountInfo();
                }
            }
        });
    }

    /**
     * 已登录时，校验支付密码后打开页面
     */
    private void launchAfterAuth(final Intent intent){
        // Without a logon id nothing happens at all: no guard, no navigation and no message. On
        // success or continue, the intent is started and the red dot is cleared.
        if(UserInfoUtil2.hasLogonId()){
            PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback(){
                @Override
                public void onResponse(boolean success){
                    if(success){
                        startActivity(intent);
                        if(paySettingView != null){
                            paySettingView.setCompoundDrawables(null, null, null, null);
                        }
                    }
                }

                @Override
                public void onContinue(){
                    startActivity(intent);
                    if(paySettingView != null){
                        paySettingView.setCompoundDrawables(null, null, null, null);
                    }
                }
            });
        }
    }


    /**
     * 实名认证入口
     */
    private void handleRealNameAction(){
        // Branches on the same flag values as checkLoginState. Any value other than "01", "02" or
        // "03" does nothing.
        String authFlagSimple = UserInfoUtil2.getAuthFlagSimple2();
        //未实名   普通实名认证
        if("01".equals(authFlagSimple)){
            showToast(R.string.epaplugin_settings_primary);
            // For "01", basic real-name auth starts, and a success ends in refreshAccountInfo.
            refreshAfterVerify();
            //普通用户升级高级用户
        }else if("02".equals(authFlagSimple)){
            showToast(R.string.epaplugin_settings_advance);
            // An advanced application that is already pending only gets an info dialog. Otherwise
            // the advanced auth flow starts.
            if(UserInfoUtil2.isExistsAdvanced2()){
                HintDialog.showDialog("您的高级实名申请已提交，\n请耐心等待审核结果！", "我知道了", "", null, null, getFragmentManager());
            }else{
                RealNameAuthHelper.start(activity, null, new RealNameAuthHelper.AuthCallback(){
                    @Override
                    public void callback(RealNameAuthHelper.AuthStatus status){
                        if (ActivityStateUtils.isActivityInvalid(activity)) {
                            return;
                        }
                        // Pending review and success both redraw the status rows; any other status
                        // is ignored. Only checkLoginState runs, so the name, ID fields and
                        // entries are not reloaded.
                        switch (status){

                            case PENGDING_REVIEW:
                                checkLoginState();
                                break;
                            case SUCCESS:
                                checkLoginState();
                                break;
                        }
                    }
                });
            }
            //已经是高级认证用户
        }else if("03".equals(authFlagSimple)){
            HintDialog.showDialog("您已经是高级实名用户啦", "我知道了", "", null, null, getFragmentManager());
        }
    }

    /**
     * Despite its name, it sets the two real-name status rows from the auth flag. Example: for
     * "02" with a pending advanced application, the top row reads "实名认证 / 已实名" and the lower row
     * reads "高级实名认证 / 审核中". A flag outside these three values leaves the rows as they were.
     */
    public void  checkLoginState(){
        String authFlagSimple = UserInfoUtil2.getAuthFlagSimple2();
        //未实名
        if("01".equals(authFlagSimple)){
            authStatusLayoutTop.setVisibility(View.GONE);
            authStatusLayout.setVisibility(View.VISIBLE);
            authStatusView.setText("实名认证");
            authStatusDescView.setText("未实名");
        }else if("02".equals(authFlagSimple)){ //普通实名
            authStatusLayoutTop.setVisibility(View.VISIBLE);
            authStatusLayout.setVisibility(View.VISIBLE);
            authStatusTopView.setText("实名认证");
            authStatusDescTopView.setText("已实名");
            authStatusView.setText("高级实名认证");
            if(UserInfoUtil2.isExistsAdvanced2()){
                authStatusDescView.setText("审核中");
            }else{
                authStatusDescView.setText("未上传证件");
            }
                    //高级实名
        }else if("03".equals(authFlagSimple)){

            authStatusLayoutTop.setVisibility(View.VISIBLE);
            authStatusLayout.setVisibility(View.GONE);
            authStatusTopView.setText("高级实名认证");
            authStatusDescTopView.setText("已完成");
        }

        // Runs after the branches above and overrides them. For the three ID types that
        // refreshAccountInfo labels, both rows are hidden once the flag is past "01".
        if(!authFlagSimple.equals("01") && ("131000000100".equals(UserInfoUtil2.getIdType2()) || "131000000050".equals(UserInfoUtil2.getIdType2()) || "131000000030".equals(UserInfoUtil2.getIdType2()))){
            authStatusLayoutTop.setVisibility(View.GONE);
            authStatusLayout.setVisibility(View.GONE);
        }
    }

    private void openWebForResult(String url){
        // Only URLs beginning with "http" (which includes "https") are opened. Any other URL is
        // ignored, and then no result reaches onActivityResult.
        if(url.startsWith("http")){
            EfwProxy.Companion.startForResult(activity, url, REQUEST_CODE_EXCHANGE_RANDOM_FOR_CLOSE);
        }
    }

    /**
     * Despite its name, it shows nothing: it only logs a click event under the given string
     * resource id.
     */
    private void showToast(int trackId){
        DeviceInfoHelper.logClickEvent(this, trackId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // After the web page returns OK, a random-number exchange runs. SUCCESS sends a user who
        // is still a guest back to the clear-guest page, whose result lands here again, and sends
        // other users to verifyIdentity. FAIL and every other result finish the activity.
        if(requestCode == REQUEST_CODE_EXCHANGE_RANDOM_FOR_CLOSE && resultCode == Activity.RESULT_OK){
            LoadingDialog3.getInstance().show(activity);
            ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener(){
                @Override
                public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeRmdNumResult, ExchangeRmdNumInterface exchangeRmdNumInterface, String msg){
                    // The dialog is dismissed before the switch, so every branch, including
                    // finish, leaves no dialog behind.
                    LoadingDialog3.getInstance().dismiss();
                    switch(exchangeRmdNumResult){
                        case FAIL:
                            finish();
                            break;
                        case SUCCESS:
                            if(UserInfoUtil2.isGuestUser()){
                                try{
                                    openWebForResult(EppUrlConfig.getInstance().getClearGuestUrl() + "?backUrl=" + URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8"));
                                }catch(UnsupportedEncodingException e){
                                    e.printStackTrace();
                                }
                            }else{
                                verifyIdentity();
                            }
                            break;
                        default:
                            finish();
                            break;
                    }
                }
            });
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onAppIconsLoaded(JSONObject jsonObject){
        // The presenter can answer after the activity is destroyed, and returning here keeps the
        // code from touching views that are gone.
        if(ActivityLifeCycleUtil.isActivityDestory(this)){
            return;
        }
        LoadingDialog3.getInstance().dismiss();
        // populateEntrances assigns paySettingView before the status query starts, so the callback
        // finds the row if the config contains it.
        populateEntrances(new SettingIconsModel(jsonObject));
        FpPayStatusHelper.queryFpPayStatus2(new FpPayStatusHelper.FpStatusCallback(){
            @Override
            public void onStatus(String isCanFlagStr, String code, String token){
                if (ActivityStateUtils.isActivityInvalid(activity)) {
                    return;
                }
                payStatusCode = code;
                if(paySettingView != null){
                    // The red dot shows only when both user prefs, "account_fp_tip" and
                    // "account_paysetting_tip", are false and the code is "-1". Example: a code of
                    // "0" clears the dot. The Boolean casts rely on getUserValue returning a
                    // Boolean for these keys.
                    if(!(Boolean) PrefsManager.getInstance().getUserValue("account_fp_tip", false) && "-1".equals(payStatusCode) && !(Boolean) PrefsManager.getInstance().getUserValue("account_paysetting_tip", false)){
                        Drawable drawable = getResources().getDrawable(R.drawable.red_dot);
                        // setCompoundDrawables draws a drawable within its bounds, and a drawable
                        // with empty bounds draws nothing. The bounds are therefore set to the
                        // drawable's minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        paySettingView.setCompoundDrawables(null, null, drawable, null);
                    }else{
                        paySettingView.setCompoundDrawables(null, null, null, null);
                    }
                }
            }
        });
    }

    @Override
    public void onAppIconsFailed(String message){
        if(ActivityLifeCycleUtil.isActivityDestory(this)){
            return;
        }
        LoadingDialog3.getInstance().dismiss();
    }

    /**
     * These HomeView callbacks, down to onCloseChannelFailed, do nothing on this page; only the
     * app icon results above change the view.
     */
    @Override
    public void onVerifyStatusLoaded(JSONObject jsonObject){

    }

    @Override
    public void onVerifyStatusFailed(String message){

    }

    @Override
    public void onMyPageConfigLoaded(JSONObject jsonObject){

    }

    @Override
    public void onMyPageConfigFailed(String message){

    }

    @Override
    public void onPermissionsFailed(){

    }

    @Override
    public void onPermissionDenied(String message){

    }

    @Override
    public void onCloseChannelLoaded(JSONObject jsonObject){

    }

    @Override
    public void onCloseChannelFailed(String message){

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture){

    }

    /**
     * 进入实名认证，完成后刷新账户信息
     */
    private void refreshAfterVerify(){
        // Starts real-name auth with an empty second argument; the completion decides whether
        // identity verification should follow.
        AuthLauncher.launchWithCompletion(activity, "", new AuthLauncher.CompletionCallback(){
            @Override
            public void onCompleted(boolean isAuthSuccess){
                // The flag is copied and reset before the success check, so a failed or cancelled
                // auth does not leave it set for a later call.
                boolean fromBindPhone = isUserClick;
                isUserClick = false;
                if(isAuthSuccess){
                    refreshAccountInfo();
                    // This is true only for the auth started after the user confirmed the dialog
                    // in checkBindPhone. There, identity verification follows the successful auth.
                    if(fromBindPhone){
                        verifyIdentity();
                    }
                }
            }
        });
    }

    private void populateEntrances(SettingIconsModel config){
        // A null list adds nothing and leaves the container empty after loadEntrances cleared it.
        if(config.iconList == null) return;
        for(final HomeNoticeInfo info : config.iconList){
            // Each config item becomes one row. The switch below only changes the hint text or
            // records the pay-setting row; navigation is decided later, on click.
            View view = LayoutInflater.from(this).inflate(R.layout.item_setting_entrance, null);
            TextView titleTxt = view.findViewById(R.id.tvSettingTitle);
            TextView hintTxt = view.findViewById(R.id.tvSettingHint);
            titleTxt.setText(info.title);
            switch (info.appFunction){
                case "myWalletBindPhone":
                    // A bound mobile number is shown masked; an empty one shows "未绑定".
                    if(!TextUtils.isEmpty(UserInfoUtil2.getBindMobile2())){
                        hintTxt.setText(AppUtils.maskSensitive(UserInfoUtil2.getBindMobile2()));
                    }else{
                        hintTxt.setText("未绑定");
                    }
                    break;
                case "myWalletPayPasscode":
                    break;
                case "myWalletPaySetting":
                    paySettingView = titleTxt;
                    // Four hint strings come from two checks: fingerprint support with a non-empty
                    // IFAA device id, and getFlagFive. Example: supported with getFlagFive false
                    // shows setting_small_face_fp.
                    if(FpProxyUtils.getInstance().isSupported() && !TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())){
                        if(EPAFusionState.getFlagFive()){
                            hintTxt.setText(getString(R.string.setting_paysettinghint_fppay));
                        }else{
                            hintTxt.setText(getString(R.string.setting_small_face_fp));
                        }
                    }else{
                        if(EPAFusionState.getFlagFive()){
                            hintTxt.setText(getString(R.string.setting_paysettinghint));
                        }else{
                            hintTxt.setText(getString(R.string.setting_small_face));
                        }
                    }

                    // On the first load payStatusCode is still null, so the dot is left to the
                    // status callback in onAppIconsLoaded. On later reloads the previous code
                    // applies at once.
                    if(payStatusCode != null && !TextUtils.isEmpty(payStatusCode)){
                        if(!(Boolean) PrefsManager.getInstance().getUserValue("account_fp_tip", false) && "-1".equals(payStatusCode) && !(Boolean) PrefsManager.getInstance().getUserValue("account_paysetting_tip", false)){
                            Drawable drawable = getResources().getDrawable(R.drawable.red_dot);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            titleTxt.setCompoundDrawables(null, null, drawable, null);
                        }else{
                            titleTxt.setCompoundDrawables(null, null, null, null);
                        }
                    }
                    break;
                default:
                    break;
            }
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // The item's fields are read at click time from the captured final item.
                    int type = info.type;
                    String url = info.url;
                    String appFunction = info.appFunction;
                    LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() url = " + url);
                    LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() appFunction = " + appFunction);
                    // Type 0 routes to a native flow by appFunction, and an unknown function does
                    // nothing. Type 1 opens the URL through openWebPage. Type 2 loads a mini
                    // program through SNFMPProxy. Any other type, or an empty URL or function,
                    // only logs or does nothing.
                    switch (type){
                        case 0: // 原生页面
                            if(TextUtils.isEmpty(appFunction)){
                                LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() case NATIVE: 跳转参数为空");
                                break;
                            }
                            switch (appFunction){
                                case "myWalletBindPhone":
                                    showToast(R.string.epaplugin_settings_bind_phone);
                                    checkBindPhone();
                                    break;
                                case "myWalletPayPasscode":
                                    showToast(R.string.epaplugin_settings_find_pwd);
                                    checkPayPasscode();
                                    break;
                                case "myWalletPaySetting":
                                    showToast(R.string.epaplugin_settings_pay_setting);
                                    openPaySetting();
                                    break;
                                case "privacySettings":
                                    openPrivacySettings();
                                    break;
                            }
                            break;
                        case 1: // H5
                            if(TextUtils.isEmpty(url)){
                                LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() case H5: 跳转url为空");
                                break;
                            }
                            openWebPage(url);
                            break;
                        case 2: // 小程序
                            if(TextUtils.isEmpty(url)){
                                LogUtils.d("SnfPlugin >> MyAccountActivity.updateView() case MINIP: 跳转url为空");
                                break;
                            }
                            SNFMPProxy.getInstance().loadSMP(activity, url);
                            break;

                    }
                }
            });
            // Rows are added in config order, so the list keeps the order of iconList.
            containerLayout.addView(view);
        }
    }
}
