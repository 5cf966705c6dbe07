/*
 * Outcome of one login check, built through chained setters. It carries a success flag, whether
 * extra verification is needed, a message, and the raw server response.
 */
package com.mivaro.mobile.ebuy.member.login.model;

import org.json.JSONObject;

public class LoginResult {

    private boolean success;
    private String message;
    private boolean needsVerify;
    private JSONObject response;

    public String getMessage() {
        return message;
    }

    public JSONObject getResponse() {
        return response;
    }


    public boolean isNeedsVerify() {
        return needsVerify;
    }
    public boolean isSuccess() {
        return success;
    }
    public LoginResult setNeedsVerify(boolean needsVerify) {
        this.needsVerify = needsVerify;
        return this;
    }
    public LoginResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }
    public LoginResult setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Also replaces the message with the response's "errorCode" value, and optString yields ""
     * when that key is absent. Any setMessage call made before this one is therefore lost.
     */
    public LoginResult setResponse(JSONObject response) {
        this.response = response;
        message = response.optString("errorCode");
        return this;
    }

}
