/*
 * Application base class that keeps itself as a static instance and, in onCreate, initialises the
 * proxy as the SNJR source. The proxy's SNJR setup calls back into getSMPConfigBuilder through
 * getContext. Subclasses override isDebug and the two builders to change settings or interfaces,
 * and React Native hosting comes from the SMP manager via the proxy.
 */
package com.mivaro.epa.sminip.proxy;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.mivaro.epa.sminip.proxy.miniprogram.NativeNavigatorImpl;
import com.mivaro.epa.sminip.proxy.miniprogram.PayImpl;
import com.mivaro.epa.sminip.proxy.miniprogram.SCustomApiImpl;
import com.mivaro.epa.sminip.proxy.miniprogram.SNFNavigatorImpl;
import com.mivaro.epa.sminip.proxy.miniprogram.ShareImpl;
import com.mivaro.epa.sminip.proxy.miniprogram.StatisticsImpl;
import com.mivaro.epa.sminip.proxy.miniprogram.SystemImpl;
import com.mivaro.epa.sminip.snf.SNFConfig;
import com.mivaro.mobile.mp.SMPConfig;
import com.mivaro.mobile.mp.snmodule.network.AbstractNetworking;

/**
 * 拓展的SMPApplication，实现自定义Modules集合
 */

public abstract class SNFMPApplication extends Application implements ReactApplication {

    private static SNFMPApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before init because SNFMPProxy.initSnminip reads getContext() to build the SMP
        // config; if the two were swapped, that call would see null.
        instance = this;
        SNFMPProxy.getInstance().init(this, isDebug(),
                SNFMPProxy.SourceType.SNJR,
                getSNFConfigBuilder().build());
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return SNFMPProxy.getInstance().getReactNativeHost();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static SNFMPApplication getContext() {
        return instance;
    }

    protected SNFConfig.Builder getSNFConfigBuilder(){
        return new SNFConfig.Builder()
                //设置拓展的路由接口
                .setSnfNavigatorInterface(new SNFNavigatorImpl());
    }

    protected boolean isDebug(){
        return false;
    }

    /**
     * 如果有自己定义的支持modules方法，也在这里一起添加到集合中。
     */
    public SMPConfig.Builder getSMPConfigBuilder(boolean isDebug) {
        // Called by the proxy with the isDebug flag passed to init. Each call builds a fresh
        // builder with fresh interface objects.
        return new SMPConfig.Builder()
                .setIsDebug(isDebug)//是否开debug模式
                .setInitializeGlide(false)//是否初始化Glide
                .setAuthority("com.mivaro.mobile.epa.fileprovider")
                .setDefaultLoadingResId(R.drawable.snmp_loading_logo_default)//设置默认加载的loading
                .setPayInterface(new PayImpl())
                .setNativeNavigatorInterface(new NativeNavigatorImpl()) //原生路由接口，自己实现
                .setShareInterface(new ShareImpl())             //分享界面的实现接口
                .setSystemInterface(new SystemImpl())           //Toast，Dialog，设置导航栏等功能接口
                .setStatisticsInterface(new StatisticsImpl())
                .setNetworkingInterface(new AbstractNetworking())
                .setSCustomApiInterface(new SCustomApiImpl());//SCustomApi的分发，可以两个业务线不一样
    }

}
