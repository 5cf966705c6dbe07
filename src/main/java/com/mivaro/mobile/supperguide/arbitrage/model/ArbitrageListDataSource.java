/*
 * Declares the requests for categories, the paged goods lists and a package price, each returning
 * nothing to its caller.
 */
package com.mivaro.mobile.supperguide.arbitrage.model;

public interface ArbitrageListDataSource {

    void getCategory();

    void getArbitrageList(String catalog, String page);

    void getNewArbitrageList(String catalog, String page);

    void calcPackageBuyPrice(String goodsCode);
}
