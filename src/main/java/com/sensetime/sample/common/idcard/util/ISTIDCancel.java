/*
 * Implemented by callers and stored by STIDCardProxy, which STIDPreCheckActivity calls on cancel.
 */
package com.sensetime.sample.common.idcard.util;

public interface ISTIDCancel {

    /**
     * 取消
     */
    void cancel();
}
