/*
 * Response bean that adds a list of district entries, typed as
 * AccountInfo.DataBean.DistrictDTOListBean, to the fields BaseRespBean supplies; data stays null
 * until setData is called.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.util.List;

public class MSTDistrictListResp extends BaseRespBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<AccountInfo.DataBean.DistrictDTOListBean> data;

    public List<AccountInfo.DataBean.DistrictDTOListBean> getData() {
        return data;
    }

    public void setData(List<AccountInfo.DataBean.DistrictDTOListBean> data) {
        this.data = data;
    }
}
