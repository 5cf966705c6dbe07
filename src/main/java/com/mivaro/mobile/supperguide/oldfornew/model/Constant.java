/*
 * Request ids attached to network tasks so their responses can be told apart.
 */
package com.mivaro.mobile.supperguide.oldfornew.model;

public class Constant {
    /**
     * 获取回收列表
     */
    public final static int QUERY_RCY_APRS_LIST = 1001;
    /**
     * 获取估价金额
     */
    public final static int QUERY_RCY_APRS_PRICE = 1002;
}
