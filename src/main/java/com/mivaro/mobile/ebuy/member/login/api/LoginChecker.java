/*
 * Declares an asynchronous login check: a request goes in, and any outcome arrives through the
 * given callback rather than as a return value.
 */
package com.mivaro.mobile.ebuy.member.login.api;

import com.mivaro.mobile.ebuy.member.login.callback.LoginCallback2;
import com.mivaro.mobile.ebuy.member.login.model.LoginRequest;

public interface LoginChecker extends BaseProvider{

    void check(LoginRequest request,LoginCallback2 callback);
}
