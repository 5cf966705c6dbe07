/*
 * Runs the account-security page, where the signed-in user links or unlinks WeChat, QQ and Alipay
 * accounts, opens a web page for the e-payment link, and reaches the password, phone and
 * safety-centre pages. Tapping a channel row reads the cached link state: a linked channel gets an
 * unbind confirmation, and an unlinked one starts that SDK's authorization, whose code or token is
 * then sent in a bind request. Network results reach onNetResult by task id (106 to 109) and
 * become ActivityHandler messages. SDK results go to AuthResultHandler or QqLoginListener.
 * associatedInfo is the shared link state.
 */
package com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.AuthTask;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.model.AccountBindBean;
import com.mivaro.mobile.ebuy.member.myebuy.associatedtype.AssociatedType;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AlipayAuthParams;
import com.mivaro.mobile.ebuy.member.myebuy.associatedtype.net.AutoUnbindAndBindTask;
import com.mivaro.mobile.ebuy.member.myebuy.associatedtype.net.BindAccountTask;
import com.mivaro.mobile.ebuy.member.myebuy.associatedtype.net.QueryAccountBindTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AccountAssociatedInfo;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.AccountAssociatedDialog;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.AccountBindDialog;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.CommonMenuOptionView;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.union.model.AlipayAuthInfo;
import com.mivaro.mobile.ebuy.member.newlogin.unionlogin.AlipayAuthTask;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.util.TimesUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账号安全与第三方账号关联
 */
public class AssociatedAccountActivity extends SNBaseActivity implements IWXAPIEventHandler {

    /**
     * Channel rows. updateMenuVisibility and updateAssociatedInfo decide which rows are shown, and
     * onClick routes taps on them by view id.
     */
    private CommonMenuOptionView qqOption, weixinOption, alipayOption, epaOption;// QQ 微信 支付宝 E支付
    /**
     * Created lazily on the first QQ login and reused for later attempts on this page. It is
     * cleared in onDestroy.
     */
    private Tencent tencent;// 腾讯
    /**
     * 跳转E支付绑定页面后，返回时需要刷新关联状态
     */
    private boolean waitingEpaReturn = false;

    /**
     * Receives SDK authorization results: the WeChat code as what 4 and the Alipay result map as
     * what 10. It is created in onCreate, so messages posted from the Alipay worker thread are
     * handled on the thread that ran onCreate.
     */
    private AuthResultHandler authHandler;
    /**
     * Starts as a fresh object, so isAssociated can be called before the first query returns.
     * updateAssociatedInfo replaces it with the server's data after each successful query.
     */
    private AccountAssociatedInfo associatedInfo = new AccountAssociatedInfo();
    /**
     * Turns network results into UI work. It is built during construction, so it is bound to the
     * thread that creates the activity.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_associated_account, true);
        setHeaderTitle(R.string.myebuy_account_safe);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(true);
        initViews();
        authHandler = new AuthResultHandler(this);
        // Install-based visibility is set first because reportVisibleOptions reads it on the next
        // line. The refresh that follows may still reveal a linked channel whose app is not
        // installed.
        updateMenuVisibility();
        reportVisibleOptions();
        // Runs the query through executeNetTask, so the result comes back to onNetResult as task
        // 107 and then as message 1003.
        refreshAssociatedInfo(true);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_associated_account_collect_title));
    }

    /**
     * 初始化菜单并上报固定入口曝光
     */
    private void initViews() {
        qqOption = (CommonMenuOptionView) findViewById(R.id.myebuy_ass_acc_qq);
        weixinOption = (CommonMenuOptionView) findViewById(R.id.myebuy_ass_acc_weixin);
        alipayOption = (CommonMenuOptionView) findViewById(R.id.myebuy_ass_acc_alipay);
        epaOption = (CommonMenuOptionView) findViewById(R.id.myebuy_ass_acc_epa);
        // These rows do not depend on installed apps: e-payment, edit password, forget password,
        // phone management and safety centre. Their exposure is logged once here, using the same
        // codes that onClick logs for their taps.
        EventTracker.trackExposureTriple("139", "27", "13927003");
        EventTracker.trackExposureTriple("139", "27", "13927029");
        EventTracker.trackExposureTriple("139", "27", "13927030");
        EventTracker.trackExposureTriple("139", "27", "13927031");
        EventTracker.trackExposureTriple("139", "27", "13927032");
    }

    /**
     * Static and holding a weak reference, so a queued message does not keep a destroyed activity
     * alive. Messages are dropped once the activity is gone or finishing.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<AssociatedAccountActivity> activityRef;

        ActivityHandler(AssociatedAccountActivity activity) {
            activityRef = new WeakReference<AssociatedAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AssociatedAccountActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // The what codes come from sendActivityMessage: 1000 bind success, 1001 unbind
                // success, 1003 query result, 1004 unbind failure and 1005 bind failure details.
                // For 1000, 1001 and 1004, obj is the channel type.
                switch (msg.what) {
                    case 1000:
                        activity.showBindSuccessDialog((AssociatedType) msg.obj);
                        activity.reportBindSuccess((AssociatedType) msg.obj);
                        break;
                    case 1001:
                        activity.showUnbindSuccess((AssociatedType) msg.obj);
                        activity.reportUnbindResult((AssociatedType) msg.obj);
                        break;
                    case 1003:
                        // 根据已关联更新界面
                        activity.updateMenuVisibility();
                        activity.updateAssociatedInfo((AccountAssociatedInfo) msg.obj);
                        // Logged after the update, so the exposure events match the rows actually
                        // shown after the query.
                        activity.reportVisibleOptions();
                        break;
                    case 1004:
                        // 解绑失败
                        activity.showUnbindFailDialog();
                        activity.reportUnbindFailed((AssociatedType) msg.obj);
                        break;
                    case 1005:
                        activity.handleAccountBindMessage(msg);
                        break;
                    // Shows obj's text as a toast, so obj must not be null for this code.
                    case 10000:
                        activity.showToast(msg.obj.toString());
                        break;
                }
            }
        }
    }

    /**
     * 根据已安装的应用显示可关联菜单
     */
    private void updateMenuVisibility() {
        // The result array follows the order of the package names passed in: index 0 drives
        // WeChat, 1 drives QQ and 2 drives Alipay. The e-payment row is not touched here.
        boolean infos[] = LoginUtil.arePackagesInstalled(this, new String[]{"com.tencent.mm",
                "com.tencent.mobileqq", "com.eg.android.AlipayGphone"});
        weixinOption.setVisibility(infos[0] ? View.VISIBLE : View.GONE);
        qqOption.setVisibility(infos[1] ? View.VISIBLE : View.GONE);
        alipayOption.setVisibility(infos[2] ? View.VISIBLE : View.GONE);
    }

    /**
     * 退出时再查询一次关联状态
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs with asyncFlg false, so the query task is started by its own execute() instead of
        // through executeNetTask.
        refreshAssociatedInfo(false);
        // Dropped so that a new page creates a new instance in loginQq.
        tencent = null;
    }

    /**
     * 上报各个渠道显示数量
     */
    private void reportVisibleOptions() {
        // Flags, rows and event codes are parallel arrays in the same WeChat, QQ, Alipay order.
        // For example, when only QQ and Alipay are visible, exposures 13927002 and 13927004 are
        // logged.
        boolean flags[] = new boolean[]{
                weixinOption.getVisibility() == View.VISIBLE,
                qqOption.getVisibility() == View.VISIBLE,
                alipayOption.getVisibility() == View.VISIBLE};

        List<CommonMenuOptionView> visibilityOptions = new LinkedList<>();
        CommonMenuOptionView allOption[] = new CommonMenuOptionView[]{weixinOption, qqOption, alipayOption};
        String events[] = new String[]{"13927001", "13927002", "13927004"};
        for (int i = 0, len = flags.length; i < len; i++) {
            if (flags[i]) {
                visibilityOptions.add(allOption[i]);
                EventTracker.trackExposureTriple("139", "27", events[i]);
            }
        }
    }

    /**
     * 查询绑定状态
     *
     * @param custNum  客户编号
     * @param asyncFlg true 时由页面执行任务并处理结果
     */
    private void queryBindState(String custNum, boolean asyncFlg) {
        // Both paths use task id 107. On the executeNetTask path the result reaches onNetResult,
        // where a success becomes message 1003.
        QueryAccountBindTask task = new QueryAccountBindTask(getApplicationContext());
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
        task.setCustNum(custNum);
        task.setId(107);
        if (asyncFlg) {
            executeNetTask(task);
        } else {
            task.execute();
        }
    }

    /**
     * 更新各渠道的关联状态文案，已关联的渠道一定显示
     *
     * @param info 关联信息
     */
    private void updateAssociatedInfo(AccountAssociatedInfo info) {
        // Kept as the state that isAssociated reads on later clicks, until the next successful
        // query replaces it.
        associatedInfo = info;
        String associated = getResources().getString(R.string.myebuy_ass_acc_ass);
        String unAssociated = getResources().getString(R.string.myebuy_ass_acc_not_ass);
        qqOption.setMenuOptionRightText(info.isQQAssociated() ? associated : unAssociated);
        // A linked channel is forced visible even when its app is not installed, so it can still
        // be unlinked. An unlinked channel keeps whatever visibility it already had, which for
        // WeChat, QQ and Alipay comes from the installed-app check.
        qqOption.setVisibility(info.isQQAssociated() ? View.VISIBLE : (qqOption.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE));

        weixinOption.setMenuOptionRightText(info.isWeixinAssociated() ? associated : unAssociated);
        weixinOption.setVisibility(info.isWeixinAssociated() ? View.VISIBLE : (weixinOption.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE));

        alipayOption.setMenuOptionRightText(info.isAlipayAssociated() ? associated : unAssociated);
        alipayOption.setVisibility(info.isAlipayAssociated() ? View.VISIBLE : (alipayOption.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE));

        epaOption.setMenuOptionRightText(info.isEppAssociated() ? associated : unAssociated);
        // The e-payment row follows the same rule, but updateMenuVisibility never changes it, so
        // an unlinked e-payment row keeps its current visibility.
        epaOption.setVisibility(info.isEppAssociated() ? View.VISIBLE : (epaOption.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE));
    }

    /**
     * 从第三方页面返回
     */
    @Override
    public void onResume() {
        super.onResume();
        // 从E支付绑定页面返回
        if (waitingEpaReturn) {
            refreshAssociatedInfo(true);
            waitingEpaReturn = false;
        }
    }

    /**
     * 刷新已关联信息
     */
    private void refreshAssociatedInfo(final boolean asyncFlg) {
        UserService userService = getUserService();
        // Without a user service nothing is queried, and the rows keep their last state.
        if (userService == null) {
            return;
        }
        // 获取客户编号
        String custNum = userService.getCustNum();
        // If the customer number is not cached, user info is fetched first and the query continues
        // in the callback. A failed fetch ends the refresh silently.
        if (TextUtils.isEmpty(custNum)) {
            userService.queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    queryBindState(userInfo.custNum, asyncFlg);
                }

                @Override
                public void onQueryFail(int errorType, String errorMsg) {
                }
            });
        } else {
            queryBindState(custNum, asyncFlg);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.myebuy_associated_account_statistic);
    }

    /**
     * 关联的Handler
     */
    static class AuthResultHandler extends Handler {
        WeakReference<AssociatedAccountActivity> activityRef;

        AuthResultHandler(AssociatedAccountActivity activity) {
            activityRef = new WeakReference<AssociatedAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AssociatedAccountActivity activity = activityRef.get();
            // Unlike ActivityHandler, this only checks that the activity still exists, not that it
            // is finishing. The loading view is hidden for every message, including codes 5, 7 and
            // 8, which do nothing else.
            if (activity != null) {
                activity.hideLoadingView();
                switch (msg.what) {
                    case 4:
                        final String code = (String) msg.obj;
                        // In the production environment the code goes straight into the bind
                        // request. In any other environment the code is shown in an alert and sent
                        // only after the user confirms.
                        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                            activity.sendBindRequestForLogin(AssociatedType.WEIXIN, code);
                        } else {
                            activity.displayAlertMessag(code, activity.getResources().getString(R.string.myebuy_ass_acc_ensure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.sendBindRequestForLogin(AssociatedType.WEIXIN, code);
                                }
                            });
                        }
                        break;
                    case 5:
                    case 7:
                    case 8:
                        break;
                    case 10:
                        // Parses the map returned by the Alipay SDK's authV2. When it yields no
                        // auth code, nothing is bound and only the loading view has been hidden.
                        final AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                        if (!TextUtils.isEmpty(authResult.getAuthCode())) {
                            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                                activity.sendBindRequestForLogin(AssociatedType.ALIPAY, authResult.getAuthCode());
                            } else {
                                activity.displayAlertMessag(authResult.getAuthCode(), activity.getResources().getString(R.string.myebuy_ass_acc_ensure), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        activity.sendBindRequestForLogin(AssociatedType.ALIPAY, authResult.getAuthCode());
                                    }
                                });
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 微信关联
     */
    private void startWeixinAuth() {
        // authHandler is handed to the application object before the request goes out. The loading
        // view shown afterwards is hidden only when authHandler handles a message.
        LoginApplication.getInstance().setAuthHandler(authHandler);
        IWXAPI wxapi = ShareUtil.getWXapi(getApplicationContext());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxapi.sendReq(req);
        showLoadingView();
    }

    public void onClick(View v) {
        // Ignores rapid repeat taps, then requires a network before any channel or page action.
        if (TimesUtils.isFastDoubleClick()) {
            return;
        }
        // 检查无网
        if (!isNetworkAvailable()) {
            displayToast(R.string.myebuy_network_withoutnet);
            return;
        }
        int id = v.getId();
        if(id == R.id.myebuy_ass_acc_weixin) {
            onAccountClick(AssociatedType.WEIXIN);
            // Each channel tap logs a click with the same code used for that row's exposure. The
            // click is logged after onAccountClick has started its flow.
            EventTracker.trackClickTriple("139", "27", "13927001");
        } else if(id == R.id.myebuy_ass_acc_qq) {
            onAccountClick(AssociatedType.QQ);
            EventTracker.trackClickTriple("139", "27", "13927002");
        } else if(id == R.id.myebuy_ass_acc_epa) {
            onAccountClick(AssociatedType.EPA);
            EventTracker.trackClickTriple("139", "27", "13927003");
        } else if(id == R.id.myebuy_ass_acc_alipay) {
            onAccountClick(AssociatedType.ALIPAY);
            EventTracker.trackClickTriple("139", "27", "13927004");
        } else if(id == R.id.ll_edit_password) {
            // The edit-password URL carries the device token, a risk-scene parameter and the app
            // version as query parameters after the fixed channel fields.
            String deviceInfo = DeviceFpManager.getToken();
            String me = MMUtils.getMMParam(this, Collector.SCENE.OTHER);
            String versionName = BaseModule.getDeviceInfoService().versionName;
            BaseModule.homeBtnForward(this, MyEbuyUrls.URL_EDIT_PASSWORD
                    + "?termiSys=Android&orderChannel=208000200011&termiType=M-phone&appType=native&dfpToken=" + deviceInfo
                    + "&detect=" + me
                    + "&appVersion=" + versionName);
            EventTracker.trackClickTriple("139", "27", "13927029");
        } else if(id == R.id.ll_forget_password) {
            BaseModule.homeBtnForward(this, MyEbuyUrls.URL_FORGET_PASSWORD);
            EventTracker.trackClickTriple("139", "27", "13927030");
        } else if(id == R.id.ll_phone_manger) {
            BaseModule.homeBtnForward(this, MyEbuyUrls.URL_PHONE_MANGER);
            EventTracker.trackClickTriple("139", "27", "13927031");
        } else if(id == R.id.ll_safety_center) {
            // The safety centre opens through the page router, with the page title, a show-title
            // flag and the page address in the bundle.
            Bundle bundle = new Bundle();
            bundle.putString("activityName", getString(R.string.myebuy_account_safe));
            bundle.putBoolean("isShowTitle", true);
            bundle.putString("adId", MyEbuyUrls.URL_SAFETY_CENTER);
            Module.pageRouter(this,
                    280003,
                    110001, bundle);
            EventTracker.trackClickTriple("139", "27", "13927032");
        }
    }

    /**
     * 点击了第三方账号
     *
     * @param type 当前点击的类型
     */
    private void onAccountClick(AssociatedType type) {
        // E-payment always goes to the web page, whatever its link state. The flag makes onResume
        // refresh the state on return.
        if (type == AssociatedType.EPA) {
            waitingEpaReturn = true;// 从E支付页面返回时需要刷新关联状态
            openEppBind();
        } else {
            // Any earlier e-payment flag is dropped, so the next resume does not trigger a refresh
            // for this channel.
            waitingEpaReturn = false;
            // 已关联则解绑，否则发起授权绑定
            if (isAssociated(type)) {
                unbind(type);
            } else {
                startBind(type);
            }
        }
    }

    /**
     * 获取手机号后弹出解绑确认
     *
     * @param type 当前点击的类型
     */
    private void unbind(final AssociatedType type) {
        // The phone number comes from cached user info, with a fresh query when it is missing. If
        // that query fails, the confirmation still appears with an empty number.
        String phone = "";
        UserInfo userInfo = getUserService().getUserInfo();
        if (userInfo != null) {
            phone = userInfo.mobileNum;
        }
        if (TextUtils.isEmpty(phone)) {
            getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    showUnbindConfirm(type, userInfo.mobileNum);
                }

                @Override
                public void onQueryFail(int errorType, String errorMsg) {
                    showUnbindConfirm(type, "");
                }
            });
        } else {
            showUnbindConfirm(type, phone);
        }
    }

    /**
     * 是否已绑定
     *
     * @param type 当前点击的类型
     * @return true/false
     */
    private boolean isAssociated(AssociatedType type) {
        // EPA is answered here as well, but onAccountClick handles EPA before it asks. Any type
        // not listed falls through to false.
        switch (type) {
            case WEIXIN:
                return associatedInfo.isWeixinAssociated();
            case ALIPAY:
                return associatedInfo.isAlipayAssociated();
            case QQ:
                return associatedInfo.isQQAssociated();
            case EPA:
                return associatedInfo.isEppAssociated();
        }
        return false;
    }

    /**
     * 发起第三方授权
     *
     * @param type 当前点击的类型
     */
    private void startBind(AssociatedType type) {
        // A null type does nothing. EPA and any unlisted type fall through the switch without
        // starting anything.
        if (type == null) {
            return;
        }
        // WeChat and Alipay results come back through authHandler. QQ results go to
        // QqLoginListener, either directly from the SDK or through onActivityResult.
        switch (type) {
            case WEIXIN:
                startWeixinAuth();
                break;
            case ALIPAY:
                requestAuthInfo();
                break;
            case QQ:
                loginQq();
                break;
        }
    }

    /**
     * 发起账号绑定请求
     *
     * @param type        关联类型
     * @param accessToken 第三方授权码
     */
    private void sendBindRequestForLogin(AssociatedType type, String accessToken) {
        UserService userService = getUserService();
        // A bind needs a logged-in user with cached info and a login customer number. Otherwise
        // the request is dropped without any message to the user.
        if (userService == null || userService.getUserInfo() == null) {
            return;
        }
        // 获取客户编号
        String loginCustNum = getUserService().getLoginCustNum();
        if (TextUtils.isEmpty(loginCustNum)) {
            return;
        }
        BindAccountTask task = new BindAccountTask(getApplicationContext());
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
        // setBind(true) and id 108 make onNetResult treat the response as a bind. A success
        // becomes 1000, and a failure becomes 1005 with the details.
        task.setBind(true);
        task.setAccountInfo(loginCustNum, type);
        task.setVerifyCode(accessToken);
        task.setId(108);
        executeNetTask(task);
    }

    /**
     * 请求支付宝授权信息
     */
    private void requestAuthInfo() {
        // The server returns the signed part of the Alipay auth string. onNetResult picks this up
        // as task 106 and calls startAlipayAuth.
        SuningJsonTask task = new AlipayAuthTask();
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
        task.setLoadingType(0);
        task.setId(106);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Called for tasks started through executeNetTask. The superclass runs first, then results
        // are dispatched by task id.
        super.onNetResult(task, result);
        // 任务为空 返回结果为空 Activity已经销毁 不应该处理
        if (task == null || result == null || isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case 106: // 请求授权信息
                // Outside production the user must confirm an alert before the Alipay SDK is
                // launched.
                if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                    startAlipayAuth(result);
                } else {
                    displayAlertMessag("pre sit", getResources().getString(R.string.myebuy_ass_acc_ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startAlipayAuth(result);
                        }
                    });
                }
                break;
            case 107: // 查询关联状态
                // A failed query leaves the rows and associatedInfo unchanged.
                if (result.isSuccess()) {
                    // 成功后刷新界面
                    sendActivityMessage(1003, result.getData());
                }
                break;
            case 108: // 绑定或解绑
                BindAccountTask bindTask = (BindAccountTask) task;
                if (result.isSuccess()) {
                    // The task records whether it was a bind or an unbind, so one id serves both
                    // directions. For example, a successful unbind from the confirmation dialog
                    // arrives here with isBind false and becomes 1001.
                    sendActivityMessage(bindTask.isBind() ? 1000 : 1001, bindTask.getAssociatedType());
                } else {
                    if (bindTask.isBind()) {
                        // The failure data is tagged with the channel, so the have_bind dialog and
                        // the auto-rebind request know which account was involved.
                        if (result.getData() instanceof AccountBindBean) {
                            ((AccountBindBean) result.getData()).setAssociatedType(bindTask.getAssociatedType());
                        }
                        sendActivityMessage(1005, result.getData());
                        // 上报绑定失败
                        reportBindFail(bindTask.getAssociatedType());
                    } else {
                        sendActivityMessage(1004, bindTask.getAssociatedType());
                    }
                }
                break;
            case 109: // 自动解绑并绑定
                // A success is reported like a normal bind, as 1000. A failure sends the data to
                // 1005 without a channel tag.
                AutoUnbindAndBindTask autoUnbindAndBindbindTask = (AutoUnbindAndBindTask) task;
                if (result.isSuccess()) {
                    sendActivityMessage(1000, autoUnbindAndBindbindTask.getAssociatedType());
                } else {
                    sendActivityMessage(1005, result.getData());
                }
                break;
        }
    }

    /**
     * 准备调用支付宝关联
     *
     * @param result 授权信息响应
     */
    private void startAlipayAuth(final SuningNetResult result) {
        // Does nothing on a failed response, on missing data, or when the sign info or target id
        // is empty.
        if (result.isSuccess()) {
            AlipayAuthInfo alipayInfo = (AlipayAuthInfo) result.getData();
            if (alipayInfo != null) {
                final String signInfo = alipayInfo.getSignInfo();
                String targetId = alipayInfo.getTargetId();
                if (TextUtils.isEmpty(signInfo) || TextUtils.isEmpty(targetId)) {
                    return;
                }
                // The query string built from the fixed ids and the server's target id is joined
                // to the server's signature with '&' to form the full auth string.
                String params = AlipayAuthParams.buildQueryString(AlipayAuthParams.buildAuthParams("ALIPAY_PID_PLACEHOLDER",
                        "ALIPAY_APP_ID_PLACEHOLDER", targetId, false));
                // 完整的符合支付宝参数规范的授权信息
                final String authInfo = params + "&" + signInfo;
                // authV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
                // map is posted to authHandler as what 10 and handled on that handler's thread.
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(AssociatedAccountActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> authResult = authTask.authV2(authInfo, true);
                        sendHandlerMessage(10, authResult);
                    }
                };
                // 必须异步调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();
            }
        }
    }

    /**
     * 发送界面Handler消息
     *
     * @param what 消息下标
     * @param obj  消息内容
     */
    private void sendActivityMessage(int what, Object obj) {
        // Skips silently when the handler is null. obtainMessage takes a message from the
        // handler's pool, and sendToTarget queues it on that handler.
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * 发送授权Handler消息
     *
     * @param what 消息下标
     * @param obj  消息内容
     */
    private void sendHandlerMessage(int what, Object obj) {
        // Same pattern as sendActivityMessage, but it targets authHandler. This lets the Alipay
        // worker thread and the WeChat response hand results to the main flow.
        if (authHandler == null) {
            return;
        }
        Message message = authHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * 曝光打点
     *
     * @param code 打点CODE
     */
    private void reportStats(String code) {
        // All tracking in this class uses the same two leading codes, and only the third code
        // varies.
        EventTracker.trackExposureTriple("139", "27", code);
    }

    /**
     * 点击打点
     * @param code 打点CODE
     */
    private void reportCustomStats(String code) {
        EventTracker.trackClickTriple("139", "27", code);
    }

    /**
     * 上报绑定成功
     *
     * @param type 当前点击的类型
     */
    private void reportBindSuccess(AssociatedType type) {
        // Each report method from here on ignores null and EPA. All except the last two log both a
        // click and an exposure with one code per channel.
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                reportCustomStats("13927005");
                reportStats("13927005");
                break;
            case ALIPAY:
                reportCustomStats("13927017");
                reportStats("13927017");
                break;
            case QQ:
                reportCustomStats("13927011");
                reportStats("13927011");
                break;
        }
    }

    /**
     * 上报绑定失败
     * @param type 当前点击的类型
     */
    private void reportBindFail(AssociatedType type) {
        // Called from onNetResult when a bind request fails, alongside message 1005.
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                reportCustomStats("13927006");
                reportStats("13927006");
                break;
            case ALIPAY:
                reportCustomStats("13927018");
                reportStats("13927018");
                break;
            case QQ:
                reportCustomStats("13927012");
                reportStats("13927012");
                break;
        }
    }

    /**
     * 上报解绑打点
     * @param type 当前点击的类型
     */
    private void reportUnbindClick(AssociatedType type) {
        // Called when the user presses the unbind button in the confirmation, before the unbind
        // request is sent.
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                reportCustomStats("13927008");
                reportStats("13927008");
                break;
            case ALIPAY:
                reportCustomStats("13927020");
                reportStats("13927020");
                break;
            case QQ:
                reportCustomStats("13927014");
                reportStats("13927014");
                break;
        }
    }

    /**
     * 上报解绑结果
     * @param type 当前点击的类型
     */
    private void reportUnbindResult(AssociatedType type) {
        // Called from message 1001, after the server confirms the unbind.
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                reportCustomStats("13927009");
                reportStats("13927009");
                break;
            case ALIPAY:
                reportCustomStats("13927021");
                reportStats("13927021");
                break;
            case QQ:
                reportCustomStats("13927015");
                reportStats("13927015");
                break;
        }
    }

    /**
     * 上报解绑失败
     * @param type 当前点击的类型
     */
    private void reportUnbindFailed(AssociatedType type) {
        // Called from message 1004, together with the unbind-failure dialog.
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                reportCustomStats("13927010");
                reportStats("13927010");
                break;
            case ALIPAY:
                reportCustomStats("13927022");
                reportStats("13927022");
                break;
            case QQ:
                reportCustomStats("13927016");
                reportStats("13927016");
                break;
        }
    }

    /**
     * 上报取消解绑
     * @param type 当前点击的类型
     */
    private void reportUnbindCancel(AssociatedType type) {
        // Called from the cancel button of the unbind confirmation.
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                reportCustomStats("13927007");
                reportStats("13927007");
                break;
            case ALIPAY:
                reportCustomStats("13927019");
                reportStats("13927019");
                break;
            case QQ:
                reportCustomStats("13927013");
                reportStats("13927013");
                break;
        }
    }

    /**
     * 上报继续关联弹窗曝光
     * @param type 当前点击的类型
     */
    private void reportAssociatedStats(AssociatedType type) {
        // Logs the exposure of both buttons of the continue-linking dialog. Each pair matches the
        // two codes that reportAuthStats uses for the clicks.
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                reportStats("13927027");
                reportStats("13927028");
                break;
            case ALIPAY:
                reportStats("13927025");
                reportStats("13927026");
                break;
            case QQ:
                reportStats("13927023");
                reportStats("13927024");
                break;
        }
    }

    /**
     * 上报继续关联弹窗的按钮点击
     * @param type 当前点击的类型
     */
    private void reportAuthStats(AssociatedType type, boolean authSuccessed) {
        // authSuccessed is true for the continue button and false for the decline button of that
        // dialog.
        if (type == null) {
            return;
        }
        switch (type) {
            case WEIXIN:
                if (authSuccessed) {
                    reportCustomStats("13927027");
                } else {
                    reportCustomStats("13927028");
                }
                break;
            case ALIPAY:
                if (authSuccessed) {
                    reportCustomStats("13927025");
                } else {
                    reportCustomStats("13927026");
                }
                break;
            case QQ:
                if (authSuccessed) {
                    reportCustomStats("13927023");
                } else {
                    reportCustomStats("13927024");
                }
                break;
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any error code other than success posts what 5, which only hides the loading view. On
        // success the response is cast to SendAuth.Resp to read the authorization code.
        if (resp == null) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                sendHandlerMessage(4, ((SendAuth.Resp) resp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                sendHandlerMessage(5, null);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                sendHandlerMessage(5, null);
                break;
            default:
                sendHandlerMessage(5, null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录的请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new QqLoginListener());
        }
    }

    /**
     * 登录腾讯QQ
     */
    private void loginQq() {
        // The instance is created once per activity, using the shared app id when one is
        // configured.
        if (tencent == null) {
            if (TextUtils.isEmpty(ShareUtil.TECENT_APP_ID)) {
                tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);
            } else {
                tencent = Tencent.createInstance(ShareUtil.TECENT_APP_ID, this);
            }
        }

        // The listener receives the login result. The loading view stays visible until one of its
        // callbacks hides it.
        tencent.login(this, "get_user_info", new QqLoginListener());
        showLoadingView();
    }

    /**
     * QQ 登录监听类
     */
    private class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // The loading view is hidden on every outcome. A null response, or one without
            // access_token, ends the flow without binding.
            hideLoadingView();
            if (null == o) {
                return;
            }
            final JSONObject json = (JSONObject) o;
            final String accessToken = json.optString("access_token");
            if(TextUtils.isEmpty(accessToken)) {
                return;
            }

            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                sendBindRequestForLogin(AssociatedType.QQ, accessToken);
            } else {
                // Outside production the raw response is shown for confirmation, and the bind is
                // sent only when the user accepts.
                displayAlertMessag(o.toString(), getResources().getString(R.string.myebuy_ass_acc_ensure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBindRequestForLogin(AssociatedType.QQ, accessToken);
                    }
                });
            }
        }

        @Override
        public void onError(UiError e) {
            hideLoadingView();
        }

        @Override
        public void onCancel() {
            hideLoadingView();
        }
    }

    /**
     * 微信已关联其他账号时提示用户解绑后重新绑定
     */
    private void showRebindHint() {
        // Shown for the weixin_rebind code. It only explains how to unlink elsewhere and offers a
        // single confirm button with no action.
        showAccountDialog(getResources().getString(R.string.myebuy_ass_acc_dialog_title_failed),
                "2",
                Html.fromHtml("当前微信已关联其他账号，<br>关注<font color='#222222'>示例商城公众号</font>，输入“<font color='#222222'>解绑</font>”<br>后重新绑定"),
                null,
                getResources().getString(R.string.myebuy_ass_acc_ensure),
                null, null, null);
    }

    /**
     * 解除原关联关系并重新绑定
     *
     * @param paramKey 绑定参数
     * @param type     关联类型
     */
    private void sendBindRequest(final String paramKey, AssociatedType type) {
        // Task 109 asks the server to drop the existing link and bind again, using the paramKey
        // from the have_bind response.
        AutoUnbindAndBindTask task = new AutoUnbindAndBindTask();
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
        task.setParamKey(paramKey);
        task.setContext(this);
        task.setId(109);
        task.setAssociatedType(type);
        executeNetTask(task);
    }

    /**
     * 关联结果
     *
     * @param type 当前点击的类型
     */
    private void showBindSuccessDialog(AssociatedType type) {
        // The channel's display name is inserted into the success text. Pressing confirm reloads
        // the link state, so the row changes to linked.
        String displayName = AssociatedType.getDisplayName(getApplicationContext(), type);
        String message = String.format(getResources().getString(R.string.myebuy_ass_acc_dialog_success), displayName);
        showAccountDialog(getResources().getString(R.string.myebuy_ass_acc_dialog_title_success),
                "1",
                null,
                message,
                getResources().getString(R.string.myebuy_ass_acc_ensure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshAssociatedInfo(true);
                    }
                }, null, null);
    }

    /**
     * 登录用户绑定关联结果处理
     *
     * @param msg 消息
     */
    private void handleAccountBindMessage(Message msg) {
        // The failure data can be a bean, or a plain String that is shown as a toast. Any other
        // object, including null, is ignored.
        Object o = msg.obj;
        if (!(o instanceof AccountBindBean)) {
            if (o instanceof String) {
                displayToast((String) o);
            }
            return;
        }
        final AccountBindBean accountBindBean = (AccountBindBean) o;
        // have_bind offers to take over the link, weixin_rebind explains a manual unlink, and
        // other_bind_fail shows a titled failure dialog. Any other code shows the bean's message
        // as a toast.
        switch (accountBindBean.getCode()) {
            // 已关联其他账号，询问是否继续关联
            case "have_bind":
                showAccountBindConfirm(accountBindBean);
                break;

            case "weixin_rebind":
                showRebindHint();
                break;

            case "other_bind_fail":
                showBindFailDialog(accountBindBean.getMessage());
                break;

            default:
                displayToast(accountBindBean.getMessage());
                break;
        }
    }

    /**
     * 账号已关联其他账号时弹窗确认是否继续关联
     *
     * @param accountBindBean 数据结果
     */
    private void showAccountBindConfirm(final AccountBindBean accountBindBean) {
        // Without a result map no dialog is shown. A missing paramKey is sent as an empty string.
        HashMap<String, String> resultForObject = accountBindBean.getResultForObject();
        if(resultForObject == null) {
            return;
        }

        final String paramKey = resultForObject.containsKey("paramKey") ? resultForObject.get("paramKey") : "";
        // The bean's message is inserted in bold as the other account's name.
        String content = "您的" + AssociatedType.getDisplayName(getApplicationContext(), accountBindBean.getAssociatedType())
                + "账号已关联<br>示例商城账号"
                + "<font color='#000'><strong>" + accountBindBean.getMessage() + ",</strong></font>"
                + "<br>如继续关联，原关联关系将被解除。"
                + "<font color='#000'><strong><br>是否继续关联?</strong></font>";

        final AccountBindDialog dialog = new AccountBindDialog();
        dialog.setContent(Html.fromHtml(content));
        // The first listener belongs to the decline button and only logs. The second runs the auto
        // unbind-and-bind request and then logs the accept.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAuthStats(accountBindBean.getAssociatedType(), false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBindRequest(paramKey, accountBindBean.getAssociatedType());
                reportAuthStats(accountBindBean.getAssociatedType(), true);
            }
        });
        showDialog(dialog);
        // The exposure of the dialog's buttons is logged after it is shown.
        reportAssociatedStats(accountBindBean.getAssociatedType());
    }

    /**
     * 绑定失败
     *
     * @param message 失败消息
     */
    private void showBindFailDialog(String message) {
        String title = getResources().getString(R.string.myebuy_ass_acc_dialog_title_failed);
        String mainMessage = message;
        String hintInfo = "";
        // Splits at the first dash: 'Bind failed-Try later' gives the main text 'Bind failed' and
        // the hint 'Try later'. 'A-B-C' gives 'A' and 'B-C'. Without a dash the whole message is
        // the main text and the hint is empty.
        if (message.contains("-")) {
            int index = message.indexOf("-");
            mainMessage = message.substring(0, index);
            hintInfo = message.substring(index + 1, message.length());
        }
        showAccountDialog(title,
                "2",
                mainMessage,
                hintInfo,
                getResources().getString(R.string.myebuy_ass_acc_ensure),
                null, null, null);
    }

    /**
     * 弹出是否解除当前关联的确认框
     *
     * @param type         关联类型
     * @param mobileNumber 手机号
     */
    private void showUnbindConfirm(final AssociatedType type, String mobileNumber) {
        // The format string receives the phone number followed by the channel's display name
        // twice.
        String message = String.format(getResources().getString(R.string.myebuy_ass_acc_dialog_un_ass_hint),
                mobileNumber,
                AssociatedType.getDisplayName(getApplicationContext(), type),
                AssociatedType.getDisplayName(getApplicationContext(), type));

        String mainMessage = message;
        String hintInfo = "";
        // Text before the first dash becomes the main message, with the phone number highlighted,
        // and the rest becomes the hint. Without a dash there is no split and no highlight.
        if (message.contains("-")) {
            int index = message.indexOf("-");
            hintInfo = message.substring(index + 1, message.length());
            mainMessage = message.substring(0, index);
            mainMessage = highlightKeyword(mainMessage, mobileNumber);
        }
        // The left button cancels and logs. The right button logs and sends an unbind task (id
        // 108, bind false) with the cached customer number, so the result becomes message 1001 or
        // 1004.
        showAccountDialog(null,
                "0",
                Html.fromHtml(mainMessage),
                hintInfo,
                getResources().getString(R.string.myebuy_ass_acc_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportUnbindCancel(type);
                    }
                },
                getResources().getString(R.string.myebuy_ass_acc_un_ass),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportUnbindClick(type);
                        BindAccountTask task = new BindAccountTask(getApplicationContext());
                        BusyStatisticHelper.setTaskPageName(task,
                                "com.mivaro.mobile.ebuy.member.myebuy.associatedaccount.ui.AssociatedAccountActivity");
                        task.setId(108);
                        task.setBind(false);
                        task.setAccountInfo(getUserService().getCustNum(), type);
                        executeNetTask(task);
                    }
                });
    }

    /**
     * 设置标记文字的颜色
     * @param content 文字内容
     * @param light 标记的文字
     * @return 标记后文字内容
     */
    private String highlightKeyword(String content, String light) {
        // Wraps the first occurrence of light in a dark span and the text around it in grey. For
        // example, 'Your abc account' with light 'abc' gives 'Your ' grey, 'abc' dark and '
        // account' grey. Content without light is returned unchanged.
        if(!content.contains(light)) {
            return content;
        }
        String html = "<html><span><font color=\"#909090\">%s</span>"
                + "<span><font color=\"#353d44\">%s</span>"
                + "<span><font color=\"#909090\">%s</span></html>";
        return String.format(html, content.substring(0, content.indexOf(light)),
                light, content.substring(content.indexOf(light) + light.length(), content.length()));
    }

    /**
     * 解绑失败
     */
    private void showUnbindFailDialog() {
        // Uses fixed resource texts for title and message, with a single confirm button and no
        // action.
        showAccountDialog(getResources().getString(R.string.myebuy_ass_acc_modify_result_unass_failed),
                "2",
                getResources().getString(R.string.myebuy_ass_acc_query_result_code_decription_other),
                null,
                getResources().getString(R.string.myebuy_ass_acc_ensure),
                null, null, null);
    }

    /**
     * 解绑成功
     * @param type 解绑类型
     */
    private void showUnbindSuccess(final AssociatedType type) {
        // Same phone lookup as unbind: the cached value first, then a query, and an empty number
        // if the query fails.
        String phone = "";
        UserInfo userInfo = getUserService().getUserInfo();
        if (userInfo != null) {
            phone = userInfo.mobileNum;
        }
        if (TextUtils.isEmpty(phone)) {
            getUserService().queryUserInfo(true, new UserService.QueryUserInfoCallback() {
                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    showUnbindSuccessDialog(type, userInfo.mobileNum);
                }

                @Override
                public void onQueryFail(int errorType, String errorMsg) {
                    showUnbindSuccessDialog(type, "");
                }
            });
        } else {
            showUnbindSuccessDialog(type, phone);
        }
    }

    /**
     * 显示解绑成功弹窗，确定后刷新关联状态
     *
     * @param type         解绑类型
     * @param mobileNumber 手机号
     */
    private void showUnbindSuccessDialog(AssociatedType type, String mobileNumber) {
        String displayName = AssociatedType.getDisplayName(getApplicationContext(), type);
        String message = String.format(getResources().getString(R.string.myebuy_ass_acc_dialog_un_ass_sccuess),
                displayName,
                mobileNumber);
        String mainMessage = message;
        String hintInfo = "";
        // The split is reversed compared with the other dialogs. Text before the first dash
        // becomes the dialog title, and the rest, with the phone number highlighted, becomes the
        // message. Without a dash the title is empty.
        if (message.contains("-")) {
            int index = message.indexOf("-");
            hintInfo = message.substring(0, index);
            mainMessage = message.substring(index + 1, message.length());
            mainMessage = highlightKeyword(mainMessage, mobileNumber);
        }
        showAccountDialog(hintInfo,
                "1",
                Html.fromHtml(mainMessage),
                null,
                getResources().getString(R.string.myebuy_ass_acc_ensure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm reloads the link state, so the row text switches to unlinked.
                        refreshAssociatedInfo(true);
                    }
                }, null, null);
    }

    /**
     * 打开E支付绑定的H5页面
     */
    private void openEppBind() {
        StringBuilder eppBindUrl = new StringBuilder();
        eppBindUrl.append(SuningUrl.MY_SUNING_COM);
        // The path depends on a case-insensitive match of the environment name 'sit', while the
        // production checks elsewhere use an exact match. Every other environment uses the shorter
        // path.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            eppBindUrl.append("msi-web/wap/eppBind1.do");
        } else {
            eppBindUrl.append("wap/eppBind1.do");
        }
        SuningBaseIntent intent = new SuningBaseIntent(getApplicationContext());
        // Opens the page in a web view. onResume refreshes the state when the user returns,
        // because onAccountClick set waitingEpaReturn first.
        intent.toWebView(eppBindUrl.toString());
    }

    private void showToast(String msg){
        SuningToaster.showMessage(this, msg);
    }

    /**
     * 显示界面Dialog
     *
     * @param title         标题
     * @param image         标题图标类型
     * @param message       内容
     * @param hint          二级提示
     * @param leftName      左侧按钮文字
     * @param listener      左侧按钮点击
     * @param rightName     右侧按钮文字
     * @param rightListener 右侧按钮点击
     */
    private void showAccountDialog(CharSequence title, CharSequence image, CharSequence message, CharSequence hint, CharSequence leftName, View.OnClickListener listener,
                                   CharSequence rightName, View.OnClickListener rightListener) {
        // Every dialog is built as not cancelable, and image is passed through as the title
        // drawable type. Callers pass null for a button or listener they do not need.
        AccountAssociatedDialog dialog = new AccountAssociatedDialog.Builder().setTitle(title).setMessage(message)
                .setMessageBottom(hint).setLeftButton(leftName, listener).setRightButton(rightName, rightListener)
                .setCancelable(false).setTitleDrawable(image).create();
        showDialog(dialog);
    }
}
