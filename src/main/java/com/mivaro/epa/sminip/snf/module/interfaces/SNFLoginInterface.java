/*
 * Defines the login contract. isLogin reports the current login state, and login takes a context
 * plus a callback whose onLogin receives one of the three RESULT_ codes declared in
 * SNFLoginCallback.
 */
package com.mivaro.epa.sminip.snf.module.interfaces;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SNF登录模块接口
 */

public interface SNFLoginInterface {
    /**
     * 是否登录状态
     * @return
     */
    boolean isLogin();

    /**
     * 登录
     * @param context
     * @param callback
     */

    void login(Context context,SNFLoginCallback callback);

    interface SNFLoginCallback{
        int RESULT_SUCCESS=1;//登录成功
        int RESULT_FAIL=2;//登录失败
        int RESULT_CANCEL=3;//登录取消
        @Retention(RetentionPolicy.SOURCE)
        @interface SNFLoginResultType {
        }

        void onLogin(@SNFLoginResultType int resultType);

    }
}
