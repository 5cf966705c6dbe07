/*
 * Fallback checker that takes a user service but ignores it and every check request, so its
 * callback is never invoked.
 */
package com.mivaro.mobile.ebuy.member.login.provider.fallback;

import com.mivaro.mobile.ebuy.member.login.api.LoginChecker;
import com.mivaro.mobile.ebuy.member.login.callback.LoginCallback2;
import com.mivaro.mobile.ebuy.member.login.model.LoginRequest;
import com.mivaro.service.ebuy.service.user.UserService;

public class NoOpLoginChecker implements LoginChecker {

    public NoOpLoginChecker(UserService userService) {

    }

    @Override
    public void check(LoginRequest request, LoginCallback2 callback) {

    }
}
