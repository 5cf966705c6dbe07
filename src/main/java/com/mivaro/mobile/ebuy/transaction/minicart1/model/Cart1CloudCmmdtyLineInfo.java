/*
 * Records one commodity line taking part in a promotion: its identifiers and allocated amount are
 * read from JSON, and the promotion type is supplied by the caller.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.model;

import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BaseModel;

import org.json.JSONObject;

public class Cart1CloudCmmdtyLineInfo extends Cart1BaseModel {
    public   String itemNo;

    public   String cmmdtyCode;
    /**
     * 商家编码
     */
    public   String shopCode;

    public   String allocatedAmount;
    /**
     * 门店编码
     */
    public   String storeCode;

    /**
     * 可以判断 该促销活动是carrefour  四大活动（满减，满折，满赠，满送）
     */
    public   String promotionType;
    /**
     * promotionType is not read from the line's JSON; Cart1CloudDiscountInfo passes in its own
     * promotionType, so every line built there takes on the discount's type.
     */
    public Cart1CloudCmmdtyLineInfo(JSONObject cmmdtyLineInfo,String promotionTypeVar) {
        itemNo = getString(cmmdtyLineInfo,"itemNo") ;
        cmmdtyCode = getString(cmmdtyLineInfo,"cmmdtyCode") ;
        shopCode = getString(cmmdtyLineInfo,"shopCode") ;
        allocatedAmount = getString(cmmdtyLineInfo,"allocatedAmount") ;
        storeCode = getString(cmmdtyLineInfo,"storeCode") ;
        promotionType = promotionTypeVar;
    }
}
