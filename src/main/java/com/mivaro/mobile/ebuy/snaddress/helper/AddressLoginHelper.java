/*
 * Queues login callbacks while a login page is open and answers them when the event bus reports a
 * login or a cancelled login. The constructor subscribes the instance to EventBusProvider and
 * destroy unsubscribes it, so destroy should be called when the owner goes away. gotoLogin answers
 * at once if the user is already logged in; otherwise it stores the listener and routes to a page,
 * and later callers only join the queue. invokeLoginListener drains the shared list with code 1
 * when logged in and 3 otherwise, then clears it so the next gotoLogin routes again.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述：登录辅助类</p>
 */
public class AddressLoginHelper implements EventBusSubscriber {
    /**
     * Consulted by each PatchProxy.proxy call below; when the proxy reports isSupported, the
     * method returns at once, with the proxy's result if it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "AddressLoginHelper";
    /**
     * Created by the first gotoLogin; while it is non-empty a login page is pending and new
     * callers are only queued.
     */
    private List<LoginListener> mLoginListenerList;

    public AddressLoginHelper() {
        // Guarded so the bus never holds this instance twice.
        if (!EventBusProvider.isRegistered(this)) {
            EventBusProvider.register(this);
        }
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (EventBusProvider.isRegistered(this)) {
            EventBusProvider.unregister(this);
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent exitAppEvent) {

    }

    /**
     * Synchronized so two callers cannot both find an empty queue and both open the login page.
     */
    public synchronized void gotoLogin(Activity activity, LoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{activity, loginListener}, this, changeQuickRedirect, false, 8429, new Class[]{Activity.class, LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // First call creates the list and falls through to the login check; a non-empty list means
        // a page is already open, so the listener is queued once and no second page is routed.
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<>();
        } else if (!mLoginListenerList.isEmpty()) {
            //防止重复注册LoginListener,多次调用回调方法。
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
            return;
        }
        // Already logged in with an empty queue: the listener gets code 1 immediately and is not
        // stored; a null listener is skipped.
        if (isLogin()) {
            if (loginListener != null) {
                loginListener.onLoginResult(1);
                SuningLog.e("AddressLoginHelper", "gotoLogin->isLogin true");
            }
        } else {
            // Queued before routing so the UserEvent that follows the login page finds it.
            mLoginListenerList.add(loginListener);
            Bundle logBundle = new Bundle();
            BaseModule.pageRouter(activity, 0, 1052, logBundle);
        }
    }

    private void invokeLoginListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLoginListenerList == null || mLoginListenerList.isEmpty()) {
            return;
        }
        int code = 3;
        if (isLogin()) {
            //登录
            code = 1;
        } else {
            //未登录
            code = 3;
        }
        SuningLog.e(TAG, "onSuningEvent invoked");
        // Null entries, which gotoLogin can queue, are skipped; e.g. two queued listeners and a
        // cancel event with the user still logged out both receive code 3.
        for (LoginListener abstractLoginListener : mLoginListenerList) {
            if (null == abstractLoginListener) {
                continue;
            }
            abstractLoginListener.onLoginResult(code);
        }
        // Clearing reopens the routing path: the next gotoLogin sees an empty list and opens the
        // login page again.
        mLoginListenerList.clear();
    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
        if (PatchProxy.proxy(new Object[]{userEvent}, this, changeQuickRedirect, false, 8432, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Login and cancelled login both flush the queue; isLogin, not the event type, picks the
        // code. Other event types are ignored.
        if (userEvent.getEventType() == UserEvent.TYPE_LOGIN) {
            invokeLoginListener();
        } else if (userEvent.getEventType() == UserEvent.TYPE_LOGIN_CANCEL) {
            invokeLoginListener();

        }
    }

    public boolean isLogin() {
        UserService userService;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8431, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the state from the user service on every call; nothing is cached here.
        userService = Module.getUserService();
        return userService.isLogin();
    }
}
