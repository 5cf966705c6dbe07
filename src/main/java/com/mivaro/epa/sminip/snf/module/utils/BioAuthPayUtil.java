/*
 * Bridges the fingerprint SDK to React Native callbacks in three flows: querying whether
 * fingerprint payment is supported, switching it on, and verifying a payment. Each flow calls
 * FpProxyUtils with a source type, the app version from SNFMPProxy and the device id. It then
 * turns the SDK's result enum into a WritableMap through one of the three send helpers. The query
 * and open flows share the static isAutoLoginQueryFpPayStatus flag. On a NEED_LOGON result they
 * try one login through SNFLoginUtil and, if it succeeds, re-run themselves with reduced arguments
 * so a second NEED_LOGON cannot start another login.
 */
package com.mivaro.epa.sminip.snf.module.utils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.mivaro.epa.sminip.proxy.SNFMPApplication;
import com.mivaro.epa.sminip.proxy.SNFMPProxy;
import com.mivaro.epa.sminip.snf.module.interfaces.SNFLoginInterface;
import com.mivaro.mobile.epa.fingerprintsdk.model.IFpStatusBean;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * [生物识别能力]
 * 1、查询生物识别设备支持情况（报错时设备为不支持） 事件发送：sendBioAuthPayInfo
 * 2、打开科技赋能开关 事件发送：sendOpenBioAuthPayResult
 * 3、发起科技赋能验证 事件发送：sendVerifyFpPayResult
 *
 */

public class BioAuthPayUtil {

    private final static String TAG = "BioAuthPayUtil";

    /**
     * Sent by verifyFpPay when the token is null or empty, before the SDK is called.
     */
    public static final String DEFAULT_VERIFY_ERRORMSG="生物识别支付校验接口调用失败!请检测设备是否支持生物支付功能或传参是否正确!";
    /**
     * Status messages used by openFpPay: query error, failed or impossible auto-login, server
     * switch not "1", and unsupported device.
     */
    public static final String OPEN_RESULT_STATUSMSG_QUERY_FAIL="查询生物识别接口失败";
    public static final String OPEN_RESULT_STATUSMSG_FAIL_AUTO_LOGIN="自动登录失败";
    public static final String OPEN_RESULT_STATUSMSG_SERVICE_CLOSED="后台系统关闭";
    public static final String OPEN_RESULT_STATUSMSG_UNSUPPORT_DEVICE="设备不支持";
    /**
     * Static, so it is shared by both flows and by every caller. It is set just before an
     * auto-login attempt and cleared at the end of each query callback. While it is set, a
     * NEED_LOGON result is reported as failure instead of starting a login.
     */
    private static boolean isAutoLoginQueryFpPayStatus = false;//标志是否已自动登录后二次查询

 /**********************************生物识别支付支持情况通用数据结构定义*************************************/
    @Retention(RetentionPolicy.SOURCE)
    public @interface BioAuthType {
    }
    /**
     * Values sent as bioAuthType. queryFpPayStatus only ever sends FINGER or UNSUPPORT and never
     * sends FACE.
     */
    public static final int BIOAUTHTYPE_UNSUPPORT = 0;//不支持
    public static final int BIOAUTHTYPE_FINGER = 1;//指纹
    public static final int BIOAUTHTYPE_FACE = 2;//人脸识别
    /**
     * openStatus sent when the device is unsupported, or when the SDK's isOpen value cannot be
     * parsed as an integer.
     */
    public static final int DEFAULT_OPENSTATUS = -1;
 /**********************************生物识别支付支持情况通用数据结构定义*************************************/

 /**********************************生物识别支付通用回调通知定义*************************************/
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyResultStatusCode {
    }

    /**
     * statusCode strings for verification results: "0" success, "1" failure, "2" user cancel.
     */
    public static final String VERIFY_RESULT_STATUSCODE_SUCCESS = "0";
    public static final String VERIFY_RESULT_STATUSCODE_FAIL = "1";
    public static final String VERIFY_RESULT_STATUSCODE_CANCEL = "2";
 /**********************************生物识别支付通用回调通知定义*************************************/

  /**********************************生物识别支付开关回调通知定义***********************************/
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenResultStatusCode {
    }

    /**
     * statusCode strings for the open flow, using the same "0", "1" and "2" scheme as
     * verification.
     */
    public static final String OPEN_RESULT_STATUSCODE_SUCCESS = "0";
    public static final String OPEN_RESULT_STATUSCODE_FAIL = "1";
    public static final String OPEN_RESULT_STATUSCODE_CANCEL = "2";
  /**********************************生物识别支付开关回调通知定义***********************************/

    /**
     * 发送给JS的通知-生物识别支付支持情况数据
     */
    public static void sendBioAuthPayInfo(boolean isSupport, @BioAuthType int bioAuthType, int openStatus, String ifaaToken, Callback callback) {
        // Packs the four values into a single map so JS receives them as one object argument. A
        // React Native Callback may be invoked only once, so each request must reach one send
        // helper a single time.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("isSupport", isSupport);
        writableMap.putInt("bioAuthType", bioAuthType);
        writableMap.putInt("openStatus", openStatus);

        writableMap.putString("ifaaToken", ifaaToken);
        callback.invoke(writableMap);
    }

    /**
     * 设备是否支持科技赋能支付
     * @param callback
     */
    public static void queryFpPayStatus(final FpProxyUtils.SourceType fpSourceType,final Callback callback, final Activity activity,final SNFLoginInterface snfLoginInterface) {
        // Starts a status query with a null third argument. The listener below decides every
        // outcome, and SDK failures are reported to JS as unsupported rather than as errors.
        FpProxyUtils.getInstance().queryFpPayStatus(fpSourceType,
                SNFMPProxy.getInstance().getAppVersion(), null, DeviceInfoUtil.getDeviceId(SNFMPApplication.getContext()),
                new FpProxyUtils.QueryFpPayStatusListener() {
                    @Override
                    public void callBack(FpProxyUtils.QueryFpPayStatusResult fpPayStatusResult, IFpStatusBean fpStatusBean, String errorMsg) {
                        // Branches on SUCCESS, NEED_LOGON and any other result in turn. Every
                        // branch that does not return falls through to the flag reset at the end
                        // of callBack.
                        if (FpProxyUtils.QueryFpPayStatusResult.SUCCESS.equals(fpPayStatusResult)) {
                            String ftrSwitchStatus = fpStatusBean.getFtrSwitchStatus();
                            // Support requires ftrSwitchStatus to equal "1". A null or any other
                            // value, say "0", takes the unsupported branch.
                            if ("1".equals(ftrSwitchStatus)) {
                                int openStatus = DEFAULT_OPENSTATUS;

                                try {
                                    // isOpen arrives as a string. "1" gives openStatus 1, while
                                    // null or non-numeric text throws, is logged, and leaves
                                    // openStatus at -1, which is still sent with isSupport true.
                                    openStatus = Integer.valueOf(fpStatusBean.getIsOpen());
                                } catch (Exception e) {
                                    LogUtils.d(TAG, e.getMessage());
                                }

                                //支持时固定返回指纹类型
                                sendBioAuthPayInfo(true, BIOAUTHTYPE_FINGER, openStatus, fpStatusBean.getToken(), callback);
                            } else {
                                // Unsupported results always carry type 0, openStatus -1 and an
                                // empty token.
                                sendBioAuthPayInfo(false, BIOAUTHTYPE_UNSUPPORT, DEFAULT_OPENSTATUS, "", callback);
                            }
                        } else if (FpProxyUtils.QueryFpPayStatusResult.NEED_LOGON.equals(fpPayStatusResult)) {

                            //查询到未登录后，自动发起一次登录尝试
                            if(isAutoLoginQueryFpPayStatus==false){

                                // Set before any login begins, so a NEED_LOGON seen while it is
                                // true gets the unsupported answer instead of a new login.
                                isAutoLoginQueryFpPayStatus=true;
                                // Both an activity and a login interface are required before
                                // either login path runs, even though doSNJRLogin takes no
                                // interface. The flag is cleared by hand here because return skips
                                // the reset at the end of callBack.
                                if(activity==null||snfLoginInterface==null){
                                    sendBioAuthPayInfo(false, BIOAUTHTYPE_UNSUPPORT, DEFAULT_OPENSTATUS, "", callback);
                                    isAutoLoginQueryFpPayStatus=false;
                                    return;
                                }else{

                                    // The retry passes a null activity and a null login interface.
                                    // If the re-query returns NEED_LOGON again, the null check
                                    // reports unsupported instead of starting another login.
                                    Callback afterLoginAction=new Callback() {
                                        @Override
                                        public void invoke(Object... args) {
                                            //登录成功后再次发起一次判断是否支持科技赋能支付
                                            queryFpPayStatus(fpSourceType,callback,null,null);
                                        }
                                    };
                                    // A failed login is not surfaced as an error; JS only sees an
                                    // unsupported device.
                                    Callback afterLoginFailAction=new Callback() {
                                        @Override
                                        public void invoke(Object... args) {
                                            //登录失败，直接告知调用方不支持指纹支付
                                            sendBioAuthPayInfo(false, BIOAUTHTYPE_UNSUPPORT, DEFAULT_OPENSTATUS, "", callback);
                                        }
                                    };

                                    // Picks the login path by comparing the host source type with
                                    // RHWALLET's. Only that path receives snfLoginInterface.
                                    if (SNFMPProxy.SourceType.RHWALLET.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                                        // 此处为RHWALLET宿主
                                        SNFLoginUtil.doRhWalletLogin(snfLoginInterface,activity,afterLoginAction, afterLoginFailAction);
                                    } else {
                                        // 此处为苏宁金融宿主
                                        SNFLoginUtil.doSNJRLogin(activity,afterLoginAction, afterLoginFailAction);
                                    }
                                }
                            }else{
                                // Reached when the flag is already set, so no further login is
                                // attempted and the device is reported unsupported.
                                sendBioAuthPayInfo(false, BIOAUTHTYPE_UNSUPPORT, DEFAULT_OPENSTATUS, "", callback);
                            }
                        } else {
                            //接口调用异常等其他情况，默认当前设备不支持生物识别支付
                            sendBioAuthPayInfo(false, BIOAUTHTYPE_UNSUPPORT, DEFAULT_OPENSTATUS, "", callback);
                        }

                        //标志重置
                        isAutoLoginQueryFpPayStatus=false;
                    }
                });
    }


    /**
     * Packs statusMsg and statusCode for the open flow. statusCode is one of the
     * OPEN_RESULT_STATUSCODE values.
     */
    public static void sendOpenBioAuthPayResult(String statusMsg, @OpenResultStatusCode String statusCode, Callback callback) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("statusMsg", statusMsg);
        writableMap.putString("statusCode", statusCode);
        callback.invoke(writableMap);
    }

    /**
     * Queries status again before opening, so the server switch and login state are checked on
     * every call. Only a SUCCESS query with ftrSwitchStatus "1" reaches the SDK's openFpPay, which
     * is given the activity.
     */
    public static void openFpPay(final FpProxyUtils.SourceType fpSourceType,final Callback callback, final Activity activity,final SNFLoginInterface snfLoginInterface) {

        FpProxyUtils.getInstance().queryFpPayStatus(fpSourceType,
                SNFMPProxy.getInstance().getAppVersion(), null, DeviceInfoUtil.getDeviceId(SNFMPApplication.getContext()),
                new FpProxyUtils.QueryFpPayStatusListener() {
                    @Override
                    public void callBack(FpProxyUtils.QueryFpPayStatusResult fpPayStatusResult, IFpStatusBean fpStatusBean, String errorMsg) {
                        if (FpProxyUtils.QueryFpPayStatusResult.SUCCESS.equals(fpPayStatusResult)) {
                            String ftrSwitchStatus = fpStatusBean.getFtrSwitchStatus();
                            if ("1".equals(ftrSwitchStatus)) {

                                //当前设备支持科技赋能支付后，再打开全功能开关逻辑
                                FpProxyUtils.getInstance().openFpPay(fpSourceType,
                                        SNFMPProxy.getInstance().getAppVersion(), activity, null, DeviceInfoUtil.getDeviceId(SNFMPApplication.getContext()),
                                        new FpProxyUtils.OpenFpPayListener() {
                                            @Override
                                            public void callBack(FpProxyUtils.OpenFpPayResult fpPayResult, String errorMsg) {
                                                // SUCCESS and CANCEL send the SDK enum's own result
                                                // text with codes "0" and "2". Any other outcome
                                                // sends the SDK's errorMsg with code "1".
                                                if (FpProxyUtils.OpenFpPayResult.SUCCESS.equals(fpPayResult)) {
                                                    sendOpenBioAuthPayResult(FpProxyUtils.OpenFpPayResult.SUCCESS.getResult(), OPEN_RESULT_STATUSCODE_SUCCESS, callback);
                                                } else if (FpProxyUtils.OpenFpPayResult.CANCEL.equals(fpPayResult)) {
                                                    sendOpenBioAuthPayResult(FpProxyUtils.OpenFpPayResult.CANCEL.getResult(), OPEN_RESULT_STATUSCODE_CANCEL, callback);
                                                } else {
                                                    sendOpenBioAuthPayResult(errorMsg, OPEN_RESULT_STATUSCODE_FAIL, callback);
                                                }
                                            }
                                        });

                            } else {
                                // The query succeeded but the server switch is not "1", so the
                                // service-closed message is sent with code "1".
                                sendOpenBioAuthPayResult(OPEN_RESULT_STATUSMSG_SERVICE_CLOSED, OPEN_RESULT_STATUSCODE_FAIL, callback);
                            }

                        } else if (FpProxyUtils.QueryFpPayStatusResult.NEED_LOGON.equals(fpPayStatusResult)) {

                            //查询到未登录后，自动发起一次登录尝试
                            if(isAutoLoginQueryFpPayStatus==false){

                                // Same single-login guard as in queryFpPayStatus, but every
                                // failure here is reported as an auto-login failure rather than as
                                // unsupported.
                                isAutoLoginQueryFpPayStatus=true;
                                // The flag is reset before return because return skips the reset
                                // at the end of callBack.
                                if(activity==null||snfLoginInterface==null){
                                    sendOpenBioAuthPayResult(OPEN_RESULT_STATUSMSG_FAIL_AUTO_LOGIN, OPEN_RESULT_STATUSCODE_FAIL, callback);
                                    isAutoLoginQueryFpPayStatus=false;
                                    return;
                                }else {

                                    // The retry keeps the activity, since the SDK's openFpPay is
                                    // given it, but drops the login interface. A repeated
                                    // NEED_LOGON then fails the null check and reports an
                                    // auto-login failure.
                                    Callback afterLoginAction=new Callback() {
                                        @Override
                                        public void invoke(Object... args) {
                                            //登录成功后再次发起一次判断是否支持生物识别支付
                                            openFpPay(fpSourceType,callback,activity,null);
                                        }
                                    };
                                    // A failed login ends the flow with the auto-login failure
                                    // message and code "1".
                                    Callback afterLoginFailAction=new Callback() {
                                        @Override
                                        public void invoke(Object... args) {
                                            //登录失败，直接告知调用方自动登录失败
                                            sendOpenBioAuthPayResult(OPEN_RESULT_STATUSMSG_FAIL_AUTO_LOGIN, OPEN_RESULT_STATUSCODE_FAIL, callback);
                                        }
                                    };

                                    // Chooses the login path by host source type, as in
                                    // queryFpPayStatus.
                                    if (SNFMPProxy.SourceType.RHWALLET.getSourceType().equals(SNFMPProxy.getInstance().getSourceType())) {
                                        // 此处为RHWALLET宿主
                                        SNFLoginUtil.doRhWalletLogin(snfLoginInterface,activity,afterLoginAction, afterLoginFailAction);
                                    } else {
                                        // 此处为苏宁金融宿主
                                        SNFLoginUtil.doSNJRLogin(activity,afterLoginAction, afterLoginFailAction);
                                    }

                                }

                            }else{
                                // The flag is already set, so no new login is started and the call
                                // fails as an auto-login failure.
                                sendOpenBioAuthPayResult(OPEN_RESULT_STATUSMSG_FAIL_AUTO_LOGIN, OPEN_RESULT_STATUSCODE_FAIL, callback);
                            }

                        } else {
                            //接口调用异常等其他情况，
                            sendOpenBioAuthPayResult(OPEN_RESULT_STATUSMSG_QUERY_FAIL, OPEN_RESULT_STATUSCODE_FAIL, callback);
                        }

                        //标志重置
                        isAutoLoginQueryFpPayStatus=false;
                    }
                });

    }

    /**
     * 发送给JS的通知-发起生物识别支付验证结果
     */
    public static void sendVerifyFpPayResult(String statusMsg, @VerifyResultStatusCode String statusCode, String ifaaMessage, Callback callback) {
        // ifaaVersion is read from the SDK each time a result is sent, including the empty-token
        // failure that never calls the SDK.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("ifaaVersion", FpProxyUtils.getInstance().getIfaaVersion()); // 设备的IFAA框架版本
        writableMap.putString("statusMsg", statusMsg);
        writableMap.putString("statusCode", statusCode);
        writableMap.putString("ifaaMessage", ifaaMessage);
        callback.invoke(writableMap);

    }

    //发起科技赋能指纹验证
    public static void verifyFpPay(final FpProxyUtils.SourceType fpSourceType,final Callback callback, Activity activity,String ifaaToken) {
        // A null or empty token fails at once with DEFAULT_VERIFY_ERRORMSG, code "1" and an empty
        // ifaaMessage.
        if (TextUtils.isEmpty(ifaaToken)) {
            sendVerifyFpPayResult(DEFAULT_VERIFY_ERRORMSG, VERIFY_RESULT_STATUSCODE_FAIL, "", callback);
        } else {
            // Hands the token to the SDK along with the activity, app version and device id. The
            // listener below turns the outcome into exactly one verify report.
            FpProxyUtils.getInstance().veriyFpPay(fpSourceType, SNFMPProxy.getInstance().getAppVersion(), activity, null, DeviceInfoUtil.getDeviceId(SNFMPApplication.getContext()), ifaaToken,
                    new FpProxyUtils.VerifyFpPayListener() {
                        @Override
                        public void callBack(FpProxyUtils.VerifyFpPayResult fpPayResult, String ifaaMessage, String errorMsg) {
                            // ifaaMessage from the SDK is forwarded in all three outcomes. SUCCESS
                            // and CANCEL use the enum's result text, and other results use
                            // errorMsg with code "1".
                            if (FpProxyUtils.VerifyFpPayResult.SUCCESS.equals(fpPayResult)) {
                                sendVerifyFpPayResult(FpProxyUtils.VerifyFpPayResult.SUCCESS.getResult(), VERIFY_RESULT_STATUSCODE_SUCCESS, ifaaMessage, callback);
                            } else if (FpProxyUtils.VerifyFpPayResult.CANCEL.equals(fpPayResult)) {
                                sendVerifyFpPayResult(FpProxyUtils.VerifyFpPayResult.CANCEL.getResult(), VERIFY_RESULT_STATUSCODE_CANCEL, ifaaMessage, callback);
                            } else {
                                sendVerifyFpPayResult(errorMsg, VERIFY_RESULT_STATUSCODE_FAIL, ifaaMessage, callback);
                            }
                        }
                    });
        }

    }
}
