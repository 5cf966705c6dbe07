/*
 * Launches the red-packet SDK through NewRedPacketsProxy once LoginStatusChecker reports a login.
 * On success with an Activity context, startWithLoginCheck calls startOnLoginSucceed. That method
 * reads launch values from a Bundle, picks a numeric channel code and passes them with the account
 * number from UserInfoUtil2 to the SDK. The shared static callback answers the SDK's request for
 * real-name authentication by running the same login check and then AuthLauncher, forwarding the
 * outcome. A failed login shows a toast on both paths.
 */
package com.mivaro.epa_plugin.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.redpacket.NewRedPacketsProxy;

/**
 * Description : 调起豆芽红包的流程
 */
public class DouyaRedEnvelopeUtil {

    /**
     * One instance serves every launch and is installed on the proxy each time startOnLoginSucceed
     * runs; it holds no state of its own.
     */
    private static final NewRedPacketsProxy.OnExternalCallBack callBack = new NewRedPacketsProxy.OnExternalCallBack() {
        @Override
        public void onNeedRealNameAuth(final Activity activity, final String statisticsParams, final NewRedPacketsProxy.OnExternalCallBackResult result) {
            // The SDK's request is answered only after login and authentication finish. If login
            // fails, result is never called and only the toast is shown.
            LoginStatusChecker.checkLogin(activity, new LoginController.LoginListener2() {
                @Override
                public void onLogin(boolean isLogin) {
                    if (isLogin) {
                        AuthLauncher.launchWithCompletion(activity, statisticsParams, new AuthLauncher.CompletionCallback() {
                            @Override
                            public void onCompleted(boolean success) {
                                // result may be null, in which case the authentication outcome is
                                // discarded.
                                if (result != null) {
                                    result.onCallBackResult(success);
                                }
                            }
                        });
                    } else {
                        showLoginFailedToast();
                    }
                }
            }, null);
        }
    };
    /**
     * 先做登录检查，通过后调起豆芽红包
     *
     * @param context
     * @param bundle
     */
    public static void startWithLoginCheck(final Context context, final Bundle bundle) {
        LogUtils.d("SnfPlugin >> DouyaRedEnvelopeUtil.startWithLoginCheck: ","开始调用豆芽红包，先去做登录检查");
        LoginStatusChecker.checkLogin(context, new LoginController.LoginListener2() {
            @Override
            public void onLogin(boolean isLogin) {
                LogUtils.d("SnfPlugin >> DouyaRedEnvelopeUtil.startWithLoginCheck.Login: ","最终登录检查结果为：" + isLogin);
                if (isLogin) {
                    // A non-Activity context passes the login check but starts nothing and shows
                    // no message.
                    if (context instanceof Activity) {
                        LogUtils.d("SnfPlugin >> DouyaRedEnvelopeUtil.startWithLoginCheck.onLogin: ","登录检查通过，context为Activity，去豆芽红包流SDK");
                        startOnLoginSucceed(context, bundle);
                    }
                } else {
                    showLoginFailedToast();
                }
            }
        }, null);
    }

    /**
     * 登陆成功后的处理
     */
    public static void startOnLoginSucceed(Context context, Bundle parameters){

        // parameters must be non-null, since keySet is read here for logging before any other use.
        LogUtils.d("SnfPlugin >> DouyaRedEnvelopeUtil.startOnLoginSucceed: ","登陆成功处理：" + "parameters: " + parameters.keySet() + ", SourceType: " + EPAFusionState.getSourceType());
        String signKey = parameters.getString("signKey");
        String netEnv = parameters.getString("netEnv");
        // Bundle.getBoolean and getInt return false and 0 for missing keys, so goMyRedPackets,
        // groupSize and packetsType are never null even though they are boxed.
        Boolean goMyRedPackets = parameters.getBoolean("goMyRedPackets");
        String taskOrderNo = parameters.getString("taskOrderNo");
        String channelType = parameters.getString("channelType");
        // DOUYA_ANDROID maps to 1 and PPSPORTS_ANDROID to 5. Other source types parse channelType;
        // when channelType is null or not numeric, channelCode keeps its initial value.
        int channelCode = 1;
        // Example: for a source type other than the two named cases, a channelType of "3" gives
        // channelCode 3, and "abc" leaves it at 1.
        switch (EPAFusionProxy.EPAFusionSourceType.fromString(EPAFusionState.getSourceType())) {
            case DOUYA_ANDROID:
                channelCode = 1;
                LogUtils.d("SnfPlugin >> DouyaRedEnvelopeUtil.startOnLoginSucceed: ","case:DOUYA_ANDROID, channelCode = " + channelCode);
                break;
            case PPSPORTS_ANDROID:
                channelCode = 5;
                LogUtils.d("SnfPlugin >> DouyaRedEnvelopeUtil.startOnLoginSucceed: ","case:PPSPORTS_ANDROID, channelCode = " + channelCode);
                break;
            default:
                try {
                    channelCode = Integer.valueOf(channelType);
                } catch (NumberFormatException e) {
                    // channelType missing or not numeric: keep the initial channelCode
                }
                LogUtils.d("SnfPlugin >> DouyaRedEnvelopeUtil.startOnLoginSucceed: ","case:default, channelCode = " + channelCode);
                break;
        }
        String groupId = parameters.getString("groupId");
        String userImage = parameters.getString("userImage");
        String userName = parameters.getString("userName");
        String senderUserId = parameters.getString("senderUserId");
        Integer groupSize = parameters.getInt("groupSize");
        Integer packetsType = parameters.getInt("hbType");

        // The callback is installed on the proxy before the launch. The account number is read
        // when this runs, after the login check has passed.
        NewRedPacketsProxy.getInstance().setCallBack(callBack).startDouyaRedpackets(context, UserInfoUtil2.getAccountNo2(), signKey, netEnv, goMyRedPackets, taskOrderNo,
                channelCode, groupId, userImage, userName, senderUserId, groupSize, packetsType);
    }

    /**
     * Used by both login paths whenever the check reports false.
     */
    private static void showLoginFailedToast() {
        MessageUtil.showMessage("登录失败，请稍后重试");
    }

}
