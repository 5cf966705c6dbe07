/*
 * Single-method callback told when login-related state changes, carrying one boolean flag.
 */
package com.mivaro.mobile.ebuy.member.login.callback;

@FunctionalInterface
public interface StateListener {

    void onStateChanged(boolean profileS);

}
