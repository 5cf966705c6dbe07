/*
 * Outcomes that an identity-check loan authorization reports to its listener.
 */
package com.mivaro.mobile.epa.heshenloan;

/**
 * 核身贷授权执行结果
 */

public enum HSLoanResult {
    SUCCESS, PENGDING_REVIEW, CANCEL, FAIL, NEED_LOGON
}
