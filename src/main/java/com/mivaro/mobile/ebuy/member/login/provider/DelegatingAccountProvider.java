/*
 * Chooses once, in its constructor, which account provider answers lookups, then forwards each
 * call to that provider.
 */
package com.mivaro.mobile.ebuy.member.login.provider;

import com.mivaro.mobile.ebuy.member.login.api.AccountProvider;
import com.mivaro.mobile.ebuy.member.login.provider.fallback.NullAccountProvider;
import com.mivaro.service.ebuy.service.user.UserService;

public class DelegatingAccountProvider implements AccountProvider {

    private AccountProvider delegate;

    /**
     * The fallback is chosen only when the session is not authenticated and a user service is
     * given. A null service or an authenticated session selects the provider that reads stored
     * preferences.
     */
    public DelegatingAccountProvider(boolean authSession, UserService userService) {
        if (!authSession && userService != null) {
            delegate = new NullAccountProvider(userService);
        } else {
            delegate = new SavedAccountProvider();
        }
    }

    @Override
    public String getSavedAccount() {
        return delegate.getSavedAccount();
    }
}
