/*
 * Carries the outcome of one network request: a success flag, a data type, the data, an error code
 * and an error message, read through SuningNetResult. The constructors taking a boolean keep the
 * flag given and mark "no error" with code -1 and an empty message. The constructors taking an
 * error always set isSuccess to false and default dataType to -1.
 */
package com.mivaro.mobile.ebuy.snsdk.net.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 基本网络请求模型类
 */
public class BasicNetResult implements SuningNetResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否请求成功
     */
    private boolean isSuccess;

    /**
     * 返回数据类型
     */
    private int dataType;

    /**
     * 返回数据
     */
    private Object data;

    /**
     * 错误代码
     */
    private int errorCode;

    /**
     * 错误信息
     */
    private String errorMessage;

    public BasicNetResult(boolean isSuccess) {
        this(isSuccess, null);
    }

    public BasicNetResult(boolean isSuccess, Object data) {
        this(isSuccess, -1, data);
    }

    /**
     * Defaults errorCode to -1 and errorMessage to "" so callers can read both without a null
     * check, even on a success result.
     */
    public BasicNetResult(boolean isSuccess, int dataType, Object data) {
        this.isSuccess = isSuccess;
        this.dataType = dataType;
        this.data = data;

        this.errorCode = -1;
        this.errorMessage = "";
    }

    public BasicNetResult(String errorMessage) {
        this(-1, errorMessage);
    }

    public BasicNetResult(int errorCode, String errorMessage) {
        this(-1, errorCode, errorMessage);
    }

    /**
     * Failure with an error code and a message given as an object: the message is also kept as
     * the data.
     */
    public BasicNetResult(int errorCode, Object errorMessage) {
        // errorMessage becomes its String.valueOf text, and null stays null; an Integer 404 yields
        // message "404" while data keeps the Integer itself.
        this(-1, errorCode, errorMessage == null ? null : String.valueOf(errorMessage));
        this.data = errorMessage;
    }

    /**
     * data is not set here, so it stays null unless the caller, as the constructor above does,
     * assigns it afterwards.
     */
    public BasicNetResult(int dataType, int errorCode, String errorMessage) {
        this.isSuccess = false;
        this.dataType = dataType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

}
