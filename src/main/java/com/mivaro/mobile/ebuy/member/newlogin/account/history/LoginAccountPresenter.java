/*
 * Drives the phone-number login screen that requests an SMS code. It keeps the typed account and
 * feeds two history lists: a suggestion dropdown under the input and a popup of recent accounts.
 * It chains network tasks whose replies all arrive in onResult, keyed by the id set on each task.
 * Typing a valid phone, picking a history entry or a prefilled saved phone calls refreshView,
 * which starts the id-102 check; its reply sets isInitialized, isAttached, sessionId and deviceId.
 * release then starts the id-105 send, or routes through proceedOrShowError when isAttached is
 * set, and onCaptchaValidated resends with the token. A successful 105 reply opens
 * LoginSecondActivity, either directly or after the LoginErrorHandler step depending on a switch;
 * failed replies go to handleSendSmsResult.
 */
package com.mivaro.mobile.ebuy.member.newlogin.account.history;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.MemberManager;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.view.adapter.AccountHistoryAdapter;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.LoginAccountListener;
import com.mivaro.mobile.ebuy.member.newlogin.account.view.TextCallback;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.NeedVerifyCodeTask2;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.QueryRelationTask;
import com.mivaro.mobile.ebuy.member.newlogin.rdsy.SendSmsCodeTask;
import com.mivaro.mobile.ebuy.member.newlogin.common.dao.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.BindOtherRelation;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.NeedVerifyCodeNewModel;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.RdsyNeedVerifyCodeModel;
import com.mivaro.mobile.ebuy.member.newlogin.common.model.RdsySendSmsCodeModel;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginSecondActivity;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.MessageAccountView;
import com.mivaro.mobile.ebuy.member.newlogin.custom.DropDownPopupWindow;
import com.mivaro.mobile.ebuy.member.newlogin.secondcard.LoginErrorHandler;
import com.mivaro.mobile.ebuy.member.newlogin.secondcard.LoginResultListener;
import com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.dispose.MaskedAccountAdapter;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AccountValidator;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginTypeHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号短信验证码登录
 */
public class LoginAccountPresenter extends LoginPresenter implements SuningNetTask.OnResultListener {
    /**
     * Static hook read by every PatchProxy.proxy call below. When a call reports isSupported, the
     * method returns at once, with the proxy's result where it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Input callbacks handed to accountView in the constructor. They open and build the history
     * popup, mark the dropdown as ready, and react to focus and typing.
     */
    private LoginAccountListener accountInputListener;
    public MessageAccountView accountView;
    /**
     * Backs the autocomplete dropdown of the input field. updateAccountDropDown clears and refills
     * its item list with at most five matches on each edit.
     */
    private AccountHistoryAdapter historyAccountAdapter;
    /**
     * Decrypted usernames from top15History. initAccountHistory fills it once, and the
     * clear-history button empties it. updateAccountDropDown searches it for substring matches.
     */
    private ArrayList<String> allHistoryAccounts;
    /**
     * True until the first choose-icon layout change builds the popup. Later layout changes only
     * refresh the popup's list.
     */
    private boolean firstDropDown;
    /**
     * Source for the history popup, loaded once from the DAO and cleared by the clear-history
     * button.
     */
    private List<LoginPhoneHistory> top5History;
    /**
     * Source for allHistoryAccounts; it is only read in initAccountHistory and cleared with the
     * other lists.
     */
    private List<LoginPhoneHistory> top15History;
    /**
     * Created by showHistoryPopup on the first choose-icon layout change. onChooseAccountClick and
     * refreshHistoryList use it without a null check, so that layout pass must have run first.
     */
    private DropDownPopupWindow accountPopup;
    /**
     * Built over historyNames in createHistoryView, so changes to that list show up after
     * notifyDataSetChanged.
     */
    private MaskedAccountAdapter<String> historyAdapter;
    /**
     * The exact list instance the popup adapter reads. refreshHistoryList clears and refills it in
     * place rather than replacing it, so the adapter keeps seeing it.
     */
    private List<String> historyNames;
    private View anchorView;
    /**
     * Set true by onAccountLayoutChanged. Until then, updateAccountDropDown fills the adapter for
     * non-empty input but does not show the dropdown.
     */
    private boolean dropDownReady = false;//弹框是否准备好
    private TextCallback loginCallback;
    /**
     * Runs the extra step in checkSecondVerification after a successful SMS send, when the switch
     * is not "0".
     */
    private LoginErrorHandler verifyHelper;
    /**
     * Passed to LoginSecondActivity under the loginOrRegFlag key. checkSecondVerification sets it
     * to "1", "" or "2" for success, failure or cancel; until that has run it stays null.
     */
    private String loginOrRegFlag;
    private boolean accountChanged;//账户是否变更
    /**
     * Last reply of the id-105 task. It is kept as a field so the LoginErrorHandler callbacks can
     * pass it to goToSecondLogin after that asynchronous step.
     */
    private RdsySendSmsCodeModel sendSmsCodeModel;
    /**
     * Token received in onCaptchaValidated. goToSecondLogin forwards it only when isInitialized
     * and isAttached are both true.
     */
    private String iarVerifyCode;


    /**
     * Builds the input listener first, then stores the views, attaches the autocomplete adapter
     * and registers the listener. initAccountHistory comes after accountView is stored because it
     * may fill the text, call refreshView and toggle the choose-account layout.
     */
    public LoginAccountPresenter(LoginActivity activity, MessageAccountView accountView, View anchorView, TextCallback callback) {
        super(activity);
        dropDownReady = false;
        allHistoryAccounts = new ArrayList<>();
        firstDropDown = true;
        // Uses this.activity, which the super constructor has already set.
        verifyHelper = new LoginErrorHandler(this.activity);

        accountInputListener = new LoginAccountListener() {
            @Override
            public void onChooseAccountClick() {//选择账户按钮
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6695, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only opens the popup when it is hidden. The arrow is turned up here and turned
                // back down by the popup's dismiss listener; the three tracking calls record
                // exposure and click for this action.
                if (!accountPopup.isShowing()) {
                    accountView.getIvChooseAccount().setImageResource(R.drawable.login_triangle_up_bg);
                    EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "10");
                    EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "10");
                    EventTracker.trackExposureTriple("alV22qAAaA", "2jae56y", "4");

                    // Shows the popup under the whole account view with zero x and y offsets,
                    // since dip2px of 0 is 0.
                    accountPopup.showAsDropDown(accountView, DimenUtils.dip2px(LoginAccountPresenter.this.activity, 0), 0);

                }
            }

            @Override
            public void onChooseIconLayoutChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6699, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The first call creates the popup at the screen width minus 60dp; for example, a
                // 1080px screen at density 3 gives 1080 - 180 = 900px. The height of -2 is
                // PopupWindow's WRAP_CONTENT. Later calls reuse the popup and only reload
                // top5History into it.
                if (firstDropDown) {
                    showHistoryPopup(top5History, LoginAccountPresenter.this.activity.getScreenWidth() - DimenUtils.dip2px(LoginAccountPresenter.this.activity, 60), -2, accountView.getIvChooseAccount());
                    firstDropDown = false;
                } else {
                    refreshHistoryList(top5History);
                }
            }

            @Override
            public void onAccountLayoutChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6696, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // After this, updateAccountDropDown may call showDropDown for non-empty input.
                dropDownReady = true;
            }

            @Override
            public void onAccountFocusChanged(boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6698, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                highlightView(hasFocus, anchorView);
            }

            @Override
            public void onAccountTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6697, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The inherited accountName is reread from the view on every edit, so later tasks
                // such as the id-105 send use the current input.
                accountName = accountView.getActualAccount();

                // Only a valid phone triggers refreshView, so the id-102 check runs after edits
                // that leave a valid phone, not after partial input.
                if (AccountValidator.isValidPhone(accountName)) {
                    if (!accountChanged) {
                        accountChanged = true;
                    }
                    refreshView();
                }
                // Text changes made while the field lacks focus do not touch the suggestion list.
                if (accountView.isAccountFocused()) {
                    updateAccountDropDown();
                }
            }
        };
        this.anchorView = anchorView;
        this.accountView = accountView;
        historyAccountAdapter = new AccountHistoryAdapter(activity);
        accountView.getActvAccount().setAdapter(historyAccountAdapter);
        // A threshold of 1 lets the autocomplete react after a single typed character.
        accountView.getActvAccount().setThreshold(1);
        this.accountView.setLoginPhoneListener(accountInputListener);
        this.accountView.bindListeners();

        // Both flags are later overwritten by the id-101 and id-102 replies and by
        // handleSendSmsResult.
        isAttached = false;//初始化时不需要验证码

        initAccountHistory();

        loginCallback = callback;
    }

    /**
     * 获得下挂信息
     */
    private void loadUnionTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks up the types linked to accountName under id 201. onResult stores the returned list
        // in the shared key-value store with the account as key, and handleSendSmsResult reads it
        // back on code R2002.
        SuningJsonTask jsonTask = new QueryRelationTask(accountName);
        BusyStatisticHelper.setTaskPageName(jsonTask, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        jsonTask.setId(201);
        jsonTask.setOnResultListener(this);
        jsonTask.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Single callback for every task this presenter starts. The base handler runs first; the
        // reply is then dropped if the activity is null or finishing or the task was cancelled,
        // and the rest is dispatched by task id.
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6690, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResult(task, result);
        if (activity == null || task.isCanceled() || activity.isFinishing()) {
            return;
        }
        switch (task.getId()) {
            // Handles id 101 like 102, but leaves sessionId and deviceId unchanged.
            case 101://验证码
                if (result.isSuccess()) {
                    NeedVerifyCodeNewModel verifyCodeNewModel = (NeedVerifyCodeNewModel) result.getData();
                    if (verifyCodeNewModel != null) {
                        isInitialized = verifyCodeNewModel.isNeedVerifyCode();
                        isAttached = verifyCodeNewModel.isUseIarVertifycode();
                        onReady();
                    }
                }
                break;
            case 105://发送短信验证码返回对象
                // Hides the loading view shown by sendLoginRequest or onCaptchaValidated, before
                // either outcome is handled.
                activity.hideLoadingView();
                sendSmsCodeModel = (RdsySendSmsCodeModel) result.getData();
                // Success needs a successful result and status COMPLETE. With the ASecondFlag
                // switch at its default "0", the second screen opens at once; any other value
                // first runs the LoginErrorHandler step.
                if (result.isSuccess() && sendSmsCodeModel != null && sendSmsCodeModel.getStatus().equals("COMPLETE")) {
                    if (TextUtils.equals("0", SwitchManager.getInstance(activity)
                            .getSwitchValue("ASecondFlag", "0"))) {
                        goToSecondLogin(sendSmsCodeModel);
                    } else {
                        checkSecondVerification();
                    }
                } else {
                    // A failed or non-COMPLETE reply, including a null model, goes to
                    // handleSendSmsResult, which shows a network-error toast for null.
                    handleSendSmsResult(sendSmsCodeModel);
                }
                break;
            case 102://验证码
                if (result.isSuccess()) {
                    RdsyNeedVerifyCodeModel verifyCodeNewModel = (RdsyNeedVerifyCodeModel) result.getData();
                    if (verifyCodeNewModel != null) {
                        isInitialized = verifyCodeNewModel.isNeedVerifyCode();
                        isAttached = verifyCodeNewModel.isUseIarVertifycode();
                        // These two values go with every later id-105 task and to the second
                        // screen as riskType and RdsyNeedVerifyTicket.
                        sessionId = verifyCodeNewModel.getRiskType();
                        deviceId = verifyCodeNewModel.getRdsyNeedTicket();
                        onReady();
                    }
                }
                break;
            case 201:
                if (result.isSuccess()) {
                    BindOtherRelation bindOtherRelation = (BindOtherRelation) result.getData();
                    // A missing model or list leaves any value stored earlier for this account in
                    // place.
                    if (bindOtherRelation == null || bindOtherRelation.getUnionTypeList() == null) {
                        return;
                    }
                    SuningSP.getInstance().putObject(accountName, bindOtherRelation.getUnionTypeList());
                }
                break;
            default:
                break;
        }
    }

    private void updateAccountDropDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The items are cleared before each search, so the dropdown only ever lists matches for
        // the current text.
        historyAccountAdapter.getItems().clear();
        String userName = this.accountName;
        // Empty input still shows the now-empty dropdown, anchored to
        // custom_login_account_dx_number with a 1px vertical offset. Exceptions from these calls
        // are caught and ignored.
        if (userName.length() < 1) {
            if (this.activity != null && !this.activity.isFinishing()) {
                try {
                    historyAccountAdapter.notifyDataSetChanged();
                    accountView.getActvAccount().setDropDownAnchor(R.id.custom_login_account_dx_number);
                    accountView.getActvAccount().setDropDownVerticalOffset(1);
                    accountView.getActvAccount().showDropDown();
                } catch (Exception e) {
                }
            }
            return;
        }
        //纯数字校验
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher m = p.matcher(userName);
        // Input containing any non-digit returns here with the adapter already cleared and no
        // further dropdown change.
        if (!m.matches()) {
            return;
        }
        List<String> items = new ArrayList<>();
        // Matches anywhere in the stored account. For example, "38" matches both "13800001111" and
        // "15938000000".
        for (String account : this.allHistoryAccounts) {
            if (account.contains(userName)) {
                items.add(account);
            }
        }

        // When nothing matches, the dropdown is dismissed and showCount stays 0, so the loop below
        // adds nothing.
        int showCount = 0;
        if (!items.isEmpty()) {
            showCount = items.size();
        } else {
            if (this.activity != null && !this.activity.isFinishing()) {
                try {
                    accountView.getActvAccount().dismissDropDown();
                } catch (Exception e) {

                }
            }
        }

        // Caps the list at five entries, although up to fifteen accounts are searched. For
        // example, seven matches show the first five in the order of allHistoryAccounts.
        for (int j = 0; j < showCount && j < 5; j++) {
            String item = items.get(j);
            if (item != null) {
                this.historyAccountAdapter.getItems().add(item);
            }
        }

        // Before the layout callback has set dropDownReady, the items are filled but not shown.
        if (dropDownReady) {
            historyAccountAdapter.notifyDataSetChanged();
            if (this.activity == null || this.activity.isFinishing()) {
                return;
            }
            accountView.getActvAccount().setDropDownAnchor(R.id.custom_login_account_dx_number);
            accountView.getActvAccount().setDropDownVerticalOffset(1);
            accountView.getActvAccount().showDropDown();
        }
    }

    private void initAccountHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // phoneNumber holds the saved account used for prefilling below.
        phoneNumber = MemberManager.getInstance().getAccountProvider().getSavedAccount();
        // The popup draws on the top five entries, while the input suggestions search up to
        // fifteen.
        top5History = new LoginPhoneHistoryDao(dbHelper).getTop5LoginHistory();// 账户dialog 数据源5条
        top15History = new LoginPhoneHistoryDao(dbHelper).getTop15LoginHistory();// 账户输入下拉框15条

        if (!top15History.isEmpty()) {
            for (LoginPhoneHistory history : top15History) {
                try {
                    // Usernames are stored encrypted. An entry whose decryption throws
                    // SecurityException is skipped, so allHistoryAccounts may hold fewer entries
                    // than top15History.
                    allHistoryAccounts.add(AESUtils.urlSafeDecodeBase64AES(history.getUsername()));
                } catch (SecurityException e) {

                }
            }
        }
        // Both branches set the choose-account layout the same way, visible only when top5History
        // has entries; the saved-phone branch also prefills the field.
        if (TextUtils.isEmpty(phoneNumber)) {//没有手机登陆
            if (top5History == null || top5History.isEmpty()) {
                accountView.setChooseAccountLayoutVisibility(View.GONE);
            } else {
                accountView.setChooseAccountLayoutVisibility(View.VISIBLE);
            }
        } else {
            // Prefills only when the saved account is a valid phone, LoginStateUtils reports state
            // 0 and the field is still empty, so typed text is never overwritten. refreshView then
            // starts the id-102 check for it.
            if (AccountValidator.isValidPhone(phoneNumber) && LoginStateUtils.getLoginState() == 0 && TextUtils.isEmpty(accountView.getAccountText())) {
                accountView.setAccountText(phoneNumber);
                this.accountName = phoneNumber;
                refreshView();
            }
            if (top5History == null || top5History.isEmpty()) {
                accountView.setChooseAccountLayoutVisibility(View.GONE);
            } else {
                accountView.setChooseAccountLayoutVisibility(View.VISIBLE);
            }
        }
    }

    private void submitLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendLoginRequest();
    }

    /**
     * 发送登录请求
     */
    private void sendLoginRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With isAttached set, no SMS is requested here. proceedOrShowError either reports an
        // error or hands off to initCaptcha, and the send happens later in onCaptchaValidated.
        if (isAttached) {
            proceedOrShowError();
            return;
        }
        SendSmsCodeTask jsonTask = null;
        if (!isInitialized) {
            jsonTask = new SendSmsCodeTask(accountName);
        } else {
            jsonTask = new SendSmsCodeTask(accountName);
        }
        if (jsonTask != null) {
            // Id 105 routes the reply to the send branch of onResult. sessionId and deviceId come
            // from the last id-102 reply or from handleSendSmsResult.
            jsonTask.setId(105);
            jsonTask.setRiskType(sessionId);
            jsonTask.setTicket(deviceId);
            BusyStatisticHelper.setTaskPageName(jsonTask, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
            jsonTask.setOnResultListener(this);
            jsonTask.execute();
            // Shown after execute and hidden in the id-105 branch of onResult.
            activity.showLoadingView();
        }
    }

    /**
     * 二次验证
     */
    private void checkSecondVerification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All three outcomes continue to goToSecondLogin with the stored sendSmsCodeModel; only
        // loginOrRegFlag differs between them.
        verifyHelper.start(accountName, new LoginResultListener() {
            @Override
            public void success() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6700, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loginOrRegFlag = "1";
                goToSecondLogin(sendSmsCodeModel);
            }

            @Override
            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6701, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loginOrRegFlag = "";
                goToSecondLogin(sendSmsCodeModel);
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6702, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loginOrRegFlag = "2";
                goToSecondLogin(sendSmsCodeModel);
            }
        });
    }

    /**
     * Submit entry point. It tracks the click, then starts the send only when accountName is a
     * valid phone; otherwise isPhoneValid has already shown the phone-number toast.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "17");
        if (isPhoneValid(accountName)) {
            submitLogin();
        }
    }

    /**
     * Only dismisses the history popup. The null check covers calls made before the first layout
     * pass has created it.
     */
    public void requestToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
    }

    /**
     * Shared by sendLoginRequest and handleSendSmsResult. Without the inherited validateToken, it
     * shows the server-error toast and reruns the id-102 check; otherwise it hands off to
     * initCaptcha.
     */
    public void proceedOrShowError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(validateToken)) {
            activity.displayToast("服务器异常，请稍后再试");
            refreshView();
        } else {
            initCaptcha();
        }
    }

    /**
     * Returns true for a valid phone. On false it also shows a toast, so callers only need to
     * stop.
     */
    private boolean isPhoneValid(String phoneNumber) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 6678, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (AccountValidator.isValidPhone(phoneNumber)) {
            return true;
        }
        activity.displayToast(R.string.login_register_right_phone_number);
        return false;
    }


    /**
     * Reads the account from the view rather than accountName. It starts the id-102 check only for
     * a full phone number; partial input starts nothing and leaves the flags as they were.
     */
    @Override
    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String account = accountView.getActualAccount();
        if (LoginStateUtils.isFullPhoneNumber(account)) {
            SuningJsonTask jsonTask = new NeedVerifyCodeTask2(account);
            BusyStatisticHelper.setTaskPageName(jsonTask, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
            jsonTask.setId(102);
            jsonTask.setOnResultListener(this);
            jsonTask.execute();
        }
    }

    /**
     * The token is stored before it is checked so goToSecondLogin can forward it. An empty token
     * reports a server error and reruns the id-102 check; a non-empty one sends the SMS request
     * with the token, the phone number and both risk values.
     */
    @Override
    public void onCaptchaValidated(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 6689, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        iarVerifyCode = token;
        if (TextUtils.isEmpty(token)) {
            activity.displayToast("服务器异常，请稍后再试");
            refreshView();
        } else {
            SendSmsCodeTask jsonTask = new SendSmsCodeTask(accountName);
            jsonTask.setIarCode(token);
            jsonTask.setPhoneNum(accountName);
            jsonTask.setRiskType(sessionId);
            jsonTask.setTicket(deviceId);
            jsonTask.setId(105);
            BusyStatisticHelper.setTaskPageName(jsonTask, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
            jsonTask.setOnResultListener(this);
            jsonTask.execute();
            activity.showLoadingView();
        }
    }

    private void refreshHistoryList(List<LoginPhoneHistory> history) {
        if (PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 6683, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Refills the same list instance the adapter was built over, so notifyDataSetChanged and
        // update redraw an open popup. historyNames, historyAdapter and accountPopup must already
        // exist, which showHistoryPopup guarantees.
        historyNames.clear();
        if (history != null) {
            for (int i = 0, size2 = history.size(); i < size2; i++) {
                LoginPhoneHistory item = history.get(i);
                if (item != null) {
                    try {
                        // Entries whose decryption throws SecurityException are dropped from the
                        // popup.
                        historyNames.add(AESUtils.urlSafeDecodeBase64AES(item.getUsername()));
                    } catch (SecurityException e) {
                    }
                }
            }
        }
        historyAdapter.notifyDataSetChanged();
        accountPopup.update();
    }

    /**
     * 显示历史账号对话框
     */
    private void showHistoryPopup(final List<LoginPhoneHistory> history, int width, final int height, final ImageView arrowIcon) {
        if (PatchProxy.proxy(new Object[]{history, new Integer(width), new Integer(height), arrowIcon}, this, changeQuickRedirect, false, 6680, new Class[]{List.class, Integer.TYPE, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the content, historyNames and historyAdapter first. The popup is not shown here,
        // only later from onChooseAccountClick.
        View root = createHistoryView(history);
        accountPopup = new DropDownPopupWindow(root, width, height);

        accountPopup.setTouchable(true);
        accountPopup.setFocusable(true);
        // 设置点击窗口外边窗口消失
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        // 添加pop窗口关闭事件
        accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6703, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Restores the down arrow and returns focus to the input after any kind of
                // dismissal.
                arrowIcon.setImageResource(R.drawable.login_triangle_down_bg);
                if (!accountView.getActvAccount().isFocused()) {
                    accountView.getActvAccount().requestFocus();
                }
            }
        });

    }

    private void goToSecondLogin(RdsySendSmsCodeModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6685, new Class[]{RdsySendSmsCodeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model ends the flow without any message.
        if (result == null) {
            return;
        }
        // A sequence number above five also starts the id-201 lookup, whose stored result
        // handleSendSmsResult reads on code R2002. For example, seqNum 6 triggers it and 5 does
        // not.
        if (result.getSeqNum() > 5) {
            loadUnionTypes();
        }
        Intent intent = new Intent(activity, LoginSecondActivity.class);
        intent.putExtra("phone", accountName);
        intent.putExtra("ticket", result.getTicket());
        intent.putExtra("RdsyNeedVerifyTicket", deviceId);
        intent.putExtra("loginOrRegFlag", loginOrRegFlag);
        intent.putExtra("riskType", sessionId);
        // The token extras are added only when both flags are true; otherwise the second screen
        // receives only the phone, ticket and risk values.
        if (isInitialized && isAttached) {
            intent.putExtra("isIarVerifyCode", true);
            intent.putExtra("iarVertifycode", iarVerifyCode);
        }
        // Uses request code 100, and the toast reports the code as sent.
        activity.startActivityForResult(intent, 100);
        activity.displayToast(R.string.login_alreadySendVerificationCode2);
    }

    /**
     * 创建历史账号view
     */
    private View createHistoryView(List<LoginPhoneHistory> history) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 6681, new Class[]{List.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated without a parent, since the PopupWindow supplies the container.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.login_view_accountchoose_new, null);
        // Focusable in touch mode so the root receives key events. The listener returns true for
        // every key, consuming it, and dismisses only on a back or menu key-down.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 6704, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return ((Boolean) proxyResult.result).booleanValue();
                }
                // 监听返回键
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                        accountPopup.dismiss();
                    }
                }
                return true;
            }
        });
        // A fresh list on each build; the adapter below is bound to this instance.
        historyNames = new ArrayList<>();
        if (history != null) {
            for (int i = 0, size2 = history.size(); i < size2; i++) {
                LoginPhoneHistory item = history.get(i);
                if (item != null) {
                    try {
                        historyNames.add(AESUtils.urlSafeDecodeBase64AES(item.getUsername()));
                    } catch (SecurityException e) {
                    }
                }
            }
        }
        ListView listView = (ListView) rootView.findViewById(R.id.lv_loginhistory);
        historyAdapter = new MaskedAccountAdapter<>(activity, R.layout.login_view_accountchoose_item_new, android.R.id.text1, historyNames);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6705, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The position indexes historyNames, the list backing the adapter. After the text is
                // set, the popup closes and the verification need is queried for the new account.
                accountView.setAccountText(historyNames.get(position));
                accountView.getActvAccount().clearFocus();
                accountPopup.dismiss();
                refreshView();
            }
        });
        TextView clear_history = (TextView) rootView.findViewById(R.id.history_clear);
        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6706, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Deletes all stored history, empties the three in-memory lists, closes the popup,
                // hides its opener and clears the input text.
                new LoginPhoneHistoryDao(dbHelper).deleteAllHistoryUser();// 清空账号
                top5History.clear();
                top15History.clear();
                allHistoryAccounts.clear();
                accountPopup.dismiss();
                accountView.setChooseAccountLayoutVisibility(View.GONE);// 历史账户按钮隐藏
                accountView.setAccountText("");
                EventTracker.trackClickTriple("alV22qAAaA", "2jae56y", "4");
            }
        });
        return rootView;
    }

    /**
     * showDialog登录失败引导通用登录
     */
    public void showFailDialog(String loginType) {
        // Shows a two-button dialog. The cancel button only tracks the click; the other button is
        // labelled with loginType and passes it to loginCallback when one was supplied.
        if (PatchProxy.proxy(new Object[]{loginType}, this, changeQuickRedirect, false, 6691, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener firstClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6707, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", "18");
            }
        };
        View.OnClickListener loginClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6708, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (loginCallback != null) {
                    loginCallback.accept(loginType);
                }
                trackLoginType(loginType, true);
            }
        };
        activity.displayDialog(null, activity.getText(R.string.login_sms_fail_to_other_login), false, activity.getText(R.string.login_app_dialog_cancel), R.color.member_color_999999, R.color.white, firstClick, loginType, R.color.member_color_FF5500, R.color.white, loginClick);
        // Records the exposure of the dialog and of the offered login type.
        trackLoginType(loginType, false);
    }

    /**
     * 处理发送短信验证码结果
     */
    private void handleSendSmsResult(RdsySendSmsCodeModel sendSmsCodeModel) {
        if (PatchProxy.proxy(new Object[]{sendSmsCodeModel}, this, changeQuickRedirect, false, 6686, new Class[]{RdsySendSmsCodeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model, such as an unparsable reply, shows the network-error toast and skips the
        // flag updates.
        if (sendSmsCodeModel == null) {
            activity.displayToast(R.string.login_network_error_msg);
            return;
        }
        // The flags and risk type are taken from the failed reply before deciding the next step.
        sessionId = sendSmsCodeModel.getRiskType();
        isInitialized = sendSmsCodeModel.isNeedVerifyCode();
        isAttached = sendSmsCodeModel.isUseIarVertifycode();
        onReady();
        String code = sendSmsCodeModel.getCode();
        // With isInitialized true, isAttached true and code R0004, the flow moves to
        // proceedOrShowError and no message is shown. With isInitialized false, the id-102 check
        // is rerun before the message is shown.
        if (isInitialized) {
            if (isAttached && TextUtils.equals(code, "R0004")) {
                proceedOrShowError();
                return;
            }
        } else {
            refreshView();
        }
        String msg = sendSmsCodeModel.getMsg();
        // On R2002, the list stored by the id-201 lookup for this account picks the offered login
        // text for showFailDialog. Any other code shows the server message when it is non-empty.
        if (TextUtils.equals("R2002", code)) {
            ArrayList<String> unionTypeList = (ArrayList<String>) SuningSP.getInstance().getObject(accountName);
            showFailDialog(LoginTypeHelper.getPreferredLoginText(unionTypeList));
        } else if (!TextUtils.isEmpty(msg)) {
            activity.displayToast(msg);
        }
    }

    public void trackLoginType(String typeName, boolean isClick) {
        if (PatchProxy.proxy(new Object[]{typeName, new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6694, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the three quick-login labels to control codes 19, 21 and 20; any other label keeps
        // the single-space default.
        String controlCode = " ";
        switch (typeName) {
            case "微信快捷登录":
                controlCode = "19";
                break;
            case "支付宝快捷登录":
                controlCode = "21";
                break;
            case "QQ快捷登录":
                controlCode = "20";
                break;
        }
        if (isClick) {
            if (TextUtils.isEmpty(controlCode)) {
                return;
            }
            EventTracker.trackClickTriple("alV22qAAaA", "31a5trc", controlCode);
        } else {
            // Exposure always records control 18 first, then the mapped code.
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", "18");
            if (TextUtils.isEmpty(controlCode)) {
                return;
            }
            EventTracker.trackExposureTriple("alV22qAAaA", "31a5trc", controlCode);
        }
    }
}
