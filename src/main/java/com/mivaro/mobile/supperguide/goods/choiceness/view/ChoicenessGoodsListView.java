/*
 * Callback contract for a goods list screen: the presenter reports loaded goods data, a filter
 * load that succeeded or failed, and a completed logout through these methods.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessGoodsBean;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.FilterBean;

public interface ChoicenessGoodsListView extends PSCIMvpView {

    void getGoodsListSuccess(ChoicenessGoodsBean.DataBean res);

    void getFilterFail();
    void getFilterSuccess(FilterBean filterBean);

    void logoutSuccess();
}
