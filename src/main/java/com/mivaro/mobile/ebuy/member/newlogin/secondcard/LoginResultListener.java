/*
 * Callback for the three outcomes of the second-card login check.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secondcard;

public interface LoginResultListener {

    void success();

    void onFailure();

    void onCancel();

}
