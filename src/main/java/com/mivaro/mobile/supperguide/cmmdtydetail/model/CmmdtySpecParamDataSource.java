package com.mivaro.mobile.supperguide.cmmdtydetail.model;

import com.mivaro.mobile.supperguide.cmmdtydetail.bean.CmmdtySpecParamReq;

/**
 * <p>
 * ClassName: CmmdtySpecParamDataSource
 * <p>
 * doc: 规格参数数据仓库接口
 */

public interface CmmdtySpecParamDataSource {
    /**
     * 获取规格参数
     *
     * @param param
     */
    void getSpecParam(CmmdtySpecParamReq param);

    /**
     * Requests the CPS price for one item. CmmdtySpecParamRepository tags this request with id
     * 136.
     */
    void requestCpsPrice(String goodCode,String supplierCode,String shopCode);
}
