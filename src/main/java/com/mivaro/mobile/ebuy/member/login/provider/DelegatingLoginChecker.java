/*
 * Picks a login checker once at construction and forwards each check call to it unchanged.
 */
package com.mivaro.mobile.ebuy.member.login.provider;

import com.mivaro.mobile.ebuy.member.login.api.LoginChecker;
import com.mivaro.mobile.ebuy.member.login.callback.LoginCallback2;
import com.mivaro.mobile.ebuy.member.login.callback.StateListener;
import com.mivaro.mobile.ebuy.member.login.model.LoginRequest;
import com.mivaro.mobile.ebuy.member.login.provider.fallback.NoOpLoginChecker;
import com.mivaro.service.ebuy.service.user.UserService;

public class DelegatingLoginChecker implements LoginChecker {

    private LoginChecker delegate;
    /**
     * When the session is not authenticated and a user service exists, checks go to the fallback
     * checker, which does nothing with them. Otherwise they go to the remote checker, which
     * receives the listener so it can report a state change after a successful login.
     */
    public DelegatingLoginChecker(boolean authSession ,UserService userService,StateListener listener){
        if (!authSession && userService != null) {
            delegate = new NoOpLoginChecker(userService);
        }else{
            delegate = new RemoteLoginChecker(listener);
        }
    }
    @Override
    public void check(LoginRequest request, LoginCallback2 callback) {
        delegate.check(request,callback);
    }
}
