package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.BrowserLauncher;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.login.util.AlipayCrypto;
import com.mivaro.mobile.ebuy.member.login.common.task.AlipaySignTask;
import com.mivaro.mobile.ebuy.member.login.common.task.NetworkConfig;
import com.mivaro.mobile.ebuy.member.login.common.db.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.db.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.model.AlipaySignData;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPicVerifyCodeViewB;
import com.mivaro.mobile.ebuy.member.login.unionLogin.task.ThirdPartyLoginTask;
import com.mivaro.mobile.ebuy.member.myebuy.util.BpsTracker;
import com.mivaro.mobile.share.util.ShareConfig;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener,
        UserService.LoginCallback {
    /**
     * Change QuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 按钮点击监听
     */
    private View.OnClickListener clickListener;

    private Button loginButton2;
    /**
     * 账号输入
     */
    private CustomAccountViewB accountView;
    private CustomAccountViewB phoneAccountView;
    /**
     * 密码输入
     */
    private CustomPasswordViewB passwordView;

    private LinearLayout accountHistoryLayout;

    private TextView hintLabel;

    private final int loginType;

    private boolean accountPopupFirst = true;
    private boolean phonePopupFirst = true;

    private PopupWindow popupWindow;

    private boolean isAccountDirty;
    private boolean accountSliderRequired;
    private boolean accountVerifyCodeRequired;
    private boolean sliderRequired;
    private boolean accountInputFocused;
    private boolean isSmsCodeNeeded;
    private boolean accountFilled;
    private boolean accountPasswordFilled;
    private boolean captchaVerified;
    private boolean isNewDeviceLogin;
    private boolean isRememberAccount;
    private boolean agreementChecked;
    private boolean hasLastAccount;

    /**
     * 滑动解锁后的返回值
     */
    private String accountSliderValue;
    private String passwordSliderValue;

    private HistoryPopupHelper accountAdapter;

    private HistoryPopupHelper loginPhoneHistoryAdapter;

    private ArrayAdapter<String> accountAdapter2;
    private ArrayAdapter<String> phoneHistoryAdapter;

    private String accountName;
    private String phoneNumber;

    private String loginAccessToken;

    private SuningDBHelper dbHelper;

    // 邮箱后缀
    private static final String[] commonEmailSuffixes = {

                "",
                "",
                "",
                "",
                ""};

    private boolean isLayoutReady;
    private boolean isListenerAttached;
    private boolean eppEnabled;
    private boolean alipayEnabled;

    private String cachedCaptcha;

    private boolean autoFillDisabled;

    private Handler uiHandler;
    private Tencent tencent;

    private boolean accountMode;
    private CustomPicVerifyCodeViewB picVerifyCodeView;
    private CustomPicVerifyCodeViewB picVerifyCodeViewSecond;

    private CustomKeyboardHelper accountKeyboardHelper;
    private boolean accountSliderShown;
    private boolean isOtherLoginAllowed;
    private String currentLoginName;

    private void requestVerifyCode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2760, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        if(accountMode){
            accountName = hasLastAccount ? cachedCaptcha : accountView
                    .getAccount();
            if (!TextUtils.isEmpty(accountName)) {
                NetworkConfig request = new NetworkConfig(accountName);
                request.setId(101);
                request.setOnResultListener(this);
                request.execute();
            }
        }else{
            phoneNumber = hasLastAccount
                    ? (isValidPhone(cachedCaptcha) ? cachedCaptcha
                    : phoneAccountView.getAccount()) : phoneAccountView
                    .getAccount();
            if (!TextUtils.isEmpty(phoneNumber)) {
                NetworkConfig request = new NetworkConfig(phoneNumber);
                request.setId(101);
                request.setOnResultListener(this);
                request.execute();
            }
        }
    }

    /**
     * 更新登录按钮状态
     */
    private void updateLoginButtonState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2761, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (accountMode && ((accountFilled || hasLastAccount) && accountPasswordFilled && !accountSliderRequired || (accountFilled || hasLastAccount)
                && accountPasswordFilled && captchaVerified || (accountFilled || hasLastAccount) && accountPasswordFilled && !TextUtils.
                isEmpty(accountSliderValue)) || !accountMode && ((isNewDeviceLogin || hasLastAccount) && !accountVerifyCodeRequired && agreementChecked
                || (isNewDeviceLogin || hasLastAccount) && isRememberAccount && agreementChecked || (isNewDeviceLogin || hasLastAccount) && !TextUtils.isEmpty(passwordSliderValue) && agreementChecked)) {
            loginButton2.setEnabled(true);
        } else {
            loginButton2.setEnabled(false);
        }
    }


    /**
     * 账号下拉更新
     */
    private void updateAccountDropdown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2762, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        accountAdapter.getItems().clear();
        String username = accountView.getAccount();
        if (username.length() < 1) {
            accountAdapter.notifyDataSetChanged();
            accountView.getInputView().setDropDownAnchor(R.id.login_account);
            accountView.getInputView().setDropDownVerticalOffset(1);
            accountView.getInputView().showDropDown();
        } else if (Pattern.compile("", 2).matcher(username)
                .matches()) {
            LoginHistoryDao dao = new LoginHistoryDao(dbHelper);
            List<LoginHistory> list = dao.query(username);
            int len = 0;
            if (list != null && !list.isEmpty()) {
                len = list.size();
            }
            for (int i = 0; i < len; i++) {
                accountAdapter.getItems().add(list.get(i)
                        .getUsername());
            }
            if (username.length() > 1 && username.contains("@")
                    && !username.contains("@@")) {
                String[] strArry = username.split("\\@");
                if (strArry.length < 2) {
                    for (int i = 0; i < 5; i++) {
                        String s = strArry[0] + "@" + commonEmailSuffixes[i];
                        if (!accountAdapter.getItems().contains(s)
                                && strArry.length == 1) {
                            accountAdapter.getItems().add(username + commonEmailSuffixes[i]);
                        }
                    }
                } else if (strArry.length == 2) {
                    for (int i = 0; i < 19; i++) {
                        String s = strArry[0] + "@" + extendedEmailSuffixes[i];
                        if (!accountAdapter.getItems().contains(s) && extendedEmailSuffixes[i]
                                .startsWith(strArry[1])
                                && !extendedEmailSuffixes[i].equals(strArry[1])) {
                            accountAdapter.getItems().add(s);
                        }
                    }
                }
            } else {
                if (list == null || list.isEmpty()) {
                    accountView.getInputView().dismissDropDown();
                }
            }
            if (accountInputFocused) {
                accountAdapter.notifyDataSetChanged();
                accountView.getInputView().setDropDownAnchor(R.id.login_account);
                accountView.getInputView().setDropDownVerticalOffset(1);
                accountView.getInputView().showDropDown();
            }
        }
    }

    /**
     * 手机号下拉更新
     */
    private void updatePhoneDropdown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2763, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        loginPhoneHistoryAdapter.getItems().clear();

        String username = phoneAccountView.getAccount();
        if (username.length() < 1) {
            loginPhoneHistoryAdapter.notifyDataSetChanged();
            phoneAccountView.getInputView().setDropDownAnchor(R.id.login_phone);
            phoneAccountView.getInputView().setDropDownVerticalOffset(1);
            phoneAccountView.getInputView().showDropDown();
        } else if (Pattern.compile("^[0-9]*$").matcher(username)
                .matches()) {
            LoginPhoneHistoryDao dao = new LoginPhoneHistoryDao(dbHelper);
            List<LoginPhoneHistory> list = dao.query(username);
            int len = 0;
            if (list != null && !list.isEmpty()) {
                len = list.size();
            } else {
                phoneAccountView.getInputView().dismissDropDown();
            }
            for (int i = 0; i < len; i++) {
                if (list != null) {
                    LoginPhoneHistory history = list.get(i);
                    if (history != null) {
                        loginPhoneHistoryAdapter.getItems().add(history
                                .getUsername());
                    }
                }
            }
            if (isSmsCodeNeeded) {
                loginPhoneHistoryAdapter.notifyDataSetChanged();
                phoneAccountView.getInputView().setDropDownAnchor(R.id.login_phone);
                phoneAccountView.getInputView().setDropDownVerticalOffset(1);
                phoneAccountView.getInputView().showDropDown();
            }
        }
    }

    /**
     * 初始化第三方登录按钮
     */
    private void setupUnionLogonButtons() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2764, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        loadSwitchValues();
        // 登录方式图标
        int[] icons = {R.drawable.iv_wechat,
                R.drawable.iv_qq,
                R.drawable.iv_zhifubao,
                R.drawable.iv_yifubao,
                R.drawable.iv_mendian_new
        };
        // 登录方式文字
        int[] names = {R.string.login_union_logon_wechat,
                R.string.login_union_logon_qq,
                R.string.login_union_logon_zfb,
                R.string.login_union_logon_yfb,
                R.string.login_union_logon_mendianka
        };

        int[] des = {R.string.login_b_des_wx,
                R.string.login_b_des_qq,
                R.string.login_b_des_zfb,
                R.string.login_b_des_yfb,
                R.string.login_b_des_mdk
        };


        //第三方登录授权
        final boolean[] isAuthAppInstalled = {false, false, false, false, true};

        boolean[] installAuth = DeviceAppChecker.checkInstalled(this,
                new String[]{});
        isAuthAppInstalled[0] = installAuth[0];
        isAuthAppInstalled[1] = installAuth[1];
        isAuthAppInstalled[2] = installAuth[2];

        if (!isLayoutReady) {
            isAuthAppInstalled[0] = false;
        }
        if (!isListenerAttached) {
            isAuthAppInstalled[1] = false;
        }

        if (!alipayEnabled) {
            isAuthAppInstalled[2] = false;
        }

        if(LoginConfig.getInstance().getMode() ==2){
            isAuthAppInstalled[0] = false;
            isAuthAppInstalled[1] = false;
            isAuthAppInstalled[2] = false;
        }
        if (eppEnabled) {
            isAuthAppInstalled[3] = true;
        }
        //可用的第三方登录方式数量
        int installAppCount = 0;
        for (boolean aBool : isAuthAppInstalled) {
            if (aBool) {
                installAppCount++;
            }
        }

        // 没有可用的第三方登录方式时隐藏该区域
        if (installAppCount == 0) {
            accountHistoryLayout.setVisibility(View.GONE);
        } else {
            accountHistoryLayout.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_union_logon);
            linearLayout.setWeightSum(installAppCount);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            linearParams.gravity = Gravity.CENTER;
            SuningSP p = SuningSP.getInstance();
            String lastLogin = p.getPreferencesVal("LOGIN_B_LAST_STATE", "");
            if (!TextUtils.isEmpty(lastLogin)) {
                if (("1".equals(lastLogin) && !isAuthAppInstalled[0]) || ("2".equals(lastLogin) && !isAuthAppInstalled[1]) || ("3".equals(lastLogin) && !isAuthAppInstalled[2])) {
                    BpsTracker.trackError(getClass().getName(), R.string.myebuy_new_bps_loginb_lastlogin, R.string.myebuy_new_bps_loginb_lastlogin_errcode,
                            R.string.myebuy_new_bps_loginb_lastlogin_errmes);
                } else {
                    BpsTracker.track(getClass().getName(),R.string.myebuy_new_bps_loginb_lastlogin);
                }
                autoFillDisabled = true;
            }
            for (int i = 0; i < icons.length; i++) {
                LinearLayout linearItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.login_item_logon_unionlogon_b, null);
                ImageView lastLoginIv = (ImageView) linearItem.findViewById(R.id.iv_last_login);
                ImageView icon = (ImageView) linearItem.findViewById(R.id.union_logon_icon_iv);
                TextView title = (TextView) linearItem.findViewById(R.id.union_logon_title_tv);
                title.setTextSize(12);
                title.setTextColor(getResources().getColor(R.color.pub_color_eighteen));

                //标记最近一次的登录方式
                if (Integer.toString(i + 1).equals(lastLogin)) {
                    lastLoginIv.setVisibility(View.VISIBLE);
                } else {
                    lastLoginIv.setVisibility(View.INVISIBLE);
                }

                if (isAuthAppInstalled[i]) {
                    icon.setImageResource(icons[i]);
                    title.setText(getString(names[i]));
                    linearItem.setTag(names[i]);
                    linearItem.setContentDescription(getString(des[i]));
                    linearItem.setOnClickListener(clickListener);
                    linearLayout.addView(linearItem, linearParams);
                }
            }
        }
    }

    private void loadSwitchValues() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2765, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String wechatLoginWitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext())
                .getSwitchValue("weixinLogin", "1");
        String qqLoginWitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext())
                .getSwitchValue("QQLogin", "1");
        String eppWitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue("eppLogin", "0");
        String alipayWitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext()).getSwitchValue("NewAliPayLogin", "0");
        isLayoutReady = "1".equals(wechatLoginWitch);
        isListenerAttached = "1".equals(qqLoginWitch);
        eppEnabled = "1".equals(eppWitch);
        alipayEnabled = "1".equals(alipayWitch);
    }

    private void loginWithQqToken(Object arg1) {
        if (PatchProxy.proxy(new Object[]{arg1}, this, changeQuickRedirect, false, 2766, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject object = (JSONObject) arg1;
            String loginQQToken = object.optString("access_token");
            ThirdPartyLoginTask task = new ThirdPartyLoginTask
                    (loginQQToken, "AppQQProvider");
            task.setId(102);
            task.setOnResultListener(this);
            task.execute();
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
    }

    // 跳转脱机卡登录页面
    private void openOfflineCardLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2767, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("", "1", "8", null, null);
        BrowserLauncher launcher = new BrowserLauncher(this);
        launcher.open(SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do");
    }

    private void loginWithWeChat() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2768, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("", "1", "5", null, null);
        LoginConfig.getInstance().setHandler(uiHandler);
        IWXAPI api = ShareConfig.createWxApi(LoginConfig.getInstance()
                .getContext());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
        showLoadingView();
    }

    private void startQqLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2769, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("", "1", "4", null, null);
        if (tencent == null) {
            if (TextUtils.isEmpty(ShareConfig.qqAppId)) {
                tencent = Tencent.createInstance("", this);
            } else {
                tencent = Tencent.createInstance(ShareConfig.qqAppId, this);
            }
        }
        tencent.login(this, "get_user_info", new TencentLoginListener());
        showLoadingView();
    }

    /**
     * 打开eppwap页面
     */
    private void openEppLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2770, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String url = SuningUrl.PAYPASSPORT_SUNING_COM+ "ids/oauth20/authorize?client_id=suning_01&response_type=code&redirect_uri="+SuningUrl.PASSPORT_SUNING_COM+
                "ids%2Flogin%3Foauth_provider%3DEppProvider%26rememberMe%3Dtrue%26agentType%3Dwap&state=state&theme=wap";

        if (LoginConfig.getInstance().getWebViewActivity() != null) {
            // 跳转到网页
            Intent intent = new Intent();
            intent.setClassName(this, LoginConfig.getInstance().getWebViewActivity());
            intent.putExtra("background", url);
            startActivityForResult(intent, 0x6);
        }
    }

    private void requestLoginSettings() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2771, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        AlipaySignTask signTask = new AlipaySignTask();
        signTask.setLoadingType(0);
        signTask.setId(106);
        signTask.setOnResultListener(this);
        signTask.execute();
    }

    /**
     * 处理服务端返回的签名，发起支付宝授权
     */
    private void handleAlipaySignResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2772, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            AlipaySignData signData = (AlipaySignData) result.getData();
            if (signData != null) {
                String sign = signData.getSign();
                String orderInfo = signData.getOrderInfo();
                if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(orderInfo)) {
                    orderInfo = AlipayCrypto.sign("", "",
                            orderInfo, false);
                    orderInfo = AlipayCrypto.encode(orderInfo);
                    SuningLog.i(TAG, "" + sign + " sign length " + sign
                            .length());
                    final String authInfo = orderInfo + "&" + sign;
                    Runnable authRunnable = new Runnable() {
                        /**
                         * Change QuickRedirect
                         */
                        public ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2856, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            AuthTask alipay = new AuthTask(LoginActivityB.this);
                            Map<String, String> result = alipay.authV2(
                                    authInfo, true);
                            SuningLog.i(TAG, "zfb authinfo " + authInfo);
                            if (uiHandler != null) {
                                Message msg = new Message();
                                msg.what = 0x0a;
                                msg.obj = result;
                                uiHandler.sendMessage(msg);
                            }
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            }
        }
    }

    /**
     * 登录结果处理
     *
     * @param result 登录结果
     */
    private void handleLoginResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2773, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            getUserService().afterLogin(false);
            onLoginResult(true, null);
        } else {
            Bundle extraData = (Bundle) result.getData();
            onLoginResult(false, extraData);
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2774, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        accountName = accountView.getAccount();
        if (TextUtils.isEmpty(accountName) && hintLabel.getVisibility() == View.VISIBLE) {
            accountName = cachedCaptcha;
        }
        loginAccessToken = passwordView.getPassword();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
        } else {
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (TextUtils.isEmpty(accountName)) {
                DeviceAppChecker.showToast(this, R.string.login_act_logon_no_username);
            } else if (TextUtils.isEmpty(loginAccessToken)|| loginAccessToken.length() < 6 || loginAccessToken.length() > 20) {
                DeviceAppChecker.showToast(this, R.string.login_act_logon_pwd_error_tip1);
            } else {
                if(accountSliderRequired){
                    if(!accountSliderShown){
                        if(accountKeyboardHelper.isInputValid()){
                            loginWithPassword(accountName, loginAccessToken,
                                    accountKeyboardHelper.getInputText(), "", true);
                        }
                    } else {
                        if (!isAccountDirty && TextUtils.isEmpty(accountSliderValue)) {
                            DeviceAppChecker.showToast(this, R.string.login_act_login_slide_to_right);
                        } else {
                            loginWithPassword(accountName, loginAccessToken, "", accountSliderValue, true);
                        }
                    }
                } else {
                    loginWithPassword(accountName, loginAccessToken, "", "", true);
                }
            }
        }
    }

}
