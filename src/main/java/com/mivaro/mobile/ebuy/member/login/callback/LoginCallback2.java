/*
 * Single-method callback that receives the outcome of a login check.
 */
package com.mivaro.mobile.ebuy.member.login.callback;

import com.mivaro.mobile.ebuy.member.login.model.LoginResult;

@FunctionalInterface
public interface LoginCallback2 {

    void onResult5(LoginResult result);
}
