/*
 * Holds one feedback submission's fields as strings and turns them into a Bundle of POST
 * parameters. Most fields use plain setters. The table name keeps its default when given an empty
 * value, and the VIP flag is stored as the text true or false. createMap always writes all fifteen
 * keys and puts an empty string wherever a value is null or empty, so each request carries the
 * same parameter set.
 */
package com.mivaro.oneplayer.feedback;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 用来保存反馈的详细信息
 **/
public class FeedbackDetail {
    /**
     * Default table name, kept until setPfkwTableName receives a non-empty value.
     */
    public static final String PFKW_FEEKBACK = "sports_aphone";
    /**
     * Parameter names in the posted Bundle; FeedbackHandler sends them as plain form fields or
     * folds them into one encrypted query.
     */
    public static class KEY {
        public static final String PFKW_KEY = "pfkw";
        public static final String VIP_KEY = "vip";
        public static final String ERROR_KEY = "error";
        public static final String MESSAGE_KEY = "message";
        public static final String PLAYER_KEY = "player";
        public static final String ACCOUNT_KEY = "account";
        public static final String USER_NAME_KEY = "username";
        public static final String BACK_URL_KEY = "backUrl";
        public static final String CHANNEL_KEY = "channel";
        public static final String PHONE_KEY = "phone";
        public static final String DISK_ID_KEY = "diskid";
        public static final String ERROR_CODE_KEY = "errorcode";
        public static final String IDENTIFY_CODE_KEY = "identifycode";
        public static final String EXTRA1_KEY = "extra1";
        public static final String EXTRA2_KEY = "extra2";
    }
    //反馈表表名
    private String mPfkwTableName = PFKW_FEEKBACK;
    //是否是会员
    private String mVip;
    //错误类型
    private String mError;
    //错误说明
    private String mMessage;
    //流媒体号
    private String mPlayer;
    //帐号
    private String mAccount;
    //手机号
    private String mPhone;
    //用户昵称
    private String mUserName;

    private String mChannel;
    /**
     * FeedBackManager overwrites this default with the info listener's value whenever that
     * listener is set, even when the value is null; FeedbackHandler uses it to cut the feedback id
     * out of the redirect Location.
     */
    private String mBackUrl = "android";

    private String mDiskID;
    private String mErrorCode;
    private String mIdentifyCode;

    private String mExtra1;
    private String mExtra2;

    public FeedbackDetail(){

    }

    public void setPfkwTableName(String pfkw) {
        // Null or empty input is ignored, so the table name is never empty.
        if(!TextUtils.isEmpty(pfkw)) {
            mPfkwTableName = pfkw;
        }
    }

    public String getPfkwTableName() {
        return mPfkwTableName;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getPlayer() {
        return mPlayer;
    }

    public void setPlayer(String player) {
        this.mPlayer = player;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getBackUrl() {
        return mBackUrl;
    }

    public void setBackUrl(String backUrl) {
        this.mBackUrl = backUrl;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getVip() {
        return mVip;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException on unboxing;
     * FeedBackManager passes a primitive, which autoboxes to non-null.
     */
    public void setVip(Boolean isVip) {
        if(isVip) {
            mVip = "true";
        } else {
            mVip = "false";
        }
    }

    public String getDiskID() {
        return mDiskID;
    }

    public void setDiskID(String deviceID) {
        this.mDiskID = deviceID;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        this.mErrorCode = errorCode;
    }

    public String getIdentifyCode() {
        return mIdentifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.mIdentifyCode = identifyCode;
    }

    public String getExtra1() {
        return mExtra1;
    }

    public void setExtra1(String extra) {
        this.mExtra1 = extra;
    }

    public String getExtra2() {
        return mExtra2;
    }

    public void setExtra2(String extra) {
        this.mExtra2 = extra;
    }

    /**
     * get param for post
     * @param bundle
     * @param key
     * @param value
     */
    private void putNoEmptyValue(Bundle bundle, String key, String value) {
        // Null and empty both become "", so each key is present with a string value.
        if(!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        } else {
            bundle.putString(key, "");
        }
    }

    /**
     * get feedback param
     * @return
     */
    public Bundle createMap() {
        // FeedbackHandler calls this once in its constructor, so setter changes made after that do
        // not reach the request.
        Bundle bundle = new Bundle();

        putNoEmptyValue(bundle, KEY.PFKW_KEY, getPfkwTableName());
        putNoEmptyValue(bundle, KEY.ERROR_KEY, getError());
        putNoEmptyValue(bundle, KEY.MESSAGE_KEY, getMessage());
        putNoEmptyValue(bundle, KEY.PLAYER_KEY, getPlayer());
        putNoEmptyValue(bundle, KEY.ACCOUNT_KEY, getAccount());
        putNoEmptyValue(bundle, KEY.USER_NAME_KEY, getUserName());
        putNoEmptyValue(bundle, KEY.VIP_KEY, getVip());
        putNoEmptyValue(bundle, KEY.DISK_ID_KEY, getDiskID());
        putNoEmptyValue(bundle, KEY.BACK_URL_KEY, getBackUrl());
        putNoEmptyValue(bundle, KEY.CHANNEL_KEY, getChannel());
        putNoEmptyValue(bundle, KEY.ERROR_CODE_KEY, getErrorCode());
        putNoEmptyValue(bundle, KEY.IDENTIFY_CODE_KEY, getIdentifyCode());
        putNoEmptyValue(bundle, KEY.PHONE_KEY, getPhone());
        putNoEmptyValue(bundle, KEY.EXTRA1_KEY, getExtra1());
        putNoEmptyValue(bundle, KEY.EXTRA2_KEY, getExtra2());

        return bundle;
    }
}
