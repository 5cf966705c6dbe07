/*
 * Holds fixed error-code strings so callers can compare a returned code against a named constant
 * instead of a literal. Most codes take the form CSC-group-number. O2OCSC_01_0025 carries a
 * different prefix, so it cannot match a check that looks only for CSC- codes.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

/**
 * The class holds only static final String fields with literal values, so they are compile-time
 * constants copied into each caller; changing a value takes effect only where callers are
 * recompiled.
 */
public class CSCErrorCodeConstants {
    /**
     * 活动结束
     */
    public static final String ACTIVITY_FINISHED_CODE = "CSC-01-0004";
    /**
     * 预约热门商品抢购
     */
    public static final String PRE_HOT_CODE = "CSC-32-0010";
    /**
     * 预约活动已过期
     */
    public static final String ACTIVITY_INVALID_CODE = "CSC-32-0008";
    /**
     * 秒杀热门商品抢购
     */
    public static final String SILENT_PRODUCT_CODE = "CSC-32-0023";
    /**
     * 未添加购物车
     */
    public static final String NOT_EXIST_PHONE_CODE = "CSC-32-0014";
    /**
     * 秒杀非S商品
     */
    public static final String NONE_S_CODE = "CSC-32-0021";
    /**
     * 非信任会员
     */
    public static final String NOT_TRUST_MEMBER_CODE = "CSC-32-0027";
    /**
     * 秒杀商品当前时间购买未在活动时间
     */
    public static final String NOT_ENOUGH_S_TIME_CODE = "CSC-32-0024";
    /**
     *订单超出限购
     */
    public static final String O2OCSC_01_0025 = "O2OCSC-01-0025";
    /**
     *已经参与一日多机预售
     */
    public static final String PRE_SALE_CODE = "CSC-36-0004";

    /**
     *二次抢购活动结束
     */
    public static final String SECOND_ROB_FINISHED_CODE = "CSC-32-0018";

    /**
     * 多件类优惠加车 库存不足
     */
    public static final String CSC_10_0001 = "CSC-10-0001";

    /**
     * M集采 加车 非绿色通道用户
     */
    public static final String CSC_84_0001 = "CSC-84-0001";
    /**
     * M集采 提交 非绿色通道用户
     */
    public static final String CSC_84_0002 = "CSC-84-0002";
    /**
     * M集采 团购商品库存不足
     */
    public static final String CSC_84_0003 = "CSC-84-0003";
    /**
     * M集采 过期商品
     */
    public static final String CSC_84_0004 = "CSC-84-0004";

    /**
     * These three group-22 codes have no descriptive comment, so their meaning rests on the
     * constant names alone; ADD_NONE_AVAILABLE_CODE and NONE_AVAILABLE_CODE differ in both group
     * number and value.
     */
    public static final String ADD_NONE_AVAILABLE_CODE = "CSC-22-0010";
    public static final String NONE_AVAILABLE_CODE = "CSC-22-0002";
    public static final String INSUFFICIENT_INVENTORY_CODE = "CSC-22-0003";



}
