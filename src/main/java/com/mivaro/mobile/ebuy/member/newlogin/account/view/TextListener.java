/*
 * Single-method listener that receives one string value through onValue.
 */
package com.mivaro.mobile.ebuy.member.newlogin.account.view;

@FunctionalInterface
public interface TextListener {
    void onValue(String value);
}
