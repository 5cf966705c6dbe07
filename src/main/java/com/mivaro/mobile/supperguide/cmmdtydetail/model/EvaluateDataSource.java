/*
 * Contract for evaluation data: fetch a product's evaluation tabs, load the evaluation list, and
 * load more of it.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.model;

import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;

/**
 * <p>
 * ClassName: EvaluateDataSource
 * <p>
 * doc: 评价模块数据仓库
 */

public interface EvaluateDataSource {
    void getEvaluateTab(EvaluateProduct product);
    void getEvaluateList(EvaListRequestParam param);
    void getEvaluateListMore(EvaListRequestParam param);
}
