/*
 * Bridges app events to the messaging plugin through a lazily built singleton. Login and logout
 * delegate to YunXinUtils with a stored Context. Logout first closes every activity, then signs
 * out with the same device-id-and-store-code id that YunXinConfig reports as the user id. The
 * remaining callbacks are empty or return constants, so push messages are never claimed and the
 * app always reports itself as in the background.
 */
package com.mivaro.mobile.yunxin.depend.impl;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.supperguide.ActivityManagerUtil;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.yunxin.depend.YunXinUtils;

import java.util.Map;

public class YunXinDepend {

    private static YunXinDepend instance;
    /**
     * Defaults to the application instance so that login works even if init was never called; init
     * only replaces it.
     */
    private Context mContext = SuningApplication.getInstance();

    private YunXinDepend() {
    }

    public synchronized static YunXinDepend getInstance() {
        if (instance == null) {
            instance = new YunXinDepend();
        }
        return instance;
    }

    /**
     * 在Application启动中 即插件启动传下来的
     *
     * @param context
     */
    public void init(Context context) {
        // Keeps the application context rather than the passed one, so an Activity handed in here
        // is not held by the singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * 云信登录
     */
    public void login() {
        YunXinUtils.login(mContext);
    }

    /**
     * 云信退出
     */
    public void logout() {
        // Activities are finished before the sign-out call, so no screen stays open on the
        // logged-out session.
        ActivityManagerUtil.finishAll();
        YunXinUtils.logout(mContext, AuthorityManager.getSuperGuideDeviceIdAndStoreCode());
    }

    public void thirdTokenInvalid() {
        // 三方token失效 token为userId；
    }

    public void route(int source, String adTypeCode, String adId, Bundle params) {
    }

    /**
     * 静态请求失败，收集log给产品看
     */
    public void staticitsErrorLog(Context context, String module, String url, String errorCode, String logDetail) {
    }

    /**
     * 有自己维护的推送接入CIM黑名单的，回调此接口，以便于sdk屏蔽此切推送，否则会重复推送
     *
     * @param msg 推送消息内容
     */
    public boolean yunxinNewPushMessage(Map<String, ?> msg) {
        // Returning false tells the caller that this app did not handle the push, so the plugin
        // keeps its own handling.
        return false;
    }

    /**
     * 云信消息中心点击事件的通用埋点
     *
     * @param clickNo 主动点击或者被动点击
     */
    public void setClickEvent(String clickNo) {

    }

    /**
     * 云信运营统计(custome_myquesion等统计选项)
     *
     * @param eventname 事件名对应custome_myquesion参数的label
     * @param names     统计事件所有标签组(现为all_tag)
     * @param valus     用户userId
     */
    public void setCustomEvent(String eventname, String names, String valus) {

    }

    /**
     * APP在前后台
     */
    public boolean getAppIsBackground() {
        // Constant true: callers are told the app is in the background whatever its real state.
        return true;
    }

}
