/*
 * Wraps LogUtils so every player log line carries one fixed tag and the media library's version
 * code, with each level passing the prefixed text straight through.
 */
package com.mivaro.oneplayer.player.utils;

import android.slkmedia.mediaplayer.Version;

import com.mivaro.oneplayer.utils.log.LogUtils;

public class PlayerLogUtils {

    private static final String TAG = "player_tag";

    /**
     * Builds a message in the form player_tag::version::log, reading the version code on every
     * call.
     */
    public static void error(String log) {
        LogUtils.error(TAG + "::" + Version.getVersionCode() + "::" + log);
    }

    /**
     * Uses the same prefix and passes the throwable to LogUtils as a separate argument.
     */
    public static void error(String log, Throwable e) {
        LogUtils.error(TAG + "::" + Version.getVersionCode() + "::" + log, e);
    }

    public static void debug(String log) {
        LogUtils.debug(TAG + "::" + Version.getVersionCode() + "::" + log);
    }

    public static void verbose(String log) {
        LogUtils.verbose(TAG + "::" + Version.getVersionCode() + "::" + log);
    }

    public static void info(String log) {
        LogUtils.info(TAG + "::" + Version.getVersionCode() + "::" + log);
    }

    public static void warn(String log) {
        LogUtils.warn(TAG + "::" + Version.getVersionCode() + "::" + log);
    }
}
