/*
 * Process-wide singleton that sets up the mini program stack for one host source and routes mini
 * program URLs. init records the source type. For SNJR it registers SNFPackage with the custom
 * package manager and initialises SMPManager, while RHWALLET only registers the package. Static
 * flags make each step run once, and nothing runs below Jelly Bean. loadSMP splits path and
 * extraData out of the query and sends the URL to the extended loader for SNJR, or to the stock
 * SMPLoader for RHWALLET. Source, net type and channel live in static fields, so every accessor
 * sees the same values.
 */
package com.mivaro.epa.sminip.proxy;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.mivaro.epa.sminip.SNFMPLoader;
import com.mivaro.epa.sminip.snf.SNFConfig;
import com.mivaro.epa.sminip.snf.SNFPackage;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.mp.CustomPackageManager;
import com.mivaro.mobile.mp.SMPConfig;
import com.mivaro.mobile.mp.SMPManager;
import com.mivaro.mobile.mp.config.SMPUrl;
import com.mivaro.mobile.mp.sloader.SMPLoader;
import com.mivaro.mobile.mp.snmodule.user.UserInterface;
import com.mivaro.mobile.mp.util.UrlUtil;

import java.util.ArrayList;

public class SNFMPProxy {

    private final static String TAG = "SNFMPProxy";
    private static boolean isSnminpSDKInited;
    private static boolean isSNFInited;
    /**
     * 程序接入方 默认是融合钱包
     */
    private static SourceType sourceType = SourceType.RHWALLET;
    /**
     * 小程序的测试环境 默认是生产
     */
    private static String netType = "PRD";
    /**
     * 融合钱包渠道号
     */
    private static String rhWalletChannelType;
    private static String appVersion = "";

    /**
     * 静态内部类单例
     */
    private static class SingletonHolder {
        private static final SNFMPProxy INSTANCE = new SNFMPProxy();
    }

    private SNFMPProxy() {
    }

    public static final SNFMPProxy getInstance() {
        return SNFMPProxy.SingletonHolder.INSTANCE;
    }

    public void init(Application application, boolean isDebug, SourceType tempSourceType, SNFConfig snfConfig) {

        // Below API 16, init returns before recording the source type, so it keeps its default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        sourceType = tempSourceType;
        switch (tempSourceType) {
            case SNJR:
                initSNJR(application, isDebug, snfConfig);
                break;
            case RHWALLET:
                initRhWallet(snfConfig);
                break;
            default:
                LogUtils.e(TAG, "不支持的SourceType");
        }
    }

    private void initRhWallet(SNFConfig snfConfig) {

        //添加SNF的模块
        addSNFPackages(snfConfig);
    }

    private void initSNJR(Application application, boolean isDebug, SNFConfig snfConfig) {

        //添加SNF的模块
        addSNFPackages(snfConfig);
        //初始化SnmpIp的SDK
        initSnminip(application, isDebug);
    }

    public ReactNativeHost getReactNativeHost() {
        return SMPManager.getInstance().getReactNativeHost();
    }

    public enum SNFNetType {
        PRD("prd"),PRE("pre"),PREXG("prexg"),SIT("sit");

        private String snfNetType;
        SNFNetType(String snfNetType) {
            this.snfNetType = snfNetType;
        }

        public String getNetType() {
            return this.snfNetType;
        }
    }

    public enum SourceType {
        SNJR("SNJR"),RHWALLET("RHWALLET"),PAYSDK("PAYSDK"),OTHER("OTHER");

        private String sourceType;
        SourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getSourceType() {
            return this.sourceType;
        }
    }

    /**
     * PRE, SIT and PREXG all map to the prexg environment; only PRD uses prd.
     */
    private void initSnminipLoaderNetEnvironment(SNFNetType snfNetType) {
        switch (snfNetType) {
            case PRE:
            case SIT:
            case PREXG:
                SMPUrl.initEnvironment(SNFNetType.PREXG.getNetType());
                break;
            case PRD:
                SMPUrl.initEnvironment(SNFNetType.PRD.getNetType());
                break;
            default:
                LogUtils.e(TAG, "传入环境错误,默认初始化为prd环境。小程序加载器网络环境只能为prd、pre、prexg、sit。");
                SMPUrl.initEnvironment(SNFNetType.PRD.getNetType());
                break;
        }
    }

    public void loadSMP(Context context, String url) {
        String path = null;
        String extra = null;
        // Only URLs containing path= are split: path and extraData are read from the query, and
        // the URL is cut at the first '?'. A URL without path= keeps its query and passes a null
        // path and extra.
        if (url.contains("path=")) {
            Bundle bundle = UrlUtil.getParamsInBundle(url);
            url = url.split("\\?")[0];
            if (bundle.containsKey("path")) {
                path = bundle.getString("path");
            }
            if (bundle.containsKey("extraData")) {
                extra = bundle.getString("extraData");
            }
        }

        switch (sourceType) {
            case SNJR:
                //加载小程序Url
                SNFMPLoader.load(context, url, path, extra);
                break;
            case RHWALLET:
                SMPLoader.load(context, url, path, extra);
                break;
            default:
                LogUtils.e(TAG, "不支持的SourceType");
        }

    }

    /**
     * Prefix that SNFMPLoader requires at the start of a mini program URL.
     */
    public String getSMPHost() {
        return SMPUrl.SNMPS_SUNING_COM + "snmps-web/program/get_";
    }

    /**
     * 初始化SnfPackage
     */
    private void addSNFPackages(SNFConfig snfConfig) {
        // The flag makes repeated init calls register the package only once. A null config throws
        // only on the first call that gets past this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || isSNFInited) {
            return;
        }
        if (snfConfig == null) {
            RuntimeException e = new RuntimeException("SNFConfig is empty!");
            LogUtils.e(TAG, "SNFConfig is empty!");
            throw e;
        }
        ArrayList<ReactPackage> customPackages = new ArrayList<>();
        customPackages.add(new SNFPackage(snfConfig));
        CustomPackageManager.getInstance().addCustomPackages(customPackages);
        isSNFInited = true;
    }

    /**
     * 初始化SnminipSDK
     *
     * @param application
     * @param isDebug
     */
    private void initSnminip(Application application, boolean isDebug) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || isSnminpSDKInited) {
            return;
        }
        // Requires SNFMPApplication.onCreate to have set its instance, which it does before
        // calling init; otherwise getContext() returns null here.
        SMPConfig config = SNFMPApplication.getContext().getSMPConfigBuilder(isDebug).build();
        SMPManager.getInstance().initialize(application, config);
        isSnminpSDKInited = true;
    }

    public void setRhWalletChannelType(String rhWalletChannelType) {
        this.rhWalletChannelType = rhWalletChannelType;
    }

    public String getRhWalletChannelType() {
        return rhWalletChannelType;
    }


    /**
     * Always stores netType, but only non-RHWALLET sources pass snfNetType to the loader
     * environment. The default label listed before RHWALLET still matches every other value.
     */
    public void setNetType(SNFNetType snfNetType, String netType) {
        this.netType = netType;
        switch (sourceType) {
            default:
                initSnminipLoaderNetEnvironment(snfNetType);
                break;
            case RHWALLET:
                //融合钱包不能修改小程序的网络环境
                break;
        }

    }

    public String getNetType() {
        return netType;
    }

    public String getSourceType() {
        return sourceType.getSourceType();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Requires SMPManager to be configured; returns the user interface from its config.
     */
    public UserInterface getUserImp() {
        return SMPManager.getInstance().getConfig().getUserInterface();
    }
}
