/*
 * Keeps the app's signed-in session: it starts login, auto-login, phone and union login, logout,
 * user-info, auth-token and receiver-list network tasks, and turns their results into cached
 * state, callbacks and bus events. Every task that names this service as listener reports back
 * through onResult, which routes by task id to a handler for that kind of task. Query and logout
 * calls share one pending callback list per kind, so a call made while a request is in flight only
 * joins that list, and the queued callbacks are answered and cleared together when the result
 * arrives. Session identity lives in the live cookie store and in encoded preference values.
 * Receiver selections are keyed by customer number, so they can only be read once isLogin() is
 * true. onApplicationCreate must run first, since it sets the context and location service that
 * later calls use.
 */
package com.mivaro.service.ebuy.service.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningDBWatcher;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.service.ServeCallback;
import com.mivaro.ormlite.support.ConnectionSource;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.service.user.task.AutoLoginTask;
import com.mivaro.service.ebuy.service.user.task.CorrectReceiverTask;
import com.mivaro.service.ebuy.service.user.task.LoginTask;
import com.mivaro.service.ebuy.service.user.task.LogoutNewTask;
import com.mivaro.service.ebuy.service.user.task.LogoutTask;
import com.mivaro.service.ebuy.service.user.task.PhoneLoginTask;
import com.mivaro.service.ebuy.service.user.task.QueryAccountAssociatedTask;
import com.mivaro.service.ebuy.service.user.task.QueryAuthTokenTask;
import com.mivaro.service.ebuy.service.user.task.QueryReceiverList2Task;
import com.mivaro.service.ebuy.service.user.task.QueryReceiverListTask;
import com.mivaro.service.ebuy.service.user.task.QueryUserInfoTask;
import com.mivaro.service.ebuy.service.user.task.UnionLoginTask;
import com.mivaro.service.ebuy.service.user.util.CookieKeeper;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 会员状况服务类型
 */
public class UserService implements SuningService, SuningNetTask.OnResultListener {
    private static final String TAG = "UserService";

    /**
     * Key suffixes for the stored default and selected receivers. The NEW pair hold encoded JSON,
     * and the constructor moves values from the plain pair into them. Each suffix is prefixed with
     * a customer number, e.g. number 123 gives 123default_new_receiver.
     */
    private static final String KEY_DEFAULT_NEW_RECEIVER = "default_new_receiver";
    private static final String KEY_DEFAULT_RECEIVER = "default_receiver";
    private static final String KEY_SELECTED_NEW_RECEIVER = "selected_new_receiver";
    private static final String KEY_SELECTED_RECEIVER = "selected_receiver";

    /**
     * Older preference key for the last logged-in account; the constructor re-saves any value
     * under it in encoded form and then blanks it.
     */
    private static final String LOGIN_B_LAST_LOGIN = "LOGIN_B_LAST_LOGIN";
    // 登录任务
    private static final int TASK_LOGIN = 1;
    // 登出任务
    private static final int TASK_LOGOUT = 2;
    // 查询会员信息任务
    private static final int TASK_QUERY_USER_INFO = 4;
    // 查询收货人信息
    private static final int TASK_QUERY_RECEIVER_LIST = 5;
    // 自动登录
    private static final int TASK_AUTO_LOGIN = 6;
    // 修正收货人信息
    private static final int TASK_CORRECT_RECEIVER = 8;
    // 查询收货人信息
    private static final int TASK_QUERY_RECEIVER_LIST2 = 7;
    // 查询AuthToken
    private static final int TASK_QUERY_AUTH_TOKEN = 9;

    /**
     * 0.需要验证码
     */
    public static final int LOGIN_FAIL_NEED_VERIFICODE = 1001;
    /**
     * 1.非在线会员
     */
    public static final int LOGIN_FAIL_NOT_ONLINE_MEMBER = 1002;
    /**
     * 2.高风险账户
     */
    public static final int LOGIN_FAIL_HIGH_RISK = 1003;
    /**
     * 3.登录保护 异地登录保护
     */
    public static final int LOGIN_FAIL_LOGON_PROTECT = 1004;
    /**
     * 4.恶意注册
     */
    public static final int LOGIN_FAIL_MALICIOURSS_REGISTER = 1005;
    /**
     * 5.账号被自己锁定
     */
    public static final int LOGIN_FAIL_LOCKED_BY_SELF = 1006;
    /**
     * 6.其他错误
     */
    public static final int LOGIN_FAIL_OTHER_ERROR = 1007;
    /**
     * 7.账号错误达到封号次数
     */
    public static final int LOGIN_FAIL_IS_GRAPED = 1008;
    /**
     * 8.密码错误
     */
    public static final int LOGIN_FAIL_BAD_PASSWORD = 1009;
    /**
     * 9.网络错误
     */
    public static final int LOGIN_FAIL_BAD_NETWORK = 1010;
    /**
     * 10.手机验证码自动登录时失败
     */
    public static final int LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR = 1011;
    /**
     * 11.联合登录失败
     */
    public static final int LOGIN_FAIL_UNION_LOGIN_ERROR = 1012;
    /**
     * 12.香港账号不可用
     */
    public static final int LOGIN_FAIL_HK_LOGIN_ERROR = 1013;

    /**
     * 13.IAR风控 验证码错误 报错
     */
    public static final int LOGIN_FAIL_IAR_CODE_ERROR = 1014;

    /**
     * 登录的账号
     */
    private String loginAccount;

    // /////////////////////////////////
    // callback type
    // /////////////////////////////////
    public interface LoginCallback {
        /**
         * Called once per queued callback when a login finishes. On failure the bundle carries
         * loginFailType, one of the LOGIN_FAIL_* codes, and in most cases loginFailErrorcode. A
         * password login success carries dfpTokenExpired; other successes pass null.
         */
        public void onLoginResult(boolean isSuccess, Bundle data);
    }

    /**
     * Told whether logout succeeded; a call made while already logged out gets true at once and no
     * network request is made.
     */
    public interface LogoutCallback {
        public void onLogoutResult(boolean isSuccess);
    }

    /**
     * onQueryFail receives code 5015 with an empty message when nobody is logged in, and otherwise
     * the task's error code and message.
     */
    public interface QueryUserInfoCallback {
        public void onQuerySuccess(UserInfo userInfo);

        public void onQueryFail(int code, String msg);
    }

    /**
     * Shared by both receiver list queries; a successful list has already had illegal entries
     * removed, and the not-logged-in failure uses code 5015.
     */
    public interface QueryReceiverListCallback {
        public void onQuerySuccess(List<SNReceiver> receiverList);

        public void onQueryFail(int code, String msg);
    }

    /**
     * Receives the corrected receiver, or null when the input had no address or the correction
     * task failed.
     */
    public interface QueryReceiverCallback {
        public void onQueryResult(SNReceiver receiver);
    }

    /**
     * Failures use 5015 when not logged in, 5016 for an empty client id, or the task's error code;
     * an empty token on a successful task is also reported as a failure.
     */
    public interface QueryAuthTokenCallback {
        public void onQuerySuccess(String token);

        public void onQueryFail(int code, String msg);
    }


    /**
     * Latest instance of each task kind; the login, phone and union ones are kept so a new request
     * can cancel one that is still running.
     */
    private LoginTask mLoginTask;
    private LogoutTask mLogoutTask;
    private QueryUserInfoTask mQueryUserInfoTask;
    private QueryAuthTokenTask mQueryAuthTokenTask;

    private QueryReceiverListTask mQueryReceiverListTask;
    private QueryReceiverList2Task mQueryReceiverList2Task;
    private PhoneLoginTask mPhoneLoginTask;
    private UnionLoginTask mUnionLoginTask;


    /**
     * Result of the older receiver query with illegal entries removed; null means not loaded and
     * makes the next query fetch.
     */
    @Deprecated
    private List<SNReceiver> receiverList;
    /**
     * Current receiver list from QueryReceiverList2Task; set to null before every forced refresh
     * and on logout.
     */
    private List<SNReceiver> receiverList2;
    /**
     * Default receiver as last taken from the server list, restored from preferences after login;
     * compared by address number to detect when the server's default changes.
     */
    private SNReceiver mDefaultReceiver;
    /**
     * Receiver currently in use, mirrored in preferences under the selected key; cleared when the
     * location service reports a city change.
     */
    private SNReceiver mSelectedReceiver;

    @Deprecated
    public int unreadMsgNum = 0;

    /**
     * True only after a login or auto-login result has succeeded, or after setLoginState(true);
     * see isConvincedLogin.
     */
    private boolean isLogined = false;
    /**
     * Set when an ids_r_me cookie is present in the cookie store or restored into it, which makes
     * isLogin() true before the server has confirmed the session.
     */
    public boolean isIdRmeSetted = false;
    /**
     * Last member info from the server; null until queried, after logout, and after a failed
     * query.
     */
    private UserInfo userInfo;

    /**
     * Both this and the location service are set in onApplicationCreate; the task-starting and
     * receiver-updating methods rely on them being set.
     */
    private Context mContext;
    private LocationService mLocationService;


    /**
     * Pending callbacks per request kind. Each list is locked during add and during the
     * notify-and-clear pass, so a callback cannot be added between notification and clearing. A
     * non-empty list also marks a request of that kind as in flight.
     */
    private CopyOnWriteArrayList<LoginCallback> mLoginCallbacks;
    private CopyOnWriteArrayList<LogoutCallback> mLogoutCallbacks;
    private CopyOnWriteArrayList<QueryUserInfoCallback> mQueryUserInfoCallbacks;
    private CopyOnWriteArrayList<QueryAuthTokenCallback> mQueryAuthTokenCallbacks;
    @Deprecated
    private CopyOnWriteArrayList<QueryReceiverListCallback> mQueryReceiverListCallback;
    private CopyOnWriteArrayList<QueryReceiverListCallback> mQueryReceiverList2Callback;

    // module统计参数
    private String mLoginChannel;
    /**
     * Statistics arguments set by the host; channel, terminal, version and app code are forwarded
     * only to the phone login task.
     */
    private String mLoginTheme;
    private String mTerminal;
    private String appVersion;
    private String mAppCode;

    /**
     * Copies the non-empty statistics settings into the current phone login task. It must run
     * after that task is created and before it executes; an empty setting leaves the task's own
     * value untouched.
     */
    private void syncPhoneLoginArgs() {
        if (mPhoneLoginTask != null) {
            if (!TextUtils.isEmpty(appVersion)) {
                mPhoneLoginTask.setAppVersion(appVersion);
            }
            if (!TextUtils.isEmpty(mTerminal)) {
                mPhoneLoginTask.setTerminal(mTerminal);
            }
            if (!TextUtils.isEmpty(mLoginChannel)) {
                mPhoneLoginTask.setCreateChannel(mLoginChannel);
            }
            if (!TextUtils.isEmpty(mAppCode)) {
                mPhoneLoginTask.setAppCode(mAppCode);
            }
        }
    }

    /**
     * These setters only store values; they take effect when the next phone login task is built.
     */
    public void setAppCode(String appCode) {
        this.mAppCode = appCode;
    }

    public void setLoginChannel(String loginChannel) {
        this.mLoginChannel = loginChannel;
    }

    public void setLoginTheme(String loginTheme) {
        this.mLoginTheme = loginTheme;
    }

    public void setTerminal(String terminal) {
        this.mTerminal = terminal;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Encodes the account with PBECoder after prepending the same constant used as the coder
     * password, so the getter can strip it by length. An empty account blanks the key, and an
     * encoding error is only logged, leaving the old stored value.
     */
    public void saveLogonAccount(String logonAccount) {
        if (TextUtils.isEmpty(logonAccount)) {
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
            return;
        }
        try {
            String encode = PBECoder.encode("<PBE_PASSWORD>", "<PBE_PASSWORD>" + logonAccount);
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", encode);
        } catch (Exception e) {
            SuningLog.e("saveLogonAccount err " + e.toString());
        }
    }

    /**
     * Decodes the stored value and drops the prepended constant by its length, e.g. decoded text
     * made of the constant followed by user01 yields user01. Returns an empty string when nothing
     * is stored or decoding throws.
     */
    public String getLogonAccount() {
        try {
            String encode = SuningSP.getInstance().getPreferencesVal("logonNewAccount", "");
            if (!TextUtils.isEmpty(encode)) {
                String decrypt = PBECoder.decrypty("<PBE_PASSWORD>", encode);
                int len = "<PBE_PASSWORD>".length();
                String account = decrypt.substring(len);
                return account;
            }
        } catch (Exception e) {
            SuningLog.e("getLogonAccount err " + e.toString());
        }
        return "";
    }

    /**
     * Same encoding scheme as saveLogonAccount under the last-account key; the constructor fills
     * it from the older LOGIN_B_LAST_LOGIN key.
     */
    public void saveLastLogonAccount(String accoount) {
        if (TextUtils.isEmpty(accoount)) {
            SuningSP.getInstance().putPreferencesVal("lastLogonAccount", "");
            return;
        }
        try {
            String encode = PBECoder.encode("<PBE_PASSWORD>", "<PBE_PASSWORD>" + accoount);
            SuningSP.getInstance().putPreferencesVal("lastLogonAccount", encode);
        } catch (Exception e) {
            SuningLog.e("saveLogonAccount err " + e.toString());
        }
    }

    /**
     * Mirror of getLogonAccount for the last-account key; any decode failure yields an empty
     * string.
     */
    public String getLastLogonAccount() {
        try {
            String encode = SuningSP.getInstance().getPreferencesVal("lastLogonAccount", "");
            if (!TextUtils.isEmpty(encode)) {
                String decrypt = PBECoder.decrypty("<PBE_PASSWORD>", encode);
                int len = "<PBE_PASSWORD>".length();
                String account = decrypt.substring(len);
                return account;
            }
        } catch (Exception e) {
            SuningLog.e("getLogonAccount err " + e.toString());
        }
        return "";
    }

    /**
     * Blanks the key directly, so getLastLogonAccount then returns an empty string.
     */
    public void clearLastLogonAccount() {
        SuningSP.getInstance().putPreferencesVal("lastLogonAccount", "");
    }

    /**
     * Encoded like the logon account, under the register key that the constructor fills from the
     * older register_account key.
     */
    public void saveRegisterAccount(String accoount) {
        if (TextUtils.isEmpty(accoount)) {
            SuningSP.getInstance().putPreferencesVal("registerNewAccount", "");
            return;
        }
        try {
            String encode = PBECoder.encode("<PBE_PASSWORD>", "<PBE_PASSWORD>" + accoount);
            SuningSP.getInstance().putPreferencesVal("registerNewAccount", encode);
        } catch (Exception e) {
            SuningLog.e("saveLogonAccount err " + e.toString());
        }
    }

    /**
     * Returns the decoded register account with the prefix removed, or an empty string when absent
     * or unreadable.
     */
    public String getRegisterAccount() {
        try {
            String encode = SuningSP.getInstance().getPreferencesVal("registerNewAccount", "");
            if (!TextUtils.isEmpty(encode)) {
                String decrypt = PBECoder.decrypty("<PBE_PASSWORD>", encode);
                int len = "<PBE_PASSWORD>".length();
                String account = decrypt.substring(len);
                return account;
            }
        } catch (Exception e) {
            SuningLog.e("getLogonAccount err " + e.toString());
        }
        return "";
    }

    /**
     * Reads the value under the current customer-number key, decodes it, strips the prefix and
     * parses the JSON into a receiver; returns null when nothing is stored or any step throws.
     * Before login the key has no customer number, so it should only be called once isLogin() is
     * true.
     */
    private SNReceiver getSPReceiver(String type) {
        String val = SuningSP.getInstance().getPreferencesVal(getReceiverSPKey(type), "");
        if (!TextUtils.isEmpty(val)) {
            try {
                String decrypt = PBECoder.decrypty("<PBE_PASSWORD>", val);
                int len = "<PBE_PASSWORD>".length();
                String account = decrypt.substring(len);
                return SNReceiver.getSNReceiver(account);
            } catch (Exception e) {
                SuningLog.e("get sp receiver err " + e.toString());
            }
        }
        return null;
    }

    /**
     * Writes the receiver's JSON, encoded with the prefix scheme, under the customer-number key. A
     * null receiver or empty JSON blanks the entry, an empty type writes nothing, and an encode
     * error leaves the old value.
     */
    private void saveSPReceiver(SNReceiver snReceiver, String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String content = snReceiver == null ? "" : snReceiver.toJSONString();
        if (TextUtils.isEmpty(content)) {
            SuningSP.getInstance().putPreferencesVal(getReceiverSPKey(type), "");
        } else {
            try {
                String encode = PBECoder.encode("<PBE_PASSWORD>", "<PBE_PASSWORD>" + content);
                SuningSP.getInstance().putPreferencesVal(getReceiverSPKey(type), encode);
            } catch (Exception e) {
                SuningLog.e("saveSPReceiver err " + e.toString());
            }
        }
    }

    /**
     * Prefixes the type with the logged-in customer number, or with nothing when logged out, e.g.
     * 123 and selected_new_receiver give 123selected_new_receiver.
     */
    private String getReceiverSPKey(String type) {
        return getLoginCustNum() + type;
    }

    /**
     * Creates the callback lists, then moves values from older plain preference keys into their
     * encoded keys and blanks the old ones, so each migration happens only once.
     */
    public UserService() {
        mLoginCallbacks = new CopyOnWriteArrayList<LoginCallback>();
        mLogoutCallbacks = new CopyOnWriteArrayList<LogoutCallback>();
        mQueryUserInfoCallbacks = new CopyOnWriteArrayList<QueryUserInfoCallback>();
        mQueryAuthTokenCallbacks = new CopyOnWriteArrayList<QueryAuthTokenCallback>();
        mQueryReceiverListCallback = new CopyOnWriteArrayList<QueryReceiverListCallback>();
        mQueryReceiverList2Callback = new CopyOnWriteArrayList<QueryReceiverListCallback>();
        // Migration of the plain logon account; saveLogonAccount encodes it before the old key is
        // blanked.
        String name = SuningSP.getInstance().getPreferencesVal("logonAccount", "");
        if (!TextUtils.isEmpty(name)) {
            saveLogonAccount(name);
            SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        }

        String lastAccount = SuningSP.getInstance().getPreferencesVal(LOGIN_B_LAST_LOGIN, "");
        if (!TextUtils.isEmpty(lastAccount)) {
            saveLastLogonAccount(lastAccount);
            SuningSP.getInstance().putPreferencesVal(LOGIN_B_LAST_LOGIN, "");
        }

        String registerAccount = SuningSP.getInstance().getPreferencesVal("register_account", "");
        if (!TextUtils.isEmpty(registerAccount)) {
            saveRegisterAccount(registerAccount);
            SuningSP.getInstance().putPreferencesVal("register_account", "");
        }


        // These receiver keys use the stored customer number directly instead of getReceiverSPKey,
        // because isLogin() is still false during construction and would drop the number. The old
        // value is blanked before encoding, so if encoding throws the value is not carried over.
        String defaultReceiver = SuningSP.getInstance().getPreferencesVal(getCustNumSP() + KEY_DEFAULT_RECEIVER, "");
        if (!TextUtils.isEmpty(defaultReceiver)) {
            SuningSP.getInstance().putPreferencesVal(getCustNumSP() + KEY_DEFAULT_RECEIVER, "");
            try {
                String encode = PBECoder.encode("<PBE_PASSWORD>", "<PBE_PASSWORD>" + defaultReceiver);
                SuningSP.getInstance().putPreferencesVal(getCustNumSP() + KEY_DEFAULT_NEW_RECEIVER, encode);
            } catch (Exception e) {
                SuningLog.e("update defaultReceiver err " + e.toString());
            }
        }
        String selectedReceiver = SuningSP.getInstance().getPreferencesVal(getCustNumSP() + KEY_SELECTED_RECEIVER, "");
        if (!TextUtils.isEmpty(selectedReceiver)) {
            SuningSP.getInstance().putPreferencesVal(getCustNumSP() + KEY_SELECTED_RECEIVER, "");
            try {
                String encode = PBECoder.encode("<PBE_PASSWORD>", "<PBE_PASSWORD>" + selectedReceiver);
                SuningSP.getInstance().putPreferencesVal(getCustNumSP() + KEY_SELECTED_NEW_RECEIVER, encode);
            } catch (Exception e) {
                SuningLog.e("update selectedReceiver err " + e.toString());
            }
        }

    }


    /**
     * Order matters: the context must be set before checkAndSetLoginCookie, whose rolloutLdc step
     * reads a switch through it, and cookies must be restored before isLogin() is checked, since
     * restoring sets isIdRmeSetted. Stored receivers are then loaded for a session kept from a
     * previous run.
     */
    @Override
    public void onApplicationCreate(SNBaseApplication application) {
        // save application
        UserServiceApplication.setSNBaseAplication(application);
        mContext = application.getApplication();

        // get services
        mLocationService = (LocationService) application.getService("location");
        // Registers mCityWatcher so that a city change clears the selected receiver.
        mLocationService.addCityChangedListener(mCityWatcher);

        // set cookies
        checkAndSetLoginCookie();
        //免登陆
        if (isLogin()) {
            mDefaultReceiver = getSPReceiver(KEY_DEFAULT_NEW_RECEIVER);
            mSelectedReceiver = getSPReceiver(KEY_SELECTED_NEW_RECEIVER);
        }
    }

    @Override
    public void onApplicationExit(SNBaseApplication snBaseApplication) {

    }

    @Override
    public void onApplicationDestroy(SNBaseApplication SNBaseApplication) {
    }

    /**
     * Neither serve overload handles any message; both return false.
     */
    @Override
    public boolean serve(Context context, String intentMsg, Bundle intentInfo) {
        return false;
    }

    @Override
    public boolean serve(Context context, String intentMsg, Bundle intentInfo, ServeCallback callback) {
        return false;
    }

    // /////////////////////////////////
    // add task callback
    // /////////////////////////////////
    private void addLoginCallback(LoginCallback callback) {
        // Skips null and duplicate callbacks; every add*Callback method below follows the same
        // pattern.
        if (callback != null) {
            synchronized (mLoginCallbacks) {
                if (!mLoginCallbacks.contains(callback)) {
                    mLoginCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Notifies and clears all queued login callbacks, so callbacks queued by an earlier, cancelled
     * login attempt are answered with this result too.
     */
    private void setLoginCallback(final boolean isSuccess, Bundle data) {
        synchronized (mLoginCallbacks) {
            if (!mLoginCallbacks.isEmpty()) {
                for (LoginCallback callback : mLoginCallbacks) {
                    callback.onLoginResult(isSuccess, data);
                }
                mLoginCallbacks.clear();
            }
        }
    }

    private void addLogoutCallback(LogoutCallback callback) {
        if (callback != null) {
            synchronized (mLogoutCallbacks) {
                if (!mLogoutCallbacks.contains(callback)) {
                    mLogoutCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Called with true after a local or network logout succeeded and with false when the network
     * logout failed; the list is cleared either way.
     */
    private void callbackLogoutResult(final boolean isSuccess) {
        // some callbacks are binded
        synchronized (mLogoutCallbacks) {
            if (!mLogoutCallbacks.isEmpty()) {
                for (LogoutCallback callback : mLogoutCallbacks) {
                    callback.onLogoutResult(isSuccess);
                }
                mLogoutCallbacks.clear();
            }
        }
    }

    private void addQuerUserInfoCallback(QueryUserInfoCallback callback) {
        if (callback != null) {
            synchronized (mQueryUserInfoCallbacks) {
                if (!mQueryUserInfoCallbacks.contains(callback)) {
                    mQueryUserInfoCallbacks.add(callback);
                }
            }
        }
    }

    @Deprecated
    private void addQueryReceiverListCallback(QueryReceiverListCallback callback) {
        if (callback != null) {
            synchronized (mQueryReceiverListCallback) {
                if (!mQueryReceiverListCallback.contains(callback)) {
                    mQueryReceiverListCallback.add(callback);
                }
            }
        }
    }

    private void addQueryReceiverList2Callback(QueryReceiverListCallback callback) {
        if (callback != null) {
            synchronized (mQueryReceiverList2Callback) {
                if (!mQueryReceiverList2Callback.contains(callback)) {
                    mQueryReceiverList2Callback.add(callback);
                }
            }
        }
    }

    private void addQueryAuthTokenCallback(QueryAuthTokenCallback callback) {
        if (callback != null) {
            synchronized (mQueryAuthTokenCallbacks) {
                if (!mQueryAuthTokenCallbacks.contains(callback)) {
                    mQueryAuthTokenCallbacks.add(callback);
                }
            }
        }
    }

    // /////////////////////////////////
    // net task result callback
    // /////////////////////////////////
    private <T> boolean isTaskRunning(SuningNetTask<T> task) {
        // A task that was never created counts as not running.
        return task == null ? false : task.isRunning();
    }

    /**
     * Single result entry for tasks that set this service as listener. Results of cancelled tasks
     * are dropped, so a login superseded by a newer one never reaches the callbacks.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (task.isCanceled()) {
            return;
        }
        switch (task.getId()) {
            case TASK_LOGIN:
                onPassportLoginResult(result);
                break;
            case TASK_LOGOUT:
                onLogoutResult(result);
                break;
            case TASK_QUERY_USER_INFO:
                if (mContext != null) {
                    CustomLogManager.get(mContext).collect(task, "会员", "查询会员信息");
                }
                onQueryUserInfoResult(result);
                break;
            case TASK_QUERY_RECEIVER_LIST:
                onQueryReceiverListResult(result);
                break;
            case TASK_AUTO_LOGIN://自动登录
                onAutoLoginResult(result);
                break;
            case TASK_CORRECT_RECEIVER:
                onCorrectReResult(task, result);
                break;
            case TASK_QUERY_RECEIVER_LIST2:
                onQueryReceiverList2Result(result);
                break;
            case TASK_QUERY_AUTH_TOKEN:
                onQueryAuthTokenResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // Starts a cookie-based auto-login only when an ids_r_me cookie already exists or can be
        // restored from storage; otherwise nothing happens and no event is posted.
        if (checkAndSetLoginCookie()) {
            AutoLoginTask mAutoLoginTask = new AutoLoginTask(mContext);
            mAutoLoginTask.setId(TASK_AUTO_LOGIN);
            mAutoLoginTask.setOnResultListener(this);
            mAutoLoginTask.execute();
        }
    }

    /**
     * Same as autoLogin() but passes a login channel to the task.
     */
    public void autoLogin(String loginChannel) {
        if (checkAndSetLoginCookie()) {
            AutoLoginTask mAutoLoginTask = new AutoLoginTask(mContext);
            mAutoLoginTask.setLoginChannel(loginChannel);
            mAutoLoginTask.setId(TASK_AUTO_LOGIN);
            mAutoLoginTask.setOnResultListener(this);
            mAutoLoginTask.execute();
        }
    }

    /**
     * Success runs afterLogin(true), which skips cookie saving and login callbacks. Failure clears
     * isLogined and posts TYPE_AUTO_LOGIN_FAIL; isIdRmeSetted keeps its value, so isLogin() may
     * still report true.
     */
    private void onAutoLoginResult(SuningNetResult result) {
        SuningLog.i("onAutoLoginResult ......." + result.isSuccess());
        if (result.isSuccess()) {
            afterLogin(true);
        } else {
            isLogined = false;
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN_FAIL));
        }
    }

    /**
     * 登录 已弃用
     *
     * @param username     用户名
     * @param password     密码
     * @param validateCode 验证码
     * @param callback     登录结果回调
     */
    @Deprecated
    public synchronized void login(String username, String password, String encodePassword, String validateCode, String snapshotId, LoginCallback callback) {
        // cancel previous
        if (isTaskRunning(mLoginTask)) {
            // Each login overload cancels a still-running login first; onResult then ignores the
            // cancelled task's result.
            mLoginTask.cancel();
        }
        // callback
        addLoginCallback(callback);
        // Remembers the account of this attempt; the task itself carries the credentials.
        loginAccount = username;
        mLoginTask = new LoginTask(username, password, encodePassword, validateCode, snapshotId, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();

    }

    /**
     * 登录 已弃用
     *
     * @param username     用户名
     * @param password     密码
     * @param validateCode 验证码
     * @param callback     登录结果回调
     */
    @Deprecated
    public synchronized void login(String username, String encryptName, String password, String encodePassword, String validateCode, String snapshotId, String captcha, LoginCallback callback) {
        // cancel previous
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        // callback
        addLoginCallback(callback);
        loginAccount = username;
        mLoginTask = new LoginTask(username, encryptName, password, encodePassword, validateCode, snapshotId, captcha, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    @Deprecated
    public synchronized void login(String username, String encryptName, String password, String encodePassword, String version, LoginCallback callback, String iarVerifyCode, String commonVerifyCode) {
        // cancel previous
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = username;
        // Only the exact string true selects the constructor that takes commonVerifyCode; any
        // other value, null included, uses the one without it.
        if ("true".equals(commonVerifyCode)) {
            mLoginTask = new LoginTask(username, encryptName, password, encodePassword, version, mLocationService, iarVerifyCode, commonVerifyCode);
        } else {
            mLoginTask = new LoginTask(username, encryptName, password, encodePassword, version, mLocationService, iarVerifyCode);
        }
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * 登录 已弃用
     *
     * @param username     用户名
     * @param password     密码
     * @param slideCode    滑动验证码
     * @param callback     登录结果回调
     */
    @Deprecated
    public synchronized void login(String username, String password, String encodePassword, String slideCode, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = username;
        mLoginTask = new LoginTask(username, password, encodePassword, slideCode, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    @Deprecated
    public synchronized void login(String username, String encryptName, String password, String encodePassword, String slideCode, String slideVersion, LoginCallback callback) {
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        addLoginCallback(callback);
        loginAccount = username;
        mLoginTask = new LoginTask(username, encryptName, password, encodePassword, slideCode, slideVersion, mLocationService);
        mLoginTask.setContext(mContext);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * 登录
     *
     * @param lt
     * @param callback
     */
    public synchronized void login(final LoginTask lt, LoginCallback callback) {
        // A null task returns before the callback is queued, so that callback is never called.
        if (lt == null) {
            return;
        }
        // cancel previous
        if (isTaskRunning(mLoginTask)) {
            mLoginTask.cancel();
        }
        // callback
        addLoginCallback(callback);
        // The task comes from the caller, so context, location service, id and listener are set
        // here to route its result back through onResult.
        loginAccount = lt.getLoginName();
        mLoginTask = lt;
        mLoginTask.setContext(mContext);
        mLoginTask.setLocationService(mLocationService);
        mLoginTask.setId(TASK_LOGIN);
        mLoginTask.setOnResultListener(this);
        mLoginTask.execute();
    }

    /**
     * 手机直接登录
     *
     * @param accessToken
     * @param callback
     */
    public synchronized void phoneLogin(String accessToken, LoginCallback callback) {
        // cancel previous
        if (isTaskRunning(mPhoneLoginTask)) {
            mPhoneLoginTask.cancel();
        }
        // callback
        addLoginCallback(callback);
        // Phone login does not go through onResult; the listener below reports success and failure
        // directly.
        mPhoneLoginTask = new PhoneLoginTask(mContext, accessToken);
        // Runs after the task exists and before execute so the stored statistics settings reach
        // it.
        syncPhoneLoginArgs();
        mPhoneLoginTask.setAutoPhoneLoginListener(new PhoneLoginTask.AutoPhoneLoginListener() {
            @Override
            public void autoPhoneLoginSucess() {
                afterLogin(false);
            }

            @Override
            public void phoneLoginFail(BasicNetResult result) {
                // A failure that carries data reports nothing here, so queued login callbacks wait
                // for a later login result; without data they get
                // LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR.
                JSONObject data = (JSONObject) result.getData();
                if (data == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("loginFailType", LOGIN_FAIL_PHONE_VERIFY_LOGIN_ERROR);
                    setLoginCallback(false, bundle);
                }
            }

            @Override
            public void autoPhoneLoginFail(BasicNetResult result) {
                JSONObject data = (JSONObject) result.getData();
                if (data == null) {
                    Bundle bundle = new Bundle();
                    // A data type of 1010 maps to LOGIN_FAIL_BAD_NETWORK with the error code
                    // attached; other data-less failures map to LOGIN_FAIL_OTHER_ERROR, and
                    // failures with data go through dealLoginFail.
                    if (result.getDataType() == 1010) {
                        bundle.putInt("loginFailType", LOGIN_FAIL_BAD_NETWORK);
                        bundle.putString("loginFailErrorcode", String.valueOf(result.getErrorCode()));
                    } else {
                        bundle.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                    }
                    setLoginCallback(false, bundle);
                } else {
                    dealLoginFail(data);
                }
            }
        });
        mPhoneLoginTask.execute();
    }

    /**
     * 已弃用
     *
     * @param accessToken
     * @param callback
     */
    @Deprecated
    public synchronized void unionLogin(String accessToken, String centerType, LoginCallback callback) {
        // cancel previous
        if (isTaskRunning(mUnionLoginTask)) {
            mUnionLoginTask.cancel();
        }
        // callback
        addLoginCallback(callback);
        // Follows the phone login pattern, except that a data-less unionLoginFail maps to
        // LOGIN_FAIL_UNION_LOGIN_ERROR.
        mUnionLoginTask = new UnionLoginTask(accessToken, centerType);
        mUnionLoginTask.setContext(mContext);
        mUnionLoginTask.setAutoUnionLoginListener(new UnionLoginTask.AutoUnionLoginListener() {
            @Override
            public void autoUnionLoginSucess() {
                afterLogin(false);
            }

            @Override
            public void unionLoginFail(BasicNetResult result) {
                JSONObject data = (JSONObject) result.getData();
                if (data == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("loginFailType", LOGIN_FAIL_UNION_LOGIN_ERROR);
                    setLoginCallback(false, bundle);
                }
            }

            @Override
            public void autoUnionLoginFail(BasicNetResult result) {
                JSONObject data = (JSONObject) result.getData();
                if (data == null) {
                    Bundle bundle = new Bundle();
                    if (result.getDataType() == 1010) {
                        bundle.putInt("loginFailType", LOGIN_FAIL_BAD_NETWORK);
                        bundle.putString("loginFailErrorcode", String.valueOf(result.getErrorCode()));
                    } else {
                        bundle.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                    }
                    setLoginCallback(false, bundle);
                } else {
                    dealLoginFail(data);
                }
            }
        });
        mUnionLoginTask.execute();
    }


    /**
     * Handles the password login task. Success data is a Boolean that afterLogin passes on to the
     * callbacks as dfpTokenExpired; failure data, when present, is the JSON that dealLoginFail
     * classifies.
     */
    public void onPassportLoginResult(SuningNetResult result) {
        if (result.isSuccess()) {
            boolean dfpTokenExpired = (Boolean) result.getData();
            afterLogin(false, dfpTokenExpired);
        } else {
            JSONObject object = (JSONObject) result.getData();
            if (object == null) {
                Bundle bundle = new Bundle();
                // Without failure data, data type 1010 reports LOGIN_FAIL_BAD_NETWORK plus the
                // error code, and anything else reports LOGIN_FAIL_OTHER_ERROR.
                if (result.getDataType() == 1010) {
                    bundle.putInt("loginFailType", LOGIN_FAIL_BAD_NETWORK);
                    bundle.putString("loginFailErrorcode", String.valueOf(result.getErrorCode()));
                } else {
                    bundle.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
                }
                setLoginCallback(false, bundle);
            } else {
                dealLoginFail(object);
            }
        }
    }


    /**
     * Maps the server's errorCode string, compared ignoring case, to a LOGIN_FAIL_* type plus
     * extra keys in one bundle, then answers all queued login callbacks with failure. The
     * risk-check cases also carry snapshotId, which is an empty string when the JSON lacks it.
     */
    public void dealLoginFail(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        String errorCode = jsonObject.optString("errorCode");
        String snapshotId = jsonObject.optString("snapshotId");
        // For needVerifyCode the flags are added only when the JSON also has a needVerifyCode
        // field; otherwise the callbacks get an empty bundle with no loginFailType.
        if ("needVerifyCode".equalsIgnoreCase(errorCode)) {
            if (jsonObject.has("needVerifyCode")) {
                boolean needVerifyCode = jsonObject.optBoolean("needVerifyCode");
                boolean isSliderCode = jsonObject.optBoolean("isUseSlideVerifycode");
                boolean isIarVerifyCode = jsonObject.optBoolean("isIarVerifyCode");
                bundle.putInt("loginFailType", LOGIN_FAIL_NEED_VERIFICODE);
                bundle.putString("loginFailErrorcode", errorCode);
                bundle.putBoolean("loginFailNeedVerify", needVerifyCode);
                bundle.putBoolean("loginFailSliderVerify", isSliderCode);
                bundle.putBoolean("loginFailIarVerify", isIarVerifyCode);
            }
        } else if ("CARD_PASSWORD_VERIFY_SUCCESS".equalsIgnoreCase(errorCode) || "CARD_PASSWORD_VERIFY_FAILED".equalsIgnoreCase(errorCode) || "CARD_PASSWORD_INITIAL".equalsIgnoreCase(errorCode)) {
            // Any of the three card-password codes maps to LOGIN_FAIL_NOT_ONLINE_MEMBER.
            bundle.putInt("loginFailType", LOGIN_FAIL_NOT_ONLINE_MEMBER);
            bundle.putString("loginFailErrorcode", errorCode);
        } else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {

            bundle.putInt("loginFailType", LOGIN_FAIL_HIGH_RISK);
            bundle.putString("loginFailErrorcode", errorCode);
            bundle.putString("loginFailSnapshotId", snapshotId);

        } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_LOGON_PROTECT);
            bundle.putString("loginFailErrorcode", errorCode);
            bundle.putString("loginFailSnapshotId", snapshotId);
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_MALICIOURSS_REGISTER);
            bundle.putString("loginFailErrorcode", errorCode);
            bundle.putString("loginFailSnapshotId", snapshotId);
        } else if ("lockedBySelf".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_LOCKED_BY_SELF);
            bundle.putString("loginFailErrorcode", errorCode);
            bundle.putString("loginFailSnapshotId", snapshotId);
        } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_HK_LOGIN_ERROR);
            bundle.putString("loginFailErrorcode", errorCode);
        } else if ("badIARVerifyCode".equalsIgnoreCase(errorCode)) {
            bundle.putInt("loginFailType", LOGIN_FAIL_IAR_CODE_ERROR);
            bundle.putString("loginFailErrorcode", errorCode);
        }
        else if ("badPassword.msg2".equalsIgnoreCase(errorCode) || "badPassword.msg1".equalsIgnoreCase(errorCode)) {
            // Both bad-password codes split on isGraped: true gives LOGIN_FAIL_IS_GRAPED,
            // otherwise LOGIN_FAIL_BAD_PASSWORD with remainTimes. Example: errorCode
            // badPassword.msg1, isGraped false and remainTimes 2 give type 1009, that error code
            // and loginFailRemainTimes 2.
            boolean isGraped = jsonObject.optBoolean("isGraped");
            if (isGraped) {
                bundle.putInt("loginFailType", LOGIN_FAIL_IS_GRAPED);
                bundle.putString("loginFailErrorcode", errorCode);
            } else {
                // remainTimes is 0 when the field is missing.
                int remainTimes = jsonObject.optInt("remainTimes");
                bundle.putInt("loginFailType", LOGIN_FAIL_BAD_PASSWORD);
                bundle.putString("loginFailErrorcode", errorCode);
                bundle.putInt("loginFailRemainTimes", remainTimes);
            }
        } else {
            // Unknown codes fall through to LOGIN_FAIL_OTHER_ERROR, including a missing errorCode,
            // which optString turns into an empty string.
            bundle.putInt("loginFailType", LOGIN_FAIL_OTHER_ERROR);
            bundle.putString("loginFailErrorcode", errorCode);

        }
        setLoginCallback(false, bundle);
    }

    /**
     * Shared success path. The flag and statistics reset come first so that the user-info query
     * below sees a logged-in state and reports the login once. For an explicit login the cookies
     * are persisted and the callbacks answered before user info is fetched, so callers may read
     * getUserInfo() before it is refreshed.
     */
    public void afterLogin(boolean isAutoLogin, boolean dfpTokenExpired) {
        isLogined = true;
        shouldStatistics = true;

        SuningCaller.getInstance().getCookies();

        // Auto-login skips this block: its cookies came from storage and it has no login callbacks
        // to answer.
        if (!isAutoLogin) {
            saveLoginCookie();
            Bundle bundle = new Bundle();
            bundle.putBoolean("dfpTokenExpired", dfpTokenExpired);
            setLoginCallback(true, bundle);
            queryUserAssociatedInfo();
        }

        // Forced refresh; the nickname preference is set from the result or blanked, and the
        // optional data listener learns whether this was an auto-login.
        queryUserInfo(true, new QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", userInfo.nickName);
                } else {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                }

                if (mIUserDataListener != null) {
                    mIUserDataListener.success(isAutoLogin);
                }
            }

            @Override
            public void onQueryFail(int code, String msg) {
                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                if (mIUserDataListener != null) {
                    mIUserDataListener.faile(isAutoLogin, code, msg);
                }
            }
        });


        if (isAutoLogin) {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN));
        } else {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        }


        // Loaded only after isLogined is true, so getReceiverSPKey includes the customer number.
        mDefaultReceiver = getSPReceiver(KEY_DEFAULT_NEW_RECEIVER);
        mSelectedReceiver = getSPReceiver(KEY_SELECTED_NEW_RECEIVER);

        // Refreshes the receiver list and re-applies the stored selection by its address number;
        // with no stored selection it only refreshes.
        updateReceiver(mSelectedReceiver == null ? null : mSelectedReceiver.getAddressNo());

    }

    /**
     * Same steps as the two-argument form, except that explicit-login callbacks receive a null
     * bundle.
     */
    public void afterLogin(boolean isAutoLogin) {
        isLogined = true;
        shouldStatistics = true;

        if (!isAutoLogin) {
            saveLoginCookie();
            setLoginCallback(true, null);
            queryUserAssociatedInfo();
        }

        queryUserInfo(true, new QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", userInfo.nickName);
                } else {
                    SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                }

                if (mIUserDataListener != null) {
                    mIUserDataListener.success(isAutoLogin);
                }
            }

            @Override
            public void onQueryFail(int code, String msg) {
                SuningSP.getInstance().putPreferencesVal("sp_last_union_nickname", "");
                if (mIUserDataListener != null) {
                    mIUserDataListener.faile(isAutoLogin, code, msg);
                }
            }
        });


        if (isAutoLogin) {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_AUTO_LOGIN));
        } else {
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        }


        mDefaultReceiver = getSPReceiver(KEY_DEFAULT_NEW_RECEIVER);
        mSelectedReceiver = getSPReceiver(KEY_SELECTED_NEW_RECEIVER);

        updateReceiver(mSelectedReceiver != null ? mSelectedReceiver.getAddressNo() : null);

    }

    /**
     * 查询用户最近关联的用户信息
     */
    private void queryUserAssociatedInfo() {
        // The switch preference defaults to 1, so the associated-account query runs unless another
        // value was stored, and only when a customer number is known. No result listener is set on
        // the task.
        String autoLoginSwitch = SuningSP.getInstance().getPreferencesVal(SP_SWITCH_LAST_LOGIN_SWITCH, "1");
        if ("1".equals(autoLoginSwitch) && !TextUtils.isEmpty(getLoginCustNum())) {
            QueryAccountAssociatedTask mQueryAccountAssociatedTask = new QueryAccountAssociatedTask(mContext);
            mQueryAccountAssociatedTask.setRequest(getLoginCustNum());
            mQueryAccountAssociatedTask.execute();
        }
    }

    /**
     * 保存登录信息
     */
    private void saveLoginCookie() {
        // Copies session cookie values from the live store into CookieKeeper, but only when
        // ids_r_me is non-empty; the log records only whether ids_r_me and TGC are present.
        String id_rm_me = SuningCaller.getInstance().getCookieValue("ids_r_me");
        String tgc = SuningCaller.getInstance().getCookieValue("TGC");
        String authId = SuningCaller.getInstance().getCookieValue("authId");
        String tradeMA = SuningCaller.getInstance().getCookieValue("tradeMA");
        String rolloutLdc = SuningCaller.getInstance().getCookieValue("rolloutLdc");
        SuningLog.d("saveAccountInfo", "save id_rm_me: " + !TextUtils.isEmpty(id_rm_me) + "; save tgc: " + !TextUtils.isEmpty(tgc) + "; tradeMA: " + tradeMA + "; rolloutLdc: " + rolloutLdc);

        if (!TextUtils.isEmpty(id_rm_me)) {
            CookieKeeper.saveCookiesNew(id_rm_me, tgc, authId, tradeMA, rolloutLdc);
        }
    }

    /**
     * Public form of saveLoginCookie with the same rule: nothing is persisted without an ids_r_me
     * value.
     */
    public void saveAccountLoginCookie() {
        String id_rm_me = SuningCaller.getInstance().getCookieValue("ids_r_me");
        String tgc = SuningCaller.getInstance().getCookieValue("TGC");
        String authid = SuningCaller.getInstance().getCookieValue("authId");
        String tradeMA = SuningCaller.getInstance().getCookieValue("tradeMA");
        String rolloutLdc = SuningCaller.getInstance().getCookieValue("rolloutLdc");
        SuningLog.d("saveAccountLoginCookie", "save id_rm_me: " + !TextUtils.isEmpty(id_rm_me) + "; save tgc: " + !TextUtils.isEmpty(tgc) + "; tradeMA: " + tradeMA + "; rolloutLdc: " + rolloutLdc);

        if (!TextUtils.isEmpty(id_rm_me)) {
            CookieKeeper.saveCookiesNew(id_rm_me, tgc, authid, tradeMA, rolloutLdc);
        }

    }

    /**
     * 上传登录信息
     */
    private void statisticLoginInfo() {
        String loginId = getLogonAccount();
        if (TextUtils.isEmpty(loginId) || userInfo == null) {
            String custNum = SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
            if (!TextUtils.isEmpty(custNum)) {
                Bundle bundle = new Bundle();
                bundle.putString("membershipNumber", custNum);
                StatisticsTools.login(bundle);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("loginName", userInfo.userName);
            bundle.putString("membershipNumber", userInfo.custNum);
            bundle.putString("userId", userInfo.userId);
            if (!TextUtils.isEmpty(userInfo.custLevelNum)) {
                bundle.putString("userLevel", userInfo.custLevelNum);
            }
            bundle.putBoolean("isSuper", userInfo.isPayMember());
            StatisticsTools.login(bundle);
        }

        String pwd = SuningSP.getInstance().getPreferencesVal("logonPassword", "");
        if (!TextUtils.isEmpty(pwd)) {
            SuningSP.getInstance().putPreferencesVal("logonPassword", "");
        }

    }

    /**
     * 检测登录时cookie是否存在，并设置cookie
     *
     * @return
     */
    public synchronized boolean checkAndSetLoginCookie() {
        // 设置TradeMa的cookie
        setTradeMaCookie();
        // 设置rolloutLdc的cookie
        setRolloutLdcCookie();

        // tradeMA and rolloutLdc are restored first so they are in place even when there is no
        // session. A live ids_r_me cookie, or one restored by setLoginCookie, sets isIdRmeSetted
        // and returns true; otherwise the result is false and the flag keeps its value.
        if (SuningCaller.getInstance().getCookie("ids_r_me") != null) {
            isIdRmeSetted = true;
            SuningLog.i("---auto login---", "cookie already exist");
            return true;
        }

        boolean ret = setLoginCookie();
        if (ret) {
            isIdRmeSetted = true;
            SuningLog.i("---auto login---", "cookie setted");
            return true;
        }

        SuningLog.i("---auto login---", "cookie doesnt exist");
        return false;
    }

    /**
     * 设置登录时cookie
     *
     * @return
     */
    private boolean setLoginCookie() {
        // Rebuilds the session cookies from CookieKeeper only when the idrmeNewCookie preference
        // is non-empty and the stored bundle has an ids_r_me value; returns false otherwise or
        // when a URI cannot be built.
        String id_r_me = "";
        String tgc = "";
        String authId = "";

        Bundle b = null;
        String idrmeCookie = SuningSP.getInstance().getPreferencesVal("idrmeNewCookie", "");
        if (!TextUtils.isEmpty(idrmeCookie)) {
            b = CookieKeeper.getCookiesNew();
        }
        if (b != null) {
            id_r_me = b.getString("idrme");
            tgc = b.getString("tgc");
            authId = b.getString("authId");
            SuningLog.i("---cookieLogin", "get id_rm_me: " + !TextUtils.isEmpty(id_r_me) + "; tgc: " + !TextUtils.isEmpty(tgc) + "; authId: " + !TextUtils.isEmpty(authId));
        }
        if (TextUtils.isEmpty(id_r_me)) {
            return false;
        }

        URI uri = null;
        URI authUri = null;
        try {
            uri = new URI(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
            // The cookie host for authId and custno depends on the build environment: one host for
            // prd and another for every other value.
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                authUri = new URI(".mivaro.com");
            } else {
                authUri = new URI(".cnsuning.com");
            }
        } catch (URISyntaxException e1) {
            SuningLog.e("setLoginCookie", e1);
            return false;
        }

        // ids_r_me and TGC are bound to the passport login URI with no explicit domain and marked
        // secure; TGC is limited to the /ids/ path.
        HttpCookie cookie = new HttpCookie("ids_r_me", id_r_me);
        cookie.setVersion(0);
        cookie.setDomain(null);
        cookie.setPath("/");
        cookie.setSecure(true);
        HttpCookie cookieTgc = new HttpCookie("TGC", tgc);
        cookieTgc.setVersion(0);
        cookieTgc.setDomain(null);
        cookieTgc.setPath("/ids/");
        cookieTgc.setSecure(true);

        // authId and custno use the environment host as domain; custno is the stored customer
        // number, an empty string when none was saved.
        HttpCookie cookieAuth = new HttpCookie("authId", authId);
        cookieAuth.setVersion(0);
        cookieAuth.setDomain(authUri.getHost());
        cookieAuth.setPath("/");
        String cust = SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
        HttpCookie cookieCustno = new HttpCookie("custno", cust);
        cookieCustno.setVersion(0);
        cookieCustno.setDomain(authUri.getHost());
        cookieCustno.setPath("/");
        SuningCaller.getInstance().addCookie(uri, cookie);
        SuningCaller.getInstance().addCookie(uri, cookieTgc);
        SuningCaller.getInstance().addCookie(authUri, cookieAuth);
        SuningCaller.getInstance().addCookie(authUri, cookieCustno);
        return true;
    }

    /**
     * 设置TradeMa的cookie
     */
    private void setTradeMaCookie() {
        // Restores tradeMA from preferences only when the live store lacks it and a saved value
        // exists.
        if (SuningCaller.getInstance().getCookie("tradeMA") != null) {
            SuningLog.i("UserService", "tradeMA cookie already exist");
            return;
        }
        String tradeMA = SuningSP.getInstance().getPreferencesVal("tradeMACookie", "");
        if (TextUtils.isEmpty(tradeMA)) {
            return;
        }

        String url;
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            url = ".mivaro.com";
        } else {
            url = ".cnsuning.com";
        }
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e1) {
            SuningLog.e("setTradeMaCookie", e1);
            return;
        }
        HttpCookie cookie = new HttpCookie("tradeMA", tradeMA);
        cookie.setVersion(0);
        cookie.setDomain(url);
        cookie.setPath("/");
        SuningCaller.getInstance().addCookie(uri, cookie);
    }

    private void setRolloutLdcCookie() {
        // A rolloutkg switch value of 1 stops rolloutLdc from being restored; otherwise this works
        // like setTradeMaCookie. The switch is read through mContext, which onApplicationCreate
        // sets.
        if ("1".equals(SwitchManager.getInstance(mContext).getSwitchValue("rolloutkg", ""))) {
            return;
        }
        if (SuningCaller.getInstance().getCookie("rolloutLdc") != null) {
            SuningLog.i("UserService", "RolloutLdc cookie already exist");
            return;
        }

        String rolloutLdc = SuningSP.getInstance().getPreferencesVal("rolloutLdcCookie", "");
        if (TextUtils.isEmpty(rolloutLdc)) {
            return;
        }

        String url;
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            url = ".mivaro.com";
        } else {
            url = ".cnsuning.com";
        }
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e1) {
            SuningLog.e("setRolloutLdcCookie", e1);
            return;
        }
        HttpCookie cookie = new HttpCookie("rolloutLdc", rolloutLdc);
        cookie.setVersion(0);
        cookie.setDomain(url);
        cookie.setPath("/");
        SuningCaller.getInstance().addCookie(uri, cookie);
    }

    /**
     * 登出
     *
     * @param callback
     */
    public synchronized void logout(final LogoutCallback callback) {
        // Already logged out: the callback gets true at once and no task starts.
        if (!isLogin()) {
            if (callback != null) {
                callback.onLogoutResult(true);
            }
            SuningLog.e("logout", "has logout.");
            return;
        }
        // A non-empty callback list means a logout is in flight, so the caller only joins it. A
        // null callback is not queued, so if nothing else is pending the next call starts another
        // task.
        if (!mLogoutCallbacks.isEmpty()) {
            addLogoutCallback(callback);
            SuningLog.d("logout", "on logouting...");
            return;
        }
        SuningLog.i("logout", "start to logout...");
        addLogoutCallback(callback);
        // The result comes back through onResult under TASK_LOGOUT.
        mLogoutTask = new LogoutTask();
        mLogoutTask.setId(TASK_LOGOUT);
        mLogoutTask.setOnResultListener(this);
        mLogoutTask.execute();

    }

    /**
     * 使用LogoutNewTask登出，结果直接交给onLogoutResult处理
     *
     * @param callback
     */
    public synchronized void logoutForHome(final LogoutCallback callback) {
        // Same guards as logout, but LogoutNewTask reports to an inline listener that calls
        // onLogoutResult directly, so the cancelled-task check in onResult does not apply.
        if (!isLogin()) {
            if (callback != null) {
                callback.onLogoutResult(true);
            }
            SuningLog.e("logout", "has logout.");
            return;
        }
        if (!mLogoutCallbacks.isEmpty()) {
            addLogoutCallback(callback);
            SuningLog.d("logout", "on logouting...");
            return;
        }
        SuningLog.i("logout", "start to logout...");
        addLogoutCallback(callback);
        LogoutNewTask mLogoutNewTask = new LogoutNewTask();
        mLogoutNewTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                onLogoutResult(result);
            }
        });
        mLogoutNewTask.execute();
    }

    /**
     * Local logout for a session ended elsewhere: runs the same cleanup as a successful network
     * logout without any request, and answers any queued logout callbacks with true.
     */
    public void logoutByWeb() {
        isLogined = false;
        userInfo = null;
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }
        clearAllCookies();
        clearTGCcookie();

        StatisticsTools.loginOut();
        callbackLogoutResult(true);
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
    }

    /**
     * On success clears login state, user info and both receiver lists, strips cookies down to the
     * kept set, removes the saved session cookies and logon accounts, then notifies callbacks and
     * posts TYPE_LOGOUT. On failure only the callbacks are told and the session stays.
     */
    private void onLogoutResult(SuningNetResult result) {
        if (result.isSuccess()) {
            isLogined = false;
            userInfo = null;
            if (receiverList != null) {
                receiverList.clear();
                receiverList = null;
            }
            if (receiverList2 != null) {
                receiverList2.clear();
                receiverList2 = null;
            }

            clearAllCookies();
            clearTGCcookie();
            // set logout result
            StatisticsTools.loginOut();
            callbackLogoutResult(true);
            EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
        } else {
            callbackLogoutResult(false);
        }
    }

    /**
     * Drops the saved session cookies and resets isIdRmeSetted, so isLogin() turns false once
     * isLogined is false too; also blanks both the plain and the encoded logon account keys.
     */
    private void clearTGCcookie() {
        CookieKeeper.clearCookies();
        isIdRmeSetted = false;

        SuningSP.getInstance().putPreferencesVal("logonAccount", "");
        SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
    }

    /**
     * Answers from the cache synchronously unless forced or nothing is cached. A fetch joins one
     * already in flight when callbacks are pending, and is keyed by the decoded logon account.
     */
    public synchronized void queryUserInfo(boolean forceRefresh, final QueryUserInfoCallback callback) {
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryUserInfo", "query user info, not login.");
            return;
        }

        if (forceRefresh || userInfo == null) {
            if (!mQueryUserInfoCallbacks.isEmpty()) {
                addQuerUserInfoCallback(callback);
                SuningLog.i("queryUserInfo", "query user info, on querying...");
                return;
            }
            SuningLog.d("queryUserInfo", "start to query user info...");
            addQuerUserInfoCallback(callback);

            String loginId = getLogonAccount();
            mQueryUserInfoTask = new QueryUserInfoTask(loginId);
            mQueryUserInfoTask.setId(TASK_QUERY_USER_INFO);
            mQueryUserInfoTask.setOnResultListener(this);
            mQueryUserInfoTask.execute();
        } else {
            // The cached path still refreshes the stored customer level before answering.
            SuningSP.getInstance().putPreferencesVal("logonCustLevel", userInfo.custLevelNum);
            if (callback != null) {
                callback.onQuerySuccess(userInfo);
            }
            SuningLog.d("queryUserInfo", "query user info, user info exsit.");
        }
    }

    /**
     * Carries the two epp flags from the previous info object onto the new one. Statistics are
     * reported once per login: afterLogin sets shouldStatistics and this handler resets it. A
     * failed query nulls userInfo, so the next call fetches again.
     */
    private void onQueryUserInfoResult(SuningNetResult result) {
        if (result.isSuccess()) {
            boolean eppBindStat = false;
            boolean eppRealNameStat = false;
            if (userInfo != null) {
                eppBindStat = userInfo.getEppBindState();
                eppRealNameStat = userInfo.getEppRealNameState();
            }
            userInfo = (UserInfo) result.getData();
            if (userInfo != null) {
                userInfo.setEppBindState(eppBindStat);
                userInfo.setEppRealNameStat(eppRealNameStat);
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", userInfo.custLevelNum);
                if (shouldStatistics) {
                    Bundle bundle = new Bundle();
                    bundle.putString("loginName", userInfo.userName);
                    bundle.putString("membershipNumber", userInfo.custNum);
                    bundle.putString("userId", userInfo.userId);
                    if (!TextUtils.isEmpty(userInfo.custLevelNum)) {
                        bundle.putString("userLevel", userInfo.custLevelNum);
                    }
                    bundle.putBoolean("isSuper", userInfo.isPayMember());
                    StatisticsTools.login(bundle);
                    shouldStatistics = false;
                }
            }
        } else {
            userInfo = null;
        }

        // Every pending callback gets the same outcome, success with the new info or failure with
        // the task's error code and message; clearing the list lets the next call start a fresh
        // fetch.
        synchronized (mQueryUserInfoCallbacks) {
            if (!mQueryUserInfoCallbacks.isEmpty()) {
                if (userInfo != null) {
                    for (QueryUserInfoCallback callback : mQueryUserInfoCallbacks) {
                        callback.onQuerySuccess(userInfo);
                    }
                } else {
                    for (QueryUserInfoCallback callback : mQueryUserInfoCallbacks) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mQueryUserInfoCallbacks.clear();
            }
        }
    }

    /**
     * 查询AuthToken，需已登录
     *
     * @param client_id
     * @param callback
     */
    public synchronized void queryAuthToken(final String client_id, final QueryAuthTokenCallback callback) {
        // Login state and client id are checked before joining, so those failures never wait. A
        // call made while a query is pending joins it and receives that query's token even if its
        // client id differs.
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryAuthToken", "query auth token, not login.");
            return;
        }
        if (TextUtils.isEmpty(client_id)) {
            if (callback != null) {
                callback.onQueryFail(5016, "");
            }
            SuningLog.e("queryAuthToken", "query auth token, clientId is empty.");
            return;
        }
        if (!mQueryAuthTokenCallbacks.isEmpty()) {
            addQueryAuthTokenCallback(callback);
            SuningLog.i("queryAuthToken", "query auth token, on querying...");
            return;
        }
        SuningLog.d("queryAuthToken", "start to query auth token...");
        addQueryAuthTokenCallback(callback);
        mQueryAuthTokenTask = new QueryAuthTokenTask(client_id);
        mQueryAuthTokenTask.setContext(mContext);
        mQueryAuthTokenTask.setId(TASK_QUERY_AUTH_TOKEN);
        mQueryAuthTokenTask.setOnResultListener(this);
        mQueryAuthTokenTask.execute();
    }

    /**
     * 查询AuthToken的回调
     *
     * @param result
     */
    private void onQueryAuthTokenResult(SuningNetResult result) {
        // A missing or empty token counts as failure even when the task itself succeeded.
        String authToken = null;
        if (result.isSuccess()) {
            authToken = (String) result.getData();
        }
        synchronized (mQueryAuthTokenCallbacks) {
            if (!mQueryAuthTokenCallbacks.isEmpty()) {
                if (!TextUtils.isEmpty(authToken)) {
                    for (QueryAuthTokenCallback callback : mQueryAuthTokenCallbacks) {
                        callback.onQuerySuccess(authToken);
                    }
                } else {
                    for (QueryAuthTokenCallback callback : mQueryAuthTokenCallbacks) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mQueryAuthTokenCallbacks.clear();
            }
        }
    }

    /**
     * Drops both cached lists and forces a receiver list refresh; the result is handled only by
     * onQueryReceiverList2Result.
     */
    @Deprecated
    public void performReceiverListUpdate() {
        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }
        queryReceiverList2(true, new QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> receiverList) {

            }

            @Override
            public void onQueryFail(final int code, final String msg) {

            }
        });
    }

    /**
     * Forces a fresh receiver list, then selects the receiver whose address number equals
     * addressNo and runs correction on it. An empty addressNo only refreshes the list.
     */
    public void updateReceiver(final String addressNo) {
        SuningLog.d("UserService", "updateReceiver: " + (addressNo == null ? "" : addressNo));

        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }
        queryReceiverList2(true, new QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> receiverList) {
                if (receiverList == null) {
                    return;
                }
                if (TextUtils.isEmpty(addressNo)) {
                    return;
                }
                boolean changed = false;
                for (SNReceiver receiver : receiverList) {
                    if (receiver == null) {
                        continue;
                    }
                    if (receiver.getAddressNo().equals(addressNo)) {
                        changed = true;
                        updateReceiver(receiver, true);
                        break;
                    }
                }
                // When the number is gone from the list and belongs to the selected receiver, its
                // location fields are blanked, the selection is cleared from memory and
                // preferences, and the blanked address is passed to the location service together
                // with this service's city watcher.
                if (!changed && mSelectedReceiver != null) {
                    SNAddress address = mSelectedReceiver.getAddress();
                    if (mSelectedReceiver.getAddressNo().equals(addressNo)) {
                        address.setLongitude("");
                        address.setLatitude("");
                        address.setPoiId("");
                        address.setPoiName("");
                        clearSelectReceiver();
                        if (mLocationService != null) {
                            mLocationService.updateAddressExclude(address, mCityWatcher);
                        }
                    }
                }
            }

            @Override
            public void onQueryFail(int code, String msg) {
            }
        });
    }

    /**
     * @param CPDCode province_code city_code district_code
     * @param DPDCode city_extend_code
     */
    public void updateReceiver(final String CPDCode, final String DPDCode, final String realname, final String address) {
        // Needs the city and district codes and the receiver name. After a forced refresh, the
        // first receiver matching all four values is selected and corrected; no match leaves the
        // selection unchanged.
        if (TextUtils.isEmpty(CPDCode) || TextUtils.isEmpty(DPDCode) || TextUtils.isEmpty(realname)) {
            SuningLog.w("UserService", "B2C code or phone is null.");
            return;
        }
        SuningLog.d("UserService", "updateReceiver: " + address);

        if (receiverList != null) {
            receiverList.clear();
            receiverList = null;
        }
        if (receiverList2 != null) {
            receiverList2.clear();
            receiverList2 = null;
        }
        queryReceiverList2(true, new QueryReceiverListCallback() {
            @Override
            public void onQuerySuccess(List<SNReceiver> receiverList) {
                if (receiverList == null) {
                    return;
                }
                for (SNReceiver receiver : receiverList) {
                    if (receiver == null) {
                        continue;
                    }
                    SNAddress data = receiver.getAddress();
                    if (data == null) {
                        continue;
                    }
                    if (data.getCityPDCode().equals(CPDCode)
                            && data.getDistrictPDCode().equals(DPDCode)
                            && receiver.getReceiverName().equals(realname)
                            && receiver.getAddressContent().equals(address)) {
                        updateReceiver(receiver, true);
                        break;
                    }
                }
            }

            @Override
            public void onQueryFail(final int code, final String msg) {

            }
        });
    }


    /**
     * 更新并确认收货人信息
     *
     * @param needCorrect 是否需要校正地址
     * @param receiver
     */
    public void updateReceiver(final SNReceiver receiver, boolean needCorrect) {
        // Stores and selects the receiver, then hands its address to the location service. With
        // needCorrect, the corrected result is marked address_need_correct and applied through
        // this method with needCorrect false, so correction runs at most once per chain. Null or
        // illegal receivers are ignored.
        SuningLog.w("-----ShopPointHelper----------------  updateReceiver---> 1");
        if (receiver == null || receiver.isIllegal()) {
            return;
        }
        SuningLog.d("UserService", "updateReceiver: " + receiver.toJSONString());

        saveSPReceiver(receiver, KEY_SELECTED_NEW_RECEIVER);
        // The selection is rebuilt from the receiver's JSON form rather than holding the caller's
        // object.
        mSelectedReceiver = SNReceiver.getSNReceiver(receiver.toJSONString());
        SuningLog.w("-----ShopPointHelper----------------  updateReceiver--->2 ");
        SNAddress address = mSelectedReceiver.getAddress();
        mLocationService.updateAddressExclude(address, mCityWatcher);

        // Resolution entries are copied onto the address only when the receiver has some, so an
        // empty list keeps the address's existing ones.
        if (address != null && receiver.getAddressResolutionModelList() != null && !receiver.getAddressResolutionModelList().isEmpty()) {
            address.setAddressResolutionModelList(receiver.getAddressResolutionModelList());
        }
        updateSNAddressContent(mSelectedReceiver);

        if (!needCorrect) {
            return;
        }
        correctReceiver(mSelectedReceiver, new QueryReceiverCallback() {
            @Override
            public void onQueryResult(SNReceiver receiver) {
                if (receiver != null) {
                    SuningLog.w("-----ShopPointHelper----------------  correctReceiver---> ");
                    receiver.getAddress().setAddressType("address_need_correct");

                    updateReceiver(receiver, false);
                }
                SuningLog.w("-----ShopPointHelper----------------  correctReceiver---> " + receiver);
            }
        });
    }

    /**
     * Non-O2O form.
     */
    public void updateSNReceiver(final SNReceiver receiver) {
        updateSNReceiver(receiver, false);
    }

    /**
     * 更新并确认收货人信息
     */
    public void updateSNReceiver(final SNReceiver receiver, boolean isO2O) {
        // Unlike updateReceiver, keeps the caller's object as the selection, copies the resolution
        // list even when null or empty, never runs correction, and lets the caller pick the O2O or
        // the regular location update.
        if (receiver == null || receiver.isIllegal()) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.d("UserService", "updateSNReceiver : " + receiver.toJSONString());
        }
        saveSPReceiver(receiver, KEY_SELECTED_NEW_RECEIVER);
        mSelectedReceiver = receiver;
        updateAddressResolution(mSelectedReceiver);
        updateSNAddressContent(mSelectedReceiver);
        if (isO2O) {
            mLocationService.updateO2OAddressExclude(mSelectedReceiver.getAddress(), mCityWatcher);
        } else {
            mLocationService.updateAddressExclude(mSelectedReceiver.getAddress(), mCityWatcher);
        }
    }


    /**
     * Copies the receiver's address text onto its SNAddress when both exist and the text is
     * non-empty.
     */
    private void updateSNAddressContent(SNReceiver receiver) {
        if (receiver == null || receiver.isIllegal()) {
            return;
        }
        if (receiver.getAddress() == null) {
            return;
        }
        if (TextUtils.isEmpty(receiver.getAddressContent())) {
            return;
        }
        receiver.getAddress().setAddressContent(receiver.getAddressContent());
    }


    /**
     * Overwrites the address's resolution list unconditionally, null included.
     */
    private void updateAddressResolution(SNReceiver receiver) {
        if (receiver == null || receiver.isIllegal()) {
            return;
        }
        if (receiver.getAddress() == null) {
            return;
        }
        receiver.getAddress().setAddressResolutionModelList(receiver.getAddressResolutionModelList());

    }

    /**
     * Passing the now-null field to saveSPReceiver blanks the stored selection as well.
     */
    private void clearSelectReceiver() {
        mSelectedReceiver = null;
        saveSPReceiver(mSelectedReceiver, KEY_SELECTED_NEW_RECEIVER);
    }

    /**
     * Returns null when logged out even if a selection is still held in memory.
     */
    public SNReceiver getSelectedReceiver() {
        if (isLogin()) {
            return mSelectedReceiver;
        } else {
            return null;
        }
    }

    /**
     * 查询用户收货人列表（已弃用）
     *
     * @param forceRefresh
     * @param callback
     */
    @Deprecated
    public synchronized void queryReceiverList(boolean forceRefresh, final QueryReceiverListCallback callback) {
        // Older list query with the same join-or-fetch pattern as queryReceiverList2; its task is
        // built with the argument 2.
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryReceiverList", "query receiver list, not login.");
            return;
        }

        if (forceRefresh || receiverList == null) {
            if (!mQueryReceiverListCallback.isEmpty()) {
                addQueryReceiverListCallback(callback);
                SuningLog.i("queryReceiverList", "query receiver list, on querying...");
                return;
            }
            SuningLog.d("queryReceiverList", "start to query receiver list...");
            addQueryReceiverListCallback(callback);

            mQueryReceiverListTask = new QueryReceiverListTask("2");
            mQueryReceiverListTask.setId(TASK_QUERY_RECEIVER_LIST);
            mQueryReceiverListTask.setOnResultListener(this);
            mQueryReceiverListTask.execute();
        } else {
            if (callback != null) {
                callback.onQuerySuccess(receiverList);
            }
            SuningLog.d("queryReceiverList", "query receiver list, receiver list exsit.");
        }
    }

    /**
     * 查询用户收货人列表
     *
     * @param forceRefresh
     * @param callback
     */
    public synchronized void queryReceiverList2(boolean forceRefresh, final QueryReceiverListCallback callback) {
        // Answers from the cached list synchronously unless forced or not yet loaded; a call while
        // a query is pending joins it instead of starting another.
        if (!isLogin()) {
            if (callback != null) {
                callback.onQueryFail(5015, "");
            }
            SuningLog.e("queryReceiverList", "query receiver list 2, not login.");
            return;
        }

        if (forceRefresh || receiverList2 == null) {
            if (!mQueryReceiverList2Callback.isEmpty()) {
                addQueryReceiverList2Callback(callback);
                SuningLog.i("queryReceiverList", "query receiver list 2, on querying...");
                return;
            }
            SuningLog.d("queryReceiverList", "start to query receiver list 2...");
            addQueryReceiverList2Callback(callback);

            mQueryReceiverList2Task = new QueryReceiverList2Task();
            mQueryReceiverList2Task.setId(TASK_QUERY_RECEIVER_LIST2);
            mQueryReceiverList2Task.setOnResultListener(this);
            mQueryReceiverList2Task.execute();
        } else {
            if (callback != null) {
                callback.onQuerySuccess(receiverList2);
            }
            SuningLog.d("queryReceiverList", "query receiver list 2, receiver list exsit.");
        }
    }

    /**
     * 校正收货人
     *
     * @param receiver
     * @param callback
     */
    public void correctReceiver(final SNReceiver receiver, QueryReceiverCallback callback) {

        // A receiver without an address is answered with null at once. The callback travels as the
        // task's tag and is read back in onCorrectReResult.
        if (receiver == null || receiver.getAddress() == null) {
            if (callback != null) {
                callback.onQueryResult(null);
            }
            return;
        }
        SuningLog.d("correctReceiver", "start to correct receiver...");

        CorrectReceiverTask correctReceiverTask = new CorrectReceiverTask(receiver);
        correctReceiverTask.setId(TASK_CORRECT_RECEIVER);
        correctReceiverTask.setOnResultListener(this);
        correctReceiverTask.setTag(callback);
        correctReceiverTask.execute();
    }

    /**
     * 查询用户收货人信息回调
     *
     * @param result
     */
    private void onQueryReceiverListResult(SuningNetResult result) {
        // Illegal receivers are removed in place before callbacks see the list; a failed query
        // leaves receiverList null so the next call fetches.
        if (result.isSuccess()) {
            receiverList = (List<SNReceiver>) result.getData();
            if (receiverList != null) {
                // clear the invalid receiver
                Iterator<SNReceiver> iterator = receiverList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isIllegal()) {
                        iterator.remove();
                    }
                }
            }
        } else {
            receiverList = null;
        }

        synchronized (mQueryReceiverListCallback) {
            if (!mQueryReceiverListCallback.isEmpty()) {
                if (receiverList != null) {
                    for (QueryReceiverListCallback callback : mQueryReceiverListCallback) {
                        callback.onQuerySuccess(receiverList);
                    }
                } else {
                    for (QueryReceiverListCallback callback : mQueryReceiverListCallback) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mQueryReceiverListCallback.clear();
            }
        }
    }

    private void onQueryReceiverList2Result(SuningNetResult result) {
        if (result.isSuccess()) {
            // Removes null and illegal entries. An entry marked as the server default that differs
            // by address number from the stored default becomes the stored default and the
            // selected receiver, with correction. Example: stored default A1, server default B2,
            // so B2 is saved and selected; if the server default is still A1 the current selection
            // is left alone.
            receiverList2 = (List<SNReceiver>) result.getData();
            if (receiverList2 != null) {
                // clear the invalid receiver
                Iterator<SNReceiver> iterator = receiverList2.iterator();
                while (iterator.hasNext()) {
                    SNReceiver item = iterator.next();
                    if (item == null || item.isIllegal()) {
                        iterator.remove();
                    } else if (item.isDefaultReceiver()) {
                        if (mDefaultReceiver != null && mDefaultReceiver.getAddressNo().equals(item.getAddressNo())) {
                            continue;
                        }
                        saveSPReceiver(item, KEY_DEFAULT_NEW_RECEIVER);
                        mDefaultReceiver = SNReceiver.getSNReceiver(item.toJSONString());

                        // modify the selected one
                        updateReceiver(item, true);
                    }
                }
            }
        } else {
            // Failure nulls the list so the next call fetches again.
            receiverList2 = null;
        }

        synchronized (mQueryReceiverList2Callback) {
            if (!mQueryReceiverList2Callback.isEmpty()) {
                if (receiverList2 != null) {
                    for (QueryReceiverListCallback callback : mQueryReceiverList2Callback) {
                        callback.onQuerySuccess(receiverList2);
                    }
                } else {
                    for (QueryReceiverListCallback callback : mQueryReceiverList2Callback) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
                mQueryReceiverList2Callback.clear();
            }
        }
    }

    /**
     * 校对收货人回调
     *
     * @param task
     * @param result
     */
    private void onCorrectReResult(SuningNetTask task, SuningNetResult result) {
        // Only tasks tagged with a QueryReceiverCallback are answered; a failed correction yields
        // null.
        if (task.getTag() != null && task.getTag() instanceof QueryReceiverCallback) {
            QueryReceiverCallback callback = (QueryReceiverCallback) task.getTag();
            SNReceiver receiver = null;
            if (result.isSuccess()) {
                receiver = (SNReceiver) result.getData();
            }
            callback.onQueryResult(receiver);
        }
    }

    /**
     * True after a confirmed login or as soon as a session cookie exists, before the server has
     * confirmed it.
     */
    public boolean isLogin() {
        return isLogined || isIdRmeSetted;
    }

    /**
     * True only after a successful login or auto-login result, or setLoginState(true).
     */
    public boolean isConvincedLogin() {
        return isLogined;
    }

    /**
     * 探测是否支持自动登录
     *
     * @return
     */
    public boolean actAutoLogin() {
        // Checks only the saved cookies, not the live cookie store: true when the saved bundle has
        // a non-empty ids_r_me.
        Bundle b = null;
        String idrmeCookie = SuningSP.getInstance().getPreferencesVal("idrmeNewCookie", "");
        if (!TextUtils.isEmpty(idrmeCookie)) {
            b = CookieKeeper.getCookiesNew();
        }
        if (b != null) {
            String id_r_me = b.getString("idrme");
            if (!TextUtils.isEmpty(id_r_me)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setting false also clears isIdRmeSetted so isLogin() turns false; setting true leaves the
     * cookie flag as it is.
     */
    public void setLoginState(boolean isLogined) {
        this.isLogined = isLogined;
        if (!isLogined) {
            isIdRmeSetted = false;
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Null is ignored. The epp flags of the current info are carried onto the new object,
     * replacing whatever it held.
     */
    public void setUserInfo(UserInfo info) {
        if (info != null) {
            boolean eppBindStat = false;
            boolean eppRealNameStat = false;
            if (userInfo != null) {
                eppBindStat = userInfo.getEppBindState();
                eppRealNameStat = userInfo.getEppRealNameState();
            }
            userInfo = info;
            userInfo.setEppBindState(eppBindStat);
            userInfo.setEppRealNameStat(eppRealNameStat);
        }
    }

    /**
     * Raw stored customer number, read whether or not anyone is logged in.
     */
    private String getCustNumSP() {
        return SuningSP.getInstance().getPreferencesVal("logonCustnum", "");
    }

    public String getCustNum() {
        return getLoginCustNum();
    }

    /**
     * 当登录时，返回会员号
     *
     * @return
     */
    public String getLoginCustNum() {
        // Empty string when logged out; receiver preference keys depend on this.
        return isLogin() ? getCustNumSP() : "";
    }

    /**
     * Stores the type and count text, with null or empty text saved as an empty string, then posts
     * the event so getLatestMessage can rebuild it later.
     */
    public synchronized void updateMessage(MessageEvent message) {
        if (message == null) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("yunxin_message_type", message.messageType);
        String messageNum = TextUtils.isEmpty(message.numText) ? "" : message.numText;
        SuningSP.getInstance().putPreferencesVal("yunxin_message_num_text", messageNum);
        EventBusProvider.postEvent(message);
    }

    public MessageEvent getLatestMessage() {
        // Type is 0 when never stored.
        int messageType = SuningSP.getInstance().getPreferencesVal("yunxin_message_type", 0);
        String messageNum = SuningSP.getInstance().getPreferencesVal("yunxin_message_num_text", "");
        return new MessageEvent(messageType, messageNum);
    }


    public String getCustLevel() {
        return SuningSP.getInstance().getPreferencesVal("logonCustLevel", "");
    }

    /**
     * Returns the older list itself, or a new empty list when it is not loaded; adding to that
     * empty list changes nothing here.
     */
    public List<SNReceiver> getReceiverList() {
        return receiverList == null ? new ArrayList<SNReceiver>() : receiverList;
    }


    // /////////////////////////////////
    // Location changed watcher
    // /////////////////////////////////
    private LocationService.CityWatcher mCityWatcher = new LocationService.CityWatcher() {
        // Any city change clears the selected receiver from memory and preferences.
        @Override
        public void onCityChanged(SNAddress newAddress, SNAddress oldAddress) {
            SuningLog.d("UserServie", "City Changed, clear Receiver.");
            clearSelectReceiver();
        }
    };

    // /////////////////////////////////
    // clear all cookies
    // /////////////////////////////////
    private void clearAllCookies() {
        // If the passport URI cannot be built, no cookies are removed and only rolloutLdc is
        // re-applied.
        URI passportUri = null;
        try {
            passportUri = new URI(SuningUrl.PASSPORT_SUNING_COM + "ids/login");
        } catch (URISyntaxException e) {
            SuningLog.e(e.toString());
        }
        if (passportUri != null) {
            // Names of cookies that survive a logout.
            Set<String> keepSet = new HashSet<String>() {
                {
                    add("__snuotr");
                    add("_snmp");
                    add("_snmz");
                    add("_snmc");
                    add("_snml");
                    add("_snma");
                    add("_snmb");
                    add("_snsr");
                    add("_snms");
                    add("tradeMA");


                }
            };
            List<HttpCookie> pasportCookies = SuningCaller.getInstance().getCookies(passportUri);
            List<HttpCookie> keepCookies = new ArrayList<HttpCookie>();
            for (HttpCookie cookie : pasportCookies) {
                String cookieName = cookie.getName();
                String cookieValue = cookie.getValue();
                // A cookie is kept only when named in the set and non-empty; all kept cookies are
                // re-added under the passport URI.
                if (keepSet.contains(cookieName) && !TextUtils.isEmpty(cookieValue)) {
                    keepCookies.add(cookie);
                    SuningLog.d("keepCookie", cookieName + " : " + cookieValue);
                }
            }
            // Removing everything and re-adding the kept ones is what strips the session cookies
            // such as ids_r_me and TGC.
            SuningCaller.getInstance().removeAllCookies();
            for (HttpCookie cookie : keepCookies) {
                SuningCaller.getInstance().addCookie(passportUri, cookie);
            }
        }
        // 重新设置rolloutLdc cookie
        setRolloutLdcCookie();
    }

    /**
     * Optional listener told how the user-info query after each login ended; while null nobody is
     * told.
     */
    private IUserDataListener mIUserDataListener;

    public void setIUserDataListener(IUserDataListener mIUserDataListener) {
        this.mIUserDataListener = mIUserDataListener;
    }

    /**
     * 查询会员信息成功后是否上报登录统计，上报一次后置为false
     */
    private boolean shouldStatistics = true;

    /**
     * Setting true makes the next successful user-info query report a login to statistics.
     */
    public void setShouldStatistics(boolean shouldStatistics) {
        this.shouldStatistics = shouldStatistics;
    }


    // 查询最近关联账号的开关
    public String SP_SWITCH_LAST_LOGIN_SWITCH = "newLastLogin";
    private SuningDBWatcher mDBWatcher = new SuningDBWatcher() {
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        }
    };
}
