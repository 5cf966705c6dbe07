/*
 * Runs the SMS-code login screen: it starts network tasks to request a code, check the entered
 * code, log in with the returned token and query linked login types, and routes every result back
 * through onResult by the id set on each task. setParams must run first, since every request reads
 * username and the mode flags from the fields it fills. The usual chain is requestSmsCode, then
 * submitVerifyCode with the ticket the send response stored, then loginWithToken after a
 * successful check, which saves the encoded phone history and closes the view. Error codes from
 * each stage become tips, toasts or page changes on the LoginView. The tracking methods report
 * click and exposure events.
 */
package com.mivaro.mobile.ebuy.member.newlogin.account.history;

import android.text.TextUtils;

import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.QueryRelationTask;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.SendSmsCodeTask;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.SmsLoginCheckTask;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.LoginView;
import com.mivaro.mobile.ebuy.member.newlogin.common.dao.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.BindOtherRelation;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.RdsySendSmsCodeModel;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.VerifyCodeModel;
import com.mivaro.mobile.ebuy.member.newlogin.task.TokenRegLoginTask;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginTypeHelper;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Describle : 短信验证码登录presenter
 *
 **/
public class VerifyCodePresenter implements SuningNetTask.OnResultListener {
    /**
     * Ticket sent with the code check. setParams sets it, and each successful send-SMS response
     * (id 108) replaces it, so the check always uses the latest one.
     */
    private String ticket;
    /**
     * Risk type used only for the plain, non-image-captcha SMS send.
     */
    private String bizCode;
    private boolean iarVerify;//是否需要显示图片验证码
    /**
     * Image-captcha token, attached to both the SMS send and the code check only when iarVerify is
     * true.
     */
    private String iarToken;
    private String username;
    /**
     * Passed as the ticket of the send-SMS task, not of the code check.
     */
    private String sourceCode;
    private LoginView view;
    /**
     * Sent as the login-or-register flag of the code check task.
     */
    private String extraData;
    /**
     * 是否为新用户注册 - 登录成功后上报注册统计
     */
    private boolean registering;

    /**
     * Counts, per error code, how often showErrorToast has shown a message. Nothing in this class
     * resets it, so the limits hold for the presenter's whole lifetime.
     */
    private HashMap<String, Integer> errorCounts = new HashMap<>();

    private SuningDBHelper dbHelper;

    public VerifyCodePresenter(LoginView view) {
        this.view = view;
        // The database helper is fetched once here from the application singleton and used later
        // only to write login history.
        this.dbHelper = LoginApplication.getInstance().getDatabaseHelper();
    }

    /**
     * Asks for the linked login types of username. The result arrives in onResult as id 201 and is
     * cached under the username, and handleSmsSendResult reads it back for the R2002 case.
     */
    private void loadBindRelation() {
        SuningJsonTask task = new QueryRelationTask(username);
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginSecondActivity");
        task.setId(201);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * 保存登录历史
     */
    private void saveLoginHistory() {
        // With no username there is no history entry to key, so nothing is stored.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        try {
            LoginPhoneHistoryDao dao = new LoginPhoneHistoryDao(this.dbHelper);
            LoginPhoneHistory historyModel = new LoginPhoneHistory();
            // The phone number is stored as the output of encodeAESBase64UrlSafe, not as plain
            // text.
            historyModel.setUsername(AESUtils.encodeAESBase64UrlSafe(username));
            // The timestamp uses the default time zone and a 24-hour clock, to the second.
            historyModel.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // A SecurityException from this write is swallowed below, so onResult still reaches
            // goBack after a successful token login.
            dao.createOrUpdateLoginHistory(historyModel);
        } catch (SecurityException e) {

        }
    }

    /**
     * Must be called before any request method, since every request builds its parameters from
     * these fields. A later call overwrites them all, including a ticket already taken from a
     * send-SMS response.
     */
    public void setParams(String ticket, String bizCode, boolean iarVerify, String iarToken,
                          String username, String sourceCode, String extraData) {
        this.ticket = ticket;
        this.bizCode = bizCode;
        this.iarVerify = iarVerify;
        this.iarToken = iarToken;
        this.username = username;
        this.sourceCode = sourceCode;
        this.extraData = extraData;
    }

    /**
     * 发送验证码到手机
     */
    public void requestSmsCode() {
        SendSmsCodeTask task;
        // In image-captcha mode the request carries the iarVerifyCode type and the iar token.
        // Otherwise the username is passed with the risk type the verify query gave.
        if (!iarVerify) {
            task = new SendSmsCodeTask(username);
            task.setRiskType(bizCode);
        } else {
            task = new SendSmsCodeTask();
            task.setRiskType("isIarVerifyCode");
            task.setPhoneNum(username);
            task.setIarCode(iarToken);
        }
        // Id 108 is what onResult switches on for the send response. The task's ticket here is
        // sourceCode, not the ticket field.
        task.setId(108);
        task.setTicket(sourceCode);
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginSecondActivity");
        task.setOnResultListener(this);
        task.execute();
        // The loading view is shown after the task starts and is hidden at the top of onResult,
        // whatever the id.
        view.showLoadingView();
        // 埋点统计
        EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "4");
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results are dropped when the view reports isChecked or the task was canceled. This
        // return comes before hideLoadingView, so in those cases the loading view is left as it
        // is.
        if (view.isChecked() || task.isCanceled()) {
            return;
        }
        view.hideLoadingView();
        // Dispatches on the id each request set on its task: 108 is the code send, 107 the code
        // check, 106 the token login and 201 the linked-type query.
        int taskId = task.getId();
        switch (taskId) {
            case 104:
                // A failed result here is read as a VerifyCodeModel. A null model becomes an empty
                // code, which handleVerifyError shows as a network error.
                if (result.isSuccess()) {
                    view.clearPassword();
                    view.displayToast(R.string.login_alreadySendVerificationCode2);
                } else {
                    VerifyCodeModel codeModel = (VerifyCodeModel) result.getData();
                    handleVerifyError(codeModel == null ? "" : codeModel.getCode());
                }
                break;
            case 108: // 发送短信验证码
                RdsySendSmsCodeModel rdsyModel = (RdsySendSmsCodeModel) result.getData();
                // A send counts as done only when the result succeeded and the status is COMPLETE.
                // Anything else, including a null model, goes to handleSmsSendResult.
                if (result.isSuccess() && rdsyModel != null && rdsyModel.getStatus().equals("COMPLETE")) {
                    view.clearPassword();
                    view.displayToast(R.string.login_alreadySendVerificationCode2);
                    // This ticket replaces the one from setParams and is what submitVerifyCode
                    // sends next.
                    ticket = rdsyModel.getTicket();
                    // Above 5, for example a seqNum of 6, the linked login types are fetched so
                    // that a later R2002 reply can suggest them. At 5 or below no query is made.
                    if (rdsyModel.getSeqNum() > 5) {
                        // 调用联合登录信息查询接口
                        loadBindRelation();
                    }
                } else {
                    handleSmsSendResult(rdsyModel);
                }
                break;
            case 201: // 联合登录信息查询
                if (result.isSuccess()) {
                    BindOtherRelation relation = (BindOtherRelation) result.getData();
                    // Nothing is cached when the body or its list is missing. The return only ends
                    // this call, and the loading view is already hidden.
                    if (relation == null || relation.getUnionTypeList() == null) {
                        return;
                    }

                    // 按用户名缓存联合登录类型
                    SuningSP.getInstance().putObject(username, relation.getUnionTypeList());
                }
                break;

            case 105:
            case 107: // 校验短信验证码
                // Both check ids share one handler.
                handleVerifyCodeResult(result);
                break;
            case 106: // token登录
                if (result.isSuccess()) {
                    // The login state is updated before the history save and before goBack closes
                    // the view.
                    LoginStateUtils.updateLoginState(0);
                    saveLoginHistory();
                    // registering was set by the code check: true after SLR_ERR_0006 or
                    // SLR_ERR_0019, false after SLR_ERR_0005. So a registration is reported only
                    // on the register path.
                    if (registering) {
                        StatisticsTools.register(username);
                    }
                    // goBack runs only on success. The failure paths below leave the view open
                    // with a message.
                    view.goBack();
                    return;
                }

                // The type of the failure payload decides the handler: null means no response, a
                // String is an SLR-style code, and anything else is cast to the JSON error body.
                Object data = result.getData();
                if (data == null) {
                    // 网络异常
                    view.displayToast(R.string.login_network_error);
                    return;
                }
                if (data instanceof String) {
                    // 包含有验证码错误信息
                    handleVerifyError((String) result.getData());
                } else {
                    handleLoginError((JSONObject) result.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理短信登录错误信息
     *
     * @param errorCode 错误码
     */
    private void handleVerifyError(String errorCode) {
        // Input is cleared for every error, including the empty code that ends in the network
        // toast.
        view.clearInput();
        if (TextUtils.isEmpty(errorCode)) {
            view.displayToast(R.string.login_network_error);
            return;
        }
        String tip = "";
        boolean isImageCode = iarVerify;
        // For SLR_ERR_0002 a tip appears only in image-captcha mode. Otherwise tip stays empty,
        // and clearing input is all that happens.
        if ("SLR_ERR_0002".equals(errorCode)) {
            if (isImageCode) {
                tip = ResourceUtils.getString(R.string.login_act_phone_get_verify_code_error4);
                view.showTip(tip);
                view.hideKeyboard();
            }
        } else if ("SLR_ERR_0004".equals(errorCode)
                || "SLR_ERR_0007".equals(errorCode)) {
            tip = "短信验证码错误或已失效，请重新输入";
        } else if ("SLR_ERR_0003".equals(errorCode)
                || "SLR_ERR_0014".equals(errorCode)) {
            // In plain mode an empty tip is passed to showTip and the final check shows nothing
            // more. In image mode the same tip reaches showTip here and again at the end.
            tip = isImageCode ?
                    ResourceUtils.getString(R.string.login_get_voice_verify_code_iar_code_error) : "";
            view.showTip(tip);
            view.hideKeyboard();
        } else if ("SLR_ERR_0010".equals(errorCode)) {
            tip = ResourceUtils.getString(R.string.login_get_voice_verify_code_time_used_up);
        } else if ("SLR_ERR_0011".equals(errorCode)) {
            tip = "操作过于频繁，请您稍后再试";
        } else if ("SLR_ERR_0012".equals(errorCode)) {
            tip = "您当日累计获取短信验证码已达上限，请您次日再试";
        } else if ("SLR_ERR_0013".equals(errorCode)) {
            tip = ResourceUtils.getString(R.string.login_get_voice_verify_code_not_in_right_time);
        } else if ("SLR_ERR_9999".equals(errorCode)) {
            tip = ResourceUtils.getString(R.string.login_get_voice_verify_code_failed);
        } else if ("SLR_ERR_0020".equals(errorCode)) {
            tip = "当前手机号无法成功注册，请尝试更换其他手机号码再试";
        } else {
            // Any code not listed above falls back to the network error text.
            tip = ResourceUtils.getString(R.string.login_network_error);
        }
        // Branches that only set tip are shown here, and an empty tip shows nothing.
        if (!TextUtils.isEmpty(tip)) {
            view.showTip(tip);
        }
    }

    /**
     * Sends the entered code under id 107 with the ticket from setParams or from the latest send
     * response. handleVerifyCodeResult then picks the next step.
     */
    public void submitVerifyCode(String verifyCode) {
        SmsLoginCheckTask task;
        // Image-captcha mode tags the check with iarVerifyCode and attaches iarToken. Plain mode
        // sends an empty type and no token.
        if (iarVerify) {
            // 包含有iar验证码则传输iar验证码
            task = new SmsLoginCheckTask(username, "iarVerifyCode", verifyCode);
            task.setIarVerifyCode(iarToken);
        } else {
            // 不包含iar验证码，则传输空
            task = new SmsLoginCheckTask(username, "", verifyCode);
        }
        task.setId(107);
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginSecondActivity");
        // extraData is forwarded unchanged as the task's login-or-register flag.
        task.setLoginOrRegFlag(extraData);
        task.setTicket(ticket);
        task.setOnResultListener(this);
        task.execute();
        view.showLoadingView();
        // 埋点
        EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "9");
    }

    /**
     * 快速注册/登录
     */
    public void loginWithToken(String acessToken) {
        // Logs in with the token from the code check under id 106. On success onResult saves the
        // history and closes the view, and the value of registering at that moment decides whether
        // a registration is reported.
        SuningJsonTask task = new TokenRegLoginTask(acessToken, username);
        task.setId(106);
        BusyStatisticHelper.setTaskPageName(task,
                "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginSecondActivity");
        task.setOnResultListener(this);
        task.execute();
        view.showLoadingView();
    }

    /**
     * 处理手机短信登录、动态验证码登录结果
     *
     * @param result 请求结果
     */
    private void handleVerifyCodeResult(SuningNetResult result) {
        // A null body is treated as a network failure before any cast is tried.
        if (result.getData() == null) {
            view.displayToast(R.string.login_network_error);
            return;
        }
        VerifyCodeModel codeModel = (VerifyCodeModel) result.getData();
        if (result.isSuccess()) {

            String acessToken = codeModel.getAcessToken();
            // The code of a successful check picks the next step. 0005 logs straight in with the
            // token, 0024 asks the view to retry, 0006 or 0019 mark a registration and hand the
            // token to showHint, and 0017 opens a page. Any other code does nothing further.
            if ("SLR_ERR_0005".equals(codeModel.getCode())) {
                // 验证成功
                registering = false;
                loginWithToken(acessToken);
            } else if ("SLR_ERR_0024".equals(codeModel.getCode())) {
                view.onRetry();
            } else if ("SLR_ERR_0006".equals(codeModel.getCode())
                    || "SLR_ERR_0019".equals(codeModel.getCode())) {
                registering = true;
                view.showHint(acessToken);
            } else if ("SLR_ERR_0017".equals(codeModel.getCode())) {
                // The token becomes the ticket query value: a token abc gives a URL ending in
                // show_1.do?ticket=abc.
                String url = SuningUrl.AQ_SUNING_COM + "asc/wap/secondCard/show_1.do?ticket="
                        + acessToken;
                view.setAccount(url);
            }
        } else {
            handleVerifyError(codeModel == null ? "" : codeModel.getCode());
        }
    }

    /**
     * 短信登录页面快速登录统计
     *
     * @param type 登录方式(QQ，微信，支付宝）
     * @param isClick true: 点击登录按键  false:页面上报
     */
    public void trackQuickLoginClick(String type, boolean isClick) {
        String actionName;
        // Maps the quick-login label to an action code, and any other label gets 23. A switch on a
        // String throws NullPointerException for a null type, so type must not be null.
        switch (type) {
            case "QQ快捷登录":
                actionName = "13";
                break;
            case "微信快捷登录":
                actionName = "12";
                break;
            case "支付宝快捷登录":
                actionName = "14";
                break;
            default:
                actionName = "23";
                break;
        }

        // A click reports only the label's code. An exposure reports 11 first, then the label's
        // code: 微信快捷登录 with isClick false gives 11 then 12.
        if (isClick) {
            EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", actionName);
        } else {
            // 页面上报
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "11");
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", actionName);
        }
    }

    /**
     * 短信登录页面快速登录响应统计
     *
     * @param type 登录方式(QQ，微信，支付宝）
     * @param isClick true: 点击登录按键  false:页面上报
     */
    public void trackQuickLoginResult(String type, boolean isClick) {
        String actionName;
        // Same shape as trackQuickLoginClick but with the response codes, and 20 as the default.
        switch (type) {
            case "QQ快捷登录":
                actionName = "18";
                break;
            case "微信快捷登录":
                actionName = "17";
                break;
            case "支付宝快捷登录":
                actionName = "19";
                break;
            default:
                actionName = "20";
                break;
        }

        // An exposure reports 21 before the label's code: 支付宝快捷登录 with isClick false gives 21 then
        // 19.
        if (isClick) {
            // 点击响应
            EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", actionName);
        } else {
            // 页面上报
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "21");
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", actionName);
        }
    }

    /**
     * Handles a send-SMS reply that was not a successful COMPLETE. A null model means no usable
     * reply and gets the network message.
     */
    private void handleSmsSendResult(RdsySendSmsCodeModel model) {
        view.clearInput();
        if (model == null) {
            view.displayToast(R.string.login_network_error_msg);
            return;
        }
        String errorCode = model.getCode();
        String errorMsg = model.getMsg();
        // R2002 reads back the linked login types that the 201 query cached for this username and
        // shows the preferred login text built from them.
        if (TextUtils.equals("R2002", errorCode)) {
            view.setPassword(LoginTypeHelper.getPreferredLoginText((ArrayList) SuningSP.getInstance().getObject(username)));
        } else if (TextUtils.equals("R0022", errorCode)) {
            view.showTip(errorMsg);
        } else {
            view.showTip(errorMsg);
            view.hideKeyboard();
        }
    }

    /**
     * Maps the JSON error of a failed token login to a tip, toast or page. Branches are tested in
     * order with case-insensitive codes, so the first match wins.
     */
    private void handleLoginError(JSONObject errorJson) {
        if (errorJson == null) {
            view.showTip("网络异常");
            return;
        }

        // optString yields an empty string when errorCode is absent, so such a body matches none
        // of the literal codes below.
        String errorCode = errorJson.optString("errorCode");
        // The image-captcha flag wins when both flags are set. When neither is true, nothing is
        // shown.
        if ("needVerifyCode".equalsIgnoreCase(errorCode)) {
            // 需要输入验证码
            boolean isUseSlideVerifycode = errorJson.optBoolean("isUseSlideVerifycode");
            boolean isIarVerifyCode = errorJson.optBoolean("isIarVerifyCode");
            if (isIarVerifyCode) {
                view.showTip("请输入拼图验证码");
            } else if (isUseSlideVerifycode) {
                view.showTip("请滑动滑动验证码");
            }
        } else if ("CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorCode)
                || "CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorCode)
                || "CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorCode)) {
            // 进入卡密登陆页面
            view.setAccount(SuningUrl.REG_SUNING_COM + "wap/offlinecardlogin.do");
        } else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            // 高风险账户引导
            String snapshotId = errorJson.optString("snapshotId");
            // snapshotId becomes the ticket query value, and a missing id leaves the value empty.
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/highrisk/getinfo_1.do?ticket=" + snapshotId;
            view.setAccount(url);
        } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            // 可疑账户引导
            String snapshotId = errorJson.optString("snapshotId");
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/loginpro/getinfo.do?ticket=" + snapshotId;
            view.setAccount(url);
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            // 恶意账户引导
            String snapshotId = errorJson.optString("snapshotId");
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/maliciousreg/getinfo_1.do?ticket=" + snapshotId;
            view.setAccount(url);
        } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
            // 账户锁定
            String snapshotId = errorJson.optString("snapshotId");
            String url = SuningUrl.AQ_SUNING_COM + "asc/wap/lockaccount/show_1.do?ticket=" + snapshotId;
            // A locked account passes its URL to showMessage rather than setAccount.
            view.showMessage(url);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_logon_error_hk);
        } else if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_logon_error_21);
        } else if ("E4700A40".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_register_error_35);
        } else if ("E4700451".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_logon_error_3);
        } else if ("E4700480".equalsIgnoreCase(errorCode) || "E4700487".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_logon_error_6);
        } else if ("E4700450".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_logon_error_8);
        } else if ("E4700B02".equalsIgnoreCase(errorCode) || "badPassword.msg1".equalsIgnoreCase(errorCode)) {//账号或密码错误
            view.displayToast(R.string.login_act_logon_error_4);
        } else if ("unsupportedCredentials".equalsIgnoreCase(errorCode)) {//暂不支持
            view.displayToast(R.string.login_act_logon_error_11);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {//密码错误
            view.displayToast(R.string.login_act_logon_error_12);
        } else if ("badVerifyCode".equalsIgnoreCase(errorCode) || "needVerifyCode".equalsIgnoreCase(errorCode)) {//验证码错误
            view.displayToast(R.string.login_act_logon_error_13);
        } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {//管控无法登录
            view.displayToast(R.string.login_act_logon_error_19_new);
        } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {//密码错误
            view.displayToast(R.string.login_act_logon_error_16);
        } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {//密码错误
            view.displayToast(R.string.login_act_logon_error_17);
        } else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode) || "sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_logon_error_25);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_logon_error_hk);
        } else if ("E4700464".equalsIgnoreCase(errorCode)) {//会员异常
            // Codes routed through showErrorToast are limited per code by the switch, while the
            // direct toasts show every time.
            showErrorToast("E4700464", R.string.login_act_logon_error_member_exception);
        } else if (LoginStateUtils.hasCustomErrorTip(errorCode)) {
            view.setCaptcha(LoginStateUtils.getCustomErrorTip(errorCode));
        } else if ("E4700443".equalsIgnoreCase(errorCode)) {
            view.displayToast(R.string.login_act_logon_error_9);
        } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {//管控无法登录
            view.displayToast(R.string.login_act_logon_error_14);
        } else if ("serviceNotAvailable".equalsIgnoreCase(errorCode)) {//暂不支持
            showErrorToast("serviceNotAvailable", R.string.login_act_logon_error_11);
        } else if ("E4700000".equalsIgnoreCase(errorCode)) {
            showErrorToast("E4700000", R.string.login_act_logon_error_7);
        } else if ("E4700013".equalsIgnoreCase(errorCode)) {
            showErrorToast("E4700013", R.string.login_act_logon_error_7);
        } else if ("uncategorized".equalsIgnoreCase(errorCode)) {//登录失败
            showErrorToast("uncategorized", R.string.login_act_logon_error_15);
        } else if ("noAliasName".equalsIgnoreCase(errorCode)) {
            showErrorToast("noAliasName", R.string.login_act_logon_error_27);
        } else if ("E4700A37".equalsIgnoreCase(errorCode)) {
            showErrorToast("E4700A37", R.string.login_act_logon_error_21);
        } else if ("E0000001".equalsIgnoreCase(errorCode)) {
            showErrorToast("E0000001",R.string.login_act_logon_error_survey);
        } else if ("badCredentials".equalsIgnoreCase(errorCode)) {
            showErrorToast("badCredentials", R.string.login_act_logon_error_survey);
        } else {
            // Any code not matched above gets the generic failure toast.
            view.displayToast(R.string.login_flight_info_pay_error);
        }
    }

    /**
     * 同一错误码提示次数达到上限且开关打开时，改为清除验证码
     */
    private void showErrorToast(String error, int msg) {
        // A code seen for the first time starts at zero.
        if (!errorCounts.containsKey(error)) {
            errorCounts.put(error, 0);
        }
        int count = errorCounts.get(error);
        // With the limit switch on, a code is shown twice, at counts 0 and 1, which are stored
        // back as 1 and 2. On the third call the count is 2, so the captcha is cleared instead,
        // and the count stays at 2 for every later call. With the switch off, every call shows the
        // message and counts up.
        if (!LoginSwitches.isErrorLimitEnabled() || count < 2) {
            // A custom tip for the code goes to setCaptcha in place of the resource message.
            if (LoginStateUtils.hasCustomErrorTip(error)) {
                view.setCaptcha(LoginStateUtils.getCustomErrorTip(error));
            } else {
                view.displayToast(msg);
            }
            errorCounts.put(error, ++count);
        } else {
            view.clearCaptcha();
        }
    }

    /**
     * 上报页面统计
     */
    public void reportStatistics() {
        // Reports the exposure codes 6, 7, 4 and 9 in that order. 4 and 9 are the same codes that
        // requestSmsCode and submitVerifyCode report as clicks.
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "6");
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "7");
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "4");
        EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "9");
    }
}
