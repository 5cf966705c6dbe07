/*
 * Gives page routers a login gate: pageSkipLogin runs the callback at once when the user service
 * reports a logged-in user, and otherwise starts a login and forwards its result. When the context
 * is one of the two base activity types, that activity handles the login. For any other context,
 * listeners wait in a shared queue and only the first waiter opens the login page through
 * BaseModule. The constructor registers the router on the event bus, so a later user event can
 * answer every queued listener with success or cancel and then empty the queue.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有需要实现登录功能的PageRouter都基于此
 */
public abstract class BasePageRouter extends PRer implements EventBusSubscriber {

    /**
     * Listeners waiting on a login started from a non-activity context. It is created lazily in
     * gotoLogin, and onSuningEvent empties it after answering; an empty list means no such login
     * is pending.
     */
    private List<LoginListener> mLoginListenerList;

    public BasePageRouter() {
        //注册EventBus
        registerEventBus();
    }

    public void registerEventBus() {
        //尚未注册时才注册EventBus
        boolean isRegistered = EventBusProvider.isRegistered(this);
        // The isRegistered check keeps a second call, from a subclass or a caller, from
        // registering the same router twice.
        if (!isRegistered) {
            EventBusProvider.register(this);
        }
    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {
        // An empty queue means no login was started from here, so the user event is ignored.
        if (mLoginListenerList == null || mLoginListenerList.isEmpty()) {
            return;
        }

        // The outcome comes from the current login state, not from the event itself, so any user
        // event while still logged out reports cancel; this method never reports RESULT_FAIL.
        int result = isLogin() ? LoginInvoke.RESULT_SUCCESS : LoginInvoke.RESULT_CANCEL;

        for (LoginListener listener : mLoginListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onLoginResult(result);
        }
        // Clearing resets the queue, so the next gotoLogin opens a fresh login page instead of
        // only waiting.
        mLoginListenerList.clear();
    }

    public void pageSkipLogin(Context context, LoginInvoke loginInvoke) {
        if (isLogin()) {
            loginInvoke.invoke(LoginInvoke.RESULT_SUCCESS);
            return;
        }

        // The anonymous listener passes the LoginListener result code to LoginInvoke unchanged.
        gotoLogin(context, new LoginListener () {

            @Override
            public void onLoginResult(int result) {
                loginInvoke.invoke(result);
            }
        }, null);
    }

    /**
     * 是否已经登录
     */
    public boolean isLogin() {
        UserService userService = BaseModule.getUserService();
        return  userService != null ? userService.isLogin() : false;
    }

    private synchronized void gotoLogin(Context context, LoginListener listener, String loginId) {
        if (context instanceof SuningBaseActivity) {
            // 注意，这样的调用不能支持任意Context
            ((SuningBaseActivity)context).gotoLogin(listener, loginId, null);
        } else if (context instanceof SNBaseActivity) {
            ((SNBaseActivity)context).gotoLogin(listener, loginId, null);
        } else {
            //加入队列，已有登录流程进行中时只排队等待，在登录回调时统一反馈
            if (mLoginListenerList == null) {
                mLoginListenerList = new ArrayList<>();
            } else {
                // A non-empty queue means a login page is already open. The listener joins the
                // queue, skipping duplicates, and the method returns without opening another page.
                if (!mLoginListenerList.isEmpty()) {
                    if (!mLoginListenerList.contains(listener)) {
                        mLoginListenerList.add(listener);
                    }
                    return;
                }
            }

            //需要先判断用户是否已经登录，未登录再跳转
            if (!isLogin()) {
                // The listener is queued before navigating, so the user event raised after login
                // finds it.
                mLoginListenerList.add(listener);

                Bundle bundle = new Bundle();
                String tmpLoginId = loginId;
                if (!TextUtils.isEmpty(tmpLoginId)) {
                    bundle.putString("loginId", tmpLoginId);
                }
                // Navigation goes through the module router, and the result comes back only
                // through the event bus.
                BaseModule.pageRouter(context, 0, 1052, null);
            } else {
                if (listener != null) {
                    // When the user is already logged in, the listener is answered at once with 1,
                    // the same value as RESULT_SUCCESS, and nothing is queued.
                    listener.onLoginResult(1);
                }
            }
        }
    }

    public interface LoginInvoke {
        int RESULT_SUCCESS = 1;
        int RESULT_FAIL = 2;
        int RESULT_CANCEL = 3;

        void invoke(int resultCode);
    }

    @Override
    public void onSuningEvent(ExitAppEvent exitAppEvent) {

    }
}
