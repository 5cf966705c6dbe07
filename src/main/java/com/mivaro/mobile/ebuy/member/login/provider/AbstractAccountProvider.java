/*
 * Shared base for account providers, adding nothing beyond the account interface.
 */
package com.mivaro.mobile.ebuy.member.login.provider;

import com.mivaro.mobile.ebuy.member.login.api.AccountProvider;

public abstract class AbstractAccountProvider implements AccountProvider {

}
