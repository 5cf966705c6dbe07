/*
 * Lets JavaScript reach native login, networking, user and environment info, navigation, biometric
 * payment, encryption, notification permission, home-screen icons, a government-business SDK,
 * server time and app settings, and answers almost every call through React Native Callback
 * objects. The constructor copies up to five host-supplied handlers out of a config object; the
 * methods delegate host-specific work to those handlers and otherwise call static utility classes
 * or singletons. Many branches compare the source type reported by the SNFMPProxy singleton to
 * choose between two login flows or among three fingerprint source types. The five handler fields
 * are the only instance state and are set once, so the bridge methods need no particular call
 * order.
 */
package com.mivaro.epa.sminip.snf.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.mivaro.epa.sminip.proxy.SNFMPProxy;
import com.mivaro.epa.sminip.snf.SNFConfig;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFCommonUtilsInterface;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFLoginInterface;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFNavigatorInterface;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFRequestInterface;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFSwitchInterface;
import com.mivaro.epa.sminip.snf.module.utils.BioAuthPayUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.epa.sminip.snf.module.utils.PermissionUtil;
import com.mivaro.epa.sminip.snf.module.utils.SNFLoginUtil;
import com.mivaro.epa.sminip.snf.module.utils.SNFRequestUtil;
import com.mivaro.epa.sminip.snf.module.utils.TaskUtil;
import com.mivaro.epa.sminip.snf.module.utils.UserInfoUtil;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.gov.business.utils.GovBusinessSdkManager;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.logon.LogonSdkManager;
import com.mivaro.mobile.epa.symencrypt.EPAEncryptProxy;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.util.Date;

/**
 * React Native bridge exposed to JS as "snf". Every result goes back through callbacks. Where a try
 * block catches an exception, it is logged; request and encryptData also answer through the fail
 * callback, while elsewhere no callback is invoked for that call.
 */
@ReactModule(name = SNFModule.NAME)
public class SNFModule extends ReactContextBaseJavaModule {
    public static final String NAME = "snf";
    private static final String TAG = "SNFModule";
    /**
     * Host-provided handlers, filled only by the constructor; they stay null when no config is
     * given. navigateTo, getSwitchInfo, addIconToHomePage and iconExistedOnHome test their handler
     * for null and answer with a fallback message instead.
     */
    private SNFNavigatorInterface snfNavigatorInterface;
    private SNFSwitchInterface snfSwitchInterface;
    private SNFLoginInterface snfLoginInterface;
    private SNFRequestInterface snfRequestInterface;
    private SNFCommonUtilsInterface snfCommonUtilsInterface;

    public SNFModule(ReactApplicationContext reactContext,SNFConfig snfConfig) {
        super(reactContext);
        // A null config leaves every handler null; the module still registers, and methods that
        // check their handler fall back to an error answer.
        if (snfConfig!=null){
            snfNavigatorInterface = snfConfig.getSnfNavigatorInterface();
            snfSwitchInterface = snfConfig.getSnfSwitchInterface();
            snfLoginInterface = snfConfig.getSnfLoginInterface();
            snfRequestInterface = snfConfig.getSnfRequestInterface();
            snfCommonUtilsInterface = snfConfig.getSnfCommonUtilsInterface();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 登录状态验证
     * @param responseCallback
     */
    @ReactMethod
    public void isLogin(final Callback responseCallback) {
        try {
            // RHWALLET hosts delegate the check to the host login handler; every other source type
            // uses the built-in check, which takes no handler at all.
            if (SNFMPProxy.SourceType.RHWALLET.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                SNFLoginUtil.rhWalletIsLogin(snfLoginInterface,responseCallback);
            } else {
                SNFLoginUtil.snjrIsLogin(responseCallback);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 判断是否支持自动登录，如果不支持自动登录，需要跳转登录页面输入密码登录
     * @param responseCallback
     */
    @ReactMethod
    public void isSupportAutoLogin(final Callback responseCallback){
        try {
            // Only the SNJR source gets a map of the form {isSupport: boolean} from the token
            // check; any other source gets a plain string, so JavaScript must look at the argument
            // type before reading isSupport.
            if (SNFMPProxy.SourceType.SNJR.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                WritableMap params = Arguments.createMap();
                boolean isSupport = LogonSdkManager.checkToken();
                params.putBoolean("isSupport", isSupport);
                responseCallback.invoke(params);
            } else {
                responseCallback.invoke("非金融客户端，不判断是否支持自动登录");
            }
        } catch (Exception e){
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 跳转登录
     *
     * @param success
     * @param fail
     */
    @ReactMethod
    public void login(final Callback success, final Callback fail){
        try {
            final Activity activity = getCurrentActivity();
            // Without a foreground activity the method returns with neither success nor fail
            // invoked.
            if (null == activity) {
                return;
            }
            // Same source-type split as isLogin: RHWALLET routes through the host login handler,
            // anything else through the built-in flow; both are given the current activity and
            // both callbacks.
            if (SNFMPProxy.SourceType.RHWALLET.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())){
                SNFLoginUtil.doRhWalletLogin(snfLoginInterface,activity,success,fail);
            } else {
                SNFLoginUtil.doSNJRLogin(activity,success,fail);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }


    /**
     * 网络请求
     *
     * @param map
     */
    @ReactMethod
    public void request(final ReadableMap map,final Callback success, final Callback fail) {
        try {
            if (map != null){
                String url = map.getString("url");
                String method = map.getString("method");
                // The method name is matched case-insensitively, so "get" gives GET and "Post"
                // gives POST; any other value, or an empty one, leaves -1, which is passed on to
                // buildRequest unchanged.
                int httpMethod = -1;
                if (!TextUtils.isEmpty(method) && "GET".equalsIgnoreCase(method)) {
                    httpMethod = Request.Method.GET;
                } else if (!TextUtils.isEmpty(method) && "POST".equalsIgnoreCase(method)) {
                    httpMethod = Request.Method.POST;
                }
                // The content type is read first because the body encoding passed to the request
                // depends on it.
                String contentType = SNFRequestUtil.getContentType(map);
                String requestBody = SNFRequestUtil.getRequestBody(map, contentType);
                // The network layer needs an application context before a request is queued; when
                // none is set yet, it is taken from the current activity's Application object.
                if (NetKitApplication.getContext() == null) {
                    NetKitApplication.getInstance().setContext(getCurrentActivity().getApplication());
                }
                // Both listeners receive both callbacks, so the host's listener code decides which
                // one fires for a given response; the trailing true is passed straight through to
                // the host builder.
                Request request = snfRequestInterface.buildRequest(httpMethod,url,snfRequestInterface.buildSuccessResponseListener(success,fail)
                        ,snfRequestInterface.buildFailResponseListener(success,fail),requestBody,true);
                // Volley runs the request asynchronously, so success or fail is invoked later from
                // the listeners, not before this method returns.
                VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
            } else {
                fail.invoke("请求参数不能为空!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            fail.invoke(e.getMessage());
        }
    }

    /**
     * 获取用户信息
     * @param map
     * @param promise
     */
    @ReactMethod
    public void getUserInfo(final ReadableMap map, final Callback promise) {
        try {
            // The result starts as an empty map, so a null argument answers with {}; otherwise
            // makeUserInfo fills it from the infoKeys array and its return value is the map sent
            // back.
            WritableMap resultMap = Arguments.createMap();
            if (map != null){
                ReadableArray infoKeys = map.getArray("infoKeys");
                resultMap = UserInfoUtil.makeUserInfo(infoKeys,resultMap);
            }
            promise.invoke(resultMap);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 获取环境信息
     */
    @ReactMethod
    public void getEnvInfo(final Callback promise){
        // Both getEnvInfo and getEnvInfoSync answer through the same builder, so the two return
        // identical maps.
        getEnvInfo2Js(promise);
    }

    /**
     * The blocking synchronous variant runs on the JavaScript thread and itself returns nothing;
     * the map still reaches JavaScript through the callback, which is invoked before the method
     * returns.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void getEnvInfoSync(final Callback promise){
        getEnvInfo2Js(promise);
    }

    /**
     * Builds a map of five strings: netType, channelType, sourceType and appVersion come from the
     * SNFMPProxy singleton, while sdkVersion is a fixed literal.
     */
    private void getEnvInfo2Js(final Callback promise){
        try {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("netType", SNFMPProxy.getInstance().getNetType());
            resultMap.putString("channelType", SNFMPProxy.getInstance().getRhWalletChannelType());
            resultMap.putString("sourceType", SNFMPProxy.getInstance().getSourceType());
            resultMap.putString("appVersion", SNFMPProxy.getInstance().getAppVersion());
            resultMap.putString("sdkVersion", "2.5.1");
            promise.invoke(resultMap);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 路由
     * @param map
     * @param promise
     */
    @ReactMethod
    public void navigateTo(final ReadableMap map, final Callback promise){
        try {
            final Activity activity = getCurrentActivity();
            // Both a foreground activity and a host navigator are required; if either is missing,
            // the caller gets the single "please implement the routing interface" message.
            if (activity != null && snfNavigatorInterface!=null) {
                final String url = map.getString("url");
                // taskInfo is optional and stays null when the key is absent, so TaskUtil receives
                // null in that case.
                ReadableMap taskInfo = null;
                if (map.hasKey("taskInfo")) {
                    taskInfo = map.getMap("taskInfo");
                }
                // An empty url is rejected before anything is scheduled or navigated.
                if (TextUtils.isEmpty(url)) {
                    promise.invoke("url不能为空!");
                }else {
                    // The countdown task is registered before navigation starts, and the same
                    // promise is handed to both TaskUtil and the navigator, so either one may
                    // answer it.
                    TaskUtil.setCountdownTask(activity,url, taskInfo,promise);
                    snfNavigatorInterface.navigateTo(activity, url, promise);
                }
            } else {
                promise.invoke("请实现路由接口!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 获取开关
     * @param success
     * @param fail
     */
    @ReactMethod
    @Deprecated
    public void getSwitchInfo(final Callback success, final Callback fail){
        try {
        final Activity activity = getCurrentActivity();
        // Switch data comes entirely from the host handler; without an activity or handler the
        // fail callback gets a fixed message.
        if (activity != null && snfSwitchInterface != null) {
            snfSwitchInterface.getSwitchInfo(activity, success, fail);
        } else {
            fail.invoke("请实现开关接口!");
        }}catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 设备是否支持生物识别支付
     */
    @ReactMethod
    @Deprecated
    public void getFpDetail(Callback promise){
        try {
            // Answers with isDeviceSupportFp and ifaaDeviceId straight from the fingerprint
            // singleton, without the source-type mapping used by the newer biometric methods.
            WritableMap resultMap = Arguments.createMap();
            resultMap.putBoolean("isDeviceSupportFp", FpProxyUtils.getInstance().isSupported());
            resultMap.putString("ifaaDeviceId",FpProxyUtils.getInstance().getIfaaDeviceId());
            promise.invoke(resultMap);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 获取支持生物支付状态信息
     * @param promise
     */
    @ReactMethod
    public void getBioAuthPayStatus(final Callback promise) {
        FpProxyUtils.SourceType type;
        try {
            // A device counts as capable only when fingerprint is supported and the IFAA device id
            // is non-empty. The source type is then mapped as RHWALLET to SN_ANDROID, PAYSDK to
            // SDK_ANDROID and anything else to EPP_ANDROID; openBioAuthPay and
            // bioPayAuthenticateInit repeat the same test and mapping.
            if (FpProxyUtils.getInstance().isSupported() && !TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())) {
                if (SNFMPProxy.SourceType.RHWALLET.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                    type = FpProxyUtils.SourceType.SN_ANDROID;
                } else if (SNFMPProxy.SourceType.PAYSDK.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                    type = FpProxyUtils.SourceType.SDK_ANDROID;
                } else {
                    type = FpProxyUtils.SourceType.EPP_ANDROID;
                }
                // The query itself is done by BioAuthPayUtil, which also receives the current
                // activity and the host login handler.
                BioAuthPayUtil.queryFpPayStatus(type, promise,getCurrentActivity(),snfLoginInterface);
            } else {
                // An incapable device is answered at once with the fixed values false, 0, -1 and
                // an empty string, and no status query is made.
                BioAuthPayUtil.sendBioAuthPayInfo(false, 0, -1, "", promise);
            }
        } catch (Exception e){
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 打开生物识别支付接口
     * @param promise
     */
    @ReactMethod
    public void openBioAuthPay(final Callback promise){
        FpProxyUtils.SourceType type;
        try {
            if (FpProxyUtils.getInstance().isSupported() && !TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())) {
                if (SNFMPProxy.SourceType.RHWALLET.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                    type = FpProxyUtils.SourceType.SN_ANDROID;
                } else if (SNFMPProxy.SourceType.PAYSDK.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                    type = FpProxyUtils.SourceType.SDK_ANDROID;
                } else {
                    type = FpProxyUtils.SourceType.EPP_ANDROID;
                }
                // Opening is delegated with the same four inputs as the status query; the util
                // answers the promise.
                BioAuthPayUtil.openFpPay(type, promise,getCurrentActivity(),snfLoginInterface);
            } else {
                // An incapable device gets the "device not supported" message with code "1" and no
                // attempt is made to open biometric payment.
                BioAuthPayUtil.sendOpenBioAuthPayResult("设备不支持", "1", promise);
            }
        }catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 生物识别支付校验接口
     * @param map
     * @param promise
     */
    @ReactMethod
    public void bioPayAuthenticateInit(final ReadableMap map, final Callback promise){
        FpProxyUtils.SourceType type;
        try {
            Activity activity=getCurrentActivity();
            // Verification needs an activity, a map containing ifaaToken, and a capable device;
            // any missing condition yields the single failure message with code "1" and an empty
            // third value.
            if (activity != null &&
                    map != null && map.hasKey("ifaaToken") &&
                    FpProxyUtils.getInstance().isSupported() &&
                    !TextUtils.isEmpty(FpProxyUtils.getInstance().getIfaaDeviceId())){
                if (SNFMPProxy.SourceType.RHWALLET.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())){
                    type = FpProxyUtils.SourceType.SN_ANDROID;
                } else if (SNFMPProxy.SourceType.PAYSDK.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                    type = FpProxyUtils.SourceType.SDK_ANDROID;
                } else {
                    type = FpProxyUtils.SourceType.EPP_ANDROID;
                }
                // Only the presence of the key is checked above, so a present but empty token is
                // still passed to verifyFpPay.
                String ifaaToken = map.getString("ifaaToken");
                BioAuthPayUtil.verifyFpPay(type, promise,activity,ifaaToken);
            }else {
                BioAuthPayUtil.sendVerifyFpPayResult("生物识别支付校验接口调用失败!请检测设备是否支持生物支付功能或传参是否正确!", "1", "", promise);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * 判断当前客户端版本是否支持此API
     */
    @Deprecated
    public void canIUse(final ReadableMap map, final Callback promise){
    }

    /**
     * 加密
     */
    @ReactMethod
    public void encryptData(final ReadableMap map, final Callback successPromise,final Callback failPromise) {
        try {
            if (map != null){
                // encryptKey is optional and defaults to an empty string; for RSA that empty value
                // selects the built-in public key below.
                String encryptKey = map.hasKey("encryptKey") ? map.getString("encryptKey") : "";
                String encryptType = map.getString("encryptType");
                String data = map.getString("data");
                // isPrd is true only when the network type equals "PRD", ignoring case, and it
                // only affects the RSA default-key branch.
                boolean isPrd = "PRD".equalsIgnoreCase(SNFMPProxy.getInstance().getNetType());
                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(encryptType)) {
                    failPromise.invoke("原始数据和加密类型均不能为空！");
                } else {
                    // The encryption type is matched case-insensitively; AES passes the key, which
                    // may be empty, and the data to EPAEncryptProxy, and the output is returned as
                    // encryptStr.
                    if ("AES".equalsIgnoreCase(encryptType)) {
                        String dataStr = EPAEncryptProxy.encrypt(encryptKey, data);
                        WritableMap resultMap = Arguments.createMap();
                        resultMap.putString("encryptStr", dataStr);
                        successPromise.invoke(resultMap);
                    } else if ("RSA".equalsIgnoreCase(encryptType)) {
                        WritableMap resultMap = Arguments.createMap();
                        String dataStr = "";
                        if (TextUtils.isEmpty(encryptKey)) {
                            //默认使用FTIS公钥进行加密
                            dataStr = RSAEncrypt.encryptByFTISPublicKey(data, isPrd);
                        } else {
                            //使用传入的公钥进行加密
                            dataStr = RSAEncrypt.encryptByPublicKey(data, encryptKey);
                        }
                        // Both RSA branches answer with the same encryptStr field as the AES
                        // branch, so callers read one field whichever type they chose.
                        resultMap.putString("encryptStr", dataStr);
                        successPromise.invoke(resultMap);
                    } else {
                        failPromise.invoke("当前只支持AES和RSA加密!");
                    }
                }
            } else {
                failPromise.invoke("加密参数不能为空！");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            failPromise.invoke(e.getMessage());
        }
    }

    /**
     * 解密
     */
    @ReactMethod
    public void decryptData(final ReadableMap map, final Callback successPromise,final Callback failPromise) {
        try {
            if (map != null){
                // Decryption reads its own keys, decryptKey and decryptType, rather than the
                // encrypt names; decryptKey defaults to an empty string.
                String encryptKey = map.hasKey("decryptKey") ? map.getString("decryptKey") : "";
                String encryptType = map.getString("decryptType");
                String data = map.getString("data");
                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(encryptType)) {
                    failPromise.invoke("原始数据和解密类型均不能为空！");
                } else {
                    // Only AES is accepted, matched case-insensitively, and the plaintext is
                    // returned as decryptStr.
                    if ("AES".equalsIgnoreCase(encryptType)) {
                        String dataStr = EPAEncryptProxy.decrypt(encryptKey, data);
                        WritableMap resultMap = Arguments.createMap();
                        resultMap.putString("decryptStr", dataStr);
                        successPromise.invoke(resultMap);
                    } else {
                        failPromise.invoke("目前仅支持AES解密!");
                    }
                }
            } else {
                failPromise.invoke("解密参数不能为空！");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    @ReactMethod
    public void getAuthorizationStatus(final ReadableMap map, final Callback promise){
        final Activity activity=getCurrentActivity();
        final WritableMap resultMap = Arguments.createMap();
        // Without an activity or map the method returns without invoking the callback.
        if (activity != null && map != null ){
           String functionKey = map.getString("functionKey");
           // isGuideAuth is true only when the key is present and true; the alert title and
           // message default to empty strings.
           boolean isGuideAuth = map.hasKey("isGuideAuth") && map.getBoolean("isGuideAuth");
           String alertTitle = map.hasKey("alertTitle") ? map.getString("alertTitle") : "";
           String alertMsg = map.hasKey("alertMsg") ? map.getString("alertMsg") : "";
           if(TextUtils.isEmpty(functionKey)){
               promise.invoke("functionKey不能为空！");
               return;
           }
           // The only function key handled is "notification"; any other key gets the "not yet
           // supported" message as a plain string, not a map.
           if(!TextUtils.equals("notification",functionKey)){
               promise.invoke("暂不支持该权限检测！");
               return;
           }
            boolean hasAuth = PermissionUtil.checkNotify(activity);
            // When guidance is requested and notifications are off, a two-button dialog is shown
            // and the answer waits for the user. Both buttons answer isAuth false; "去设置" first
            // opens the notification settings, and the permission is not checked again afterwards.
            if(isGuideAuth&&!hasAuth){
                CustomAlertDialog.showTitleTwoBtn(activity.getFragmentManager(), alertTitle, alertMsg, "暂不",  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultMap.putBoolean("isAuth", false);
                        promise.invoke(resultMap);
                    }
                }, "去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtil.openNotifySetting(activity);
                        resultMap.putBoolean("isAuth",false);
                        promise.invoke(resultMap);
                    }
                },false);
            }else{
                // Without guidance, or when permission is already granted, the current
                // notification state is returned directly as isAuth.
                resultMap.putBoolean("isAuth", hasAuth);
                promise.invoke(resultMap);
            }
        }
    }

    /**
     * 添加常用应用到首页
     * @param params
     * @param promise
     */
    @ReactMethod
    public void addIconToHomePage(ReadableMap params, Callback promise) {
        // Local failures answer {statusCode: "fail", statusMsg}; the success shape is left
        // entirely to the host handler, which gets the promise.
        WritableMap resultMap = Arguments.createMap();
        Activity activity = getCurrentActivity();
        if (activity != null && params != null) {
            String key = params.getString("key");
            // An empty key is rejected before the handler is consulted, so the handler never
            // receives an empty key.
            if (TextUtils.isEmpty(key)) {
                resultMap.putString("statusCode", "fail");
                resultMap.putString("statusMsg", "常用应用key不能为空!");
                promise.invoke(resultMap);
                return;
            }
            if (this.snfCommonUtilsInterface == null) {
                resultMap.putString("statusCode", "fail");
                resultMap.putString("statusMsg", "请实现SNF常用工具类接口!");
                promise.invoke(resultMap);
            } else {
                this.snfCommonUtilsInterface.addIconToHomePage(activity, key, promise);
            }
        } else {
            resultMap.putString("statusCode", "fail");
            resultMap.putString("statusMsg", "参数不能为空!");
            promise.invoke(resultMap);
        }

    }

    /**
     * 常用应用是否已存在首页
     * @param params
     * @param promise
     */
    @ReactMethod
    public void iconExistedOnHome(ReadableMap params, Callback promise) {
        // Every local failure, whether a null map, an empty key or a missing handler, answers
        // isExisted false, so JavaScript cannot tell those cases apart from a real negative
        // answer.
        WritableMap resultMap = Arguments.createMap();
        if (params != null) {
            String key = params.getString("key");
            if (TextUtils.isEmpty(key)) {
                resultMap.putBoolean("isExisted", false);
                promise.invoke(resultMap);
                return;
            }
            if (this.snfCommonUtilsInterface == null) {
                resultMap.putBoolean("isExisted", false);
                promise.invoke(resultMap);
            } else {
                this.snfCommonUtilsInterface.iconExistedOnHome(key, promise);
            }
        } else {
            resultMap.putBoolean("isExisted", false);
            promise.invoke(resultMap);
        }
    }

    /**
     * 将用户信息传递给DHJSSDK
     * @param map
     */
    @ReactMethod
    public void setUserInfoToDHJSSDK(ReadableMap map) {
        // Takes no callback, so the outcome reaches only the log and JavaScript learns nothing
        // about it.
        LogUtils.d(TAG,"--setUserInfoToDHJSSDK方法--调用了");
        try {
            if(map!=null) {
                // A missing or empty userInfo string is skipped; otherwise it is forwarded
                // unchanged as license info.
                String userInfo = map.hasKey("userInfo") ? map.getString("userInfo") : "";
                if(!TextUtils.isEmpty(userInfo)) {
                    GovBusinessSdkManager.Companion.getInstance().setLicenseInfo(userInfo);
                    LogUtils.d(TAG,"--setUserInfoToDHJSSDK方法--调用完成");
                } else {
                    LogUtils.d(TAG,"--setUserInfoToDHJSSDK方法--userInfo为空");
                }
            }else{
                LogUtils.d(TAG,"--setUserInfoToDHJSSDK方法--未传入参数");
            }
        } catch (Exception e){
            LogUtils.e(TAG,"--setUserInfoToDHJSSDK方法--异常:"+e.getMessage());
        }
    }

    /**
     * 跳转到DHJSSDK
     * @param map
     */
    @ReactMethod
    public void jumpToDHJSSDK(ReadableMap map) {
        LogUtils.d(TAG,"--jumpToDHJSSDK方法--调用了");
        Activity activity = getCurrentActivity();
        try {
            if(activity!=null&&map!=null){
                // Only url is required; appName and eName default to empty strings when absent.
                String url = map.hasKey("url") ? map.getString("url") : "";
                String appName = map.hasKey("appName") ? map.getString("appName") : "";
                String eName = map.hasKey("eName") ? map.getString("eName") : "";
                if(!TextUtils.isEmpty(url)){
                    GovBusinessSdkManager.Companion.getInstance().goH5(activity, url,appName, eName);
                    LogUtils.d(TAG,"--jumpToDHJSSDK方法--调用完成");
                } else {
                    LogUtils.d(TAG,"--jumpToDHJSSDK方法--url为空");
                }
            }else{
                LogUtils.d(TAG,"--jumpToDHJSSDK方法--未传入参数");
            }
        } catch (Exception e){
            LogUtils.e(TAG,"--jumpToDHJSSDK方法--异常:"+e.getMessage());
        }
    }

    /**
     * 获取同步后的服务器时间
     */
    @ReactMethod
    public void getSystemTime(Callback promise){
        try {
            WritableMap resultMap = Arguments.createMap();
            // The server-synchronised time is sent as Date.getTime milliseconds, written as a
            // decimal string in sysTime rather than as a number.
            Date date = SyncServerTimeUtil.getSyncServerTime();
            resultMap.putString("sysTime",String.valueOf(date.getTime()));
            promise.invoke(resultMap);
        } catch (Exception e) {
            LogUtils.e(TAG,"getSystemTime："+e.getMessage());
        }
    }

    /**
     * 打开APP系统设置界面
     */
    @ReactMethod
    public void openAppSysSettings(){
        Activity activity = getCurrentActivity();
        // Without a foreground activity nothing happens, and the method has no callback to report
        // it.
        if(activity!=null){
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The "package:" URI names this app's package, so the system opens this app's own
                // details page.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                LogUtils.e(TAG,"openAppSysSettings："+e.getMessage());
            }
        }
    }

}
