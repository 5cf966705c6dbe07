/*
 * Lets a caller react to either a confirm or a cancel outcome.
 */
package com.mivaro.mobile.ebuy.member.newlogin;

public interface LoginCallback2 {
    void onConfirm();
    void onCancel();
}
