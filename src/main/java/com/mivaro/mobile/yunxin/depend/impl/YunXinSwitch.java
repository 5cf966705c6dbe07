/*
 * Feature switches for the messaging plugin, each a static method that returns a constant. The
 * Context parameter is never read, so a flag cannot differ by device or environment; changing a
 * flag means changing its return literal. The enabled group covers video and voice calls, dynamic
 * expressions, the product snapshot, the cancel-queue prompt, in-conversation notification,
 * accurate push, the enter-shop entry, the connect-port flag, the new channel fragment, the new
 * collect interface, order routing and product links. Everything else is disabled.
 */
package com.mivaro.mobile.yunxin.depend.impl;

import android.content.Context;

/**
 * Callers query these flags by static call, so no instance is ever needed.
 */
public class YunXinSwitch {
    /**
     * 此APP是否有机器人功能
     */
    public static boolean getConfigRobotSwitch(Context context) {
        // Both the robot feature and, further down, the new robot are off, so no robot path is
        // enabled.
        return false;
    }

    /**
     * 此APP是否支持订阅商品功能
     */
    public static boolean getConfigSubscriptionSwitch(Context context) {
        // Product subscription is off for this app.
        return false;
    }

    /**
     * 视频聊天，语音聊天开关
     */
    public static boolean getConfigVideoVoiceSwitch(Context context) {
        // Video and voice chat are enabled together; a single flag controls both.
        return true;
    }


    /**
     * 聊天界面表情列表中是否有动态表情（即wait.gif和run.gif）cjdg:true
     */
    public static boolean getConfigSupportDynamicExpressionSwitch(Context context) {
        return true;
    }

    /**
     * 首次进入云信检查姓名
     */
    public static boolean getConfigCheckNickSwitch(Context context) {
        // Off, so no name check runs on first entry; the remote nick check further down is also
        // off.
        return false;
    }

    /**
     * 分享到商品 商品快照页面开关
     * cjdg:true
     */
    public static boolean getConfigProductShadowSwitch(Context context) {
        return true;
    }

    /**
     * 退出排队提示开关
     */
    public static boolean getConfigCancelQueueSwitch(Context context) {
        return true;
    }

    /**
     * 收集云信错误开关
     */
    public static boolean getConfigCollectYunXinErrorSwitch(Context context) {
        // Off, so plugin errors are not collected through this switch.
        return false;
    }

    /**
     * 会话时推送开关
     * cjdg:true
     */
    public static boolean getConfigNotifyWhenMessageSwitch(Context context) {
        // Notifications during a conversation are on, but the ring and vibrate switches below are
        // off, so these notifications arrive without sound or vibration.
        return true;
    }

    /**
     * 会话时推送响铃开关
     */
    public static boolean getConfigNotifyRingSwitch(Context context) {
        return false;
    }

    /**
     * 会话时推送震动开关
     */
    public static boolean getConfigNotifyVibrateSwitch(Context context) {
        return false;
    }

    /**
     * 精准推送
     */
    public static boolean getConfigAccuratePush(Context context) {
        // Accurate push is on, independent of the in-conversation notification switch.
        return true;
    }

    /**
     * 开启订单选择
     * cjdg:false
     */
    public static boolean getConfigOrderSelectSwitch(Context context) {
        // 是否开启订单选择代码
        return false;
    }

    /**
     * 是否启动内置浏览器
     */
    public static boolean getWebViewSwitch(Context context) {
        // Off, so the plugin's built-in browser is not used.
        return false;
    }

    // 云信需不需要检测远程的nick
    public static boolean getConfigNeedCheckYXNickSwitch(Context context) {
        return false;
    }

    // socket
    public static boolean getConfigNeedSocketDowngradeSwitch(Context context) {
        // Socket downgrade is disabled.
        return false;
    }

    // O2O导购中转模板区别APP
    public static boolean getConfigNeedO2OTemplateSwitch(Context context) {
        return false;
    }

    // 是否显示弹窗消息
    public static boolean getConfigNeedShowPopMsgSwitch(Context context) {
        return false;
    }

    //是否启用新版机器人
    public static boolean getConfigNeedNewRobotSwitch(Context context) {
        return false;
    }

    //是否请求消息已读
    public static boolean getConfigNeedMsgHasReadSwitch(Context context) {
        return false;
    }

    //是否支持oppo推送
    public static boolean getConfigNeedOppoPushSwitch(Context context) {
        return false;
    }
    /**
     * Unlike the other switches it takes no Context; it is a constant false.
     */
    public static boolean isSNYG(){
        return false;
    }
    //是否有接待成功入口
    public static boolean getEnterShopSwitch(Context context) {
        return true;
    }
    //是否加密发送消息
    public static boolean getConfigNeedConnectPort(Context context) {
        // Per its comment this controls encrypted message sending, and it is on.
        return true;
    }
    //是否进入新频道页
    public static boolean getConfigNeedShowNewChannelFragment(Context context) {
        return true;
    }

    //是否收藏商品和店铺走新接口
    public static boolean getConfigNeedNewCollect(Context context) {
        return true;
    }

    //是否打开订单走路由
    public static boolean getConfigNeedRouteOrder(Context context) {
        // On, so opening an order goes through the route path rather than a direct page.
        return true;
    }

    //是否使用商品链接
    public static boolean getConfigNeedProductUrl(Context context) {
        return true;
    }

}
