/*
 * Callback telling the caller whether to go ahead or stop.
 */
package com.mivaro.mobile.supperguide.common.utils.permission;

/** 功能设置和提示 */
public interface PermissionListener {
    void allow();
    void forbid();
}
