/*
 * Connects the app to the PayPwdManager password SDK. initLogonListener registers ppmLogonReq as
 * the SDK's auto-logon provider, so an SDK login request is forwarded to the account module and
 * its outcome is passed back. setPayPwd and reSetPayPwd both go through gotoPayPwdSDK and differ
 * only in the isReset flag. That method collects risk and device data plus the shared cookie store
 * and starts the SDK flow with the caller's listener and mTrackListener. All state lives in one
 * lazily created private singleton.
 */
package com.mivaro.mobile.epa.ebuyredpacket.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.accountmodule.accountdagger.AccountAutoLoginListener;
import com.mivaro.mobile.epa.accountmodule.accountdagger.EPAModule;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.common.PpmLogonRequest;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

public class PayPwdManagerUtils {
    private static PayPwdManagerUtils ppManager;

    /**
     * Forwards the SDK's click-tracking events to CustomStatisticsProxy unchanged.
     */
    private PayPwdManager.TrackListener mTrackListener = new PayPwdManager.TrackListener() {

        @Override
        public void clickTrack(String eventId, String eventLabel) {
            CustomStatisticsProxy.setCustomEventOnClick(eventId, eventLabel);
        }
    };

    /**
     * Given to the SDK as its auto-logon provider; it uses the application context, so it needs no
     * Activity.
     */
    private PpmLogonRequest.PpmLogonReq ppmLogonReq = new PpmLogonRequest.PpmLogonReq() {

        @Override
        public void gotoAutoLogon(final PpmLogonRequest.PpmLogonCallBack cb) {
            EPAModule.getIntance(EpaKitsApplication.getInstance()).getAccount_interface().gotoNeedLogon(
                    EpaKitsApplication.getInstance(), new AccountAutoLoginListener() {

                        @Override
                        public void autoLoginCallBack(boolean success) {
                            // Passes the account module's login outcome straight back to the SDK
                            // callback.
                            if (success) {
                                cb.logonFinish(true);
                            } else {
                                cb.logonFinish(false);
                            }
                        }
                    });
        }
    };

    private PayPwdManagerUtils() {
    }

    /**
     * Private, so only the static entry points in this class reach the instance; it uses
     * double-checked locking on the class.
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
     * 初始化自动登录
     */
    public static void initLogonListener() {
        PayPwdManagerUtils ppmUtil = PayPwdManagerUtils.getInstance();
        if (ppmUtil == null) {
            return;
        }
        // setPayPwd does not register this provider itself, so initLogonListener has to be called
        // separately for the SDK to receive ppmLogonReq.
        ppmUtil.setPpmLogonProvider();
    }

    private void setPpmLogonProvider() {
        PayPwdManager ppMng = PayPwdManager.getInstance();
        ppMng.setAutoLogonProvider(ppmLogonReq);
    }

    /**
     * 设置支付密码
     *
     * @param mActivity
     * @param sourceIdParam
     * @param emsSourceIdParam
     * @param listener
     */
    public static void setPayPwd(Activity mActivity, String sourceIdParam, String emsSourceIdParam, PayPwdManager.SetPayPwdListener listener) {
        PayPwdManagerUtils ppmUtil = PayPwdManagerUtils.getInstance();
        // For a destroyed activity this returns without calling the listener, so the caller
        // receives no result.
        if (ActivityUtil.isActivityDestory(mActivity) || ppmUtil == null) {
            return;
        }

        ppmUtil.gotoPayPwdSDK(mActivity, sourceIdParam, emsSourceIdParam, listener, false);
    }

    /**
     * 重置支付密码
     *
     * @param mActivity
     * @param sourceIdParam
     * @param emsSourceIdParam
     * @param listener
     */
    public static void reSetPayPwd(Activity mActivity, String sourceIdParam, String emsSourceIdParam, PayPwdManager.SetPayPwdListener listener) {
        PayPwdManagerUtils ppmUtil = PayPwdManagerUtils.getInstance();
        if (ActivityUtil.isActivityDestory(mActivity) || ppmUtil == null) {
            return;
        }

        // Same path as setPayPwd except isReset is true.
        ppmUtil.gotoPayPwdSDK(mActivity, sourceIdParam, emsSourceIdParam, listener, true);
    }

    private void gotoPayPwdSDK(Activity mActivity, String sourceIdParam, String emsSourceIdParam, PayPwdManager.SetPayPwdListener listener, boolean isReset) {
        // Empty or null parameters fall back to these defaults; PayPasswordUtil passes "" for
        // both, so its calls always use "5" and "7".
        String sourceid = "5";
        String emssource = "7";
        if (!TextUtils.isEmpty(sourceIdParam))
            sourceid = sourceIdParam;

        if (!TextUtils.isEmpty(emsSourceIdParam))
            emssource = emsSourceIdParam;

        PayPwdManager ppMng = PayPwdManager.getInstance();

        // Built fresh on each call from the risk token, city, province, latitude and longitude
        // converted to strings, and the device id.
        PpmInfo info = new PpmInfo(RiskTokenUtil.getInstance().getToken(), RiskInfoProxy.getCity(),
                RiskInfoProxy.getProvince(), String.valueOf(RiskInfoProxy.getLatitude()), String.valueOf(RiskInfoProxy.getLongitude()),
                DeviceInfoUtil.getDeviceId(mActivity));

        // Hands the SDK the app's shared Volley cookie store, along with the app version name and
        // the caller's listener.
        ppMng.setPayPwd(PayPwdManager.SourceType.EPP_ANDROID, sourceid, emssource, DeviceInfoUtil.getVerName(mActivity),
                mActivity, info, VolleyRequestController.getInstance().getCookieStore(), listener, mTrackListener, isReset);
    }
}
