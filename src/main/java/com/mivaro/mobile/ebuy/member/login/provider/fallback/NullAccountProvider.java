/*
 * Fallback account provider that ignores its user service and reports no saved account by
 * returning null. The preferences-based provider instead returns "" when nothing is stored.
 */
package com.mivaro.mobile.ebuy.member.login.provider.fallback;

import com.mivaro.mobile.ebuy.member.login.api.AccountProvider;
import com.mivaro.service.ebuy.service.user.UserService;

public class NullAccountProvider implements AccountProvider {

    public NullAccountProvider(UserService userService) {

    }

    @Override
    public String getSavedAccount() {
        return null;
    }
}
