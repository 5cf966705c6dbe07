/*
 * Wraps an IFAA authenticator in one lazily built singleton and exposes fingerprint-payment entry
 * points: device-id lookup, registration and enrollment checks, and query, open, close and verify
 * of the payment switch. Each payment call first needs an authenticator and a non-empty device id,
 * then writes authData, source type and channel into DeviceInfo2, optionally syncs cookies, and
 * then either calls a presenter (query, close) or starts FpMainActivity (open, verify). Open and
 * verify keep their listener in a field that getters expose, so it can be read once the activity
 * has run. Results reach callers as enum values whose strings mirror server or UI outcomes.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ifaa.sdk.api.AuthenticatorManager;
import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.fingerprintsdk.FpApplication;
import com.mivaro.mobile.epa.fingerprintsdk.activity.FpMainActivity;
import com.mivaro.mobile.epa.fingerprintsdk.common.FpEnvConfig;
import com.mivaro.mobile.epa.fingerprintsdk.model.FpSwitchStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.model.IFpStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.verify.CloseFpPayPresenter;
import com.mivaro.mobile.epa.fingerprintsdk.verify.QueryFpStatusPresenter;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.AppInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.net.HttpCookie;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.CookieStore;

/**
 * 指纹支付对外接口，封装IFAA认证器
 */
public class FpProxyUtils {
    /**
     * 指纹注册状态
     * UserStatus
     */
    //未注册
    public static int FP_NO_REGISTER = 0;
    //指纹注册了但本地删除了
    public static int FP_REGISTERED_NO_NATIVE = 1;
    //指纹已注册
    public static int FP_REGISTERED = 2;

    /**
     * Longest wait, in milliseconds, for the device-id task in executeTask; mTask.get gives up
     * after 800 ms and the failure path runs.
     */
    public static long TA_RESPONSE_TIME_OUT = 800;

    //监听查询支付方式状态接口
    public interface QueryFpPayStatusListener{
        /**
         * On failure the bean is a fresh FpSwitchStatusBean, never null; after a service error
         * other than "5015" it carries only the error code.
         */
        void callBack(QueryFpPayStatusResult result, IFpStatusBean bean,String msg);
    }

    /**
     * Set once in the constructor; when true, each payment call copies the caller's cookies into
     * the network layer before it sends a request or starts an activity.
     */
    private boolean needSyncCookie = true;
    //开通指纹支付状态接口
    public interface OpenFpPayListener{
        void callBack(OpenFpPayResult result,String msg);
    }
    //校验支付方式状态接口
    public interface VerifyFpPayListener{
        void callBack(VerifyFpPayResult result,String token,String msg);
    }
    //关闭指纹支付接口
    public interface CloseFpPayListener{
        void callBack(CloseFpPayResult result,String msg);
    }

    /**
     * Ifaa回调接口
     */
    public interface IfaaDeviceIdListener{
        void callback(boolean result, String deviceId);
    }

    /**
     * Stays null when FpApplication had no instance at construction; every public method checks
     * this and falls back to false, null, FP_NO_REGISTER or an early return.
     */
    private IAuthenticator authenticator;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FpProxyUtils fpProxyUtils;
    /**
     * Runs only once per process, so FpApplication must already exist on the first getInstance
     * call; otherwise the singleton keeps a null authenticator for good.
     */
    private FpProxyUtils(){
        if(FpApplication.getInstance()!=null) {
            authenticator = AuthenticatorManager.create(FpApplication.getInstance(), 1, "SUNING-yifubao");
            //当前指纹sdk是非易付宝版本时，需要同步cookie，宿主和指纹使用的cookie不同
            if("com.mivaro.mobile.epa".equals(FpApplication.getInstance().getPackageName())){
                // Cookie syncing is turned off only when the running app's package name equals the
                // literal in the check.
                needSyncCookie = false;
            }
        }
    }

    /**
     * Each constant's string is what queryFpPayStatus, openFpPay, closeFpPay and veriyFpPay store
     * through DeviceInfo2.setSourceType; a null sourceType leaves the stored value untouched.
     */
    public enum SourceType {
        SDK_ANDROID("SDK_ANDROID"),
        EPP_ANDROID("EPP_ANDROID"),
        SN_ANDROID("SN_ANDROID");
        private String result;
        SourceType(String data) {
            this.result = data;
        }
        public String getResult() {
            return result;
        }
        public String toString() {
            return result;
        }
    }
    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from building two instances.
     */
    public static FpProxyUtils getInstance(){
        if (fpProxyUtils == null) {
            synchronized (FpProxyUtils.class) {
                if (fpProxyUtils == null)
                    fpProxyUtils = new FpProxyUtils();
            }
        }
        return fpProxyUtils;
    }

    public boolean isSupported() {
        // False when no authenticator could be created, as well as when the authenticator reports
        // no support.
        return authenticator!=null?authenticator.isSupported():false;
    }

    /**
     * Last device-id task; reset to null after any failure so the next lookup starts a new one.
     */
    private DeviceIdTask mTask;
    /**
     * Returns the cached id. When that is empty, a blocking fetch is started and the id it
     * reports is returned, or empty when the fetch gives none.
     */
    public String getIfaaDeviceId() {
        String deviceId  = DeviceInfo2.getDeviceId();
        if(TextUtils.isEmpty(deviceId)) {
            // One-element array so the anonymous listener can write the fetched id back into this
            // method's scope.
            final String[] fetched = {""};
            getIfaaDeviceId(new IfaaDeviceIdListener() {
                @Override
                public void callback(boolean result, String id) {
                    if (result && id != null) fetched[0] = id;
                }
            });
            // Only set if the overload below called the listener synchronously; when a fetch is
            // still running, no callback happens and this stays empty.
            deviceId = fetched[0];
        }
        return deviceId;
    }

    /**
     * Synchronized so two callers cannot both see mTask as null and start two tasks at once.
     */
    public synchronized void getIfaaDeviceId(IfaaDeviceIdListener listener) {
        // Unsupported devices report failure with an empty id and never start a task.
        if(!isSupported() && listener != null) {
            listener.callback(false,"");
            return;
        }
        String deviceId = DeviceInfo2.getDeviceId();
        if(!TextUtils.isEmpty(deviceId)) {
            if(listener != null)
               listener.callback(true, deviceId);
        } else {
            // The first fetch ever, or the first after a failure cleared mTask, starts a new task.
            if(mTask == null) {
                executeTask(listener);
            } else {
                // A finished task is checked for an id again and rerun if none is found; while a
                // task is still pending or running, the listener is not called at all.
                if(mTask.getStatus() == AsyncTask.Status.FINISHED) {
                    deviceId = DeviceInfo2.getDeviceId();
                    if(!TextUtils.isEmpty(deviceId)) {
                        if(listener != null)
                            listener.callback(true, deviceId);
                    } else {
                        executeTask(listener);
                    }
                }
            }
        }
    }

    private void executeTask(IfaaDeviceIdListener listener) {
        try {
            // The task gets the authenticator, and execute then get makes the calling thread wait
            // for its result.
            mTask = new DeviceIdTask(authenticator);
            mTask.execute();
            // Blocks the caller up to TA_RESPONSE_TIME_OUT; the value the task returns goes
            // straight to the listener with result true, even if it is empty.
            String deviceId = mTask.get(TA_RESPONSE_TIME_OUT, TimeUnit.MILLISECONDS);
            if (listener != null) {
                listener.callback(true, deviceId);
            }
        } catch (InterruptedException e) {
            // Each of the three catch blocks does the same steps: report failure, cancel the
            // authenticator's pending work, interrupt the task, clear mTask so the next call
            // retries, and log.
            if(listener != null)
                listener.callback(false,"");
            if (authenticator != null) {
                authenticator.cancel();
            }
            if (mTask != null) {
                mTask.cancel(true);
            }
            mTask = null;
            LogUtils.logException(e);
        } catch (ExecutionException e) {
            if(listener != null)
                listener.callback(false,"");
            if (authenticator != null) {
                authenticator.cancel();
            }
            if (mTask != null) {
                mTask.cancel(true);
            }
            mTask = null;
            LogUtils.logException(e);
        } catch (TimeoutException e) {
            if(listener != null)
                listener.callback(false,"");
            if (authenticator != null) {
                authenticator.cancel();
            }
            if (mTask != null) {
                mTask.cancel(true);
            }
            mTask = null;
            LogUtils.logException(e);
        }
    }

    public  enum UserStatus {
        FP_NO_REGISTER(0),
        FP_REGISTERED_NO_NATIVE(1),
        FP_REGISTERED(2);

        private int type;
        private UserStatus(int type){
            this.type = type;
        }

        public int getStaus() {
            return type;
        }

        @Override
        public String toString() {
            return type+"";
        }
    }

    /**
     * Maps the authenticator's raw status to UserStatus. Example: status 1 gives
     * FP_REGISTERED_NO_NATIVE; status -1 gives FP_REGISTERED_NO_NATIVE for userId "u1" but
     * FP_NO_REGISTER for an empty userId; status 2 gives FP_REGISTERED; any other value gives
     * FP_NO_REGISTER.
     */
    public UserStatus checkUserStatus(String userId) {
        if (authenticator!= null) {
            int status =authenticator.checkUserStatus(userId);
            if(status == FpProxyUtils.FP_REGISTERED_NO_NATIVE || (!TextUtils.isEmpty(userId) && status == -1)  ){
                return UserStatus.FP_REGISTERED_NO_NATIVE;
            }else if(status == FpProxyUtils.FP_REGISTERED){
                return UserStatus.FP_REGISTERED;
            }else{
                return UserStatus.FP_NO_REGISTER;
            }
        }
        return UserStatus.FP_NO_REGISTER;

    }

    public boolean hasEnrolled() {
        return authenticator != null ? authenticator.hasEnrolled() : false;
    }


    public void startSystemEnrollManger() {
        if (authenticator != null) {
            authenticator.startSystemEnrollManger();
        }
    }

    /**
     * Both checks in one call; veriyFpPay relies on this before it starts verification.
     */
    public boolean supportedAndhasEnrolled(){
        return authenticator!=null?(authenticator.isSupported()&&authenticator.hasEnrolled()):false;
    }

    public int getFpAuthType(){
        return 1;
    }

    /**
     * ifaa版本
     * @return IfaaVersion
     */
    public String getIfaaVersion(){
        return "2.0";
    }

    /**
     * New random UUID string on every call, so two calls never return the same value by design.
     */
    public  String getOutBizNo(){
        return UUID.randomUUID().toString();
    }

    public  String getFpAuthDate(String token){
        // Null when there is no authenticator; closeFpPay passes this result on unchanged as its
        // auth data.
        if(authenticator != null ) {return AuthenticatorManager.getAuthData(FpApplication.getInstance(),token);
        }else{
            return null;
        }
    }

    public IAuthenticator getAuthenticator(){
        return authenticator;
    }

    /**
     * 查询指纹支付开关接口
     * @param sourceType eg:FpProxyUtils.SourceType.SN_ANDROID
     * @param authData  易付宝所传authData
     * @param listener
     */
    public void queryFpPayStatus(SourceType sourceType,String channel,List<HttpCookie> cookies,String authData,QueryFpPayStatusListener listener) {
        // The device-id lookup here can block up to TA_RESPONSE_TIME_OUT; without an authenticator
        // or an id the listener gets FAIL with an empty bean and no request is made.
        if(authenticator == null || TextUtils.isEmpty(getIfaaDeviceId()) ) {
            if(listener != null)
                listener.callBack(QueryFpPayStatusResult.FAIL, new FpSwitchStatusBean(),AuthenticatorResponse.toString(111));
            return;
        }
        // These shared values are written before the presenter is created, and any later call
        // overwrites them.
        DeviceInfo2.setAuthData(authData);
        if(sourceType!=null)
            DeviceInfo2.setSourceType(sourceType.getResult());
        DeviceInfo2.setChannel(channel);
        // Cookies go in under FpEnvConfig's fpPayUrl, so only requests to that address get them.
        if(needSyncCookie){
            VolleyRequestController.getInstance().addHttpCookieList(FpEnvConfig.getInstance().fpPayUrl,cookies);
        }
        // Auth type is always 1 and version always "2.0" from the getters above.
        new QueryFpStatusPresenter().requestQueryFpStatus(getFpAuthType(), getIfaaVersion(), new QueryFpStatusPresenter.QueryFpStatusResultCallback() {
                    @Override
                    public void callback(FpSwitchStatusBean c) {
                        LogUtils.i("queryFpPayStatus", "SuccessListener callback");
                        if(listener!=null)
                            listener.callBack(QueryFpPayStatusResult.SUCCESS,c,"");
                    }
                },
                new QueryFpStatusPresenter.QueryFpStatusErrorCallback() {
                    @Override
                    public void networkError(String message) {
                        LogUtils.i("queryFpPayStatus", "FailListener networkError:" + message);
                        if(listener!=null)
                            listener.callBack(QueryFpPayStatusResult.FAIL,new FpSwitchStatusBean(),message);
                    }
                    @Override
                    public void serviceError(String errorCode, String message) {
                        LogUtils.i("queryFpPayStatus", "FailListener serviceError: code=" + errorCode + " msg=" + message);
                        // "5015" is the string NEED_LOGON carries in the result enums, so this
                        // code is handed to the caller as NEED_LOGON instead of FAIL.
                        if("5015".equals(errorCode)){
                            if(listener!=null)
                                listener.callBack(QueryFpPayStatusResult.NEED_LOGON,new FpSwitchStatusBean(),message);
                        }else {
                            if(listener!=null){
                                FpSwitchStatusBean bean = new FpSwitchStatusBean();
                                bean.setResponseCode(errorCode);
                                listener.callBack(QueryFpPayStatusResult.FAIL,bean,message);
                            }
                        }
                    }
                });
    }

    //开通状态
    private OpenFpPayListener mOpenFpPayListener;
    /**
     * 开通支付方式接口
     * @param sourceType 可缺省，eg:FpProxyUtils.SourceType.SN_ANDROID;
     * @param activity
     * @param authData   易付宝所传authData
     * @param listener   开通回调接口
     */
    public void openFpPay(SourceType sourceType, String channel, Activity activity, CookieStore cookieStore, String authData, OpenFpPayListener listener) {

        // With no authenticator the call returns without calling the listener.
        if(authenticator == null)
            return;
        if(!authenticator.isSupported()  || TextUtils.isEmpty(getIfaaDeviceId()) ) {
            if(listener!= null ) {
                listener.callBack(OpenFpPayResult.FAIL,AuthenticatorResponse.toString(111));
            }

            return;
        }
        // Not enrolled: the listener hears NOENROLLED first, then FpMainActivity still opens with
        // hasEnrolled false; mOpenFpPayListener is not updated on this path.
        if(!authenticator.hasEnrolled()){
            if(listener!= null ) {
                listener.callBack(OpenFpPayResult.NOENROLLED, AuthenticatorResponse.toString(114));
            }
            startOpenFpActivity(activity,false);
            return;
        }
        DeviceInfo2.setAuthData(authData);
        if(sourceType!=null)
            DeviceInfo2.setSourceType(sourceType.getResult());
        DeviceInfo2.setChannel(channel);
        if(needSyncCookie)
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
        // Saved before the activity starts and replaces any earlier listener; read back through
        // getOpenFpPayLintener.
        mOpenFpPayListener = listener;
        startOpenFpActivity(activity,true);
    }

    private void startOpenFpActivity(Activity activity,boolean hasEnrolled) {
        // Nothing is launched if ActivityUtils judges the activity unusable, and no callback
        // reports that. The extras tell FpMainActivity which flow to run (1 here, 2 in veriyFpPay)
        // and whether enrollment exists.
        if(!ActivityUtils.isActivityUnusable(activity)) {
            Intent intent = new Intent(activity, FpMainActivity.class);
            intent.putExtra("interfaceTypeKey", 1);
            intent.putExtra("hasEnrolledKey", hasEnrolled);
            activity.startActivity(intent);
        }
    }

    public OpenFpPayListener getOpenFpPayLintener() {
        return mOpenFpPayListener;
    }

    /**
     * 关闭支付方式
     * @param sourceType eg:FpProxyUtils.SourceType.SN_ANDROID;
     * @param authData  易付宝所传authData
     * @param toLocalDeleteFp  关闭妥后是否本地删除指纹
     * @param listener  关闭回调接口
     */

    public void closeFpPay(SourceType sourceType,String channel,CookieStore cookieStore,String authData,boolean toLocalDeleteFp,String token,CloseFpPayListener listener) {
        // Returns without calling the listener when there is no authenticator or no device id.
        if( authenticator == null || TextUtils.isEmpty(getIfaaDeviceId()) ) {
            return;
        }
        DeviceInfo2.setAuthData(authData);
        if(sourceType!=null)
            DeviceInfo2.setSourceType(sourceType.getResult());
        DeviceInfo2.setChannel(channel);
        if(needSyncCookie)
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
        // Auth data comes from the token through getFpAuthDate and is null when no authenticator
        // exists.
        new CloseFpPayPresenter().requestCloseFpPay(getFpAuthType(), getIfaaVersion(), getFpAuthDate(token),
                new CloseFpPayPresenter.CloseFpPaySuccessListener() {
                    @Override
                    public void callback(String s) {

                        if (listener != null) {
                            listener.callBack(CloseFpPayResult.SUCCESS, "");
                        }
                        // The caller has already heard SUCCESS before the local delete starts; the
                        // delete's status and result callbacks are empty, so its outcome reaches
                        // no one and any exception is only logged.
                        if (toLocalDeleteFp && authenticator != null) {
                            try {
                                // The response string s from the close request becomes the message
                                // data for the authenticator.
                                AuthenticatorMessage message = new AuthenticatorMessage(4, 2);
                                message.setData(s);
                                authenticator.process(message, new AuthenticatorCallback() {
                                    @Override
                                    public void onStatus(int status) {

                                    }

                                    @Override
                                    public void onResult(AuthenticatorResponse authenticatorResponse) {
                                    }
                                });
                            } catch (Exception e) {
                                LogUtils.logException(e);
                            }
                        }
                    }
                },
                new CloseFpPayPresenter.CloseFpPayCallback() {
                    @Override
                    public void networkError(String errorMsg) {
                        if (listener != null)
                            listener.callBack(CloseFpPayResult.FAIL, errorMsg);
                    }

                    @Override
                    public void serviceError(String errorCode, String errorMsg) {
                        // Three outcomes: "5015" becomes NEED_LOGON, "FP01" is reported as SUCCESS
                        // with the server message, and any other code is FAIL.
                        if ("5015".equals(errorCode)) {
                            if (listener != null)
                                listener.callBack(CloseFpPayResult.NEED_LOGON, errorMsg);
                        } else if("FP01".equals(errorCode)){
                            if (listener != null)
                                listener.callBack(CloseFpPayResult.SUCCESS,errorMsg);
                        }else {
                            if (listener != null)
                                listener.callBack(CloseFpPayResult.FAIL, errorMsg);
                        }

                    }
                }
        );
    }

    //校验状态
    private VerifyFpPayListener mVerifyFpPayListener;
    /**
     * 校验支付方式接口
     * @param sourceType  eg:FpProxyUtils.SourceType.SN_ANDROID;
     * @param activity
     * @param cookieStore
     * @param authData    易付宝所传authData
     * @param token
     * @param listener      校验回调接口
     */

    public void veriyFpPay(SourceType sourceType,String channel, Activity activity,CookieStore cookieStore,String authData,String token,VerifyFpPayListener listener) {
        // Missing authenticator, empty token or no device id ends the call silently, without a
        // callback.
        if(authenticator == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(getIfaaDeviceId()) ) {
            return;
        }
        // One combined message is sent because this check cannot tell an unsupported device from a
        // missing enrollment; the token argument is empty.
        if(!supportedAndhasEnrolled()){
            if(listener!= null ) {
                listener.callBack(VerifyFpPayResult.FAIL,"",AuthenticatorResponse.toString(111)+" or "+
                        AuthenticatorResponse.toString(114));
            }
            return;
        }
        DeviceInfo2.setAuthData(authData);
        if(sourceType!=null)
            DeviceInfo2.setSourceType(sourceType.getResult());
        DeviceInfo2.setChannel(channel);
        if(needSyncCookie)
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
        mVerifyFpPayListener = listener;
        // Flow type 2 tells FpMainActivity to verify, and the token goes along under "TokenKey";
        // if the activity is unusable the stored listener is never called.
        if(!ActivityUtils.isActivityUnusable(activity)) {
            Intent intent = new Intent(activity, FpMainActivity.class);
            intent.putExtra("interfaceTypeKey", 2);
            intent.putExtra("TokenKey", token);
            activity.startActivity(intent);
        }
    }

    public VerifyFpPayListener getVerifyFpPayListener() {
        return mVerifyFpPayListener;
    }

    /**
     * 开通指纹支付，查询支付方式状态，校验支付方式状态等接口返回的状态
     */
    //查询支付方式状态
    public enum QueryFpPayStatusResult{
        //查询指纹开关信息成功
        SUCCESS("success"),
        //查询指纹开关信息失败
        FAIL("fail"),

        /**
         * Same "5015" string as the service error code mapped to it in queryFpPayStatus.
         */
        NEED_LOGON("5015");

        private String result;

        QueryFpPayStatusResult(String data) {
            this.result = data;
        }
        public String getResult() {
            return result;
        }
        public String toString() {
            return result;
        }
    }

    //打开指纹支付
    public enum OpenFpPayResult{
        //成功
        SUCCESS("success"),
        //未录入指纹
        NOENROLLED("noEnrolled"),
        FIND_PAY_PWD("find_pay_pwd"),
        RESULT_SYSTEMBLOCK("RESULT_SYSTEMBLOCK"),
        //失败
        FAIL("fail"),
        //登录超时
        NEED_LOGON("5015"),
        /**
         * These strings come back through toString and getResult, so callers can compare either
         * the enum or its text.
         */
        CANCEL("cancel");

        private String result;

        OpenFpPayResult(String data) {
            this.result = data;
        }
        public String getResult() {
            return result;
        }
        public String toString() {
            return result;
        }
    }

    //关闭支付方式
    public enum CloseFpPayResult{
        //成功
        SUCCESS("success"),
        //失败
        FAIL("fail"),

        /**
         * closeFpPay gives SUCCESS both on the success callback and on service code "FP01".
         */
        NEED_LOGON("5015");

        private String result;

        CloseFpPayResult(String data) {
            this.result = data;
        }
        public String getResult() {
            return result;
        }
        public String toString() {
            return result;
        }
    }

    //校验支付方式
    public enum VerifyFpPayResult{
        //成功
        SUCCESS("success"),
        //失败
        FAIL("fail"),
        /**
         * Values beyond SUCCESS and FAIL are not produced in this class; veriyFpPay itself only
         * ever reports FAIL.
         */
        NEED_LOGON("5015"),
        //指纹不匹配
        RESULT_NO_MATCH("RESULT_NO_MATCH"),
        //跳转密码支付
        GOTO_PWD_PAY("gotoPwdPay"),
        //取消回调
        CANCEL("cancel");

        private String result;

        VerifyFpPayResult(String data) {
            this.result = data;
        }
        public String getResult() {
            return result;
        }
        public String toString() {
            return result;
        }
    }

    public boolean isSafeKeyboardEnabled() {
        return mSafeKeyboardEnabled;
    }

    /**
     * Static, like mSafeKeyboardDisOrder, so the value belongs to the class rather than to one
     * instance.
     */
    private static boolean mSafeKeyboardEnabled;
    /**
     * Turning off always works; turning on stores whatever AppInfoUtil.isSnFinanceApp returns for
     * the current app, so enabling can still leave the flag false.
     */
    public void setSafeKeyboardEnabled(boolean enabled) {
        if(!enabled)
            mSafeKeyboardEnabled = enabled;
        else
            mSafeKeyboardEnabled = AppInfoUtil.isSnFinanceApp(EpaKitsApplication.getInstance());
    }

    public boolean isSafeKeyboardDisOrder() {
        return mSafeKeyboardDisOrder;
    }

    /**
     * Stored as given, with no check, in the static field below.
     */
    public void setSafeKeyboardDisOrder(boolean mSafeKeyboardDisOrderTemp) {
        mSafeKeyboardDisOrder = mSafeKeyboardDisOrderTemp;
    }

    private static boolean mSafeKeyboardDisOrder;

}
