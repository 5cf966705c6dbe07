/*
 * Declares storage operations for ArbitrageGoods rows: insert, lookup by goods code with or
 * without a store code, two kinds of update, load all, and delete one or all.
 */
package com.mivaro.mobile.supperguide.arbitrage.db;

import java.util.List;

public interface ArbitrageGoodsDao {
    void insertGood(ArbitrageGoods productGroup);

    ArbitrageGoods loadGoodsById(String goodsCode, String storeCode);

    ArbitrageGoods loadGoodsById(String goodsCode);

    void updateGood(ArbitrageGoods goods);

    void updateGood(String count, String storeCode);

    List<ArbitrageGoods> loadAll();

    void deleteGood(ArbitrageGoods arbitrageGoods);

    void deleteAllGood();

}
