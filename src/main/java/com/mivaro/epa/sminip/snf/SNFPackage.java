/*
 * Registers the SDK with React Native. createNativeModules builds one SNFModule from the given
 * context and the config passed to the constructor. createViewManagers contributes no views.
 */
package com.mivaro.epa.sminip.snf;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.mivaro.epa.sminip.snf.module.SNFModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 置入RN的module和view
 */

public class SNFPackage implements ReactPackage {

    private SNFConfig  snfConfig;


    public SNFPackage(SNFConfig snfConfig) {
        this.snfConfig = snfConfig;
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        List<NativeModule> nativeModuleList = new ArrayList<>();

        // A new module instance is created on each call, and every instance receives the same
        // config reference.
        SNFModule snfModule = new SNFModule(reactContext, snfConfig);
        nativeModuleList.add(snfModule);

        return nativeModuleList;
    }

}
