/*
 * Gathers the loan module's string constants: fragment tags, OCR parameter keys and OSS type,
 * result and verification codes, and ID-card extra keys.
 */
package com.mivaro.mobile.epa.heshenloan.Utils;

public class HSLoanStringCommon {
    //Fragment TAG定义
    public static final String TAG_FRAGMENT_IDRESULT = "IDRESULT";//实名核验结果Fragment
    /**
     * These tag values, like the one above, should stay distinct from one another, since a
     * fragment manager finds fragments by tag.
     */
    public static final String TAG_FRAGMENT_NEED_GUIDE = "BACKGUIDE";//返回引导界面Fragment
    public static final String TAG_FRAGMENT_ADVANCEAUTH_RESULT = "ADVANCEAUTHRESULT";//高级实名核验结果Fragment

    //核验结果
    public static final String OCR_A541 = "A541";

    //OCR的oss/ocr通用参数
    public static final String OCR_PARAM_KEY_SILENT_LIVE = "faceObjectId";
    public static final String OCR_PARAM_KEY_FRONT = "frontObjectId";
    public static final String OCR_PARAM_KEY_BACK = "backObjectId";

    //OCR的oss参数
    public static final String OCR_OSS_TYPE = "emsOssAuth";

    //基本判断
    public static final String STRING_TRUE = "true";

    //核验方式
    public static final String CODE_7601 = "7601";  // OCR
    public static final String CODE_7603 = "7603";  // 活体认证
    public static final String CODE_5015 = "5015";  //帐号取消控制
    public static final String CODE_INFO_FILLED = "7521";  //信息录入成功

    //身份证重要字段
    public static final String KEY_EXTRA_ID_CERT_START = "certValidityStart";//证件有效期起始时间
    /**
     * Like the idNo key below, these key values equal the JSON field names that IdCardBeanNew
     * reads. One string therefore names the same value both in the parsed response and as an
     * extra.
     */
    public static final String KEY_EXTRA_ID_CERT_END = "certValidityEnd";//证件有效期结束时间
    public static final String KEY_EXTRA_ID = "idNo";//身份证号

}
