/*
 * Wraps a ProductSet as the data part of a response, which Gson fills from the JSON key data
 * alongside the fields inherited from BaseRespBean.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import com.google.gson.annotations.SerializedName;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;

public class ProductSetVo extends BaseRespBean implements Serializable {

    @SerializedName("data")
    private ProductSet data;


    public ProductSet getData() {
        return data;
    }

    public void setData(ProductSet data) {
        this.data = data;
    }
}
