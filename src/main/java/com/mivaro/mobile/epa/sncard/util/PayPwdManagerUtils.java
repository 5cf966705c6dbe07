/*
 * Connects the app to PayPwdManager's set and reset payment-password flow through one lazily
 * created instance. initLogonListener registers that instance's auto-logon provider with
 * PayPwdManager. setPayPwd and reSetPayPwd pass an Activity, channel and source to gotoPayPwdSDK,
 * which fills in defaults, builds a PpmInfo from stored location, risk token and device id, and
 * starts the SDK. Click events the SDK reports are forwarded to CustomStatisticsProxy, and every
 * method first lets a Robust patch take over.
 */
package com.mivaro.mobile.epa.sncard.util;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.common.SprefsCommon;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.common.PpmLogonRequest;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/**
 * 支付密码控件帮助类
 */
public class PayPwdManagerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and never cleared in this class. Its two listener
     * fields are built by field initializers during construction, so they exist before any method
     * uses them.
     */
    private static PayPwdManagerUtils ppManager = null;
    private PayPwdManagerUtils() {
    }

    /**
     * The outer null test skips locking once the instance exists. The inner test, taken under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    private static PayPwdManagerUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17297, new Class[0], PayPwdManagerUtils.class);
        if (result.isSupported) {
            return (PayPwdManagerUtils) result.result;
        } else if (ppManager == null) {
            synchronized (PayPwdManagerUtils.class) {
                if (ppManager == null) {
                    ppManager = new PayPwdManagerUtils();
                }
            }
        }
        return ppManager;
    }

    /**
     * Must run before PayPwdManager asks for auto-logon, or no provider from this class is
     * registered. Calling it again passes the same ppmLogonReq object once more.
     */
    public static void initLogonListener() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayPwdManagerUtils ppmUtil = getInstance();
        if (ppmUtil == null) {
            return;
        }
        ppmUtil.setPpmLogonProvider();
    }

    private void setPpmLogonProvider() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayPwdManager.getInstance().setAutoLogonProvider(this.ppmLogonReq);
    }

    /**
     * Starts the flow with isReset false. When the activity is null or finishing, nothing is
     * launched and this code never calls the listener.
     */
    public static void setPayPwd(Activity activity, String channelid, String emssource, PayPwdManager.SetPayPwdListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, channelid, emssource, listener}, null, changeQuickRedirect, true, 17300, new Class[]{Activity.class, String.class, String.class, PayPwdManager.SetPayPwdListener.class}, Void.TYPE).isSupported) {
            Activity act = activity;
            String channel = channelid;
            String ems = emssource;
            PayPwdManager.SetPayPwdListener payPwdListener = listener;
            PayPwdManagerUtils ppmUtil = getInstance();
            if (!isActivityDestory(act) && ppmUtil != null) {
                ppmUtil.gotoPayPwdSDK(act, channel, ems, payPwdListener, false);
            }
        }
    }

    /**
     * Identical to setPayPwd except that isReset is true, which is the only difference
     * gotoPayPwdSDK sees.
     */
    public static void reSetPayPwd(Activity activity, String channelid, String emssource, PayPwdManager.SetPayPwdListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, channelid, emssource, listener}, null, changeQuickRedirect, true, 17301, new Class[]{Activity.class, String.class, String.class, PayPwdManager.SetPayPwdListener.class}, Void.TYPE).isSupported) {
            Activity act = activity;
            String channel = channelid;
            String ems = emssource;
            PayPwdManager.SetPayPwdListener payPwdListener = listener;
            PayPwdManagerUtils ppmUtil = getInstance();
            if (!isActivityDestory(act) && ppmUtil != null) {
                ppmUtil.gotoPayPwdSDK(act, channel, ems, payPwdListener, true);
            }
        }
    }

    private void gotoPayPwdSDK(Activity activity, String channelid, String emssource, PayPwdManager.SetPayPwdListener listener, boolean isReset) {
        // The boolean is boxed as Byte 1 or 0 in the argument array handed to the patch hook.
        if (PatchProxy.proxy(new Object[]{activity, channelid, emssource, listener, Byte.valueOf(isReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17302, new Class[]{Activity.class, String.class, String.class, PayPwdManager.SetPayPwdListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty channel and source are each replaced by a fixed fallback code before
        // reaching the SDK.
        if (TextUtils.isEmpty(channelid)) {
            channelid = "5";
        }
        if (TextUtils.isEmpty(emssource)) {
            emssource = "7";
        }
        // SprefsCommon supplies the saved current city and province. PpmInfo gets the risk token,
        // those two values, two empty strings and the device id. The SDK also receives the app
        // version name, the Volley controller's cookie store and mTrackListener.
        SprefsCommon sf = new SprefsCommon(activity);
        PayPwdManager.getInstance().setPayPwd(PayPwdManager.SourceType.EPP_ANDROID, channelid, emssource, DeviceInfoUtil.getVerName(activity), activity, new PpmInfo(RiskTokenUtil.getInstance().getToken(), sf.getCurrentCity(), sf.getCurrentProvince(), "", "", DeviceInfoUtil.getDeviceId(activity)), VolleyRequestController.getInstance().getCookieStore(), listener, this.mTrackListener, isReset);
    }

    /**
     * Passed to every SDK launch, it forwards each click's element id and page id unchanged to
     * CustomStatisticsProxy.
     */
    private PayPwdManager.TrackListener mTrackListener = new PayPwdManager.TrackListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void clickTrack(String elementId, String pageId) {
            if (!PatchProxy.proxy(new Object[]{elementId, pageId}, this, changeQuickRedirect, false, 17304, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                CustomStatisticsProxy.setCustomEventOnClick(elementId, pageId);
            }
        }
    };
    /** 自动登录回调，此处不做处理 */
    private PpmLogonRequest.PpmLogonReq ppmLogonReq = new PpmLogonRequest.PpmLogonReq() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // The callback is neither stored nor invoked, so whatever waits on it gets no answer from
        // this provider.
        public void gotoAutoLogon(PpmLogonRequest.PpmLogonCallBack CallBack) {
        }
    };

    /**
     * Returns true for a null or finishing activity. Both entry points use this to skip launching
     * the SDK.
     */
    public static boolean isActivityDestory(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 17303, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (activity == null || activity.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }
}
