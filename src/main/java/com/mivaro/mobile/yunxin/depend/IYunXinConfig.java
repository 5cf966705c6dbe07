package com.mivaro.mobile.yunxin.depend;

/**
 * 用于接入宿主app的接口配置定义
 *
 */
public interface IYunXinConfig {

    /**
     * 获取DL插件名称
     *
     * @return
     */
    String getConfigPluginName();

    /**
     * 获取初始Activity
     *
     * @return
     */
    String getConfigAppInitialActivity();

    /**
     * 获取MainActivity
     *
     * @return
     */
    String getConfigAppMainActivity();

    /**
     * 获取App的包名
     *
     * @return
     */
    String getConfigAppPackage();

    /**
     * 获取App的名称
     *
     * @return
     */
    String getConfigAppName();

    /**
     * 获取App的Model
     *
     * @return
     */
    String getConfigAppModel();

    /**
     * 获取版本完整信息
     *
     * @return
     */
    String getConfigAppVariant();

    /**
     * 获取SecretKey
     *
     * @return
     */
    String getSecretKey();

    /**
     * 获取AppCode
     *
     * @return
     */
    String getAppCode();

    /**
     * 获取pushToken
     *
     * @return
     */
    String getPushToken();

    /**
     * 获取pushTokenType
     *
     * @return
     */
    int getPushTokenType();

    /**
     * 获取AppEnvService
     *
     * @return
     */
    String getAppEnvService();

    /**
     * 获取AppEnvClient
     *
     * @return
     */
    String getAppEnvClient();

    /**
     * 获取userId
     *
     * @return
     */
    String getUserId();

    /**
     * 获取nickName
     *
     * @return
     */
    String getNickName();

    /**
     * 通知栏小图标
     *
     * @return
     */
    int getNotifySmallIcon();

    /**
     * 通知栏大图标
     *
     * @return
     */
    int getNotifyLargeIcon();

    /**
     * 第三方token
     *
     * @return
     */
    String getThirdToken();
}
