/*
 * Describes a verification challenge by its kind from the enum below, an identifier and a URL. The
 * kind and the identifier are fixed through the constructor.
 */
package com.mivaro.mobile.ebuy.member.login.model;

public class VerifyInfo {
    public enum VerifyType{
        SLIDE,IMAGE,PUZZLE,OTHER
    }
    private VerifyType type;
    private String challengeId;
    private String challengeUrl;

    public VerifyInfo(VerifyType type, String challengeId) {
        this.challengeId = challengeId;
        this.type = type;
    }
    public VerifyType getType() {
        return type;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public String getChallengeUrl() {
        return challengeUrl;
    }
}
