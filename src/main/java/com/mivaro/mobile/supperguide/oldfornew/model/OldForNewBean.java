/*
 * Serializable response bean that adds a list of OldForNewData to the fields inherited from
 * BaseRespBean; the setter stores the given list without copying.
 */
package com.mivaro.mobile.supperguide.oldfornew.model;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.List;

/**
 * 闲置回收list bean
 */
public class OldForNewBean extends BaseRespBean implements Serializable {
    private static final long serialVersionUID = -4258649496025520518L;
    private List<OldForNewData> data;

    public void setData(List<OldForNewData> data) {
        this.data = data;
    }

    public List<OldForNewData> getData() {
        return data;
    }
}
