/*
 * Declares the single lookup of a previously saved account name, returned as a string.
 */
package com.mivaro.mobile.ebuy.member.login.api;

public interface AccountProvider extends BaseProvider{

    String getSavedAccount();

}
