/*
 * Response envelope combining the common BaseRespBean fields with a data payload; MSTGetOUMTask
 * fills it from JSON through Gson.
 */
package com.mivaro.mobile.supperguide.oum;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

public class MSTOUMResp extends BaseRespBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MSTOUMData data;

    public MSTOUMData getData() {
        return data;
    }

    public void setData(MSTOUMData data) {
        this.data = data;
    }
}
