/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

/** Holds the host's config and the React host the engine's pages run in. */
public class SMPManager {
    private static final SMPManager INSTANCE = new SMPManager();

    private SMPConfig config;
    private ReactNativeHost reactNativeHost;

    public static SMPManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application, final SMPConfig config) {
        this.config = config;
        this.reactNativeHost = new ReactNativeHost(application) {
            @Override
            public boolean getUseDeveloperSupport() {
                return config != null && config.isDebug();
            }

            @Override
            protected List<ReactPackage> getPackages() {
                List<ReactPackage> packages = new ArrayList<>();
                packages.add(new MainReactPackage());
                packages.addAll(CustomPackageManager.getInstance().getCustomPackages());
                return packages;
            }
        };
    }

    public SMPConfig getConfig() {
        return config;
    }

    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
