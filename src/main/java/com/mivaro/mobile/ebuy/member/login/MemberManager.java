/*
 * Keeps one process-wide manager that builds the login checker and the saved-account provider on
 * first request and caches them. Each getter locks on the class object, creates its delegating
 * object from the current session check and the user service only while its field is null, and
 * returns the stored object on later calls. The session state read during that first call
 * therefore decides which implementation the cached object uses.
 */
package com.mivaro.mobile.ebuy.member.login;

import com.mivaro.mobile.ebuy.member.login.api.AccountProvider;
import com.mivaro.mobile.ebuy.member.login.api.LoginChecker;
import com.mivaro.mobile.ebuy.member.login.callback.StateListener;
import com.mivaro.mobile.ebuy.member.login.provider.DelegatingAccountProvider;
import com.mivaro.mobile.ebuy.member.login.provider.DelegatingLoginChecker;
import com.mivaro.service.ebuy.service.user.UserService;

public class MemberManager extends BaseManager {

    protected static MemberManager instance;

    public static MemberManager getInstance() {
        return getOrCreateInstance();
    }

    /**
     * Creation happens under the class lock so that concurrent first callers share one instance.
     * The read after the block returns whatever the lock produced.
     */
    public static MemberManager getOrCreateInstance() {
        synchronized (MemberManager.class) {
            if (instance == null) {
                instance = new MemberManager();
            }
        }
        return instance;
    }

    /**
     * A missing session state counts as active, which steers both delegating objects away from
     * their fallback branch.
     */
    private boolean checkSession() {
        if (sessionState != null) {
            return sessionState.isActive();
        }
        return true;
    }


    protected AccountProvider accountProvider;
    protected LoginChecker loginChecker;

    private UserService userService;

    public LoginChecker getLoginChecker() {
        synchronized (MemberManager.class) {
            if (loginChecker == null) {
                // The listener given here ignores the state change it receives, so successful
                // logins report to nothing.
                loginChecker = new DelegatingLoginChecker(checkSession(), userService, new StateListener() {
                    @Override
                    public void onStateChanged(boolean profileS) {

                    }
                });
            }
        }
        return loginChecker;
    }

    public AccountProvider getAccountProvider() {
        synchronized (MemberManager.class) {
            if (accountProvider == null) {
                accountProvider = new DelegatingAccountProvider(checkSession(), userService);
            }
        }
        return accountProvider;
    }
}
