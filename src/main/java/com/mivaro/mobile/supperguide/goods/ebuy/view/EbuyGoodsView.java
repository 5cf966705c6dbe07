/*
 * Declares the view callbacks for delivering filtered goods data, signalling that loading failed,
 * and confirming a completed logout.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;

public interface EbuyGoodsView extends PSCIMvpView {
    void getEbuyGoodsDataSuccess(EbuyGoodsFilterBean.DataBean data);

    void getEbuyGoodsDataFail();

    void logoutSuccess();
}
