/*
 * Adds a GetCpsPriceData payload to the shared BaseRespBean response fields; data stays null until
 * setData is called or a deserializer fills it.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

public class GetCpsPriceResp extends BaseRespBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private GetCpsPriceData data;

    public GetCpsPriceData getData() {
        return data;
    }

    public void setData(GetCpsPriceData data) {
        this.data = data;
    }
}
