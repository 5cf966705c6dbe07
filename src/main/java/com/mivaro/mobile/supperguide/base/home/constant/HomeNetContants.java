/*
 * Success result codes for the home models. Goods, price, ranking and rank-price use "0", while
 * hot word and floor use "1", so each model needs its own constant.
 */
package com.mivaro.mobile.supperguide.base.home.constant;

public class HomeNetContants {

    public static final String GOODSMODEL_SUCCESS = "0";
    public static final String HOTWORDMODEL_SUCCESS = "1";
    public static final String FLOORMODEL_SUCCESS = "1";
    public static final String PRICEMODEL_SUCCESS = "0";
    public static final String RANKINGMODEL_SUCCESS = "0";
    public static final String RANKPRICEMODEL_SUCCESS = "0";

}
