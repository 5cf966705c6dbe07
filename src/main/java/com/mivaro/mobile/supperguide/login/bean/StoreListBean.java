/*
 * Response bean whose data holds a company name and a list of StoreInfo entries, which callers
 * reach through getData().getList(); getData returns null until setData runs.
 */
package com.mivaro.mobile.supperguide.login.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.base.home.model.StoreInfo;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreListBean extends BaseRespBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ResultDataBean data;

    public ResultDataBean getData() {
        return this.data;
    }

    public void setData(ResultDataBean resultDataBean) {
        this.data = resultDataBean;
    }

    /**
     * ResultDataBean is a non-static inner class, so any instance created in code needs an
     * enclosing StoreListBean. Its storeVOList is exposed as getList and setList and starts out
     * empty, not null, but setList stores whatever reference it is given, null included.
     */
    public class ResultDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String companyName;
        private List<StoreInfo> storeVOList = new ArrayList();

        public ResultDataBean() {
        }

        public String getCompanyName() {
            return this.companyName;
        }

        public void setCompanyName(String str) {
            this.companyName = str;
        }

        public List<StoreInfo> getList() {
            return this.storeVOList;
        }

        public void setList(List<StoreInfo> list) {
            this.storeVOList = list;
        }
    }
}
