/*
 * Holds process-wide settings for the login screens in one eagerly created instance reached
 * through getInstance, and hands out shared services. Most fields are plain values that callers
 * set and later read back, such as header resources, title colour, button style, login type and a
 * handler for authorization results. The service getters delegate to static Module methods, except
 * getDatabaseHelper, which uses the Module given to setModule, so setModule has to run first. Each
 * service getter returns PatchProxy's result instead when the proxy reports the call as supported.
 */
package com.mivaro.mobile.ebuy.member.newlogin;

import android.app.Application;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

public class LoginApplication {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String webViewClass;
    private String titleColor;
    private String mJumpKefuUrl;
    private Handler wxAuthHandler;
    private String mKeyboardStatus;
    private int logingType;
    private int btnStyle;
    private int titleResId;
    private int backResId;
    /**
     * Created when the class is initialised, so getInstance always returns this same object.
     */
    private static final LoginApplication instance = new LoginApplication();
    private Module mModule;

    /**
     * Login type values read back through getLoginType; setLoginType accepts any int without
     * checking it against these.
     */
    public static final int EBUY = 1;

    public static final int REDBABY = 2;

    public static final int STORE = 3;

    public static final int FOOTBALL = 4;
    /**
     * 海外购
     */
    public static final int OVERSEABUY = 5;

    public static final int ALLIANCE = 6;

    public static final int SPORTS = 7;


    /**
     * Defaults: login type EBUY, resource ids and button style 0, and empty strings for title
     * colour and the kefu URL; webViewClass, keyboard status, auth handler and module stay null
     * until their setters run.
     */
    private LoginApplication() {
        logingType = EBUY;
        backResId = 0;
        titleResId = 0;
        btnStyle = 0;
        titleColor = "";
        mJumpKefuUrl = "";
    }

    public static LoginApplication getInstance() {
        return instance;
    }

    /**
     * Comes from the static Module, so it works even before setModule runs.
     */
    public Application getAppInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0], Application.class);
        if (proxyResult.isSupported) {
            return (Application) proxyResult.result;
        }
        return Module.getApplication();
    }

    /**
     * Holds one handler only; a later call replaces the earlier one.
     */
    public void setAuthHandler(Handler handler) {
        this.wxAuthHandler = handler;
    }

    public Handler getAuthHandler() {
        return wxAuthHandler;
    }

    /**
     * Reads mModule, which is null until setModule is called, so calling this earlier throws
     * NullPointerException.
     */
    public SuningDBHelper getDatabaseHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6225, new Class[0], SuningDBHelper.class);
        if (proxyResult.isSupported) {
            return (SuningDBHelper) proxyResult.result;
        }
        return mModule.getDatabaseHelper();
    }

    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6226, new Class[0], DeviceInfoService.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoService) proxyResult.result;
        }
        return Module.getDeviceInfoService();
    }

    public int getHeaderBackActionImageResource() {
        return backResId;
    }

    public int getHeaderBackgroundResource() {
        return titleResId;
    }

    public String getJumpKefuUrl() {
        return mJumpKefuUrl;
    }

    public String getKeyboardStatus() {
        return mKeyboardStatus;
    }

    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6227, new Class[0], LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }
        return Module.getLocationService();
    }

    public int getLoginType() {
        return logingType;
    }

    public int getLogonButtonStyle() {
        return btnStyle;
    }

    public String getTitleTextColor() {
        return titleColor;
    }

    public String getWebViewClass() {
        return webViewClass;
    }

    public void setWebViewClass(String className) {
        this.webViewClass = className;
    }

    public void setHeaderBackActionImageResource(int resId) {
        backResId = resId;
    }

    public void setHeaderBackgroundResource(int resId) {
        titleResId = resId;
    }

    public void setJumpKefuUrl(String url) {
        mJumpKefuUrl = url;
    }

    public void setKeyboardStatus(String keyboard) {
        this.mKeyboardStatus = keyboard;
    }

    public void setLoginType(int type) {
        logingType = type;
    }

    public void setLogonButtonStyle(int style) {
        btnStyle = style;
    }

    public void setModule(Module module) {
        this.mModule = module;
    }

    public void setTitleTextColor(String color) {
        titleColor = color;
    }
}
