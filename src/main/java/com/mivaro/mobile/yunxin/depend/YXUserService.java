/*
 * Answers the chat plugin's questions about the current user from host-app sources. Login state
 * comes from the store_code preference and the user id from AuthorityManager. Message and source
 * updates are forwarded to the application's UserService and SaleService. One lazily built
 * instance is shared through getInstance. Every method of the class except isSupperVIP and
 * goToLogin first asks the Robust PatchProxy hook; when that reports isSupported, the patched
 * result is returned and the normal body never runs. getUserInfo and queryUserInfo both end in
 * getYXUserInfo, so the map they yield holds the single key user_id.
 */
package com.mivaro.mobile.yunxin.depend;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.HashMap;

/**
 * 用户信息服务代理
 */
public class YXUserService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * YXUserService实例
     */
    private static YXUserService userService;

    /**
     * Captured once, when the singleton is built. updateMessage and serSourceFrom still check it
     * for null and quietly do nothing if it is null.
     */
    private SNApplication application = SuningApplication.getInstance();

    /**
     * 获取YXUserService实例
     *
     * @return YXUserService
     */
    public static synchronized YXUserService getInstance() {
        // This is a static hook call, so the instance argument is null and the static flag is
        // true; a patch can supply the singleton itself.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33175, new Class[0],
                YXUserService.class);
        if (result.isSupported) {
            return (YXUserService) result.result;
        }
        // Lazy creation is guarded by the synchronized method, so concurrent first calls still
        // build only one instance.
        if (userService == null) {
            userService = new YXUserService();
        }
        return userService;
    }

    /**
     * 用户是否登录
     *
     * @return 是 or 否
     */
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33176, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing key yields the default empty string. Login is judged only by whether a store
        // code is stored; there is no session check here.
        String account = SuningSP.getInstance().getPreferencesVal("store_code", "");
        return GeneralUtils.isNotNullOrZeroLenght(account);
    }

    /**
     * 登录跳转（空实现）
     *
     * @param dlContext  跳转登录页的宿主Context
     * @param resultCode 登录结果回调
     */
    public void goToLogin(Object dlContext, LoginResultListener resultCode) {

    }

    /**
     * 获取用户信息
     *
     * @return 包含用户信息的Map
     */
    public HashMap getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33178, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        return getYXUserInfo();
    }

    /**
     * 获取用户信息
     *
     * @param getUserInfoResultListener 包含用户信息的Map回调
     */
    public void queryUserInfo(GetUserInfoResultListener getUserInfoResultListener) {
        // This is a void hook: for a supported patch nothing else runs, not even the listener
        // callback.
        if (PatchProxy.proxy(new Object[]{getUserInfoResultListener}, this, changeQuickRedirect, false, 33177,
                new Class[]{GetUserInfoResultListener.class}, void.class).isSupported) {
            return;
        }
        if (getUserInfoResultListener == null) {
            return;
        }

        // The callback fires synchronously on the caller's thread. This code only ever calls
        // onSuccess, never onFailed.
        getUserInfoResultListener.onSuccess(getUserInfo());
    }

    private HashMap<String, String> getYXUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33179, new Class[0],
                HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Holds exactly one entry, user_id, filled from getUserId. A null id is stored as a null
        // value, since HashMap permits it.
        HashMap<String, String> userInfo  = new HashMap<>();
        userInfo.put("user_id", getUserId());
        return userInfo;
    }

    /**
     * 是否是VIP客户
     *
     * @return 是 or 否
     */
    public boolean isSupperVIP() {
        // Constant false; unlike its neighbours, this method has no patch hook.
        return false;
    }

    /**
     * 获取用户deviceID + storeCode
     *
     * @return 用户ID
     */
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33180, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Not cached here; each call asks AuthorityManager again.
        return AuthorityManager.getSuperGuideDeviceIdAndStoreCode();
    }

    /**
     * 获取用户账号
     *
     * @return 用户账号
     */
    public String getUserAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33181, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AuthorityManager.getAccount();
    }

    /**
     * UserService 更新最新消息
     *
     * @param lastMsgEntity
     */
    public void updateMessage(MessageEvent lastMsgEntity) {
        if (PatchProxy.proxy(new Object[]{lastMsgEntity}, this, changeQuickRedirect, false, 33182,
                new Class[]{MessageEvent.class}, void.class).isSupported) {
            return;
        }
        // Without the application or its UserService, the message update is dropped silently and
        // the caller gets no error.
        if (application == null)
            return;
        UserService userService = application.getUserService();
        if (null != userService) {
            userService.updateMessage(lastMsgEntity);
        }

    }

    /**
     * SaleService 设置消息来源
     *
     * @param myEpaSourceFrom 消息来源
     */
    public void serSourceFrom(String myEpaSourceFrom) {
        if (PatchProxy.proxy(new Object[]{myEpaSourceFrom}, this, changeQuickRedirect, false, 33183,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (application == null) {
            return;
        }
        // TextUtils.isEmpty also covers null, so a null or empty source leaves the SaleService
        // unchanged.
        if (TextUtils.isEmpty(myEpaSourceFrom)) {
            return;
        }
        SaleService saleService = application.getSaleService();
        if (null != saleService) {
            saleService.setOneLevelSource(myEpaSourceFrom);
        }
    }

    /**
     * 返回用户当前的所在位置经度
     *
     * @return 位置经度（0表示无效）
     */
    public Double getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33184, new Class[0],
                Double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Unpatched, this always returns 0.0, the documented invalid value, so callers must treat
        // 0.0 as no position.
        return 0.0;
    }

    /**
     * 返回用户当前的所在位置纬度
     *
     * @return 位置纬度（0表示无效）
     */
    public Double getLatitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33185, new Class[0],
                Double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Same as getLongitude: 0.0 unless a patch returns a real latitude.
        return 0.0;
    }

    /**
     * 获取用户信息监听器
     */
    public interface GetUserInfoResultListener {
        /**
         * 成功回调
         *
         * @param userInfo map对象，用于存放用户的相关信息
         */
        void onSuccess(HashMap<String, String> userInfo);

        /**
         * 失败回调
         *
         * @param errorCode
         * @param errorMsg
         */
        void onFailed(int errorCode, String errorMsg);
    }

    /**
     * 登陆回调接口
     */
    public interface LoginResultListener {
        /**
         * 登陆回调
         *
         * @param requestCode
         */
        void onLoginResult(int requestCode);
    }
}
