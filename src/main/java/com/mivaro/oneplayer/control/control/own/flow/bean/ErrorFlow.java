/*
 * Flow that always carries the ERROR code (-1), with a caller-supplied message describing the
 * failure.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Description:控制内核异常流程
 */
public class ErrorFlow extends BaseFlow {

    public ErrorFlow(String flowMsg) {
        super(ERROR, flowMsg);
    }
}
