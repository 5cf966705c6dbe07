/*
 * Response bean extending BaseRespBean whose data carries a list of TvMaterialPageGoodsInfoBean
 * entries; getData returns null until setData runs, and setData keeps the given list by reference.
 */
package com.mivaro.mobile.supperguide.login.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.List;

public class ScreenBean extends BaseRespBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<TvMaterialPageGoodsInfoBean> data;

    public List<TvMaterialPageGoodsInfoBean> getData() {
        return this.data;
    }

    public void setData(List<TvMaterialPageGoodsInfoBean> list) {
        this.data = list;
    }
}
