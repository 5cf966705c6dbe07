/*
 * Session flag that the manager's session check queries through isActive.
 */
package com.mivaro.mobile.ebuy.member.login.model;

public class SessionState {
    public boolean isActive() {
        throw null;
    }
}
