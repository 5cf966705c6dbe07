/*
 * A single-method callback that receives one int through onIndexChanged.
 */
package com.mivaro.mobile.ebuy.member.myebuy.g;

@FunctionalInterface
public interface IndexCallback {
    void onIndexChanged(int value);
}
