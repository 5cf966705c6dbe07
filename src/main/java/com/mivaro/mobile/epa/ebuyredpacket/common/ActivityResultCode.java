/*
 * Integer constants shared as result codes; as interface fields they are implicitly public, static
 * and final.
 */
package com.mivaro.mobile.epa.ebuyredpacket.common;

public interface ActivityResultCode {

    int common = 10000;
    int RESULT_RESELECT_PHOTO = 10001;
    int RESULT_SPWD_CANCEL = 10002;
    int RESULT_LOGON_PWD_FAILED = 700;
    int MOBILE_CHANGE_ABORT = 0x1000;
}
