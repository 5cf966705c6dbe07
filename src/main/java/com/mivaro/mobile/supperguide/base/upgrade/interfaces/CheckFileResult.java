/*
 * Callback that receives whether a downloaded file passed its check.
 */
package com.mivaro.mobile.supperguide.base.upgrade.interfaces;

public interface CheckFileResult {
    public void checkResult(boolean result) ;
}
