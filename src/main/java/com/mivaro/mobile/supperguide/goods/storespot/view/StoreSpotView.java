/*
 * Callbacks a store-stock screen implements to receive the parsed page data, a load failure, or a
 * logout.
 */
package com.mivaro.mobile.supperguide.goods.storespot.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.goods.storespot.bean.StoreSpotBean;

public interface StoreSpotView  extends PSCIMvpView {
    void getStoreSpotDataSuccess(StoreSpotBean.DataBean data);
    void getStoreSpotDataFail();
    void logoutSuccess();
}
