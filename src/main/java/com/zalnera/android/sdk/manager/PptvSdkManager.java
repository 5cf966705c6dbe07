/*
 * Keeps one process-wide manager that loads the saved logged-in user when it is created, starts
 * login requests through LoginFactory, and passes their outcome to one registered listener. The
 * listener must be set through initInputParam before a result arrives, because handleLoginResult
 * reports to it and only saves the user when it is present.
 */
package com.zalnera.android.sdk.manager;

import android.content.Context;
import android.util.Log;

import com.zalnera.android.sdk.passport.LoginFactory;
import com.zalnera.android.sdk.passport.UserInfo;
import com.zalnera.android.sdk.passport.UserInfoFactory;
import com.zalnera.android.sdk.passport.UserLoginInfo;
import com.zalnera.android.sdk.url.UrlHost;

public class PptvSdkManager {
    private static final String TAG = PptvSdkManager.class.getSimpleName();

    public static final String VERSION_PASSPORT_SDK = "1.0.1";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PptvSdkManager instance;
    private Context context = null;
    private UserInfo userInfo;

    private PptvSdkManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to a short-lived
        // Activity.
        this.context = context.getApplicationContext();
        userInfo = new UserInfoFactory(this.context).getLoginedUserInfo();
    }

    private int stateOne;

    private int stateTwo;

    private int stateThree;

    private int stateFour;

    PptvUserInfoStatusListener listener;

    /**
     * A non-zero errCode reports the message and code as a failure; zero saves the returned user
     * and reports success; with no listener neither happens, not even the save.
     */
    private void handleLoginResult(UserLoginInfo userLoginInfo) {
        if (userLoginInfo.errCode != 0) {
            if (null != listener) {
                listener.loginFailure(userLoginInfo.message, userLoginInfo.errCode);
            }
        } else {
            if (null != listener) {
                final UserInfo uInfo = userLoginInfo.userInfo;
                setUserInfo(uInfo);
                listener.loginSuccess(uInfo);
            }
        }
    }

    /**
     * Double-checked locking: only the first call's context is used, and later calls ignore their
     * argument.
     */
    public static PptvSdkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PptvSdkManager.class) {
                if (instance == null) {
                    instance = new PptvSdkManager(context);
                    Log.e("video_account_3rd", "version=1.0.20161027.0");
                }
            }
        }
        return instance;
    }

    public void initInputParam(String appId, String app, final PptvUserInfoStatusListener pptvUserInfoStatusListener) {
        // The listener is stored before the request starts so the result has somewhere to go.
        this.listener = pptvUserInfoStatusListener;
        sendHttpPassport(appId, app);
    }

    /**
     * 发起登录请求，结果由事件处理器回调
     */
    public void sendHttpPassport(String appId, String app) {
        LoginFactory mFactory = new LoginFactory();
        mFactory.downloaDatas(appId, app);
        // A new factory is used per request, and its handler holds a reference back to this
        // manager.
        mFactory.setHttpEventHandler(new LoginResultHandler(this));
    }

    /**
     * 设置域名
     */
    public void setHost(String host) {
        // The host is a static field, so every later caller that reads UrlHost.host sees this
        // value.
        UrlHost.host = host;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Persists through the singleton's stored application context.
        UserInfoFactory userInfoFactory = new UserInfoFactory(instance.context);
        userInfoFactory.saveLoginedUserInfo(userInfo);
    }

}
