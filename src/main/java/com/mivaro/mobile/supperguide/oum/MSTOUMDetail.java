/*
 * Serializable plain holder for five string fields: a copy id, an exception code with its
 * description, a copywriting text and a burialPoint value, each exposed through a getter/setter
 * pair with no other logic.
 */
package com.mivaro.mobile.supperguide.oum;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MSTOUMDetail implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every field starts as null until it is set, so readers must handle null before using any of
     * them.
     */
    private String copyId;
    private String exceptionCode;
    private String exceptionDesc;
    private String copywriting;
    private String burialPoint;

    public String getCopyId() {
        return copyId;
    }

    public void setCopyId(String copyId) {
        this.copyId = copyId;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getBurialPoint() {
        return burialPoint;
    }

    public void setBurialPoint(String burialPoint) {
        this.burialPoint = burialPoint;
    }
}
