/*
 * Callbacks the arbitrage screen implements to receive results: two forms of the item list, the
 * category list and the package price calculation, each with success and failure methods.
 */
package com.mivaro.mobile.supperguide.arbitrage.view;

import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageAmountBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageCategoryBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageNewBean;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;

import java.util.List;

/**
 * 获取品类任选数据页面
 */

public interface IArbitrageView extends PSCIMvpView {

    /**
     * 获取品类任选信息
     */
    void getAribitrageListNewSuccess(ArbitrageNewBean response);

    /**
     * Both list success callbacks share the single failure callback below.
     */
    void getAribitrageListSuccess(ArbitrageBean.Data response);

    void getAribitrageListFail();


    /**
     * Receives the category entries directly, not their wrapper bean.
     */
    void getArbitrageCategoryListSuccess(List<ArbitrageCategoryBean.DataBean> response);

    void getArbitrageCategoryListFail();


    /**
     * Called with the price data once the package price calculation succeeds.
     */
    void calcPackageBuyPriceSuccess(ArbitrageAmountBean.Data response);

    void calcPackageBuyPriceFail();

}
