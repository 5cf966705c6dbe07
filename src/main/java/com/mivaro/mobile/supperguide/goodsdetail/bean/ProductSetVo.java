/*
 * Wraps one ProductSet in its data field, which starts null, alongside whatever BaseRespBean
 * itself holds.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;

@SuppressWarnings("all")
public class ProductSetVo extends BaseRespBean implements Serializable {
    private ProductSet data;

    public ProductSet getData() {
        return data;
    }

    public void setData(ProductSet data) {
        this.data = data;
    }
}
