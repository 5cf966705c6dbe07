/*
 * Supplies the fixed app identity that the IYunXinConfig interface asks for: app name, package,
 * entry and main activity class names, variant, model, app code, plugin file name and notification
 * icons. Most getters return literals. The third-party token and the user id both come from
 * AuthorityManager's device-id-and-store-code value, so the two always match. The push token is
 * empty with type 0, and both environment getters return null.
 */
package com.mivaro.mobile.yunxin.depend.impl;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.yunxin.depend.IYunXinConfig;

/**
 * 云信相关配置类 单例模式
 */
public class YunXinConfig implements IYunXinConfig {

    /**
     * Created eagerly when the class loads, so the null branch in getInstance only matters if this
     * field is ever cleared.
     */
    private static YunXinConfig instance = new YunXinConfig();
    public static final String TAG = "YunXinConfig";

    private YunXinConfig() {
    }

    /**
     * Synchronized so that concurrent callers cannot build two instances if the field is null.
     */
    public synchronized static final YunXinConfig getInstance() {
        if (instance == null) {
            instance = new YunXinConfig();
        }
        return instance;
    }

    @Override
    public String getConfigAppName() {
        return "超级导购";
    }

    @Override
    public String getConfigAppPackage() {
        return "com.mivaro.mobile.supperguide";
    }

    @Override
    public String getConfigAppInitialActivity() {
        return "com.mivaro.mobile.supperguide.base.splash.ui.InitialActivity";
    }

    @Override
    public String getConfigAppMainActivity() {
        return "com.mivaro.mobile.supperguide.homepage.MainActivity";
    }

    @Override
    public String getConfigAppVariant() {
        return "cjdg-gcm";
    }

    @Override
    public String getConfigAppModel() {
        return "cjdg-mobile";
    }

    // 获取当前环境参数
    @Override
    public String getAppEnvService() {
        // Null means no environment value is passed to the interface, for both the service and the
        // client getter.
        return null;
    }

    @Override
    public String getAppEnvClient() {
        return null;
    }

    @Override
    public String getThirdToken() {
        // Same source as getUserId, so the third-party token and the user id are one string.
        return AuthorityManager.getSuperGuideDeviceIdAndStoreCode();
    }

    // 返回appCode
    @Override
    public String getAppCode() {
        return "CJDG";
    }

    @Override
    public String getUserId() {
        return AuthorityManager.getSuperGuideDeviceIdAndStoreCode();
    }

    @Override
    public String getPushToken() {
        // An empty token with type 0 below means no push token is registered through this config.
        return "";
    }

    @Override
    public int getPushTokenType() {
        return 0;
    }

    @Override
    public int getNotifyLargeIcon() {
        // The large and the small notification icon use the same resource.
        return R.mipmap.icon;
    }

    @Override
    public int getNotifySmallIcon() {
        return R.mipmap.icon;
    }

    @Override
    public String getSecretKey() {
        return SuningUrl.YX_SECREKEY;
    }

    @Override
    public String getNickName() {
        return "";
    }

    @Override
    public String getConfigPluginName() {
        return "libcom_suning_supperguide_yunxin.apk";
    }

}
