/*
 * Action string of the local broadcast that closes liveness screens.
 */
package com.sensetime.liveness.config;

public class StrsConfig {
    public static final String CANCEL = "RESULT_CLOSING_SilentLivenessActivity";
}
