/*
 * Implemented by callers of STIDCardProxy.toSTID and stored for getCallBack().
 */
package com.sensetime.sample.common.idcard.util;

public interface ISTIDCard {
    /**
     * 可下一步
     */
    public void confirm();
}
