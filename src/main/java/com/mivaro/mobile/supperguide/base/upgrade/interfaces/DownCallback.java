/*
 * Callback that receives whether a download finished successfully.
 */
package com.mivaro.mobile.supperguide.base.upgrade.interfaces;

public interface DownCallback {
    public void downloadResult(boolean result);
}
