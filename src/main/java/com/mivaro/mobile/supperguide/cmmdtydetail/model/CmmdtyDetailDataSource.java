package com.mivaro.mobile.supperguide.cmmdtydetail.model;

import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;

/**
 * <p>
 * ClassName: CmmdtyDetailDataSource
 * <p>
 * doc: 商品详情数据仓库接口
 */

public interface CmmdtyDetailDataSource {
    /**
     * 获取商品信息
     *
     * @param productSet
     */
    void getCmmdtyDetail(ProductSet productSet);

    /**
     * 获取商品物流信息
     *
     * @param productSet
     */
    void getCmmdtyLogistics(ProductSet productSet);

    /**
     * Requests the evaluation count. Both repositories build its params through
     * EvaUtils.getEvaProduct and tag it with id 3.
     */
    void getEvaNumber(ProductSet productSet);
}
