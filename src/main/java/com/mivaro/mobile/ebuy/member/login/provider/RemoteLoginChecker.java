/*
 * Runs a login by starting a network task and turning its reply into a login result for the
 * caller's callback. check is synchronized, and a volatile flag marks a task in flight, so further
 * requests are dropped until the task's listener clears the flag. Successful replies also notify
 * the state listener before the callback runs.
 */
package com.mivaro.mobile.ebuy.member.login.provider;

import com.mivaro.mobile.ebuy.member.login.api.LoginChecker;
import com.mivaro.mobile.ebuy.member.login.callback.LoginCallback2;
import com.mivaro.mobile.ebuy.member.login.callback.StateListener;
import com.mivaro.mobile.ebuy.member.login.model.LoginRequest;
import com.mivaro.mobile.ebuy.member.login.model.LoginResult;
import com.mivaro.mobile.ebuy.member.logon.task.LogonTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import org.json.JSONObject;

public class RemoteLoginChecker implements LoginChecker{
    /**
     * Set after the task starts and cleared first in the result listener. While it is true, new
     * checks are ignored.
     */
    private volatile boolean loginInProgress;
    private LogonTask task;
    private StateListener listener;

    public RemoteLoginChecker(StateListener listener){
        this.listener = listener;
    }

    @Override
    public synchronized void check(LoginRequest request, LoginCallback2 callback) {
        // Dropped requests get no callback at all, so callers cannot count on one reply per check.
        if (loginInProgress) {
            return;
        }
        if (task != null && task.isCanceled()) {
            task.cancel();
        }
        // An invalid request, as judged by isValid, also returns silently without calling back and
        // without starting a task.
        if (!request.isValid()) {
            return;
        }
        task = new LogonTask(request);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Cleared before the cancel test so that even a cancelled task leaves room for the
                // next login.
                loginInProgress = false;
                if (task.isCanceled()) {
                    return;
                }
                LoginResult loginResult = new LoginResult();
                if (result.isSuccess()) {
                    if (listener != null) {
                        listener.onStateChanged(false);
                    }
                    loginResult.setSuccess(true);
                    // On success the task's data is read as a Boolean that says whether further
                    // verification is required.
                    loginResult.setNeedsVerify((Boolean) result.getData());
                } else {
                    loginResult.setSuccess(false);
                    // data type -2 is reported with the message "404"
                    if (result.getDataType() == -2) {
                        loginResult.setMessage("404");
                    } else {
                        // Other failures carry the server JSON, and setResponse turns its
                        // errorCode into the result's message.
                        loginResult.setResponse((JSONObject) result.getData());
                    }
                }
                callback.onResult5(loginResult);
            }
        });
        task.execute();
        loginInProgress = true;
    }
}
