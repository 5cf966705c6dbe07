/*
 * Bridges the payment-password SDK to the app: it opens the set or reset password flow with risk
 * and device data, and lets the SDK ask the account module for a logon. A single lazily created
 * instance holds two callbacks, a logon provider and a click tracker, which are built when that
 * instance is constructed. initLogonListener hands the logon provider to the SDK; the set and
 * reset entry points do not register it themselves. Each public entry point returns without doing
 * anything when the Activity is null or finishing.
 */
package com.mivaro.mobile.epa.verifypayment.util;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.accountmodule.accountdagger.AccountAutoLoginListener;
import com.mivaro.mobile.epa.accountmodule.accountdagger.EPAModule;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager.SetPayPwdListener;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager.TrackListener;
import com.mivaro.mobile.epa.paypwdmanager.common.PpmLogonRequest.PpmLogonCallBack;
import com.mivaro.mobile.epa.paypwdmanager.common.PpmLogonRequest.PpmLogonReq;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmCustomParamBean;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/**
 * PayPwdSDK接口实现类
 */
public class PayPwdManagerUtils {

    private static PayPwdManagerUtils ppManager;

    private PayPwdManagerUtils() {
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps two threads
     * from each building one.
     */
    private static PayPwdManagerUtils getInstance() {
        if (ppManager == null) {
            synchronized (PayPwdManagerUtils.class) {
                if (ppManager == null) {
                    ppManager = new PayPwdManagerUtils();
                }
            }
        }
        return ppManager;
    }

    /**
     * @Description 初始化PayPwdSDK自动登录接口
     */
    public static void initLogonListener() {
        PayPwdManagerUtils ppmUtil = PayPwdManagerUtils.getInstance();
        if (ppmUtil == null) {
            return;
        }
        // ppmLogonReq is an instance field set up during construction, so it already holds its
        // value here even though it is declared further down.
        ppmUtil.setPpmLogonProvider();
    }

    private void setPpmLogonProvider(){
        PayPwdManager ppMng = PayPwdManager.getInstance();
        ppMng.setAutoLogonProvider(ppmLogonReq);
    }
    /**
     * @Description 开通支付密码
     * @param sourceId 用户来源
     * @param emsSourceId  商户来源
     */
    public static void setPayPwd(Activity activity,String sourceId,String emsSourceId,SetPayPwdListener listener) {
        PayPwdManagerUtils ppmUtil = PayPwdManagerUtils.getInstance();
        // A null or finishing Activity stops the flow before any SDK work; isReset false selects
        // opening a password rather than resetting one.
        if (ActivityUtil.isActivityDestory(activity) || ppmUtil == null) return;
        ppmUtil.gotoPayPwdSDK(activity,sourceId,emsSourceId, listener, false);
    }

    public static void reSetPayPwd(Activity activity, String sourceId, String emsSourceId,SetPayPwdListener listener) {
        PayPwdManagerUtils ppmUtil = PayPwdManagerUtils.getInstance();
        if (ActivityUtil.isActivityDestory(activity) || ppmUtil == null) return;
        ppmUtil.gotoPayPwdSDK(activity,sourceId,emsSourceId, listener, true);
    }

    /**
     * 重置支付密码,无指纹验证环节
     * @param sourceId 用户来源
     * @param emsSourceId 商户来源
     */
    public static void reSetPayPwdWithoutFinger(Activity activity, String sourceId, String emsSourceId, SetPayPwdListener listener){
        PayPwdManagerUtils ppmUtil = PayPwdManagerUtils.getInstance();
        if (ActivityUtil.isActivityDestory(activity) || ppmUtil == null) return;
        // Always passes isReset true, so this path is a reset that also turns off the
        // fingerprint-payment guide.
        ppmUtil.gotoPayPwdSDKWithoutFinger(activity,sourceId,emsSourceId,listener,true);
    }

    /**
     * The SDK calls this when it needs a logged-in user. It starts the account module's logon with
     * the application context, since no Activity is at hand here, and passes the boolean result
     * back through cb.
     */
    private PpmLogonReq ppmLogonReq = new PpmLogonReq() {

        @Override
        public void gotoAutoLogon(final PpmLogonCallBack cb) {
            EPAModule.getIntance(EpaKitsApplication.getInstance()).getAccount_interface().gotoNeedLogon(EpaKitsApplication.getInstance(),new AccountAutoLoginListener(){
                @Override
                public void autoLoginCallBack(boolean isLogon) {
                    if(isLogon) {
                        cb.logonFinish(true);
                    } else {
                        cb.logonFinish(false);
                    }
                }
            });

        }
    };

    private void gotoPayPwdSDK(Activity activity,String sourceId,String emsSourceId, SetPayPwdListener listener, boolean isReset) {

        // Fallback source ids used when the caller passes null or an empty string; a non-empty
        // argument replaces each one on its own.
        String userSourceId = "5";
        String merchantSourceId = "7";
        if (!TextUtils.isEmpty(sourceId)){
            userSourceId = sourceId;
        }
        if (!TextUtils.isEmpty(emsSourceId)){
            merchantSourceId = emsSourceId;
        }

        PayPwdManager ppMng = PayPwdManager.getInstance();
        // Risk data sent with the request: the risk token, city and province, latitude and
        // longitude turned into strings, and the device id read through the Activity.
        PpmInfo info = new PpmInfo(
                RiskTokenUtil.getInstance().getToken(),
                RiskInfoProxy.getCity(),
                RiskInfoProxy.getProvince(),
                String.valueOf(RiskInfoProxy.getLatitude()),
                String.valueOf(RiskInfoProxy.getLongitude()),
                DeviceInfoUtil.getDeviceId(activity));
        // Passes the shared Volley controller's cookie store along with mTrackListener, so SDK
        // click events reach the statistics proxy.
        ppMng.setPayPwd(PayPwdManager.SourceType.EPP_ANDROID,
                userSourceId,
                merchantSourceId,
                DeviceInfoUtil.getVerName(activity),
                activity,
                info,
                VolleyRequestController.getInstance().getCookieStore(),
                listener,
                mTrackListener,
                isReset);
    }


    /**
     * 设置支付密码,无指纹检查环节
     * @param sourceId 用户来源
     * @param emsSourceId 商户来源
     * @param isReset 是否为重置
     */
    private void gotoPayPwdSDKWithoutFinger(Activity activity, String sourceId, String emsSourceId, SetPayPwdListener listener, boolean isReset){
        String userSourceId = "5";
        String merchantSourceId = "7";
        if (!TextUtils.isEmpty(sourceId)){
            userSourceId = sourceId;
        }
        if (!TextUtils.isEmpty(emsSourceId)){
            merchantSourceId = emsSourceId;
        }

        PayPwdManager ppMng = PayPwdManager.getInstance();
        PpmInfo info = new PpmInfo(
                RiskTokenUtil.getInstance().getToken(),
                RiskInfoProxy.getCity(),
                RiskInfoProxy.getProvince(),
                String.valueOf(RiskInfoProxy.getLatitude()),
                String.valueOf(RiskInfoProxy.getLongitude()),
                DeviceInfoUtil.getDeviceId(activity));
        // Unlike gotoPayPwdSDK, this path sets the fingerprint-payment guide flag to false and
        // calls the setPayPwd overload that takes custom parameters in place of a track listener.
        PpmCustomParamBean ppmCustomParamBean = new PpmCustomParamBean();
        ppmCustomParamBean.setFpPayGuideFlag(false);
        ppMng.setPayPwd(PayPwdManager.SourceType.EPP_ANDROID,
                userSourceId,
                merchantSourceId,
                DeviceInfoUtil.getVerName(activity),
                activity,
                info,
                VolleyRequestController.getInstance().getCookieStore(),
                listener,
                isReset,
                ppmCustomParamBean);

    }


    /**
     * Forwards each SDK click event, with its tag and params unchanged, to the custom statistics
     * proxy.
     */
    private TrackListener mTrackListener = new TrackListener() {
        public void clickTrack(String tag, String params){
            //统计方法
            CustomStatisticsProxy.setCustomEventOnClick(tag, params);

        }
    };

}
