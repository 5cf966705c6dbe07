/*
 * Mutable holder for login inputs, filled through chained setters that each return the same
 * request and read later by the login task. Only isValid applies a rule: it requires a username
 * plus either a ticket or a password.
 */
package com.mivaro.mobile.ebuy.member.login.model;

import android.text.TextUtils;

import com.mivaro.service.ebuy.service.location.LocationService;

public class LoginRequest {

    private String username;
    private String password;
    private String validateCode;
    private String sceneId;

    private LocationService locationService;
    private VerifyInfo verification;
    private String channel;
    private String deviceId;

    private String mobile;

    private String ticket;


    /**
     * Each setter stores its value and returns this, so calls chain, for example new
     * LoginRequest().setUsername(u).setPassword(p).
     */
    public LoginRequest setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public LoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public LoginRequest setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public LoginRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getTicket() {
        return ticket;
    }

    public LocationService getLocationService() {
        return locationService;
    }

    public String getChannel() {
        return channel;
    }

    public VerifyInfo getVerification() {
        return verification;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, username "u" with a null password
     * and ticket "t" passes. Username "u" with both password and ticket empty fails. An empty
     * username fails whatever else is set.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(getUsername())) {
            return false;
        }
        if (!TextUtils.isEmpty(getTicket()) || !TextUtils.isEmpty(getPassword())){
            return true;
        }
        return false;
    }
    public LoginRequest setLocationService(LocationService locationService) {
        this.locationService = locationService;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getSceneId() {
        return sceneId;
    }

    public LoginRequest setVerification(VerifyInfo verification) {
        this.verification = verification;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
