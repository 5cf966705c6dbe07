/*
 * Runs the account-settings screen: initViews builds the rows, shows or hides them from switch and
 * preference values, and wires the logout and large-text actions. loadMemberInfo fetches the
 * third-party disclosure items once per layout build, and onResume fetches member info each time.
 * That fetch takes one of two paths chosen by personalSwitchValue: querySettingInfo, whose result
 * comes back through onNetResult under task id 200, or queryAccountInfo with its own listener.
 * Both paths end in updateUserInfo, which fills the name, avatar and real-name views; the hint
 * text it sets later decides where startRealNameAuth sends the user. Clicks made while logged out
 * are stored in pendingViewId and replayed after a successful login.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.marketingdialog.caringedition.CaringEditionHelper;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.DialogUtil;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.AccountSetTask;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.MemberBaseInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.MemberInfoQueryTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.font.TextScaleModeHelper;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.SuningTextUtil;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 账号设置
 */
public class AccountSettingActivity extends SNBaseActivity implements View.OnClickListener {

    /**
     * Hook passed to every PatchProxy.proxy call in this class. When that call reports
     * isSupported, the method returns at once, or returns the proxy's result, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 个人信息点按钮后，跳转登录后再重新开始点击事件
     */
    private int pendingViewId;
    /**
     * 用户头像
     */
    private CircleImageView headImageView;
    /**
     * 用户名称
     */
    private TextView nameText;
    /**
     * Shown and given its click handler only when the user is logged in at the time initViews
     * runs. After a successful logout it is hidden again.
     */
    private Button logoutButton;
    /**
     * 手机号未绑定提示红点
     */
    private ImageView unbindPrompt;
    /**
     * 实名未认证提示
     */
    private ImageView unauthPrompt;
    /**
     * 增票认证状态
     */
    private TextView vatStatusText;
    /**
     * 实名认证状态
     */
    private TextView realNameHintText;
    /**
     * Row and divider shown only when the "AddressWhole" switch is "1". A missing switch counts as
     * "1".
     */
    private LinearLayout receiverAccountLayout;
    private View receiverAccountLine;
    /**
     * Row that opens the large-text dialog. It is visible only when the "ACaringVersion"
     * preference is "1", and a missing value counts as "1".
     */
    private LinearLayout accountCareVersionLayout;
    /**
     * Shows myebuy_content101 while the caring edition is on and myebuy_content100 while it is
     * off. It is set in initViews and again after each switch.
     */
    private TextView accountCareVersionStatusText;
    /**
     * Filled from the "detail1", "detail2" and "detail3" items in bindPermissionItems. Each text
     * also gets a listener that opens that item's link.
     */
    private TextView thirdPartyPermissionText, thirdPartyPersonInfoText, thirdPartyThirdInfoText;
    /**
     * 第三方个人信息收集，使用说明信息主体布局，无法获取时，隐藏
     */
    private LinearLayout permissionMainLayout;

    /**
     * Read from the "personalt" switch in onCreate and reloadPage. "0" makes onResume and
     * refreshData use querySettingInfo; any other value makes them use queryAccountInfo.
     */
    private String personalSwitchValue = "0";
    /**
     * Replaced by the AccountSetTask result inside bindPermissionItems. It can become null there,
     * and nothing outside that method reads it.
     */
    private HashMap<String, Object> permissionDataMap = new HashMap<>();

    /**
     * Reached from the feedback row in onClick. It opens a web view on a fixed address that
     * SuningTextUtil.toHttps first turns into https.
     */
    private void openVatWebPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent intent = new SuningBaseIntent(this);
        intent.toWebView(SuningTextUtil.toHttps(SuningUrl.UEIP_SUNING_COM
                + "wap/index.htm"));
    }

    /**
     * Called from onCreate and reloadPage, but not from onResume, so the disclosure items load
     * once for each build of the layout. Every result, including null or failed ones, goes
     * straight to bindPermissionItems, which decides what to show.
     */
    private void loadMemberInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AccountSetTask accountSetTask = new AccountSetTask();
        accountSetTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 6075, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                bindPermissionItems(suningNetResult);
            }
        });
        accountSetTask.execute();
    }

    /**
     * 查询用户信息
     */
    private void queryAccountInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Path used when personalSwitchValue is not "0". On success the result data is a HashMap
        // holding a UserInfo under "memberInfo" and a status string under "vatQlfctStat".
        MemberInfoQueryTask memberInfoTask = new MemberInfoQueryTask();
        // The page name is passed as a string literal, so renaming this class does not change what
        // the busy-statistics helper records.
        BusyStatisticHelper.setTaskPageName(memberInfoTask, "com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity");
        memberInfoTask.setEppActiveStat("1");
        memberInfoTask.setCustNum(getUserService().getCustNum());
        memberInfoTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 6081, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stops a late response from touching the views of an activity that is already
                // finishing.
                if (suningNetTask == null || isFinishing()) {
                    return;
                }
                // The call is logged before success is checked, so failed queries are recorded as
                // well.
                CustomLogManager.get(AccountSettingActivity.this).collect(suningNetTask, TextFormatUtil.getString(R.string.myebuy_module_name_member), TextFormatUtil.getString(R.string.myebuy_interface_desc_query_member_info));
                // On a null or failed result, the code falls back to the user service's own query,
                // and its callbacks drive updateUserInfo. The return keeps the code below from
                // reading data out of a failed result.
                if (suningNetResult == null || !suningNetResult.isSuccess()) {
                    getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onQueryFail(int code, String msg) {
                            if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 6083, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // updateUserInfo(false, null) changes nothing, so on failure the
                            // screen keeps whatever it showed before.
                            updateUserInfo(false, null);
                        }

                        @Override
                        public void onQuerySuccess(UserInfo userInfo) {
                            if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 6082, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            updateUserInfo(true, userInfo);
                        }
                    });
                    return;
                }
                // The cast assumes the data is a HashMap. If the "memberInfo" key is missing,
                // userInfo is null and the else branch leaves the views unchanged.
                HashMap hashMap = (HashMap) suningNetResult.getData();
                UserInfo userInfo = (UserInfo) hashMap.get("memberInfo");
                String vatStatus = (String) hashMap.get("vatQlfctStat");
                if (userInfo != null) {
                    updateUserInfo(true, userInfo);
                } else {
                    updateUserInfo(false, null);
                }
                // An empty status does not overwrite the VAT text, so the layout default or an
                // earlier value stays on screen.
                if (!TextUtils.isEmpty(vatStatus)) {
                    vatStatusText.setText(vatStatus);
                }
            }
        });
        memberInfoTask.execute();
    }

    /**
     * 更新用户信息
     *
     * @param isSuccess  查询信息是否成功
     * @param memberInfo 成功后的info
     */
    private void updateUserInfo(boolean isSuccess, UserInfo memberInfo) {
        // Does its work only when isSuccess is true and memberInfo is non-null; any other
        // combination leaves every view and every cached value as it is. The boolean reaches
        // PatchProxy boxed as a Byte holding 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), memberInfo}, this, changeQuickRedirect, false, 6066, new Class[]{Boolean.TYPE, UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuccess && memberInfo != null) {
            // Stores true under "sp_show_is_reflush" after every successful load.
            SuningSP.getInstance().putPreferencesVal("sp_show_is_reflush", true);

            updateNickName(memberInfo);

            // An empty avatar URL records a failure event and shows the default drawable.
            // Otherwise a success event is recorded and the image is loaded into the circular
            // view.
            if (TextUtils.isEmpty(memberInfo.headImageUrl)) {
                StatisticsHelper.trackStartFail(AccountSettingActivity.class.getName(), R.string.myebuy_new_bps_eb_asetting_icon,
                        R.string.myebuy_new_bps_eb_icon_errcode, R.string.myebuy_new_bps_eb_aicon_errmes);
                headImageView.setImageResource(R.drawable.login_default_head);
            } else {
                StatisticsHelper.trackSuccess(AccountSettingActivity.class.getName(), R.string.myebuy_new_bps_eb_asetting_icon);
                Meteor.with(this).loadImage(memberInfo.headImageUrl, headImageView);
            }

            // A non-empty eppAuthStat other than "4" selects real_name_hint. An empty value or "4"
            // selects sm_hint. startRealNameAuth later compares the row text with sm_hint, so this
            // choice decides where a click on the real-name row goes.
            if (!TextUtils.isEmpty(memberInfo.eppAuthStat)
                    && !TextUtils.equals(memberInfo.eppAuthStat, "4")) {
                realNameHintText.setText(getResources().getString(
                        R.string.myebuy_act_setting_real_name_hint));
            } else {
                realNameHintText.setText(getResources().getString(
                        R.string.myebuy_act_setting_sm_hint));
            }

            // Uses the same eppAuthStat test, where empty or "4" shows the red dot, together with
            // the preference flags.
            updateAuthStatus(memberInfo);

            // Copies the three mobile fields into the user service's cached UserInfo. When that
            // object is null, only this copy is skipped, because the view updates above have
            // already run.
            UserInfo sysUserInfo = getUserService().getUserInfo();
            if (sysUserInfo == null) {
                return;
            }
            sysUserInfo.bindMobileNum = memberInfo.bindMobileNum;
            sysUserInfo.mobileNumStat = memberInfo.mobileNumStat;
            sysUserInfo.mobileNum = memberInfo.mobileNum;
        }
    }

    /**
     * Picks the first non-empty value in this order: nickName, then userName, then logonIdTM. For
     * example, an empty nickName with userName "abc" shows "abc". A success event is sent only
     * when one of these three values was used.
     */
    private void updateNickName(UserInfo memberInfo) {
        if (PatchProxy.proxy(new Object[]{memberInfo}, this, changeQuickRedirect, false, 6067, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(memberInfo.nickName)) {
            nameText.setText(memberInfo.nickName);
        } else if (!TextUtils.isEmpty(memberInfo.userName)) {
            nameText.setText(memberInfo.userName);
        } else {
            if (!TextUtils.isEmpty(memberInfo.logonIdTM)) {
                // The 12-em width limit is applied only when the login id is shown.
                nameText.setMaxEms(12);
                nameText.setText(memberInfo.logonIdTM);
            } else {
                // When all three names are empty, a single space is shown, a failure event is
                // recorded, and the early return skips the success event.
                nameText.setText(" ");
                StatisticsHelper.trackStartFail(AccountSettingActivity.class.getName(), R.string.myebuy_new_bps_eb_asetting_account,
                        R.string.myebuy_new_bps_eb_account_errcode, R.string.myebuy_new_bps_eb_account_errmes);
                return;
            }
        }

        StatisticsHelper.trackSuccess(AccountSettingActivity.class.getName(), R.string.myebuy_new_bps_eb_asetting_account);
    }

    @Override
    public boolean isFontBold() {
        // Returns true without going through PatchProxy, unlike the other overrides.
        return true;
    }

    @Override
    public String getStatisticsTitle() {
        // This call returns a String, so when a patch handles it, the patch's value is returned in
        // place of the resource title.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6072, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // onCreate also uses this title as the statistics page name.
        return getString(R.string.myebuy_statistic_title_meminfo);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6074, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps that TimesUtils counts as a fast double click are dropped before the login check.
        if (TimesUtils.isFastDoubleClick()) {
            return;
        }
        // When logged out, login starts and the tapped view id is kept. LOGIN_SUCCESS replays the
        // tap through handleLoginResult(true). LOGIN_NOT reaches handleLoginResult(false), which
        // does nothing, and other result codes are ignored.
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 6084, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (result == LoginListener.LOGIN_SUCCESS) {
                        handleLoginResult(true);
                    } else if (result == LoginListener.LOGIN_NOT) {
                        handleLoginResult(false);
                    }
                }
            });
            pendingViewId = v.getId();
            return;
        }
        // Each branch opens its destination and then sends a click event. A view id with no branch
        // does nothing after passing the login check.
        int id = v.getId();
        if (R.id.ll_member_info_header == id) {
            // 我的易购-->账号管理
            Intent intent = new Intent();
            intent.setClass(this, PersonActivity.class);
            startActivity(intent);
            EventTracker.trackClickTriple("139", "2",
                    "13902002");

        } else if (R.id.ll_value_added_ticket == id) {
            SuningBaseIntent intent = new SuningBaseIntent(this);
            intent.toWebView(SuningUrl.MY_SUNING_COM
                    + "msi-web/wap/personalVat1.do");
            EventTracker.trackClickTriple("139", "2",
                    "13902008");

        } else if (R.id.ll_account_safe == id) {
            // 账户与安全-->关联账户
            Intent intent = new Intent(this, AssociatedAccountActivity.class);
            startActivity(intent);
            EventTracker.trackClickTriple("139", "2", "13902010");
        } else if (R.id.ll_zhifu_auth == id) {
            // Forwards through BaseModule.homeBtnForward to a fixed address.
            BaseModule.homeBtnForward(AccountSettingActivity.this, "https://m.mivaro.com?adTypeCode=230006&adId=0001");

            EventTracker.trackClickTriple("139", "2", "13902009");
        } else if (R.id.ll_receiver_account == id) {
            // Routes by a numeric page id here, while the privacy, third-party and about rows
            // below route by string ids.
            BaseModule.pageRouter(AccountSettingActivity.this, 0, 280006, null);
            EventTracker.trackClickTriple("139", "2",
                    "13902006");
        } else if (R.id.ll_yfb_auth == id) {
            // 进入实名认证界面
            SuningSP.getInstance().putPreferencesVal("realnameauth", false);
            unauthPrompt.setVisibility(View.GONE);
            startRealNameAuth();
            EventTracker.trackClickTriple("139", "2", "13902011");
        } else if (R.id.ll_set_auth == id) {
            BaseModule.pageRouter(AccountSettingActivity.this, 0, 1051, null);
            EventTracker.trackClickTriple("139", "2", "13902012");
        } else if (R.id.ll_ys_setting == id) {
            // 隐私设置
            BaseModule.pageRouter(this, 0, "100014", null);// 调转至隐私设置界面
            EventTracker.trackClickTriple("139", "2", "13902014");
        } else if (R.id.ll_third_party_setting == id) {
            // 第三方服务管理
            BaseModule.pageRouter(this, 0, "100015", null);// 调转至第三方服务管理界面
            // This row reports its click with different tracker arguments from the other rows.
            EventTracker.trackClickTriple("AHJylFaAAA", "set_homepage", "SM");
        } else if (R.id.ll_about == id) {
            BaseModule.pageRouter(this, 0, "1113", null);
            EventTracker.trackClickTriple("139", "2", "13902015");
        } else if (id == R.id.member_information_feedback) {
            openVatWebPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6070, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout and header come first, then the switch is read, then initViews looks up the
        // views. loadMemberInfo must follow initViews, because bindPermissionItems writes to views
        // that initViews assigns.
        setContentView(R.layout.myebuy_activity_member_information, true);
        setHeaderTitle(R.string.myebuy_manager_account);
        personalSwitchValue = SwitchManager.getInstance(this).getSwitchValue(
                "personalt", "0");
        initViews();
        loadMemberInfo();
        // Page statistics are set once here. reloadPage does not repeat this step.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_account));
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6071, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Receives the results of tasks started with executeNetTask. Only id 200, the id set in
        // querySettingInfo, is handled; null tasks, null results and other ids are ignored.
        if (task == null || isFinishing()) {
            return;
        }
        int id = task.getId();
        if (result != null && 200 == id) {
            CustomLogManager.get(this).collect(task, TextFormatUtil.getString(R.string.myebuy_module_name_member), TextFormatUtil.getString(R.string.myebuy_interface_desc_query_member_info));
            // The data is cast straight to UserInfo. A failed result or null data leaves the views
            // unchanged.
            if (result.isSuccess() && result.getData() != null) {
                updateUserInfo(true, (UserInfo) result.getData());
            } else {
                updateUserInfo(false, null);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The path is chosen again on every resume, so member info is fetched each time the screen
        // comes to the foreground, including just after onCreate.
        if ("0".equals(personalSwitchValue)) {
            querySettingInfo();
        } else {
            queryAccountInfo();
        }
    }

    /**
     * Makes the same choice as onResume. It is called after the large-text switch, once reloadPage
     * has re-read personalSwitchValue.
     */
    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("0".equals(personalSwitchValue)) {
            querySettingInfo();
        } else {
            queryAccountInfo();
        }
    }

    /**
     * 实名认证流程
     */
    private void startRealNameAuth() {
        // Decides by comparing the row's current text with sm_hint. A match, meaning eppAuthStat
        // was empty or "4" or the layout default is still showing, opens a web view through the
        // login bridge. Any other text forwards to the auth-info page through homeBtnForward.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getResources().getString(R.string.myebuy_act_setting_sm_hint).equals(
                realNameHintText.getText().toString())) {
            SuningBaseIntent intent = new SuningBaseIntent(this);
            // The target address is URL-encoded so that it travels as the value of a single query
            // parameter.
            intent.toWebView(SuningUrl.PASSPORT_SUNING_COM + "ids/trustLogin?sysCode=epp&agentType=android&targetUrl="
                    + URLEncoder.encode(MyEbuyUrls.AUTH_URL) + "&mode=restrict&cancelOptimize=true");
        } else {
            BaseModule.homeBtnForward(AccountSettingActivity.this,
                    "https://m.mivaro.com?adTypeCode=1206&adId=" + SuningUrl.MPAY_SUNING_COM + "epwm/account/realNameAuthInfo.htm");
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A value of -1 fails the > 0 test in handleLoginResult, so no tap is replayed until
        // onClick stores an id. reloadPage resets it the same way.
        pendingViewId = -1;

        headImageView = (CircleImageView) findViewById(R.id.hiv_member_info_header);
        // A 1-pixel-wide border with an alpha of 00, so no border is visible.
        headImageView.setBorderWith(1.0F);
        headImageView.setBorderColor("#00ffffff");
        nameText = (TextView) findViewById(R.id.tv_member_info_header_title);
        EventTracker.trackExposureTriple("139", "2", "13902002");
        logoutButton = (Button) findViewById(R.id.setting_zhuxiao);
        unbindPrompt = (ImageView) findViewById(R.id.iv_unbind_prompt);
        unauthPrompt = (ImageView) findViewById(R.id.iv_unauth_prompt);
        vatStatusText = (TextView) findViewById(R.id.tv_vatQlfctStat);
        realNameHintText = (TextView) findViewById(R.id.ll_yfb_auth_type);
        receiverAccountLayout = (LinearLayout) findViewById(R.id.ll_receiver_account);
        receiverAccountLine = findViewById(R.id.v_receiver_account_line);
        LinearLayout mPrivacySettingLayout = (LinearLayout) findViewById(R.id.ll_ys_setting);
        View mPrivacySettingLineView = findViewById(R.id.line_ys_setting);
        // The privacy row and its divider are shown only when the preference is "1", and a missing
        // value counts as "1".
        String privacyValue = SuningSP.getInstance().getPreferencesVal("key_sp_show_privacy", "1");
        if ("1".equals(privacyValue)) {
            mPrivacySettingLayout.setVisibility(View.VISIBLE);
            mPrivacySettingLineView.setVisibility(View.VISIBLE);
            EventTracker.trackExposureTriple("139", "2", "13902014");
        } else {
            mPrivacySettingLayout.setVisibility(View.GONE);
            mPrivacySettingLineView.setVisibility(View.GONE);
        }
        View mThirdPartySettingLineView = findViewById(R.id.line_third_party_setting);
        LinearLayout mThirdPartySettingLayout = (LinearLayout) findViewById(R.id.ll_third_party_setting);
        // The third-party service row follows the "ServiceManage" switch, and a missing switch
        // counts as "1".
        if ("1".equals(SwitchManager.getInstance(this).getSwitchValue("ServiceManage", "1"))) {
            mThirdPartySettingLineView.setVisibility(View.VISIBLE);
            mThirdPartySettingLayout.setVisibility(View.VISIBLE);
            EventTracker.trackExposureTriple("139", "2", "13902014");
        } else {
            mThirdPartySettingLineView.setVisibility(View.GONE);
            mThirdPartySettingLayout.setVisibility(View.GONE);
        }

        // Confirm action of the logout dialog. The callback hides the loading view and resets
        // "safescore_showtime" to 0 whether or not logout succeeded.
        View.OnClickListener logoutPositiveListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6076, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoadingView();
                getUserService().logout(new UserService.LogoutCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLogoutResult(boolean isSuccess) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6077, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoadingView();

                        SuningSP.getInstance().putPreferencesVal("safescore_showtime", 0L);

                        if (isSuccess) {
                            StatisticsHelper.trackSuccess(getClass().getName(), R.string.myebuy_new_bps_eb_quitlogin);
                            // Success alone does not trigger the cleanup. It runs only if isLogin
                            // also reports false. It then clears payment data and gender, hides
                            // the button, opens login and finishes this screen.
                            if (!isLogin()) {
                                // 清空登录态
                                EPAFusionProxy.clearMetroData(AccountSettingActivity.this);

                                // 清理性别
                                SuningSP.getInstance().putPreferencesVal("sp_gender", "");

                                logoutButton.setVisibility(View.GONE);
                                SuningBaseIntent intent = new SuningBaseIntent(AccountSettingActivity.this);
                                intent.toLogin();
                                finish();
                            }
                        } else {
                            // On failure a failure event is recorded, a toast is shown, and the
                            // user stays on this screen still logged in.
                            StatisticsHelper.trackStartFail(getClass().getName(), R.string.myebuy_new_bps_eb_quitlogin,
                                    R.string.myebuy_new_bps_eb_quitlogin_errcode, R.string.myebuy_new_bps_eb_quitlogin_errmes);

                            displayToast(R.string.myebuy_cancel_error);
                        }
                    }
                });
            }
        };

        // Cancel action of the logout dialog. It does nothing itself.
        View.OnClickListener logoutNegativeListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        };

        // Login state is read only here, so the button stays as built until initViews runs again.
        if (!isLogin()) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6078, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    EventTracker.trackClickTriple("139", "2", "13902013");

                    String positiveStr = getString(R.string.myebuy_pub_confirm);
                    String negativeStr = getString(R.string.myebuy_pub_cancel);
                    // The dialog has no title. The cancel text and listener are passed before the
                    // confirm text and listener.
                    DialogUtil.showDialog(AccountSettingActivity.this, null,
                            getString(R.string.myebuy_setting_logon_out_or_not_prompt2),
                            false, negativeStr, logoutNegativeListener,
                            positiveStr, logoutPositiveListener);
                }
            });
            EventTracker.trackExposureTriple("139", "2", "13902013");
        }

        if ("1".equals(SwitchManager.getInstance(this).getSwitchValue("AddressWhole", "1"))) {
            receiverAccountLayout.setVisibility(View.VISIBLE);
            receiverAccountLine.setVisibility(View.VISIBLE);
            EventTracker.trackExposureTriple("139", "2", "13902006");
        } else {
            receiverAccountLayout.setVisibility(View.GONE);
            receiverAccountLine.setVisibility(View.GONE);
        }

        // In onSwitch the order matters. The density is set first, reloadPage then rebuilds the
        // views and re-reads the switch, refreshData fetches data for the new views, and the
        // status text is set last. By then initViews has pointed accountCareVersionStatusText at
        // the new view.
        accountCareVersionLayout = findViewById(R.id.ll_account_care_version);
        accountCareVersionLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6079, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackExposurePair("2", "139081599");
                CaringEditionHelper.showCaringEditionDialog(AccountSettingActivity.this, new CaringEditionHelper.CaringListening() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSwitch(boolean isEdition) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isEdition ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6080, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        //切换大字模式
                        TextScaleModeHelper.getInstance().setDensity(com.mivaro.mobile.module.Module.getApplication(), AccountSettingActivity.this, isEdition);
                        //刷新页面
                        reloadPage();
                        //刷新账户信息
                        refreshData();
                        //刷新大字模式开关状态文案
                        accountCareVersionStatusText.setText(TextFormatUtil.getString(isEdition ? R.string.myebuy_content101 : R.string.myebuy_content100));
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onClose() {

                    }
                });
            }
        });
        accountCareVersionStatusText = findViewById(R.id.tv_account_care_version_status);
        // The initial text comes from the stored caring-edition state.
        boolean isOldEdition = CaringEditionHelper.getCaringEditionState();
        accountCareVersionStatusText.setText(TextFormatUtil.getString(isOldEdition ? R.string.myebuy_content101 : R.string.myebuy_content100));
        boolean isAccountCareVersionSwitch = TextUtils.equals("1", SuningSP.getInstance().getPreferencesVal("ACaringVersion", "1"));
        accountCareVersionLayout.setVisibility(isAccountCareVersionSwitch ? View.VISIBLE : View.GONE);
        if (isAccountCareVersionSwitch) {
            EventTracker.trackClickPair("2", "139081599");
        }
        //用于显示第三方个人信息收集，使用说明的主体布局
        permissionMainLayout = (LinearLayout) findViewById(R.id.ll_permission_main_layout);
        thirdPartyPermissionText = (TextView) findViewById(R.id.tv_third_party_permission);
        thirdPartyPersonInfoText = (TextView) findViewById(R.id.tv_third_party_person_info);
        thirdPartyThirdInfoText = (TextView) findViewById(R.id.tv_third_party_third_info);
        // Exposure events for these rows are sent on every build, whether or not the row is
        // visible.
        EventTracker.trackExposureTriple("139", "2", "13902008");
        EventTracker.trackExposureTriple("139", "2", "13902011");
        EventTracker.trackClickTriple("139", "2", "13902007");
        EventTracker.trackExposureTriple("139", "2", "13902009");
        EventTracker.trackExposureTriple("139", "2", "13902010");
        EventTracker.trackExposureTriple("139", "2", "13902012");
        EventTracker.trackExposureTriple("139", "2", "13902015");
    }

    /**
     * 查询任务，联网
     */
    private void querySettingInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when logged out, so the views keep their layout defaults. Id 200 is the
        // value onNetResult matches to route the result to updateUserInfo.
        if (isLogin()) {
            MemberBaseInfoTask memberBaseInfoTask = new MemberBaseInfoTask();
            BusyStatisticHelper.setTaskPageName(memberBaseInfoTask, "com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity");
            memberBaseInfoTask.setEppActiveStat("1");
            memberBaseInfoTask.setId(200);
            executeNetTask(memberBaseInfoTask);
        }
    }

    /**
     * 设置展示基础数据
     */
    private void bindPermissionItems(SuningNetResult netResult) {
        // A null result returns without changing anything. A failed result or null data hides the
        // whole block. Otherwise the block is shown, and each "detailN" item that is present sets
        // its text and link. A missing key leaves that text at its layout default with no
        // listener.
        if (PatchProxy.proxy(new Object[]{netResult}, this, changeQuickRedirect, false, 6058, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (netResult == null) {
            return;
        }
        if (!netResult.isSuccess()) {
            permissionMainLayout.setVisibility(View.GONE);
            return;
        }
        // Unchecked cast. The result data is assumed to be a String-keyed HashMap of TagItem
        // values.
        permissionDataMap = (HashMap<String, Object>) netResult.getData();
        if (permissionDataMap == null) {
            permissionMainLayout.setVisibility(View.GONE);
            return;
        }
        permissionMainLayout.setVisibility(View.VISIBLE);
        TagItem permissionItem = (TagItem) permissionDataMap.get("detail1");
        if (permissionItem != null) {
            thirdPartyPermissionText.setText(permissionItem.getElementName());
            thirdPartyPermissionText.setOnClickListener(new ItemLinkClickListener(permissionItem.getLinkUrl()));
        }

        TagItem personInfoItem = (TagItem) permissionDataMap.get("detail2");
        if (personInfoItem != null) {
            thirdPartyPersonInfoText.setText(personInfoItem.getElementName());
            thirdPartyPersonInfoText.setOnClickListener(new ItemLinkClickListener(personInfoItem.getLinkUrl()));
        }

        TagItem thirdInfoItem = (TagItem) permissionDataMap.get("detail3");
        if (thirdInfoItem != null) {
            thirdPartyThirdInfoText.setText(thirdInfoItem.getElementName());
            thirdPartyThirdInfoText.setOnClickListener(new ItemLinkClickListener(thirdInfoItem.getLinkUrl()));
        }


    }

    /**
     * Inner click listener that holds one item's link and opens it through the enclosing activity.
     */
    public class ItemLinkClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        String linkUrl;

        public ItemLinkClickListener(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @Override
        public void onClick(View v) {
            // Forwards only when PatchProxy did not take the call and the link is non-empty; an
            // empty or null link makes the click do nothing.
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6085, new Class[]{View.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(linkUrl)) {
                BaseModule.homeBtnForward(AccountSettingActivity.this, linkUrl);
            }
        }
    }

    /**
     * Both preferences count as true when missing. The mobile dot shows when "accountsafe" is true
     * and mobileNumStat is "0". The real-name dot shows when "realnameauth" is true and
     * eppAuthStat is empty or "4". For example, eppAuthStat "4" shows the dot until a tap on the
     * row stores false.
     */
    private void updateAuthStatus(UserInfo memberInfo) {
        if (PatchProxy.proxy(new Object[]{memberInfo}, this, changeQuickRedirect, false, 6069, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        boolean showPrompt = SuningSP.getInstance().getPreferencesVal(
                "accountsafe", true);
        boolean showReal = SuningSP.getInstance().getPreferencesVal(
                "realnameauth", true);

        unbindPrompt.setVisibility(showPrompt && "0".equals(memberInfo.mobileNumStat) ? View.VISIBLE : View.GONE);

        boolean bShow = showReal && (TextUtils.isEmpty(memberInfo.eppAuthStat) || "4".equals(memberInfo.eppAuthStat));
        unauthPrompt.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Repeats onCreate's layout steps without super.onCreate and without the statistics setup. It
     * runs after the large-text switch so the new density applies, and initViews resets
     * pendingViewId and rebinds every view field.
     */
    private void reloadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.myebuy_activity_member_information, true);
        setHeaderTitle(R.string.myebuy_manager_account);
        personalSwitchValue = SwitchManager.getInstance(this).getSwitchValue(
                "personalt", "0");
        initViews();
        loadMemberInfo();
    }

    /**
     * 登陆结果回调
     *
     * @param isSuccessful 是否成功
     */
    private void handleLoginResult(boolean isSuccessful) {
        // On success it fetches member info through querySettingInfo whatever personalSwitchValue
        // holds, then replays the stored tap. performClick runs onClick again, which now passes
        // the login check. A false value does nothing.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccessful ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6064, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuccessful) {
            querySettingInfo();
            // Ids of 0 or below, including the initial -1, mean no tap is waiting to be replayed.
            if (pendingViewId > 0) {
                View view = findViewById(pendingViewId);
                if (view != null) {
                    view.performClick();
                }
            }
        }
    }
}
