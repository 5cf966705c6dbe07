/*
 * Single-method callback that receives one string value through accept.
 */
package com.mivaro.mobile.ebuy.member.newlogin.account.view;

@FunctionalInterface
public interface TextCallback {
    void accept(String text);
}
