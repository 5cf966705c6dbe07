/*
 * Marker type with no methods that both the checker and the account interfaces extend.
 */
package com.mivaro.mobile.ebuy.member.login.api;

public interface BaseProvider {

}
