/*
 * Holds string keys; the four package-private ones name the flags PermissionPrompt stores for each
 * prompt.
 */
package com.mivaro.mobile.supperguide.common.utils.permission;

public class PermissionContants {
    public static final String ON_INIT = "on_init";

    static final String ON_SOMSG = "on_somsg";
    static final String ON_CAMERA = "on_camera";
    static final String ON_MESSAGE = "on_message";
    static final String ON_RECORD = "on_record";
}
