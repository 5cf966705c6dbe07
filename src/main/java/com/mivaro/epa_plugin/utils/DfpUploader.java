package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class DfpUploader {

    /**
     * Logs the upload and hands the fusion fingerprint token to the cashier. A failure there is only
     * logged.
     */
    public static void uploadFirstToken() {
        LogUtils.d("SnfPlugin", "uploadFirstToken");
        CashierHelper.setDfpToken(EPAFusionState.getFPToken2());
    }

    /**
     * Same as uploadFirstToken, but with the auth fingerprint token.
     */
    public static void uploadSecondToken() {
        LogUtils.d("SnfPlugin", "uploadSecondToken");
        CashierHelper.setDfpToken(EPAFusionState.getAuthFPToken());
    }
}
