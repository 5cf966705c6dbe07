/*
 * Holds one log record, with a numeric id, an integer type, two text contents and an upload
 * status, through plain getters and setters and a one-line text summary of the record.
 */
package com.mivaro.sastatistics.tools.entity;

public class BizDbDataEntity {

    private long logId;
    private int logType;
    private String logBizContent;
    private String logSysContent;
    /**
     * Starts at 0 for every new instance; only the setter changes it.
     */
    private int logUploadStatus = 0;

    public BizDbDataEntity() {

    }

    /**
     * Leaves logId and the upload status at 0.
     */
    public BizDbDataEntity(int logType, String logBizContent, String logSysContent) {
        this.logType = logType;
        this.logBizContent = logBizContent;
        this.logSysContent = logSysContent;
    }

    public BizDbDataEntity(long logId) {
        this.logId = logId;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getLogBizContent() {
        return logBizContent;
    }

    public void setLogBizContent(String logBizContent) {
        this.logBizContent = logBizContent;
    }

    public String getLogSysContent() {
        return logSysContent;
    }

    public void setLogSysContent(String logSysContent) {
        this.logSysContent = logSysContent;
    }

    public int getLogUploadStatus() {
        return logUploadStatus;
    }

    public void setLogUploadStatus(int logUploadStatus) {
        this.logUploadStatus = logUploadStatus;
    }

    /**
     * Joins only the type and the business content. For example, type 3 with content "a" gives
     * "logType=3,logBizContent=a", and a null content prints as "null".
     */
    public String insertLog() {
        return new StringBuffer().append("logType=").append(logType)
                .append(",logBizContent=").append(logBizContent).toString();
    }

}
