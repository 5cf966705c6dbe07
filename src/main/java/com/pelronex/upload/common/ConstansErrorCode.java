/*
 * Holds the numeric upload failure codes, plus the channel label that OkHttpUtil puts into
 * error-log uploads.
 */
package com.pelronex.upload.common;

public class ConstansErrorCode {
    public static final int GET_VIDEO_PATH_FAIL = 706001;
    public static final int TRANS_CODE_FAIL = 706002;
    public static final int GET_FID_FAIL = 706003;
    public static final int SEND_MD5_FAIL = 706004;
    public static final int UPLOAD_RANGE_FAIL = 706005;
    public static final int UPLOAD_ERROR = 706006;

    public static final String CHANNEL ="示例商城";
}
