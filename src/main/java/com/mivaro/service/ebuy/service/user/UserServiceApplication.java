/*
 * Keeps a static SNBaseApplication so code here can reach the Android Application without a
 * Context.
 */
package com.mivaro.service.ebuy.service.user;

import android.app.Application;

import com.mivaro.service.ebuy.SNBaseApplication;

public class UserServiceApplication {

    private static SNBaseApplication snBaseApplication;

    public static SNBaseApplication getSNBaseAplication() {
        return snBaseApplication;
    }

    public static void setSNBaseAplication(SNBaseApplication application) {
        snBaseApplication = application;
    }

    public static Application getApplication() {
        // getApplication returns null until setSNBaseAplication has been called.
        if (null != snBaseApplication){
            return  snBaseApplication.getApplication();
        }
        return null;
    }
}
