/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp;

import android.app.Activity;

import com.mivaro.mobile.mp.snmodule.customapi.SCustomApiInterface;
import com.mivaro.mobile.mp.snmodule.navigator.NativeNavigatorInterface;
import com.mivaro.mobile.mp.snmodule.network.AbstractNetworking;
import com.mivaro.mobile.mp.snmodule.pay.PayInterface;
import com.mivaro.mobile.mp.snmodule.share.ShareInterface;
import com.mivaro.mobile.mp.snmodule.statistics.StatisticsInterface;
import com.mivaro.mobile.mp.snmodule.system.SystemInterface;
import com.mivaro.mobile.mp.snmodule.user.UserInterface;
import com.mivaro.mobile.mp.snmodule.user.callback.LoginCallback;

/** The host's settings and module implementations for the engine. */
public class SMPConfig {
    boolean isDebug;
    boolean initializeGlide;
    String authority;
    int defaultLoadingResId;
    PayInterface payInterface;
    NativeNavigatorInterface nativeNavigatorInterface;
    ShareInterface shareInterface;
    SystemInterface systemInterface;
    StatisticsInterface statisticsInterface;
    AbstractNetworking networking;
    SCustomApiInterface sCustomApiInterface;
    /** Sign-in stand-in: nobody is logged in to the engine, and a login request reports 0. */
    private final UserInterface userInterface = new UserInterface() {
        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public void login(Activity activity, LoginCallback callback) {
            if (callback != null) {
                callback.invoke(0);
            }
        }
    };

    public UserInterface getUserInterface() {
        return userInterface;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public static class Builder {
        private final SMPConfig config = new SMPConfig();

        public Builder setIsDebug(boolean isDebug) {
            config.isDebug = isDebug;
            return this;
        }

        public Builder setInitializeGlide(boolean initializeGlide) {
            config.initializeGlide = initializeGlide;
            return this;
        }

        public Builder setAuthority(String authority) {
            config.authority = authority;
            return this;
        }

        public Builder setDefaultLoadingResId(int resId) {
            config.defaultLoadingResId = resId;
            return this;
        }

        public Builder setPayInterface(PayInterface payInterface) {
            config.payInterface = payInterface;
            return this;
        }

        public Builder setNativeNavigatorInterface(NativeNavigatorInterface nativeNavigatorInterface) {
            config.nativeNavigatorInterface = nativeNavigatorInterface;
            return this;
        }

        public Builder setShareInterface(ShareInterface shareInterface) {
            config.shareInterface = shareInterface;
            return this;
        }

        public Builder setSystemInterface(SystemInterface systemInterface) {
            config.systemInterface = systemInterface;
            return this;
        }

        public Builder setStatisticsInterface(StatisticsInterface statisticsInterface) {
            config.statisticsInterface = statisticsInterface;
            return this;
        }

        public Builder setNetworkingInterface(AbstractNetworking networking) {
            config.networking = networking;
            return this;
        }

        public Builder setSCustomApiInterface(SCustomApiInterface sCustomApiInterface) {
            config.sCustomApiInterface = sCustomApiInterface;
            return this;
        }

        public SMPConfig build() {
            return config;
        }
    }
}
