/*
 * Carries the identifiers attached to one ad statistics event, vvid, posId and aid, plus an error
 * code kept as a String. It has no logic, and every field is null until its setter is called.
 */
package com.mivaro.oneplayer.commonutils.control.model;

public class AdStatsEvent {
    private String vvid;
    private String posId;
    private String aid;
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getVvid() {
        return vvid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

}
